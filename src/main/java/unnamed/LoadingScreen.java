/*
 * Runs the startup screen, driven by a static tick counter. For the first 30 ticks paint shows a
 * centered logo. On tick 30 update reads saved settings and starts sound. It then either builds
 * the server list from built-in text and opens the server screen, or reloads the list. From tick
 * 150 each update opens the login screen once the session is ready, and otherwise marks the device
 * busy. chooseServer picks a server index, copies its host, port, text group and name into shared
 * fields, then connects.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

public final class LoadingScreen extends BaseScreen {

    /**
     * This is static, so every instance shares it, and resetTickCount restarts the timing for all
     * of them.
     */
    private static int tickCount = 0;
    /**
     * This stays true after setup, so the same instance never repeats setup even if the tick count
     * is reset and passes 30 again.
     */
    private boolean initialized = false;
    /**
     * While this is not -1, paint draws the percentage view instead, and totalCount must then be
     * nonzero because it is the divisor.
     */
    private static int loadedCount = -1;
    private static int totalCount = -1;
    /**
     * Holds the most recently constructed screen.
     */
    public static LoadingScreen instance;
    public static Image logo = Resources.loadImage(StringDecoder.decode(""));

    public LoadingScreen() {
        instance = this;
    }

    public static void resetTickCount() {
        tickCount = 0;
    }

    public final void update() {
        // The exact match on 30 puts setup one tick after the logo phase ends, and it runs only
        // once for each instance.
        if (tickCount == 30 && !initialized) {
            initialized = true;
            // A stored value of -1 means nothing was saved, so the current default is kept.
            if (RecordStorage.loadInt(StringDecoder.decode("")) != -1) {
                Options.disabled = RecordStorage.loadInt(StringDecoder.decode("")) == 0;
            }
            if (RecordStorage.loadInt(StringDecoder.decode("")) != -1) {
                GameCanvas.optionOn = RecordStorage.loadInt(StringDecoder.decode("")) == 1;
            }
            if (GameCanvas.optionOn) {
                Sound.load();
            }
            Sound.load();
            Sound.init();
            if (RecordStorage.loadInt(StringDecoder.decode("")) == -1) {
                // No saved server: parse the built-in list (name, host, port, group per entry; the second-to-last element is the default group)
                String[] entries = GameMath.split(ServerList.serverListText.trim(), StringDecoder.decode(""), 0);
                // With 5 elements, entries 0 to 2 are servers, entry 3 gives the group, and entry
                // 4 is never read.
                Texts.setGroup(Byte.parseByte(entries[entries.length - 2]));
                ServerList.titles = new String[entries.length - 2];
                ServerList.subtitles = new String[entries.length - 2];
                ServerList.ports = new short[entries.length - 2];
                ServerList.groups = new byte[entries.length - 2];
                // This array has two slots no matter how many servers were parsed.
                ServerList.triedServers = new boolean[2];

                for (int i = 0; i < entries.length - 2; ++i) {
                    // Each entry needs at least four parts, or indexing throws. A part that is not
                    // numeric makes the parse calls throw.
                    String[] parts = GameMath.split(entries[i].trim(), StringDecoder.decode(""), 0);
                    ServerList.titles[i] = parts[0];
                    ServerList.subtitles[i] = parts[1];
                    ServerList.ports[i] = Short.parseShort(parts[2]);
                    ServerList.groups[i] = Byte.parseByte(parts[3].trim());
                }
                GameCanvas.serverScreen.show();
            } else {
                ServerList.reload();
            }
        }
        ++tickCount;
        ServerList.updateResetCommand();
        // If the session is not ready, the busy state is set and the check repeats on every later
        // tick.
        if (tickCount >= 150) {
            Debug.log(StringDecoder.decode(""));
            if (Session.getInstance().isReady()) {
                ServerList.connected = true;
                GameCanvas.loginScreen.show();
                return;
            }
            Device.setBusy(true);
        }
    }

    public static void chooseServer() {
        if (RecordStorage.loadInt(StringDecoder.decode("")) != -1) {
            // Saved index out of range: fall back to the fixed index or the device override
            if ((ServerList.serverIndex = RecordStorage.loadInt(StringDecoder.decode(""))) > ServerList.titles.length - 1) {
                ServerList.serverIndex = ServerList.defaultServer == -1 ? 0 : ServerList.defaultServer;
                int serverIndex;
                if ((serverIndex = Device.getServerOverride()) == -1) {
                    serverIndex = ServerList.serverIndex;
                }
                // A device override replaces the fallback, and the result is written both to the
                // field and to storage.
                RecordStorage.saveInt(StringDecoder.decode(""), ServerList.serverIndex = serverIndex);
            }
            GameMidlet.host = ServerList.subtitles[ServerList.serverIndex];
            GameMidlet.port = ServerList.ports[ServerList.serverIndex];
            Texts.setGroup(ServerList.groups[ServerList.serverIndex]);
            ServerInfo.serverName = ServerList.titles[ServerList.serverIndex];
            System.out.println(StringDecoder.decode("") + ServerList.serverIndex + StringDecoder.decode("") + ServerInfo.serverName);
            Debug.log(StringDecoder.decode("") + GameMidlet.host + StringDecoder.decode("") + GameMidlet.port);
            GameCanvas.connect();
        } else {
            // Entries of earlier groups come first; pick a random entry within the current group
            int skipCount = 0;
            // With group sizes {3, 2, 4} and group 2, skipCount is 5, so the pick starts after the
            // first five entries.
            if (Texts.group > 0) {
                for (int i = 0; i < Texts.group; ++i) {
                    skipCount += ServerList.groupSizes[i];
                }
            }
            if (ServerList.defaultServer == -1) {
                ServerList.serverIndex = (skipCount + GameMath.randomRange(0, ServerList.groupSizes[Texts.group]));
            } else {
                ServerList.serverIndex = ServerList.defaultServer;
            }
            int serverIndex;
            if ((serverIndex = Device.getServerOverride()) == -1) {
                serverIndex = ServerList.serverIndex;
            }
            // In this branch an override goes only to storage and to the connection fields, while
            // ServerList.serverIndex keeps the chosen value.
            RecordStorage.saveInt(StringDecoder.decode(""), serverIndex);
            GameMidlet.host = ServerList.subtitles[serverIndex];
            GameMidlet.port = ServerList.ports[serverIndex];
            Texts.setGroup(ServerList.groups[serverIndex]);
            ServerInfo.serverName = ServerList.titles[serverIndex];
            GameCanvas.connect();
        }
    }

    public final void paint(Painter graphics) {
        // The logo phase covers ticks 0 to 29, and only device types 3 and 5 get a white
        // background first.
        if (logo != null && tickCount < 30) {
            if (Device.deviceType == 3 || Device.deviceType == 5) {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            }
            graphics.drawImage(logo, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);
        }
        // The progress view wins over the plain spinner. For example, loadedCount 3 of 12 gives
        // 300 / 12 = 25.
        if (loadedCount != -1) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            graphics.drawImage(ServerInfo.logo, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 24, Constants.ANCHOR_BOTTOM_CENTER);
            if (ServerList.hintText != null) {
                BitmapFont.small.drawString(graphics, Texts.footerLabel, GameCanvas.screenWidth - 2, GameCanvas.screenHeight - 15, 1, BitmapFont.borderFont);
            }
            GameCanvas.drawLoading(GameCanvas.loadingX, GameCanvas.screenHeight / 2 + 24, graphics);
            BitmapFont.normal.drawString(graphics, Texts.loadingLabel + (loadedCount * 100) / totalCount + StringDecoder.decode(""),
                    GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 2);
        } else if (tickCount >= 30) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            GameCanvas.drawLoading(GameCanvas.loadingX, GameCanvas.loadingY, graphics);
            if (ServerList.hintText != null) {
                BitmapFont.small.drawString(graphics, Texts.footerLabel, GameCanvas.screenWidth - 2, GameCanvas.screenHeight - 15, 1, BitmapFont.borderFont);
            }
        }
    }

    public static void loadLogo() {
        // This replaces the shared logo image that paint uses.
        logo = Resources.loadImage(StringDecoder.decode(""));
    }
}
