package unnamed;

public class OptionThree extends Option
{
    public String label = Strings.decode("");
    public String hint = Strings.decode("");

    public OptionThree()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Alert.enabledThree;
        this.active = false;
        this.category = Strings.decode("");
    }
}
