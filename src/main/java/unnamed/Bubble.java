package unnamed;

/**
 * An effect over a character's head (knocked out, revived): its kind for a number of rounds.
 */
final class Bubble {
    static void show(int kind, Entity entity, int rounds) {
        // Placed at the top of the entity: its y minus its height.
        Effects.spawn(kind, entity.x, entity.y - entity.height, rounds, 1);
    }
}
