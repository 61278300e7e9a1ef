package unnamed;

/**
 * The hit effects on the map: five slots of id (-1 for free), position, type and frame, drawn by ImageUtil.drawQueue.
 */
public final class EffectQueue {
    /**
     * The five arrays are parallel: slot i uses index i in every one of them.
     */
    public static int[] ids = {-1, -1, -1, -1, -1};
    public static int[] xs = new int[5];
    public static int[] ys = new int[5];
    public static int[] types = new int[5];
    public static int[] frames = new int[5];
}
