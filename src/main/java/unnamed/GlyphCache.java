package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class GlyphCache {
    private static final int MAX_ENTRIES = 96;
    private static final int MAX_COST = 1600000;

    private static Hashtable cache = new Hashtable();
    private static Vector keyOrder = new Vector();
    private static int totalCost = 0;

    private GlyphCache() {
    }

    public static Bitmap getEntry(String key) {
        return (Bitmap) cache.get(key);
    }

    public static void putEntry(String key, Bitmap entry) {
        if (key == null || entry == null) {
            return;
        }

        Bitmap old = (Bitmap) cache.get(key);
        if (old != null) {
            totalCost -= old.width * old.height;
        } else {
            keyOrder.addElement(key);
        }

        cache.put(key, entry);
        totalCost += entry.width * entry.height;

        // Evict oldest keys until both the entry limit and the cost limit hold
        while (keyOrder.size() > MAX_ENTRIES
                || (totalCost > MAX_COST && keyOrder.size() > 1)) {
            String oldKey = (String) keyOrder.elementAt(0);
            keyOrder.removeElementAt(0);
            Bitmap evicted = (Bitmap) cache
                    .remove(oldKey);
            if (evicted != null) {
                totalCost -= evicted.width * evicted.height;
            }
        }
    }

    public static String buildKey(String family, String style, float size,
            int weight, float italic, int letterSpacing) {
        return new StringBuffer().append(family).append(StringDecoder.decode("")).append(style)
                .append(StringDecoder.decode("")).append((int) (size * 12.0f))
                .append(StringDecoder.decode("")).append(weight).append(StringDecoder.decode(""))
                .append((int) (italic * 1000.0f)).append(StringDecoder.decode(""))
                .append(letterSpacing).toString();
    }

    public static String buildKey(String fontName, int size, float italic,
            int letterSpacing) {
        return new StringBuffer().append(fontName).append(StringDecoder.decode("")).append(size)
                .append(StringDecoder.decode("")).append((int) (italic * 1000.0f))
                .append(StringDecoder.decode("")).append(letterSpacing).toString();
    }

    public static String buildSizeKey(String fontName, int size, float italic,
            int letterSpacing) {
        return new StringBuffer().append(fontName).append(StringDecoder.decode("")).append(size)
                .append(StringDecoder.decode("")).append((int) (italic * 1000.0f))
                .append(StringDecoder.decode("")).append(letterSpacing).toString();
    }

    public static void clear() {
        cache.clear();
        keyOrder.removeAllElements();
        totalCost = 0;
    }
}
