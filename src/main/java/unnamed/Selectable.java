package unnamed;

/**
 * The name the creature gallery gives a layer that takes its commands' ids and arguments (MenuListener).
 */
public interface Selectable extends MenuListener {
}
