package unnamed;

public class ThirdItem extends BaseItem {
    public String title = Text.get("");
    public String subtitle = Text.get("");

    public ThirdItem() {
        super();
        label = title;
        value = subtitle;
        enabled = StateManager.isThirdActive();
        changed = false;
        defaultValue = getDefaultValue();
    }

    public boolean isEnabled() {
        return false;
    }

    public String getDefaultValue() {
        return Text.get("");
    }
}
