/*
 * Runnable that loads one glyph through SpriteLoader.loadGlyph. Then, under the cache table's
 * lock, it drops its key from the in-flight table and files the result under that key, in either
 * the cache table or the failed table.
 */
package unnamed;

final class SpriteLoadTask implements Runnable {
    private final String name;
    private final int direction;
    private final float scale;
    private final String key;

    SpriteLoadTask(String name, int direction, float scale, String key) {
        this.name  = name;
        this.direction  = direction;
        this.scale = scale;
        this.key   = key;
    }

    public void run() {
        // The load runs before the lock is taken, so other users of the tables are not blocked
        // while it runs.
        Bitmap entry = SpriteLoader.loadGlyph(name, direction, scale);
        synchronized (SpriteLoader.cacheTable()) {
            SpriteLoader.inFlightTable().remove(key);
            // Only a result with an image counts; success also clears any earlier failure mark for
            // the key.
            if (entry != null && entry.image != null) {
                SpriteLoader.cacheTable().put(key, entry);
                SpriteLoader.failedTable().remove(key);
            } else {
                SpriteLoader.failedTable().put(key, key);
            }
        }
    }
}
