/*
 * Snapshots Modes.second as its value, and is active only if the player is alive when this is
 * constructed.
 */
package unnamed;

public class ModeOption5 extends Option
{
    public String label = StringDecoder.decode("");
    public String hint = StringDecoder.decode("");

    public ModeOption5()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Modes.second;
        this.active = !Entity.player().dead;
        this.category = StringDecoder.decode("");
    }
}
