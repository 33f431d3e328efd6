/*
 * Walks the in-play pause menu through each of its rows on a story level. BACK opens the menu, and
 * so does pausing and resuming the activity controller. Settings and Instructions each return to
 * the menu on BACK. Restart asks for a Yes and then goes back to the pre-level screen with the
 * line emptied. Main Menu asks a question: No returns to the menu, and Yes leaves play for the
 * shell's main menu.
 */
package com.nordanix.android.diner2ghvnbhnm;

import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause menu in play, opened by BACK or by the app going to the background. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
    @Test
    public void thePauseMenuResumesRestartsShowsSettingsAndInstructionsAndQuitsAfterAConfirm() throws Exception {
        App app = App.toStoryMap(1).toPreLevel().intoPlay();
        // Waiting for a queued group makes sure play is running, and it gives Restart something
        // visible to clear.
        app.until(() -> DinerGame.customersInLine.size() == 1, 5000);
        app.key(KEYCODE_BACK);
        assertEquals(ScenePlay.ST_PAUSE_MENU, Control.sceneState);
        assertEquals(Arrays.asList("Resume", "Restart", "Settings", "Instructions", "Main Menu"), App.shown());
        app.tapRow("Resume");
        assertEquals(ScenePlay.ST_MAIN, Control.sceneState);

        // Going to the background and back opens it too.
        app.controller.pause();
        app.frame();
        app.controller.resume();
        app.frame();
        assertEquals(ScenePlay.ST_PAUSE_MENU, Control.sceneState);
        app.tapRow("Settings");
        assertEquals(ScenePlay.ST_SETTINGS, Control.sceneState);
        app.key(KEYCODE_BACK).tapRow("Instructions");
        assertEquals(ScenePlay.ST_INSTRUCTIONS, Control.sceneState);
        // The Instructions shown from pause leave out the About page that the main menu's
        // Instructions list has.
        assertFalse(App.shown().contains("About"));
        app.key(KEYCODE_BACK);
        assertEquals(ScenePlay.ST_PAUSE_MENU, Control.sceneState);

        app.tapRow("Restart").tapRow("Yes").until(() -> Control.sceneState == ScenePlay.ST_STARTLEVEL, 1000);
        // An empty line after Restart shows that the level's state was reset, not just the screen.
        assertEquals(0, DinerGame.customersInLine.size());

        app.intoPlay().key(KEYCODE_BACK).tapRow("Main Menu");
        assertEquals("Quit to main menu?", new String(ViewForm.mainTitle));
        // No puts the pause menu back, so the same Main Menu row can be tapped again for the Yes.
        app.tapRow("No").until(() -> Control.sceneState == ScenePlay.ST_PAUSE_MENU, 1000);
        app.tapRow("Main Menu").tapRow("Yes").until(() -> Control.masterState == 1 && Control.sceneState == SceneShell.ST_MAIN, 10000);
    }
}
