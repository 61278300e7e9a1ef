/*
 * Parses a figure's binary data into a SkeletonData in a fixed order: the header (name, width,
 * height), then bones, slots, skins with their attachments, and finally tracks of timelines, all
 * read from one DataInputStream over the byte array. The sections carry no markers, so every read
 * must match the file layout exactly, or all later fields shift. Attachments are linked to image
 * regions found by path in the given directory, and the region is left null when no directory is
 * given. The first skin becomes the default skin that Skeleton.lookup falls back on.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the data of a figure (bones, slots, skins with their attachments, tracks) from its binary file; attachment
 * regions are found by path in the directory read before it. All numbers are big-endian, names are UTF.
 */
final class SkeletonReader {
    /**
     * Attachment type bytes; readAttachment throws IOException for any other value.
     */
    private static final int REGION = 0;
    private static final int MESH = 1;
    /**
     * A timeline of type 0 reads string values; every other type reads int values.
     */
    private static final int ATTACHMENT_TIMELINE = 0;

    public SkeletonData read(byte[] bytes, Directory directory) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        SkeletonData data = new SkeletonData();
        data.name = in.readUTF();
        data.width = in.readFloat();
        data.height = in.readFloat();

        data.bones = new BoneData[in.readShort()];
        for (int i = 0; i < data.bones.length; i++) {
            BoneData bone = new BoneData();
            bone.index = i;
            bone.name = in.readUTF();
            int parent = in.readShort();
            // A parent must come earlier in the list, so its index must be below i; any other
            // index, including -1, makes a root bone. For example, bone 3 with parent 1 links to
            // data.bones[1], while parent 5 is ignored. This keeps parents before children, which
            // Skeleton's constructor and updateWorldTransform rely on.
            bone.parent = parent >= 0 && parent < i ? data.bones[parent] : null;
            bone.x = in.readFloat();
            bone.y = in.readFloat();
            bone.rotation = in.readFloat();
            bone.scaleX = in.readFloat();
            bone.scaleY = in.readFloat();
            bone.length = in.readFloat();
            data.bones[i] = bone;
        }

        data.slots = new SlotData[in.readShort()];
        for (int i = 0; i < data.slots.length; i++) {
            SlotData slotData = new SlotData();
            slotData.index = i;
            slotData.name = in.readUTF();
            // The bone index is kept as read; Skeleton's constructor checks the range and gives
            // the slot no bone when the index is out of range.
            slotData.bone = in.readShort();
            slotData.color = in.readInt();
            String text = in.readUTF();
            // An empty name means the slot shows no attachment in the setup pose.
            slotData.attachmentName = text.length() == 0 ? null : text;
            data.slots[i] = slotData;
        }

        data.skins = new Skin[in.readShort()];
        for (int i = 0; i < data.skins.length; i++) {
            Skin skin = new Skin(in.readUTF());
            // Each entry is a slot index, an attachment name and the attachment data;
            // Skin.putAttachment does not store a null attachment.
            for (int n = in.readShort(); n > 0; n--) {
                int slot = in.readShort();
                String name = in.readUTF();
                skin.putAttachment(slot, name, readAttachment(in, name, directory));
            }
            data.skins[i] = skin;
        }
        // With no skins, defaultSkin is left unassigned.
        if (data.skins.length > 0) {
            data.defaultSkin = data.skins[0];
        }

        for (int n = in.readShort(); n > 0; n--) {
            Track track = new Track(in.readUTF());
            track.duration = in.readFloat();
            track.timelines = new Timeline[in.readShort()];
            for (int i = 0; i < track.timelines.length; i++) {
                track.timelines[i] = readTimeline(in);
            }
            // Tracks are keyed by the normalized name, so lookups must normalize the same way.
            data.tracks.put(Animator.normalize(track.name), track);
        }
        return data;
    }

    private static Attachment readAttachment(DataInputStream in, String name, Directory directory) throws IOException {
        int type = in.readByte();
        String path = in.readUTF();
        // An empty path falls back to the attachment name for the region lookup.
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
        // An unknown type byte aborts the whole read.
        if (type != MESH) {
            throw new IOException();
        }
        MeshAttachment mesh = new MeshAttachment(name);
        mesh.path = path;
        mesh.region = directory == null ? null : directory.find(path);
        mesh.color = in.readInt();
        mesh.regionUVs = readFloats(in, in.readShort());
        // Set from the UV count: for example, 4 vertices give 8 floats.
        mesh.worldVerticesLength = mesh.regionUVs.length;
        mesh.triangles = new int[in.readShort()];
        for (int i = 0; i < mesh.triangles.length; i++) {
            mesh.triangles[i] = in.readShort();
        }
        // The bone list is read only when the flag is true; otherwise mesh.bones is not assigned
        // here.
        if (in.readBoolean()) {
            mesh.bones = new int[in.readShort()];
            for (int i = 0; i < mesh.bones.length; i++) {
                mesh.bones[i] = in.readShort();
            }
        }
        mesh.vertices = readFloats(in, in.readShort());
        return mesh;
    }

    private static Timeline readTimeline(DataInputStream in) throws IOException {
        int type = in.readByte();
        int index = in.readShort();
        // The times come first, and each value array has one entry per time.
        float[] times = readFloats(in, in.readShort());
        if (type == ATTACHMENT_TIMELINE) {
            AttachmentTimeline key = new AttachmentTimeline();
            key.index = index;
            key.times = times;
            key.values = new String[times.length];
            for (int i = 0; i < times.length; i++) {
                String text = in.readUTF();
                // Empty strings are stored as null, as with slot attachment names.
                key.values[i] = text.length() == 0 ? null : text;
            }
            return key;
        }
        IntTimeline key = new IntTimeline();
        key.index = index;
        key.times = times;
        key.values = new int[times.length];
        for (int i = 0; i < times.length; i++) {
            key.values[i] = in.readInt();
        }
        return key;
    }

    /**
     * A count of zero or less reads nothing from the stream.
     */
    private static float[] readFloats(DataInputStream in, int count) throws IOException {
        FloatList list = new FloatList();
        for (int i = 0; i < count; i++) {
            list.add(in.readFloat());
        }
        return list.toArray();
    }
}
