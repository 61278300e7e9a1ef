package unnamed;

public class SecondItem extends BaseItem {
    public String title = Text.get("");
    public String subtitle = Text.get("");

    public SecondItem() {
        super();
        label = title;
        value = subtitle;
        enabled = StateManager.isSecondActive();
        changed = false;
        defaultValue = getDefaultValue();
    }

    public String getDefaultValue() {
        return Text.get("");
    }
}
