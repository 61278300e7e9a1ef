/*
 * Persists small values in RMS record stores, one store per key holding the value in record 1,
 * with store names formed by putting a decoded prefix before the key. Typed writers and readers
 * sit on save and load: ints and booleans as a single byte, doubles, longs and strings as encoded
 * text. Failures are caught inside, so readers report a missing or unreadable value with a
 * sentinel (null, -1 or MIN_VALUE) instead of throwing. The class also carries a slot array whose
 * size the constructor picks.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RecordStorage
{
    public Slot[] slots;
    
    /**
     * Kinds 0 to 3 give 3, 17, 14 or 2 slots; any other value leaves slots null.
     */
    public RecordStorage(final int n) {
        if (n == 0) {
            this.slots = new Slot[3];
        }
        if (n == 1) {
            this.slots = new Slot[17];
        }
        if (n == 2) {
            this.slots = new Slot[14];
        }
        if (n == 3) {
            this.slots = new Slot[2];
        }
    }
    
    public RecordStorage() {
    }
    
    public static void save(final String name, final byte[] data) {
        try {
            final RecordStore store = RecordStore.openRecordStore(new StringBuffer().append(StringDecoder.decode("")).append(name).toString(), true);
            try {
                // A store that already has records gets record 1 overwritten; an empty one gets
                // the data added as a new record.
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                }
                else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                // Closing in finally releases the store even when the write throws; the failure is
                // then only logged with the store name.
                store.closeRecordStore();
            }
        }
        catch (Exception ex) {
            Debug.log(new StringBuffer().append(StringDecoder.decode("")).append(name).toString());
        }
    }
    
    public static void delete(final String name) {
        try {
            final String[] names = RecordStore.listRecordStores();
            if (names == null) {
                return;
            }
            final String prefixedName = new StringBuffer().append(StringDecoder.decode("")).append(name).toString();
            // matches either the prefixed or the plain store name
            for (int i = 0; i < names.length; ++i) {
                // Only the first matching store is deleted; when listRecordStores returns null
                // nothing is done.
                if (names[i] != null && (names[i].equals(prefixedName) || names[i].equals(name))) {
                    RecordStore.deleteRecordStore(names[i]);
                    break;
                }
            }
        }
        catch (RecordStoreNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (RecordStoreException ex2) {
            ex2.printStackTrace();
        }
    }
    
    public static void clearAll() {
        Debug.log(StringDecoder.decode(""));
        try {
            final String[] names = RecordStore.listRecordStores();
            if (names != null) {
                for (int i = 0; i < names.length; ++i) {
                    if (names[i] != null) {
                        Debug.log(new StringBuffer().append(StringDecoder.decode("")).append(names[i]).toString());
                        RecordStore.deleteRecordStore(names[i]);
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void clear() {
        // Same as clearAll: deletes every record store listed, not only those carrying the prefix.
        clearAll();
    }
    
    public static byte[] load(final String name) {
        byte[] record;
        try {
            final RecordStore store = RecordStore.openRecordStore(new StringBuffer().append(StringDecoder.decode("")).append(name).toString(), false);
            try {
                record = store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        }
        catch (Exception ex) {
            record = null;
        }
        return record;
    }
    
    public static void saveInt(final String key, final int value) {
        try {
            // Only the low 8 bits survive the byte cast: 300 is stored as 44, and loadInt reads
            // values back in the range -128 to 127.
            save(key, new byte[] { (byte)value });
        }
        catch (Exception ex) {}
    }
    
    public static void saveString(final String key, final String value) {
        try {
            save(key, value.getBytes(StringDecoder.decode("")));
        }
        catch (Exception ex) {
            // the encoding name is hidden (blank): the platform's encoding, as loadString reads it back
            save(key, value.getBytes());
        }
    }
    
    public static String loadString(final String key) {
        final byte[] data = load(key);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, StringDecoder.decode(""));
        }
        catch (Exception ex) {
            return new String(data);
        }
    }
    
    public static int loadInt(final String key) {
        final byte[] data = load(key);
        // The byte is sign-extended, so results run from -128 to 127, and -1 also stands for a
        // missing or unreadable store.
        return (data == null) ? -1 : data[0];
    }

    public static void write(final String key, final boolean value) {
        saveInt(key, value ? 1 : 0);
    }

    public static boolean readBoolean(final String key) {
        // Any value other than 1, including the -1 of a missing key, reads as false.
        return loadInt(key) == 1;
    }

    public static void write(final String key, final double value) {
        // Stored as decimal text through saveString, so readDouble parses it back with
        // Double.parseDouble.
        saveString(key, String.valueOf(value));
    }

    /** Double.MIN_VALUE when nothing (or no number) is stored under the key. */
    public static double readDouble(final String key) {
        final String value = loadString(key);
        try {
            return value == null ? Double.MIN_VALUE : Double.parseDouble(value);
        }
        catch (NumberFormatException ex) {
            return Double.MIN_VALUE;
        }
    }

    public static void write(final String key, final long value) {
        saveString(key, String.valueOf(value));
    }

    /** Long.MIN_VALUE when nothing (or no number) is stored under the key. */
    public static long readLong(final String key) {
        final String value = loadString(key);
        try {
            return value == null ? Long.MIN_VALUE : Long.parseLong(value);
        }
        catch (NumberFormatException ex) {
            return Long.MIN_VALUE;
        }
    }
}

/*
 * The settings' flag: whether the auto features may open their page.
 */
final class Prefs extends RecordStorage {
    /**
     * Goes through readBoolean, so an unset key counts as disabled.
     */
    static boolean isEnabled() { return readBoolean(StringDecoder.decode("")); }
}
