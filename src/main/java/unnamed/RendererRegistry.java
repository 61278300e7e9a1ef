/*
 * Keeps one SkeletonRenderer per name in a static table and creates it on first lookup.
 * removeRenderer also clears the renderer it removes. clear empties the table, then the bitmap,
 * sprite and image caches.
 */
package unnamed;

import java.util.Hashtable;

public final class RendererRegistry {
    private static Hashtable renderers = new Hashtable();

    private RendererRegistry() {
    }

    public static SkeletonRenderer getRenderer(String name) {
        if (name == null) {
            // A null name is swapped for the StringDecoder result, since Hashtable rejects null
            // keys.
            name = StringDecoder.decode("");
        }

        SkeletonRenderer renderer = (SkeletonRenderer) renderers.get(name);
        if (renderer == null) {
            renderer = new SkeletonRenderer(name);
            renderers.put(name, renderer);
        }
        return renderer;
    }

    public static void removeRenderer(String name) {
        if (name != null) {
            SkeletonRenderer renderer = (SkeletonRenderer) renderers.remove(name);
            if (renderer != null) {
                renderer.clear();
            }
        }
    }

    public static void clear() {
        renderers.clear();
        BitmapCache.clear();
        SpriteLoader.clearCache();
        ImageLoader.clear();
    }
}
