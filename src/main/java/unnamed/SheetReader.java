package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the data of a figure (bones, runs, styles with their glyphs, tracks) from its binary file; glyph
 * regions are found by path in the directory read before it. All numbers are big-endian, names are UTF.
 */
final class SheetReader {
    private static final int REGION = 0;
    private static final int MESH = 1;
    private static final int TEXT_KEY = 0;

    public FontInfo read(byte[] bytes, Directory directory) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        FontInfo data = new FontInfo();
        data.name = in.readUTF();
        data.width = in.readFloat();
        data.height = in.readFloat();

        data.lines = new Line[in.readShort()];
        for (int i = 0; i < data.lines.length; i++) {
            Line line = new Line();
            line.index = i;
            line.name = in.readUTF();
            int parent = in.readShort();
            line.parent = parent >= 0 && parent < i ? data.lines[parent] : null;
            line.x = in.readFloat();
            line.y = in.readFloat();
            line.rotation = in.readFloat();
            line.scaleX = in.readFloat();
            line.scaleY = in.readFloat();
            line.length = in.readFloat();
            data.lines[i] = line;
        }

        data.words = new Word[in.readShort()];
        for (int i = 0; i < data.words.length; i++) {
            Word word = new Word();
            word.index = i;
            word.name = in.readUTF();
            word.bone = in.readShort();
            word.color = in.readInt();
            String text = in.readUTF();
            word.text = text.length() == 0 ? null : text;
            data.words[i] = word;
        }

        data.styles = new FontStyle[in.readShort()];
        for (int i = 0; i < data.styles.length; i++) {
            FontStyle style = new FontStyle(in.readUTF());
            for (int n = in.readShort(); n > 0; n--) {
                int slot = in.readShort();
                String name = in.readUTF();
                style.putGlyph(slot, name, readGlyph(in, name, directory));
            }
            data.styles[i] = style;
        }
        if (data.styles.length > 0) {
            data.style = data.styles[0];
        }

        for (int n = in.readShort(); n > 0; n--) {
            Track track = new Track(in.readUTF());
            track.duration = in.readFloat();
            track.nodes = new Keyframe[in.readShort()];
            for (int i = 0; i < track.nodes.length; i++) {
                track.nodes[i] = readKey(in);
            }
            data.tracks.put(Animator.normalize(track.name), track);
        }
        return data;
    }

    private static Glyph readGlyph(DataInputStream in, String name, Directory directory) throws IOException {
        int type = in.readByte();
        String path = in.readUTF();
        if (path.length() == 0) {
            path = name;
        }
        if (type == REGION) {
            RegionAttachment region = new RegionAttachment(name);
            region.path = path;
            region.region = directory == null ? null : directory.find(path);
            region.x = in.readFloat();
            region.y = in.readFloat();
            region.rotation = in.readFloat();
            region.scaleX = in.readFloat();
            region.scaleY = in.readFloat();
            region.width = in.readFloat();
            region.height = in.readFloat();
            region.color = in.readInt();
            return region;
        }
        if (type != MESH) {
            throw new IOException();
        }
        MeshAttachment mesh = new MeshAttachment(name);
        mesh.path = path;
        mesh.region = directory == null ? null : directory.find(path);
        mesh.color = in.readInt();
        mesh.regionUVs = readFloats(in, in.readShort());
        mesh.worldVerticesLength = mesh.regionUVs.length;
        mesh.triangles = new int[in.readShort()];
        for (int i = 0; i < mesh.triangles.length; i++) {
            mesh.triangles[i] = in.readShort();
        }
        if (in.readBoolean()) {
            mesh.bones = new int[in.readShort()];
            for (int i = 0; i < mesh.bones.length; i++) {
                mesh.bones[i] = in.readShort();
            }
        }
        mesh.vertices = readFloats(in, in.readShort());
        return mesh;
    }

    private static Keyframe readKey(DataInputStream in) throws IOException {
        int type = in.readByte();
        int index = in.readShort();
        float[] times = readFloats(in, in.readShort());
        if (type == TEXT_KEY) {
            StringKeyframe key = new StringKeyframe();
            key.index = index;
            key.times = times;
            key.values = new String[times.length];
            for (int i = 0; i < times.length; i++) {
                String text = in.readUTF();
                key.values[i] = text.length() == 0 ? null : text;
            }
            return key;
        }
        IntKeyframe key = new IntKeyframe();
        key.index = index;
        key.times = times;
        key.values = new int[times.length];
        for (int i = 0; i < times.length; i++) {
            key.values[i] = in.readInt();
        }
        return key;
    }

    private static float[] readFloats(DataInputStream in, int count) throws IOException {
        FloatList list = new FloatList();
        for (int i = 0; i < count; i++) {
            list.add(in.readFloat());
        }
        return list.toArray();
    }
}
