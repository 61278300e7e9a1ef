/*
 * Static helpers for a game client: loading images from bundled resources or record storage,
 * formatting counts and countdowns as short text, drawing a tiled strip and queued effect sprites,
 * and reacting to a lost connection. The connection handlers do not take state as arguments. They
 * read and write public static fields on GameCanvas, ServerList, Session, GameConfig and
 * RecordStorage, so their outcome depends on which screen is current and on what earlier code
 * stored there. The tile image is loaded when the class initializes, before any drawing call can
 * run.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

/**
 * Every member is static, so callers use the class directly and never need an instance.
 */
public final class ImageUtil {
    public static boolean flagA = false;
    public static boolean flagB = false;
    public static boolean flagC = false;

    /**
     * Loaded through tryLoadImage, so a missing resource leaves this null instead of failing class
     * initialization; drawTiles reads its width directly and so needs it to be non-null.
     */
    private static Image tileImage = tryLoadImage(StringDecoder.decode(""));

    public static int screenMode = 1;
    public static byte stateA = 0;

    /**
     * The only field that resetState touches; the other flags and states keep their values across
     * that call.
     */
    public static byte stateB = 0;
    public static byte stateC = 5;
    public static String text;
    public static boolean flagD = false;

    /**
     * Clears stateB alone; stateA, stateC and the boolean flags are left as they are.
     */
    public static void resetState() {
        stateB = 0;
    }

    public static int imageWidth(Image image) {
        return image.getWidth();
    }

    public static int imageHeight(Image image) {
        return image.getHeight();
    }

    /**
     * Computes the deadline as start plus duration and returns the whole seconds left, truncated
     * toward zero. For example, start 10000, duration 5 and now 12500 give a deadline of 15000,
     * 2500 ms left, and the text "2". With under one second left the quotient is 0, so the decoded
     * constant is returned instead of "0". The last two parameters are not read.
     */
    public static String formatCountdown(long startTimeMs, int durationSec, boolean isNegative, boolean flag) {
        long now = System.currentTimeMillis();
        long totalMillis = startTimeMs + durationSec * 1000;
        long remainMillis = totalMillis - now;
        long secondsLeft = remainMillis / 1000;

        if (secondsLeft <= 0) {
            return StringDecoder.decode("");
        } else {
            return String.valueOf(secondsLeft);
        }
    }

    /**
     * Abbreviates magnitudes of a thousand or more as the leading part, then up to two following
     * digits, then a magnitude suffix. Tracing 1250000: it takes the million branch, scaled is 1
     * and startIndex is 1, and the next two digits "25" are kept, giving 1, separator, 25 and
     * suffix. For 1200000 the digits are "20", which drops to a single "2". For 1000000 they are
     * "00", which gives 1 and the suffix only.
     */
    public static String formatNumber(long value) {
        String result = StringDecoder.decode("") + value;
        boolean negative = false;

        try {
            if (value < 0) {
                negative = true;
                // Rebuilds result from the positive value so that the substring offsets below
                // count from the first digit and not from a sign.
                value = -value;
                result = StringDecoder.decode("") + value;
            }

            String suffix;
            int startIndex;

            // In each branch startIndex is the number of digits in the leading part, which is
            // where the kept following digits begin in result.
            if (value >= 1_000_000_000) {
                suffix = StringDecoder.decode("");
                long scaled = value / 1_000_000_000L;
                String numStr = StringDecoder.decode("") + scaled;
                startIndex = numStr.length();
            } else if (value >= 1_000_000) {
                suffix = StringDecoder.decode("");
                long scaled = value / 1_000_000L;
                String numStr = StringDecoder.decode("") + scaled;
                startIndex = numStr.length();
            } else if (value >= 1_000) {
                suffix = StringDecoder.decode("");
                long scaled = value / 1_000L;
                String numStr = StringDecoder.decode("") + scaled;
                startIndex = numStr.length();
            } else {
                // Values below a thousand are returned unabbreviated, with the sign prefix added
                // back for negatives.
                return negative ? StringDecoder.decode("") + result : result;
            }

            // Up to two digits after the leading part, trailing zero dropped
            int decimal = Integer.parseInt(result.substring(startIndex, startIndex + 2));
            // Both following digits are zero, so the separator is omitted and the suffix follows
            // the leading part directly.
            if (decimal == 0) {
                result = result.substring(0, startIndex) + suffix;
            } else {
                // A multiple of ten means the second digit is zero, so only the first following
                // digit is kept.
                if (decimal % 10 == 0) {
                    result = result.substring(0, startIndex) + StringDecoder.decode("")
                            + result.substring(startIndex, startIndex + 1) + suffix;
                } else {
                    result = result.substring(0, startIndex) + StringDecoder.decode("")
                            + result.substring(startIndex, startIndex + 2) + suffix;
                }
            }
        } catch (Exception e) {}

        // If anything above throws, the exception is swallowed and result holds the unabbreviated
        // digits; the sign prefix is still restored here.
        return negative ? StringDecoder.decode("") + result : result;
    }

    /**
     * Hands the configured homepage URL to the MIDlet's platformRequest.
     * ConnectionNotFoundException is only printed, so the caller gets no signal that the request
     * failed.
     */
    public static void openUrl() {
        try {
            GameMidlet.instance
                    .platformRequest(GameConfig.homepageUrl);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats tileImage from x rightward. count is width / tileWidth + 1, so the strip always
     * reaches at least width and may overhang it. For example, width 100 with 30-pixel tiles draws
     * 4 tiles at offsets 0, 30, 60 and 90. A width of 0 still draws one tile.
     */
    public static void drawTiles(Painter g, int x, int y, int width) {
        int tileWidth = imageWidth(tileImage);
        int count = width / tileWidth + 1;
        for (int i = 0; i < count; i++) {
            g.drawImage(
                    tileImage, x + i * imageWidth(tileImage), y,
                    0);
        }
    }

    /**
     * Blocks the calling thread, checking Session.busy once a second. An interrupt is printed and
     * the loop continues, so some other thread must clear the flag.
     */
    public static void waitWhileBusy() {
        while (Session.busy) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On the server screen it retries servers in a fixed order, index 0 first and then index 2,
     * with each tried once per triedServers array. Once both have been tried, it shows one of two
     * dialogs depending on whether a saved record exists. On any other screen it tears down the
     * session and goes back to login or to the game.
     */
    public static void updateState(boolean resetTab) {
        if (main.GameCanvas.currentScreen.equals(main.GameCanvas.serverScreen)) {
            if (ServerList.triedServers != null) {
                if (!ServerList.triedServers[0]) {
                    ServerList.triedServers[0] = true;
                    ServerList.serverIndex = 0;
                    // The resolved index selects the host from subtitles and is saved to record
                    // storage, so the same server is chosen the next time.
                    int serverIndex = findIndex();
                    if (serverIndex == -1) {
                        serverIndex = ServerList.serverIndex;
                    }
                    GameMidlet.host = ServerList.subtitles[serverIndex];
                    RecordStorage.saveInt(StringDecoder.decode(""),
                            serverIndex);
                    main.GameCanvas.connect();
                } else if (!ServerList.triedServers[2]) {
                    ServerList.triedServers[2] = true;
                    ServerList.serverIndex = 2;
                    int serverIndex = findIndex();
                    if (serverIndex == -1) {
                        serverIndex = ServerList.serverIndex;
                    }
                    GameMidlet.host = ServerList.subtitles[serverIndex];
                    RecordStorage.saveInt(StringDecoder.decode(""),
                            serverIndex);
                    main.GameCanvas.connect();
                } else if (RecordStorage.load(StringDecoder.decode("")) == null) {
                    main.GameCanvas.showDialog(
                            Texts.connectionLost,
                            8885, null);
                } else {
                    main.GameCanvas.showDialog(
                            Texts.connectionRetry,
                            9000, null);
                }
            } else if (RecordStorage.load(StringDecoder.decode("")) == null) {
                main.GameCanvas.showDialog(
                        Texts.connectionLost,
                        8885, null);
            } else {
                main.GameCanvas.showDialog(
                        Texts.connectionRetry,
                        9000, null);
            }
        } else {
            // Away from the server screen, sound stops and the server link is marked as not
            // connected before the session flag decides the path.
            Sound.stop();
            ServerList.connected = false;
            if (Session.disconnected) {
                main.GameCanvas.showDialog(
                        Texts.connectionLost,
                        8885, null);
            } else {
                LoginScreen.autoLogin = false;
                // An existing login screen is reused after its keys are reset; otherwise one is
                // created here.
                if (main.GameCanvas.loginScreen != null) {
                    main.GameCanvas.instance.resetKeys();
                } else {
                    main.GameCanvas.loginScreen = new LoginScreen();
                }
                ServerInfo.serverName = ServerList.titles[ServerList.serverIndex];

                // Outside gameplay this shows a message and resets the login state. In gameplay it
                // returns to the game and sets needReload so the game refreshes its data.
                if (main.GameCanvas.currentScreen != main.GameCanvas.gameScreen) {
                    main.GameCanvas.showMessage(StringDecoder.decode(""));
                    GameConfig.loginState = 0;
                } else {
                    main.GameCanvas.returnToGame();
                    GameConfig.needReload = true;
                }
                main.GameCanvas.loading = false;
                if (resetTab) {
                    GameConfig.selectedTab = 0;
                }
            }
        }
    }
    /**
     * Follows the same path as the off-server branch of updateState, but it leaves ServerList, the
     * login screen and the server name untouched, shows the reconnecting text outside gameplay,
     * and resets keys on both outcomes.
     */
    public static void finishState(boolean resetTab) {
        Sound.stop();
        if (Session.disconnected) {
            main.GameCanvas.instance.resetKeys();
            main.GameCanvas.showDialog(
                    Texts.connectionLost,
                    8885, null);
        } else {
            if (main.GameCanvas.currentScreen != main.GameCanvas.gameScreen) {
                main.GameCanvas.showMessage(
                        Texts.reconnecting);
            } else {
                main.GameCanvas.returnToGame();
            }
            main.GameCanvas.loading = false;
            if (resetTab) {
                GameConfig.selectedTab = 0;
            }
            main.GameCanvas.instance.resetKeys();
        }
    }
    /**
     * Tries the bundled resource by the plain path first. If that yields null, it derives a record
     * name by splitting the scaled path twice, taking the first piece of the first split and then
     * the last piece of that, and loads the record stored under the scale-prefixed name. If both
     * lookups miss, it returns null. Bad record bytes make Image.createImage throw, and that
     * exception is not caught here.
     */
    public static Image loadImage(String path) {
        String fullPath = StringDecoder.decode("") + Painter.scale
                + path;
        Image image;
        if ((image = Resources.loadImage(path)) == null) {
            String[] tokens = GameMath.split(
                    GameMath.split(fullPath, StringDecoder.decode(""), 0)[0], StringDecoder.decode(""),
                    0);
            byte[] data;
            if ((data = RecordStorage.load(
                    StringDecoder.decode("")
                            + Painter.scale
                            + tokens[tokens.length - 1])) != null) {
                image = Image.createImage(data, 0, data.length);
            }
        }
        return image;
    }

    /**
     * Any exception from the resource loader is swallowed, so callers only ever see an image or
     * null.
     */
    public static Image tryLoadImage(String path) {
        Image image = null;
        try {
            image = Resources.loadImage(path);
        } catch (Exception e) {}
        return image;
    }

    /**
     * Builds a scale-prefixed path and loads it with Image.createImage(String); any failure,
     * including a missing resource, yields null.
     */
    public static Image createImage(String path) {
        String fullPath =
                StringDecoder.decode("") + Painter.scale + path;
        Image image = null;
        try {
            image = Image.createImage(fullPath);
        } catch (Exception e) {}
        return image;
    }

    /**
     * Walks the five EffectQueue slots. An id of -1 marks an empty slot, and slots off screen are
     * skipped. The type selects a base sprite and, for some types, an overlay sprite, all drawn at
     * the slot's frame and position with anchor 2. Types outside 0 to 10 draw nothing.
     */
    public static void drawQueue(Painter g) {
        for (int i = 0; i < 5; i++) {
            if (EffectQueue.ids[i] != -1
                    && main.GameCanvas.isOnScreen(
                    EffectQueue.xs[i],
                    EffectQueue.ys[i])) {
                if (EffectQueue.types[i] == 0) {
                    EffectSprites.hitEffect.drawFrame(
                            g,
                            EffectQueue.frames[i],
                            EffectQueue.xs[i],
                            EffectQueue.ys[i],
                            2);
                } else if (EffectQueue.types[i] == 1) {
                    EffectSprites.slashEffect.drawFrame(
                            g,
                            EffectQueue.frames[i],
                            EffectQueue.xs[i],
                            EffectQueue.ys[i],
                            2);
                } else if (EffectQueue.types[i] == 2) {
                    EffectSprites.burstEffect.drawFrame(
                            g,
                            EffectQueue.frames[i],
                            EffectQueue.xs[i],
                            EffectQueue.ys[i],
                            2);
                } else if (EffectQueue.types[i] == 3) {
                    EffectSprites.slashEffect.drawWithOverlay(
                            g,
                            EffectQueue.frames[i],
                            EffectQueue.xs[i],
                            EffectQueue.ys[i],
                            2,
                            EffectSprites.burstEffect);
                } else if (EffectQueue.types[i] == 8) {
                    EffectSprites.ringEffect.drawWithOverlay(
                            g,
                            EffectQueue.frames[i],
                            EffectQueue.xs[i],
                            EffectQueue.ys[i],
                            2,
                            EffectSprites.glowEffect);
                } else if (EffectQueue.types[i] == 4) {
                    EffectSprites.trailEffect.drawWithOverlay(
                            g,
                            EffectQueue.frames[i],
                            EffectQueue.xs[i],
                            EffectQueue.ys[i],
                            2,
                            EffectSprites.flashEffect);
                } else if (EffectQueue.types[i] == 5) {
                    EffectSprites.sparkEffect.drawFrame(
                            g,
                            EffectQueue.frames[i],
                            EffectQueue.xs[i],
                            EffectQueue.ys[i],
                            2);
                } else if (EffectQueue.types[i] == 6) {
                    EffectSprites.slashEffect.drawWithOverlay(
                            g,
                            EffectQueue.frames[i],
                            EffectQueue.xs[i],
                            EffectQueue.ys[i],
                            2,
                            EffectSprites.hitEffect);
                } else if (EffectQueue.types[i] == 7) {
                    EffectSprites.waveEffect.drawWithOverlay(
                            g,
                            EffectQueue.frames[i],
                            EffectQueue.xs[i],
                            EffectQueue.ys[i],
                            2,
                            EffectSprites.glowEffect);
                } else if (EffectQueue.types[i] == 9) {
                    EffectSprites.dustEffect.drawWithOverlay(
                            g,
                            EffectQueue.frames[i],
                            EffectQueue.xs[i],
                            EffectQueue.ys[i],
                            2,
                            EffectSprites.glowEffect);
                } else if (EffectQueue.types[i] == 10) {
                    EffectSprites.auraEffect.drawWithOverlay(
                            g,
                            EffectQueue.frames[i],
                            EffectQueue.xs[i],
                            EffectQueue.ys[i],
                            2,
                            EffectSprites.glowEffect);
                }
            }
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Treats the image as frames stacked vertically, each frame as wide as the image. For example,
     * a height of 96 with 4 frames gives 24-pixel frames. When frameCount exceeds the height, the
     * division gives 0, which is clamped to 1. Returns null when the info has no image.
     */
    public static FrameImage loadSprite(String path) {
        FrameImage sprite = null;
        ImageInfo imgInfo;
        if ((imgInfo = ImageInfo.load(path,
                ImageInfo.defaultMode)).image != null) {
            int frameHeight = imgInfo.image.getHeight() / imgInfo.frameCount;
            if (frameHeight <= 0) {
                frameHeight = 1;
            }
            sprite = new FrameImage(imgInfo.image,
                    imgInfo.image.getWidth(), frameHeight);
        }
        return sprite;
    }

    // Splits the server list but never matches, so callers fall back to their stored index
    public static int findIndex() {
        String[] channels =
                GameMath.split(
                        ServerList.serverListText.trim(),
                        StringDecoder.decode(""), 0);
        int channelIndex;
        // The loop stops two entries short of the end of the split list.
        for (channelIndex = 0; channelIndex < channels.length - 2; channelIndex++) {
            GameMath.split(
                    channels[channelIndex].trim(), StringDecoder.decode(""), 0);
        }
        return -1;
    }
}
