package unnamed;

/**
 * Auto-travel: the route from the current map to a goal map, gone one link a map. When a map arrives,
 * update() sends the walker to the exit of the next walking link; an NPC or capsule link (type 1 or 4) waits
 * in next() for whoever talks to the NPC or uses the capsule. target is the NPC the walker went to.
 * choose() (the find key) lists the maps the graph leads to; the one chosen is the goal.
 */
public final class Route implements Callback {
    private static Route instance;
    public Entity target;
    public int goal = -1;
    public LoggedVector path;
    /**
     * The map update() last handled; -1 makes the next update() act on the current map at once.
     */
    private int lastMap = -1;

    private Route() {
    }

    public static Route getInstance() {
        if (instance == null)
            instance = new Route();
        return instance;
    }

    /** The maps that a route leads to from this one, in a list menu (the map graph is built the first time). */
    public void choose() {
        // The graph is built on the first choose() only and kept after.
        if (PathFinder.graph == null) {
            PathFinder.graph = new Network();
            PathFinder.graph.load();
        }
        LoggedVector items = new LoggedVector();
        for (int id = 0; id < NameTable.names.length; id++) {
            // The current map is left out; another map is listed only if a route reaches it.
            if (id != TileMap.mapId && PathFinder.findPath(TileMap.mapId, id) != null)
                items.addElement(new MenuEntry(NameTable.names[id], this, id, null));
        }
        main.GameCanvas.navigator.show(items);
    }

    /** The map chosen: travel sets out for it, with the helpers' task that goes on with it. */
    public void onEvent(int id, Object arg) {
        // The task is only switched on here, never off, when the route is found.
        if (travelTo(id) && !Actions.isRunning())
            Actions.toggle();
    }

    /** Sets out for the goal map; false when no route leads there. */
    public boolean travelTo(int goal) {
        // Cleared so the next update() acts on the map the player stands on now.
        lastMap = -1;
        return plan(goal);
    }

    private boolean plan(int goal) {
        path = PathFinder.findPath(TileMap.mapId, goal);
        // goal is -1 whenever no path exists, and update() then does nothing.
        this.goal = path == null ? -1 : goal;
        return path != null;
    }

    /** The link of the route that leaves the current map, or null. */
    public Edge next() {
        if (path == null)
            return null;
        for (int i = 0; i < path.size(); i++) {
            Edge edge = (Edge) path.elementAt(i);
            // The first link leaving the current map is taken; null once the player is off the
            // route.
            if (edge.from == TileMap.mapId)
                return edge;
        }
        return null;
    }

    /** The exit of the current map that the next link walks through, or null. */
    private Waypoint exit() {
        Edge edge = next();
        return edge == null || edge.type != 0 ? null : Lookup.exitTo(edge.to);
    }

    public Waypoint getLeft() {
        Waypoint exit = exit();
        // An exit counts as left when its left edge lies under 60 pixels from the map's start.
        return exit != null && exit.left < 60 ? exit : null;
    }

    public Waypoint getRight() {
        Waypoint exit = exit();
        // An exit counts as right when its right edge lies within 60 pixels of the map's end.
        return exit != null && exit.right > TileMap.mapPixelWidth - 60 ? exit : null;
    }

    /** Run each frame: on a new map, reaches the goal or goes on (planning again when off the route). */
    public void update() {
        // Acts once per map arrival, and never while a map is still loading.
        if (goal < 0 || TileMap.mapId == lastMap || Entity.loadingMap)
            return;
        lastMap = TileMap.mapId;
        if (TileMap.mapId == goal) {
            goal = -1;
            path = null;
            return;
        }
        // Off the route: plans again from here; with no route left, goal turns -1 and travel
        // stops.
        if (next() == null && !plan(goal))
            return;
        // walks to the side of the map where the exit lies: 0 left, 1 middle, 2 right
        if (next().type == 0)
            Walker.walk(getLeft() != null ? 0 : getRight() != null ? 2 : 1);
    }
}
