package unnamed;

/**
 * A toggle of the auto features (First/Second/ThirdItem): its label (ItemData), its hint, whether it is on,
 * whether it changed since it was read, and its default text.
 */
public class BaseItem extends ItemData {
    /**
     * A label with an on/off state; changed is set when the state moves and cleared once it is
     * read.
     */
    public String value;
    public boolean enabled;
    public boolean changed;
    public String defaultValue;

    public boolean isEnabled() {
        return enabled;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
