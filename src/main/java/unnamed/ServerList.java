package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import main.Game;
import main.GameMidlet;

public final class ServerList extends BaseScreen implements ActionHandler {

	public static String[] titles;

    public static String[] subtitles;

    public static byte count;

    public static boolean[] flags;

    public static short[] values;

    private static int typeCounts;

    public static boolean connected;

    public static byte[] kinds;

    private MenuItem[] items;

    private MenuItem okItem;

    public static MenuItem instance;

    private int selected;

    private static String keyA = StringDecoder.decode("");

    private static String keyB = ServerList.keyA;

    private static String keyC = StringDecoder.decode("");

    private static String keyD = StringDecoder.decode("");

    private static String keyE = StringDecoder.decode("");

    private static String keyF = StringDecoder.decode("");

    public static String keyG = ServerList.keyB;

    public static boolean showHint;

    public static String hintText;

    public static int hintSize;

    public static boolean hintEnabled;

    private static int hintTimer;

    public static int[] counters = new int[3];

    public static int cursorX;

    private static int cursorY;

    public static boolean dirty;

    public static int focus;

    public static int pressed;

    public static int released;

    public static boolean loading = false;

    private static MenuItem popup;

    public static int lastKey = -1;

    public static boolean active;

    public static boolean paused = true;

    public static String fetch(String s) {
        HttpConnection c = null;
        InputStream is = null;
        StringBuffer sb = new StringBuffer();
        try {
            c = (HttpConnection) Connector.open(s);
            c.setRequestMethod(StringDecoder.decode(""));
            int rc = c.getResponseCode();
            if (rc == 200) {
                is = c.openInputStream();
                int ch;
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);
                }
            } else {
                return new StringBuffer().append(StringDecoder.decode("")).append(rc).toString();
            }
        } catch (IOException e) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (c != null) {
                    c.close();
                }
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    public ServerList() {
        Device.property(StringDecoder.decode(""));
        initMenu();
        if (!Game.touchMode) {
            typeCounts = 0;
            setFileLabel();
        }
        UiResources.setup(-1, -1);
        UiResources.offsetX = 100;
        UiResources.offsetY = 200;
        if (okItem == null) {
            okItem = new MenuItem(StringDecoder.decode(""), this, 13, null);
            okItem.x = Game.width - 75;
            if ((Device.platform == 1) && !Game.touchMode) {
                okItem.y = Game.height - 20;
            } else {
                okItem.y = 8;
            }
        }
        setup(this);
        if (0 != 0) {
            keyG = keyF;
            if (Device.platform == 1) {
                keyG = keyF;
            } else {
                keyG = keyE;
            }
        } else {
            keyG = keyB;
            if (Device.platform == 1) {
                keyG = keyB;
            } else {
                keyG = keyA;
            }
        }
    }

    private void initMenu() {
        selected = 0;
        String s = null;
        if ((s = RecordStorage.loadString(StringDecoder.decode(""))) == null) {
            selected = (RecordStorage.load(new StringBuffer().append(StringDecoder.decode("")).append(cursorX).toString()) != null) ? 1 : 0;
        } else {
            if ((!s.equals(StringDecoder.decode(""))) || ((RecordStorage.load(new StringBuffer().append(StringDecoder.decode("")).append(cursorX).toString()) != null))) {
                selected = 1;
            }
        }
        items = new MenuItem[(Painter.scale > 1) ? 3 + selected : 4 + selected];
        int y = Game.halfHeight - 15 * items.length + 28;
        for (int i = 0; i < items.length; ++i) {
            switch (i) {
                default:
                    break;
                case 4:
                    items[4] = new MenuItem(Texts.settingText, this, 8, null);
                    break;
                case 3:
                    if (selected == 1) {
                        items[3] = new MenuItem(StringDecoder.decode(""), this, 17, null);
                    } else {
                        items[3] = new MenuItem(Texts.settingText, this, 8, null);
                    }
                    break;
                case 2:
                    if (selected == 1) {
                        items[2] = new MenuItem(Texts.loginText, this, 7, null);
                    } else {
                        items[2] = new MenuItem(StringDecoder.decode(""), this, 17, null);
                    }
                    break;
                case 1:
                    if (selected == 1) {
                        items[1] = new MenuItem(StringDecoder.decode(""), this, 10100, null);
                        items[1].text = Texts.playText;
                    } else {
                        items[1] = new MenuItem(Texts.loginText, this, 7, null);
                    }
                    break;
                case 0:
                    items[0] = new MenuItem(StringDecoder.decode(""), this, 3, null);
                    if (s == null) {
                        items[0].text = Texts.playText;
                        if (RecordStorage.load(new StringBuffer().append(StringDecoder.decode("")).append(cursorX).toString()) != null) {
                            items[0].text = Texts.continueText;
                        }
                    } else {
                        if (s.equals(StringDecoder.decode(""))) {
                            items[0].text = Texts.playText;
                            if (RecordStorage.load(new StringBuffer().append(StringDecoder.decode("")).append(cursorX).toString()) != null) {
                                items[0].text = Texts.continueText;
                            }
                        } else {
                            items[0].text = new StringBuffer()
                                    .append(Texts.playAsText)
                                    .append(StringDecoder.decode(""))
                                    .append(s).toString();
                            if (items[0].text.length() > 23) {
                                items[0].text = items[0].text.substring(0, 23);
                                items[0].text = new StringBuffer()
                                        .append(items[0].text)
                                        .append(StringDecoder.decode("")).toString();
                            }
                        }
                    }
                    break;
            }
            items[i].y = y;
            items[i].setDefaults();
            items[i].x = (Game.width - items[i].width) / 2;
            y += 30;
        }
    }

    public static void save() {
        saveData(keyG);
    }

    public static void saveData(String s) {
        try {
            counters = new int[3];
            String[] values = GameMath.split(s.trim(), StringDecoder.decode(""), 0);
            Texts.setGroup(Byte.parseByte(values[values.length - 2]));
            titles = new String[values.length - 2];
            subtitles = new String[values.length - 2];
            ServerList.values = new short[values.length - 2];
            ServerList.kinds = new byte[values.length - 2];
            flags = new boolean[2];
            for (int i = 0; i < values.length - 2; ++i) {
                String[] value = GameMath.split(values[i].trim(), StringDecoder.decode(""), 0);
                titles[i] = value[0];
                subtitles[i] = value[1];
                ServerList.values[i] = Short.parseShort(value[2]);
                ServerList.kinds[i] = Byte.parseByte(value[3].trim());
                ++counters[kinds[i]];
            }
            count = Byte.parseByte(values[values.length - 1]);
            ByteArrayOutputStream obc = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(obc);
            try {
                dos.writeByte(Texts.group);
                dos.writeByte(titles.length);
                for (int i = 0; i < titles.length; ++i) {
                    dos.writeUTF(titles[i]);
                    dos.writeUTF(subtitles[i]);
                    dos.writeShort(ServerList.values[i]);
                    dos.writeByte(ServerList.kinds[i]);
                }
                count = count;
                dos.writeByte(count);
                RecordStorage.save(StringDecoder.decode(""), obc.toByteArray());
                dos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void paint(Painter g) {
        if (!active) {
            g.setColor(0);
            g.fillRect(0, 0, Game.width, Game.height);
        } else {
            Game.paintBackground(g);
        }
        BitmapFont.smallFont.drawString(g, new StringBuffer().append(StringDecoder.decode("")).append(GameMidlet.version).append(StringDecoder.decode(""))
                .append(Painter.scale)
                .append(StringDecoder.decode("")).toString(), Game.width - 2, 17, 1, BitmapFont.infoColor);
        String s = StringDecoder.decode("");
        if (lastKey == 0) {
            s = new StringBuffer().append(s).append(titles[cursorX]).append(StringDecoder.decode("")).toString();
        } else {
            s = new StringBuffer().append(s).append(titles[cursorX]).append(StringDecoder.decode("")).toString();
        }
        if ((loading) && !active) {
            BitmapFont.smallFont.drawString(g, hintText, Game.width - 2, 2, 1, BitmapFont.infoColor);
        } else {
            if ((Device.platform == 1) && !Game.touchMode) {
                BitmapFont.smallFont.drawString(g, hintText, Game.width - 2, Game.height - 15, 1, BitmapFont.infoColor);
            } else {
                BitmapFont.smallFont.drawString(g, hintText, Game.width - 2, 2, 1, BitmapFont.infoColor);
            }
        }
        if (instance != null) {
            BitmapFont.normalFont.drawString(g, Texts.resetText, Game.width - 2, Game.height - 15, 1, BitmapFont.linkColor);
        }
        if (Game.currentDialog == null) {
            if (!active) {
                if (!dirty) {
                    g.drawImage(LoginScreen.logoImage, Game.halfWidth, Game.halfHeight - 32, 3);
                    if (loading) {
                        if (popup != null) {
                            popup.paint(g);
                        }
                        g.setClip(0, 0, Game.width, Game.height);
                        BitmapFont.normalFont.drawString(g, new StringBuffer()
                                .append(Texts.loadingText)
                                .append(focus)
                                .append(StringDecoder.decode("")).toString(), Game.width / 2, Game.halfHeight + 24, 2);
                        UiResources.drawProgressBar(UiResources.barBackLeft, UiResources.barBackMiddle, UiResources.barBackRight, Game.width / 2 - 50, Game.halfHeight + 45, 100, 100.0f, g);
                        UiResources.drawProgressBar(UiResources.barLeft, UiResources.barMiddle, UiResources.barRight, Game.width / 2 - 50, Game.halfHeight + 45, 100, focus, g);
                    } else {
                        BitmapFont.normalFont.drawString(g, Texts.introText, Game.halfWidth, Game.halfHeight + 24, 2);
                        if (popup != null) {
                            popup.paint(g);
                        }
                    }
                }
            } else {
                int y = (Game.halfHeight - 15 * items.length - 15 < 25) ? 25 : Game.halfHeight - 15 * items.length - 15;
                if (LoginScreen.logoImage != null) {
                    g.drawImage(LoginScreen.logoImage, Game.halfWidth, y, 3);
                }
                for (int i = 0; i < items.length; ++i) {
                    items[i].paint(g);
                }
                g.setClip(0, 0, Game.width, Game.height);
                if (lastKey == -1) {
                    if (Game.frameCount % 20 > 10) {
                        g.drawRegion(UiResources.arrow, 0, 14, 7, 7, 0, ((Game.width - BitmapFont.menuFont.stringWidth(items[2 + selected].text)) >> 1) - 10, items[2 + selected].y + 10, 0);
                    }
                } else {
                    g.drawRegion(UiResources.arrow, 0, lastKey * 7, 7, 7, 0, ((Game.width - BitmapFont.menuFont.stringWidth(items[2 + selected].text)) >> 1) - 10, items[2 + selected].y + 9, 0);
                }
            }
        }
    }

    public final void update() {
        if (hintEnabled) {
            if (++hintTimer == 50) {
                int i = 0;
                Object o = null;
                ServerList d = Game.serverScreen;
                cursorY = 30;
                Game.setWaitText(Texts.connectingText);
                GameMidlet.host = subtitles[cursorX];
                GameMidlet.port = values[cursorX];
                d.initMenu();
                Game.connect();
            }
            if (hintTimer >= 100) {
                if ((Session.getInstance().isConnected())) {
                    if (Game.loginScreen == null) {
                        Game.loginScreen = new LoginScreen();
                    }
                    Game.loginScreen.show();
                    Service.getInstance().sendClientInfo();
                    hintEnabled = false;
                }
            }
        }
        if (cursorY > 0) {
            if (--cursorY == 0) {
                Game.endDialog();
            }
            if (lastKey == 2) {
                cursorY = 0;
                Game.endDialog();
            }
        }
        if (cursorY <= 0) {
            if (paused) {
                if (++hintSize > 100000) {
                    hintSize = 0;
                }
            }
        }
        for (int i = 0; i < items.length; ++i) {
            if (i == typeCounts) {
                items[i].hovered = true;
            } else {
                items[i].hovered = false;
            }
        }
        UiResources.offsetX++;
        if (((!active) && ((dirty) || (focus == 100)))) {
            popup = null;
        }
        if (!Game.inGame) {
            if (active) {
                if (paused) {
                    if (Game.currentScreen == this) {
                        if (lastKey != 2) {
                            if (hintSize < (Device.platform == 1 ? 2 : 5)) {
                                if (cursorY <= 0) {
                                    cursorY = 30;
                                    Game.setWaitText(Texts.connectingText);
                                    Game.connect();
                                }
                            } else {
                                if (!Session.getInstance().isConnected()) {
                                    if (cursorY <= 0) {
                                        MenuItem y = new MenuItem(Texts.yesText, Game.serverScreen, 18, null);
                                        MenuItem n = new MenuItem(Texts.noText, Game.serverScreen, 19, null);
                                        Game.showConfirm(new StringBuffer()
                                                .append(Texts.lostConnectionText)
                                                .append(StringDecoder.decode(""))
                                                .append(Texts.appName).toString(), y, n);
                                        cursorY = 30;
                                    }
                                } else {
                                    if (cursorY <= 0) {
                                        hintSize = 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void setFileLabel() {
        Debug.log(new StringBuffer()
                .append(StringDecoder.decode(""))
                .append(active)
                .append(StringDecoder.decode(""))
                .append(typeCounts).toString());
        if (active) {
            centerCommand = new MenuItem(StringDecoder.decode(""), this, items[typeCounts].id, null);
        } else {
            centerCommand = popup;
        }
    }

    public static void flush() {
        flush2();
    }

    public static void flushAll() {
        setup(Game.serverScreen);
    }

    private static void setup(ActionHandler listener) {
        if (listener == null) {
            return;
        }
        if (instance == null) {
            instance = new MenuItem(StringDecoder.decode(""), listener, 14, null);
        } else {
            instance.action = listener;
        }
        instance.x = Game.width - 78;
        instance.y = Game.height - 26;
    }

    public static void flush2() {
        flushAll();
        if (instance != null) {
            if (instance.updateHover()) {
                instance.activate();
            }
        }
    }

    public final void updateKey() {
        if (Game.touchMode) {
            flush2();
            if (okItem != null) {
                if (okItem.updateHover()) {
                    okItem.activate();
                }
            }
            if (!active) {
                if (popup != null) {
                    if (popup.updateHover()) {
                        popup.activate();
                    }
                }
                super.updateKey();
                return;
            } else {
                for (int i = 0; i < items.length; ++i) {
                    if (items[i] != null) {
                        if (items[i].updateHover()) {
                            if ((lastKey != -1) && (lastKey != 0)) {
                                items[i].activate();
                            } else {
                                if (items[i].text.indexOf(Texts.serverText) != -1) {
                                    items[i].activate();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if ((Device.platform == 1) && (Game.keyPressed[13])) {
                Game.keyPressed[13] = false;
                okItem.activate();
            }
            if (active) {
                if (Game.keyPressed[8]) {
                    int length = items.length - 1;
                    Game.keyPressed[8] = false;
                    if (++typeCounts > length) {
                        typeCounts = 0;
                    }
                    setFileLabel();
                }
                if (Game.keyPressed[2]) {
                    int length = items.length - 1;
                    Game.keyPressed[2] = false;
                    if (--typeCounts < 0) {
                        typeCounts = length;
                    }
                    setFileLabel();
                }
            }
        }
        super.updateKey();
    }

    /** Takes the server that the settings name (GameMidlet.host and port) as the list, then chooses from it. */
    public static void reload() {
        titles = new String[] {StringDecoder.decode("")};
        subtitles = new String[] {GameMidlet.host};
        values = new short[] {GameMidlet.port};
        kinds = new byte[] {(byte) Texts.group};
        // which servers a failed connect has tried (ImageUtil.updateState tries 0, then 2)
        flags = new boolean[3];
        counters = new int[3];
        ++counters[Texts.group];
        count = 0;
        LoadingScreen.chooseServer();
    }

    /** Logs in on the chosen server: the login screen sends the account it remembered. */
    public final void proceed() {
        Game.loginScreen.submitLogin();
    }

    public static void load() {
        byte[] b = RecordStorage.load(StringDecoder.decode(""));
        if (b == null) {
            saveData(keyG);
        } else {
            ByteArrayInputStream bis = new ByteArrayInputStream(b);
            DataInputStream dis = new DataInputStream(bis);
            try {
                counters = new int[3];
                Texts.setGroup(dis.readByte());
                titles = new String[dis.readByte()];
                subtitles = new String[titles.length];
                ServerList.values = new short[titles.length];
                ServerList.kinds = new byte[titles.length];
                for (int i = 0; i < titles.length; ++i) {
                    titles[i] = dis.readUTF();
                    subtitles[i] = dis.readUTF();
                    ServerList.values[i] = dis.readShort();
                    ServerList.kinds[i] = dis.readByte();
                    ++counters[kinds[i]];
                }
                count = dis.readByte();
                dis.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void show() {
        Game.clearKeys();
        UiResources.offsetY = 0;
        UiResources.offsetX = 0;
        initMenu();
        connected = false;
        Game.loginScreen = null;
        int state = -1;
        String v = null;
        if (((v = RecordStorage.loadString(StringDecoder.decode(""))) != null) && (v != StringDecoder.decode(""))) {
            state = Integer.parseInt(v);
        }
        if (state > 0) {
            active = true;
        }
        dirty = true;
        items[2 + selected].text = new StringBuffer()
                .append(Texts.serverText)
                .append(StringDecoder.decode(""))
                .append(titles[cursorX]).toString();
        centerCommand = new MenuItem(StringDecoder.decode(""), this, items[typeCounts].id, null);
        items[1 + selected].text = Texts.loginText;
        if (items.length == 4 + selected) {
            items[3 + selected].text = Texts.settingText;
        }
        Game.inGame = false;
        Sound.stop();
        super.show();
    }

    public final void onResume() {
        UiResources.offsetY = 0;
        UiResources.offsetX = 0;
        initMenu();
        connected = false;
        Game.loginScreen = null;
        int state = -1;
        String v = null;
        if (((v = RecordStorage.loadString(StringDecoder.decode(""))) != null) && (v != StringDecoder.decode(""))) {
            state = Integer.parseInt(v);
        }
        if (state > 0) {
            active = true;
        }
        dirty = true;
        items[2 + selected].text = new StringBuffer()
                .append(Texts.serverText)
                .append(StringDecoder.decode(""))
                .append(titles[cursorX]).toString();
        centerCommand = new MenuItem(StringDecoder.decode(""), this, items[typeCounts].id, null);
        items[1 + selected].text = Texts.loginText;
        if (items.length == 4 + selected) {
            items[3 + selected].text = Texts.settingText;
        }
        super.show();
    }

    public final void onShow() {
        if (Game.serverScreen == null) {
            Game.serverScreen = new ServerList();
        }
        released = 0;
        focus = 0;
        showHint = true;
        Game.serverScreen.onHide();
        loading = false;
        popup.hovered = true;
        centerCommand = new MenuItem(StringDecoder.decode(""), this, 2, null);
    }

    public final void onSelect() {
        cursorY = 30;
        Game.setWaitText(Texts.connectingText);
        Session.getInstance().close();
        GameMidlet.host = subtitles[cursorX];
        GameMidlet.port = values[cursorX];
        RecordStorage.saveInt(StringDecoder.decode(""), cursorX);
        if (kinds[cursorX] != Texts.group) {
            Texts.setGroup(kinds[cursorX]);
        }
        ServerInfo.serverName = titles[cursorX];
        initMenu();
        active = true;
        hintSize = 0;
        lastKey = -1;
        paused = true;
    }

    public final void handleAction(int action, Object item) {
        Debug.log(new StringBuffer().append(StringDecoder.decode("")).append(action).toString());
        if (action == 1000) {
            Game.connect();
        }
        if ((action == 1) || (action == 4)) {
            Session.getInstance().close();
            paused = false;
            hintSize = 0;
            active = true;
            lastKey = 0;
            loading = false;
            RecordStorage.clearAll();
            show();
        }
        if ((action == 2)) {
            showHint = false;
            popup = new MenuItem(Texts.enterText, this, 4, null);
            popup.x = Game.width / 2 - BaseScreen.commandWidth / 2;
            popup.y = Game.halfHeight + 65;
            leftCommand = null;
            if (!Game.touchMode) {
                popup.x = Game.width / 2 - BaseScreen.commandWidth / 2;
                popup.y = Game.height - BaseScreen.commandHeight - 1;
            }
            centerCommand = new MenuItem(StringDecoder.decode(""), this, 4, null);
            if (!loading) {
                Service.getInstance().requestInfo((byte) 1, (LoggedVector) null);
                if (!Game.touchMode) {
                    popup.hovered = true;
                    centerCommand = new MenuItem(StringDecoder.decode(""), this, 4, null);
                }
                loading = true;
            }
        }
        if ((action == 3)) {
            if (Game.loginScreen == null) {
                Game.loginScreen = new LoginScreen();
            }
            Game.loginScreen.show();
            boolean pending = false;
            boolean state2 = false;
            if ((RecordStorage.loadString(StringDecoder.decode("")) == null)) {
                pending = false;
            } else {
                if ((RecordStorage.loadString(StringDecoder.decode("")).equals(StringDecoder.decode("")))) {
                    pending = false;
                } else {
                    pending = true;
                }
            }
            if (RecordStorage.loadString(new StringBuffer().append(StringDecoder.decode("")).append(cursorX).toString()) == null) {
                state2 = false;
            } else {
                if (RecordStorage.loadString(new StringBuffer().append(StringDecoder.decode("")).append(cursorX).toString()).equals(StringDecoder.decode(""))) {
                    state2 = false;
                } else {
                    state2 = true;
                }
            }
            if ((!pending) && (!state2)) {
                Game.connect();
                String s = null;
                if (((s = RecordStorage.loadString(new StringBuffer().append(StringDecoder.decode("")).append(cursorX).toString())) != null)
                        && (!s.equals(StringDecoder.decode("")))) {
                    Game.loginScreen.hasCredentials = true;
                    Game.connect();
                    Service.getInstance().sendClientInfo();
                    Service.getInstance().login(s, StringDecoder.decode(""), GameMidlet.version, (byte) 1);
                } else {
                    Service.getInstance().quickPlay(StringDecoder.decode(""));
                }
                Game.showWaitDialog();
            } else {
                Game.loginScreen.show();
            }
            ServerInfo.serverName = titles[cursorX];
        }
        if ((action == 10100)) {
            if (Game.loginScreen == null) {
                Game.loginScreen = new LoginScreen();
            }
            Game.loginScreen.show();
            Game.connect();
            Service.getInstance().quickPlay(StringDecoder.decode(""));
            Debug.log(StringDecoder.decode(""));
            Game.showWaitDialog();
            ServerInfo.serverName = titles[cursorX];
        }
        if ((action == 5)) {
            save();
            if (titles.length == 1) {
                return;
            }
            LoggedVector main = new LoggedVector(StringDecoder.decode(""));
            for (int i = 0; i < titles.length; ++i) {
                main.addElement(new MenuItem(titles[i],
                        this, 6, null));
            }
            Game.menu.show(main);
            if (!Game.touchMode) {
                Game.menu.index = cursorX;
            }
        }
        if (action == 6) {
            cursorX = Game.menu.index;
            onSelect();
        }
        if (action == 7) {
            if (Game.loginScreen == null) {
                Game.loginScreen = new LoginScreen();
            }
            Game.loginScreen.show();
        }
        if ((action == 8)) {
            boolean selected = (RecordStorage.loadInt(StringDecoder.decode("")) == 1);
            LoggedVector yesno = new LoggedVector(StringDecoder.decode(""));
            yesno.addElement(new MenuItem(Texts.settingOnText, this, 9, null));
            yesno.addElement(new MenuItem(Texts.settingOffText, this, 10, null));
            Game.menu.show(yesno);
            if (selected) {
                Game.menu.index = 0;
            } else {
                Game.menu.index = 1;
            }
        }
        if (action == 9) {
            RecordStorage.saveInt(StringDecoder.decode(""), 1);
            Game.showDialog(Texts.doneText, 8885, null);
        }
        if (action == 10) {
            RecordStorage.saveInt(StringDecoder.decode(""), 0);
            Game.showDialog(Texts.doneText, 8885, null);
        }
        if (action == 11) {
            if (Game.loginScreen == null) {
                Game.loginScreen = new LoginScreen();
            }
            Game.loginScreen.show();
            String s = null;
            if (((s = RecordStorage.loadString(new StringBuffer()
                    .append(StringDecoder.decode(""))
                    .append(cursorX).toString())) != null)
                    && (!s.equals(StringDecoder.decode("")))) {
                Game.loginScreen.hasCredentials = true;
                Game.connect();
                Service.getInstance().sendClientInfo();
                Service.getInstance().login(s, StringDecoder.decode(""), GameMidlet.version, (byte) 1);
            } else {
                Service.getInstance().quickPlay(StringDecoder.decode(""));
            }
            Game.setWaitText(Texts.connectingText);
            Debug.log(StringDecoder.decode(""));
        }
        if ((action == 12)) {
            Sound.stop();
        }
        if (action == 13) {
            if ((!loading) || (active)) {
                switch (Device.platform) {
                    case 1:
                        Device.handleButton();
                        break;
                    default:
                        break;

                }
            }
        }
        if (action == 14) {
            MenuItem y = new MenuItem(Texts.yesText, Game.serverScreen, 15, null);
            MenuItem n = new MenuItem(Texts.noText, Game.serverScreen, 16, null);
            Game.showConfirm(Texts.resetConfirmText, y, n);
        }
        if (action == 15) {
            RecordStorage.clearAll();
            Game.showDialog(Texts.doneText, 8885, null);
        }
        if (action == 16) {
            Game.endDialog();
            Game.currentDialog = null;
        }
        if ((action == 17)) {
            handleAction(5, null);
        }
        if ((action == 18)) {
            Game.endDialog();
            Game.endDialog();
            handleAction(5, null);
        }
        if ((action == 19)) {
            if (Device.platform == 1) {
                Game.endDialog();
                Game.currentDialog = null;
            } else {
                hintSize = 0;
                lastKey = 0;
                paused = true;
            }
        }
    }

    public final void onHide() {
        UiResources.offsetX = 0;
        UiResources.offsetY = 0;
        initMenu();
        active = false;
        focus = 0;
        dirty = false;
        loading = false;
        released = 0;
        Game.inGame = false;
        if (!active) {
            popup = new MenuItem(Texts.startText, this, 2, null);
            popup.hovered = true;
            popup.x = Game.width / 2 - BaseScreen.commandWidth / 2;
            popup.y = Game.halfHeight + 45;
            if (popup.y > Game.height - 26) {
                popup.y = Game.height - 26;
            }
        }
        if (!Game.touchMode) {
            typeCounts = 0;
            setFileLabel();
        }
        super.show();
    }

}
