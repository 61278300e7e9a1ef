/*
 * Holds bitmaps in a static table keyed by strings the build methods format, with insertion order
 * in keyOrder and a running pixel-area total. putEntry adds or replaces an entry, then evicts the
 * oldest keys until the count is within 96 and the area is within 1,600,000. clear resets all
 * three fields together.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class BitmapCache {
    private static final int MAX_ENTRIES = 96;
    private static final int MAX_COST = 1600000;

    private static Hashtable cache = new Hashtable();
    private static Vector keyOrder = new Vector();
    /**
     * Sum of width*height over every cached bitmap; it must change whenever cache changes.
     */
    private static int totalCost = 0;

    private BitmapCache() {
    }

    public static Bitmap getEntry(String key) {
        return (Bitmap) cache.get(key);
    }

    public static void putEntry(String key, Bitmap entry) {
        if (key == null || entry == null) {
            return;
        }

        // Replacing a key subtracts the old area but keeps the key's original place in keyOrder,
        // so a replaced entry does not become newer.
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
            // The loop keeps at least one key, so a lone bitmap over the cost limit stays: a
            // 2000x1000 bitmap costs 2,000,000 and evicts older keys until one key remains.
            String oldKey = (String) keyOrder.elementAt(0);
            keyOrder.removeElementAt(0);
            Bitmap evicted = (Bitmap) cache
                    .remove(oldKey);
            if (evicted != null) {
                totalCost -= evicted.width * evicted.height;
            }
        }
    }

    /**
     * Time is kept in twelfths and scale in thousandths, both truncated: time 0.5 gives 6 and
     * scale 1.25 gives 1250, so times 0.5 and 0.58 share a key.
     */
    public static String buildKey(String name, String animation, float time,
            int direction, float scale, int factor) {
        return new StringBuffer().append(name).append(StringDecoder.decode("")).append(animation)
                .append(StringDecoder.decode("")).append((int) (time * 12.0f))
                .append(StringDecoder.decode("")).append(direction).append(StringDecoder.decode(""))
                .append((int) (scale * 1000.0f)).append(StringDecoder.decode(""))
                .append(factor).toString();
    }

    public static String buildKey(String name, int direction, float scale,
            int factor) {
        return new StringBuffer().append(name).append(StringDecoder.decode("")).append(direction)
                .append(StringDecoder.decode("")).append((int) (scale * 1000.0f))
                .append(StringDecoder.decode("")).append(factor).toString();
    }

    public static String buildSizeKey(String name, int direction, float scale,
            int factor) {
        return new StringBuffer().append(name).append(StringDecoder.decode("")).append(direction)
                .append(StringDecoder.decode("")).append((int) (scale * 1000.0f))
                .append(StringDecoder.decode("")).append(factor).toString();
    }

    public static void clear() {
        cache.clear();
        keyOrder.removeAllElements();
        totalCost = 0;
    }
}
