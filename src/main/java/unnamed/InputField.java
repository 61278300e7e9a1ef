/*
 * A single-line text entry field for a keypad phone, drawn with bitmap fonts over a tiled frame.
 * Key codes reach handleKey, which types characters through multi-tap (repeated digit presses
 * cycle through each key's character string), inserts characters directly once alphaMode is on, or
 * moves and deletes at the caret. update runs once per frame: it counts down the tap window,
 * blinks the caret and, in touch mode, turns taps into clearing the field or opening a native
 * TextBox. paint draws the frame, the text or the title, and the caret, using scrollX from
 * updateScroll and maskedText from updateMasked. alphaMode, lineHeight and the character tables
 * are static, so every instance shares them.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;
import main.GameMidlet;

public final class InputField implements ActionHandler {

    /**
     * Field bounds in screen pixels, used for drawing, scrolling and touch hit tests.
     */
    public int x, y, width, height;
    /**
     * Fixed at 2 here, so a tap window lasts 60 frames.
     */
    private static int tapDelayIndex = 2;
    // how many frames a tap waits for the same key again (tapDelayIndex picks one)
    private static final int[] tapDelays = new int[]{90, 75, 60};
    /**
     * Set by each constructor to the font height plus one, and used as the caret height.
     */
    private static int lineHeight = 0;
    /**
     * Twelve key strings indexed by keyCode - 48: the digits use indices 0 to 9, and '*' and '#'
     * are remapped to 58 and 59 so they use indices 10 and 11.
     */
    private static String[] chars = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * The key strings used instead of chars in modes 2 and 3.
     */
    private static String[] secretChars = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    public boolean focused;
    public String label = StringDecoder.decode("");
    /**
     * The real value. maskedText is its mode-2 rendering, and displayText is whatever paint draws
     * and caretWidth measures.
     */
    private String text = StringDecoder.decode("");
    private String maskedText = StringDecoder.decode("");
    private String displayText = StringDecoder.decode("");
    /**
     * Insertion index into text, kept between 0 and text.length().
     */
    private int cursorPos = 0;
    private int frame = 0;
    private int maxLength = 500;
    private int scrollX = 0;
    /**
     * -1984 marks "no pending tap", so the next key always starts a new character instead of
     * cycling the previous one.
     */
    private int lastKey = -1984;
    /**
     * Frames left in the current tap window, counted down by update. While it is above zero, the
     * caret is hidden and mode 2 shows the last typed character in clear.
     */
    private int tapTimer = 0;
    private int tapIndex = 0;
    /**
     * Frames for which the caret stays solid after it moves, before blinking resumes.
     */
    private int caretHold = 10;
    /**
     * 0 uses chars; 1 inserts digits directly with NUMERIC constraints; 2 is a masked password
     * using secretChars; 3 uses secretChars without masking.
     */
    private int inputMode = 0;
    public static boolean alphaMode;
    private static int alphaStart;
    /**
     * Cycled 0 to 3 by modeKey: 0 lower case, 1 upper case for one letter, 2 upper case until
     * changed, 3 the key's last character.
     */
    private int caseMode = 0;
    private static int modeKey = 11;
    public boolean enabled;
    public String title = StringDecoder.decode("");
    public MenuItem deleteCommand;
    private static Image iconImage = Resources.loadImage(StringDecoder.decode(""));
    private static Image buttonImage = Resources.loadImage(StringDecoder.decode(""));
    private boolean clearBackground = true;
    public boolean caretVisible = true;
    // what the field asks for, written in it while it is empty (the dialogs' fields)
    public String hint;

    /**
     * Hands editing to the platform: the TextBox starts from the current text, and its listener
     * gets both this field and the box.
     */
    public final void showTextBox() {
        TextBox box = new TextBox(title, StringDecoder.decode(""), maxLength, TextField.ANY);
        box.addCommand(new Command(Texts.okLabel, Command.OK, 0));
        box.addCommand(new Command(Texts.cancelLabel, Command.CANCEL, 0));
        box.setCommandListener(new TextBoxListener(this, box));
        box.setString(text);
        try {
            // A failure to apply the constraint is only printed, so the box still opens with the
            // ANY constraint from its constructor.
            if (inputMode == 2) {
                box.setConstraints(TextField.PASSWORD);
            } else if (inputMode == 1) {
                box.setConstraints(TextField.NUMERIC);
            } else {
                box.setConstraints(TextField.ANY);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        box.setMaxSize(maxLength);
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    /**
     * deleteCommand carries event 1000, which handleAction turns into a backspace. alphaMode is
     * switched on here from the stored flag but is never switched off here.
     */
    public InputField() {
        text = StringDecoder.decode("");
        lineHeight = BitmapFont.normal.getHeight() + 1;
        deleteCommand = new MenuItem(Texts.repeatLabel, this, 1000, null);
        alphaStart = 0;
        if (RecordStorage.loadInt(StringDecoder.decode("")) == 1) {
            alphaMode = true;
        }
    }

    /**
     * Deletes the character before the caret. For example, "abc" with the caret at 2 becomes "ac"
     * with the caret at 1. Clearing lastKey stops the next press of the same key from cycling a
     * character that is gone.
     */
    public final void backspace() {
        if (cursorPos > 0 && text.length() > 0) {
            text = new StringBuffer().append(text.substring(0, cursorPos - 1)).append(text.substring(cursorPos, text.length())).toString();
            cursorPos--;
            lastKey = -1984;
            updateScroll();
            updateMasked();
        }
    }

    /** The width of the text before the caret (the masked text may be shorter than the typed one). */
    private int caretWidth() {
        return BitmapFont.normal.stringWidth(displayText.substring(0, Math.min(cursorPos, displayText.length())));
    }

    /**
     * Keeps scrollX at or below zero so the caret stays visible. If shortened text left a gap at
     * the right end, that end is pinned first. A caret past the left edge is then brought 40 px
     * into view, and a caret near the right edge is placed at width - 22. Example: width 100,
     * caret 120, scrollX 0: 120 >= 78, so scrollX = 90 - 120 - 12 = -42 and the caret lands at 78.
     */
    private void updateScroll() {
        if (inputMode == 2) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        if (scrollX < 0 && BitmapFont.normal.stringWidth(displayText) + scrollX < width - 6 - 13) {
            scrollX = width - 6 - 4 - BitmapFont.normal.stringWidth(displayText);
        }
        int caret = caretWidth();
        if (scrollX + caret <= 0) {
            scrollX = -caret;
            scrollX += 40;
        } else if (scrollX + caret >= width - 22) {
            scrollX = (width - 6 - 4) - caret - 12;
        }
        if (scrollX > 0) {
            scrollX = 0;
        }
    }

    /**
     * Inserts at the caret and respects maxLength. Modes 2 and 3 accept only ASCII digits and
     * letters; the other modes accept any code.
     */
    private void insertChar(int chr) {
        if (chr == 432) {
            chr = 119;
        }
        if ((inputMode != 2 && inputMode != 3 || (chr >= 48 && chr <= 57) || (chr >= 65 && chr <= 90) || (chr >= 97 && chr <= 122)) && text.length() < maxLength) {
            String left = new StringBuffer().append(text.substring(0, cursorPos)).append((char) chr).toString();
            if (cursorPos < text.length()) {
                left = new StringBuffer().append(left).append(text.substring(cursorPos, text.length())).toString();
            }
            text = left;
            cursorPos++;
            updateMasked();
            updateScroll();
        }
    }

    /**
     * Returns false for direct alpha input, modeKey, a successful caret move and key 19. Returns
     * true for backspace, digit-key handling, caret moves blocked at either end, and unmatched
     * keys.
     */
    public final boolean handleKey(int keyCode) {
        if (keyCode == 8 || keyCode == -8 || keyCode == 204) /* backspace/clear */ {
            backspace();
            return true;
        }
        // The first letter code switches every field into alphaMode and stores the flag, so the
        // choice survives restarts.
        if (keyCode >= 65 && keyCode <= 122 && !alphaMode) {
            alphaMode = true;
            alphaStart = 0;
            RecordStorage.saveInt(StringDecoder.decode(""), 1);
        }
        if (alphaMode) {
            if (keyCode == 45) /* repeated '-' is replaced by '_' */ {
                if (keyCode == lastKey && tapTimer < tapDelays[tapDelayIndex]) {
                    text = new StringBuffer().append(text.substring(0, cursorPos - 1)).append('_').append(text.substring(cursorPos)).toString();
                    displayText = text;
                    updateMasked();
                    updateScroll();
                    lastKey = -1984;
                    return false;
                } else {
                    // Remembers the first '-' so a second one inside the window can turn into '_'.
                    lastKey = 45;
                }
            }
            // In alphaMode every code from 32 up, digits included, is inserted literally, so the
            // multi-tap code below only sees smaller codes.
            if (keyCode >= 32) {
                insertChar(keyCode);
                return false;
            }
        }
        // A press of modeKey advances caseMode. Setting tapTimer to 1 makes the next update clear
        // lastKey without resetting caseMode 1, because lastKey still equals modeKey at that
        // moment.
        if (keyCode == modeKey) {
            caseMode++;
            if (caseMode > 3) {
                caseMode = 0;
            }
            tapTimer = 1;
            lastKey = keyCode;
            return false;
        }
        // Maps '*' and '#' onto the two table slots after the digits.
        if (keyCode == 42) /* * */ {
            keyCode = 58;
        }
        if (keyCode == 35) /* # */ {
            keyCode = 59;
        }
        if (keyCode >= 48 && keyCode <= 59) {
            if (inputMode == 0 || inputMode == 2 || inputMode == 3) {
                String[] keyChars;
                if (inputMode == 2 || inputMode == 3) {
                    keyChars = secretChars;
                } else {
                    keyChars = chars;
                }
                // The same key inside the window replaces the character before the caret instead
                // of inserting. lastKey is cleared when update ends the window, so a later press
                // of that key starts a new character. Example: three quick presses of '2' use
                // tapIndex 0, 1 and 2 of table entry 2.
                if (keyCode == lastKey) /* repeated tap: cycle to the next char of the key */ {

                    // Wraps past the end of the key string back to its first character.
                    tapIndex = (tapIndex + 1) % keyChars[keyCode - 48].length();
                    char character = keyChars[keyCode - 48].charAt(tapIndex);
                    if (caseMode == 0) {
                        character = Character.toLowerCase(character);
                    } else if (caseMode == 1) {
                        character = Character.toUpperCase(character);
                    } else if (caseMode == 2) {
                        character = Character.toUpperCase(character);
                    } else {
                        // Mode 3 ignores tapIndex and always gives the key string's last
                        // character.
                        character = keyChars[keyCode - 48].charAt(keyChars[keyCode - 48].length() - 1);
                    }
                    String left = new StringBuffer().append(text.substring(0, cursorPos - 1)).append(character).toString();
                    if (cursorPos < text.length()) {
                        left = new StringBuffer().append(left).append(text.substring(cursorPos, text.length())).toString();
                    }
                    text = left;
                    // Each press restarts the tap window.
                    tapTimer = tapDelays[tapDelayIndex];
                    updateMasked();
                } else if (text.length() < maxLength) {
                    // One-shot upper case: when a new key follows an earlier key, caseMode 1 falls
                    // back to 0. A key pressed after the window has cleared lastKey keeps upper
                    // case.
                    if (caseMode == 1 && lastKey != -1984) {
                        caseMode = 0;
                    }
                    tapIndex = 0;
                    char character = keyChars[keyCode - 48].charAt(tapIndex);
                    if (caseMode == 0) {
                        character = Character.toLowerCase(character);
                    } else if (caseMode == 1) {
                        character = Character.toUpperCase(character);
                    } else if (caseMode == 2) {
                        character = Character.toUpperCase(character);
                    } else {
                        character = keyChars[keyCode - 48].charAt(keyChars[keyCode - 48].length() - 1);
                    }
                    String left = new StringBuffer().append(text.substring(0, cursorPos)).append(character).toString();
                    if (cursorPos < text.length()) {
                        left = new StringBuffer().append(left).append(text.substring(cursorPos, text.length())).toString();
                    }
                    text = left;
                    tapTimer = tapDelays[tapDelayIndex];
                    cursorPos++;
                    updateMasked();
                    updateScroll();
                }
                lastKey = keyCode;
            } else if (inputMode == 1) {
                insertChar(keyCode);
                tapTimer = 1;
            }

            return true;
        }

        // Any other key ends a pending tap.
        tapIndex = 0;
        lastKey = -1984;
        if (keyCode == 14) /* left */ {
            if (cursorPos > 0) {
                cursorPos--;
                updateScroll();
                // Keeps the caret solid for 10 frames so it is visible right after moving.
                caretHold = 10;
                return false;
            }
        } else if (keyCode == 15) /* right */ {
            if (cursorPos < text.length()) {
                cursorPos++;
                updateScroll();
                caretHold = 10;
                return false;
            }
        } else if (keyCode == 19) {
            backspace();
            return false;
        } else {
            lastKey = keyCode;
        }
        return true;
    }

    public final void paint(Painter g) {
        if (clearBackground) {
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        int x1 = x;
        int y1 = y;
        boolean currentFocused = focused;
        String currentText = text;
        if (inputMode == 2) {
            currentText = maskedText;
        }
        displayText = currentText;
        int xleft = x1;
        int ytop = y1 - 1;
        int w = width;
        int h = height;
        int textX = x + 6 + scrollX;
        int textY = y + (height - BitmapFont.normal.getHeight()) / 2;
        String labelText = this.title;
        String entryText = currentText;
        g.setColor(0);
        if (currentFocused) {
            // Frame built from 29x27 tiles: focused rows start at 81, 108 and 135, unfocused rows
            // at 0, 27 and 54, for the left cap, middle and right cap. An extra middle tile just
            // before the right cap covers the remainder. Example: w = 100 gives one loop tile at
            // x+29, the extra one at x+42 and the cap at x+71.
            g.drawRegion(buttonImage, 0, 81, 29, 27, 0, xleft, ytop, 0);
            g.drawRegion(buttonImage, 0, 135, 29, 27, 0, xleft + w - 29, ytop, 0);
            g.drawRegion(buttonImage, 0, 108, 29, 27, 0, xleft + w - 29 - 29, ytop, 0);
            int regions = (w - 29 - 29) / 29;
            for (int i = 0; i < regions; i++) {
                g.drawRegion(buttonImage, 0, 108, 29, 27, 0, xleft + 29 + i * 29, ytop, 0);
            }
        } else {
            g.drawRegion(buttonImage, 0, 0, 29, 27, 0, xleft, ytop, 0);
            g.drawRegion(buttonImage, 0, 54, 29, 27, 0, xleft + w - 29, ytop, 0);
            g.drawRegion(buttonImage, 0, 27, 29, 27, 0, xleft + w - 29 - 29, ytop, 0);
            int regions = (w - 29 - 29) / 29;
            for (int i = 0; i < regions; i++) {
                g.drawRegion(buttonImage, 0, 27, 29, 27, 0, xleft + 29 + i * 29, ytop, 0);
            }
        }
        // Fills the inner area inset 3 px, in the colour 0 set above.
        g.fillRect(xleft + 3, ytop + 1, w - 4, h);
        // When the entry is empty, the title is drawn rather than label or hint, in the TITLE font
        // when focused and the small font otherwise.
        if (entryText != null && !entryText.equals(StringDecoder.decode(""))) {
            BitmapFont.normal.drawString(g, entryText, textX, textY, 0);
        } else if (labelText != null) {
            if (currentFocused) /* label when active */ {
                BitmapFont.TITLE.drawString(g, labelText, textX, textY + 2, 0);
            } else {
                BitmapFont.small.drawString(g, labelText, textX, textY + 2, 0);
            }
        }
        g.setColor(0);
        if (focused && caretVisible) {
            // The caret hides while a tap is pending. Otherwise it stays solid during caretHold,
            // then blinks: shown for frames 0 to 4 of every 10, hidden for frames 5 to 9.
            if (tapTimer == 0 && (caretHold > 0 || frame / 5 % 2 == 0)) {
                g.setColor(0x7a1125);
                // The text starts at x + 6 + scrollX, so 7 - 1 puts the caret right after the
                // caretWidth() pixels before it.
                g.fillRect(7 + scrollX + x + caretWidth() - 1, y + (height - lineHeight) / 2 + 1, 1, lineHeight);
            }

            GameCanvas.drawHints(g);
            if (text != null && text.length() > 0 && GameCanvas.touchMode && currentFocused) {
                // Anchor 3 centres the icon horizontally and vertically at the right end, where
                // update's clear zone sits.
                g.drawImage(iconImage, x1 + w - 13, y1 + h / 2 + 1, 3);
            }
        }
    }

    private void updateMasked() {
        if (inputMode == 2) /* password */ {
            // Rebuilt from scratch on each call, with one appended piece per character of text.
            maskedText = StringDecoder.decode("");
            for (int i = 0; i < text.length(); i++) {
                maskedText = new StringBuffer().append(maskedText).append(StringDecoder.decode("")).toString();
            }
            if (tapTimer > 0 && cursorPos > 0 && maskedText.length() >= cursorPos) /* show the character being typed while the tap is pending (the mask character is hidden, so the mask can be shorter) */ {
                maskedText = new StringBuffer().append(maskedText.substring(0, cursorPos - 1)).append(text.charAt(cursorPos - 1)).append(maskedText.substring(cursorPos, maskedText.length())).toString();
            }
        }
    }

    public final void update() {
        caretVisible = true;
        frame++;
        if (tapTimer > 0) {
            tapTimer--;
            // The window has ended, so the pending character is committed. Re-masking hides it in
            // mode 2.
            if (tapTimer == 0) {
                tapIndex = 0;
                if (caseMode == 1 && lastKey != modeKey) {
                    caseMode = 0;
                }
                lastKey = -1984;
                updateMasked();
            }
        }
        if (caretHold > 0) {
            caretHold--;
        }

        if (GameCanvas.touchMode) {
            // The clear zone runs from 20 px left of the right edge for 40 px. It is tested before
            // the whole-field hit, so a tap there clears the text instead of opening the TextBox.
            if (GameCanvas.pointerReleased && GameCanvas.isPointerIn(x + width - 20, y, 40, height)) /* clear text on touch */ {
                text = StringDecoder.decode("");
                cursorPos = 0;
                lastKey = -1984;
                updateScroll();
                updateMasked();
                focused = true;
                return;
            }
            if (GameCanvas.pointerReleased && GameCanvas.isPointerIn(x, y, width, height)) {
                showTextBox();
                return;
            }
            // In touch mode, focus drops on every frame that does not end with a release in the
            // clear zone.
            focused = false;
        }
    }

    public final String getText() {
        return text;
    }

    /**
     * null is ignored. Pending tap state is cleared and the caret moves to the end. updateMasked
     * runs before cursorPos changes, which is harmless here because tapTimer is 0.
     */
    public final void setText(String newValue) {
        if (newValue != null) {
            lastKey = -1984;
            tapTimer = 0;
            tapIndex = 0;
            text = newValue;
            displayText = newValue;
            updateMasked();
            cursorPos = newValue.length();
            updateScroll();
        }
    }

    public final void setMaxLength(int newLength) {
        maxLength = newLength;
    }

    /**
     * Also resets maxLength to 500, so setMaxLength has to be called after setMode.
     */
    public final void setMode(int newMode) {
        inputMode = newMode;
        maxLength = 500;
    }

    /**
     * Only event 1000, from deleteCommand, does anything: it deletes one character.
     */
    public final void handleAction(int eventType, Object source) {
        switch (eventType) {
            case 1000:
                backspace();
                break;
            default:
                break;
        }
    }

    /** A field inside a dialog leaves the screen around it as it is. */
    public final void setClearBackground(boolean clear) {
        clearBackground = clear;
    }
}
