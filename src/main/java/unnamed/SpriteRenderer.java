package unnamed;

/**
 * The sprite-by-id drawer (ImageCache.drawSprite) under the names the mobs and the drops give it.
 */
final class SpriteRenderer {
    static void drawFrame(Painter g, int id, int x, int y, int transform, int anchor) {
        ImageCache.drawSprite(g, id, x, y, transform, anchor);
    }

    static void draw(Painter g, int id, int x, int y, int transform, int anchor) {
        ImageCache.drawSprite(g, id, x, y, transform, anchor);
    }
}

/** The effects on the map under the name the drops give them. */
final class ParticleSystem {
    static void spawn(int kind, int x, int y, int rounds) {
        Effects.spawn(kind, x, y, rounds);
    }
}
