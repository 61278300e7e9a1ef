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
            if (open.getNumRecords() > 0) {
                open.setRecord(1, array, 0, array.length);
            }
            else {
                open.addRecord(array, 0, array.length);
            }
            open.closeRecordStore();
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
            record = open.getRecord(1);
            open.closeRecordStore();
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
}
