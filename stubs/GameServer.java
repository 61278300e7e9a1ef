import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A stand-in for the game server, for running the client on this machine:
 *
 *     java stubs/GameServer.java 7777
 *
 * It listens on the loopback address at the given port and reads the client's framing: command (byte), payload length (int),
 * payload. It logs the client info (command 2) and the login (command 1: account, password, version, flag), and
 * answers a login with the item templates (command 9) and the data-version message that starts the data handshake: command 1, payload 4 (the
 * message type), the four data versions (data, headers, bodies, records), one byte, and no data keys.
 *
 * The client then asks for each set whose version it does not have stored:
 *   command 3 (empty)        -> command 3: the data set (version, six length-prefixed blocks)
 *   command 1, byte 6        -> command 1: 6, the header set (map names, catalog records, caches)
 *   command 1, byte 7        -> command 1: 7, the body set (effect types, skill table)
 *   command 1, byte 8        -> command 1: 8, the record set in four messages: named entries (operation 0), the tile
 *                               table (100), the object templates (1) and a last range of them (2)
 * and when all four are current it says so (command 1, byte 4). The stand-in then sends the map it builds, the home map 21
 * (command 4: map id, zone, type, tile set, name, then the map info: spawn, areas, creatures, cells, exits,
 * scenery, lines, style, arrival mode, the trailing flag), and answers the client's request for its tiles (command 1, byte 10) with
 * command 1: 10, columns, rows and the tile ids. When the client goes out through an exit (command 27: the map id that
 * the exit leads to), it sends that map in the same way.
 *
 * Five seconds after the first map's tiles (the arrival ship has set the player down) it sends the player (command 20, the
 * character message: 0 the full load, with his place and stats; 4 his money, HP and MP), an HP change (20: 5), a
 * money change (22: 0), another character (26: its id, then 20: 7 what it is and where, 20: 35 its team), and eight
 * seconds later an NPC's menu (20: 63). It logs the client's replies: the class of the loaded player (command -41)
 * and the value of the NPC menu entry chosen (command 25).
 * With the tiles it puts the objects on the map (command 30, see mapObjects()): an NPC, a mob, a drop, effects, a
 * toast and a countdown; six seconds on the NPC speaks, the mob is hit, the drop is picked up, a timed notice
 * shows and fireworks play for six seconds.
 * After the NPC menu it opens the in-game dialogs one after another (see sendDialogs()): a popup in two parts (44), the
 * input dialog (40), the item collection (42), the top-up (41), the bottom message (45) and a travel by ship (46), and
 * logs the answers: the fields typed (40), the item chosen (42), the top-up asked for (41), a page choice (43).
 */
public class GameServer {
    static final int LOGIN = 1;
    static final int CLIENT_INFO = 2;
    static final int DATA = 3;
    static final int MAP_INFO = 4;
    static final int ACTION = 6;
    static final int IMAGE = 7;
    static final int MOVE = 8;
    static final int ITEMS = 9;
    static final int PLAYER = 20;
    static final int PLAYER_REPLY = -41;
    static final int UPDATE = 22;
    static final int NPC_CHOICE = 25;
    static final int CHAR_ENTER = 26;
    static final int OBJECTS = 30;
    static final int CHANGE_MAP = 27;
    // the in-game dialogs: the input dialog, the top-up and the item collection (both ways: opened by the stand-in,
    // answered by the client), a page of the input dialog (client to server), a popup and the bottom message
    static final int INPUT = 40;
    static final int RECHARGE = 41;
    static final int SELECT_ITEM = 42;
    static final int PAGE = 43;
    static final int POPUP = 44;
    static final int MESSAGE = 45;
    static final int TRAVEL = 46;
    static final int CHAT = 47;
    // the client's answers to the dialogs, for the dialogs' thread that waits for each before the next
    static final java.util.concurrent.BlockingQueue<Integer> answers = new java.util.concurrent.LinkedBlockingQueue<>();
    // the maps: as many names as the client's map graph has nodes; the player (of planet 0) starts at home (21)
    static final int MAPS = 110;
    static final int HOME = 21;
    // data, headers, bodies, records
    static final byte[] VERSIONS = {1, 1, 1, 1};
    // the map: 20 x 8 tiles of 24 pixels; tile 1 is ground (flag 2), tile 2 a top tile (flags 2 and 64)
    static final int COLUMNS = 20;
    static final int ROWS = 8;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7777;
        ServerSocket server = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
        log("listening on " + server.getInetAddress().getHostAddress() + ":" + port);
        while (true) {
            final Socket client = server.accept();
            new Thread(() -> serve(client)).start();
        }
    }

    static void serve(Socket client) {
        String who = client.getRemoteSocketAddress().toString();
        log(who + " connected");
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            boolean entered = false;
            while (true) {
                int command = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                DataInputStream body = new DataInputStream(new ByteArrayInputStream(payload));
                if (command == LOGIN && payload.length > 1) {
                    String user = body.readUTF();
                    String pass = body.readUTF();
                    String version = body.readUTF();
                    byte flag = body.readByte();
                    log(who + " login account=" + user + " password=" + pass + " version=" + version + " flag=" + flag);
                    send(out, ITEMS, items());
                    Payload reply = new Payload();
                    reply.out.writeByte(4);
                    reply.out.write(VERSIONS);
                    reply.out.writeByte(0);
                    reply.out.writeByte(0);
                    send(out, LOGIN, reply.bytes());
                    log(who + " sent data versions");
                } else if (command == LOGIN && payload.length == 1) {
                    int sub = body.readByte();
                    if (sub == 6) {
                        send(out, LOGIN, headerSet());
                        log(who + " sent the header set");
                    } else if (sub == 7) {
                        send(out, LOGIN, bodySet());
                        log(who + " sent the body set");
                    } else if (sub == 8) {
                        for (int op : new int[] {0, 100, 1, 2}) {
                            send(out, LOGIN, recordSet(op));
                        }
                        log(who + " sent the record set");
                    } else if (sub == 4) {
                        log(who + " data ready");
                        send(out, MAP_INFO, mapInfo(HOME));
                        log(who + " sent the map info: map " + HOME);
                    } else if (sub == 10) {
                        send(out, LOGIN, mapTiles());
                        log(who + " sent the map tiles");
                        if (!entered) {
                            sendPlayer(out, who);
                            for (byte[] object : mapObjects()) {
                                send(out, OBJECTS, object);
                            }
                            log(who + " sent an NPC, a mob, a drop, an effect, a toast and a countdown");
                            sendObjectsLater(out, who);
                        }
                        entered = true;
                    } else {
                        log(who + " command 1, " + sub);
                    }
                } else if (command == CHANGE_MAP) {
                    int map = body.readShort();
                    log(who + " map change to " + map);
                    send(out, MAP_INFO, mapInfo(map));
                    log(who + " sent the map info: map " + map);
                } else if (command == DATA) {
                    send(out, DATA, dataSet());
                    log(who + " sent the data set");
                } else if (command == CLIENT_INFO) {
                    log(who + " client info: type=" + body.readByte() + " zoom=" + body.readByte() + " gprs="
                            + body.readBoolean() + " width=" + body.readInt() + " height=" + body.readInt() + " qwerty="
                            + body.readBoolean() + " touch=" + body.readBoolean() + " agent=" + body.readUTF());
                } else if (command == PLAYER_REPLY) {
                    log(who + " reply -41: class " + body.readByte());
                } else if (command == NPC_CHOICE) {
                    log(who + " NPC menu entry chosen: value " + body.readShort());
                } else if (command == MOVE) {
                    log(who + " move to " + body.readShort() + "," + body.readShort());
                } else if (command == ACTION) {
                    log(who + " action " + body.readByte());
                } else if (command == INPUT) {
                    StringBuilder fields = new StringBuilder();
                    for (int n = body.readByte(); n > 0; --n) {
                        fields.append(" [").append(body.readUTF()).append("]");
                    }
                    log(who + " input dialog answered:" + fields);
                    answers.add(command);
                } else if (command == RECHARGE) {
                    log(who + " top-up asked for: kind " + body.readByte() + ", amount " + body.readShort());
                    answers.add(command);
                } else if (command == SELECT_ITEM) {
                    log(who + " item chosen: action " + body.readByte() + ", item " + body.readInt());
                    answers.add(command);
                } else if (command == PAGE) {
                    log(who + " input dialog page " + body.readShort() + ", choice " + body.readByte());
                } else if (command == CHAT) {
                    log(who + " chat: " + body.readUTF());
                } else if (command == IMAGE) {
                    log(who + " image " + body.readShort() + " asked for");
                } else {
                    log(who + " command " + command + ", " + payload.length + " bytes");
                }
            }
        } catch (EOFException closed) {
            log(who + " closed");
        } catch (IOException e) {
            log(who + " " + e);
        }
    }

    /** A payload being written. */
    static final class Payload {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(buffer);

        byte[] bytes() {
            return buffer.toByteArray();
        }
    }

    /** The item templates: count, then id, name, kind, level, index, price of each. */
    static byte[] items() throws IOException {
        Payload p = new Payload();
        p.out.writeByte(2);
        for (int i = 0; i < 2; i++) {
            p.out.writeInt(i);
            p.out.writeUTF(i == 0 ? "sword" : "shield");
            p.out.writeShort(i);
            p.out.writeShort(1);
            p.out.writeShort(i);
            p.out.writeLong(100 * (i + 1));
        }
        return p.bytes();
    }

    /** Version, then six blocks (int length, bytes). */
    static byte[] dataSet() throws IOException {
        Payload p = new Payload();
        p.out.writeByte(VERSIONS[0]);
        for (int i = 0; i < 6; i++) {
            p.out.writeInt(1);
            p.out.writeByte(i);
        }
        return p.bytes();
    }

    /** 6, version; map names; catalog records (name, three values, menu lines); caches. */
    static byte[] headerSet() throws IOException {
        Payload p = new Payload();
        p.out.writeByte(6);
        p.out.writeByte(VERSIONS[1]);
        p.out.writeByte(MAPS);
        for (int i = 0; i < MAPS; i++) {
            p.out.writeUTF("map-" + i);
        }
        p.out.writeByte(1);
        p.out.writeUTF("keeper");
        p.out.writeShort(1);
        p.out.writeShort(2);
        p.out.writeShort(3);
        p.out.writeByte(1);
        p.out.writeByte(1);
        p.out.writeUTF("talk");
        p.out.writeByte(1);
        p.out.writeByte(0);
        p.out.writeUTF("cache");
        p.out.writeLong(100);
        p.out.writeByte(0);
        p.out.writeByte(0);
        p.out.writeByte(0);
        return p.bytes();
    }

    /** 7, version; effect types; the skill table: one group (class) of one skill of one level. */
    static byte[] bodySet() throws IOException {
        Payload p = new Payload();
        p.out.writeByte(7);
        p.out.writeByte(VERSIONS[2]);
        p.out.writeByte(2);
        p.out.writeUTF("power +#");
        p.out.writeUTF("speed +#");
        p.out.writeByte(1);
        p.out.writeUTF("class-0");
        p.out.writeByte(1);
        p.out.writeByte(0);
        p.out.writeUTF("strike");
        p.out.writeByte(1);
        p.out.writeByte(0);
        p.out.writeByte(1);
        p.out.writeShort(10);
        p.out.writeUTF("a strike");
        p.out.writeUTF("strike");
        p.out.writeByte(1);
        p.out.writeShort(1);
        p.out.writeByte(0);
        p.out.writeLong(0);
        p.out.writeShort(0);
        p.out.writeInt(0);
        p.out.writeShort(0);
        p.out.writeShort(0);
        p.out.writeByte(0);
        p.out.writeShort(0);
        p.out.writeShort(0);
        p.out.writeUTF("level 1");
        return p.bytes();
    }

    /** 8, version, operation: 0 named entries, 100 the tile table, 1 and 2 object templates. */
    static byte[] recordSet(int op) throws IOException {
        Payload p = new Payload();
        p.out.writeByte(8);
        p.out.writeByte(VERSIONS[3]);
        p.out.writeByte(op);
        if (op == 0) {
            p.out.writeByte(1);
            p.out.writeUTF("entry");
            p.out.writeByte(0);
        } else if (op == 100) {
            // one tile set: flag 2 (ground) on tiles 1 and 2, flag 64 (top) on tile 2
            p.out.writeByte(1);
            p.out.writeByte(2);
            p.out.writeInt(2);
            p.out.writeByte(2);
            p.out.writeByte(1);
            p.out.writeByte(2);
            p.out.writeInt(64);
            p.out.writeByte(1);
            p.out.writeByte(2);
        } else if (op == 1) {
            p.out.writeShort(1);
            template(p, 5);
        } else {
            p.out.writeShort(1);
            p.out.writeShort(2);
            template(p, 6);
        }
        return p.bytes();
    }

    /** An object template of a price; its name is left empty (the client cuts a tagged title out of a name). */
    static void template(Payload p, int price) throws IOException {
        p.out.writeByte(1);
        p.out.writeByte(0);
        p.out.writeUTF("");
        p.out.writeUTF("");
        p.out.writeByte(0);
        p.out.writeInt(price);
        p.out.writeShort(24);
        p.out.writeShort(24);
        p.out.writeBoolean(true);
    }

    /**
     * Map id, zone 0, type 0, tile set 1, its name; then the map info: the player arrives at (100, 5) from above,
     * one area, no creatures, two cells, two exits (each names the map it leads to: on the left the map before,
     * on the right the map after; but home (21) and the village 0 open onto each other), no scenery, no lines, style 0,
     * arrival mode 1 (by ship), and the trailing flag 0 (no special map).
     */
    static byte[] mapInfo(int id) throws IOException {
        Payload p = new Payload();
        p.out.writeByte(id);
        p.out.writeByte(0);
        p.out.writeByte(0);
        p.out.writeByte(1);
        p.out.writeUTF("map-" + id);
        p.out.writeShort(100);
        p.out.writeShort(5);
        p.out.writeByte(1);
        p.out.writeShort(0);
        p.out.writeShort(0);
        p.out.writeShort(COLUMNS * 24);
        p.out.writeShort(ROWS * 24);
        p.out.writeBoolean(true);
        p.out.writeBoolean(false);
        p.out.writeUTF("field");
        p.out.writeByte(0);
        p.out.writeByte(0);
        p.out.writeByte(2);
        p.out.writeByte(0);
        p.out.writeShort(200);
        p.out.writeShort(120);
        p.out.writeByte(1);
        p.out.writeShort(7);
        p.out.writeByte(1);
        p.out.writeShort(300);
        p.out.writeShort(120);
        p.out.writeByte(2);
        p.out.writeShort(8);
        p.out.writeByte(2);
        p.out.writeShort(0);
        p.out.writeShort(120);
        p.out.writeShort(30);
        p.out.writeShort(168);
        p.out.writeInt(id == 0 ? HOME : id - 1);
        p.out.writeShort(COLUMNS * 24 - 30);
        p.out.writeShort(120);
        p.out.writeShort(COLUMNS * 24);
        p.out.writeShort(168);
        p.out.writeInt(id == HOME ? 0 : (id + 1) % MAPS);
        p.out.writeShort(0);
        p.out.writeShort(0);
        p.out.writeByte(0);
        p.out.writeByte(1);
        p.out.writeByte(0);
        return p.bytes();
    }

    /** 10, columns, rows, the tile ids row after row (ground on the two lowest rows, top tiles on the row above). */
    static byte[] mapTiles() throws IOException {
        Payload p = new Payload();
        p.out.writeByte(10);
        p.out.writeByte(COLUMNS);
        p.out.writeByte(ROWS);
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                p.out.writeByte(row >= ROWS - 2 ? 1 : row == ROWS - 3 && col % 5 == 0 ? 2 : 0);
            }
        }
        return p.bytes();
    }

    static void send(DataOutputStream out, int command, byte[] payload) throws IOException {
        synchronized (out) {
            out.writeByte(command);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        }
    }

    /** Five seconds after the map: the player and what follows him onto the map; the NPC's menu eight seconds later. */
    static void sendPlayer(DataOutputStream out, String who) {
        new Thread(() -> {
            try {
                // the arrival ship has set the player down by then
                Thread.sleep(5000);
                sendUpdates(out, who);
            } catch (Exception e) {
                log(who + " " + e);
            }
        }).start();
    }

    static void sendUpdates(DataOutputStream out, String who) throws Exception {
        send(out, PLAYER, playerLoad());
        log(who + " sent the player: hero at 150,120, level 5");
        Payload stats = new Payload();
        stats.out.writeByte(4);
        stats.out.writeLong(1234567);
        stats.out.writeInt(100);
        stats.out.writeLong(500);
        stats.out.writeLong(200);
        stats.out.writeInt(50);
        send(out, PLAYER, stats.bytes());
        log(who + " sent money, HP 500, MP 200");
        Payload hp = new Payload();
        hp.out.writeByte(5);
        hp.out.writeLong(420);
        send(out, PLAYER, hp.bytes());
        log(who + " sent an HP change: 420");
        Payload money = new Payload();
        money.out.writeByte(0);
        money.out.writeShort(999);
        send(out, UPDATE, money.bytes());
        log(who + " sent a money change: 999");
        Payload enter = new Payload();
        enter.out.writeInt(2);
        send(out, CHAR_ENTER, enter.bytes());
        Payload other = new Payload();
        other.out.writeByte(7);
        other.out.writeInt(2);
        other.out.writeInt(-1);
        other.out.writeUTF("rival");
        other.out.writeByte(1);
        other.out.writeShort(3);
        other.out.writeLong(300);
        other.out.writeLong(300);
        other.out.writeShort(-1);
        other.out.writeShort(-1);
        other.out.writeShort(-1);
        other.out.writeShort(200);
        other.out.writeByte(120);
        other.out.writeShort(0);
        send(out, PLAYER, other.bytes());
        Payload team = new Payload();
        team.out.writeByte(35);
        team.out.writeInt(2);
        team.out.writeByte(1);
        send(out, PLAYER, team.bytes());
        log(who + " sent another character: rival at 200,120, team 1");
        Thread.sleep(8000);
        Payload menu = new Payload();
                menu.out.writeByte(63);
                menu.out.writeByte(2);
                menu.out.writeUTF("trade");
                menu.out.writeUTF("t");
                menu.out.writeShort(11);
                menu.out.writeUTF("talk");
                menu.out.writeUTF("k");
                menu.out.writeShort(12);
        send(out, PLAYER, menu.bytes());
        log(who + " sent an NPC menu: trade (11), talk (12)");
        sendTimerAndDialog(out, who);
        sendDialogs(out, who);
    }

    /**
     * After the NPC menu, the in-game dialogs one after another: a popup in two parts (44: a message each; the second
     * waits for the first to close), 15 s later the input dialog with two fields (40: 2, text), and once the client
     * answers each (or after two minutes) the item collection (42: count, then id, kind, level, grade, name), the
     * top-up of kind 1 (41: 1, amounts in twenties), and the bottom message (45: text); 15 s on a travel by ship
     * (46: 20 seconds, state 0, one skip) and, 20 s later, the map of arrival (the village 0).
     */
    static void sendDialogs(DataOutputStream out, String who) {
        new Thread(() -> {
            try {
                answers.clear();
                Thread.sleep(15000);
                for (String part : new String[] {"the ferry is late", "at dawn"}) {
                    Payload popup = new Payload();
                    popup.out.writeUTF(part);
                    send(out, POPUP, popup.bytes());
                }
                log(who + " sent a popup in two parts");
                Thread.sleep(15000);
                Payload input = new Payload();
                input.out.writeByte(2);
                input.out.writeUTF("name and city");
                send(out, INPUT, input.bytes());
                log(who + " sent the input dialog: two fields");
                answers.poll(120, java.util.concurrent.TimeUnit.SECONDS);
                Payload items = new Payload();
                items.out.writeByte(7);
                for (int i = 0; i < 7; i++) {
                    items.out.writeInt(100 + i);
                    items.out.writeByte(i % 2);
                    items.out.writeByte(i);
                    items.out.writeByte(i % 7);
                    items.out.writeUTF("item-" + i);
                }
                send(out, SELECT_ITEM, items.bytes());
                log(who + " sent the item collection: items 100-106 (the odd ones owned)");
                answers.poll(120, java.util.concurrent.TimeUnit.SECONDS);
                Payload topUp = new Payload();
                topUp.out.writeByte(1);
                send(out, RECHARGE, topUp.bytes());
                log(who + " sent the top-up: kind 1");
                answers.poll(120, java.util.concurrent.TimeUnit.SECONDS);
                Payload message = new Payload();
                message.out.writeUTF("see you at the harbour");
                send(out, MESSAGE, message.bytes());
                log(who + " sent the bottom message");
                Thread.sleep(15000);
                Payload travel = new Payload();
                travel.out.writeShort(20);
                travel.out.writeByte(0);
                travel.out.writeByte(1);
                send(out, TRAVEL, travel.bytes());
                log(who + " sent a travel by ship: 20 s, one skip");
                Thread.sleep(20000);
                send(out, MAP_INFO, mapInfo(0));
                log(who + " the ship has arrived: sent the map info: map 0");
            } catch (Exception e) {
                log(who + " " + e);
            }
        }).start();
    }

    /**
     * After the NPC menu: a plain countdown of 90 seconds (22: 3, drawn as text, unlike the bar of the map objects'
     * countdown), a resource the client loads in the background (22: 2: place, direction, id), and a server
     * message shown in the game screen's info dialog (1: 35, a key closes it).
     */
    static void sendTimerAndDialog(DataOutputStream out, String who) throws IOException {
        Payload timer = new Payload();
        timer.out.writeByte(3);
        timer.out.writeShort(90);
        send(out, UPDATE, timer.bytes());
        Payload resource = new Payload();
        resource.out.writeByte(2);
        resource.out.writeInt(1);
        resource.out.writeByte(0);
        resource.out.writeShort(5);
        send(out, UPDATE, resource.bytes());
        Payload message = new Payload();
        message.out.writeByte(35);
        message.out.writeUTF("the ferry leaves at dawn");
        send(out, LOGIN, message.bytes());
        log(who + " sent a 90 s countdown, resource 5 and a message for the info dialog");
    }

    /**
     * The character message, full load (0): id, planet, class, score, name, rank, team, time, level and progress,
     * class index, the skills learnt, coins, gems, locked coins, the three slot lists (an item with its count, two
     * texts and its option lines: type and value), the fields, the three skills on the keys, the flag, the seconds
     * of the timed state, the code, and where the player stands (x, y as a byte, z).
     */
    static byte[] playerLoad() throws IOException {
        Payload p = new Payload();
        p.out.writeByte(0);
        p.out.writeInt(1);
        p.out.writeByte(0);
        p.out.writeByte(0);
        p.out.writeShort(10);
        p.out.writeUTF("hero");
        p.out.writeByte(0);
        p.out.writeByte(0);
        p.out.writeLong(System.currentTimeMillis());
        p.out.writeShort(5);
        p.out.writeShort(40);
        p.out.writeByte(0);
        p.out.writeByte(1);
        p.out.writeShort(0);
        p.out.writeLong(1234567);
        p.out.writeInt(50);
        p.out.writeInt(100);
        // slots: the sword (body, one option line), an empty one
        p.out.writeByte(2);
        p.out.writeShort(0);
        p.out.writeInt(1);
        p.out.writeUTF("");
        p.out.writeUTF("");
        p.out.writeByte(1);
        p.out.writeByte(0);
        p.out.writeInt(5);
        p.out.writeShort(-1);
        // extra slots: three shields, one option line (its text is made at every login)
        p.out.writeByte(1);
        p.out.writeShort(1);
        p.out.writeInt(3);
        p.out.writeUTF("");
        p.out.writeUTF("");
        p.out.writeByte(1);
        p.out.writeByte(0);
        p.out.writeInt(5);
        // last slots: none
        p.out.writeByte(0);
        p.out.writeShort(1);
        p.out.writeShort(1);
        p.out.writeShort(2);
        p.out.writeShort(0);
        p.out.writeShort(0);
        p.out.writeShort(0);
        p.out.writeByte(1);
        p.out.writeInt(30);
        p.out.writeByte(0);
        p.out.writeShort(150);
        p.out.writeByte(120);
        p.out.writeShort(0);
        return p.bytes();
    }

    /**
     * The objects on the map (command 30, an operation byte first): an NPC (op 0: id, x, y, template index, name,
     * type, speaker, three body-part sets), a mob (op 1: id, type, x, y, behaviour, health), a drop (op 3: id, item
     * template, from x, y, x, landing y), an effect (op 5: id, x, y, mode, repeat, cycle), one on the player (op 6),
     * a toast (op 7) and a countdown (op 9: type, seconds).
     */
    static byte[][] mapObjects() throws IOException {
        Payload npc = new Payload();
        npc.out.writeByte(0);
        npc.out.writeInt(501);
        npc.out.writeShort(140);
        npc.out.writeShort(144);
        npc.out.writeByte(2);
        npc.out.writeUTF("guide");
        npc.out.writeByte(7);
        npc.out.writeShort(1);
        npc.out.writeShort(2);
        npc.out.writeShort(3);
        npc.out.writeUTF("guide");
        for (int part = 0; part < 3; part++) {
            npc.out.writeByte(1);
            npc.out.writeShort(300 + part);
            npc.out.writeByte(0);
            npc.out.writeByte(10 + part * 10);
        }
        Payload mob = new Payload();
        mob.out.writeByte(1);
        mob.out.writeInt(601);
        mob.out.writeByte(3);
        mob.out.writeShort(50);
        mob.out.writeShort(144);
        mob.out.writeByte(0);
        mob.out.writeByte(100);
        Payload drop = new Payload();
        drop.out.writeByte(3);
        drop.out.writeShort(701);
        drop.out.writeShort(0);
        drop.out.writeShort(110);
        drop.out.writeShort(120);
        drop.out.writeShort(120);
        drop.out.writeShort(144);
        Payload effect = new Payload();
        effect.out.writeByte(5);
        effect.out.writeShort(12);
        effect.out.writeShort(60);
        effect.out.writeShort(80);
        effect.out.writeByte(1);
        effect.out.writeByte(-1);
        effect.out.writeByte(1);
        Payload onPlayer = new Payload();
        onPlayer.out.writeByte(6);
        onPlayer.out.writeShort(13);
        onPlayer.out.writeByte(1);
        onPlayer.out.writeByte(2);
        onPlayer.out.writeByte(1);
        Payload toast = new Payload();
        toast.out.writeByte(7);
        toast.out.writeUTF("welcome");
        Payload countdown = new Payload();
        countdown.out.writeByte(9);
        countdown.out.writeShort(14);
        countdown.out.writeInt(8);
        return new byte[][] {npc.bytes(), mob.bytes(), drop.bytes(), effect.bytes(), onPlayer.bytes(), toast.bytes(),
                countdown.bytes()};
    }

    /** Six seconds on: the NPC speaks, the mob is hit (op 2: id, damage, pushed to x), the drop is picked up (op 4),
     * a toast, the timed notice (op 10) and six seconds of fireworks (op 11). */
    static void sendObjectsLater(DataOutputStream out, String who) {
        new Thread(() -> {
            try {
                Thread.sleep(6000);
                Payload say = new Payload();
                say.out.writeByte(8);
                say.out.writeInt(501);
                say.out.writeUTF("hello");
                send(out, OBJECTS, say.bytes());
                Payload hit = new Payload();
                hit.out.writeByte(2);
                hit.out.writeInt(601);
                hit.out.writeShort(40);
                hit.out.writeShort(30);
                send(out, OBJECTS, hit.bytes());
                Payload pickup = new Payload();
                pickup.out.writeByte(4);
                pickup.out.writeShort(701);
                send(out, OBJECTS, pickup.bytes());
                Payload toast = new Payload();
                toast.out.writeByte(7);
                toast.out.writeUTF("picked up");
                send(out, OBJECTS, toast.bytes());
                Payload notice = new Payload();
                notice.out.writeByte(10);
                notice.out.writeUTF("the gates close soon");
                send(out, OBJECTS, notice.bytes());
                Payload fireworks = new Payload();
                fireworks.out.writeByte(11);
                fireworks.out.writeBoolean(true);
                send(out, OBJECTS, fireworks.bytes());
                log(who + " the NPC speaks, the mob is hit, the drop is picked up, a timed notice and fireworks");
                Thread.sleep(6000);
                fireworks = new Payload();
                fireworks.out.writeByte(11);
                fireworks.out.writeBoolean(false);
                send(out, OBJECTS, fireworks.bytes());
            } catch (Exception e) {
                log(who + " " + e);
            }
        }).start();
    }

    static void log(String line) {
        System.out.println("[stand-in] " + line);
        System.out.flush();
    }
}
