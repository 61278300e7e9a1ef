package unnamed;

import java.util.Vector;

/**
 * An NPC's menu as the character message sends it (main.GameState.state): its entries (entryList), the value of
 * each entry (entryValues, as text), and the count of the player's last items (itemCounter). refreshList() shows the
 * entries as a list; choosing one sends its value back (Service.chooseNpcEntry).
 */
public final class NpcMenu implements Callback {
    public int itemCounter;
    public final Vector entryValues = new LoggedVector(StringDecoder.decode(""));
    public final LoggedVector entryList = new LoggedVector(StringDecoder.decode(""));

    public void refreshList() {
        Vector items = new Vector();
        for (int i = 0; i < entryList.size(); i++) {
            Entry entry = (Entry) entryList.elementAt(i);
            // The list index is the id, and onEvent looks it up in entryValues, so both lists must
            // stay in the same order.
            items.addElement(new MenuEntry(entry.text, this, i, entry));
        }
        main.GameCanvas.navigator.show(items);
    }

    public void onEvent(int index, Object arg) {
        // Indices past the end of entryValues are ignored.
        if (index >= 0 && index < entryValues.size()) {
            // Values are kept as text and parsed to a short; a non-numeric value throws
            // NumberFormatException.
            Service.getInstance().chooseNpcEntry(Short.parseShort((String) entryValues.elementAt(index)));
        }
    }
}
