package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.GameLet;
import glu.me2android.io.Connector;
import glu.me2android.io.HttpConnection;
import glu.me2android.lcdui.Graphics;

import java.io.InputStream;
import java.util.Stack;
import java.util.Vector;

public class SceneShell
{
	public static final int	TEXT_MARGIN			= 2;
	public static final int	ENDLESS_TEXT_MARGIN	= 3;
	
	public static String	menuEndlessMode, menuStoryMode, menuMainScores, menuMainSettings, menuMainInstruct,
			menuMainWapPush, menuMainAbout, menuMainExit, menuMainCancelLicense, menuMainGameRoom, textScoresError,
			textAboutTitle, textCopyright, strMapExpertScore, textSupport;
	private static String	strMapHighScore, strMapScoreNone, strLevel;
	
	public static boolean	demoUpgradeMRC			= false;
	private static int startMode = 0;
	private static String[] strNameStory, strNameEndless, strEndlessLevel;
	
	public static String[]	menuMain, menuScores;
	private static char[]	levelScoreText;
	private static char[][]	levelSelectionText, clearDataText;
	private static String menuScoresOnline, menuScoresLocal, menuLeaderboard[];
	private static Thread scoreThread;
	private static int maxLevel;
	private static Integer[] INTS;
	
	private static Stack stateStack, indexStack;
	
	public static boolean resourcesLoaded = false;
	private static final String EMPTY_STRING = "";
	private static final char[] EMPTY_CHAR = EMPTY_STRING.toCharArray();
	
	public static final int MODE_NORMAL = 0;
	public static final int MODE_SCORES = 1;
	public static final int MODE_LEVELSELECTION = 2;
	

	public static final int ST_PLAY			=	-1;
	public static final int ST_WAP_PUSH		=	-2;
	public static final int ST_MAIN			= 	0;
	public static final int ST_SCORES_MENU		=	1;
	public static final int ST_SCORES_LOCAL		=	2;
	public static final int ST_SCORES_ONLINE	=	3;
	public static final int ST_SCORES_ERROR		=	4;
	
	public static final int ST_SETTINGS			=	5;
	public static final int ST_INSTRUCTIONS		=	6;
	public static final int ST_ABOUT			=	7;
	public static final int ST_POPBACK			=	8;
	
	public static final int ST_STORYMODE		=	13;
	public static final int ST_ENDLESSMODE		=	14;
	public static final int ST_INTRO			=	15;
	
	//Demo states
	public static final int ST_DEMO_NO_ENTRY				=	16;
	public static final int ST_DEMO_PLAY_EXPIRED			=	17;
	public static final int ST_DEMO_UPGRADE_PROMPT			=	18;
	public static final int ST_DEMO_INFO					=	19;
	public static final int ST_DEMO_UPGRADE_URL				=	20;
	public static final int ST_DEMO_TIME_EXPIRED_URL		=	21;
	public static final int ST_DEMO_TIME_EXPIRED_PROMPT     =	22;
	
	
	public static final int ST_DEMO_UPGRADE_OPTIONS = 24;
	public static final int ST_DEMO_UPGRADE_PHONENUMBER=25;
    public static final int ST_DEMO_UPGRADE_PHONENUMBER_ERROR=26;
	public static final int ST_DEMO_UPGRADE_PHONENUMBER_SUCCEED=27;
	public static final int ST_DEMO_UPGRADE_PHONENUMBER_FAIL=28;
	public static final int ST_MORE_GAMES			=	23;
	
	public static final int ST_MAX				=	30;
	
	public static final int COLOR_MAP_GREEN		= 104505;
	
	public static final int COLOR_BEGINGREEN	= 15124;
	public static final int COLOR_ENDGREEN		= 104485;
	public static final int COLOR_BLUESKY		= 6605055;
	
	public static DeviceImage imgMainMenuBorder;
	public static DeviceImage imgPauseMenu;
	public static DeviceImage imgMainBackgroundRight, imgMainBackgroundLeft;
	public static DeviceImage imgLogo, imgLogo2, imgMainSky;
	public static DeviceImage imgMainMenuLogo;
	
	private static int viewX;
	private static DeviceImage[] imgRestaurantMaps;
	private static DeviceImage imgCircletSelected, imgCircletExpertSelected, imgCircletEmpty, imgCircletFilled, imgCircletExpert, imgMapCity;
	
	private static int selectedRestaurant;
	private static int preSelectedRestaurant;
	public static String demoUpgradePhoneNumber=null;
    public static boolean cameFromRestaurantSelect=false;
    public static int pointerStartX = -1;
    public static int pointerStartY = -1;
    
	
	public static boolean event( int event, int p1, Object p2 )
	{
		boolean handled = false;
		
		switch ( event )
		{
			case Core.EVT_CONSTRUCT: // initialize
			{
				stateStack = new Stack();
				indexStack = new Stack();
				
				if ( null == INTS )
				{
					INTS =  new Integer[ ST_MAX ];
					for ( int i = 0; i < INTS.length; ++i )
						INTS[ i ] = new Integer( i ); 
				}
				
				handled = true;
				break;
			}
			case Core.EVT_QUEUE: // queue resources
			{
				if ( false == resourcesLoaded )
				{
					ResMgr.queueResourceToLoad( Constant.KEY_STR_SHELL );
					
					ResMgr.queueResourceToLoad( Constant.KEY_SOUND );
					
					ResMgr.queueResourceToLoad( 0 );
					
					ResMgr.queueResourceToLoad( Constant.KEY_STR_INSTRUCTION_CUSTOMERS );
				}
				
				break;
			}
			case Core.EVT_LOAD: // create resources
			{
				if ( false == resourcesLoaded )
				{
					menuEndlessMode = ResMgr.getString( R.string.IDS_MENU_ENDLESS_MODE );
					menuStoryMode = ResMgr.getString( R.string.IDS_MENU_STORY_MODE );
					menuMainScores = ResMgr.getString( R.string.GLU_STR_HIGHSCORES );
					menuMainSettings = ResMgr.getString( R.string.GLU_STR_SETTINGS );
					menuMainInstruct = ResMgr.getString( R.string.GLU_STR_INSTRUCTIONS );
					menuMainAbout = ResMgr.getString( R.string.GLU_STR_ABOUT );
					menuMainWapPush = Control.gluWapPushMenu;
					menuMainExit = ResMgr.getString( R.string.GLU_STR_EXIT );
					
					setupMainMenu();
					
					textScoresError = ResMgr.getString( R.string.GLU_STR_SCORES_ERROR );
					textAboutTitle = ResMgr.getString( R.string.IDS_ABOUT_TEXT_PRE_VERSION );
					textCopyright = ResMgr.getString( R.string.IDS_ABOUT_TEXT_POST_VERSION );
					
					ViewForm.imgArrowDown = GluImage.createImage( Constant.IMG_ARROW_DOWN );
					ViewForm.imgArrowUp = GluImage.createImage( Constant.IMG_ARROW_UP );
					ViewForm.imgArrowLeft = GluImage.createImage( Constant.IMG_ARROW_LEFT );
					ViewForm.imgArrowRight = GluImage.createImage( Constant.IMG_ARROW_RIGHT );
					ViewForm.softkeyHeight = Math.max( ViewForm.softkeyHeight, ViewForm.imgArrowDown.getHeight() );
					
					strNameStory = DinerUtil.loadStringArray( R.string.IDS_RESTAURANT0_STORY_INFO_FMT, 5, null );

					strNameEndless = DinerUtil.loadStringArray( R.string.IDS_RESTAURANT0_ENDLESS_INFO, 5, null );

					strEndlessLevel = DinerUtil.loadStringArray( R.string.IDS_EASY, 3, null );

					levelSelectionText = new char[3][];

					strMapHighScore = ResMgr.getString( R.string.IDS_HIGH_SCORE_FMT );

					strMapScoreNone = ResMgr.getString( R.string.IDS_NEXT_LEVEL );

					strMapExpertScore = ResMgr.getString( R.string.IDS_EXPERT_SCORE );

					strLevel = ResMgr.getString( R.string.IDS_PRE_POST_LEVEL_FMT );

					ViewUtil.textOn = ResMgr.getString( R.string.GLU_STR_ON );
					ViewUtil.textOff = ResMgr.getString( R.string.GLU_STR_OFF );
					ViewUtil.textSound = ResMgr.getString( R.string.GLU_STR_SOUND );
					ViewUtil.textMusic = ResMgr.getString( R.string.GLU_STR_MUSIC );
					ViewUtil.textClearData = ResMgr.getString( R.string.IDS_OPTIONS_CLEARDATA );

					ViewUtil.menuPlay = ResMgr.getString( R.string.IDS_MENU_RULES );
					ViewUtil.menuControl = ResMgr.getString( R.string.IDS_MENU_CONTROLS );
					ViewUtil.menuModes = ResMgr.getString( R.string.IDS_MENU_MODES );
					ViewUtil.menuCustomers = ResMgr.getString( R.string.IDS_MENU_CUSTOMERS );
					ViewUtil.menuObjects = ResMgr.getString( R.string.IDS_MENU_OBJECTS );

					ViewUtil.textPlay = ResMgr.getString( R.string.IDS_RULES_TEXT );
					ViewUtil.textControl = GluString.substitute( ResMgr.getString( R.string.IDS_CONTROLS_TEXT ),
							Control.INPUT_STRINGS );
					ViewUtil.textStory = ResMgr.getString( R.string.IDS_HELP_CAREER_MODE_TEXT );
					ViewUtil.textObjects = ResMgr.getString( R.string.STR_EXTRA_OBJECTS );

					imgMainBackgroundLeft = GluImage.createImage( Constant.IMG_MAINMENU_BACKGROUND_LEFT );
					imgMainSky = GluImage.createImage( Constant.IMG_MAINMENU_SKY );
					imgMainMenuBorder = GluImage.createImage( Constant.IMG_MAINMENU_BORDER );
					imgMainMenuLogo = GluImage.createImage( Constant.IMG_MAINMENU_LOGO );
					imgPauseMenu = GluImage.createImage( Constant.IMG_PAUSE_MENU_BACKGROUND );
					
					clearDataText = Control.defaultFont.getWrappedTextMetrics(ResMgr.getString( R.string.IDS_OPTIONS_CLEARDATA_TEXT ), imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1) );

					int textIDs[] = ResMgr.getCollection( Constant.KEY_STR_INSTRUCTION_CUSTOMERS );

					ViewUtil.textCustomers = new String();
					for ( int i = 0; i < textIDs.length; ++i )
					{
						String temp = ResMgr.getString( R.string.STR_CUSTOMERS_default + i );
						if ( null != temp )
							ViewUtil.textCustomers += temp + "\n\n";
					}

					ViewUtil.textEndless = GluString.substitute( ResMgr.getString( R.string.IDS_HELP_ENDLESS_MODE_TEXT ),
							Control.INPUT_STRINGS );

					ViewUtil.menuInstruction = new String[] { ViewUtil.menuPlay, ViewUtil.menuControl, ViewUtil.menuModes,
							ViewUtil.menuCustomers, ViewUtil.menuObjects, menuMainAbout };

					imgRestaurantMaps = DinerUtil.loadImageArray( Constant.IMG_RESTAURANT_MAP_1, 5 );
					imgMapCity = GluImage.createImage( Constant.IMG_MAP_CITY_FULL );

					imgCircletEmpty = GluImage.createImage( Constant.IMG_CIRCLET_EMPTY );
					imgCircletFilled = GluImage.createImage( Constant.IMG_CIRCLET_FILLED );
					imgCircletSelected = GluImage.createImage( Constant.IMG_CIRCLET_SELECTED );
					imgCircletExpertSelected = GluImage.createImage( Constant.IMG_CIRCLET_EXPERT_SELECTED );
					imgCircletExpert = GluImage.createImage( Constant.IMG_CIRCLET_EXPERT );
					
					resourcesLoaded = true;
				}
				
				break;
			}
			case Core.EVT_TICK: // tick
				tick( p1 );
				break;
			case Core.EVT_PAINT: // paint
				paint( (Graphics) p2 );
				break;
			case Core.EVT_INIT: // reset the shell to its start mode
				stateStack.removeAllElements();
				indexStack.removeAllElements();
				newState( Core.ST_BEGIN );
				break;
		}

		return handled;
	}

	public static void setStartMode( int startMode )
	{
		SceneShell.startMode = startMode;
	}
	

	//================================================	
	//		NEW STATE
	//================================================
	public static void newState( int newState )
	{
		int menuIndex = 0;
		int cmds = 0;
		ViewForm.repaintView = true;
		
		if ( ST_PLAY == newState || ST_MAIN == newState )
			clearPopback();
		else if ( ST_POPBACK == newState )
		{
			newState = popState();
			menuIndex = popIndex();
		}

		TouchManager.clearPointer();
		
		switch ( newState )
		{
			case ST_MAIN:
			{
				ViewUtil.utilState = ViewUtil.ST_UNDEF;
				ViewForm.drawBackground = false;
				ViewForm.setupMenu( menuMain, Control.defaultFont, null, null );
				ViewForm.setBounds( 3, Control.canvasHeight - imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin - 3, imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1), imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin, 5, 0 );
				cmds = 17;
				
				if ( false == DeviceSound.isLoopingPlaying() && DeviceSound.musicOn )
					Control.playSound( Constant.SOUND_THEME, true );
				
				break;
			}
			case ST_MORE_GAMES:
			{
				ViewForm.setupText(GluFont.convertSlashCodes( Control.gluWapPushText) , Control.defaultFont, Control.gluWapPushMenu, null );
				ViewForm.setBounds( 0, Control.canvasHeight - imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin + ViewForm.getMainFontHeight(), imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1), imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin - ViewForm.imgArrowUp.getHeight(), 5, 0 );
				if ( Control.gluWapPushType.equals( "push" ) )
					cmds = 3;
				else
					cmds = Control.CMD_BACK;
				break;
			}
			case ST_SETTINGS:
			{
				ViewUtil.setup( ViewUtil.ST_SETTINGS, menuMainSettings.toUpperCase(), null );
				cmds = Control.CMD_ADJUST;
				break;
			}
			case ST_INSTRUCTIONS:
			{
				ViewUtil.setup( ViewUtil.ST_INSTRUCTIONS, menuMainInstruct.toUpperCase(), null );
				cmds = Control.CMD_OKAY;
				break;
			}
			case ST_ABOUT:
			{
				ViewForm.setupText( textAboutTitle + "\nv" + Control.version + textCopyright + "\n\n$Name:  $", Control.defaultFont, menuMainAbout.toUpperCase(), null );
				ViewForm.setBounds( 0, Control.canvasHeight - imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin + ViewForm.getMainFontHeight(), imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1), imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin - ViewForm.imgArrowUp.getHeight(), 5, 0 );
				break;
			}
			case ST_SCORES_LOCAL:
			{
				makeScoresView( GluScores.getHighScores() );
				
				int y = Control.canvasHeight - imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin;
				
				ViewForm.setBounds( 0, y + ViewForm.getMainFontHeight(), imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1), imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin - ViewForm.imgArrowUp.getHeight(), 5, 0 );
				break;
				
			}
			case ST_STORYMODE:
			case ST_ENDLESSMODE:
			{
				setLevelSelectionText();
				ViewForm.active = false;
				viewX = Control.canvasWidth * preSelectedRestaurant; 				
				cmds = Control.CMD_OKAY;
				break;
			}
			case ST_DEMO_TIME_EXPIRED_PROMPT:
			{
				ViewForm.setMenuBorderMargin();
				ViewForm.setupText( Control.gluDemoTimeExpiredPromptText, Control.defaultFont,"Demo Expired", null );
				ViewForm.setBounds( 0, Control.canvasHeight - imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin + ViewForm.getMainFontHeight(), imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1), imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin - ViewForm.imgArrowUp.getHeight(), 5, 0 );
				cmds = 3;
				break;
			}
			case ST_DEMO_NO_ENTRY:
			{
				ViewForm.setupText( Control.gluDemoDenyAccessText, Control.defaultFont,"ENDLESS SHIFT", "DEMO" );
				ViewForm.setBounds( Control.canvasWidth / 2, Control.canvasHeight / 2 , Control.canvasWidth * 2 / 3, 0, 176 );
				cmds = 0;
				break;
			}
			case ST_DEMO_INFO:
			{
				
				if ( ( ( Control.gluDemoTypeBitmap & 4 ) != 0) && (Control.gluDemoRemainingPlays > 0 ) )
					ViewForm.setupText(GluString.substitute ( Control.gluDemoInfoActivationCountText, new String[]{ String.valueOf( Control.gluDemoRemainingPlays ) } ), Control.defaultFont, "Demo", null );
				else
					ViewForm.setupText( Control.gluDemoInfoActivationTimeLimitText, Control.defaultFont, "Demo", null );
			
				ViewForm.setBounds( 0, Control.canvasHeight - imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin + ViewForm.getMainFontHeight(), imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1), imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin - ViewForm.imgArrowUp.getHeight(), 5, 0 );
				cmds = 3;
				break;
			}
			case ST_DEMO_TIME_EXPIRED_URL :
			{

				ViewForm.setupText( Control.gluDemoTimeExpiredURLText, Control.defaultFont, "Demo", "Demo Complete" );
				ViewForm.setBounds( 0, Control.canvasHeight - imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin + ViewForm.getMainFontHeight(), imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1), imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin - ViewForm.imgArrowUp.getHeight(), 5, 0 );
				cmds = Control.CMD_BACK;
				
				break;
			}
			case ST_DEMO_UPGRADE_URL:
			{

				ViewForm.setupText( Control.gluDemoUpgradeURLText, Control.defaultFont, "Demo", null );
				ViewForm.setBounds( Control.canvasWidth / 2, Control.canvasHeight / 2 , Control.canvasWidth * 2 / 3, 0, 176 );
				break;
			}
			case ST_DEMO_UPGRADE_OPTIONS:
			{
			
				if(Control.gluDemo)
				{
					if ( Control.mrcEnabled )
					{
						ViewUtil.setup( 5, "Upgrade", null );
						cmds = 3;
						break;
					}
				}
	
	
			}
			case ST_DEMO_PLAY_EXPIRED:
			{
				ViewForm.setupText( Control.gluDemoPlayExpiredText, Control.defaultFont, "Demo", "Demo Complete" );
				ViewForm.setBounds( 0, Control.canvasHeight - imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin + ViewForm.getMainFontHeight(), imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1), imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin - ViewForm.imgArrowUp.getHeight(), 5, 0 );
				cmds = 3;
				break;
			}
			
			case ST_DEMO_UPGRADE_PROMPT:
			{
				ViewForm.setupText( Control.gluDemoUpgradePrompt, Control.defaultFont, "Demo", null );
				ViewForm.setBounds( 0, Control.canvasHeight - imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin + ViewForm.getMainFontHeight(), imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1), imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin - ViewForm.imgArrowUp.getHeight(), 5, 0 );
				cmds = 3;
				break;
			}
			case ST_DEMO_UPGRADE_PHONENUMBER:
			{
				if(Control.gluDemo)
				{
					if ( Control.mrcEnabled )
					{
						ViewUtil.phoneNumberText = new String[1];
						ViewUtil.phoneNumberText[0]="Your phone number";
	
						ViewForm.setupInputBox(ViewUtil.phoneNumberText, Control.defaultFont, "Upgrade", "", 5 );
						ViewForm.setBounds( Control.canvasWidth / 2, Control.canvasHeight / 2 , Control.canvasWidth * 9 / 10, Control.canvasHeight / 2, 20 );
						cmds = 3;
						break;
					}
				}
	
			}
			case ST_DEMO_UPGRADE_PHONENUMBER_ERROR:
			{
				ViewForm.setupText( Control.gluDemoUpgradePhoneNumberError, Control.defaultFont, "Error", null );
				ViewForm.setBounds( Control.canvasWidth / 2, Control.canvasHeight / 2 , Control.canvasWidth * 2 / 3, 0, 176 );
				cmds = Control.CMD_BACK;
				break;
	
			}
			case ST_DEMO_UPGRADE_PHONENUMBER_SUCCEED:
			{
				ViewForm.setupText( Control.gluDemoUpgradePhoneNumberSucceed, Control.defaultFont, "Upgrade", null );
				ViewForm.setBounds( Control.canvasWidth / 2, Control.canvasHeight / 2 , Control.canvasWidth * 2 / 3, 0, 176 );
				cmds = Control.CMD_BACK;
				break;
	
			}
			case ST_DEMO_UPGRADE_PHONENUMBER_FAIL:
			{
				ViewForm.setupText( Control.gluDemoUpgradePhoneNumberFail, Control.defaultFont, "Error", null );
				ViewForm.setBounds( Control.canvasWidth / 2, Control.canvasHeight / 2 , Control.canvasWidth * 2 / 3, 0, 176 );
				cmds = Control.CMD_BACK;
				break;
	
			}
		}
		
		ViewForm.setSelectedIndex( menuIndex );
		
		if ( hasBack() && ST_MAIN != newState )
			cmds |= Control.CMD_BACK;
		
		// the start mode state resolves itself on the next tick and sets no commands
		if ( Core.ST_BEGIN != newState )
			Control.setCommands( cmds );

		Control.sceneState = newState;
		Control.clearKeyLatch();
		Control.clearScreen = true;
	}
	
	static boolean inInputState = false;

	public static boolean getInInputState() {
		return inInputState;
	}

	private static void tick( final int delta )
	{
		int newState = Core.ST_UNDEF; // no state change
		final int stateOld = Control.sceneState;
		Control.clearScreen = true;
		
		// the back key is ignored while the start mode is being resolved
		boolean isPressed = Control.isLatched( Control.K_SOFT_NEGATIVE );
		if ( isPressed && ( stateOld == Core.ST_BEGIN ) )
		{
			Control.isLatchedConsume( Control.K_SOFT_NEGATIVE );
			isPressed = false;
		}
		
		if ( isPressed )
		{
			if (ViewForm.viewState == ViewForm.ST_INPUT) {
				inInputState = true;
				return;
			}

			if ( ViewUtil.utilState == ViewUtil.ST_UNDEF || ViewUtil.utilState == ViewUtil.ST_SETTINGS || ViewUtil.utilState == ViewUtil.ST_INSTRUCTIONS || ViewUtil.utilState == ViewUtil.ST_PURCHASE)
			{
				if( stateOld == Core.ST_END_OF_DEMO)
					newState = ST_MAIN;
				else if ( stateOld == ST_MAIN )
					newState = Core.ST_DONE;
				else if ( !stateStack.empty() )
					newState = ST_POPBACK;
				
				Control.isLatchedConsume( Control.K_SOFT_NEGATIVE );
			}
			if(stateOld == ST_DEMO_TIME_EXPIRED_PROMPT
			   ||stateOld == ST_DEMO_TIME_EXPIRED_URL
			   ||stateOld == ST_DEMO_UPGRADE_PHONENUMBER_SUCCEED
			   ||stateOld == ST_DEMO_UPGRADE_PHONENUMBER_FAIL)
			{
               
				DeviceSound.stopSound();
				GluView.iterate = false;
				Control.exitMidlet();
			}
			
		}
		else
		{
			inInputState = false;
			switch ( stateOld )
			{
				case ST_MAIN:
				case ST_INTRO:
				case ST_DEMO_PLAY_EXPIRED:
				case ST_DEMO_UPGRADE_PROMPT:
				case ST_DEMO_INFO:
				case ST_DEMO_TIME_EXPIRED_PROMPT:
				case ST_DEMO_UPGRADE_OPTIONS:
				case ST_DEMO_UPGRADE_PHONENUMBER:
				case ST_DEMO_UPGRADE_PHONENUMBER_SUCCEED:
				case ST_DEMO_UPGRADE_PHONENUMBER_FAIL:
				{
					// do an action if the select key or a touch was pressed
					if ( Control.isLatchedConsume( Control.K_GAME_FIRE ) || Control.isLatchedConsume( Control.K_SOFT_POSITIVE ) )
					{
						pushStateIndex( stateOld, ViewForm.getSelectionIndex() );
						
						String menuString = ViewForm.getSelection();
						
						switch ( stateOld )
						{
							case ST_MAIN:
							{
								// advance to the state for the corresponding menu item
								if ( menuString.equals( menuEndlessMode ) )
								{
									if ( Control.gluDemo )
									{
										newState = ST_DEMO_NO_ENTRY;
									}
									else
									{
										DinerGame.endlessMode = true;
										
										if ( Control.cheatsEnabled )
										{
											maxLevel = 14;
											ScenePlay.selectedLevel = (GluScores.hi_level / 10) * 3;
										}
										else
										{
											maxLevel = (GluScores.hi_level / 10 + 1) * 3 - 1;
											ScenePlay.selectedLevel = (GluScores.hi_level / 10) * 3;
										}
										selectedRestaurant = ScenePlay.selectedLevel / 3;
										newState = ST_ENDLESSMODE;
										preSelectedRestaurant = selectedRestaurant;
									}
								}
								else if ( menuString.equals( menuStoryMode ) )
								{
									DinerGame.endlessMode = false;
									
									if ( Control.cheatsEnabled )
									{
										maxLevel = 49;
										ScenePlay.selectedLevel = GluScores.hi_level;
									}
									else
									{
										maxLevel = GluScores.hi_level;
										ScenePlay.selectedLevel = maxLevel;

										if ( ( Control.gluDemo ) && (Control.gluDemoTypeBitmap & 1) != 0 )
										{
											if( ScenePlay.selectedLevel >= Control.gluDemoLevelLimit )
												ScenePlay.selectedLevel = maxLevel = Control.gluDemoLevelLimit - 1;
										}
										
									}
									
									selectedRestaurant = ScenePlay.selectedLevel / 10;
									newState = ST_STORYMODE;
									preSelectedRestaurant = selectedRestaurant;
									if ( Control.gluDemo )
									{
										if( ( Control.gluDemoTypeBitmap & 4 ) != 0 )
										{
											if( Control.gluDemoRemainingPlays > 0 )
												newState = ST_DEMO_INFO;
											else
												newState = ST_DEMO_PLAY_EXPIRED;
											
										}
										else
											newState = ST_DEMO_INFO;
									}
										
								}
								else if ( menuString.equals( menuMainScores ) ) //scores
								{
									newState = ST_SCORES_LOCAL;
								}
								else if ( menuString.equals( menuMainSettings ) ) //settings
								{
									newState = ST_SETTINGS;
								}
								else if ( menuString.equals( menuMainInstruct ) ) // instructions
								{
									newState = ST_INSTRUCTIONS;
								}
								else if ( menuString.equals( menuMainAbout ) ) // about
								{
									newState = ST_ABOUT;
								}
								else if ( menuString.equals( menuMainWapPush ) ) // wappush
								{
									ViewForm.drawBackground=true;
									GameLet._self.platformRequest( Control.gluWapPushURL );
								}
								else if ( menuString.equals( Control.gluDemoUpgrade )) //demo upgrade
								{
									if ( Control.gluDemo && Control.mrcEnabled )
									{
										newState = ST_DEMO_UPGRADE_PROMPT;
									}
									else
									{
										if( Control.gluWapPushType.equals( "push" ) )
										{
											newState = ST_DEMO_UPGRADE_PROMPT;
										}
										else
										{
											newState = ST_DEMO_UPGRADE_URL;
										}
									}
								}
								else
								{
									// exit
									newState = Core.ST_DONE;
								}
								break;
							}
							case ST_INTRO:
								break;
							case ST_DEMO_PLAY_EXPIRED:
								if( Control.gluDemo && Control.mrcEnabled )
								{
									newState = ST_DEMO_UPGRADE_OPTIONS;
									break;
								}
								if( Control.gluWapPushType.equals( "push" ) )
								{
									GameLet._self.platformRequest( Control.gluDemoURL );
									GameLet.finishApp();
								}
								else
								{
									newState = ST_DEMO_UPGRADE_URL;
								}
								break;
							case ST_DEMO_UPGRADE_PROMPT:
							case ST_DEMO_TIME_EXPIRED_PROMPT:
							{
								if( Control.gluDemo && Control.mrcEnabled )
								{
									newState = ST_DEMO_UPGRADE_OPTIONS;
									break;
								}
								if( Control.gluWapPushType.equals( "push" ) )
								{
									GameLet._self.platformRequest( Control.gluDemoURL );
									GameLet.finishApp();
								}
								else
								{
									newState = ST_DEMO_UPGRADE_URL;
								}
								break;
							}
							case ST_DEMO_INFO:
								newState = ST_STORYMODE;
								break;
							case ST_DEMO_UPGRADE_OPTIONS:
							{
								if(Control.gluDemo && Control.mrcEnabled)
								{
									if ( menuString.equals( Control.gluDemoActivationPurchaseSubscribeText ) )
									{
										demoUpgradeMRC = true;
									}
									else if( menuString.equals( Control.gluDemoActivationPurchaseUnlimitedText ) )
									{
										demoUpgradeMRC = false;
									}
									if( Control.gluWapPushType.equals( "push" ) )
									{
										GameLet._self.platformRequest( makeUpgradeURL("") );
										GameLet.finishApp();
									}
									else
									{
										newState = ST_DEMO_UPGRADE_PHONENUMBER;
									}
								}
								break;
							}
							case ST_DEMO_UPGRADE_PHONENUMBER:
							{
								if( ViewForm.inputSize < 9 )
								{
									newState = ST_DEMO_UPGRADE_PHONENUMBER_ERROR;
									break;
								}

								if ( submitPhoneNumber(makeUpgradeURL(String.valueOf(ViewForm.inputText).trim())) )
									newState = ST_DEMO_UPGRADE_PHONENUMBER_SUCCEED;
								else
									newState = ST_DEMO_UPGRADE_PHONENUMBER_FAIL;

								break;
							}
						}
					}
					break;
				}
				case ST_STORYMODE:
				case ST_ENDLESSMODE:
				{
					Control.clearScreen=false;
					int select = 0;
					int changes = 0;
					int restaurant = selectedRestaurant;
					int deltaSign = 0;
					boolean action=false;
					
					boolean isCenterKey = Control.isLatchedConsume( Control.K_GAME_FIRE ) || Control.isLatchedConsume( Control.K_SOFT_POSITIVE );
					int local_pointerY = ViewForm.pointerY;
					int local_pointerX = ViewForm.pointerX;

					// store the pointer start if we aren't already.
					if(pointerStartX<0&&pointerStartY<0)
					{
						pointerStartX=ViewForm.pointerStartX;
						pointerStartY=ViewForm.pointerStartY;
					}
					
					ViewForm.pointerX = ViewForm.pointerY = -1;
					ViewForm.pointerStartY = ViewForm.pointerStartX = -1;
					
					if(local_pointerX!=-1||local_pointerY!=-1||pointerStartX!=-1||pointerStartY!=-1)
					{
						// top of the level strip, as laid out in drawRestaurantSelectScreen
						int charHeight = Control.defaultFont.getHeight() * 3;
						charHeight+=1;
						int y = Control.canvasHeight - ViewForm.menuBorderMargin;
						y -= (imgCircletEmpty.getHeight() << 1) + charHeight;
						
						int x = Control.canvasWidth - (ViewForm.menuBorderMargin << 1);
						
						if(ViewForm.pointerDragX != -1)
						{
							if(pointerStartY > ViewForm.menuBorderMargin && pointerStartY < y)
							{
								if(ViewForm.pointerDragX != -1)
								{
									int checkX = pointerStartX - ViewForm.pointerDragX;
									
									if(Math.abs(checkX) >= Control.canvasWidth /10)
									{
										if(checkX > 0)
											deltaSign = 1;
										else
											deltaSign = -1;
										
										pointerStartX = -1;
										pointerStartY = -1;
									}
								}
							}
						}
						
						if(DinerGame.endlessMode)
						{
							if(((local_pointerY >= y) && (local_pointerY <= y + (imgCircletEmpty.getHeight() << 1)))||(deltaSign!=0))
							{
								if((deltaSign == 0 )&&(local_pointerX > ViewForm.menuBorderMargin ) && (local_pointerX <= Control.canvasWidth - ViewForm.menuBorderMargin ))
								{
									for ( int i = 0; i < 3; ++i )
									{
										int mX = 3 + (ViewForm.menuBorderMargin) + i * x / 3;
										
										if( local_pointerX >= mX)
										{
											mX += (x/3) - 6;
											if ( local_pointerX <= mX)
											{
												select = selectedRestaurant * 3 + i;
												
												if(select==ScenePlay.selectedLevel)
												{
													action=true;
												}
												else if(Control.cheatsEnabled || select <= maxLevel)
													ScenePlay.selectedLevel = select;
												
												break;
											}
										}
									}
								}
								else if( (((local_pointerX != -1) &&( local_pointerX <= ViewForm.menuBorderMargin ))) || (deltaSign == -1))
								{
									restaurant--;
									ScenePlay.selectedLevel -= 3;
																		
									if(restaurant < 0)
										restaurant = 0;
									else
										preSelectedRestaurant = selectedRestaurant;
										
									if(ScenePlay.selectedLevel < 0)
										ScenePlay.selectedLevel = 0;
									
									selectedRestaurant = restaurant;
									pointerStartY = -1;
									pointerStartX = -1;
								}
								else if((((local_pointerX != -1) && (local_pointerX >= Control.canvasWidth - ViewForm.menuBorderMargin ))) || ( deltaSign == 1))
								{
									restaurant++;
									ScenePlay.selectedLevel += 3;
									
									if ( restaurant > maxLevel / 3)
										restaurant = maxLevel / 3;
									else
										preSelectedRestaurant = selectedRestaurant;
									
									if(ScenePlay.selectedLevel > maxLevel)
										ScenePlay.selectedLevel = maxLevel;
									
									selectedRestaurant = restaurant;
									pointerStartX = -1;
									pointerStartY = -1;
								}
								setLevelSelectionText();
							}
						}
						else
						{
							if(((local_pointerY >= y) && (local_pointerY <= y + (imgCircletEmpty.getHeight() << 1)))||(deltaSign!=0))
							{
								if((deltaSign == 0)&&(local_pointerX > ViewForm.menuBorderMargin ) && (local_pointerX <= Control.canvasWidth - ViewForm.menuBorderMargin ))
								{
									for ( int i = 1; i <= 10; ++i )
									{
										int mX = i * (x / 10) + 3 - (ViewForm.menuBorderMargin >> 1) - ( imgCircletExpert.getWidth() >> 1 );
										
										if (local_pointerX >= mX )
										{
											mX += imgCircletExpert.getWidth();
											if(local_pointerX <= mX)
											{
												select = i + selectedRestaurant * 10 - 1;
												if(select==ScenePlay.selectedLevel)
												{
													action=true;
												}
												else if ( Control.cheatsEnabled || select <= maxLevel )
													ScenePlay.selectedLevel = select;
												
												break;
											}
										}
									}
								}
								else if( (((local_pointerX != -1) &&( local_pointerX <= ViewForm.menuBorderMargin ))) || (deltaSign == -1))
								{
									restaurant--;
									ScenePlay.selectedLevel -= 10;
									
									if(restaurant < 0)
										restaurant = 0;
									else
										preSelectedRestaurant = selectedRestaurant;
									
									if(ScenePlay.selectedLevel < 0)
										ScenePlay.selectedLevel = 0;
									
									selectedRestaurant = restaurant;
									pointerStartY = -1;
									pointerStartX = -1;
								}
								else if((((local_pointerX != -1) && (local_pointerX >= Control.canvasWidth - ViewForm.menuBorderMargin ))) || ( deltaSign == 1))
								{
									restaurant++;
									ScenePlay.selectedLevel += 10;
									
									if ( restaurant > maxLevel / 10)
										restaurant = maxLevel / 10;
									else
										preSelectedRestaurant = selectedRestaurant;
									if(ScenePlay.selectedLevel > maxLevel )
										ScenePlay.selectedLevel = maxLevel;
									
									selectedRestaurant = restaurant;
									pointerStartY = -1;
									pointerStartX = -1;
								}
								setLevelSelectionText();
							}
							
						}
					}
					
					if ( TouchManager.m_pointerJustReleased )
						pointerStartY = pointerStartX = -1;

					if ( isCenterKey||action)
					{
						cameFromRestaurantSelect = true;
						TouchManager.m_ignorePointerUntilRelease = TouchManager.m_pointerPressed;
						newState=ST_PLAY;
						
						//decrement total plays
						if( Control.gluDemo && ( ( Control.gluDemoTypeBitmap & 4 ) != 0) )
						{
							Control.decrementAndSaveRemainingPlays();
						}
					}
					else if ( Control.isLatchedConsume( Control.K_GAME_RIGHT ) )
						changes = 1;
					else if ( Control.isLatchedConsume( Control.K_GAME_LEFT ) )
						changes = -1;

					if ( Control.isLatchedConsume( Control.K_GAME_UP ) )
					{
						if ( DinerGame.endlessMode )
							changes = 3;
						else
							changes = 10;
					}
					else if ( Control.isLatchedConsume( Control.K_GAME_DOWN ) )
					{
						if ( DinerGame.endlessMode )
							changes = -3;
						else
							changes = -10;
					}
					
					if ( changes != 0 )
					{
						changes = Math.min( changes, maxLevel - ScenePlay.selectedLevel );
	
						if ( ScenePlay.selectedLevel + changes <= maxLevel && ScenePlay.selectedLevel + changes >= 0 )
							ScenePlay.selectedLevel += changes;
	
						if ( DinerGame.endlessMode )
							restaurant = ScenePlay.selectedLevel / 3;
						else
							restaurant = ScenePlay.selectedLevel / 10;
						
						if(restaurant != selectedRestaurant)
						{
							preSelectedRestaurant = selectedRestaurant;
							selectedRestaurant = restaurant;
						}
						setLevelSelectionText();
					}
					if ( preSelectedRestaurant != selectedRestaurant )
					{
						viewX += (delta * Control.canvasWidth * (selectedRestaurant - preSelectedRestaurant)) / 1000;
						
						if ( ( selectedRestaurant > preSelectedRestaurant && viewX > Control.canvasWidth * selectedRestaurant ) || ( selectedRestaurant < preSelectedRestaurant && viewX < Control.canvasWidth * selectedRestaurant ) )
						{
							viewX = Control.canvasWidth * selectedRestaurant;
							preSelectedRestaurant = selectedRestaurant;
						}
					}
					break;
				}
				case ST_MORE_GAMES:
				{
					boolean action = Control.isLatchedConsume( Control.K_GAME_FIRE ) || Control.isLatchedConsume( Control.K_SOFT_POSITIVE );

					if ( ViewForm.pointerX != -1 )
					{
						action = true;  //was touch over the view
						ViewForm.pointerX = ViewForm.pointerY = -1;
					}

					if ( action )
					{
						GameLet._self.platformRequest( Control.gluWapPushURL );
						GameLet.finishApp();
					}
					break;
				}
				case Core.ST_BEGIN: // resolve the start mode
				{
					switch ( startMode )
					{
						case MODE_SCORES:
							pushStateIndex( ST_MAIN, 0 );
							newState = ST_SCORES_LOCAL;
							break;
						case MODE_LEVELSELECTION:
							pushStateIndex( ST_MAIN, 0 );
							newState = ST_STORYMODE;
							break;
						case MODE_NORMAL:
						default:
							newState = ST_MAIN;
					}
					startMode = MODE_NORMAL;
					break;
				}
			}
		}
		
		if ( newState != Core.ST_UNDEF )
		{
			newState( newState );
		}
		
		// exit transition
		if ( Core.ST_DONE == newState )
		{
			ViewForm.drawBackground = true;
		}
	}

	private static void paint( Graphics g )
	{	
		if ( Control.sceneState == ST_MAIN && imgLogo != null )
		{
			if(imgLogo2!=null)
				imgLogo2.drawImage( g, Control.canvasWidth >> 1, ViewForm.menuBorderMargin + TEXT_MARGIN,  Graphics.HCENTER | Graphics.TOP  );
			else
	        imgLogo.drawImage( g, Control.canvasWidth >> 1, ViewForm.menuBorderMargin + TEXT_MARGIN,  Graphics.HCENTER | Graphics.TOP  );
		}
		
		if ( false == ( Control.masterState == Control.MSM_SHELL && ( Control.sceneState == ST_ENDLESSMODE || Control.sceneState == ST_STORYMODE || Control.sceneState == Core.ST_BEGIN ) ) )
		{
			drawHighendBackground( g );
		}
		
		if ( Control.sceneState == ST_STORYMODE || Control.sceneState == ST_ENDLESSMODE )
			drawRestaurantSelectScreen( g );
		
		if ( ViewUtil.utilState == ViewUtil.ST_CONFIRM && Control.sceneState == ST_SETTINGS )
		{
			int offset = ViewForm.boundsY - Control.defaultFont.getHeight() * clearDataText[1].length;
			
			for ( int i = 0; i < clearDataText[1].length; ++i )
			{
				if ( clearDataText[1].length == 3 )
				{
					Control.defaultFont.draw( g, clearDataText[0], clearDataText[1][i], clearDataText[2][i], ViewForm.boundsX + (ViewForm.boundsW >> 1), offset + 18 - i * 9, ViewForm.menuBorderMargin, offset, Control.canvasWidth, Control.canvasHeight, Graphics.HCENTER | Graphics.TOP );
				}
				else
				{
					Control.defaultFont.draw( g, clearDataText[0], clearDataText[1][i], clearDataText[2][i], ViewForm.boundsX + (ViewForm.boundsW >> 1), offset, ViewForm.menuBorderMargin, offset, Control.canvasWidth, Control.canvasHeight, Graphics.HCENTER | Graphics.TOP );
				}
				offset += Control.defaultFont.getHeight();
			}
		}
		
	}
	
	private static void makeScoresView( String names[], int scores[] )
	{
		ViewForm.setupScores( names, scores, Control.defaultFont, null, null );
		ViewForm.setBounds( 0, Control.canvasHeight - imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin + ViewForm.getMainFontHeight(), imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1), imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin, 5, 0 );
	}
	
	private static void makeScoresView( int scores[] )
	{
		StringBuffer text = new StringBuffer( 100 );
		
		text.append( '\u000b' ).append( menuStoryMode ).append( '\n' );
		text.append( '\u000b' ).append( scores[ 0 ] );
		text.append( "\n\n" ).append( '\u000b' ).append( menuEndlessMode ).append( '\n' );
	
		for ( int i = 1; i < scores.length; ++i )
		{
			text.append( '\u000b' ).append( strEndlessLevel[i - 1] ).append( '\n' );
			text.append( '\u000b' ).append( scores[i] ).append( '\n' );
			text.append( '\n' );
		}
		
		ViewForm.setupText( text.toString(), Control.defaultFont, menuMainScores.toUpperCase(), null );
	}

	private static void pushStateIndex( int state, int index )
	{
		stateStack.push( INTS[ state ] );
		indexStack.push( INTS[ index ] );
	}
	
	private static int popState()
	{
		return ((Integer)stateStack.pop()).intValue();
	}
	
	private static int popIndex()
	{
		return ((Integer)indexStack.pop()).intValue();
	}
	
	private static void clearPopback()
	{
		stateStack.removeAllElements();
		indexStack.removeAllElements();
	}
	
	private static boolean hasBack()
	{
		return !stateStack.empty();
	}

	
	public static void setupMainMenu()
	{
		Vector vec = new Vector( 10 );
		
		vec.addElement( menuStoryMode );
		if ( GluScores.hi_level > 0 )
			vec.addElement( menuEndlessMode );
		
		if ( Control.gluDemo )
			vec.addElement( Control.gluDemoUpgrade );
		else
			vec.addElement( menuMainScores );
		
		if ( !Control.noSettings )
			vec.addElement( menuMainSettings );
		
		vec.addElement( menuMainInstruct );
		
		if ( null != menuMainWapPush )
			vec.addElement( menuMainWapPush );

		vec.addElement( menuMainExit );
		
		menuMain = GluString.toStringArray( vec );
	}
	private static void setLevelSelectionText()
	{
		String str;
		int score;
		
		if ( DinerGame.endlessMode )
		{
			str = strNameEndless[ selectedRestaurant ];
			score = GluScores.hi_scores_endless[ ScenePlay.selectedLevel ];
		}
		else
		{
			str = strNameStory[ selectedRestaurant ];
			str = GluString.substitute( str, new String[] { String.valueOf( ScenePlay.selectedLevel % 10 + 1 ) } );
			score = GluScores.hi_scores[ ScenePlay.selectedLevel ];
		}
		
		levelSelectionText[0] = str.toCharArray();
		
		levelSelectionText[1] = score == 0 ? strMapScoreNone.toCharArray() : GluString.substitute( strMapHighScore, new String[] { String.valueOf( score ) } ).toCharArray();
		
		if ( !DinerGame.endlessMode && GluScores.isExpertScore[ ScenePlay.selectedLevel ] )
			levelSelectionText[2] = strMapExpertScore.toCharArray();
		else
			levelSelectionText[2] = EMPTY_CHAR;
	}
	
	
	private static int setLevelSelectionView()
	{
		int score;

		if ( DinerGame.endlessMode )
		{
			score = GluScores.hi_scores_endless[ ScenePlay.selectedLevel ];
		}
		else
		{
			score = GluScores.hi_scores[ ScenePlay.selectedLevel ];
		}

		levelScoreText = score == 0 ? strMapScoreNone.toCharArray() : GluString.substitute( strMapHighScore, new String[] { String.valueOf( score ) } ).toCharArray();
		
		String menu[];
		int n;
		if ( DinerGame.endlessMode )
		{
			int start = selectedRestaurant * 3;
			int end = Math.min( ( selectedRestaurant + 1 ) * 3, maxLevel + 1 );
			n = ScenePlay.selectedLevel % 3;
			menu = new String[end - start];
			for ( int i = start; i < end; ++i )
			{
				menu[i - start] = strEndlessLevel[i - start];
			}
		}
		else
		{
			int start = selectedRestaurant * 10;
			int end = Math.min( ( selectedRestaurant + 1 ) * 10, maxLevel + 1 );
			n = ScenePlay.selectedLevel % 10;
			menu = new String[end - start];
			for ( int i = start; i < end; ++i )
			{
				menu[i - start] = GluString.substitute( strLevel, new String[] { String.valueOf( i - start + 1 ) } );
			}
		}
		
		String title = strNameEndless[ selectedRestaurant ];
		
		ViewForm.setupMenu( menu, Control.defaultFont, title, null );
		
		ViewForm.setBounds( Control.canvasWidth >> 1, ViewForm.menuBorderMargin + Control.defaultFont.getHeight() + 4, Control.canvasWidth, ( Control.canvasHeight * 2 ) / 3, 276 );
		
		return n;
	}
	
	public static void setLevelTransition()
	{
		startMode = MODE_LEVELSELECTION;
		maxLevel = Math.max( maxLevel, ScenePlay.selectedLevel );
		preSelectedRestaurant = selectedRestaurant;
		selectedRestaurant++;
	}
	public static String makeUpgradeURL(String phoneNo)
	{
	    String finalURL;
	    if(demoUpgradeMRC)
	    	finalURL=Control.gluDemoActivationPurchaseURL+"type=mrc&gid="+ String.valueOf(Control.buildGameID);
	    else 
	    	finalURL=Control.gluDemoActivationPurchaseURL+"type=non_mrc&gid="+ String.valueOf(Control.buildGameID);

	    if(phoneNo!="")
	    {
		    finalURL+="&phNo="+phoneNo;
	    }
	    if( !Control.gluWapPushType.equals( "push" ) )  
	    {
		    finalURL+="&placeHolder="+"null";
	    }

	    return finalURL;
	}
	
	public static boolean submitPhoneNumber(String serverURL)
	{
	    HttpConnection conn = null;
	    InputStream is=null;
	    int count=0;
	    
	    try
	    {
	    	while(true)
	    	{
	    		try
	    		{
	    			conn = Connector.open( serverURL );
	    			conn.setRequestMethod( "GET" );
	    			conn.setRequestProperty( "User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0" );
	    			conn.setRequestProperty( "Content-Type", "application/octet-stream" );
	    			conn.setRequestProperty( "Connection", "close" );

	    			if( conn.getResponseCode() == 200 )
	    			{
	    				
	    				is = conn.openInputStream();
	    				byte statusCode[] = new byte[ 6 ];
	    				
	    	            is.read( statusCode );
	    	            // '0' means success, '1' means failure, anything else is retried
	    	            switch( statusCode[ 0 ] )
	    	            {
	    	            	case 48:
	    	            	{
	    	            		return true;
	    	            	}
	    	            	case 49:
	    	            	{
	    	            		return false;
	    	            	}
	    	            	default: break;
	    	            }
	    			}
	    			
	    			if( ++count > 2 ) 
	    			{
	    				return false;
	    			}
	    			
				}
				catch ( Exception e )
				{
					if( ++count > 2 ) 
		    		{
	    	    		return false;
		    		}
				}
				finally
				{
		    		if ( conn != null )
		    		{
		    			conn.close();
		    			conn = null;
		    		}
		    		if ( is != null )
		    		{
		    			is.close();
		    			is = null;
		    		}
				}
	    	}
	    }catch ( Exception e )
	    {
	    	// a failure while closing counts as a failed submission
	    }
		return false;
	}
	
	public static void drawHighendBackground( Graphics g )
	{
		imgMainSky.drawImage( g, 0, 0 );
    	imgMainBackgroundLeft.drawImage( g, 0, 0 );
    	
    	if ( imgMainBackgroundRight != null )
    		imgMainBackgroundRight.drawImage( g, imgMainBackgroundLeft.getWidth(), 0 );
    	
    	imgMainMenuLogo.drawImage( g, 40, 10 );
    	imgMainMenuBorder.drawImage( g, 3, Control.canvasHeight - 3 , Graphics.BOTTOM | Graphics.LEFT );
	}
	
	public static void drawRestaurantSelectScreen( Graphics g )
	{
		int charHeight = Control.defaultFont.getHeight() * 3;
		int y = Control.canvasHeight - ViewForm.menuBorderMargin;
		charHeight+=1;
		int x = Control.canvasWidth - (ViewForm.menuBorderMargin << 1);
		g.setColor(0xFFE6CE);
		g.fillRect( ViewForm.menuBorderMargin, y - charHeight, x, charHeight);

		for ( int i = 0; i < levelSelectionText.length; ++i )
		{ 
			if(Control.secondaryFont != null && i > 0)
			{
				Control.secondaryFont.draw( g, levelSelectionText[i], Control.canvasWidth >> 1, y - charHeight + (Control.defaultFont.getHeight() * i) + Control.defaultFont.getHeight() - Control.secondaryFont.getHeight(), Graphics.HCENTER | Graphics.TOP );
			}
			else
			{
				Control.defaultFont.draw( g, levelSelectionText[i], Control.canvasWidth >> 1, y - charHeight + (Control.defaultFont.getHeight() * i) + 2, Graphics.HCENTER | Graphics.TOP );
			}
		}
		y -= (imgCircletEmpty.getHeight() << 1) + charHeight;
		g.setColor(0x283172);
		g.fillRect( ViewForm.menuBorderMargin, y, x, imgCircletEmpty.getHeight() << 1);
		int n, nStart, nEnd, xInc;
		if ( Control.sceneState == ST_STORYMODE )
		{
			nStart = (ScenePlay.selectedLevel / 10) * 10;
			nEnd = 10;
			xInc = x / 10;
			n = (x >> 1) / 10;
			
			x = ViewForm.menuBorderMargin + n;
			for ( int i = 0; i < nEnd; ++i )
			{
				if ( i + nStart == ScenePlay.selectedLevel )
				{
					if ( GluScores.isExpertScore[ ScenePlay.selectedLevel ] )
					{
						imgCircletExpertSelected.drawImage( g, x, y + imgCircletEmpty.getHeight() + (imgCircletEmpty.getHeight() >> 2), Graphics.HCENTER | Graphics.VCENTER );
					}
					else
					{
						imgCircletSelected.drawImage( g, x, y + imgCircletEmpty.getHeight() + (imgCircletEmpty.getHeight() >> 2), Graphics.HCENTER | Graphics.VCENTER );
					}
				}
				else if ( GluScores.hi_scores[i + nStart] == 0 )
				{
					imgCircletEmpty.drawImage( g, x, y + imgCircletEmpty.getHeight() + (imgCircletEmpty.getHeight() >> 2), Graphics.HCENTER | Graphics.VCENTER );
				}
				else if ( GluScores.isExpertScore[i + nStart] )
				{
					imgCircletExpert.drawImage( g, x, y + imgCircletEmpty.getHeight() + (imgCircletEmpty.getHeight() >> 2), Graphics.HCENTER | Graphics.VCENTER );
				}
				else
				{
					imgCircletFilled.drawImage( g, x, y + imgCircletEmpty.getHeight() + (imgCircletEmpty.getHeight() >> 2), Graphics.HCENTER | Graphics.VCENTER );
				}
					
				x += xInc;
			}
		}
		else if ( Control.sceneState == ST_ENDLESSMODE )
		{
			nStart = (ScenePlay.selectedLevel / 3) * 3;
			nEnd = 3;
			xInc = x / 3;
			n = (x >> 1) / 3;
			
			x = ViewForm.menuBorderMargin + n;
			for ( int i = 0; i < nEnd; ++i )
			{
				if ( i + nStart == ScenePlay.selectedLevel )
				{
					n = Control.defaultFont.stringWidth( strEndlessLevel[i] );
					g.setColor( 0xFFE6CE );
					g.fillRect( x - (n >> 1) - 3, y + imgCircletEmpty.getHeight() + (imgCircletEmpty.getHeight() >> 2) - (Control.defaultFont.getHeight() >> 1) - 1, n + 6 + ENDLESS_TEXT_MARGIN, Control.defaultFont.getHeight() + 2 );
				}
				Control.defaultFont.draw( g, strEndlessLevel[i], x, y + imgCircletEmpty.getHeight() + (imgCircletEmpty.getHeight() >> 2) - (Control.defaultFont.getHeight() >> 1), Graphics.HCENTER | Graphics.TOP );	
				x += xInc;
			}
		}
		
		imgMapCity.drawImage( g, ViewForm.menuBorderMargin, ViewForm.menuBorderMargin );
		
		x = 0;
		for ( int i = 0; i < 5; ++i )
		{
			if( ( x <= viewX && ( x + Control.canvasWidth ) > viewX ) || ( ( x >= viewX && x < viewX + Control.canvasWidth) ) )
				imgRestaurantMaps[i].drawImage( g, ( x - viewX + ( Control.canvasWidth >> 1 ) ), ( ( ViewForm.menuBorderMargin + y ) >> 1 ) + Constant.CONST_RESTAURANT_MAP_OFFSET,  Graphics.HCENTER | Graphics.VCENTER );
			x += Control.canvasWidth;
		}
		ViewForm.drawGameBackground = true;
		ViewForm.drawBackground(g,false);
		
		if( ScenePlay.selectedLevel < maxLevel )
			ViewForm.imgArrowRight.drawImage( g, Control.canvasWidth - ViewForm.menuBorderMargin
				, y + imgCircletEmpty.getHeight() + (imgCircletEmpty.getHeight() >> 2)
				, Graphics.VCENTER | Graphics.LEFT );
			
		if ( ScenePlay.selectedLevel > 0 )
			ViewForm.imgArrowLeft.drawImage( g, ViewForm.menuBorderMargin
				, y + imgCircletEmpty.getHeight() + (imgCircletEmpty.getHeight() >> 2)
				, Graphics.VCENTER | Graphics.RIGHT );
	}
}
