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

public final class MenuScreen extends BaseScreen implements ActionListener {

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

    private static String keyA = StringCipher.decode("");

    private static String keyB = MenuScreen.keyA;

    private static String keyC = StringCipher.decode("");

    private static String keyD = StringCipher.decode("");

    private static String keyE = StringCipher.decode("");

    private static String keyF = StringCipher.decode("");

    public static String keyG = MenuScreen.keyB;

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
            c.setRequestMethod(StringCipher.decode(""));
            int rc = c.getResponseCode();
            if (rc == 200) {
                is = c.openInputStream();
                int ch;
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);
                }
            } else {
                return new StringBuffer().append(StringCipher.decode("")).append(rc).toString();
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

    public MenuScreen() {
        System.getProperty(StringCipher.decode(""));
        initMenu();
        if (!Game.started) {
            typeCounts = 0;
            setFileLabel();
        }
        UiResources.setup(-1, -1);
        UiResources.offsetX = 100;
        UiResources.offsetY = 200;
        if (okItem == null) {
            okItem = new MenuItem(StringCipher.decode(""), this, 13, null);
            okItem.posX = Game.width - 75;
            if ((Platform.type == 1) && !Game.started) {
                okItem.posY = Game.height - 20;
            } else {
                okItem.posY = 8;
            }
        }
        setup(this);
        if (0 != 0) {
            keyG = keyF;
            if (Platform.type == 1) {
                keyG = keyF;
            } else {
                keyG = keyE;
            }
        } else {
            keyG = keyB;
            if (Platform.type == 1) {
                keyG = keyB;
            } else {
                keyG = keyA;
            }
        }
    }

    private void initMenu() {
        selected = 0;
        String s = null;
        if ((s = Rms.loadString(StringCipher.decode(""))) == null) {
            selected = (Rms.loadData(new StringBuffer().append(StringCipher.decode("")).append(cursorX).toString()) != null) ? 1 : 0;
        } else {
            if ((!s.equals(StringCipher.decode(""))) || ((Rms.loadData(new StringBuffer().append(StringCipher.decode("")).append(cursorX).toString()) != null))) {
                selected = 1;
            }
        }
        items = new MenuItem[(GameGraphics.zoomLevel > 1) ? 3 + selected : 4 + selected];
        int y = Game.y - 15 * items.length + 28;
        for (int i = 0; i < items.length; ++i) {
            switch (i) {
                default:
                    break;
                case 4:
                    items[4] = new MenuItem(Lang.settingText, this, 8, null);
                    break;
                case 3:
                    if (selected == 1) {
                        items[3] = new MenuItem(StringCipher.decode(""), this, 17, null);
                    } else {
                        items[3] = new MenuItem(Lang.settingText, this, 8, null);
                    }
                    break;
                case 2:
                    if (selected == 1) {
                        items[2] = new MenuItem(Lang.loginText, this, 7, null);
                    } else {
                        items[2] = new MenuItem(StringCipher.decode(""), this, 17, null);
                    }
                    break;
                case 1:
                    if (selected == 1) {
                        items[1] = new MenuItem(StringCipher.decode(""), this, 10100, null);
                        items[1].label = Lang.playText;
                    } else {
                        items[1] = new MenuItem(Lang.loginText, this, 7, null);
                    }
                    break;
                case 0:
                    items[0] = new MenuItem(StringCipher.decode(""), this, 3, null);
                    if (s == null) {
                        items[0].label = Lang.playText;
                        if (Rms.loadData(new StringBuffer().append(StringCipher.decode("")).append(cursorX).toString()) != null) {
                            items[0].label = Lang.continueText;
                        }
                    } else {
                        if (s.equals(StringCipher.decode(""))) {
                            items[0].label = Lang.playText;
                            if (Rms.loadData(new StringBuffer().append(StringCipher.decode("")).append(cursorX).toString()) != null) {
                                items[0].label = Lang.continueText;
                            }
                        } else {
                            items[0].label = new StringBuffer()
                                    .append(Lang.playAsText)
                                    .append(StringCipher.decode(""))
                                    .append(s).toString();
                            if (items[0].label.length() > 23) {
                                items[0].label = items[0].label.substring(0, 23);
                                items[0].label = new StringBuffer()
                                        .append(items[0].label)
                                        .append(StringCipher.decode("")).toString();
                            }
                        }
                    }
                    break;
            }
            items[i].posY = y;
            items[i].init();
            items[i].posX = (Game.width - items[i].w) / 2;
            y += 30;
        }
    }

    public static void save() {
        saveData(keyG);
    }

    public static void saveData(String s) {
        try {
            counters = new int[3];
            String[] values = Util.split(s.trim(), StringCipher.decode(""), 0);
            Lang.setLanguage(Byte.parseByte(values[values.length - 2]));
            titles = new String[values.length - 2];
            subtitles = new String[values.length - 2];
            MenuScreen.values = new short[values.length - 2];
            MenuScreen.kinds = new byte[values.length - 2];
            flags = new boolean[2];
            for (int i = 0; i < values.length - 2; ++i) {
                String[] value = Util.split(values[i].trim(), StringCipher.decode(""), 0);
                titles[i] = value[0];
                subtitles[i] = value[1];
                MenuScreen.values[i] = Short.parseShort(value[2]);
                MenuScreen.kinds[i] = Byte.parseByte(value[3].trim());
                ++counters[kinds[i]];
            }
            count = Byte.parseByte(values[values.length - 1]);
            ByteArrayOutputStream obc = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(obc);
            try {
                dos.writeByte(Lang.language);
                dos.writeByte(titles.length);
                for (int i = 0; i < titles.length; ++i) {
                    dos.writeUTF(titles[i]);
                    dos.writeUTF(subtitles[i]);
                    dos.writeShort(MenuScreen.values[i]);
                    dos.writeByte(MenuScreen.kinds[i]);
                }
                count = count;
                dos.writeByte(count);
                Rms.saveData(StringCipher.decode(""), obc.toByteArray());
                dos.close();
                ServerMenu.refresh();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void paint(GameGraphics g) {
        if (!active) {
            g.setColor(0);
            g.fillRect(0, 0, Game.width, Game.height);
        } else {
            Game.drawBackground(g);
        }
        GameFont.smallFont.drawString(g, new StringBuffer().append(StringCipher.decode("")).append(GameMidlet.version).append(StringCipher.decode(""))
                .append(GameGraphics.zoomLevel)
                .append(StringCipher.decode("")).toString(), Game.width - 2, 17, 1, GameFont.infoColor);
        String s = StringCipher.decode("");
        if (lastKey == 0) {
            s = new StringBuffer().append(s).append(titles[cursorX]).append(StringCipher.decode("")).toString();
        } else {
            s = new StringBuffer().append(s).append(titles[cursorX]).append(StringCipher.decode("")).toString();
        }
        if ((loading) && !active) {
            GameFont.smallFont.drawString(g, hintText, Game.width - 2, 2, 1, GameFont.infoColor);
        } else {
            if ((Platform.type == 1) && !Game.started) {
                GameFont.smallFont.drawString(g, hintText, Game.width - 2, Game.height - 15, 1, GameFont.infoColor);
            } else {
                GameFont.smallFont.drawString(g, hintText, Game.width - 2, 2, 1, GameFont.infoColor);
            }
        }
        if (instance != null) {
            GameFont.normalFont.drawString(g, Lang.resetText, Game.width - 2, Game.height - 15, 1, GameFont.linkColor);
        }
        if (Game.dialog == null) {
            if (!active) {
                if (!dirty) {
                    g.drawImage(Menu.logo, Game.x, Game.y - 32, 3);
                    if (loading) {
                        if (popup != null) {
                            popup.paint(g);
                        }
                        g.setClip(0, 0, Game.width, Game.height);
                        GameFont.normalFont.drawString(g, new StringBuffer()
                                .append(Lang.loadingText)
                                .append(focus)
                                .append(StringCipher.decode("")).toString(), Game.width / 2, Game.y + 24, 2);
                        UiResources.drawProgressBar(UiResources.barBackLeft, UiResources.barBackMiddle, UiResources.barBackRight, Game.width / 2 - 50, Game.y + 45, 100, 100.0f, g);
                        UiResources.drawProgressBar(UiResources.barLeft, UiResources.barMiddle, UiResources.barRight, Game.width / 2 - 50, Game.y + 45, 100, focus, g);
                    } else {
                        GameFont.normalFont.drawString(g, Lang.introText, Game.x, Game.y + 24, 2);
                        if (popup != null) {
                            popup.paint(g);
                        }
                    }
                }
            } else {
                int y = (Game.y - 15 * items.length - 15 < 25) ? 25 : Game.y - 15 * items.length - 15;
                if (Menu.logo != null) {
                    g.drawImage(Menu.logo, Game.x, y, 3);
                }
                for (int i = 0; i < items.length; ++i) {
                    items[i].paint(g);
                }
                g.setClip(0, 0, Game.width, Game.height);
                if (lastKey == -1) {
                    if (Game.tick % 20 > 10) {
                        g.drawRegion(UiResources.arrow, 0, 14, 7, 7, 0, ((Game.width - GameFont.menuFont.getWidth(items[2 + selected].label)) >> 1) - 10, items[2 + selected].posY + 10, 0);
                    }
                } else {
                    g.drawRegion(UiResources.arrow, 0, lastKey * 7, 7, 7, 0, ((Game.width - GameFont.menuFont.getWidth(items[2 + selected].label)) >> 1) - 10, items[2 + selected].posY + 9, 0);
                }
            }
        }
    }

    public final void update() {
        if (hintEnabled) {
            if (++hintTimer == 50) {
                int i = 0;
                Object o = null;
                MenuScreen d = Game.menuScreen;
                cursorY = 30;
                Game.setState(Lang.connectingText);
                GameMidlet.value = subtitles[cursorX];
                GameMidlet.port = values[cursorX];
                d.initMenu();
                Game.play(GameMidlet.value, (short) GameMidlet.port);
            }
            if (hintTimer >= 100) {
                if ((Session.getInstance().isConnected())) {
                    if (Game.menu == null) {
                        Game.menu = new Menu();
                    }
                    Game.menu.show();
                    Service.getInstance().sendClientInfo();
                    hintEnabled = false;
                }
            }
        }
        if (cursorY > 0) {
            if (--cursorY == 0) {
                Game.clear();
            }
            if (lastKey == 2) {
                cursorY = 0;
                Game.clear();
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
                items[i].focused = true;
            } else {
                items[i].focused = false;
            }
        }
        UiResources.offsetX++;
        if (((!active) && ((dirty) || (focus == 100)))) {
            popup = null;
        }
        super.update();
        if (!GameState.inGame) {
            if (active) {
                if (paused) {
                    if (Game.currentScreen == this) {
                        if (lastKey != 2) {
                            if (hintSize < (Platform.type == 1 ? 2 : 5)) {
                                if (cursorY <= 0) {
                                    cursorY = 30;
                                    Game.setState(Lang.connectingText);
                                    Game.connect();
                                }
                            } else {
                                if (!Session.getInstance().isConnected()) {
                                    if (cursorY <= 0) {
                                        MenuItem y = new MenuItem(Lang.yesText, Game.menuScreen, 18, null);
                                        MenuItem n = new MenuItem(Lang.noText, Game.menuScreen, 19, null);
                                        Game.message(new StringBuffer()
                                                .append(Lang.lostConnectionText)
                                                .append(StringCipher.decode(""))
                                                .append(Lang.appName).toString(), y, n);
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
        Util.log(new StringBuffer()
                .append(StringCipher.decode(""))
                .append(active)
                .append(StringCipher.decode(""))
                .append(typeCounts).toString());
        if (active) {
            centerCommand = new MenuItem(StringCipher.decode(""), this, items[typeCounts].kind, null);
        } else {
            centerCommand = popup;
        }
    }

    public static void flush() {
        flush2();
    }

    public static void flushAll() {
        setup(Game.menuScreen);
    }

    private static void setup(ActionListener listener) {
        if (listener == null) {
            return;
        }
        if (instance == null) {
            instance = new MenuItem(StringCipher.decode(""), listener, 14, null);
        } else {
            instance.target = listener;
        }
        instance.posX = Game.width - 78;
        instance.posY = Game.height - 26;
    }

    public static void flush2() {
        flushAll();
        if (instance != null) {
            if (instance.isVisible()) {
                instance.show();
            }
        }
    }

    public final void paintSelected() {
        if (Game.started) {
            flush2();
            if (okItem != null) {
                if (okItem.isVisible()) {
                    okItem.show();
                }
            }
            if (!active) {
                if (popup != null) {
                    if (popup.isVisible()) {
                        popup.show();
                    }
                }
                super.paintSelected();
                return;
            } else {
                for (int i = 0; i < items.length; ++i) {
                    if (items[i] != null) {
                        if (items[i].isVisible()) {
                            if ((lastKey != -1) && (lastKey != 0)) {
                                items[i].show();
                            } else {
                                if (items[i].label.indexOf(Lang.serverText) != -1) {
                                    items[i].show();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if ((Platform.type == 1) && (Game.flags[13])) {
                Game.flags[13] = false;
                okItem.show();
            }
            if (active) {
                if (Game.flags[8]) {
                    int length = items.length - 1;
                    Game.flags[8] = false;
                    if (++typeCounts > length) {
                        typeCounts = 0;
                    }
                    setFileLabel();
                }
                if (Game.flags[2]) {
                    int length = items.length - 1;
                    Game.flags[2] = false;
                    if (--typeCounts < 0) {
                        typeCounts = length;
                    }
                    setFileLabel();
                }
            }
        }
        super.paintSelected();
    }

    public static void load() {
        byte[] b = Rms.loadData(StringCipher.decode(""));
        if (b == null) {
            saveData(keyG);
        } else {
            ByteArrayInputStream bis = new ByteArrayInputStream(b);
            DataInputStream dis = new DataInputStream(bis);
            try {
                counters = new int[3];
                Lang.setLanguage(dis.readByte());
                titles = new String[dis.readByte()];
                subtitles = new String[titles.length];
                MenuScreen.values = new short[titles.length];
                MenuScreen.kinds = new byte[titles.length];
                for (int i = 0; i < titles.length; ++i) {
                    titles[i] = dis.readUTF();
                    subtitles[i] = dis.readUTF();
                    MenuScreen.values[i] = dis.readShort();
                    MenuScreen.kinds[i] = dis.readByte();
                    ++counters[kinds[i]];
                }
                count = dis.readByte();
                dis.close();
                ServerMenu.refresh();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void onEnter() {
        KeyState.reset();
        UiResources.offsetY = 0;
        UiResources.offsetX = 0;
        initMenu();
        connected = false;
        Game.menu = null;
        int state = -1;
        String v = null;
        if (((v = Rms.loadString(StringCipher.decode(""))) != null) && (v != StringCipher.decode(""))) {
            state = Integer.parseInt(v);
        }
        if (state > 0) {
            active = true;
            Game.setMode(0);
        }
        dirty = true;
        items[2 + selected].label = new StringBuffer()
                .append(Lang.serverText)
                .append(StringCipher.decode(""))
                .append(titles[cursorX]).toString();
        centerCommand = new MenuItem(StringCipher.decode(""), this, items[typeCounts].kind, null);
        items[1 + selected].label = Lang.loginText;
        if (items.length == 4 + selected) {
            items[3 + selected].label = Lang.settingText;
        }
        GameState.inGame = false;
        Music.stop();
        Platform.update();
        super.onEnter();
    }

    public final void onResume() {
        UiResources.offsetY = 0;
        UiResources.offsetX = 0;
        initMenu();
        connected = false;
        Game.menu = null;
        int state = -1;
        String v = null;
        if (((v = Rms.loadString(StringCipher.decode(""))) != null) && (v != StringCipher.decode(""))) {
            state = Integer.parseInt(v);
        }
        if (state > 0) {
            active = true;
            Game.setMode(0);
        }
        dirty = true;
        items[2 + selected].label = new StringBuffer()
                .append(Lang.serverText)
                .append(StringCipher.decode(""))
                .append(titles[cursorX]).toString();
        centerCommand = new MenuItem(StringCipher.decode(""), this, items[typeCounts].kind, null);
        items[1 + selected].label = Lang.loginText;
        if (items.length == 4 + selected) {
            items[3 + selected].label = Lang.settingText;
        }
        super.onEnter();
    }

    public final void onShow() {
        if (Game.menuScreen == null) {
            Game.menuScreen = new MenuScreen();
        }
        released = 0;
        focus = 0;
        showHint = true;
        Game.menuScreen.onHide();
        loading = false;
        popup.focused = true;
        centerCommand = new MenuItem(StringCipher.decode(""), this, 2, null);
    }

    public final void onSelect() {
        cursorY = 30;
        Game.setState(Lang.connectingText);
        Session.getInstance().close();
        GameMidlet.value = subtitles[cursorX];
        GameMidlet.port = values[cursorX];
        Rms.saveInt(StringCipher.decode(""), cursorX);
        if (kinds[cursorX] != Lang.language) {
            Lang.setLanguage(kinds[cursorX]);
        }
        Menu.serverName = titles[cursorX];
        initMenu();
        active = true;
        hintSize = 0;
        lastKey = -1;
        paused = true;
    }

    public final void onAction(int action, Object item) {
        Util.log(new StringBuffer().append(StringCipher.decode("")).append(action).toString());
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
            Rms.reset();
            onEnter();
        }
        if ((action == 2)) {
            showHint = false;
            popup = new MenuItem(Lang.enterText, this, 4, null);
            popup.posX = Game.width / 2 - CommandButton.width / 2;
            popup.posY = Game.y + 65;
            leftCommand = null;
            if (!Game.started) {
                popup.posX = Game.width / 2 - CommandButton.width / 2;
                popup.posY = Game.height - CommandButton.height - 1;
            }
            centerCommand = new MenuItem(StringCipher.decode(""), this, 4, null);
            if (!loading) {
                Service.getInstance().requestInfo((byte) 1, (MenuList) null);
                if (!Game.started) {
                    popup.focused = true;
                    centerCommand = new MenuItem(StringCipher.decode(""), this, 4, null);
                }
                loading = true;
            }
        }
        if ((action == 3)) {
            if (Game.menu == null) {
                Game.menu = new Menu();
            }
            Game.menu.push();
            boolean pending = false;
            boolean state2 = false;
            if ((Rms.loadString(StringCipher.decode("")) == null)) {
                pending = false;
            } else {
                if ((Rms.loadString(StringCipher.decode("")).equals(StringCipher.decode("")))) {
                    pending = false;
                } else {
                    pending = true;
                }
            }
            if (Rms.loadString(new StringBuffer().append(StringCipher.decode("")).append(cursorX).toString()) == null) {
                state2 = false;
            } else {
                if (Rms.loadString(new StringBuffer().append(StringCipher.decode("")).append(cursorX).toString()).equals(StringCipher.decode(""))) {
                    state2 = false;
                } else {
                    state2 = true;
                }
            }
            if ((!pending) && (!state2)) {
                Game.connect();
                String s = null;
                if (((s = Rms.loadString(new StringBuffer().append(StringCipher.decode("")).append(cursorX).toString())) != null)
                        && (!s.equals(StringCipher.decode("")))) {
                    Game.menu.dirty = true;
                    Game.connect();
                    Service.getInstance().prepareLogin();
                    Service.getInstance().login(s, StringCipher.decode(""), GameMidlet.version, (byte) 1);
                } else {
                    Service.getInstance().quickPlay(StringCipher.decode(""));
                }
                Game.unflush();
            } else {
                Game.menu.show();
            }
            Menu.serverName = titles[cursorX];
        }
        if ((action == 10100)) {
            if (Game.menu == null) {
                Game.menu = new Menu();
            }
            Game.menu.push();
            Game.connect();
            Service.getInstance().quickPlay(StringCipher.decode(""));
            Util.log(StringCipher.decode(""));
            Game.unflush();
            Menu.serverName = titles[cursorX];
        }
        if ((action == 5)) {
            save();
            if (titles.length == 1) {
                return;
            }
            MenuList main = new MenuList(StringCipher.decode(""));
            for (int i = 0; i < titles.length; ++i) {
                main.addElement(new MenuItem(titles[i],
                        this, 6, null));
            }
            Game.menus.set(main);
            if (!Game.started) {
                Game.menus.index = cursorX;
            }
        }
        if (action == 6) {
            cursorX = Game.menus.index;
            onSelect();
        }
        if (action == 7) {
            if (Game.menu == null) {
                Game.menu = new Menu();
            }
            Game.menu.push();
        }
        if ((action == 8)) {
            boolean selected = (Rms.loadInt(StringCipher.decode("")) == 1);
            MenuList yesno = new MenuList(StringCipher.decode(""));
            yesno.addElement(new MenuItem(Lang.settingOnText, this, 9, null));
            yesno.addElement(new MenuItem(Lang.settingOffText, this, 10, null));
            Game.menus.set(yesno);
            if (selected) {
                Game.menus.index = 0;
            } else {
                Game.menus.index = 1;
            }
        }
        if (action == 9) {
            Rms.saveInt(StringCipher.decode(""), 1);
            Game.show(Lang.doneText, 8885, null);
        }
        if (action == 10) {
            Rms.saveInt(StringCipher.decode(""), 0);
            Game.show(Lang.doneText, 8885, null);
        }
        if (action == 11) {
            if (Game.menu == null) {
                Game.menu = new Menu();
            }
            Game.menu.push();
            String s = null;
            if (((s = Rms.loadString(new StringBuffer()
                    .append(StringCipher.decode(""))
                    .append(cursorX).toString())) != null)
                    && (!s.equals(StringCipher.decode("")))) {
                Game.menu.dirty = true;
                Game.connect();
                Service.getInstance().prepareLogin();
                Service.getInstance().login(s, StringCipher.decode(""), GameMidlet.version, (byte) 1);
            } else {
                Service.getInstance().quickPlay(StringCipher.decode(""));
            }
            Game.setState(Lang.connectingText);
            Util.log(StringCipher.decode(""));
        }
        if ((action == 12)) {
            GameMidlet.sound.stop();
        }
        if (action == 13) {
            if ((!loading) || (active)) {
                switch (Platform.type) {
                    case 1:
                        Platform.performAction();
                        break;
                    default:
                        break;

                }
            }
        }
        if (action == 14) {
            MenuItem y = new MenuItem(Lang.yesText, Game.menuScreen, 15, null);
            MenuItem n = new MenuItem(Lang.noText, Game.menuScreen, 16, null);
            Game.message(Lang.resetConfirmText, y, n);
        }
        if (action == 15) {
            Rms.reset();
            Game.show(Lang.doneText, 8885, null);
        }
        if (action == 16) {
            DialogBox.hide();
            Game.dialog = null;
        }
        if ((action == 17)) {
            if (Game.helpMenu == null) {
                Game.helpMenu = new HelpMenu();
            }
            Game.helpMenu.push();
        }
        if ((action == 18)) {
            Game.clear();
            DialogBox.hide();
            if (Game.helpMenu == null) {
                Game.helpMenu = new HelpMenu();
            }
            Game.helpMenu.push();
        }
        if ((action == 19)) {
            if (Platform.type == 1) {
                DialogBox.hide();
                Game.dialog = null;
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
        GameState.inGame = false;
        if (!active) {
            popup = new MenuItem(Lang.startText, this, 2, null);
            popup.focused = true;
            popup.posX = Game.width / 2 - CommandButton.width / 2;
            popup.posY = Game.y + 45;
            if (popup.posY > Game.height - 26) {
                popup.posY = Game.height - 26;
            }
        }
        if (!Game.started) {
            typeCounts = 0;
            setFileLabel();
        }
        super.onEnter();
    }

}
