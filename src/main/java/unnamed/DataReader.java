/*
 * Reads binary game data into static tables. Item templates come from a Message, and the effect,
 * class, part and node tables, the name, record and cache catalog, and the header blobs come from
 * a DataInputStream. Each loader reads fields in one fixed order, so that order must match how the
 * data was written. Each loader replaces its target arrays outright, and loadTables also registers
 * every node with NodeRegistry. createImage turns raw bytes into an Image, or returns null if
 * decoding fails.
 */
package unnamed;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class DataReader implements Loadable {
    public static boolean ready = false;
    public static SyncHashtable defaults = new SyncHashtable(StringDecoder.decode(""));

    /**
     * The count is a signed byte, so a value above 127 reads as negative and the array allocation
     * throws NegativeArraySizeException. A zero count leaves an empty array and an empty list.
     */
    static void loadItems(Message source) throws IOException {
        byte count = source.reader().readByte();
        ItemStore.items = new ItemTemplate[count];
        Debug.log(StringDecoder.decode("") + count);
        for (int i = 0; i < count; i++) {
            int id = source.reader().readInt();
            String name = GameMath.cleanText(source.reader().readUTF());
            short kind = source.reader().readShort();
            short level = source.reader().readShort();
            short index = source.reader().readShort();
            long price = source.reader().readLong();
            ItemStore.items[i] = new ItemTemplate(id, name, kind, level, index, price);
        }
        // The list is reset and sized only after the array is filled, so its count always equals
        // the number of templates just stored.
        ItemStore.list.reset();
        ItemStore.list.setCount(count);
    }

    /**
     * The version byte, the effect entries and then the nested groups, parts and nodes must be
     * read in exactly this sequence, because one misread field shifts every field after it.
     */
    static void loadTables(DataInputStream stream) throws IOException {
        GameScreen.localBodyVersion = stream.readByte();

        int entryCount = stream.readByte();
        GameScreen.getInstance().effectTypes = new EffectType[entryCount];
        for (int i = 0; i < entryCount; i++) {
            // only the slot is allocated; the entry's text is read and skipped
            GameScreen.getInstance().effectTypes[i] = new EffectType();
            stream.readUTF();
        }

        int groupCount = stream.readByte();
        GameScreen.classInfos = new Group[groupCount];
        for (int i = 0; i < groupCount; i++) {
            Group group = GameScreen.classInfos[i] = new Group();
            // The index stores the group's position in classInfos.
            group.index = i;
            stream.readUTF();

            int partCount = stream.readByte();
            group.parts = new Part[partCount];
            for (int j = 0; j < partCount; j++) {
                Part part = group.parts[j] = new Part();
                part.owner = stream.readByte();
                part.label = stream.readUTF();
                part.kind = stream.readByte();
                part.slot = stream.readByte();
                part.level = stream.readByte();
                part.rate = stream.readShort();
                part.text = stream.readUTF();

                // narrower titles on small screens
                int titleSize = 130;
                // The title width stays 130 unless the screen is exactly 128 wide or at most 208
                // tall. For example, 240x320 keeps 130, while 176x208 drops to 100.
                if ((main.GameCanvas.screenWidth == 128) || (main.GameCanvas.screenHeight <= 208)) {
                    titleSize = 100;
                }
                part.title = BitmapFont.normal.wrapText(stream.readUTF(), titleSize);

                int nodeCount = stream.readByte();
                part.nodes = new Node[nodeCount];
                for (int k = 0; k < nodeCount; k++) {
                    Node node = part.nodes[k] = new Node();
                    node.code = stream.readShort();
                    // Each node keeps a back-reference to the part that owns it.
                    node.part = part;
                    node.sub = stream.readByte();
                    node.stamp = stream.readLong();
                    node.minX = stream.readShort();
                    // This field is read as a 4-byte int, unlike the neighbouring shorts, so the
                    // stream stays in step only if the data stores it that way.
                    node.minY = stream.readInt();
                    node.maxX = stream.readShort();
                    node.maxY = stream.readShort();
                    // This byte is read and discarded so the offset that follows lines up.
                    stream.readByte();
                    node.offset = stream.readShort();
                    stream.readShort();
                    node.caption = stream.readUTF();
                    // Registration happens only after every field of the node has been set.
                    NodeRegistry.register(node);
                }
            }
        }
    }

    static void loadCatalog(DataInputStream stream) throws IOException {
        GameScreen.localHeaderVersion = stream.readByte();

        // This count is read unsigned, so it can reach 255, unlike the signed counts used
        // elsewhere.
        int nameCount = stream.readUnsignedByte();
        NameTable.names = new String[nameCount];
        for (int i = 0; i < nameCount; i++) {
            NameTable.names[i] = stream.readUTF();
        }

        int recordCount = stream.readByte();
        RecordBook.records = new Record[recordCount];
        // A byte index is enough here because recordCount can be at most 127.
        for (byte i = 0; i < recordCount; i++) {
            Record record = RecordBook.records[i] = new Record();
            record.index = i;
            record.setName(stream.readUTF());
            record.x = stream.readShort();
            record.y = stream.readShort();
            record.z = stream.readShort();

            int sectionCount = stream.readByte();
            // The array is jagged, and each section reads its own line count.
            record.lines = new String[sectionCount][];
            for (int j = 0; j < sectionCount; j++) {
                int lineCount = stream.readByte();
                record.lines[j] = new String[lineCount];
                for (int k = 0; k < lineCount; k++) {
                    record.lines[j][k] = stream.readUTF();
                }
            }
        }

        int cacheCount = stream.readByte();
        CacheStore.caches = new Cache[cacheCount];
        for (byte i = 0; i < cacheCount; i++) {
            Cache cache = CacheStore.caches[i] = new Cache();
            cache.index = i;
            cache.kind = stream.readByte();
            cache.setLabel(stream.readUTF());
            cache.size = stream.readLong();
            cache.group = stream.readByte();
            cache.order = stream.readByte();
            cache.state = stream.readByte();
        }
    }

    /**
     * The six blobs are saved to RecordStorage in stream order, and only then is one of them
     * loaded back.
     */
    static void loadHeader(DataInputStream stream, boolean fullLoad) throws IOException {
        GameScreen.localDataVersion = stream.readByte();
        Debug.log(StringDecoder.decode("") + GameScreen.localDataVersion + StringDecoder.decode("") + GameScreen.serverDataVersion);

        RecordStorage.save(StringDecoder.decode(""), StreamUtil.read(stream));
        RecordStorage.save(StringDecoder.decode(""), StreamUtil.read(stream));
        RecordStorage.save(StringDecoder.decode(""), StreamUtil.read(stream));
        RecordStorage.save(StringDecoder.decode(""), StreamUtil.read(stream));
        RecordStorage.save(StringDecoder.decode(""), StreamUtil.read(stream));
        RecordStorage.save(StringDecoder.decode(""), StreamUtil.read(stream));
        RecordStorage.load(StringDecoder.decode(""));
    }

    /**
     * Any exception returns null. This includes malformed bytes and a null array, since
     * data.length is evaluated inside the try.
     */
    static Image createImage(byte[] data) {
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception ignored) {
            return null;
        }
    }
}
