/*
 * Tests ImageCache: eviction of entries unused for over 600 seconds, storing an image with its
 * type byte and reading it back, asking ImageManager again for a missing image every 200 lookups,
 * drawing a sprite or a strip frame from a region of a sheet, and falling back to a placeholder
 * when a sprite's checksum fails. The tests set ImageCache statics such as the sheets, the sprite
 * table and the checksums directly, then null them at the end so later tests start without them. A
 * headless emulator, started once, provides the lcdui images.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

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
        // Backdating by 601 puts the entry one second past the 600-second limit, while the fresh
        // entry stays inside it.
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
        // ImageIO encodes a blank 3 by 2 ARGB PNG, giving real image bytes to store under type 5.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
        ImageCache.store("hero", (byte) 5, png.toByteArray());
        // An empty map means the entry must come from storage, carrying both the type byte and the
        // decoded size.
        CacheEntry entry = ImageCache.get("hero", new SyncHashtable("test"));
        assertEquals(5, entry.type);
        assertEquals(3, entry.image.getWidth());
        assertEquals(2, ImageUtil.imageHeight(entry.image));
    }

    @Test
    public void missingImageIsAskedForAgainEvery200Calls() {
        SyncHashtable map = new SyncHashtable("test");
        // Drains the request queue so the next() calls below see only this test's requests.
        while (ImageManager.getInstance().next() != null) {
        }
        // The first miss requests "gone". The following 199 misses request nothing, and the next
        // call, 200 after the request, requests it again.
        ImageCache.get("gone", map);
        assertEquals("gone", ImageManager.getInstance().next());
        for (int i = 0; i < 199; i++) {
            ImageCache.get("gone", map);
        }
        assertNull(ImageManager.getInstance().next());
        ImageCache.get("gone", map);
        assertEquals("gone", ImageManager.getInstance().next());
    }

    private static int pixel(Image image, int x, int y) {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        return argb[0] & 0xFFFFFF;
    }

    @Test
    public void spriteIsDrawnFromItsRegionOfASheet() {
        // An 8 by 4 opaque ARGB sheet: the left four columns are 0xFF00FF00 and the right four are
        // 0xFFFF0000.
        int[] sheet = new int[8 * 4];
        for (int i = 0; i < sheet.length; i++) {
            sheet[i] = i % 8 < 4 ? 0xFF00FF00 : 0xFFFF0000;
        }
        ImageCache.sheetImages = new Image[] {Image.createRGBImage(sheet, 8, 4, true), null, null, null};
        // One sprite entry. The colours drawn below show that its region is the right 4 by 4 half
        // of sheet 0.
        ImageCache.spriteData = new int[][] {{0, 4, 0, 4, 4}};
        ImageCache.sprites = new Bitmap[1];
        Image canvas = Image.createImage(10, 10);
        Graphics g = canvas.getGraphics();
        // Painting the canvas white first makes every pixel the sprite leaves untouched read
        // 0xFFFFFF.
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 10, 10);
        // Anchored top-left at (2, 2), the 4 by 4 sprite covers (2, 2) to (5, 5), so (6, 6) stays
        // white.
        ImageCache.drawSprite(new Painter(g), 0, 2, 2, 0, Graphics.TOP | Graphics.LEFT);
        assertEquals(0xFF0000, pixel(canvas, 2, 2));
        assertEquals(0xFF0000, pixel(canvas, 5, 5));
        assertEquals(0xFFFFFF, pixel(canvas, 6, 6));
        // frame 0 of a strip, from the same region
        g.fillRect(0, 0, 10, 10);
        ImageCache.drawSpriteFrame(new Painter(g), 0, 0, 2, 2, 4, 4, 0, Graphics.TOP | Graphics.LEFT);
        assertEquals(0xFF0000, pixel(canvas, 2, 2));
        ImageCache.sheetImages = null;
        ImageCache.spriteData = null;
    }

    @Test
    public void spriteBytesFailingTheirChecksumGiveThePlaceholderAndARequest() {
        // Resources load relative to the test class, the scale is 2, and the placeholder exists
        // before any sprite load falls back to it.
        ImageLoader.resourceClass = ImageCacheTest.class;
        Painter.scale = 2;
        ImageCache.createPlaceholder();
        ImageCache.sprites = new Bitmap[10];
        ImageCache.checksums = new byte[10];
        // With checksum 1, sprite 9 fails its check, so its slot gets the 1-pixel-wide placeholder
        // and ImageManager reports 9 as loaded.
        ImageCache.checksums[9] = 1;
        ImageCache.loadSprite(9);
        assertEquals(1, ImageCache.sprites[9].width);
        assertTrue(ImageManager.getInstance().isLoaded(9));

        // With checksum 74 the check passes: the sprite is 4 wide at scale 2, and its index points
        // back to its own slot.
        ImageCache.checksums[9] = 74;
        ImageCache.loadSprite(9);
        assertEquals(4, ImageCache.sprites[9].width);
        assertSame(ImageCache.sprites[9], ImageCache.sprites[ImageCache.sprites[9].index]);
        // Clears the statics and restores scale 1 for later tests.
        ImageCache.sprites = null;
        ImageCache.checksums = null;
        Painter.scale = 1;
    }
}
