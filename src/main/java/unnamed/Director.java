package unnamed;

/**
 * Sets the grid chooser up: the chosen entry as it was kept.
 */
final class Director {
    static void setup() {
        MenuData.load();
    }
}
