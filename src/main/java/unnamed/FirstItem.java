/*
 * Defines the first toggle item in the settings list, with its enabled flag copied from
 * StateManager's first-feature flag when constructed.
 */
package unnamed;

public class FirstItem extends BaseItem {
    public String title = StringDecoder.decode("");
    public String subtitle = StringDecoder.decode("");

    public FirstItem() {
        super();
        // The title and subtitle field initializers run after super() returns, so they are already
        // set when copied here.
        label = title;
        value = subtitle;
        enabled = StateManager.isFirstActive();
        changed = false;
        defaultValue = getDefaultValue();
    }

    public String getDefaultValue() {
        return StringDecoder.decode("");
    }
}
