package unnamed;

public class Lookup {
    public static int cachedIndex = -1;

    public static final short TYPE_A = 194;
    public static final short TYPE_B = 193;
    public static final int BASE_A = 21;
    public static final int STRIDE = 7;
    public static final int BASE_B = 24;

    public static int findA(byte type) {
        for (int i = 0; i < TileMap.mapEntries.size(); i++) {
            Waypoint e = (Waypoint)TileMap.mapEntries.elementAt(i);
            if (e.left < 60 && type == 0) return 15;
            if (e.right > TileMap.mapPixelWidth - 60 && type == 2) return TileMap.mapPixelWidth - 15;
        }
        return 0;
    }

    public static int findB(byte type) {
        for (int i = 0; i < TileMap.mapEntries.size(); i++) {
            Waypoint e = (Waypoint)TileMap.mapEntries.elementAt(i);
            if (e.left < 60 && type == 0) return e.lane;
            if (e.right > TileMap.mapPixelWidth - 60 && type == 2) return e.lane;
        }
        return 0;
    }

    public static Waypoint findByIndex(int idx) {
        for (int i = 0; i < TileMap.mapEntries.size(); i++) {
            Waypoint e = (Waypoint)TileMap.mapEntries.elementAt(i);
            if (Mover.nameOf(e.id).equals(NameTable.names[idx])) return e;
        }
        return null;
    }

    public static int indexOf(String name) {
        int idx = Entity.player().gender;
        if (name.equals(Markers.PREFIX_A.values[0])) return BASE_A + idx;
        if (name.equals(Markers.PREFIX_B.values[0])) return BASE_B + idx;

        if (Markers.codec.isWrapped(name)) {
            String variant = StringDecoder.decode("");
            String unwrapped = Markers.codec.unwrap(name, variant);
            if (NameTable.names[TileMap.mapId].equals(unwrapped)) return TileMap.mapId;
            if (unwrapped.equals(Markers.NONE.values[0])) return -1;
        }

        for (int i = 0; i < NameTable.names.length; i++) {
            if (name.equals(NameTable.names[i])) return i;
        }
        return -1;
    }

    public static int slotA(int index) {
        return BASE_A + index;
    }

    public static int scaled(int val) {
        return STRIDE * val;
    }

    public static boolean hasTypeA() {
        Slot[] items = Entity.player().slots;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].record.code == TYPE_A) return true;
        }
        return false;
    }

    public static boolean hasTypeB() {
        Slot[] items = Entity.player().slots;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].record.code == TYPE_B) return true;
        }
        return false;
    }
}
