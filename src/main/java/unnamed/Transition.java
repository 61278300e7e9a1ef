/*
 * Plays a full-screen travel scene. Two rows of 20 streaks scroll left at different speeds around
 * a sprite that moves right. state 0 or 1 chooses the colours and the image. In state 0, travelX
 * follows seconds/totalSeconds, and tick() adds one to seconds per wall-clock second; totalSeconds
 * is never set in this class and must be nonzero before tick() runs in state 0. A sound plays once
 * when travelX passes half the screen plus 30. getInstance() lazily builds and shares one
 * instance.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class Transition extends Scene
{
    private static Transition instance;
    private static Image frontImage;
    private static Image backImage;
    public byte state;
    private int speed;
    private int[] nearX;
    private int[] nearY;
    private int[] farX;
    private int[] farY;
    private int parallaxX;
    private int stars;
    public short seconds;
    public short totalSeconds;
    public long lastSeconds;
    public long now;
    private boolean fastForward;
    private boolean finishPlayed;
    private int travelX;

    public Transition() {
        speed = 5;
        stars = 20;
        nearX = new int[stars];
        nearY = new int[stars];
        for (int i = 0; i < stars; ++i) {
            nearX[i] = GameMath.randomRange(0,
                    GameCanvas.width);
            // Streaks are spaced evenly down the screen, for example 16 px apart on a screen 320
            // px high.
            nearY[i] = i * (GameCanvas.height / stars);
        }
        farX = new int[stars];
        farY = new int[stars];
        for (int i = 0; i < stars; ++i) {
            farX[i] = GameMath.randomRange(0,
                    GameCanvas.width);
            farY[i] = i * (GameCanvas.height / stars);
        }
    }

    public static Transition getInstance() {
        if (Transition.instance == null) {
            Transition.instance = new Transition();
        }
        return Transition.instance;
    }

    @Override
    public final void start() {
        fastForward = false;
        finishPlayed = false;
        if (Session.getInstance().count() > 0 && state == 0) {
            // Skip is offered only in state 0, and only when the session has entries.
            command = new MenuItem(Actions.skip, this, 1, null);
        }
        else {
            command = null;
        }
        travelX = 0;
        super.start();
    }

    @Override
    public final void paint(final Painter g) {
        g.setColor((state == 0) ? 0 : 3056895);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        for (int i = 0; i < stars; ++i) {
            g.setColor((state == 0) ? 14802654 : 11140863);
            g.fillRect(nearX[i], nearY[i], 10, 2);
        }
        if (state == 0) {
            g.drawRegion(Transition.frontImage, 0, 0, 72, 95, 7, parallaxX + travelX, GameCanvas.height / 2, 3);
        }
        if (state == 1) {
            g.drawRegion(Transition.backImage, 0, 0, 144, 79, 2, parallaxX + travelX, GameCanvas.height / 2, 3);
        }
        for (int i = 0; i < stars; ++i) {
            g.setColor((state == 0) ? 14935011 : 7536127);
            g.fillRect(farX[i], farY[i], 18, 3);
        }
        super.paint(g);
    }

    @Override
    public final void tick() {
        if (state == 0) {
            if (!fastForward) {
                // The sprite travels half the screen over the whole run. With width 240 at second
                // 3 of 6, travelX = 120 × 3 / 6 = 60.
                travelX = GameCanvas.width / 2 * seconds / totalSeconds;
            }
        }
        else {
            travelX += 2;
        }
        Hud.dirty = false;
        // Each tick moves parallaxX 1/16 of the way toward width/2. With width 240 it goes 0, 7,
        // 14.
        parallaxX = (((GameCanvas.width / 2 + parallaxX) / 2 + parallaxX) / 2 + parallaxX) / 2;
        if (state == 1) {
            // In state 1 only travelX moves the image.
            parallaxX = 0;
        }
        for (int i = 0; i < stars; ++i) {
            // The near layer moves at half the speed of the far layer. A streak 20 px past the
            // left edge wraps back to the right edge.
            nearX[i] -= speed / 2;
            if (nearX[i] < -20) {
                nearX[i] = GameCanvas.width;
            }
        }
        for (int i = 0; i < stars; ++i) {
            farX[i] -= speed;
            if (farX[i] < -20) {
                farX[i] = GameCanvas.width;
            }
        }
        // Speed rises every third frame and is capped at 25, or at 80 while fast-forwarding.
        if (GameCanvas.frameCount % 3 == 0) {
            speed += (fastForward ? 2 : 1);
        }
        if (speed > (fastForward ? 80 : 25)) {
            speed = (fastForward ? 80 : 25);
        }
        now = System.currentTimeMillis();
        // Seconds follow the system clock, not frame count.
        if (now - lastSeconds >= 1000L) {
            ++seconds;
            lastSeconds = now;
        }
        if (fastForward) {
            travelX += 3;
        }
        if (travelX >= GameCanvas.width / 2 + 30 && !finishPlayed) {
            finishPlayed = true;
            Sound.play();
        }
        super.tick();
    }

    @Override
    public final void stop() {
        super.stop();
    }


    @Override
    public final void handleEvent(final int id, final Object param) {
        if (id == 1) {
            GameCanvas.showConfirm(Actions.skip, new MenuItem(Actions.yes, this, 2, null), new MenuItem(Actions.no, this, 3, null));
        }
        // The session is checked again before fast-forward, and the command is cleared so skip
        // cannot be asked twice.
        if (id == 2 && Session.getInstance().count() > 0) {
            fastForward = true;
            GameCanvas.endDialog();
            command = null;
        }
        if (id == 3) {
            GameCanvas.endDialog();
        }
    }

    static {
        Transition.frontImage = Resources.loadImage(StringDecoder.decode(""));
        Transition.backImage = Resources.loadImage(StringDecoder.decode(""));
    }
}
