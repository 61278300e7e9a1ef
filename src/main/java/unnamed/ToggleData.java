package unnamed;

public class ToggleData extends ItemData {

    public String text = Strings.decode("");
    public boolean checked;

}
