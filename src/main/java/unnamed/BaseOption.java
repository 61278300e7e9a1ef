package unnamed;

/**
 * An option of the options list (Option1..Option6): its title and subtitle, its state (key, read from Settings
 * when it is made), and the rule that says whether it can be chosen now.
 */
public abstract class BaseOption {
    public String title;
    public String subtitle;
    public boolean key;
    public boolean selected;
    public String value;

    /**
     * Whether the option can be picked now.
     */
    public abstract boolean isAvailable();

    public abstract String description();
}
