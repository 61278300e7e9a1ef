/*
 * Runs the start and server-choosing screen. Before activation it shows a logo with a start
 * command, then a loading bar. Once active, it shows a vertical menu of play, login, server and
 * setting items. The server list is kept in parallel static arrays (titles, subtitles used as
 * hosts, ports, groups): saveData parses them from a list text and stores a record, load reads
 * that record back, and reload builds a one-entry list from GameMidlet.host and port. update runs
 * each frame, counting down connect waits and retrying GameCanvas.connect; updateKey routes
 * touches and keys to MenuItems, whose ids come back through handleAction. onHide resets to the
 * inactive start view, while show and onResume rebuild the menu and activate it when a stored
 * state is positive.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import main.GameCanvas;
import main.GameMidlet;

public final class ServerList extends BaseScreen implements ActionHandler {

	/**
	 * Server names, parallel to subtitles, ports and groups by index; shown in the server menu and
	 * in the server item's text.
	 */
	public static String[] titles;

    /**
     * Per-server host strings; onSelect and the auto connect copy subtitles[serverIndex] into
     * GameMidlet.host.
     */
    public static String[] subtitles;

    /**
     * Read from the last entry of the list text and stored as the record's final byte.
     */
    public static byte defaultServer;

    /**
     * saveData makes two slots and reload makes three.
     */
    public static boolean[] triedServers;

    /**
     * Ports parallel to titles; copied into GameMidlet.port with the host.
     */
    public static short[] ports;

    /**
     * Index into items of the keyboard-focused entry; update marks only this item hovered, and
     * updateKey wraps it at both ends.
     */
    private static int focusedItem;

    /**
     * Cleared whenever show, onResume or onHide rebuilds the menu.
     */
    public static boolean connected;

    /**
     * Group of each server; each value indexes the three-slot groupSizes, so it must be 0, 1 or 2.
     */
    public static byte[] groups;

    /**
     * Rebuilt by initMenu; it has 3 to 5 entries, and the positions of the login, server and
     * setting items shift by savedLogin.
     */
    private MenuItem[] items;

    /**
     * Button with id 13, which opens a URL on platform 1; created once and placed at the bottom or
     * top depending on platform and touch mode.
     */
    private MenuItem platformButton;

    /**
     * Shared by all instances; setupResetCommand creates it once and afterwards only rebinds its
     * action and position.
     */
    public static MenuItem resetCommand;

    /**
     * 1 when a stored account or a per-server record exists, else 0; it inserts the extra play
     * item at index 1 and moves every later item down one place.
     */
    private int savedLogin;

    private static String keyA = StringDecoder.decode("");

    /**
     * Starts with the same text as keyA, so both constructor branches that apply give the same
     * list text.
     */
    private static String keyB = ServerList.keyA;

    private static String keyC = StringDecoder.decode("");

    private static String keyD = StringDecoder.decode("");

    private static String keyE = StringDecoder.decode("");

    private static String keyF = StringDecoder.decode("");

    /**
     * List text that save and load pass to saveData when no stored record exists.
     */
    public static String serverListText = ServerList.keyB;

    public static boolean showHint;

    /**
     * Drawn at the top right, or near the bottom on platform 1 without touch unless loading on the
     * inactive screen.
     */
    public static String hintText;

    /**
     * Counts frames in which update finds no connect wait pending while paused, so one unit is
     * added per connect attempt; compared against 2 on platform 1 and 5 elsewhere.
     */
    public static int connectTries;

    /**
     * When set, update connects to serverIndex on the 50th frame and opens the login screen once
     * the session reports connected, from frame 100 on.
     */
    public static boolean autoConnect;

    private static int autoConnectTimer;

    /**
     * Number of servers in each of the three groups, recounted each time the list is parsed or
     * loaded.
     */
    public static int[] groupSizes = new int[3];

    /**
     * Index into the parallel server arrays of the server chosen now; also part of the per-server
     * record keys.
     */
    public static int serverIndex;

    /**
     * Frames left before the wait dialog closes; each connect attempt sets it to 30.
     */
    private static int connectWait;

    /**
     * Set by show and onResume and cleared by onHide; while true the inactive view skips the logo
     * and the start command is dropped.
     */
    public static boolean dirty;

    /**
     * Loading progress drawn as a percentage and bar; at 100 update drops the start command.
     */
    public static int loadPercent;

    public static int pressed;

    public static int released;

    /**
     * Guards the info request sent by action 2 so it goes out once per start press.
     */
    public static boolean loading = false;

    /**
     * Start or enter command of the inactive view; it may be null between onShow and the next
     * onHide.
     */
    private static MenuItem startCommand;

    /**
     * -1 makes the arrow by the server item blink and limits touch activation to that item;
     * another value picks the arrow's sprite row (lastKey*7) and 2 cancels the connect wait.
     */
    public static int lastKey = -1;

    public static boolean active;

    /**
     * The retry loop in update runs only while this is true; actions 1 and 4 clear it.
     */
    public static boolean paused = true;

    /**
     * Reads the whole body of url one byte at a time, each byte appended as one char, so
     * multi-byte characters are not decoded. A non-200 status returns a prefix plus the code; an
     * IOException returns whatever was read before it, possibly an empty string.
     */
    public static String fetch(String url) {
        HttpConnection c = null;
        InputStream is = null;
        StringBuffer sb = new StringBuffer();
        try {
            c = (HttpConnection) Connector.open(url);
            c.setRequestMethod(StringDecoder.decode(""));
            int status = c.getResponseCode();
            if (status == 200) {
                is = c.openInputStream();
                int ch;
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);
                }
            } else {
                // The finally block still runs on this return and closes the connection.
                return new StringBuffer().append(StringDecoder.decode("")).append(status).toString();
            }
        } catch (IOException e) {
        } finally {
            // The stream is closed before the connection, and a failure in either close is
            // ignored.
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

    /**
     * Builds the menu, the platform button and the reset command, then picks the list text by
     * platform.
     */
    public ServerList() {
        Device.property(StringDecoder.decode(""));
        initMenu();
        // Without touch, the first item gets focus so the center command has a target at once.
        if (!GameCanvas.touchMode) {
            focusedItem = 0;
            updateCenterCommand();
        }
        UiResources.setup(-1, -1);
        UiResources.offsetX = 100;
        UiResources.offsetY = 200;
        if (platformButton == null) {
            platformButton = new MenuItem(StringDecoder.decode(""), this, 13, null);
            platformButton.x = GameCanvas.width - 75;
            if ((Device.platform == 1) && !GameCanvas.touchMode) {
                platformButton.y = GameCanvas.height - 20;
            } else {
                platformButton.y = 8;
            }
        }
        // Binds the shared reset command to this instance, since GameCanvas.serverScreen may not
        // be set yet.
        setupResetCommand(this);
        if (0 != 0) {
            serverListText = keyF;
            if (Device.platform == 1) {
                serverListText = keyF;
            } else {
                serverListText = keyE;
            }
        } else {
            // Platform 1 takes keyB and other platforms take keyA.
            serverListText = keyB;
            if (Device.platform == 1) {
                serverListText = keyB;
            } else {
                serverListText = keyA;
            }
        }
    }

    /**
     * Decides savedLogin from storage, then creates the items and stacks them centered, 30 pixels
     * apart.
     */
    private void initMenu() {
        savedLogin = 0;
        String account = null;
        // With no stored account, savedLogin comes only from the per-server record; with one, any
        // account other than the marker string also counts.
        if ((account = RecordStorage.loadString(StringDecoder.decode(""))) == null) {
            savedLogin = (RecordStorage.load(new StringBuffer().append(StringDecoder.decode("")).append(serverIndex).toString()) != null) ? 1 : 0;
        } else {
            if ((!account.equals(StringDecoder.decode(""))) || ((RecordStorage.load(new StringBuffer().append(StringDecoder.decode("")).append(serverIndex).toString()) != null))) {
                savedLogin = 1;
            }
        }
        // One item fewer when Painter.scale is above 1, which leaves out the setting item: scale 1
        // with a saved login gives 5 items, scale 2 without one gives 3.
        items = new MenuItem[(Painter.scale > 1) ? 3 + savedLogin : 4 + savedLogin];
        // Centers the stack: halfHeight 160 with 4 items puts them at 128, 158, 188 and 218.
        int y = GameCanvas.halfHeight - 15 * items.length + 28;
        for (int i = 0; i < items.length; ++i) {
            switch (i) {
                default:
                    break;
                // Index 4 exists only when savedLogin is 1 and scale is 1, so it is always the
                // setting item.
                case 4:
                    items[4] = new MenuItem(Texts.settingText, this, 8, null);
                    break;
                case 3:
                    if (savedLogin == 1) {
                        items[3] = new MenuItem(StringDecoder.decode(""), this, 17, null);
                    } else {
                        items[3] = new MenuItem(Texts.settingText, this, 8, null);
                    }
                    break;
                case 2:
                    if (savedLogin == 1) {
                        items[2] = new MenuItem(Texts.loginText, this, 7, null);
                    } else {
                        items[2] = new MenuItem(StringDecoder.decode(""), this, 17, null);
                    }
                    break;
                case 1:
                    if (savedLogin == 1) {
                        items[1] = new MenuItem(StringDecoder.decode(""), this, 10100, null);
                        items[1].text = Texts.playText;
                    } else {
                        items[1] = new MenuItem(Texts.loginText, this, 7, null);
                    }
                    break;
                case 0:
                    // Item 0 always sends action 3; only its text depends on the stored account.
                    items[0] = new MenuItem(StringDecoder.decode(""), this, 3, null);
                    if (account == null) {
                        items[0].text = Texts.playText;
                        if (RecordStorage.load(new StringBuffer().append(StringDecoder.decode("")).append(serverIndex).toString()) != null) {
                            items[0].text = Texts.continueText;
                        }
                    } else {
                        if (account.equals(StringDecoder.decode(""))) {
                            items[0].text = Texts.playText;
                            if (RecordStorage.load(new StringBuffer().append(StringDecoder.decode("")).append(serverIndex).toString()) != null) {
                                items[0].text = Texts.continueText;
                            }
                        } else {
                            // A named account is shown after the play-as text; anything past 23
                            // characters is cut and a suffix is appended after the cut.
                            items[0].text = new StringBuffer()
                                    .append(Texts.playAsText)
                                    .append(StringDecoder.decode(""))
                                    .append(account).toString();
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
            // setDefaults runs before x is set, because centering needs the item's width.
            items[i].setDefaults();
            items[i].x = (GameCanvas.width - items[i].width) / 2;
            y += 30;
        }
    }

    /**
     * Reparses the current list text and rewrites the stored record.
     */
    public static void save() {
        saveData(serverListText);
    }

    /**
     * The text splits into entries, and the last two are the group and the default server; each
     * earlier entry splits into title, host, port and group. For example, 5 entries give 3
     * servers. A parse error is printed and leaves the arrays partly filled.
     */
    public static void saveData(String listText) {
        try {
            groupSizes = new int[3];
            String[] entries = GameMath.split(listText.trim(), StringDecoder.decode(""), 0);
            Texts.setGroup(Byte.parseByte(entries[entries.length - 2]));
            titles = new String[entries.length - 2];
            subtitles = new String[entries.length - 2];
            ServerList.ports = new short[entries.length - 2];
            ServerList.groups = new byte[entries.length - 2];
            // Fresh two-slot array; the stored list gets no tried-server state.
            triedServers = new boolean[2];
            for (int i = 0; i < entries.length - 2; ++i) {
                String[] fields = GameMath.split(entries[i].trim(), StringDecoder.decode(""), 0);
                titles[i] = fields[0];
                subtitles[i] = fields[1];
                ServerList.ports[i] = Short.parseShort(fields[2]);
                ServerList.groups[i] = Byte.parseByte(fields[3].trim());
                // Throws if a group is outside 0 to 2, and the outer catch ends the parse there.
                ++groupSizes[groups[i]];
            }
            defaultServer = Byte.parseByte(entries[entries.length - 1]);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            try {
                // Record layout: group byte, count byte, then for each server a UTF title, a UTF
                // host, a short port and a byte group, then the default server byte. load reads
                // the same order. The count is one byte read back signed, so the format holds at
                // most 127 servers.
                out.writeByte(Texts.group);
                out.writeByte(titles.length);
                for (int i = 0; i < titles.length; ++i) {
                    out.writeUTF(titles[i]);
                    out.writeUTF(subtitles[i]);
                    out.writeShort(ServerList.ports[i]);
                    out.writeByte(ServerList.groups[i]);
                }
                out.writeByte(defaultServer);
                RecordStorage.save(StringDecoder.decode(""), bytes.toByteArray());
                out.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the background, version, hint and reset label, then either the inactive logo, start
     * and loading view, or the active menu with its arrow, and only while no dialog is open.
     */
    public final void paint(Painter g) {
        if (!active) {
            g.setColor(0);
            g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        } else {
            GameCanvas.paintBackground(g);
        }
        // Version and scale are drawn right-aligned at y 17, under the hint line.
        BitmapFont.small.drawString(g, new StringBuffer().append(StringDecoder.decode("")).append(GameMidlet.version).append(StringDecoder.decode(""))
                .append(Painter.scale)
                .append(StringDecoder.decode("")).toString(), GameCanvas.width - 2, 17, 1, BitmapFont.borderFont);
        if ((loading) && !active) {
            BitmapFont.small.drawString(g, hintText, GameCanvas.width - 2, 2, 1, BitmapFont.borderFont);
        } else {
            if ((Device.platform == 1) && !GameCanvas.touchMode) {
                BitmapFont.small.drawString(g, hintText, GameCanvas.width - 2, GameCanvas.height - 15, 1, BitmapFont.borderFont);
            } else {
                BitmapFont.small.drawString(g, hintText, GameCanvas.width - 2, 2, 1, BitmapFont.borderFont);
            }
        }
        if (resetCommand != null) {
            BitmapFont.normal.drawString(g, Texts.resetText, GameCanvas.width - 2, GameCanvas.height - 15, 1, BitmapFont.borderFont);
        }
        if (GameCanvas.currentDialog == null) {
            if (!active) {
                if (!dirty) {
                    // Logo sits 32 pixels above center, with the text or bar below it.
                    g.drawImage(LoginScreen.logoImage, GameCanvas.halfWidth, GameCanvas.halfHeight - 32, 3);
                    if (loading) {
                        if (startCommand != null) {
                            startCommand.paint(g);
                        }
                        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
                        BitmapFont.normal.drawString(g, new StringBuffer()
                                .append(Texts.loadingText)
                                .append(loadPercent)
                                .append(StringDecoder.decode("")).toString(), GameCanvas.width / 2, GameCanvas.halfHeight + 24, 2);
                        // An empty bar back filled to 100 sits behind a front bar filled to
                        // loadPercent, at the same position and width.
                        UiResources.drawProgressBar(UiResources.barBackLeft, UiResources.barBackMiddle, UiResources.barBackRight, GameCanvas.width / 2 - 50, GameCanvas.halfHeight + 45, 100, 100.0f, g);
                        UiResources.drawProgressBar(UiResources.barLeft, UiResources.barMiddle, UiResources.barRight, GameCanvas.width / 2 - 50, GameCanvas.halfHeight + 45, 100, loadPercent, g);
                    } else {
                        BitmapFont.normal.drawString(g, Texts.introText, GameCanvas.halfWidth, GameCanvas.halfHeight + 24, 2);
                        if (startCommand != null) {
                            startCommand.paint(g);
                        }
                    }
                }
            } else {
                // Logo goes above the menu stack but never above y 25: halfHeight 160 with 4 items
                // gives 85.
                int y = (GameCanvas.halfHeight - 15 * items.length - 15 < 25) ? 25 : GameCanvas.halfHeight - 15 * items.length - 15;
                if (LoginScreen.logoImage != null) {
                    g.drawImage(LoginScreen.logoImage, GameCanvas.halfWidth, y, 3);
                }
                for (int i = 0; i < items.length; ++i) {
                    items[i].paint(g);
                }
                g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
                if (lastKey == -1) {
                    // frameCount % 20 above 10 shows the arrow on 9 of every 20 frames, which
                    // makes it blink.
                    if (GameCanvas.frameCount % 20 > 10) {
                        // Arrow sits 10 pixels left of the server item's centered text, which is
                        // always at index 2 + savedLogin.
                        g.drawRegion(UiResources.arrow, 0, 14, 7, 7, 0, ((GameCanvas.width - BitmapFont.normal.stringWidth(items[2 + savedLogin].text)) >> 1) - 10, items[2 + savedLogin].y + 10, 0);
                    }
                } else {
                    g.drawRegion(UiResources.arrow, 0, lastKey * 7, 7, 7, 0, ((GameCanvas.width - BitmapFont.normal.stringWidth(items[2 + savedLogin].text)) >> 1) - 10, items[2 + savedLogin].y + 9, 0);
                }
            }
        }
    }

    /**
     * Per-frame logic: the auto connect sequence, the wait countdown, hover flags and the connect
     * retry loop.
     */
    public final void update() {
        if (autoConnect) {
            // Exactly on frame 50 it points GameMidlet at the chosen server, rebuilds the menu and
            // connects once.
            if (++autoConnectTimer == 50) {
                connectWait = 30;
                GameCanvas.setWaitText(Texts.connectingText);
                GameMidlet.host = subtitles[serverIndex];
                GameMidlet.port = ports[serverIndex];
                GameCanvas.serverScreen.initMenu();
                GameCanvas.connect();
            }
            // From frame 100 on, it polls until the session is connected, then shows the login
            // screen, sends client info and stops.
            if (autoConnectTimer >= 100) {
                if ((Session.getInstance().isConnected())) {
                    if (GameCanvas.loginScreen == null) {
                        GameCanvas.loginScreen = new LoginScreen();
                    }
                    GameCanvas.loginScreen.show();
                    Service.getInstance().sendClientInfo();
                    autoConnect = false;
                }
            }
        }
        if (connectWait > 0) {
            // On reaching zero, the wait dialog closes; lastKey 2 closes it at once.
            if (--connectWait == 0) {
                GameCanvas.endDialog();
            }
            if (lastKey == 2) {
                connectWait = 0;
                GameCanvas.endDialog();
            }
        }
        if (connectWait <= 0) {
            if (paused) {
                // Advances only while no wait is pending, so each retry below adds exactly one; it
                // wraps to 0 above 100000.
                if (++connectTries > 100000) {
                    connectTries = 0;
                }
            }
        }
        for (int i = 0; i < items.length; ++i) {
            if (i == focusedItem) {
                items[i].hovered = true;
            } else {
                items[i].hovered = false;
            }
        }
        UiResources.offsetX++;
        // The start command is removed once the inactive view is dirty or loading is complete.
        if (((!active) && ((dirty) || (loadPercent == 100)))) {
            startCommand = null;
        }
        if (!GameCanvas.inGame) {
            if (active) {
                if (paused) {
                    if (GameCanvas.currentScreen == this) {
                        if (lastKey != 2) {
                            // Trace with limit 5: the counter reaches 1 and connects, then after
                            // each 30-frame wait it reaches 2, 3 and 4 and connects again. At 5
                            // the else branch runs, so there are 4 attempts, or 1 on platform 1.
                            if (connectTries < (Device.platform == 1 ? 2 : 5)) {
                                if (connectWait <= 0) {
                                    connectWait = 30;
                                    GameCanvas.setWaitText(Texts.connectingText);
                                    GameCanvas.connect();
                                }
                            } else {
                                // If still not connected, it asks whether to open the server list
                                // (18) or keep waiting (19); the 30-frame wait keeps the dialog
                                // from being re-shown each frame.
                                if (!Session.getInstance().isConnected()) {
                                    if (connectWait <= 0) {
                                        MenuItem yes = new MenuItem(Texts.yesText, GameCanvas.serverScreen, 18, null);
                                        MenuItem no = new MenuItem(Texts.noText, GameCanvas.serverScreen, 19, null);
                                        GameCanvas.showConfirm(new StringBuffer()
                                                .append(Texts.lostConnectionText)
                                                .append(StringDecoder.decode(""))
                                                .append(Texts.appName).toString(), yes, no);
                                        connectWait = 30;
                                    }
                                } else {
                                    // A live session resets the counter, so the attempt cycle
                                    // starts over.
                                    if (connectWait <= 0) {
                                        connectTries = 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Active: a new center command carries the focused item's action id. Inactive: the start
     * command is reused.
     */
    private void updateCenterCommand() {
        Debug.log(new StringBuffer()
                .append(StringDecoder.decode(""))
                .append(active)
                .append(StringDecoder.decode(""))
                .append(focusedItem).toString());
        if (active) {
            centerCommand = new MenuItem(StringDecoder.decode(""), this, items[focusedItem].id, null);
        } else {
            centerCommand = startCommand;
        }
    }

    public static void attachResetCommand() {
        setupResetCommand(GameCanvas.serverScreen);
    }

    /**
     * No-op when the listener is null, which happens when GameCanvas.serverScreen is not set yet.
     */
    private static void setupResetCommand(ActionHandler listener) {
        if (listener == null) {
            return;
        }
        if (resetCommand == null) {
            resetCommand = new MenuItem(StringDecoder.decode(""), listener, 14, null);
        } else {
            // Rebinding keeps a single shared command whose actions go to the screen shown now.
            resetCommand.action = listener;
        }
        resetCommand.x = GameCanvas.width - 78;
        resetCommand.y = GameCanvas.height - 26;
    }

    /**
     * Called each touch update: it rebinds the command, then fires it when updateHover reports a
     * tap.
     */
    public static void updateResetCommand() {
        attachResetCommand();
        if (resetCommand != null) {
            if (resetCommand.updateHover()) {
                resetCommand.activate();
            }
        }
    }

    /**
     * Touch mode fires hovered buttons; key mode uses key 13 for the platform button and keys 8
     * and 2 to move the focus.
     */
    public final void updateKey() {
        if (GameCanvas.touchMode) {
            updateResetCommand();
            if (platformButton != null) {
                if (platformButton.updateHover()) {
                    platformButton.activate();
                }
            }
            // The inactive view only takes the start command, then hands remaining input to the
            // base screen and returns.
            if (!active) {
                if (startCommand != null) {
                    if (startCommand.updateHover()) {
                        startCommand.activate();
                    }
                }
                super.updateKey();
                return;
            } else {
                for (int i = 0; i < items.length; ++i) {
                    if (items[i] != null) {
                        if (items[i].updateHover()) {
                            // With lastKey -1 or 0, only the item whose text contains the server
                            // text can be tapped; other values allow every item.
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
            if ((Device.platform == 1) && (GameCanvas.keyPressed[13])) {
                GameCanvas.keyPressed[13] = false;
                platformButton.activate();
            }
            if (active) {
                if (GameCanvas.keyPressed[8]) {
                    int length = items.length - 1;
                    GameCanvas.keyPressed[8] = false;
                    // Moves the focus down and wraps: with 4 items, focus 3 goes to 0.
                    if (++focusedItem > length) {
                        focusedItem = 0;
                    }
                    updateCenterCommand();
                }
                if (GameCanvas.keyPressed[2]) {
                    int length = items.length - 1;
                    GameCanvas.keyPressed[2] = false;
                    // Moves the focus up and wraps: focus 0 goes to the last index.
                    if (--focusedItem < 0) {
                        focusedItem = length;
                    }
                    updateCenterCommand();
                }
            }
        }
        super.updateKey();
    }

    /** Takes the server that the settings name (GameMidlet.host and port) as the list, then chooses from it. */
    public static void reload() {
        titles = new String[] {StringDecoder.decode("")};
        subtitles = new String[] {GameMidlet.host};
        ports = new short[] {GameMidlet.port};
        groups = new byte[] {(byte) Texts.group};
        // which servers a failed connect has tried (ImageUtil.updateState tries 0, then 2)
        triedServers = new boolean[3];
        groupSizes = new int[3];
        // The single server gets a count of 1 in its group, so Texts.group must be 0 to 2.
        ++groupSizes[Texts.group];
        defaultServer = 0;
        LoadingScreen.chooseServer();
    }

    /** Logs in on the chosen server: the login screen sends the account it remembered. */
    public final void proceed() {
        GameCanvas.loginScreen.submitLogin();
    }

    /**
     * Without a stored record, it parses serverListText, which also stores one. An IOException,
     * including a truncated record, is printed and leaves the arrays partly filled.
     */
    public static void load() {
        byte[] data = RecordStorage.load(StringDecoder.decode(""));
        if (data == null) {
            saveData(serverListText);
        } else {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bis);
            try {
                groupSizes = new int[3];
                // Same field order that saveData writes.
                Texts.setGroup(dis.readByte());
                titles = new String[dis.readByte()];
                subtitles = new String[titles.length];
                ServerList.ports = new short[titles.length];
                ServerList.groups = new byte[titles.length];
                for (int i = 0; i < titles.length; ++i) {
                    titles[i] = dis.readUTF();
                    subtitles[i] = dis.readUTF();
                    ServerList.ports[i] = dis.readShort();
                    ServerList.groups[i] = dis.readByte();
                    ++groupSizes[groups[i]];
                }
                defaultServer = dis.readByte();
                dis.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the menu and activates it when the stored state parses above 0, then relabels the
     * items. titles must be loaded and serverIndex in range.
     */
    public final void show() {
        GameCanvas.clearKeys();
        UiResources.offsetY = 0;
        UiResources.offsetX = 0;
        initMenu();
        connected = false;
        // Drops the login screen so the next play or login action creates a fresh one.
        GameCanvas.loginScreen = null;
        int state = -1;
        String saved = null;
        if (((saved = RecordStorage.loadString(StringDecoder.decode(""))) != null) && (saved != StringDecoder.decode(""))) {
            state = Integer.parseInt(saved);
        }
        if (state > 0) {
            active = true;
        }
        dirty = true;
        // Server item text is the server label plus the chosen server's title.
        items[2 + savedLogin].text = new StringBuffer()
                .append(Texts.serverText)
                .append(StringDecoder.decode(""))
                .append(titles[serverIndex]).toString();
        // Center command follows the focused item even when the menu stays inactive.
        centerCommand = new MenuItem(StringDecoder.decode(""), this, items[focusedItem].id, null);
        items[1 + savedLogin].text = Texts.loginText;
        if (items.length == 4 + savedLogin) {
            items[3 + savedLogin].text = Texts.settingText;
        }
        // Also leaves game mode and stops the sound, which onResume does not do.
        GameCanvas.inGame = false;
        Sound.stop();
        super.show();
    }

    /**
     * Same rebuild as show, but keeps the pressed keys, the in-game flag and the sound as they
     * are.
     */
    public final void onResume() {
        UiResources.offsetY = 0;
        UiResources.offsetX = 0;
        initMenu();
        connected = false;
        GameCanvas.loginScreen = null;
        int state = -1;
        String saved = null;
        if (((saved = RecordStorage.loadString(StringDecoder.decode(""))) != null) && (saved != StringDecoder.decode(""))) {
            state = Integer.parseInt(saved);
        }
        if (state > 0) {
            active = true;
        }
        dirty = true;
        items[2 + savedLogin].text = new StringBuffer()
                .append(Texts.serverText)
                .append(StringDecoder.decode(""))
                .append(titles[serverIndex]).toString();
        centerCommand = new MenuItem(StringDecoder.decode(""), this, items[focusedItem].id, null);
        items[1 + savedLogin].text = Texts.loginText;
        if (items.length == 4 + savedLogin) {
            items[3 + savedLogin].text = Texts.settingText;
        }
        super.show();
    }

    /**
     * Prepares the inactive start view: onHide must run first, because it creates the start
     * command that is then marked hovered.
     */
    public final void onShow() {
        if (GameCanvas.serverScreen == null) {
            GameCanvas.serverScreen = new ServerList();
        }
        released = 0;
        loadPercent = 0;
        showHint = true;
        GameCanvas.serverScreen.onHide();
        loading = false;
        startCommand.hovered = true;
        centerCommand = new MenuItem(StringDecoder.decode(""), this, 2, null);
    }

    /**
     * Switches to the server at serverIndex: it closes the session, points GameMidlet at the new
     * host and port, stores the index, and changes the text group when it differs. It then
     * rebuilds the menu for this server's saved login and re-arms the retry loop with a 30-frame
     * wait.
     */
    public final void onSelect() {
        connectWait = 30;
        GameCanvas.setWaitText(Texts.connectingText);
        Session.getInstance().close();
        GameMidlet.host = subtitles[serverIndex];
        GameMidlet.port = ports[serverIndex];
        RecordStorage.saveInt(StringDecoder.decode(""), serverIndex);
        if (groups[serverIndex] != Texts.group) {
            Texts.setGroup(groups[serverIndex]);
        }
        ServerInfo.serverName = titles[serverIndex];
        initMenu();
        active = true;
        connectTries = 0;
        // -1 brings back the blinking arrow and limits taps to the server item until lastKey is
        // set again.
        lastKey = -1;
        paused = true;
    }

    /**
     * Runs the action ids of every MenuItem built here; each id is tested separately, so one call
     * can fall into only the branch for its id.
     */
    public final void handleAction(int action, Object item) {
        Debug.log(new StringBuffer().append(StringDecoder.decode("")).append(action).toString());
        if (action == 1000) {
            GameCanvas.connect();
        }
        // Action 1 or 4 stops the retry loop, wipes all stored records and reshows the active
        // menu.
        if ((action == 1) || (action == 4)) {
            Session.getInstance().close();
            paused = false;
            connectTries = 0;
            active = true;
            lastKey = 0;
            loading = false;
            RecordStorage.clearAll();
            show();
        }
        // Start pressed: it replaces the start command with an enter command (id 4), placed at the
        // bottom without touch, and sends the info request once.
        if ((action == 2)) {
            showHint = false;
            startCommand = new MenuItem(Texts.enterText, this, 4, null);
            startCommand.x = GameCanvas.width / 2 - BaseScreen.commandWidth / 2;
            startCommand.y = GameCanvas.halfHeight + 65;
            leftCommand = null;
            if (!GameCanvas.touchMode) {
                startCommand.x = GameCanvas.width / 2 - BaseScreen.commandWidth / 2;
                startCommand.y = GameCanvas.height - BaseScreen.commandHeight - 1;
            }
            centerCommand = new MenuItem(StringDecoder.decode(""), this, 4, null);
            if (!loading) {
                Service.getInstance().requestInfo((byte) 1, null);
                if (!GameCanvas.touchMode) {
                    startCommand.hovered = true;
                    centerCommand = new MenuItem(StringDecoder.decode(""), this, 4, null);
                }
                loading = true;
            }
        }
        // Play: with no stored account and no per-server account, it connects, then logs in with a
        // stored per-server account or else quick plays, and shows the wait dialog; otherwise it
        // only shows the login screen.
        if ((action == 3)) {
            if (GameCanvas.loginScreen == null) {
                GameCanvas.loginScreen = new LoginScreen();
            }
            GameCanvas.loginScreen.show();
            boolean hasAccount = false;
            boolean hasServerAccount = false;
            if ((RecordStorage.loadString(StringDecoder.decode("")) == null)) {
                hasAccount = false;
            } else {
                if ((RecordStorage.loadString(StringDecoder.decode("")).equals(StringDecoder.decode("")))) {
                    hasAccount = false;
                } else {
                    hasAccount = true;
                }
            }
            if (RecordStorage.loadString(new StringBuffer().append(StringDecoder.decode("")).append(serverIndex).toString()) == null) {
                hasServerAccount = false;
            } else {
                if (RecordStorage.loadString(new StringBuffer().append(StringDecoder.decode("")).append(serverIndex).toString()).equals(StringDecoder.decode(""))) {
                    hasServerAccount = false;
                } else {
                    hasServerAccount = true;
                }
            }
            if ((!hasAccount) && (!hasServerAccount)) {
                GameCanvas.connect();
                String account = null;
                if (((account = RecordStorage.loadString(new StringBuffer().append(StringDecoder.decode("")).append(serverIndex).toString())) != null)
                        && (!account.equals(StringDecoder.decode("")))) {
                    GameCanvas.loginScreen.hasCredentials = true;
                    GameCanvas.connect();
                    Service.getInstance().sendClientInfo();
                    Service.getInstance().login(account, StringDecoder.decode(""), GameMidlet.version, (byte) 1);
                } else {
                    Service.getInstance().quickPlay(StringDecoder.decode(""));
                }
                GameCanvas.showWaitDialog();
            } else {
                GameCanvas.loginScreen.show();
            }
            ServerInfo.serverName = titles[serverIndex];
        }
        // Play item of a saved login: it goes straight to quick play on the chosen server.
        if ((action == 10100)) {
            if (GameCanvas.loginScreen == null) {
                GameCanvas.loginScreen = new LoginScreen();
            }
            GameCanvas.loginScreen.show();
            GameCanvas.connect();
            Service.getInstance().quickPlay(StringDecoder.decode(""));
            Debug.log(StringDecoder.decode(""));
            GameCanvas.showWaitDialog();
            ServerInfo.serverName = titles[serverIndex];
        }
        // Reparses the list; with a single server no menu opens, otherwise each title becomes an
        // id 6 entry.
        if ((action == 5)) {
            save();
            if (titles.length == 1) {
                return;
            }
            LoggedVector entries = new LoggedVector(StringDecoder.decode(""));
            for (int i = 0; i < titles.length; ++i) {
                entries.addElement(new MenuItem(titles[i],
                        this, 6, null));
            }
            GameCanvas.menu.show(entries);
            if (!GameCanvas.touchMode) {
                GameCanvas.menu.index = serverIndex;
            }
        }
        // The menu's index is taken as the server index, so its entries must keep the order of
        // titles.
        if (action == 6) {
            serverIndex = GameCanvas.menu.index;
            onSelect();
        }
        if (action == 7) {
            if (GameCanvas.loginScreen == null) {
                GameCanvas.loginScreen = new LoginScreen();
            }
            GameCanvas.loginScreen.show();
        }
        // Setting on or off menu, preselecting the stored choice: stored 1 selects on, anything
        // else selects off.
        if ((action == 8)) {
            boolean settingOn = (RecordStorage.loadInt(StringDecoder.decode("")) == 1);
            LoggedVector yesno = new LoggedVector(StringDecoder.decode(""));
            yesno.addElement(new MenuItem(Texts.settingOnText, this, 9, null));
            yesno.addElement(new MenuItem(Texts.settingOffText, this, 10, null));
            GameCanvas.menu.show(yesno);
            if (settingOn) {
                GameCanvas.menu.index = 0;
            } else {
                GameCanvas.menu.index = 1;
            }
        }
        if (action == 9) {
            RecordStorage.saveInt(StringDecoder.decode(""), 1);
            GameCanvas.showDialog(Texts.doneText, 8885, null);
        }
        if (action == 10) {
            RecordStorage.saveInt(StringDecoder.decode(""), 0);
            GameCanvas.showDialog(Texts.doneText, 8885, null);
        }
        // Logs in with the stored per-server account, or quick plays when none is stored.
        if (action == 11) {
            if (GameCanvas.loginScreen == null) {
                GameCanvas.loginScreen = new LoginScreen();
            }
            GameCanvas.loginScreen.show();
            String account = null;
            if (((account = RecordStorage.loadString(new StringBuffer()
                    .append(StringDecoder.decode(""))
                    .append(serverIndex).toString())) != null)
                    && (!account.equals(StringDecoder.decode("")))) {
                GameCanvas.loginScreen.hasCredentials = true;
                GameCanvas.connect();
                Service.getInstance().sendClientInfo();
                Service.getInstance().login(account, StringDecoder.decode(""), GameMidlet.version, (byte) 1);
            } else {
                Service.getInstance().quickPlay(StringDecoder.decode(""));
            }
            GameCanvas.setWaitText(Texts.connectingText);
            Debug.log(StringDecoder.decode(""));
        }
        if ((action == 12)) {
            Sound.stop();
        }
        // Opens a URL only on platform 1, and not while the inactive view is loading.
        if (action == 13) {
            if ((!loading) || (active)) {
                switch (Device.platform) {
                    case 1:
                        ImageUtil.openUrl();
                        break;
                    default:
                        break;

                }
            }
        }
        // Reset asks first; yes (15) wipes all records, and no (16) closes the dialog.
        if (action == 14) {
            MenuItem yes = new MenuItem(Texts.yesText, GameCanvas.serverScreen, 15, null);
            MenuItem no = new MenuItem(Texts.noText, GameCanvas.serverScreen, 16, null);
            GameCanvas.showConfirm(Texts.resetConfirmText, yes, no);
        }
        if (action == 15) {
            RecordStorage.clearAll();
            GameCanvas.showDialog(Texts.doneText, 8885, null);
        }
        if (action == 16) {
            GameCanvas.endDialog();
            GameCanvas.currentDialog = null;
        }
        if ((action == 17)) {
            handleAction(5, null);
        }
        // Yes on the lost-connection dialog: it closes the dialog and opens the server list.
        if ((action == 18)) {
            GameCanvas.endDialog();
            handleAction(5, null);
        }
        // No: platform 1 closes the dialog; elsewhere the retry counter is reset so update starts
        // a new cycle of attempts.
        if ((action == 19)) {
            if (Device.platform == 1) {
                GameCanvas.endDialog();
                GameCanvas.currentDialog = null;
            } else {
                connectTries = 0;
                lastKey = 0;
                paused = true;
            }
        }
    }

    /**
     * Returns to the inactive start view: it clears the state flags and creates a hovered start
     * command (id 2).
     */
    public final void onHide() {
        UiResources.offsetX = 0;
        UiResources.offsetY = 0;
        initMenu();
        active = false;
        loadPercent = 0;
        dirty = false;
        loading = false;
        released = 0;
        GameCanvas.inGame = false;
        if (!active) {
            startCommand = new MenuItem(Texts.startText, this, 2, null);
            startCommand.hovered = true;
            startCommand.x = GameCanvas.width / 2 - BaseScreen.commandWidth / 2;
            // Placed 45 below center but no lower than height - 26: height 320 gives 205.
            startCommand.y = GameCanvas.halfHeight + 45;
            if (startCommand.y > GameCanvas.height - 26) {
                startCommand.y = GameCanvas.height - 26;
            }
        }
        // Without touch, focus goes back to the first item and the center command follows it.
        if (!GameCanvas.touchMode) {
            focusedItem = 0;
            updateCenterCommand();
        }
        super.show();
    }

}
