/*
 * Field initializers run before the constructor body, so label and hint are set when copied; value
 * snapshots Modes.first.
 */
package unnamed;

public class ModeOption3 extends Option
{
    public String label = StringDecoder.decode("");
    public String hint = StringDecoder.decode("");

    public ModeOption3()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Modes.first;
        this.active = false;
        this.category = StringDecoder.decode("");
    }
}
