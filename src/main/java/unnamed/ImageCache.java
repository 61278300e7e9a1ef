/*
 * Keeps two image caches. One is a string-keyed table of CacheEntry objects backed by
 * RecordStorage: get falls back to load on a miss and stamps each access, and evictStale drops
 * entries idle too long. The other is an id-indexed sprite array that drawSprite and
 * drawSpriteFrame draw from, either as a region of one of four sheet images described by
 * spriteData or as a per-id Bitmap that loadSprite fills lazily. When a sprite cannot be read, a
 * Bitmap over placeholder is stored and ImageManager is asked to fetch it; until createPlaceholder
 * runs, that fallback wraps a null image.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

/**
 * Cache for images with an auto-purge option.
 */
public final class ImageCache {
	/**
	 * Default table used by put; get and evictStale take the table as a parameter, so they can
	 * work on any SyncHashtable.
	 */
	public static SyncHashtable cache = new SyncHashtable (StringDecoder.decode (""));

	/**
	 * Adds an image to the cache, marking it as type.
	 */
	public static void put (String key, Image value, byte type) {
		cache.put (key, new CacheEntry (value, type));
	}

	/**
	 * Either gets the image from the cache or loads the specified
	 * path and adds it to the cache.  This adds an entry if the requested
	 * image doesn't exist so null checks should still be done for failure.
	 */
	public static CacheEntry get (String key, SyncHashtable cache) {
		CacheEntry entry = null;
		
		// A miss always inserts an entry, even when load fails, so later calls find it in the
		// table instead of reading storage again.
		if ((entry = (CacheEntry) cache.get(key)) == null) {
			entry = new CacheEntry();
			
			CacheEntry temp;
			if ((temp = load(key)) != null) {
				entry.image = temp.image;
				entry.type = temp.type;
			}
			cache.put(key, entry);
		}
		
		// The access stamp is Clock.now() divided by 1000, the same scale evictStale uses for its
		// 600 limit.
		entry.time = Clock.now() / 1000;
		
		// If the image is null, the entry is only a placeholder,
		// so count it down.  When the counter runs out, hand the
		// key to the image manager to ask for again and restart the counter.
		if (entry.image == null) {
			// After a request the counter is 200, so the next request comes on the 200th later
			// call for this key: 199, 198, ... and the 200th call takes it to 0.
			if (--entry.counter <= 0) {
				ImageManager.getInstance().requestLoad(key);
				entry.counter = 200;
			}
		}

		// The returned entry is never null, but its image may be, so callers must check the image.
		return entry;
	}

	/**
	 * Loads an image and its type byte from storage given a path.
	 */
	private static CacheEntry load (String path) {
		byte[] data;
		// The storage key is Painter.scale, a separator and the path, so each scale keeps its own
		// record; store builds the same key.
		if ((data = RecordStorage.load(Painter.scale + StringDecoder.decode("") + path)) == null) {
			return null;
		}

		try {
			CacheEntry entry = new CacheEntry();
			// Record layout is one type byte followed by the image bytes, as written by store. An
			// empty record throws here and undecodable bytes throw in createImage; both are caught
			// and reported as null.
			entry.type = data[0];
			entry.image = Image.createImage(data, 1, data.length - 1);
			return entry;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes a type and data to the specified path.
	 */
	public static void store (String path, byte type, byte[] data) {
		// Must match the key built in load, or stored records are never found.
		String key = Painter.scale + StringDecoder.decode ("") + path;

  		ByteArrayOutputStream baos = new ByteArrayOutputStream ();
  		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The record is data.length + 1 bytes, e.g. 3 data bytes give [type, d0, d1, d2]. If
			// data is null the loop throws, the exception is printed and nothing is saved.
			dos.writeByte (type);
  			for (int i = 0; i < data.length; i++) {
				dos.writeByte (data[i]);
  			}

			// Update storage.
			RecordStorage.save (key, baos.toByteArray ());
	  		dos.close ();
		} catch (Exception e) {
			e.printStackTrace();
  		}
	}

	/**
	 * Keys are collected first and removed in a second pass, so the table is not changed while its
	 * enumeration is being walked.
	 */
	public static void evictStale (SyncHashtable cache, int time) {
		LoggedVector expired = new LoggedVector(StringDecoder.decode(""));
		Enumeration keys = cache.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			CacheEntry value = (CacheEntry) cache.get (key);

			// Mark the entry for removal if it has not
			// been used for more than 600 seconds.
			if (((Clock.now() / 1000) - value.time) > 600) {
				expired.addElement (key);
			}
		}

		for (int i = 0; i < expired.size(); i++) {
			cache.remove (expired.elementAt(i));
		}
	}

    /**
     * Per-id Bitmaps; a null slot means not loaded, and getSprite returns null for it.
     */
    public static Bitmap[] sprites;
    /**
     * One row per sprite id: sheet index, then four values passed to drawRegion where the Bitmap
     * path passes 0, 0, width, height.
     */
    public static int[][] spriteData;
    public static Image[] sheetImages;
    /**
     * Length of the fresh sprites array that update creates when it resets the cache.
     */
    public static short spriteLimit;
    /**
     * Per-id expected value of (raw byte length % 127), checked in loadSprite.
     */
    public static byte[] checksums;
    /**
     * Image used for sprites that could not be loaded, so their slot is not left empty.
     */
    private static Image placeholder = null;
    public static LoggedVector resourceFile = new LoggedVector(StringDecoder.decode(""));
    private static int loadedCount;

    public static void loadSheets()
    {
        // The null check makes repeat calls no-ops once the four sheets are loaded.
        if (sheetImages == null)
        {
            sheetImages = new Image[]{ImageLoader.loadImage(StringDecoder.decode("")),
                    ImageLoader.loadImage(StringDecoder.decode("")),
                    ImageLoader.loadImage(StringDecoder.decode("")),
                    ImageLoader.loadImage(StringDecoder.decode(""))};
            System.gc();
        }
    }

    public static void createPlaceholder()
    {
        System.gc();
        // A single semi-transparent black pixel in ARGB form.
        placeholder = Image.createRGBImage(new int[]{0x88000000}, 1, 1, true);
    }

    public ImageCache()
    {
        super();
        // Constructing an instance only serves to run this static loader; init does exactly that,
        // and each call parses the data again.
        this.loadSpriteData();
    }

    public static void init()
    {
        new ImageCache();
    }

    private static void loadSpriteData()
    {
        try
        {
            // Layout: a short count, then 9 bytes per sprite (one unsigned byte and four shorts),
            // e.g. count 2 needs 2 + 18 = 20 bytes. If the data runs short, rows already read keep
            // their values and the rest stay zero.
            final DataInputStream input = new DataInputStream(new ByteArrayInputStream(ImageLoader.readBytes(StringDecoder.decode(""))));
            final short count = input.readShort();
            ImageCache.spriteData = new int[count][5];
            for (int i = 0; i < count; ++i)
            {
                ImageCache.spriteData[i][0] = input.readUnsignedByte();
                ImageCache.spriteData[i][1] = input.readShort();
                ImageCache.spriteData[i][2] = input.readShort();
                ImageCache.spriteData[i][3] = input.readShort();
                ImageCache.spriteData[i][4] = input.readShort();
                // Outside these index ranges, entries whose region exceeds 256 are dropped
                if ((i < 84 || i > 90) && (i < 372 || i > 384) && (i < 371 || i > 377))
                {
                    // A dropped row makes the draw methods use the per-id Bitmap instead of a
                    // sheet region.
                    if (ImageCache.spriteData[i][1] >= 256 || ImageCache.spriteData[i][3] >= 256 || ImageCache.spriteData[i][2] >= 256 || ImageCache.spriteData[i][4] >= 256)
                        ImageCache.spriteData[i] = null;
                }
            }
        }
        catch (Exception anException)
        {
            anException.printStackTrace();
        }
    }

    public static void loadSprite(final int id)
    {
        // Ids outside the sprites array are ignored, which also covers a null array.
        if (!isValidIndex(id))
        {
            return;
        }
        Image image = null;
        // At scale 1 there is no raw-byte fallback: if the image is missing, the placeholder is
        // used at once.
        if (Painter.scale == 1)
        {
            if (ImageLoader.loadImage(new StringBuffer().append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).toString()) != null)
            {
                image = ImageLoader.loadImage(new StringBuffer().append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).toString());
                ImageCache.sprites[id] = new Bitmap(image, id);
            }
            else
            {
                ImageCache.sprites[id] = new Bitmap(ImageCache.placeholder, id);
                ImageManager.getInstance().requestLoad(id);
            }
        }
        else
        {
            if (ImageLoader.loadImage(new StringBuffer().append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).toString()) != null)
            {
                image = ImageLoader.loadImage(new StringBuffer().append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).toString());
                ImageCache.sprites[id] = new Bitmap(image, id);
            }
            else
            {
                boolean failed = false;
                // Raw bytes are read from a path starting with the current scale and ending with
                // the id.
                final byte[] data = ImageLoader.readBytes(new StringBuffer().append(Painter.scale).append(StringDecoder.decode("")).append(id).toString());
                if (data != null)
                {
                    // The data length modulo 127 must match the stored checksum
                    if (ImageCache.checksums != null && id < ImageCache.checksums.length)
                    {
                        if (data.length % 127 != ImageCache.checksums[id])
                        {
                            failed = true;
                        }
                    }
                    if (!failed)
                    {
                        if ((image = Image.createImage(data, 0, data.length)) != null)
                        {
                            ImageCache.sprites[id] = new Bitmap(image, id);
                        }
                        else
                        {
                            failed = true;
                        }
                    }
                }
                else
                {
                    failed = true;
                }
                // Storing the placeholder Bitmap makes getSprite return non-null, so later draws
                // do not call loadSprite again for this id.
                if (failed)
                {
                    ImageCache.sprites[id] = new Bitmap(ImageCache.placeholder, id);
                    ImageManager.getInstance().requestLoad(id);
                }
            }
        }
    }

    public static void drawSprite(final Painter painter, final int id, final int x, final int y, final int transform, final int anchor)
    {
        // isAvailable also accepts ids that only spriteData covers; for such an id getSprite
        // returns null and loadSprite does nothing, so nothing is drawn.
        if (!isAvailable(id))
        {
            return;
        }
        // Any exception while drawing is swallowed, so a failed draw shows nothing for that call.
        try
        {
            if (ImageCache.sheetImages == null)
            {
                final Bitmap sprite;
                if ((sprite = getSprite(id)) == null)
                {
                    // The sprite is loaded but not drawn on this call; it appears on the next one.
                    loadSprite(id);
                    return;
                }
                painter.drawRegion(sprite.image, 0, 0, sprite.width, sprite.height, transform, x, y, anchor);
                return;
            }
            else if (ImageCache.spriteData != null)
            {
                // The bounds test is repeated because the exempt ids keep rows with values of 256
                // or more; those fall through to the Bitmap path.
                if (id < ImageCache.spriteData.length && ImageCache.spriteData[id] != null && ImageCache.spriteData[id][1] < 256 && ImageCache.spriteData[id][3] < 256 && ImageCache.spriteData[id][2] < 256 && ImageCache.spriteData[id][4] < 256)
                {
                    // Sheet index 4 means the sprite has no sheet region; a sheet that failed to
                    // load also falls back to the Bitmap.
                    if (ImageCache.spriteData[id][0] != 4 && ImageCache.sheetImages[ImageCache.spriteData[id][0]] != null)
                    {
                        painter.drawRegion(ImageCache.sheetImages[ImageCache.spriteData[id][0]], ImageCache.spriteData[id][1], ImageCache.spriteData[id][2], ImageCache.spriteData[id][3], ImageCache.spriteData[id][4], transform, x, y, anchor);
                        return;
                    }
                    final Bitmap sprite;
                    if ((sprite = getSprite(id)) == null)
                    {
                        loadSprite(id);
                        return;
                    }
                    sprite.draw(painter, transform, x, y, anchor);
                    return;
                }
                else
                {
                    final Bitmap sprite;
                    if ((sprite = getSprite(id)) == null)
                    {
                        loadSprite(id);
                        return;
                    }
                    sprite.draw(painter, transform, x, y, anchor);
                }
            }
            else
            {
                // Without spriteData, sprites are neither drawn nor loaded while a LoadingScreen
                // is current.
                if (main.GameCanvas.currentScreen instanceof LoadingScreen)
                {
                    return;
                }
                final Bitmap sprite;
                if ((sprite = getSprite(id)) == null)
                {
                    loadSprite(id);
                    return;
                }
                sprite.draw(painter, transform, x, y, anchor);
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Same decision tree as drawSprite, but it draws one frame of a strip.
     */
    public static void drawSpriteFrame(final Painter painter, final int id, final int frame, final int x, final int y, final int frameWidth, final int frameHeight, final int transform, final int anchor)
    {
        if (!isAvailable(id))
        {
            return;
        }
        try
        {
            if (ImageCache.sheetImages == null)
            {
                final Bitmap sprite;
                if ((sprite = getSprite(id)) == null)
                {
                    loadSprite(id);
                    return;
                }
                // Frames are stepped vertically by frameWidth, e.g. frame 2 with frameWidth 16
                // starts at source y 32.
                painter.drawRegion(sprite.image, 0, frame * frameWidth, frameWidth, frameHeight, transform, x, y, anchor);
                return;
            }
            else if (ImageCache.spriteData != null)
            {
                if (id < ImageCache.spriteData.length && ImageCache.spriteData[id] != null && ImageCache.spriteData[id][1] < 256 && ImageCache.spriteData[id][3] < 256 && ImageCache.spriteData[id][2] < 256 && ImageCache.spriteData[id][4] < 256)
                {
                    if (ImageCache.spriteData[id][0] != 4 && ImageCache.sheetImages[ImageCache.spriteData[id][0]] != null)
                    {
                        // The frame offset is added to the row's second value, so frames lie below
                        // the region's top edge in the sheet.
                        painter.drawRegion(ImageCache.sheetImages[ImageCache.spriteData[id][0]], ImageCache.spriteData[id][1], ImageCache.spriteData[id][2] + frame * frameWidth, frameWidth, frameHeight, transform, x, y, anchor);
                        return;
                    }
                    final Bitmap sprite;
                    if ((sprite = getSprite(id)) == null)
                    {
                        loadSprite(id);
                        return;
                    }
                    sprite.draw(painter, transform, frame, x, y, frameWidth, frameHeight, anchor);
                    return;
                }
                else
                {
                    final Bitmap sprite;
                    if ((sprite = getSprite(id)) == null)
                    {
                        loadSprite(id);
                        return;
                    }
                    sprite.draw(painter, transform, frame, x, y, frameWidth, frameHeight, anchor);
                }
            }
            else
            {
                if (main.GameCanvas.currentScreen instanceof LoadingScreen)
                {
                    return;
                }
                final Bitmap sprite;
                if ((sprite = getSprite(id)) == null)
                {
                    loadSprite(id);
                    return;
                }
                sprite.draw(painter, transform, frame, x, y, frameWidth, frameHeight, anchor);
            }
        }
        catch (Exception ex)
        {
        }
    }

    private static Bitmap getSprite(final int id)
    {
        // Returns null both for out-of-range ids and for slots not yet loaded.
        return isValidIndex(id) ? ImageCache.sprites[id] : null;
    }

    private static boolean isValidIndex(final int id)
    {
        return id >= 0 && ImageCache.sprites != null && id < ImageCache.sprites.length;
    }

    private static boolean isAvailable(final int id)
    {
        // Unlike isValidIndex, this also accepts an id that is in range only for spriteData.
        return id >= 0 && ((ImageCache.sprites != null && id < ImageCache.sprites.length) || (ImageCache.spriteData != null && id < ImageCache.spriteData.length));
    }

    public static void update()
    {
        int count = 0;
        // The sweep runs only on frames whose count is a multiple of 1000.
        if (ImageCache.sprites != null && main.GameCanvas.frameCount % 1000 == 0)
        {
            for (int i = 0; i < ImageCache.sprites.length; ++i)
            {
                if (ImageCache.sprites[i] != null)
                {
                    ++count;
                    final Bitmap sprite = ImageCache.sprites[i];
                    ++sprite.useCount;
                    // Example: useCount 5 and lastUse 3 give 6 - 3 = 3 after the increment, so the
                    // sprite is evicted unless ImageManager reports it as loaded.
                    if (sprite.useCount - sprite.lastUse > 1 && !ImageManager.getInstance().isLoaded(sprite.index))
                    {
                        // Eviction clears the slot at the Bitmap's own index, not at the loop
                        // position i; the slot still counts toward count.
                        ImageCache.sprites[sprite.index] = null;
                    }
                    ++ImageCache.loadedCount;
                }
            }
            // In debug mode, more than 200 loaded slots replace the whole array with an empty one
            // of spriteLimit length, and Images.list is pointed at the same array.
            if (count > 200 && main.GameCanvas.debug)
            {
                ImageCache.sprites = new Bitmap[ImageCache.spriteLimit];
                Images.list = ImageCache.sprites;
            }
        }
    }
}
