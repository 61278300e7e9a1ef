package unnamed;

/**
 * Reports the art that a mob or an object could not load: logged once per type, and asked of the server.
 */
public final class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();
    private final LoggedVector reported = new LoggedVector();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void reportLoadError(int typeId) {
        // Contains compares by equals, so each type id is logged only once; reported only ever
        // grows.
        Integer key = new Integer(typeId);
        if (!reported.contains(key)) {
            reported.addElement(key);
            Debug.log(StringDecoder.decode("") + typeId);
        }
    }
}
