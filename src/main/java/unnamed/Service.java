package unnamed;

import java.io.IOException;

/**
 * What the client sends to the game server. Each request is one Message handed to the Session.
 */
public final class Service {
    public static final byte LOGIN = 1;
    public static final byte CLIENT_INFO = 2;
    private static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = new Service();
        }
        return instance;
    }

    public void login(String user, String pass, String version, byte flag) {
        Message message = new Message(LOGIN);
        try {
            message.writer().writeUTF(user);
            message.writer().writeUTF(pass);
            message.writer().writeUTF(version);
            message.writer().writeByte(flag);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Session.getInstance().send(message);
    }
}
