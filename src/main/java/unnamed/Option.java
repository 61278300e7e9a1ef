package unnamed;

/**
 * An on/off helper option (the watch-list ones, OptionOne..Three, and the modes, ModeOption1..5): its name,
 * its hint, its group, its state and whether it stands out as usable now.
 */
public class Option {
    public String displayName;
    public String description;
    public String category;
    /**
     * value is the on/off state; active only marks the option as usable now.
     */
    public boolean value;
    public boolean active;
    // an item's option line (the slot lists of the character message): its type and value
    public Effect effect;
}
