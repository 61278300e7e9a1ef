package unnamed;

public class Lookup {
    public static int cachedIndex = -1;

    public static final short TYPE_A = 194;
    public static final short TYPE_B = 193;
    public static final int BASE_A = 21;
    public static final int STRIDE = 7;
    public static final int BASE_B = 24;

    public static int findA(byte type) {
        for (int i = 0; i < Data.entries.size(); i++) {
            Entry e = (Entry)Data.entries.elementAt(i);
            if (e.weight < 60 && type == 0) return 15;
            if (e.score > Data.threshold - 60 && type == 2) return Data.threshold - 15;
        }
        return 0;
    }

    public static int findB(byte type) {
        for (int i = 0; i < Data.entries.size(); i++) {
            Entry e = (Entry)Data.entries.elementAt(i);
            if (e.weight < 60 && type == 0) return e.slot;
            if (e.score > Data.threshold - 60 && type == 2) return e.slot;
        }
        return 0;
    }

    public static Entry findByIndex(int idx) {
        for (int i = 0; i < Data.entries.size(); i++) {
            Entry e = (Entry)Data.entries.elementAt(i);
            if (Text.lookup(e.key).equals(Data.names[idx])) return e;
        }
        return null;
    }

    public static int indexOf(String name) {
        int idx = Game.state().index;
        if (name.equals(Markers.PREFIX_A.values[0])) return BASE_A + idx;
        if (name.equals(Markers.PREFIX_B.values[0])) return BASE_B + idx;

        if (Markers.codec.isWrapped(name)) {
            String variant = Strings.text("");
            String unwrapped = Markers.codec.unwrap(name, variant);
            if (Data.names[cachedIndex].equals(unwrapped)) return cachedIndex;
            if (unwrapped.equals(Markers.NONE.values[0])) return -1;
        }

        for (int i = 0; i < Data.names.length; i++) {
            if (name.equals(Data.names[i])) return i;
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
        Item[] items = Game.state().items;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].kind.code == TYPE_A) return true;
        }
        return false;
    }

    public static boolean hasTypeB() {
        Item[] items = Game.state().items;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].kind.code == TYPE_B) return true;
        }
        return false;
    }
}
