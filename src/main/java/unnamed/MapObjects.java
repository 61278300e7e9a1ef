package unnamed;

import java.util.Vector;

/**
 * The objects the player has put on the map; the character message starts them afresh when the player is loaded.
 */
final class MapObjects {
    /**
     * One static list for the whole game, so every map and screen shares the same objects.
     */
    static final Vector list = new LoggedVector(StringDecoder.decode(""));
}
