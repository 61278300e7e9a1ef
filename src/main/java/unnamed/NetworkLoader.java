/*
 * Reads incoming game messages and writes them into shared static client state: the player info on
 * GameScreen, the player entity's money and items, the countdown, notices and resource requests.
 * The static handle sends update and item-event commands to handleUpdate and handleEvent. The
 * instance handleMessage only acts on messages whose leading type byte is 0. Each handler reads
 * fields from message.reader() in a fixed order, so the read sequence must match the sender's
 * layout exactly. The three dispatch handlers swallow exceptions, so a short or malformed message
 * stops partway and keeps any fields already written.
 */
package unnamed;
import java.io.DataInputStream;

public final class NetworkLoader implements MessageHandler {

    public static boolean loaded;

    /** The updates (money, resources, countdown, notice) and the item updates, as Protocol hands them on. */
    public static void handle(Message message) {
        // Commands other than UPDATE and ITEM_EVENT match neither branch and are ignored.
        if (message.command == Service.UPDATE) {
            handleUpdate(message);
        } else if (message.command == Service.ITEM_EVENT) {
            handleEvent(message);
        }
    }
    
    /**
     * Holds the block tables read by loadBlock, keyed by the decimal string of the block id, so id
     * 7 is stored under "7".
     */
    public static SyncHashtable cache = new SyncHashtable(StringDecoder.decode(""));;

    /**
     * Reads a byte row count, then for each row a byte length followed by that many byte values.
     * Counts are signed bytes, so a count above 127 arrives negative, the allocation throws, and
     * the exception is caught and printed.
     */
    private static void loadBlock(Message message, int id) {
        try {
            int[][] blockData = new int[message.reader().readByte()][];
            for (int i = 0; i < blockData.length; i++) {
                blockData[i] = new int[message.reader().readByte()];
                for (int j = 0; j < blockData[i].length; j++) {
                    blockData[i][j] = message.reader().readByte();
                }
            }
            // The table is stored only after every row has been read, so a read failure caches
            // nothing.
            cache.put(String.valueOf(id), blockData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a short row count, then for each row a byte length and that many shorts. If the first
     * read fails, the preset table is returned. A later failure returns the new table with its
     * unread rows left null.
     */
    private static int[][] readShortTable(DataInputStream in) {
        int[][] table = {{542, 543}};
        try {
            table = new int[in.readShort()][];
            for (int r = 0; r < table.length; r++) {
                int count = in.readByte();
                table[r] = new int[count];
                for (int i = 0; i < count; i++) {
                    table[r][i] = in.readShort();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return table;
    }

    /**
     * Any first byte other than 0 returns at once, so the type passed on below is always 0. The
     * next byte picks the sub-command.
     */
    public void handleMessage(Message message) {
        try {
            byte type = message.reader().readByte();
            if (type != 0) return;

            byte cmd = message.reader().readByte();

            // Sub-command values without a case, such as 3, are read no further.
            switch (cmd) {
                case 0: {
                    short pid = message.reader().readShort();
                    String name = message.reader().readUTF();
                    String headIcon = message.reader().readUTF();
                    int body = message.reader().readInt();
                    short level = message.reader().readShort();
                    byte vip = message.reader().readByte();

                    // Replaces any earlier player info. The vip level is set after construction,
                    // and update(type, 0, 0) then runs with zero ids.
                    PlayerInfo info = new PlayerInfo(type, pid, name, headIcon, body, level);
                    GameScreen.playerInfo = info;
                    info.vip = vip;
                    GameScreen.playerInfo.update(type, 0, 0);
                    break;
                }
                case 1: {
                    int x = message.reader().readInt();
                    int y = message.reader().readInt();
                    // The position is dropped when no player info exists yet, because only case 0
                    // creates it.
                    if (GameScreen.playerInfo != null) {
                        GameScreen.playerInfo.type = type;
                        GameScreen.playerInfo.x = x;
                        GameScreen.playerInfo.y = y;
                    }
                    break;
                }
                case 2: {
                    byte st = message.reader().readByte();
                    int status = 0;
                    // Maps the server byte to a screen status: 1 and 2 pass through, and any other
                    // value, such as 3, becomes 0.
                    if (st == 1) status = 1;
                    else if (st == 2) status = 2;
                    // Clears the player info, then opens a screen covering the whole canvas with
                    // the chosen status.
                    GameScreen.playerInfo = null;
                    GameScreen.openScreen(status, -1, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight, 0, 0, (short)-1, (Command[]) null);
                    break;
                }
                case 5: {
                    short attribute = message.reader().readShort();
                    if (GameScreen.playerInfo != null) {
                        GameScreen.playerInfo.type = type;
                        GameScreen.playerInfo.attribute = attribute;
                        // Stamps the current game tick when the attribute arrives.
                        GameScreen.playerInfo.lastUpdate = main.GameCanvas.gameTick;
                    }
                    break;
                }
                case 4: {
                    byte idLo = message.reader().readByte();
                    byte idHi = message.reader().readByte();
                    // Both id bytes are consumed before this check, so returning here leaves the
                    // message fully read.
                    if (GameScreen.playerInfo == null) return;
                    GameScreen.playerInfo.update(type, idLo, idHi);
                    break;
                }
            }
        } catch (Exception e) {}
    }

    private static void handleUpdate(Message message) {
        try {
            // The first byte selects the kind of update. Kind 1 and unknown kinds do nothing.
            switch (message.reader().readByte()) {
                case 0: {
                    // The money arrives as a short and goes straight into the player entity. The
                    // panel is refreshed before it is shown.
                    Entity.player().money = message.reader().readShort();
                    MoneyPanel.refresh();
                    MoneyPanel.show();
                    break;
                }
                case 2: {
                    int x = message.reader().readInt();
                    byte dir = message.reader().readByte();
                    short pid = message.reader().readShort();

                    // Joins pid, a decoded string and dir into a key. It then requests the pid
                    // resource and records the key in resourceKeys under the decimal string of x.
                    String uid = new StringBuffer().append(pid).append(StringDecoder.decode("")).append(dir).toString();
                    ResourceLoader.request(new StringBuffer().append(StringDecoder.decode("")).append(pid).toString(), ResourceLoader.defaultCallback);
                    main.GameCanvas.resourceKeys.put(String.valueOf(x), uid);
                    break;
                }
                case 3: {
                    short time = message.reader().readShort();
                    // Starts the countdown and keeps the same value in Session.timeLeft.
                    Countdown.start(time);
                    Session.timeLeft = time;
                    break;
                }
                case 4: {
                    // Notices are appended, so they queue in arrival order.
                    main.GameCanvas.notices.addElement(message.reader().readUTF());
                    break;
                }
            }
        } catch (Exception e) {}
    }


    private static void handleEvent(Message message) {
        try {
            short id = message.reader().readShort();
            // the sub-type byte may be absent; -1 then means a full item refresh
            byte subType = -1;
            try {
                subType = message.reader().readByte();
            } catch (Exception ex) {}

            if (subType == 0) {
                short position = message.reader().readShort();
                // Only the first item whose id matches has its position changed.
                for (int i = 0; i < Entity.player().items.size(); i++) {
                    GameItem item = (GameItem) Entity.player().items.elementAt(i);
                    if (item.id == id) {
                        item.position = position;
                        break;
                    }
                }
            } else if (subType == 1) {
                int type = message.reader().readByte();
                for (int i = 0; i < Entity.player().items.size(); i++) {
                    GameItem item = (GameItem) Entity.player().items.elementAt(i);
                    if (item.id == id) {
                        // Requests 20 resources for the matching item, one for each index from 0
                        // to 19. Each key is built from the template id, the type and the index.
                        for (int j = 0; j < 20; j++) {
                            ResourceLoader.request(new StringBuffer().append(StringDecoder.decode("")).append(item.template.id).append(StringDecoder.decode("")).append(type).append(StringDecoder.decode("")).append(j).toString(), ResourceLoader.defaultCallback);
                        }
                        break;
                    }
                }
            } else if (subType == -1) {
                // A refresh matches by template id, not item id. It replaces the first match in
                // each of items, storedItems, slots and quickSlots.
                GameItem updated = ItemFactory.create(id);
                for (int i = 0; i < Entity.player().items.size(); i++) {
                    if (((GameItem) Entity.player().items.elementAt(i)).template.id == updated.template.id) {
                        Entity.player().items.setElementAt(updated, i);
                        break;
                    }
                }
                for (int i = 0; i < Entity.player().storedItems.size(); i++) {
                    if (((GameItem) Entity.player().storedItems.elementAt(i)).template.id == updated.template.id) {
                        Entity.player().storedItems.setElementAt(updated, i);
                        break;
                    }
                }
                // Empty slots are null and are skipped.
                for (int i = 0; i < GameScreen.slots.length; i++) {
                    if (GameScreen.slots[i] != null && GameScreen.slots[i].template.id == updated.template.id) {
                        GameScreen.slots[i] = updated;
                        break;
                    }
                }
                for (int i = 0; i < GameScreen.quickSlots.length; i++) {
                    if (GameScreen.quickSlots[i] != null && GameScreen.quickSlots[i].template.id == updated.template.id) {
                        GameScreen.quickSlots[i] = updated;
                        break;
                    }
                }
                // The held item is replaced too when its template matches.
                if (Entity.player().currentItem.template.id == updated.template.id) {
                    Entity.player().currentItem = updated;
                }
                // Confirms the refresh with a dialog that names the template and the new level.
                GameScreen.infoDialog.open(new StringBuffer().append(Texts.itemUpdatedStart).append(updated.template.name).append(Texts.itemUpdatedMiddle).append(updated.level).toString(), 0);
            }
        } catch (Exception e) {}
    }
}
