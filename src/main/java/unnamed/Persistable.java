package unnamed;

/**
 * What the session tells its listener (GameSaver): access(false) once connected (the client-info handshake),
 * checkRestore(false) when the connect failed, reset(false) when an open connection was lost.
 */
public interface Persistable {

    void access(boolean save);

    void checkRestore(boolean force);

    void reset(boolean isClear);
}
