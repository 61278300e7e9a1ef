/*
 * Named integer codes: NONE is -1, and FIRST through FIFTH are 0 to 4.
 */
package unnamed;

public class Kind {
    public static final int NONE = -1;
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    public static final int FIFTH = 4;
}
