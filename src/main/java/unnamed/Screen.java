package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * The settings panel where a value is typed: add() opens its row for an item, fire hands the text to the item,
 * the right soft key (or clear) goes back. show() closes the row and shows the panel again.
 */
public final class Screen extends BaseScreen {
    private static final Screen screen = new Screen();
    // the panel's one row: the typed line, under its title
    public final InputRow row = new InputRow();
    /**
     * panel and dialog are the same object as row, so a change made through any of the three shows
     * through all.
     */
    public final InputRow panel = row;
    public final InputRow dialog = row;
    // a request typed here is on its way (the top-up dialog)
    public boolean busy;
    // the hint written over the row
    public String text;
    // which value the row is open for (StateManager's limits)
    public String mode;
    public int type;
    public String name;
    public Submittable target;
    private BaseScreen back;

    /** Closes the row and shows the panel again. */
    public static void show(Screen s) {
        // Cleared first, so a fire pressed after leaving hands the text to no one. Goes back to
        // the screen behind, or shows this panel itself when nothing was behind it.
        s.target = null;
        (s.back != null ? s.back : s).show();
    }

    /** Places the row under the panel's hint. */
    public void layout() {
        row.height = BitmapFont.normal.getHeight() + 6;
        // The height is set on every layout; a row already placed keeps its place, and only an
        // unplaced one goes to mid-screen.
        if (row.y <= 0) {
            row.y = GameCanvas.screenHeight / 2;
        }
    }

    /** Opens the row for the item: what is typed goes to target.submit(text, name). */
    public void add(int type, Submittable target, String name) {
        this.type = type;
        this.target = target;
        this.name = name;
        // Reopening while already shown keeps the earlier screen behind, so back never points at
        // this panel.
        if (GameCanvas.currentScreen != this) {
            back = GameCanvas.currentScreen;
        }
        // a key pressed before the row opened is not typed into it, nor is the text of the last one it opened for
        GameCanvas.keyCode = 0;
        row.reset();
        show();
    }

    /** Fire: the typed text goes to the item, which checks it and shows its panel again. */
    public void submit() {
        // Read once, so the item gets the text even if submit() clears target.
        Submittable t = target;
        if (t != null) {
            t.submit(row.getText(), name);
        }
    }

    public void update() {
        int code = GameCanvas.keyCode;
        if (code == 0) {
            return;
        }
        // Consumed before handling, so each press acts exactly once.
        GameCanvas.keyCode = 0;
        // 10 and -5 submit, 8 and -8 delete, -7 goes back; any other positive code is typed as a
        // character, other negative codes do nothing.
        if (code == 10 || code == -5) {
            submit();
        } else if (code == 8 || code == -8) {
            row.backspace();
        } else if (code == -7) {
            show(this);
        } else if (code > 0) {
            row.type((char) code);
        }
    }

    public void paint(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        BitmapFont font = BitmapFont.normal;
        if (row.title != null) {
            // The title sits two row heights above the row, the hint one above.
            font.drawString(g, row.title, GameCanvas.screenWidth / 2, row.y - 2 * row.height, 2);
        }
        if (text != null) {
            font.drawString(g, text, GameCanvas.screenWidth / 2, row.y - row.height, 2);
        }
        g.setColor(0xFFFFFF);
        g.fillRect(4, row.y, GameCanvas.screenWidth - 8, row.height);
        // The unit, when set, is drawn straight after the typed text.
        String line = row.getText() + (row.unit == null ? StringDecoder.decode("") : row.unit);
        font.drawString(g, line, 8, row.y + 3, 0);
    }

    // the game's hooks (DataLoader): the panel is shown and has the focus (a dialog takes both), and the menu icon
    // at the left edge of the game screen (a blank one when its art is missing)
    public static boolean showing;
    public static boolean focused;
    public static Image menuIcon = icon();

    private static Image icon() {
        Image image = Resources.loadImage(StringDecoder.decode(""));
        // A missing icon becomes a 16x16 image of zero ARGB pixels, fully transparent, so callers
        // draw it without a null check.
        return image != null ? image : Image.createRGBImage(new int[16 * 16], 16, 16, true);
    }

    /** The area a tap on opens the tools menu: the whole screen while the panel shows, none otherwise. */
    public static int areaWidth() {
        // Zero width and height outside the panel, so no tap opens the menu then.
        return showing ? GameCanvas.screenWidth : 0;
    }

    public static int areaHeight() {
        return showing ? GameCanvas.screenHeight : 0;
    }

    /** Space: the row opens for a chat line; fire says it and goes back to the game. */
    public void onSpaceKey() {
        row.title = Texts.chatTitle;
        // any character, though the top-up or a slider left the row taking digits only
        row.setMode(0);
        text = null;
        layout();
        // The sent line goes to chat, then the panel closes back to the screen behind it.
        add(0, new Submittable() {
            public void submit(String line, String name) {
                Game.getChat().send(line);
                showing = false;
                show(screen);
            }
        }, null);
        // Set after add(), which has already shown the panel; showing is cleared here only when a
        // line is sent.
        showing = true;
        focused = true;
    }

    // the part of the map in view (kept by Viewport.update), the health-bar frame of the mobs, the timer icon of the
    // timed notice, the overlay that holds a toast's command, and the popup drawn over the game (a TimedLabel)
    public static int viewX;
    public static int viewY;
    public static int viewWidth;
    public static int viewHeight;
    public static final javax.microedition.lcdui.Image healthBarImage = Resources.loadImage(StringDecoder.decode(""));
    public static final javax.microedition.lcdui.Image timerIcon = Resources.loadImage(StringDecoder.decode(""));
    public static final javax.microedition.lcdui.Image timerIconOverlay = Resources.loadImage(StringDecoder.decode(""));
    public static final Overlay overlay = GameCanvas.overlay;
    public UiElement popup;

    public static Screen getInstance() {
        return screen;
    }

    /** The toast's command goes. */
    public static void close() {
        // Only the command goes; the overlay itself stays.
        overlay.callback = null;
    }
}
