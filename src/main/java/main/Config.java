package main;

public final class Config {
    public static boolean disableTextShadow;
    public static final Profile profile = new Profile();

    /** The destinations that a capsule offers, by map name. */
    public static final class Profile {
        public String[] names;
    }
}
