package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

/**
 * Cache for images with an auto-purge option.
 */
public final class ImageCache {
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
		
		if ((entry = (CacheEntry) cache.get(key)) == null) {
			entry = new CacheEntry();
			
			CacheEntry temp;
			if ((temp = load(key)) != null) {
				entry.image = temp.image;
				entry.type = temp.type;
			}
			cache.put(key, entry);
		}
		
		entry.time = Clock.now() / 1000;
		
		// If the image is null, the entry is only a placeholder,
		// so count it down.  When the counter runs out, hand the
		// key to the cache manager and restart the counter.
		if (entry.image == null) {
			if (--entry.counter <= 0) {
				ImageManager.getInstance().evict(key);
				entry.counter = 200;
			}
		}

		return entry;
	}

	/**
	 * Loads an image and its type byte from storage given a path.
	 */
	private static CacheEntry load (String path) {
		byte[] data;
		if ((data = RecordStorage.load(Painter.scale + StringDecoder.decode("") + path)) == null) {
			return null;
		}

		try {
			CacheEntry entry = new CacheEntry();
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
		String key = Painter.scale + StringDecoder.decode ("") + path;

  		ByteArrayOutputStream baos = new ByteArrayOutputStream ();
  		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
			cache.remove ((String) expired.elementAt(i));
		}
	}
}
