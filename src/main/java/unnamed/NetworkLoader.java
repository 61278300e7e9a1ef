package unnamed;
import java.io.DataInputStream;

public final class NetworkLoader implements MessageListener {

    private Message connection;

    public static boolean loaded;

    /** The updates (money, resources, countdown, notice) and the item updates, as Protocol hands them on. */
    public static void handle(Message conn) {
        if (conn.command == Service.UPDATE) {
            handleUpdate(conn);
        } else if (conn.command == Service.ITEM_EVENT) {
            handleEvent(conn);
        }
    }
    
    public static SyncHashtable cache = new SyncHashtable(StringDecoder.decode(""));;

    private static void loadBlock(Message conn, int id) {
        try {
            int[][] blockData = new int[conn.reader().readByte()][];
            for (int i = 0; i < blockData.length; i++) {
                blockData[i] = new int[conn.reader().readByte()];
                for (int j = 0; j < blockData[i].length; j++) {
                    blockData[i][j] = conn.reader().readByte();
                }
            }
            cache.put(String.valueOf(id), blockData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int[][] readShortTable(DataInputStream is) {
        int[][] table = {{542, 543}};
        try {
            table = new int[is.readShort()][];
            for (int r = 0; r < table.length; r++) {
                int n = is.readByte();
                table[r] = new int[n];
                for (int i = 0; i < n; i++) {
                    table[r][i] = is.readShort();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return table;
    }

    public void handleMessage(Message conn) {
        try {
            byte type = conn.reader().readByte();
            if (type != 0) return;

            byte cmd = conn.reader().readByte();

            switch (cmd) {
                case 0: {
                    short pid = conn.reader().readShort();
                    String name = conn.reader().readUTF();
                    String headIcon = conn.reader().readUTF();
                    int body = conn.reader().readInt();
                    short level = conn.reader().readShort();
                    byte vip = conn.reader().readByte();

                    PlayerInfo info = new PlayerInfo(type, pid, name, headIcon, body, level);
                    GameScreen.playerInfo = info;
                    info.vip = vip;
                    GameScreen.playerInfo.update(type, 0, 0);
                    break;
                }
                case 1: {
                    int x = conn.reader().readInt();
                    int y = conn.reader().readInt();
                    if (GameScreen.playerInfo != null) {
                        GameScreen.playerInfo.type = type;
                        GameScreen.playerInfo.x = x;
                        GameScreen.playerInfo.y = y;
                    }
                    break;
                }
                case 2: {
                    byte st = conn.reader().readByte();
                    int status = 0;
                    if (st == 1) status = 1;
                    else if (st == 2) status = 2;
                    GameScreen.playerInfo = null;
                    GameScreen.openScreen(status, -1, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight, 0, 0, (short)-1, (Command[]) null);
                    break;
                }
                case 5: {
                    short attrict = conn.reader().readShort();
                    if (GameScreen.playerInfo != null) {
                        GameScreen.playerInfo.type = type;
                        GameScreen.playerInfo.attribute = attrict;
                        GameScreen.playerInfo.lastUpdate = main.GameCanvas.gameTick;
                    }
                    break;
                }
                case 4: {
                    byte idLo = conn.reader().readByte();
                    byte idHi = conn.reader().readByte();
                    if (GameScreen.playerInfo == null) return;
                    GameScreen.playerInfo.update(type, idLo, idHi);
                    break;
                }
            }
        } catch (Exception e) {}
    }

    private static void handleUpdate(Message conn) {
        try {
            switch (conn.reader().readByte()) {
                case 0: {
                    short newMoney = conn.reader().readShort();
                    Player.getInstance().money = newMoney;
                    MoneyPanel.refresh();
                    MoneyPanel.show();
                    break;
                }
                case 2: {
                    int x = conn.reader().readInt();
                    byte dir = conn.reader().readByte();
                    short pid = conn.reader().readShort();

                    String uid = new StringBuffer().append(pid).append(StringDecoder.decode("")).append(dir).toString();
                    ResourceLoader.request(new StringBuffer().append(StringDecoder.decode("")).append(pid).toString(), ResourceLoader.defaultCallback);
                    main.GameCanvas.resourceKeys.put(String.valueOf(x), uid);
                    break;
                }
                case 3: {
                    short time = conn.reader().readShort();
                    Countdown.start(time);
                    Session.timeLeft = time;
                    break;
                }
                case 4: {
                    String notice = conn.reader().readUTF();
                    main.GameCanvas.notices.addElement(notice);
                    break;
                }
            }
        } catch (Exception e) {}
    }


    private static void handleEvent(Message conn) {
        try {
            short id = conn.reader().readShort();
            // the sub-type byte may be absent; -1 then means a full item refresh
            byte effType = -1;
            try {
                effType = conn.reader().readByte();
            } catch (Exception ex) {}

            if (effType == 0) {
                short coordY = conn.reader().readShort();
                for (int i = 0; i < Player.getInstance().items.size(); i++) {
                    GameItem obj = (GameItem) Player.getInstance().items.elementAt(i);
                    if (obj.id == id) {
                        obj.position = coordY;
                        break;
                    }
                }
            } else if (effType == 1) {
                int type = conn.reader().readByte();
                for (int i = 0; i < Player.getInstance().items.size(); i++) {
                    GameItem ob = (GameItem) Player.getInstance().items.elementAt(i);
                    if (ob.id == id) {
                        for (int j = 0; j < 20; j++) {
                            ResourceLoader.request(new StringBuffer().append(StringDecoder.decode("")).append(ob.template.id).append(StringDecoder.decode("")).append(type).append(StringDecoder.decode("")).append(j).toString(), ResourceLoader.defaultCallback);
                        }
                        break;
                    }
                }
            } else if (effType == -1) {
                GameItem newFrame = ItemFactory.create(id);
                for (int i = 0; i < Player.getInstance().items.size(); i++) {
                    if (((GameItem) Player.getInstance().items.elementAt(i)).template.id == newFrame.template.id) {
                        Player.getInstance().items.setElementAt(newFrame, i);
                        break;
                    }
                }
                for (int i = 0; i < Player.getInstance().storedItems.size(); i++) {
                    if (((GameItem) Player.getInstance().storedItems.elementAt(i)).template.id == newFrame.template.id) {
                        Player.getInstance().storedItems.setElementAt(newFrame, i);
                        break;
                    }
                }
                for (int i = 0; i < GameScreen.slots.length; i++) {
                    if (GameScreen.slots[i] != null && GameScreen.slots[i].template.id == newFrame.template.id) {
                        GameScreen.slots[i] = newFrame;
                        break;
                    }
                }
                for (int i = 0; i < GameScreen.quickSlots.length; i++) {
                    if (GameScreen.quickSlots[i] != null && GameScreen.quickSlots[i].template.id == newFrame.template.id) {
                        GameScreen.quickSlots[i] = newFrame;
                        break;
                    }
                }
                if (Player.getInstance().currentItem.template.id == newFrame.template.id) {
                    Player.getInstance().currentItem = newFrame;
                }
                GameScreen.infoDialog.show(new StringBuffer().append(Texts.itemUpdatedStart).append(newFrame.template.name).append(Texts.itemUpdatedMiddle).append(newFrame.level).toString(), 0);
            }
        } catch (Exception e) {}
    }
}
