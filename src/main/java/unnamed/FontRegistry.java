package unnamed;

import java.util.Hashtable;

public final class FontRegistry {
    private static Hashtable families = new Hashtable();

    private FontRegistry() {
    }

    public static SkeletonRenderer getFamily(String name) {
        if (name == null) {
            name = StringDecoder.decode("");
        }

        SkeletonRenderer family = (SkeletonRenderer) families.get(name);
        if (family == null) {
            family = new SkeletonRenderer(name);
            families.put(name, family);
        }
        return family;
    }

    public static void removeFamily(String name) {
        if (name != null) {
            SkeletonRenderer family = (SkeletonRenderer) families.remove(name);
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
