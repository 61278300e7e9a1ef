package unnamed;

import main.GameCanvas;

/**
 * A message over the screen with up to three commands: left soft key, fire, right soft key (or a tap on them).
 * With no command it is a wait message that endDialog() closes.
 */
public final class Dialog {
    public boolean isShowing;
    public String text;
    private String[] lines = new String[0];
    private MenuItem[] commands = new MenuItem[3];

    /** A dialog is over the screen (the game's hooks, DataLoader). */
    public static boolean isActive() {
        return GameCanvas.currentDialog != null;
    }

    /**
     * A null command leaves its slot empty; the others go to the bottom at left, centre and right.
     */
    public void show(String text, MenuItem left, MenuItem center, MenuItem right) {
        setText(text);
        commands[0] = left;
        commands[1] = center;
        commands[2] = right;
        int y = GameCanvas.height - BaseScreen.commandHeight - 2;
        for (int i = 0; i < 3; ++i) {
            if (commands[i] != null) {
                // Width 240 and command width 80 give x = 0, 80, 160.
                commands[i].x = i * (GameCanvas.width - BaseScreen.commandWidth) / 2;
                commands[i].y = y;
            }
        }
        isShowing = true;
        // Replaces whatever dialog was current.
        GameCanvas.currentDialog = this;
    }

    public void setText(String text) {
        this.text = text;
        // null text is replaced only for wrapping; the text field stays null. Lines wrap 30 pixels
        // narrower than the screen.
        lines = BitmapFont.normal.wrapText(text == null ? StringDecoder.decode("") : text, GameCanvas.width - 30);
    }

    public void update() {
        BaseScreen.runCommands(commands);
    }

    public void paint(Painter g) {
        // Each line takes the font height plus 2, with 20 of padding: 3 lines of a 12-pixel font
        // give 62.
        int h = lines.length * (BitmapFont.normal.getHeight() + 2) + 20;
        int y = (GameCanvas.height - h) / 2;
        UiResources.paintFrame(g, 10, y, GameCanvas.width - 20, h, -1, true);
        for (int i = 0; i < lines.length; ++i) {
            BitmapFont.normal.drawString(g, lines[i], GameCanvas.halfWidth, y + 10 + i * (BitmapFont.normal.getHeight() + 2), 2);
        }
        BaseScreen.paintCommands(g, commands);
    }

    // as an NPC's speech bubble (Dialogs): the bubble with what he says (the speaker and the answers offered are
    // not shown)
    public final MessageBox bubble = new MessageBox();

    public void setTitle(String title) {
    }

    /** The NPC has something to say. */
    public boolean isReady() {
        return text != null && text.length() > 0;
    }

    public void setOptions(boolean answerable, String[] options) {
    }

    /** The bubble over the speaker at (x, y), its pointer on his side (1: right, -1: left); false once it is gone. */
    public boolean show(Painter g, int x, int y, int side, javax.microedition.lcdui.Image portrait) {
        // Updated before the check, so a message that ends this frame ends the bubble now.
        bubble.update();
        if (bubble.messages.size() == 0) {
            // Clearing the text makes isReady false once the bubble is empty.
            text = null;
            return false;
        }
        // The portrait sits 60 above the speaker, the bubble 40 above.
        g.drawImage(portrait, x, y - 60, Constants.ANCHOR_BOTTOM_CENTER);
        bubble.paint(g, x, y - 40, side);
        return true;
    }
}
