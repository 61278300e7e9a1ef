/*
 * Tests route finding over the travel network, the loading of its built-in and capsule links, map
 * name lookup and the pending task queue. graph() builds a network from rows of {from, to, type,
 * optional argument} and installs it as PathFinder.graph. findPath returns the list of Edge hops
 * between two map ids: empty when the start is the goal, and null when no route exists. reset()
 * clears the shared player, map, rule and name state, which is mostly static and would otherwise
 * carry over between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class TravelTest {

    @Before
    public void reset() {
        NameTable.names = new String[120];
        Entity.player().planet = 1;
        Entity.player().stats.count = 0;
        Entity.player().slots = new Slot[0];
        TileMap.mapId = 0;
        TileMap.mapEntries.removeAllElements();
        Network.rules.removeAllElements();
        main.Config.profile.names = null;
    }

    private static Network graph(int[][] links) {
        Network network = new Network();
        for (int i = 0; i < links.length; i++) {
            int[] link = links[i];
            // A fourth value becomes a one-element args array; three-value rows get null args.
            network.edges[link[0]].addElement(new Edge(link[0], link[1], link[2], link.length > 3 ? new int[] {link[3]} : null));
        }
        PathFinder.graph = network;
        return network;
    }

    /**
     * Renders a route as space-separated "from>to" pairs, e.g. "0>1 1>3".
     */
    private static String hops(Vector path) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < path.size(); i++) {
            Edge e = (Edge) path.elementAt(i);
            s.append(e.from).append('>').append(e.to).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void routeTakesTheFewestStepsAndAvoidsTheCostlyLink() {
        // 0>2 directly is a type-1 link of kind 38, which weighs 100
        graph(new int[][] {{0, 2, 1, 38}, {0, 1, 0}, {1, 3, 0}, {3, 2, 0}, {1, 4, 0}, {4, 2, 0}, {2, 5, 0}});
        // Of the two four-hop routes, through 3 or through 4, the one through 3 is returned.
        assertEquals("0>1 1>3 3>2 2>5", hops(PathFinder.findPath(0, 5)));
        assertEquals("3>2", hops(PathFinder.findPath(3, 2)));
    }

    @Test
    public void startEqualsGoalIsAnEmptyRoute() {
        graph(new int[][] {{0, 1, 0}});
        assertEquals(0, PathFinder.findPath(1, 1).size());
    }

    @Test
    public void unreachableGoalHasNoRoute() {
        graph(new int[][] {{0, 1, 0}, {2, 0, 0}});
        assertNull(PathFinder.findPath(0, 2));
        // Links run one way only: 0>1 exists but 1>0 does not.
        assertNull(PathFinder.findPath(1, 0));
    }

    @Test(expected = RuntimeException.class)
    public void noGraphIsAnError() {
        PathFinder.graph = null;
        PathFinder.findPath(0, 1);
    }

    @Test
    public void loadAddsHomeVillageAndStationLinksForThePlanet() {
        Network network = new Network();
        network.load();
        // load fills the network from built-in data, and the routes below run both ways between 22
        // and 7.
        assertTrue(network.loaded);
        PathFinder.graph = network;
        assertEquals("22>7", hops(PathFinder.findPath(22, 7)));
        assertEquals("7>22", hops(PathFinder.findPath(7, 22)));
        assertEquals("84>25", hops(PathFinder.findPath(84, 25)));
        assertEquals(1, ((Edge) PathFinder.findPath(84, 25).elementAt(0)).type);
        // the link 19>109 needs more than 30 tasks done
        assertNull(PathFinder.findPath(19, 109));
        // The task count is read at load time, so a new network is loaded after raising it.
        Entity.player().stats.count = 31;
        network = new Network();
        network.load();
        PathFinder.graph = network;
        assertEquals("19>109", hops(PathFinder.findPath(19, 109)));
    }

    @Test
    public void aCapsuleLinksTheMapToEachOfItsDestinations() {
        NameTable.names = new String[] {"a", "b", "c", "d"};
        TileMap.mapId = 1;
        Network network = graph(new int[0][]);
        network.updateFromSettings();
        // With no capsule held, there is no link out of map 1.
        assertNull(PathFinder.findPath(1, 3));

        Slot capsule = new Slot();
        capsule.record = new Record(Lookup.CAPSULE_B, "capsule");
        Entity.player().slots = new Slot[] {null, capsule};
        // Each profile name found in the table becomes a type-4 link from map 1, whose argument is
        // the name's position in this list. "d" is map 3 with argument 0, "a" is map 0 with
        // argument 2, and "x" is not a map.
        main.Config.profile.names = new String[] {"d", "x", "a"};
        network.updateFromSettings();
        Vector path = PathFinder.findPath(1, 3);
        assertEquals("1>3", hops(path));
        assertEquals(4, ((Edge) path.elementAt(0)).type);
        assertEquals(0, ((Edge) path.elementAt(0)).args[0]);
        assertEquals(2, ((Edge) PathFinder.findPath(1, 0).elementAt(0)).args[0]);
    }

    @Test
    public void rulesKeepOnlyTheHomeMapOfThePlayersPlanet() throws Exception {
        for (int planet = 0; planet < 3; planet++) {
            Network.rules.removeAllElements();
            LoggedVector ids = new LoggedVector();
            for (int id = 20; id <= 24; id++) {
                ids.addElement(new Integer(id));
            }
            Network.rules.addElement(new Rule(new String[] {"r"}, ids));
            Entity.player().planet = (byte) planet;
            Method load = Network.class.getDeclaredMethod("loadRules", new Class[] {String.class});
            load.setAccessible(true);
            // loadRules is private and static, so it is called by reflection with a null target.
            load.invoke(null, new Object[] {""});
            Vector kept = ((Rule) Network.rules.elementAt(0)).ids;
            // Of ids 21 to 23, only 21 + planet is kept, alongside 20 and 24, which leaves three
            // ids.
            assertEquals(3, kept.size());
            assertTrue(kept.contains(new Integer(21 + planet)));
            assertTrue(kept.contains(new Integer(20)) && kept.contains(new Integer(24)));
        }
    }

    @Test
    public void mapNamesGiveMapIds() {
        NameTable.names = new String[] {"a", "b", "c"};
        TileMap.mapId = 1;
        // indexOf gives the name's position in NameTable.names, or -1 when the name is absent.
        assertEquals(2, Lookup.indexOf("c"));
        assertEquals(1, Lookup.indexOf("b"));
        assertEquals(-1, Lookup.indexOf("x"));
    }

    @Test
    public void aQueuedTransactionTaskRunsOnce() {
        Controller.getHandledIds().removeAllElements();
        Controller.setChanged(false);
        TransactionManager.transactions.addElement(new Transaction(7, new Record((short) 3, "sword")));
        WorldObjects.toasts.clear();
        // The same id is queued twice and flushed twice, yet it is handled once; the controller is
        // marked changed, and one toast shows the record's name.
        PendingQueue.add(new IntTask(7));
        PendingQueue.add(new IntTask(7));
        PendingQueue.flush();
        PendingQueue.flush();
        assertEquals(1, Controller.getHandledIds().size());
        assertEquals(new Integer(7), Controller.getHandledIds().elementAt(0));
        assertTrue(Controller.changed);
        assertEquals(1, WorldObjects.toasts.messages.size());
        assertEquals("sword", ((Toast) WorldObjects.toasts.messages.lastElement()).text);
    }

    @Test
    public void commandTasksReachTheControllerInOrder() {
        Controller.commands.removeAllElements();
        // Tasks reach Controller.commands in queue order: a 'C', then the short 300, then a byte
        // value.
        PendingQueue.add(new TaskC(new Marker()));
        PendingQueue.add(new ShortTask((short) 300));
        PendingQueue.add(new ByteTask((byte) 2));
        PendingQueue.flush();
        assertEquals(3, Controller.commands.size());
        assertEquals(new Character('C'), Controller.commands.elementAt(0));
        assertEquals(new Short((short) 300), Controller.commands.elementAt(1));
        assertNotNull(Controller.commands.elementAt(2));
    }
}
