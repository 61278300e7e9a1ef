package unnamed;

public class ModeOption1 extends Option
{
    public String label = Strings.decode("");
    public String hint = Strings.decode("");

    public ModeOption1()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Modes.fifth;
        this.active = false;
        this.category = Strings.decode("");
    }
}
