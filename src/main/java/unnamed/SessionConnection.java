package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The connection side of Session: the socket to the game server (MIDP SocketConnection), the thread that reads
 * its messages into the EventQueue, and the messages waiting to be written. Session.java holds the rest of the
 * class (readState, reset), which needs the map and the player and is not in the build yet: when it joins, these
 * members move there and this file goes.
 */
final class Session {
    private static Session instance;
    // a message is being written
    public static boolean busy;
    // the server closed a connection that was open (not a failed connect)
    public static boolean disconnected;
    public static boolean paused;
    public boolean ready;
    public boolean running;
    private boolean connected;
    public MessageHandler handler;
    public Persistable listener;
    private SocketConnection socket;
    private DataInputStream input;
    private DataOutputStream output;
    private final Vector outbox = new Vector();
    private EventQueue queue;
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

    public static Session get() {
        return getInstance();
    }

    /** The travels the account may still skip. */
    public int count() {
        return skips;
    }

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
            instance.listener = GameSaver.getInstance();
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
        new Thread(new Runnable() {
            public void run() {
                open(host, port);
            }
        }).start();
    }

    private void open(String host, int port) {
        try {
            Debug.log("connect " + host + ":" + port);
            socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
            input = socket.openDataInputStream();
            output = socket.openDataOutputStream();
            connected = true;
        } catch (Exception e) {
            Debug.log("connect failed: " + e);
            running = false;
            closeStreams();
            if (listener != null) {
                listener.checkRestore(true);
            }
            return;
        }
        queue = new EventQueue(this);
        new Thread(queue).start();
        new Thread(new Runnable() {
            public void run() {
                receive();
            }
        }).start();
        if (listener != null) {
            listener.access(false);
        }
        ready = true;
        flush();
    }

    private void receive() {
        try {
            while (running) {
                byte command = input.readByte();
                byte[] payload = new byte[input.readInt()];
                input.readFully(payload);
                queue.post(new Message(command, payload));
            }
        } catch (Exception e) {
            if (running) {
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
            busy = true;
            try {
                while (outbox.size() > 0 && output != null) {
                    Message message = (Message) outbox.elementAt(0);
                    outbox.removeElementAt(0);
                    byte[] data = message.getData();
                    output.writeByte(message.command);
                    output.writeInt(data.length);
                    output.write(data);
                    output.flush();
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
            listener.reset(true);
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
        running = false;
        closeStreams();
        synchronized (outbox) {
            outbox.removeAllElements();
        }
    }

    public void closeStreams() {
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
}
