package unnamed;

public class ModeOption3 extends Option
{
    public String label = Strings.decode("");
    public String hint = Strings.decode("");

    public ModeOption3()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Modes.first;
        this.active = false;
        this.category = Strings.decode("");
    }
}
