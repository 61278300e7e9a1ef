/*
 * Tests the options menu and the main menu's length over static state in GameState, MenuState,
 * ModeSettings, MenuData, main.GameCanvas and main.Config, under the headless emulator. Each test
 * starts with storage cleared and those flags reset, since statics carry over between tests; saved
 * settings are read back with RecordStorage.loadInt under the blank key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class OptionsMenuTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void clean() {
        RecordStorage.clearAll();
        GameState.primaryOption = false;
        GameState.current().group = null;
        GameState.current().extraFeature = false;
        MenuState.enabled = false;
        main.GameCanvas.extendedMode = false;
        ModeSettings.mode = 0;
        main.Config.hideScenery = false;
        main.GameCanvas.menu.isShowing = false;
        MenuController.getInstance().open = false;
    }

    @Test
    public void theOptionsMenuOpensAndSetsItsOption() {
        // refresh comes before show; the shown menu then holds five labels.
        MenuController.getInstance().refresh();
        MenuController.getInstance().show();
        assertTrue(main.GameCanvas.menu.isShowing);
        assertEquals(5, MenuData.labels.length);

        // With keyPressed[5] set, menu.update is expected to set the primary option, save 1 and
        // leave the menu open.
        main.GameCanvas.keyPressed[5] = true;
        main.GameCanvas.menu.update();
        assertTrue(GameState.primaryOption);
        assertEquals(1, RecordStorage.loadInt(""));
        assertTrue(main.GameCanvas.menu.isShowing);
    }

    @Test
    public void theMainMenuHasNineEntriesAndMoreForTheExtraFeatureATeamAndTheLastOne() {
        MenuState.buildArrays();
        // Nine entries by default; the extra feature adds one.
        assertEquals(9, MenuData.items.length);
        GameState.current().extraFeature = true;
        MenuState.buildArrays();
        assertEquals(10, MenuData.items.length);

        Team team = new Team();
        team.level = 2;
        // A level 2 team, an active session and MenuState enabled bring the count to twelve; at
        // level 1 it is eleven, so one entry depends on the team's level.
        GameState.current().group = team;
        Session.getInstance().active = true;
        MenuState.enabled = true;
        MenuState.buildArrays();
        assertEquals(12, MenuData.items.length);
        team.level = 1;
        MenuState.buildArrays();
        assertEquals(11, MenuData.items.length);
        // Reset because the Session singleton is shared with other test classes.
        Session.getInstance().active = false;
    }

    @Test
    public void inTheExtendedModeTheModeSwitchesBetweenZeroAndOneAndTakesEffect() {
        main.GameCanvas.extendedMode = true;
        // In extended mode toggleMode alternates ModeSettings.mode between 1 and 0, and
        // Config.hideScenery follows it: true at 1, false at 0.
        MenuState.getInstance().toggleMode();
        assertEquals(1, ModeSettings.mode);
        assertTrue(main.Config.hideScenery);
        MenuState.getInstance().toggleMode();
        assertEquals(0, ModeSettings.mode);
        assertFalse(main.Config.hideScenery);
    }

    @Test
    public void otherwiseTheModeIsOnOrOffAndSavedTheOtherWayRound() {
        // Without extended mode, toggleMode flips ModeSettings.enabled and saves the opposite
        // value: 0 when enabled, 1 when disabled.
        boolean before = ModeSettings.enabled;
        MenuState.getInstance().toggleMode();
        assertEquals(!before, ModeSettings.enabled);
        assertEquals(ModeSettings.enabled ? 0 : 1, RecordStorage.loadInt(""));
    }

    @Test
    public void theNoticeSettingIsSavedButTakesEffectAtTheNextStart() {
        main.GameCanvas.noticeEnabled = false;
        // sendNotice saves 1 and shows the message dialog but leaves noticeEnabled false.
        MenuState.getInstance().sendNotice();
        assertEquals(1, RecordStorage.loadInt(""));
        assertFalse(main.GameCanvas.noticeEnabled);
        assertTrue(main.GameCanvas.msgDialog.isShowing);
        // Ended so the dialog is not still showing in the next test.
        main.GameCanvas.endDialog();
    }
}
