import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A stand-in for the game server, for running the client on this machine:
 *
 *     java stubs/GameServer.java 7777
 *
 * It listens on 127.0.0.1 at the given port and reads the client's framing: command (byte), payload length (int),
 * payload. It logs the client info (command 2) and the login (command 1: account, password, version, flag), and
 * answers a login with the data-version message that starts the data handshake: command 1, payload
 * 4 (the message type), the four data versions (data, headers, bodies, records), one byte.
 */
public class GameServer {
    static final int LOGIN = 1;
    static final int CLIENT_INFO = 2;
    static final byte[] VERSIONS = {1, 1, 1, 1};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7777;
        ServerSocket server = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
        log("listening on 127.0.0.1:" + port);
        while (true) {
            final Socket client = server.accept();
            new Thread(() -> serve(client)).start();
        }
    }

    static void serve(Socket client) {
        String who = client.getRemoteSocketAddress().toString();
        log(who + " connected");
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int command = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                DataInputStream body = new DataInputStream(new ByteArrayInputStream(payload));
                if (command == LOGIN) {
                    String user = body.readUTF();
                    String pass = body.readUTF();
                    String version = body.readUTF();
                    byte flag = body.readByte();
                    log(who + " login account=" + user + " password=" + pass + " version=" + version + " flag=" + flag);
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    reply.write(4);
                    reply.write(VERSIONS);
                    reply.write(0);
                    send(out, LOGIN, reply.toByteArray());
                    log(who + " sent data versions");
                } else if (command == CLIENT_INFO) {
                    log(who + " client info: type=" + body.readByte() + " zoom=" + body.readByte() + " gprs="
                            + body.readBoolean() + " width=" + body.readInt() + " height=" + body.readInt() + " qwerty="
                            + body.readBoolean() + " touch=" + body.readBoolean() + " agent=" + body.readUTF());
                } else {
                    log(who + " command " + command + ", " + payload.length + " bytes");
                }
            }
        } catch (EOFException closed) {
            log(who + " closed");
        } catch (IOException e) {
            log(who + " " + e);
        }
    }

    static void send(DataOutputStream out, int command, byte[] payload) throws IOException {
        out.writeByte(command);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    static void log(String line) {
        System.out.println("[stand-in] " + line);
        System.out.flush();
    }
}
