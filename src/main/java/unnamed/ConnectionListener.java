package unnamed;

/**
 * What the session tells its listener (ConnectionHandler): onConnected(false) once connected (the client-info handshake),
 * onConnectFailed(true) when the connect failed, onConnectionLost(true) when an open connection was lost (true: the main
 * connection, whatever screen is shown).
 */
public interface ConnectionListener {

    /**
     * true stores the chosen server and reopens the session; false sends the client info.
     */
    void onConnected(boolean save);

    void onConnectFailed(boolean force);

    void onConnectionLost(boolean isClear);
}
