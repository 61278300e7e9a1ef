/*
 * Answers queries about the current map and the player: exit x positions and lanes from the tile
 * map's waypoints near either edge, map indices by name with planet-relative home and station
 * maps, and whether any inventory slot holds one of two item codes. Network builds its
 * planet-dependent links from these.
 */
package unnamed;

public class Lookup {
    public static int cachedIndex = -1;

    /**
     * Item codes matched against slot records; Network also passes them to Texts.lookup for the
     * message it shows.
     */
    public static final short CAPSULE_A = 194;
    public static final short CAPSULE_B = 193;
    public static final int HOME_MAP_BASE = 21;
    public static final int STRIDE = 7;
    public static final int STATION_MAP_BASE = 24;

    /**
     * The first match wins: side 0 matches an entry starting within 60 pixels of the left edge and
     * gives x 15, side 2 mirrors this at the right edge, and any other side or no match gives 0.
     */
    public static int exitX(byte side) {
        for (int i = 0; i < TileMap.mapEntries.size(); i++) {
            Waypoint e = (Waypoint)TileMap.mapEntries.elementAt(i);
            if (e.left < 60 && side == 0) return 15;
            if (e.right > TileMap.mapPixelWidth - 60 && side == 2) return TileMap.mapPixelWidth - 15;
        }
        return 0;
    }

    public static int exitLane(byte side) {
        for (int i = 0; i < TileMap.mapEntries.size(); i++) {
            Waypoint e = (Waypoint)TileMap.mapEntries.elementAt(i);
            if (e.left < 60 && side == 0) return e.lane;
            if (e.right > TileMap.mapPixelWidth - 60 && side == 2) return e.lane;
        }
        return 0;
    }

    public static Waypoint exitTo(int mapId) {
        for (int i = 0; i < TileMap.mapEntries.size(); i++) {
            Waypoint e = (Waypoint)TileMap.mapEntries.elementAt(i);
            if (Mover.nameOf(e.id).equals(NameTable.names[mapId])) return e;
        }
        return null;
    }

    public static int indexOf(String name) {
        int planet = Entity.player().planet;
        // Home and station markers resolve relative to the planet: planet 1 gives 22 and 25.
        if (name.equals(Markers.HOME.values[0])) return HOME_MAP_BASE + planet;
        if (name.equals(Markers.STATION.values[0])) return STATION_MAP_BASE + planet;

        // A wrapped name for the current map returns its index and one that unwraps to the none
        // marker returns -1; otherwise the original, still wrapped, name is searched below.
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

    public static int homeMap(int planet) {
        return HOME_MAP_BASE + planet;
    }

    public static int scaled(int planet) {
        return STRIDE * planet;
    }

    public static boolean hasCapsuleA() {
        Slot[] slots = Entity.player().slots;
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].record.code == CAPSULE_A) return true;
        }
        return false;
    }

    public static boolean hasCapsuleB() {
        Slot[] slots = Entity.player().slots;
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].record.code == CAPSULE_B) return true;
        }
        return false;
    }
}
