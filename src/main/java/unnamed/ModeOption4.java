package unnamed;

public class ModeOption4 extends Option
{
    public String label = Strings.decode("");
    public String hint = Strings.decode("");

    public ModeOption4()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Modes.third;
        this.active = false;
        this.category = Strings.decode("");
    }
}
