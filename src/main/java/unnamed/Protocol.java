/*
 * Routes each message from the server by its command, either to the login, name, data and map
 * readers here or to other handlers, dialogs and screens. Login messages carry a sub-command byte.
 * Sub-command 4 compares four server versions with the local ones, loads each current set from
 * record storage and requests each outdated one. The HEADERS, BODIES and RECORDS answers then
 * parse and keep what arrives. Once all four version pairs match, templates, effects, skills and
 * maps are initialised and readiness is confirmed to the server. Entering a map takes two
 * messages: readMapInfo keeps its message in the pending field and asks for tiles, and the
 * MAP_TILES answer reads the grid and then finishes reading that kept message.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Implements MessageHandler so that messages reach handleMessage. The single instance keeps the
 * two delegate handlers and the map message that is waiting for its tiles.
 */
public final class Protocol implements MessageHandler {

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static Protocol current;
    /**
     * Set by readMapInfo and read, cleaned up and set back to null by the MAP_TILES case; it is
     * null outside that window.
     */
    private Message pending;
    public static boolean enabled = false;
    public static boolean ready;
    public static String caption = StringDecoder.decode("");
    // the handlers of the in-game messages: the characters, and the player-info overlay with the updates
    private final PacketHandler players = new PacketHandler();
    /**
     * Takes PLAYER_INFO through this instance, while UPDATE and ITEM_EVENT go to the static
     * NetworkLoader.handle instead.
     */
    private final NetworkLoader loader = new NetworkLoader();

    /**
     * Creates the instance lazily, so every caller shares the same pending map message.
     */
    public static Protocol getInstance() {
        if (current == null) {
            current = new Protocol();
        }
        return current;
    }

    /** The messages of the login phase, by command: the handshake and map tiles, the name, the data set, the map info, the items. */
    public void handleMessage(Message message) {
        // The switch has no default, so a command not listed here leaves this method without any
        // effect.
        switch (message.command) {
            case Service.LOGIN:
                handleLoginMessage(message);
                break;
            case Service.NAME:
                handleNameMessage(message);
                break;
            case Service.DATA:
                readData(message);
                break;
            case Service.MAP_INFO:
                readMapInfo(message);
                break;
            case Service.PLAYER:
                players.handleMessage(message);
                break;
            case Service.PLAYER_INFO:
                loader.handleMessage(message);
                break;
            case Service.UPDATE:
            case Service.ITEM_EVENT:
                // The two commands share one static handler, which reads the command from the
                // message itself.
                NetworkLoader.handle(message);
                break;
            case Service.CHAR_ENTER:
                // Each handler call sits in its own try block, so a failing message only prints
                // its stack trace and ends this switch instead of escaping handleMessage.
                try {
                    // The message carries only the character id; addCharacter adds a placeholder
                    // entity for it unless one already exists.
                    addCharacter(message.reader().readInt());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Service.PROFILE:
                try {
                    DataLoader.load(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Service.OBJECTS:
                WorldObjects.read(message);
                break;
            case Service.ITEMS:
                try {
                    DataReader.loadItems(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;            // the dialogs the server opens, each through its own opener
            case Service.POPUP:
                try {
                    // The popup text is the only field read, and no callback is passed.
                    GameMenu.showMessage(message.reader().readUTF(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Service.INPUT:
                try {
                    // Java evaluates arguments left to right, so the byte is read before the
                    // string, matching their order in the message.
                    Menu.getInstance().open(message.reader().readByte(), message.reader().readUTF());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Service.RECHARGE:
                try {
                    // Only one byte is read, and it is handed on as the selected option with no
                    // second argument.
                    Recharge.getInstance().onOptionSelected(message.reader().readByte(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Service.SELECT_ITEM:
                try {
                    // readItems consumes the whole list first; the screen starts at position 0,0,
                    // and onEnter runs only after init so it opens with the new items.
                    SelectScreen.getInstance().init(readItems(message), 0, 0);
                    SelectScreen.getInstance().onEnter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Service.MESSAGE:
                try {
                    // A new MenuScreen is built for each message rather than reusing one.
                    new MenuScreen().show(message.reader().readUTF(), null, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Service.TRAVEL:
                try {
                    Transition travel = Transition.getInstance();
                    // The fields are read in the order short, byte, byte. The countdown restarts
                    // at 0 seconds with lastSeconds set to the current clock, so elapsed time
                    // counts from receipt. start is called only after every field has been set.
                    travel.totalSeconds = message.reader().readShort();
                    travel.seconds = 0;
                    travel.lastSeconds = Clock.now();
                    travel.state = message.reader().readByte();
                    Session.getInstance().skips = message.reader().readByte();
                    travel.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /** The items of the collection: their number, then each one's id, kind (1: the player has it), level, grade and name. */
    static LoggedVector readItems(Message message) throws java.io.IOException {
        // The count is a signed byte and the loop runs while it is above zero. A count of 0, or a
        // wire value above 127 that reads as negative, therefore gives an empty vector; a count of
        // 3 reads three items in order.
        LoggedVector items = new LoggedVector();
        for (int n = message.reader().readByte(); n > 0; --n) {
            Item item = new Item();
            item.id = message.reader().readInt();
            item.kind = message.reader().readByte();
            item.level = message.reader().readByte();
            item.grade = message.reader().readByte();
            // The label and the name are given the same string.
            item.label = item.name = message.reader().readUTF();
            item.lines = new String[]{item.info};
            // Each item gets its own new Model instance.
            item.model = new Model();
            items.addElement(item);
        }
        return items;
    }

    /** Another character stands on the map under its id (once); what it is and where come with the character message. */
    static void addCharacter(int id) {
        // Looking up the id first prevents duplicates: a second arrival of the same id adds
        // nothing. Only charId is set on the new entity, and its other fields keep their defaults.
        if (GameScreen.getChar(id) == null) {
            Entity entity = new Entity();
            entity.charId = id;
            TileMap.entities.addElement(entity);
        }
    }

    /** The data set: read and stored (the reader keeps its parts in RMS), then its version; the rest as in the HEADERS and BODIES answers. */
    private void readData(Message message) {
        try {
            // loadHeader reads the data set from the message; if it throws, the catch skips the
            // version save below, so the stored version stays as it was.
            DataReader.loadHeader(message.reader(), true);
            // The version is stored as a single byte, and only after the data was read without
            // error.
            RecordStorage.save(StringDecoder.decode(""), new byte[] {GameScreen.localDataVersion});
            LoadingState.waitingData = false;
            // Initialisation and confirmation happen only when all four server and local version
            // pairs match, in the same order used elsewhere. If another set is still outstanding,
            // this check fails here and the answer for that set repeats it later.
            if (GameScreen.serverDataVersion == GameScreen.localDataVersion && GameScreen.serverHeaderVersion == GameScreen.localHeaderVersion && GameScreen.serverBodyVersion == GameScreen.localBodyVersion && GameScreen.serverRecordVersion == GameScreen.localRecordVersion) {
                GameScreen.initTemplates();
                GameScreen.initEffects();
                GameScreen.initSkills();
                GameScreen.initMaps();
                Service.getInstance().confirmDataReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map the player enters: its id, zone, type, tile set and name; the last map's objects, cells, exits and
     * areas go. The rest of the message (objects, cells,
     * waypoints, scenery) waits in pending until the map's tiles arrive (MAP_TILES), which are asked for here.
     */
    private void readMapInfo(Message message) {
        try {
            // The map id is read unsigned (0 to 255), while zone, type and tile set are signed
            // bytes.
            TileMap.mapId = message.reader().readUnsignedByte();
            TileMap.zoneId = message.reader().readByte();
            TileMap.mapType = message.reader().readByte();
            TileMap.layerIndex = message.reader().readByte();
            TileMap.mapName = message.reader().readUTF();
            // until its tiles and exits arrive (auto-travel waits)
            Entity.loadingMap = true;
            // what stood on the last map goes
            TileMap.mapList.removeAllElements();
            // The lists are cleared before the tiles are requested, so nothing from the previous
            // map is drawn over the new one.
            TileMap.cellList.removeAllElements();
            TileMap.mapEntries.removeAllElements();
            Region.list.removeAllElements();
            TileMap.entities.removeAllElements();
            // The message is kept with its reader positioned just after the map name; the
            // MAP_TILES case continues reading objects and scenery from that point.
            pending = message;
            // The request is sent only after pending is set, so the tiles answer always finds the
            // map message.
            Service.getInstance().requestMapTiles();
        } catch (Exception e) {
            // If any read above fails, pending keeps its old value and no tiles are requested.
            e.printStackTrace();
        }
    }

    /**
     * Reads a sub-command byte and then the fields of that case in wire order. Any exception is
     * absorbed by the outer catch, and the finally block cleans up whatever message is still
     * referenced.
     */
    private void handleLoginMessage(Message message) {
        try {
            // An unlisted sub-command reads nothing more and only reaches the cleanup in finally.
            switch (message.reader().readByte()) {
                case 4:
                    // The wait screen ends and the login flags clear before any loading starts.
                    main.GameMidlet.endWait();
                    GameScreen.loginPending = false;
                    GameScreen.connectPending = false;
                    LoadingState.active = true;
                    // All four waiting flags are set here; each version check below clears its own
                    // flag once its set is loaded from storage.
                    LoadingState.waitingData = true;
                    LoadingState.waitingHeaders = true;
                    LoadingState.waitingBodies = true;
                    LoadingState.waitingRecords = true;
                    // The versions arrive in the order data, header, body, record. The fifth byte
                    // is read and dropped to keep the reader aligned with the key count that
                    // follows.
                    GameScreen.serverDataVersion = message.reader().readByte();
                    GameScreen.serverHeaderVersion = message.reader().readByte();
                    GameScreen.serverBodyVersion = message.reader().readByte();
                    GameScreen.serverRecordVersion = message.reader().readByte();
                    message.reader().readByte();
                    // The session setting decides which account records are written; otherwise the
                    // record key is built from the account name.
                    if(main.GameMidlet.session.useDefaults)
                    {
                        RecordStorage.saveString(StringDecoder.decode(""), StringDecoder.decode(""));
                        RecordStorage.saveString(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else
                    {
                        RecordStorage.saveString((new StringBuffer()).append(StringDecoder.decode("")).append(Account.accountName).toString(), StringDecoder.decode(""));
                    }
                    // Each log line pairs a server version with its local counterpart.
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(GameScreen.serverDataVersion).append(StringDecoder.decode("")).append(GameScreen.localDataVersion).toString());
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(GameScreen.serverHeaderVersion).append(StringDecoder.decode("")).append(GameScreen.localHeaderVersion).toString());
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(GameScreen.serverBodyVersion).append(StringDecoder.decode("")).append(GameScreen.localBodyVersion).toString());
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(GameScreen.serverRecordVersion).append(StringDecoder.decode("")).append(GameScreen.localRecordVersion).toString());
                    // Each outdated data set is requested again; a current one is loaded from storage
                    if(GameScreen.serverDataVersion != GameScreen.localDataVersion)
                    {
                        Debug.log(StringDecoder.decode(""));
                        GameScreen.dataLoaded = false;
                        // Clearing dataLoaded makes the all-match branch below run full
                        // initialisation once every set is current.
                        Service.getInstance().requestData();
                    } else
                    {
                        try
                        {
                            LoadingState.waitingData = false;
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                            GameScreen.localDataVersion = -1;
                            Service.getInstance().requestData();
                        }
                    }
                    if(GameScreen.serverHeaderVersion != GameScreen.localHeaderVersion)
                    {
                        GameScreen.dataLoaded = false;
                        Service.getInstance().requestHeaders();
                    } else
                    {
                        try
                        {
                            // The stored catalog is parsed only when data is not yet loaded;
                            // otherwise the parse is skipped and only the flag is cleared.
                            if(!GameScreen.dataLoaded)
                                DataReader.loadCatalog(new DataInputStream(new ByteArrayInputStream(RecordStorage.load(StringDecoder.decode("")))));
                            LoadingState.waitingHeaders = false;
                        }
                        catch(Exception e)
                        {
                            // Setting the local version to -1 keeps the all-match check below from
                            // passing, so initialisation waits for the requested headers.
                            GameScreen.localHeaderVersion = -1;
                            Service.getInstance().requestHeaders();
                        }
                    }
                    if(GameScreen.serverBodyVersion != GameScreen.localBodyVersion)
                    {
                        GameScreen.dataLoaded = false;
                        Service.getInstance().requestBodies();
                    } else
                    {
                        try
                        {
                            // Same pattern as the headers: the stored tables are parsed only when
                            // data is not yet loaded.
                            if(!GameScreen.dataLoaded)
                                DataReader.loadTables(new DataInputStream(new ByteArrayInputStream(RecordStorage.load(StringDecoder.decode("")))));
                            LoadingState.waitingBodies = false;
                        }
                        catch(Exception e)
                        {
                            // A failed read from storage falls back to requesting the bodies from
                            // the server, with the local version set to -1.
                            GameScreen.localBodyVersion = -1;
                            Service.getInstance().requestBodies();
                        }
                    }
                    if(GameScreen.serverRecordVersion != GameScreen.localRecordVersion)
                    {
                        GameScreen.dataLoaded = false;
                        Service.getInstance().requestRecords();
                    } else
                    {
                        try
                        {
                            // Four stored chunks are read in sequence regardless of dataLoaded.
                            // waitingRecords clears only if all four succeed, and a failure in any
                            // of them requests the records again.
                            ChunkLoader.readStream(new DataInputStream(new ByteArrayInputStream(RecordStorage.load(StringDecoder.decode("")))), false);
                            ChunkLoader.readStream(new DataInputStream(new ByteArrayInputStream(RecordStorage.load(StringDecoder.decode("")))), false);
                            ChunkLoader.readStream(new DataInputStream(new ByteArrayInputStream(RecordStorage.load(StringDecoder.decode("")))), false);
                            ChunkLoader.readStream(new DataInputStream(new ByteArrayInputStream(RecordStorage.load(StringDecoder.decode("")))), false);
                            LoadingState.waitingRecords = false;
                        }
                        catch(Exception e)
                        {
                            GameScreen.localRecordVersion = -1;
                            Service.getInstance().requestRecords();
                        }
                    }
                    // When everything is current, initialisation runs only if data was not loaded
                    // already, but readiness is confirmed to the server either way.
                    if(GameScreen.serverDataVersion == GameScreen.localDataVersion && GameScreen.serverHeaderVersion == GameScreen.localHeaderVersion && GameScreen.serverBodyVersion == GameScreen.localBodyVersion && GameScreen.serverRecordVersion == GameScreen.localRecordVersion)
                    {
                        if(!GameScreen.dataLoaded)
                        {
                            GameScreen.getInstance();
                            GameScreen.initTemplates();
                            GameScreen.getInstance();
                            GameScreen.initEffects();
                            GameScreen.getInstance();
                            GameScreen.initSkills();
                            GameScreen.getInstance();
                            GameScreen.initMaps();
                        }
                        Service.getInstance().confirmDataReady();
                    }
                    // The key list follows the version data in the same message. A count that
                    // reads as negative makes the array allocation throw, and the outer catch
                    // absorbs that.
                    byte count = message.reader().readByte();
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(count).toString());
                    GameScreen.dataKeys = new long[count];
                    for(int i = 0; i < GameScreen.dataKeys.length; i++)
                        GameScreen.dataKeys[i] = message.reader().readLong();

                    break;

                case 16:
                    // Sub-command 16 carries no fields and only shows the server screen.
                    main.GameCanvas.serverScreen.show();
                    break;

                case Service.HEADERS:
                {
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(message.reader().available()).append(StringDecoder.decode("")).toString());
                    // The stream is marked before parsing and reset afterwards, so the same bytes
                    // are both parsed into memory and copied raw into record storage.
                    message.reader().mark(100000);
                    DataReader.loadCatalog(message.reader());
                    message.reader().reset();
                    // After the reset, available counts the bytes from the start of the catalog to
                    // the end of the message.
                    byte data[] = new byte[message.reader().available()];
                    message.reader().readFully(data);
                    RecordStorage.save(StringDecoder.decode(""), data);
                    byte version[] = new byte[1];
                    // The version stored is the local header version as it stands after the
                    // catalog was parsed.
                    version[0] = GameScreen.localHeaderVersion;
                    RecordStorage.save(StringDecoder.decode(""), version);
                    LoadingState.waitingHeaders = false;
                    // This repeats the all-match check, so the last outstanding answer is the one
                    // that triggers initialisation.
                    if(GameScreen.serverDataVersion == GameScreen.localDataVersion && GameScreen.serverHeaderVersion == GameScreen.localHeaderVersion && GameScreen.serverBodyVersion == GameScreen.localBodyVersion && GameScreen.serverRecordVersion == GameScreen.localRecordVersion)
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
                    break;
                }

                case Service.BODIES:
                {
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(message.reader().available()).append(StringDecoder.decode("")).toString());
                    // Same mark, parse, reset and store sequence as HEADERS, using loadTables for
                    // the bodies.
                    message.reader().mark(100000);
                    DataReader.loadTables(message.reader());
                    message.reader().reset();
                    byte data[] = new byte[message.reader().available()];
                    message.reader().readFully(data);
                    RecordStorage.save(StringDecoder.decode(""), data);
                    byte version[] = new byte[1];
                    version[0] = GameScreen.localBodyVersion;
                    RecordStorage.save(StringDecoder.decode(""), version);
                    // The bodies flag clears only after both the data and its version byte are
                    // stored.
                    LoadingState.waitingBodies = false;
                    if(GameScreen.serverDataVersion == GameScreen.localDataVersion && GameScreen.serverHeaderVersion == GameScreen.localHeaderVersion && GameScreen.serverBodyVersion == GameScreen.localBodyVersion && GameScreen.serverRecordVersion == GameScreen.localRecordVersion)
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
                    break;
                }

                case Service.RECORDS:
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(message.reader().available()).append(StringDecoder.decode("")).toString());
                    try
                    {
                        // The records are parsed with true; a failure only prints its trace, so
                        // the outer handler still finishes normally.
                        ChunkLoader.readStream(message.reader(), true);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;

                case 17:
                    Entity.player();
                    // Sub-command 17 reads no fields and only refreshes the game screen.
                    GameScreen.getInstance().refresh();
                    break;

                case 18:
                    // Sub-command 18 clears the busy flag and ends the wait; the int that follows
                    // is read from the message but not kept.
                    main.GameMidlet.busy = false;
                    main.GameMidlet.endWait();
                    new Integer(message.reader().readInt());
                    break;

                case 20:
                    // The status byte is stored on the player first, then shown after the status
                    // prefix in an info dialog.
                    Entity.player().statusValue = message.reader().readByte();
                    GameScreen.infoDialog.open((new StringBuffer()).append(Texts.statusPrefix).append(StringDecoder.decode("")).append(Entity.player().statusValue).toString(), 0);
                    break;

                case 35:
                    main.GameMidlet.endWait();
                    // The view is reset before the server's text is shown.
                    GameScreen.getInstance().resetView();
                    GameScreen.infoDialog.open(message.reader().readUTF(), 0);
                    break;

                case 36:
                    // The server mode is one signed byte, kept on GameScreen and logged.
                    GameScreen.serverMode = message.reader().readByte();
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(GameScreen.serverMode).toString());
                    break;

                case Service.MAP_TILES:
                    try
                    {
                        // The old grids are dropped and a collection is requested before the new
                        // arrays are allocated, so memory from the previous map can be reclaimed
                        // first.
                        Entity.loadingMap = true;
                        Debug.log(StringDecoder.decode(""));
                        main.GameMidlet.busy = true;
                        TileMap.tileIds = null;
                        TileMap.tileFlags = null;
                        System.gc();
                        TileMap.mapCols = message.reader().readByte();
                        TileMap.mapRows = message.reader().readByte();
                        // The grid size is columns times rows; for example, 30 columns and 20 rows
                        // give 600 tile reads below.
                        TileMap.tileIds = new int[TileMap.mapCols * TileMap.mapRows];
                        Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(TileMap.mapCols).append(StringDecoder.decode("")).append(TileMap.mapRows).append(StringDecoder.decode("")).append(TileMap.mapCols * TileMap.mapRows).toString());
                        for(int j = 0; j < TileMap.tileIds.length; j++)
                        {
                            int tile;
                            // tiles arrive as unsigned bytes
                            if((tile = message.reader().readByte()) < 0)
                                tile += 256;
                            // After the correction a tile lies in 0 to 255, so a read of -1 is
                            // stored as 255; the char cast keeps that value unchanged.
                            TileMap.tileIds[j] = (char)tile;
                        }

                        // The flags array matches the tile count and starts zeroed.
                        TileMap.tileFlags = new int[TileMap.tileIds.length];
                        // From here, message refers to the kept MAP_INFO message, and
                        // ResourceLoader continues reading from just after its map name.
                        message = pending;
                        ResourceLoader.loadLevel(message);
                        try
                        {
                            // Any nonzero value marks the map as special.
                            TileMap.specialMap = message.reader().readByte() != 0;
                        }
                        catch(Exception e)
                        {
                            // the trailing flag is optional
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    message.cleanup();
                    pending.cleanup();
                    // Clearing pending means the next MAP_INFO message starts fresh; setting
                    // message to null keeps the finally block from releasing it again.
                    pending = null;
                    message = null;
                    // a travel ends with the map of arrival
                    if (Scene.running)
                        Transition.getInstance().stop();
                    // The game screen is shown after every tiles answer, even when the inner catch
                    // absorbed a failed read.
                    GameScreen.getInstance().show();
                    break;
            }
        }
        catch(Exception e)
        {
            // errors end the handling; the message is released below
        }
        finally
        {
            // Releases the message for every sub-command except MAP_TILES, which has already
            // nulled its reference.
            if(message != null)
                message.cleanup();
        }
    }

    /**
     * Only sub-command 2 is handled. When the stored int flag equals 1, the received name is
     * dropped and the break still reaches the cleanup. Otherwise the name is applied, and then two
     * optional bytes follow: enabledByServer is true only for a value of 1, and the second byte is
     * saved as an int. If those bytes are missing, the read throws and the name that was already
     * applied stays.
     */
    private static void handleNameMessage(Message message) {
        try {
            switch (message.reader().readByte()) {
                case 2 :
                    String name = message.reader().readUTF();
                    if(RecordStorage.loadInt(StringDecoder.decode("")) == 1)
                        break;
                    Account.displayName = name;
                    Account.applyName(name);
                    try
                    {
                        Options.enabledByServer = message.reader().readByte() == 1;
                        RecordStorage.saveInt(StringDecoder.decode(""), message.reader().readByte());
                    }
                    catch(Exception e)
                    {
                        // the remaining fields are optional
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (message != null)
            {
                message.cleanup();
            }
        }
    }
}
