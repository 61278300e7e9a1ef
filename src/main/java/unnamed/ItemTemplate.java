package unnamed;

public final class ItemTemplate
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

    public ItemTemplate() {
        // -1 marks a template not read from the data set.
        id = -1;
    }

    /** An item of the data set: id, name, kind, level, index and price. */
    public ItemTemplate(int id, String name, short kind, short level, short index, long price) {
        this.id = id;
        this.name = name;
        this.kind = kind;
        this.level = level;
        this.index = index;
        // The price is narrowed to int, so values past 2147483647 wrap.
        this.price = (int) price;
    }
}
