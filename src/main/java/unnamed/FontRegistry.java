package unnamed;

import java.util.Hashtable;

public final class FontRegistry {
    private static Hashtable families = new Hashtable();

    private FontRegistry() {
    }

    public static FontFamily getFamily(String name) {
        if (name == null) {
            name = StringDecoder.decode("");
        }

        FontFamily family = (FontFamily) families.get(name);
        if (family == null) {
            family = new FontFamily(name);
            families.put(name, family);
        }
        return family;
    }

    public static void removeFamily(String name) {
        if (name != null) {
            FontFamily family = (FontFamily) families.remove(name);
            if (family != null) {
                family.dispose();
            }
        }
    }

    public static void clear() {
        families.clear();
        GlyphCache.clear();
        GlyphLoader.clear();
        ShapeCache.clear();
    }
}
