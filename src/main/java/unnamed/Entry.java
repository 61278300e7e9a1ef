package unnamed;

public class Entry {

//Variables

    protected ItemData data;

    public boolean readOnly;
    public String label;

//Properties

    public String getTitle() {
        return data.title;
    }
    public String getCaption() {
        return data.caption;
    }
    public boolean isReadOnly() {
        return readOnly;
    }
    public String getLabel() {
        return (label != null)? label: Strings.decode("");
    }
//Construction

    public Entry(ItemData data) {
        this.data = data;
        readOnly = data.readOnly;
        label = data.label;
    }
}
