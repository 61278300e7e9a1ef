/*
 * Builds and shows two menus through GameCanvas.navigator. build lists nine entries, each with a
 * new Command and an index that Command.onEvent turns into an action, and entry 7 opens the
 * submenu. buildSubMenu starts with entry 8, which returns to build, and then adds one entry for
 * each non-null toggle in Screens.items(), routed to a new Screens callback.
 */
package unnamed;

import main.GameCanvas;

public class MenuBuilder {

//Construction

    public static void build() {
        LoggedVector items = new LoggedVector();
        items.addElement(new MenuEntry(StringDecoder.decode(""),
            new Command(), 1, null));
        items.addElement(new MenuEntry(StringDecoder.decode(""),
            new Command(), 2, null));
        // The caption includes Actions.isRunning() as it is at build time, so it only updates when
        // the menu is built again.
        items.addElement(new MenuEntry(
            Texts.format(StringDecoder.decode(""), Actions.isRunning()),
            new Command(), 3, null));
        items.addElement(new MenuEntry(StringDecoder.decode(""),
            new Command(), 9, null));
        items.addElement(new MenuEntry(StringDecoder.decode(""),
            new Command(), 10, null));
        items.addElement(new MenuEntry(StringDecoder.decode(""),
            new Command(), 4, null));
        items.addElement(new MenuEntry(StringDecoder.decode(""),
            new Command(), 5, null));
        items.addElement(new MenuEntry(StringDecoder.decode(""),
            new Command(), 6, null));
        items.addElement(new MenuEntry(StringDecoder.decode(""),
            new Command(), 7, null));
        GameCanvas.navigator.show(items);
    }

    static void buildSubMenu() {
        LoggedVector items = new LoggedVector();
        items.addElement(new MenuEntry(StringDecoder.decode(""),
            new Command(), 8, null));
        // The callback index is the list position plus 4, so a null item leaves a gap in the
        // numbering and each remaining entry still matches its position in Screens.items().
        for(int index = 0; index < Screens.items().size(); index++) {
            ToggleItem item = (ToggleItem)Screens.items().elementAt(index);
            if(item != null) {
                String caption = Texts.format(item.getCaption(), item.isChecked());
                items.addElement(new MenuEntry(caption,
                    new Screens(), index + 4, null));
            }
        }
        GameCanvas.navigator.show(items);
    }


}
