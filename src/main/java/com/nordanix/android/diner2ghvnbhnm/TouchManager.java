/*
 * Turns touch press, drag and release events into game input. It records pointer coordinates in
 * ViewForm's static fields and, in the main play scene, hit-tests a press against the diner's
 * props to latch the matching key through Control. The four static flags carry state from one
 * event to the next: a press is dropped while either suppression flag is set, and each release
 * clears the hold flag and the pressed flag. Pointer fields use -1 to mean no position, and
 * clearPointer resets all of them. The press tests run in a fixed order, and the earlier ones
 * return on a hit, so that order decides which prop wins.
 */
package com.nordanix.android.diner2ghvnbhnm;

public class TouchManager {
    public static final int SOFTKEY_TOUCH_HEIGHT = 50;

    /**
     * While true, presses are ignored and drags are not recorded. Every release clears it,
     * whatever its state.
     */
    public static boolean m_ignorePointerUntilRelease = false;
    /**
     * While true, pointerPressed drops presses. The next release resets it without reporting a
     * tap.
     */
    public static boolean m_ignoreOneClick = false;
    /**
     * Set by a release that was not suppressed. Cleared by the next accepted press or by
     * clearPointer.
     */
    public static boolean m_pointerJustReleased = false;
    /**
     * True from an accepted press until any release.
     */
    public static boolean m_pointerPressed = false;

    /**
     * Records a drag point only after the pointer has moved more than 5 pixels on either axis. The
     * first move is measured from the press point and later moves from the last recorded drag
     * point. For example, from a start of (100,100), a move to (104,103) records nothing, while
     * (107,100) records (107,100).
     */
    public static void pointerDragged(int x, int y) {
        // A drag X of -1 means no drag point has been recorded since the last reset.
        boolean first = ViewForm.pointerDragX == -1;
        if (!m_ignorePointerUntilRelease && (Math.abs(x - (first ? ViewForm.pointerStartX : ViewForm.pointerDragX)) > 5 || Math.abs(y - (first ? ViewForm.pointerStartY : ViewForm.pointerDragY)) > 5)) {
            ViewForm.pointerDragX = x;
            ViewForm.pointerDragY = y;
        }
    }

    public static void pointerReleased(int x, int y) {
        // Exactly one release is swallowed. The matching press was already dropped in
        // pointerPressed. The release of a press held while suppressed is not a tap either.
        if (TouchManager.m_ignoreOneClick) {
            TouchManager.m_ignoreOneClick = false;
        } else if (!TouchManager.m_ignorePointerUntilRelease) {
            TouchManager.m_pointerJustReleased = true;
        }
        // Both flags are cleared after the tap decision above, so a suppressed press never
        // outlives its release.
        TouchManager.m_ignorePointerUntilRelease = false;
        TouchManager.m_pointerPressed = false;
        // Drag state is reset here only in the shell's story and endless screens. Elsewhere it
        // persists until the next clearPointer.
        if (Control.masterState == Control.MSM_SHELL && (Control.sceneState == SceneShell.ST_STORYMODE || Control.sceneState == SceneShell.ST_ENDLESSMODE)) {
            ViewForm.pointerDragX = -1;
            ViewForm.pointerDragY = -1;
        }
        if (ViewForm.active && ViewForm.viewState == ViewForm.ST_TEXT) {
            ViewForm.pointerX = -1;
            ViewForm.pointerY = -1;
            ViewForm.pointerDragY = -1;
            ViewForm.pointerDragX = -1;
        }
    }

    /**
     * Puts every pointer field back to the -1 no-position value and drops any pending release, so
     * stale taps are not read later.
     */
    public static void clearPointer() {
        TouchManager.m_pointerJustReleased = false;
        TouchManager.m_pointerPressed = false;
        ViewForm.pointerX = -1;
        ViewForm.pointerY = -1;
        ViewForm.pointerDragX = -1;
        ViewForm.pointerDragY = -1;
        ViewForm.pointerStartY = -1;
        ViewForm.pointerStartX = -1;
    }

    public static void pointerPressed(int x, int y) {
        // Neither flag is cleared here. Only pointerReleased clears them.
        if (TouchManager.m_ignorePointerUntilRelease || TouchManager.m_ignoreOneClick) {
            return;
        }
        TouchManager.m_pointerJustReleased = false;
        TouchManager.m_pointerPressed = true;
        // In these scene states any press is turned into a fire key, and no coordinates are
        // stored.
        if (Control.sceneState == 22 || Control.sceneState == 18 || Control.sceneState == 19 || Control.sceneState == 22) {
            Control.setKeyLatch(Control.K_GAME_FIRE);
            return;
        }
        ViewForm.pointerX = x;
        ViewForm.pointerY = y;
        ViewForm.pointerStartX = x;
        ViewForm.pointerStartY = y;
        // Prop hit-testing happens only in the main play scene. Elsewhere only the coordinates are
        // stored.
        if (Control.masterState == Control.MSM_PLAY && Control.sceneState == ScenePlay.ST_MAIN) {
            int foodQueuePropX = DinerGame.inLineCustomerNodes[0][0];
            int foodQueuePropY = DinerGame.inLineCustomerNodes[0][1];
            if (x <= CustomerGroup.customerInLineBarWidth) {
                // Rows are counted upward from 74 pixels above the bottom edge. For example, with
                // a canvas height of 320, y of 200 and a bar height of 30, relY is 46, which
                // selects row 1.
                int relY = Control.canvasHeight - (y + 74);
                if (relY > 0) {
                    int selected = relY / CustomerGroup.customerInLineBarHeight;
                    // Only the first five rows, and only rows that hold a customer, can be
                    // selected. A hit here does not return, so the same press still goes through
                    // the prop tests below.
                    if (selected < DinerGame.customersInLine.size() && selected < 5) {
                        if (DinerGame.selectedCustomer != selected) {
                            DinerGame.selectedCustomer = selected;
                            DinerGame.selectingCustomer = false;
                        }
                        Control.setKeyLatch(Control.K_GAME_FIRE);
                    }
                }
            }
            if (DinerGame.endlessMode && DinerGame.numUpgrades > 0) {
                // The button is centred horizontally and sits on the bottom edge. For example,
                // with a canvas width of 240 and a button width of 80, it spans x from 80 to 160.
                int upgradeButtonPosX = (Control.canvasWidth >> 1) - (DinerGame.imgUpgradeButton.getWidth() >> 1);
                int upgradeButtonPosY = Control.canvasHeight - DinerGame.imgUpgradeButton.getHeight();
                if (x >= upgradeButtonPosX && x <= upgradeButtonPosX + DinerGame.imgUpgradeButton.getWidth() && y >= upgradeButtonPosY) {
                    DinerGame.upgradesTouched = true;
                    Control.setKeyLatch(Control.K_GAME_FIRE);
                    // The pointer is moved to (0,0) before returning, away from the stored press
                    // point.
                    ViewForm.pointerX = 0;
                    ViewForm.pointerY = 0;
                    return;
                }
            }
            int foodQueuePropX2 = DinerGame.floNodes[DinerGame.NODE_TICKET][0];
            int foodQueuePropY2 = DinerGame.floNodes[DinerGame.NODE_TICKET][1];
            // The box is 42 pixels wide around the ticket node's X. Its vertical range runs from
            // 42 above to 10 below the ticket sprite's frame centre.
            if (x >= foodQueuePropX2 - 21 && x <= foodQueuePropX2 + 21 && y >= DinerGame.sgTicket.frameCY - 42 && y <= DinerGame.sgTicket.frameCY + 10) {
                Control.setKeyLatch(Control.K_NUM_1);
                DinerGame.setPropTouched(foodQueuePropX2 + 10, DinerGame.sgTicket.frameCY - 10);
                return;
            }
            int drinkProspStartX = DinerGame.floNodes[DinerGame.NODE_DRINK][0];
            int drinkPropStartY = DinerGame.floNodes[DinerGame.NODE_DRINK][1];
            // The drink box is one sixth of the counter-top width and ends at the drink node's X.
            // It is centred vertically on the line where the top and kitchen images meet. Its
            // height is the drink bounds' entry 3 minus entry 1.
            int drinkTouchRectStartX = drinkProspStartX - (DinerGame.imgBackgroundCounterTop.getWidth() / 6);
            int drinkTouchRectStartY = (DinerGame.imgBackgroundTop.getHeight() + DinerGame.imgBackgroundKitchen.getHeight()) - ((DinerGame.sgDrink.boundsPointPair[3] - DinerGame.sgDrink.boundsPointPair[1]) >> 1);
            int drinkTouchRectEndX = drinkTouchRectStartX + (DinerGame.imgBackgroundCounterTop.getWidth() / 6);
            int drinkTouchRectEndY = drinkTouchRectStartY + (DinerGame.sgDrink.boundsPointPair[3] - DinerGame.sgDrink.boundsPointPair[1]);
            if (x >= drinkTouchRectStartX && x <= drinkTouchRectEndX && y >= drinkTouchRectStartY && y <= drinkTouchRectEndY) {
                DinerGame.lastKeyPress = Control.K_NUM_3;
                // The latched key and its interval are stored in DinerGame before the latch.
                DinerGame.keyPressInterval = 10;
                Control.setKeyLatch(Control.K_NUM_3);
                DinerGame.setPropTouched(drinkTouchRectStartX + ((drinkTouchRectEndX - drinkTouchRectStartX) >> 1), drinkTouchRectStartY + ((drinkTouchRectEndY - drinkTouchRectStartY) >> 1));
                return;
            }
            int dishCartPropX = DinerGame.floNodes[DinerGame.NODE_DISHCART][0];
            int dishCartPropY = DinerGame.floNodes[DinerGame.NODE_DISHCART][1];
            // The dish-cart box runs from 10 left to 50 right of the node and from 50 above to 10
            // below it.
            if (x >= dishCartPropX - 10 && x <= dishCartPropX + 50 && y >= dishCartPropY - 50 && y <= dishCartPropY + 10) {
                DinerGame.lastKeyPress = Control.K_NUM_1;
                Control.setKeyLatch(Control.K_NUM_3);
                DinerGame.setPropTouched(dishCartPropX + 15, dishCartPropY - 20);
                return;
            }
            // This flag starts true and is never set back to true. Once one table hit is blocked,
            // no later node in this loop can be pressed.
            boolean foundTableToPress = true;
            int i;
            // Nodes 8 to 13 are tables. On a table press the loop breaks, leaving i on that node
            // for the switch below. Otherwise i ends at 14, which the switch treats as unhandled.
            for (i = 8; i < 14; i++) {
                int pX = DinerGame.floNodes[i][0];
                int pY = DinerGame.floNodes[i][1];
                if (x >= pX - 30 && x <= pX + 30 && y >= pY - 5 && y <= pY + 60) {
                    for (int j = 0; j < 4; j++) {
                        // A table served by a counter is blocked when hand 6 and hand 5 are empty
                        // and hand 7 is occupied.
                        if (DinerGame.m_counters[j] == i && Flo.getHandId(6) == -1 && Flo.getHandId(7) != -1) {
                            if (Flo.getHandId(5) == -1) {
                                foundTableToPress = false;
                            }
                            break;
                        }
                    }
                    if (foundTableToPress) {
                        DinerGame.m_tables[DinerGame.getTableIdx(i)].setTableTouched();
                        break;
                    }
                }
            }
            // Counters are nodes 1 to 4, and node n maps to m_counters[n-1]. The loop stops at the
            // first counter whose box is hit, even if nothing is pressed.
            for (int counterToPress = 1; counterToPress < 5; counterToPress++) {
                int counterPropPropX = DinerGame.floNodes[counterToPress][0];
                int counterPropPropY = DinerGame.floNodes[counterToPress][1];
                if (!DinerGame.selectingCustomer && x >= counterPropPropX - 21 && x <= counterPropPropX + 21 && y >= (DinerGame.imgBackgroundTop.getHeight() + DinerGame.imgBackgroundKitchen.getHeight()) - (DinerGame.imgBackgroundCounterTop.getHeight() >> 1) && y <= (DinerGame.imgBackgroundTop.getHeight() + DinerGame.imgBackgroundKitchen.getHeight()) - (DinerGame.imgBackgroundCounterTop.getHeight() >> 1) + 42) {
                    // A counter acts only when it has a table and that table is either not yet
                    // counter-pressed or has food queued.
                    if (DinerGame.getTableIdx(DinerGame.m_counters[counterToPress - 1]) != -1 && (!DinerGame.m_tables[DinerGame.getTableIdx(DinerGame.m_counters[counterToPress - 1])].counterPressed || DinerGame.m_tables[DinerGame.getTableIdx(DinerGame.m_counters[counterToPress - 1])].foodInQueue)) {
                        if (Flo.getHandId(0) != -1) {
                            // Setting i to the counter's table node makes the switch below latch
                            // that table's key.
                            i = DinerGame.m_counters[counterToPress - 1];
                            DinerGame.setPropTouched(counterPropPropX, (DinerGame.imgBackgroundTop.getHeight() + DinerGame.imgBackgroundKitchen.getHeight()) - (DinerGame.imgBackgroundCounterTop.getHeight() >> 1) + 21);
                            DinerGame.m_tables[DinerGame.getTableIdx(DinerGame.m_counters[counterToPress - 1])].counterPressed = true;
                        }
                    }
                    break;
                }
            }
            int snackPropX = DinerGame.floNodes[DinerGame.NODE_SNACK][0];
            int snackPropY = DinerGame.floNodes[DinerGame.NODE_SNACK][1];
            // The snack area is everything above the snack node within 20 pixels of its X. A hit
            // here overrides any table chosen above.
            if (x >= snackPropX - 20 && x <= snackPropX + 20 && y < snackPropY) {
                i = DinerGame.NODE_SNACK;
                // The key is latched even when the percentage is zero. The prop is highlighted
                // only when it is above zero.
                if (DinerGame.snackPercentage > 0) {
                    DinerGame.setPropTouched(snackPropX, (DinerGame.imgBackgroundTop.getHeight() + DinerGame.imgBackgroundKitchen.getHeight()) - (DinerGame.imgBackgroundCounterTop.getHeight() >> 1) + 21);
                }
            }
            // Map the touched prop node to its key latch
            boolean handled = true;
            switch (i) {
                case DinerGame.NODE_SNACK:
                    Control.setKeyLatch(Control.K_NUM_2);
                    break;
                case 8:
                    Control.setKeyLatch(Control.K_NUM_4);
                    break;
                case 9:
                    Control.setKeyLatch(Control.K_NUM_5);
                    break;
                case 10:
                    Control.setKeyLatch(Control.K_NUM_6);
                    break;
                case 11:
                    Control.setKeyLatch(Control.K_NUM_7);
                    break;
                case 12:
                    Control.setKeyLatch(Control.K_NUM_8);
                    break;
                case 13:
                    Control.setKeyLatch(Control.K_NUM_9);
                    break;
                default:
                    handled = false;
                    break;
            }
            // The podium, highchair and mop are tried only when no table, counter or snack set a
            // key.
            if (!handled) {
                int podiumPropX = DinerGame.sgPodium.frameCX;
                int podiumPropY = DinerGame.sgPodium.frameCY;
                if (x >= podiumPropX - 21 && x <= podiumPropX + 21 && y >= podiumPropY - 42 && y <= podiumPropY + 21) {
                    Control.setKeyLatch(Control.K_NUM_0);
                    // The podium key is latched for any hit. The prop highlight needs a podium
                    // level above zero.
                    if (DinerGame.podiumLevel > 0) {
                        DinerGame.setPropTouched(podiumPropX, podiumPropY - 15);
                        return;
                    }
                    return;
                }
                int highChairPropX = DinerGame.sgHighchair.frameCX;
                int highChairPropY = DinerGame.sgHighchair.frameCY;
                // The highchair box spans from 10 left of the frame centre to 31 right of it, and
                // the mop box below uses the same shape.
                if (x >= highChairPropX - 10 && x <= highChairPropX + 21 + 10 && y >= highChairPropY - 42 && y <= highChairPropY + 21) {
                    Control.setKeyLatch(Control.K_NUM_STAR);
                    if (DinerGame.numHighchairNeeded >= 0) {
                        DinerGame.setPropTouched(highChairPropX + 10, highChairPropY - 15);
                        return;
                    }
                    return;
                }
                int mopPropX = DinerGame.sgMop.frameCX;
                int mopPropY = DinerGame.sgMop.frameCY;
                if (x >= mopPropX - 10 && x <= mopPropX + 21 + 10 && y >= mopPropY - 42 && y <= mopPropY + 21) {
                    Control.setKeyLatch(Control.K_NUM_POUND);
                    if (DinerGame.numMopNeeded >= 0) {
                        DinerGame.setPropTouched(mopPropX + 13, mopPropY - 15);
                    }
                }
            }
        }
    }
}
