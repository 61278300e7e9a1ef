package unnamed;

/**
 * The font sizes the toasts pick by style: BitmapFont's instances.
 */
final class Fonts {
    /**
     * Copied once, when Fonts loads; BitmapFont fields assigned later are not seen here.
     */
    static final BitmapFont LARGE = BitmapFont.font2;
    static final BitmapFont XLARGE = BitmapFont.font3;
    static final BitmapFont XXLARGE = BitmapFont.font4;
    static final BitmapFont HUGE = BitmapFont.font5;
}
