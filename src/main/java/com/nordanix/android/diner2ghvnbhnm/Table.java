/*
 * Runs one diner table through a customer group's visit: seating, ordering, waiting for food,
 * eating, paying and clearing, with snack, spill, highchair and noise events on top. setTable must
 * run first to give the table its seats and presenters. After that, updateState is driven every
 * frame with elapsed milliseconds, provideService handles a tap on the table, and drawTable and
 * drawTablePieces paint it. Most state moves go through changeState, which reloads the per-state
 * timer from the group's timings. The snack detour instead saves and restores m_prevState
 * directly. The table shares counters and queues with DinerGame and hand slots with Flo, so every
 * service path must keep those shared counts in step.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Graphics;

public class Table {
    /* highest combo value a seat can reach */
    public static final int           MAX_SEATCOMBO                 = 4;
    
    /**
     * drawCustomer compares a piece tag's high nibble with the two top masks. Tag 41 (0x29) gives
     * 0x20 and matches the top mask. Tag -90 is sign-extended, so -90 & 0xF0 gives 0xA0 and
     * matches the flipped top mask. Tag 57 gives 0x30, which is not a top value.
     */
    public static final int           MASK_CUSTOMER_TOP              = 0x20;                           // top
    public static final int           MASK_CUSTOMER_BOTTOM           = 0x30;                           // bottom
    public static final int           MASK_CUSTOMER_TOP_FLIP         = 0xA0;                           // top flip
    public static final int           MASK_CUSTOMER_BOTTOM_FLIP      = 0xB0;                           // bottom flip
    
    public static final char[][]      FLAGNUMBER                    = { { 42, 50 }, { 42, 51 }, { 42, 52 } };
    /**
     * Size of the coloured rectangle behind a seat's combo number; drawTableItem centres it by
     * subtracting half of each from the item position.
     */
    public static int                 widthFlag;
    public static int                 heightFlag;
    /* positions on the table */

    public int                        m_numSeats;
    /**
     * Colour each seat remembers for combo matching, kept by reference from setTable, so
     * beginOrdering's writes land in the caller's array. It also indexes imgChairs, so every value
     * must be a valid chair index.
     */
    public int[] m_seatColors;
    /**
     * Combo streak per seat, 0 to MAX_SEATCOMBO. drawTableItem shows a number only above 1 and
     * reads imgFlagNumbers[value - 2], so values 2 to 4 use images 0 to 2.
     */
    public int[] m_seatComboValues;
    /**
     * -1 marks a table slot with no node; any other value indexes DinerGame.floNodes and
     * DinerGame.getTableIdx.
     */
    public int                        m_id = -1;
    /**
     * Millisecond countdown for the ORDERING and EATING states, loaded by changeState from the
     * group's state time.
     */
    public int                        m_timer;
    /**
     * Delay in ms between entering WAITINGFORCLEAN and removing the group. Both customerLeaves and
     * check pickup set it to 2000, and 0 means the removal has already happened.
     */
    public int                        tableEmptyCounter; 
    public int                        m_snackTimer;
    /**
     * Colour of whoever sits at each seat, with -1 for an empty seat; m_actualCustomers holds the
     * sprite index for the same seats, and every path moves the two arrays together.
     */
    public int[] m_actualColors;
    public int[] m_actualCustomers;
    /**
     * True when no highchair is owed. seatGroup clears it for families, and serveHighchair and
     * removeCustomer set it back.
     */
    public boolean                    sitOnHighchair;
    /**
     * Countdown to the next noise burst. Its last DINER_NOISE_DURATION ms are the warning window,
     * and 0 or less means the timer is idle.
     */
    public int m_noiseTimer;
    public int m_spillTimer;
    /**
     * State to resume after a snack is delivered or given up on; the shown code only ever stores
     * ORDERING here.
     */
    public int m_prevState;
    /**
     * noiseEffect acts only while this is true and clears it afterwards, so each flag costs at
     * most one hit.
     */
    public boolean      affectedByNoise;
    public int m_state;
    public CustomerGroup              m_customerGroup;
    public boolean             spilled;
    /**
     * Set once the eating-phase spill roll has been made, or on delivery to an already spilled
     * table, so each meal rolls at most once.
     */
    public boolean         customerSpilled;
    /**
     * True means the one snack roll for this ordering phase is spent; beginOrdering presets it to
     * true when snackPercentage is 0 so no roll happens.
     */
    public boolean         snackCheckOrdering;
    public boolean          snackCheckEating;
    public boolean counterPressed = false;
    /**
     * False from food delivery until Flo picks up the dishes; WAITINGFORCLEAN only returns to
     * EMPTY once this is true.
     */
    public boolean dishesPickedUp;
    public boolean drawTop;
    public boolean foodInQueue;
    
    /**
     * The per-table presenters keep their own animation state. The static ones are shared by every
     * table, so drawTable and drawTableNumber move them to this table before each draw.
     */
    public SG_Presenter sgTablePresenter = new SG_Presenter();
    public SG_Presenter sgTableSelector = new SG_Presenter();
    private SG_Presenter              sgNoise = new SG_Presenter();
    public SG_Presenter              sgBaby = new SG_Presenter();
    private SG_Presenter              sgCoin = new SG_Presenter();
    private SG_Presenter              sgAnimatedSpill = new SG_Presenter();
    public static SG_Presenter        sgSpill; // spill for the floor
    public static SG_Presenter        sgTableNumber;
    public static SG_Presenter        sgTableMenu;

    /**
     * Index into imgTablePlates, or -1 when no plates show. It is 0 on delivery and follows the
     * remaining eating time.
     */
    private int                       currTablePlateFrame;

    /**
     * Cycles from 0 to 999 ms; drawTableNumber divides it by 500 to bob the seating arrow between
     * two heights every half second.
     */
    public int                        seatingArrowTimer;

    public static SG_Presenter        sgSnackBubble;
    public static SG_Presenter        sgMopBubble;
    
    // static resources: event indicator
    public static DeviceImage   imgSeatingArrow;           // indicate customer seating
    public static DeviceImage imgThoughtBubble;
    public static DeviceImage[]   imgChairs;
    public static DeviceImage[]   imgChairsFlipped;
    public static DeviceImage[]   imgFlagNumbers;
    public static DeviceImage[]   imgTablePlates;
    
    /**
     * Usual order is EMPTY, ORDERING, WAITINGTOORDER, WAITINGFORFOOD, EATING, WAITINGFORCHECK,
     * WAITINGFORCLEAN and back to EMPTY, so the numeric values are not in that order.
     * WAITINGFORSNACK branches off ORDERING, and customerLeaves can jump to WAITINGFORCLEAN from
     * the middle states.
     */
    public static final byte          TABLESTATE_EMPTY              = (byte)0;        // when the table is empty after party leaves
                                                                                      // or when the
                                                                                      // table is just
                                                                                      // created.
    public static final byte          TABLESTATE_ORDERING           = (byte)1;        // when
                                                                                      // table
                                                                                      // needs
                                                                                      // to be
                                                                                      // ordered.
    public static final byte          TABLESTATE_WAITINGFORFOOD     = (byte)3;        // waiting for food after they order
    public static final byte          TABLESTATE_WAITINGTOORDER     = (byte)2;        // waiting for the waiter to take the order
    public static final byte          TABLESTATE_WAITINGFORSNACK     = (byte)4;         // waiting for a snack
    public static final byte          TABLESTATE_EATING             = (byte)5;
    public static final byte          TABLESTATE_WAITINGFORCHECK        = (byte)6;
    public static final byte           TABLESTATE_WAITINGFORCLEAN     = (byte)7;      // empty, but waiting to be cleaned
    
    /**
     * The seat arrays stay null until setTable runs, so that call must come before any update or
     * draw.
     */
    public Table() {
        counterPressed = false;
        foodInQueue = false;
    }

    /**
     * Seat count comes from seatColors.length, so seatCombos must be at least as long. Both arrays
     * are kept by reference. The rest of the per-visit state is reset, and every presenter is
     * anchored at this table's floNodes entry.
     */
    public void setTable(int id, int[] seatColors, int[] seatCombos) {
        m_numSeats = seatColors.length;
        m_seatColors = seatColors;
        m_seatComboValues = seatCombos;

        m_id = id;
        m_timer = 0;
        tableEmptyCounter = 0;
        m_snackTimer = 0;
        m_actualColors = new int[m_numSeats];
        m_actualCustomers = new int[m_numSeats];
        sitOnHighchair = true;
        m_noiseTimer = 0;
        m_spillTimer = 0;
        affectedByNoise = false;

        m_state = TABLESTATE_EMPTY;
        m_customerGroup = null;
        spilled = customerSpilled = false;
        foodInQueue = false;

        sgTablePresenter.setArchetypeCharacter(1, 0);
        sgTableSelector.setArchetypeCharacter(1, 0);
        // Selects the still table sprite for this seat count, before the presenters are placed.
        setTableAnimation(false);
        sgTablePresenter.frameCX = DinerGame.floNodes[m_id][0];
        sgTablePresenter.frameCY = DinerGame.floNodes[m_id][1];
        sgTableSelector.frameCX = DinerGame.floNodes[m_id][0];
        sgTableSelector.frameCY = DinerGame.floNodes[m_id][1];

        sgNoise.setArchetypeCharacter(2, 0);
        sgNoise.setAnimation(15, 0, true, 0, 0);
        sgNoise.frameCX = DinerGame.floNodes[m_id][0];
        sgNoise.frameCY = DinerGame.floNodes[m_id][1];

        sgCoin.setArchetypeCharacter(2, 0);
        sgAnimatedSpill.setArchetypeCharacter(2, 0);
        sgAnimatedSpill.setAnimation(6, 0, false, 0, 0);
        // No plates until food is delivered.
        currTablePlateFrame = -1;

        sgBaby.setArchetypeCharacter(13, 0);
        seatingArrowTimer = 0;
    }

    /**
     * Frees the slot without clearing the seat arrays or presenters; setTable rebuilds them on
     * reuse.
     */
    public void removeTable() {
        m_id = -1;
        spilled = false;
        m_customerGroup = null;
    }
    /* call when the customer come in the restaurant */
    public boolean seatGroup(CustomerGroup cg) {
        // Seating is refused unless the table state is EMPTY, the group is not null and it fits
        // the seat count.
        boolean isSeated = true;
        int customerPosition;

        if (m_state != TABLESTATE_EMPTY || cg == null || cg.m_size > m_numSeats) {
            isSeated = false;
        } else {

            // setting customers
            m_customerGroup = cg;
            customerPosition = DinerUtil.getDefaultPosition(m_numSeats, m_customerGroup.m_size);
            int currCustomer;
            // Sprite indices count 0, 1, 2 in seat order, not group order. In the loop's own
            // example, seat 1 gets sprite 0 and seat 2 gets sprite 1.
            int currCustomerImgType = 0;
            for (int i = 0; i < m_actualColors.length; i++) {
                // Rotates the group so that member 0 sits at seat customerPosition and later
                // members follow with wrap-around. Example: 4 seats, position 1, group of 2 gives
                // seat 1 member 0, seat 2 member 1, and seats 3 and 0 get -1. The sum stays
                // non-negative only while customerPosition is at most m_numSeats.
                currCustomer = (m_numSeats - customerPosition + i) % m_numSeats; // wrap around

                // colors
                if (currCustomer < m_customerGroup.m_size) {
                    m_actualColors[i] = m_customerGroup.m_colors[currCustomer];
                    m_actualCustomers[i] = currCustomerImgType;
                    currCustomerImgType++;
                } 
                else {
                    m_actualColors[i] = -1;
                    m_actualCustomers[i] = -1;
                }
            }// end for, sets customers

            // Families start owing a highchair. The first noise warning comes after noiseRate ms,
            // because the timer starts at noiseRate plus the warning length.
            if (m_customerGroup.m_type == CustomerGroup.CGTYPE_FAMILY) {
                sitOnHighchair = false;
                m_noiseTimer = m_customerGroup.getCustomerInfo(CustomerGroup.INFO_IDX_noiseRate) +DinerUtil.DINER_NOISE_DURATION; // time till make noise;
                sgBaby.setAnimation(5, 0, true, 0, 0);
            } 
            else if (m_customerGroup.m_type == CustomerGroup.CGTYPE_CELLPHONE) {
                m_noiseTimer = m_customerGroup.getCustomerInfo(CustomerGroup.INFO_IDX_noiseRate) + DinerUtil.DINER_NOISE_DURATION;
            } 
            else {
                m_noiseTimer = 0;
            }

            // A spill left from earlier arms the full 15000 ms countdown, so the new group reacts
            // to it.
            if (spilled) {
                m_spillTimer = 15000;
            }

            customerSpilled = false;
            // Only the group's state changes here; the table's m_state stays EMPTY until
            // beginOrdering calls changeState.
            m_customerGroup.setState(TABLESTATE_WAITINGTOORDER);
            affectedByNoise = false;

            // No plates on the table yet, so WAITINGFORCLEAN will not wait for dish pickup if the
            // group leaves early.
            dishesPickedUp = true;
            setAnimation(CustomerGroup.CGANIMATION_SITTING, false);
        } // end else
        return isSeated;
    }

    /**
     * Scores seat combos and starts the ORDERING phase. Empty and disabled seats are skipped. A
     * matching colour adds the mood bonus. A mismatch adopts the new colour and resets the combo
     * to 0. Points use the combo value from before the increment. Example: a seat at combo 2 that
     * matches again adds 200 points and 2 to the feedback, then becomes 3. A mismatched seat adds
     * 0 and becomes 1.
     */
    public void beginOrdering() {
        if (m_customerGroup == null || m_state == TABLESTATE_WAITINGFORCLEAN) 
            return;
        

        // change combo values
        int happyScore = 0;
        int feedbackCombo = 0;
        int scoreChange = 0;

        for (int i = 0; i < m_numSeats; i++) {
            if ((m_actualColors[i] == -1) || (m_seatColors[i] == CustomerGroup.CGCOLOR_DISABLED)) continue;

            if (m_seatColors[i] != m_actualColors[i]) {  // mismatch, combo reset
                m_seatColors[i] = m_actualColors[i];
                m_seatComboValues[i] = 0;
            }
            else {
                happyScore += m_customerGroup.getCustomerInfo(CustomerGroup.INFO_IDX_sameColorMoodBonus);
            }
            // calculate scores
            scoreChange += m_seatComboValues[i] * 100;
            feedbackCombo += m_seatComboValues[i];
            if (m_seatComboValues[i] < MAX_SEATCOMBO) {
                m_seatComboValues[i]++;
            }
        }

        // The floating text appears only when some seat carried a combo, and shows the summed
        // combo as its multiplier.
        if (feedbackCombo > 0) {
            DinerGame.addFloatingScore(DinerGame.SCORETYPE_TABLE, m_id, (feedbackCombo * 100), DinerGame.CHAR_MULTIPLY + String.valueOf(feedbackCombo));
        }

        changeState(TABLESTATE_ORDERING);

        m_customerGroup.addHappy(happyScore);
        DinerGame.changeScore(scoreChange);

        if (m_customerGroup.m_specialType != 0) { // tutorialEvent
            DinerGame.handleTutorialEvent(DinerGame.TUTORIAL_EVENT_CUSTOMER_ORDERING, -1, m_customerGroup.m_specialType);
            // For tutorial groups the menu animation is applied again after the tutorial event has
            // run.
            setAnimation(TABLESTATE_ORDERING);
        }

        if (DinerGame.tutorialFamily) { // notify the tutorial
            DinerGame.handleTutorialFamilyEvent(true);
        }
        // set checkSnackCall
        snackCheckOrdering = (DinerGame.snackPercentage == 0);
        snackCheckEating = (DinerGame.snackPercentage == 0);
    } // end beginOrdering

    /**
     * Sends the group away angry. It charges the level's penalty, drops a pending snack from the
     * global count and moves to WAITINGFORCLEAN with a 2000 ms delay. It also removes this table's
     * order from Flo's hands and, when no hand holds the food, clears the dish from the cooking
     * pipeline so nothing waits for a table that has left.
     */
    public void customerLeaves() {
        // subtract the score
        int scoreChange = DinerUtil.getLosePenalty(DinerGame.m_level);
        DinerGame.changeScore(scoreChange);
        DinerGame.addFloatingScore(DinerGame.SCORETYPE_TABLE, m_id, scoreChange, null);

        if (DinerGame.endlessMode) {
            DinerGame.removeStar();
        }

        // A pending snack is no longer wanted, so the global count drops to match.
        if (m_state == TABLESTATE_WAITINGFORSNACK) {
            DinerGame.numSnacksNeeded--;
        }
        changeState(TABLESTATE_WAITINGFORCLEAN);
        tableEmptyCounter = 2000; // time to wait
        // before removing the
        // customer

        Flo.serveTable(Flo.FLOHAND_ORDER, m_id);
        if (!Flo.serveTable(Flo.FLOHAND_FOOD, m_id)) { // not waiting hand, garbage
            // collector takes care of
            // the dish
            if (DinerGame.m_cookingTimers[DinerGame.getTableIdx(m_id)] == 0) {// if
                // cook
                // for
                // this
                // table
                boolean onCounter = false;

                // first we have to take it off the counter, since there is no
                // hand to pick it up anymore
                for (int i = 0; i < DinerGame.m_counters.length; i++) {
                    if (DinerGame.m_counters[i] == m_id) {
                        DinerGame.m_counters[i] = 0;
                        onCounter = true;
                        break;
                    } // end if
                } // end for

                if (!onCounter) {
                    for (int i = 0; i < DinerGame.counterTop.size(); i++) {
                        if (((Integer)DinerGame.counterTop.elementAt(i)).intValue() == m_id) {
                            DinerGame.counterTop.removeElementAt(i);
                            break;
                        } // end if
                    } // end for
                }
            } // end if

            // The timer is zeroed whether or not a dish was found.
            DinerGame.m_cookingTimers[DinerGame.getTableIdx(m_id)] = 0;
        }
        setAnimation(CustomerGroup.CGANIMATION_ANGRY_LEAVING, false);
        
        // A family whose baby already sits in the highchair also switches the baby sprite to its
        // leaving animation.
        if ((m_customerGroup.m_type == CustomerGroup.CGTYPE_FAMILY) && sitOnHighchair) {
            sgBaby.setAnimation(4, 0, false, 0, 0);
        }

        foodInQueue = false;
        dishesPickedUp = true;
        // Plates vanish, so a leaving group needs no dish pickup.
        currTablePlateFrame = -1;
    }

    /**
     * Handles one tap and returns true if anything was consumed. A needed highchair in Flo's hands
     * comes first. Otherwise the state switch takes an order, delivers food, delivers a snack,
     * collects the check or picks up dishes. A mop is handled on its own whenever the table is
     * spilled. A drink is used only as a fallback when nothing else happened mid-meal. Example: an
     * eating table with a spill and a mop in hand matches no case, the mop clears the spill, and
     * no drink is used.
     */
    public boolean provideService() {
        boolean served = false;
        foodInQueue = false;

        if (m_customerGroup != null && 
            m_state != TABLESTATE_WAITINGFORCLEAN &&
            !sitOnHighchair && Flo.serveTable(Flo.FLOHAND_HIGHCHAIR, -1)) {
            serveHighchair();
            served = true;
        }

        if (!served) {
            switch (m_state) {
            case TABLESTATE_WAITINGTOORDER: // take the order
                // The order goes into Flo's hand only if a hand is free; otherwise the tap does
                // nothing here.
                if (Flo.addToHand(Flo.FLOHAND_ORDER, m_id)) {
                    DinerGame.addComboScore(Flo.ACTION_PICKUP_ORDER);
                    changeState(TABLESTATE_WAITINGFORFOOD);
                    
                    if (m_customerGroup.m_specialType != 0) { // tutorialEvent
                        DinerGame.handleTutorialEvent(DinerGame.TUTORIAL_EVENT_FLO_PICKS_UP_ORDER, 0, m_customerGroup.m_specialType);}

                    Control.playSound(Constant.SOUND_ORDER);
                    served = true;
                }
                break;
            case TABLESTATE_WAITINGFORFOOD: // deliver food
                if (Flo.serveTable(Flo.FLOHAND_FOOD, m_id)) {
                    DinerGame.addComboScore(Flo.ACTION_DROP_FOOD);
                    m_customerGroup.addHappy(1);
                    changeState(TABLESTATE_EATING);
                    dishesPickedUp = false;
                    // Plates appear at frame 0; updateState then advances them as the eating timer
                    // runs down.
                    currTablePlateFrame = 0;

                    if (spilled) {
                        customerSpilled = true;
                    }

                    if (m_customerGroup.m_specialType != 0) { // tutorialEvent
                        DinerGame.handleTutorialEvent(DinerGame.TUTORIAL_EVENT_CUSTOMER_EAT, -1, m_customerGroup.m_specialType); // notify
                    }

                    if (DinerGame.tutorialFamily) { // notify the tutorial
                        DinerGame.handleTutorialFamilyEvent(false);
                    }
                    Control.playSound(Constant.SOUND_PLATEDOWN);
                    served = true;
                }
                break;

            case TABLESTATE_WAITINGFORSNACK: // deliver snack
                if (Flo.serveTable(Flo.FLOHAND_SNACK, -1)) {
                    // The saved state is restored directly rather than through changeState, so
                    // m_timer keeps the ordering time it had left when the snack was requested.
                    m_state = m_prevState;
                    DinerGame.numSnacksNeeded--;

                    // The bonus applies when the snack arrives within happyTimeSnack of the
                    // request, because the timer started at madTimeSnack. Example: madTimeSnack
                    // 10000 and happyTimeSnack 4000 pay the bonus while the timer is still at
                    // least 6000.
                    if (m_snackTimer >= m_customerGroup.getCustomerInfo(CustomerGroup.INFO_IDX_madTimeSnack) - m_customerGroup.getCustomerInfo(CustomerGroup.INFO_IDX_happyTimeSnack)) {
                        m_customerGroup.addHappy(3);
                    }

                    DinerGame.changeScore(DinerUtil.DINER_SCORES[Flo.ACTION_DROP_SNACK]);
                    DinerGame.addFloatingScore(DinerGame.SCORETYPE_TABLE, m_id, DinerUtil.DINER_SCORES[Flo.ACTION_DROP_SNACK], null);

                    setAnimation(m_state);
                    served = true;
                }
                break;
            case TABLESTATE_WAITINGFORCHECK:
                if (Flo.addToHand((byte)0, -1)) {
                    DinerGame.addComboScore(Flo.ACTION_DROP_CHECK);
                    sgCoin.setAnimation(17, 0, false, 0, 0);
                    changeState(TABLESTATE_WAITINGFORCLEAN);
                    // Gives 2000 ms before the tip is scored and the group removed.
                    tableEmptyCounter = 2000;
                    Control.playSound(Constant.SOUND_TIPPING);

                    if (m_customerGroup.m_specialType != 0) { // tutorialEvent
                        DinerGame.handleTutorialEvent(DinerGame.TUTORIAL_EVENT_CUSTOMER_LEAVES, m_id, m_customerGroup.m_specialType); // notify
                    }

                    served = true;
                }
                break;
            case TABLESTATE_WAITINGFORCLEAN:
                // Dishes can be taken only once per meal.
                if (!dishesPickedUp) {
                    if (Flo.addToHand(Flo.FLOHAND_DISHES, -1)) {
                        DinerGame.addComboScore(Flo.ACTION_PICKUP_DISHES);
                        dishesPickedUp = true;
                        currTablePlateFrame = -1;

                        if (DinerGame.paintTutorialScreen != 0) { // tutorialEvent
                            DinerGame.handleTutorialEvent(DinerGame.TUTORIAL_EVENT_DISHES_PICKED_UP, 3, 1); // notify
                        }
                        Control.playSound(Constant.SOUND_PICKUP);
                        served = true;
                    }
                }
                break;
            }// end swtich
        }// end if

        if (spilled) {
            if (Flo.serveTable(Flo.FLOHAND_MOP, -1)) {
                // Animation 7 plays once; updateState swaps it back to 6 when it ends.
                sgAnimatedSpill.setAnimation(7, 0, false, 0, 0);
                spilled = false;
                served = true;
                m_spillTimer = 0;
                DinerGame.changeScore(DinerUtil.DINER_SCORES[Flo.ACTION_DROP_MOP]);
                DinerGame.addFloatingScore(DinerGame.SCORETYPE_TABLE, m_id, DinerUtil.DINER_SCORES[Flo.ACTION_DROP_MOP], null);

                // The normal state animation comes back only for a group that is still present,
                // not leaving and not at zero happiness.
                if (m_customerGroup != null && m_state != TABLESTATE_WAITINGFORCLEAN && m_customerGroup.m_happiness > 0) {
                    setAnimation(m_state);
                }

                if (DinerGame.tutorialFamily) { // notify the tutorial
                    DinerGame.handleTutorialFamilyEvent(false);
                }
            }
        } else {
            // With no spill flagged but a countdown still running, a tap restarts it at 15000
            // outside the family tutorial.
            if (m_spillTimer > 0 && !DinerGame.tutorialFamily) {
                // reset timer
                m_spillTimer = 15000;
                if (m_customerGroup != null && 
                    m_customerGroup.m_happiness > 0) {
                    setAnimation(m_state); // tell people to look up
                }
            }
        }
        // A drink is offered only to a seated group in one of the mid-meal states: ordering,
        // waiting to order, waiting for food, eating or waiting for a snack.
        if (!served && m_state != TABLESTATE_WAITINGFORCHECK && m_state != TABLESTATE_WAITINGFORCLEAN && m_customerGroup != null && m_state != TABLESTATE_EMPTY) {
            if (Flo.serveTable(Flo.FLOHAND_DRINK, -1)) {
                useDrink();
                served = true;
            }  else {
                counterPressed = false;
            }
        }
        return served;
    }

    /**
     * Changes state in a fixed order. The timer is reset and the new state's animation is set. A
     * fast-service bonus is granted if the group's happy countdown has not run out. The group's
     * mood timings and this state's duration are then loaded. Every state except EMPTY animates
     * the group, so m_customerGroup must not be null for those. m_state is written last, so the
     * calls above still see the old state.
     */
    public void changeState(byte state) {
        m_timer = 0;
        setAnimation(state);
        if (m_customerGroup != null) {
            if (m_customerGroup.m_happyCountdown > 0) {
                m_customerGroup.addHappy(m_customerGroup.getCustomerInfo(CustomerGroup.INFO_IDX_fastServiceBonus));
            }
            m_customerGroup.setHappyMadTimes(state);
            m_timer = m_customerGroup.getStateTime(state);
        }
        m_state = state;
    }

    /**
     * Rotates occupants one seat forward, with the last seat wrapping to seat 0. Example: [A, B,
     * -1, -1] becomes [-1, A, B, -1]. Seat colours and combos stay in place, so seating matches
     * are judged after the move. The table then plays its moving animation.
     */
    public void changePosition() {
        int lastCustomer = m_actualColors[m_actualColors.length - 1];
        int lastCustomerImgType = m_actualCustomers[m_actualCustomers.length - 1];
        for (int i = m_actualColors.length - 1; i > 0; i--) {
            m_actualColors[i] = m_actualColors[i - 1];
            m_actualCustomers[i] = m_actualCustomers[i - 1];
        }
        m_actualColors[0] = lastCustomer;
        m_actualCustomers[0] = lastCustomerImgType; 
        setTableAnimation(true);
    }

    public void useDrink() {
        // DINER_DRINKS is read in pairs per drink level, and the second entry of the pair is the
        // happiness gain; level 1 reads index 3.
        m_customerGroup.addHappy(DinerUtil.DINER_DRINKS[(DinerGame.drinkLevel * 2) + 1]);
        setAnimation(CustomerGroup.CGANIMATION_DRINKING, false);
    }

    /**
     * Releases the group. The global highchair count still owes one for an unserved family, so it
     * is reduced by exactly one. If Flo holds a highchair and the count falls below 0, the count
     * is clamped and the chair is dropped from the hand. An active family tutorial ends here too.
     * m_customerGroup must not be null on entry.
     */
    public void removeCustomer() {
        if (!sitOnHighchair) {
            boolean noChairInHand = true;
            for (int i = 0; i < Flo.NUMBER_HANDS; i++) { // check if we're holding it
                if (Flo.m_floHands[i] == Flo.FLOHAND_HIGHCHAIR) { // if we are holding
                    DinerGame.numHighchairNeeded--;
                    if (DinerGame.numHighchairNeeded < 0) { // something is wrong, set it to 0 and remove it from the hand
                        DinerGame.numHighchairNeeded = 0;
                        Flo.removeFromHand(i); // so someone elese can use it
                    }
                    noChairInHand = false;
                    break;
                }
            }
            if (noChairInHand) {
                DinerGame.numHighchairNeeded--;
            }
        }
        sitOnHighchair = true;
        m_customerGroup.freeSGPresenter();
        m_customerGroup = null;
        m_noiseTimer = 0;

        if (DinerGame.tutorialFamily) {
            DinerGame.tutorialFamily = false;
            ViewForm.active = false;
            DinerGame.tutorialLines = null;
        }
    }

    public void updateState(int deltaMS) {
        // The spill countdown starts at 15000. For the first 5000 ms play goes on as normal. Below
        // 10000 customers show animation 4 and every later step of this update is skipped. At 0
        // they lose happiness and the countdown restarts. A group that has paid or is leaving is
        // past it.
        if (spilled && m_spillTimer > 0 && m_customerGroup != null && m_state != TABLESTATE_WAITINGFORCLEAN) { // if
            // spilled
            m_spillTimer -= deltaMS;
            if (m_spillTimer <= 10000) {
                if (m_spillTimer <= 0) { // we go mad, timeup for spill
                    m_spillTimer = 15000; // reset timer
                    setAnimation(m_state);
                    // When removeHappy returns true and the baby already has its highchair, the
                    // noise timer jumps straight into its warning window.
                    if (m_customerGroup.removeHappy(1)) { // some people run in
                        // fear
                        if (m_customerGroup.m_type == CustomerGroup.CGTYPE_FAMILY && sitOnHighchair) { // turn
                            // on
                            // the
                            // noise
                            m_noiseTimer = DinerUtil.DINER_NOISE_DURATION;
                            Control.playSound(Constant.SOUND_BABYCRY);
                        }
                    }
                    if (m_customerGroup.m_happiness <= 0) { // customer leaves
                        customerLeaves();
                    }// end if
                    // After the spill timeout nothing else updates this frame, including
                    // animations and noise.
                    return;
                } else {// if people should run in fear
                    if (m_customerGroup.sgCustomer.animationID != CustomerGroup.CGANIMATION_MAKING_REQUEST) {
                        setAnimation(CustomerGroup.CGANIMATION_MAKING_REQUEST, false);
                    }
                    if (DinerGame.tutorialFamily) {
                        DinerGame.tutorialPauseTimer = true; // pause the
                        // timer
                        // for the
                        // tutorial
                    }
                    return; // no perfrom stuff while spill
                }
            }// end if
        }// end if, spill timer

        // updating the state if no spill or spillwarning remains
        int adjustedElapsed = (DinerUtil.DINER_SOUND_SYSTEM[DinerGame.soundSystemLevel] * deltaMS) / 100;
        if (adjustedElapsed == 0) {
            adjustedElapsed = 1;
        }

        switch (m_state) {
        case TABLESTATE_EMPTY:
            // A seated group that has not ordered loses one happiness per madTimeInLine, but only
            // while above 1, so this wait alone never makes it leave.
            if (m_customerGroup != null && 
                m_customerGroup.m_happiness > 1) {
                m_customerGroup.m_madCountdown -= adjustedElapsed;
                if (m_customerGroup.m_madCountdown <= 0) { // do something
                    if (m_customerGroup.removeHappy(1)) { // mad runs
                        setAnimation(CustomerGroup.CGANIMATION_ANGRY_WAITING, false);
                    }
                    m_customerGroup.m_madCountdown = m_customerGroup.getCustomerInfo(CustomerGroup.INFO_IDX_madTimeInLine);
                } // end if
            } // end if
            break;
        case TABLESTATE_ORDERING: // happiness, 10sec, 30sec, snack check
            m_timer -= deltaMS;
            if (m_timer <= 0) { // time is up, ready to order
                changeState(TABLESTATE_WAITINGTOORDER);
                if (m_customerGroup.m_specialType != 0) { // tutorialEvent
                    DinerGame.handleTutorialEvent(DinerGame.TUTORIAL_EVENT_CUSTOMER_WAITINGTOORDER, m_id, m_customerGroup.m_specialType); // notify
                }

                if (DinerGame.tutorialFamily) { // notify the tutorial
                    DinerGame.handleTutorialFamilyEvent(false);
                }
            } 
            else {
                // if gonna generate snack and haven't checked, check now
                if (!snackCheckOrdering && m_timer < (m_customerGroup.getStateTime(TABLESTATE_ORDERING) >> 1)) {
                    snackCheckOrdering = true; // check has been made
                    if ((GluMisc.getRandom(100)) < DinerGame.snackPercentage) {
                        DinerGame.numSnacksNeeded++;
                        m_prevState = TABLESTATE_ORDERING;
                        m_snackTimer = m_customerGroup.getCustomerInfo(CustomerGroup.INFO_IDX_madTimeSnack);
                        // Set directly, without changeState, so m_timer is preserved for when
                        // ordering resumes.
                        m_state = TABLESTATE_WAITINGFORSNACK;
                        setAnimation(m_state);
                    }
                }// end if snack checkpoint
            } // end else
            break;
        case TABLESTATE_WAITINGFORFOOD:
            updateCustomerMood(adjustedElapsed, CustomerGroup.INFO_IDX_madTimeFoodWait);
            break;
        case TABLESTATE_EATING: // happiness, spill.
            m_timer -= deltaMS;
            // The plate frame comes from the remaining time against the full eating time, so
            // plates empty as the meal goes on.
            currTablePlateFrame = DinerUtil.getCurrentFrame(TABLESTATE_EATING, m_timer, m_customerGroup.getStateTime(TABLESTATE_EATING));
            if (m_timer <= 0) { // time is up
                changeState(TABLESTATE_WAITINGFORCHECK);
                if (m_customerGroup.m_specialType != 0) { // tutorialEvent
                    DinerGame.handleTutorialEvent(DinerGame.TUTORIAL_EVENT_CUSTOMER_WAITINGFORCHECK, m_id, m_customerGroup.m_specialType); // notify
                }
            } else if (DinerGame.hasMop && !customerSpilled && !spilled) { // if half time past
                // and customer haven't spilled
                if (m_timer < (m_customerGroup.getStateTime(TABLESTATE_EATING) >> 1)) { // spill checker
                    int number = GluMisc.getRandom(100); // roll the dice
                    if (DinerGame.tutorialFamily) {
                        number = 0;
                    }

                    // Marked before the roll, so a failed roll still ends the check for this meal.
                    customerSpilled = true; // check done
                    if (number < m_customerGroup.getCustomerInfo(CustomerGroup.INFO_IDX_spillChance)) { // spill
                        spilled = true; customerSpilled = true;
                        m_spillTimer = 15000; // set spill timer
                        DinerGame.numMopNeeded++;

                        if (DinerGame.tutorialFamily) { // notify the tutorial
                            DinerGame.handleTutorialFamilyEvent(false);
                        }
                    } // end if
                } // end if, time elapsed
            } // end else if
            break;
        case TABLESTATE_WAITINGTOORDER:
            updateCustomerMood(adjustedElapsed, CustomerGroup.INFO_IDX_madTimeOrdering);
            break;
        case TABLESTATE_WAITINGFORSNACK:
            m_snackTimer -= deltaMS;
            // Giving up on the snack restores the saved state and applies one mood tick using the
            // ordering mad time.
            if (m_snackTimer <= 0) { // lose some happiness
                m_state = m_prevState;
                DinerGame.numSnacksNeeded--;
                updateCustomerMood(adjustedElapsed, CustomerGroup.INFO_IDX_madTimeOrdering);
                setAnimation(m_state);
            }// end if
            break;
        case TABLESTATE_WAITINGFORCHECK:
            updateCustomerMood(adjustedElapsed, CustomerGroup.INFO_IDX_madTimePay);
            break;
        case TABLESTATE_WAITINGFORCLEAN:
            sgCoin.update(deltaMS);

            // While the angry stand-up animation runs, only the group is advanced and the rest of
            // the frame is skipped. Once it ends, the blur-leaving animation takes over.
            if (m_customerGroup != null && 
                m_customerGroup.sgCustomer.animationID == CustomerGroup.CGANIMATION_ANGRY_STANDUP) {
                if (!DinerUtil.isSingleFrameAnimationDone(m_customerGroup.sgCustomer)) {
                    m_customerGroup.update(deltaMS);
                    return;
                } else {
                    setAnimation(CustomerGroup.CGANIMATION_BLUR_LEAVING, false);
                }
            }

            // The removal delay counts down. Example: 2000 ms at 33 ms per frame reaches its last
            // step on frame 61, when 20 ms remain. At that point a group with happiness left pays
            // its tip and is removed.
            if (tableEmptyCounter != 0) {
                if (tableEmptyCounter <= deltaMS) {
                    tableEmptyCounter = 0;

                    if (m_customerGroup.m_happiness > 0) {
                        int tipScore = m_customerGroup.getTipScore();
                        DinerGame.changeScore(tipScore);
                        DinerGame.addFloatingScore(DinerGame.SCORETYPE_TABLE, m_id, tipScore, null);
                    }
                    removeCustomer();
                }// end if
                else {
                    tableEmptyCounter -= deltaMS;
                }
            } else if (dishesPickedUp) {
                changeState(TABLESTATE_EMPTY);
            }// end else if
            break;
        }// end switch

        // update noisemaker's animation, noisemaker will update when
        // animation ends
        if (m_customerGroup != null && m_customerGroup.getCustomerInfo(CustomerGroup.INFO_IDX_noiseRate) > 0 && m_noiseTimer > 0) {
            m_noiseTimer -= deltaMS;
            if (m_noiseTimer > 0 && m_noiseTimer <= DinerUtil.DINER_NOISE_DURATION) {// 2secs warning
                sgNoise.update(deltaMS);
                if (m_customerGroup.m_type == CustomerGroup.CGTYPE_FAMILY && !sitOnHighchair && sgBaby.animationID != 0) { // baby
                    // cries
                    Control.playSound(Constant.SOUND_BABYCRY);
                    sgBaby.setAnimation(0, 0, true, 0, 0);
                }
            } else if (m_noiseTimer <= 0) {// noise
                sgNoise.setFrame(0);

                // reset noise timer
                if (!sitOnHighchair || m_customerGroup.m_type == CustomerGroup.CGTYPE_CELLPHONE) {
                    m_noiseTimer = m_customerGroup.getCustomerInfo(CustomerGroup.INFO_IDX_noiseRate) + DinerUtil.DINER_NOISE_DURATION;
                }

                if (m_customerGroup.m_type == CustomerGroup.CGTYPE_FAMILY) {
                    sgBaby.setAnimation(sitOnHighchair ? 1 : 5, 0, true, 0, 0);
                }
                DinerGame.setNoiseAffectedTables(m_id);
            }// end if
        }

        if (m_customerGroup != null) {
            m_customerGroup.update(deltaMS);
            if (m_customerGroup.m_type == CustomerGroup.CGTYPE_FAMILY) {
                sgBaby.update(deltaMS);
            }
            // When a one-shot group animation ends, archetype 14 removes the group early if the
            // leave delay is still running. Any other archetype goes back to the animation for the
            // current state.
            if (DinerUtil.isAnimationDone(m_customerGroup.sgCustomer)) {
                if (m_customerGroup.sgCustomer.archetypeID == 14) {
                    if (tableEmptyCounter > 0) {
                        tableEmptyCounter = 0;
                        removeCustomer();
                    }
                }// end if
                else {
                    setAnimation(m_state); // go back to normal
                }// end else
            }// end if, customer animation
        }

        if (sgTablePresenter != null) {
            sgTablePresenter.update(deltaMS);
            // A finished one-shot table animation, such as the one from changePosition, falls back
            // to the still sprite.
            if (DinerUtil.isAnimationDone(sgTablePresenter)) {
                setTableAnimation(false);
            }
        }

        if (sgTableSelector != null) {
            sgTableSelector.update(deltaMS);
        }

        if (sgAnimatedSpill.animationID == 7) {
            if (DinerUtil.isAnimationDone(sgAnimatedSpill)) {
                sgAnimatedSpill.setAnimation(6, 0, false, 0, 0);
            }
            else {
                sgAnimatedSpill.update(deltaMS);
            }
        }
        // Delta is capped at 1000 before the modulo, so the timer stays in 0 to 999.
        int clampedDelta = deltaMS > 1000 ? 1000 : deltaMS;
        seatingArrowTimer = (seatingArrowTimer + clampedDelta) % 1000;
    }

    public void setTableTouched() {
        // Only tables with a node play the selector flash.
        if (m_id != -1) {
            sgTableSelector.setAnimation(6, 0, false, 0, 0);
        }
    }

    /**
     * Shared mood tick for waiting states. The happy countdown runs down while positive, and
     * changeState reads it for the fast-service bonus. When the mad countdown reaches 0 the group
     * loses one happiness and the countdown reloads from madTimeIndex. Example: 6000 at 26 ms per
     * tick costs one happiness about every 231 ticks. At zero happiness the group leaves, and
     * WAITINGFORCLEAN then stops further ticks.
     */
    public void updateCustomerMood(int adjustedElapsed, int madTimeIndex) {
        if (m_customerGroup.m_happyCountdown > 0) {
            m_customerGroup.m_happyCountdown -= adjustedElapsed;
        }
        m_customerGroup.m_madCountdown -= adjustedElapsed;
        if (m_customerGroup.m_madCountdown <= 0) {// do something
            if (m_customerGroup.removeHappy(1)) {
                setAnimation(CustomerGroup.CGANIMATION_ANGRY_WAITING, false);
                if (m_customerGroup.m_type == CustomerGroup.CGTYPE_FAMILY && sitOnHighchair) {
                    m_noiseTimer = DinerUtil.DINER_NOISE_DURATION; sgBaby.setAnimation(2, 0, true, 0, 0);
                    Control.playSound(Constant.SOUND_BABYCRY);
                }
            }
            m_customerGroup.m_madCountdown = m_customerGroup.getCustomerInfo(madTimeIndex);
        }
        if (m_customerGroup.m_happiness <= 0) {
            customerLeaves();
        }
    }

    // onnoise event
    public void noiseEffect() {
        // affect customer that nearby
        if (m_id == -1 || m_customerGroup == null || 
            !affectedByNoise || 
            m_customerGroup.m_happiness <= 0) {
            return;
        }

        if (m_customerGroup.removeHappy(m_customerGroup.getCustomerInfo(CustomerGroup.INFO_IDX_noiseEffect))) {
            setAnimation(CustomerGroup.CGANIMATION_ANGRY_NOISE, false);
        }
        if (m_customerGroup.m_happiness <= 0) {// customer will leave
            customerLeaves();
        }
        affectedByNoise = false;
    }

    // seat the baby in the delivered highchair
    private void serveHighchair() {
        sitOnHighchair = true;
        m_noiseTimer = 0;
        m_customerGroup.addHappy(1);

        sgBaby.setAnimation(1, 0, true, 0, 0);
        // if some one in the back
        if (m_actualColors[m_numSeats - 1] != -1) {
            // move the last customer to the first free seat
            for (int i = 0; i < m_numSeats; i++) {
                if (m_actualColors[i] == -1) {

                    m_actualColors[i] = m_actualColors[m_numSeats - 1];
                    m_actualCustomers[i] = m_actualCustomers[m_numSeats -1];
                    break;
                }
            }
            m_actualColors[m_numSeats - 1] = -1;
            m_actualCustomers[m_numSeats - 1] = -1;
        }

        if (DinerGame.tutorialFamily) { // notify the tutorial
            DinerGame.handleTutorialFamilyEvent(false);
        }
    }

    // graphics
    // set animation from main state
    private void setAnimation(int state) {
        int animationID = -1;
        boolean loop = false;

        switch (state) {
        case TABLESTATE_EMPTY:
            if (m_customerGroup != null) {
                animationID = CustomerGroup.CGANIMATION_SITTING;
            }
            break;
        case TABLESTATE_ORDERING:
            animationID = CustomerGroup.CGANIMATION_LOOK_AT_MENU;
            break;
        case TABLESTATE_WAITINGTOORDER:
        case TABLESTATE_WAITINGFORSNACK:
        case TABLESTATE_WAITINGFORCHECK:
            animationID = CustomerGroup.CGANIMATION_MAKING_REQUEST;
            break;
        case TABLESTATE_WAITINGFORFOOD:
            animationID = CustomerGroup.CGANIMATION_READY_TO_EAT;
            break;
        case TABLESTATE_EATING:
            animationID = CustomerGroup.CGANIMATION_EATING;
            loop = true;
            break;
        case TABLESTATE_WAITINGFORCLEAN:
            animationID = CustomerGroup.CGANIMATION_THUMBS_UP;
            break;
        }

        if (animationID != -1) {
            setAnimation(animationID, loop);
        }// end if
    }

    // set own animation
    private void setAnimation(int animationID, boolean loop) {
        m_customerGroup.setAnimation(animationID, 0, loop, 0, SG_Presenter.DRAW_CALLBACK_SPRITE_PRE);
    }

    // set the table animation for its seat count
    private void setTableAnimation(boolean interpolate) {
        int animationID = 0;
        switch (m_numSeats) {
        case 2: animationID = (interpolate ? 3 : 0);
            break;
        case 4: animationID = (interpolate ? 4 : 1);
            break;
        case 6: animationID = (interpolate ? 5 : 2);
            break;
        }
        sgTablePresenter.setAnimation(animationID, 0, false, 0, SG_Presenter.DRAW_CALLBACK_SPRITE_PRE);
    }

    // set the table animation for its seat count
    private void setTableAnimation() {
        int animationID = 0;
        switch (m_numSeats) {
        case 2: animationID = 0;
            break;
        case 4: animationID = 1;
            break;
        case 6: animationID = 2;
            break;
        }
        sgTablePresenter.setAnimation(animationID, 0, false, 0, SG_Presenter.DRAW_CALLBACK_SPRITE_PRE);
    }

    /**
     * The selector is drawn beneath the table. The noise bubble shows only strictly inside the
     * warning window. The thought bubble appears during the last 10 s of a spill countdown or
     * while a snack is awaited, and the snack icon wins when both apply. The shared bubble
     * presenters are placed half a bubble height above the node.
     */
    public void drawTable(Graphics g) {
        int x = DinerGame.floNodes[m_id][0]; // get the x cor
        int y = DinerGame.floNodes[m_id][1]; // get the y cor

        // draw table platform
        sgTableSelector.draw(g);
        sgTablePresenter.draw(g);

        if (m_noiseTimer > 0 && m_noiseTimer < DinerUtil.DINER_NOISE_DURATION) {
            sgNoise.draw(g);
        }

        // draw spill icons
        if ((m_spillTimer <= 10000 && 
                                                            m_spillTimer > 0) || 
                                                             m_state == TABLESTATE_WAITINGFORSNACK) {
            // wait till the last 10 sec to display
            // spill warning, or snack icons
            imgThoughtBubble.drawImage(g, x, y, 33);
            if (m_state == TABLESTATE_WAITINGFORSNACK) {
                sgSnackBubble.frameCX = x; sgSnackBubble.frameCY = y - (imgThoughtBubble.getHeight() >> 1);
                sgSnackBubble.draw(g); 
            } else {// spill warning
                sgMopBubble.frameCX = x; sgMopBubble.frameCY = y - (imgThoughtBubble.getHeight() >> 1);
                sgMopBubble.draw(g); 
            }
        }
    }

    /**
     * Called for each sprite piece with its tag. Returns true when this table drew the piece
     * itself. It returns false for tags it does not handle, and for the mood-bar tag when no group
     * is seated. Tags in each group share a handler, and the transform argument 0 or 2 selects the
     * unflipped or flipped drawing.
     */
    public boolean drawTablePieces(Graphics g, final int spriteID, final int x, final int y, final byte tag) {
        boolean skip = true;

        switch (tag) {
        case -90:
        case -89:
        case -88:
        case -74:
        case -73:
        case -72:
        case 41:
        case 42:
        case 43:
        case 57:
        case 58:
        case 59:
            drawCustomer(g, x, y, 2, tag);
            break;
        case -87:
        case -71:
        case 38:
        case 39:
        case 40:
        case 54:
        case 55:
        case 56:
            drawCustomer(g, x, y, 0, tag);
            break;
        case -84:
            // draw the spill animation below the mood bar
            if (spilled || sgAnimatedSpill.animationID == 7) {
                sgAnimatedSpill.frameCX = x + (SG_Home.imagespriteID__to__image[spriteID].getWidth() >> 1);
                sgAnimatedSpill.frameCY = y + CustomerGroup.imgMoodBarLeft.getHeight();
                sgAnimatedSpill.draw(g);
            }

            if (m_customerGroup != null) {
                m_customerGroup.drawMoodbar(g, x + 0, y + 0, SG_Home.imagespriteID__to__image[spriteID].getWidth(), 8);// show mood bar
                break;
            }
            skip = false;
            break;

        case 22:
        case 23:
        case 24:
            drawChair(g, x, y, 0, tag);
            break;
        case 25:
        case 26:
        case 27:
        case 108:
            drawChair(g, x, y, 2, tag);
            break;

        case 70:    case 71:    case 72:
            drawTableItem(g, x, y, 0, tag);
            break;
        case 73:    case 74:    case 75:
            drawTableItem(g, x, y, 2, tag);
            break;

        case 1:
            drawTableNumber(g, x, y);
            break;

        default:
            skip = false;
            break;
        } // end switch
        return skip;
    }

    /**
     * The seat's remembered colour picks the chair image. On the flipped side, while a family's
     * baby sits in its highchair, tag 108 draws the baby. In that case tag 26 on a 4-seat table
     * and tag 27 on a 6-seat table are left out. Without that case, tag 108 draws nothing.
     */
    private void drawChair(Graphics g, int x, int y, int transform, byte tag) {
        DeviceImage[] drawChairs = imgChairs;
        int pos = DinerUtil.getCustomerPositionOnTable(m_numSeats, tag);
        
        if (transform == 0) { // non-flipped
            drawChairs[m_seatColors[pos]].drawImage(g, x, y);
        }
        else {
            if ((m_customerGroup != null) && 
                (m_customerGroup.m_type == CustomerGroup.CGTYPE_FAMILY) && 
                sitOnHighchair) {
                if (tag == 108) {
                    sgBaby.frameCX = x;    sgBaby.frameCY = y;
                    sgBaby.draw(g);
                }
                else if (!(((m_numSeats == 4) && 
                            (tag == 26)) || 
                           ((m_numSeats == 6) && 
                            (tag == 27)))) {
                    drawChairs[m_seatColors[pos]].drawTransform(g, x, y, transform);
                }
            }
            else if (tag != 108) {// draw graphics
                drawChairs[m_seatColors[pos]].drawTransform(g, x, y, transform);
            }
        }
    }

    /**
     * Customers on empty seats are never drawn. A customer whose tag is top-layer always draws.
     * Any other customer draws only when isBlocked says no one sits in front.
     */
    private void drawCustomer(Graphics g, int x, int y, int transform, byte tag) {
        int pos = DinerUtil.getCustomerPositionOnTable(m_numSeats, tag);

        if (m_customerGroup != null && m_actualColors[pos] != -1) {
            
            drawTop = (tag & 0xF0) == MASK_CUSTOMER_TOP || (tag & 0xF0) == MASK_CUSTOMER_TOP_FLIP;

            if (drawTop || !isBlocked(pos)) {  // if not blocked, or has to be draw at top layer
                m_customerGroup.drawCustomerTable(g, m_actualColors[pos], x, y, transform, m_actualCustomers[pos]);
            }
        }
    }

    private void drawTableItem(Graphics g, int x, int y, int transform, byte tag) {
        int pos = DinerUtil.getCustomerPositionOnTable(m_numSeats, tag);
        if (m_actualColors[pos] != -1) {
            // The menu shows while the group waits for Flo to take the order; in other states
            // plates show whenever currTablePlateFrame is set.
            if (m_state == TABLESTATE_WAITINGTOORDER) {
                sgTableMenu.animationSquareTransform = transform;
                sgTableMenu.frameCX = x;
                sgTableMenu.frameCY = y;
                sgTableMenu.draw(g);
            } else { // draw the plates
                if (currTablePlateFrame != -1) {
                    if (transform == 0) { // non-flipped
                        imgTablePlates[currTablePlateFrame].drawImage(g, x, y, 6);
                    }
                    else {
                        imgTablePlates[currTablePlateFrame].drawImage(g, x, y, 10);
                    }
                }// end if
            }
        }
        // add sticker
        if (m_state == TABLESTATE_EMPTY && 
            DinerGame.selectingCustomer && 
            m_seatComboValues[pos] > 1) {
            if (sgTablePresenter.animationID == 1) {
                if (pos == 0 || pos == m_numSeats - 1) {
                    y += 4;
                } else {
                    y -= 4;
                }
            } else if (sgTablePresenter.animationID == 2) {
                if (pos == 0 || pos == m_numSeats - 1) {
                    y += 8;
                } else if (pos == 2 || pos == 3) {
                    y -= 8;
                }
            }
            DinerUtil.drawRectWithBorder(g, CustomerGroup.COLOR_HUDDOTS[m_seatColors[pos] - 1], 0, x - (widthFlag >> 1), y - (heightFlag >> 1), widthFlag, heightFlag);
            imgFlagNumbers[m_seatComboValues[pos] - 2].drawImage(g, x, y, 3);
        }
    }

    /**
     * The number glows when the table can act right now. During customer selection that means it
     * is empty and large enough. Otherwise it depends on the state and on Flo holding this table's
     * food or a snack. A drink, an owed highchair or a mop for a spill also turn it on. During
     * selection the arrow sits one or two number heights above the number, alternating every 500
     * ms.
     */
    private void drawTableNumber(Graphics g, int x, int y) {
        boolean glowFlag = false;
        if (DinerGame.selectingCustomer) {
            if (m_state == TABLESTATE_EMPTY && m_numSeats >= DinerGame.getSelectedCustomerSize()) {
                glowFlag = true;
            } else {
                glowFlag = false;
            }
        } else {
            switch (m_state) {
            case TABLESTATE_EMPTY:
                if (m_customerGroup != null) {
                    glowFlag = true;
                } else {
                    glowFlag = false;
                }
                break;
            case TABLESTATE_WAITINGTOORDER:
            case TABLESTATE_WAITINGFORCHECK:
            case TABLESTATE_WAITINGFORCLEAN:
                glowFlag = true;
                break;
            case TABLESTATE_WAITINGFORFOOD:
                glowFlag = (Flo.getHandId(Flo.FLOHAND_FOOD, m_id) != -1);
                break;
            case TABLESTATE_WAITINGFORSNACK:
                glowFlag = (Flo.getHandId(Flo.FLOHAND_SNACK, -1) != -1);
                break;
            }
        }
        if (m_state != TABLESTATE_EMPTY && 
            m_state != TABLESTATE_WAITINGFORCLEAN) {
            if (Flo.getHandId(Flo.FLOHAND_DRINK, -1) != -1) {
                glowFlag = true;
            }
            if (!sitOnHighchair) {
                if (Flo.getHandId(Flo.FLOHAND_HIGHCHAIR, -1) != -1) {
                    glowFlag = true;
                }
            }
        }
        if (spilled) {
            if (Flo.getHandId(Flo.FLOHAND_MOP, -1) != -1) {
                glowFlag = true;
            }
        }
        if (glowFlag) {
            sgTableNumber.frameCX = x;
            sgTableNumber.frameCY = y;
            sgTableNumber.draw(g);
            DinerUtil.drawNodeNumber(g, DinerGame.imgNodeNumbers, m_id - DinerUtil.DINER_TABLENODE_KEYPAD_MAP_OFFSET, x, y, 33, false);

            if (DinerGame.selectingCustomer) {
                y -= DinerGame.imgNodeNumbers[0].getHeight();
                imgSeatingArrow.drawImage(g, x, y - DinerGame.imgNodeNumbers[0].getHeight() * (seatingArrowTimer / 500), 33);
            }
        }
        if (m_state == TABLESTATE_WAITINGFORCLEAN) {
            // The tip coin shows while the table waits to be cleaned, until its one-shot animation
            // finishes.
            if (sgCoin.animationID != -1 && !DinerUtil.isAnimationDone(sgCoin)) {
                sgCoin.frameCX = x;
                sgCoin.frameCY = y;
                sgCoin.draw(g);
            }
        }
    }

    /**
     * Hides a back-row customer when the seat in front is taken. With 4 seats, seat 1 hides behind
     * seat 0 and seat 2 behind seat 3. With 6 seats, seats 1 to 4 hide behind seats 0, 1, 4 and 5
     * in that order. Two-seat tables never block.
     */
    private boolean isBlocked(int pos) { // to prevent draw customers in the back
        boolean blocked = false;
        switch (m_numSeats) {
        case 2: break;
        case 4:    blocked = ((pos == 1) && m_actualColors[0] != -1) || ((pos == 2) && m_actualColors[3] != -1);
            break;
        case 6:    blocked = ((pos == 1) && m_actualColors[0] != -1) || ((pos == 2) && m_actualColors[1] != -1) ||
                                   ((pos == 3) && m_actualColors[4] != -1) || ((pos == 4) && m_actualColors[5] != -1);
            break;
        }
        return (blocked && m_customerGroup != null);
    }

} // end class
