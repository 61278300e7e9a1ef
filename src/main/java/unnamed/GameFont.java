package unnamed;

/**
 * The popups' fonts by colour (the colour codes of the lines pick one), as BitmapFont instances.
 */
final class GameFont {
    /**
     * Each colour maps to one shared BitmapFont instance.
     */
    static final BitmapFont white = BitmapFont.font0;
    static final BitmapFont red = BitmapFont.font4;
    static final BitmapFont green = BitmapFont.font5;
    static final BitmapFont blue = BitmapFont.font6;
    static final BitmapFont yellow = BitmapFont.font3;
    static final BitmapFont cyan = BitmapFont.font7;
    static final BitmapFont magenta = BitmapFont.font8;
    static final BitmapFont black = BitmapFont.font9;
    static final BitmapFont gray = BitmapFont.font1;
    /**
     * The overlay fonts are the same instances as white and red, so a change to font0 or font4
     * shows in both.
     */
    static final BitmapFont overlayDefault = BitmapFont.font0;
    static final BitmapFont overlayAccent = BitmapFont.font4;
}
