package unnamed;

/**
 * The speech bubbles of the NPCs, one per NPC (keyed by its type and place); say() gives one a line.
 */
final class Dialogs {
    private static final SyncHashtable bubbles = new SyncHashtable(StringDecoder.decode(""));

    /**
     * Made on first use and kept until clear(); one key always gives the same dialog.
     */
    static Dialog get(String key) {
        Dialog dialog = (Dialog) bubbles.get(key);
        if (dialog == null) {
            dialog = new Dialog();
            bubbles.put(key, dialog);
        }
        return dialog;
    }

    /** The NPC says a line: it shows in his bubble for its time. */
    static void say(String key, String line) {
        Dialog dialog = get(key);
        // The line also becomes the text, so isReady holds until the bubble empties.
        dialog.text = line;
        dialog.bubble.add(line, 0, null, false);
    }

    static void clear() {
        bubbles.clear();
    }
}

/** The portraits of the speakers, by name: the image of that name (a missing one is remembered as missing). */
final class Portraits {
    private static final SyncHashtable images = new SyncHashtable(StringDecoder.decode(""));

    static javax.microedition.lcdui.Image find(String name) {
        Object image = images.get(name);
        if (image == null) {
            image = Resources.loadImage(name);
            // A missing image is stored as its name, which is not an Image, so it is not loaded
            // again and find returns null.
            images.put(name, image != null ? image : name);
        }
        return image instanceof javax.microedition.lcdui.Image ? (javax.microedition.lcdui.Image) image : null;
    }
}
