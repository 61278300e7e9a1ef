/*
 * Decodes one server message about the player's own character or about other characters on the
 * map. The first byte picks a sub-command, then a field layout specific to that command is read
 * and written straight into shared static state held by Entity, GameScreen, Registry, TileMap and
 * the game state. handleMessage forwards to handle, which dispatches through a switch and uses
 * small helpers for skill templates, item options, another character's appearance and record
 * lists. Fields must be read in exactly the order the sender wrote them, because every read
 * advances the one input stream. Any exception stops the message and is printed, and a non-null
 * message is cleaned up in the finally block.
 */
package unnamed;

public final class PacketHandler implements MessageHandler {

	public static boolean active = false;

	/** The character message (Service.PLAYER), as Protocol hands it on. */
	public void handleMessage(Message message)
	{
		// Exceptions thrown while decoding are caught inside handle, so they do not reach the
		// caller.
		handle(message);
	}

	/** A skill learnt: on the player's list once. */
	private void addTemplate(Template template)
	{
		// A null template, which is what an unknown skill code produces here, is skipped. Its code
		// has already been read from the stream, so the skills after it stay aligned.
		if (template != null && !Entity.player().learnedSkills.contains(template))
			Entity.player().learnedSkills.addElement(template);
	}

	/** An item's option line: its type (unsigned byte) and value (int); an unknown type gives no option. */
	private Option readOption(java.io.DataInputStream in) throws java.io.IOException
	{
		// Both the type and the value are read before the range check. An unknown type therefore
		// still consumes its five bytes, and the next option starts at the right place. For
		// example, type 250 with 40 known effect types reads 1+4 bytes and returns null.
		int type = in.readUnsignedByte();
		int value = in.readInt();
		if (type >= GameScreen.getInstance().effectTypes.length)
			return null;
		Option option = new Option();
		option.effect = new Effect(type, value);
		return option;
	}

	/** What another character shows: name, class, level, HP and max HP, and head, body and leg parts (-1: its own). */
	private void readCharInfo(Entity entity, Message packet) throws java.io.IOException
	{
		entity.setName(packet.input().readUTF());
		entity.classId = packet.input().readByte();
		entity.level = packet.input().readShort();
		entity.hp = packet.input().readSplitLong();
		entity.maxHp = packet.input().readSplitLong();
		entity.headPart = packet.input().readShort();
		entity.bodyPart = packet.input().readShort();
		entity.legPart = packet.input().readShort();
		// The resets run only after all three part codes are read, so restoring a default part
		// cannot disturb the stream position.
		if (entity.headPart == -1)
			entity.resetHead();
		if (entity.bodyPart == -1)
			entity.resetBody();
		if (entity.legPart == -1)
			entity.resetLeg();
	}

	/** The records of the player's entries: a count, then each record's code and name. */
	private void readRecords(Message packet) throws java.io.IOException
	{
		// The count is a signed byte, so a value of 128 or more reads as negative and the loop
		// does not run. Records are appended without clearing; case 0 replaces the vector first.
		// Java evaluates the constructor arguments left to right, so the code is read before the
		// name.
		int count = packet.input().readByte();
		for (int i = 0; i < count; i++)
			Registry.entries.addElement(new Record(packet.input().readShort(), packet.input().readUTF()));
	}

	// Reads the sub-command byte of the message and applies the matching update.
	private void handle(Message packet)
	{
		try
		{
			// This byte selects the case. An unlisted code falls to default, and the rest of the
			// message is ignored.
			byte code = packet.input().readByte();
			Debug.log(StringDecoder.decode("") + code);

			switch (code)
			{
			// Full character load: the world lists and stats are cleared before any field is read,
			// so nothing from an earlier session stays behind.
			case 0:
				Registry.entries = new LoggedVector(StringDecoder.decode(""));
				MapObjects.list.removeAllElements();
				TileMap.entities.removeAllElements();
				GameScreen.items.removeAllElements();
				Entity.inventory.removeAllElements();
				GameScreen.resetStats();

				GameScreen.mainChar = Entity.player();
				Entity.player().charId = packet.input().readInt();
				Entity.player().planet = packet.input().readByte();
				Entity.player().classId = packet.input().readByte();
				Entity.player().score = packet.input().readShort();
				Debug.log(StringDecoder.decode("") + Entity.player().score + StringDecoder.decode(""));
				Entity.player().setName(packet.input().readUTF());
				Entity.player().rank = packet.input().readByte();
				Entity.player().teamFlag = packet.input().readByte();
				// The timestamp is stored before clearTimers runs.
				Entity.player().timeStamp = packet.input().readLong();
				Entity.player().clearTimers();
				Entity.player().level = packet.input().readShort();
				Entity.player().levelPercent = packet.input().readShort();

				int classIndex = packet.input().readByte();
				// classIndex indexes classInfos directly. An out-of-range value throws, and the
				// outer catch abandons the rest of the message.
				Entity.player().classInfo = GameScreen.classInfos[classIndex];
				Entity.player().learnedSkills.removeAllElements();
				Entity.player().effects.removeAllElements();

				// Stores the player's current hp and mp as the baseline that cases 5 and 6 later
				// update.
				GameScreen.getInstance().lastHp = Entity.player().hp;
				GameScreen.getInstance().lastMp = Entity.player().mp;
				int count = packet.input().readByte();
				for (byte j = 0; j < count; j++)
					addTemplate(Templates.get(packet.input().readShort()));
				GameScreen.getInstance();
				// Runs once, after every skill of this message has been added.
				GameScreen.updateTemplates();
				GameScreen.getInstance();

				// Coins come as a long and gems as an int, read before the locked coins. Case 4
				// sends the same values in a different order.
				Entity.player().coins = packet.input().readLong();
				Entity.player().gems = packet.input().readInt();

				Entity.player().lockedCoins = packet.input().readInt();

				// The display texts are rebuilt from the numbers just read, so the text and the
				// values match.
				Entity.player().coinsText = GameMath.formatNumber(Entity.player().coins);
				Entity.player().lockedCoinsText = GameMath.formatNumber(Entity.player().lockedCoins);
				Entity.player().gemsText = GameMath.formatNumber(Entity.player().gems);

				// The array length is sent as a byte. A slot whose record code is -1 stays null.
				Entity.player().slots = new Slot[packet.input().readByte()];
				// A failure inside the equipped-slot loop is printed here and not passed outward.
				// Reading then continues with the extra slots from wherever the stream stopped.
				try
				{
					Entity.player().loadSlots();
					for (int k = 0; k < Entity.player().slots.length; ++k)
					{

						short recordCode = packet.input().readShort();
						if (recordCode != -1)
						{
							Record record = RecordTable.find(recordCode);
							byte kind = record.kind;

							Entity.player().slots[k] = new Slot();
							Entity.player().slots[k].record = record;
							Entity.player().slots[k].count = packet.input().readInt();
							// Two strings are read and not kept. They must still be consumed so
							// that the option count after them is read from the right place.
							Entity.player();
							packet.input().readUTF();
							Entity.player();
							packet.input().readUTF();

							// Here the option count is unsigned (0 to 255). Zero leaves options
							// null.
							int totalOptions = packet.input().readUnsignedByte();
							Debug.log(StringDecoder.decode("") + totalOptions);
							if (totalOptions != 0)
							{
								Entity.player().slots[k].options = new Option[totalOptions];
								for (int l = 0; l < Entity.player().slots[k].options.length; ++l)
								{
									// An unknown option type leaves a null element, so the array
									// length still equals the count that was sent.
									Option option = readOption(packet.input());
									if (option != null)
										Entity.player().slots[k].options[l] = option;
								}
							}
							// Kind 0 records set the body part and kind 1 records set the leg
							// part. Other kinds do not change the appearance.
							if (kind == 0)
							{
								Debug.log(StringDecoder.decode("") + Entity.player().bodyPart);
								Entity.player().bodyPart = Entity.player().slots[k].record.label;

							} else if (kind == 1)
							{
								Entity.player().legPart = Entity.player().slots[k].record.label;
								Debug.log(StringDecoder.decode("") + Entity.player().legPart);
							}
						}
					}
				} catch (Exception ex)
				{
					ex.printStackTrace();
				}

				// specialItemCount is reset and then summed over kind 6 records. For example, two
				// such slots with counts 3 and 5 give 8.
				Entity.player().extraSlots = new Slot[packet.input().readByte()];
				GameScreen.specialItemCount = 0;
				for (int i = 0; i < Entity.player().extraSlots.length; ++i)
				{

					short recordCode = packet.input().readShort();
					if (recordCode != -1)
					{
						Entity.player().extraSlots[i] = new Slot();
						Entity.player().extraSlots[i].record = RecordTable.find(recordCode);
						Entity.player().extraSlots[i].count = packet.input().readInt();
						Entity.player();
						packet.input().readUTF();
						Entity.player();
						packet.input().readUTF();

						Entity.player().extraSlots[i].index = i;

						// In the extra and last lists the option count is read as a signed byte.
						int totalOptions = packet.input().readByte();
						if (totalOptions != 0)
						{
							Entity.player().extraSlots[i].options = new Option[totalOptions];
							for (long j = 0; j < Entity.player().extraSlots[i].options.length; ++j)
							{
								Option option = readOption(packet.input());
								if (option != null)
								{
									Entity.player().extraSlots[i].options[(int) j] = option;
									// refresh runs after each option that is accepted, so the slot
									// reflects every option added so far.
									Entity.player().extraSlots[i].refresh();
								}
							}
						}
						if (Entity.player().extraSlots[i].record.kind == 6)
						{
							GameScreen.specialItemCount = GameScreen.specialItemCount + Entity.player().extraSlots[i].count;
						}
					}
				}

				// itemCounter is reset and then counts only the non-empty slots of this list.
				Entity.player().lastSlots = new Slot[packet.input().readByte()];
				main.GameState.state.itemCounter = 0;
				for (int i = 0; i < Entity.player().lastSlots.length; ++i)
				{
					short recordCode = packet.input().readShort();
					if (recordCode != -1)
					{
						Entity.player().lastSlots[i] = new Slot();
						Entity.player().lastSlots[i].record = RecordTable.find(recordCode);
						Entity.player().lastSlots[i].count = packet.input().readInt();
						Entity.player();
						packet.input().readUTF();
						Entity.player();
						packet.input().readUTF();

						int totalOptions = packet.input().readByte();
						// Unlike the other two lists, the options array is created even when the
						// count is zero.
						Entity.player().lastSlots[i].options = new Option[totalOptions];
						for (long j = 0; j < Entity.player().lastSlots[i].options.length; ++j)
						{
							Option option = readOption(packet.input());
							if (option != null)
							{
								Entity.player().lastSlots[i].options[(int) j] = option;
								Entity.player().lastSlots[i].refresh();
							}
						}
						main.GameState.state.itemCounter++;
					}
				}
				// The state is set only after the whole inventory has loaded.
				Entity.player().state = 4;
				Info.show(Entity.player().text + StringDecoder.decode(""));
				short totalFields;
				// codes and values are parallel arrays filled in pairs, code first, then value.
				Entity.codes = new short[totalFields = packet.input().readShort()];
				Entity.values = new short[totalFields];

				for (long i = 0; i < totalFields; ++i)
				{
					Entity.codes[(int) i] = packet.input().readShort();
					Entity.values[(int) i] = packet.input().readShort();
				}

				// Three key skill codes are stored in the row for the player's class.
				GameScreen.front.keySkills[Entity.player().classId][0] = packet.input().readShort();
				GameScreen.front.keySkills[Entity.player().classId][1] = packet.input().readShort();
				GameScreen.front.keySkills[Entity.player().classId][2] = packet.input().readShort();

				// The flag is true only when the byte is exactly 1.
				Entity.player().flag = packet.input().readByte() == 1;

				int timeleft = packet.input().readInt();
				// The remaining seconds become a past timestamp. For example, 30 gives now minus
				// 30000 ms. The 1000L makes the product a long, so large second counts do not
				// overflow an int.
				GameScreen.timeLeft = Clock.now() - (timeleft * 1000L);
				GameScreen.code = packet.input().readByte();
				Debug.log(StringDecoder.decode("") + GameScreen.timeLeft);

				// Answers with a PLAYER_REPLY message that carries the class as a single byte.
				Service service = Service.getInstance();
				byte classByte = (byte) Entity.player().classId;
				Message request = null;
				try
				{
					request = new Message(Service.PLAYER_REPLY);
					request.writer().writeByte(classByte);
					service.session.send(request);
				} catch (Exception ex)
				{
					ex.printStackTrace();
				} finally
				{
					request.cleanup();
				}
				Service.getInstance();

				// The position has its own try block. A message that ends before these fields
				// leaves the old position and does not abandon the handler.
				try
				{
					Entity.player().x = packet.input().readShort();
					Entity.player().y = packet.input().readByte();
					Entity.player().z = packet.input().readShort();
				} catch (Exception ex)
				{

				}
				break;
			// Changes the class info and time, and clears skills, effects and selection. No skills
			// are read here; case 2 refills them.
			case 1:
				Entity.player().classInfo = GameScreen.classInfos[packet.input().readByte()];
				Entity.player().time = packet.input().readLong();
				Entity.player().learnedSkills.removeAllElements();
				Entity.player().effects.removeAllElements();
				Entity.player().selection = null;
				break;

			case 2:
				// HP and MP are restored to their maximum unless the player is in state 14 or 5.
				// In both cases the skill list is rebuilt from the codes that follow.
				if (Entity.player().state != 14 && Entity.player().state != 5)
				{
					Entity.player().hp = Entity.player().maxHp;
					Entity.player().mp = Entity.player().maxMp;
				}
				Entity.player().learnedSkills.removeAllElements();
				Entity.player().effects.removeAllElements();
				int templateCount = packet.input().readByte();
				for (int i = 0; i < templateCount; i++)
				{
					short skillCode = packet.input().readShort();
					Debug.log(StringDecoder.decode("") + skillCode);
					addTemplate(Templates.get(skillCode));
				}
				GameScreen.getInstance();
				GameScreen.updateTemplates();
				break;

			case 4:
				// The field order is coins (long), locked coins (int), hp and mp (split longs),
				// then gems (int).
				Entity.player().coins = packet.input().readLong();

				Entity.player().lockedCoins = packet.input().readInt();

				Entity.player().hp = packet.input().readSplitLong();

				Entity.player().mp = packet.input().readSplitLong();

				Entity.player().gems = packet.input().readInt();

				Entity.player().coinsText = GameMath.formatNumber(Entity.player().coins);
				Entity.player().lockedCoinsText = GameMath.formatNumber(Entity.player().lockedCoins);
				Entity.player().gemsText = GameMath.formatNumber(Entity.player().gems);

				break;

			case 5:
				// The old value is kept to show the difference. If it goes from 100 to 150, "50"
				// floats up. A gain is shown only when teamFlag is not 4, a loss is always shown,
				// and an equal value shows nothing.
				long oldHp = Entity.player().hp;

				Entity.player().hp = packet.input().readSplitLong();
				Debug.log(StringDecoder.decode("") + Entity.player().nameTag + StringDecoder.decode("") + Entity.player().maxHp);
				if (Entity.player().hp > oldHp)
				{
					if (Entity.player().teamFlag != 4)
					{
						GameScreen.showFloatingText(StringDecoder.decode("") + (Entity.player().hp - oldHp) + StringDecoder.decode("")
								+ Texts.hpUnit, Entity.player().posX, Entity.player().posY - Entity.player().height - 20, 0, -1, 9);
						ScreenFlash.trigger();
						// A kind 5003 target gets an effect placed 10 px to the side it faces.
						if (Entity.player().target != null && Entity.player().target.kind == 5003)
						{
							EffectAnimation.play(Entity.player().target.x + (Entity.player().target.dir == 1 ? 10 : -10), Entity.player().target.y + 10, true, -1L, -1L, Entity.player(), 29);
						}
					}
				}
				if (Entity.player().hp < oldHp)
				{
					GameScreen.showFloatingText(StringDecoder.decode("") + (oldHp - Entity.player().hp) + StringDecoder.decode("")
							+ Texts.hpUnit, Entity.player().posX, Entity.player().posY - Entity.player().height - 20, 0, -1, 9);
				}
				Debug.log(StringDecoder.decode("") + Entity.player().hp);
				GameScreen.getInstance().lastHp = Entity.player().hp;

				break;

			case 6:
				// Mirrors case 5 for MP, with a higher text offset and a kind 5001 target. Gains
				// have no teamFlag check here.
				long oldMp = Entity.player().mp;

				Entity.player().mp = packet.input().readSplitLong();
				if (Entity.player().mp > oldMp)
				{
					GameScreen.showFloatingText(StringDecoder.decode("") + (Entity.player().mp - oldMp) + StringDecoder.decode("")
							+ Texts.mpUnit, Entity.player().posX, Entity.player().posY - Entity.player().height - 23, 0, -2, 10);
					ScreenFlash.trigger();
					if (Entity.player().target != null && Entity.player().target.kind == 5001)
					{
						EffectAnimation.play(Entity.player().target.x + (Entity.player().target.dir == 1 ? 10 : -10), Entity.player().target.y + 10, true, -1L, -1L, Entity.player(), 29);
					}
				}
				if (Entity.player().mp < oldMp)
				{
					GameScreen.showFloatingText(StringDecoder.decode("") + (oldMp - Entity.player().mp) + StringDecoder.decode("")
							+ Texts.mpUnit, Entity.player().posX, Entity.player().posY - Entity.player().height - 23, 0, -2, 10);
				}
				Debug.log(StringDecoder.decode("") + Entity.player().mp);
				GameScreen.getInstance().lastMp = Entity.player().mp;
				break;
			case 7:
				// If the character is unknown, its remaining fields are left unread and the case
				// ends.
				int challengerId = packet.input().readInt();
				Entity challenger = GameScreen.getChar(challengerId);
				if (challenger != null)
				{
					challenger.sub = packet.input().readInt();

					// A sub value of -2 also sets flagB.
					if (challenger.sub == -2)
						challenger.flagB = true;

					readCharInfo(challenger, packet);

					// Position and effect updates are optional trailing data. Any failure here is
					// ignored.
					try
					{
						challenger.x = packet.input().readShort();
						challenger.y = packet.input().readByte();
						challenger.z = packet.input().readShort();

						// An effectLevel of 201 or more attaches a looping sprite at that level.
						// Lower levels remove the effects instead.
						if (challenger.effectLevel >= 201)
						{
							Sprite sprite = new Sprite(challenger.effectLevel, challenger, 2, -1, 10, (byte) 1);
							sprite.state = 5;
							challenger.addEffect(sprite);
						} else
						{
							challenger.removeEffects(0, 201);
						}
					} catch (Exception ex) { }
				}
				break;

			case 8:
				// An unknown id returns at once, and the finally block still cleans up the
				// message.
				int fighterId = packet.input().readInt();
				Entity fighter = GameScreen.getChar(fighterId);
				if (fighter == null)
				{
					return;
				}
				fighter.mark = packet.input().readByte();
				break;

			case 9:
				int hpCharId = packet.input().readInt();
				Entity hpChar = GameScreen.getChar(hpCharId);
				if (hpChar == null)
				{
					return;
				}
				// Cases 9 and 10 read hp and max hp through HitPoints.read. Cases 11 to 13 read
				// them as plain ints.
				hpChar.hp = HitPoints.read(packet);
				hpChar.maxHp = HitPoints.read(packet);
				break;

			case 10:
				int headCharId = packet.input().readInt();
				Entity headChar = GameScreen.getChar(headCharId);
				if (headChar == null)
				{
					return;
				}
				headChar.hp = HitPoints.read(packet);
				headChar.maxHp = HitPoints.read(packet);
				headChar.level = packet.input().readShort();
				headChar.levelPercent = packet.input().readShort();
				headChar.headPart = packet.input().readShort();
				if (headChar.headPart == -1)
					headChar.resetHead();
				break;

			case 11:
				int bodyCharId = packet.input().readInt();
				Entity bodyChar = GameScreen.getChar(bodyCharId);
				if (bodyChar == null)
				{
					return;
				}
				bodyChar.hp = packet.input().readInt();
				bodyChar.maxHp = packet.input().readInt();
				bodyChar.level = packet.input().readShort();
				bodyChar.levelPercent = packet.input().readShort();
				bodyChar.bodyPart = packet.input().readShort();
				if (bodyChar.bodyPart == -1)
					bodyChar.resetBody();
				break;

			case 12:
				int legCharId = packet.input().readInt();
				Entity legChar = GameScreen.getChar(legCharId);
				if (legChar == null)
				{
					return;
				}
				legChar.hp = packet.input().readInt();
				legChar.maxHp = packet.input().readInt();
				legChar.level = packet.input().readShort();
				legChar.levelPercent = packet.input().readShort();
				legChar.legPart = packet.input().readShort();
				if (legChar.legPart == -1)
					legChar.resetLeg();
				break;

			case 13:
				int levelCharId = packet.input().readInt();
				// This is the only lookup that checks the player's own id before searching the
				// map's characters.
				Entity levelChar = (levelCharId == Entity.player().charId) ? Entity.player() : GameScreen.getChar(levelCharId);
				if (levelChar == null)
				{
					return;
				}
				levelChar.hp = packet.input().readInt();
				levelChar.maxHp = packet.input().readInt();
				levelChar.level = packet.input().readShort();
				levelChar.levelPercent = packet.input().readShort();
				break;

			case 14:
				int poseCharId = packet.input().readInt();
				Entity poseChar = GameScreen.getChar(poseCharId);
				if (poseChar == null)
				{
					return;
				}
				poseChar.hp = packet.input().readSplitLong();
				int pose = packet.input().readByte();

				// Pose 1 shows two bubbles and pose 2 resets the character.
				if (pose == 1)
				{
					Bubble.show(11, poseChar, 5);
					Bubble.show(104, poseChar, 4);
				}
				if (pose == 2)
					poseChar.reset();
				// The max hp is an optional trailing field, and its absence is ignored.
				try
				{
					poseChar.maxHp = packet.input().readSplitLong();
				} catch (Exception ex) { }
				break;

			case 15:
				int revivedId = packet.input().readInt();
				Entity revived = GameScreen.getChar(revivedId);
				if (revived == null)
				{
					return;
				}

				revived.hp = packet.input().readSplitLong();
				revived.maxHp = packet.input().readSplitLong();
				revived.posX = packet.input().readShort();
				revived.posY = packet.input().readShort();

				// The revived character is put into state 1 with pose 0 at the position just read.
				revived.state = 1;
				revived.pose = 0;

				Bubble.show(109, revived, 2);
				break;

			case 19:
				Entity.player().clearFocus();
				break;

			case 23:
				short skillCode = packet.input().readShort();
				Template template = Templates.get(skillCode);
				addTemplate(template);
				// Skill codes 0, 14 and 28 are learnt without an on-screen notice.
				if (skillCode != 0 && skillCode != 14 && skillCode != 28)
					Ui.display.show(Texts.learnPrefix + StringDecoder.decode("") + template.info.name, 0);
				break;

			case 35:

				int teamCharId = packet.input().readInt();
				Debug.log(StringDecoder.decode("") + teamCharId);

				// A side panel of type 130 is flushed whatever character the update is for.
				if (main.GameCanvas.sidePanel.type == 130)
				{
					GameScreen.getInstance().flushAll();
				}

				// For the player, the team flag is read and the menu and target are cleared. A
				// menu item is kept only if GameScreen still contains it.
				if (teamCharId == Entity.player().charId)
				{
					Entity.player().teamFlag = packet.input().readByte();
					if (GameScreen.getInstance().isOpen() && Entity.player().teamFlag != 0)
					{
						GameScreen.getInstance().flushAll();
					}
					Debug.log(StringDecoder.decode("") + Entity.player().teamFlag);

					Entity.player().menu = null;
					GameScreen.getInstance();
					if (!GameScreen.contains(Entity.player().menuItem))
					{
						Entity.player().menuItem = null;
					}
					Entity.player().menuTarget = null;
				} else
				{
					// For an unknown character the flag byte is not read, and the case goes on to
					// the team scan.
					Entity teamChar = GameScreen.getChar(teamCharId);
					if (teamChar != null)
					{
						Debug.log(StringDecoder.decode("") + teamChar.teamFlag);
						teamChar.teamFlag = packet.input().readByte();
						if (teamChar.isVisible())
						{
							Entity.player().selectedChar = teamChar;
						}
					}
				}
				// Finds the first entity that shares the player's non-zero team flag. Only then
				// are the menu and target cleared, along with a menu item that is no longer
				// visible.
				for (int i = 0; i < TileMap.entities.size(); ++i)
				{
					Entity teammate = (Entity) TileMap.entities.elementAt(i);
					if (teammate == null || teammate.teamFlag == 0 || teammate.teamFlag != Entity.player().teamFlag)
					{
						continue;
					}
					if (Entity.player().menuItem != null && !Entity.player().menuItem.visible)
						Entity.player().menuItem = null;

					Entity.player().menu = null;
					Entity.player().menuTarget = null;
					break;
				}
				Debug.log(StringDecoder.decode(""));
				break;

			case 61:

				String type = packet.input().readUTF();
				int total = packet.input().readInt();
				byte[] bytes = new byte[total];
				packet.input().readFully(bytes);

				// An empty payload is passed on as null rather than as a zero-length array.
				if (bytes.length == 0)
				{
					bytes = null;
				}

				// The type string chooses which of three setters receives the bytes. A type that
				// matches none of them drops the bytes.
				if (type.equals(StringDecoder.decode("")))
				{
					GameScreen.getInstance().setBytesA(bytes);
				} else if (type.equals(StringDecoder.decode("")))
				{
					GameScreen.getInstance().setBytesB(bytes);
				} else if (type.equals(StringDecoder.decode("")))
				{
					GameScreen.getInstance().setBytesC(bytes);
				}

				break;

			case 62:

				Debug.log(StringDecoder.decode(""));
				readRecords(packet);
				break;
			case 63:

				byte totalEntries = packet.input().readByte();

				// A count of zero or less leaves the existing list and menu as they are.
				if (totalEntries > 0)
				{
					main.GameState.state.entryValues.removeAllElements();
					Menu.clear();

					LoggedVector list = main.GameState.state.entryList;

					for (int i = 0; i < totalEntries; i++)
					{
						String text = packet.input().readUTF();
						String label = packet.input().readUTF();
						short entryValue = packet.input().readShort();
						main.GameState.state.entryValues.addElement(String.valueOf(entryValue));

						// This is overwritten on each entry, so it ends up holding the last
						// entry's value.
						Entity.player().selectedChar.lastValue = entryValue;

						Entry entry = new Entry(text, 11115, Entity.player().selectedChar);
						entry.label = label;
						list.addElement(entry);
					}
					// The menu is flushed and the list refreshed once, after every entry has been
					// added.
					Menu.flush();
					main.GameState.state.refreshList();
				}

				break;
			default:
				break;
			}
		} catch (Exception ex)
		{
			// Any decoding error ends the current message, and the exception is printed.
			ex.printStackTrace();
		} finally
		{
			if (packet != null)
			{
				// This runs on normal completion, after an early return and after an exception, so
				// the message is cleaned up on every path.
				packet.cleanup();
			}
		}
	}
}
