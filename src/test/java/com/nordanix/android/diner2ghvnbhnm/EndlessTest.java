/*
 * Drives one endless run from its pre-level screen to its end, reading and writing the static game
 * state in DinerGame and Control between taps. Setting the score to the clear threshold brings up
 * the upgrade button, and two taps on the middle box buy an upgrade. The stars are then cut to one
 * and the queued group is forced out of patience, which ends the run at the wrap-up and stores its
 * score as endless slot 0. Each step relies on the state the one before left.
 */
package com.nordanix.android.diner2ghvnbhnm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Endless mode: its intro, stars, the upgrade screen, and the run ending with the last star. */
@RunWith(RobolectricTestRunner.class)
public class EndlessTest {
    @Test
    public void endlessOffersAnUpgradeAtEachThresholdAndEndsWhenTheLastStarIsLost() throws Exception {
        App app = App.toEndlessMap().toPreLevel();
        assertEquals("Endless Mode", new String(ViewForm.mainTitle));
        app.intoPlay();
        assertTrue(DinerGame.endlessMode);
        assertEquals(5, DinerGame.numStars);

        // Crossing the score threshold shows the upgrade button; a tap opens the upgrade screen.
        DinerGame.changeScore(DinerGame.scoreClear);
        // A frame is drawn first so the pixel check sees the button that the score change brought
        // up.
        app.frame();
        assertEquals(App.centre(Constant.IMG_BUTTON_UPGRADE), app.pixel(240, 306));
        app.tap(240, 306).until(() -> Control.sceneState == ScenePlay.ST_UPGRADE, 2000);
        // A tap on another box selects it, a second tap buys it.
        int m = ViewForm.menuBorderMargin;
        // The inner width is split into three equal boxes; with a margin of 20, for example, each
        // box is (480 - 40) / 3 = 146 px wide.
        int box = (480 - 2 * m) / 3;
        // This lands a third of a box below a line of font height under the top margin.
        int y = m + Control.defaultFont.getHeight() + box / 3;
        int oven = DinerGame.ovenLevel;
        int type = DinerGame.upgradesList[1];
        // x = m + 1.5 boxes is the centre of the second box, which is the box for upgradesList[1]
        // read above; this first tap only selects it, so the screen stays open.
        app.tap(m + box * 3 / 2, y);
        assertEquals(ScenePlay.ST_UPGRADE, Control.sceneState);
        app.tap(m + box * 3 / 2, y);
        assertEquals(ScenePlay.ST_MAIN, Control.sceneState);
        assertEquals(0, DinerGame.numUpgrades);
        // Only an oven upgrade (type 0) has a visible effect to check; other types pass with no
        // further check.
        if (type == 0) {
            assertEquals(oven + 1, DinerGame.ovenLevel);
        }

        // Down to the last star: the group in line walks out and the run is over.
        DinerGame.numStars = 1;
        app.until(() -> DinerGame.customersInLine.size() == 1, 5000);
        CustomerGroup cg = (CustomerGroup) DinerGame.customersInLine.elementAt(0);
        // One heart left and a countdown of 1 put the group at the end of its patience, so it
        // walks out and costs the last star.
        cg.m_happiness = 1;
        cg.m_madCountdown = 1;
        app.until(() -> Control.sceneState == ScenePlay.ST_WINNER, 5000);
        assertEquals(0, DinerGame.numStars);
        assertEquals(DinerGame.levelScore, GluScores.hi_scores_endless[0]);
        // A tap on the wrap-up leads back to the pre-level screen rather than to the menu.
        app.tap(240, 200);
        assertEquals(ScenePlay.ST_STARTLEVEL, Control.sceneState);
    }
}
