package unnamed;

import java.io.InputStream;

/**
 * The resource opener of the effects: null when the file is missing (the effect then asks the server for it).
 */
final class Loader {
    static InputStream open(String name) {
        // An empty name is never looked up. A name without a leading '/' is resolved against this
        // package, and a missing file gives null.
        return name.length() == 0 ? null : Loader.class.getResourceAsStream(name);
    }
}
