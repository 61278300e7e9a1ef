package unnamed;

public class OptionOne extends Option
{
    public String label = Strings.decode("");
    public String hint = Strings.decode("");

    public OptionOne()
    {
        this.displayName = label;
        this.description = hint;
        this.value = Alert.enabledOne;
        this.active = false;
        this.category = Strings.decode("");
    }
}
