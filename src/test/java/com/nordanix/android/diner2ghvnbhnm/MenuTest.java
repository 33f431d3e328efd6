package com.nordanix.android.diner2ghvnbhnm;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import glu.me2android.GameLet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start-up and the menus, driven by taps and keys as a player would, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    static final List<String> FIRST_MENU = Arrays.asList("Story Mode", "High Scores", "Settings", "Instructions",
            "More Games", "Exit");

    static boolean at(int master, int scene) {
        return Control.masterState == master && Control.sceneState == scene;
    }

    @Test
    public void startUpRunsPromptLogoLoadingAndSplashToTheMainMenuWithMusic() throws Exception {
        App app = new App().toSoundPrompt().frame();
        assertEquals(Arrays.asList("No", "Yes"), App.shown());
        app.tapRow("Yes");
        assertTrue(DeviceSound.soundOn && DeviceSound.musicOn);

        // Untouched, the logo bounces, spells and pauses on its own, then the loading bar runs.
        app.until(() -> Control.sceneState == SceneInit.ST_LOGO_PAUSE, 5000).frame();
        assertEquals(App.centre(Constant.GLU_IMG_LOGO), app.pixel(240, 160));
        app.until(() -> Control.sceneState == SceneInit.ST_RESOURCE, 3000).frame();
        assertEquals(ViewForm.ST_PROGRESS, ViewForm.viewState);
        app.until(() -> Control.sceneState == SceneInit.ST_SPLASH, 30000).frame();
        assertEquals(App.centre(Constant.IMG_SPLASH_PLAYFIRST), app.pixel(240, 160));

        // Each splash ends by itself after 3 s; then the main menu of a fresh install, and its music.
        app.until(() -> at(1, SceneShell.ST_MAIN), 10000);
        assertEquals(FIRST_MENU, App.shown());
        assertTrue(DeviceSound.isLoopingPlaying());
    }

    @Test
    public void noToTheSoundPromptByKeysKeepsSoundAndMusicOffForTheRun() {
        App app = new App().toSoundPrompt();
        app.key(KEYCODE_DPAD_DOWN).key(KEYCODE_DPAD_UP).key(KEYCODE_DPAD_CENTER);
        assertFalse(DeviceSound.soundOn || DeviceSound.musicOn);
        app.pastIntro().run(300);
        assertFalse(DeviceSound.isLoopingPlaying());
    }

    @Test
    public void highScoresShowTheStoryTotalAndTheBestEndlessScoreOfEachDifficulty() throws Exception {
        App.storeScores(() -> {
            GluScores.hi_level = 2;
            GluScores.hi_scores[0] = 1000;
            GluScores.hi_scores[1] = 250;
            GluScores.hi_scores_endless[0] = 300; // easy, first restaurant
            GluScores.hi_scores_endless[3] = 500; // easy, second
            GluScores.hi_scores_endless[1] = 700; // medium
            GluScores.hi_scores_endless[14] = 900; // hard, last restaurant
        });
        App app = new App().toMainMenu(false).tapRow("High Scores").frame();
        assertEquals(SceneShell.ST_SCORES_LOCAL, Control.sceneState);
        assertEquals("HIGH SCORES", new String(ViewForm.mainTitle));
        assertEquals(Arrays.asList("\u000bStory Mode\n\u000b1250\n\n\u000bEndless Mode\n"
                + "\u000bEasy\n\u000b500\n\n\u000bMedium\n\u000b700\n\n\u000bHard\n\u000b900\n\n"), App.shown());

        Bitmap before = app.screen.copy(Bitmap.Config.ARGB_8888, false);
        app.key(KEYCODE_DPAD_DOWN);
        assertFalse("the list scrolls", before.sameAs(app.screen));
        app.key(KEYCODE_BACK).frame();
        assertEquals(SceneShell.ST_MAIN, Control.sceneState);
    }

    @Test
    public void settingsToggleSoundAndMusicForTheRun() {
        App app = new App().toMainMenu(true).tapRow("Settings");
        assertEquals(Arrays.asList("Sound"), App.shown());
        app.tapRow("Sound");
        assertEquals(Arrays.asList("Sound On", "Music On"), App.shown());

        app.tapRow("Sound On");
        assertFalse(DeviceSound.soundOn);
        app.tapRow("Sound Off");
        assertTrue(DeviceSound.soundOn);
        app.tapRow("Music On");
        assertFalse(DeviceSound.musicOn || DeviceSound.isLoopingPlaying());
        assertEquals(Arrays.asList("Sound On", "Music Off"), App.shown());
        app.tapRow("Music Off");
        assertTrue(DeviceSound.musicOn && DeviceSound.isLoopingPlaying());

        app.key(KEYCODE_BACK).frame();
        assertEquals(Arrays.asList("Sound"), App.shown());
        app.key(KEYCODE_BACK).frame();
        assertEquals(SceneShell.ST_MAIN, Control.sceneState);
    }

    @Test
    public void clearDataAsksFirstThenWipesProgressAndEndlessLeavesTheMainMenu() throws Exception {
        App.storeScores(() -> {
            GluScores.hi_level = 1;
            GluScores.hi_scores[0] = 1000;
            GluScores.hi_scores_endless[0] = 400;
        });
        App app = new App().toMainMenu(false).tapRow("Settings");
        assertEquals(Arrays.asList("Sound", "Clear Data"), App.shown());

        app.tapRow("Clear Data");
        assertEquals(Arrays.asList("No", "Yes"), App.shown());
        app.tapRow("No");
        assertEquals(1, GluScores.hi_level);
        assertEquals(Arrays.asList("Sound", "Clear Data"), App.shown());

        app.tapRow("Clear Data").tapRow("Yes");
        assertEquals(0, GluScores.hi_level + GluScores.hi_scores[0] + GluScores.hi_scores_endless[0]);
        assertEquals(0, new DataInputStream(new ByteArrayInputStream(
                GameLet.prefs_getByteArray(Control.ANDROID_STORE_SETTINGS))).readInt());
        assertEquals(Arrays.asList("Sound"), App.shown());

        app.key(KEYCODE_BACK).frame();
        assertEquals(SceneShell.ST_MAIN, Control.sceneState);
        assertEquals(FIRST_MENU, App.shown());
    }

    @Test
    public void instructionsOpenEachPageAndBackLeadsToTheListThenTheMenu() {
        App app = new App().toMainMenu(false).tapRow("Instructions");
        List<String> pages = Arrays.asList("Rules", "Controls", "Game Modes", "Customers", "Objects", "About");
        assertEquals(pages, App.shown());
        String[] texts = new String[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            app.key(KEYCODE_DPAD_CENTER).frame();
            assertEquals(pages.get(i).toUpperCase(), new String(ViewForm.mainTitle));
            texts[i] = App.shown().get(0);
            app.key(KEYCODE_BACK).frame();
            assertEquals(pages, App.shown());
            app.key(KEYCODE_DPAD_DOWN);
        }
        for (String t : texts) {
            assertFalse(t.isEmpty());
        }
        StringBuilder customers = new StringBuilder();
        for (int id : new int[] {R.string.STR_CUSTOMERS_default, R.string.STR_CUSTOMERS_senior,
                R.string.STR_CUSTOMERS_businesswoman, R.string.STR_CUSTOMERS_cellphone, R.string.STR_CUSTOMERS_family,
                R.string.STR_CUSTOMERS_bookworm, R.string.STR_CUSTOMERS_fitness}) {
            customers.append(app.activity.getString(id)).append("\n\n");
        }
        assertEquals(customers.toString(), texts[3]);
        assertTrue(texts[5], texts[5].contains("v1.1.0\nCopyright the developers."));

        app.key(KEYCODE_BACK).frame();
        assertEquals(SceneShell.ST_MAIN, Control.sceneState);
    }

    @Test
    public void moreGamesOpensItsPageInTheBrowserAndTheMenuStays() {
        App app = new App().toMainMenu(false).tapRow("More Games").frame();
        Intent browse = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Control.gluWapPushURL, browse.getDataString());
        assertTrue(at(1, SceneShell.ST_MAIN));
    }

    @Test
    public void exitAsksFirstNoReturnsToTheMenuAndYesEndsTheApp() {
        App app = new App().toMainMenu(false).tapRow("Exit").frame();
        assertTrue(at(3, SceneDestroy.ST_CONFIRM));
        assertEquals(Arrays.asList("No", "Yes"), App.shown());
        app.tapRow("No").until(() -> at(1, SceneShell.ST_MAIN), 3000);
        assertFalse(app.activity.isFinishing());

        // BACK on the main menu asks the same.
        app.key(KEYCODE_BACK).frame().frame();
        assertTrue(at(3, SceneDestroy.ST_CONFIRM));
        app.tapRow("Yes").frame();
        assertTrue(app.activity.isFinishing());
    }

    /** A finger that rolls 2 px over a row's edge while tapping still chooses the row it pressed. */
    @Test
    public void aTapThatMovesLessThanTheDeadZoneStaysATap() {
        App app = new App().toMainMenu(false);
        int s = ViewForm.getRealTextSpacing();
        int x = ViewForm.boundsX + ViewForm.boundsW / 2;
        int y = ViewForm.boundsY + s - 1; // last pixel row of "Story Mode"
        app.touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_MOVE, x, y + 2)
                .touch(MotionEvent.ACTION_UP, x, y + 2).frame();
        assertEquals(SceneShell.ST_STORYMODE, Control.sceneState);
    }
}
