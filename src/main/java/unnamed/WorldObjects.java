/*
 * Decodes object messages, each starting with an operation byte, and keeps the shared lists they
 * fill. read dispatches on that byte, update ticks every list once per frame, and paint draws the
 * objects in map coordinates. paintOver draws countdowns, toasts and the popup at fixed screen
 * positions, and clear empties the lists when the map changes. The find helpers search the lists
 * linearly, so a message naming an object that is not in its list is read and then dropped.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The objects the server puts on the map (command Service.OBJECTS, one operation byte first): NPCs, mobs and their
 * hits, drops and their pickup, effects on the map and on the player, toasts, NPC lines, countdowns, the timed
 * notice and the fireworks. No other reader creates these from a message; this one does, into
 * the lists the game screen updates and draws every tick: Game.npcs (NPCs), SpriteList.mobs (mobs),
 * SpriteList.effects (effects), SpriteList.drops (drops).
 */
public final class WorldObjects {
    /**
     * These are the operation codes; any other first byte matches no case and the rest of the
     * message is left unread.
     */
    public static final int NPC = 0;
    public static final int MOB = 1;
    public static final int HIT = 2;
    public static final int DROP = 3;
    public static final int PICKUP = 4;
    public static final int EFFECT = 5;
    public static final int EFFECT_ON_PLAYER = 6;
    public static final int TOAST = 7;
    public static final int SAY = 8;
    public static final int COUNTDOWN = 9;
    public static final int NOTICE = 10;
    public static final int FIREWORKS = 11;

    // the toasts and chat lines over the map, and whether the fireworks play
    public static final MessageBox toasts = new MessageBox();
    /**
     * Only a FIREWORKS message sets this; paintOver renders the launcher while it is true.
     */
    public static boolean fireworks;

    /**
     * An IOException from a short message is logged and ends that message. A truncated NPC message
     * can therefore leave its template and some part sets stored without the NPC being added.
     */
    public static void read(Message message) {
        try {
            read(message.reader());
        } catch (IOException e) {
            Debug.log(e);
        }
    }

    static void read(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case NPC: {
                // Field order is fixed by the stream: id, position, kind, then the creature's six
                // values in constructor argument order (Java evaluates them left to right), then
                // three part sets.
                int id = in.readInt();
                int x = in.readShort();
                int y = in.readShort();
                int kind = in.readByte();
                Creature template = new Creature(in.readUTF(), in.readByte(), in.readShort(), in.readShort(), in.readShort(), in.readUTF());
                // The template is stored at its kind before the parts are read, replacing any
                // earlier template at that slot.
                addTemplate(kind, template);
                // The part ids come from the new template's fields, so each NPC message overwrites
                // the Game.parts slots those ids name.
                readPart(in, template.upperPart);
                readPart(in, template.middlePart);
                readPart(in, template.lowerPart);
                Game.npcs.addElement(new Piece(id, 1, x, y, kind, id));
                break;
            }
            case MOB: {
                // The id comes before the constructor's fields in the stream, so it is held and
                // set after construction.
                int id = in.readInt();
                Monster mob = new Monster(in.readByte(), in.readShort(), in.readShort(), in.readByte(), 0L, 0L);
                mob.id = id;
                // Health is one byte; paintStandIns treats it as a percentage, so 100 draws the
                // full bar.
                mob.health = in.readByte();
                mob.groundY = mob.y;
                SpriteList.addMob(mob);
                break;
            }
            case HIT: {
                // Both shorts are read even when no mob in SpriteList.mobs has this id, and the
                // hit is then dropped.
                Monster mob = findMob(in.readInt());
                int damage = in.readShort();
                int pushX = in.readShort();
                if (mob != null) {
                    hit(mob, damage, pushX);
                }
                break;
            }
            case DROP: {
                // In stream order the start x comes before y, then the landing x and target y,
                // matching the constructor's order. A drop whose type MonsterInfoTable does not
                // know is read and discarded.
                short id = in.readShort();
                short type = in.readShort();
                int fromX = in.readShort();
                int y = in.readShort();
                int x = in.readShort();
                int targetY = in.readShort();
                if (MonsterInfoTable.find(type) != null) {
                    SpriteList.drops.addElement(new Drop(id, type, fromX, y, x, targetY));
                }
                break;
            }
            case PICKUP: {
                // The drop is matched on typeId; when found, it is sent 10 pixels above the
                // player's position.
                Drop drop = findDrop(in.readShort());
                if (drop != null) {
                    drop.moveTo(Entity.player().x, Entity.player().y - 10);
                }
                break;
            }
            case EFFECT:
                // Six fields in constructor order: three shorts, then three bytes.
                SpriteList.effects.addElement(new Sprite(in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readByte(), in.readByte()));
                break;
            case EFFECT_ON_PLAYER:
                // This form reads one short and three bytes, passes the player entity in place of
                // a position, and fills the last byte with 0.
                SpriteList.effects.addElement(new Sprite(in.readShort(), Entity.player(), in.readByte(), in.readByte(), in.readByte(), (byte) 0));
                break;
            case TOAST:
                // It is added as kind 0 with no icon, the same form Ui.show uses.
                toasts.add(in.readUTF(), 0, null, false);
                break;
            case SAY: {
                // The line is read before the null check, so a missing NPC or template still
                // consumes it. The NPC's template type and position are joined into the first
                // argument.
                Piece npc = findNpc(in.readInt());
                String line = in.readUTF();
                if (npc != null && npc.template != null) {
                    Dialogs.say(StringDecoder.decode("") + npc.template.type + StringDecoder.decode("") + npc.x + StringDecoder.decode("") + npc.y, line);
                }
                break;
            }
            case COUNTDOWN:
                // Each message adds a new countdown; duplicates are not merged.
                GameScreen.countdowns.addElement(new Countdown(in.readShort(), in.readInt()));
                break;
            case NOTICE: {
                TimedLabel notice = new TimedLabel();
                notice.init(in.readUTF(), new ImageButton(), new ImageButton());
                // This replaces any popup already showing, so only the latest notice remains;
                // update and paintOver drive it through Screen.popup.
                Screen.getInstance().popup = notice;
                break;
            }
            case FIREWORKS:
                fireworks = in.readBoolean();
                break;
        }
    }

    /** A hit on a mob: its health goes down by the damage, and it is pushed to pushX. */
    public static void hit(Monster mob, int damage, int pushX) {
        // Health is floored at 0, so a mob at 30 hit for 50 ends at 0, not -20.
        mob.health = Math.max(0, mob.health - damage);
        Effects.spawn(102, mob.x, mob.y - mob.halfHeight, 1);
        mob.knockBack((short) pushX);
    }

    /** A body-part set of an NPC: its frames (sprite id, dx, dy), stored at its id in Game.parts. */
    private static void readPart(DataInputStream in, int id) throws IOException {
        Cell part = new Cell();
        // The stream gives a count byte, then that many frames of one short and two signed bytes
        // each.
        part.image = new PartImage[in.readByte()];
        for (int i = 0; i < part.image.length; i++) {
            part.image[i] = new PartImage(in.readShort(), in.readByte(), in.readByte());
        }
        // The array grows to exactly id + 1 slots: with length 4 and id 9 it becomes 10 slots, and
        // slots 4 to 8 stay null.
        if (Game.parts.length <= id) {
            Cell[] parts = new Cell[id + 1];
            System.arraycopy(Game.parts, 0, parts, 0, Game.parts.length);
            Game.parts = parts;
        }
        Game.parts[id] = part;
    }

    private static void addTemplate(int kind, Creature template) {
        // This follows the same growth rule as readPart and also handles a null table: kind 3 on a
        // null table makes 4 slots with only slot 3 set.
        if (Piece.templates == null || Piece.templates.length <= kind) {
            Creature[] templates = new Creature[kind + 1];
            if (Piece.templates != null) {
                System.arraycopy(Piece.templates, 0, templates, 0, Piece.templates.length);
            }
            Piece.templates = templates;
        }
        Piece.templates[kind] = template;
    }

    /**
     * This returns the first match or null; with duplicate ids, later entries are never found.
     */
    static Piece findNpc(int id) {
        for (int i = 0; i < Game.npcs.size(); i++) {
            Piece npc = (Piece) Game.npcs.elementAt(i);
            if (npc.objectId == id) {
                return npc;
            }
        }
        return null;
    }

    static Monster findMob(int id) {
        for (int i = 0; i < SpriteList.mobs.size(); i++) {
            Object o = SpriteList.mobs.elementAt(i);
            // Entries of other types in SpriteList.mobs are skipped.
            if (o instanceof Monster && ((Monster) o).id == id) {
                return (Monster) o;
            }
        }
        return null;
    }

    static Drop findDrop(int id) {
        for (int i = 0; i < SpriteList.drops.size(); i++) {
            Drop drop = (Drop) SpriteList.drops.elementAt(i);
            // This matches the first drop whose typeId equals id.
            if (drop.typeId == id) {
                return drop;
            }
        }
        return null;
    }

    /** The map changed: its objects go. */
    public static void clear() {
        // Piece.templates and Game.parts are not cleared here, so they outlive the map change.
        Game.npcs.removeAllElements();
        SpriteList.clearAll();
        GameScreen.countdowns.removeAllElements();
        NoticeScreen.countdowns.removeAllElements();
        toasts.clear();
        Dialogs.clear();
    }

    /** One tick of every object on the map. */
    public static void update() {
        Entity.player().tick();
        // Lists are walked from the end, so removing the current element during its tick would not
        // skip another.
        for (int i = Game.npcs.size() - 1; i >= 0; i--) {
            ((Piece) Game.npcs.elementAt(i)).tick();
        }
        SpriteList.updateAll();
        for (int i = GameScreen.countdowns.size() - 1; i >= 0; i--) {
            ((Countdown) GameScreen.countdowns.elementAt(i)).update();
        }
        for (int i = NoticeScreen.countdowns.size() - 1; i >= 0; i--) {
            ((Countdown) NoticeScreen.countdowns.elementAt(i)).update();
        }
        toasts.update();
        // The popup is ticked last, after every map object.
        if (Screen.getInstance().popup != null) {
            Screen.getInstance().popup.update();
        }
    }

    /** The objects on the map, in map coordinates: drops under mobs, NPCs, effects on top, then the NPCs' names. */
    public static void paint(Painter g) {
        SpriteList.drops.drawAll(g);
        SpriteList.mobs.drawAll(g);
        for (int i = 0; i < Game.npcs.size(); i++) {
            ((Piece) Game.npcs.elementAt(i)).process(g);
        }
        SpriteList.effects.drawAll(g);
        SpriteList.top.drawAll(g);
        for (int i = 0; i < Game.npcs.size(); i++) {
            ((Piece) Game.npcs.elementAt(i)).handle(g);
        }
        paintStandIns(g);
    }

    /** Over the screen: the fireworks, the countdowns, the toasts and the timed notice. */
    public static void paintOver(Painter g) {
        if (fireworks) {
            FireworkLauncher.render(g);
        }
        // Countdowns stack down the left edge from y 20, 12 pixels apart, with NoticeScreen's
        // continuing after GameScreen's; two of each sit at 20, 32, 44 and 56.
        int y = 20;
        for (int i = 0; i < GameScreen.countdowns.size(); i++, y += 12) {
            ((Countdown) GameScreen.countdowns.elementAt(i)).draw(g, 5, y);
        }
        for (int i = 0; i < NoticeScreen.countdowns.size(); i++, y += 12) {
            ((Countdown) NoticeScreen.countdowns.elementAt(i)).draw(g, 5, y);
        }
        // Toasts are centred horizontally, a third of the way down the screen.
        toasts.paint(g, main.GameCanvas.screenWidth / 2, main.GameCanvas.screenHeight / 3, 1);
        if (Screen.getInstance().popup != null) {
            Screen.getInstance().popup.paint(g);
        }
    }

    /**
     * The art of the objects is missing (blank resource names), so, as for the player, a box stands where each
     * is: NPCs green, mobs red with their health, drops yellow, effects cyan.
     */
    static void paintStandIns(Painter g) {
        g.setColor(0x00C000);
        for (int i = 0; i < Game.npcs.size(); i++) {
            Piece npc = (Piece) Game.npcs.elementAt(i);
            // Hidden NPCs and those in state 15 get no box.
            if (!npc.hidden && npc.state != 15) {
                g.drawRect(npc.x - 6, npc.y - npc.height, 12, npc.height);
            }
        }
        for (int i = 0; i < SpriteList.mobs.size(); i++) {
            Object o = SpriteList.mobs.elementAt(i);
            if (o instanceof Monster) {
                Monster mob = (Monster) o;
                g.setColor(0xE00000);
                g.fillRect(mob.x - 8, mob.y - 16, 16, 16);
                // The bar is 20 pixels wide at health 100 and 10 at health 50. Integer division
                // truncates, so health 4 gives 0.
                g.fillRect(mob.x - 10, mob.y - 22, 20 * mob.health / 100, 2);
            }
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < SpriteList.drops.size(); i++) {
            Drop drop = (Drop) SpriteList.drops.elementAt(i);
            g.fillRect(drop.x - 3, drop.y - 6, 6, 6);
        }
        g.setColor(0x00FFFF);
        // The pulse steps 0 to 3, advancing every two frames, then wraps; an 8-pixel box grows by
        // one pixel per side each step, reaching 14 at pulse 3.
        int pulse = main.GameCanvas.frameCount / 2 % 4;
        for (int i = 0; i < SpriteList.effects.size(); i++) {
            Sprite effect = (Sprite) SpriteList.effects.elementAt(i);
            g.drawRect(effect.x - 4 - pulse, effect.y - 4 - pulse, 8 + pulse * 2, 8 + pulse * 2);
        }
    }
}
