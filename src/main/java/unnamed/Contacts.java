package unnamed;

import java.util.Vector;

/**
 * The names the player follows: a chat line from one of them raises the HUD's alert (DataLoader.onMessage).
 */
final class Contacts {
    /**
     * One static list, shared by every caller.
     */
    static final Vector list = new LoggedVector(StringDecoder.decode(""));
}
