package unnamed;

/**
 * The items as the player's slots hold them (PacketHandler): the record of an item id, made from its template
 * (Items) the first time it is asked for: its name, its kind and the part it shows (the template's index).
 * An id with no template has no record.
 */
public final class RecordTable {
    private static final SyncHashtable records = new SyncHashtable(StringDecoder.decode(""));

    /**
     * Caches each record on its first lookup. An id with no template is never cached, so it is
     * looked up again each time.
     */
    public static Record find(short id) {
        Record record = (Record) records.get(new Short(id));
        if (record == null) {
            ItemTemplate item = Items.get(id);
            if (item == null) {
                return null;
            }
            record = new Record(id, item.name);
            record.kind = (byte) item.kind;
            record.label = (short) item.index;
            records.put(new Short(id), record);
        }
        return record;
    }
}
