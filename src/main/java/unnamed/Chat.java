package unnamed;

/**
 * The chat lines the player says, kept in order until the connection takes them (outbox).
 */
public final class Chat {
    public final LoggedVector outbox = new LoggedVector();

    public void send(String line) {
        outbox.addElement(line);
    }
}
