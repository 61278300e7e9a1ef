/*
 * Backs the auto-add toggle: value snapshots Alert.autoAdd at construction, so later flag changes
 * are not reflected.
 */
package unnamed;

public class OptionThree extends Option
{
    public String label = StringDecoder.decode("");
    public String hint = StringDecoder.decode("");

    public OptionThree()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Alert.autoAdd;
        this.active = false;
        this.category = StringDecoder.decode("");
    }
}
