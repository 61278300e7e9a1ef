package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class ImageCacheTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Test
    public void cacheEvictsAnEntryUnusedFor600Seconds() {
        SyncHashtable map = new SyncHashtable("test");
        CacheEntry old = ImageCache.get("old", map);
        old.time -= 601;
        ImageCache.get("fresh", map);
        ImageCache.evictStale(map, 0);
        assertNull(map.get("old"));
        assertNotNull(map.get("fresh"));
    }

    @Test
    public void storedImageComesBackWithItsType() throws Exception {
        RecordStorage.clearAll();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
        ImageCache.store("hero", (byte) 5, png.toByteArray());
        CacheEntry entry = ImageCache.get("hero", new SyncHashtable("test"));
        assertEquals(5, entry.type);
        assertEquals(3, entry.image.getWidth());
    }

    @Test
    public void missingImageIsAskedForAgainEvery200Calls() {
        SyncHashtable map = new SyncHashtable("test");
        while (ImageManager.getInstance().next() != null) {
        }
        ImageCache.get("gone", map);
        assertEquals("gone", ImageManager.getInstance().next());
        for (int i = 0; i < 199; i++) {
            ImageCache.get("gone", map);
        }
        assertNull(ImageManager.getInstance().next());
        ImageCache.get("gone", map);
        assertEquals("gone", ImageManager.getInstance().next());
    }
}
