/*
 * Handles the connection callbacks of a game client through one lazily created shared instance.
 * onConnected takes one of two paths. When saving, it stores the chosen server slot and a
 * host-and-name record, then closes the session streams. Otherwise it restores a stored device
 * type and sends a client-info message built field by field. The two failure callbacks use the
 * current screen and Session.paused to decide whether to return to the game and whether to pass
 * control to ImageUtil.
 */
package unnamed;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import main.GameMidlet;

public final class ConnectionHandler implements ConnectionListener {

  /** Lazily created singleton instance. */
  private static ConnectionHandler instance;
  public static boolean paused = false;
  public static boolean muted;

  /** Returns the shared instance, creating it on first use. */
  public static ConnectionHandler getInstance() {
    if (instance == null) {
            instance = new ConnectionHandler();
    }
    return instance;
  }

  public final void onConnected(boolean save) {
    if (save) {
      System.out.println(StringDecoder.decode(""));
      // Fall back to the default slot when none has been stored.
      int slot;
      if ((slot = ImageUtil.findIndex()) == -1) {
        slot = ServerList.defaultServer;
      }
      // The same slot indexes both subtitles and titles, so it must be valid for both arrays.
      GameMidlet.host = ServerList.subtitles[slot];
      ServerInfo.serverName = ServerList.titles[slot];
      ServerList.lastKey = 2;
      RecordStorage.saveInt(StringDecoder.decode(""), slot);
      String current;
      // The stored record joins the host and the server name in one string.
      current = GameMidlet.host + StringDecoder.decode("") + ServerInfo.serverName;
      RecordStorage.save(StringDecoder.decode(""), current.getBytes());
      Session.getInstance().closeStreams();
      Session.getInstance();
    } else {
      Session session = Session.getInstance();
      // A loaded value of -1 means nothing is stored, so the current device type is kept.
      if (RecordStorage.loadInt(StringDecoder.decode("")) != -1) {
        Device.deviceType = RecordStorage.loadInt(StringDecoder.decode(""));
      }
      try {
        RecordStorage.delete(StringDecoder.decode(""));
        Message out;
        // The order of these writes defines the message layout, so reordering or removing a field
        // changes what is sent.
        out = Session.openStreams(Service.CLIENT_INFO);
        out.writer().writeByte(Device.deviceType);
        out.writer().writeByte(Painter.scale);
        out.writer().writeBoolean(false);
        out.writer().writeInt(main.GameCanvas.screenWidth);
        out.writer().writeInt(main.GameCanvas.screenHeight);
        out.writer().writeBoolean(main.GameCanvas.optionOn);
        out.writer().writeBoolean(main.GameCanvas.touchMode);
        out.writer().writeUTF(Device.property(StringDecoder.decode(""))
            + StringDecoder.decode("") + GameMidlet.version);
        InputStream in;
        byte[] data = null;
        in = Resources.open(StringDecoder.decode(""));
        // If the resource cannot be opened, the message is sent without the length and bytes.
        if (in != null) {
          data = new byte[in.available()];
          in.read(data);
          // The byte count goes ahead of the data so a reader can split the data off; writeShort
          // keeps only the low 16 bits of the length.
          out.writer().writeShort(data.length);
          out.writer().write(data);
          in.close();
          Debug.log(StringDecoder.decode("") + data.length + StringDecoder.decode("")
                      + GameMidlet.version);
        }
        // Hand the finished record to the session.
        session.send(out);
      } catch (IOException e) {
        // An IOException at any step skips the send.
        e.printStackTrace();
      }
      Session.getInstance();
    }
  }

  public final void onConnectFailed(boolean force) {
    // When force is true, the screen checks are skipped and control goes straight to updateState.
    if (!force) {
      if (main.GameCanvas.currentScreen == main.GameCanvas.gameScreen
          && main.GameCanvas.inGame && !Session.paused) {
        ServerList.lastKey = 0;
        main.GameCanvas.returnToGame();
      }
      // Without force, updateState runs only on the login screen while the session is not paused.
      if (main.GameCanvas.currentScreen != main.GameCanvas.loginScreen
          || Session.paused) {
        return;
      }
    }
    ImageUtil.updateState(force);
  }

  public final void onConnectionLost(boolean isClear) {
    if (!isClear) {
      System.out.println(StringDecoder.decode(""));
      // This is the unclear-loss path. finishState runs only on the login screen while the session
      // is not paused.
      if (main.GameCanvas.currentScreen == main.GameCanvas.gameScreen
          && !Session.paused) {
        main.GameCanvas.returnToGame();
      }
      if (main.GameCanvas.currentScreen == main.GameCanvas.loginScreen
          && !Session.paused) {
        ImageUtil.finishState(isClear);
        return;
      }
    } else {
      // A clear loss calls finishState regardless of the screen.
      System.out.println(StringDecoder.decode(""));
      ImageUtil.finishState(isClear);
    }
  }

}
