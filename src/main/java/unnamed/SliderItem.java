/*
 * A settings entry whose numeric value sits behind the getter and setter of its SliderData. With
 * options, select steps through them; without options, it opens the shared Screen for typed input,
 * and submit parses that input and writes it back. Each value passes through setValue, which drops
 * values outside min and max, and save and load keep the value in RecordStorage under the key.
 */
package unnamed;

import main.GameCanvas;

public class SliderItem extends Entry implements Refreshable, Submittable {

    private SliderData sliderData;
    private Screen screen = Screen.getInstance();
//Properties

    public double value() {
        // The getter must return a Double or this cast fails; with no getter the value reads as
        // 0.0.
        return (sliderData.getter != null) ?
               ((Double) sliderData.getter.get()).doubleValue() : 0.0;
    }
    /**
     * Out-of-range values are dropped without any message; by default the range spans the whole
     * int range.
     */
    public void setValue(double value) {
        if (value < sliderData.min ||
            value > sliderData.max)
            return;
        if (sliderData.setter != null)
            sliderData.setter.set(new Double(value));
        
    }
    public String[] options() {
        return sliderData.options;
    }
    public String getKey() {
        return sliderData.key;
    }
    public String getName() {
        return sliderData.name;
    }
    public String getUnit() {
        return sliderData.unit;
    }
    public double getMin() {
        return sliderData.min;
    }
    public double getMax() {
        return sliderData.max;
    }
    public boolean isInteger() {
        return sliderData.integer;
    }
//Construction

    public SliderItem(SliderData data) {
        super(data);
        // Needs at least one non-empty options array or hint, or construction throws.
        boolean hasOptions = data.options != null &&
                             data.options.length != 0;
        boolean hasHint = data.hint != null &&
                          data.hint.length() != 0;
        if (!hasOptions && !hasHint)
            throw new IllegalArgumentException(StringDecoder.decode(""));
        sliderData = data;
    }
//Operations

    public String currentOption() {
        String[] opts = options();
        if (opts != null && opts.length > 0) {
            // The value is truncated to an index; an index outside the array gives decoded
            // fallback text.
            int index = (int) value();
            if (index >= 0 && index < opts.length) {
                return opts[index];
            }
        }
        return StringDecoder.decode("");
    }
    public void nextOption() {
        String[] opts = options();
        if (opts == null || opts.length <= 0) {
            return;
        }
        double value = value();
        // Steps forward and wraps around. With three options, value 2 goes back to 0. setValue's
        // range check can still refuse the new value.
        if (value < opts.length - 1) {
            setValue(value + 1);
        } else {
            setValue(0.0);
        }
    }
    public void save() {
        String key;
        key = getKey();
        if (key == null || key.length() == 0)
            return;
        // Integer sliders are stored as long and others as double.
        if (!isInteger())
            RecordStorage.write(key, value());
        else
            RecordStorage.write(key, (long) value());
    }
    public void load() {
        String key;
        key = getKey();
        if (key == null || key.length() == 0)
            return;
        if (!isInteger()) {
            double val = RecordStorage.readDouble(key);
            // The MIN_VALUE result is taken to mean no value was stored, so the current value is
            // kept.
            if (val != Double.MIN_VALUE)
                setValue(val);
        } else {
            long val = RecordStorage.readLong(key);
            if (val != Long.MIN_VALUE)
                setValue(val);
        }
    }
    public void select() {
        if (isReadOnly()) {
            Ui.display.show(getLabel(), 0);
            return;
        }
        // Options advance in place; otherwise the input screen opens. save runs right away in
        // either case, so a value typed in later is not saved by this call.
        if (options() != null) {
            nextOption();
        } else {
            attach(screen);
        }
        save();
    }
    public void attach(Screen screen) {
        this.screen = screen;
        // The input row is placed from the screen width, a 35-pixel margin and the row height,
        // before layout runs.
        screen.row.y = GameCanvas.screenWidth - 35 - Screen.getInstance().row.height;
        screen.layout();
        screen.text = StringDecoder.decode("");
        screen.row.unit = getUnit();
        screen.row.setMode(1);
        screen.add(GameCanvas.viewType, this, getName());
        screen.row.setText(StringDecoder.decode("") + value());
    }
    public void submit(String text, String name) {
        // Input that is empty or meant for a different slider name only redraws the screen.
        if (text == null || text.length() == 0 || !name.equals(getName())) {
            refresh();
            return;
        }
        double value = 0.0;
        // Commas are taken as a decimal point, so "2,5" parses as 2.5.
        String numberString = text.replace(',', '.');
        boolean success = true;
        try {
            value = Double.parseDouble(numberString);
        } catch (NumberFormatException e) {
            success = false;
        }
        // Integer sliders parse again as int, so "2.5" fails here and shows the error message.
        if (success && isInteger()) {
            try {
                value = Integer.parseInt(numberString);
            } catch (NumberFormatException e) {
                success = false;
            }
        }
        if (success) {
            double newValue = value;
            // When min equals max no range message is shown, but setValue still applies its own
            // check.
            if (getMin() != getMax() &&
                (newValue < getMin() || newValue > getMax())) {
                Ui.display.show(StringDecoder.decode(""), 1);
            } else {
                setValue(newValue);
            }
        } else {
            Ui.display.show(Texts.errorPrefix + StringDecoder.decode(""), 1);
        }
        refresh();
    }
    public void refresh() {
        Screen.show(screen);
    }
}
