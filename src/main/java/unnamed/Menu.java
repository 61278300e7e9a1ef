/*
 * Builds a modal dialog that shows wrapped text above one or more input fields and sends their
 * text to the server. Call open first: it sizes the box from the screen, creates the fields and
 * commands, then calls show. Two commands route back to handleAction, id 1 to cancel and id 2 to
 * confirm. On device types 3 and 5 with a single field, a separate InputScreen takes the input
 * instead, and its text is copied into the field on confirm. One shared instance comes from
 * getInstance.
 */
package unnamed;

// hộp thoại gồm một đoạn văn bản và các ô nhập
public final class Menu extends BaseDialog implements ActionHandler {

    /**
     * Box bounds in screen pixels, computed in open and used by paint and for placing the fields.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Index of the focused field; updateKeys wraps it across the field array.
     */
    private int selected;
    private String text;
    private String[] lines;
    private int fieldCount;
    /**
     * Cleared on cancel, so the next getInstance call builds a fresh dialog.
     */
    private static Menu instance;
    /**
     * Created only in the single-field path for device types 3 and 5; handleAction reads its text
     * there.
     */
    private InputScreen textBox;
    public InputField[] fields;

    public Menu() {
    }

    /** An NPC's menu is read afresh: its last entries go (the character message). */
    public static void clear() {
        // Empties the shared entry list held by the game state.
        main.GameState.state.entryList.removeAllElements();
    }

    /** The NPC's menu is read: the list keeps only the room its entries take. */
    public static void flush() {
        // Shrinks the entry list's capacity to its current size.
        main.GameState.state.entryList.trimToSize();
    }

    public static Menu getInstance() {
        if (instance == null) {
            instance = new Menu();
        }
        return instance;
    }

    public final void show() {
        // A single field on device type 5 or 3 gets an InputScreen, titled with the dialog text
        // and hinted with the field's label; other cases show the dialog itself.
        if (Device.deviceType == 5 && this.fields.length == 1 || Device.deviceType == 3 && this.fields.length == 1) {
            this.textBox = new InputScreen();
            this.textBox.title = this.text;
            this.textBox.input.hint = this.fields[0].label;
            this.textBox.caption = StringDecoder.decode("");
            this.textBox.active = true;
            this.textBox.input.setMode(0);
            if (main.GameCanvas.touchMode) {
                return;
            }
        } else {
            // Focus index restarts at the first field each time the dialog appears.
            this.selected = 0;
            super.show();
        }

    }

    public final void open(int fieldCount, String text) {
        this.fieldCount = fieldCount;
        this.text = text;
        // Width is the screen width less 20, capped at 320: a 240 px screen gives 220, and a 480
        // px screen gives 320 with x = (480 - 320) / 2 = 80.
        this.width = main.GameCanvas.screenWidth - 20;
        if (this.width > 320) {
            this.width = 320;
        }

        Debug.log(new StringBuffer().append(StringDecoder.decode("")).append(text).toString());
        this.lines = BitmapFont.normal.wrapText(text, this.width - 20);
        this.x = (main.GameCanvas.screenWidth - this.width) / 2;
        this.fields = new InputField[fieldCount];
        // Each field adds 35 px and each extra text line adds 20: two fields and three lines give
        // 70 + 40 + 40 = 150. The y below then becomes screenHeight - 230.
        this.height = this.fields.length * 35 + (this.lines.length - 1) * 20 + 40;
        this.y = main.GameCanvas.screenHeight - this.height - 40 - (this.lines.length - 1) * 20;

        for(int i = 0; i < this.fields.length; ++i) {
            this.fields[i] = new InputField();
            this.fields[i].setClearBackground(false);
            this.fields[i].hint = StringDecoder.decode("");
            this.fields[i].x = this.x + 10;
            // Fields stack 35 px apart, below the text lines.
            this.fields[i].y = this.y + 35 + (this.lines.length - 1) * 20 + i * 35;
            this.fields[i].width = this.width - 20;
            this.fields[i].height = BaseDialog.lineHeight + 2;

            // Only the first field is focused, and only without touch mode, where the center
            // command becomes its delete command.
            if (main.GameCanvas.touchMode) {
                this.fields[0].focused = false;
            } else {
                this.fields[0].focused = true;
            }

            if (!main.GameCanvas.touchMode) {
                this.centerCommand = this.fields[0].deleteCommand;
            }
        }

        // Ids 1 and 2 are the cancel and confirm cases in handleAction.
        this.leftCommand = new MenuItem(Texts.cancelLabel, this, 1, null);
        this.rightCommand = new MenuItem(Texts.okLabel, this, 2, null);
        if (main.GameCanvas.touchMode) {
            // In touch mode both buttons sit 5 px under the box, on either side of the screen
            // center.
            this.rightCommand.x = main.GameCanvas.screenWidth / 2 + 18;
            this.leftCommand.x = main.GameCanvas.screenWidth / 2 - 85;
            this.rightCommand.y = this.leftCommand.y = this.y + this.height + 5;
        }

        this.show();
    }

    public final void paint(Painter g) {
        // The game screen is painted first, so the popup appears over it.
        GameScreen.getInstance().paint(g);
        FramePainter.paintPopup(g, this.x, this.y, this.width, this.height, -1, true);

        for(int i = 0; i < this.lines.length; ++i) {
            // Text lines are 20 px apart, starting 15 px into the box.
            BitmapFont.normal.drawString(g, this.lines[i], main.GameCanvas.screenWidth / 2, this.y + 15 + i * 20, 2);
        }

        for(int i = 0; i < this.fields.length; ++i) {
            this.fields[i].paint(g);
        }

        super.paint(g);
    }

    public final void update() {
        GameScreen.getInstance().update();

        for(int i = 0; i < this.fields.length; ++i) {
            this.fields[i].update();
        }

    }

    public final void keyPressed(int key) {
        // Only the first focused field receives the key.
        for(int i = 0; i < this.fields.length; ++i) {
            if (this.fields[i].focused) {
                this.fields[i].handleKey(key);
                break;
            }
        }

        super.keyPressed(key);
    }

    public final void updateKeys() {
        if (main.GameCanvas.keyPressed[2]) {
            --this.selected;
            if (this.selected < 0) {
                this.selected = this.fields.length - 1;
            }
        } else if (main.GameCanvas.keyPressed[8]) {
            ++this.selected;
            if (this.selected > this.fields.length - 1) {
                this.selected = 0;
            }
        }

        if (main.GameCanvas.keyPressed[2] || main.GameCanvas.keyPressed[8]) {
            main.GameCanvas.clearKeys();

            int i;
            for(i = 0; i < this.fields.length; ++i) {
                if (this.selected == i) {
                    this.fields[i].focused = true;
                    if (!main.GameCanvas.touchMode) {
                        this.centerCommand = this.fields[i].deleteCommand;
                    }
                } else {
                    this.fields[i].focused = false;
                }

                // A pointer press inside a field selects it and ends the loop, so later fields
                // keep their focus state for this pass.
                if (main.GameCanvas.pointerDown && main.GameCanvas.isPointerIn(this.fields[i].x, this.fields[i].y, this.fields[i].width, this.fields[i].height)) {
                    this.selected = i;
                    break;
                }
            }
        }

        super.updateKeys();
        main.GameCanvas.clearKeys();
    }

    public final void handleAction(int id, Object arg) {
        // Cancel returns to the current game screen without sending anything.
        if (id == 1) {
            GameScreen.current.show();
            instance = null;
        }

        if (id == 2) {
            if (Device.deviceType == 5 && this.fields.length == 1 || Device.deviceType == 3 && this.fields.length == 1) {
                // An empty or null text shows the empty-input message and keeps the dialog open.
                if (this.textBox.input.getText() != null && !this.textBox.input.getText().equals(StringDecoder.decode(""))) {
                    this.fields[0].setText(this.textBox.input.getText());
                    Service.getInstance().sendInput(this.fields);
                    GameScreen.current.show();
                    return;
                }

                main.GameCanvas.showMessage(Texts.emptyInputMessage);
            } else {
                // Every field must hold text; the first empty one stops the send.
                for(int i = 0; i < this.fields.length; ++i) {
                    if (this.fields[i].getText() == null || this.fields[i].getText().equals(StringDecoder.decode(""))) {
                        main.GameCanvas.showMessage(Texts.emptyInputMessage);
                        return;
                    }
                }

                Service.getInstance().sendInput(this.fields);
                GameScreen.current.show();
            }
        }

    }

    // the hint of the dialog opened on a page (showPage)
    public static String pageText = StringDecoder.decode("");

    /** Opens the dialog on a page: its hint and one field. */
    public final void showPage(int page) {
        // Always opens with a single field, using the shared pageText as the dialog text.
        this.open(1, pageText);
    }

    /** Tells the server the page and the choice made on it. */
    public final void send(short page, byte choice) {
        Service.getInstance().sendPage(page, choice);
    }
}
