package unnamed;

/**
 * A reader of one kind of game data that the server sends (DataReader, ResourceLoader).
 */
public interface Loadable {
}
