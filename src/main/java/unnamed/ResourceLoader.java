package unnamed;

import javax.microedition.lcdui.Image;

public final class ResourceLoader
implements Loadable
{
	private static ResourceLoader instance;

	public static boolean debug = false;

	// who is told of a requested resource that is already loaded (none: the image cache keeps it)
	public static Callback defaultCallback;

	/** A resource the server names (NetworkLoader): loaded in the background; callback hears of it once loaded. */
	public static void request(String name, Callback callback)
	{
		Bundle bundle = ImageLoader.request(name);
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
		    Utils.log(StringDecoder.decode("") + Session.current() == null ? StringDecoder.decode("") : StringDecoder.decode(""));

		    // start position of the map
		    final Entity first = Entity.player();
		    final Entity second = Entity.player();
		    Session.current();
		    first.x = second.spawnX = source.stream().readShort();
		    final Entity third = Entity.player();
		    final Entity fourth = Entity.player();
		    Session.current();
		    third.y = fourth.spawnY = source.stream().readShort();
		    Session.current().lastX = Session.current().x;
		    Session.current().lastY = Session.current().y;
		    Utils.log(StringDecoder.decode("") + Session.current().mapId + StringDecoder.decode("") + Session.current().zoneId + StringDecoder.decode("") + Session.current().areaId + StringDecoder.decode("") + Session.current().x + StringDecoder.decode("") + Session.current().y + StringDecoder.decode("") + Session.current().mapStyle);

		    // face inwards when starting near either edge
		    if (Session.current().x >= 0 && Session.current().x <= 100)
		    {
		        Session.current().direction = 1;
		    }
		    else if (Entity.player().x >= TileMap.mapPixelWidth - 100 && Entity.player().x <= TileMap.mapPixelWidth)
		    {
		        Session.current().direction = -1;
		    }

		    final byte frame_count = source.stream().readByte();
		    Utils.log(StringDecoder.decode("") + frame_count);

		    if (!Viewport.fixed)
		    {
		        Viewport.offsetX = Entity.player().x - Viewport.marginX;
		        Viewport.offsetY = Entity.player().y - Viewport.marginY;
		    }

		    for (int i = 0; i < frame_count; i++)
		    {
		        new Region(source.stream().readShort(), source.stream().readShort(), source.stream().readShort(), source.stream().readShort(), source.stream().readBoolean(), source.stream().readBoolean(), source.stream().readUTF());
		    }

		    final byte map_count = source.stream().readByte();
		    Tile.list.removeAllElements();

		    for (byte i = 0; i < map_count; i++)
		    {
		        final Tile tile = new Tile(i, source.stream().readBoolean(), source.stream().readBoolean(), source.stream().readBoolean(), source.stream().readBoolean(), source.stream().readBoolean(), source.stream().readByte(), source.stream().readByte(), source.nextValue(), source.stream().readByte(), source.nextValue(), source.stream().readShort(), source.stream().readShort(), source.stream().readByte(), source.stream().readByte());
		        tile.startX = tile.x;
		        tile.startY = tile.y;
		        tile.solid = source.stream().readBoolean();

		        // moving tiles get alternating directions and spread-out positions
		        if (Tile.types[tile.kind].speed != 0)
		        {
		            if (i % 3 == 0)
		            {
		                tile.dir = -1;
		            }
		            else
		            {
		                tile.dir = 1;
		            }

		            tile.x += 10 - i % 20;
		        }

		        tile.visible = false;
		        Gate marker = null;
		        Gate gate = null;
		        Gate trigger = null;
		        Gate spawn = null;

		        if (tile.kind == 70)
		        {
		            marker = new Gate(i, (short)tile.x, (short)tile.y, 70, tile.w, tile.h, tile.name);
		        }

		        if (tile.kind == 71)
		        {
		            gate = new Gate(i, (short)tile.x, (short)tile.y, 71, tile.w, tile.h);
		        }

		        if (tile.kind == 72)
		        {
		            trigger = new Gate(i, (short)tile.x, (short)tile.y, 72, tile.w, tile.h);
		        }

		        if (tile.solid)
		        {
		            spawn = new Gate(i, (short)tile.x, (short)tile.y, tile.kind, tile.w, tile.h);
		        }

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
		            TileMap.mapList.addElement(tile);
		        }
		    }

		    if (Entity.player().player != null && TileMap.find(Entity.player().player.id) == null)
		    {
		        Session.current().player.reset();
		        Session.current().player.x = Session.current().x;
		        Session.current().player.y = Session.current().y - 40;
		        TileMap.mapList.addElement(Entity.player().player);
		    }

		    source.stream().readByte();
		    final byte cell_count = source.stream().readByte();
		    Utils.log(StringDecoder.decode("") + cell_count);

		    for (int i = 0; i < cell_count; i++)
		    {
		        final byte group_id = source.stream().readByte();
		        final short cell_x = source.stream().readShort();
		        final short cell_y = source.stream().readShort();
		        final byte cell_type = source.stream().readByte();
		        Utils.log(StringDecoder.decode("") + cell_type);
		        final short cell_kind = source.stream().readShort();
		        Utils.log(StringDecoder.decode(""));

		        if (cell_type != 6)
		        {
		            Utils.log(StringDecoder.decode(""));

		            // older versions skip cell types 7 to 9
		            if (Session.current().version.major < 7 || Session.current().version.major == 7 && Session.current().version.minor <= 1)
		            {
		                if (cell_type == 7 || cell_type == 8 || cell_type == 9)
		                {
		                    continue;
		                }

		                Utils.log(StringDecoder.decode(""));
		            }

		            if (Session.current().version.major < 6 && cell_type == 16)
		            {
		                continue;
		            }

		            if (cell_type == 4)
		            {
		                TileMap.cell = new Cell(i, group_id, cell_x, cell_y, cell_type, cell_kind);
		                Service.getInstance().sendAction((byte)2);
		                TileMap.cellList.addElement(TileMap.cell);
		                Utils.log(StringDecoder.decode(""));
		            }
		            else
		            {
		                final Cell cell = new Cell(i, group_id, cell_x, cell_y + 3, cell_type, cell_kind);
		                TileMap.cellList.addElement(cell);
		                Utils.log(StringDecoder.decode(""));
		            }
		        }
		    }

		    final byte path_count = source.stream().readByte();
		    Utils.log(StringDecoder.decode("") + path_count);

		    for (int i = 0; i < path_count; i++)
		    {
		        final short x1 = source.stream().readShort();
		        final short y1 = source.stream().readShort();
		        final short x2 = source.stream().readShort();
		        final short y2 = source.stream().readShort();
		        final int group = source.stream().readInt();
		        short direction = 0;

		        if (group == -2)
		        {
		            direction = source.stream().readShort();
		        }

		        final Waypoint entry = new Waypoint(group, x1, y1, x2, y2, direction);
		        boolean exists = false;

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

		    TileMap.scenery.removeAllElements();

		    if (main.Config.quality == 1)
		    {
		        MapObject.clearCache();
		    }

		    MapObject.loaded.removeAllElements();

		    if (main.Config.lowMemory && (!main.Config.lowMemory || !Registry.isActive()) && TileMap.mapId != 45 && TileMap.mapId != 46 && TileMap.mapId != 47 && TileMap.mapId != 48)
			{
		    	// objects and lines are read but not used
		    	final short palette_count = source.stream().readShort();

				for (int i = 0; i < palette_count; i++)
				{
					source.stream().readShort();
					source.stream().readShort();
					source.stream().readShort();
				}

				final short size = source.stream().readShort();

				for (int i = 0; i < size; i++)
				{
					source.stream().readUTF();
					source.stream().readUTF();
				}
			}
		    else
			{
			    final short resource_count = source.stream().readShort();

				for (int i = 0; i < resource_count; i++)
				{
				    final short file_id = source.stream().readShort();
				    final short file_size = source.stream().readShort();
				    final short file_length = source.stream().readShort();

				    if (Registry.get(file_id) != null)
				    {
				        final MapObject base_frame = Registry.get(file_id);
				        final MapObject frame = new MapObject();
				        frame.id = file_id;
				        frame.name = base_frame.name;
				        frame.kind = base_frame.kind;
				        frame.layer = base_frame.layer;
				        frame.width = file_size * Painter.scale;
				        frame.height = file_length * Painter.scale;
				        frame.flag = base_frame.flag;

				        if (Registry.contains(frame.id))
				        {
				            frame.offset = i % 2 == 0 ? 0 : 2;

				            if (TileMap.mapId == 45)
				            {
				                frame.offset = 0;
				            }
				        }

				        if (!MapObject.images.containsKey(String.valueOf(frame.name)))
				        {
				            if (main.Config.quality == 1)
				            {
				                Image new_image = Resources.loadImage(StringDecoder.decode("") + frame.name + StringDecoder.decode(""));

				                if (new_image == null)
				                {
				                    // transparent placeholder until the image arrives
				                    new_image = Image.createRGBImage(new int[] { -2013265920 }, 1, 1, true);
				                    GameScreen.getInstance().refresh();
				                    Service.getInstance().requestImage(frame.name);
				                }

				                MapObject.images.put(String.valueOf(frame.name), new_image);
				            }
				            else
				            {
				                boolean failed = false;

				                byte[] file_data;

				                if ((file_data = RecordStorage.load(main.Config.quality + StringDecoder.decode("") + frame.name)) != null)
				                {
				                    if (MapObject.checksum != null)
				                    {
				                        Utils.log(StringDecoder.decode("") + file_data.length % 127 + StringDecoder.decode("") + MapObject.checksum[frame.name]);

				                        if (file_data.length % 127 != MapObject.checksum[frame.name])
				                        {
				                            failed = true;
				                        }
				                    }

				                    if (!failed)
				                    {
				                        Image source_image;

				                        if ((source_image = Image.createImage(file_data, 0, file_data.length)) != null)
				                        {
				                            MapObject.images.put(String.valueOf(frame.name), source_image);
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

				                if (failed)
				                {
				                    Image new_image = Resources.loadImage(StringDecoder.decode("") + frame.name + StringDecoder.decode(""));

				                    if (new_image == null)
				                    {
				                        new_image = Image.createRGBImage(new int[] { -2013265920 }, 1, 1, true);
				                        Service.getInstance().requestImage(frame.name);
				                    }

				                    MapObject.images.put(String.valueOf(frame.name), new_image);
				                }
				            }

				            MapObject.keys.addElement(String.valueOf(frame.name));
				        }

				        if (!MapObject.isLoaded(String.valueOf(frame.name)))
				        {
				            MapObject.loaded.addElement(String.valueOf(frame.name));
				        }

				        TileMap.scenery.addElement(frame);
				    }
				}

				// drop images that are no longer used
				for (int i = 0; i < MapObject.keys.size(); i++)
				{
				    final String resource_name;

				    if (!MapObject.isLoaded(resource_name = (String)MapObject.keys.elementAt(i)))
				    {
				        MapObject.images.remove(resource_name);

				        if (MapObject.images.containsKey(resource_name + StringDecoder.decode("") + 1))
				        {
				            MapObject.images.remove(resource_name + StringDecoder.decode("") + 1);
				        }

				        if (MapObject.images.containsKey(resource_name + StringDecoder.decode("") + 3))
				        {
				            MapObject.images.remove(resource_name + StringDecoder.decode("") + 3);
				        }

				        MapObject.keys.removeElementAt(i);
				        i--;
				    }
				}

			    Stats.loading = false;
			    Stats.count = 0;
			    Store.list.removeAllElements();
			    Stats.list.removeAllElements();
			    Rect.all.removeAllElements();
			    final short line_count = source.stream().readShort();

			    for (int i = 0; i < line_count; i++)
			    {
			        final String line_tag = source.stream().readUTF();
			        final String line_value = source.stream().readUTF();

			        if (line_tag.equals(StringDecoder.decode("")))
			        {
			            if (Progress.level <= 0)
			            {
			                final String[] entries = Utils.split(line_value, StringDecoder.decode(""), 0);
			                final int p1 = Integer.parseInt(entries[0]);
			                final int p2 = Integer.parseInt(entries[1]);
			                final int p3 = Integer.parseInt(entries[2]);
			                final int p4 = Integer.parseInt(entries[3]);
			                int p5;
			                int p6;

							if (entries.length <= 4)
							{
							    p5 = -1;
							    p6 = 1;
							}
							else
							{
							    p5 = Integer.parseInt(entries[4]);
							    p6 = entries.length > 5 ? Integer.parseInt(entries[5]) : 1;
							}

			                final Rect rect = new Rect(p1, p3, p4, p2, p5, p6);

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
			        else if (line_tag.equals(StringDecoder.decode("")) && Progress.level <= 1)
			        {
			            Stats.set(Integer.parseInt(line_value));
			        }
			    }
			}

		    TileMap.mapStyle = source.stream().readByte();
		    Session.reset(source.stream().readByte());

		    Entity.loadingMap = false;
	    }
	    catch (final Exception e)
	    {
	        e.printStackTrace();
	    }
	}

    /** An image under the name the mobs give the loader. */
    public static javax.microedition.lcdui.Image loadImage(String name) {
        return ImageLoader.loadImage(name);
    }

    /** A frame sheet's image. */
    public static javax.microedition.lcdui.Image loadSheet(String name) {
        return ImageLoader.loadImage(name);
    }
}
