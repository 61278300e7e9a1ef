/*
 * Field initializers run before the constructor body, so label and hint are set when copied; value
 * snapshots Modes.third.
 */
package unnamed;

public class ModeOption4 extends Option
{
    public String label = StringDecoder.decode("");
    public String hint = StringDecoder.decode("");

    public ModeOption4()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Modes.third;
        this.active = false;
        this.category = StringDecoder.decode("");
    }
}
