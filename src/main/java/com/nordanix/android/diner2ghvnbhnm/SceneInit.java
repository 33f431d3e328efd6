/*
 * Runs the startup sequence as one state machine driven through event(): EVT_INIT enters
 * Core.ST_BEGIN, and each EVT_TICK lets tick() step through resource init, the sound choice, a
 * bouncing and spelled-out logo, a pause, resource loading on a utility thread, a fade and a chain
 * of splash images, ending in Core.ST_DONE. newState() sets up each state's view, timers and
 * commands and records it in Control.sceneState. tick() and paint() both branch on that shared
 * state. Static fields such as count, the logo positions and showImage carry values from newState
 * through tick to paint. EVT_LOAD must have created logoImage before the logo states use it.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Font;
import glu.me2android.lcdui.Graphics;

public class SceneInit
{
  // scene states
  public static final int ST_LANGUAGE      = 0;
  /**
   * Values are stored in Control.sceneState next to Core.ST_BEGIN and Core.ST_DONE; tick leaves
   * each state for a fixed successor or, on a key press, jumps ahead to ST_RESOURCE.
   */
  public static final int ST_INIT_RESOURCES = 1;
  public static final int ST_SOUNDS        = 2;
  public static final int ST_SOUNDS_MENU   = 3;
  public static final int ST_LOGO_BOUNCE   = 4;
  public static final int ST_LOGO_SPELL    = 5;
  public static final int ST_LOGO_PAUSE    = 6;
  public static final int ST_RESOURCE      = 7;
  public static final int ST_LOGO_FADE     = 8;
  public static final int ST_SPLASH        = 9;
  public static final int ST_GAMEROOM      = 10;

  private static String[] LOCALE_NAMES;

  private static String[] LANGUAGE_STRINGS;

  /**
   * Period of the repeating timer in ST_LOGO_SPELL; each firing reveals the next entry of letters.
   */
  static final int TIME_PER_LETTER  = 250;
  /**
   * Length in ms of one bounce, so the 1500 ms slide-in in ST_LOGO_BOUNCE holds three jumps.
   */
  static final int TIME_JUMP  = 500;
  
  static final int TIME_PAUSE_NO_BOUNCING = 2000;
  /**
   * How long the complete logo stays still in ST_LOGO_PAUSE before loading starts.
   */
  static final int TIME_PAUSE        = 800;
  
  /**
   * The fade timer runs TIME_FADE ms, and paint grows FADE_SEGMENTS black bands across the logo
   * over that time.
   */
  static final int TIME_FADE      = 1000;
  static final int FADE_SEGMENTS  = 10;
  
  public static String soundsTitle;
  public static String strLoading;
  
  public static DeviceImage   logoImage;
  /**
   * Three frames built in ST_LOGO_BOUNCE: two left-edge crops of logoImage, then the whole image.
   */
  private static DeviceImage[] letters;
  public static DeviceImage   showImage;

  private static DeviceImage[] splashImages;
  /**
   * Resource IDs of the splash collection, index-aligned with splashImages; splashIndex selects
   * the one on screen.
   */
  private static int[]         splashSetIDs;
  private static int           splashIndex;
  
  /**
   * tick resets logoX and logoY to the goal position every frame, and only ST_LOGO_BOUNCE moves
   * them away.
   */
  private static int logoX;
  private static int logoY;
  private static int logoXgoal;
  private static int logoYgoal;
  /**
   * deltaX is the horizontal travel of the slide-in, and maxJumpHeight is both the bounce
   * amplitude and the resting y.
   */
  private static int deltaX;
  private static int maxJumpHeight;
  
  /**
   * Set in ST_RESOURCE; tick polls isAlive() to learn when loading has finished.
   */
  private static Thread loadThread;
  
  /**
   * Reused per state: elapsed ms in the bounce, letter index while spelling, elapsed ms during the
   * fade.
   */
  private static int count;

  /**
   * Returns true only for EVT_CONSTRUCT; every other event is handled but reported as not
   * consumed.
   */
  public static boolean event(int eventID, int iParm, Object oParm) {
    boolean consumed = false;

    switch (eventID) {
      default:
        break;

      // --------------------------------------------------
      case Core.EVT_PAINT:
        paint((Graphics) oParm);
        break;

      // --------------------------------------------------
      case Core.EVT_TICK:
        tick(iParm);
        break;

      // --------------------------------------------------
      case Core.EVT_FREE:
        logoImage = null;
        // Each splash ID's sticky cache entry is released before the arrays that reference them
        // are dropped.
        for (int i = 0; i < splashImages.length; ++i)
        { ResMgr.cacheFreeSticky(splashSetIDs[i]); }
        
        splashImages = null;
        showImage = null;
        letters = null;
        break;

      // --------------------------------------------------
      case Core.EVT_LOAD:
        logoImage = GluImage.createImage(Constant.GLU_IMG_LOGO);
        break;

      // --------------------------------------------------
      case Core.EVT_INIT:
        // Starting from the first splash makes a re-init replay the whole chain.
        splashIndex = 0;
        newState(Core.ST_BEGIN);
        break;

      // --------------------------------------------------
      case Core.EVT_CONSTRUCT:
        consumed = true;
        break;
    }
    return consumed;
  }

  // --------------------------------------------------
  public static void newState(int newState) {
    // Every state entry forces a repaint and drops pending touch input, so a tap in one state is
    // not read by the next.
    ViewForm.repaintView = true;
    
    TouchManager.clearPointer();

    // Stays 0 for every state except ST_SOUNDS_MENU, so entering any other state clears the
    // commands.
    int cmds = 0;
    switch (newState) {
      default:
        break;

      // --------------------------------------------------
      case ST_SOUNDS_MENU:
        ViewUtil.setup(ViewUtil.ST_CONFIRM, soundsTitle, null);
        ViewForm.drawGameBackground = true;
        cmds = Control.CMD_OKAY;
        break;

      // --------------------------------------------------
      case ST_LOGO_BOUNCE: {
        ViewForm.active = false; 
        ViewForm.drawGameBackground = false;
        int bounceHeight = logoImage.getHeight();
        letters = new DeviceImage[3];
        // Crops 60 and 79 pixels wide, at full height, so the spell reveals the logo from left to
        // right.
        letters[0] = new DeviceImage(logoImage, 0, 0, 60, bounceHeight);
        letters[1] = new DeviceImage(logoImage, 0, 0, 79, bounceHeight);
        letters[2] = logoImage;
        count = 0;
        // Example: canvas 240x320 with a 160x80 logo gives deltaX (240+160)>>1 = 200,
        // maxJumpHeight (320-80)/2 = 120 and logoXgoal 40.
        deltaX = (Control.canvasWidth + logoImage.getWidth()) >> 1;
        maxJumpHeight = (Control.canvasHeight - bounceHeight) / 2;
        logoXgoal = (Control.canvasWidth - logoImage.getWidth()) / 2;
        logoYgoal = maxJumpHeight;
        // Sounds are marked loaded and prefetched before the theme plays.
        Control.soundsLoaded = true;
        Control.prefetchSounds();
        Control.playSound(Constant.GLU_THEME);
        break;
      }

      // --------------------------------------------------
      case ST_LOGO_SPELL:
        count = 0;
        logoX = logoXgoal;
        logoY = logoYgoal;
        // Repeats, unlike the one-shot timerSet, so count advances once per 250 ms until all
        // letters have shown.
        GluTime.timerSetRepeat(1, TIME_PER_LETTER);
        break;

      // --------------------------------------------------
      case ST_LOGO_PAUSE:
        GluTime.timerSet(1, TIME_PAUSE);
        showImage = logoImage;
        break;

      // --------------------------------------------------
      case ST_RESOURCE:
        ViewForm.setupProgress((String)null, null, new GluFont(Font.getDefaultFont(), 0xFFFFFF, 0));
        // progress bar sits just below the logo
        ViewForm.setBounds(Control.canvasWidth / 2,
                           logoYgoal + (logoImage.getHeight() / 1) + 0 + 10,
                           logoImage.getWidth(), 10,
                           16);
        // Loading runs off the tick thread; ST_RESOURCE keeps the static logo on screen until the
        // thread ends.
        loadThread = Control.startUtilityThread(Control.THREAD_RESMGR_INIT, null);
        break;
        
      // --------------------------------------------------
      case ST_LOGO_FADE:
        count = 0;
        ViewForm.active = false;
        GluTime.timerSet(1, TIME_FADE);        
        break;

      // --------------------------------------------------
      case ST_SPLASH:
        Control.clearScreen = true;
        ViewForm.setupSplash(splashImages[splashIndex], 3000);
        ViewForm.setBounds(Control.canvasWidth / 2, Control.canvasHeight / 2, 0, 0, 240);
        break;
    }
    // Core.ST_BEGIN leaves the command set as it was.
    if (newState != Core.ST_BEGIN)
    {
      Control.setCommands(cmds);
    }
    Control.sceneState = newState;
    // Clearing the latch here stops the key that caused this transition from also skipping the
    // next state.
    Control.clearKeyLatch();    
  }

  // --------------------------------------------------
  private static void tick(int deltaMS) {
    // Any latched key counts as a skip request in the logo and fade states.
    boolean selectEvent = (Control.keyLatch != 0);
    ViewForm.getSelectionIndex();
    int viewState = ViewForm.viewState;

    // Positions default to the goal every tick; the bounce branch then overwrites them.
    logoX = logoXgoal;
    logoY = logoYgoal;

    switch (Control.sceneState) {
      default:
        break;

      // --------------------------------------------------
      case ST_INIT_RESOURCES:
        Control.initResources();
        newState(ST_SOUNDS);
        break;

      // --------------------------------------------------
      case ST_SOUNDS:

        // Control.noSettings skips the menu, with sound forced off.
        if (!Control.noSettings)
        {
          newState(ST_SOUNDS_MENU);
          break;
        }
        // no settings: sound off, straight on to the logo
        DeviceSound.soundOn = false;
        newState(ST_LOGO_BOUNCE);
        break;

      // --------------------------------------------------
      case ST_SOUNDS_MENU:
        int soundResult = ViewUtil.utilState;

        // A negative utilState means the dialog has an answer. Only ST_YES turns sound and music
        // on; any other negative answer turns both off.
        if (soundResult < 0) {
          DeviceSound.soundOn = (soundResult == ViewUtil.ST_YES);
          DeviceSound.musicOn = (soundResult == ViewUtil.ST_YES);
          newState(ST_LOGO_BOUNCE);
        }
        break;

      // --------------------------------------------------
      case ST_LOGO_BOUNCE:
        // Each tick adds at most 200 ms, so one long stall cannot skip most of the slide-in.
        count += Math.min(deltaMS, 200);
        if (selectEvent) {
          newState(ST_RESOURCE);
        }
        else if (count > 1500) {
          newState(ST_LOGO_SPELL);
        }
        else {
          // parabolic bounce per jump while sliding in from the right
          int bounce = count % TIME_JUMP - (TIME_JUMP / 2);
          // Example: count%500 of 0 gives bounce -250, so logoY = maxJumpHeight*62500/62500, the
          // resting height; at 250, bounce 0 gives logoY 0, the top of the screen.
          logoY = maxJumpHeight * (bounce * bounce) / ((TIME_JUMP * TIME_JUMP) / 4);
          // Example with the 240/200 numbers: count 0 puts x at 240, just off the right edge;
          // count 1500 gives 240-200 = 40, matching logoXgoal.
          logoX = Control.canvasWidth - deltaX + deltaX * (1500 - count) / 1500;
          showImage = letters[0];
        }
        break;
        
      // --------------------------------------------------
      case ST_LOGO_SPELL:
        if (selectEvent) {
          newState(ST_RESOURCE);
        } else {
          if (GluTime.timerHandle(1, deltaMS))
          { count++; }
          // When count reaches 3 past the last frame, the logo holds in ST_LOGO_PAUSE.
          if (count < letters.length) {
            showImage = letters[count];
          } else {
            newState(ST_LOGO_PAUSE);
          }
        }
        break;
        
      // --------------------------------------------------
      case ST_LOGO_PAUSE:
        if (selectEvent || GluTime.timerHandle(1, deltaMS)) {
          newState(ST_RESOURCE);
        }
        break;
        
      // --------------------------------------------------
      case ST_RESOURCE:
        // Splash resources are queued and loaded only once the utility thread has finished.
        if ( (loadThread != null) && (!loadThread.isAlive()) )
        {
          ResMgr.queueResourceToLoad(Constant.GLU_KEY_SPLASHSET);
          ResMgr.loadQueuedResources();
          splashSetIDs = ResMgr.getCollection(Constant.GLU_KEY_SPLASHSET);
          splashImages = new DeviceImage[splashSetIDs.length];
          for (int i = 0; i < splashSetIDs.length; ++i)
          {
            splashImages[i] = GluImage.createImage(splashSetIDs[i]);
            // The image for splash ID 0 is also handed to SceneShell as its logo.
            if (splashSetIDs[i] == 0)
            { SceneShell.imgLogo = splashImages[i]; }
          }
          
          // Loading complete
          newState(ST_LOGO_FADE);
        }
        break;
      
      // --------------------------------------------------
      case ST_LOGO_FADE:
        if (selectEvent || GluTime.timerHandle(1, deltaMS))
        {
          // The theme stops when the fade ends or is skipped, before the first splash.
          DeviceSound.stopSound();
          newState(ST_SPLASH);
        }
        else
        {
          count += deltaMS;
        }
        break;
        
      // --------------------------------------------------
      case ST_SPLASH:
        if (viewState == Core.ST_DONE) {          
          // newState(ST_SPLASH) sets up the next image. For ID 0 the game background flag is set
          // after that call, so it still applies.
          if (++splashIndex < splashSetIDs.length) {
            newState(ST_SPLASH);
            if (splashSetIDs[splashIndex] == 0)
            { ViewForm.drawGameBackground = true; } 
          } else {
            newState(Core.ST_DONE);
          }
        }
        break;

      // --------------------------------------------------
      case Core.ST_BEGIN:
        // Demo builds load their remaining play count before resources are initialised.
        if (Control.gluDemo) { Control.loadRemainingPlays(); }
        newState(ST_INIT_RESOURCES);
        break;
    }
  }

  // --------------------------------------------------
  private static void paint(Graphics g) {
    switch (Control.sceneState) {
      default:
        break;

      // --------------------------------------------------
      case ST_LANGUAGE:
      case ST_SOUNDS_MENU:
        Control.clearScreen = true;
        break;

      // --------------------------------------------------
      case ST_LOGO_BOUNCE:
      case ST_LOGO_SPELL:
      case ST_LOGO_PAUSE:
        Control.clearScreen = true;
        // showImage can still be null on a paint that lands before the first bounce tick.
        if (showImage != null)
        {
          showImage.drawImage(g, logoX, logoY);
        }
        break;

      // --------------------------------------------------
      case ST_RESOURCE:
        Control.clearScreen = true;
        logoImage.drawImage(g, logoXgoal, logoYgoal, 0);
        break;

      // --------------------------------------------------
      case ST_LOGO_FADE: {
        Control.clearScreen = true;
        // Black, so the lines drawn below cover the logo band by band.
        g.setColor(0);
        logoImage.drawImage(g, logoXgoal, logoYgoal, 0);

        int segmentHeight = 
          (((logoImage.getHeight()) * count) * 4 / (TIME_FADE) / FADE_SEGMENTS / 3) + 1;
        for (int segment = 0; segment < FADE_SEGMENTS; ++segment) {
          int w = logoImage.getWidth();
          // logoY equals logoYgoal here because tick resets it every frame.
          int y = logoY + (logoImage.getHeight() * segment) / FADE_SEGMENTS;
          for (int line = 0; line < segmentHeight; ++line)
          { g.drawLine(logoX, y + line, logoX + w, y + line); }
        }
        break;
      }
    }
  }
}
