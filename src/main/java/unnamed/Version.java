/*
 * Parses a version string into major and minor numbers.
 */
package unnamed;

/**
 * A version as major.minor; CLIENT is this client's (GameMidlet.version).
 */
public final class Version {
    public static final Version CLIENT = parse(main.GameMidlet.version);
    public int major;
    public int minor;

    public static Version parse(String text) {
        Version version = new Version();
        int dot = text.indexOf('.');
        try {
            // A text like "1.2.3" sets major 1 and leaves minor 0, because "2.3" fails to parse;
            // "2.15" gives 2 and 15, and "x" leaves both at 0.
            version.major = Integer.parseInt(dot < 0 ? text : text.substring(0, dot));
            version.minor = dot < 0 ? 0 : Integer.parseInt(text.substring(dot + 1));
        } catch (NumberFormatException e) {
        }
        return version;
    }
}
