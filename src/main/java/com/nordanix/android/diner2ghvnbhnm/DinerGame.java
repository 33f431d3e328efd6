/*
 * Runs a single diner game as static state shared with Flo, Table, CustomerGroup and the scene
 * classes: tables, the waiting line, counter slots, cooking timers, score, tutorial progress and
 * sprite handles. loadResources must run before init, and loadSpriteResources before
 * loadRestaurantResource. startGame then resets per-level state and builds either a story level
 * read from a resource stream or an endless layout from DinerUtil tables. Each tick maps one
 * latched key to a node id and queues it on Flo, then updateState advances cooking, arrivals,
 * seating, moods and level closing. paint draws the cached background, props, rows of tables with
 * Flo between them, then the HUD.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Graphics;
import glu.me2android.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Every member is static, so only one game exists at a time. Node ids index floNodes: 0 ticket, 1
 * to 4 counters, 5 snack, 6 drink, 7 dishcart, 8 onward tables, 14 podium, 15 highchair, 16 mop.
 */
public class DinerGame {

    /**
     * Set by loadLevel when the first scheduled customer of restaurant 0 is a family. While true,
     * only that first customer's entry timer runs, food cannot be dropped at the dishcart, and
     * family tutorial text appears at arrival, at food-ready and when tickets are handed in.
     */
    public static boolean tutorialFamily = false;

    /**
     * Chooses how startGame decodes its level argument and whether arrivals are random with stars,
     * sublevels and upgrades (endless) or scripted from a level resource (story).
     */
    public static boolean endlessMode = false;

    /**
     * Queue of Integer table node ids whose food finished cooking but has not yet been put on a
     * counter slot; updateState appends and updateNodeState moves the oldest entry to the first
     * free counter.
     */
    public static Vector counterTop; // holds food
    /**
     * Pixel height of the vertical score bar, canvas height divided by CONST_RATIO_HEIGHT_HUDBAR;
     * score, clear and expert marker heights are all scaled against it.
     */
    public static int hudbarHeight;

    public static SG_Presenter sgPropSelector;
    public static SG_Presenter sgTicket;
    private static SG_Presenter sgDishcart;
    /**
     * One presenter per counter slot; setRestaurantLayout puts presenter i over counter node i +
     * 1, matching the m_counters[nodeId - 1] indexing.
     */
    public static SG_Presenter[] sgCounterFoods;
    public static SG_Presenter sgPodium;
    public static SG_Presenter sgMop;
    public static SG_Presenter sgHighchair;
    public static SG_Presenter sgDrink;
    private static SG_Presenter sgSnack;
    private static SG_Presenter sgGoal;
    private static SG_Presenter sgChef;
    private static int propXOffset;
    private static int propYOffset;

    public static DeviceImage imgBackgroundLeft;
    public static DeviceImage imgBackgroundCounterHeight;
    public static DeviceImage imgBackgroundTop;
    public static DeviceImage imgBackgroundAwningLeft;
    public static DeviceImage imgBackgroundRight;
    public static DeviceImage imgBackgroundKitchen;
    public static DeviceImage imgBackgroundCounterTop;
    public static DeviceImage imgBackgroundFloor;
    public static DeviceImage imgTutorialBackground;
    public static DeviceImage imgCounterFront;
    public static DeviceImage imgCounterTop;

    /**
     * Digit images for the HUD score, loaded as NUMBER_NODENUMBERS + 2 consecutive resources; the
     * widest one sets scoreBoxWidth.
     */
    public static DeviceImage[] imgNodeNumbers;
    public static final int NUMBER_NODENUMBERS = 10;

    private static DeviceImage imgVerticalbarYellowStar;
    private static DeviceImage imgVerticalbarOrangeStar;
    private static DeviceImage imgVerticalbarTop;
    private static DeviceImage imgVerticalbarTopFY;
    private static DeviceImage imgVerticalbarYellow;
    private static DeviceImage imgVerticalbarRed;

    private static DeviceImage imgHudStar;
    public static DeviceImage imgNumberButton;
    public static GluFont fontScore;
    public static DeviceImage fontScoreStrip;
    public static int fontScoreWidth;
    /**
     * Holds one of the GAMESTATE_ values; tick skips updateState once it is GAMESTATE_END.
     */
    public static int gameState;
    public static int customerInlineHeight;
    public static int customerInlineWidth;
    public static boolean hasMop;
    /**
     * Countdown in ms started when a group is seated. While it is positive a repeated press on the
     * same table moves the group to another arrangement; when it runs out, or a different key is
     * pressed, that table begins ordering.
     */
    private static int seatingTimer;
    /**
     * Index into m_tables of the table whose seating countdown is running, or -1; beginOrdering is
     * called on it when the countdown ends.
     */
    private static int lastSeatedTableIdx;

    /**
     * Milliseconds left in the current podium use; it counts down only while Flo is at the podium
     * and podiumDelay is zero.
     */
    public static int podiumTimer;
    private static boolean playGoalAnim;
    /**
     * Toggled by the fire key when the line is not empty; while true, table keys seat the selected
     * group instead of sending Flo, and other nodes are ignored.
     */
    public static boolean selectingCustomer;
    /**
     * Index into customersInLine of the highlighted group, or -1 when none; up and down move it
     * within the first five slots.
     */
    public static int selectedCustomer;

    /**
     * Last key code kept for double-press detection, or -1; only keys 3 to 9, star and pound are
     * tracked.
     */
    public static int lastKeyPress;
    /**
     * Milliseconds since the last counted key press; repeat() treats a press of lastKeyPress
     * within CONST_TIME_DOUBLECLICK as a double press.
     */
    public static int keyPressInterval;
    /**
     * Action type of the last scored action; addComboScore raises mostRecentActionCombo while the
     * same type repeats and resets it to 0 on a different one.
     */
    public static int mostRecentAction;
    public static int mostRecentActionCombo;

    private static DeviceImage[] imgPodiumHeart;
    /**
     * Eleven countdowns for floating score text: slots 0 to 5 belong to table indices, slots 6 to
     * 10 to waiting-line positions 0 to 4; -1 marks a slot as idle.
     */
    private static int[] floatingScoreTimers;
    /**
     * Per floating-score slot, entry 0 is the signed score text and entry 1 the optional combo
     * text drawn one font line below.
     */
    private static char[][][] floatingScoreStrings;
    public static final int NUMBER_NODES = 17;

    public static final int NODE_TICKET = 0;
    public static final int NODE_COUNTER = 1;
    public static final int NODE_SNACK = 5;
    public static final int NODE_DRINK = 6;
    public static final int NODE_DISHCART = 7;
    public static final int NODE_TABLE = 8;
    public static final int NODE_PODIUM = 14;
    public static final int NODE_HIGHCHAIR = 15;
    public static final int NODE_MOP = 16;

    /**
     * Screen positions of the five visible line slots; slot 0 is lowest and each next slot sits
     * one queue-frame height plus two pixels higher.
     */
    public static int[][] inLineCustomerNodes;

    public static int ovenLevel;
    /**
     * Zero means a drink can be picked up; provideService restarts it from DINER_DRINKS and
     * updateNodeState counts it down.
     */
    public static int m_drinkCooldown; // in ms
    private static boolean[] possibleUpgrades;
    public static int floSpeedLevel;
    /**
     * -1 hides the mop prop and makes the pound key do nothing; 0 or more shows it, and
     * provideService lets Flo take a mop only while it is above 0.
     */
    public static int numMopNeeded;
    /**
     * Same scheme as numMopNeeded for the highchair; handleSeating adds one each time a family
     * group sits down.
     */
    public static int numHighchairNeeded;
    public static int numSnacksNeeded;
    public static int snackPercentage;
    /**
     * While nonzero, podiumTimer does not count and a podium visit does not rearm it; when it
     * reaches zero podiumTimer is refilled with the full use time.
     */
    public static int podiumDelay; // delay between podium activations
    public static int podiumLevel;
    /**
     * Remaining cook time per table index in ms; startGame allocates a new array each level and
     * cook() fills an entry from DINER_OVEN_COOK_MS.
     */
    public static int[] m_cookingTimers;
    public static int[] m_counters;
    /**
     * Only the entry of the next customer to arrive counts down, so each delay starts after the
     * previous customer has entered.
     */
    private static int[] customerEntryTimes; // entry time counters in ms
    public static int soundSystemLevel;
    /**
     * Filled by setUpgradeMenu, with UPGRADE_NONE in unused entries; addUpgrade applies the entry
     * the player picks.
     */
    public static byte[] upgradesList; // upgrades offered in the upgrade menu
    /**
     * Upgrade picks owed in endless mode; changeScore adds one per cleared sublevel and addUpgrade
     * removes one.
     */
    public static int numUpgrades;
    public static boolean upgradesTouched;
    /**
     * Set when setUpgradeMenu finds only one upgrade left overall; after that changeScore stops
     * adding picks.
     */
    private static boolean upgradesDone;
    /**
     * Pool of customer groups indexed by arrival order in story mode and by a cycling free-slot
     * index in endless mode; entries are reused through setCustomerGroup.
     */
    private static CustomerGroup[] customersInLevel;
    /**
     * Next pool slot to send into the line; in story mode arrivals stop once it reaches
     * numCustomers.
     */
    private static int customersInLevelidx;
    private static int[] customerColors;
    public static Vector customersInLine;
    public static int numCustomers;
    public static int m_difficulty;

    public static int clearBarHeight;

    /**
     * Yellow fill height, levelScore * hudbarHeight / scoreBarLimit; drawHud caps it at
     * hudbarHeight.
     */
    public static int scoreBarHeight;
    public static int scoreClear;
    public static int expertBarHeight;
    public static int scoreExpert;
    public static int levelScore;
    /**
     * In story mode scoreExpert * 10 / 9, which puts the expert marker at 90 percent of the bar;
     * with scoreExpert 900 the limit is 1000 and a 200 px bar places the marker at 180 px.
     */
    public static int scoreBarLimit;
    /**
     * Milliseconds the line and tables have been empty after the level closed; any key press in
     * tick sets it back to zero.
     */
    public static int levelEndTimer;
    public static Table[] m_tables;

    /**
     * Event passed to the previous handleTutorialEvent call, used to show some texts only the
     * first time an event arrives.
     */
    public static int tutorialCurrEvent;
    /**
     * Index of the next text in tutorialText or tutorialFamilyText; each shown text advances it.
     */
    public static int tutorialCurrTextIdx;
    public static int tutorialProgressCounter; // used in steps that are done a
    // certain number of times
    public static int tutorialStageNum; // for multi-part tutorials
    /**
     * Table index (0 or 1) the tutorial focuses on; tutorialColoredTable ^ 1 names the other
     * scripted table.
     */
    public static int tutorialColoredTable;
    private static String[] tutorialText;
    public static String[] tutorialFamilyText;
    public static String tutorialLines;
    /**
     * Tutorial screen timer: 0 means no tutorial box, -1 a box without a countdown, and a positive
     * value ms until updateState moves the tutorial to its next stage; table and node input is
     * blocked while positive.
     */
    public static int paintTutorialScreen;
    /**
     * While true, updateState stops updating nodes and cooking countdowns and only advances the
     * second scripted table.
     */
    public static boolean tutorialPauseTimer;

    public static int endlessEntryTimer; // timer between customers in endless mode
    public static int m_levelEndless; // which level in endless mode
    public static int m_level; // which level selected in singleplayer
    /**
     * Upper limit of stars in endless mode, 5 minus the difficulty index.
     */
    public static int maxStars;
    /**
     * Stars left in endless mode; customerLeaves removes one per departing unhappy group and
     * updateState ends the run at zero.
     */
    public static int numStars;
    public static DeviceImage[] imgSoundSystem;
    private static DeviceImage imgScorebarLeft;
    private static DeviceImage imgScorebarMiddle;
    private static DeviceImage imgScorebarRight;
    public static DeviceImage imgUpgradeButton;
    /**
     * Number of tables set up in endless mode, counted by loadEndlessRestaurant and table
     * upgrades.
     */
    public static int currNumTables;

    private static DeviceImage imgFloorTile;
    private static DeviceImage imgCafeWall;
    private static DeviceImage imgCafeWallFX;
    private static DeviceImage imgTopback;
    private static DeviceImage imgCloseSign; // when its okay to end level

    /**
     * X of the vertical score bar's centre, two pixels plus half the bar-top width in from the
     * right edge; drawHud and the goal animation are placed relative to it.
     */
    private static int centerVerticalbarX;

    public static int selectedRestaurant;
    /**
     * Indexed by node id, so entries 8 onward are set by setTableNodes and the rest by
     * setRestaurantLayout.
     */
    public static int[][] floNodes; // x - y pairs of flo node locs
    /**
     * Y where the counter front starts, taken from the awning image height in
     * loadRestaurantResource.
     */
    public static int counterFrontY;

    public static int scoreBoxHeight;
    public static int scoreBoxWidth;
    private static int widthEndlessStarBar;

    public static int drinkLevel;

    /**
     * X positions of the vertical walkways between table columns: two for the normal layout and
     * three for the alternate one; getSectionNum compares node x against them.
     */
    public static int[] vPaths;
    /**
     * Off-screen image holding the static restaurant art; drawRestaurant fills it once per
     * restaurant load and paint copies it first each frame.
     */
    private static Image backgroundBuffer;
    private static Graphics backgroundGraphics;
    public static Image shader;
    /**
     * Read from the level resource (always false in endless); picks the table column spacing in
     * setTableNodes and the section rule in getSectionNum.
     */
    public static boolean alternateTableSetup;
    /**
     * Set each updateState while any table's cook timer is still running; controls whether the
     * chef animates and is drawn.
     */
    public static boolean isCookingFood;

    public static final int TABLE = 0;
    public static final int PODIUM = 1;
    public static final int ORDERS = 6;
    public static final int SNACKS = 2;
    public static final int DRINK = 4;
    public static final int COUNTER = 5;
    public static final int DISHES = 3;
    public static final int HIGHCHAIR = 7;
    public static final int MOP = 8;

    /**
     * Prefix of the combo text, so a third consecutive action shows "*3".
     */
    public static char CHAR_MULTIPLY = '*';

    private static final char[] STR_HIGHCHAIR_KEY = { '*' };
    private static final char[] STR_MOP_KEY = { '#' };
    public static final int SCORETYPE_CUSTOMER = 0;
    public static final int SCORETYPE_TABLE = 1;
    public static final int GAMESTATE_UNDEFINE = 0;
    public static final int GAMESTATE_PLAY = 1;
    public static final int GAMESTATE_PAUSE = 2;
    public static final int GAMESTATE_END = 3;
    public static final int GAMESTATE_UPGRADE = 4;
    public static final int GAMESTATE_LEVELCLOSED = 5;

    public static final int TUTORIAL_EVENT_CUSTOMER_ARRIVES = 0;
    public static final int TUTORIAL_EVENT_CUSTOMER_SELECTED = 1;
    public static final int TUTORIAL_EVENT_CUSTOMER_ORDERING = 2;
    public static final int TUTORIAL_EVENT_FLO_PICKS_UP_ORDER = 3;
    public static final int TUTORIAL_EVENT_CUSTOMER_WAITINGTOORDER = 4;
    public static final int TUTORIAL_EVENT_FOOD_COOKING = 5;
    public static final int TUTORIAL_EVENT_FOOD_FINISHES = 6;
    public static final int TUTORIAL_EVENT_FLO_PICKS_UP_FOOD = 7;
    public static final int TUTORIAL_EVENT_CUSTOMER_EAT = 8;
    public static final int TUTORIAL_EVENT_CUSTOMER_WAITINGFORCHECK = 9;
    public static final int TUTORIAL_EVENT_CUSTOMER_LEAVES = 10;
    public static final int TUTORIAL_EVENT_DISHES_PICKED_UP = 11;
    public static final int TUTORIAL_EVENT_DISHES_DROPPED = 12;
    public static final int TUTORIAL_EVENT_CUSTOMER_SEATED = 13;

    /**
     * Must run once before startGame, and after loadResources because it reads
     * CustomerGroup.imgQueueFrame.
     */
    public static void init() {

        // Canvas-sized buffer so paint can blit the static background in one call instead of
        // redrawing eight images each frame.
        backgroundBuffer = Image.createImage(Control.canvasWidth,
                Control.canvasHeight);
        backgroundGraphics = backgroundBuffer.getGraphics();

        new SG_Presenter();

        // A temporary presenter measures the in-line customer sprite; bounds() fills
        // boundsPointPair as left, top, right, bottom, so width and height are the differences.
        SG_Presenter sgAnim = new SG_Presenter();
        CustomerGroup.setArchetypeCharacter(sgAnim, 7, 1);
        sgAnim.setAnimation(10, 0, false, 0, 0);
        sgAnim.bounds();
        CustomerGroup.customerInLineWidth = sgAnim.boundsPointPair[2]
                - sgAnim.boundsPointPair[0];
        CustomerGroup.customerInLineHeight = sgAnim.boundsPointPair[3]
                - sgAnim.boundsPointPair[1];

        // The queue frame size sets the spacing of the line slots and the x of the podium,
        // highchair and mop nodes.
        CustomerGroup.customerInLineBarHeight = CustomerGroup.imgQueueFrame
                .getHeight();
        CustomerGroup.customerInLineBarWidth = CustomerGroup.imgQueueFrame
                .getWidth();

        // -1 ensures the first startGame loads restaurant art and that loadLevel does not free a
        // previous level's cache on its first call.
        m_level = -1;
        selectedRestaurant = -1;

        customersInLine = new Vector();
        customersInLevel = new CustomerGroup[Constant.CONST_NUMBER_MAX_CUSTOMER];
        customerEntryTimes = new int[Constant.CONST_NUMBER_MAX_CUSTOMER];

        // Six entries, one per possible group member; loadLevel reads six colour bytes per
        // customer and endless fills one per spawned member.
        customerColors = new int[6];

        // Table objects are created once and reconfigured per level with setTable and removeTable.
        m_tables = new Table[DinerUtil.DINER_NUMBER_TABLES];
        for (int i = 0; i < DinerUtil.DINER_NUMBER_TABLES; i++) {
            m_tables[i] = new Table();
        }

        counterTop = new Vector();
        m_counters = new int[DinerUtil.DINER_NUMBER_COUNTERS]; // table node ids of food on the counters, zero
        // means empty

        floNodes = new int[NUMBER_NODES][2];
        floatingScoreTimers = new int[11];
        floatingScoreStrings = new char[11][2][];

        inLineCustomerNodes = new int[5][2];
        // Slot i sits at canvasHeight - 74 - barHeight * (i + 1) - 2i; with a 320 px canvas and 40
        // px frames, slot 0 is at y 206 and slot 1 at y 164, so later slots stack upward.
        for (int i = 0; i < 5; i++) {
            inLineCustomerNodes[i][0] = 0;
            inLineCustomerNodes[i][1] = Control.canvasHeight
                    - 74
                    - CustomerGroup.customerInLineBarHeight * (i + 1) - i * 2;
        }

        upgradesList = new byte[DinerUtil.ENDLESS_MAX_UPGRADES];
        // Example: a 320 px canvas with a ratio of 2 gives a 160 px score bar.
        hudbarHeight = Control.canvasHeight / Constant.CONST_RATIO_HEIGHT_HUDBAR;

        CustomerGroup.initCustomerSGPresenters();
    }

    /**
     * Reads a story level resource in a fixed field order; a short or failed stream leaves every
     * field read after the failure at its old value, because the IOException is swallowed.
     */
    private static void loadLevel(int level) {

        // Frees the cached data of the previously played story level only when switching to a
        // different level.
        if (m_level != level && m_level >= 0) {
            ResMgr.cacheFreeSticky(Constant.LEVEL_STORYMODE00 + m_level);
        }

        m_level = level;
        ScenePlay.strPreLevelText = ResMgr
                .getString(R.string.IDS_PRE_LEVEL_1_1 + level);

        // read level data
        int typeLevel;
        int customerGroupCap;
        int arrivalDelay;
        int seatCap;
        int tempTableCap;
        // Stream layout: seven spec ints, the alternate-layout flag, clear and expert scores, then
        // per table a chair count and six chair ints, then a customer count and per customer a
        // short delay, type, special type, group size and six colour bytes.
        DataInputStream dis = new DataInputStream(ResMgr
                .streamResource(level + Constant.LEVEL_STORYMODE00));

        try {
            drinkLevel = dis.readInt();
            // A level without a drink station keeps the cooldown at the 0 set by startGame; with
            // one, the first drink is available only after a full cooldown.
            if (drinkLevel > 0) {
                m_drinkCooldown = DinerUtil.DINER_DRINKS[drinkLevel * DinerUtil.DINER_DRINKS_IDX_MOD];
            }
            podiumLevel = dis.readInt();
            floSpeedLevel = dis.readInt();
            // Speed is percentage * (canvasWidth / base ratio) / 100; a 240 px canvas with ratio
            // 60 gives base 4, and 150 percent gives 6.
            Flo.floSpeed = DinerUtil.DINER_WALKING_PERCENTAGES[floSpeedLevel]
                    * (Control.canvasWidth / Constant.CONST_RATIO_FLO_BASESPEED) / 100;
            ovenLevel = dis.readInt();
            soundSystemLevel = dis.readInt();
            hasMop = dis.readInt() == 1;
            snackPercentage = dis.readInt();
            alternateTableSetup = dis.readInt() == 1 ? true : false;
            // Table node positions and walkways depend only on the layout flag, so they are set
            // before the tables are configured.
            setTableNodes(alternateTableSetup);

            scoreClear = dis.readInt();
            scoreExpert = dis.readInt();
            // Example: scoreClear 600 and scoreExpert 900 give a limit of 1000, and on a 200 px
            // bar the clear marker sits at 120 px and the expert marker at 180 px.
            scoreBarLimit = scoreExpert * 10 / 9;
            clearBarHeight = (scoreClear * hudbarHeight) / scoreBarLimit;
            expertBarHeight = (scoreExpert * hudbarHeight)
                    / scoreBarLimit;
            // Zero so the first podium visit of the level arms podiumTimer at once.
            podiumDelay = 0;

            for (int i = 0; i < DinerUtil.DINER_NUMBER_TABLES; i++) {
                // The chair count doubles as the table type; 0 means no table at this position,
                // and the chair arrays are sized to it.
                tempTableCap = dis.readInt();
                typeLevel = tempTableCap;

                int[] tableChairs = new int[tempTableCap];
                int[] tableChairsFilled = new int[tempTableCap];

                // Six chair ints are always read to keep the stream aligned, but only the first
                // tempTableCap are used; -1 leaves a chair at 0.
                for (int j = 0; j < 6; j++) {
                    seatCap = dis.readInt();// chair

                    if (j < tempTableCap) {
                        // Values above 5 are replaced by GluMisc.getRandom(6); a chair value of 0
                        // is marked unfilled, any other value filled.
                        if (seatCap != -1) {
                            // populate table chairs
                            tableChairs[j] = seatCap;
                            if (tableChairs[j] > 5) {
                                tableChairs[j] = GluMisc
                                        .getRandom(6);
                            }
                            if (tableChairs[j] == 0) {
                                tableChairsFilled[j] = 0;
                            } else {
                                tableChairsFilled[j] = 1;
                            }
                        }
                    }
                } // end chair loop

                // Every table is cleared first so tables from the previous level do not remain
                // where this level has none.
                m_tables[i].removeTable(); // clear old
                if (typeLevel > 0) {
                    m_tables[i].setTable(i + NODE_TABLE, tableChairs,
                            tableChairsFilled);
                }

                m_cookingTimers[i] = 0;
            }// end table loop

            // All records are read to stay in step with the stream, but customers at or beyond
            // CONST_NUMBER_MAX_CUSTOMER are dropped and the count is clamped afterwards.
            numCustomers = dis.readInt();
            for (int i = 0; i < numCustomers; i++) {

                arrivalDelay = dis.readShort();// arrival time
                typeLevel = dis.readByte();

                // specialty type
                int customerSpecialType = dis.readByte();

                // group size
                customerGroupCap = dis.readByte();
                for (int j = 0; j < 6; j++) {
                    // Colour values above 5 wrap down by 5, so 7 becomes 2.
                    seatCap = dis.readByte();// color
                    customerColors[j] = seatCap;
                    if (customerColors[j] > 5) {
                        customerColors[j] -= 5;
                    }
                }

                if (i < Constant.CONST_NUMBER_MAX_CUSTOMER) {
                    customerEntryTimes[i] = arrivalDelay;
                    createCustomer(i, typeLevel, customerGroupCap,
                            customerSpecialType, customerColors);

                    // A family in the level makes the highchair prop visible with no need yet, and
                    // the mop prop too when the level has one; levels without families keep both
                    // at -1 and hidden.
                    if (typeLevel == CustomerGroup.CGTYPE_FAMILY) {
                        numHighchairNeeded = 0;

                        if (hasMop) {
                            numMopNeeded = 0;
                        }

                        if (i == 0 && selectedRestaurant == 0) {
                            tutorialFamily = true;
                        }
                    }
                }
            }
            // Keeps the arrival loop in updateState inside the pooled arrays.
            numCustomers = Math.min(numCustomers, Constant.CONST_NUMBER_MAX_CUSTOMER);

        } catch (IOException e) {
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Sets endless mode's fixed starting specs and initial tables for one restaurant at the
     * current difficulty; customers come later from addCustomerToLine.
     */
    private static void loadEndlessRestaurant(int restaurant) {
        // m_level serves as the sublevel index into DINER_ENDLESS_SUBLEVEL and changeScore raises
        // it; m_levelEndless counts sublevels without a cap.
        m_level = 0;
        m_levelEndless = m_level;
        upgradesDone = false;
        endlessEntryTimer = 0; // reset level timer

        drinkLevel = 0;// endless give fixed values for specs
        podiumLevel = 0;
        floSpeedLevel = 0;
        Flo.floSpeed = Control.canvasWidth / Constant.CONST_RATIO_FLO_BASESPEED
                * DinerUtil.DINER_WALKING_PERCENTAGES[floSpeedLevel] / 100;

        ovenLevel = 0;
        soundSystemLevel = 0;
        snackPercentage = 0;
        alternateTableSetup = false;
        setTableNodes(alternateTableSetup);

        // get first sublevel
        scoreClear = DinerUtil.DINER_ENDLESS_SUBLEVEL[m_difficulty][m_level][DinerUtil.IDX_DINER_ENDLESS_SUBLEVEL_CLEARSCORE_DELTA];
        scoreExpert = -1; // never reached
        scoreBarLimit = scoreClear;
        clearBarHeight = hudbarHeight;
        expertBarHeight = -1; // never draws
        // Example: difficulty 0 gives 5 stars and difficulty 2 gives 3.
        maxStars = 5 - m_difficulty;
        numStars = maxStars;

        currNumTables = 0;
        possibleUpgrades = new boolean[DinerUtil.ENDLESS_NUMBER_POSSIBLE_UPGRADE];

        // The mop is always offered in endless mode, and zero needs show both props without
        // numbers.
        hasMop = true;

        numHighchairNeeded = 0; // no numbers displayed
        numMopNeeded = 0; // no numbers displayed

        // endless always start without any customers
        for (int i = 0; i < DinerUtil.DINER_NUMBER_TABLES; i++) {

            // populate table here
            int tempTableCap = DinerUtil.DINER_ENDLESS_TABLE_SPAWN[restaurant][m_difficulty][i + DinerUtil.IDX_DINER_ENDLESS_TABLE_SPAWN_INIT_LAYOUT];
            int typeLevel = tempTableCap;

            int[] tableChairs = new int[tempTableCap];
            int[] tableChairsFilled = new int[tempTableCap];

            for (int j = 0; j < tempTableCap; j++) {
                tableChairs[j] = 0;// empty chairs
                tableChairsFilled[j] = 0;
            }

            if (typeLevel <= 0) {
                m_tables[i].removeTable();
            } else {
                m_tables[i].setTable(i + NODE_TABLE, tableChairs,
                        tableChairsFilled);
                currNumTables++;
            }

            m_cookingTimers[i] = 0;
        }

        // Groups left from a previous run are marked free so the slot search in addCustomerToLine
        // can reuse them.
        for (int i = 0; i < customersInLevel.length; i++) {
            if (customersInLevel[i] != null) {
                customersInLevel[i].m_state = CustomerGroup.STATE_FREE; // remove all
                // customers made
            }
        }

    }

    /**
     * Resets per-level state, reloads restaurant art only when the restaurant changes, then loads
     * the level; m_counters and the presenters must already exist, so init and loadSpriteResources
     * come first.
     */
    public static void startGame(int level) {
        newState(GAMESTATE_PLAY);
        selectedCustomer = -1;
        selectingCustomer = false;
        customersInLine.removeAllElements();
        counterTop.removeAllElements();

        customersInLevelidx = 0;
        m_cookingTimers = new int[DinerUtil.DINER_NUMBER_TABLES]; // every time player starts
        // a level reset this
        // array
        seatingTimer = 0;
        lastSeatedTableIdx = -1;
        levelEndTimer = 0;
        m_drinkCooldown = 0;

        // -1 hides the highchair and mop props; loadLevel or loadEndlessRestaurant raise them to 0
        // where they apply.
        numHighchairNeeded = -1;
        numMopNeeded = -1;

        lastKeyPress = -1;
        keyPressInterval = 0;

        mostRecentAction = -1;
        mostRecentActionCombo = 0;

        numUpgrades = 0;
        upgradesTouched = false;

        for (int i = 0; i < DinerUtil.DINER_NUMBER_COUNTERS; i++) {
            m_counters[i] = 0;
        }

        // reset flo
        Flo.floDishInHand = false;
        Flo.floOrderInHand = false;

        levelScore = 0;
        scoreBarHeight = 0;
        playGoalAnim = false;
        for (int i = 0; i < floatingScoreTimers.length; i++) {
            floatingScoreTimers[i] = -1;
        }
        paintTutorialScreen = 0;
        tutorialStageNum = 0;
        tutorialCurrTextIdx = 0;
        tutorialColoredTable = 0;
        tutorialPauseTimer = false;
        tutorialProgressCounter = 0;
        tutorialLines = null;
        tutorialFamily = false;

        sgDishcart.animationID = 1;
        sgTicket.setAnimation(9, 0, false, 0, 16);

        // set the new restaurant if changed
        if (endlessMode) {
            // The level argument encodes restaurant * ENDLESS_NUMBER_DIFFICULTY + difficulty; with
            // 3 difficulties, level 7 is restaurant 2 at difficulty 1.
            int restaurant = level / DinerUtil.ENDLESS_NUMBER_DIFFICULTY;
            m_difficulty = level % DinerUtil.ENDLESS_NUMBER_DIFFICULTY;// easy, medium, hard

            // setRestaurantLayout reads images loaded by loadRestaurantResource, so it must come
            // second.
            if (restaurant != selectedRestaurant) {
                selectedRestaurant = restaurant;
                loadRestaurantResource(selectedRestaurant);
                setRestaurantLayout();
            }

            loadEndlessRestaurant(selectedRestaurant);
        } else {
            // Story levels are grouped by restaurant, CONST_NUMBER_LEVELS_PER_RESTURANT per
            // restaurant.
            int restaurant = level / Constant.CONST_NUMBER_LEVELS_PER_RESTURANT;
            if (restaurant != selectedRestaurant) {
                selectedRestaurant = restaurant;
                loadRestaurantResource(selectedRestaurant);
                setRestaurantLayout();
            }
            loadLevel(level);
        }

        // Flo is reset after the level is loaded so it starts from the new layout's nodes.
        Flo.resetLevel();

        CustomerGroup.resetSGPresenterUsages();

        podiumTimer = 0;
        numSnacksNeeded = 0;
    }

    /**
     * GAMESTATE_END stops tick from calling updateState; the victory flag is not read here.
     */
    private static void endLevel(boolean victory) {
        newState(GAMESTATE_END);
        ViewForm.drawBackground = false;

        if (endlessMode) {
            // The high-score key uses the same restaurant * ENDLESS_NUMBER_DIFFICULTY + difficulty
            // encoding as startGame's level argument.
            GluScores
                    .insertHighScore(
                            GluScores.SCOREMODE_ENDLESS,
                            selectedRestaurant * DinerUtil.ENDLESS_NUMBER_DIFFICULTY + m_difficulty,
                            levelScore);
            Control.saveSettings();
        }
    }

    /**
     * Only on story level 0, puts the tutorial in stage 0 with text index 12 and an empty text;
     * other levels are left unchanged.
     */
    public static void testTutorial() {
        if (m_level == 0) {
            tutorialStageNum = 0;
            tutorialCurrTextIdx = 12;
            tutorialColoredTable = 0;
            tutorialLines = "";
        }
    }

    /**
     * Derives the counter-row and bottom-row node positions and sprite anchors from the restaurant
     * images, so it must run after loadRestaurantResource.
     */
    private static void setRestaurantLayout() {

        int cxX = 0;
        int currY = 0;

        // The counter top is split into six equal slots; with a 180 px counter and a 20 px left
        // image, slots are 30 px apart and the first item sits at x 35.
        int counterItemDistance = (imgBackgroundCounterTop.getWidth() / 6);
        int i;

        // get the starting position for the ordering items
        cxX = imgBackgroundLeft.getWidth()
                + (counterItemDistance >> 1);
        // The shared y of the counter-row nodes is the floor edge below the counter: counterFrontY
        // plus the counter top and counter front heights.
        currY += counterFrontY + imgBackgroundCounterTop.getHeight()
                + imgBackgroundCounterHeight.getHeight();

        // flo ticket
        floNodes[NODE_TICKET][0] = imgBackgroundLeft.getWidth()
                + imgBackgroundAwningLeft.getWidth();
        // The ticket node keeps its own x at the awning's right edge; the loop below starts at the
        // next node.
        floNodes[NODE_TICKET][1] = currY;

        // counters, snack and drink
        for (i = NODE_TICKET + 1; i < 7; i++) {
            // Nodes 1 to 6 are spaced one slot apart from the first slot, so continuing the
            // example they sit at 35, 65, 95, 125, 155 and 185.
            floNodes[i][1] = currY;
            floNodes[i][0] = cxX;
            cxX += counterItemDistance;
            if (getNodeType(i) == NODE_COUNTER && i != 4) {
                cxX += 0;
            }
        }

        // drink
        floNodes[NODE_DRINK][0] += 0;
        // dishcart
        floNodes[NODE_DISHCART][0] = imgBackgroundLeft.getWidth()
                + imgBackgroundCounterTop.getWidth() + 0;
        // The dishcart node sits at the right end of the counter top.
        floNodes[NODE_DISHCART][1] = currY;

        // podium
        int cxLeft = Control.canvasHeight / 3 + Control.canvasHeight / 4;
        // Podium, highchair and mop sit 20 px above the bottom edge, half a queue-frame width
        // apart starting at half a frame, so a 60 px frame puts them at x 30, 60 and 90.
        floNodes[NODE_PODIUM][0] = (CustomerGroup.customerInLineBarWidth >> 1) + 0;
        floNodes[NODE_PODIUM][1] = Control.canvasHeight - 20 - 0;

        floNodes[NODE_HIGHCHAIR][0] = floNodes[NODE_PODIUM][0]
                + (CustomerGroup.customerInLineBarWidth >> 1);
        floNodes[NODE_HIGHCHAIR][1] = Control.canvasHeight - 20;

        floNodes[NODE_MOP][0] = floNodes[NODE_HIGHCHAIR][0]
                + (CustomerGroup.customerInLineBarWidth >> 1);
        floNodes[NODE_MOP][1] = floNodes[NODE_HIGHCHAIR][1];

        int x;
        int y;

        // bounds() must run first so boundsPointPair holds the ticket sprite's extent.
        sgTicket.bounds();

        // "x" is already set as the center
        x = imgBackgroundLeft.getWidth() + imgBackgroundAwningLeft.getWidth()
                + (sgTicket.boundsPointPair[2] - sgTicket.boundsPointPair[0] >> 1);
        // "y" is already set as bottom alignment
        y = imgBackgroundTop.getHeight()
                + sgTicket.boundsPointPair[3]
                - sgTicket.boundsPointPair[1];

        // The ticket sprite is centred half its width right of the awning edge, and its anchor is
        // the top image height plus its own height.
        sgTicket.frameCX = x;
        sgTicket.frameCY = y;

        // counter foods
        y = counterFrontY + imgBackgroundCounterTop.getHeight() - 5;
        // Counter food sprites sit 5 px above the bottom of the counter top, each over its counter
        // node's x.
        for (i = 0; i < DinerUtil.DINER_NUMBER_COUNTERS; i++) {
            sgCounterFoods[i].frameCX = floNodes[NODE_TICKET + 1 + i][0];
            sgCounterFoods[i].frameCY = y + 0;// custom adjust per animation
        }

        sgSnack.frameCX = floNodes[NODE_SNACK][0];
        sgSnack.frameCY = y;// custom adjust per animation

        // The drink sprite is anchored at the drink slot before the drink node is moved below, so
        // the sprite and the node Flo walks to differ.
        sgDrink.frameCX = floNodes[NODE_DRINK][0];
        sgDrink.frameCY = y;// custom adjust per animation

        sgDishcart.frameCX = floNodes[NODE_DISHCART][0];
        sgDishcart.frameCY = floNodes[NODE_DISHCART][1];

        // drink node shares the dishcart location
        floNodes[NODE_DRINK][0] = floNodes[NODE_DISHCART][0];
        // Flo therefore walks to the dishcart spot to get drinks, which is why a dishcart visit in
        // a level with drinks does not dump dishes.
        floNodes[NODE_DRINK][1] = floNodes[NODE_DISHCART][1];

        sgPodium.frameCX = floNodes[NODE_PODIUM][0];
        sgPodium.frameCY = floNodes[NODE_PODIUM][1];

        sgHighchair.frameCX = floNodes[NODE_HIGHCHAIR][0];
        sgHighchair.frameCY = floNodes[NODE_HIGHCHAIR][1];

        sgMop.frameCX = floNodes[NODE_MOP][0];
        sgMop.frameCY = floNodes[NODE_MOP][1];

    }

    /**
     * Places the six table nodes in two rows of three, assuming a 100 x 80 table, and derives the
     * walkways between columns.
     */
    private static void setTableNodes(boolean alternate) {
        int floMargin = 0;
        int tableWidth = 100;
        int tableHeight = 80;

        // Column spacing is a third of the width left beside one table; on a 240 px canvas that is
        // 46 px, and the first column is at 123 in the normal layout or 146 in the alternate one.
        int cxOffset = (Control.canvasWidth - tableWidth) / 3 - floMargin;
        int cxLeft = 0;
        if (alternate) {
            cxLeft = (Control.canvasWidth - tableWidth) / 3 + tableWidth
                    + floMargin;
        } else {
            cxLeft = (Control.canvasWidth - tableWidth) / 6 + tableWidth
                    + floMargin;
        }
        // On a 320 px canvas the front row (nodes 8 to 10) is at y 160 and the back row (nodes 11
        // to 13) a quarter-canvas lower at y 240.
        int cyTop = (Control.canvasHeight - tableHeight) / 3 + tableHeight;

        // Each column gets one front and one back table with the same x.
        for (int i = 0; i < 3; i++) {
            floNodes[i + NODE_TABLE][0] = cxLeft;
            floNodes[i + 3 + NODE_TABLE][0] = cxLeft;
            floNodes[i + NODE_TABLE][1] = cyTop;
            floNodes[i + 3 + NODE_TABLE][1] = cyTop
                    + Control.canvasHeight / 4 + floMargin;
            cxLeft += cxOffset;
        }

        // setup vertical paths
        if (alternate) {
            // With the alternate example columns at 146, 192 and 238, the walkways are at 123, 169
            // and 215.
            vPaths = new int[] {
                    floNodes[8][0] - (cxOffset >> 1),
                    floNodes[8][0]
                            + (cxOffset >> 1),
                    floNodes[9][0] + (cxOffset >> 1) };
        } else {
            // With the normal example columns at 123, 169 and 215, the walkways are at 146 and
            // 192.
            vPaths = new int[] { floNodes[8][0] + (cxOffset >> 1),
                    floNodes[9][0] + (cxOffset >> 1) };
        }

    }

    /**
     * Sends the next group into the waiting line: endless mode creates a random one in a free pool
     * slot, story mode takes the next pooled group in level order.
     */
    private static void addCustomerToLine() {
        if (endlessMode) {

            // No spawn once six or more groups are queued.
            if (customersInLine.size() > 5) {
                return;
            }

            // randomly determine which group that comes in
            int totalRatio = 0;
            // Weighted pick: the sublevel row holds one weight per customer type, summed here and
            // then subtracted in order from the random value until it goes negative.
            int index = DinerUtil.IDX_DINER_ENDLESS_SUBLEVEL_CUSTOMER_INDEX; // start of customer types
            for (int i = 0; i < DinerUtil.NUMBER_CUSTOMER_TYPES; i++) {
                totalRatio += DinerUtil.DINER_ENDLESS_SUBLEVEL[m_difficulty][m_level][i
                        + index];
            }

            // Example: weights 3, 0 and 2 give a total of 5; a randPick of 3 goes 0, 0, then -2,
            // choosing the third type.
            int randPick = GluMisc.getRandom(totalRatio);
            int spawnType = 0;

            int ratioLast = 0;
            for (int i = 0; i < DinerUtil.NUMBER_CUSTOMER_TYPES; i++) {
                ratioLast = DinerUtil.DINER_ENDLESS_SUBLEVEL[m_difficulty][m_level][i
                        + index];
                randPick -= ratioLast;
                if (randPick < 0) {
                    spawnType = i;
                    break;
                }
            }

            // If no weight drove randPick below zero, no group arrives this time.
            if (randPick >= 0) {
                // do not spawn customer
                return;
            }

            // Spawn types are the loop index plus one.
            spawnType++;

            int spawnSize;

            // Families use CustomerGroup.CUSTOMER_FAMILY_SIZE members; other groups get
            // GluMisc.getRandom(4) + 1.
            if (spawnType != CustomerGroup.CGTYPE_FAMILY) {
                spawnSize = GluMisc.getRandom(4) + 1;
            } else {
                spawnSize = CustomerGroup.CUSTOMER_FAMILY_SIZE;
            }

            // One colour per member, from GluMisc.getRandom(5) + 1.
            for (int j = 0; j < spawnSize; j++) {
                customerColors[j] = GluMisc
                        .getRandom(5) + 1;
            }

            createCustomer(customersInLevelidx, spawnType, spawnSize,
                    0, customerColors);

            // force immediate customer
            customersInLevel[customersInLevelidx].setState(CustomerGroup.STATE_INLINE);
            // Endless groups skip any scheduled delay and enter the line sliding in at once.
            customersInLevel[customersInLevelidx].slideType = CustomerGroup.SLIDE_IN;

            customersInLine.addElement(customersInLevel[customersInLevelidx]);

            // move to the next free or departed slot
            for (int i = 0; i < Constant.CONST_NUMBER_MAX_CUSTOMER; i++) {
                // Moves the pool index cyclically to the next null or free slot; if none is free,
                // the loop ends after a full lap on the slot it started from.
                customersInLevelidx++;
                if (customersInLevelidx >= Constant.CONST_NUMBER_MAX_CUSTOMER) {
                    customersInLevelidx = 0;
                }
                if (customersInLevel[customersInLevelidx] == null
                        || customersInLevel[customersInLevelidx].m_state == CustomerGroup.STATE_FREE) {
                    break;
                }
            }

            // if there is no customer entered yet, set it
            if (customersInLine.size() == 1) {
                // The first group in an otherwise empty line is selected automatically.
                if (selectedCustomer == -1) {
                    selectedCustomer = 0;
                }
            }

            // Groups with a nonzero special type drive the tutorial, which receives their line
            // position.
            if (((CustomerGroup) customersInLine
                    .elementAt(customersInLine.size() - 1)).m_specialType != 0) {
                handleTutorialEvent(TUTORIAL_EVENT_CUSTOMER_ARRIVES, customersInLine
                        .size() - 1, ((CustomerGroup) customersInLine
                        .elementAt(customersInLine.size() - 1)).m_specialType);
            }
        } else {

            // Story groups are appended even beyond the five visible slots; slideStartTime
            // timestamps the slide-in animation.
            customersInLevel[customersInLevelidx].slideType = CustomerGroup.SLIDE_IN;
            customersInLine.addElement(customersInLevel[customersInLevelidx]);
            customersInLevel[customersInLevelidx].slideStartTime = System
                    .currentTimeMillis();
            customersInLevel[customersInLevelidx].slideType = CustomerGroup.SLIDE_IN;
            // Only groups within the first five positions become in-line; later ones wait in the
            // Vector until removeCustomerFromLine promotes them.
            if (customersInLine.size() <= 5) {
                customersInLevel[customersInLevelidx]
                        .setState(CustomerGroup.STATE_INLINE);
            }

            // updateState stops story arrivals once this reaches numCustomers.
            customersInLevelidx++;
            if (selectedCustomer == -1) {
                selectedCustomer = 0;
            }

            if (((CustomerGroup) customersInLine
                    .elementAt(customersInLine.size() - 1)).m_specialType != 0) {
                handleTutorialEvent(TUTORIAL_EVENT_CUSTOMER_ARRIVES, customersInLine
                        .size() - 1, ((CustomerGroup) customersInLine
                        .elementAt(customersInLine.size() - 1)).m_specialType);
            }

            // In the family tutorial, the family's arrival shows the next family text and pauses
            // the tutorial timer.
            if (tutorialFamily
                    && ((CustomerGroup) customersInLine
                            .elementAt(customersInLine.size() - 1)).m_type == CustomerGroup.CGTYPE_FAMILY) {
                handleTutorialFamilyEvent(true);
            }
        }
    }

    /**
     * Seats the selected group at an empty table, or, when the table is taken and a seating
     * countdown runs, a double press moves the seated group to another arrangement and restarts
     * the countdown.
     */
    private static void handleSeating(int table, boolean repeat) {

        if (m_tables[table].m_customerGroup == null) {

            if (m_tables[table].seatGroup((CustomerGroup) customersInLine
                    .elementAt(selectedCustomer))) {

                // Each seated family raises the highchair count, which makes the highchair prop
                // available to take.
                if (m_tables[table].m_customerGroup.m_type == CustomerGroup.CGTYPE_FAMILY) {
                    numHighchairNeeded++;
                }

                // Removing the group shifts the line, so the selection is then clamped to the new
                // last index.
                removeCustomerFromLine(selectedCustomer);
                if (selectedCustomer >= customersInLine.size()) {
                    selectedCustomer = customersInLine.size() - 1;
                }
                selectingCustomer = false;

                // Ordering starts when this runs out or when another key is pressed.
                seatingTimer = Constant.CONST_TIME_SEATING;

                lastSeatedTableIdx = table;

                if (paintTutorialScreen != 0) {
                    handleTutorialEvent(TUTORIAL_EVENT_CUSTOMER_SEATED,
                            m_tables[table].m_customerGroup.m_specialType, 0);
                }
            }
        } else if (seatingTimer > 0 && repeat) {

            // Applies only to a double press while the countdown is still running.
            m_tables[table].changePosition();

            seatingTimer = Constant.CONST_TIME_SEATING;
        }

    }

    /**
     * Charges the penalty and starts the slide-out; the group stays in customersInLine here, so
     * this runs on every tick of the slide. starRemoved makes the penalty, the selection shift
     * and the star count once per group.
     */
    private static void customerLeaves(int i) {

        // The penalty comes from DinerUtil.getLosePenalty for the current level; changeScore keeps
        // the score from going below 0.
        int scoreChange = DinerUtil.getLosePenalty(m_level);
        if (!((CustomerGroup) customersInLine.elementAt(i)).starRemoved) {
            changeScore(scoreChange);
            if (endlessMode) {
                removeStar();
            }
            ((CustomerGroup) customersInLine.elementAt(i)).starRemoved = true;

            // Moves the selection down one when it points past the leaving group's position.
            if (selectedCustomer > i) {
                selectedCustomer--;
            }

            addFloatingScore(SCORETYPE_CUSTOMER, i, scoreChange, null);
        }

        ((CustomerGroup) customersInLine.elementAt(i)).slideType = CustomerGroup.SLIDE_OUT;
        ((CustomerGroup) customersInLine.elementAt(i)).placeInLine = i;

        // Resets the selection when the line is empty or the selection is past its end.
        if (customersInLine.size() == 0) {
            selectingCustomer = false;
            selectedCustomer = -1;
        } else if (selectedCustomer >= customersInLine.size()) {
            selectedCustomer = 0;
        }

    }

    /**
     * Removes a group from the line, clamps the selection (to -1 when the line empties), slides
     * later visible groups down one slot, and re-marks the first five as in-line so a waiting
     * sixth group comes into view.
     */
    public static void removeCustomerFromLine(int index) {
        customersInLine.removeElementAt(index);
        if (selectedCustomer >= customersInLine.size()) {
            selectedCustomer = customersInLine.size() - 1;
        }
        if (customersInLine.size() == 0) {
            selectingCustomer = false;
        }

        // move position of elements down by one slot
        for (int i = 0; i < customersInLine.size() && i < 5; i++) {
            // Groups at or after the removed position get the slot-1-minus-slot-0 step added to
            // their slide offset, a negative value of one frame height plus 2 px.
            if (i >= index) {
                ((CustomerGroup) customersInLine.elementAt(i)).slideType = CustomerGroup.SLIDE_DOWN;
                ((CustomerGroup) customersInLine.elementAt(i)).slideYOffset += (inLineCustomerNodes[1][1] - inLineCustomerNodes[0][1]);
            }
            ((CustomerGroup) customersInLine.elementAt(i))
                    .setState(CustomerGroup.STATE_INLINE);
        }
    }

    /**
     * nodeId must be a table node whose table has a seated group, since its special type is read;
     * the timer length comes from the oven level.
     */
    public static void cook(int nodeId) {
        int tableId = getTableIdx(nodeId);
        m_cookingTimers[tableId] = DinerUtil.DINER_OVEN_COOK_MS[ovenLevel]; // start
        // countdown for food finishing
        if (m_tables[tableId].m_customerGroup.m_specialType != 0) {
            handleTutorialEvent(TUTORIAL_EVENT_FOOD_COOKING, -1,
                    m_tables[tableId].m_customerGroup.m_specialType);
        }
    }

    /**
     * Drops everything at the dishcart except order tickets, highchairs, mops and empty hands;
     * dropped food goes back to the oven for its table.
     */
    public static void dumpDishes() {
        for (int i = 0; i < Flo.NUMBER_HANDS; i++) {
            // Order tickets go to the ticket node, and highchairs and mops are taken to tables, so
            // those hands keep their items.
            if (Flo.m_floHands[i] != Flo.FLOHAND_ORDER
                    && Flo.m_floHands[i] != Flo.FLOHAND_HIGHCHAIR
                    && Flo.m_floHands[i] != Flo.FLOHAND_EMPTY
                    && Flo.m_floHands[i] != Flo.FLOHAND_MOP) {

                // Food may not be dropped during the family tutorial or while a tutorial box is
                // shown.
                boolean dropOff = true;
                // cant drop food here on tutorial
                if (tutorialFamily
                        && Flo.m_floHands[i] == Flo.FLOHAND_FOOD) {
                    dropOff = false;
                }

                if (paintTutorialScreen != 0
                        && Flo.m_floHands[i] == Flo.FLOHAND_FOOD) {
                    dropOff = false;
                }

                if (dropOff) {

                    // dropped food goes back to cooking
                    if (Flo.m_floHands[i] == Flo.FLOHAND_FOOD) {
                        // The hand id is the table node id, so cook() restarts the full oven time
                        // for that table.
                        cook(Flo.m_floHandIds[i]);
                    }
                    Flo.removeFromHand(i);
                    sgDishcart.animationID = 2;

                    if (paintTutorialScreen != 0) {
                        handleTutorialEvent(TUTORIAL_EVENT_DISHES_DROPPED, 0, 1);
                    }
                }

                // The sound plays for each non-excluded hand, even when a tutorial rule kept the
                // food.
                Control.playSound(Constant.SOUND_DISHESINTUB);
            }
        }
    }

    /**
     * Maps a section and row to node NODE_TABLE + section + 3 * row and reports whether it is a
     * table node; section 2, row 1 gives node 13, which is in range. It does not check whether a
     * table is set up there.
     */
    public static boolean checkTableExists(int sectionNum, int tableRow) {
        int tableIdx = sectionNum == -1 ? -1 : getTableIdx(sectionNum
                + NODE_TABLE + (3 * tableRow));
        boolean success = true;
        if (tableIdx == -1) {
            success = false;
        }
        return success;
    }

    /**
     * Returns the node Flo should visit for a table: the counter node holding this table's food
     * when counterPressed is set and the food is not yet queued, marking it queued so a second
     * call returns the table; otherwise the table's own node id.
     */
    public static int handleTable(int table) {
        boolean cookfood = false;
        if (m_tables[table].m_state != Table.TABLESTATE_WAITINGFORFOOD
                || m_tables[table].foodInQueue) {
            cookfood = false;
        } else {
            // A table holding a family only takes food once the highchair is placed or Flo has no
            // highchair in hand.
            if (m_tables[table].sitOnHighchair
                    || Flo
                            .getHandId(Flo.FLOHAND_HIGHCHAIR) == -1) {
                cookfood = true;
            }
        }

        // The counter search needs counterPressed inside the loop, so a counter node is returned
        // only when it is set.
        if (cookfood || m_tables[table].counterPressed) {
            for (int i = 0; i < DinerUtil.DINER_NUMBER_COUNTERS; i++) {
                if (m_tables[table].m_id == m_counters[i]
                        && m_tables[table].counterPressed
                        && !m_tables[table].foodInQueue) {
                    m_tables[table].foodInQueue = true;
                    return i + 1; // goto that counter
                }
            }
        }
        // Counter nodes are the counter index plus one, matching NODE_COUNTER starting at 1.
        return m_tables[table].m_id;
    }

    /**
     * Applies Flo's arrival at a node and returns whether the visit counted as service; each case
     * below handles one node type from getNodeType.
     */
    public static boolean provideService(int nodeId) {
        boolean served = false;
        int type = getNodeType(nodeId);
        switch (type) {
        case NODE_TABLE:
            served = m_tables[getTableIdx(nodeId)].provideService();
            break;
        // Every order ticket Flo holds, in either hand, starts cooking for its table.
        case NODE_TICKET:
            // hand in the order tickets to be cooked
            for (int i = 0; i < Flo.NUMBER_HANDS; i++) {
                if (Flo.m_floHands[i] == Flo.FLOHAND_ORDER) {
                    cook(Flo.m_floHandIds[i]);
                    Flo.removeFromHand(i);
                    served = true;
                }
            }
            if (served) {
                Control.playSound(Constant.SOUND_FRYING);
                // In the family tutorial, handing in the ticket closes the text box and resumes
                // the timer.
                if (tutorialFamily) {
                    ViewForm.active = false;
                    tutorialLines = null;
                    tutorialPauseTimer = false;
                }
            }
            break;
        case NODE_COUNTER:
            // Counter nodes 1 to 4 map to m_counters indices 0 to 3; a 0 entry means the counter
            // is empty.
            int m_food_id = m_counters[nodeId - 1];
            if (m_food_id != 0) // if there is an order
            {
                m_tables[getTableIdx(m_food_id)].counterPressed = false;
                m_tables[getTableIdx(m_food_id)].foodInQueue = false;
            }
            // The table flags are cleared even if Flo's hands are full, and the food stays on the
            // counter until addToHand succeeds.
            if (m_food_id != 0
                    && Flo.addToHand(Flo.FLOHAND_FOOD, m_food_id)) {
                m_counters[nodeId - 1] = 0;

                served = true;
                if (m_tables[getTableIdx(m_food_id)].m_customerGroup.m_specialType != 0) {
                    handleTutorialEvent(
                            TUTORIAL_EVENT_FLO_PICKS_UP_FOOD,
                            m_food_id,
                            m_tables[getTableIdx(m_food_id)].m_customerGroup.m_specialType);
                }

                Control.playSound(Constant.SOUND_PICKUP);
            } else {
                // An empty counter or full hands still counts as a service.
                served = true;
            }
            break;

        case NODE_SNACK:
            served = Flo.addToHand(Flo.FLOHAND_SNACK, -1);
            break;
        case NODE_DISHCART:// dish caddy
            // Dishes are dumped only in levels without a drink station, because the drink node
            // shares the dishcart spot.
            if (drinkLevel == 0) {
                dumpDishes();
            }
            served = true;
            break;
        case NODE_PODIUM:
            Flo.floAtPodium = true;
            // The podium is armed only when no recharge delay is pending; the timer then counts in
            // updateNodeState while Flo stays.
            if (podiumDelay == 0) {
                podiumTimer = DinerUtil.DINER_PODIUM[(podiumLevel * DinerUtil.DINER_PODIUM_IDX_MOD) + DinerUtil.DINER_PODIUM_IDX_USE];
            }
            served = true;
            break;
        case NODE_HIGHCHAIR:
            served = true;
            // The visit counts as served even when no highchair is needed or the hands are full.
            if (numHighchairNeeded > 0) {
                if (Flo.addToHand(Flo.FLOHAND_HIGHCHAIR, -1)) {
                    numHighchairNeeded--;
                }
            }
            break;
        case NODE_MOP:
            // Unlike the highchair, the visit counts only when a mop was actually taken.
            if (numMopNeeded > 0) {
                if (Flo.addToHand(Flo.FLOHAND_MOP, -1)) {
                    numMopNeeded--;
                    served = true;
                }
            }
            break;
        case NODE_DRINK:
            // Only one drink can be held at a time and only after the cooldown; taking one
            // restarts the cooldown for the current drink level.
            if (m_drinkCooldown == 0 && Flo.m_floHands[0] != Flo.FLOHAND_DRINK
                    && Flo.m_floHands[1] != Flo.FLOHAND_DRINK) {
                if (Flo.addToHand(Flo.FLOHAND_DRINK, -1)) {
                    m_drinkCooldown = DinerUtil.DINER_DRINKS[(drinkLevel * DinerUtil.DINER_DRINKS_IDX_MOD)];
                    Control.playSound(Constant.SOUND_DRINKFILL);
                    served = true;
                }
            }
            break;
        }
        return served;
    }

    /**
     * Adds happiness to the visible waiting groups (at most CONST_NUMBER_SLOTS_INLINE) and plays
     * the happy sound once if any of them gained.
     */
    public static void adjustHappyToCustomersInLine(int val) {

        boolean gained = false;
        for (int i = 0; i < customersInLine.size() && i < Constant.CONST_NUMBER_SLOTS_INLINE; i++) {
            if (((CustomerGroup) customersInLine.elementAt(i)).addHappy(val)) {
                gained = true;
            }
        }
        if (gained) {
            Control.playSound(Constant.SOUND_HAPPY);
        }
    }

    /**
     * Starts a floating score: table scores use the table index of a table node id, so id must be
     * a table node; customer scores use line position + 6.
     */
    public static void addFloatingScore(int type, int id, int score,
            String comboScoreText) {
        int index = (type == SCORETYPE_TABLE ? getTableIdx(id) : id
                + 6);
        floatingScoreTimers[index] = Constant.CONST_TIME_SCORE_FLOAT;
        StringBuffer buf = new StringBuffer();
        // Positive scores get a plus sign, so 30 becomes "+30" while -20 and 0 keep their plain
        // form.
        if (score > 0) {
            buf.append('+');
        }

        buf.append(score);
        floatingScoreStrings[index][0] = buf.toString().toCharArray();
        if (comboScoreText != null) {
            floatingScoreStrings[index][1] = comboScoreText.toCharArray();
        } else {
            floatingScoreStrings[index][1] = null;
        }
    }

    /**
     * Clamps the score to 0..CONST_MAX_LEVELSCORE, handles sublevel progress or goal animations,
     * then rescales the bar.
     */
    public static void changeScore(int points) {
        levelScore = Math.max(0, levelScore + points);
        levelScore = Math.min(levelScore, Constant.CONST_MAX_LEVELSCORE);

        if (endlessMode) {
            // At most one sublevel is cleared per call, even if the score passes two thresholds at
            // once.
            if (levelScore >= scoreClear) {
                // The sublevel index stops at 8, so later thresholds reuse that row's delta while
                // m_levelEndless keeps counting.
                m_level = Math.min(m_level + 1, 8);
                m_levelEndless++;

                // raise the threshold for the next sublevel
                scoreClear += DinerUtil.DINER_ENDLESS_SUBLEVEL[m_difficulty][m_level][DinerUtil.IDX_DINER_ENDLESS_SUBLEVEL_CLEARSCORE_DELTA];

                scoreBarLimit = scoreClear;
                // Example: clearing at 500 with a next delta of 700 sets the next threshold to
                // 1200 and the bar limit with it, and owes one upgrade pick unless upgrades are
                // done.
                if (!upgradesDone) {
                    numUpgrades++;
                }
            }
        } else {
            // The goal animation starts when this change crosses the clear or the expert score
            // upward; because && binds tighter than ||, the playGoalAnim check guards only the
            // clear crossing.
            if (!playGoalAnim && levelScore >= scoreClear
                    && levelScore - points < scoreClear
                    || levelScore >= scoreExpert
                    && levelScore - points < scoreExpert) {
                playGoalAnim = true;
                sgGoal.setAnimation(24, 0, false, 0, 0);
                sgGoal.frameCX = centerVerticalbarX
                        - (imgVerticalbarYellowStar.getWidth() >> 1)
                        - scoreBoxWidth;

                sgGoal.frameCY = (scoreBoxHeight >> 1) + 5;
            }
        }
        // In endless mode the score is not reset, so right after the example above the bar shows
        // 500 of 1200.
        scoreBarHeight = (levelScore * hudbarHeight) / scoreBarLimit;
    }

    /**
     * Scores an action with a combo multiplier: repeating the same action type raises the combo,
     * any other type resets it.
     */
    public static void addComboScore(int actionType) {
        if (mostRecentAction == actionType) {
            mostRecentActionCombo++; // increment
        } else {
            mostRecentAction = actionType;
            mostRecentActionCombo = 0;
        }

        // A zero base score still tracks the combo but adds no points or text.
        int baseScore = DinerUtil.DINER_SCORES[actionType];
        if (baseScore != 0) {
            String comboText = null;

            // Text shows the multiplier actually applied; the third consecutive action has combo 2
            // and shows "*3".
            if (mostRecentActionCombo > 0) {
                // write string
                comboText = String.valueOf(CHAR_MULTIPLY)
                        + String.valueOf(mostRecentActionCombo + 1); // next
                // visual
                // iteration
            }

            // The points are base * (combo + 1), so base 10 on the third repeat gives 30; the
            // floating text is placed at Flo.currentNode, which must be a table node.
            addFloatingScore(SCORETYPE_TABLE, Flo.currentNode, baseScore
                    + (baseScore * mostRecentActionCombo), comboText);
            changeScore(baseScore + (baseScore * mostRecentActionCombo));
        }
    }

    /**
     * Shows the next family tutorial text and stores whether the tutorial timer pauses meanwhile.
     */
    public static void handleTutorialFamilyEvent(boolean pauseTimer) {
        tutorialPauseTimer = pauseTimer;
        tutorialLines = tutorialFamilyText[tutorialCurrTextIdx];
        tutorialCurrTextIdx++;
        setTutorialTextView();
    }

    /**
     * Advances the scripted tutorial: stage 0 explains the first table, stage 1 drives two
     * scripted tables, and later stages only show a timed box; node and specialType are accepted
     * but not read here.
     */
    public static void handleTutorialEvent(int event, int node,
            int specialType) {

        // -1 keeps the tutorial box up with no countdown unless a case below starts one.
        paintTutorialScreen = -1;
        // In stage 0 most events show the next text once each.
        if (tutorialStageNum == 0) {
            switch (event) {
            case TUTORIAL_EVENT_CUSTOMER_WAITINGFORCHECK:
            case TUTORIAL_EVENT_CUSTOMER_ARRIVES:
            case TUTORIAL_EVENT_CUSTOMER_WAITINGTOORDER:
            case TUTORIAL_EVENT_CUSTOMER_ORDERING:
            case TUTORIAL_EVENT_CUSTOMER_EAT:
            case TUTORIAL_EVENT_CUSTOMER_LEAVES:
            case TUTORIAL_EVENT_DISHES_PICKED_UP:
            case TUTORIAL_EVENT_FLO_PICKS_UP_ORDER:
            case TUTORIAL_EVENT_FLO_PICKS_UP_FOOD:
            case TUTORIAL_EVENT_FOOD_COOKING:
            case TUTORIAL_EVENT_FOOD_FINISHES:
                tutorialLines = tutorialText[tutorialCurrTextIdx];
                tutorialCurrTextIdx++;
                break;
            // Selecting a customer shows text only if it was not the previous event, no progress
            // is counted and no seating countdown runs.
            case TUTORIAL_EVENT_CUSTOMER_SELECTED:
                if (tutorialCurrEvent != TUTORIAL_EVENT_CUSTOMER_SELECTED) {
                    if (tutorialProgressCounter == 0
                            && seatingTimer <= 0) { // event
                        // only
                        // the
                        // first
                        // time
                        tutorialLines = tutorialText[tutorialCurrTextIdx];
                        tutorialCurrTextIdx++;
                    }
                }
                break;
            // Starting the countdown here makes updateState switch to stage 1 and spawn the two
            // scripted groups when it expires.
            case TUTORIAL_EVENT_DISHES_DROPPED:
                tutorialLines = tutorialText[tutorialCurrTextIdx];
                tutorialCurrTextIdx++;
                paintTutorialScreen = Constant.CONST_TIME_TUTORIAL;
                break;
            // No text; only the highlighted table follows the table just seated.
            case TUTORIAL_EVENT_CUSTOMER_SEATED:// keep calling this since this updates table color
                tutorialColoredTable = lastSeatedTableIdx;
                break;
            }
        } else if (tutorialStageNum == 1) {
            switch (event) {
            case TUTORIAL_EVENT_CUSTOMER_ARRIVES:
                tutorialLines = tutorialText[tutorialCurrTextIdx];
                tutorialCurrTextIdx++;
                break;
            case TUTORIAL_EVENT_CUSTOMER_SELECTED:
                if (tutorialCurrEvent != TUTORIAL_EVENT_CUSTOMER_SELECTED
                        && tutorialCurrEvent != TUTORIAL_EVENT_CUSTOMER_ORDERING
                        && tutorialCurrEvent != TUTORIAL_EVENT_CUSTOMER_SEATED) { // event
                    // only
                    // the
                    // first
                    // time
                    tutorialLines = tutorialText[tutorialCurrTextIdx];
                    tutorialCurrTextIdx++;
                }
                break;
            // Every ordering event pauses the timer and shows a text; the counter decides the
            // extra action.
            case TUTORIAL_EVENT_CUSTOMER_ORDERING:
                tutorialProgressCounter++;
                tutorialPauseTimer = true;
                tutorialLines = tutorialText[tutorialCurrTextIdx];
                tutorialCurrTextIdx++;
                // The first order starts a short countdown whose expiry forces a second ordering
                // event; the third resets the focused table's timer and advances its state.
                if (tutorialProgressCounter == 1) {
                    // table does not progress
                    paintTutorialScreen = Constant.CONST_TIME_TUTORIAL_INBETWEEN;
                } else if (tutorialProgressCounter == 3) {
                    m_tables[tutorialColoredTable].m_timer = 0;
                    tutorialProgressCounter = 0; // reset
                    m_tables[tutorialColoredTable]
                            .updateState(1);
                }
                break;
            // The first cook sends the other scripted table to its next state; the second unpauses
            // so the food can cook.
            case TUTORIAL_EVENT_FOOD_COOKING:
                tutorialProgressCounter++;
                // tutorialColoredTable ^ 1 turns table 0 into 1 and 1 into 0.
                if (tutorialProgressCounter == 1) {
                    // switch to the other table for another table order
                    m_tables[tutorialColoredTable ^ 1].m_timer = 0;
                    m_tables[tutorialColoredTable ^ 1]
                            .updateState(1);
                    tutorialLines = tutorialText[tutorialCurrTextIdx];
                    tutorialCurrTextIdx++;
                } else if (tutorialProgressCounter == 2) {
                    tutorialPauseTimer = false;// let it cook
                    tutorialLines = tutorialText[tutorialCurrTextIdx];
                    tutorialCurrTextIdx++;
                    tutorialProgressCounter = 0;
                }
                break;
            // With two tables, the text shows after both dishes finish, and the counter resets for
            // the next event.
            case TUTORIAL_EVENT_FOOD_FINISHES:
                tutorialProgressCounter++;
                if (tutorialProgressCounter == 2) {
                    tutorialLines = tutorialText[tutorialCurrTextIdx];
                    tutorialCurrTextIdx++;
                    tutorialProgressCounter = 0;
                }
                break;
            case TUTORIAL_EVENT_FLO_PICKS_UP_FOOD:
                tutorialProgressCounter++;
                if (tutorialProgressCounter == 2) {
                    tutorialLines = tutorialText[tutorialCurrTextIdx];
                    tutorialCurrTextIdx++;
                    tutorialProgressCounter = 0;
                }
                break;
            // The first meal pauses the timer, and the second shows a text and lets both tables
            // eat.
            case TUTORIAL_EVENT_CUSTOMER_EAT:
                tutorialProgressCounter++;
                if (tutorialProgressCounter == 1) {
                    tutorialPauseTimer = true;
                } else if (tutorialProgressCounter == 2) {
                    tutorialLines = tutorialText[tutorialCurrTextIdx];
                    tutorialCurrTextIdx++;
                    tutorialProgressCounter = 0;
                    tutorialPauseTimer = false;// let it eat
                }
                break;
            case TUTORIAL_EVENT_CUSTOMER_WAITINGFORCHECK:
                tutorialProgressCounter++;
                if (tutorialProgressCounter == 2) {
                    tutorialLines = tutorialText[tutorialCurrTextIdx];
                    tutorialCurrTextIdx++;
                    tutorialProgressCounter = 0;
                }
                break;
            case TUTORIAL_EVENT_CUSTOMER_LEAVES:
                tutorialProgressCounter++;
                if (tutorialProgressCounter == 2) {
                    tutorialLines = tutorialText[tutorialCurrTextIdx];
                    tutorialCurrTextIdx++;
                    tutorialProgressCounter = 0;
                }
                break;
            case TUTORIAL_EVENT_DISHES_PICKED_UP:
                tutorialProgressCounter++;
                if (tutorialProgressCounter == 2) {
                    tutorialLines = tutorialText[tutorialCurrTextIdx];
                    tutorialCurrTextIdx++;
                    tutorialProgressCounter = 0;
                }
                break;
            // Shows the current text without advancing, guarded by NUMBER_TUTORIAL_TEXT, and
            // starts the countdown whose expiry moves to free play.
            case TUTORIAL_EVENT_DISHES_DROPPED:
                if (tutorialCurrTextIdx < Constant.NUMBER_TUTORIAL_TEXT) {
                    tutorialLines = tutorialText[tutorialCurrTextIdx];
                }
                paintTutorialScreen = Constant.CONST_TIME_TUTORIAL;
                break;
            // Integer.MAX_VALUE keeps seatingTimer above CONST_TIME_SEATING, which makes tick
            // treat presses as repeats and ignore keys for any other table.
            case TUTORIAL_EVENT_CUSTOMER_SEATED:
                if (tutorialProgressCounter >= 1) {
                    tutorialLines = tutorialText[tutorialCurrTextIdx];
                    tutorialCurrTextIdx++;
                }
                if (tutorialProgressCounter == 2) {
                    seatingTimer = Integer.MAX_VALUE;
                }
                break;
            }
        } else {
            // Past stage 1, each event only restarts the box countdown; its expiry sets the timer
            // to 0 and ends the tutorial.
            paintTutorialScreen = Constant.CONST_TIME_TUTORIAL;
        }
        // Recorded last so the first-time checks above compare against the previous event.
        tutorialCurrEvent = event;

        setTutorialTextView();
    }

    /**
     * Does nothing without text; otherwise it needs imgTutorialBackground, which
     * loadRestaurantResource loads only for restaurant 0.
     */
    public static void setTutorialTextView() {
        if (tutorialLines != null) {
            ViewForm.active = true;
            ViewForm.drawBackground = true;
            ViewForm.setupText(tutorialLines, Control.defaultFont, null, null);

            // The box fills the bottom-right corner sized from the tutorial background image,
            // inset 20 px on each side.
            ViewForm.setBounds(Control.canvasWidth
                    - imgTutorialBackground.getWidth() + 20, Control.canvasHeight
                    - imgTutorialBackground.getHeight() + 20, imgTutorialBackground
                    .getWidth() - 20, imgTutorialBackground.getHeight() - 20, 5);
        }
    }

    /**
     * Marks the tables directly left and right of a node, in the same row, as affected by noise.
     */
    public static void setNoiseAffectedTables(int nodeId) {

        int currRow = getRowNum(nodeId);
        int tableId = getTableIdx(nodeId - 1); // - 1 table
        int rowNum = getRowNum(nodeId - 1);

        // The row test keeps row ends apart: for node 10, node 9 is in the same row and is marked,
        // but node 11 starts the back row and is not.
        if (tableId != -1 && rowNum == currRow) {
            m_tables[tableId].affectedByNoise = true;
        }
        tableId = getTableIdx(nodeId + 1); // + 1 table
        rowNum = getRowNum(nodeId + 1);

        if (tableId != -1 && rowNum == currRow) {
            m_tables[tableId].affectedByNoise = true;
        }
    }

    /**
     * Returns nodeId - NODE_TABLE for table nodes and -1 for any other node.
     */
    public static int getTableIdx(int nodeId) {
        int tableIdx = -1;
        if (nodeId >= NODE_TABLE
                && nodeId < NODE_TABLE + DinerUtil.DINER_NUMBER_TABLES) {
            tableIdx = nodeId - NODE_TABLE;
        }
        return tableIdx;
    }

    /**
     * Collapses every table node to NODE_TABLE and counter nodes 1 to 4 to NODE_COUNTER; other ids
     * come back unchanged, so callers compare the result with NODE_ ids.
     */
    public static int getNodeType(int nodeId) {
        int type = nodeId;
        if (nodeId >= NODE_TABLE && nodeId < NODE_TABLE + DinerUtil.DINER_NUMBER_TABLES) {
            type = NODE_TABLE;
        } else if (nodeId >= NODE_COUNTER
                && nodeId < NODE_COUNTER + 4) {
            type = NODE_COUNTER;
        }

        return type;
    }

    // no alternate setup - 0 for left, 1 for middle, 2 for right
    // alternate setup - 0 or 1 between the paths, -1 elsewhere
    public static int getSectionNum(int mostRecentTarget) {
        int sectionNum;
        // With the alternate example walkways at 123, 169 and 215, node 8 (x 146) is section 0,
        // node 9 (x 192) section 1 and node 10 (x 238) -1.
        if (alternateTableSetup) {
            sectionNum = -1;
            if (floNodes[mostRecentTarget][0] > vPaths[0]
                    && floNodes[mostRecentTarget][0] < vPaths[1]) {
                sectionNum = 0;
            } else if (floNodes[mostRecentTarget][0] < vPaths[2]) {
                sectionNum = 1;
            }
        } else {
            // With the normal example walkways at 146 and 192, x 123 is section 0, 169 section 1
            // and 215 section 2.
            sectionNum = 2;
            if (floNodes[mostRecentTarget][0] < vPaths[0]) {
                sectionNum = 0;
            } else if (floNodes[mostRecentTarget][0] < vPaths[1]) {
                sectionNum = 1;
            }
        }
        return sectionNum;
    }

    /**
     * Row 0 for nodes below the tables (counter row), 1 for the front three tables, 2 for the back
     * tables and 3 for the bottom props.
     */
    public static int getRowNum(int nodeId) {
        int rowNum;
        if (nodeId < NODE_TABLE) {
            rowNum = 0;
        } else if (nodeId < NODE_TABLE + 3) {
            rowNum = 1;
        } else if (nodeId < NODE_TABLE + DinerUtil.DINER_NUMBER_TABLES) {
            rowNum = 2;
        } else {
            rowNum = 3;// podium
        }

        return rowNum;
    }

    /**
     * The selection must be a valid index into customersInLine.
     */
    public static int getSelectedCustomerSize() {
        return ((CustomerGroup) customersInLine.elementAt(selectedCustomer)).m_size;
    }

    /**
     * Builds the endless upgrade list: a table upgrade first when a spawn position is still empty,
     * then non-maxed stat upgrades in random order, then UPGRADE_NONE fillers.
     */
    public static void setUpgradeMenu() {

        // Clears the first five flags before re-evaluating which stats can still grow.
        for (int i = 0; i < 5; i++) {
            possibleUpgrades[i] = false;
        }

        // queue table upgrades - count how many there is..
        int treatUpgrade;
        int currUpgrade = 0;
        int remainingTableUpgrades = 0;

        // Spawn positions are scanned in order up to a -1 end mark; the first position without a
        // table puts a table upgrade in entry 0.
        for (int i = 0; i < DinerUtil.ENDLESS_NUMBER_TABLEUPGRADES; i++) {
            // tests if there is an empty table to set
            treatUpgrade = DinerUtil.DINER_ENDLESS_TABLE_SPAWN[selectedRestaurant][m_difficulty][DinerUtil.IDX_DINER_ENDLESS_TABLE_SPAWN_UPGRADE_POSITIONS_START
                    + i];
            if (treatUpgrade == -1) {
                break;
            }
            if (m_tables[treatUpgrade].m_id == -1) {
                upgradesList[0] = DinerUtil.UPGRADE_TABLE; // table upgrade
                currUpgrade = 1;// mark first entry
                // Table upgrades still left after the offered one; with 3 in total and the first
                // position free, 2 remain.
                remainingTableUpgrades = DinerUtil.DINER_ENDLESS_TABLE_SPAWN[selectedRestaurant][m_difficulty][DinerUtil.IDX_DINER_ENDLESS_TABLE_SPAWN_NUM_UPGRADES]
                        - (i + 1);
                break;
            }
        }

        // tests which item is maxed
        int numUpgrades = 0;
        // Sum of levels still open over every stat, used with remainingTableUpgrades to detect the
        // last upgrade; the local numUpgrades shadows the field, which is reached as
        // DinerGame.numUpgrades.
        int totalUpgrades = 0;

        // A stat below its maximum level can be offered, and its remaining levels add to the
        // total.
        if (ovenLevel < DinerUtil.DINER_NUMBER_OVENUPGRADES) {
            possibleUpgrades[DinerUtil.UPGRADE_OVEN] = true;
            numUpgrades++;
            totalUpgrades += DinerUtil.DINER_NUMBER_OVENUPGRADES - ovenLevel;
        }

        if (floSpeedLevel < DinerUtil.DINER_NUMBER_WALKINGUPGRADES) {
            possibleUpgrades[DinerUtil.UPGRADE_FLO] = true;
            numUpgrades++;
            totalUpgrades += DinerUtil.DINER_NUMBER_WALKINGUPGRADES - floSpeedLevel;
        }

        if (soundSystemLevel < DinerUtil.DINER_NUMBER_SOUNDUPGRADES) {
            possibleUpgrades[DinerUtil.UPGRADE_SOUND_SYSTEM] = true;
            numUpgrades++;
            totalUpgrades += DinerUtil.DINER_NUMBER_SOUNDUPGRADES - soundSystemLevel;
        }

        if (podiumLevel < DinerUtil.DINER_NUMBER_PODIUMUPGRADES) {
            possibleUpgrades[DinerUtil.UPGRADE_PODIUM] = true;
            numUpgrades++;
            totalUpgrades += DinerUtil.DINER_NUMBER_PODIUMUPGRADES - podiumLevel;
        }

        if (drinkLevel < DinerUtil.DINER_NUMBER_DRINKUPGRADES) {
            possibleUpgrades[DinerUtil.UPGRADE_DRINKS] = true;
            numUpgrades++;
            totalUpgrades += DinerUtil.DINER_NUMBER_DRINKUPGRADES - drinkLevel;
        }

        // Random draws repeat until each offerable stat is placed or the list is full; clearing a
        // flag when it is picked keeps duplicates out.
        while (numUpgrades > 0 && currUpgrade < upgradesList.length) {
            int upgradeIdx = GluMisc
                    .getRandom(DinerUtil.ENDLESS_NUMBER_POSSIBLE_UPGRADE);
            if (possibleUpgrades[upgradeIdx]) {
                upgradesList[currUpgrade] = (byte) upgradeIdx;
                possibleUpgrades[upgradeIdx] = false;
                currUpgrade++;
                numUpgrades--;
            }
        }

        // only one upgrade left in total
        if (totalUpgrades + remainingTableUpgrades == 1) {
            // When only one upgrade remains overall, no further picks are earned and any banked
            // picks shrink to one.
            upgradesDone = true;
            if (DinerGame.numUpgrades > 1) { // restrict to just ONE
                DinerGame.numUpgrades = 1;
            }
        }

        // Unused entries are marked empty so the menu and addUpgrade see no upgrade there.
        for (int i = currUpgrade; i < upgradesList.length; i++) { // marks the
            // rest as
            // empty
            upgradesList[i] = DinerUtil.UPGRADE_NONE;
        }

    }

    /**
     * Applies the chosen list entry, spends one pick and returns to play by writing gameState
     * directly.
     */
    public static void addUpgrade(int select) {

        switch (upgradesList[select]) {
        case DinerUtil.UPGRADE_OVEN: // oven
            ovenLevel++;
            break;
        case DinerUtil.UPGRADE_FLO: // walking
            floSpeedLevel++;
            Flo.floSpeed = Control.canvasWidth / Constant.CONST_RATIO_FLO_BASESPEED
                    * DinerUtil.DINER_WALKING_PERCENTAGES[floSpeedLevel] / 100;
            break;
        case DinerUtil.UPGRADE_SOUND_SYSTEM: // sound
            soundSystemLevel++;
            break;
        case DinerUtil.UPGRADE_PODIUM: // podium
            // The podium level stays two below the DINER_PODIUM row count, and the new level's use
            // time is armed at once.
            if (podiumLevel < (DinerUtil.DINER_PODIUM.length / DinerUtil.DINER_PODIUM_IDX_MOD) - 2) {
                podiumLevel++;
                podiumTimer = DinerUtil.DINER_PODIUM[(podiumLevel * DinerUtil.DINER_PODIUM_IDX_MOD) + DinerUtil.DINER_PODIUM_IDX_USE];
            }
            break;
        case DinerUtil.UPGRADE_DRINKS: // drink
            // The drink level stays one below the DINER_DRINKS row count; oven, walking and sound
            // rely on setUpgradeMenu offering only non-maxed stats.
            if (drinkLevel < (DinerUtil.DINER_DRINKS.length / DinerUtil.DINER_DRINKS_IDX_MOD) - 1) {
                drinkLevel++;
            }
            break;
        case DinerUtil.UPGRADE_TABLE: // table

            // Looks for the first free spawn position again, skipping -1 entries rather than
            // stopping at them as setUpgradeMenu does.
            int sameUpgrade = -1;
            // insert into free space
            for (int i = 0; i < DinerUtil.ENDLESS_NUMBER_TABLEUPGRADES; i++) {
                // tests if there is an empty table to set
                int treatUpgrade = DinerUtil.DINER_ENDLESS_TABLE_SPAWN[selectedRestaurant][m_difficulty][DinerUtil.IDX_DINER_ENDLESS_TABLE_SPAWN_UPGRADE_POSITIONS_START
                        + i];
                if (treatUpgrade != -1 && m_tables[treatUpgrade].m_id == -1) {
                    sameUpgrade = i;// mark first entry
                    break;
                }
            }

            // The chair count for the new table comes from the sizes list at the same index as its
            // position.
            if (sameUpgrade != -1) {
                // create a table with empty chairs
                int typeLevel =
                DinerUtil.DINER_ENDLESS_TABLE_SPAWN[selectedRestaurant][m_difficulty][DinerUtil.IDX_DINER_ENDLESS_TABLE_SPAWN_UPGRADE_SIZES_START
                        + sameUpgrade];

                // Both arrays start at 0 from Java's default; the loop sets the same zeros,
                // meaning empty chairs.
                int[] tableChairs = new int[typeLevel];
                int[] tableChairsFilled = new int[typeLevel];

                for (int j = 0; j < 6; j++) {
                    if (j < typeLevel) {
                        tableChairs[j] = 0;
                        tableChairsFilled[j] = 0;
                    }
                }

                // The index is swapped for the table position itself before the table is created
                // at node position + NODE_TABLE.
                sameUpgrade = DinerUtil.DINER_ENDLESS_TABLE_SPAWN[selectedRestaurant][m_difficulty][DinerUtil.IDX_DINER_ENDLESS_TABLE_SPAWN_UPGRADE_POSITIONS_START
                        + sameUpgrade];
                m_tables[sameUpgrade].setTable(sameUpgrade + NODE_TABLE,
                        tableChairs, tableChairsFilled);
                currNumTables++;
            }

            break;
        }
        // Every pick is spent, even a table upgrade that found no free position.
        numUpgrades--;

        gameState = GAMESTATE_PLAY;
    }

    /**
     * Caps at maxStars.
     */
    public static void awardStar() {
        numStars = Math.min(maxStars, numStars + 1);
    }

    /**
     * Floors at 0, which ends an endless run on the next updateState.
     */
    public static void removeStar() {
        numStars = Math.max(0, numStars - 1);
    }

    /**
     * Reuses the pooled object when present so repeated levels do not allocate new groups; indices
     * past the pool are ignored.
     */
    private static void createCustomer(int index, int type, int size,
            int specialType, int[] customerColors) {

        if (index < Constant.CONST_NUMBER_MAX_CUSTOMER) {
            if (customersInLevel[index] == null) {
                customersInLevel[index] = new CustomerGroup(type, size,
                        specialType, customerColors);
            } else {
                customersInLevel[index].setCustomerGroup(type, size,
                        specialType, customerColors);
            }
            // Resets the group's happy and mad counters for its new visit.
            customersInLevel[index].setHappyMadTimes((byte) 0);
        }
    }

    /**
     * True when the same key comes back within CONST_TIME_DOUBLECLICK of the last counted press.
     */
    private static boolean repeat(int keyCode) {
        return lastKeyPress == keyCode
                && keyPressInterval <= Constant.CONST_TIME_DOUBLECLICK;
    }

    /**
     * Per-frame entry: consumes at most one latched key, turns it into a node id, applies seating
     * and tutorial rules, queues the node on Flo, updates double-press bookkeeping, then advances
     * the game unless it ended.
     */
    public static void tick(int deltaMS) {
        // Accumulates every frame and is reset by the press bookkeeping at the end.
        keyPressInterval += deltaMS;
        int tableIdx;
        boolean repeat = false;
        boolean keyIsPressed = true;
        int lastKeyPressVal = -1;
        int currentNode = -1;

        // The else-if chain consumes only the first latched key found, so one action is handled
        // per tick.
        if (Control.isLatchedConsume(Control.K_NUM_0)) {
            // The podium key also does nothing while Flo is already at the podium.
            if (podiumLevel != 0) { // can only be accessed if they
                // already have the stand
                if (!Flo.floAtPodium) {
                    currentNode = NODE_PODIUM;
                }

            }
        } else if (Control.isLatchedConsume(Control.K_NUM_1)) {
            currentNode = NODE_TICKET;
        } else if (Control.isLatchedConsume(Control.K_NUM_2)) {
            currentNode = NODE_SNACK;
        }

        else if (Control.isLatchedConsume(Control.K_NUM_3)) {
            // a quick second press goes to the drink instead of the dishcart
            repeat = repeat(Control.K_NUM_3);
            // Key 3 first goes to the dishcart; a quick second press goes to the drink node.
            if (repeat) {
                currentNode = NODE_DRINK;
            } else {
                currentNode = NODE_DISHCART;
            }
            lastKeyPressVal = Control.K_NUM_3;
        }

        else if (Control.isLatchedConsume(Control.K_NUM_4)) {
            // Keys 4 to 6 reach the front tables, nodes 8 to 10, and keys 7 to 9 the back tables,
            // nodes 11 to 13.
            currentNode = NODE_TABLE;
            lastKeyPressVal = Control.K_NUM_4;
        }

        else if (Control.isLatchedConsume(Control.K_NUM_5)) {
            currentNode = NODE_TABLE + 1;
            lastKeyPressVal = Control.K_NUM_5;
        }

        else if (Control.isLatchedConsume(Control.K_NUM_6)) {
            currentNode = NODE_TABLE + 2;
            lastKeyPressVal = Control.K_NUM_6;
        }

        else if (Control.isLatchedConsume(Control.K_NUM_7)) {
            currentNode = NODE_TABLE + 3;
            lastKeyPressVal = Control.K_NUM_7;
        }
        else if (Control.isLatchedConsume(Control.K_NUM_8)) {
            currentNode = NODE_TABLE + 4;
            lastKeyPressVal = Control.K_NUM_8;
        }
        else if (Control.isLatchedConsume(Control.K_NUM_9)) {
            currentNode = NODE_TABLE + 5;
            lastKeyPressVal = Control.K_NUM_9;
        }

        // circulate to selecting different customers
        else if (Control.isLatchedConsume(Control.K_GAME_UP)) {
            // Up moves to the group drawn higher in the line, limited to the last visible slot and
            // to the line length.
            selectedCustomer = Math
                    .min(selectedCustomer + 1, Math.min(customersInLine.size() - 1,
                            4));

        } else if (Control.isLatchedConsume(Control.K_GAME_DOWN)) {
            // Down stops at the first slot.
            selectedCustomer = Math.max(0, selectedCustomer - 1);
        }

        else if (Control.isLatchedConsume(Control.K_GAME_FIRE)) {
            // When upgrades are owed and the upgrade button was touched, fire opens the upgrade
            // menu instead of toggling selection.
            if (endlessMode && numUpgrades > 0 && upgradesTouched) {
                upgradesTouched = false;
                newState(GAMESTATE_UPGRADE);
            } else if (paintTutorialScreen <= 0) {
                if (customersInLine.size() > 0) {
                    selectingCustomer = !selectingCustomer;
                }

                // Entering selection mode during a tutorial sends the selected event.
                if (selectingCustomer && paintTutorialScreen != 0) {// tutorial
                    handleTutorialEvent(TUTORIAL_EVENT_CUSTOMER_SELECTED, 15,
                            1);
                }
            }
        }
        else if (Control.isLatchedConsume(Control.K_NUM_STAR)) {

            // A hidden highchair prop (-1) makes the star key do nothing.
            currentNode = numHighchairNeeded == -1 ? -1 : NODE_HIGHCHAIR;
            lastKeyPressVal = Control.K_NUM_STAR;

            // cheat code - reach the clear score
            if (Control.cheatsEnabled) {
                // With cheats enabled, a double press adds exactly enough points to reach the
                // clear score.
                repeat = repeat(Control.K_NUM_STAR);
                if (repeat) {
                    changeScore(scoreClear - levelScore);
                }
            }

        } else if (Control.isLatchedConsume(Control.K_NUM_POUND)) {

            // A hidden mop prop makes the pound key do nothing.
            currentNode = numMopNeeded == -1 ? -1 : NODE_MOP;
            lastKeyPressVal = Control.K_NUM_POUND;

            if (Control.cheatsEnabled) {
                repeat = repeat(Control.K_NUM_POUND);
                if (repeat) {

                    // With cheats enabled in story mode, a double press jumps to the expert score
                    // and ends the level.
                    if (!endlessMode) {
                        changeScore(scoreExpert - levelScore);
                        endLevel(true);
                    }
                }
            }

        } else {
            // With no key this tick, stale latches are dropped.
            keyIsPressed = false;
            Control.clearKeyLatch();
        }

        // A key press counts as a repeat if it already matched above or repeats lastKeyPress, and
        // it restarts the level-closing delay.
        if (keyIsPressed) {
            if (!repeat) {
                repeat = repeat(lastKeyPressVal);
            }
            levelEndTimer = 0;
            // Only the tutorial pushes seatingTimer above CONST_TIME_SEATING; then every press
            // counts as a repeat and keys for other tables are discarded.
            if (seatingTimer > Constant.CONST_TIME_SEATING) {
                repeat = true;

                if (getTableIdx(currentNode) != lastSeatedTableIdx) {
                    currentNode = -1;
                }
            }
        }

        // this calls the sitting table
        if (!repeat && keyIsPressed && seatingTimer > 0) {
            // A new, non-repeat key while a seated group waits ends the countdown so that table
            // starts ordering before the key's own action runs.
            seatingTimer = 0;
            m_tables[lastSeatedTableIdx].beginOrdering();
            lastSeatedTableIdx = -1;
        }

        // disable inputs while the tutorial screen shows
        if (paintTutorialScreen > 0) {
            // A timed tutorial box blocks every node action.
            currentNode = -1;
        }

        // In stage 1, right after a selection, only key 4 for table 0 or key 5 for table 1 is
        // accepted.
        if (tutorialStageNum == 1) {
            if (tutorialCurrEvent == TUTORIAL_EVENT_CUSTOMER_SELECTED
                    && tutorialProgressCounter == 0) { // force
                // steps
                // only
                if (tutorialColoredTable == 0
                        && lastKeyPressVal != Control.K_NUM_4
                        || tutorialColoredTable == 1
                        && lastKeyPressVal != Control.K_NUM_5) {
                    currentNode = -1;
                }
            }
        }

        // prevent from dropping food off when tutorial is in progress
        if (paintTutorialScreen != 0) {
            // While a tutorial box is up, key 3 with food in hand is ignored so the food is not
            // dumped.
            if (lastKeyPressVal == Control.K_NUM_3
                    && Flo.getHandId(Flo.FLOHAND_FOOD) != -1) {
                currentNode = -1;
            }
        }

        // Table keys act only on tables that are set up; other nodes are queued only outside
        // selection mode.
        if (currentNode != -1) {

            tableIdx = getTableIdx(currentNode);
            if (tableIdx != -1) {// table
                if (m_tables[tableIdx].m_id != -1) { // exists

                    // Selection mode or a running seating countdown turns a table key into
                    // seating.
                    if (selectingCustomer || seatingTimer > 0) {
                        handleSeating(tableIdx, repeat);
                    }
                    else {

                        // during certain events table is not touchable
                        if (tutorialStageNum == 1
                                && tutorialProgressCounter == 1) {
                            // In stage 1, after the first pick-up, the table matching the held
                            // food's id is blocked, and only a table waiting for its check accepts
                            // clicks after the first departure.
                            if (tutorialCurrEvent == TUTORIAL_EVENT_FLO_PICKS_UP_FOOD
                                    && currentNode == Flo.m_floHandIds[0]) {
                                tableIdx = -1; // prevent
                            } else if (tutorialCurrEvent == TUTORIAL_EVENT_CUSTOMER_LEAVES
                                    && m_tables[tableIdx].m_state != Table.TABLESTATE_WAITINGFORCHECK) {
                                tableIdx = -1; // prevent
                            }
                        }

                        if (tableIdx != -1) {
                            Flo.addToActionQueue(currentNode);
                        }
                    }

                }
            } else if (!selectingCustomer) { // disable actions when selecting
                // Selection mode blocks non-table actions so the player must choose a table.
                Flo.addToActionQueue(currentNode);
            }
        }

        if (sgPropSelector != null) {
            sgPropSelector.update(deltaMS);
        }

        // After a double press the interval restarts; for key 3 the memory is cleared so a third
        // quick press counts as a new dishcart press rather than another drink.
        if (repeat) {
            keyPressInterval = 0;

            if (lastKeyPress == Control.K_NUM_3) {
                lastKeyPress = -1;// prevent subsequent use
            }

        } else if (lastKeyPressVal != -1) {
            // A repeat within the window keeps the interval running; a different key or a slower
            // press restarts it.
            if (lastKeyPress == lastKeyPressVal
                    && keyPressInterval <= Constant.CONST_TIME_DOUBLECLICK) { // if
                // repeating

            } else {
                keyPressInterval = 0; // reset timer
            }
            lastKeyPress = lastKeyPressVal;

        } else if (keyIsPressed) {
            // Untracked keys (0, 1, 2, fire, up, down) restart the interval and forget the last
            // key so they break any double press.
            keyPressInterval = 0;
            lastKeyPress = -1;
        } // else keeps last value

        // Skipped once the game has ended, including when endLevel ran earlier in this tick.
        if (gameState != GAMESTATE_END) {
            updateState(deltaMS);
        }
    }

    /**
     * Advances one frame: end checks, tutorial countdown stages, Flo, nodes, cooking, animations,
     * arrivals, seating, and mood decay of waiting groups.
     */
    private static void updateState(int deltaMS) {

        // Endless play ends only when the stars run out.
        if (endlessMode) {
            // endless play does not complete
            if (numStars == 0) {
                endLevel(false);
                return;
            }
        } else if (gameState == GAMESTATE_LEVELCLOSED) {
            // establishmentEmpty also needs empty hands and every table in TABLESTATE_EMPTY;
            // queueAndTablesEmpty only needs no waiting and no seated groups.
            boolean establishmentEmpty = false;
            boolean queueAndTablesEmpty = false;

            // The table scan runs only if one of the flags could still hold; a seated group clears
            // both, a non-empty table state only the stricter one.
            if ((Flo.m_floHands[0] == Flo.FLOHAND_EMPTY
                    && Flo.m_floHands[1] == Flo.FLOHAND_EMPTY && customersInLine
                    .size() == 0)) {
                establishmentEmpty = true;
            }

            if (customersInLine.size() == 0) {
                queueAndTablesEmpty = true;
            }

            if (establishmentEmpty || queueAndTablesEmpty) {
                for (int i = 0; i < DinerUtil.DINER_NUMBER_TABLES; i++) {
                    if (m_tables[i].m_customerGroup != null) {
                        queueAndTablesEmpty = false;
                        establishmentEmpty = false;
                        break;
                    } else if (m_tables[i].m_state != Table.TABLESTATE_EMPTY) {
                        establishmentEmpty = false;
                    }
                }
            }

            // The delay builds only while the line and tables are empty, and any key press in tick
            // resets it.
            if (queueAndTablesEmpty) {
                levelEndTimer += deltaMS;
            }

            // A fully empty diner ends at once; a diner with only leftover table states ends after
            // CONST_TIME_LEVELEND; both wait until no tutorial box is shown, and victory means
            // reaching scoreClear.
            if (establishmentEmpty && paintTutorialScreen == 0
                    || queueAndTablesEmpty && levelEndTimer >= Constant.CONST_TIME_LEVELEND
                    && paintTutorialScreen == 0) {

                endLevel(levelScore >= scoreClear);
                return;
            }
        }

        // Expiry of the box countdown moves the tutorial to its next stage.
        if (paintTutorialScreen > 0) {
            paintTutorialScreen -= deltaMS;
            if (paintTutorialScreen <= 0) {
                // Stage 0 ending spawns the two scripted groups for stage 1.
                if (tutorialStageNum == 0) {
                    tutorialStageNum = 1;
                    // Group i gets type 0, size i + 1 and special type i + 1; only the first i + 1
                    // colour entries are set before each creation.
                    for (int i = 0; i < 2; i++) {
                        customerColors[i] = i + 1;
                        createCustomer(i, 0, i + 1, i + 1, customerColors);
                        customersInLevel[i].setState(CustomerGroup.STATE_INLINE);
                        customersInLevel[i].slideType = CustomerGroup.SLIDE_IN;

                        customersInLine.addElement(customersInLevel[i]);
                    }

                    // The first scripted group is selected and the arrival text forced.
                    selectedCustomer = 0;

                    handleTutorialEvent(TUTORIAL_EVENT_CUSTOMER_ARRIVES, 0, 1); // force
                    // tutorial
                    // event
                    paintTutorialScreen = -1;
                } else if (tutorialStageNum == 1) {
                    // The short ordering countdown ends by forcing the second ordering event.
                    if (tutorialProgressCounter == 1) {
                        handleTutorialEvent(TUTORIAL_EVENT_CUSTOMER_ORDERING, 15,
                                1); // force
                        paintTutorialScreen = -1;
                    } else { // move to free roam
                        // Stage 2 is free play; the arrival event there starts a final timed box.
                        tutorialStageNum = 2;
                        handleTutorialEvent(TUTORIAL_EVENT_CUSTOMER_ARRIVES, 0, 0);
                    }
                } else {
                    // Ends the tutorial so input and the level-closed check work normally.
                    paintTutorialScreen = 0; // ok
                }
            }
        }

        // Flo keeps moving even while the tutorial pauses the rest.
        Flo.moveFlo(deltaMS);

        // Paused tutorial time freezes node updates and leaves only the second scripted table and
        // every table selector animating.
        if (!tutorialPauseTimer) {
            // update node information
            for (int i = 0; i < floNodes.length; i++) {
                updateNodeState(deltaMS, i);
            }

        } else {
            // only update the progressing table
            m_tables[tutorialColoredTable ^ 1].sgTablePresenter.update(deltaMS);

            for (int t_id = 0; t_id < m_tables.length; t_id++) {
                m_tables[t_id].sgTableSelector.update(deltaMS);
            }

            // The second table changes state only while no group sits at it.
            if (m_tables[tutorialColoredTable ^ 1].m_customerGroup == null) {
                m_tables[tutorialColoredTable ^ 1]
                        .updateState(deltaMS);
            }

        }

        // Recomputed each frame so the chef stops when no table is cooking.
        isCookingFood = false;

        for (int i = 0; i < m_tables.length; i++) {
            int cookTime = m_cookingTimers[i];
            if (cookTime > 0) {
                // reduce until zero then place into dining pickup queue
                if (deltaMS >= cookTime) {
                    // A dish whose timer would reach zero this frame is queued on counterTop by
                    // table node id; while paused, only a frame longer than the remaining time
                    // still finishes a dish.
                    m_cookingTimers[i] = 0; // stop cooking
                    counterTop.addElement(new Integer(m_tables[i].m_id));
                } else {
                    // While paused the timer keeps its value but the chef still animates.
                    isCookingFood = true;
                    if (!tutorialPauseTimer) {
                        m_cookingTimers[i] -= deltaMS;
                    }
                }
            }

            // Every table applies its noise effect each frame, whether or not it is cooking.
            m_tables[i].noiseEffect();
        }

        if (isCookingFood) {
            sgChef.update(deltaMS);
        }

        // The goal animation runs until DinerUtil reports it done.
        if (playGoalAnim) {
            sgGoal.update(deltaMS);
            if (DinerUtil.isAnimationDone(sgGoal)) {
                playGoalAnim = false;
            }
        }

        // Timers that would reach zero become -1 so paint and drawCustomerLine see them as idle.
        for (int i = 0; i < floatingScoreTimers.length; i++) {
            if (floatingScoreTimers[i] > 0) {
                if (deltaMS >= floatingScoreTimers[i]) {
                    floatingScoreTimers[i] = -1;
                } else {
                    floatingScoreTimers[i] -= deltaMS;
                }
            }
        }

        if (endlessMode) {
            // Endless arrivals try once per sublevel interval; addCustomerToLine may still decide
            // not to spawn.
            if (endlessEntryTimer <= 0) {
                endlessEntryTimer = DinerUtil.DINER_ENDLESS_SUBLEVEL[m_difficulty][m_level][DinerUtil.IDX_DINER_ENDLESS_SUBLEVEL_CUSTOMERQUEUE_GENERATE_TIME];
                addCustomerToLine();

            } else {
                endlessEntryTimer -= deltaMS;
            }
        } else {
            // Story arrivals count down only for the next customer in order.
            if (customersInLevelidx < numCustomers) {
                // In the family tutorial only the first customer is released; the rest wait.
                if ((tutorialFamily && customersInLevelidx == 0)
                        || !tutorialFamily) {
                    customerEntryTimes[customersInLevelidx] -= deltaMS;
                    if (customerEntryTimes[customersInLevelidx] <= 0) {
                        addCustomerToLine();

                    }
                }
            } else if (paintTutorialScreen == 0 && customersInLine.size() <= 5) {
                // level end check
                newState(GAMESTATE_LEVELCLOSED);
            }
        }

        // When the seating countdown runs out, the table begins ordering and the seated-table
        // memory clears.
        if (seatingTimer > 0) {
            if (deltaMS >= seatingTimer) {
                seatingTimer = 0;
                m_tables[lastSeatedTableIdx].beginOrdering();
                lastSeatedTableIdx = -1;
            } else {
                seatingTimer -= deltaMS;
            }
        }

        // A zero mad countdown means inactive, so the step is at least 1 and an active countdown
        // never stalls on zero-length frames.
        int adjustedElapsed = deltaMS;
        if (adjustedElapsed == 0) {
            adjustedElapsed = 1;
        }
        for (int i = 0; i < customersInLine.size() && i < 5; i++) {
            CustomerGroup currCG = ((CustomerGroup) customersInLine
                    .elementAt(i));

            // Landing exactly on 0 is remapped to -1 so it still fires; for example 40 minus 40
            // triggers now, and 30 minus 40 gives -10 and triggers too.
            if (currCG.m_madCountdown != 0) {
                currCG.m_madCountdown -= adjustedElapsed;
                if (currCG.m_madCountdown == 0) {
                    currCG.m_madCountdown = -1;
                }
            }

            // Each expiry costs POINT_UNHAPPINESS, restarts the countdown from the group's
            // madTimeInLine, and plays the angry animation.
            if (currCG.m_madCountdown < 0) {
                currCG.removeHappy(CustomerGroup.POINT_UNHAPPINESS);
                currCG.m_madCountdown = currCG
                        .getCustomerInfo(CustomerGroup.INFO_IDX_madTimeInLine);

                currCG.setAnimation(CustomerGroup.CGANIMATION_HUD_ANGRY_ANIM, 0, false, 0, 0);
            }

            // A group at zero happiness keeps taking this path each frame until it is removed;
            // starRemoved makes the penalty count once.
            if (currCG.m_happiness <= 0) {
                customerLeaves(i);
            }
            // Every visible group updates, including leaving ones, so slide animations finish.
            currCG.update(deltaMS);
        }
    }

    /**
     * Advances one node by type; nodes of other types have nothing to update.
     */
    private static void updateNodeState(int deltaMS, int nodeId) {
        final int type = getNodeType(nodeId);
        int m_food_id;
        int tableId;

        switch (type) {
        case NODE_TABLE: // table id
            tableId = getTableIdx(nodeId);
            // Only tables that are set up (m_id not -1) update.
            if (tableId != -1 && m_tables[tableId].m_id != -1) {
                m_tables[tableId].updateState(deltaMS);
            }
            break;
        case NODE_COUNTER: // move one cooked dish onto a free counter
            // Each empty counter takes the oldest finished dish; counters are visited in node
            // order, so lower counters fill first and at most one dish lands per counter each
            // frame.
            m_food_id = m_counters[nodeId - 1];
            if (m_food_id == 0) { // no food held
                // A counter Flo stands at is skipped so food does not appear mid pick-up.
                if (Flo.currentNode != nodeId) {
                    if (counterTop.size() > 0) {
                        // The counter stores the table node id, which provideService later uses to
                        // find the table.
                        m_counters[nodeId - 1] = ((Integer) counterTop
                                .firstElement()).intValue();
                        m_food_id = m_counters[nodeId - 1];
                        counterTop.removeElementAt(0);

                        sgCounterFoods[nodeId - 1].setAnimation(14, 0, false,
                                0, 16);

                        if (m_tables[getTableIdx(m_food_id)].m_customerGroup.m_specialType != 0) {
                            handleTutorialEvent(
                                    TUTORIAL_EVENT_FOOD_FINISHES,
                                    nodeId,
                                    m_tables[getTableIdx(m_food_id)].m_customerGroup.m_specialType);
                        }

                        // In the family tutorial, food reaching the counter shows the next family
                        // text without pausing the timer.
                        if (tutorialFamily) {
                            handleTutorialFamilyEvent(false);
                        }
                    }
                }
            } else {
                // Occupied counters animate their food sprite.
                sgCounterFoods[nodeId - 1].update(deltaMS);
            }
            break;
        case NODE_DRINK:
            // DinerUtil.updateTimer counts the drink cooldown down with deltaMS.
            m_drinkCooldown = DinerUtil.updateTimer(m_drinkCooldown, deltaMS);
            break;
        case NODE_PODIUM:

            // Example with a 3000 ms use and a 5000 ms recharge: Flo stays 3 s, the line gains the
            // podium's happiness, then 5 s pass with no effect before the use time is armed again.
            if (Flo.floAtPodium) {
                if (podiumDelay == 0) {
                    podiumTimer -= deltaMS;
                    if (podiumTimer <= 0) {
                        podiumTimer = 0;

                        // delay between activations
                        podiumDelay = DinerUtil.DINER_PODIUM[(podiumLevel * DinerUtil.DINER_PODIUM_IDX_MOD)
                                + DinerUtil.DINER_PODIUM_IDX_RECHARGE];

                        // effect to customers
                        adjustHappyToCustomersInLine(DinerUtil.DINER_PODIUM[(podiumLevel * DinerUtil.DINER_PODIUM_IDX_MOD)
                                + DinerUtil.DINER_PODIUM_IDX_HAPPY]);
                    }
                }
            }

            // The recharge counts whether or not Flo is still at the podium.
            if (podiumDelay != 0) {
                podiumDelay -= deltaMS;
                if (podiumDelay <= 0) {
                    podiumDelay = 0;
                    podiumTimer = DinerUtil.DINER_PODIUM[(podiumLevel * DinerUtil.DINER_PODIUM_IDX_MOD)
                            + DinerUtil.DINER_PODIUM_IDX_USE];
                }
            }

            break;
        }

    }

    /**
     * Single place that changes gameState, apart from addUpgrade returning to play.
     */
    private static void newState(int newState) {
        gameState = newState;
    }

    /**
     * Loads HUD, table and customer images plus tutorial strings; init depends on the queue frame
     * loaded here, so this runs first.
     */
    public static void loadResources() {
        // Each sleep yields for CONST_TIME_LOADING_YIELD_DELAY between loading steps.
        GluMisc.sleep(Constant.CONST_TIME_LOADING_YIELD_DELAY);

        imgCloseSign = GluImage.createImage(Constant.IMG_CLOSE_SIGN);

        imgVerticalbarYellowStar = GluImage.createImage(Constant.IMG_HUD_VERTICALBAR_YELLOWSTAR);
        imgVerticalbarOrangeStar = GluImage.createImage(Constant.IMG_HUD_VERTICALBAR_ORANGESTAR);
        imgVerticalbarTop = GluImage.createImage(Constant.IMG_HUD_VERTICALBAR_TOP);
        imgVerticalbarRed = GluImage.createImage(Constant.IMG_HUD_VERTICALBAR_RED);
        imgVerticalbarYellow = GluImage.createImage(Constant.IMG_HUD_VERTICALBAR_YELLOW);
        // Example: a 240 px canvas and a 20 px bar top give a centre x of 228.
        centerVerticalbarX = (Control.canvasWidth - 2
                - (imgVerticalbarTop.getWidth() >> 1));

        GluMisc.sleep(Constant.CONST_TIME_LOADING_YIELD_DELAY);

        // Room for eight of the widest digits in the score box.
        imgNodeNumbers = new DeviceImage[NUMBER_NODENUMBERS + 2];
        int i;
        int maxNumberWidth = 0;
        for (i = 0; i < NUMBER_NODENUMBERS + 2; i++) {
            imgNodeNumbers[i] = GluImage
                    .createImage(Constant.IMG_NODENUMBER_0 + i);
            maxNumberWidth = Math.max(maxNumberWidth,
                    imgNodeNumbers[i].getWidth());
        }

        scoreBoxWidth = maxNumberWidth * 8;
        scoreBoxHeight = imgNodeNumbers[0].getHeight();

        imgNumberButton = GluImage.createImage(Constant.IMG_NUMBER_BUTTON);
        // Half of the number button size, kept as centring offsets.
        propYOffset = imgNumberButton.getHeight() >> 1;
        propXOffset = imgNumberButton.getWidth() >> 1;

        imgHudStar = GluImage.createImage(Constant.IMG_HUD_STAR);
        // Wide enough for five stars, the largest maxStars.
        widthEndlessStarBar = imgHudStar.getWidth() * 5;

        scoreBoxHeight = Math.max(imgHudStar.getHeight(), scoreBoxHeight);

        // Holds one image per sound level above 0; paint uses soundSystemLevel - 1.
        imgSoundSystem = DinerUtil.loadImageArray(Constant.IMG_POWERUP_SOUND_RADIO,
                DinerUtil.DINER_SOUND_SYSTEM.length - 1);

        imgUpgradeButton = GluImage.createImage(Constant.IMG_BUTTON_UPGRADE);

        scoreBoxHeight += 4;

        scoreBoxHeight += 0;

        imgScorebarLeft = GluImage.createImage(Constant.IMG_HUD_SCOREBAR_LEFT);

        imgScorebarMiddle = GluImage.createImage(Constant.IMG_HUD_SCOREBAR_MIDDLE);

        // The final box height is the score bar image height; the earlier maximum and padding are
        // replaced here.
        scoreBoxHeight = imgScorebarLeft.getHeight();

        CustomerGroup.imgMoodBarLeft = GluImage.createImage(Constant.IMG_HUD_MOODBAR_LEFT);
        CustomerGroup.imgMoodBarRed = GluImage.createImage(Constant.IMG_HUD_MOODBAR_RED);

        CustomerGroup.imgMoodBarYellow = GluImage.createImage(Constant.IMG_HUD_MOODBAR_YELLOW);

        CustomerGroup.imgMoodBarHeart = GluImage.createImage(Constant.IMG_HUD_MOODBAR_HEART);

        // init reads this frame's size to lay out the line slots.
        CustomerGroup.imgQueueFrame = GluImage
                .createImage(Constant.IMG_QUEUE_FRAME);

        CustomerGroup.imgQueueFrameSelected = GluImage
                .createImage(Constant.IMG_QUEUE_FRAME_SELECTED);

        CustomerGroup.imgHudDots = DinerUtil.loadImageArray(
                Constant.IMG_HUD_DOT_RED, 5);

        imgPodiumHeart = DinerUtil.loadImageArray(
                Constant.IMG_PODIUMHEART_START, Constant.CONST_NUMBER_FRAMES_PODIUMHEART);

        Table.imgTablePlates = DinerUtil.loadImageArray(
                Constant.IMG_TABLEPLATE_START, Constant.CONST_NUMBER_FRAMES_TABLEPLATE);

        Table.imgThoughtBubble = GluImage.createImage(Constant.IMG_THOUGHT_BUBBLE);

        Table.imgSeatingArrow = GluImage.createImage(Constant.IMG_SEATING_ARROW);

        fontScore = new GluFont(Constant.IMG_FONT_NUMBER, Constant.FNT_FONT_NUMBER);

        Table.imgFlagNumbers = DinerUtil.loadImageArray(Constant.IMG_FLAG_X2, 3);
        // Flag cell size adds 2 px padding around the first flag image.
        Table.widthFlag = Table.imgFlagNumbers[0].getWidth() + 2;
        Table.heightFlag = Table.imgFlagNumbers[0].getHeight() + 2;
        GluMisc.sleep(Constant.CONST_TIME_LOADING_YIELD_DELAY);

        // Tutorial strings are loaded with Control.INPUT_STRINGS; the family strings are loaded
        // without it.
        tutorialText = DinerUtil.loadStringArray(
                R.string.IDS_TUTORIAL0_SELECT_CUSTOMER,
                Constant.NUMBER_TUTORIAL_TEXT, Control.INPUT_STRINGS);
        tutorialFamilyText = DinerUtil.loadStringArray(
                R.string.IDS_TUTORIAL_FAMILY0, Constant.NUMBER_FAMILY_TUTORIAL_TEXT, null);
    }

    /**
     * Moves the selector sprite to the touch point and restarts its animation; tick updates it and
     * paint draws it.
     */
    public static void setPropTouched(int x, int y) {
        sgPropSelector.frameCX = x; // touch is responsive
        sgPropSelector.frameCY = y; // touch is responsive
        sgPropSelector.setAnimation(30, 0, false, 0, 0);
    }

    /**
     * Must run before loadRestaurantResource, which sets animations on sgDrink, sgSnack, sgChef
     * and Table.sgSnackBubble created here.
     */
    public static void loadSpriteResources() {
        GluMisc.sleep(Constant.CONST_TIME_LOADING_YIELD_DELAY);

        // Loads the shared prop archetype that the presenters below are bound to.
        SG_Home.loadArchetypeCharacter(2, 0);
        // The loading progress grows by 10 here, by up to 50 across customer archetypes, and is
        // forced to full at the end.
        ViewForm.progressCount += 10;
        sgTicket = new SG_Presenter();
        sgDishcart = new SG_Presenter();
        sgPodium = new SG_Presenter();
        sgMop = new SG_Presenter();
        sgHighchair = new SG_Presenter();
        sgDrink = new SG_Presenter();
        sgSnack = new SG_Presenter();

        // The selector exists from here on; tick and paint also check it for null.
        sgPropSelector = new SG_Presenter();
        sgPropSelector.setArchetypeCharacter(2, 0);

        sgCounterFoods = new SG_Presenter[DinerUtil.DINER_NUMBER_COUNTERS];

        sgTicket.setArchetypeCharacter(2, 0);
        sgDishcart.setArchetypeCharacter(2, 0);
        sgPodium.setArchetypeCharacter(2, 0);
        sgMop.setArchetypeCharacter(2, 0);
        sgHighchair.setArchetypeCharacter(2, 0);
        sgDrink.setArchetypeCharacter(2, 0);
        // Measured here, and again after loadRestaurantResource sets the restaurant's drink
        // animation.
        sgDrink.bounds();
        sgSnack.setArchetypeCharacter(2, 0);

        sgTicket.setAnimation(9, 0, false, 0, 16);

        sgDishcart
                .setAnimation(1, 0, false, 0, 16);
        sgPodium.setAnimation(3, 0, false, 0, 0);
        sgMop.setAnimation(4, 0, false, 0, 16);
        sgHighchair.setAnimation(10, 0, false, 0, 16);

        sgSnack.setAnimation(11, 0, false, 0, 16);

        sgGoal = new SG_Presenter();
        sgGoal.setArchetypeCharacter(2, 0);

        // One food presenter per counter, positioned later by setRestaurantLayout.
        for (int i = 0; i < DinerUtil.DINER_NUMBER_COUNTERS; i++) {
            sgCounterFoods[i] = new SG_Presenter();
            sgCounterFoods[i].setArchetypeCharacter(2, 0);
        }

        sgHighchair.bounds();

        // These Table presenters are shared by all tables, and loadRestaurantResource later
        // switches the snack bubble to the restaurant's snack.
        Table.sgSnackBubble = new SG_Presenter();
        Table.sgSnackBubble.setArchetypeCharacter(2, 0);
        Table.sgSnackBubble.setAnimation(11, 0, false, 0, 0);

        Table.sgMopBubble = new SG_Presenter();
        Table.sgMopBubble.setArchetypeCharacter(2, 0);
        Table.sgMopBubble.setAnimation(23, 0, false, 0, 0);

        Table.sgTableMenu = new SG_Presenter();
        Table.sgTableMenu.setArchetypeCharacter(2, 0);
        Table.sgTableMenu.setAnimation(16, 0, false, 0, 0);

        Table.sgTableNumber = new SG_Presenter();
        Table.sgTableNumber.setArchetypeCharacter(2, 0);
        Table.sgTableNumber.setAnimation(8, 0, false, 0, 0);

        // caching anims in memory
        int i;
        // Five variants of every customer archetype are loaded so later spawns find them cached.
        for (i = 0; i < CustomerGroup.CUSTOMER_ARCHETYPES.length; i++) {
            GluMisc.sleep(Constant.CONST_TIME_LOADING_YIELD_DELAY);
            // Integer division can leave a remainder, for example 16 each for 3 archetypes, which
            // the PROGRESS_ALL assignment covers.
            ViewForm.progressCount += (50 / CustomerGroup.CUSTOMER_ARCHETYPES.length);
            int archeTypeId = CustomerGroup.CUSTOMER_ARCHETYPES[i];
            for (int i2 = 0; i2 < 5; i2++) {
                SG_Home.loadArchetypeCharacter(archeTypeId,i2);
            }
        }

        sgChef = new SG_Presenter();
        ViewForm.progressCount = ViewForm.PROGRESS_ALL;

        SG_Home.loadArchetypeCharacter(1, 0);

        // Six chair images: index 0 is the base chair, and 1 to 5 reuse the same pixel data with
        // the five palettes starting at PAL_CHAIR_RED.
        Table.imgChairs = new DeviceImage[6];
        Table.imgChairs[0] = GluImage
                .createImage(Constant.IMG_CHAIR);
        // uses same asset with other palettes for colors
        byte[] chairData = ResMgr
                .getResource(Constant.IMG_CHAIR);
        byte[] palette;
        for (i = 0; i < 5; i++) {
            palette = ResMgr
                    .getResource(Constant.PAL_CHAIR_RED + i);
            Table.imgChairs[i + 1] = GluImage.createImage(chairData,
                    palette);
        }

    }

    /**
     * Loads the eight background images for one restaurant, sets the drink, snack and chef
     * animations for it, and redraws the background buffer.
     */
    public static void loadRestaurantResource(int restaurant) {
        // Each restaurant has eight consecutive image resources, so restaurant 2 reads the ids 16
        // past restaurant 0's.
        imgBackgroundLeft = GluImage
                .createImage(Constant.IMG_FULLSCREEN_CAFE_1
                        + (restaurant * 8));
        imgBackgroundTop = GluImage
                .createImage(Constant.IMG_FULLSCREEN_CAFE_2
                        + (restaurant * 8));
        imgBackgroundAwningLeft = GluImage
                .createImage(Constant.IMG_FULLSCREEN_CAFE_3
                        + (restaurant * 8));
        imgBackgroundRight = GluImage
                .createImage(Constant.IMG_FULLSCREEN_CAFE_4
                        + (restaurant * 8));
        imgBackgroundKitchen = GluImage
                .createImage(Constant.IMG_FULLSCREEN_CAFE_5 + (restaurant * 8));
        imgBackgroundCounterTop = GluImage
                .createImage(Constant.IMG_FULLSCREEN_CAFE_6 + (restaurant * 8));
        imgBackgroundCounterHeight = GluImage
                .createImage(Constant.IMG_FULLSCREEN_CAFE_7
                        + (restaurant * 8));
        imgBackgroundFloor = GluImage
                .createImage(Constant.IMG_FULLSCREEN_CAFE_8
                        + (restaurant * 8));

        // Only restaurant 0 has a tutorial background, which setTutorialTextView needs.
        if (restaurant == 0) {
            imgTutorialBackground = GluImage.createImage(Constant.IMG_TUTORIAL_BACKGROUND);
        } else {
            imgTutorialBackground = null;
        }

        // setRestaurantLayout derives the counter and item positions from this.
        counterFrontY = imgBackgroundAwningLeft.getHeight();

        // Drink animations are consecutive per restaurant.
        sgDrink.setAnimation(restaurant + 18, 0, false, 0,
                16);
        sgDrink.bounds();

        // The snack animation is chosen from selectedRestaurant rather than the parameter;
        // startGame sets it first, so both agree: 3 gives 12, 4 gives 13, others 11.
        int snackAnimID = 11;
        if ((5 - selectedRestaurant) == 2) {
            snackAnimID = 12;
        } else if ((5 - selectedRestaurant) == 1) {
            snackAnimID = 13;
        }

        sgSnack.setAnimation(snackAnimID, 0, false, 0, 16);
        Table.sgSnackBubble.setAnimation(snackAnimID, 0, false, 0, 0);

        // The chef uses a per-restaurant archetype variant and a looping animation.
        SG_Home.loadArchetypeCharacter(3, restaurant + 0);
        sgChef.setArchetypeCharacter(3, restaurant + 0);
        sgChef.setAnimation(0, 0, true, 0,
                0);

        // The chef is centred horizontally and anchored at the top of the counter front.
        sgChef.frameCX = (Control.canvasWidth>>1) + 0;
        sgChef.frameCY = imgBackgroundAwningLeft.getHeight();

        // Needs backgroundGraphics from init, so init must run before the first restaurant load.
        drawRestaurant(backgroundGraphics);
    }

    /**
     * Draws one frame in depth order: background, HUD, props, counter food, tables with Flo placed
     * between the rows by its y, queue, floating scores, then overlays.
     */
    public static void paint(Graphics g) {
        // restaurant
        g.drawImage(backgroundBuffer, 0, 0, 0);

        // Sound system image index is level - 1, so level 0 draws nothing.
        if (soundSystemLevel > 0) {
            imgSoundSystem[soundSystemLevel-1].drawImage(g,
                    CustomerGroup.customerInLineBarWidth
                            + (CustomerGroup.customerInLineBarWidth >> 1),
                    floNodes[0][1], Graphics.BOTTOM | Graphics.HCENTER);
        }

        // The HUD is drawn early, so later sprites can overlap it.
        drawHud(g);

        if (sgPropSelector != null) {
            sgPropSelector.draw(g);
        }

        // The chef appears only while some table's food is cooking.
        if (isCookingFood) {
            sgChef.draw(g);
        }

        sgTicket.draw(g);
        if (Flo.floOrderInHand) {
        }

        sgDishcart.draw(g);
        if (Flo.floDishInHand) {
        }

        // The snack stand appears only in levels with a snack percentage.
        if (snackPercentage > 0) {
            sgSnack.draw(g);

            if (numSnacksNeeded > 0) {
                int numSnacksHeld = 0;
                if (Flo.m_floHands[0] == Flo.FLOHAND_SNACK) {
                    numSnacksHeld++;
                }
                if (Flo.m_floHands[1] == Flo.FLOHAND_SNACK) {
                    numSnacksHeld++;
                }

                if (numSnacksNeeded - numSnacksHeld > 0) {
                }
            }
        }

        if (drinkLevel > 0) {
            sgDrink.draw(g);

            if (m_drinkCooldown == 0) {
            }
        }

        // draw counter items
        int i;
        // Only counters holding food draw; SG_Special.currentCounterFoodIndex tells the shared
        // special drawing which counter is current.
        for (i = 0; i < m_counters.length; i++) {

            if (m_counters[i] != 0) { // food not yet collected
                SG_Special.currentCounterFoodIndex = i;
                sgCounterFoods[i].draw(g);
            }
        }

        // draw flo behind the tables when above them
        if (Flo.flo_y <= floNodes[0][1]
                || Flo.flo_y <= floNodes[NODE_TABLE][1]) {
            // Flo at or above the counter line or the front table row is drawn behind the front
            // tables.
            Flo.paint(g);
        }

        // draws first three
        for (i = NODE_TABLE; i < NODE_TABLE + 3; i++) {
            // Only front-row tables that are set up draw, with SG_Special.currentTableIndex set
            // for each.
            int tableIdx = getTableIdx(i);
            if (m_tables[tableIdx].m_id != -1) {
                SG_Special.currentTableIndex = tableIdx;
                m_tables[tableIdx].drawTable(g);

            }
        }

        // Between the rows, Flo covers the front tables and is covered by the back ones.
        if (Flo.flo_y > floNodes[0][1]
                && Flo.flo_y > floNodes[NODE_TABLE][1]
                && Flo.flo_y <= floNodes[NODE_TABLE + 3][1]) {
            Flo.paint(g);
        }

        // draws last three
        for (i = NODE_TABLE + 3; i < NODE_TABLE + 6; i++) {
            int tableIdx = getTableIdx(i);
            if (m_tables[tableIdx].m_id != -1) {
                SG_Special.currentTableIndex = tableIdx;
                m_tables[tableIdx].drawTable(g);
            }
        }

        // Below the back row, Flo draws over every table.
        if (Flo.flo_y > floNodes[NODE_TABLE + 3][1]) {
            Flo.paint(g);
        }

        // The podium and its heart meter show only when the level has a podium.
        if (podiumLevel > 0) {
            sgPodium.draw(g);
            if (podiumTimer > 0) {
                // A full timer shows frame 3; otherwise the frame is timer * frames / use time, so
                // with 4 frames, 3000 ms and 1500 ms left it is frame 2.
                if (podiumTimer == DinerUtil.DINER_PODIUM[(podiumLevel * DinerUtil.DINER_PODIUM_IDX_MOD)
                        + DinerUtil.DINER_PODIUM_IDX_USE]) {
                    i = 3;
                } else {
                    i = ((podiumTimer * Constant.CONST_NUMBER_FRAMES_PODIUMHEART) / DinerUtil.DINER_PODIUM[(podiumLevel * DinerUtil.DINER_PODIUM_IDX_MOD)
                            + DinerUtil.DINER_PODIUM_IDX_USE]);
                }
                imgPodiumHeart[i].drawImage(g, sgPodium.frameCX,
                        sgPodium.frameCY, Graphics.BOTTOM | Graphics.HCENTER);
            }
        }

        // Highchair and mop props show whenever their counts are not -1.
        if (numHighchairNeeded >= 0) {
            sgHighchair.draw(g);
            if (numHighchairNeeded > 0) {
            }
        }

        if (numMopNeeded >= 0) {

            sgMop.draw(g);
            if (numMopNeeded > 0) {
            }

        }

        // Only the first five groups draw; a group redraws when its floating score is active or
        // the scene asks for a full redraw.
        for (i = 0; i < customersInLine.size() && i < 5; i++) {
            ((CustomerGroup) customersInLine.elementAt(i)).drawCustomerLine(g,
                    inLineCustomerNodes[i][0], inLineCustomerNodes[i][1],
                    (selectedCustomer == i), (floatingScoreTimers[(i + 6)] != -1 || ScenePlay.redrawGameScreen));
        }

        for (i = 0; i < floatingScoreTimers.length; i++) {
            if (floatingScoreTimers[i] != -1) {
                // Text rises in proportion to elapsed float time; with 1000 ms, 20 px and 250 ms
                // left it is 15 px up.
                int floatDist = ((Constant.CONST_TIME_SCORE_FLOAT - (floatingScoreTimers[i]))
                        * Constant.CONST_DISTANCE_FLOATINGTEXT / Constant.CONST_TIME_SCORE_FLOAT);
                // Slots 0 to 5 float over their table's node with an optional combo line below;
                // slots 6 to 10 float beside the matching line slot.
                if (i < 6) {
                    fontScore.draw(g, floatingScoreStrings[i][0],
                            floNodes[m_tables[i].m_id][0],
                            floNodes[m_tables[i].m_id][1]
                                    - floatDist, 17);
                    if (floatingScoreStrings[i][1] != null) {
                        fontScore.draw(
                                g,
                                floatingScoreStrings[i][1],
                                floNodes[m_tables[i].m_id][0],
                                floNodes[m_tables[i].m_id][1]
                                        - floatDist + fontScore.getHeight(),
                                17);
                    }
                } else {
                    fontScore
                            .draw(g,
                                    floatingScoreStrings[i][0],
                                    inLineCustomerNodes[i - 6][0]
                                            + CustomerGroup.customerInLineBarWidth,

                                    inLineCustomerNodes[i - 6][1]
                                            - floatDist, 17);
                }// end else

            }// end if
        }// end for

        // upgrade button
        if (endlessMode && numUpgrades > 0) {
            // The upgrade button sits bottom-centre with its caption centred vertically inside it.
            imgUpgradeButton.drawImage(g, (Control.canvasWidth >> 1),
                    Control.canvasHeight, Graphics.BOTTOM | Graphics.HCENTER);

            Control.defaultFont.draw(g, ScenePlay.strUpgrades, (Control.canvasWidth >> 1),
                    Control.canvasHeight
                            - ((imgUpgradeButton.getHeight() + Control.defaultFont.getHeight()) >> 1),
                    17);
        }
        // The close sign marks that no more customers will arrive.
        if (gameState == GAMESTATE_LEVELCLOSED) {
            imgCloseSign.drawImage(g, 1, 1);
        }
    }

    /**
     * Lays out the eight background pieces: left at the origin, the awning after it, the top and
     * kitchen stacked after the awning, then counter top, counter front and floor stacked from the
     * left image's right edge.
     */
    public static void drawRestaurant(Graphics g) {
        int cxAccent = imgBackgroundLeft.getWidth();
        int cyTop = 0;
        imgBackgroundLeft.drawImage(g, 0, 0);
        imgBackgroundAwningLeft.drawImage(g, cxAccent, 0);
        // The right image is placed one floor width past the left image.
        imgBackgroundRight.drawImage(g, cxAccent + imgBackgroundFloor.getWidth(),
                0);

        cyTop = 0;
        cxAccent += imgBackgroundAwningLeft.getWidth();
        // Top and kitchen start after the awning, not at the left image edge.
        imgBackgroundTop.drawImage(g, cxAccent, cyTop);
        cyTop += imgBackgroundTop.getHeight();
        imgBackgroundKitchen.drawImage(g, cxAccent, cyTop);

        cxAccent = imgBackgroundLeft.getWidth();
        cyTop += imgBackgroundKitchen.getHeight();
        // The counter top starts below the top and kitchen images, back at the left image's right
        // edge.
        imgBackgroundCounterTop.drawImage(g, cxAccent, cyTop);

        // vertical counter component
        cyTop += imgBackgroundCounterTop.getHeight();
        imgBackgroundCounterHeight.drawImage(g, cxAccent, cyTop);

        cyTop += imgBackgroundCounterHeight.getHeight();
        imgBackgroundFloor.drawImage(g, cxAccent, cyTop);
    }

    /**
     * Draws the score box left of the vertical bar, the bar with its yellow and red parts and the
     * clear and expert star markers, the goal animation, and in endless mode the star row.
     */
    public static void drawHud(Graphics g) {

        // The score box is built right to left from just left of the bar: a cap, the digit strip
        // of scoreBoxWidth, then the opposite cap.
        int x = centerVerticalbarX
                - (imgVerticalbarYellowStar.getWidth() >> 1) - 5;
        int y = 5;
        imgScorebarLeft.draw(g, x, y, Graphics.TOP | Graphics.RIGHT,
                2);
        x -= imgScorebarLeft.getWidth();
        DinerUtil.drawBar(g, imgScorebarMiddle, scoreBoxWidth, x - scoreBoxWidth,
                y, false, 0);
        DinerUtil.drawNodeNumber(g, imgNodeNumbers, DinerGame.levelScore, x,
                y + (imgScorebarLeft.getHeight() >> 1), NUMBER_NODENUMBERS,
                false);
        x -= scoreBoxWidth;
        imgScorebarLeft.drawImage(g, x, y, Graphics.TOP | Graphics.RIGHT);

        // The bar's left edge is its centre minus half the bar-top width, shifted 5 px left like
        // every other bar piece.
        x = (centerVerticalbarX - (imgVerticalbarTop.getWidth() >> 1)) - 5;

        // bar overflows
        int y1 = ((imgVerticalbarTop.getHeight() + hudbarHeight)
                - ((scoreBarHeight > hudbarHeight ? hudbarHeight
                        : scoreBarHeight)) + 5);
        // Yellow grows up from the bar bottom and is capped at the bar height, so scores beyond
        // scoreBarLimit do not overflow it.
        DinerUtil.drawBar(g, imgVerticalbarYellow,
                (scoreBarHeight > hudbarHeight ? hudbarHeight : scoreBarHeight),
                x, y1, true, 0, true);
        // Red is drawn downward from just below the top cap.
        y1 = (imgVerticalbarTop.getHeight() + 5);
        DinerUtil.drawBar(
                g,
                imgVerticalbarRed,
                ((hudbarHeight - scoreBarHeight) > scoreBarLimit ? scoreBarLimit
                        : hudbarHeight - scoreBarHeight), x, y1, true, 0, true);
        y1 = imgVerticalbarTop.getHeight() + hudbarHeight + 5;

        // The top cap sits at y 5, and the same image drawn with transform 1 closes the bar
        // bottom.
        imgVerticalbarTop.drawImage(g, (centerVerticalbarX) - 5, 5, 17);
        imgVerticalbarTop.draw(g, (centerVerticalbarX) - 5, y1,
                17, 1);

        // Markers sit clearBarHeight and expertBarHeight above the bar bottom, the heights
        // computed from the goal scores.
        imgVerticalbarYellowStar.drawImage(g, (centerVerticalbarX) - 5, y1
                - clearBarHeight, 3);

        imgVerticalbarOrangeStar.drawImage(g, (centerVerticalbarX) - 5, y1
                - expertBarHeight, 3);

        if (playGoalAnim) {
            sgGoal.draw(g);
        }

        // star bar for endless mode
        if (endlessMode) {
            // The endless star box sits in the top-left corner and is wide enough for five stars.
            y = 0;
            imgScorebarLeft.drawImage(g, 0, y);

            x = 0 + imgScorebarLeft.getWidth();
            y1 = (imgScorebarMiddle.getHeight() >> 1);
            DinerUtil.drawBar(g, imgScorebarMiddle, widthEndlessStarBar, x, y, false, 0);
            imgScorebarLeft.drawTransform(g, (x + widthEndlessStarBar), y, 2);

            x += 0;
            // One star per remaining star, drawn left to right.
            for (int i1 = 0; i1 < numStars; i1++) {
                imgHudStar.drawImage(g, x, y1,
                        6);
                x += imgHudStar.getWidth();
            }
        }
    }

    /**
     * Fills the given rectangle with the floor colour DinerUtil.COLOR_FLOOR.
     */
    public static void drawFloor(Graphics g, int x, int y, int width,
            int height) {
        g.setColor(DinerUtil.COLOR_FLOOR);
        g.fillRect(x, y, width, height);
    }
}
