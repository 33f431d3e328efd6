/*
 * Checks the story and endless maps by tapping and reading pixels at positions recomputed from the
 * map's layout on a 480x320 screen. slotX, stripTop and stripY rebuild the level strip's geometry,
 * so taps and colour checks land on the circles or difficulty names. Each test first seeds saved
 * scores through App.storeScores; the stored highest level decides which levels are open and where
 * the selection starts. assertPlayStarts waits for play's loader thread to finish, so a later
 * launch in the same run does not overlap it.
 */
package com.nordanix.android.diner2ghvnbhnm;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The story and endless maps: the level strip, moving between restaurants, and starting a level. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Circlet image ids, compared through the centre colour of each image.
     */
    static final int EMPTY = Constant.IMG_CIRCLET_EMPTY;
    static final int CLEARED = Constant.IMG_CIRCLET_FILLED;
    static final int EXPERT = Constant.IMG_CIRCLET_EXPERT;
    static final int SELECTED = Constant.IMG_CIRCLET_SELECTED;
    static final int EXPERT_SELECTED = Constant.IMG_CIRCLET_EXPERT_SELECTED;

    // The strip as drawRestaurantSelectScreen lays it out: slot i of n across the inner width.
    static int m() {
        return ViewForm.menuBorderMargin;
    }

    static int slotX(int i, int n) {
        int w = 480 - 2 * m();
        // The inner width w is cut into n equal cells, and the centre of cell i is returned; if m
        // were 20 and n 10, then w = 440, a cell is 44 px wide, slot 0 is at 42 and slot 3 is at
        // 174.
        return m() + w / 2 / n + i * (w / n);
    }

    static int stripTop() {
        // Counted up from the bottom edge: the margin, three text lines plus 1 px, then the strip
        // itself.
        return 320 - m() - (3 * Control.defaultFont.getHeight() + 1) - 48; // two circlet heights
    }

    static int stripY() {
        // One circlet height (24, half of the 48 above) plus 6 px below the strip's top.
        return stripTop() + 24 + 6;
    }

    /** Each circle shows the centre colour of its circlet image. */
    static void assertCircles(App app, int... circlets) {
        app.frame();
        // Always reads ten circles, so callers must pass at least ten ids or the array index
        // throws.
        for (int i = 0; i < 10; i++) {
            assertEquals("circle " + i, App.centre(circlets[i]), app.pixel(slotX(i, 10), stripY()));
        }
    }

    static App tapCircle(App app, int i) {
        return app.tap(slotX(i, 10), stripY()).frame();
    }

    static void assertPlayStarts(App app, int level) {
        // Master state 2 is the state a launch of play reaches in these tests.
        assertEquals(2, Control.masterState);
        assertEquals(level, ScenePlay.selectedLevel);
        // Let play's loader thread end (whatever it finds) before the next launch.
        app.run(300).until(() -> Control.activeUtilThreadCount == 0, 30000);
    }

    @Test
    public void storyMapShowsEachLevelAsEmptyClearedExpertOrSelected() throws Exception {
        App.storeScores(() -> {
            // A highest level of 2 opens levels 0 to 2 and starts the selection on 2; level 1's
            // expert flag turns its circle into the expert circlet.
            GluScores.hi_level = 2;
            GluScores.hi_scores[0] = 800;
            GluScores.hi_scores[1] = 2000;
            GluScores.isExpertScore[1] = true;
        });
        App app = new App().toMainMenu(false).tapRow("Story Mode").frame();
        assertEquals(SceneShell.ST_STORYMODE, Control.sceneState);
        assertEquals(2, ScenePlay.selectedLevel);
        assertCircles(app, CLEARED, EXPERT, SELECTED, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY);

        // Moving left selects expert level 1, which shows the expert-selected circlet, and level 2
        // drops back to empty because it has no score.
        app.key(KEYCODE_DPAD_LEFT);
        assertCircles(app, CLEARED, EXPERT_SELECTED, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY);
    }

    @Test
    public void storyMapMovesByKeysEdgeTapsAndSwipesAndStartsTheChosenLevel() throws Exception {
        App.storeScores(() -> {
            GluScores.hi_level = 12;
            for (int i = 0; i < 12; i++) {
                GluScores.hi_scores[i] = 500;
            }
        });
        App app = new App().toMainMenu(false).tapRow("Story Mode").frame();
        assertEquals(12, ScenePlay.selectedLevel);

        // LEFT and RIGHT step one level and stop at the highest open level, 12; DOWN jumps back
        // ten (12 to 2) and UP jumps forward ten.
        int[][] steps = {{KEYCODE_DPAD_LEFT, 11}, {KEYCODE_DPAD_RIGHT, 12}, {KEYCODE_DPAD_RIGHT, 12},
                {KEYCODE_DPAD_DOWN, 2}, {KEYCODE_DPAD_UP, 12}};
        for (int[] step : steps) {
            app.key(step[0]);
            assertEquals(step[1], ScenePlay.selectedLevel);
        }
        // A tap in the left margin moves back a restaurant at the same slot, and a tap in the
        // right margin moves forward one.
        app.tap(m() / 2, stripY()).frame();
        assertEquals(2, ScenePlay.selectedLevel);
        app.tap(480 - m() / 2, stripY()).frame();
        assertEquals(12, ScenePlay.selectedLevel);

        // A swipe across the picture: to the right goes back a restaurant, to the left on.
        int y = (m() + stripTop()) / 2;
        app.touch(MotionEvent.ACTION_DOWN, 150, y).touch(MotionEvent.ACTION_MOVE, 300, y).touch(MotionEvent.ACTION_UP, 300, y);
        assertEquals(2, ScenePlay.selectedLevel);
        // The slide to the new restaurant needs time to end before the picture's pixel can match
        // the first restaurant's map image.
        app.run(1200);
        assertEquals(App.centre(Constant.IMG_RESTAURANT_MAP_1), app.pixel(240, y + 14));
        app.touch(MotionEvent.ACTION_DOWN, 300, y).touch(MotionEvent.ACTION_MOVE, 150, y).touch(MotionEvent.ACTION_UP, 150, y);
        assertEquals(12, ScenePlay.selectedLevel);
        app.run(1200);
        assertEquals(App.centre(Constant.IMG_RESTAURANT_MAP_1 + 1), app.pixel(240, y + 14));

        // Circle 3 of the second restaurant is level 13, past the highest open level of 12, so the
        // selection stays where it was.
        tapCircle(app, 3);
        assertEquals("level 14 is not open yet", 12, ScenePlay.selectedLevel);
        tapCircle(app, 0);
        assertEquals(10, ScenePlay.selectedLevel);
        // A second tap on the circle that is already selected starts the level.
        tapCircle(app, 0);
        assertFalse(DinerGame.endlessMode);
        assertPlayStarts(app, 10);
    }

    @Test
    public void endlessIsListedOnceALevelIsClearedAndItsMapOffersEasyMediumHard() throws Exception {
        App.storeScores(() -> {
            // Story progress alone lists Endless Mode; with highest level 12, the endless map
            // opens on the second restaurant.
            GluScores.hi_level = 12;
            GluScores.hi_scores[0] = 500;
        });
        App app = new App().toMainMenu(false).tapRow("Endless Mode").frame();
        assertEquals(SceneShell.ST_ENDLESSMODE, Control.sceneState);
        assertEquals(3, ScenePlay.selectedLevel); // the second restaurant, Easy

        String[] names = {"Easy", "Medium", "Hard"};
        app.key(KEYCODE_DPAD_RIGHT).frame();
        // Endless selection is 3 times the restaurant plus the difficulty (Easy 0, Medium 1, Hard
        // 2), so 4 is the second restaurant on Medium.
        assertEquals(4, ScenePlay.selectedLevel);
        for (int i = 0; i < 3; i++) {
            // The chosen difficulty has a light box behind its name.
            int left = slotX(i, 3) - Control.defaultFont.stringWidth(names[i]) / 2 - 2;
            assertEquals(names[i], i == 1 ? 0xffe6ce : 0x283172, app.pixel(left, stripY()));
        }
        app.key(KEYCODE_DPAD_DOWN);
        // DOWN moves back a restaurant and keeps the difficulty: 4 becomes 1.
        assertEquals(1, ScenePlay.selectedLevel);
        // As on the story map, the first tap on a difficulty selects it and a second tap starts
        // play.
        app.tap(slotX(2, 3), stripY()).frame();
        assertEquals(2, ScenePlay.selectedLevel);
        app.tap(slotX(2, 3), stripY()).frame();
        assertTrue(DinerGame.endlessMode);
        assertPlayStarts(app, 2);
    }
}
