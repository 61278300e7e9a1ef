package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Where the popups' icons hang: the speaker's avatar stands on the popup's top edge, the footer icon is centred.
 */
final class Anchors {
    /**
     * Anchors for drawRegion and drawImage.
     */
    static final int itemIcon = Graphics.BOTTOM | Graphics.HCENTER;
    static final int footerIcon = Graphics.VCENTER | Graphics.HCENTER;
}
