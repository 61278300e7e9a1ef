/*
 * Scrolls content that does not fit its area. The static part keeps one shared marquee state for
 * the single line that draw() is given. A line wider than its box waits, slides left one pixel per
 * call until it has fully passed, then re-enters from the right, eases back to zero and waits
 * again. A line that fits is drawn at the box centre. Each instance keeps a vertical list offset:
 * setup() bounds it, update() eases it toward targetY, and handlePointer() drags it directly.
 */
package unnamed;

import main.GameCanvas;

public final class Scroller
{
    private static int scrollX;
    private static int waitFrames;
    private static int strWidth;
    private static boolean bouncing;
    private static String lastText;

    static {
        Scroller.lastText = StringDecoder.decode("");
    }

    public static void reset() {
        Scroller.scrollX = 0;
        Scroller.waitFrames = 0;
        Scroller.bouncing = false;
    }

    public static void draw(final Painter g, final String text, final int xPos, final int yPos, final int width, final int height, final BitmapFont font) {
        // The state restarts when the text or its measured width changes, so a new string or font
        // begins with the wait, not mid-scroll.
        if (Scroller.strWidth != font.stringWidth(text) || !Scroller.lastText.equals(text)) {
            Scroller.lastText = text;
            Scroller.strWidth = font.stringWidth(text);
            Scroller.bouncing = false;
            Scroller.scrollX = 0;
            Scroller.waitFrames = 0;
        }
        // The clip keeps the sliding text inside the box.
        g.setClip(xPos, yPos, width, height);
        if (Scroller.strWidth > width) {
            font.drawString(g, text, xPos - Scroller.scrollX, yPos, 0);
        } else {
            font.drawString(g, text, xPos + width / 2, yPos, 2);
        }
        GameCanvas.resetTranslate(g);
        if (Scroller.strWidth > width) {
            if (!Scroller.bouncing) {
                // Counting starts from zero, so the text sits still for 50 calls and moves on the
                // 51st.
                if (++Scroller.waitFrames > 50) {
                    Scroller.scrollX += 1;
                    if (Scroller.scrollX >= Scroller.strWidth) {
                        Scroller.waitFrames = 0;
                        // The text restarts with its left edge 30 px inside the right side of the
                        // box.
                        Scroller.scrollX = -width + 30;
                        Scroller.bouncing = true;
                    }
                }
            } else {
                if (Scroller.scrollX < 0) {
                    // Each step adds half of width + scrollX, so the steps grow as the text nears
                    // zero. With width 100, scrollX goes -70, -55, -33, 0.
                    final int brakePoint = width + Scroller.scrollX;
                    Scroller.scrollX += brakePoint >> 1;
                }
                // A step can pass zero, so it is clamped here.
                if (Scroller.scrollX > 0) {
                    Scroller.scrollX = 0;
                }
                // The text holds at zero for 50 calls, then the cycle starts again with a fresh
                // wait.
                if (Scroller.scrollX == 0 && ++Scroller.waitFrames == 50) {
                    Scroller.waitFrames = 0;
                    Scroller.bouncing = false;
                }
            }
        }
    }

    // the scrolling list of a popup: its lines, the visible rectangle, where it stands and where it is going, and
    // whether the pointer holds it
    public int offsetY;
    public int targetY;
    public int maxScroll;
    public boolean pointerHeld;
    private int left;
    private int top;
    private int width;
    private int height;
    private int lastY;

    /** count lines of lineHeight px in the rectangle (x, y, w, h); the list scrolls as far as its last line. */
    public void setup(int count, int lineHeight, int x, int y, int w, int h, boolean fromTop, int speed) {
        this.left = x;
        this.top = y;
        this.width = w;
        this.height = h;
        // With 10 lines of 12 px in a box 100 px high, maxScroll = 20. Lists shorter than the box
        // get 0.
        this.maxScroll = count * lineHeight - h;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
        this.offsetY = this.targetY = fromTop ? 0 : this.maxScroll;
    }

    /** Moves half of the way to the target each frame. */
    public void update() {
        if (this.offsetY != this.targetY) {
            int step = (this.targetY - this.offsetY) / 2;
            // Integer halving gives a step of 0 when the gap is ±1, so one pixel is forced. With
            // offset 0 and target 7, the offset goes 3, 5, 6, 7.
            this.offsetY += step == 0 ? (this.targetY > this.offsetY ? 1 : -1) : step;
        }
    }

    /** A drag inside the list moves it with the pointer. */
    public void handlePointer() {
        if (main.GameCanvas.pointerDown && main.GameCanvas.isPointerIn(this.left, this.top, this.width, this.height)) {
            if (this.pointerHeld) {
                // Moving the pointer up raises targetY. The result is clamped to 0..maxScroll.
                this.targetY += this.lastY - main.GameCanvas.pointerY;
                if (this.targetY < 0) {
                    this.targetY = 0;
                }
                if (this.targetY > this.maxScroll) {
                    this.targetY = this.maxScroll;
                }
                // The offset is set directly, so a drag follows the finger without easing.
                this.offsetY = this.targetY;
            }
            // The first frame of a press only records lastY, so the list does not jump.
            this.pointerHeld = true;
            this.lastY = main.GameCanvas.pointerY;
        } else {
            this.pointerHeld = false;
        }
    }
}
