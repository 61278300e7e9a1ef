package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import main.GameCanvas;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/** The hooks the game screen calls each frame (DataLoader): the keys and what they open. */
public class HooksTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @After
    public void close() {
        GameCanvas.navigator.close();
        GameCanvas.keyCode = 0;
        TileMap.entities.removeAllElements();
    }

    @Test
    public void theMenuKeyOpensTheToolsMenu() {
        GameCanvas.keyCode = 'm';
        DataLoader.update();
        assertTrue(GameCanvas.navigator.isShowing);
        assertEquals(0, GameCanvas.keyCode);
    }

    @Test
    public void tabMovesTheTargetOnAndRoundTheCharacters() {
        Protocol.addCharacter(21);
        Protocol.addCharacter(22);
        Entity.player().target = null;
        GameCanvas.keyCode = 9;
        DataLoader.update();
        assertSame(GameScreen.getChar(21), Entity.player().target);
        GameCanvas.keyCode = 9;
        DataLoader.update();
        GameCanvas.keyCode = 9;
        DataLoader.update();
        assertSame(GameScreen.getChar(21), Entity.player().target);
    }

    @Test
    public void copyKeepsTheSpotAndSpaceOpensTheChatLine() {
        Entity.player().x = 33;
        GameCanvas.keyCode = 'c';
        DataLoader.update();
        assertTrue(GameScreen.getInstance().hasSavedSpot);
        assertEquals(33, GameScreen.getInstance().savedX);
        GameCanvas.keyCode = ' ';
        DataLoader.update();
        assertSame(Screen.instance(), GameCanvas.currentScreen);
        Screen.instance().row.type('h');
        Screen.instance().submit();
        assertFalse(Screen.showing);
    }

    @Test
    public void anotherKeyIsLeftToTheScreen() {
        GameCanvas.keyCode = 'q';
        DataLoader.update();
        assertEquals('q', GameCanvas.keyCode);
    }
}
