package unnamed;

final class GlyphLoadTask implements Runnable {
    private final String name;
    private final int size;
    private final float scale;
    private final String key;

    GlyphLoadTask(String name, int size, float scale, String key) {
        this.name  = name;
        this.size  = size;
        this.scale = scale;
        this.key   = key;
    }

    public void run() {
        GlyphEntry entry = GlyphLoader.lookup(name, size, scale);
        synchronized (GlyphLoader.glyphs()) {
            GlyphLoader.loading().remove(key);
            if (entry != null && entry.data != null) {
                GlyphLoader.glyphs().put(key, entry);
                GlyphLoader.failed().remove(key);
            } else {
                GlyphLoader.failed().put(key, key);
            }
        }
    }
}
