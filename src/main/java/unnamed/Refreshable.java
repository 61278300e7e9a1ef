package unnamed;

/**
 * Shows its panel again (after a value was typed or refused).
 */
public interface Refreshable {

    /**
     * Called once the typed value has been taken or refused.
     */
    void refresh();
}
