/*
 * Plays one animated map effect. Frame data comes from a static cache of SpriteEntry objects keyed
 * by effect id; the constructors load an entry only the first time its id appears. Each update
 * call advances the frame according to state, moves owner-attached effects with their owner, and
 * at the end of a pass decides whether to loop, hide the effect or remove it from
 * SpriteList.effects. The draw methods hand the current tile to the cached entry. The class also
 * draws frames from a sheet image and holds static values used by the NPC code.
 */
package unnamed;

import java.io.InputStream;

public class Sprite implements GameObject
{

    /**
     * Key into the entries cache. Ids 42 to 46 skip the cache in update and take their tiles from
     * the fixed tables below.
     */
    public int id;
    /**
     * Selects the branch update takes. The owner constructor sets 4 and the positional constructor
     * sets 1; update also handles 0, 2, 3 and 5.
     */
    public int state;
    /**
     * Frame bounds used by state 0 for its looping segment. Both constructors set them to -1.
     */
    public int rangeStart;
    public int rangeEnd;
    /**
     * Set in state 0 when the player comes near, so the animation runs past rangeEnd; cleared
     * again at the end of a pass.
     */
    private boolean hitFlag;
    private Entity owner;
    public int frame;
    /**
     * Tile value passed to SpriteEntry.draw, taken from tiles[frame] after each step.
     */
    private int tile;
    public int x;
    public int y;
    /**
     * Passes left to play: -1 repeats without end, and reaching 0 removes the effect or resets the
     * owner.
     */
    private int repeat;
    /**
     * Number of completed passes that make one cycle; cycleCounter counts toward it, and each full
     * cycle uses up one repeat or rerolls facing.
     */
    private int cycleLength;
    private int cycleCounter;
    /**
     * When false, both draw methods skip the effect; the ends of passes in states 0, 1 and 3 set
     * it false.
     */
    private boolean active = true;
    public int mode;
    public int layer = 0;
    /**
     * Cache of loaded SpriteEntry objects shared by every Sprite, searched linearly by id.
     * addEntry trims it when it grows past 10.
     */
    private static SpriteList entries = new SpriteList(StringDecoder.decode(""));
    /**
     * Direction passed to the entry's draw: -1 from the owner constructor, 0 or 1 in state 5, and
     * a GameMath.randomRange(0, 2) value in state 2 and when an endless effect rerolls.
     */
    public int facing = 0;
    public long stamp = 0;
    /**
     * Ids, as strings and oldest first, of entries created by the positional constructor; the
     * oldest is evicted once more than 20 are held.
     */
    private static SpriteList recentIds = new SpriteList(StringDecoder.decode(""));
    public static SpriteList loadedNames = new SpriteList(StringDecoder.decode(""));

    // fixed tile sequences for ids 42..46
    private int[]frames42 = {0,0,0,0,0,1,1,1,1,1};
    /**
     * update wraps frame using frames42.length for all five ids, so every table must keep the same
     * length of 10.
     */
    private int[]frames43 = {2,2,2,2,2,3,3,3,3,3};
    private int[]frames44 = {4,4,4,4,4,5,5,5,5,5};
    private int[]frames45 = {6,6,6,6,6,7,7,7,7,7};
    private int[]frames46 = {8,8,8,8,8,9,9,9,9,9};


    /**
     * Removes the first cached entry with this id, but only if no effect in SpriteList.effects
     * still has the id; otherwise the cache is left unchanged.
     */
    private static void removeEntry(int id)
    {
        int index=0;
        while (index < entries.size())
        {
            SpriteEntry entry;
            if ((entry = (SpriteEntry)entries.elementAt(index)).id == id && !inUse(id))
            {
                entries.removeElement(entry);
                return;
            }

            ++index;
        }

    }


    /**
     * Appends the entry. Unless Config.cacheMode is 130, once the cache holds more than 10 entries
     * it drops up to five of the oldest entries whose id no effect still uses. For example, with
     * 11 entries and none in use, index 0 is removed five times and 6 entries remain.
     */
    private static void addEntry(SpriteEntry entry)
    {
        entries.addElement(entry);
        if (Config.cacheMode != 130 && entries.size() > 10)
        {
            // the five oldest entries that no effect on the map still plays go
            int dropped = 0;
            int index = 0;
            // The size() - 1 bound keeps the entry just appended from being dropped. index does
            // not advance after a removal because later elements shift down into that slot.
            while (dropped < 5 && index < entries.size() - 1)
            {
                if (inUse(((SpriteEntry)entries.elementAt(index)).id))
                {
                    ++index;
                    continue;
                }
                entries.removeElementAt(index);
                ++dropped;
            }

        }

    }

    /**
     * Linear scan of SpriteList.effects by id; every element is cast to Sprite.
     */
    private static boolean inUse(int id)
    {
        for (int i = 0; i < SpriteList.effects.size(); i++)
        {
            if (((Sprite)SpriteList.effects.elementAt(i)).id == id)
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the first entry with a matching id, or null. draw and update call it several times
     * per tick.
     */
    public static SpriteEntry findEntry(int id)
    {
        int index=0;
        while (index < entries.size())
        {
            SpriteEntry entry;
            if ((entry = (SpriteEntry)entries.elementAt(index)).id == id)
            {
                return entry;
            }

            ++index;
        }

        return null;
    }

    private boolean initialized = false;
    private short[] tiles;

    public Sprite()
    {
    }

    /**
     * Creates an effect attached to an owner Entity, loading the id's cache entry if it is not
     * cached yet. Unlike the positional constructor, it does not record the id in recentIds or
     * loadedNames.
     */
    public Sprite(int id, Entity owner, int mode, int repeat, int cycle, byte layer)
    {
        this.owner = owner;
        this.id = id;
        this.mode = mode;
        this.repeat = repeat;
        cycleLength = cycle;
        this.layer = layer;
        // After the remap below, only the local id changes; this.id keeps 42 to 46, so the entry
        // is cached under the original id but loaded from resource 106.
        if (findEntry(id) == null)
        {
            SpriteEntry entry;
            (entry = new SpriteEntry()).id = id;
            // ids 42..46 share the resource of id 106
            if (id >= 42 && id <= 46){
                id = 106;

            }
            String source = new StringBuffer().append(StringDecoder.decode("")).append(Painter.prefix).append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).toString();
            // Opening the resource tests whether it exists; any exception is swallowed and leaves
            // probe null.
            InputStream probe = null;
            try
            {
                probe = Loader.open(source);
            }
            catch (Exception ex)
            {
            }
            if (probe == null)
            {
                // If the resource is absent, the id goes to ImageManager and the entry is still
                // cached with null data, so draw and update skip it.
                ImageManager.getInstance().add((short)id);
            }
            else
            {
                try
                {
                    probe.close();
                }
                catch (Exception ex)
                {
                }
                // Ids 101 to 199 are read with loadAlt, all others with load.
                if (id > 100 && id < 200)
                {
                    entry.loadAlt(source);
                }
                else
                {
                    entry.load(source);
                }
                // The entry's byte data is read from a second resource named by id; draw and
                // update act only when it is non-null.
                entry.data = ImageLoader.readBytes(new StringBuffer().append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).toString());
            }
            addEntry(entry);
        }
        rangeStart = -1;
        rangeEnd = -1;
        facing = -1;
        // State 4 makes update follow the owner's offsets each tick and report the end of the last
        // cycle to the owner.
        state = 4;


    }


    /**
     * Creates a free-standing effect at a fixed map position that plays once (state 1) and loads
     * its cache entry if needed.
     */
    public Sprite(int id, int x, int y, int mode, int repeat, int cycleLength)
    {
        this.x = x;
        this.y = y;
        this.id = id;
        this.mode = mode;
        this.repeat = repeat;
        this.cycleLength = cycleLength;
        if (findEntry(id) == null)
        {

            {
                SpriteEntry entry;
                (entry = new SpriteEntry()).id = id;
                // ids 42..46 share the resource of id 106
                if (id >= 42 && id <= 46){
                    id = 106;

                }
                String source = new StringBuffer().append(StringDecoder.decode("")).append(Painter.prefix).append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).toString();
                InputStream probe = null;
                try
                {
                    probe = Loader.open(source);
                }
                catch (Exception ex)
                {
                }
                if (probe == null)
                {
                    ImageManager.getInstance().add((short)id);
                }
                else
                {
                    try
                    {
                        probe.close();
                    }
                    catch (Exception ex)
                    {
                    }

                    if (id > 100 && id < 200)
                    {
                        entry.loadAlt(source);
                    }
                    else
                    {
                        entry.load(source);
                    }
                    entry.data = ImageLoader.readBytes(new StringBuffer().append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).toString());
                }
                addEntry(entry);
                // Keeps the recent-id list bounded. When it already holds more than 20 ids, the
                // oldest id's entry is evicted unless in use, and the id leaves the list either
                // way.
                if (recentIds.size() > 20)
                {
                    removeEntry(Integer.parseInt((String)recentIds.elementAt(0)));
                    recentIds.removeElementAt(0);
                }
                // Uses this.id, so ids 42 to 46 are recorded under their own number rather than
                // 106.
                recentIds.addElement(String.valueOf(this.id));
            }
        }
        rangeStart = -1;
        rangeEnd = -1;
        state = 1;
        // Records each id once, even when its entry was already cached.
        if (!containsName(String.valueOf(this.id)))
        {
            loadedNames.addElement(String.valueOf(this.id));
        }

    }

    private static boolean containsName(String name)
    {
        int index = 0;
        while (index < loadedNames.size())
        {
            if (((String)loadedNames.elementAt(index)).equals(name))
            {
                return true;
            }
            ++index;
        }

        return false;
    }

    private boolean isActive()
    {
        return active;
    }

    /**
     * Draws shifted by the given offsets. If no entry is cached, findEntry returns null and the
     * data check throws, which the catch turns into a silent return.
     */
    public final void draw(Painter painter, int offsetX, int offsetY)
    {

        try
        {

            if (isActive())
            {
                if (findEntry(id).data == null)
                {
                    return;
                }
                findEntry(id).draw(painter, tile, x + offsetX, y + offsetY, facing, mode);
            }
            return;
        }
        catch (Exception ex)
        {
            return;
        }

    }

    /**
     * Draws at the sprite's own position, checking for a missing entry or missing data first. A
     * failure inside SpriteEntry.draw is logged with the id, tile, position and mode.
     */
    public final void draw(Painter painter)
    {

        try
        {
            if (!isActive())
            {
                return;
            }
            if (findEntry(id) == null)
            {
                return;
            }
            if (findEntry(id).data == null)
            {
                return;
            }
            try
            {
                findEntry(id).draw(painter, tile, x, y, facing, mode);
            }
            catch (Exception ex1)
            {
                Debug.log(new StringBuffer().append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).append(tile).append(StringDecoder.decode("")).append(x).append(StringDecoder.decode("")).append(y).append(StringDecoder.decode("")).append(mode).toString());
                ex1.printStackTrace();
            }

            return;
        }
        catch (Exception ex)
        {

            return;
        }

    }

    /**
     * Advances the effect by one tick and handles the end of a pass; any exception removes the
     * effect from SpriteList.effects.
     */
    public final void update()
    {

        try
        {
            int tileIndex;
            // These ids step through their 10-entry table and wrap, for example frame 9 uses index
            // 9, then becomes 10 and is reset to 0; update never hides or removes them.
            if (id >= 42 && id <= 46)
            {
                if (id == 42){
                    tile = frames42[frame];
                }
                if (id == 43){
                    tile = frames43[frame];
                }
                if (id == 44){
                    tile = frames44[frame];
                }
                if (id == 45){
                    tile = frames45[frame];
                }
                if (id == 46){
                    tile = frames46[frame];
                }
                ++frame;
                if (frame > frames42.length-1)
                {
                    frame = 0;
                }


                return;
            }
            // With no entry or no data, the effect stays as it is on this tick.
            if (findEntry(id) == null)
            {
                return;
            }
            if (findEntry(id).data == null)
            {
                return;
            }
            // State 5 takes the tile set chosen by the owner's index, falling back to set 0 when
            // the index is too large. A null set becomes a one-element array of tile 0.
            if (state == 5)
            {
                SpriteEntry entry = findEntry(id);

                tileIndex = owner.index;
                if (tileIndex >= entry.tileSets.length)
                {
                    tileIndex = 0;
                }

                tiles = entry.tileSets[tileIndex] == null ? new short[1] : entry.tileSets[tileIndex];
            }
            else
            {
                tiles = findEntry(id).sequence;
            }


            if (tiles != null)
            {
                // On the first tick with tiles, every state except 1 starts at a random frame from
                // GameMath.randomRange(0, last index). State 0 then overrides this with a start
                // taken from its own range.
                if (!initialized)
                {
                    initialized = true;
                    tileIndex = tiles.length - 1;

                    if (tileIndex > 0 && state != 1)
                    {
                        frame = GameMath.randomRange(0, tileIndex);
                    }
                    if (state == 0)
                    {
                        frame = GameMath.randomRange(rangeStart, rangeEnd);
                    }
                }
                switch (state)
                {
                    case 0:
                        // The player counts as near when Utils.overlaps puts the player's offset
                        // in the 100-by-100 box starting at (x - 50, y - 50). A hit only counts
                        // while frame lies strictly between rangeStart and rangeEnd; it jumps
                        // frame to rangeEnd.
                        if (Utils.overlaps(x - 50, y - 50, 100, 100, Entity.player().offsetX, Entity.player().offsetY) && frame > rangeStart && frame < rangeEnd)
                        {
                            if (frame < rangeEnd)
                            {
                                this.frame = rangeEnd;
                            }
                            this.hitFlag = true;
                        }

                        // Without a hit, frames loop inside the range. With rangeStart 2 and
                        // rangeEnd 5, frame goes 2, 3, 4, then reaches 5 and is set back to 2.
                        // After a hit, frame instead runs on to the end of tiles.
                        if (!this.hitFlag)
                        {
                            ++this.frame;
                            if (this.frame == rangeEnd)
                            {
                                this.frame = rangeStart;
                            }
                        }
                        else
                        {
                            if (this.frame < tiles.length)
                            {
                                ++this.frame;
                            }

                        }

                        break;
                    // States 1 and 3 step once per tick and stop counting at tiles.length.
                    case 1:
                    case 3:
                        if (frame < tiles.length)
                        {
                            ++frame;
                        }

                        break;
                    case 2:
                        if (frame < tiles.length)
                        {
                            ++frame;
                        }

                        // State 2 also rerolls facing every cycleLength ticks while it plays.
                        ++cycleCounter;
                        if (cycleCounter == cycleLength)
                        {
                            cycleCounter = 0;
                            facing = GameMath.randomRange(0, 2);
                        }

                        break;
                    case 4:
                        this.x = owner.offsetX;
                        this.y = owner.offsetY;
                        if (frame < tiles.length)
                        {
                            ++frame;
                        }
                        break;
                    case 5:
                        // The effect faces with the owner and sits 15 pixels to one side of the
                        // owner, depending on direction. It sits 25 pixels above the owner's
                        // offset when flipped is 0 and 35 pixels above otherwise.
                        facing = owner.direction == 1 ? 0 : 1;

                        if (owner.direction == 1)
                        {
                            x = owner.offsetX - 15;
                        }
                        else
                        {
                            x = owner.offsetX + 15;
                        }
                        if (owner.flipped == 0)
                        {
                            y = owner.offsetY - 25;
                        }
                        else
                        {
                            y = owner.offsetY - 35;
                        }

                        if (frame < tiles.length)
                        {
                            ++frame;
                        }
                }

                // frame may equal tiles.length after a step; then tile keeps the last valid value.
                if (frame > tiles.length - 1)
                {

                }
                else
                {
                    tile = tiles[frame];
                }
            }

            // Before the last frame the effect stays visible and the tick ends; everything below
            // runs only at the end of a pass. If tiles is null this line throws, and the catch
            // removes the effect.
            if (frame < tiles.length - 1)
            {
                active = true;
                return;
            }

            // Each pass of states 0 and 3 ends with the effect hidden.
            if (state == 0 || state == 3)
            {
                active = false;
            }
            // no repeat left: the effect leaves the list (-1 repeats without end, below)
            if (repeat == 0)
            {

                // Removal here does not end the tick; the checks below still run.
                SpriteList.effects.removeElement(this);
            }

            // State 2 restarts at once and never uses up repeat.
            if (state == 2)
            {
                frame = 0;
                return;
            }
            // A single-pass state 1 effect is hidden; the finite branch below then decrements
            // repeat and removes it once cycleLength passes are done.
            if (state == 1 && repeat == 1)
            {
                active = false;
            }
            // Owner-attached effects loop forever with -1. Otherwise each cycleLength passes use
            // up one repeat, and at 0 the owner is reset with this id instead of the effect being
            // removed here. For example, repeat 2 with cycleLength 3 resets the owner after 6
            // passes.
            if (state == 4 || state == 5)
            {
                if (repeat == -1)
                {
                    frame = 0;
                    return;
                }
                cycleCounter++;
                if (cycleCounter == cycleLength)
                {
                    cycleCounter = 0;
                    repeat--;
                    frame = 0;
                    if (this.repeat == 0)
                    {
                        this.owner.reset(0, id);
                    }
                }
                return;
            }

            // Clearing the hit lets state 0 go back to looping its range on the next pass.
            hitFlag = false;
            if (repeat == -1)//non terminating
            {
                // Every pass restarts at frame 0. Each full cycle rerolls facing when cycleLength
                // is greater than 1.
                cycleCounter++;
                frame = 0;
                if (cycleCounter == cycleLength)
                {
                    cycleCounter = 0;
                    if (cycleLength > 1)
                    {
                        facing = GameMath.randomRange(0, 2);
                    }
                }
                else
                {
                    return;
                }
            }
            else
            {
                // With repeat 1 and cycleLength 1, the first finished pass drops repeat to 0 and
                // removes the effect from SpriteList.effects.
                ++cycleCounter;
                frame = 0;
                if (this.cycleCounter != this.cycleLength)
                {
                    return;
                }
                cycleCounter = 0;
                --repeat;

                if (this.repeat != 0)
                {
                    return;
                }
                SpriteList.effects.removeElement(this);
            }

        }
        catch (Exception e)
        {
            // Logs the id and state before the failing effect is dropped from SpriteList.effects.
            System.out.println(new StringBuffer().append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).append(state).toString());
            e.printStackTrace();
            SpriteList.effects.removeElement(this);
        }

    }


    // removed from its object list (SpriteList.clearAll)
    private boolean removed;

    public final boolean isRemoved()
    {
        return removed;
    }

    /**
     * Marks the effect removed and hides it; taking it out of any list is left to the caller.
     */
    public final void remove()
    {
        removed = true;
        active = false;
    }

    // a frame sheet (the mobs' bodies): the sheet image and the size of one frame
    public javax.microedition.lcdui.Image sheet;
    public int frameWidth;
    public int frameHeight;

    /** Reads the frame size of a sheet (two shorts); a missing file throws. */
    public final void load(String name) throws java.io.IOException
    {
        InputStream in = Loader.open(name);
        if (in == null)
        {
            throw new java.io.IOException(name);
        }
        // DataInputStream reads each size as a big-endian 16-bit value, so the file must hold at
        // least four bytes.
        java.io.DataInputStream data = new java.io.DataInputStream(in);
        try
        {
            frameWidth = data.readShort();
            frameHeight = data.readShort();
        }
        finally
        {
            // The finally block closes the stream even when a short file makes readShort throw.
            data.close();
        }
    }

    /** Draws frame number `frame` of the sheet (frames row by row), mirrored when flip is 1. */
    public final void paint(Painter g, int frame, int x, int y, int flip, int anchor)
    {
        // Skipping an unset sheet or a non-positive frame size prevents division by zero below.
        if (sheet == null || frameWidth <= 0 || frameHeight <= 0)
        {
            return;
        }
        // Frames are numbered row by row, and at least one column is assumed. For example, a
        // 96-pixel-wide sheet with frameWidth 32 has 3 columns, so frame 4 is drawn from x 32 in
        // row 1, at y frameHeight.
        int columns = Math.max(1, Painter.getWidth(sheet) / frameWidth);
        g.drawRegion(sheet, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth, frameHeight,
                flip == 1 ? javax.microedition.lcdui.game.Sprite.TRANS_MIRROR : 0, x, y, anchor);
    }

    // what the NPCs (Piece) reach under this name: whether the local player is dead, the NPC he talks to,
    // and per body-part step the (frame, dx, dy) of the upper, middle and lower part
    public static boolean dead;
    public static Piece current;
    public static int[][][] partOffsets = new int[2][3][3];
}
