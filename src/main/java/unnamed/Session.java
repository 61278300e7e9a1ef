package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The session with the game server: the socket (MIDP SocketConnection), the thread that reads its messages into
 * the EventQueue and the messages waiting to be written; and what follows from its messages: a clan message entry
 * (readState) and the player placed on a map that has arrived (reset).
 */
public final class Session implements Listener {
    // the socket is open
    public static boolean connected = false;
    // the seconds of the countdown the server started (NetworkLoader)
    public static int timeLeft;
    private static Session instance;
    // a message is being written
    public static boolean busy;
    // the server closed a connection that was open (not a failed connect)
    public static boolean disconnected;
    public static boolean paused;
    public boolean ready;
    public boolean running;
    public MessageHandler handler;
    public ConnectionListener listener;
    private SocketConnection socket;
    private DataInputStream input;
    private DataOutputStream output;
    private final Vector outbox = new Vector();
    private EventQueue queue;
    private int attempts;
    // the session hides the account's options (Option4..6 cannot be chosen); the entries waiting to be shown
    // (Monitor) and how often they may be shown
    public boolean masked;
    public Object firstPending;
    public Object secondPending;
    public final Throttle throttle = new Throttle();
    // what the account has of the five top-up kinds: a top-up asks for more than this
    public long baseLimit;
    public long modeOneLimit;
    public long modeTwoLimit;
    public long modeThreeLimit;
    public long modeFourLimit;
    // how many travels the account may still skip
    public int skips;

    // the auto features: how many firings are left, the session's repeating action and the notices it writes
    public static int count;
    private static final Timer timer = new Timer(new Timer(null));

    public static Timer getTimer() {
        return timer;
    }

    // the player is on a map (reset); the options menu refreshes the scenery and the tiles
    public boolean active;

    /** The scenery images are read again. */
    public void reload() {
        MapObject.clearCache();
    }

    /** The tiles of the map are laid again. */
    public void update() {
        if (active) {
            TileMap.clearMap();
            TileMap.loadTiles(TileMap.layerIndex);
        }
    }

    /** The travels the account may still skip. */
    public int count() {
        return skips;
    }

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
            instance.listener = ConnectionHandler.getInstance();
        }
        return instance;
    }

    public static Message openStreams(byte command) {
        return new Message(command);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Opens the connection on a thread of its own; messages sent meanwhile wait in the outbox. */
    public void connect(final String host, final int port) {
        if (running) {
            return;
        }
        running = true;
        ready = false;
        disconnected = false;
        final int attempt = ++attempts;
        new Thread(new Runnable() {
            public void run() {
                open(host, port, attempt);
            }
        }).start();
    }

    // a connect that close() or a newer connect replaced reports nothing
    private synchronized boolean current(int attempt) {
        return attempt == attempts && running;
    }

    private void open(String host, int port, final int attempt) {
        SocketConnection opened = null;
        final DataInputStream in;
        DataOutputStream out;
        try {
            Debug.log("connect " + host + ":" + port);
            opened = (SocketConnection) Connector.open("socket://" + host + ":" + port);
            in = opened.openDataInputStream();
            out = opened.openDataOutputStream();
        } catch (Exception e) {
            Debug.log("connect failed: " + e);
            synchronized (this) {
                if (attempt != attempts) {
                    return;
                }
                running = false;
            }
            if (listener != null) {
                listener.onConnectFailed(true);
            }
            return;
        }
        synchronized (this) {
            socket = opened;
            input = in;
            output = out;
            if (!current(attempt)) {
                closeStreams();
                return;
            }
        }
        queue = new EventQueue(this);
        new Thread(queue).start();
        new Thread(new Runnable() {
            public void run() {
                receive(in, attempt);
            }
        }).start();
        // the listener's handshake goes first, then what was sent while connecting
        Vector waiting = new Vector();
        synchronized (outbox) {
            for (int i = 0; i < outbox.size(); ++i) {
                waiting.addElement(outbox.elementAt(i));
            }
            outbox.removeAllElements();
        }
        if (listener != null) {
            listener.onConnected(false);
        }
        synchronized (outbox) {
            for (int i = 0; i < waiting.size(); ++i) {
                outbox.addElement(waiting.elementAt(i));
            }
        }
        synchronized (this) {
            if (!current(attempt)) {
                return;
            }
            connected = true;
            ready = true;
        }
        flush();
    }

    private void receive(DataInputStream in, int attempt) {
        try {
            while (current(attempt)) {
                byte command = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                queue.post(new Message(command, payload));
            }
        } catch (Exception e) {
            if (current(attempt)) {
                lost();
            }
        }
    }

    public void send(Message message) {
        synchronized (outbox) {
            outbox.addElement(message);
        }
        if (connected) {
            flush();
        }
    }

    public void flush() {
        boolean failed = false;
        synchronized (outbox) {
            DataOutputStream out = output;
            busy = true;
            try {
                while (outbox.size() > 0 && out != null) {
                    Message message = (Message) outbox.elementAt(0);
                    outbox.removeElementAt(0);
                    byte[] data = message.getData();
                    out.writeByte(message.command);
                    out.writeInt(data.length);
                    out.write(data);
                    out.flush();
                    message.cleanup();
                }
            } catch (IOException e) {
                failed = true;
            }
            busy = false;
        }
        if (failed && running) {
            lost();
        }
    }

    private void lost() {
        Debug.log("connection lost");
        disconnected = true;
        running = false;
        closeStreams();
        if (listener != null) {
            listener.onConnectionLost(true);
        }
    }

    /** Passes a received message to the handler; the EventQueue calls it while the session is ready. */
    static void handle(Session owner, Message message) {
        Debug.log("message " + message.command);
        if (owner.handler != null) {
            owner.handler.handleMessage(message);
        }
        message.cleanup();
    }

    public void close() {
        synchronized (this) {
            ++attempts;
            running = false;
            active = false;
            closeStreams();
        }
        synchronized (outbox) {
            outbox.removeAllElements();
        }
    }

    public synchronized void closeStreams() {
        connected = false;
        ready = false;
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
        input = null;
        output = null;
        socket = null;
    }

    // Reads one slot entry from the stream and stores it at the given index.
    private static void readState(Message in, int index) {
        try {
            Slot slot = new Slot();
            byte kind = in.input().readByte();
            slot.kind = kind;
            slot.id = in.input().readInt();
            slot.senderId = in.input().readInt();
            slot.name = in.input().readUTF();
            slot.flag = in.input().readByte();
            slot.value = in.input().readInt() + 1000000000;
            Debug.log(StringDecoder.decode("") + slot.kind + StringDecoder.decode("") + slot.id + StringDecoder.decode("") + slot.senderId + StringDecoder.decode("") + slot.value);
            boolean marked = false;
            GameScreen.showNotice = false;
            if (kind == 0) {
                String text = in.input().readUTF();
                Debug.log(StringDecoder.decode("") + text);
                GameScreen.showNotice = true;
                if (BitmapFont.normal.stringWidth(text) > main.GameCanvas.screenWidth - 60) {
                    slot.names = BitmapFont.normal.wrapText(text, main.GameCanvas.screenWidth - 10);
                } else {
                    slot.names = new String[1];
                    slot.names[0] = text;
                }

                slot.extra = in.input().readByte();
            } else if (kind == 1) {
                slot.min = in.input().readByte();
                slot.max = in.input().readByte();
                marked = in.input().readByte() == 1;
                if (marked) {
                    GameScreen.showNotice = true;
                }

                if (slot.senderId != Entity.player().charId) {
                    if (slot.min < slot.max) {
                        slot.choices = new String[]{Texts.slotOption};
                    } else {
                        slot.choices = null;
                    }
                }

                if (GameCanvas.sidePanel.content != null) {
                    GameCanvas.sidePanel.updateRange(slot.min, slot.max);
                }
            } else if (kind == 2) {
                if (Entity.player().activity == 0) {
                    GameScreen.showNotice = true;
                    slot.choices = new String[]{Texts.acceptOption, Texts.declineOption};
                }
            }

            if (GameCanvas.currentScreen != GameScreen.screen) {
                GameScreen.showNotice = false;
            } else if (GameCanvas.sidePanel.isShown && GameCanvas.sidePanel.type == 0 && GameCanvas.sidePanel.tab == 3) {
                GameScreen.showNotice = false;
            }

            Slot.store(slot, index, marked);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void reset(byte mode) {
        Debug.log(StringDecoder.decode("") + Entity.lastMessage);
        GameScreen.getInstance().timer = 0;
        GameScreen.autoMove = false;
        Popup.current = null;
        GameScreen.leftBar.visible = false;
        GameScreen.rightBar.visible = false;
        GameScreen.menuIndex = 0;
        GameCanvas.sidePanel.isShown = false;
        InfoPanel.hide();
        if (!GameScreen.keepState && !Popup.visible) {
            GameScreen.getInstance().clearTargets();
        }

        GameScreen.initCamera(mode == 1 ? Entity.player().x : -1, mode == 0 ? -1 : 0);
        TileMap.clearMap();
        WorldObjects.clear();
        TileMap.loadTiles(TileMap.layerIndex);
        Debug.log(StringDecoder.decode(""));
        Entity.player().speedX = 0;
        Entity.player().status = 4;
        Entity.player().target = null;
        Entity.player().focusedNpc = null;
        Entity.player().focusedMob = null;
        Entity.player().focusedChar = null;
        Entity.player().focusedItem = null;
        Entity.player().skillTarget = null;
        Entity.player().setBusy(false);
        Entity.player().pendingAction = null;
        GameCanvas.clearDialogs();
        if (Entity.player().y >= TileMap.mapPixelHeight - 100) {
            Entity.player().movingUp = true;
            Entity.player().x += GameMath.abs(GameMath.randomRange(0, 80));
            Service.getInstance().move();
        }

        GameScreen.getInstance().resetView();
        GameCanvas.applyMapType(TileMap.mapType);
        Entity.waiting = false;

        GameCanvas.resetMenus();
        GameCanvas.resetPopups();
        GameScreen.getInstance().cameraTargetX = Entity.player().spawnX;
        GameScreen.getInstance().cameraTargetY = Entity.player().spawnY;
        Entity.locked = false;
        GameScreen.getInstance().refresh();
        if (Entity.player().y <= 10 && mode != 0 && mode != 2) {
            Ship.register(new Ship(Entity.player().x, Entity.player().y, Entity.player().look, Entity.player().direction, 1, true, mode == 1 ? Entity.player().effectType : mode));
            Entity.player().effectShown = true;
        }

        if (mode == 2) {
            Entity.player().resetPose();
        }

        if (GameScreen.getInstance().hasSavedSpot) {
            if (TileMap.mapId == GameScreen.getInstance().savedMapId && TileMap.zoneId == GameScreen.getInstance().savedZoneId) {
                GameScreen.getInstance().moveTo(GameScreen.getInstance().savedX, GameScreen.getInstance().savedY);
            }

            if (Team.count > 1) {
                Service.getInstance().move();
            }
        }

        Notice.clear();
        Notice.show(TileMap.mapName, Texts.zonePrefix + StringDecoder.decode("") + TileMap.zoneId, 30);
        GameMidlet.endWait();
        GameCanvas.loading = false;
        Sound.stop();
        Sound.start();
        getInstance().active = true;
    }

    // the map screen's kind (51: a duel, 113: a cut scene), the shadow under the characters and the value shown
    // over the vending NPC
    public static int screen;
    public static javax.microedition.lcdui.Image shadow = Resources.loadImage(StringDecoder.decode(""));
    public static int value;
}
