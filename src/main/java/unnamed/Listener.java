package unnamed;

/**
 * What the session is known as to the parts that listen for its state.
 */
public interface Listener {
}
