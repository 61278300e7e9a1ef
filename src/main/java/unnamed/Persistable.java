package unnamed;

/**
 * What the session tells its listener (GameSaver): access(false) once connected (the client-info handshake),
 * checkRestore(true) when the connect failed, reset(true) when an open connection was lost (true: the main
 * connection, whatever screen is shown).
 */
public interface Persistable {

    void access(boolean save);

    void checkRestore(boolean force);

    void reset(boolean isClear);
}
