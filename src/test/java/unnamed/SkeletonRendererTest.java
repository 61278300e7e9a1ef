/*
 * Tests the skeleton figure renderer, the bitmap font's line wrapping and background sprite
 * loading on a headless emulator. square() builds the smallest complete figure: one bone, one slot
 * and a default skin whose single region is a solid red 20 × 20 image. renderer() injects it into
 * a SkeletonRenderer's private bundle and figure fields by reflection, which skips any loading.
 * Drawing tests paint onto a white 60 × 60 image and read single pixels back.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class SkeletonRendererTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    /** A figure of one 20 x 20 red square centred on its only bone. */
    private static SkeletonData square() {
        int[] red = new int[20 * 20];
        for (int i = 0; i < red.length; i++) {
            red[i] = 0xFFFF0000;
        }
        // The texture page is exactly the image, so the region covers the whole page with no
        // offsets.
        TexturePage page = new TexturePage();
        page.image = Image.createRGBImage(red, 20, 20, true);
        page.width = page.imageWidth = 20;
        page.height = page.imageHeight = 20;
        DirectoryEntry region = new DirectoryEntry();
        region.page = page;
        region.width = region.originalWidth = 20;
        region.height = region.originalHeight = 20;
        RegionAttachment attachment = new RegionAttachment("body");
        attachment.region = region;
        attachment.width = 20;
        attachment.height = 20;

        SkeletonData data = new SkeletonData();
        data.name = "square";
        data.width = 20;
        data.height = 20;
        BoneData root = new BoneData();
        root.name = "root";
        data.bones = new BoneData[] {root};
        SlotData slot = new SlotData();
        slot.name = "body";
        slot.attachmentName = "body";
        data.slots = new SlotData[] {slot};
        data.defaultSkin = new Skin("default");
        // Slot 0 gets the "body" attachment, matching the slot's attachmentName so the figure
        // shows it.
        data.defaultSkin.putAttachment(0, "body", attachment);
        return data;
    }

    private static SkeletonRenderer renderer(SkeletonData data) throws Exception {
        Bundle bundle = new Bundle();
        bundle.library = data;
        SkeletonRenderer renderer = new SkeletonRenderer("square");
        set(renderer, "bundle", bundle);
        set(renderer, "figure", new Skeleton(data));
        return renderer;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // Looks fields up on SkeletonRenderer itself, so only fields that class declares can be
        // set.
        Field field = SkeletonRenderer.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static int pixel(Image image, int x, int y) {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        // The alpha byte is masked off so colours compare as plain RGB.
        return argb[0] & 0xFFFFFF;
    }

    @Test
    public void fittedFigureShrinksToItsBox() throws Exception {
        // Painter.scale is static; it is fixed at 1 so the figure's size in pixels matches its
        // data.
        Painter.scale = 1;
        Image canvas = Image.createImage(60, 60);
        Graphics g = canvas.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 60, 60);
        SkeletonRenderer renderer = renderer(square());

        // The 20-wide figure must fit a 10 × 10 box at (10, 10): red at (15, 15), and white just
        // outside at x 9 and at y 21.
        assertTrue(renderer.drawInBox(new Painter(g), 10, 10, 10, 10, 1, 1.0f));
        assertEquals(0xFF0000, pixel(canvas, 15, 15));
        assertEquals(0xFFFFFF, pixel(canvas, 9, 15));
        assertEquals(0xFFFFFF, pixel(canvas, 15, 21));
        assertEquals(0xFFFFFF, pixel(canvas, 30, 30));
        // the clip is given back
        assertEquals(60, g.getClipWidth());
    }

    @Test
    public void figureIsDrawnAtItsAnchor() throws Exception {
        Image canvas = Image.createImage(60, 60);
        Graphics g = canvas.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 60, 60);
        SkeletonRenderer renderer = renderer(square());

        // Centred on the anchor (30, 30), the square spans 20 to 39 on both axes, so (21, 39) is
        // red and (30, 45) is white.
        assertTrue(renderer.draw(new Painter(g), 30, 30, 1, 1.0f));
        assertEquals(0xFF0000, pixel(canvas, 30, 30));
        assertEquals(0xFF0000, pixel(canvas, 21, 39));
        assertEquals(0xFFFFFF, pixel(canvas, 30, 45));
        // getHeight reports the data's height of 20.
        assertEquals(20, renderer.getHeight());
    }

    @Test
    public void figureWithoutDataIsNotDrawn() throws Exception {
        SkeletonRenderer renderer = new SkeletonRenderer("none");
        renderer.setFigure("none");
        assertTrue(!renderer.isReady());
        // Without data, drawInBox returns false even when handed a null painter.
        assertTrue(!renderer.drawInBox(null, 0, 0, 10, 10, 1, 1.0f));
        assertNull(SpriteLoader.renderSkeleton(null, 1, 1.0f, 1));
        set(renderer, "bundle", new Bundle());
        // A bundle with no library gives a height of 0.
        assertEquals(0, renderer.getHeight());
    }

    @Test
    public void aWordWiderThanTheLineBreaksWithoutLosingALetter() throws Exception {
        // Builds the font through reflection and sets a single glyph entry, so no font resource is
        // read.
        Constructor make = BitmapFont.class.getDeclaredConstructor(String.class, String.class, String.class, int.class);
        make.setAccessible(true);
        BitmapFont font = (BitmapFont) make.newInstance("", "", "", new Integer(0));
        Field glyphs = BitmapFont.class.getDeclaredField("glyphs");
        glyphs.setAccessible(true);
        glyphs.set(font, new int[][] {{0, 0, 5, 8}});
        // A word too long for the width is cut where the width runs out, and its letters carry on
        // to the next line instead of being dropped.
        assertArrayEquals(new String[] {"abc", "def", "g"}, font.wrapText("abcdefg", 15));
    }

    private static void load(String name, float scale, String key) throws Exception {
        // The key is marked as in flight first; the task must remove that mark whether it loads
        // the image or fails.
        SpriteLoader.inFlightTable().put(key, key);
        Thread thread = new Thread(new SpriteLoadTask(name, -1, scale, key));
        thread.start();
        // Waits at most five seconds for the load to finish.
        thread.join(5000);
        assertTrue(!SpriteLoader.inFlightTable().containsKey(key));
    }

    @Test
    public void backgroundPictureLoadEndsInLoadedOrFailed() throws Exception {
        SpriteLoader.clearCache();
        load("/unnamed/missing.png", 1.0f, "missing");
        // A missing resource ends up in the failed table.
        assertTrue(SpriteLoader.failedTable().containsKey("missing"));

        load("/unnamed/29", 2.0f, "blue");
        Bitmap bitmap = (Bitmap) SpriteLoader.cacheTable().get("blue");
        assertEquals(8, bitmap.width);
        assertEquals(8, bitmap.anchorY);
        assertEquals(4, bitmap.anchorX);
        // A successful load puts a Bitmap in the cache under its key and leaves no failure entry.
        assertTrue(!SpriteLoader.failedTable().containsKey("blue"));
    }
}
