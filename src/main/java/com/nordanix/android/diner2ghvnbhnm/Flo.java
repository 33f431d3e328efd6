/*
 * Holds, in static fields, the state of one character who walks between diner floor nodes, carries
 * up to two items and performs a service on arriving. addToActionQueue puts requested destinations
 * into a 20-slot circular action queue. processActionQueue takes one action at a time, and
 * addTarget turns it into a short node path plus a marker in a 50-slot circular movement queue.
 * moveFlo, called each frame with the elapsed time, walks that queue, calls
 * DinerGame.provideService or DinerGame.dumpDishes at the markers, pulls the next action and
 * refreshes the presenter animation. init must run before any other method, and resetLevel empties
 * both queues.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Graphics;

public class Flo {
    public static final byte RIGHT_HAND = 1;
    public static final byte LEFT_HAND = 0;
    public static final byte NUMBER_HANDS = 2;
    public static final byte ACTION_PICKUP_ORDER = 0;
    public static final byte ACTION_PICKUP_DISHES = 1;
    public static final byte ACTION_DROP_FOOD = 2;
    public static final byte ACTION_DROP_CHECK = 3;
    public static final byte ACTION_DROP_SNACK = 4;
    public static final byte ACTION_DROP_MOP = 5;
    public static final byte FLOHAND_EMPTY = 0;
    public static final byte FLOHAND_ORDER = 1;
    public static final byte FLOHAND_SNACK = 2;
    public static final byte FLOHAND_FOOD = 3;
    public static final byte FLOHAND_DISHES = 4;
    public static final byte FLOHAND_DRINK = 5;
    public static final byte FLOHAND_HIGHCHAIR = 6;
    public static final byte FLOHAND_MOP = 7;
    public static final byte MASK_FLOHAND_BASE = 1;
    public static final byte MASK_FLOHAND_RIGHT = 2;
    public static final byte MASK_FLOHAND_DOWN = 4;
    public static final byte MASK_FLOHAND_HIP = 8;
    public static final byte MASK_FLOHAND_SIDE = 9;
    public static final byte MASK_FLOHAND_ITEMBASE = 16;
    public static final byte FLODIRECTION_IDLE = 0;
    public static final byte FLODIRECTION_LEFT = 1;
    public static final byte FLODIRECTION_RIGHT = 2;
    public static final byte FLODIRECTION_UP = 3;
    public static final byte FLODIRECTION_DOWN = 4;
    public static final int SIZE_MOVEMENTQUEUE = 50;
    public static final int SIZE_ACTIONQUEUE = 20;
    public static final byte NUMBER_ACTIONS = 4;
    /**
     * One of the FLODIRECTION_* values; moveFlo sets it from the sign of the remaining dx or dy,
     * and any change of it makes updateFloAnimation switch animations.
     */
    public static int flo_direction;
    public static int flo_x;
    public static int flo_y;
    /**
     * Distance covered per 100 units of deltaTime; moveFlo computes the step as floSpeed *
     * deltaTime / 100, so 20 and a 50-unit frame give 10.
     */
    public static int floSpeed;
    public static boolean floAtPodium;
    public static boolean floOrderInHand;
    public static boolean floDishInHand;
    /**
     * Last real node given to addToMovement, not the current position; addTarget plans each new
     * path from here, so paths chain correctly while earlier ones are still being walked.
     */
    public static int mostRecentTarget;
    /**
     * Movement queue pointers: TopPtr is the read slot used by movePop and BottomPtr the write
     * slot used by movePush; equal pointers mean empty, and one slot always stays unused so a full
     * queue never looks empty.
     */
    public static int movementQueueTopPtr;
    public static int movementQueueBottomPtr;
    /**
     * Action queue pointers use the opposite naming: actionQueueTop is where new actions are
     * written and actionQueueBottom is where processActionQueue reads.
     */
    public static int actionQueueTop;
    public static int actionQueueBottom;
    /**
     * Node Flo last arrived at; moveFlo uses it to pick which node gets the service at a -1
     * marker.
     */
    public static int currentNode;
    /**
     * Tag bytes rebuilt by setHandTag from the MASK_FLOHAND_* bits for each hand pose and its held
     * item.
     */
    public static byte rightTag;
    public static byte leftTag;
    public static byte rightItemTag;
    public static byte leftItemTag;
    /**
     * Countdown started by a dish cart action while drinkLevel is non-zero; when it runs out,
     * moveFlo queues a -2 dish-dump action, and addToActionQueue queues that action early when
     * other work is requested first.
     */
    private static int dishTimer;
    public static int distanceWalked;
    public static int m_floWidth;
    public static int m_floHeight;
    /**
     * Item type (FLOHAND_*) per hand, indexed by LEFT_HAND and RIGHT_HAND; m_floHandIds holds the
     * matching item id at the same index.
     */
    public static int[] m_floHands;
    public static int[] m_floHandIds;
    /**
     * Entries are floor node indices, vertical-path indices offset by floNodes.length, -1 (provide
     * service here) or -2 (dump dishes here).
     */
    public static int[] movementQueue;
    public static int[] actionQueue;
    /**
     * Scratch arrays refilled by each addTarget call: a direct path {target, marker} and a
     * three-step path {vertical path node, target, -1}.
     */
    public static int[] targetNodes;
    public static int[] vnodeTargetNodes;
    public static SG_Presenter floAnim;

    /**
     * Allocates the hand, queue and scratch arrays and builds the presenter; the archetype is
     * loaded into SG_Home before the presenter is set to it, and every other method here relies on
     * these arrays existing.
     */
    public static void init() {
        Flo.m_floHands = new int[NUMBER_HANDS];
        Flo.m_floHandIds = new int[NUMBER_HANDS];
        Flo.movementQueue = new int[SIZE_MOVEMENTQUEUE];
        Flo.actionQueue = new int[SIZE_ACTIONQUEUE];
        Flo.targetNodes = new int[2];
        Flo.vnodeTargetNodes = new int[3];
        SG_Home.loadArchetypeCharacter(0, 0);
        Flo.floAnim = new SG_Presenter();
        Flo.floAnim.setArchetypeCharacter(0, 0);
    }
    
    /**
     * Puts Flo in a fixed pose at 239,193 facing right, using animation 3, which
     * updateFloAnimation also uses for sideways walking, and clears the item types in both hands
     * before recomputing the tags.
     */
    public static void resetFloAnimation() {
    	Flo.floAnim.setAnimation(3, 0, true, 0, SG_Presenter.DRAW_CALLBACK_SPRITE_PRE);
        Flo.floAnim.frameCX = 239;
        Flo.floAnim.frameCY = 193;
        Flo.flo_direction = FLODIRECTION_RIGHT;
        Flo.m_floHands[0] = FLOHAND_EMPTY;
        Flo.m_floHands[1] = FLOHAND_EMPTY;
        setHandTag();
    }
    
    /**
     * Starts a level: Flo stands at the ticket node, both queues are emptied by setting their
     * pointers equal, and the idle animation 0 is set.
     */
    public static void resetLevel() {
        Flo.flo_x = DinerGame.floNodes[DinerGame.NODE_TICKET][0];
        Flo.flo_y = DinerGame.floNodes[DinerGame.NODE_TICKET][1];
        Flo.floAnim.frameCX = Flo.flo_x;
        Flo.floAnim.frameCY = Flo.flo_y;
        Flo.floAnim.setAnimation(0, 0, true, 0, SG_Presenter.DRAW_CALLBACK_SPRITE_PRE);
        Flo.distanceWalked = 0;
        Flo.flo_direction = FLODIRECTION_IDLE;
        // Path planning for the first action starts from the ticket node, matching the position
        // set above.
        Flo.mostRecentTarget = DinerGame.NODE_TICKET;
        Flo.movementQueueTopPtr = 0;
        Flo.movementQueueBottomPtr = 0;
        Flo.actionQueueTop = 0;
        Flo.actionQueueBottom = 0;
        Flo.currentNode = DinerGame.NODE_TICKET;
        Flo.floAtPodium = false;
        Flo.m_floHands[0] = FLOHAND_EMPTY;
        Flo.m_floHands[1] = FLOHAND_EMPTY;
        setHandTag();
    }
    
    /**
     * Puts the item into the first empty hand, left before right, and returns false, changing
     * nothing, if both hands are already full.
     */
    public static boolean addToHand(final byte handObject, final int id) {
        final int hand = getHandId(FLOHAND_EMPTY);
        boolean value = false;
        if (hand != -1) {
            // Only orders and dishes have summary flags; other item types just fill the hand slot.
            switch (handObject) {
                case FLOHAND_ORDER: {
                    Flo.floOrderInHand = true;
                    break;
                }
                case FLOHAND_DISHES: {
                    Flo.floDishInHand = true;
                    break;
                }
            }
            Flo.m_floHands[hand] = handObject;
            Flo.m_floHandIds[hand] = id;
            setHandTag();
            value = true;
        }
        return value;
    }
    
    /**
     * Empties the hand at the given index, clears the order or dishes flag if that is what it
     * held, and marks the id as -1.
     */
    public static void removeFromHand(final int hand) {
        switch (Flo.m_floHands[hand]) {
            case FLOHAND_ORDER: {
                Flo.floOrderInHand = false;
                break;
            }
            case FLOHAND_DISHES: {
                Flo.floDishInHand = false;
                break;
            }
        }
        Flo.m_floHands[hand] = FLOHAND_EMPTY;
        Flo.m_floHandIds[hand] = -1;
        setHandTag();
    }
    
    /**
     * Returns the first hand index, left first, whose item type equals item, or -1; passing
     * FLOHAND_EMPTY finds a free hand.
     */
    public static int getHandId(final int item) {
        int value = -1;
        for (int i = 0; i < NUMBER_HANDS; ++i) {
            if (Flo.m_floHands[i] == item) {
                value = i;
                break;
            }
        }
        return value;
    }
    
    /**
     * Like the single-argument form but both the item type and the id must match, so two items of
     * the same type are told apart.
     */
    public static int getHandId(final int type, final int id) {
        int value = -1;
        for (int i = 0; i < NUMBER_HANDS; ++i) {
            if (Flo.m_floHands[i] == type && Flo.m_floHandIds[i] == id) {
                value = i;
                break;
            }
        }
        return value;
    }
    
    /**
     * Takes the matching item out of Flo's hands and reports whether it was found; with no match
     * nothing changes.
     */
    public static boolean serveTable(final int item, final int id) {
        final int hand = getHandId(item, id);
        if (hand != -1) {
            removeFromHand(hand);
        }
        return hand != -1;
    }
    
    /**
     * Advances Flo by one frame: spends the frame's walking distance along the movement queue,
     * possibly across several nodes, handles markers, then updates the dish timer and animation.
     */
    public static void moveFlo(final int deltaTime) {
        final int priorDirection = Flo.flo_direction;
        if (Flo.movementQueueTopPtr != Flo.movementQueueBottomPtr) {
            // Distance budget for this frame; leftover distance after reaching a node carries on
            // to the next queue entry in the same loop.
            int dist = Flo.floSpeed * deltaTime / 100;
            do {
                final int targetNode = Flo.movementQueue[Flo.movementQueueTopPtr];
                // Dish marker: Flo stops, the dishes are dumped, the marker is popped and the next
                // action is turned into movement.
                if (targetNode == -2) {
                    Flo.flo_direction = FLODIRECTION_IDLE;
                    Flo.distanceWalked = 0;
                    DinerGame.dumpDishes();
                    movePop();
                    processActionQueue();
                }
                else if (targetNode == -1) {
                    Flo.flo_direction = FLODIRECTION_IDLE;
                    Flo.distanceWalked = 0;
                    boolean serviceProvided = false;
                    for (int i = 0; i < DinerGame.floNodes.length; ++i) {
                        if (i == Flo.currentNode) {
                            if (!DinerGame.provideService(i)) {
                                // service failed: drop all pending movement and actions
                                Flo.dishTimer = 0;
                                dist = 0;
                                Flo.movementQueueTopPtr = Flo.movementQueueBottomPtr;
                                Flo.actionQueueTop = Flo.actionQueueBottom;
                            }
                            else {
                                serviceProvided = true;
                            }
                            break;
                        }
                    }
                    // After a successful service the loop ends even if distance is left, so a new
                    // path starts moving on the next frame.
                    if (serviceProvided) {
                        movePop();
                        processActionQueue();
                        break;
                    }
                }
                else {
                    int dy = 0;
                    int dx;
                    // Vertical path entries only give an x coordinate, so Flo moves horizontally
                    // onto that corridor and dy stays 0.
                    if (targetNode >= DinerGame.floNodes.length) {
                        dx = DinerGame.vPaths[targetNode - DinerGame.floNodes.length] - Flo.flo_x;
                    }
                    else {
                        dx = DinerGame.floNodes[targetNode][0] - Flo.flo_x;
                        dy = DinerGame.floNodes[targetNode][1] - Flo.flo_y;
                        // When both axes differ, x is held back so the vertical leg is walked
                        // first; the node is reached in an L shape.
                        if (dx != 0 && dy != 0) {
                            dx = 0;
                        }
                    }
                    if (dx > 0) {
                        Flo.flo_direction = FLODIRECTION_RIGHT;
                        Flo.distanceWalked += dist;
                    }
                    else if (dx < 0) {
                        Flo.flo_direction = FLODIRECTION_LEFT;
                        Flo.distanceWalked += dist;
                    }
                    else if (dy > 0) {
                        Flo.flo_direction = FLODIRECTION_DOWN;
                        Flo.distanceWalked += dist;
                    }
                    else if (dy < 0) {
                        Flo.flo_direction = FLODIRECTION_UP;
                        Flo.distanceWalked += dist;
                    }
                    // The node, or its vertical leg, is reached within this frame's budget; e.g.
                    // budget 10 and 4 remaining leaves 6 for the next entry.
                    if (dist >= Math.abs(dx) + Math.abs(dy)) {
                        Flo.flo_x += dx;
                        Flo.flo_y += dy;
                        Flo.currentNode = Flo.movementQueue[Flo.movementQueueTopPtr];
                        dist -= Math.abs(dx) + Math.abs(dy);
                        // A floor node is popped only once x also matches; after a vertical leg x
                        // still differs, so the same entry is walked again horizontally.
                        if (targetNode >= DinerGame.floNodes.length || DinerGame.floNodes[targetNode][0] - Flo.flo_x == 0) {
                            movePop();
                        }
                    }
                    else {
                        // Not enough budget to arrive: move the whole budget along the single
                        // non-zero axis and end the loop.
                        if (dx < 0) {
                            Flo.flo_x -= dist;
                        }
                        else if (dx > 0) {
                            Flo.flo_x += dist;
                        }
                        if (dy < 0) {
                            Flo.flo_y -= dist;
                        }
                        else if (dy > 0) {
                            Flo.flo_y += dist;
                        }
                        dist = 0;
                    }
                }
            } while (dist > 0 && Flo.movementQueueTopPtr != Flo.movementQueueBottomPtr);
        }
        else {
            processActionQueue();
        }
        // distanceWalked drops to 0 whenever Flo stops at a marker or finds no work, which forces
        // the idle direction.
        if (Flo.distanceWalked == 0) {
            Flo.flo_direction = FLODIRECTION_IDLE;
        }
        // Counts the dish timer down by deltaTime; on expiry it writes a -2 action at the write
        // slot of the action queue.
        if (Flo.dishTimer != 0) {
            if (deltaTime >= Flo.dishTimer) {
                Flo.dishTimer = 0;
                int savedTop = Flo.actionQueueTop + 1;
                if (savedTop >= Flo.actionQueue.length) {
                    savedTop = 0;
                }
                // Action queue full: retry after a short 5-unit timer instead of losing the
                // dish-dump action.
                if (savedTop == Flo.actionQueueBottom) {
                    Flo.dishTimer = 5;
                }
                else {
                    Flo.actionQueue[Flo.actionQueueTop] = -2;
                    Flo.actionQueueTop = savedTop;
                }
            }
            else {
                Flo.dishTimer -= deltaTime;
            }
        }
        // The animation is switched only when the direction differs from the start of this frame.
        updateFloAnimation(deltaTime, priorDirection != Flo.flo_direction);
    }
    
    /**
     * Turns a tapped node into a queued action; nothing is queued if the queue is full or the node
     * gives no action (-2).
     */
    public static void addToActionQueue(final int targetNode) {
        int savedTop = Flo.actionQueueTop + 1;
        if (savedTop >= Flo.actionQueue.length) {
            savedTop = 0;
        }
        int action = -2;
        // savedTop is the slot after the current write slot; reaching the read slot means the
        // queue is full.
        if (savedTop != Flo.actionQueueBottom) {
            // A pending dish timer is resolved by queueing a dish dump first, unless the new
            // target is the dish cart or the drink node.
            if (Flo.dishTimer != 0) {
                if (targetNode != DinerGame.NODE_DISHCART) {
                    if (targetNode != DinerGame.NODE_DRINK) {
                        Flo.actionQueue[Flo.actionQueueTop] = -2;
                        Flo.actionQueueTop = savedTop;
                        ++savedTop;
                        if (savedTop >= Flo.actionQueue.length) {
                            savedTop = 0;
                        }
                    }
                }
            }
            Flo.dishTimer = 0;
            // Checked again because the dish-dump action above may have used the last free slot.
            if (savedTop != Flo.actionQueueBottom) {
                final int tableIndex = DinerGame.getTableIdx(targetNode);
                switch (targetNode) {
                    case DinerGame.NODE_PODIUM: {
                        action = DinerGame.NODE_PODIUM;
                        break;
                    }
                    case DinerGame.NODE_HIGHCHAIR: {
                        action = DinerGame.NODE_HIGHCHAIR;
                        break;
                    }
                    case DinerGame.NODE_MOP: {
                        action = DinerGame.NODE_MOP;
                        break;
                    }
                    case DinerGame.NODE_SNACK: {
                        // Snack and drink nodes only give an action while their stock values are
                        // above zero.
                        if (DinerGame.snackPercentage > 0) {
                            action = DinerGame.NODE_SNACK;
                            break;
                        }
                        break;
                    }
                    case DinerGame.NODE_DRINK: {
                        if (DinerGame.drinkLevel > 0) {
                            action = DinerGame.NODE_DRINK;
                            break;
                        }
                        break;
                    }
                    case DinerGame.NODE_DISHCART: {
                        action = DinerGame.NODE_DISHCART;
                        // A dish cart visit while drinkLevel is non-zero starts a 1000-unit timer
                        // that later queues a -2 action.
                        if (DinerGame.drinkLevel != 0) {
                            Flo.dishTimer = 1000;
                            break;
                        }
                        break;
                    }
                    case DinerGame.NODE_TICKET: {
                        action = DinerGame.NODE_TICKET;
                        break;
                    }
                }
                // A table node overrides any action chosen above.
                if (tableIndex != -1) {
                    action = DinerGame.handleTable(tableIndex);
                }
                // -2 means no action, whether from the switch above or from handleTable.
                if (action != -2) {
                    Flo.actionQueue[Flo.actionQueueTop] = action;
                    Flo.actionQueueTop = savedTop;
                }
            }
        }
    }
    
    /**
     * Called when the movement queue runs dry or after a marker; pops one action and converts it
     * into movement, or marks Flo idle if there is none.
     */
    public static void processActionQueue() {
        if (Flo.actionQueueBottom == Flo.actionQueueTop) {
            Flo.flo_direction = FLODIRECTION_IDLE;
            Flo.distanceWalked = 0;
        }
        else {
            // Leaving for a new action clears the podium state.
            Flo.floAtPodium = false;
            DinerGame.podiumTimer = 0;
            addTarget(Flo.actionQueue[Flo.actionQueueBottom]);
            ++Flo.actionQueueBottom;
            if (Flo.actionQueueBottom >= Flo.actionQueue.length) {
                Flo.actionQueueBottom = 0;
            }
        }
    }
    
    /**
     * Turns one action into movement entries: -2 becomes dish cart then dump marker, anything else
     * becomes a path ending in a -1 service marker.
     */
    public static void addTarget(final int targetNode) {
        if (targetNode == -2) {
            Flo.targetNodes[0] = DinerGame.NODE_DISHCART;
            Flo.targetNodes[1] = -2;
            addToMovement(Flo.targetNodes);
        }
        else {
            // The direct path is {target, -1}; the detour path is {vertical path node, target,
            // -1}.
            Flo.vnodeTargetNodes[1] = targetNode;
            Flo.targetNodes[0] = targetNode;
            Flo.targetNodes[1] = -1;
            Flo.vnodeTargetNodes[2] = -1;
            final int currRow = DinerGame.getRowNum(Flo.mostRecentTarget);
            final int targetRow = DinerGame.getRowNum(targetNode);
            // Same row, or both rows 0 or 1, goes straight; other row changes may detour through a
            // vertical path.
            if ((currRow <= 1 && targetRow <= 1) || currRow == targetRow) {
                addToMovement(Flo.targetNodes);
            }
            else {
                // Picks the vertical path with the least total horizontal distance from the start
                // node to it and on to the target; e.g. start x 40, target x 100 and a path at 70
                // cost 30 + 30 = 60.
                int minDistance = Control.canvasWidth;
                int closestVPath = 0;
                for (int i = 0; i < DinerGame.vPaths.length; ++i) {
                    final int hDist = Math.abs(DinerGame.floNodes[Flo.mostRecentTarget][0] - DinerGame.vPaths[i]) + Math.abs(DinerGame.vPaths[i] - DinerGame.floNodes[targetNode][0]);
                    if (hDist < minDistance) {
                        minDistance = hDist;
                        closestVPath = i;
                    }
                }
                // Offset by floNodes.length so moveFlo can tell vertical path entries from floor
                // nodes.
                final int vNode = closestVPath + DinerGame.floNodes.length;
                final int mostRecentSec = DinerGame.getSectionNum(Flo.mostRecentTarget);
                Flo.vnodeTargetNodes[0] = vNode;
                // From row 3, the route depends on alternateTableSetup, the target row and which
                // tables in section 0 checkTableExists reports.
                if (currRow == 3) {
                    if (DinerGame.alternateTableSetup) {
                        addToMovement(Flo.targetNodes);
                    }
                    else if (DinerGame.getRowNum(targetNode) <= 2) {
                        if (!DinerGame.checkTableExists(0, 0)) {
                            if (!DinerGame.checkTableExists(0, 1)) {
                                addToMovement(Flo.targetNodes);
                            }
                            else {
                                addToMovement(Flo.vnodeTargetNodes);
                            }
                        }
                        else {
                            addToMovement(Flo.vnodeTargetNodes);
                        }
                    }
                    else if (DinerGame.checkTableExists(0, 1)) {
                        addToMovement(Flo.vnodeTargetNodes);
                    }
                    else {
                        addToMovement(Flo.targetNodes);
                    }
                }
                else if (targetRow == 3) {
                    if (!DinerGame.checkTableExists(mostRecentSec, 0)) {
                        if (!DinerGame.checkTableExists(mostRecentSec, 1)) {
                            addToMovement(Flo.targetNodes);
                        }
                        else {
                            addToMovement(Flo.vnodeTargetNodes);
                        }
                    }
                    else {
                        addToMovement(Flo.vnodeTargetNodes);
                    }
                }
                else if (DinerGame.checkTableExists(mostRecentSec, 0)) {
                    addToMovement(Flo.vnodeTargetNodes);
                }
                else {
                    addToMovement(Flo.targetNodes);
                }
            }
        }
    }
    
    /**
     * Adds a whole path or nothing: first checks that every entry fits in the movement queue, then
     * pushes them in order.
     */
    private static void addToMovement(final int[] targetNodes) {
        int savedTop = Flo.movementQueueBottomPtr;
        for (int i = 0; i < targetNodes.length; ++i) {
            ++savedTop;
            if (savedTop >= Flo.movementQueue.length) {
                savedTop = 0;
            }
            if (savedTop == Flo.movementQueueTopPtr) {
                return;
            }
        }
        // The second-to-last entry is the last real node before the marker, e.g. the target for
        // {vNode, target, -1} or the dish cart for {dishcart, -2}.
        Flo.mostRecentTarget = targetNodes[targetNodes.length - 2];
        for (int i = 0; i < targetNodes.length; ++i) {
            movePush(targetNodes[i]);
        }
    }
    
    /**
     * Writes at the bottom pointer and advances it with wrap-around; if that would meet the read
     * pointer the entry is not added.
     */
    public static void movePush(final int target) {
        int savedBottom = Flo.movementQueueBottomPtr + 1;
        if (savedBottom == Flo.movementQueue.length) {
            savedBottom = 0;
        }
        if (savedBottom != Flo.movementQueueTopPtr) {
            Flo.movementQueue[Flo.movementQueueBottomPtr] = (byte)target;
            Flo.movementQueueBottomPtr = (byte)savedBottom;
        }
    }
    
    /**
     * Removes and returns the oldest entry; every caller here runs only while the queue is
     * non-empty.
     */
    public static int movePop() {
        final int dest = Flo.movementQueue[Flo.movementQueueTopPtr];
        ++Flo.movementQueueTopPtr;
        if (Flo.movementQueueTopPtr == Flo.movementQueue.length) {
            Flo.movementQueueTopPtr = 0;
        }
        return dest;
    }
    
    /**
     * On a direction change, picks the animation: 0 for idle, 3 for sideways with transform 2 for
     * left, 2 for up and 1 for down, then recomputes the hand tags, which depend on direction and
     * animation.
     */
    private static void updateFloAnimation(final int deltaTime, final boolean changedDirection) {
        if (changedDirection) {
            int transform = 0;
            int animID = 0;
            switch (Flo.flo_direction) {
                case FLODIRECTION_IDLE: {
                    break;
                }
                case FLODIRECTION_LEFT: {
                    transform = 2;
                    animID = 3;
                    break;
                }
                case FLODIRECTION_RIGHT: {
                    animID = 3;
                    break;
                }
                case FLODIRECTION_UP: {
                    animID = 2;
                    break;
                }
                case FLODIRECTION_DOWN: {
                    animID = 1;
                    break;
                }
            }
            Flo.floAnim.setAnimation(animID, transform, true, 0, SG_Presenter.DRAW_CALLBACK_SPRITE_PRE);
            setHandTag();
        }
        // Position is copied every frame, whether or not the animation changed.
        Flo.floAnim.frameCX = Flo.flo_x;
        Flo.floAnim.frameCY = Flo.flo_y;
        Flo.floAnim.update(deltaTime);
    }
    
    /**
     * Rebuilds both hands' pose and item tags from what each hand holds, the walking direction and
     * the current animation.
     */
    public static void setHandTag() {
        int otherHand = 0;
        Flo.leftItemTag = MASK_FLOHAND_BASE;
        Flo.leftTag = MASK_FLOHAND_BASE;
        // 3 is BASE plus RIGHT; adding ITEMBASE gives starting item tags of 17 for the left hand
        // and 19 for the right.
        Flo.rightItemTag = 3;
        Flo.rightTag = 3;
        Flo.leftItemTag |= MASK_FLOHAND_ITEMBASE;
        Flo.rightItemTag |= MASK_FLOHAND_ITEMBASE;
        for (int hand = 0; hand < NUMBER_HANDS; ++hand) {
            // otherHand is the index of the other hand: 1 while doing hand 0, and 0 while doing hand 1.
            otherHand = (otherHand == 0) ? 1 : 0;
            byte curTag;
            if (hand == 0) {
                curTag = Flo.leftTag;
            }
            else {
                curTag = Flo.rightTag;
            }
            byte curItemTag;
            if (hand == 0) {
                curItemTag = Flo.leftItemTag;
            }
            else {
                curItemTag = Flo.rightItemTag;
            }
            // An empty hand hangs down unless both hands are empty while walking sideways, which
            // gives the SIDE pose (9) and drops the other bits.
            if (Flo.m_floHands[hand] == FLOHAND_EMPTY) {
                if (Flo.m_floHands[otherHand] != FLOHAND_EMPTY || (Flo.flo_direction != FLODIRECTION_LEFT && Flo.flo_direction != FLODIRECTION_RIGHT)) {
                    curTag |= MASK_FLOHAND_DOWN;
                    // The hip bit is added when the other hand is full or the idle animation 0 is
                    // playing.
                    if (Flo.m_floHands[otherHand] != FLOHAND_EMPTY || Flo.floAnim.animationID == 0) {
                        curTag |= MASK_FLOHAND_HIP;
                    }
                }
                else {
                    curTag = MASK_FLOHAND_SIDE;
                }
            }
            else {
                // A full hand stores its item type above bit 5; e.g. food (3) in the left hand
                // gives 3 << 5 | 17 = 113.
                curItemTag = (byte)(Flo.m_floHands[hand] << 5 | curItemTag);
            }
            if (hand == 0) {
                Flo.leftTag = curTag;
                Flo.leftItemTag = curItemTag;
            }
            else {
                Flo.rightTag = curTag;
                Flo.rightItemTag = curItemTag;
            }
        }
    }
    
    /**
     * Draws the presenter at the position and animation that updateFloAnimation last set.
     */
    public static void paint(final Graphics g) {
        Flo.floAnim.draw(g);
    }
}
