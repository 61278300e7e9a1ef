package unnamed;

/**
 * The character an effect is attached to, under the name the effects give it: the local player.
 */
final class Animation {
    static Entity getPlayer() {
        return Entity.player();
    }
}
