/*
 * Moves to the left, middle or right side of the current map through Mover. walk does nothing on
 * maps 45 to 47 and uses fixed or entity-based targets on maps 85 to 91. On other maps it takes a
 * waypoint from TileMap.mapEntries that lies on the chosen side or carries a map-specific label.
 * It moves to a standing point beside that waypoint, then onto it when isUsable allows. Without a
 * matching waypoint it goes to a point 60 pixels in from an edge or to the centre, at a ground
 * height found by probing tiles downward.
 */
package unnamed;

/**
 * Picks a waypoint or a fallback position for walking left, middle or right,
 * and moves there.
 */
public final class Walker 
{
    private static Walker instance;
    
    private Walker(){}

    /**
     * Lazily creates the one shared instance on the first call; the movement logic itself is
     * static.
     */
    public static Walker getInstance()
    {
        if(instance == null)
            instance = new Walker();
        return instance;
    }

    // Directions: 0 = left, 1 = middle, 2 = right.
    public void walkLeft(){ Walker.walk(0); }
    public void walkMiddle(){ Walker.walk(1); }
    public void walkRight(){ Walker.walk(2); }

    public static void walk(int direction)
    {
        // Maps 45 to 47 get no movement at all.
        if(isFlag(TileMap.mapId))
            return;
            
        // Maps 85 to 91 never consult waypoints.
        if(isTerrain(TileMap.mapId))
        {
            walkFallback(direction);
            return;
        }

        Waypoint w = pickWaypoint(direction);
        if(w != null)
        {
            // The standing point is on the waypoint's lane; the second move onto the waypoint
            // itself is conditional.
            Mover.moveTo(standingX(w), w.lane);
            if(isUsable(direction, w))
            {
                Mover.moveTo(w);
            }
        }
        else
        {
            walkFixed(direction);
        }
    }

    /**
     * Any direction other than 0, 1 or 2 causes no movement here.
     */
    private static void walkFixed(int direction)
    {
        switch(direction)
        {
            case 0:   Mover.moveTo(60, findGroundY(60));                             break;
            case 1: Mover.moveTo(TileMap.mapPixelWidth/2, findGroundY(TileMap.mapPixelWidth/2));         break;
            case 2:  Mover.moveTo(TileMap.mapPixelWidth-60, findGroundY(TileMap.mapPixelWidth-60));       break;
        }
    }

    /**
     * Example with map width 1000: left 40 gives 15; otherwise right 950 gives 985; otherwise
     * right 500 gives 530. The left-edge test is checked first.
     */
    private static int standingX(Waypoint w)
    {
        if(w.left < 60)
            return 15;
        if(w.right > TileMap.mapPixelWidth - 60)
            return TileMap.mapPixelWidth - 15;

        return w.right + 30;
    }

    private static boolean isUsable(int direction, Waypoint w)
    {
        // Outside the middle route, with more than one node, at least one
        // side route must be known.
        if(direction != 1 && TileMap.mapEntries.size() != 1)
        {
            Route route = Route.getInstance();
            return route.getLeft() != null || route.getRight() != null;
        }
        return true;
    }

    /**
     * A single entry is returned whatever the direction; with several, the first in list order
     * that matches wins, or null if none does.
     */
    public static Waypoint pickWaypoint(int direction)
    {
        if(TileMap.mapEntries.size() == 0)
            return null;

        if(TileMap.mapEntries.size() == 1)
            return (Waypoint)TileMap.mapEntries.elementAt(0);

        for(int i=0;i < TileMap.mapEntries.size();i++)
        {
            Waypoint waypoint = (Waypoint)TileMap.mapEntries.elementAt(i);
            if(matches(waypoint, direction))
                return waypoint;
        }

        return null;
    }

    private static boolean matches(Waypoint waypoint, int direction)
    {
        switch(direction)
        {
            case 0:   return matchesLeft(waypoint);
            case 1: return matchesMiddle(waypoint);
            case 2:  return matchesRight(waypoint);
        }

        // Directions other than 0, 1 and 2 never match.
        return false;
    }

    /**
     * On maps 70, 73 and 110, a waypoint whose name equals that map's decoded label counts as left
     * regardless of position; otherwise it must start within 60 pixels of the left edge.
     */
    private static boolean matchesLeft(Waypoint waypoint)
    {
        String label = Mover.nameOf(waypoint.id);
        if(TileMap.mapId == 70 && label.equals(StringDecoder.decode("")))
            return true;
        if(TileMap.mapId == 73 && label.equals(StringDecoder.decode("")))
            return true;
        if(TileMap.mapId == 110 && label.equals(StringDecoder.decode("")))
            return true;
        return waypoint.left < 60;
    }

    /**
     * Map 27 never yields a middle waypoint; otherwise a labelled waypoint, or one lying wholly
     * inside both 60-pixel margins, matches.
     */
    private static boolean matchesMiddle(Waypoint waypoint)
    {
        if(TileMap.mapId == 27)
            return false;
        if(hasMiddleLabel(waypoint))
            return true;
        return waypoint.right < TileMap.mapPixelWidth - 60 && waypoint.left >= 60;
    }

    /**
     * On map 70 a labelled waypoint matches; otherwise its right end must reach into the last 60
     * pixels.
     */
    private static boolean matchesRight(Waypoint waypoint)
    {
        String label = Mover.nameOf(waypoint.id);
        if(TileMap.mapId == 70 && label.equals(StringDecoder.decode("")))
            return true;
        return waypoint.right > TileMap.mapPixelWidth - 60;
    }

    private static boolean hasMiddleLabel(Waypoint waypoint)
    {
        String label = Mover.nameOf(waypoint.id);
        
        // Maps 105 to 109 each compare against a decoded label, with 106/107 and 105/108 sharing
        // one.
        int mapId = TileMap.mapId;
        if((mapId == 106 || mapId == 107) && label.equals(StringDecoder.decode("")))
            return true;
        if((mapId == 105 || mapId == 108) && label.equals(StringDecoder.decode("")))
            return true;
        if(mapId == 109 && label.equals(StringDecoder.decode("")))
            return true;

        return false;
    }

    /**
     * Starts at y 50 and steps down one tile per attempt until TileMap.hasFlag(x, y, 2) holds,
     * then snaps down to a tile multiple. Example with tileSize 24: 74, 98; a hit at 98 gives 98 -
     * 2 = 96. After 30 misses it returns 50 + 30·tileSize without snapping.
     */
    private static int findGroundY(int x)
    {
        int y = 50;
        int attempts = 0;
        while(true)
        {
           if(attempts++ < 30)
           {
              y += TileMap.tileSize;
              if(!TileMap.hasFlag(x, y, 2))
                 continue;

              if(y % TileMap.tileSize != 0)
                 y -= (y % TileMap.tileSize);
           }

           return y;
        }
    }

    private static boolean isTerrain(int mapId)
    {
        return mapId >= 85 && mapId <= 91;
    }

    private static boolean isFlag(int mapId)
    {
        return mapId >= 45 && mapId <= 47;
    }

    /**
     * Unlike walkFixed, direction 2 searches for an entity, and any unknown direction falls to the
     * right-margin target.
     */
    private static void walkFallback(int direction)
    {
        switch(direction)
        {
            case 0:
                Mover.moveTo(60, findGroundY(60));
                return;
            case 1:
                Mover.moveTo(TileMap.mapPixelWidth / 2, findGroundY(TileMap.mapPixelWidth / 2));
                return;
            case 2:
                walkToFlagged();
                return;
            default:
                Mover.moveTo(TileMap.mapPixelWidth - 60, findGroundY(TileMap.mapPixelWidth - 60));
                return;
        }
    }

    /**
     * Takes the first entity in list order whose info.level is 30 to 36, stores it as the Route
     * target and moves 3 pixels above it; if there is none, it falls back to the right margin.
     */
    private static void walkToFlagged()
    {
        for(int i=0;i < TileMap.entities.size();i++)
        {
            Entity character = (Entity)TileMap.entities.elementAt(i);
            if(character != null && character.info != null)
                if(character.info.level >= 30 && character.info.level <= 36)
                {
                    Route.getInstance().target = character;
                    Mover.moveTo(character.x, character.y - 3);
                    return;
                }
        }

        Mover.moveTo(TileMap.mapPixelWidth - 60, findGroundY(TileMap.mapPixelWidth - 60));
    }
}
