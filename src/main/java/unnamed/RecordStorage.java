package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RecordStorage
{
    public Slot[] slots;
    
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
    
    public static void save(final String str, final byte[] array) {
        try {
            final RecordStore open = RecordStore.openRecordStore(new StringBuffer().append(StringDecoder.decode("")).append(str).toString(), true);
            try {
                if (open.getNumRecords() > 0) {
                    open.setRecord(1, array, 0, array.length);
                }
                else {
                    open.addRecord(array, 0, array.length);
                }
            } finally {
                open.closeRecordStore();
            }
        }
        catch (Exception ex) {
            Debug.log(new StringBuffer().append(StringDecoder.decode("")).append(str).toString());
        }
    }
    
    public static void delete(final String str) {
        try {
            final String[] listRecordStores = RecordStore.listRecordStores();
            if (listRecordStores == null) {
                return;
            }
            final String string = new StringBuffer().append(StringDecoder.decode("")).append(str).toString();
            // matches either the prefixed or the plain store name
            for (int i = 0; i < listRecordStores.length; ++i) {
                if (listRecordStores[i] != null && (listRecordStores[i].equals(string) || listRecordStores[i].equals(str))) {
                    RecordStore.deleteRecordStore(listRecordStores[i]);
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
            final String[] listRecordStores = RecordStore.listRecordStores();
            if (listRecordStores != null) {
                for (int i = 0; i < listRecordStores.length; ++i) {
                    if (listRecordStores[i] != null) {
                        Debug.log(new StringBuffer().append(StringDecoder.decode("")).append(listRecordStores[i]).toString());
                        RecordStore.deleteRecordStore(listRecordStores[i]);
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void clear() {
        clearAll();
    }
    
    public static byte[] load(final String str) {
        byte[] record;
        try {
            final RecordStore open = RecordStore.openRecordStore(new StringBuffer().append(StringDecoder.decode("")).append(str).toString(), false);
            try {
                record = open.getRecord(1);
            } finally {
                open.closeRecordStore();
            }
        }
        catch (Exception ex) {
            record = null;
        }
        return record;
    }
    
    public static void saveInt(final String s, final int n) {
        try {
            save(s, new byte[] { (byte)n });
        }
        catch (Exception ex) {}
    }
    
    public static void saveString(final String s, final String s2) {
        try {
            save(s, s2.getBytes(StringDecoder.decode("")));
        }
        catch (Exception ex) {
            // the encoding name is hidden (blank): the platform's encoding, as loadString reads it back
            save(s, s2.getBytes());
        }
    }
    
    public static String loadString(final String s) {
        final byte[] load = load(s);
        if (load == null) {
            return null;
        }
        try {
            return new String(load, StringDecoder.decode(""));
        }
        catch (Exception ex) {
            return new String(load);
        }
    }
    
    public static int loadInt(final String s) {
        final byte[] load = load(s);
        return (load == null) ? -1 : load[0];
    }

    public static void write(final String s, final boolean b) {
        saveInt(s, b ? 1 : 0);
    }

    public static boolean readBoolean(final String s) {
        return loadInt(s) == 1;
    }

    public static void write(final String s, final double d) {
        saveString(s, String.valueOf(d));
    }

    /** Double.MIN_VALUE when nothing (or no number) is stored under the key. */
    public static double readDouble(final String s) {
        final String value = loadString(s);
        try {
            return value == null ? Double.MIN_VALUE : Double.parseDouble(value);
        }
        catch (NumberFormatException ex) {
            return Double.MIN_VALUE;
        }
    }

    public static void write(final String s, final long n) {
        saveString(s, String.valueOf(n));
    }

    /** Long.MIN_VALUE when nothing (or no number) is stored under the key. */
    public static long readLong(final String s) {
        final String value = loadString(s);
        try {
            return value == null ? Long.MIN_VALUE : Long.parseLong(value);
        }
        catch (NumberFormatException ex) {
            return Long.MIN_VALUE;
        }
    }
}

/*
 * The names the game's files give the RMS helpers; each reaches RecordStorage.
 */
final class Rms extends RecordStorage {
    static byte[] loadData(String key) { return load(key); }
    static void saveData(String key, byte[] data) { save(key, data); }
    static void reset() { clearAll(); }
}

final class Storage extends RecordStorage {
    static int getInt(String key) { return loadInt(key); }
    static void setInt(String key, int value) { saveInt(key, value); }
    static void saveByte(String key, int value) { saveInt(key, value); }
    static byte[] loadBytes(String key) { return load(key); }
    static byte[] read(String key) { return load(key); }
    static void saveBytes(String key, byte[] data) { save(key, data); }
    static void write(String key, byte[] data) { save(key, data); }
}

/*
 * The settings' name for RecordStorage: strings and ints by key, the label of an on/off entry, and whether the
 * auto features may open their page.
 */
final class Prefs extends RecordStorage {
    static void put(String key, String value) { saveString(key, value); }
    static String get(String key) { return loadString(key); }
    static void save(String key, int value) { saveInt(key, value); }
    static String format(String caption, boolean on) { return Texts.format(caption, on); }
    static boolean isEnabled() { return readBoolean(StringDecoder.decode("")); }
}
