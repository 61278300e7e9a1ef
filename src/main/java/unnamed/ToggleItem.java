/*
 * A checkbox entry whose checked state lives in its ToggleData. select flips the state, shows the
 * caption with the new state and saves it; a read-only toggle only shows its label. load and save
 * use getText() as the RecordStorage key.
 */
package unnamed;

public class ToggleItem extends Entry {

    private ToggleData toggleData;
//Properties

    public boolean isChecked() {
        return toggleData.checked;
    }
    public void setChecked(boolean value) {
        toggleData.checked = value;
    }
    public String getText() {
        return toggleData.text;
    }
//Construction

    public ToggleItem(ToggleData data) {
        super(data);
        toggleData = data;
    }
//Methods

    public void select() {
        // This reads toggleData.readOnly on each call, not the readOnly field Entry copied at
        // construction.
        if (toggleData.readOnly) {
            Ui.display.show(getLabel(), 0);
        } else {
            toggle();
            Ui.display.show(getCaption() + StringDecoder.decode("") + Texts.format(isChecked()),
                            0);
            save();
        }

    }
    public void load() {
        String key = getText();
        if (key != null)
            setChecked(RecordStorage.readBoolean(key));
    }
    public void save() {
        String key = getText();
        if (key != null)
            RecordStorage.write(key, isChecked());
    }
    public void toggle() {
        setChecked(!isChecked());
    }
}
