package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.GameLet;
import glu.me2android.lcdui.Font;
import glu.me2android.lcdui.Graphics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Control
{
	////////////////
	// Attributes //
	////////////////
	
	public static GameLet _gameLet;
	public static Loader _loader;
	public static boolean _restore; 
	public static String applicationVersion = "1.0";
	public static String version;
	public static int buildDeviceID;
	public static int buildGameID;
	public static int buildLocaleID;
	public static String carrierDeviceID;
	public static byte carrierID;
	public static boolean mrcNoAccess = false;
	public static boolean softkeyReverse = false;
	public static final boolean TEMPLATE__NEEDS_NETWORK = false;
	public static final boolean gameRoomEnabled = false;
	
	// Master states
	public static final int MSM_UNDEF =  -1;
	public static final int MSM_INIT =  0;
	public static final int MSM_SHELL =  1;
	public static final int MSM_PLAY =  2;
	public static final int MSM_DESTROY =  3;
	public static final int MSM_BEGIN =  -2;
	public static final int MSM_FINISH =  -3;
	
	// State
	public static Thread controlThread;
	public static int masterState = MSM_UNDEF;
	public static boolean keepRunning;
	public static int idleThreshold = 0;
	
	// Sub States
	public static int sceneState = Core.ST_UNDEF;
	
	// Key Bitmap
	public final static int K_GAME_DOWN = 128;
	public final static int K_GAME_FIRE = 16;
	public final static int K_GAME_LEFT = 64;
	public final static int K_GAME_RIGHT = 32;
	public final static int K_GAME_UP = 256;
	public static int keyLatch;
	public static int keyState;
	
	// Canvas
	public static int canvasHeight;
	public static int canvasWidth;
	
	// Resources
	public static DeviceImage imgSKDelete;
	public static DeviceImage imgSKMenu;
	public static DeviceImage imgSKNegative;
	public static DeviceImage imgSKPositive;
	public static GluFont defaultFont = new GluFont(Font.getDefaultFont(), GluUI.WHITE, 0);
	private static int[] keyPreload;
	public static GluFont secondaryFont;

	// Misc
	private static boolean paintRequested = false;
	public static boolean paused;
	private static String exitURL = null;
	public static long lastTickTime;
	public static final boolean noVibration = true;

	// Utility Threads
	private static boolean waitingForThread;
	public static int waitingData;
	public static Thread   activeThread;

	public static final int THREAD_RESOURCE_LOAD   = 3;

	// Built-in Utility Threads
	public final static int THREAD_RESMGR_INIT = 0;
	public final static int THREAD_SCORES_COMM = 1;
	public final static int THREAD_GRAPH_INIT = 2;
	public static int activeUtilThreadCount = 0;
	public static int utilityRunMode;
	public static Object[] utilityRunParms;

	// RMS
	public final static int RMS_PAD_SETTINGS = 512;
	public final static int RMS_RECORD_SETTINGS_MAIN = 1;
	public final static int RMS_STORE_COUNT = 3;
	public final static int RMS_STORE_CINGULAR_MRC = 2;
	public final static int RMS_STORE_DEMO = 1;
	public final static int RMS_STORE_SETTINGS = 0;
	public final static String ANDROID_STORE_DEMO = "STORE_DEMO";
	public final static String ANDROID_STORE_CINGULAR_MRC = "STORE_CINGULAR_MRC";
	public final static String ANDROID_STORE_SETTINGS = "STORE_SETTINGS";
	
	// JAD keys
	public static final String JADKEY_BACK_KEY_CODE = "Glu-Back-Key-Code";
	public static final String JADKEY_CANVAS_VARIANCE = "Glu-Canvas-Variance";
	public static final String JADKEY_CARRIER_DEVICE_ID = "CarrierDeviceId";
	public static final String JADKEY_CARRIER_ID = "CarrierId";
	public static final String JADKEY_CHEATS_ENABLE = "Glu-Cheats-Enable";
	public static final String JADKEY_DEMO_ACTIVATION_COUNT = "Glu-Demo-Play-Limit";
	public static final String JADKEY_DEMO_ACTIVATION_PURCHASE_SUBSCRIBE = "Glu-Demo-Activation-Purchase-Subscribe";
	public static final String JADKEY_DEMO_ACTIVATION_PURCHASE_UNLIMITED = "Glu-Demo-Activation-Purchase-Unlimited";
	public static final String JADKEY_DEMO_ACTIVATION_PURCHASE_URL = "Glu-Demo-Activation-Purchase-URL";
	public static final String JADKEY_DEMO_DENY_ACCESS_TEXT = "Glu-Demo-Deny-Access-Text";
	public static final String JADKEY_DEMO_ENABLED = "Glu-Demo-Enabled";
	public static final String JADKEY_DEMO_INFO_ACTIVATION_COUNT_TEXT = "Glu-Demo-Info-Activation-Count-Text";
	public static final String JADKEY_DEMO_INFO_TIME_LIMIT_TEXT = "Glu-Demo-Info-Time-Limit-Text";
	public static final String JADKEY_DEMO_LEVEL_LIMIT = "Glu-Demo-Game-Limit";
	public static final String JADKEY_DEMO_PLAY_EXPIRED_TEXT = "Glu-Demo-Play-Expired-Text";
	public static final String JADKEY_DEMO_TIME_EXPIRED_PROMPT_TEXT = "Glu-Demo-Time-Expired-Prompt-Text";
	public static final String JADKEY_DEMO_TIME_EXPIRED_URL_TEXT = "Glu-Demo-Time-Expired-URL-Text";
	public static final String JADKEY_DEMO_TIME_LIMIT = "Glu-Demo-Time-Limit";
	public static final String JADKEY_DEMO_UPGRADE = "Glu-Demo-Upgrade";
	public static final String JADKEY_DEMO_UPGRADE_PHONE_NUMBER_ERROR = "Glu-Demo-Upgrade-Phone-Number-Error";
	public static final String JADKEY_DEMO_UPGRADE_PHONE_NUMBER_FAIL = "Glu-Demo-Upgrade-Phone-Number-Fail";
	public static final String JADKEY_DEMO_UPGRADE_PHONE_NUMBER_SUCCEED = "Glu-Demo-Upgrade-Phone-Number-Succeed";
	public static final String JADKEY_DEMO_UPGRADE_PROMPT_TEXT = "Glu-Demo-Upgrade-Prompt-Text";
	public static final String JADKEY_DEMO_UPGRADE_URL_TEXT = "Glu-Demo-Upgrade-URL-Text";
	public static final String JADKEY_DEMO_URL = "Glu-Demo-URL";
	public static final String JADKEY_GAME = "Glu-Game";
	public static final String JADKEY_GAMEROOM_ENABLE = "Glu-Game-Room-Enabled";
	public static final String JADKEY_IDLE_THRESHOLD = "Glu-Idle-Threshold";
	public static final String JADKEY_IGNORE_NOTIFY = "Glu-Ignore-Notify";
	public static final String JADKEY_JADSNEAK_DATA = "Glu-Data";
	public static final String JADKEY_LEFT_KEY_CODE = "Glu-Left-Key-Code";
	public static final String JADKEY_LOCALE = "Glu-Locale";
	public static final String JADKEY_MRC_ENABLE = "Glu-Mrc-Enabled";
	public static final String JADKEY_MRC_GAME_ID = "Glu-Mrc-Game-Id";
	public static final String JADKEY_MRC_SERVER = "MRC-Server";
	public static final String JADKEY_NO_SETTINGS = "Glu-No-Settings";
	public static final String JADKEY_NO_SOUND_SETTING = "Glu-No-Sound-Setting";
	public static final String JADKEY_NO_VIBRATION = "Glu-No-Vibration";
	public static final String JADKEY_RIGHT_KEY_CODE = "Glu-Right-Key-Code";
	public static final String JADKEY_SCORE_ENABLE = "Glu-Score-Enable";
	public static final String JADKEY_SCORE_GAME = "Glu-Score-Game";
	public static final String JADKEY_SCORE_PORTAL = "Glu-Score-Portal";
	public static final String JADKEY_SCORE_URL = "Glu-Score-URL";
	public static final String JADKEY_SHOW_PLEASE_WAIT = "Glu-Show-Please-Wait";
	public static final String JADKEY_SOFTKEY_REVERSE = "Glu-Softkey-Reverse";
	public static final String JADKEY_SOUND_TYPE = "Glu-Sound-Type";
	public static final String JADKEY_TEST_LOCALISATION = "Glu-Test-Localisation";
	public static final String JADKEY_USE_DBUFFER = "Glu-Use-Double-Buffer";
	public static final String JADKEY_VERSION = "MIDlet-Version";
	public static final String JADKEY_WAP_CONFIRM = "Glu-Wap-Confirm";
	public static final String JADKEY_WAP_MENU = "Glu-Wap-Menu";
	public static final String JADKEY_WAP_TEXT = "Glu-Wap-Text";
	public static final String JADKEY_WAP_TYPE = "Glu-Wap-Type";
	public static final String JADKEY_WAP_URL = "Glu-Wap-URL";
	public static final String JADKEY__LEFT_KEY_OFFSET = "Glu-Left-Key-Offset";
	public static final String JADKEY__RIGHT_KEY_OFFSET = "Glu-Right-Key-Offset";
	
	public static boolean gluDemo =  false;
	public static boolean mrcEnabled =  false;
	public static boolean cheatsEnabled =  false;
	public static boolean noSettings =  false;
	public static String mrcserverurl;
	public static boolean forceDoubleBuffer =  false;
	public static boolean useDoubleBuffer =  false;
	public static String preferredSoundType =  null;
	
	// Soft Key Labels (Defaults)
	private static final String EMPTY_STRING = " ";
	private static final char[] EMPTY_CHARS = " ".toCharArray();
	public static char[] skNegativeLabel;
	public static char[] skPositiveLabel;
	public static char[] strOkay = "OK".toCharArray();
	public static char[] strBack;
 
	// Soft Key Labels
	public static char[] strPause;
	public static char[] strExit;
	public static char[] strAdjust;
	public static char[] strDel = "DELETE".toCharArray();

	// Generic Strings
	public static String strYes;
	public static String strNo;

	// Input
	private static final int SK_HIGH_PRIORITY = 2;
	private static final int SK_LOW_PRIORITY = 1;
	public static int skNegativePriority;
	public static int skPositivePriority;
	public static boolean ignoreNextUpTrigger;
    public static String[] INPUT_STRINGS = new String[1]; 
    
    public static int gluLeftKeyCode;
    public static int gluRightKeyCode;
    public static int gluBackKeyCode;
    public static int softkeyYOffset = 0;
	
    public static boolean clearScreen = true;
    public static boolean ignoreNotify = false;

	public static int gluCanvasVariance;
	
    public static int gluRightKeyOffset = 0;
    public static int gluLeftKeyOffset = 0;

    public static boolean displayRMSError = false;
    public static boolean soundsLoaded = false;

	// Command Bitmap
	public final static int CMD_OKAY = 1;
	public final static int CMD_TYPE_POSITIVE = 5;
	public final static int CMD_BACK = 2;
	public final static int CMD_ADJUST = 4;
	public final static int CMD_PAUSE = 8;
	public final static int CMD_EXIT = 16;
	public final static int CMD_DEL = 32;
	public final static int CMD_TYPE_NEGATIVE = 58;
	
	public final static int K_NUM_0 = 1048576;
	public final static int K_NUM_1 = 524288;
	public final static int K_NUM_2 = 262144;
	public final static int K_NUM_3 = 131072;
	public final static int K_NUM_4 = 65536;
	public final static int K_NUM_5 = 32768;
	public final static int K_NUM_6 = 16384;
	public final static int K_NUM_7 = 8192;
	public final static int K_NUM_8 = 4096;
	public final static int K_NUM_9 = 2048;
	public final static int K_CLEAR = 33554432;
	public final static int K_NUM_STAR = 512;
	public final static int K_NUM_POUND = 1024;
	public final static int K_MENU = 16777216;

	public final static int K_SOFT_NEGATIVE = (1 << 21);
	public final static int K_SOFT_POSITIVE = (1 << 22);

	// Demo
	public static String gluDemoActivationPurchaseSubscribeText;
	public static String gluDemoActivationPurchaseURL;
	public static String gluDemoActivationPurchaseUnlimitedText;
	public static String gluDemoDenyAccessText;
	public static String gluDemoInfoActivationCountText;
	public static String gluDemoInfoActivationTimeLimitText;
	public static String gluDemoPlayExpiredText;
	public static String gluDemoTimeExpiredPromptText;
	public static String gluDemoTimeExpiredURLText;
	public static int gluDemoTimeLimit;
	public static String gluDemoType;
	public static String gluDemoURL;
	public static String gluDemoUpgrade;
	public static String gluDemoUpgradePhoneNumberError;
	public static String gluDemoUpgradePhoneNumberFail;
	public static String gluDemoUpgradePhoneNumberSucceed;
	public static String gluDemoUpgradePrompt;
	public static String gluDemoUpgradeURLText;
	public static int gluDemoLimitPlays;
	public static int gluDemoLevelLimit;
	public static int gluDemoTypeBitmap;
	public static int gluDemoRemainingPlays = 0;
	public final static int DEMO_TIME_LIMIT = (1 << 1);
	public final static int DEMO_ACTIVATION_LIMIT = (1 << 2);
	public final static int DEMO_LEVEL_LIMIT = (1 << 0);
	public static long m_timeLastSoundPlayed = 0L;

	// WAP push
	public static String gluWapPushConfirm;
	public static String gluWapPushMenu;
	public static String gluWapPushText;
	public static String gluWapPushType;
	public static String gluWapPushURL;

    public static void resMgrJustInited()
	{
	}
	public static void init(GameLet gameLet, boolean restore)
	{
		_restore = restore;
        _gameLet = gameLet;
        _loader = new Loader();
	}
	public static void setCanvasSize(final int w, final int h){
		canvasWidth = w;
		canvasHeight = h;
	}
	public static void startControlLoop(){}


	/////////////////////
	// State Functions //
	/////////////////////

	// Default
	public static boolean isPortraitMode()
	{
		return false;
	}
	
	public static void initDevice()
	{
		initAppProperties();
		initSoftkeys();
		
		masterState = MSM_BEGIN;
		
		paused = true;
		SceneInit.event(Core.EVT_CONSTRUCT, 0, null);
		SceneShell.event(Core.EVT_CONSTRUCT, 0, null);
		ScenePlay.event(Core.EVT_CONSTRUCT, 0, null);
		SceneDestroy.event(Core.EVT_CONSTRUCT, 0, null);
		
		GluScores.initScore();
		loadSettings();
		moveToNextState(MSM_INIT);
	}
	
	private static void initSoftkeys()
	{
		if (softkeyReverse)
		{
			skPositivePriority = SK_HIGH_PRIORITY;
			skNegativePriority = SK_LOW_PRIORITY;
		}
		else
		{
			skPositivePriority = SK_LOW_PRIORITY;
			skNegativePriority = SK_HIGH_PRIORITY;
		}
	}
    public static void initAppProperties()
    {
        version =  "1.1.0";
        gluDemoURL = "http://www.demo.example" ;
        gluDemoPlayExpiredText = "There are no activations remaining, to continue playing you must upgrade. "+
                "Would you like to upgrade now?" ;
        gluDemoTimeExpiredURLText = "Did you enjoy this game? "+
                "Download the full version from you wireless carrier!" ;
       gluDemoTimeExpiredPromptText = "Did you enjoy this game? "+
                        "Upgrade to the full version! Press OK to Upgrade Now";
       gluDemoUpgradePrompt = "Would you like to upgrade to the full version? "+
                						"Press OK to Upgrade" ;
       gluDemoInfoActivationCountText = "Welcome to the Diner Dash 2 DEMO. "+ 
				"This demo has limited play. Press OK to start playing the demo now." ;
       gluDemoInfoActivationTimeLimitText = "Welcome to the Diner Dash 2 DEMO. "+
                						 "This demo has limited play. Press OK to start playing the demo now.";
        gluDemoUpgradeURLText = "Download Diner Dash 2 from your carrier. Go to Games->Action to find.";
        gluDemoUpgrade = "Upgrade" ;
        gluDemoDenyAccessText = "This feature is unavailable in demo mode. "+
    						"Please upgrade to the full version to enjoy." ;
        int temp = 180000;
        if (temp != 0)
        {
            gluDemoTypeBitmap |= DEMO_TIME_LIMIT;
            gluDemoTimeLimit = temp;
        }
        temp = 0;
        if (temp != 0)
        {
            gluDemoTypeBitmap |= DEMO_ACTIVATION_LIMIT;
            gluDemoLimitPlays = temp;
        }
        temp = 0;
        if (temp != 0)
        {
            gluDemoTypeBitmap |= DEMO_LEVEL_LIMIT;
            gluDemoLevelLimit = temp;
        }
        gluDemoActivationPurchaseSubscribeText = "Subscribe" ;
        gluDemoActivationPurchaseUnlimitedText = "Unlimited" ;
        gluDemoActivationPurchaseURL = 	"http://mrc-stage.example/mrc/fe?" ;
       gluDemoUpgradePhoneNumberError =
        "Please input a valid phone number";
        gluDemoUpgradePhoneNumberSucceed = 		
        "An SMS message will arrive shortly with upgrade information.";
       gluDemoUpgradePhoneNumberFail =         
        "Network error. Please try again later."; 
       
        gluWapPushType =    "push" ;
        gluWapPushMenu =    "More Games";
        gluWapPushURL =     "http://gcs.example/gcs/fe?wsid=2&cid=113423&src=diner2_app" ;
       gluWapPushText =         
      "Tap anywhere to launch the browser.  Press BACK to return to the main menu." ;
       gluWapPushConfirm =   
      "Play free games and checkout the latest from Examplesoft. Continue?" ;
        noSettings =      false ;
        forceDoubleBuffer = false;
        idleThreshold = 0;
        
        setLocale( "en");
        gluLeftKeyCode = -6;
        gluRightKeyCode = -7;
        gluBackKeyCode = -8;
        gluLeftKeyOffset = 0;
        gluRightKeyOffset = 0;

    }
	
	public static void initResources()
	{
        ResMgr.queueResourceToLoad(ResMgr.RESOURCE_ID_PRELOAD);
        ResMgr.queueResourceToLoad(Constant.GLU_KEY_INIT);
 
        ResMgr.queueResourceToLoad(0);
		ResMgr.queueResourceToLoad(0);
		ResMgr.queueResourceToLoad(0);
		ResMgr.loadQueuedResources();

		// Retrieve prime strings
		strYes = ResMgr.getString(R.string.GLU_STR_YES);
		strNo = ResMgr.getString(R.string.GLU_STR_NO);
		String strOkaySrc = ResMgr.getString(R.string.GLU_STR_OKAY);
		INPUT_STRINGS[0] = strOkaySrc;
		strOkay = strOkaySrc.toCharArray();
		strAdjust = ResMgr.getString(R.string.GLU_STR_ADJUST).toCharArray();
		strBack = ResMgr.getString(R.string.GLU_STR_BACK).toCharArray();
		strExit = ResMgr.getString(R.string.GLU_STR_EXIT).toCharArray();
		strPause = ResMgr.getString(R.string.GLU_STR_PAUSE).toCharArray(); 
		keyPreload = ResMgr.getCollection(0);
		
		// Load scene strings that apply globally
		gluWapPushMenu = ResMgr.getString(R.string.STR_MORE_GAMES);
		gluWapPushText = ResMgr.getString(R.string.STR_PUSH_TEXT);
		SceneInit.soundsTitle = ResMgr.getString(R.string.GLU_STR_ENABLE_SOUNDS);
		SceneInit.strLoading = ResMgr.getString(R.string.GLU_STR_LOADING);
		
		imgSKPositive = GluImage.createImage(Constant.IMG_SOFTKEY_POSITIVE);
		imgSKNegative = GluImage.createImage(Constant.IMG_SOFTKEY_NEGATIVE);
		imgSKDelete = GluImage.createImage(Constant.IMG_SOFTKEY_DELETE);
		ViewForm.softkeyHeight = Math.max(imgSKPositive.getHeight(), imgSKNegative.getHeight());
		
		ViewForm.imgMenuBorder = GluImage.createImage(Constant.IMG_MENU_BORDER);
		ViewForm.setMenuBorderMargin();
		ViewForm.imgMenuCorner = GluImage.createImage(Constant.IMG_MENU_CORNER);
		ViewForm.imgMenuSelected = GluImage.createImage(ResMgr.getResource(Constant.IMG_MENU_SELECT));
		ViewForm.imgMenuSelectedPressed = GluImage.createImage(ResMgr.getResource(Constant.IMG_MENU_SELECT_PRESSED));
		
		defaultFont = new GluFont(Constant.IMG_FONT_MAIN, Constant.FNT_FONT_MAIN);
		secondaryFont = new GluFont(Constant.IMG_FONT_SECONDARY, Constant.FNT_FONT_SECONDARY);
		
		ResMgr.freeQueuedResources();
	}
	
	public static void loadSettings()
	{
		boolean success = false;
		byte[] record = GameLet.prefs_getByteArray(ANDROID_STORE_SETTINGS);
		
		if (record != null)
		{
			try
			{
				ByteArrayInputStream bais = new ByteArrayInputStream(record);
				DataInputStream dis = new DataInputStream(bais);
				
				GluScores.loadScores(dis);
				
				dis.close();
				success = true;
			} catch (IOException e)
			{
				// No action required - success = false
			}
		}
		
		if (!success)
		{
			//Default settings
			GluScores.setDefaultScores();
		}
	}
	
	public static void saveSettings()
	{
		if (gluDemo)
		{
			loadSettings();
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try
		{
			GluScores.saveScores(dos);
			
			// Pad the record to a fixed size
			int pad = RMS_PAD_SETTINGS - baos.size();
			
			while (pad-- > 0)
			{
				baos.write(0);
			}
			
			dos.close();
			
			byte[] record = baos.toByteArray();
			GameLet.prefs_putByteArray(ANDROID_STORE_SETTINGS, record);
		}
		catch (IOException e)
		{
			
		}
	}

	static public void setLocale(String localeName)
	{
		 if ( !("multi".equals(localeName)))
		{
			int idx = 0;
			int start = 0;
			int end; 
			while ((end = "en\0".indexOf(0, start)) != (-1) && !("en\0".substring(start, end).equals(localeName)))
			{
				start = end + 1;
				idx++;
			}
			if (end == (-1))
			{
				idx = 0;
			}
			ResMgr.setLocale(GluString.getEncodedInteger("\u0800\u001c", idx));
			buildLocaleID = GluString.getEncodedInteger("\0\u0001", idx);
		}
		else
		{
			buildLocaleID = 7;
		}
	}

	public static boolean isDemo()
	{
		return gluDemo;
	}

	// One tick of the main loop
	public static void run()
	{
		try
		{
			//Update time
			long tickStartTime = System.currentTimeMillis();
			long deltaTime = tickStartTime - lastTickTime + 1;
			lastTickTime = tickStartTime;
			
			if (idleThreshold > 0)
			{
				if (deltaTime > idleThreshold)
				{
					pause();
					resume();
				}
			}
			
			if (!paused && !waitingForThread)
			{
				//Main update
				event(Core.EVT_TICK, (int) deltaTime, null);
				
				if (sceneState < 0)
				{
					moveToNextState(sceneState);
				}
			}
			else
			{
				//Processing utility thread (sleep to allow other threads to run)
				deltaTime = 50;
				GluMisc.sleep(deltaTime);
			}
			
			//Repaint
			paintRequested = true;
			
			//Update loop timing
			long period = 0;
			long refreshDelayTime = 100;
			
			if (activeUtilThreadCount == 0)
			{
				long tickTime = System.currentTimeMillis() - tickStartTime;
				refreshDelayTime = period - tickTime;
				refreshDelayTime = Math.max(refreshDelayTime, 5);
			}
			
			if (refreshDelayTime > 0) 
			{
				GluMisc.sleep(refreshDelayTime);
			}
		}
		catch (Exception e)
		{
			if (Control.cheatsEnabled)
			{
                e.printStackTrace();
				Debug.debugWrite("Ex in Control.run() " +
								 "(trace=\"" + Debug.trace + "\"): " + e.toString(), true);
				Debug.hesdeadjim = true;
				controlThread = null;
			}
		}
	}

	public static synchronized boolean event(int eventID, int iParm, Object oParm)
	{
		boolean consumed = false;
		
		if (!consumed)
		{
            try
            {
                switch (masterState)
                {
                    case MSM_INIT:
                        consumed = SceneInit.event(eventID, iParm, oParm);
                        break;
                    case MSM_SHELL:
                        consumed = SceneShell.event(eventID, iParm, oParm);
                        break;
                    case MSM_PLAY:
                        consumed = ScenePlay.event(eventID, iParm, oParm);
                        break;
                    case MSM_DESTROY:
                        consumed = SceneDestroy.event(eventID, iParm, oParm);
                        break;
                    default:
                        break;
                }

                // Input, etc
                if (!consumed)
                {
                    boolean consume1 = ViewUtil.event(eventID, iParm, oParm);
                    boolean consume2 = ViewForm.event(eventID, iParm, oParm);

                    consumed = consume1 | consume2;
                }
            }
            catch (Exception e)
            {
                if (Control.cheatsEnabled)
                {
                    e.printStackTrace();
                    Debug.debugWrite("Ex in Control.event() " +
                    				 "[" + Debug.getEventString(null, eventID, iParm, oParm) + "] " +
                                     "(trace=\"" + Debug.trace() + "\"): " + e.toString(), true);
                    Debug.hesdeadjim = true;
                    controlThread = null;
                }
            }
		}
		
		return consumed;
	}
	
	private static void moveToNextState(int exitState)
	{
		int nextState = MSM_UNDEF;
		boolean useThreadedInit = false;
		
		switch (masterState)
		{
			case MSM_BEGIN:
				nextState = MSM_INIT;
				break;
			case MSM_INIT:
				nextState = MSM_SHELL;
				break;
			case MSM_SHELL:
				if (exitState == MSM_UNDEF)
				{
					clearKeyLatch();
					keyState = 0;
					DeviceSound.stopSound();
					DeviceSound.freeSound(Constant.GLU_THEME);
					
					nextState = MSM_PLAY;
				}
				else if (exitState == MSM_BEGIN)
				{
					Control.configureDestroy(Control.gluWapPushType, Control.gluWapPushURL, 
							0, Control.gluWapPushText, Control.gluWapPushConfirm);
					
					nextState = MSM_DESTROY;
				}
				else
				{
					//Generic destroy state
					SceneDestroy.configure(SceneDestroy.DEFAULT_PATH, SceneDestroy.getDefaultResources());
					nextState = MSM_DESTROY;
				}
				
				break;
			case MSM_PLAY:
				switch (exitState)
				{
					case Core.ST_DONE:
						nextState = MSM_SHELL;
						break;
				}
				break;
			case MSM_DESTROY:
				if (exitState == MSM_UNDEF)
				{
					exitURL = null;
					nextState = MSM_SHELL;
				}
				else
				{
					nextState = MSM_FINISH;
				}
				break;
		}
		
		if (nextState == MSM_FINISH)
		{
			controlThread = null;
			
			//Exit this MIDlet (exit Activity)
			exitMidlet();
		}
		else if (nextState != MSM_UNDEF)
		{
			// Setup the next state
			configureScene(nextState, masterState, exitState);
			
			// Notify old state that we are about to quit
			event(Core.EVT_FREE, 0, null);
			
			java.lang.System.gc();
			
			// Advance to next state
			masterState = nextState;
			
			// Clear the keypad so we dont get false presses when changing states
			clearKeyLatch();
			keyState = 0;
			
			// Perform the initialization for the new state
			initGraph(useThreadedInit);
		}
	}
	
	private static void configureScene(int newState, int oldState, int exitState)
	{
	}
	
	private static void configureDestroy(String type, String url, int imageID, String text, String confirm)
	{
		if (type != null && type.equals("push"))
		{
			Control.exitURL = url;
		}
		
		int[] path = new int[10];
		Object[] resources = SceneDestroy.getDefaultResources();
		
		if (exitURL != null)
		{
			path[1] = SceneDestroy.ST_CONFIRM;
			path[2] = Core.ST_DONE;
		}
		else
		{
			path[1] = SceneDestroy.ST_SHELL;
		}
		
		if (imageID != 0)
		{
			path[0] = SceneDestroy.ST_SPLASH;
			resources[0] = new Integer(imageID);
		}
		else if (text != null)
		{
			path[0] = SceneDestroy.ST_TEXT;
			
			text = GluFont.convertSlashCodes(text);
			text = GluString.replace(text, "%U", url == null ? "" : url);
			
			resources[1] = text;
		}
		else
		{
			path = SceneDestroy.DEFAULT_PATH;
		}
		
		if (confirm != null)
		{
			resources[2] = confirm;
		}
		
		SceneDestroy.configure(path, resources);
	}
	
	public static void initGraph(boolean threaded)
	{
		if (threaded)
		{
			setWaitingForThread(true);
			startUtilityThread(THREAD_GRAPH_INIT, null);
		}
		else
		{
			event(Core.EVT_QUEUE, 0, null);
			ResMgr.loadQueuedResources();
			event(Core.EVT_LOAD, 0, null);
			ResMgr.freeQueuedResources();
			event(Core.EVT_INIT, 0, null);
			setWaitingForThread(false);
		}
	}
	
	public static void queueDefaultPreloads()
	{
		SceneShell.event(Core.EVT_QUEUE, 0, null);

		//Queue default preloads
		for (int i = 0; keyPreload != null && i < keyPreload.length; i++)
		{
			ResMgr.queueResourceToLoad(keyPreload[i]);
		}

		keyPreload = null;
	}
	
	public static void loadDefaultPreloads()
	{
		SceneShell.event(Core.EVT_LOAD, 0, null);
	}
	
	// Opens the exit URL, if any, and finishes the app
	public static void exitMidlet()
	{
		if (exitURL != null)
		{
			GameLet._self.platformRequest(exitURL);
		}
		
		DeviceSound.stopSound();
		GluView.iterate = false;
		GameLet.finishApp();
	}

	//////////////////////
	// Input Functions  //
	//////////////////////

	protected static boolean handleSoftkeys(int keyCode)
	{
		return handleSoftkeys(keyCode, true);
	}
	
	protected static boolean handleSoftkeys(int keyCode, boolean performAction)
	{
		boolean handled = (keyCode == gluLeftKeyCode || keyCode == -gluLeftKeyCode
					    || keyCode == gluRightKeyCode || keyCode == -gluRightKeyCode
					    || keyCode == gluBackKeyCode);

		return handled;
	}

	////////////////
	// Rendering  //
	////////////////
	
	public static void paint(Graphics real_g)
	{
		// Paint only when a repaint has been requested
		if (paintRequested)
		{
			try
			{
				Graphics g = real_g;
		
				if (paused)
				{
					GluUI.clear(g, GluUI.BLACK);
					g.setColor(GluUI.WHITE);
					g.drawString("PAUSED", canvasWidth / 2, 0, 17);
				}
				else if (waitingForThread)
				{
					String str;
					switch (utilityRunMode)
					{
                        case THREAD_SCORES_COMM:
                            str = "Connecting";
                            break;
		
                        case THREAD_GRAPH_INIT:
                            str = ResMgr.getString(R.string.GLU_STR_LOADING);
                            break;
		
                        default:
                            str = "Processing";
                            break;
					}
		
					int w = 100;
					int h = 30;
					int x = (canvasWidth - w) / 2;
					int y = (canvasHeight - h) / 2;
		
					if (waitingData == 0)
					{
						g.setColor(GluUI.BLACK);
						g.fillRoundRect(x, y, w, h, 5, 5);
						g.setColor(GluUI.GLU_YELLOW);
						g.drawRoundRect(x, y, w, h, 5, 5);
						g.drawRoundRect(x + 1, y + 1, w - 2, h - 2, 5, 5);
		
						waitingData++;
					}
		
					g.setColor(GluMisc.getRandom(16777215));
					
					g.drawString(str, ((w - Font.getDefaultFont().stringWidth(str)) / 2) + x,
					                  ((h - Font.getDefaultFont().getHeight()) / 2) + y, 0);
				}
				else
				{
					if (clearScreen)
					{
						ViewForm.drawBackground(g, true);
						clearScreen = false;
					}
					
					event(Core.EVT_PAINT, 0, g);
				}
				
				//Finished painting
				paintRequested = false;
			}
			catch (Exception e)
			{
				if (Control.cheatsEnabled)
				{
                    e.printStackTrace();
					Debug.debugWrite("Ex in Control.paint() " +
									 "(trace=\"" + Debug.trace() + "\"): " + e.toString(), true);
					Debug.hesdeadjim = true;
					controlThread = null;
				}
			}
		}
	}
	
	public static void forceRepaint()
	{
		paintRequested = true;
	}
	
	/////////////
	// Control //
	/////////////
	
	
	// Let the system know how to treat the returned request
	public static void setWaitingForThread(boolean waiting)
	{
		waitingForThread = waiting;
		waitingData = 0;
	}
	
	public static void pause()
	{
		if (!paused)
		{
			DeviceSound.stopSound();
			event(Core.EVT_SUSPEND, 0, null);

			clearKeyState(-1);
			clearKeyLatch();
			TouchManager.pointerReleased(0, 0);
			TouchManager.m_pointerJustReleased = false;
			TouchManager.m_pointerPressed = false;
			ViewForm.pointerStartX = -1;
			ViewForm.pointerStartY = -1;

			controlThread = null;
			paused = true;
			
			// Disable resource management
			ResMgr.setPaused(true);
		}
	}
	
	public static void resume()
	{
		ViewForm.repaintView = true;
		clearScreen = true;
		
		if (paused)
		{
			paused = false;
			
			// Re-enable resource management
			ResMgr.setPaused(false);

			clearKeyState(-1);
			clearKeyLatch();
			ignoreNextUpTrigger = true;
			event(Core.EVT_RESUME, 0, null);
		}
	}
	
	protected static boolean isPaused()
	{
		return paused;
	}

	public static boolean isPressed(int keyCode)
	{
		return (keyState & keyCode) == keyCode;
	}
	
	public static boolean isLatched(int keyCode)
	{
		return (keyLatch & keyCode) == keyCode;
	}
	
	public static boolean isLatchedConsume(int keyCode)
	{
		boolean rv = isLatched(keyCode);
		keyLatch &= ~keyCode;
		return rv;
	}
	
	public static void setKeyLatch(int actionCode)
	{
		// Map number keys to cursor actions outside these scene states
		if (masterState != MSM_PLAY || sceneState != ScenePlay.ST_MAIN)
		{
			if (sceneState != 25)
			{
				if (actionCode == K_NUM_5)
				{
					actionCode = K_GAME_FIRE;
				}
				else if (actionCode == K_NUM_4)
				{
					actionCode = K_GAME_LEFT;
				}
				else if (actionCode == K_NUM_6)
				{
					actionCode = K_GAME_RIGHT;
				}
			}
		}
		
		keyLatch |= actionCode;
	}
	
	public static void clearKeyLatch()
	{
		keyLatch = 0;
	}
	
	public static void setKeyState(int actionCode)
	{
		// Softkey actions are not kept in the key state
		if (actionCode == K_SOFT_POSITIVE || actionCode == K_SOFT_NEGATIVE) return;
        keyState |= actionCode;
	}

	public static void clearKeyState(int actionCode)
	{
		// Clears the whole key state, whatever actionCode is
		keyState = 0;
	}

	public static void drawSoftkeys(Graphics g, int yOffset)
	{
		DeviceImage softkeyImg;
		
		int byOffset = defaultFont.getHeight();

		if ((masterState == MSM_PLAY && sceneState == ScenePlay.ST_MAIN))
			byOffset = 0;
		else
			byOffset = ViewForm.menuBorderMargin;
		
		DeviceImage positiveImg = imgSKPositive;
		DeviceImage negativeImg = imgSKNegative;
		
		char[] label;
		
		if (softkeyReverse) label = skNegativeLabel; else label = skPositiveLabel;
		
		if (softkeyReverse) softkeyImg = negativeImg; else softkeyImg = positiveImg;

		if (label != EMPTY_CHARS)
		{
			String strLabel = String.valueOf(label);
			
			if ((strLabel.trim()).equals("DELETE".trim()))
			{
				softkeyImg = imgSKDelete;
			}
			
			softkeyImg.drawImage(g, byOffset + 1 + gluLeftKeyOffset, canvasHeight + yOffset - byOffset, 36);
		}
		

		if (softkeyReverse) label = skPositiveLabel; else label = skNegativeLabel;
		if (softkeyReverse) softkeyImg = positiveImg; else softkeyImg = negativeImg;
		
		if (label != EMPTY_CHARS)
		{
			String strLabel = String.valueOf(label);
			
			if ((strLabel.trim()).equals("DELETE".trim()))
			{
				softkeyImg = imgSKDelete;
			}
			
			softkeyImg.drawImage(g, canvasWidth - byOffset - 1+ gluRightKeyOffset, canvasHeight + yOffset - byOffset, 40);
		}
	}

	public static void setCommands(int commands)
	{
		switch (commands & CMD_TYPE_POSITIVE)
		{
			case CMD_OKAY:
				skPositiveLabel = strOkay;
				break;
			case CMD_ADJUST:
				skPositiveLabel = strAdjust;
				break;
			default:
				skPositiveLabel = EMPTY_CHARS;
				break;
		}
		
		switch (commands & CMD_TYPE_NEGATIVE)
		{
			case CMD_BACK:
				skNegativeLabel = strBack;
				break;
			case CMD_EXIT:
				skNegativeLabel = strExit;
				break;
			case CMD_PAUSE:
				skNegativeLabel = strPause;
				break;
			case CMD_DEL:
				skNegativeLabel = strDel;
				break;
			default:
			case 0:
				skNegativeLabel = EMPTY_CHARS;
				break;
		}
		softkeyYOffset = defaultFont.getHeight();
	}

	///////////
	// Utils //
	///////////

	public static Thread startUtilityThread(int run_mode, Object[] parms)
	{
		utilityRunMode = run_mode;
		utilityRunParms = parms;
		Thread thrd = new Thread(_loader);
		thrd.start();
		return thrd;
	}

	// Returns true while the demo still has plays left (or has no play limit)
	public static boolean loadRemainingPlays()
	{
		boolean hasPlays;
		if (gluDemoLimitPlays <= 0)
		{
			hasPlays = true;
		}
		else
		{
			byte[] data = GameLet.prefs_getByteArray(ANDROID_STORE_DEMO);
			if (data != null)
			{
				gluDemoRemainingPlays = data[0];
			}
			else
			{
				gluDemoRemainingPlays = gluDemoLimitPlays;
			}
			hasPlays = gluDemoRemainingPlays > 0;
		}
		return hasPlays;
	}

	public static void decrementAndSaveRemainingPlays()
	{
		if (gluDemoLimitPlays > 0)
		{
			gluDemoRemainingPlays--;
			byte[] data = {(byte) gluDemoRemainingPlays};
			GameLet.prefs_putByteArray(ANDROID_STORE_DEMO, data);
		}
	}
	
	public static void prefetchSounds()
	{
	}
	
	public static void playSound(int resourceID)
	{
		if (resourceID > 0)
		{
			DeviceSound.stopEffects();
			DeviceSound.playSound(resourceID, false);
		}
	}
	
	public static void playSound(int resourceID, boolean loop)
	{
		if (resourceID > 0)
		{
			DeviceSound.stopMusic();
			DeviceSound.playSound(resourceID, loop);
		}
	}
}
