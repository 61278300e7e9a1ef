package unnamed;

import java.io.InputStream;

/**
 * The resource opener under the name the effects give it.
 */
final class Loader {
    static InputStream open(String name) {
        return Resources.open(name);
    }
}
