/*
 * Holds eleven frame strips, each loaded through ImageUtil.loadSprite when the class is first
 * initialized, and shared as static fields for drawing the hit effects.
 */
package unnamed;

/**
 * The frame strips of the hit effects (missing art leaves them null).
 */
public final class EffectSprites {
    /**
     * All eleven load together in declaration order on the first touch of any field, so an
     * exception from one load fails the whole class initialization.
     */
    public static FrameImage hitEffect = ImageUtil.loadSprite(StringDecoder.decode(""));
    public static FrameImage slashEffect = ImageUtil.loadSprite(StringDecoder.decode(""));
    public static FrameImage burstEffect = ImageUtil.loadSprite(StringDecoder.decode(""));
    public static FrameImage ringEffect = ImageUtil.loadSprite(StringDecoder.decode(""));
    public static FrameImage glowEffect = ImageUtil.loadSprite(StringDecoder.decode(""));
    public static FrameImage trailEffect = ImageUtil.loadSprite(StringDecoder.decode(""));
    public static FrameImage flashEffect = ImageUtil.loadSprite(StringDecoder.decode(""));
    public static FrameImage sparkEffect = ImageUtil.loadSprite(StringDecoder.decode(""));
    public static FrameImage waveEffect = ImageUtil.loadSprite(StringDecoder.decode(""));
    public static FrameImage dustEffect = ImageUtil.loadSprite(StringDecoder.decode(""));
    public static FrameImage auraEffect = ImageUtil.loadSprite(StringDecoder.decode(""));
}
