package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The icon of a toast: its title and its image.
 */
public final class Icon {
    public String name;
    public Image image;

    public Icon(String name, Image image) {
        this.name = name;
        this.image = image;
    }

    public void draw(Painter g, int x, int y, int anchor) {
        // Anchor 0 becomes 6 (LEFT | VCENTER), so the icon is centred vertically on y.
        g.drawImage(image, x, y, anchor == 0 ? 6 : anchor);
    }
}

/** The badge frame of a toast's icon: false when there is no badge image, so the icon is drawn plain. */
final class Badges {
    static Image frame = Resources.loadImage(StringDecoder.decode(""));

    static boolean drawBadge(Painter g, Icon icon, int x, int y, int w, int h, float scale) {
        // With no badge image the method returns false, and the caller draws the icon plain.
        if (frame == null) {
            return false;
        }
        // The frame is anchored top-left (20) and the icon centred (3) in the w by h box. With x =
        // 10 and w = 40, the icon's centre is at 30.
        g.drawImage(frame, x, y, 20);
        g.drawImage(icon.image, x + w / 2, y + h / 2, 3);
        return true;
    }
}

/** The label of a toast's timer command. */
final class Timers {
    static final String TICK = StringDecoder.decode("");
}
