/*
 * Popup label that shows one text in a white box with a countdown, either as a timer icon on the
 * host button with the remaining seconds beneath it or as a text line under the box. init sets the
 * text, the hosts and the countdown; until it runs, update and paint do nothing. update
 * repositions the label each frame, counts down once per elapsed second and clears the screen's
 * popup at zero.
 */
package unnamed;

public final class TimedLabel implements UiElement
{
    public ImageButton host;
    private ImageButton otherHost;
    private String[] texts;
    private int x;
    private int y;
    private int width;
    private int height;
    private int secondsLeft;
    private long startTime;
    private long lastTime;

    public TimedLabel()
    {
        this.width = 120;
    }

    public final void init(final String text, final ImageButton parent, final ImageButton otherParent) {
        this.texts = new String[] { text };
        this.height = 29;
        this.host = parent;
        this.otherHost = otherParent;
        this.host.image = this.otherHost.image = Screen.timerIcon;
        this.host.overlay = this.otherHost.overlay = Screen.timerIconOverlay;
        // Both hosts take their size from parent's image, which after the assignment above is the
        // timer icon.
        this.host.width = Painter.getWidth(parent.image);
        this.otherHost.width = Painter.getWidth(parent.image);
        this.host.height = Painter.getHeight(parent.image);
        this.otherHost.height = Painter.getHeight(parent.image);
        this.startTime = System.currentTimeMillis();
        // one second of display per three characters, at least 15 seconds
        this.secondsLeft = this.texts[0].length() / 3;
        if (this.secondsLeft < 15) {
            this.secondsLeft = 15;
        }
        TextLayout.reset();
    }
    
    public final void paint(final Painter g) {
        // Without the icon the box grows 10 px to hold the countdown line drawn at its bottom.
        BoxPainter.draw(g, this.x, this.y, this.width, this.height + (main.GameCanvas.showIcon ? 0 : 10), 16777215, false);
        if (this.texts != null) {
            TextLayout.draw(g, this.texts[0], this.x + 5, this.y + this.height / 2 - (main.GameCanvas.showIcon ? 4 : 6), this.width - 10, this.height, BitmapFont.borderFont);
            if (main.GameCanvas.showIcon) {
                this.host.paint(g);
                BitmapFont.small.drawString(g, String.valueOf(this.secondsLeft), this.host.x + this.host.width / 2, this.host.y + this.host.height + 5, 2, BitmapFont.borderFont);
            } else if (Options.useAlternateText) {
                BitmapFont.normal.drawString(g, new StringBuffer().append(Texts.countdownAlt).append(this.secondsLeft).append(StringDecoder.decode("")).toString(), this.x + this.width / 2, this.y + this.height, 2);
            }
            else {
                BitmapFont.normal.drawString(g, new StringBuffer().append(Texts.countdown).append(this.secondsLeft).append(StringDecoder.decode("")).toString(), this.x + this.width / 2, this.y + this.height, 2);
            }
        }
    }
    
    public final void update() {
        if (this.texts != null) {
            this.x = main.GameCanvas.screenWidth - 5 - this.width;
            this.y = 45;
            // On wide screens the label moves up to y 5 and 50 px further left: at width 400, 350
            // > 275 holds, so x = 400 - 55 - 120 = 225.
            if (main.GameCanvas.screenWidth - 50 > 155 + this.width) {
                this.x = main.GameCanvas.screenWidth - 55 - this.width;
                this.y = 5;
            }
            this.host.x = this.x - 35;
            this.host.y = this.y;
            this.lastTime = System.currentTimeMillis();
            Debug.log(new StringBuffer().append(StringDecoder.decode("")).append(this.lastTime - this.startTime).toString());
            // Restarting startTime from the current clock drops any surplus over one second, so
            // each decrement waits a full second after the previous one.
            if (this.lastTime - this.startTime >= 1000L) {
                this.startTime = System.currentTimeMillis();
                --this.secondsLeft;
            }
            // countdown finished
            if (this.secondsLeft == 0) {
                Screen.getInstance().popup = null;
            }
        }
    }
    
    public final void onEvent(final int id, final Object arg) {
    }
}
