package unnamed;

public final class Item
{
    public int id;
    public short kind;
    public short level;
    public int index;
    public String name;
    public String description;
    public int quantity;
    public int price;
    public String icon;

    public Item() {
        id = -1;
    }
}
