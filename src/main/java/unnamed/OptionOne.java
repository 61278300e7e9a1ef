/*
 * Backs the list toggle: value snapshots Alert.showList at construction, so later flag changes are
 * not reflected.
 */
package unnamed;

public class OptionOne extends Option
{
    public String label = StringDecoder.decode("");
    public String hint = StringDecoder.decode("");

    public OptionOne()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Alert.showList;
        this.active = false;
        this.category = StringDecoder.decode("");
    }
}
