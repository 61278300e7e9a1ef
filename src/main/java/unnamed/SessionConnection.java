package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The connection side of Session: the socket to the game server (MIDP SocketConnection), the thread that reads
 * its messages into the EventQueue, and the messages waiting to be written. Session.java holds the rest of the
 * class (readState, reset), which needs the map and the player and is not in the build yet: when it joins, these
 * members move there and this file goes.
 */
final class Session {
    private static Session instance;
    // a message is being written
    public static boolean busy;
    // the server closed a connection that was open (not a failed connect)
    public static boolean disconnected;
    public static boolean paused;
    public boolean ready;
    public boolean running;
    private boolean connected;
    public MessageHandler handler;
    public Persistable listener;
    private SocketConnection socket;
    private DataInputStream input;
    private DataOutputStream output;
    private final Vector outbox = new Vector();
    private EventQueue queue;
    private int attempts;

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
            instance.listener = GameSaver.getInstance();
        }
        return instance;
    }

    public static Message openStreams(byte command) {
        return new Message(command);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Opens the connection on a thread of its own; messages sent meanwhile wait in the outbox. */
    public void connect(final String host, final int port) {
        if (running) {
            return;
        }
        running = true;
        ready = false;
        disconnected = false;
        final int attempt = ++attempts;
        new Thread(new Runnable() {
            public void run() {
                open(host, port, attempt);
            }
        }).start();
    }

    // a connect that close() or a newer connect replaced reports nothing
    private synchronized boolean current(int attempt) {
        return attempt == attempts && running;
    }

    private void open(String host, int port, final int attempt) {
        SocketConnection opened = null;
        final DataInputStream in;
        DataOutputStream out;
        try {
            Debug.log("connect " + host + ":" + port);
            opened = (SocketConnection) Connector.open("socket://" + host + ":" + port);
            in = opened.openDataInputStream();
            out = opened.openDataOutputStream();
        } catch (Exception e) {
            Debug.log("connect failed: " + e);
            synchronized (this) {
                if (attempt != attempts) {
                    return;
                }
                running = false;
            }
            if (listener != null) {
                listener.checkRestore(true);
            }
            return;
        }
        synchronized (this) {
            socket = opened;
            input = in;
            output = out;
            if (!current(attempt)) {
                closeStreams();
                return;
            }
        }
        queue = new EventQueue(this);
        new Thread(queue).start();
        new Thread(new Runnable() {
            public void run() {
                receive(in, attempt);
            }
        }).start();
        // the listener's handshake goes first, then what was sent while connecting
        Vector waiting = new Vector();
        synchronized (outbox) {
            for (int i = 0; i < outbox.size(); ++i) {
                waiting.addElement(outbox.elementAt(i));
            }
            outbox.removeAllElements();
        }
        if (listener != null) {
            listener.access(false);
        }
        synchronized (outbox) {
            for (int i = 0; i < waiting.size(); ++i) {
                outbox.addElement(waiting.elementAt(i));
            }
        }
        synchronized (this) {
            if (!current(attempt)) {
                return;
            }
            connected = true;
            ready = true;
        }
        flush();
    }

    private void receive(DataInputStream in, int attempt) {
        try {
            while (current(attempt)) {
                byte command = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                queue.post(new Message(command, payload));
            }
        } catch (Exception e) {
            if (current(attempt)) {
                lost();
            }
        }
    }

    public void send(Message message) {
        synchronized (outbox) {
            outbox.addElement(message);
        }
        if (connected) {
            flush();
        }
    }

    public void flush() {
        boolean failed = false;
        synchronized (outbox) {
            DataOutputStream out = output;
            busy = true;
            try {
                while (outbox.size() > 0 && out != null) {
                    Message message = (Message) outbox.elementAt(0);
                    outbox.removeElementAt(0);
                    byte[] data = message.getData();
                    out.writeByte(message.command);
                    out.writeInt(data.length);
                    out.write(data);
                    out.flush();
                    message.cleanup();
                }
            } catch (IOException e) {
                failed = true;
            }
            busy = false;
        }
        if (failed && running) {
            lost();
        }
    }

    private void lost() {
        Debug.log("connection lost");
        disconnected = true;
        running = false;
        closeStreams();
        if (listener != null) {
            listener.reset(true);
        }
    }

    /** Passes a received message to the handler; the EventQueue calls it while the session is ready. */
    static void handle(Session owner, Message message) {
        Debug.log("message " + message.command);
        if (owner.handler != null) {
            owner.handler.handleMessage(message);
        }
        message.cleanup();
    }

    public void close() {
        synchronized (this) {
            ++attempts;
            running = false;
            closeStreams();
        }
        synchronized (outbox) {
            outbox.removeAllElements();
        }
    }

    public synchronized void closeStreams() {
        connected = false;
        ready = false;
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
        input = null;
        output = null;
        socket = null;
    }
}
