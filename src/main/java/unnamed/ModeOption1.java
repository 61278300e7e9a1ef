/*
 * Field initializers run before the constructor body, so label and hint are set when copied; value
 * snapshots Modes.fifth.
 */
package unnamed;

public class ModeOption1 extends Option
{
    public String label = StringDecoder.decode("");
    public String hint = StringDecoder.decode("");

    public ModeOption1()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Modes.fifth;
        this.active = false;
        this.category = StringDecoder.decode("");
    }
}
