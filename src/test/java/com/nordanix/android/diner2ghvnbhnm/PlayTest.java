/*
 * Plays story levels through the harness App, mixing taps on screen positions with direct writes
 * to static game state to reach each situation fast. Helpers read Flo's hands, match the HUD's
 * last score digit against its glyph image, and force a queued group out of patience; playToEnd
 * chains these to reach a level's wrap-up with a chosen final score. The tests check the score
 * after every step of serving a group, the chain and seat-colour combos, a single charge for a
 * walk-out, and which screen each cleared or failed level leads to.
 */
package com.nordanix.android.diner2ghvnbhnm;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Story play: loading, the pre-level screen, serving a group, scoring, walk-outs, closing and the wrap-up. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * The colour of the tables' wood, checked at a table pixel to show that the tables are drawn.
     */
    static final int WOOD = 0xc08040;

    static boolean holds(int hand) {
        // Item ids in a hand, as the tests use them: 1 is an order, 3 is a plate, 4 is dishes.
        return Flo.m_floHands[0] == hand || Flo.m_floHands[1] == hand;
    }

    /** The HUD's score box ends with the glyph of the score's last digit (drawHud: right edge 454, top 8). */
    static void assertScoreShown(App app) {
        // The digit comes from levelScore % 10; a score of 50, for example, picks
        // IMG_NODENUMBER_0.
        byte[] png = ResMgr.getResource(Constant.IMG_NODENUMBER_0 + DinerGame.levelScore % 10);
        Bitmap glyph = BitmapFactory.decodeByteArray(png, 0, png.length);
        for (int y = 0; y < glyph.getHeight(); y++) {
            for (int x = 0; x < glyph.getWidth(); x++) {
                // Only pixels with non-zero alpha are compared, and the glyph is placed with its
                // right edge on x = 454.
                if (glyph.getPixel(x, y) >>> 24 != 0) {
                    assertEquals(glyph.getPixel(x, y) & 0xffffff, app.pixel(454 - glyph.getWidth() + x, 8 + y));
                }
            }
        }
    }

    /** A group at the end of its patience: one heart left, its countdown run out. */
    static void outOfPatience(int row) {
        CustomerGroup cg = (CustomerGroup) DinerGame.customersInLine.elementAt(row);
        cg.m_happiness = 1;
        cg.m_madCountdown = 1;
    }

    @Test
    public void aLevelLoadsThenItsPreLevelScreenShowsTextAndGoalsUntilATap() throws Exception {
        App app = App.toStoryMap(1);
        // A player's tap on the selected circle: play starts on the press...
        int x = MapTest.slotX(1, 10) + 6;
        // The press time is kept so a failure message can say how long loading held the finger
        // down.
        long pressed = System.currentTimeMillis();
        app.touch(ACTION_DOWN, x, MapTest.stripY());
        assertEquals(2, Control.masterState);
        app.until(() -> Control.sceneState == ScenePlay.ST_LOADING, 1000).frame();
        assertEquals(App.centre(Constant.IMG_PAUSE_MENU_BACKGROUND), app.pixel(120, 150));
        app.until(() -> Control.sceneState == ScenePlay.ST_STARTLEVEL, 30000);
        long held = System.currentTimeMillis() - pressed;
        // ...and the release of that tap does not skip the pre-level screen.
        app.touch(ACTION_UP, x, MapTest.stripY()).run(200);
        assertEquals("held " + held + " ms", ScenePlay.ST_STARTLEVEL, Control.sceneState);
        // The pre-level text for level 1 is the string id one past IDS_PRE_LEVEL_1_1, followed by
        // the level's goal and expert scores.
        assertEquals(ResMgr.getString(R.string.IDS_PRE_LEVEL_1_1 + 1) + "\n\nGoal: 1000\nExpert: 1500", App.shown().get(0));
        assertEquals(App.centre(Constant.IMG_PRELEVEL_BACKGROUND), app.pixel(240, 200));

        app.tap(240, 200);
        assertEquals(ScenePlay.ST_MAIN, Control.sceneState);
        assertEquals(DinerGame.GAMESTATE_PLAY, DinerGame.gameState);
    }

    @Test
    public void aGroupIsSeatedServedAndItsTableClearedAtTheDishCart() throws Exception {
        App app = App.toStoryMap(1).toPreLevel().intoPlay();
        Table table = DinerGame.m_tables[0];
        app.until(() -> DinerGame.customersInLine.size() == 1, 5000).run(500);
        // Seat: its queue slot, then a free table; a second tap within 1 s turns the seats.
        app.tapQueue(0).tapTable(8);
        assertEquals(0, DinerGame.customersInLine.size());
        assertEquals("[2, 5]", java.util.Arrays.toString(table.m_actualColors));
        app.tapTable(8);
        assertEquals("[5, 2]", java.util.Arrays.toString(table.m_actualColors));
        app.until(() -> table.m_state == Table.TABLESTATE_ORDERING, 2000);

        // Take the order, hand it to the kitchen, pick up the plate and serve it.
        app.until(() -> table.m_state == Table.TABLESTATE_WAITINGTOORDER, 20000).tapTable(8);
        app.until(() -> holds(1), 5000);
        assertEquals(Table.TABLESTATE_WAITINGFORFOOD, table.m_state);
        // Taking the order pays 20.
        assertEquals(20, DinerGame.levelScore);
        // Handing the order over at (120, 30) empties the hand and starts the first cooking timer.
        app.tap(120, 30).until(() -> DinerGame.m_cookingTimers[0] > 0, 5000);
        assertFalse(holds(1));
        // The counter holds the table number of the plate that is ready; the plate is picked up at
        // the counter's node.
        app.until(() -> DinerGame.m_counters[0] == 8, 10000).tap(DinerGame.floNodes[1][0], 80);
        app.until(() -> holds(3), 5000).tapTable(8);
        app.until(() -> table.m_state == Table.TABLESTATE_EATING, 5000);
        // Serving pays 30, which brings the score from 20 to 50.
        assertEquals(50, DinerGame.levelScore);
        // The meal's full time shows the first plate frame.
        int meal = table.m_customerGroup.getStateTime(Table.TABLESTATE_EATING);
        // With the meal's full time still left, the plate shows frame 0.
        assertEquals(0, DinerUtil.getCurrentFrame(Table.TABLESTATE_EATING, meal, meal));
        assertScoreShown(app.frame());

        // Collect the payment; the tip follows as the group leaves.
        app.until(() -> table.m_state == Table.TABLESTATE_WAITINGFORCHECK, 20000).tapTable(8);
        app.until(() -> table.m_state == Table.TABLESTATE_WAITINGFORCLEAN, 5000);
        // Payment adds 50, and the tip is added only once the group has left the table.
        assertEquals(100, DinerGame.levelScore);
        CustomerGroup group = table.m_customerGroup;
        app.until(() -> table.m_customerGroup == null, 5000);
        assertEquals(100 + group.getTipScore(), DinerGame.levelScore);

        // Clear the table, then drop the dishes at the cart.
        app.tapTable(8).until(() -> holds(4), 5000);
        assertEquals(Table.TABLESTATE_EMPTY, table.m_state);
        // The wait ends only when Flo stands at the dish cart with no dishes left in her hands.
        app.tap(447, 95).until(() -> Flo.currentNode == DinerGame.NODE_DISHCART && !holds(4), 5000);
        assertEquals("dishes on the cart", 0xb0b0b0, app.frame().pixel(448, 80));
    }

    @Test
    public void sameActionsInARowPayBaseTimesTheChainAndAMatchingSeatPaysItsCombo() throws Exception {
        // Level 3: coloured chairs; its first two groups are single customers in colour 4.
        App app = App.toStoryMap(3).toPreLevel().intoPlay();
        Table matching = DinerGame.m_tables[3]; // chairs 4, 5
        Table other = DinerGame.m_tables[0];    // chairs 1, 2
        app.until(() -> DinerGame.customersInLine.size() == 1, 5000).run(500);
        int happy = ((CustomerGroup) DinerGame.customersInLine.elementAt(0)).m_happiness;
        app.tapQueue(0).tapTable(11).until(() -> matching.m_state == Table.TABLESTATE_ORDERING, 2000);
        // Seating a group on chairs of its own colour pays 100 from a score of 0, adds a heart,
        // and records a combo value of 2 for the seat.
        assertEquals(100, DinerGame.levelScore);
        assertEquals(happy + 1, matching.m_customerGroup.m_happiness);
        assertEquals(2, matching.m_seatComboValues[0]);

        // The next group, turned onto a chair of another colour: the chair takes its colour, no bonus.
        app.until(() -> DinerGame.customersInLine.size() == 1, 15000).run(500);
        // The second tap turns the group onto chair 1, whose colour becomes 4 with a combo value
        // of 1 and no score.
        app.tapQueue(0).tapTable(8).tapTable(8).until(() -> other.m_state == Table.TABLESTATE_ORDERING, 2000);
        assertEquals(100, DinerGame.levelScore);
        assertEquals(4, other.m_seatColors[1]);
        assertEquals(1, other.m_seatComboValues[1]);

        // Two orders in a row pay 20, then 20 x 2; serving food breaks the chain and pays its base 30.
        app.until(() -> other.m_state == Table.TABLESTATE_WAITINGTOORDER, 20000);
        app.tapTable(11).tapTable(8).until(() -> holds(1) && Flo.m_floHands[0] == Flo.m_floHands[1], 8000);
        // Orders from tables 11 and then 8 pay 20 and then 20 x 2 = 40, bringing the score from
        // 100 to 160.
        assertEquals(100 + 20 + 40, DinerGame.levelScore);
        assertEquals(1, DinerGame.mostRecentActionCombo);
        app.tap(120, 30).until(() -> DinerGame.m_counters[0] != 0, 10000).tap(DinerGame.floNodes[1][0], 80);
        // Whichever plate cooks first names its table, and that table is served at index table -
        // 8.
        int table = DinerGame.m_counters[0];
        app.until(() -> holds(3), 5000).tapTable(table);
        app.until(() -> DinerGame.m_tables[table - 8].m_state == Table.TABLESTATE_EATING, 5000);
        assertEquals(160 + 30, DinerGame.levelScore);
    }

    @Test
    public void aGroupOutOfPatienceWalksOutOnceEvenWhileATableIsBeingChosenForIt() throws Exception {
        // Level 22: its first group is a business woman (7 s a heart in line); walking out costs 750.
        App app = App.toStoryMap(22).toPreLevel().intoPlay();
        app.until(() -> DinerGame.customersInLine.size() == 1, 5000);
        // 2000 less one 750 walk-out charge leaves 1250; a second charge would leave 500.
        DinerGame.changeScore(2000);
        app.tapQueue(0);
        // The group has been picked, and a table is being chosen for it, when its patience runs
        // out.
        assertTrue(DinerGame.selectingCustomer);
        ((CustomerGroup) DinerGame.customersInLine.elementAt(0)).m_happiness = 1;
        app.until(() -> DinerGame.customersInLine.size() == 0, 10000).run(300);
        assertEquals("charged once", 1250, DinerGame.levelScore);
        assertFalse("nothing left to seat", DinerGame.selectingCustomer);
        // Wood at this pixel shows the tables are drawn again once no group is left to seat.
        assertEquals("tables drawn", WOOD, app.pixel(163, 190));
    }

    @Test
    public void aClosedLevelEndsWhenEmptyAndItsClearedWrapUpLeadsOnAndIsKeptAcrossLaunches() throws Exception {
        App app = App.toStoryMap(1).toPreLevel().intoPlay();
        // With only one group for the level, it closes as soon as that group has arrived.
        DinerGame.numCustomers = 1; // this level's record, cut to its first group
        app.until(() -> DinerGame.gameState == DinerGame.GAMESTATE_LEVELCLOSED, 5000);
        assertEquals(1, DinerGame.customersInLine.size());
        // After the walk-out penalty is taken off, this leaves the 1000 that the wrap-up shows.
        DinerGame.changeScore(DinerGame.scoreClear + 500);
        // A finger held on the floor as the last group walks out and the level ends.
        app.touch(ACTION_DOWN, 300, 300);
        outOfPatience(0);
        app.until(() -> Control.sceneState == ScenePlay.ST_WINNER, 5000);
        assertEquals("Level 2 Complete!", new String(ViewForm.mainTitle));
        assertTrue(App.shown().get(0).endsWith("Score: 1000"));
        assertEquals(App.centre(Constant.IMG_WRAP_UP_BACKGROUND), app.pixel(240, 200));
        // Its release does not dismiss the wrap-up unseen; a tap then goes to the next level.
        app.touch(ACTION_UP, 300, 300).run(200);
        assertEquals(ScenePlay.ST_WINNER, Control.sceneState);
        app.tap(240, 200);
        assertEquals(ScenePlay.ST_STARTLEVEL, Control.sceneState);
        // Level 1 is cleared, so the next pre-level screen is level 2.
        assertEquals(2, DinerGame.m_level);

        // The next launch reads the best score and the highest level back from the stored prefs.
        GluScores.setDefaultScores();
        new App().toMainMenu(false).tapRow("Story Mode");
        assertEquals(2, ScenePlay.selectedLevel);
        assertEquals(1000, GluScores.hi_scores[1]);
    }

    /** Plays the level from its pre-level screen to the wrap-up, cut to its first group, which walks out leaving the clear score or 0. */
    static App playToEnd(App app, boolean clear) {
        app.intoPlay();
        DinerGame.numCustomers = 1;
        app.until(() -> DinerGame.customersInLine.size() == 1, 5000);
        // The walk-out penalty is added in advance, so the score after it is exactly scoreClear or
        // 0.
        DinerGame.changeScore((clear ? DinerGame.scoreClear : 0) - DinerUtil.getLosePenalty(DinerGame.m_level));
        outOfPatience(0);
        return app.until(() -> Control.sceneState == ScenePlay.ST_WINNER, 5000);
    }

    @Test
    public void aFailedLevelComesAgainAndClearingTheTenthOrTheLastLeadsToTheMapOrTheMainMenu() throws Exception {
        // From 49, four DOWN presses step back ten each, ending on level 9, whose title reads
        // "Level 10".
        App app = App.toStoryMap(49);
        for (int i = 0; i < 4; i++) {
            app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        playToEnd(app.toPreLevel(), false);
        assertEquals("Level 10 Failed", new String(ViewForm.mainTitle));
        app.tap(240, 200);
        assertEquals(ScenePlay.ST_STARTLEVEL, Control.sceneState);
        // A failed level is replayed: the tap leads to the same level's pre-level screen.
        assertEquals(9, DinerGame.m_level);

        // Clearing level 9, the tenth level, returns to the story map with the next level, 10,
        // selected.
        playToEnd(app, true).tap(240, 200).until(() -> Control.sceneState == SceneShell.ST_STORYMODE, 10000);
        assertEquals(10, ScenePlay.selectedLevel);

        for (int i = 0; i < 4; i++) {
            app.key(KeyEvent.KEYCODE_DPAD_UP);
        }
        // Four UP presses from 10 end at 49, not 50.
        assertEquals(49, ScenePlay.selectedLevel);
        playToEnd(app.toPreLevel(), true);
        // Clearing the last level shows the game's win text and then leads to the main menu.
        assertEquals(ScenePlay.strGameWinText + "\n\nScore: " + DinerGame.scoreClear, App.shown().get(0));
        app.tap(240, 200).until(() -> Control.masterState == 1 && Control.sceneState == SceneShell.ST_MAIN, 10000);
    }
}
