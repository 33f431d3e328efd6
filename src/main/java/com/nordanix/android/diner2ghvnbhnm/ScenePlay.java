/*
 * Runs the in-game scene: loading, the level intro card, live play, the pause menu and its
 * sub-screens, the upgrade picker and the post-level wrap-up, all as states held in
 * Control.sceneState. The outer loop calls event, which sends ticks to tick and draws to paint;
 * tick reads keys and touch and decides when to move on. Every move goes through newState, which
 * sets the view, the soft-key commands and the back target. Other code keeps much of the state,
 * including DinerGame's level, score and upgrade levels, and selectedLevel is saved through
 * Control.saveSettings.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Graphics;

import java.util.Vector;

public class ScenePlay {

    /**
     * Count of entries in DinerGame.upgradesList that are not UPGRADE_NONE, set on entering
     * ST_UPGRADE; the picker and the left/right wrap-around only use this many slots.
     */
    private static int	numUpgrades;
    /**
     * Slot index of the highlighted upgrade box, from 0 to numUpgrades - 1; setUpgradeView reads
     * it to pick the description text.
     */
    private static int	selectedUpgrade;
    /**
     * Width of one of three equal upgrade columns inside the menu border, set on load: with a 480
     * px canvas and a 30 px margin, (480 - 60) / 3 = 140.
     */
    private static int 	upgradeBoxSize;
    /**
     * A tenth of upgradeBoxSize (140 / 10 = 14 in the example above), used to inset the highlight
     * box and the touch hit band.
     */
    private static int 	upgradeBoxMargin;
    /**
     * Title of the upgrade picker, kept as chars because paint hands it to the font's char-array
     * draw.
     */
    public static char[] strUpgrades;

    /**
     * Scene sub-states stored in Control.sceneState; tick and paint switch on them, and newState
     * is the only place that assigns them.
     */
    public final static int	ST_MAIN = 0;
    public final static int	ST_STARTLEVEL = 1;
    public final static int	ST_WINNER = 2;
    public final static int	ST_PAUSE_MENU = 3;
    public final static int	ST_INSTRUCTIONS = 4;
    public final static int	ST_SETTINGS = 5;
    public final static int	ST_CONFIRM = 6;
    public final static int	ST_UPGRADE = 7;
    public final static int	ST_LOADING = 8;
    public final static int	ST_CHEAT = 9;
    public final static int	ST_HIGHSCORE = -1;
    public static String strPreLevelText;
	public static String strPostLevelComplete;
	public static String strPostLevelFail;
	public static String strPostLevelWinText;
	public static String strPostLevelLoseText;
	public static String strGameWinText;
	public static String strScore;
	public static String strLevelTitle;
	public static String strLevelStoryScore;
	public static String strEndlessLevelText;
	public static String strEndlessPostLevel;
	public static String strEndlessTitle;
	public static String strEndlessGameover;
	private static String confirmText;
	private static String strExpertScore;
	private static String strTableUpgrade;
	private static String[] cheatMenu; 
	private static String[] pauseMenu; 
	private static String menuPauseMenuTitle;
	private static String menuPauseResume;
	private static String menuPauseRestart;
	private static String menuPauseInstruct;
	private static String menuPauseSettings;
	private static String menuPauseMain;
    /**
     * Story level being played or just finished, from 0 to 49; the wrap-up moves it forward, so
     * after level 49 it reads 50 and tick ends the story run.
     */
    public static int selectedLevel;
    public static DeviceImage	imgPreLevelBackground;
    public static DeviceImage	imgWrapUpBackground;
	public static DeviceImage	imgFloSuccess;
	public static DeviceImage	imgFloFail;	
	public static DeviceImage	imgExpertStar;
    
    // 2000000000 means there is no state to go back to
    private static int backState = Core.ST_UNDEF;
    
    /// BEGIN - Cheat Menu related variables and methods
    private static String cheatQueueTime;
    /**
     * Labels for the timing rows of the cheat menu; initTimerCheat fills them.
     */
    private static String cheatMadTimeInline;
    private static String cheatHappyTimeOrdering;
    private static String cheatMadTimeOrdering;
    private static String cheatHappyTimeFoodWait;
    private static String cheatMadTimeFoodWait;
    private static String cheatEatingTime;
    private static String cheatHappyTimePay;
    private static String cheatMadTimePay;
    private static String cheatOrderTime;
    /**
     * Percentage for each cheat row, in the same order as cheatMenu; initTimerCheat sets every
     * entry to 100.
     */
    public static int[] cheatTimeAdjustment;
    /// END - Cheat Menu related variables and methods
    
    private static int exitState;
    public static final int SOFTKEY_FADE_TIME_PER_PIXEL = 500;
    private static int softKeyTimeElapsed;
    private static int totalPlaytime = 0; // Total game time
    
    // High Scores
    private static String scoreName;
    /**
     * Returned by the two getters below; nothing in this class assigns it or scoreName, so the
     * defaults of 0 and null hold unless other code sets them.
     */
    private static int scoreValue;

    /**
     * Set only as the last step of loadResources, so ST_LOADING waits until every string and image
     * it loads has been assigned.
     */
    public static boolean resourcesLoaded;    
    /**
     * Centre x of each of the three upgrade columns, computed once in loadResources from the
     * margin at that time.
     */
    private static int[] upgradesX;
    
    private static String[] strDrinkUpgrades;
    private static String[] strOvenUpgrades;
    
	private static String[] strFloSpeedUpgrades;
	private static String[] strSoundUpgrades;
	private static String[] strPodiumUpgrades;
	
	/**
	 * Drink sprite position during play, saved on entering the upgrade picker because paint moves
	 * the sprite into a picker box; it is put back once an upgrade is bought.
	 */
	private static int sgDrinkIngameX;
	private static int sgDrinkIngameY;
	
	/**
	 * Public flag that this class never reads or writes; any meaning comes from code elsewhere.
	 */
	public static boolean redrawGameScreen = false;
	
    /**
     * Sends each core event to its handler and returns false for every event. The load event runs
     * once per load cycle under resourcesLoaded and then starts the resource-load thread, while
     * suspend opens the pause menu only during live play.
     */
    public static boolean event( int id, int iParm, Object oParm ) {
        boolean consumed = false;
        
        switch( id ) {
        case Core.EVT_INIT:
        	newState(Core.ST_BEGIN);
        	break;
        case Core.EVT_TICK:
        	tick(iParm);
        	break;
        case Core.EVT_PAINT:
            paint((Graphics) oParm);
            break;
        case Core.EVT_QUEUE:
        	// Asks the resource manager to queue the play string bundle before the load event
        	// runs.
        	ResMgr.queueResourceToLoad(Constant.KEY_STR_PLAY);
        	break;
        case Core.EVT_LOAD: 
            if (!resourcesLoaded)
            {
                // Endless-level setup comes before the images and strings below, and before the
                // utility thread starts.
                DinerUtil.initEndlessLevel();

            	imgPreLevelBackground = GluImage.createImage(Constant.IMG_PRELEVEL_BACKGROUND);
            	imgWrapUpBackground = GluImage.createImage(Constant.IMG_WRAP_UP_BACKGROUND);
            	imgFloSuccess = GluImage.createImage(Constant.IMG_FLO_SUCCESS);
            	imgFloFail =  GluImage.createImage(Constant.IMG_FLO_FAIL);
            	imgExpertStar = GluImage.createImage(Constant.IMG_EXPERT_STAR);
            	
                confirmText = ResMgr.getString(R.string.STR_EXIT_MAIN_MENU);
                menuPauseMenuTitle = ResMgr.getString(R.string.IDS_PAUSE_MENU);
                menuPauseResume = ResMgr.getString(R.string.GLU_STR_RESUME);
                menuPauseRestart = ResMgr.getString(R.string.GLU_STR_RESTART);
                menuPauseInstruct = ResMgr.getString(R.string.GLU_STR_INSTRUCTIONS);
                menuPauseSettings = ResMgr.getString(R.string.GLU_STR_SETTINGS);
                // In the demo the last pause entry reads Exit, and tick's pause handler sends it
                // down the demo path in place of the confirm dialog.
                if(!Control.gluDemo) {
                	menuPauseMain = ResMgr.getString(R.string.GLU_STR_MAIN_MENU);
                } else {
                	menuPauseMain = ResMgr.getString(R.string.GLU_STR_EXIT); // Exit option in demo
                }
                
                // Builds the pause menu with optional entries: Resume, then Restart unless demo,
                // Settings unless disabled, then Instructions and the main-menu or exit item. Tick
                // matches the picked label by string, so each label must differ.
                Vector vec = new Vector(5);
                vec.addElement(menuPauseResume);
                
                if(!Control.gluDemo) { // Restart game not available in demo
                	vec.addElement(menuPauseRestart);
                } 

                if(!Control.noSettings) {
                	vec.addElement(menuPauseSettings);
                }
                vec.addElement(menuPauseInstruct);
                vec.addElement(menuPauseMain);
                pauseMenu = GluString.toStringArray(vec);
                 
                strLevelTitle = ResMgr.getString(R.string.IDS_PRE_POST_LEVEL_FMT);
                strLevelStoryScore = ResMgr.getString(R.string.IDS_STORY_MODE_SCORES);
                
                strPostLevelComplete = ResMgr.getString(R.string.IDS_COMPLETED);
                strPostLevelFail = ResMgr.getString(R.string.IDS_FAILED);
                strPostLevelWinText = ResMgr.getString(R.string.IDS_POST_LEVEL);
                strPostLevelLoseText = ResMgr.getString(R.string.IDS_LOSE_LEVEL);
                strGameWinText = ResMgr.getString(R.string.IDS_YOU_WIN);
                strScore = ResMgr.getString(R.string.IDS_POST_LEVEL_SCORE_FMT);
                strExpertScore = SceneShell.strMapExpertScore; 
                
                // The column size is fixed here from the canvas width and the margin at load time;
                // the picker's hit test in tick computes the same value again from the current
                // margin.
                upgradeBoxSize = (Control.canvasWidth - (ViewForm.menuBorderMargin << 1)) / 3;
                upgradeBoxMargin = upgradeBoxSize / 10;

                // Starts background resource loading; ST_LOADING polls resourcesLoaded until it is
                // done.
                Control.startUtilityThread(Control.THREAD_RESOURCE_LOAD,null);
            }
            break;
        case Core.EVT_SUSPEND:
        	// Open the pause menu if gameplay is running
        	if (Control.sceneState == ST_MAIN) {
        		newState(ST_PAUSE_MENU);
        	}
        	break;
        }
        return consumed;
    }
    
    /**
     * Exposes the stored high-score entry to other scenes.
     */
    public static String getHighscoreName()
    {
    	return scoreName;
    }
    
    public static int getHighscoreScore()
    {
    	return scoreValue;
    }

	private static DeviceImage	imgUpgradeOven;   
	private static DeviceImage	imgUpgradeTable;    
	private static DeviceImage	imgUpgradeFlo;

    /**
     * Switches sub-state. The switch sets up that state's view, sound and back target, and builds
     * a soft-key command mask. The mask is applied after the switch, except for ST_BEGIN.
     * Control.sceneState is written only at the end, so during the switch it still holds the old
     * state.
     */
    private static void newState(int newState) {
        int cmds = 0;

        // Every state except live play uses the framed menu layout, so the margin is restored
        // first; ST_MAIN zeroes it again below.
        if (newState != ST_MAIN) {
            ViewForm.setMenuBorderMargin();
        }

        TouchManager.clearPointer();
        
        switch (newState) {
        case ST_MAIN:
            // No back target during play, so the back check in tick stays off and ST_MAIN handles
            // the soft-negative key itself as the pause key.
            backState = Core.ST_UNDEF;
            ViewForm.active = false;
            ViewForm.menuBorderMargin = 0;
            DinerGame.setTutorialTextView();
            cmds |= Control.CMD_PAUSE;
            if(DeviceSound.musicOn)	                
                Control.playSound(Constant.SOUND_CAFE + DinerGame.selectedRestaurant , true);
            break;
        case ST_STARTLEVEL:
            backState = Core.ST_UNDEF;           
            // startGame must run before setupLevelScreen(true), since the intro text reads
            // DinerGame.scoreClear and scoreExpert for this level.
            DinerGame.startGame(selectedLevel);
            setupLevelScreen(true);
            DeviceSound.stopSound();
            cmds |= Control.CMD_OKAY;
            break;
        case ST_WINNER:	
        	setupLevelScreen(false);
           	DeviceSound.stopMusic();	
            // Only a cleared story level earns the jingle, a score entry and progress; a failed or
            // endless level leaves selectedLevel as it is, so the next ST_STARTLEVEL replays it.
            if (!DinerGame.endlessMode && DinerGame.levelScore >=DinerGame.scoreClear)
            {
            	if( selectedLevel == 49 ) {
	            	Control.playSound(Constant.SOUND_ENDGAME); // Final victory jingle
	            } else {
	            	Control.playSound(Constant.SOUND_ENDLEVEL); // Normal level completion chime
	            }

            	// The score is stored under the level just played, before the increment below.
            	GluScores.insertHighScore(GluScores.SCOREMODE_STORY, selectedLevel, DinerGame.levelScore);
                if(GluScores.hi_level > 0) {
                    SceneShell.setupMainMenu();
                }
                // Advancing here, after setupLevelScreen(false) has built its header, lets tick
                // test the new value: clearing level 9 gives 10, which starts the travel
                // transition, and clearing 49 gives 50, which ends the story.
                selectedLevel++;
                Control.saveSettings();
            }
            cmds |= Control.CMD_OKAY;
            break;
        case ST_LOADING:
            backState = Core.ST_UNDEF;
            ViewForm.active = false;
            Flo.resetFloAnimation();
        	break;
        case ST_PAUSE_MENU:
            // Back from the pause menu resumes play; the three states below use ST_PAUSE_MENU as
            // their back target.
            backState = ST_MAIN;           
            ViewForm.setupMenu(pauseMenu, Control.defaultFont, menuPauseMenuTitle.toUpperCase(), null);
            // Fixed pixel box for the pause list, placed below a title line of the default font's
            // height.
            ViewForm.setBounds(80, Control.defaultFont.getHeight() + 110, 329, 177, 5);
            DeviceSound.stopSound();
            cmds |= Control.CMD_OKAY;
            break;
        case ST_INSTRUCTIONS:
            backState = ST_PAUSE_MENU;
            ViewUtil.setup(ViewUtil.ST_INSTRUCTIONS, menuPauseInstruct, null);
            cmds |= Control.CMD_OKAY;
            break;
        case ST_SETTINGS:
            backState = ST_PAUSE_MENU;
            ViewUtil.setup(ViewUtil.ST_SETTINGS, menuPauseSettings,null);
            cmds |= Control.CMD_ADJUST;
            break;
        case ST_CONFIRM:
            backState = ST_PAUSE_MENU;
            // The prompt depends on what "yes" will do: restarting shows the Restart label with a
            // question mark, anything else shows the exit-to-main-menu text.
            if( exitState == ST_STARTLEVEL ) {
            	ViewUtil.setup(ViewUtil.ST_CONFIRM, menuPauseRestart + "?", null);
            } else {
            	ViewUtil.setup(ViewUtil.ST_CONFIRM, confirmText, null);
            }
            cmds |= Control.CMD_OKAY;
            break;
        case ST_UPGRADE:
            backState = Core.ST_UNDEF;
            // The upgrade choices are built in DinerGame first; the count loop, setUpgradeView and
            // paint all read DinerGame.upgradesList afterwards.
            DinerGame.setUpgradeMenu(); // Sets variable upgradesList in DinerGame
            
            numUpgrades = 0;
            selectedUpgrade = 0;
            
            for (int i = 0; i < DinerGame.upgradesList.length; i++){
            	if (DinerGame.upgradesList[i] != DinerUtil.UPGRADE_NONE)
            		numUpgrades++;
            }

            setUpgradeView();
            
            // Saved because paint moves the drink sprite into its picker box; the purchase branch
            // in tick writes these values back.
            sgDrinkIngameX = DinerGame.sgDrink.frameCX;
            sgDrinkIngameY = DinerGame.sgDrink.frameCY;
			cmds |= Control.CMD_OKAY;
            break;

        }

        // A Back soft key is shown only when a back target exists.
        if( backState != Core.ST_UNDEF ) {
        	cmds |= Control.CMD_BACK;
        }
        // ST_BEGIN is a one-tick step before loading, so the soft keys are left unchanged for it.
        if( newState != Core.ST_BEGIN ) {
        	Control.setCommands( cmds );
        }

        Control.sceneState = newState;
        // Latched keys and the pointer are cleared after the switch, so the press that caused this
        // change does not also act in the new state.
        Control.clearKeyLatch();
        TouchManager.clearPointer();
    }
    
    /**
     * Runs one frame of input and state logic, where deltaMS is the time since the last tick. The
     * generic back key is handled before the per-state switch, so when it changes state the switch
     * then runs the new state's case in the same tick.
     */
    private static void tick(int deltaMS) {
		boolean cmdPressed = false;
        
		// Back is skipped while ViewUtil is on its sound or instructions-text sub-screen; the
		// soft-negative key is then left unconsumed here.
		if (backState != Core.ST_UNDEF) {
			if (ViewUtil.utilState != ViewUtil.ST_SOUND
					&& ViewUtil.utilState != ViewUtil.ST_INSTRUCTIONS_TEXT && Control.isLatchedConsume(Control.K_SOFT_NEGATIVE)) {
                newState(backState);
            }
        }

		// Confirm keys are gathered only outside live play and when back does not lead to the
		// pause menu; the instructions, settings and confirm screens therefore leave those keys
		// unconsumed here.
		if (backState != ST_PAUSE_MENU && Control.sceneState != ST_MAIN) {

			if( Control.isLatchedConsume(Control.K_SOFT_POSITIVE)
					|| Control.isLatchedConsume(Control.K_GAME_FIRE)) {
				cmdPressed = true;
			}
		}

        switch( Control.sceneState ) {
        case ScenePlay.ST_MAIN:
        	// Bit 2 of the demo type sets a play-time limit: time builds up only during live play,
        	// and at the limit the counter resets and the shell moves to state 22 or 21.
        	if (Control.gluDemo && (Control.gluDemoTypeBitmap & 2) != 0) {
        		totalPlaytime += deltaMS;
        		if (totalPlaytime >= Control.gluDemoTimeLimit) {
        			totalPlaytime = 0;
        			if (Control.gluDemo && Control.mrcEnabled) {
        				SceneShell.newState(22);
        			} else if (Control.gluWapPushType.equals("push")) {
        				SceneShell.newState(22);
        			} else {
        				SceneShell.newState(21);
        			}
        			Control.masterState = 1;
        		}
        	}

            // During play the soft-negative key opens the pause menu, and the game does not
            // advance on that tick.
            if (Control.isLatchedConsume(Control.K_SOFT_NEGATIVE)) {
                newState( ST_PAUSE_MENU );
            } else {
                DinerGame.tick(deltaMS);

                if (DinerGame.gameState == DinerGame.GAMESTATE_END) {
                	// If the screen is being touched as the level ends, that touch is ignored
                	// until release, so lifting the finger does not at once dismiss the wrap-up
                	// screen.
                	TouchManager.m_ignorePointerUntilRelease = TouchManager.m_pointerPressed;
                	newState(ScenePlay.ST_WINNER);
                }
                else if (DinerGame.gameState == DinerGame.GAMESTATE_UPGRADE) {
                	newState(ScenePlay.ST_UPGRADE);
                }
                else{
                	Control.clearScreen = false;
                }
            }
            break;
        case ST_LOADING:
        	// Moves on only after loadResources has finished; until then the loading animation
        	// advances by a fixed 100 on each tick, whatever deltaMS is.
        	if (resourcesLoaded) {
        		SceneShell.cameFromRestaurantSelect = false;
        		newState(ScenePlay.ST_STARTLEVEL); // Start level
        	}
        	else{
        		Flo.floAnim.update(100);
        	}
        break;
        case ST_STARTLEVEL:
            // The intro card is dismissed by a confirm key or a finished tap; the stored pointer
            // is reset so the tap does not carry into the game.
            if (cmdPressed || TouchManager.m_pointerJustReleased) {
                if(TouchManager.m_pointerJustReleased)
                	TouchManager.m_pointerJustReleased = false;
            	
                ViewForm.pointerX = -1;
                ViewForm.pointerY = -1;

                strPreLevelText = null;
                newState(ST_MAIN); //Start level
            }
            break;
        case ST_WINNER:
        	// A tap counts only if it was not flagged as held over when the level ended.
        	if (cmdPressed || (TouchManager.m_pointerJustReleased && !TouchManager.m_ignorePointerUntilRelease))
        	{
        		ViewForm.pointerX = -1;
                ViewForm.pointerY = -1;
        		
        		// Bit 1 of the demo type limits levels: once the level count reaches
        		// gluDemoLevelLimit, the shell is sent to state 22 or 21, and break skips the
        		// normal level flow.
        		if (Control.gluDemo && (Control.gluDemoTypeBitmap & 1) != 0 
        				  && selectedLevel >= Control.gluDemoLevelLimit) {
        			if (Control.gluDemo && Control.mrcEnabled) {
    					SceneShell.newState(22);
    				} else if (Control.gluWapPushType.equals("push")) {
    					SceneShell.newState(22);
    				} else {
        				SceneShell.newState(21);
    				}
        			Control.masterState = 1;
    				break;
        		}
        		
        		// Checks selectedLevel after newState(ST_WINNER) has advanced it: 50 means the
        		// story is finished, and a cleared level that lands on a multiple of 10 starts the
        		// travel transition; otherwise the next or the repeated level starts.
        		if( selectedLevel == 50 ) {
        			// All story levels are done
        			selectedLevel = 0;
        			newState( Core.ST_DONE );
        		} else if (!DinerGame.endlessMode && DinerGame.levelScore >=DinerGame.scoreClear && (selectedLevel % 10 == 0))
                {
            		// A set of ten levels is done, now switch to the traveling level
                	SceneShell.setLevelTransition();
                	newState( Core.ST_DONE );
                }
                else{
                	newState( ST_STARTLEVEL );
                }

        	}

            break;
        case ST_PAUSE_MENU:
            if (cmdPressed) {
                // The selected label is matched against the loaded pause strings; Resume matches
                // none and falls through to the ST_MAIN default.
                String menu = ViewForm.getSelection();
                int nstate = ST_MAIN;
                if (menu.equals(menuPauseRestart)) {
                    nstate = ST_CONFIRM;
                    exitState = ST_STARTLEVEL;
                } else if (menu.equals(menuPauseInstruct)) {
                    nstate = ST_INSTRUCTIONS;
                } else if (menu.equals(menuPauseSettings)) {
                    nstate = ST_SETTINGS;
                } else if (menu.equals(menuPauseMain)) {
                	
                	// In the demo the last entry exits at once through the shell, and break skips
                	// newState and the key clearing below.
                	if(Control.gluDemo) {
                		if (Control.gluDemo && Control.mrcEnabled) {
        					SceneShell.newState(22);
        				} else if (Control.gluWapPushType.equals("push")) {
        					SceneShell.newState(22);
        				} else {
                    		SceneShell.newState(21);
        				}
                		Control.masterState = 1;
                		break;
                	}
                	else{
                		nstate = ST_CONFIRM; // Back to the main menu
                		exitState = Core.ST_DONE;
                	}
                }
                // All key state is cleared after the change so the confirming press is not seen
                // again by the next screen.
                newState( nstate );
                Control.clearKeyState(-1);
            }
            break;
        case ST_CONFIRM:
            // Polls the confirm dialog's result; while no choice has been made the state stays the
            // same.
            switch (ViewUtil.utilState) {
            case ViewUtil.ST_YES:
                newState( exitState );
                break;
            case ViewUtil.ST_NO:
                newState( backState );
                break;
            }
            break;
        case ST_UPGRADE:
        	// Takes the last pointer position and resets it to -1, so each tap is handled only
        	// once.
        	int mousePosX = ViewForm.pointerX;
        	int mousePosY = ViewForm.pointerY;
        	ViewForm.pointerY = -1;
        	ViewForm.pointerX = -1;
        	
        	if( ( mousePosX == -1 && mousePosY == -1 ) &&
        			!Control.isLatched(Control.K_GAME_LEFT) &&
        			!Control.isLatched(Control.K_GAME_RIGHT) &&
        			!cmdPressed) {   // No pointer input and no key pressed, nothing to handle
        		break;
        	}
        	
        	// Quick test to check if we have clicked on a upgrade box
        	int offsetHeight = ViewForm.menuBorderMargin +  Control.defaultFont.getHeight(); 
        	// A tap counts only inside the band under the title that holds the boxes, whose height
        	// is the box size minus two insets. A confirm key skips both the band test and the
        	// edge test.
        	if( ( mousePosY > offsetHeight && mousePosY < upgradeBoxSize - ( upgradeBoxMargin << 1 ) + offsetHeight ) || cmdPressed) {
	        	
	        	if ( ( mousePosX > Control.canvasWidth - ViewForm.menuBorderMargin || mousePosX <= ViewForm.menuBorderMargin) && 
	        			!cmdPressed ) {
	        		break;
	        	}
        		// Column width is computed from the current margin, the same way upgradeBoxSize
        		// was on load.
        		int canvDim = (Control.canvasWidth - (ViewForm.menuBorderMargin * 2) ) / 3;
        		
        		// The column comes from the tap's x: with a 30 px margin and 140 px columns, x =
        		// 300 gives (300 - 30) / 140 = 1, the middle box.
        		int index = (mousePosX - (ViewForm.menuBorderMargin)) / (canvDim);
        		
        		// A tap past the last filled column picks the last real upgrade.
        		if( index > numUpgrades - 1 )
        			index = numUpgrades - 1;
        		
        		// A tap on a new box only moves the highlight; a tap on the highlighted box or a
        		// confirm key buys selectedUpgrade, and for a key the computed index is ignored.
        		if( !cmdPressed && index != selectedUpgrade ) {
        			selectedUpgrade = index;
        			setUpgradeView();
        		} else { 
                    // After the purchase, the podium goes back to its floor node and the drink
                    // sprite to its saved position, because paint had moved both into the picker
                    // boxes.
                    DinerGame.addUpgrade(selectedUpgrade);
                    DinerGame.sgPodium.frameCX = DinerGame.floNodes[DinerGame.NODE_PODIUM][0];
                    DinerGame.sgPodium.frameCY = DinerGame.floNodes[DinerGame.NODE_PODIUM][1];
                    DinerGame.sgDrink.frameCX = sgDrinkIngameX;
                    DinerGame.sgDrink.frameCY = sgDrinkIngameY;
                    newState(ScenePlay.ST_MAIN);
        		}
        	}
            
            // In addition to allow for using controls
            if (Control.isLatchedConsume(Control.K_GAME_LEFT)) {
            	// Left and right wrap around the filled slots: with 3 upgrades, left from slot 0
            	// gives (0 - 1 + 3) % 3 = 2.
            	selectedUpgrade = (selectedUpgrade - 1 + numUpgrades) % numUpgrades;
            	setUpgradeView();
            }
            else if (Control.isLatchedConsume(Control.K_GAME_RIGHT)) {
            	selectedUpgrade = (selectedUpgrade + 1) % numUpgrades;
            	setUpgradeView(); 
            }
        	break;
        // ST_BEGIN, set by the init event, moves straight on to loading on the first tick.
        case Core.ST_BEGIN:
        	newState(ScenePlay.ST_LOADING);
        	break;        	
        }
    }
    
    ///
    /// @screen setupLevelScreen
    ///
    public static void setupLevelScreen(boolean startLevel)
    {
    	// Fills ViewForm with the text for the level intro (startLevel true) or the wrap-up
    	// (false), in endless or story form. The story header numbers levels 1 to 10 within each
    	// set of ten. The wrap-up marks cleared or failed and may add the expert-score line. Each
    	// version uses its own fixed pixel box.
    	if(DinerGame.endlessMode)
    	{
    		if(startLevel)
    		{
    			ViewForm.setupText(strEndlessLevelText, Control.secondaryFont, strEndlessTitle, null);
    			ViewForm.setBounds(126, Control.defaultFont.getHeight() + 25, 239, 237, 5, 0);
    		}
    		else
    		{
    			String endlessScoreText = GluString.substitute( strScore, new String[] { String.valueOf(DinerGame.levelScore) } );
    			ViewForm.setupText(strEndlessPostLevel, endlessScoreText, Control.secondaryFont, strEndlessGameover, null);
    			ViewForm.setBounds(143, Control.defaultFont.getHeight() + 98, 184, 141, 5, 0);
    		}
    	}
    	else
    	{
        	String text;    	
        	String scoreText;
        	// The level shown is the position within its set of ten: selectedLevel 13 gives 13 %
        	// 10 + 1 = 4.
        	String header = GluString.substitute( strLevelTitle, new String[] { 
        			String.valueOf( (selectedLevel % 10) + 1) } );
        	String title = null;
    		if(startLevel) // Now on intro screen, show level info
    		{
                text = strPreLevelText;  
                scoreText = GluString.substitute(strLevelStoryScore, new String[]{String.valueOf(DinerGame.scoreClear),String.valueOf(DinerGame.scoreExpert)} );

    		}
    		else // Now on post level screen
    		{
                // The wrap-up is built before ST_WINNER advances selectedLevel, so 49 here still
                // means the final level just played.
                if (DinerGame.levelScore >= DinerGame.scoreClear) {
                    header += " " + strPostLevelComplete;
                    if (selectedLevel == 49) // Last story level
                    	text = strGameWinText;
                    else
                    	text = strPostLevelWinText;
                }
                else {
                	header += " " + strPostLevelFail;
                	text = strPostLevelLoseText;
                }
                
                // Reaching the expert score adds a second score line under the normal one.
                scoreText = GluString.substitute(strScore, new String[]{String.valueOf(DinerGame.levelScore)} );
                
                if(DinerGame.levelScore >= DinerGame.scoreExpert)
                	scoreText += "\n" + strExpertScore;
    		}

    		if( startLevel ) {
    			ViewForm.setupText(text, scoreText, Control.secondaryFont, header, title);
        		ViewForm.setBounds(126, Control.defaultFont.getHeight() + 25, 239, 237, 5, 0);
    		} else {
    			ViewForm.setupText(text, scoreText, Control.secondaryFont, header, title);
                final int wrapWidth = 184;
                // Every wrap-up except the final level's gets a box 20 px taller that starts 10 px
                // higher: 161 tall at y + 88 versus 141 tall at y + 98.
                final int wrapHeight = 141 + (( selectedLevel != 49) ? 20 : 0 );
                
                ViewForm.setBounds(143, Control.defaultFont.getHeight() + 98 - (( selectedLevel != 49) ? 10 : 0 )
                		, wrapWidth, wrapHeight , 5, 0);
    		}
    	}    	
    }
    
    /**
     * Shows the description for the highlighted upgrade. It picks the text by upgrade type and by
     * that upgrade's current level in DinerGame, then places the text area below the title and the
     * row of boxes, down to the bottom of the canvas. The table has a single description, not a
     * table of levels.
     */
    private static void setUpgradeView()
    {

    	String menuText = null;
    	int offsetHeight;

    	// Each array is indexed by the current level of that upgrade, so the level must stay
    	// within the count loaded for it; a type not listed leaves the text null.
    	switch(DinerGame.upgradesList[selectedUpgrade]) {
    		case DinerUtil.UPGRADE_OVEN: // Oven
    			menuText = strOvenUpgrades[DinerGame.ovenLevel];
    			break;
    		case DinerUtil.UPGRADE_FLO: // Walking speed
    			menuText = strFloSpeedUpgrades[DinerGame.floSpeedLevel];
    			break;
    		case DinerUtil.UPGRADE_SOUND_SYSTEM: // Sound system
    			menuText = strSoundUpgrades[DinerGame.soundSystemLevel];
    			break;
    		case DinerUtil.UPGRADE_PODIUM: // Podium
    			menuText = strPodiumUpgrades[DinerGame.podiumLevel];
    			break;
    		case DinerUtil.UPGRADE_DRINKS: // Drinks
    			menuText = strDrinkUpgrades[DinerGame.drinkLevel];
    			break;
    		case DinerUtil.UPGRADE_TABLE: // Table
    		    menuText = strTableUpgrade;
    			break;
    	}
    	
    	
    	// The secondary font is used if there is one, otherwise the default font; the text area's
    	// top edge follows the height of the font used.
    	if( Control.secondaryFont != null ) {
    		ViewForm.setupText(menuText, Control.secondaryFont, null, null);
    		offsetHeight = ViewForm.menuBorderMargin + Control.secondaryFont.getHeight();
    	} else {
    		ViewForm.setupText(menuText, Control.defaultFont, null, null);
    		offsetHeight = ViewForm.menuBorderMargin + Control.defaultFont.getHeight();
    	}
    	
    	// Moving down by one box size leaves room for the row of upgrade icons above the
    	// description.
    	offsetHeight += upgradeBoxSize;
    	
	    ViewForm.setBounds(ViewForm.menuBorderMargin, offsetHeight, Control.canvasWidth - (ViewForm.menuBorderMargin << 1), Control.canvasHeight - (offsetHeight), 5);    	
    }
    
    /**
     * Loads the game and the strings and images the play scene needs, and sets resourcesLoaded
     * only at the end; ST_LOADING uses that flag to know when it may start the level.
     */
    public static void loadResources() {
        DinerGame.loadResources();
        DinerGame.init();
        // The endless intro and game-over texts get Control.INPUT_STRINGS filled in when they
        // load; the post-level text is kept raw, since its score is added later.
        strEndlessLevelText = GluString.substitute(ResMgr.getString(R.string.IDS_ENDLESS_MODE_PRE_LEVEL_TEXT), Control.INPUT_STRINGS);
    	strEndlessPostLevel = ResMgr.getString(R.string.IDS_ENDLESS_MODE_POST_LEVEL_TEXT);
    	strEndlessTitle = ResMgr.getString(R.string.IDS_ENDLESS);
    	strEndlessGameover = GluString.substitute(ResMgr.getString(R.string.IDS_GAME_OVER), Control.INPUT_STRINGS);
    	
    	strUpgrades = ResMgr.getString(R.string.IDS_SELECT_UPGRADE).toCharArray();
    	
    	imgUpgradeOven = GluImage.createImage(Constant.IMG_POWERUP_OVEN);
        imgUpgradeTable = GluImage.createImage(Constant.IMG_POWERUP_TABLE);
        imgUpgradeFlo = GluImage.createImage(Constant.IMG_POWERUP_FLO);
        
        // Centres of the three columns: with a 30 px margin and 140 px columns they are 30 + 70 +
        // 140i, giving 100, 240 and 380.
        upgradesX = new int[3];
        
    	int canvDim = (Control.canvasWidth - (ViewForm.menuBorderMargin << 1));
        canvDim /= 3;

        for( int i = 0; i < upgradesX.length; i++ )
        	upgradesX[i] = ViewForm.menuBorderMargin + (canvDim >> 1) + (canvDim * i);
        
    	strTableUpgrade = ResMgr.getString(R.string.IDS_UPGRADE_TABLE);
        
    	// Each upgrade type gets a run of consecutive string ids, starting at its first id, with
    	// one entry per upgrade level.
    	strDrinkUpgrades = DinerUtil.loadStringArray(R.string.IDS_UPGRADE_DRINKS0,
    			DinerUtil.DINER_NUMBER_DRINKUPGRADES, null);
    	
    	strOvenUpgrades = DinerUtil.loadStringArray(R.string.IDS_UPGRADE_OVEN0,
    			DinerUtil.DINER_NUMBER_OVENUPGRADES, null);
    	
    	strFloSpeedUpgrades = DinerUtil.loadStringArray(R.string.IDS_UPGRADE_SHOES0,
    			DinerUtil.DINER_NUMBER_WALKINGUPGRADES, null);
    	
    	strSoundUpgrades = DinerUtil.loadStringArray(R.string.IDS_UPGRADE_SOUND_SYSTEM0, 
    			DinerUtil.DINER_NUMBER_SOUNDUPGRADES, null);
    	
    	strPodiumUpgrades = DinerUtil.loadStringArray(R.string.IDS_UPGRADE_PODIUM0, 
    			DinerUtil.DINER_NUMBER_PODIUMUPGRADES, null);
        
    	// The resource cache is released once everything is assigned, and the ready flag is set
    	// only after that.
    	ResMgr.cacheFreeSticky(0);
    	ResMgr.cacheKill();
    	resourcesLoaded = true;

    }

    /// BEGIN - Cheat menu
    private static void setCheatMenu() {
    	// Builds one row per cheat timer as "label: N%", for example "Order Time: 100%", from the
    	// two parallel arrays, then shows the rows in a menu centred on the canvas.
    	String[] menu = new String[cheatMenu.length];
    	for( int i=0; i < cheatMenu.length; i++ ) {
    		menu[i] = cheatMenu[i] + ": " + cheatTimeAdjustment[i] + "%";
    	}
    	ViewForm.setupMenu( menu, Control.defaultFont, null, null );
        ViewForm.setBounds( Control.canvasWidth / 2, Control.canvasHeight / 2, 0, 0, 432);
    }
    
    /**
     * Draws the current sub-state. Live play hands drawing to DinerGame. Loading draws an optional
     * restaurant-select screen, the pause art, the animation and a label. The upgrade picker draws
     * the title, the highlight and one icon per filled slot. Other states draw nothing here.
     */
    private static void paint( Graphics g ){
    	int drawY;
        if (Control.sceneState == ST_MAIN ) {
            DinerGame.paint(g);
        } 
        else if (Control.sceneState == ST_LOADING ) {
        		// Coming from restaurant select, that screen is drawn first; the pause-menu art
        		// and the animation are then drawn on top of it.
        		if (SceneShell.cameFromRestaurantSelect){
        			SceneShell.drawRestaurantSelectScreen(g);
        		}
        		ScenePlay.drawHighEndPauseMenu(g);
        		Flo.paint(g);
        	// The loading label is centred at x = 240, two thirds of the way down the canvas.
        	Control.defaultFont.draw(g, SceneInit.strLoading, 240, Control.canvasHeight-(Control.canvasHeight/3), Graphics.HCENTER | Graphics.TOP );        	
	    } 
        else if (Control.sceneState == ST_UPGRADE ) {
        	ViewForm.drawBackground(g, true);
        	
        	drawY = ViewForm.menuBorderMargin;
        	
        	Control.defaultFont.draw(g, strUpgrades, Control.canvasWidth >> 1, drawY, Graphics.HCENTER | Graphics.TOP);
        	
        	// drawY becomes the bottom edge for the icons: the title height plus the box size,
        	// less two insets.
        	drawY += Control.defaultFont.getHeight() + upgradeBoxSize - (upgradeBoxMargin << 1);
        	
        	for( int i = 0; i < numUpgrades; i++ ) {
        		
        		if( i == selectedUpgrade ) {
        			g.setColor(GluUI.GLU_YELLOW);
        			// The highlight is a square with sides of the box size minus two insets,
        			// centred near the column; with 140 and 14 that is 112 px, with its left edge
        			// at 100 - 63 = 37 for the first column.
        			g.drawRect(upgradesX[i] - ((upgradeBoxSize - (upgradeBoxMargin)) >> 1 ), (upgradeBoxMargin * 3) + drawY - (upgradeBoxSize - 3), upgradeBoxSize - (upgradeBoxMargin << 1), upgradeBoxSize - (upgradeBoxMargin << 1) );
        		}
        		
        		// Both icon offsets come from the oven image's width; they move every icon left by
        		// a quarter of that width and up by about the full width.
        		final int startOffX = imgUpgradeOven.getWidth() >> 1;
        		final int startOffY = imgUpgradeOven.getWidth() >> 1;
        		
        		// Use corresponding image for mapped index
        		switch( DinerGame.upgradesList[i] ) {
        		case DinerUtil.UPGRADE_OVEN:
        			// Each icon type is drawn at its column. The podium and drink sprites are
        			// moved there and are put back when an upgrade is bought.
        			imgUpgradeOven.drawImage(g, upgradesX[i] - ((startOffX ) >> 1), drawY - ((startOffY << 1)), Graphics.HCENTER | Graphics.BOTTOM);
        			break;
        		case DinerUtil.UPGRADE_FLO:
        			imgUpgradeFlo.drawImage(g, upgradesX[i] - ((startOffX ) >> 1), drawY - ((startOffY << 1)), Graphics.HCENTER | Graphics.BOTTOM);
        			break;
        		case DinerUtil.UPGRADE_SOUND_SYSTEM:
        			DinerGame.imgSoundSystem[DinerGame.soundSystemLevel].drawImage(g, upgradesX[i] - ((startOffX) >> 1), drawY - ((startOffY << 1)), Graphics.HCENTER | Graphics.BOTTOM);
        			break;
        		case DinerUtil.UPGRADE_PODIUM:
        			DinerGame.sgPodium.frameCX = upgradesX[i] - ((startOffX) >> 1);
        			DinerGame.sgPodium.frameCY = drawY - ((startOffY << 1));
        			DinerGame.sgPodium.draw(g);
        			break;
        		case DinerUtil.UPGRADE_DRINKS:
        			DinerGame.sgDrink.frameCX = upgradesX[i] - ((startOffX) >> 1);
        			DinerGame.sgDrink.frameCY = drawY - ((startOffY << 1));
        			DinerGame.sgDrink.draw(g);
        			break;
        		case DinerUtil.UPGRADE_TABLE:
        			imgUpgradeTable.drawImage(g, upgradesX[i] - ((startOffX ) >> 1), drawY - ((startOffY << 1)), Graphics.HCENTER | Graphics.BOTTOM);
        			break;
        		default:
        			break;
        		}
        	}
        }
    }
    
    /// BEGIN - Cheat Menu methods
    private static void initTimerCheat(){
    	// Sets the cheat labels and their order, then gives every timer a neutral value of 100
    	// percent.
    	cheatQueueTime = "Queue Time";
    	cheatMadTimeInline = "Mad Inline";
    	cheatOrderTime = "Order Time";
    	cheatHappyTimeOrdering = "Happy order";
    	cheatMadTimeOrdering = "Mad Order";
    	cheatHappyTimeFoodWait = "Happy WaitFood";
    	cheatMadTimeFoodWait = "Mad WaitFood";
    	cheatEatingTime = "Eating Time";
    	cheatHappyTimePay = "Happy Pay";
    	cheatMadTimePay = "Mad Pay";
    	
    	// Display order differs from the order the fields are declared in: the mad-inline timer
    	// comes first and the queue time last, and cheatTimeAdjustment follows this same order.
    	cheatMenu = new String[] {
    			cheatMadTimeInline,
    			cheatOrderTime,
    			cheatHappyTimeOrdering,
    			cheatMadTimeOrdering,
    			cheatHappyTimeFoodWait,
    			cheatMadTimeFoodWait,
    			cheatEatingTime,
    			cheatHappyTimePay,
    			cheatMadTimePay,
    			cheatQueueTime
    	};
    	
    	cheatTimeAdjustment = new int[] { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 };
    }
    /// END - Cheat Menu methods
	
	public static void drawHighEndPauseMenu(Graphics g) {
		// The pause-menu art is drawn full-screen at the origin, and only if SceneShell has loaded
		// it.
		if(SceneShell.imgPauseMenu != null)
			SceneShell.imgPauseMenu.drawImage(g, 0, 0);
	}
	
    /**
     * Draws the background for the intro or wrap-up screen. The intro uses its own image. A
     * cleared level shows the success figure to the right of x = 143, plus a star if the expert
     * score was reached, and otherwise the fail figure is shown. If startLevel is true but the
     * intro image is null, the code falls through to the wrap-up branches.
     */
    public static void drawHighendWrapup( Graphics g, boolean startLevel, boolean clearedLevel ) {
    	if( startLevel && imgPreLevelBackground != null ) {
			imgPreLevelBackground.drawImage(g, 0, 0, Graphics.TOP | Graphics.LEFT);
    	} else if( clearedLevel ) {
    		imgWrapUpBackground.drawImage(g, 0, 0, Graphics.TOP | Graphics.LEFT);
    		imgFloSuccess.drawImage(g, 143, Control.canvasHeight >> 1, Graphics.VCENTER | Graphics.RIGHT);
    		if (DinerGame.levelScore >= DinerGame.scoreExpert){
    			imgExpertStar.drawImage(g, 310, ViewForm.menuBorderMargin + 10, Graphics.TOP | Graphics.LEFT);
    		}
    	} else {
    		imgWrapUpBackground.drawImage(g, 0, 0, Graphics.TOP | Graphics.LEFT);
    		imgFloFail.drawImage(g, 143, Control.canvasHeight >> 1, Graphics.VCENTER | Graphics.RIGHT);
    	}
    }
}
