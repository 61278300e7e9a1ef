package unnamed;

/**
 * The hit points of another character in the short form of the character message (cases 9 and 10): an int.
 */
final class HitPoints {
    static long read(Message message) throws java.io.IOException {
        // Four bytes read as a signed int and widened to a long.
        return message.input().readInt();
    }
}
