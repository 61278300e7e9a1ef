package unnamed;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class DataLoader implements Loadable {
    private static DataLoader instance;
    public static boolean ready = false;
    public static Bundle defaults = new Bundle(Text.decode(""));

    private static void loadItems(Source source) throws IOException {
        byte count = source.stream().readByte();
        ItemStore.items = new Item[count];
        StatusText.set(Text.decode("") + count);
        for (int i = 0; i < count; i++) {
            int id = source.stream().readInt();
            String text = TextFilter.apply(source.stream().readUTF());
            short x = source.stream().readShort();
            short y = source.stream().readShort();
            short z = source.stream().readShort();
            long value = source.stream().readLong();
            ItemStore.items[i] = new Item(id, text, x, y, z, value);
        }
        main.App.itemList.reset();
        main.App.itemList.setCount(count);
    }

    private static void loadTables(DataInputStream stream) throws IOException {
        Catalog.version = stream.readByte();

        int entryCount = stream.readByte();
        Catalog.current().entries = new Entry[entryCount];
        for (int i = 0; i < entryCount; i++) {
            // only the slot is allocated; the entry's text is read and skipped
            Catalog.current().entries[i] = new Entry();
            Catalog.current();
            Catalog.current();
            stream.readUTF();
        }

        int groupCount = stream.readByte();
        Catalog.groups = new Group[groupCount];
        for (int i = 0; i < groupCount; i++) {
            Group group = Catalog.groups[i] = new Group();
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
                if ((main.App.screenWidth == 128) || (main.App.screenHeight <= 208)) {
                    titleSize = 100;
                }
                part.title = Fonts.regular.split(stream.readUTF(), titleSize);

                int nodeCount = stream.readByte();
                part.nodes = new Node[nodeCount];
                for (int k = 0; k < nodeCount; k++) {
                    Node node = part.nodes[k] = new Node();
                    node.code = stream.readShort();
                    node.part = part;
                    node.sub = stream.readByte();
                    node.stamp = stream.readLong();
                    node.minX = stream.readShort();
                    node.minY = stream.readInt();
                    node.maxX = stream.readShort();
                    node.maxY = stream.readShort();
                    stream.readByte();
                    node.offset = stream.readShort();
                    stream.readShort();
                    node.caption = stream.readUTF();
                    NodeRegistry.register(node);
                }
            }
        }
    }

    private static void loadCatalog(DataInputStream stream) throws IOException {
        Catalog.count = stream.readByte();

        int nameCount = stream.readUnsignedByte();
        NameTable.names = new String[nameCount];
        for (int i = 0; i < nameCount; i++) {
            NameTable.names[i] = stream.readUTF();
        }

        int recordCount = stream.readByte();
        RecordBook.records = new Record[recordCount];
        for (byte i = 0; i < recordCount; i++) {
            Record record = RecordBook.records[i] = new Record();
            record.index = i;
            record.setName(stream.readUTF());
            record.x = stream.readShort();
            record.y = stream.readShort();
            record.z = stream.readShort();

            int sectionCount = stream.readByte();
            record.lines = new String[sectionCount][];
            for (int j = 0; j < sectionCount; j++) {
                int lines = stream.readByte();
                record.lines[j] = new String[lines];
                for (int k = 0; k < lines; k++) {
                    record.lines[j][k] = stream.readUTF();
                }
            }
        }

        int cacheCount = stream.readByte();
        CacheStore.caches = new Cache[cacheCount];
        for (byte i = 0; i < cacheCount; i++) {
            Cache entryCache = CacheStore.caches[i] = new Cache();
            entryCache.index = i;
            entryCache.kind = stream.readByte();
            entryCache.setLabel(stream.readUTF());
            entryCache.size = stream.readLong();
            entryCache.group = stream.readByte();
            entryCache.order = stream.readByte();
            entryCache.state = stream.readByte();
        }
    }

    private static void loadHeader(DataInputStream stream, boolean fullLoad) throws IOException {
        Catalog.header = stream.readByte();
        StatusText.set(Text.decode("") + Catalog.header + Text.decode("") + Catalog.footer);

        Assets.put(Text.decode(""), StreamUtil.read(stream));
        Assets.put(Text.decode(""), StreamUtil.read(stream));
        Assets.put(Text.decode(""), StreamUtil.read(stream));
        Assets.put(Text.decode(""), StreamUtil.read(stream));
        Assets.put(Text.decode(""), StreamUtil.read(stream));
        Assets.put(Text.decode(""), StreamUtil.read(stream));
        Assets.load(Text.decode(""));
    }

    private static Image createImage(byte[] data) {
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception ignored) {
            return null;
        }
    }
}
