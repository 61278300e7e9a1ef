/*
 * Keeps MonsterInfo entries in one shared table keyed by id, boxed as Short for both register and
 * find.
 */
package unnamed;

public final class MonsterInfoTable {
	public static SyncHashtable table = new SyncHashtable(StringDecoder.decode(""));

	public static void register(MonsterInfo info) {
		table.put(new Short(info.id), info);
	}

	public static MonsterInfo find(short id) {
		return (MonsterInfo) table.get(new Short(id));
	}
}
