/*
 * Settings for a SliderItem: a list of options or a numeric range, a storage key, and a getter and
 * setter that hold the value.
 */
package unnamed;

public class SliderData extends ItemData {

    public String key = StringDecoder.decode("");

    public String[] options;
    public ValueHolder getter;
    public ValueHolder setter;

    public String name;
    public String unit;

    public double min = Integer.MIN_VALUE;
    public double max = Integer.MAX_VALUE;

    public boolean integer;

}
