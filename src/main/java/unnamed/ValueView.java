package unnamed;

/**
 * Entry 1 of the tools menu: the local player's values (level, place, map) as a notice.
 */
public final class ValueView {

    public static void show() {
        // The values are read once, when the entry is chosen; the notice does not follow later
        // changes.
        Entity player = Entity.player();
        Ui.display.show(StringDecoder.decode("") + player.level + StringDecoder.decode("") + player.x
                + StringDecoder.decode("") + player.y + StringDecoder.decode("") + TileMap.mapId, 0);
    }
}
