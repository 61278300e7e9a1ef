package unnamed;

/**
 * Takes the messages that the session receives (Protocol, PacketHandler and NetworkLoader implement it).
 */
public interface MessageHandler {

    /**
     * The payload of an incoming message is read through message.reader().
     */
    void handleMessage(Message message);
}
