package unnamed;

/**
 * The font holder under the name the NPCs, the toasts and the timed notice give it: BitmapFont's instances.
 * The "colours" and "styles" are the shadow fonts passed as drawString's last argument.
 */
final class Fonts {
    static final BitmapFont base = BitmapFont.normal;
    static final BitmapFont names = BitmapFont.small;
    static final BitmapFont digits = BitmapFont.small;
    static final BitmapFont nameColor = BitmapFont.textColor;
    static final BitmapFont digitColor = BitmapFont.textColor;
    static final BitmapFont DEFAULT = BitmapFont.DEFAULT;
    static final BitmapFont TINY = BitmapFont.font1;
    static final BitmapFont SMALL = BitmapFont.small;
    static final BitmapFont MEDIUM = BitmapFont.normal;
    static final BitmapFont LARGE = BitmapFont.font2;
    static final BitmapFont XLARGE = BitmapFont.font3;
    static final BitmapFont XXLARGE = BitmapFont.font4;
    static final BitmapFont HUGE = BitmapFont.font5;
    static final BitmapFont TITLE = BitmapFont.TITLE;
    static final BitmapFont SUBTITLE = BitmapFont.normal;
    static final BitmapFont HINT = BitmapFont.HINT;
    static final BitmapFont BODY = BitmapFont.normal;
    static final BitmapFont mainFont = BitmapFont.normal;
    static final BitmapFont digitFont = BitmapFont.small;
    static final BitmapFont textStyle = BitmapFont.textColor;
    static final BitmapFont counterStyle = BitmapFont.textColor;
}
