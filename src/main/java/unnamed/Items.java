/*
 * Keeps a static registry of item templates, stored and looked up by id as a Short key.
 */
package unnamed;

public final class Items {

	public static SyncHashtable byId = new SyncHashtable(StringDecoder.decode(""));
	
	public static void add(ItemTemplate item){
		byId.put(new Short((short) item.id), item);
	}

	public static ItemTemplate get(short id) {
		return (ItemTemplate) byId.get(new Short(id));
	}
}
