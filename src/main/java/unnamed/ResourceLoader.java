package unnamed;

import javax.microedition.lcdui.Image;

public final class ResourceLoader
implements Loadable
{
	private static ResourceLoader instance;

	public static boolean debug = false;

	/**
	 * Reads a map from the given source and rebuilds the map state from it.
	 */
	private void loadLevel(final Source source)
	{
	    try
	    {
		    Utils.log(Strings.text("") + Session.current() == null ? Strings.text("") : Strings.text(""));

		    // start position of the map
		    final Session first = Session.current();
		    final Session second = Session.current();
		    Session.current();
		    first.x = second.spawnX = source.stream().readShort();
		    final Session third = Session.current();
		    final Session fourth = Session.current();
		    Session.current();
		    third.y = fourth.spawnY = source.stream().readShort();
		    Session.current().lastX = Session.current().x;
		    Session.current().lastY = Session.current().y;
		    Utils.log(Strings.text("") + Session.current().mapId + Strings.text("") + Session.current().zoneId + Strings.text("") + Session.current().areaId + Strings.text("") + Session.current().x + Strings.text("") + Session.current().y + Strings.text("") + Session.current().mapStyle);

		    // face inwards when starting near either edge
		    if (Session.current().x >= 0 && Session.current().x <= 100)
		    {
		        Session.current().direction = 1;
		    }
		    else if (Session.current().x >= Registry.limit - 100 && Session.current().x <= Registry.limit)
		    {
		        Session.current().direction = -1;
		    }

		    final byte frame_count = source.stream().readByte();
		    Utils.log(Strings.text("") + frame_count);

		    if (!Level.state.flag)
		    {
		        Level.state.startX = Session.current().x - Level.marginX;
		        Level.state.startY = Session.current().y - Level.marginY;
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
		        Marker marker = null;
		        Gate gate = null;
		        Trigger trigger = null;
		        Spawn spawn = null;

		        if (tile.kind == 70)
		        {
		            marker = new Marker(i, (short)tile.x, (short)tile.y, 70, tile.w, tile.h, tile.name);
		        }

		        if (tile.kind == 71)
		        {
		            gate = new Gate(i, (short)tile.x, (short)tile.y, 71, tile.w, tile.h);
		        }

		        if (tile.kind == 72)
		        {
		            trigger = new Trigger(i, (short)tile.x, (short)tile.y, 72, tile.w, tile.h);
		        }

		        if (tile.solid)
		        {
		            spawn = new Spawn(i, (short)tile.x, (short)tile.y, tile.kind, tile.w, tile.h);
		        }

		        if (spawn != null)
		        {
		            Level.mapList.addElement(spawn);
		        }
		        else if (marker != null)
		        {
		            Level.mapList.addElement(marker);
		        }
		        else if (gate != null)
		        {
		            Level.mapList.addElement(gate);
		        }
		        else if (trigger != null)
		        {
		            Level.mapList.addElement(trigger);
		        }
		        else
		        {
		            Level.mapList.addElement(tile);
		        }
		    }

		    if (Session.current().player != null && Level.find(Session.current().player.id) == null)
		    {
		        Session.current().player.reset();
		        Session.current().player.x = Session.current().x;
		        Session.current().player.y = Session.current().y - 40;
		        Level.mapList.addElement(Session.current().player);
		    }

		    source.stream().readByte();
		    final byte cell_count = source.stream().readByte();
		    Utils.log(Strings.text("") + cell_count);

		    for (int i = 0; i < cell_count; i++)
		    {
		        final byte group_id = source.stream().readByte();
		        final short cell_x = source.stream().readShort();
		        final short cell_y = source.stream().readShort();
		        final byte cell_type = source.stream().readByte();
		        Utils.log(Strings.text("") + cell_type);
		        final short cell_kind = source.stream().readShort();
		        Utils.log(Strings.text(""));

		        if (cell_type != 6)
		        {
		            Utils.log(Strings.text(""));

		            // older versions skip cell types 7 to 9
		            if (Session.current().version.major < 7 || Session.current().version.major == 7 && Session.current().version.minor <= 1)
		            {
		                if (cell_type == 7 || cell_type == 8 || cell_type == 9)
		                {
		                    continue;
		                }

		                Utils.log(Strings.text(""));
		            }

		            if (Session.current().version.major < 6 && cell_type == 16)
		            {
		                continue;
		            }

		            if (cell_type == 4)
		            {
		                Level.current().cell = new PrimaryCell(i, group_id, cell_x, cell_y, cell_type, cell_kind);
		                Service.instance().sendAction((byte)2);
		                Level.cellList.addElement(Level.current().cell);
		                Utils.log(Strings.text(""));
		            }
		            else
		            {
		                final Cell cell = new Cell(i, group_id, cell_x, cell_y + 3, cell_type, cell_kind);
		                Level.cellList.addElement(cell);
		                Utils.log(Strings.text(""));
		            }
		        }
		    }

		    final byte path_count = source.stream().readByte();
		    Utils.log(Strings.text("") + path_count);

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

		        final Entry entry = new Entry(group, x1, y1, x2, y2, direction);
		        boolean exists = false;

		        for (int j = 0; j < Level.entryList.size(); j++)
		        {
		            if (((Entry)Level.entryList.elementAt(j)).value == entry.value)
		            {
		                exists = true;
		                break;
		            }
		        }

		        if (!exists)
		        {
		            Level.entryList.addElement(entry);
		        }
		    }

		    Registry.all.removeAllElements();

		    if (Settings.quality == 1)
		    {
		        MapObject.reload();
		    }

		    MapObject.pending.removeAllElements();

		    if (main.Config.lowMemory && (!main.Config.lowMemory || !Registry.isActive()) && Registry.type != 45 && Registry.type != 46 && Registry.type != 47 && Registry.type != 48)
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
				        frame.width = file_size * Registry.scale;
				        frame.height = file_length * Registry.scale;
				        frame.flag = base_frame.flag;

				        if (Registry.contains(frame.id))
				        {
				            frame.offset = i % 2 == 0 ? 0 : 2;

				            if (Registry.type == 45)
				            {
				                frame.offset = 0;
				            }
				        }

				        if (!MapObject.images.containsKey(String.valueOf(frame.name)))
				        {
				            if (Settings.quality == 1)
				            {
				                Image new_image = Images.load(Strings.text("") + frame.name + Strings.text(""));

				                if (new_image == null)
				                {
				                    // transparent placeholder until the image arrives
				                    new_image = Image.createRGBImage(new int[] { -2013265920 }, 1, 1, true);
				                    GameScreen.get().refresh();
				                    Service.instance().requestImage(frame.name);
				                }

				                MapObject.images.put(String.valueOf(frame.name), new_image);
				            }
				            else
				            {
				                boolean failed = false;

				                byte[] file_data;

				                if ((file_data = Storage.read(Settings.quality + Strings.text("") + frame.name)) != null)
				                {
				                    if (MapObject.checksum != null)
				                    {
				                        Utils.log(Strings.text("") + file_data.length % 127 + Strings.text("") + MapObject.checksum[frame.name]);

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
				                    Image new_image = Images.load(Strings.text("") + frame.name + Strings.text(""));

				                    if (new_image == null)
				                    {
				                        new_image = Image.createRGBImage(new int[] { -2013265920 }, 1, 1, true);
				                        Service.instance().requestImage(frame.name);
				                    }

				                    MapObject.images.put(String.valueOf(frame.name), new_image);
				                }
				            }

				            MapObject.names.addElement(String.valueOf(frame.name));
				        }

				        if (!MapObject.has(String.valueOf(frame.name)))
				        {
				            MapObject.pending.addElement(String.valueOf(frame.name));
				        }

				        Registry.all.addElement(frame);
				    }
				}

				// drop images that are no longer used
				for (int i = 0; i < MapObject.names.size(); i++)
				{
				    final String resource_name;

				    if (!MapObject.has(resource_name = (String)MapObject.names.elementAt(i)))
				    {
				        MapObject.images.remove(resource_name);

				        if (MapObject.images.containsKey(resource_name + Strings.text("") + 1))
				        {
				            MapObject.images.remove(resource_name + Strings.text("") + 1);
				        }

				        if (MapObject.images.containsKey(resource_name + Strings.text("") + 3))
				        {
				            MapObject.images.remove(resource_name + Strings.text("") + 3);
				        }

				        MapObject.names.removeElementAt(i);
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

			        if (line_tag.equals(Strings.text("")))
			        {
			            if (Progress.level <= 0)
			            {
			                final String[] entries = Utils.split(line_value, Strings.text(""), 0);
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
							    p6 = Integer.parseInt(entries[5]);
							}

			                final Rect rect = new Rect(p1, p3, p4, p2, p5, p6);

			                if (entries.length > 6)
			                {
			                    rect.a = Integer.parseInt(entries[6]);

			                    if (entries.length > 7)
			                    {
			                        rect.b = Integer.parseInt(entries[7]);
			                        rect.c = Integer.parseInt(entries[8]);
			                    }
			                }

			                Store.add(rect);
			            }
			        }
			        else if (line_tag.equals(Strings.text("")) && Progress.level <= 1)
			        {
			            Stats.set(Integer.parseInt(line_value));
			        }
			    }
			}

		    Registry.style = source.stream().readByte();
		    readPlayer(source.stream().readByte());

		    Session.loading = false;
	    }
	    catch (final Exception e)
	    {
	        e.printStackTrace();
	    }
	}
}
