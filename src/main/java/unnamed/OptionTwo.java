/*
 * Backs the line toggle: value snapshots Alert.showLines at construction, so later flag changes
 * are not reflected.
 */
package unnamed;

public class OptionTwo extends Option
{
    public String label = StringDecoder.decode("");
    public String hint = StringDecoder.decode("");

    public OptionTwo()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Alert.showLines;
        this.active = false;
        this.category = StringDecoder.decode("");
    }
}
