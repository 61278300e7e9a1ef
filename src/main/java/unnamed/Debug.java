/*
 * Writes each message to standard output on a line of its own.
 */
package unnamed;

public final class Debug {

    public static void log(Object message) {
        System.out.println(message);
    }
}
