package unnamed;

public class ItemData {

    public String label;        //Shown instead of the item when it is read-only
    public String caption;
    public String title;
    public String hint;
    public boolean readOnly;    //Item cannot be toggled/selected

}
