package unnamed;

public final class Debug {

    public static void log(Object message) {
        System.out.println(message);
    }
}

/*
 * The other names of the log in the game's files.
 */
final class Log {
    static void log(Object message) { Debug.log(message); }
    static void write(Object message) { Debug.log(message); }
    static int abs(int value) { return GameMath.abs(value); }
    static int random(int min, int max) { return GameMath.randomRange(min, max); }
}

final class MathUtil {
    static int abs(int value) { return GameMath.abs(value); }
    static int randomRange(int min, int max) { return GameMath.randomRange(min, max); }
}
