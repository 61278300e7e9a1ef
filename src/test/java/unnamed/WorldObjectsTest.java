/*
 * These tests check the objects on the map: drops, mobs, hits, countdowns, NPCs and effects. Some
 * arrive as OBJECTS messages through Protocol or WorldObjects.read, and others are built directly
 * and stepped frame by frame. message() writes an op byte and then each field at the width of its
 * boxed type, so the helpers s() and b() choose short or byte. ticks(n) runs WorldObjects.update n
 * times. Many assertions are frame counts or coordinates traced from the inputs. Several tests
 * overwrite static tables such as Piece.templates, Images.list and the screen width, so order of
 * state matters between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class WorldObjectsTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void emptyMap() {
        // Before each test the object lists are emptied and a monster info with first argument 0
        // is registered, because the first drop names template 0. The player is placed at (100,
        // 144), where a picked-up drop flies.
        WorldObjects.clear();
        MonsterInfoTable.register(new MonsterInfo((short) 0, (byte) 1, (byte) 0, "", "", (byte) 0, 5, (short) 0, (short) 0, false));
        Entity.player().x = 100;
        Entity.player().y = 144;
    }

    /**
     * Integer fields are written as int, Short as short and Byte as byte; anything else is cast to
     * String and written as UTF. The command is always Service.OBJECTS.
     */
    private static Message message(int op, Object[] fields) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(op);
        for (int i = 0; i < fields.length; i++) {
            Object field = fields[i];
            if (field instanceof Integer) out.writeInt(((Integer) field).intValue());
            else if (field instanceof Short) out.writeShort(((Short) field).shortValue());
            else if (field instanceof Byte) out.writeByte(((Byte) field).byteValue());
            else out.writeUTF((String) field);
        }
        return new Message(Service.OBJECTS, bytes.toByteArray());
    }

    private static Short s(int v) { return new Short((short) v); }
    private static Byte b(int v) { return new Byte((byte) v); }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            WorldObjects.update();
        }
    }

    /** A drop the server puts on the map flies to the player when he picks it up, and leaves the list. */
    @Test
    public void aDropReachesThePlayerAndLeavesTheList() throws Exception {
        // Drop 701 uses template 0, starts at (130, 120) and falls toward (150, 144). It lies at
        // 144 after 20 ticks. Three ticks after the pickup it has moved toward the player at x
        // 100, so its x is below 150, and 20 ticks later it has left the list.
        Protocol.getInstance().handleMessage(message(WorldObjects.DROP, new Object[] {s(701), s(0), s(130), s(120), s(150), s(144)}));
        assertEquals(1, SpriteList.drops.size());
        Drop drop = (Drop) SpriteList.drops.elementAt(0);
        ticks(20);
        assertEquals(144, drop.y);
        WorldObjects.read(message(WorldObjects.PICKUP, new Object[] {s(701)}));
        ticks(3);
        assertTrue(drop.x < 150);
        ticks(20);
        assertEquals(0, SpriteList.drops.size());
    }

    /** A hit on a mob lowers its health and pushes it back, and it walks to where it was pushed. */
    @Test
    public void aMobHitLowersItsHealth() throws Exception {
        // Mob 601 has type 3, stands at (280, 144) with behaviour 0, and has health 100. A hit of
        // 40 pushing it to 320 leaves health 60 and state 5. After 40 ticks it stands at x 320 in
        // state 2. A further hit of 100 leaves health 0, not -40.
        WorldObjects.read(message(WorldObjects.MOB, new Object[] {new Integer(601), b(3), s(280), s(144), b(0), b(100)}));
        Monster mob = WorldObjects.findMob(601);
        assertNotNull(mob);
        ticks(20);
        WorldObjects.read(message(WorldObjects.HIT, new Object[] {new Integer(601), s(40), s(320)}));
        assertEquals(60, mob.health);
        assertEquals(5, mob.state);
        ticks(40);
        assertEquals(320, mob.x);
        assertEquals(2, mob.state);
        WorldObjects.hit(mob, 100, 320);
        assertEquals(0, mob.health);
    }

    /** A countdown of one second reaches zero and leaves the list. */
    @Test
    public void aCountdownReachesZero() throws Exception {
        // The countdown of 1 second still exists after the first tick. It leaves the list only
        // after more than a second of wall-clock time, so the tick count alone does not end it.
        WorldObjects.read(message(WorldObjects.COUNTDOWN, new Object[] {s(3), new Integer(1)}));
        assertEquals(1, GameScreen.countdowns.size());
        ticks(1);
        assertEquals(1, GameScreen.countdowns.size());
        Thread.sleep(1100);
        ticks(1);
        assertEquals(0, GameScreen.countdowns.size());
    }

    @Test
    public void aDropFallsInWithABounceBeforeItLies() {
        // The drop waits three updates at y 120, jumps to 108 and falls back to 113. After eight
        // more updates it rests at the landing y, 144.
        Drop drop = new Drop((short) 1, (short) 0, 100, 120, 100, 144);
        drop.update();
        drop.update();
        drop.update();
        assertEquals(120, drop.y);
        drop.update();
        assertEquals(108, drop.y);
        drop.update();
        assertEquals(113, drop.y);
        for (int i = 0; i < 8; i++) {
            drop.update();
        }
        assertEquals(144, drop.y);
    }

    @Test
    public void aMobAttackLowersItsTargetsHealthAtTheEighthFrame() {
        Monster mob = new Monster(3, (short) 200, (short) 144, 0, 0L, 0L);
        Unit unit = new Unit();
        unit.hp = 50;
        // The attack hits its one target for 20, but only on the eighth update. The first seven
        // updates leave the 50 hp as they are.
        mob.startAttack(new Unit[] {unit}, new int[] {20}, (byte) 3);
        for (int i = 0; i < 7; i++) {
            mob.update();
        }
        assertEquals(50, unit.hp);
        mob.update();
        assertEquals(30, unit.hp);
    }

    @Test
    public void aFallingMobLandsOnItsGround() {
        Monster mob = new Monster(3, (short) 200, (short) 100, 0, 0L, 0L);
        mob.groundY = 110;
        mob.state = 6;
        // The loop stops as soon as the mob leaves falling state 6, with at most 10 updates. It
        // ends on its groundY, 110, in state 5.
        for (int i = 0; i < 10 && mob.state == 6; i++) {
            mob.update();
        }
        assertEquals(110, mob.y);
        assertEquals(5, mob.state);
    }

    @Test
    public void aHitOnADeadUnitOrAMissChangesNothing() {
        Unit unit = new Unit();
        unit.hp = 10;
        // When the last argument is true, the hit changes nothing. Otherwise 15 damage on 10 hp
        // stops at 0 and marks the unit dead, and a later hit on a dead unit changes nothing.
        unit.takeDamage(5, 0L, false, true);
        assertEquals(10, unit.hp);
        unit.takeDamage(15, 0L, false, false);
        assertEquals(0, unit.hp);
        assertTrue(unit.dead);
        unit.takeDamage(5, 0L, false, false);
        assertEquals(0, unit.hp);
    }

    @Test
    public void anEffectWithoutItsFileAsksForItAndTheFixedSequencesLoop() {
        Sprite effect = new Sprite(44, 10, 10, 1, -1, 1);
        // Constructing effect 44 leaves image 106 marked as loaded. After 12 updates the frame has
        // come round to 2.
        assertTrue(ImageManager.getInstance().isLoaded(106));
        for (int i = 0; i < 12; i++) {
            effect.update();
        }
        assertEquals(2, effect.frame);
    }

    @Test
    public void anEndlessEffectLoopsAndKeepsItsFramesWhileOtherEffectsLoad() {
        Sprite effect = new Sprite(77, 10, 10, 1, -1, 1);
        SpriteEntry entry = Sprite.findEntry(77);
        // Giving entry 77 empty data and a two-step sequence makes the effect loop. It stays in
        // the list after 5 updates. The 30 sprites created with ids 200 to 229 do not replace
        // entry 77: findEntry still returns the same object.
        entry.data = new byte[0];
        entry.sequence = new short[] {0, 1};
        SpriteList.effects.addElement(effect);
        for (int i = 0; i < 5; i++) {
            effect.update();
        }
        assertTrue(SpriteList.effects.contains(effect));
        for (int id = 200; id < 230; id++) {
            new Sprite(id, 0, 0, 1, 1, 1);
        }
        assertSame(entry, Sprite.findEntry(77));
    }

    @Test
    public void clearingTheListsMarksTheirObjectsRemoved() {
        Sprite effect = new Sprite(12, 10, 10, 1, -1, 1);
        SpriteList.effects.addElement(effect);
        // clearAll both empties the list and marks each object in it as removed.
        SpriteList.clearAll();
        assertTrue(effect.isRemoved());
        assertEquals(0, SpriteList.effects.size());
    }

    @Test
    public void aChatLineShowsItsTimeAndGoes() {
        MessageBox box = new MessageBox();
        // A line of type 0 survives 69 updates and is gone after the 70th.
        box.add("hi", 0, null, false);
        for (int i = 0; i < 69; i++) {
            box.update();
        }
        assertEquals(1, box.messages.size());
        box.update();
        assertEquals(0, box.messages.size());
    }

    @Test
    public void anNpcIsBuiltFromItsTemplateDrawnAndHidden() throws Exception {
        // The fields are: id 501, position (200, 144), template index 2, name, type 7, the shorts
        // 1, 2 and 3, an empty string, and three part sets. Each set is a byte 1, a sprite 300 +
        // n, a byte 0 and 10, 20 or 30. The third set's sprite, 302, ends up under Game.parts[3].
        // Ticking, processing and handling on a 176 x 176 painter must not fail. After reset the
        // state is 15.
        WorldObjects.read(message(WorldObjects.NPC, new Object[] {new Integer(501), s(200), s(144), b(2), "guide", b(7), s(1), s(2), s(3), "",
                b(1), s(300), b(0), b(10), b(1), s(301), b(0), b(20), b(1), s(302), b(0), b(30)}));
        Piece npc = WorldObjects.findNpc(501);
        assertSame(Piece.templates[2], npc.template);
        assertEquals(7, npc.template.type);
        assertEquals(302, Game.parts[3].image[0].spriteId);
        npc.tick();
        Painter g = new Painter(Image.createImage(176, 176).getGraphics());
        npc.process(g);
        npc.handle(g);
        npc.reset();
        assertEquals(15, npc.state);
        assertFalse(npc.isValid() && npc.state != 15);
    }

    @Test
    public void updatingTheLayersDropsTheRemovedObjects() {
        Drop kept = new Drop(1, (short) 1, (short) 0, 10, 10, (short) 0);
        Drop gone = new Drop(2, (short) 2, (short) 0, 20, 10, (short) 0);
        SpriteList.drops.addElement(kept);
        SpriteList.drops.addElement(gone);
        // updateAll removes objects marked with remove() and keeps the others in their order.
        gone.remove();
        SpriteList.updateAll();
        assertEquals(1, SpriteList.drops.size());
        assertSame(kept, SpriteList.drops.elementAt(0));
    }

    @Test
    public void aSparklingDropOrbitsAndSpawnsAParticleEveryTenPoints() {
        // Info 9 is registered for the drop's template. With reducedEffects off, ten updates
        // produce exactly one particle, of kind 114. The closing draw only has to complete.
        MonsterInfoTable.register(new MonsterInfo((short) 9, (byte) 22, (byte) 0, "", "", (byte) 0, 5, (short) 0, (short) 0, false));
        main.GameCanvas.reducedEffects = false;
        Drop drop = new Drop(1, (short) 1, (short) 9, 50, 50, (short) 20);
        Effects.list.removeAllElements();
        for (int i = 0; i < 10; i++) {
            drop.update();
        }
        assertEquals(1, Effects.list.size());
        assertEquals(114, ((Particle) Effects.list.elementAt(0)).kind);
        drop.draw(new Painter(Image.createImage(176, 176).getGraphics()));
    }

    @Test
    public void aBoxKeepsElevenLinesAndAStayingLineStays() {
        MessageBox box = new MessageBox();
        // After 13 lines of type 1, the box holds 11. Lines of this type are still there after 200
        // updates.
        for (int i = 0; i < 13; i++) {
            box.add("line" + i, 1, null, false);
        }
        assertEquals(11, box.messages.size());
        for (int i = 0; i < 200; i++) {
            box.update();
        }
        assertEquals(11, box.messages.size());
    }

    @Test
    public void anIconToastWhoseTimeIsUpLeavesThePainterWhereItWas() {
        MessageBox box = new MessageBox();
        box.add("done", 3, new Icon("", null), false);
        // Setting remaining to 0 ends the toast's time. Painting at offset (5, 7) must then leave
        // the painter's translation at (0, 0).
        box.current.remaining = 0;
        Painter g = new Painter(Image.createImage(176, 176).getGraphics());
        box.paint(g, 5, 7, 1);
        assertEquals(0, g.getTranslateX());
        assertEquals(0, g.getTranslateY());
    }

    @Test
    public void aCountdownNpcCountsDownOncePerSecondAndStandsStill() throws Exception {
        Piece.templates = new Creature[52];
        Piece.templates[51] = new Creature("", 51, 0, 0, 0, "");
        // The template at index 51 is found through the fifth argument. After setDir, one tick
        // leaves x at 50. The secondsLeft field is private, so it is read by reflection. Two ticks
        // after just over a second leave it at 4.
        Piece npc = new Piece(1, 3, 40, 144, 51, 9);
        npc.x = 50;
        npc.setDir((byte) 0, 5);
        npc.tick();
        assertEquals(50, npc.x);
        Thread.sleep(1050);
        npc.tick();
        npc.tick();
        Field secondsLeft = Piece.class.getDeclaredField("secondsLeft");
        secondsLeft.setAccessible(true);
        assertEquals(4, secondsLeft.getInt(npc));
    }

    @Test
    public void theFlameNpcStopsEachTimeItIsSetOff() {
        // Each round installs a fresh template of type 50 and sets Piece.animating. Within 110
        // process calls it is cleared again, and the second round shows that this happens each
        // time.
        Images.list = new Bitmap[1];
        Painter g = new Painter(Image.createImage(60, 60).getGraphics());
        for (int round = 0; round < 2; round++) {
            Piece.templates = new Creature[] {new Creature("", 50, 0, 0, 0, "")};
            Piece npc = new Piece(1, 1, 40, 144, 0, 9);
            npc.keys = new int[1];
            Piece.animating = true;
            for (int i = 0; i < 110; i++) {
                npc.process(g);
            }
            assertFalse(Piece.animating);
        }
    }

    @Test
    public void aReadyNpcWalksBackToItsPlace() {
        // A piece of template type 7 at x 43 from its place at 40 steps one pixel back per tick,
        // to 42, and faces -1.
        Piece.templates = new Creature[] {new Creature("", 7, 0, 0, 0, "")};
        Piece npc = new Piece(1, 1, 40, 144, 0, 9);
        npc.x = 43;
        npc.tick();
        assertEquals(42, npc.x);
        assertEquals(-1, npc.facing);
    }

    @Test
    public void theTimedNoticeStandsTopRightAndHigherOnAWideScreen() throws Exception {
        TimedLabel notice = new TimedLabel();
        notice.init("soon", new ImageButton(), new ImageButton());
        int width = main.GameCanvas.screenWidth;
        try {
            // At width 176 the notice sits at x 176 - 5 - 120 - 35 = 16 and y 45. At width 400 it
            // sits at 400 - 55 - 120 - 35 = 190 and y 5. The finally block restores the static
            // width for later tests.
            main.GameCanvas.screenWidth = 176;
            notice.update();
            assertEquals(176 - 5 - 120 - 35, notice.host.x);
            assertEquals(45, notice.host.y);
            main.GameCanvas.screenWidth = 400;
            notice.update();
            assertEquals(400 - 55 - 120 - 35, notice.host.x);
            assertEquals(5, notice.host.y);
        } finally {
            main.GameCanvas.screenWidth = width;
        }
    }

    @Test
    public void theServersCountdownJoinsTheTimers() {
        // The 90 seconds split into 1 minute and 30 seconds. The countdown is appended to
        // GameScreen.countdowns.
        Countdown countdown = Countdown.start((short) 90);
        assertSame(countdown, GameScreen.countdowns.lastElement());
        assertEquals(1, countdown.minutes);
        assertEquals(30, countdown.seconds);
    }
}
