package main;

public final class Config {
    public static boolean disableTextShadow;
    // draw no map, or no scenery; a device short of memory keeps no scenery images
    public static boolean skipRender;
    public static boolean hideScenery;
    public static boolean lowMemory;
    // 1: scenery images from the resources; else from the RMS cache
    public static int quality = 1;
    public static final Profile profile = new Profile();

    /** The destinations that a capsule offers, by map name. */
    public static final class Profile {
        public String[] names;
    }
}
