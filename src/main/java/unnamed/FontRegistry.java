package unnamed;

import java.util.Hashtable;

public final class FontRegistry {
    private static Hashtable families = new Hashtable();

    private FontRegistry() {
    }

    public static TextRenderer getFamily(String name) {
        if (name == null) {
            name = StringDecoder.decode("");
        }

        TextRenderer family = (TextRenderer) families.get(name);
        if (family == null) {
            family = new TextRenderer(name);
            families.put(name, family);
        }
        return family;
    }

    public static void removeFamily(String name) {
        if (name != null) {
            TextRenderer family = (TextRenderer) families.remove(name);
            if (family != null) {
                family.clear();
            }
        }
    }

    public static void clear() {
        families.clear();
        GlyphCache.clear();
        SpriteLoader.clearCache();
        ImageLoader.clear();
    }
}
