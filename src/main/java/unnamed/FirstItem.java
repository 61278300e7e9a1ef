package unnamed;

public class FirstItem extends BaseItem {
    public String title = Text.get("");
    public String subtitle = Text.get("");

    public FirstItem() {
        super();
        label = title;
        value = subtitle;
        enabled = StateManager.isFirstActive();
        changed = false;
        defaultValue = getDefaultValue();
    }

    public String getDefaultValue() {
        return Text.get("");
    }
}
