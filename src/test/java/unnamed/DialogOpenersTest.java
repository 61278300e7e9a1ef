package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/** The server's commands that open the in-game dialogs, each handed on to the dialog's own opener. */
public class DialogOpenersTest {
    private ByteArrayOutputStream bytes;
    private DataOutputStream out;

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void onTheMap() {
        GameScreen.current.show();
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
    }

    private void deliver(int command) {
        Protocol.getInstance().handleMessage(new Message((byte) command, bytes.toByteArray()));
        bytes.reset();
    }

    @Test
    public void aPopupMessageOpensThePopupAndASecondWaitsForItsClose() throws Exception {
        BaseMenu.popups.removeAllElements();
        GameMenu.mainPanel = null;
        out.writeUTF("the ferry is late");
        deliver(Service.POPUP);
        GameMenu first = GameMenu.mainPanel;
        assertNotNull(first);
        out.writeUTF("at dawn");
        deliver(Service.POPUP);
        assertSame(first, GameMenu.mainPanel);
        for (int i = 0; i < 10; ++i) {
            BaseMenu.updateAll();
        }
        first.handleAction(8000, null);
        assertNotNull(GameMenu.mainPanel);
        assertTrue(first != GameMenu.mainPanel);
    }

    @Test
    public void anInputMessageOpensTheInputDialogWithItsFields() throws Exception {
        out.writeByte(2);
        out.writeUTF("name and city");
        deliver(Service.INPUT);
        assertSame(Menu.getInstance(), main.GameCanvas.currentScreen);
        assertEquals(2, Menu.getInstance().buttons.length);
    }

    @Test
    public void aTopUpMessageOpensTheRowForTheAmountOfItsKind() throws Exception {
        out.writeByte(1);
        deliver(Service.RECHARGE);
        assertSame(UiState.getState(), main.GameCanvas.currentScreen);
        assertSame(Recharge.getInstance(), UiState.getState().target);
    }

    @Test
    public void anItemListOpensTheCollection() throws Exception {
        out.writeByte(2);
        for (int i = 0; i < 2; ++i) {
            out.writeInt(100 + i);
            out.writeByte(i);
            out.writeByte(3);
            out.writeByte(i);
            out.writeUTF("item");
        }
        deliver(Service.SELECT_ITEM);
        assertSame(SelectScreen.getInstance(), main.GameCanvas.currentScreen);
        assertEquals(2, SelectScreen.allItems.size());
        assertEquals(101, ((Item) SelectScreen.allItems.elementAt(1)).id);
        assertEquals(1, SelectScreen.visibleItems.size());
    }

    @Test
    public void aMessageOpensTheBottomDialogWithItsCommandUnderFire() throws Exception {
        out.writeUTF("see you at the harbour");
        deliver(Service.MESSAGE);
        assertTrue(main.GameCanvas.currentScreen instanceof MenuScreen);
        main.GameCanvas.currentScreen.update();
        assertEquals(8882, main.GameCanvas.currentScreen.centerCommand.id);
    }

    @Test
    public void aTravelShowsTheTravelScreenAndNoToTheSkipGoesOnWithIt() throws Exception {
        out.writeShort(20);
        out.writeByte(0);
        out.writeByte(1);
        deliver(Service.TRAVEL);
        Transition travel = Transition.getInstance();
        assertSame(travel, main.GameCanvas.currentScreen);
        assertEquals(20, travel.totalSeconds);
        assertTrue(Scene.running);
        assertNotNull(travel.task);

        travel.handleAction(1, null);
        travel.handleAction(3, null);
        assertSame(travel, main.GameCanvas.currentScreen);
        travel.stop();
    }
}
