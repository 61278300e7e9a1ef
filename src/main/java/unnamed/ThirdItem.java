/*
 * Defines the third toggle item, seeded from StateManager's third flag but with isEnabled
 * overridden.
 */
package unnamed;

public class ThirdItem extends BaseItem {
    public String title = StringDecoder.decode("");
    public String subtitle = StringDecoder.decode("");

    public ThirdItem() {
        super();
        label = title;
        value = subtitle;
        enabled = StateManager.isThirdActive();
        changed = false;
        defaultValue = getDefaultValue();
    }

    /**
     * Always reports disabled, whatever the constructor stored in the enabled field.
     */
    public boolean isEnabled() {
        return false;
    }

    public String getDefaultValue() {
        return StringDecoder.decode("");
    }
}
