package unnamed;

public class OptionTwo extends Option
{
    public String label = Strings.decode("");
    public String hint = Strings.decode("");

    public OptionTwo()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Alert.enabledTwo;
        this.active = false;
        this.category = Strings.decode("");
    }
}
