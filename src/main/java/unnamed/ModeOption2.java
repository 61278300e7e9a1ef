package unnamed;

public class ModeOption2 extends Option
{
    public String label = Strings.decode("");
    public String hint = Strings.decode("");

    public ModeOption2()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Modes.fourth;
        this.active = false;
        this.category = Strings.decode("");
    }
}
