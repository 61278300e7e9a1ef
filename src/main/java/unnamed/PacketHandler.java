package unnamed;

public final class PacketHandler implements MessageListener {

	public static boolean active = false;

	/** The character message (Service.PLAYER), as Protocol hands it on. */
	public void handleMessage(Message message)
	{
		handle(message);
	}

	/** A skill learnt: on the player's list once. */
	private void addTemplate(Template template)
	{
		if (template != null && !Entity.player().learnedSkills.contains(template))
			Entity.player().learnedSkills.addElement(template);
	}

	/** An item's option line: its type (unsigned byte) and value (int); an unknown type gives no option. */
	private Option readOption(java.io.DataInputStream in) throws java.io.IOException
	{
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
		entity.hp = packet.input().readLong2();
		entity.maxHp = packet.input().readLong2();
		entity.headPart = packet.input().readShort();
		entity.bodyPart = packet.input().readShort();
		entity.legPart = packet.input().readShort();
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
		int count = packet.input().readByte();
		for (int i = 0; i < count; i++)
			Registry.entries.addElement(new Record(packet.input().readShort(), packet.input().readUTF()));
	}

	// Reads the sub-command byte of the message and applies the matching update.
	private void handle(Message packet)
	{
		try
		{
			byte code = packet.input().readByte();
			Debug.log(StringDecoder.decode("") + code);

			switch (code)
			{
			case 0:
				Registry.entries = new MyVector(StringDecoder.decode(""));
				MapObjects.list.removeAllElements();
				GameScreen.chars.removeAllElements();
				GameScreen.items.removeAllElements();
				Entity.inventory.removeAllElements();
				GameScreen.resetStats();

				GameScreen.mainChar = Entity.player();
				Entity.player().charId = packet.input().readInt();
				Entity.player().gender = packet.input().readByte();
				Entity.player().classId = packet.input().readByte();
				Entity.player().score = packet.input().readShort();
				Debug.log(StringDecoder.decode("") + Entity.player().score + StringDecoder.decode(""));
				Entity.player().setName(packet.input().readUTF());
				Entity.player().rankA = packet.input().readByte();
				Entity.player().teamFlag = packet.input().readByte();
				Entity.player().timeStamp = packet.input().readLong();
				Entity.player().clearTimers();
				Entity.player().level = packet.input().readShort();
				Entity.player().levelPercent = packet.input().readShort();

				int index = packet.input().readByte();
				Entity.player().classInfo = GameScreen.classInfos[index];
				Entity.player().learnedSkills.removeAllElements();
				Entity.player().effects.removeAllElements();

				GameScreen.getInstance().lastHp = Entity.player().hp;
				GameScreen.getInstance().lastMp = Entity.player().mp;
				int count = packet.input().readByte();
				for (byte j = 0; j < count; j++)
					addTemplate(Templates.get(packet.input().readShort()));
				GameScreen.getInstance();
				GameScreen.updateTemplates();
				GameScreen.getInstance();

				Entity.player().coins = packet.input().readLong();
				Entity.player().gems = packet.input().readInt();

				Entity.player().lockedCoins = packet.input().readInt();

				Entity.player().coinsText = Util.formatNumber(Entity.player().coins);
				Entity.player().lockedCoinsText = Util.formatNumber(Entity.player().lockedCoins);
				Entity.player().gemsText = Util.formatNumber(Entity.player().gems);

				Entity.player().slots = new Slot[packet.input().readByte()];
				try
				{
					Entity.player().loadSlots();
					for (int k = 0; k < Entity.player().slots.length; ++k)
					{

						short value = packet.input().readShort();
						if (value != -1)
						{
							Record r = RecordTable.find(value);
							byte kind = r.kind;

							Entity.player().slots[k] = new Slot();
							Entity.player().slots[k].record = r;
							Entity.player().slots[k].count = packet.input().readInt();
							Entity.player();
							packet.input().readUTF();
							Entity.player();
							packet.input().readUTF();

							int totalOptions = packet.input().readUnsignedByte();
							Debug.log(StringDecoder.decode("") + totalOptions);
							if (totalOptions != 0)
							{
								Entity.player().slots[k].options = new Option[totalOptions];
								for (int l = 0; l < Entity.player().slots[k].options.length; ++l)
								{
									Option option = readOption(packet.input());
									if (option != null)
										Entity.player().slots[k].options[l] = option;
								}
							}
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

				Entity.player().extraSlots = new Slot[packet.input().readByte()];
				GameScreen.specialItemCount = 0;
				for (int i = 0; i < Entity.player().extraSlots.length; ++i)
				{

					short value = packet.input().readShort();
					if (value != -1)
					{
						Entity.player().extraSlots[i] = new Slot();
						Entity.player().extraSlots[i].record = RecordTable.find(value);
						Entity.player().extraSlots[i].count = packet.input().readInt();
						Entity.player();
						packet.input().readUTF();
						Entity.player();
						packet.input().readUTF();

						Entity.player().extraSlots[i].index = i;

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

				Entity.player().lastSlots = new Slot[packet.input().readByte()];
				main.GameState.state.itemCounter = 0;
				for (int i = 0; i < Entity.player().lastSlots.length; ++i)
				{
					short codeB = packet.input().readShort();
					if (codeB != -1)
					{
						Entity.player().lastSlots[i] = new Slot();
						Entity.player().lastSlots[i].record = RecordTable.find(codeB);
						Entity.player().lastSlots[i].count = packet.input().readInt();
						Entity.player();
						packet.input().readUTF();
						Entity.player();
						packet.input().readUTF();

						int totalOptions = packet.input().readByte();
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
				Entity.player().state = 4;
				Info.show(Entity.player().text + StringDecoder.decode(""));
				short totalFields;
				Entity.codes = new short[totalFields = packet.input().readShort()];
				Entity.values = new short[totalFields];

				for (long i = 0; i < totalFields; ++i)
				{
					Entity.codes[(int) i] = packet.input().readShort();
					Entity.values[(int) i] = packet.input().readShort();
				}

				GameScreen.front.list[Entity.player().classId][0] = packet.input().readShort();
				GameScreen.front.list[Entity.player().classId][1] = packet.input().readShort();
				GameScreen.front.list[Entity.player().classId][2] = packet.input().readShort();

				Entity.player().flag = packet.input().readByte() == 1;

				int timeleft = packet.input().readInt();
				GameScreen.timeLeft = Util.now() - (timeleft * 1000L);
				GameScreen.code = packet.input().readByte();
				Debug.log(StringDecoder.decode("") + GameScreen.timeLeft);

				Service service = Service.getInstance();
				byte classByte = (byte) Entity.player().classId;
				Message request = null;
				try
				{
					request = new Message((byte) -41);
					request.output().writeByte(classByte);
					service.session.sendMessage(request);
				} catch (Exception ex)
				{
					ex.printStackTrace();
				} finally
				{
					request.close();
				}
				Service.getInstance();

				try
				{
					Entity.player().x = packet.input().readShort();
					Entity.player().y = (short) packet.input().readByte();
					Entity.player().z = packet.input().readShort();
				} catch (Exception ex)
				{

				}
				break;
			case 1:
				Entity.player().classInfo = GameScreen.classInfos[packet.input().readByte()];
				Entity.player().time = packet.input().readLong();
				Entity.player().learnedSkills.removeAllElements();
				Entity.player().effects.removeAllElements();
				Entity.player().selection = null;
				break;

			case 2:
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
					short code2 = packet.input().readShort();
					Debug.log(StringDecoder.decode("") + code2);
					addTemplate(Templates.get(code2));
				}
				GameScreen.getInstance();
				GameScreen.updateTemplates();
				break;

			case 4:
				Entity.player().coins = packet.input().readLong();

				Entity.player().lockedCoins = packet.input().readInt();

				Entity.player().hp = packet.input().readLong2();

				Entity.player().mp = packet.input().readLong2();

				Entity.player().gems = packet.input().readInt();

				Entity.player().coinsText = Util.formatNumber(Entity.player().coins);
				Entity.player().lockedCoinsText = Util.formatNumber(Entity.player().lockedCoins);
				Entity.player().gemsText = Util.formatNumber(Entity.player().gems);

				break;

			case 5:
				long oldHp = Entity.player().hp;

				Entity.player().hp = packet.input().readLong2();
				Debug.log(StringDecoder.decode("") + Entity.player().nameTag + StringDecoder.decode("") + Entity.player().maxHp);
				if (Entity.player().hp > oldHp)
				{
					if (Entity.player().teamFlag != 4)
					{
						GameScreen.showFloatingText(StringDecoder.decode("") + (Entity.player().hp - oldHp) + StringDecoder.decode("")
								+ Texts.hpUnit, Entity.player().posX, Entity.player().posY - Entity.player().height - 20, 0, -1, 9);
						ScreenFlash.trigger();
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
				long oldMp = Entity.player().mp;

				Entity.player().mp = packet.input().readLong2();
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
				int entityID = packet.input().readInt();
				Entity challenger = GameScreen.getChar(entityID);
				if (challenger != null)
				{
					challenger.sub = packet.input().readInt();

					if (challenger.sub == -2)
						challenger.flagB = true;

					readCharInfo(challenger, packet);

					try
					{
						challenger.x = packet.input().readShort();
						challenger.y = (short) packet.input().readByte();
						challenger.z = packet.input().readShort();

						if (challenger.effectLevel >= 201)
						{
							Packet p = new Packet(challenger.effectLevel, challenger, 2, -1, 10, (byte) 1);
							p.state = 5;
							challenger.send(p);
						} else
						{
							challenger.moveTo(0, 201);
						}
					} catch (Exception ex) { }
				}
				break;

			case 8:
				int entityId = packet.input().readInt();
				Entity fighter = GameScreen.getChar(entityId);
				if (fighter == null)
				{
					return;
				}
				fighter.mark = packet.input().readByte();
				break;

			case 9:
				int entityId2 = packet.input().readInt();
				Entity entity1 = GameScreen.getChar(entityId2);
				if (entity1 == null)
				{
					return;
				}
				entity1.hp = Coords.read(packet);
				entity1.maxHp = Coords.read(packet);
				break;

			case 10:
				int entityId3 = packet.input().readInt();
				Entity entity2 = GameScreen.getChar(entityId3);
				if (entity2 == null)
				{
					return;
				}
				entity2.hp = Coords.read(packet);
				entity2.maxHp = Coords.read(packet);
				entity2.level = packet.input().readShort();
				entity2.levelPercent = packet.input().readShort();
				entity2.headPart = packet.input().readShort();
				if (entity2.headPart == -1)
					entity2.resetHead();
				break;

			case 11:
				int entityId4 = packet.input().readInt();
				Entity entity3 = GameScreen.getChar(entityId4);
				if (entity3 == null)
				{
					return;
				}
				entity3.hp = packet.input().readInt();
				entity3.maxHp = packet.input().readInt();
				entity3.level = packet.input().readShort();
				entity3.levelPercent = packet.input().readShort();
				entity3.bodyPart = packet.input().readShort();
				if (entity3.bodyPart == -1)
					entity3.resetBody();
				break;

			case 12:
				int entityId5 = packet.input().readInt();
				Entity entity4 = GameScreen.getChar(entityId5);
				if (entity4 == null)
				{
					return;
				}
				entity4.hp = packet.input().readInt();
				entity4.maxHp = packet.input().readInt();
				entity4.level = packet.input().readShort();
				entity4.levelPercent = packet.input().readShort();
				entity4.legPart = packet.input().readShort();
				if (entity4.legPart == -1)
					entity4.resetLeg();
				break;

			case 13:
				int entityId6 = packet.input().readInt();
				Entity entity5 = (entityId6 == Entity.player().charId) ? Entity.player() : GameScreen.getChar(entityId6);
				if (entity5 == null)
				{
					return;
				}
				entity5.hp = packet.input().readInt();
				entity5.maxHp = packet.input().readInt();
				entity5.level = packet.input().readShort();
				entity5.levelPercent = packet.input().readShort();
				break;

			case 14:
				int entityID2 = packet.input().readInt();
				Entity entity6 = GameScreen.getChar(entityID2);
				if (entity6 == null)
				{
					return;
				}
				entity6.hp = packet.input().readLong2();
				int pose = packet.input().readByte();

				if (pose == 1)
				{
					Bubble.show(11, entity6, 5);
					Bubble.show(104, entity6, 4);
				}
				if (pose == 2)
					entity6.reset();
				try
				{
					entity6.maxHp = packet.input().readLong2();
				} catch (Exception ex) { }
				break;

			case 15:
				int entityID3 = packet.input().readInt();
				Entity entity7 = GameScreen.getChar(entityID3);
				if (entity7 == null)
				{
					return;
				}

				entity7.hp = packet.input().readLong2();
				entity7.maxHp = packet.input().readLong2();
				entity7.posX = packet.input().readShort();
				entity7.posY = packet.input().readShort();

				entity7.state = 1;
				entity7.pose = 0;

				Bubble.show(109, entity7, 2);
				break;

			case 19:
				Entity.player().clearFocus();
				break;

			case 23:
				short codeC = packet.input().readShort();
				Template template = Templates.get(codeC);
				addTemplate(template);
				if (codeC != 0 && codeC != 14 && codeC != 28)
					GameScreen.front.log(Texts.learnPrefix + StringDecoder.decode("") + template.info.name, 0);
				break;

			case 35:

				int indexID = packet.input().readInt();
				Debug.log(StringDecoder.decode("") + indexID);

				if (main.GameCanvas.panel.type == 130)
				{
					GameScreen.getInstance().flushAll();
				}

				if (indexID == Entity.player().charId)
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
					Entity entityB = GameScreen.getChar(indexID);
					if (entityB != null)
					{
						Debug.log(StringDecoder.decode("") + entityB.teamFlag);
						entityB.teamFlag = packet.input().readByte();
						if (entityB.isVisible())
						{
							Entity.player().selectedChar = entityB;
						}
					}
				}
				for (int i = 0; i < GameScreen.chars.size(); ++i)
				{
					Entity item = (Entity) GameScreen.chars.elementAt(i);
					if (item == null || item.teamFlag == 0 || item.teamFlag != Entity.player().teamFlag)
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
				byte[] streamer = new byte[total];
				packet.input().readFully(streamer);

				if (streamer.length == 0)
				{
					streamer = null;
				}

				if (type.equals(StringDecoder.decode("")))
				{
					GameScreen.getInstance().setBytesA(streamer);
				} else if (type.equals(StringDecoder.decode("")))
				{
					GameScreen.getInstance().setBytesB(streamer);
				} else if (type.equals(StringDecoder.decode("")))
				{
					GameScreen.getInstance().setBytesC(streamer);
				}

				break;

			case 62:

				Debug.log(StringDecoder.decode(""));
				readRecords(packet);
				break;
			case 63:

				byte totalEntries = packet.input().readByte();

				if (totalEntries > 0)
				{
					main.GameState.state.listBox.removeAllElements();
					Menu.clear();

					MyVector list = main.GameState.state.entryList;

					for (int i = 0; i < totalEntries; i++)
					{
						String text = packet.input().readUTF();
						String label = packet.input().readUTF();
						short valueX = packet.input().readShort();
						main.GameState.state.listBox.addElement(String.valueOf(valueX));

						Entity.player().selectedChar.lastValue = valueX;

						Entry entry = new Entry(text, 11115, Entity.player().selectedChar);
						entry.label = label;
						list.addElement(entry);
					}
					Menu.flush();
					main.GameState.state.refreshList();
				}

				break;
			default:
				break;
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		} finally
		{
			if (packet != null)
			{
				packet.close();
			}
		}
	}
}
