package unnamed;

public final class Options {
    // saved in RMS; read by the boot screen
    public static boolean disabled;
    // the server allows the option
    public static boolean enabledByServer;
}
