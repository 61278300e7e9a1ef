/*
 * Turns one map message into game state. loadLevel reads sections from a single reader in a fixed
 * order: the player start, regions, creatures, cells, waypoints, scenery objects, tagged lines and
 * two closing bytes. It fills shared lists in TileMap, Creature, MapObject, Store, Stats and Rect
 * as it goes. Every field comes from the same stream in sequence, so a section must be read in
 * full even when its contents are dropped, or each later value would be misaligned. request passes
 * an image name to ImageLoader and tells the callback at once when a bundle comes back.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ResourceLoader
implements Loadable
{

	public static boolean debug = false;

	// who is told of a requested resource that is already loaded (none: the image cache keeps it)
	public static Callback defaultCallback;

	/** A resource the server names (NetworkLoader): loaded in the background; callback hears of it once loaded. */
	public static void request(String name, Callback callback)
	{
		Bundle bundle = ImageLoader.request(name);
		// The callback hears event code 0 only when ImageLoader.request returns a bundle; on null,
		// nothing is reported from here.
		if (bundle != null && callback != null)
		{
			callback.onEvent(0, bundle);
		}
	}

	public ResourceLoader(String name)
	{
	}

	/**
	 * Reads a map from the given source and rebuilds the map state from it.
	 */
	static void loadLevel(final Message source)
	{
	    try
	    {
		    Debug.log(StringDecoder.decode("") + Entity.player() == null ? StringDecoder.decode("") : StringDecoder.decode(""));

		    // start position of the map
		    Entity.player();
		    // spawnX and spawnY keep the start point apart from x and y, which later movement
		    // changes; the two signed 16-bit values are read x first, then y.
		    Entity.player().x = Entity.player().spawnX = source.reader().readShort();
		    Entity.player();
		    Entity.player().y = Entity.player().spawnY = source.reader().readShort();
		    // lastX and lastY take the new position, so no value from the previous map stays in
		    // them.
		    Entity.player().lastX = Entity.player().x;
		    Entity.player().lastY = Entity.player().y;
		    Debug.log(StringDecoder.decode("") + Entity.player().mapId + StringDecoder.decode("") + Entity.player().zoneId + StringDecoder.decode("") + Entity.player().areaId + StringDecoder.decode("") + Entity.player().x + StringDecoder.decode("") + Entity.player().y + StringDecoder.decode("") + Entity.player().mapStyle);

		    // face inwards when starting near either edge
		    if (Entity.player().x >= 0 && Entity.player().x <= 100)
		    {
		        // Example: x = 40 gives 1; with mapPixelWidth 800, x = 750 fails the first test
		        // and passes the second, giving -1; x = 400 keeps the direction it had.
		        Entity.player().direction = 1;
		    }
		    else if (Entity.player().x >= TileMap.mapPixelWidth - 100 && Entity.player().x <= TileMap.mapPixelWidth)
		    {
		        Entity.player().direction = -1;
		    }

		    // The count is a signed byte, so a value above 127 reads as negative and the loop
		    // below runs zero times.
		    final byte regionCount = source.reader().readByte();
		    Debug.log(StringDecoder.decode("") + regionCount);

		    if (!Viewport.fixed)
		    {
		        // Places the viewport so the player sits marginX and marginY from its top-left
		        // corner.
		        Viewport.offsetX = Entity.player().x - Viewport.marginX;
		        Viewport.offsetY = Entity.player().y - Viewport.marginY;
		    }

		    for (int i = 0; i < regionCount; i++)
		    {
		        // Java evaluates arguments left to right, so the four shorts, two booleans and
		        // string are taken in stream order; the Region is not stored in this method.
		        new Region(source.reader().readShort(), source.reader().readShort(), source.reader().readShort(), source.reader().readShort(), source.reader().readBoolean(), source.reader().readBoolean(), source.reader().readUTF());
		    }

		    final byte creatureCount = source.reader().readByte();
		    // Creature.list is emptied before the new creatures are built; the loop itself adds
		    // only to TileMap.mapList.
		    Creature.list.removeAllElements();

		    for (byte i = 0; i < creatureCount; i++)
		    {
		        // The argument order fixes the read order of each creature record, including where
		        // the two nextValue calls fall among the byte reads.
		        final Creature creature = new Creature(i, source.reader().readBoolean(), source.reader().readBoolean(), source.reader().readBoolean(), source.reader().readBoolean(), source.reader().readBoolean(), source.reader().readByte(), source.reader().readByte(), source.nextValue(), source.reader().readByte(), source.nextValue(), source.reader().readShort(), source.reader().readShort(), source.reader().readByte(), source.reader().readByte());
		        // startX and startY keep the position from the stream before the spread-out shift
		        // below moves x.
		        creature.startX = creature.x;
		        creature.startY = creature.y;
		        // solid is the last field of each creature record, read after the constructor's
		        // fields.
		        creature.solid = source.reader().readBoolean();

		        // moving creatures get alternating directions and spread-out positions
		        if (Creature.types[creature.kind].speed != 0)
		        {
		            // Example: i = 0, 3, 6 face -1; every other index faces 1.
		            if (i % 3 == 0)
		            {
		                creature.dir = -1;
		            }
		            else
		            {
		                creature.dir = 1;
		            }

		            // The shift is 10 - i % 20: i = 0 gives +10, i = 5 gives +5, i = 19 gives -9,
		            // and i = 20 gives +10 again.
		            creature.x += 10 - i % 20;
		        }

		        creature.visible = false;
		        Gate marker = null;
		        Gate gate = null;
		        Gate trigger = null;
		        Gate spawn = null;

		        // Kinds 70, 71 and 72 become Gate objects; only kind 70 also passes the creature's
		        // name.
		        if (creature.kind == 70)
		        {
		            marker = new Gate(i, (short)creature.x, (short)creature.y, 70, creature.w, creature.h, creature.name);
		        }

		        if (creature.kind == 71)
		        {
		            gate = new Gate(i, (short)creature.x, (short)creature.y, 71, creature.w, creature.h);
		        }

		        if (creature.kind == 72)
		        {
		            trigger = new Gate(i, (short)creature.x, (short)creature.y, 72, creature.w, creature.h);
		        }

		        if (creature.solid)
		        {
		            spawn = new Gate(i, (short)creature.x, (short)creature.y, creature.kind, creature.w, creature.h);
		        }

		        // Each record adds exactly one object to mapList. A solid record's Gate wins over
		        // the kind-based ones, and the Creature itself goes in only when no Gate was made.
		        // Example: a solid kind-71 record adds the solid Gate and drops the kind-71 one.
		        if (spawn != null)
		        {
		            TileMap.mapList.addElement(spawn);
		        }
		        else if (marker != null)
		        {
		            TileMap.mapList.addElement(marker);
		        }
		        else if (gate != null)
		        {
		            TileMap.mapList.addElement(gate);
		        }
		        else if (trigger != null)
		        {
		            TileMap.mapList.addElement(trigger);
		        }
		        else
		        {
		            TileMap.mapList.addElement(creature);
		        }
		    }

		    // If Entity.player().player exists but no mapList entry has its id, it is reset,
		    // placed 40 units above the player's start and added; if it is already found, it stays
		    // where it is.
		    if (Entity.player().player != null && TileMap.find(Entity.player().player.id) == null)
		    {
		        Entity.player().player.reset();
		        Entity.player().player.x = Entity.player().x;
		        Entity.player().player.y = Entity.player().y - 40;
		        TileMap.mapList.addElement(Entity.player().player);
		    }

		    // This byte is read and discarded so the cell count that follows lines up.
		    source.reader().readByte();
		    final byte cellCount = source.reader().readByte();
		    Debug.log(StringDecoder.decode("") + cellCount);

		    for (int i = 0; i < cellCount; i++)
		    {
		        final byte groupId = source.reader().readByte();
		        final short cellX = source.reader().readShort();
		        final short cellY = source.reader().readShort();
		        final byte cellType = source.reader().readByte();
		        Debug.log(StringDecoder.decode("") + cellType);
		        final short cellTemplate = source.reader().readShort();
		        Debug.log(StringDecoder.decode(""));

		        // Type-6 cells are read and then dropped entirely.
		        if (cellType != 6)
		        {
		            Debug.log(StringDecoder.decode(""));

		            // older versions skip cell types 7 to 9
		            if (Entity.player().version.major < 7 || Entity.player().version.major == 7 && Entity.player().version.minor <= 1)
		            {
		                // Example: version 7.1 takes this skip, while 7.2 and 8.0 do not. The
		                // record's fields were already read, so continuing keeps the stream
		                // aligned.
		                if (cellType == 7 || cellType == 8 || cellType == 9)
		                {
		                    continue;
		                }

		                Debug.log(StringDecoder.decode(""));
		            }

		            // Versions below major 6 also drop type-16 cells.
		            if (Entity.player().version.major < 6 && cellType == 16)
		            {
		                continue;
		            }

		            if (cellType == 4)
		            {
		                // A type-4 cell is also kept in TileMap.cell, and creating it sends action
		                // 2 through Service; other cells are placed 3 units lower than their
		                // stored y.
		                TileMap.cell = new Cell(i, groupId, cellX, cellY, cellType, cellTemplate);
		                Service.getInstance().sendAction((byte)2);
		                TileMap.cellList.addElement(TileMap.cell);
		                Debug.log(StringDecoder.decode(""));
		            }
		            else
		            {
		                final Cell cell = new Cell(i, groupId, cellX, cellY + 3, cellType, cellTemplate);
		                TileMap.cellList.addElement(cell);
		                Debug.log(StringDecoder.decode(""));
		            }
		        }
		    }

		    final byte waypointCount = source.reader().readByte();
		    Debug.log(StringDecoder.decode("") + waypointCount);

		    for (int i = 0; i < waypointCount; i++)
		    {
		        final short x1 = source.reader().readShort();
		        final short y1 = source.reader().readShort();
		        final short x2 = source.reader().readShort();
		        final short y2 = source.reader().readShort();
		        final int group = source.reader().readInt();
		        short direction = 0;

		        // Only group -2 carries an extra direction short; every other group uses direction
		        // 0.
		        if (group == -2)
		        {
		            direction = source.reader().readShort();
		        }

		        final Waypoint entry = new Waypoint(group, x1, y1, x2, y2, direction);
		        boolean exists = false;

		        // mapEntries is not cleared in this method, so an entry whose value matches an
		        // existing one is not added twice. The check is a linear scan per entry.
		        for (int j = 0; j < TileMap.mapEntries.size(); j++)
		        {
		            if (((Waypoint)TileMap.mapEntries.elementAt(j)).value == entry.value)
		            {
		                exists = true;
		                break;
		            }
		        }

		        if (!exists)
		        {
		            TileMap.mapEntries.addElement(entry);
		        }
		    }

		    // Scenery is rebuilt on every load; at quality 1 the MapObject cache is cleared as
		    // well.
		    TileMap.scenery.removeAllElements();

		    if (main.Config.quality == 1)
		    {
		        MapObject.clearCache();
		    }

		    MapObject.loaded.removeAllElements();

		    // This branch is taken only when lowMemory is set, Registry.isActive() is false and
		    // the map id is not 45 to 48. Both sections are still read to keep the stream aligned.
		    if (main.Config.lowMemory && (!main.Config.lowMemory || !Registry.isActive()) && TileMap.mapId != 45 && TileMap.mapId != 46 && TileMap.mapId != 47 && TileMap.mapId != 48)
			{
		    	// objects and lines are read but not used
		    	final short objectCount = source.reader().readShort();

				for (int i = 0; i < objectCount; i++)
				{
					source.reader().readShort();
					source.reader().readShort();
					source.reader().readShort();
				}

				final short lineCount = source.reader().readShort();

				for (int i = 0; i < lineCount; i++)
				{
					source.reader().readUTF();
					source.reader().readUTF();
				}
			}
		    else
			{
			    // Each object record is three shorts: id, width and height. Ids that Registry does
			    // not know are read and skipped.
			    final short objectCount = source.reader().readShort();

				for (int i = 0; i < objectCount; i++)
				{
				    final short objectId = source.reader().readShort();
				    final short width = source.reader().readShort();
				    final short height = source.reader().readShort();

				    if (Registry.get(objectId) != null)
				    {
				        final MapObject template = Registry.get(objectId);
				        // Fields are copied from the Registry template, and the size is scaled:
				        // width 20 with Painter.scale 2 gives 40.
				        final MapObject mapObject = new MapObject();
				        mapObject.id = objectId;
				        mapObject.name = template.name;
				        mapObject.kind = template.kind;
				        mapObject.layer = template.layer;
				        mapObject.width = width * Painter.scale;
				        mapObject.height = height * Painter.scale;
				        mapObject.flag = template.flag;

				        if (Registry.isAlternating(mapObject.id))
				        {
				            // Alternating objects get offset 0 at even indices and 2 at odd ones;
				            // map 45 forces 0.
				            mapObject.offset = i % 2 == 0 ? 0 : 2;

				            if (TileMap.mapId == 45)
				            {
				                mapObject.offset = 0;
				            }
				        }

				        // Each name's image is loaded only once, and keys records every name that
				        // got an image here.
				        if (!MapObject.images.containsKey(String.valueOf(mapObject.name)))
				        {
				            if (main.Config.quality == 1)
				            {
				                Image image = Resources.loadImage(StringDecoder.decode("") + mapObject.name + StringDecoder.decode(""));

				                if (image == null)
				                {
				                    // transparent placeholder until the image arrives
				                    image = Image.createRGBImage(new int[] { -2013265920 }, 1, 1, true);
				                    GameScreen.getInstance().refresh();
				                    Service.getInstance().requestImage(mapObject.name);
				                }

				                MapObject.images.put(String.valueOf(mapObject.name), image);
				            }
				            else
				            {
				                boolean failed = false;

				                byte[] data;

				                // The record-store key is prefixed with the quality, so each
				                // quality level keeps its own copy.
				                if ((data = RecordStorage.load(main.Config.quality + StringDecoder.decode("") + mapObject.name)) != null)
				                {
				                    if (MapObject.checksum != null)
				                    {
				                        Debug.log(StringDecoder.decode("") + data.length % 127 + StringDecoder.decode("") + MapObject.checksum[mapObject.name]);

				                        // The stored data passes when its length mod 127 equals
				                        // the checksum entry indexed by the object's name.
				                        // Example: 1000 bytes give 1000 % 127 = 111. A mismatch
				                        // falls back to loading from resources, and a null
				                        // checksum table skips the check.
				                        if (data.length % 127 != MapObject.checksum[mapObject.name])
				                        {
				                            failed = true;
				                        }
				                    }

				                    if (!failed)
				                    {
				                        Image storedImage;

				                        if ((storedImage = Image.createImage(data, 0, data.length)) != null)
				                        {
				                            MapObject.images.put(String.valueOf(mapObject.name), storedImage);
				                        }
				                        else
				                        {
				                            failed = true;
				                        }
				                    }
				                }
				                else
				                {
				                    failed = true;
				                }

				                // This fallback matches the quality-1 path except that the screen
				                // is not refreshed.
				                if (failed)
				                {
				                    Image image = Resources.loadImage(StringDecoder.decode("") + mapObject.name + StringDecoder.decode(""));

				                    if (image == null)
				                    {
				                        image = Image.createRGBImage(new int[] { -2013265920 }, 1, 1, true);
				                        Service.getInstance().requestImage(mapObject.name);
				                    }

				                    MapObject.images.put(String.valueOf(mapObject.name), image);
				                }
				            }

				            MapObject.keys.addElement(String.valueOf(mapObject.name));
				        }

				        // loaded lists each name used by this map once; the cleanup below relies
				        // on it.
				        if (!MapObject.isLoaded(String.valueOf(mapObject.name)))
				        {
				            MapObject.loaded.addElement(String.valueOf(mapObject.name));
				        }

				        TileMap.scenery.addElement(mapObject);
				    }
				}

				// drop images that are no longer used
				for (int i = 0; i < MapObject.keys.size(); i++)
				{
				    final String imageName;

				    // Names absent from loaded lose their image and the variants with suffixes 1
				    // and 3. i-- is needed because removeElementAt shifts the next key into slot
				    // i, which would otherwise be skipped.
				    if (!MapObject.isLoaded(imageName = (String)MapObject.keys.elementAt(i)))
				    {
				        MapObject.images.remove(imageName);

				        if (MapObject.images.containsKey(imageName + StringDecoder.decode("") + 1))
				        {
				            MapObject.images.remove(imageName + StringDecoder.decode("") + 1);
				        }

				        if (MapObject.images.containsKey(imageName + StringDecoder.decode("") + 3))
				        {
				            MapObject.images.remove(imageName + StringDecoder.decode("") + 3);
				        }

				        MapObject.keys.removeElementAt(i);
				        i--;
				    }
				}

			    // Stats, Store and Rect.all are reset before the tagged lines refill them.
			    Stats.loading = false;
			    Stats.count = 0;
			    Store.list.removeAllElements();
			    Stats.list.removeAllElements();
			    Rect.all.removeAllElements();
			    // Lines are pairs of UTF strings, a tag followed by its value.
			    final short lineCount = source.reader().readShort();

			    for (int i = 0; i < lineCount; i++)
			    {
			        final String lineTag = source.reader().readUTF();
			        final String lineValue = source.reader().readUTF();

			        if (lineTag.equals(StringDecoder.decode("")))
			        {
			            if (Progress.level <= 0)
			            {
			                final String[] entries = GameMath.split(lineValue, StringDecoder.decode(""), 0);
			                // Fields are ordered x, height, y, width. Example: fields 10, 20, 30,
			                // 40 give a Rect with x 10, y 30, width 40, height 20, kind -1 and
			                // count 1.
			                final int x = Integer.parseInt(entries[0]);
			                final int height = Integer.parseInt(entries[1]);
			                final int y = Integer.parseInt(entries[2]);
			                final int width = Integer.parseInt(entries[3]);
			                int kind;
			                int count;

							if (entries.length <= 4)
							{
							    kind = -1;
							    count = 1;
							}
							else
							{
							    kind = Integer.parseInt(entries[4]);
							    count = entries.length > 5 ? Integer.parseInt(entries[5]) : 1;
							}

			                final Rect rect = new Rect(x, y, width, height, kind, count);

			                // An optional seventh, eighth and ninth field set a, b and c in turn.
			                if (entries.length > 6)
			                {
			                    rect.a = Integer.parseInt(entries[6]);

			                    if (entries.length > 7)
			                    {
			                        rect.b = Integer.parseInt(entries[7]);
			                        if (entries.length > 8) rect.c = Integer.parseInt(entries[8]);
			                    }
			                }

			                Store.add(rect);
			            }
			        }
			        else if (lineTag.equals(StringDecoder.decode("")) && Progress.level <= 1)
			        {
			            // A value that is not an integer throws, and the catch below ends loading
			            // at this point.
			            Stats.set(Integer.parseInt(lineValue));
			        }
			    }
			}

		    // The map style and the session byte come last; both branches above leave the reader
		    // at these two bytes.
		    TileMap.mapStyle = source.reader().readByte();
		    Session.reset(source.reader().readByte());

		    // This flag is cleared only after every section has been read; an exception leaves it
		    // unchanged.
		    Entity.loadingMap = false;
	    }
	    catch (final Exception e)
	    {
	        // The stack trace is printed and the lists stay as far as they were filled before the
	        // failure.
	        e.printStackTrace();
	    }
	}
}
