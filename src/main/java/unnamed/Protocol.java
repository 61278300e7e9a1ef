package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class Protocol implements MessageHandler {

    private static Protocol current;
    private Message pending;
    public static boolean enabled = false;
    private float scale;
    public static boolean ready;
    public static Caption caption = new Caption(StringDecoder.decode(""));

    private void handleMessage(Message message) {
        try {
            switch (message.reader().readByte()) {
                case 4:
                    main.GameMidlet.session.reset();
                    GameScreen.loginPending = false;
                    GameScreen.connectPending = false;
                    LoadingState.active = true;
                    LoadingState.waitingData = true;
                    LoadingState.waitingHeaders = true;
                    LoadingState.waitingBodies = true;
                    LoadingState.waitingRecords = true;
                    GameScreen.serverDataVersion = message.reader().readByte();
                    GameScreen.serverHeaderVersion = message.reader().readByte();
                    GameScreen.serverBodyVersion = message.reader().readByte();
                    GameScreen.serverRecordVersion = message.reader().readByte();
                    message.reader().readByte();
                    if(main.GameMidlet.session.useDefaults)
                    {
                        Storage.saveString(StringDecoder.decode(""), StringDecoder.decode(""));
                        Storage.saveString(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else
                    {
                        Storage.saveString((new StringBuffer()).append(StringDecoder.decode("")).append(Account.accountName).toString(), StringDecoder.decode(""));
                    }
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(GameScreen.serverDataVersion).append(StringDecoder.decode("")).append(GameScreen.localDataVersion).toString());
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(GameScreen.serverHeaderVersion).append(StringDecoder.decode("")).append(GameScreen.localHeaderVersion).toString());
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(GameScreen.serverBodyVersion).append(StringDecoder.decode("")).append(GameScreen.localBodyVersion).toString());
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(GameScreen.serverRecordVersion).append(StringDecoder.decode("")).append(GameScreen.localRecordVersion).toString());
                    // Each outdated data set is requested again; a current one is loaded from storage
                    if(GameScreen.serverDataVersion != GameScreen.localDataVersion)
                    {
                        Debug.log(StringDecoder.decode(""));
                        GameScreen.dataLoaded = false;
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
                            if(!GameScreen.dataLoaded)
                                readHeader(new DataInputStream(new ByteArrayInputStream(Storage.loadBytes(StringDecoder.decode("")))));
                            LoadingState.waitingHeaders = false;
                        }
                        catch(Exception e)
                        {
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
                            if(!GameScreen.dataLoaded)
                                readBody(new DataInputStream(new ByteArrayInputStream(Storage.loadBytes(StringDecoder.decode("")))));
                            LoadingState.waitingBodies = false;
                        }
                        catch(Exception e)
                        {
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
                            readRecord(new DataInputStream(new ByteArrayInputStream(Storage.loadBytes(StringDecoder.decode("")))), false);
                            readRecord(new DataInputStream(new ByteArrayInputStream(Storage.loadBytes(StringDecoder.decode("")))), false);
                            readRecord(new DataInputStream(new ByteArrayInputStream(Storage.loadBytes(StringDecoder.decode("")))), false);
                            readRecord(new DataInputStream(new ByteArrayInputStream(Storage.loadBytes(StringDecoder.decode("")))), false);
                            LoadingState.waitingRecords = false;
                        }
                        catch(Exception e)
                        {
                            GameScreen.localRecordVersion = -1;
                            Service.getInstance().requestRecords();
                        }
                    }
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
                    byte count = message.reader().readByte();
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(count).toString());
                    GameScreen.dataKeys = new long[count];
                    for(int i = 0; i < GameScreen.dataKeys.length; i++)
                        GameScreen.dataKeys[i] = message.reader().readLong();

                    break;

                case 16:
                    HomeScreen.getInstance().show();
                    break;

                case 6:
                {
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(message.reader().available()).append(StringDecoder.decode("")).toString());
                    message.reader().mark(100000);
                    readHeader(message.reader());
                    message.reader().reset();
                    byte data[] = new byte[message.reader().available()];
                    message.reader().readFully(data);
                    Storage.saveBytes(StringDecoder.decode(""), data);
                    byte version[] = new byte[1];
                    version[0] = GameScreen.localHeaderVersion;
                    Storage.saveBytes(StringDecoder.decode(""), version);
                    LoadingState.waitingHeaders = false;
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

                case 7:
                {
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(message.reader().available()).append(StringDecoder.decode("")).toString());
                    message.reader().mark(100000);
                    readBody(message.reader());
                    message.reader().reset();
                    byte data[] = new byte[message.reader().available()];
                    message.reader().readFully(data);
                    Storage.saveBytes(StringDecoder.decode(""), data);
                    byte version[] = new byte[1];
                    version[0] = GameScreen.localBodyVersion;
                    Storage.saveBytes(StringDecoder.decode(""), version);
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

                case 8:
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(message.reader().available()).append(StringDecoder.decode("")).toString());
                    DataInputStream stream = message.reader();
                    try
                    {
                        readRecord(stream, true);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;

                case 17:
                    Player.getInstance();
                    Player.refresh();
                    break;

                case 18:
                    main.GameMidlet.busy = false;
                    main.GameMidlet.endWait();
                    new Integer(message.reader().readInt());
                    break;

                case 20:
                    Player.getInstance().statusValue = message.reader().readByte();
                    GameScreen.infoDialog.open((new StringBuffer()).append(Texts.statusPrefix).append(StringDecoder.decode("")).append(Player.getInstance().statusValue).toString(), 0);
                    break;

                case 35:
                    main.GameMidlet.endWait();
                    GameScreen.getInstance().resetView();
                    GameScreen.infoDialog.open(message.reader().readUTF(), 0);
                    break;

                case 36:
                    GameScreen.serverMode = message.reader().readByte();
                    Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(GameScreen.serverMode).toString());
                    break;

                case 10:
                    try
                    {
                        Player.loadingMap = true;
                        Debug.log(StringDecoder.decode(""));
                        main.GameMidlet.busy = true;
                        TileMap.tiles = null;
                        TileMap.tileTypes = null;
                        System.gc();
                        TileMap.width = message.reader().readByte();
                        TileMap.height = message.reader().readByte();
                        TileMap.tiles = new int[TileMap.width * TileMap.height];
                        Debug.log((new StringBuffer()).append(StringDecoder.decode("")).append(TileMap.width).append(StringDecoder.decode("")).append(TileMap.height).append(StringDecoder.decode("")).append(TileMap.width * TileMap.height).toString());
                        for(int j = 0; j < TileMap.tiles.length; j++)
                        {
                            int tile;
                            // tiles arrive as unsigned bytes
                            if((tile = message.reader().readByte()) < 0)
                                tile += 256;
                            TileMap.tiles[j] = (char)tile;
                        }

                        TileMap.tileTypes = new int[TileMap.tiles.length];
                        message = pending;
                        readMapData(message);
                        try
                        {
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
                    pending = null;
                    message = null;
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
            if(message != null)
                message.cleanup();
        }
    }

    private static void handleNameMessage(Message message) {
        try {
            switch (message.reader().readByte()) {
                case 2 :
                    String name = message.reader().readUTF();
                    if(Storage.loadInt(StringDecoder.decode("")) == 1)
                        break;
                    int mode = ScreenConfig.mode;
                    int step = 1;
                    Account.displayName = name;
                    Account.applyName(name);
                    try
                    {
                        Options.enabledByServer = message.reader().readByte() == 1;
                        byte value = message.reader().readByte();
                        Storage.saveByte(StringDecoder.decode(""), value);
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
