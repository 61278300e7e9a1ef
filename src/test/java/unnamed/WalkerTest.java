/*
 * These tests check the walker and the route on a small map set up by map(). The map is 600 pixels
 * wide, with 30 columns and 10 rows, and ground flag 2 runs along row 5. The graph links map 0 to
 * maps 1 and 2, and map 2 to map 3 by a link of type 1. Walker.walk(direction) either moves the
 * player to a spot or sets Mover.requested to an exit. Route.travelTo fixes a goal, and each
 * Route.update moves the walk on as the current map id changes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class WalkerTest {
    // an exit is labelled with the name of the map it leads to
    private final Waypoint left = new Waypoint(0, 40, 300, 1);
    /**
     * The third argument is the y the player is set to when this exit is taken, 310 here, as the
     * first test checks.
     */
    private final Waypoint right = new Waypoint(560, 600, 310, 2);

    @Before
    public void map() {
        NameTable.names = new String[] {"here", "west", "east", "far"};
        TileMap.mapId = 0;
        TileMap.mapPixelWidth = 600;
        TileMap.mapEntries.removeAllElements();
        TileMap.entities.removeAllElements();
        TileMap.mapCols = 30;
        // The flags are indexed by row * mapCols + column, so 5 * 30 + i is column i of row 5.
        TileMap.tileFlags = new int[30 * 10];
        // ground on the row 120..143
        for (int i = 0; i < 30; i++) {
            TileMap.tileFlags[5 * 30 + i] = 2;
        }
        // The route is a singleton and these fields are static, so every test starts with no
        // request, no target, no goal and no path.
        Mover.requested = null;
        Route.getInstance().target = null;
        Route.getInstance().goal = -1;
        Route.getInstance().path = null;
        Network network = new Network();
        network.edges[0].addElement(new Edge(0, 1, 0, null));
        network.edges[0].addElement(new Edge(0, 2, 0, null));
        // This is the only link with type 1 and extra data. It is the one next() reports while the
        // player stands on map 2.
        network.edges[2].addElement(new Edge(2, 3, 1, new int[] {5, 0}));
        PathFinder.graph = network;
    }

    @Test
    public void theWalkerTakesTheExitTheRouteNeedsAndTheRouteGoesOnAsMapsArrive() {
        TileMap.mapEntries.addElement(left);
        TileMap.mapEntries.addElement(right);
        // The path to map 3 goes through map 2. On map 0, update takes the right exit because it
        // leads to 2, and puts the player at 600 - 15 = 585 and y 310.
        assertTrue(Route.getInstance().travelTo(3));
        Route.getInstance().update();
        assertSame(right, Mover.requested);
        assertEquals(TileMap.mapPixelWidth - 15, Entity.player().x);
        assertEquals(310, Entity.player().y);

        // on map 2 the next link is an NPC link: no walk, it waits in next()
        Mover.requested = null;
        // The test enters map 2 by setting the map id and clearing the exits, then checks that
        // update asks for no exit.
        TileMap.mapId = 2;
        TileMap.mapEntries.removeAllElements();
        Route.getInstance().update();
        assertNull(Mover.requested);
        assertEquals(1, Route.getInstance().next().type);

        // Once on the goal map, update resets the goal to -1.
        TileMap.mapId = 3;
        Route.getInstance().update();
        assertEquals(-1, Route.getInstance().goal);
    }

    @Test
    public void withSeveralExitsASideExitIsTakenOnlyWhenTheRouteKnowsOne() {
        TileMap.mapEntries.addElement(left);
        TileMap.mapEntries.addElement(right);
        // With no route, direction 0 only moves the player to x 15 and requests no exit, and
        // direction 1 requests none either.
        Walker.walk(0);
        assertEquals(15, Entity.player().x);
        assertNull(Mover.requested);
        Walker.walk(1);
        assertNull(Mover.requested);
    }

    @Test
    public void withoutExitsTheWalkerGoesToTheEdgeOnTheGround() {
        // With no exits, the player stops 60 pixels in from each edge: x 60 for direction 0 and
        // 600 - 60 = 540 for direction 2. The y is 120, the top pixel of the ground row.
        Walker.walk(0);
        assertEquals(60, Entity.player().x);
        assertEquals(120, Entity.player().y);
        Walker.walk(2);
        assertEquals(540, Entity.player().x);
        assertNull(Mover.requested);
    }

    @Test
    public void someMapsAreNotWalked() {
        // On map 46, walk leaves the player where he is.
        TileMap.mapId = 46;
        Entity.player().x = 7;
        Walker.walk(0);
        assertEquals(7, Entity.player().x);
    }

    @Test
    public void onTheTerrainMapsTheMiddleIsTheMiddleAndTheRightSideIsTheShipNpc() {
        // On map 88, direction 1 puts the player at 300, half of the 600-pixel width. Direction 2
        // skips the entity with info 12 and picks the one with info 33 as the route target. The
        // player is set to its x, 200, and to y 140, three pixels above its 143.
        TileMap.mapId = 88;
        Walker.walk(1);
        assertEquals(300, Entity.player().x);
        Entity npc = new Entity();
        npc.info = new EntityInfo(33);
        npc.x = 200;
        npc.y = 143;
        Entity other = new Entity();
        other.info = new EntityInfo(12);
        TileMap.entities.addElement(other);
        TileMap.entities.addElement(npc);
        Walker.walk(2);
        assertSame(npc, Route.getInstance().target);
        assertEquals(200, Entity.player().x);
        assertEquals(140, Entity.player().y);
    }
}
