package unnamed;

/**
 * The chat lines the player says: each goes to the server as it is said.
 */
public final class Chat {
    public void send(String line) {
        // Nothing is kept here; each line goes to the service at once.
        Service.getInstance().sendChat(line);
    }
}
