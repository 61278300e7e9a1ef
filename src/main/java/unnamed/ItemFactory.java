package unnamed;

/**
 * A fresh item of a template id (an item update): its template from Items, level and place from the template.
 * An id with no template gets an empty template of that id.
 */
final class ItemFactory {
    static GameItem create(short id) {
        GameItem item = new GameItem();
        item.id = id;
        item.template = Items.get(id);
        // An unknown id still gets a template, so the item's level and position read 0 rather than
        // failing.
        if (item.template == null) {
            item.template = new ItemTemplate();
            item.template.id = id;
            item.template.name = StringDecoder.decode("");
        }
        item.level = item.template.level;
        // The template's int index is narrowed to short, so values outside the short range wrap.
        item.position = (short) item.template.index;
        return item;
    }
}
