/*
 * Defines the second toggle item, built like the first but seeded from StateManager's
 * second-feature flag.
 */
package unnamed;

public class SecondItem extends BaseItem {
    public String title = StringDecoder.decode("");
    public String subtitle = StringDecoder.decode("");

    public SecondItem() {
        super();
        label = title;
        value = subtitle;
        // During StateManager's static initialiser this flag still holds its initial false.
        enabled = StateManager.isSecondActive();
        changed = false;
        defaultValue = getDefaultValue();
    }

    public String getDefaultValue() {
        return StringDecoder.decode("");
    }
}
