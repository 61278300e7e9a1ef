/*
 * Decodes incoming data blocks into the game's shared static state. register files a marker in the
 * current profile and may queue it as pending. readProfile reads a fixed sequence of fields from a
 * message into a profile and reports success as a boolean. readStorage caches an image under a
 * label. readStream dispatches on an operation byte to rebuild profile entries, monster records or
 * the tile grid, and can save the raw block to record storage.
 */
package unnamed;

import java.io.DataInputStream;

public final class ChunkLoader implements Loadable
	{
    public static boolean active = false;
    public static boolean dirty;
    
		/**
		 * The last marker is replaced only when none is set or the new marker has the same owner
		 * as the current one, while every marker is appended to records.
		 */
		private static void register(Element marker)
		{
			// keep the marker as the last one when none is set yet or it has the same owner
			if (Profile.getCurrent().lastMarker == null) Profile.getCurrent().lastMarker = marker;
			else if (marker.owner.equals(Profile.getCurrent().lastMarker.owner)) Profile.getCurrent().lastMarker = marker;
			
					Profile.getCurrent().records.addElement(marker);
			
			if (marker.owner.kind == 1 || marker.owner.kind == 4 || marker.owner.kind == 2
						|| marker.owner.kind == 3)
				{
				// A marker is queued when its owner's count is zero, or when both counts are
				// positive; for example, owner count 3 with marker count 0 is not queued.
				if (marker.owner.count == 0 || (marker.owner.count > 0 && marker.count > 0))
					{
					// The screen refreshes before the pending add, and only when the owner's index
					// matches the profile's active index.
					if (marker.owner.index == Profile.getCurrent().activeIndex) GameScreen.getInstance().refresh();
					Profile.getCurrent().pending.addElement(marker);
					}
				}
		}

		
		
		/**
		 * Fields must be read in exactly the sender's order; any exception is printed and turned
		 * into false, leaving the profile partly filled.
		 */
		private static boolean readProfile(Profile profile, Message message)
		{
			// read all profile information from the stream
		
		try
			{
			profile.version = message.reader().readByte();
			profile.enabled = message.reader().readBoolean();
			profile.level = message.reader().readByte();
			Debug.log(StringDecoder.decode("") + profile.level + StringDecoder.decode("") + profile.suffix);
			byte slotIndex = message.reader().readByte();
			// An out-of-range slot index returns false before the remaining fields are consumed,
			// so the message is left part way through.
			if (slotIndex < 0 || slotIndex >= GameScreen.classInfos.length) return false;
			profile.slot = GameScreen.classInfos[slotIndex];
			profile.mode = message.reader().readByte();
			
			profile.timeout = message.reader().readShort();
			
			profile.setLabel(message.reader().readUTF());
			
			
			
			profile.stamp = message.reader().readLong();
			// copy starts equal to stamp, and a zero stamp sets fallback to 14.
			profile.copy = profile.stamp;
			if (profile.stamp == 0) profile.fallback = 14;
			profile.limit = message.reader().readLong();
			
			

			profile.originX = message.reader().readShort();
			profile.originY = message.reader().readShort();
			
			profile.extra = message.reader().readUnsignedByte();
			Debug.log(StringDecoder.decode("") + profile.originX + StringDecoder.decode("") + profile.originY + StringDecoder.decode("") + profile.extra + StringDecoder.decode("") + profile.extra + StringDecoder.decode(""));
			
			
			
			
			// ready is set here, before the remaining reads, so it stays true even if a later read
			// throws and false is returned.
			profile.ready = true;

			
			
		
			message.reader().readByte();	// skipped
			
			// fill in defaults for the values that were sent as -1
			if (profile.primary == -1) profile.resetPrimary();
			if (profile.originX == -1) profile.resetSecondary();
			if (profile.originY == -1) profile.resetTertiary();
			
			
			Debug.log(StringDecoder.decode(""));
			
			// The max size starts equal to the min size. A min height within 100 pixels of the
			// map's pixel height sets flagged: with a map height of 480, 380 is flagged and 379 is
			// not.
			profile.minWidth = message.reader().readShort();
				profile.minHeight = message.reader().readShort();
					profile.maxWidth = profile.minWidth;
						profile.maxHeight = profile.minHeight;
			if (profile.minHeight >= TileMap.mapPixelHeight - 100) profile.flagged = true;
			profile.anchorX = message.reader().readShort();
				profile.anchorY = message.reader().readShort();
			
			
			// The count is a signed byte, so a negative value reads no slots; new slots are
			// appended to the existing list.
			byte slotCount = message.reader().readByte();
			for (int a = 0; a < slotCount; a ++)
				{
				Slot slot = new Slot(message.reader().readByte(), message.reader().readInt(),
					message.reader().readInt(), message.reader().readShort());
				
				profile.slots.addElement(slot);
				}
			
			Debug.log(StringDecoder.decode("") + profile.originX + profile.originY + profile.extra);
			
			return true;
			}
		catch (Exception e) { e.printStackTrace(); return false; }
		}
	
	
	
	
	private void readStorage(Message message)
		{
		// read an image record, cache the decoded image and, if present, its raw bytes
		
		try
			{
			String label = message.reader().readUTF();
			byte type = message.reader().readByte();
			byte[] imageBytes;

			// The raw bytes are stored only when the read returned non-null.
			ImageCache.put(label, DataReader.createImage(imageBytes = StreamUtil.read(message.reader())), type);
			if (imageBytes == null) return;
			
			ImageCache.store(label, type, imageBytes);
			}
		catch (Exception e) { e.printStackTrace(); }
		}
	
	
	
	static void readStream(DataInputStream in, boolean save)
		{
		// read a data block; when save is set the raw block is also saved
		
		try
			{
			// The mark lets each save branch reset to the block's start and copy it whole, version
			// byte included.
			in.mark(100000);
			// The first byte becomes the local record version for every operation.
			GameScreen.localRecordVersion = in.readByte();
			
			byte operation = in.readByte(); 
			
			if (operation == 0)
				{
				// create all the profile entries
				
				GameScreen.getInstance().profiles = new ProfileEntry[StreamUtil.readCount(in)];
				
				// Each entry takes its array position as index; the byte after its label is read
				// and discarded.
				for (int a = 0; a < GameScreen.getInstance().profiles.length; a ++)
					{
					GameScreen.getInstance().profiles[a] = new ProfileEntry();
					GameScreen.getInstance().profiles[a].index = a;
					
					GameScreen.getInstance().profiles[a].label = in.readUTF();
					
					GameScreen.getInstance();
					
					in.readByte();
					
					}
					
				if (save)
					{
					in.reset();
				
					byte[] data = new byte[in.available()];
					in.readFully(data);      
				
					RecordStorage.save(StringDecoder.decode(""), data);
					}
				
				
				}
			else if (operation == 1)	// replace all records
				{
				// This operation empties the table first, then registers records with ids 0 to
				// count minus 1.
				MonsterInfoTable.table.clear();

				short count = in.readShort();
				
				for (int a = 0; a < count; a ++)
					{
					MonsterInfoTable.register(new MonsterInfo((short) a, in.readByte(), in.readByte(), in.readUTF(), in.readUTF(), in.readByte(),
						in.readInt(), in.readShort(), in.readShort(), in.readBoolean()));
					
					}
				
				
				
				if (save)
					{
					in.reset();
					
					byte[] data = new byte[in.available()];
					in.readFully(data);
					
					RecordStorage.save(StringDecoder.decode(""), data);
					
					}
				
				}

			else if (operation == 2)	// add a range of records
				{
				int count = in.readShort();
				int max = in.readShort();
				
				// The table is not cleared, so a range of 10 and 20 adds ids 10 to 19 to the
				// existing records.
				for (int a = count; a < max; a ++)
					{
					MonsterInfoTable.register(new MonsterInfo((short) a, in.readByte(), in.readByte(), in.readUTF(), in.readUTF(), in.readByte(),
						in.readInt(), in.readShort(), in.readShort(), in.readBoolean()));
					
					}
				
				if (save)
					{
					in.reset();
				
					byte[] data = new byte[in.available()];
					in.readFully(data);      
				
					RecordStorage.save(StringDecoder.decode(""), data);
					
					// Saving here also writes a one-byte version record and ends the wait for
					// records.
					byte[] version = new byte[1];
					version[0] = GameScreen.localRecordVersion;
					
					RecordStorage.save(StringDecoder.decode(""), version);
					
					LoadingState.waitingRecords = false;
					
					// The templates, effects, skills and maps are initialised in that order, and
					// readiness is confirmed, only when all four server versions equal the local
					// ones.
					if (GameScreen.serverDataVersion == GameScreen.localDataVersion && GameScreen.serverHeaderVersion == GameScreen.localHeaderVersion
							&& GameScreen.serverBodyVersion == GameScreen.localBodyVersion && GameScreen.serverRecordVersion == GameScreen.localRecordVersion)
						{
						GameScreen.getInstance();
						GameScreen.initTemplates();
						GameScreen.getInstance();
						GameScreen.initEffects();
						GameScreen.getInstance();
						GameScreen.initSkills();
						GameScreen.getInstance();
						GameScreen.initMaps();
						
						Service.getInstance().confirmDataReady();
						}
					}
				}
			
			else if (operation == 100)	// grid
				{
				// The tile set grid is replaced; operation values other than 0, 1, 2 and 100 read
				// nothing further.
				TileMap.tileSetTiles = StreamUtil.readGrid(in);
				if (save)
					{
					in.reset();
				
					byte[] data = new byte[in.available()];
					in.readFully(data);      
				
					RecordStorage.save(StringDecoder.decode(""), data);
					}				
				}
				
			}
			
		catch (Exception e) { e.printStackTrace(); }
		}
}
