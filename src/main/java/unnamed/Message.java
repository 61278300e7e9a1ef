package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message of the game protocol: its command byte and its payload. An outgoing message is written through
 * writer(); an incoming one is read through reader(). On the wire: command (byte), payload length (int), payload.
 */
public final class Message {
    public final byte command;
    /**
     * An outgoing message has buffer and output, and an incoming one has only input. reader() on
     * an outgoing message therefore returns null, and writer() on an incoming one does too.
     */
    private ByteArrayOutputStream buffer;
    private DataOutputStream output;
    private DataInputStream input;

    public Message(int command) {
        // Only the low 8 bits are kept; for example, 0x1FF becomes -1.
        this.command = (byte) command;
        buffer = new ByteArrayOutputStream();
        output = new DataOutputStream(buffer);
    }

    public Message(byte command, byte[] payload) {
        this.command = command;
        // Made as a MessageInput so that input() can cast it back.
        input = new MessageInput(new ByteArrayInputStream(payload));
    }

    public DataInputStream reader() {
        return input;
    }

    /** A value of the map info (a creature's power): an int. */
    public int nextValue() throws IOException {
        // Four bytes, big-endian, as DataInputStream reads them.
        return input.readInt();
    }

    public DataOutputStream writer() {
        return output;
    }

    public byte[] getData() {
        // An incoming message has no buffer and gives an empty array.
        return buffer == null ? new byte[0] : buffer.toByteArray();
    }

    /**
     * Close errors are dropped, so cleanup never throws. It may be called on either kind of
     * message.
     */
    public void cleanup() {
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
        }
    }

    /** reader() under the names the handlers use; the character message also reads its long values in halves. */
    public MessageInput input() {
        // The cast holds because the incoming constructor always makes a MessageInput. On an
        // outgoing message the cast gets null and returns null.
        return (MessageInput) reader();
    }

    /** A text of the profile message (DataLoader). */
    public String nextString() throws IOException {
        // Modified UTF-8 as DataInput reads it: a 2-byte length, then the bytes.
        return input.readUTF();
    }
}

/**
 * The payload of a received message. readSplitLong: a long sent in two halves, the high int then the low one
 * (the hit and mana points of the character message).
 */
final class MessageInput extends DataInputStream {
    MessageInput(java.io.InputStream in) {
        super(in);
    }

    public long readSplitLong() throws IOException {
        // The high half comes first on the wire.
        long high = readInt();
        // The mask keeps the low half unsigned, so a negative low int does not set the high bits.
        // For example, high 1 and low -1 give 0x1FFFFFFFF.
        return (high << 32) | (readInt() & 0xFFFFFFFFL);
    }
}
