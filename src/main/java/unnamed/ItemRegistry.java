package unnamed;

/**
 * The item of a template id as a profile slot shows it (DataLoader): its id, name (label) and description.
 */
final class ItemRegistry {
    static Item find(short id) {
        ItemTemplate template = Items.get(id);
        Item item = new Item();
        item.id = id;
        // An unknown id gives an item with only its id: no label and no description.
        if (template != null) {
            item.label = template.name;
            if (template.description != null) {
                // The description is laid out to the full screen.
                item.description = new Description(template.description, 0, 0, main.GameCanvas.screenWidth,
                        main.GameCanvas.screenHeight);
            }
        }
        return item;
    }
}
