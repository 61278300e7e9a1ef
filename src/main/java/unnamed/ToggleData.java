/*
 * Settings for a toggle; text is the key under which the checked state is stored.
 */
package unnamed;

public class ToggleData extends ItemData {

    public String text = StringDecoder.decode("");
    public boolean checked;

}
