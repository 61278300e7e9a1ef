package unnamed;

/**
 * Takes the messages that the session receives (Protocol, PacketHandler and NetworkLoader implement it).
 */
public interface MessageHandler {

    void handleMessage(Message message);
}

/** The name that the character message and the item updates (PacketHandler, NetworkLoader) give the handler. */
interface MessageListener extends MessageHandler {
}
