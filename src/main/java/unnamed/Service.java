package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * What the client sends to the game server. Each request is one Message handed to the Session.
 */
public final class Service {
    public static final byte LOGIN = 1;
    public static final byte CLIENT_INFO = 2;
    public static final byte REGISTER = 11;
    public static final byte QUICK_PLAY = 12;
    public static final byte REQUEST_INFO = 13;
    // the data set, both ways: asked for with an empty message, answered with the set
    public static final byte DATA = 3;
    // the map the player enters (server to client)
    public static final byte MAP_INFO = 4;
    // the player's name (server to client)
    public static final byte NAME = 5;
    public static final byte ACTION = 6;
    public static final byte IMAGE = 7;
    public static final byte MOVE = 8;
    // the item templates (server to client, at login)
    public static final byte ITEMS = 9;
    // the objects on the map (WorldObjects)
    public static final byte OBJECTS = 30;
    // sub-commands of LOGIN that the client sends: the data sets it asks for, data ready, the map's tiles
    public static final byte READY = 4;
    /**
     * These values repeat top-level commands (READY is MAP_INFO's 4, HEADERS is ACTION's 6, BODIES
     * is IMAGE's 7, RECORDS is MOVE's 8). They are only ever written as the byte inside a LOGIN
     * message, never as a message's command, so the two sets stay apart.
     */
    public static final byte HEADERS = 6;
    public static final byte BODIES = 7;
    public static final byte RECORDS = 8;
    public static final byte MAP_TILES = 10;
    // the in-game dialogs, both ways: the server opens each with its command (the text-input dialog: the number of
    // fields and the text; the top-up: its kind 1-5; the item collection: the items) and the client answers with the
    // same command (the fields typed, a top-up request, the item chosen)
    public static final byte INPUT = 40;
    public static final byte RECHARGE = 41;
    public static final byte SELECT_ITEM = 42;
    // a page of the text-input dialog and the choice made on it
    public static final byte PAGE = 43;
    // a popup over the game (GameMenu: one message; one that comes while another is open waits for its close) and
    // the bottom message dialog (MenuScreen) (server to client)
    public static final byte POPUP = 44;
    public static final byte MESSAGE = 45;
    // a travel by ship (server to client): its seconds, the screen's state (0: on the way, the skip offered while
    // the account has skips; 1: arriving) and the skips the account has; the map of arrival ends it
    public static final byte TRAVEL = 46;
    // a chat line the player says (client to server; nothing answers it)
    public static final byte CHAT = 47;
    // the character message and its reply (PacketHandler); the player-info overlay, the updates (money, resources,
    // countdown, notice) and the item updates (NetworkLoader); the profile (DataLoader)
    public static final byte PLAYER = 20;
    /**
     * Commands are bytes, so a value must stay within -128..127. This one is negative and so
     * differs from every positive command.
     */
    public static final byte PLAYER_REPLY = -41;
    public static final byte PLAYER_INFO = 21;
    public static final byte UPDATE = 22;
    public static final byte ITEM_EVENT = 23;
    public static final byte PROFILE = 24;
    public static final byte NPC_CHOICE = 25;
    // another character comes onto the map (server to client): its id; the character message then tells the rest
    public static final byte CHAR_ENTER = 26;
    // the map that an exit leads to, asked for when the player goes out through it (auto-travel)
    public static final byte CHANGE_MAP = 27;
    /**
     * Created on the first getInstance call and shared after that. The requests themselves go
     * through Session.getInstance() rather than the field below.
     */
    private static Service instance;
    // the session the requests go through (PacketHandler sends its reply on it)
    public final Session session = Session.getInstance();

    public static Service getInstance() {
        if (instance == null) {
            instance = new Service();
        }
        return instance;
    }

    public void login(String user, String pass, String version, byte flag) {
        // The account name is kept before the login is sent, whatever the server answers.
        Account.accountName = user;
        Message message = new Message(LOGIN);
        try {
            // The server reads these fields in the order they are written: user, password,
            // version, then the flag. Reordering them breaks the login.
            message.writer().writeUTF(user);
            message.writer().writeUTF(pass);
            message.writer().writeUTF(version);
            message.writer().writeByte(flag);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    /** A new account: its name, password, the saved quick-play account and the client version. */
    public void register(String user, String pass, String savedAccount, String version) {
        Message message = new Message(REGISTER);
        try {
            message.writer().writeUTF(user);
            message.writer().writeUTF(pass);
            // A null saved account is never written. The decoded default string goes in its place,
            // so the message keeps its four fields.
            message.writer().writeUTF(savedAccount == null ? StringDecoder.decode("") : savedAccount);
            message.writer().writeUTF(version);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    public void requestData() {
        Session.getInstance().send(new Message(DATA));
    }

    public void requestHeaders() {
        sendLogin(HEADERS);
    }

    public void requestBodies() {
        sendLogin(BODIES);
    }

    public void requestRecords() {
        sendLogin(RECORDS);
    }

    /** All four data sets are current: the server may send the map. */
    public void confirmDataReady() {
        sendLogin(READY);
    }

    public void requestMapTiles() {
        sendLogin(MAP_TILES);
    }

    /**
     * A LOGIN message carries either the full login (user, password, version, flag) or only this
     * one sub-command byte. Sub-commands go through here so that nothing else ends up in their
     * body.
     */
    private void sendLogin(byte sub) {
        Message message = new Message(LOGIN);
        try {
            message.writer().writeByte(sub);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    /** Play without an account: the server answers with one. */
    public void quickPlay(String name) {
        Message message = new Message(QUICK_PLAY);
        try {
            message.writer().writeUTF(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    public void sendAction(byte action) {
        Message message = new Message(ACTION);
        try {
            message.writer().writeByte(action);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    public void sendChat(String line) {
        Message message = new Message(CHAT);
        try {
            message.writer().writeUTF(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    /** Asks for the resources of one kind (the names of those the client has, or none). */
    public void requestInfo(byte kind, Vector names) {
        Message message = new Message(REQUEST_INFO);
        try {
            message.writer().writeByte(kind);
            // The count and the names that follow must agree. A null list writes a count of 0 and
            // no names, the same as an empty one.
            message.writer().writeShort(names == null ? 0 : names.size());
            // The null check here matches the count above, so no name is written when the count
            // was 0.
            for (int i = 0; names != null && i < names.size(); ++i) {
                message.writer().writeUTF((String) names.elementAt(i));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    /** Asks for the image of a map object that is neither among the resources nor in RMS. */
    public void requestImage(int name) {
        Message message = new Message(IMAGE);
        try {
            // The image's name goes as a short, not as the int the method takes.
            message.writer().writeShort(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    /** The client-info handshake (ConnectionHandler writes it). */
    public void sendClientInfo() {
        // The handshake itself is written by ConnectionHandler. This method only passes the call
        // on, with false.
        ConnectionHandler.getInstance().onConnected(false);
    }

    /** Writes the messages that wait for the connection. */
    public void flushPending() {
        // Messages sent before the connection was ready are held by the Session. They go out only
        // when this is called.
        Session.getInstance().flush();
    }

    /** The player's position on the map. */
    public void move() {
        Message message = new Message(MOVE);
        try {
            // x is written before y, each as a short.
            message.writer().writeShort(Entity.player().x);
            message.writer().writeShort(Entity.player().y);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    /** The texts typed into the fields of the text-input dialog, in their order. */
    public void sendInput(InputField[] fields) {
        Message message = new Message(INPUT);
        try {
            // The field count goes first as a byte, then one text per field in the array's order.
            // The server pairs each text with its field by position.
            message.writer().writeByte(fields.length);
            for (int i = 0; i < fields.length; ++i) {
                message.writer().writeUTF(fields[i].getText());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    /** A top-up of one of the five kinds, by the amount over what the account has. */
    public void requestRecharge(byte kind, short amount) {
        Message message = new Message(RECHARGE);
        try {
            message.writer().writeByte(kind);
            // The kind comes first as a byte, then the amount as a short.
            message.writer().writeShort(amount);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    /** The entry chosen in an NPC's menu: its value. */
    public void chooseNpcEntry(short value) {
        Message message = new Message(NPC_CHOICE);
        try {
            message.writer().writeShort(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    /** The item chosen in the item collection (action 1: use it). */
    public void selectItem(byte action, int id) {
        Message message = new Message(SELECT_ITEM);
        try {
            message.writer().writeByte(action);
            // The action byte comes first, then the item id as a full int.
            message.writer().writeInt(id);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    /** The page of the text-input dialog that is open, and the choice made on it. */
    public void sendPage(short page, byte choice) {
        Message message = new Message(PAGE);
        try {
            message.writer().writeShort(page);
            message.writer().writeByte(choice);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }

    /** The player goes out through the exit to map id: the server sends that map. */
    public void changeMap(int id) {
        Message message = new Message(CHANGE_MAP);
        try {
            // The map id goes as a short, like the image name in requestImage.
            message.writer().writeShort(id);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }
}
