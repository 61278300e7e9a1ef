/*
 * Field initializers run before the constructor body, so label and hint are set when copied; value
 * snapshots Modes.fourth.
 */
package unnamed;

public class ModeOption2 extends Option
{
    public String label = StringDecoder.decode("");
    public String hint = StringDecoder.decode("");

    public ModeOption2()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Modes.fourth;
        this.active = false;
        this.category = StringDecoder.decode("");
    }
}
