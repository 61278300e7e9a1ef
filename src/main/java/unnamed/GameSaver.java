package unnamed;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import main.GameMidlet;

public final class GameSaver implements Persistable {

  /** Lazily created singleton instance. */
  private static GameSaver instance;
  private RecordStreams streams;
  public static boolean paused = false;
  private float volume;
  public static boolean muted;
  public static RecordStore defaultStore = new RecordStore(Crypt.decode(""));

  /** Returns the shared instance, creating it on first use. */
  public static GameSaver getInstance() {
    if (instance == null) {
            instance = new GameSaver();
    }
    return instance;
  }

  public final void access(boolean save) {
    if (save) {
      System.out.println(Crypt.decode(""));
      // Fall back to the default slot when none has been stored.
      int slot;
      if ((slot = SlotSelector.findSlot()) == -1) {
        slot = SlotConfig.defaultSlot;
      }
      GameMidlet.level = SlotConfig.levels[slot];
      GameMidlet.name = SlotConfig.names[slot];
      SlotConfig.mode = 2;
      FileStore.write(Crypt.decode(""), slot);
      String current;
      current = GameMidlet.level + Crypt.decode("") + GameMidlet.name;
      FileStore.write(Crypt.decode(""), current.getBytes());
      Session.getInstance().closeStreams();
      Session.getInstance();
    } else {
      Session session = Session.getInstance();
      if (FileStore.open(Crypt.decode("")) != -1) {
        SlotSelector.currentLevel = FileStore.open(Crypt.decode(""));
      }
      try {
        FileAccess.remove(Crypt.decode(""));
        RecordStreams out;
        out = Session.openStreams((byte) 2);
        out.out().writeByte(SlotSelector.currentLevel);
        out.out().writeByte(ModeSettings.currentMode);
        out.out().writeBoolean(false);
        out.out().writeInt(main.Settings.score);
        out.out().writeInt(main.Settings.lives);
        out.out().writeBoolean(AudioSettings.soundOn);
        out.out().writeBoolean(main.Settings.vibrate);
        out.out().writeUTF(System.getProperty(Crypt.decode(""))
            + Crypt.decode("") + GameMidlet.playerName);
        InputStream is;
        byte[] b = null;
        is = session.getClass().getResourceAsStream(Crypt.decode(""));
        if (is != null) {
          is.read(b);
          out.out().writeShort(b.length);
          out.out().write(b);
          FileAccess.log(Crypt.decode("") + b.length + Crypt.decode("")
                      + GameMidlet.playerName);
        }
        // Hand the finished record to a fresh handler, then swap in the default one.
        session.current = SlotTable.create();
        session.current.process(out);
        session.current = SlotTable.createDefault();
        out.finish();
      } catch (IOException e) {
        e.printStackTrace();
      }
      Session.getInstance();
    }
  }

  public final void checkRestore(boolean force) {
    if (!force) {
      if (main.Settings.state == main.Settings.STATE_PLAYING
          && SlotConfig.hasSaved && !Session.paused) {
        SlotConfig.mode = 0;
        main.Settings.STATE_PLAYING.restart();
      }
      if (main.Settings.state != main.Settings.STATE_MENU
          || Session.paused) {
        return;
      }
    }
    SlotSelector.proceed(force);
  }

  public final void reset(boolean isClear) {
    if (!isClear) {
      System.out.println(Crypt.decode(""));
      if (main.Settings.state == main.Settings.STATE_PLAYING
          && !Session.paused) {
        main.Settings.STATE_PLAYING.restart();
      }
      if (main.Settings.state == main.Settings.STATE_MENU
          && !Session.paused) {
        SlotSelector.proceedNow(isClear);
        return;
      }
    } else {
      System.out.println(Crypt.decode(""));
      SlotSelector.proceedNow(isClear);
    }
  }

  private static SavedItem readSlot(DataInputStream in)
      throws IOException {
    return Codec.readItem(in);
  }

  private static int readCount(DataInputStream in) throws IOException {
    return Codec.readCount(in);
  }

  private static void readAll(RecordStreams streams) {
    try {
      SaveSlot slot = SlotRegistry.table.slots[streams.in().readUnsignedByte()];
      slot.level = streams.in().readInt();
      slot.mode = streams.in().readByte();
      slot.items = new ItemList(Crypt.decode(""));
      // Items are read until the stream throws at its end.
      try {
        while (true) {
          SavedItem item = readSlot(streams.in());
          if (item != null) {
            slot.items.addElement(item);
          }
        }
      } catch (Exception e) {
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
