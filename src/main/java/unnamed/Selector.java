package unnamed;

/**
 * The watch list's values (an alert "name|value" is shown against the value's index) and the one chosen now.
 */
public final class Selector {
    public static String[] values = new String[0];
    /**
     * -1 while none is chosen; otherwise an index into values.
     */
    public static int selected = -1;
}
