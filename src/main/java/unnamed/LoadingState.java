package unnamed;

/**
 * Which data sets the handshake still waits for.
 */
public final class LoadingState {
    /**
     * All flags are static and start false.
     */
    public static boolean active;
    public static boolean waitingData;
    public static boolean waitingHeaders;
    public static boolean waitingBodies;
    public static boolean waitingRecords;
}
