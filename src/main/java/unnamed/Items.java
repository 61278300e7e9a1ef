package unnamed;

public final class Items {

	public static ItemMap byId = new ItemMap(Strings.get(""));
	
	public static void add(Item item){
		byId.put(new Short(item.id), item);
	}

	public static Item get(short id) {
		return (Item) byId.get(new Short(id));
	}
}
