package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Length-prefixed blocks, counts and tables of a data stream.
 */
public final class StreamUtil {

    /** An int length, then that many bytes; null when the length is under one. */
    public static byte[] read(DataInputStream stream) throws IOException {
        // A length under one returns null after only the int is read. Too few bytes after it makes
        // readFully throw EOFException.
        int size = stream.readInt();
        if (size < 1) {
            return null;
        }
        byte[] data = new byte[size];
        stream.readFully(data);
        return data;
    }

    /** A count of entries: one unsigned byte. */
    public static int readCount(DataInputStream stream) throws IOException {
        return stream.readUnsignedByte();
    }

    /**
     * The tile table of the record data set: per tile set, per flag, the flag (int) in TileMap.tileSetFlags and the
     * tile ids (unsigned bytes) that carry it.
     */
    public static int[][][] readGrid(DataInputStream stream) throws IOException {
        // tileSetFlags[i][j] is the flag whose tile ids are masks[i][j]; both tables share their
        // indices.
        int sets = readCount(stream);
        int[][][] masks = new int[sets][][];
        // Replaced before reading. A failed read leaves this table partly filled.
        TileMap.tileSetFlags = new int[sets][];
        for (int i = 0; i < sets; i++) {
            int flags = readCount(stream);
            masks[i] = new int[flags][];
            TileMap.tileSetFlags[i] = new int[flags];
            for (int j = 0; j < flags; j++) {
                TileMap.tileSetFlags[i][j] = stream.readInt();
                masks[i][j] = new int[readCount(stream)];
                for (int k = 0; k < masks[i][j].length; k++) {
                    masks[i][j][k] = stream.readUnsignedByte();
                }
            }
        }
        return masks;
    }
}
