/*
 * Loads named resource bundles on demand and caches them. request hands back a cached entry or
 * starts one low-priority background load and returns null, while the three tables, all locked
 * through loaded, track loaded, in-flight and failed names. loadEntry searches several candidate
 * file names for image data and a text descriptor, and loadSheet parses that descriptor into
 * texture pages and named parts before SkeletonReader combines both. The remaining helpers read
 * raw bytes, text and images from class resources, and load returns a shared transparent image
 * when a game image is missing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    /**
     * Normalized name to finished Bundle. Its monitor also guards pending and failed, so the three
     * tables change together.
     */
    private static Hashtable loaded = new Hashtable();
    /**
     * Names whose load has started but not finished; key and value are both the name.
     */
    private static Hashtable pending = new Hashtable();
    /**
     * Names whose load produced no entry. request will not retry them until clear() empties the
     * tables.
     */
    private static Hashtable failed = new Hashtable();
    /**
     * Class whose getResourceAsStream resolves every resource path here; it is set lazily on first
     * use.
     */
    static Class resourceClass;

    private ImageLoader() {}

    // Returns the cached entry if it is already loaded; otherwise starts a
    // background load (unless one is pending or has failed) and returns null.
    public static Bundle request(String resourceName) {
        // Cache keys are the trimmed path, so differently written paths for one resource share an
        // entry. A name that trims to nothing is refused.
        String key = LanguageNameResolver.trimPath(resourceName);
        if (key.length() == 0) {
            return null;
        }

        // Checking and marking under one lock means concurrent callers for a new name start only
        // one load; the others see it pending and get null.
        synchronized (loaded) {
            Bundle entry = (Bundle)loaded.get(key);
            if (entry != null) {
                return entry;
            }

            if (pending.containsKey(key) || failed.containsKey(key)) {
                return null;
            }

            // Marked pending before the lock is released, so the load itself runs outside the
            // lock.
            pending.put(key, key);
        }

        // The caller gets null even when the load finishes synchronously; a later request picks up
        // the cached entry.
        loadInBackground(key);
        return null;
    }

    private static void loadInBackground(String resourceName) {
        try {
            // The background path hands the name to LoadTask.
            Thread thread = new Thread(new LoadTask(resourceName));
            try {
                // Priority is best effort; a platform that rejects it still gets the thread
                // started.
                thread.setPriority(Thread.MIN_PRIORITY);
            } catch (Throwable ignored) {
            }
            thread.start();
        } catch (Throwable ignored) {
            // If the thread cannot be created or started, the load runs on the calling thread and
            // the tables are updated the same way.
            Bundle entry = loadEntry(resourceName);
            synchronized (loaded) {
                pending.remove(resourceName);
                if (entry != null) {
                    loaded.put(resourceName, entry);
                    failed.remove(resourceName);
                } else {
                    failed.put(resourceName, resourceName);
                }
            }
        }
    }

    /**
     * Emptying failed as well lets names that failed before be requested again.
     */
    public static void clear() {
        synchronized (loaded) {
            loaded.clear();
            pending.clear();
            failed.clear();
        }
    }

    // Tries each candidate file base until both the image data and its
    // descriptor text are found, then builds the entry from them.
    static Bundle loadEntry(String resourceName) {
        // Every path for this resource is built under this folder, a decoded prefix followed by
        // the resource name.
        String folder = StringDecoder.decode("") + resourceName;
        String[] candidates = candidateNames(resourceName);

        // Candidates are tried in the order candidateNames gives them; the first with both files
        // present decides the result.
        for (int candidate = 0; candidate < candidates.length; ++candidate) {
            String fileBase = candidates[candidate];
            // Each file is looked up under two decoded path forms, the second only when the first
            // is not found.
            byte[] imageData = readBytes(folder + StringDecoder.decode("") + fileBase + StringDecoder.decode(""));
            if (imageData == null) {
                imageData = readBytes(folder + StringDecoder.decode("") + fileBase + StringDecoder.decode(""));
            }
            String descriptor = readText(folder + StringDecoder.decode("") + fileBase + StringDecoder.decode(""));
            if (descriptor == null) {
                descriptor = readText(folder + StringDecoder.decode("") + fileBase + StringDecoder.decode(""));
            }

            // A candidate missing either file is skipped, not treated as failure.
            if (imageData == null || descriptor == null) {
                continue;
            }

            // Once both files are found, any exception while parsing the sheet or reading the
            // skeleton returns null right away, and later candidates are not tried.
            try {
                Directory sheet = loadSheet(folder, descriptor);
                SkeletonData skeletonData = new SkeletonReader().read(imageData, sheet);
                skeletonData.name = resourceName;

                Bundle entry = new Bundle();
                entry.name = resourceName;
                entry.directory = sheet;
                entry.library = skeletonData;
                return entry;
            } catch (Throwable ignored) {
                return null;
            }
        }

        return null;
    }

    /**
     * Order is base name, base name without a leading numeric prefix, then the full name, plus one
     * decoded extra when the base name matches a decoded value. For "chars/07-knight", if trimPath
     * leaves it unchanged, this gives "07-knight", "knight", "chars/07-knight".
     */
    private static String[] candidateNames(String resourceName) {
        Vector names = new Vector();
        addUnique(names, baseName(resourceName));
        addUnique(names, stripNumericPrefix(baseName(resourceName)));
        addUnique(names, resourceName);

        if (StringDecoder.decode("").equals(baseName(resourceName))) {
            addUnique(names, StringDecoder.decode(""));
        }

        String[] result = new String[names.size()];
        for (int i = 0; i < result.length; ++i) {
            result[i] = (String)names.elementAt(i);
        }
        return result;
    }

    /**
     * Keeps first-seen order and drops null, empty and repeated values, so no candidate is read
     * twice.
     */
    private static void addUnique(Vector names, String value) {
        if (value == null || value.length() == 0) {
            return;
        }
        for (int i = 0; i < names.size(); ++i) {
            if (value.equals(names.elementAt(i))) {
                return;
            }
        }
        names.addElement(value);
    }

    private static String baseName(String resourceName) {
        String normalized = LanguageNameResolver.trimPath(resourceName);
        int slash = normalized.lastIndexOf('/');
        // Text after the last slash, e.g. "a/b/c" gives "c". With no slash, or a slash as the last
        // character, the whole normalized string is returned.
        if (slash >= 0 && slash < normalized.length() - 1) {
            return normalized.substring(slash + 1);
        }
        return normalized;
    }

    private static String stripNumericPrefix(String value) {
        int dash = value.indexOf('-');
        // A dash at index 0 or at the end leaves the value unchanged, as does any non-digit before
        // the dash: "12-hero" gives "hero", while "a1-hero" and "-hero" stay as they are.
        if (dash <= 0 || dash >= value.length() - 1) {
            return value;
        }

        for (int i = 0; i < dash; ++i) {
            char ch = value.charAt(i);
            if (ch < '0' || ch > '9') {
                return value;
            }
        }

        return value.substring(dash + 1);
    }

    /**
     * Parses the descriptor line by line. A colon-free line with a decoded suffix loads a new page
     * image, any other colon-free line opens a part on the current page, and key:value lines set
     * page fields until a part is open, then that part's fields.
     */
    private static Directory loadSheet(String folder, String descriptor) throws Exception {
        Directory sheet = new Directory();
        sheet.name = folder;

        Vector frameList = new Vector();
        TexturePage currentFrame = null;
        DirectoryEntry currentPart = null;

        // splitLines drops zero-length lines, so the blank check below only sees lines made of
        // whitespace.
        String[] lines = splitLines(descriptor);
        for (int lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
            String line = trimOrEmpty(lines[lineIndex]);
            if (line.length() == 0) {
                // A blank line ends the current part.
                currentPart = null;
                continue;
            }

            int colon = line.indexOf(':');
            if (colon < 0) {
                if (endsWithIgnoreCase(line, StringDecoder.decode(""))) {
                    currentFrame = new TexturePage();
                    currentFrame.name = line;
                    // The page image is looked up in the same folder as the descriptor. A missing
                    // image aborts the whole sheet, and loadEntry turns that into a null entry.
                    currentFrame.image = loadImage(folder + StringDecoder.decode("") + line);
                    if (currentFrame.image == null) {
                        throw new Exception(StringDecoder.decode("") + line);
                    }
                    currentFrame.imageWidth = currentFrame.image.getWidth();
                    currentFrame.imageHeight = currentFrame.image.getHeight();
                    // Page size starts as the image size; a page key can override it.
                    currentFrame.width = currentFrame.imageWidth;
                    currentFrame.height = currentFrame.imageHeight;
                    frameList.addElement(currentFrame);
                    currentPart = null;
                    continue;
                }

                // Part names and key lines seen before any page are ignored.
                if (currentFrame == null) {
                    continue;
                }

                currentPart = new DirectoryEntry();
                currentPart.name = line;
                currentPart.page = currentFrame;
                // Zero means unset; filled in after the whole descriptor is read.
                currentPart.originalWidth = 0;
                currentPart.originalHeight = 0;
                // Parts are keyed by name, so a repeated name replaces the earlier part in the
                // table.
                sheet.entries.put(currentPart.name, currentPart);
                continue;
            }

            if (currentFrame == null) {
                continue;
            }

            String key = trimOrEmpty(line.substring(0, colon));
            String value = trimOrEmpty(line.substring(colon + 1));

            if (currentPart == null) {
                if (StringDecoder.decode("").equals(key)) {
                    // parseInts pads missing numbers with zero, so "64" read as a pair gives width
                    // 64, height 0.
                    int[] pair = parseInts(value, 2);
                    currentFrame.width = pair[0];
                    currentFrame.height = pair[1];
                } else if (StringDecoder.decode("").equals(key)) {
                    currentFrame.flagged = StringDecoder.decode("").equals(value);
                }
            } else {
                if (StringDecoder.decode("").equals(key)) {
                    int[] four = parseInts(value, 4);
                    currentPart.x = four[0];
                    currentPart.y = four[1];
                    currentPart.width = four[2];
                    currentPart.height = four[3];
                } else if (StringDecoder.decode("").equals(key)) {
                    int[] pair = parseInts(value, 2);
                    currentPart.x = pair[0];
                    currentPart.y = pair[1];
                } else if (StringDecoder.decode("").equals(key)) {
                    int[] pair = parseInts(value, 2);
                    currentPart.width = pair[0];
                    currentPart.height = pair[1];
                } else if (StringDecoder.decode("").equals(key)) {
                    int[] four = parseInts(value, 4);
                    currentPart.offsetX = four[0];
                    currentPart.offsetY = four[1];
                    currentPart.originalWidth = four[2];
                    currentPart.originalHeight = four[3];
                } else if (StringDecoder.decode("").equals(key)) {
                    int[] pair = parseInts(value, 2);
                    currentPart.originalWidth = pair[0];
                    currentPart.originalHeight = pair[1];
                } else if (StringDecoder.decode("").equals(key)) {
                    int[] pair = parseInts(value, 2);
                    currentPart.offsetX = pair[0];
                    currentPart.offsetY = pair[1];
                } else if (StringDecoder.decode("").equals(key)) {
                    // One decoded value means a 90 degree rotation; anything else is read as an
                    // integer, with unreadable text giving 0.
                    currentPart.degrees = StringDecoder.decode("").equals(value) ? 90 : parseInt(value);
                }
            }
        }

        // Pages keep descriptor order, so sheet.frames indexes match the order the images appear.
        sheet.frames = new TexturePage[frameList.size()];
        for (int i = 0; i < sheet.frames.length; ++i) {
            sheet.frames[i] = (TexturePage)frameList.elementAt(i);
        }

        // A part with no positive original size falls back to its packed size, e.g. width 32 with
        // original width 0 becomes 32.
        for (Enumeration e = sheet.entries.keys(); e.hasMoreElements();) {
            DirectoryEntry part = (DirectoryEntry)sheet.entries.get(e.nextElement());
            if (part.originalWidth <= 0) {
                part.originalWidth = part.width;
            }
            if (part.originalHeight <= 0) {
                part.originalHeight = part.height;
            }
        }

        return sheet;
    }

    /**
     * Three attempts in turn: decode bytes read through resourceClass, decode a fresh stream from
     * it, then let Image.createImage resolve the name itself. Returns null only when all three
     * fail.
     */
    static Image loadImage(String resourceName) {
        byte[] data = readBytes(resourceName);
        if (data != null) {
            try {
                return Image.createImage(data, 0, data.length);
            } catch (Throwable ignored) {
            }
        }

        InputStream stream = null;
        try {
            if (resourceClass == null) {
                resourceClass = classFor("");
            }
            stream = resourceClass.getResourceAsStream(resourceName);
            if (stream != null) {
                return Image.createImage(stream);
            }
        } catch (Throwable ignored) {
        } finally {
            // The stream is closed even when decoding throws; a failure while closing is ignored.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Throwable ignored) {
            }
        }

        try {
            return Image.createImage(resourceName);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Reads the whole resource into memory in 1024-byte chunks. A missing resource or any read
     * error gives null, never a partial array.
     */
    static byte[] readBytes(String resourceName) {
        InputStream stream = null;
        try {
            if (resourceClass == null) {
                resourceClass = classFor("");
            }
            stream = resourceClass.getResourceAsStream(resourceName);
            if (stream == null) {
                return null;
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (Throwable ignored) {
            return null;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    static String readText(String resourceName) {
        byte[] bytes = readBytes(resourceName);
        if (bytes == null) {
            return null;
        }

        try {
            // Decodes with a charset named by the decoder; if the platform rejects it, the
            // platform default charset is used.
            return new String(bytes, StringDecoder.decode(""));
        } catch (Exception ignored) {
            return new String(bytes);
        }
    }

    private static String[] splitLines(String text) {
        Vector lines = new Vector();
        int start = 0;
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if (ch == '\n' || ch == '\r') {
                if (i > start) {
                    lines.addElement(text.substring(start, i));
                }
                // A CR LF pair counts as one line break, while a lone CR or LF also ends a line.
                // "a\r\n\r\nb" gives "a" and "b".
                if (ch == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    ++i;
                }
                start = i + 1;
            }
        }
        if (start < text.length()) {
            lines.addElement(text.substring(start));
        }

        String[] result = new String[lines.size()];
        for (int i = 0; i < result.length; ++i) {
            result[i] = (String)lines.elementAt(i);
        }
        return result;
    }

    /**
     * Splits on commas and parses at most expected fields. Extra fields are ignored and missing
     * ones stay 0, so "1,2,3" with expected 2 gives [1, 2].
     */
    private static int[] parseInts(String value, int expected) {
        int[] values = new int[expected];
        int out = 0;
        int start = 0;
        // Running to i == length lets the text after the last comma be parsed as the final field.
        for (int i = 0; i <= value.length() && out < expected; ++i) {
            if (i == value.length() || value.charAt(i) == ',') {
                values[out++] = parseInt(value.substring(start, i));
                start = i + 1;
            }
        }
        return values;
    }

    private static int parseInt(String value) {
        String trimmed = trimOrEmpty(value);
        // Blank text and one decoded token read as 0, as does anything Integer.parseInt rejects,
        // so a bad number never aborts a sheet.
        if (trimmed.length() == 0 || StringDecoder.decode("").equals(trimmed)) {
            return 0;
        }

        try {
            return Integer.parseInt(trimmed);
        } catch (Exception ignored) {
            return 0;
        }
    }

    private static boolean endsWithIgnoreCase(String value, String suffix) {
        // Lowercases both sides so suffix checks ignore case.
        return value.toLowerCase().endsWith(suffix.toLowerCase());
    }

    private static String trimOrEmpty(String value) {
        // A null value becomes the decoded default, so callers can trim and compare without null
        // checks.
        return value == null ? StringDecoder.decode("") : value.trim();
    }

    /**
     * These return the live tables themselves; code here locks on loaded before touching any of
     * them.
     */
    static Hashtable loadedTable() { return loaded; }
    static Hashtable pendingTable() { return pending; }
    static Hashtable failedTable() { return failed; }

    static Class classFor(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an Error, which callers here catch as Throwable.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** Missing art: one transparent pixel, which measures and draws as a blank. */
    static Image blank;

    /** An image of the game's resources (Resources.loadImage) or else the blank, under the name the panels use. */
    public static javax.microedition.lcdui.Image load(String name) {
        Image image = Resources.loadImage(name);
        if (image == null) {
            // Created on first need, then shared by every missing name, so callers never receive
            // null.
            if (blank == null) {
                blank = Image.createRGBImage(new int[1], 1, 1, true);
            }
            image = blank;
        }
        return image;
    }
}
