package com.nordanix.android.diner2ghvnbhnm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Props on the levels that have them (podium, snack, drink, highchair, mop) and the two tutorials. */
@RunWith(RobolectricTestRunner.class)
public class PropsTest {
    static boolean holds(int hand) {
        return PlayTest.holds(hand);
    }

    @Test
    public void thePodiumCheersUpTheLine() throws Exception {
        // Level 11: podium level 1 (8 s at the podium, +2 to the line); its first group is patient for 10 s.
        App app = App.toStoryMap(11).toPreLevel().intoPlay();
        app.tap(48, 290).until(() -> Flo.floAtPodium && DinerGame.podiumTimer > 0, 5000);
        app.until(() -> DinerGame.customersInLine.size() == 1, 5000);
        CustomerGroup cg = (CustomerGroup) DinerGame.customersInLine.elementAt(0);
        app.until(() -> DinerGame.podiumTimer == 0, 10000);
        assertEquals(CustomerGroup.BEGINNING_HAPPINESS + 2, cg.m_happiness);
    }

    @Test
    public void aSnackAndADrinkAreServedThenThePaidGroupLeavesPastItsSpillAndTheDishesGoToTheCart() throws Exception {
        // Level 22: snacks (10 %) and drinks; its first group is a single business woman.
        App app = App.toStoryMap(22).toPreLevel().intoPlay();
        Table table = DinerGame.m_tables[0];
        app.until(() -> DinerGame.customersInLine.size() == 1, 5000).tapQueue(0).tapTable(8);
        // The game's dice, seeded so the snack roll (at half the ordering time) asks for one.
        Field f = GluMisc.class.getDeclaredField("random");
        f.setAccessible(true);
        ((Random) f.get(null)).setSeed(2);
        app.until(() -> table.m_state == Table.TABLESTATE_WAITINGFORSNACK, 10000);
        app.tap(352, 80).until(() -> holds(2), 5000).tapTable(8);
        app.until(() -> table.m_state == Table.TABLESTATE_ORDERING, 5000);
        assertEquals(100, DinerGame.levelScore);

        app.until(() -> DinerGame.m_drinkCooldown == 0, 10000).tap(412, 70).until(() -> holds(5), 5000);
        assertTrue(DinerGame.m_drinkCooldown > 0);
        int happy = table.m_customerGroup.m_happiness;
        app.tapTable(8).until(() -> !holds(5), 5000);
        assertEquals(Math.min(10, happy + 3), table.m_customerGroup.m_happiness);

        // A spill not yet mopped when the group pays: it leaves as a paid group does, with its tip
        // and no walk-out charge.
        table.changeState(Table.TABLESTATE_WAITINGFORCHECK);
        table.spilled = true;
        table.m_spillTimer = 12000;
        table.dishesPickedUp = false;
        app.tapTable(8).until(() -> table.m_state == Table.TABLESTATE_WAITINGFORCLEAN, 5000);
        CustomerGroup group = table.m_customerGroup;
        group.m_happiness = 1;
        int score = DinerGame.levelScore;
        app.until(() -> table.m_customerGroup == null, 5000);
        assertEquals(score + group.getTipScore(), DinerGame.levelScore);
        // With drinks unlocked, the dish cart takes the dishes once no second press asks for a drink.
        app.tapTable(8).until(() -> holds(4), 5000).tap(447, 95).until(() -> !holds(4), 5000);
    }

    @Test
    public void theFamilyTutorialTeachesTheHighchairAndTheMop() throws Exception {
        // Level 5: its first group is a family, which starts the family tutorial.
        App app = App.toStoryMap(5).toPreLevel().intoPlay();
        assertTrue(DinerGame.tutorialFamily);
        Table table = DinerGame.m_tables[1];
        app.until(() -> DinerGame.customersInLine.size() == 1, 5000);
        assertEquals(DinerGame.tutorialFamilyText[0], DinerGame.tutorialLines);
        app.tapQueue(0).tapTable(9).until(() -> table.m_state == Table.TABLESTATE_ORDERING, 3000);
        assertEquals(1, DinerGame.numHighchairNeeded);

        app.tap(106, 290).until(() -> holds(6), 5000).tapTable(9).until(() -> table.sitOnHighchair, 5000);
        assertEquals(0, DinerGame.numHighchairNeeded);

        app.until(() -> table.m_state == Table.TABLESTATE_WAITINGTOORDER, 15000).tapTable(9).until(() -> holds(1), 5000);
        app.tap(120, 30).until(() -> DinerGame.m_counters[0] == 9, 10000).tap(DinerGame.floNodes[1][0], 80);
        app.until(() -> holds(3), 5000).tapTable(9).until(() -> table.spilled, 15000);
        assertEquals(1, DinerGame.numMopNeeded);
        int score = DinerGame.levelScore;
        app.tap(DinerGame.sgMop.frameCX, 310).until(() -> holds(7), 5000).tapTable(9).until(() -> !table.spilled, 5000);
        assertEquals(score + 30, DinerGame.levelScore);
    }

    @Test
    public void theFirstLevelIsAScriptedTutorialThatHandsOnToItsGuidedGroups() throws Exception {
        App app = App.toStoryMap(0).toPreLevel().intoPlay();
        Table table = DinerGame.m_tables[0];
        app.until(() -> DinerGame.customersInLine.size() == 1, 5000);
        assertEquals(1, DinerGame.tutorialCurrTextIdx);
        assertTrue(ViewForm.active);
        assertEquals(DinerGame.tutorialLines, App.shown().get(0));
        app.tapQueue(0).tapTable(8).until(() -> table.m_state == Table.TABLESTATE_WAITINGTOORDER, 10000);
        app.tapTable(8).until(() -> holds(1), 5000);
        app.tap(120, 30).until(() -> DinerGame.m_counters[0] == 8, 10000).tap(DinerGame.floNodes[1][0], 80);
        app.until(() -> holds(3), 5000).tapTable(8).until(() -> table.m_state == Table.TABLESTATE_WAITINGFORCHECK, 10000);
        app.tapTable(8).until(() -> table.m_customerGroup == null, 5000);
        app.tapTable(8).until(() -> holds(4), 5000).tap(447, 95).until(() -> !holds(4), 5000);
        assertEquals(12, DinerGame.tutorialCurrTextIdx - 1);
        // After its last text, the guided part brings two scripted groups.
        app.until(() -> DinerGame.tutorialStageNum == 1, 5000);
        assertEquals(2, DinerGame.customersInLine.size());
        assertEquals(14, DinerGame.tutorialCurrTextIdx);
        assertEquals(DinerGame.tutorialLines, App.shown().get(0));
    }
}
