package unnamed;

/**
 * An effect played at a spot of the map for a character (the target of a healing): rising effects of its kind.
 * The times (start and end, -1: now and its own length) and the owner only say when and for whom it plays.
 */
final class EffectAnimation {
    static void play(int x, int y, boolean rising, long start, long end, Entity owner, int kind) {
        // Only kind, place and rising reach the effect; it always lasts 4 rounds.
        Effects.spawn(kind, x, y, 4, rising ? 1 : 0);
    }
}
