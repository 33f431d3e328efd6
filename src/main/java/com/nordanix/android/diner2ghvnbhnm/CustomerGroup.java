/*
 * Models one party of diner customers: its size, type, order colors and happiness, the timers that
 * come from its type, and the animated presenters that draw it in the waiting line or at a table.
 * Per-type numbers come from CUSTOMER_TYPEINFO, indexed by m_type and an INFO_IDX column, and feed
 * the countdowns, state times and tip score. Presenters are pooled in static arrays shared by
 * every group: initCustomerSGPresenters must run first, setState claims a slot when a group enters
 * the line or a family sits down, and freeSGPresenter releases it. Each update advances the
 * presenters and, while in line, the slide offsets that drawCustomerLine draws with; a finished
 * slide-out frees the presenter and removes the group from the line.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Graphics;

public class CustomerGroup {
  // Constants
  
  // Customer Color Constants.
  public static final byte CGCOLOR_NONE        = 0;
  public static final byte CGCOLOR_RED        = 1;
  public static final byte CGCOLOR_YELLOW        = 2;
  public static final byte CGCOLOR_GREEN        = 3;
  public static final byte CGCOLOR_BLUE        = 4;
  public static final byte CGCOLOR_PURPLE        = 5;
  public static final byte CGCOLOR_DISABLED    = 6;
  
  /**
   * Happiness stays within 0..MAX_HAPPINESS because addHappy clamps with Math.min and removeHappy
   * with Math.max; setCustomerGroup starts every group at BEGINNING_HAPPINESS.
   */
  public static final byte MAX_HAPPINESS        = 10;
  public static final byte CUSTOMER_FAMILY_SIZE    = 3;
  public static final byte BEGINNING_HAPPINESS    = 6;
  public static final byte POINT_UNHAPPINESS    = 1;
  
  // Customer States.
  public static final int STATE_QUEUE        = 0;
  public static final int STATE_INLINE        = 1;
  public static final int STATE_ONTABLE        = 2;
  public static final int STATE_FREE        = 3;
  
  /**
   * slideType holds one of these; while it is SLIDE_NONE, slideUpdate leaves the offsets
   * untouched.
   */
  public static final int SLIDE_NONE        = -1;
  public static final int SLIDE_IN        = 0;
  public static final int SLIDE_OUT        = 1;
  public static final int SLIDE_DOWN        = 2;
  
  public static final int CUSTOMERINFO_SPILL_TIMER    = 5000;
  
  // Source CustomerImages.
  public static final byte CGIMG_HEAD_LEFT    = 0;
  public static final byte CGIMG_HEAD_RIGHT    = 1;
  public static final byte CGIMG_PLT_YELLOW    = 2; 
  public static final byte CGIMG_PLT_GREEN    = 3;
  public static final byte CGIMG_PLT_BLUE        = 4; 
  public static final byte CGIMG_PLT_PURPLE    = 5;
  public static final byte CGIMG_LEG_LEFT        = 6;
  public static final byte CGIMG_LEG_RIGHT    = 7;
  
  /**
   * Passed as the image type to getCharacterID, whose result is the value minus one, so DAD gives
   * character 0; drawCustomerTable also uses DEFAULT and KID to pick the mom or kid presenter of a
   * seated family.
   */
  public static final byte CUSTOMERIMGTYPE_DEFAULT    = 0;  // Mom in a family
  public static final byte CUSTOMERIMGTYPE_DAD        = 1;  // Dad
  public static final byte CUSTOMERIMGTYPE_KID        = 2;  // Kid
  
  public static final int CGTYPE_TUTORIAL         = 0;
  public static final int CGTYPE_DEFAULT        = 1;
  public static final int CGTYPE_SENIOR            = 2;
  public static final int CGTYPE_BIZWOMAN         = 3;
  public static final int CGTYPE_CELLPHONE        = 4;
  public static final int CGTYPE_FAMILY           = 5;
  public static final int CGTYPE_BOOKWORM         = 6;
  public static final int CGTYPE_FITNESS          = 7;
  public static final int CGTYPE_MOM              = 8;
  public static final int CGTYPE_KID              = 9;
  public static final int CGTYPE_BABY             = 10;
  public static final int CGTYPE_BLUR             = 11;

  public static int customerInLineBarWidth;
  public static int customerInLineBarHeight;
  public static int customerInLineWidth;
  public static int customerInLineHeight;
  public static DeviceImage[] imgHudDots;
  public static DeviceImage imgMoodBarHeart;
  public static DeviceImage imgMoodBarLeft;
  public static DeviceImage imgMoodBarRed;
  public static DeviceImage imgMoodBarRight;
  public static DeviceImage imgMoodBarYellow;
  public static DeviceImage imgQueueFrame;
  public static DeviceImage imgQueueFrameSelected;
  
  
  /**
   * Row index is m_type and column index is one of the INFO_IDX constants below; rows exist only
   * for CGTYPE_TUTORIAL through CGTYPE_FITNESS, so lookups need m_type in 0..7.
   */
  public static final short CUSTOMER_TYPEINFO[][] = {
    //fastServiceBonus, sameColorMoodBonus, tipBase, tipMoodScaler, spillChance, noiseRate, noiseMood, noiseEffect, madTimeInLine, orderTime, happyTimeOrdering, madTimeOrdering, happyTimeFoodWait, madTimeFoodWait, eatTime, happyTimePay, madTimePay, happyTimeSnack, madTimeSnack
    {3,    1,    10,    10,   0,                0,          0,      1,          0,          5000,       0,            0,            0,            0,           5000,     0,        0,        0,        0},      // Tutorial
    {3,    1,    10,    10,   0,                0,          0,      1,          10000,      14000,      4000,         12000,        6000,         13000,       14000,    4000,     12000,    8000,      12000},      // Default.
    {3,    1,    5,    10,   0,                0,          0,      1,          15000,      21000,      4000,         17000,        6000,         17000,       21000,    4000,     17000,    8000,      17000},      // Senior.
    {3,    1,    20,    10,   0,                0,          0,      1,          7000,       10000,      4000,         9000,         6000,         10000,       9500,    4000,     10000,    8000,      10000},      // Biz Women.
    {3,    1,    20,    10,   0,                7000,       10,      0,         7000,       10000,      4000,         9000,         6000,         10000,       9500,    4000,     10000,    8000,      10000},      // Cellphones.
    {3,    1,    15,    10,   70,               7000,        0,      0,          10000,      14000,      4000,         12000,        6000,         13000,       14000,   4000,     12000,    8000,      12000},     // Family.
     
    {3,    1,    10,    10,     0,              0,          0,      2,         15000,      21000,      4000,         17000,        6000,         17000,      21000,    4000,     17000,    8000,      17000},      // Bookworm.
    {3,    1,    10,    10,     0,              0,          0,      0,         10000,      14000,      4000,         12000,        6000,         13000,      14000,    4000,     12000,    8000,      12000},      // Fitness.
  };
  
  /**
   * Static presenter pools shared by every group; a true usage flag means the presenter at the
   * same index is held by some group.
   */
  public static boolean[] customerUsages;
  public static SG_Presenter[] sgCustomers;
  public static boolean[] momAndKidUsages;
  public static SG_Presenter[] sgMoms;
  public static SG_Presenter[] sgKids;
  
  // Color Init (In-Line Huddots).
  public static int[] COLOR_HUDDOTS =
  {
    0xFF0000,    // CGCOLOR_RED
    0xFFFF00,    // CGCOLOR_YELLOW
    0x00FF00,    // CGCOLOR_GREEN
    0x0000FF,    // CGCOLOR_BLUE
    0xCE34D6,    // CGCOLOR_PURPLE
  };
  
  // Color Init (In-Line Mood Bar).
  public static int COLOR_MOODBAR_BORDER        = 0xFFFFFF;
  public     static int COLOR_MOODBAR_HAPPY        = 0xFE308C;
  public     static int COLOR_MOODBAR_UNHAPPY    = 0x63466A;
  
  
  
  public static final byte INFO_IDX_fastServiceBonus = 0; 
  public static final byte INFO_IDX_sameColorMoodBonus = 1;   
  public static final byte INFO_IDX_tipBase = 2;
  public static final byte INFO_IDX_tipMoodScaler = 3;
  public static final byte INFO_IDX_spillChance = 4;           
  public static final byte INFO_IDX_noiseRate = 5;   
  public static final byte INFO_IDX_noiseMood = 6;   
  public static final byte INFO_IDX_noiseEffect = 7;   
  public static final byte INFO_IDX_madTimeInLine = 8;
  public static final byte INFO_IDX_orderTime = 9;                     
  public static final byte INFO_IDX_happyTimeOrdering = 10;
  public static final byte INFO_IDX_madTimeOrdering = 11;
  public static final byte INFO_IDX_happyTimeFoodWait = 12;
  public static final byte INFO_IDX_madTimeFoodWait = 13; 
  public static final byte INFO_IDX_eatTime = 14;
  public static final byte INFO_IDX_happyTimePay = 15; 
  public static final byte INFO_IDX_madTimePay = 16; 
  public static final byte INFO_IDX_happyTimeSnack = 17; 
  public static final byte INFO_IDX_madTimeSnack = 18;                            
  
  //Animations
  public static final int CGANIMATION_SITTING              = 0;
  public static final int CGANIMATION_LOOK_AT_MENU         = 1;
  public static final int CGANIMATION_READY_TO_EAT         = 2;
  public static final int CGANIMATION_EATING               = 3;
  public static final int CGANIMATION_MAKING_REQUEST       = 4; 
  public static final int CGANIMATION_ANGRY_WAITING        = 5;
  public static final int CGANIMATION_ANGRY_NOISE          = 6;
  public static final int CGANIMATION_HAPPY_WAITING        = 7;
  public static final int CGANIMATION_DRINKING             = 8; 
  public static final int CGANIMATION_THUMBS_UP            = 9; 
  public static final int CGANIMATION_ANGRY_STANDUP_MOM_KID = 10;
  public static final int CGANIMATION_HUD_HAPPY            = 10;
  public static final int CGANIMATION_HUD_HAPPY_ANIM       = 11;
  public static final int CGANIMATION_HUD_ANGRY            = 12;
  public static final int CGANIMATION_HUD_ANGRY_ANIM       = 13;
  public static final int CGANIMATION_ANGRY_STANDUP        = 14;
  public static final int CGANIMATION_BLUR_LEAVING         = -1;
  public static final int CGANIMATION_ANGRY_LEAVING        = -2;
  
  /**
   * One archetype id per CGTYPE, indexed by the CGTYPE value (12 entries, TUTORIAL..BLUR);
   * CGTYPE_CELLPHONE maps to 7, CGTYPE_MOM to 11 and CGTYPE_BLUR to 14, the ids that
   * isPhoneSGPresenter, isMomSGPresenter and drawCustomerTable test for.
   */
  public static final int[] CUSTOMER_ARCHETYPES = {
    4, 
    4,
    5,
    6,
    7,
    8,
    9,
    10,
    11,
    12,
    13,
    14
  };
  
  public static final int[] CUSTOMER_CHARACTERTYPES = {
    -1, 
    -1,
    -1,
    -1,
    -1,
    -1,
    -1,
    -1,
    -1,
    0,
    0,
    0
  };
  
  
  
  
  // Member Variables.
  public int m_size;
  public int m_type;
  public int m_state;
  public int m_happiness;
  
  public int m_happyCountdown;
  public int m_madCountdown;
  
  public int m_specialType;
  /**
   * Order colors per seat, copied from the caller in setCustomerGroup; entries equal to
   * CGCOLOR_NONE are skipped when drawing the line dots, and m_size must not exceed these six
   * slots.
   */
  public int[] m_colors = new int[6];
  public SG_Presenter sgCustomer;
  public SG_Presenter sgMom;
  public SG_Presenter sgKid;
  
  /**
   * Pool indexes recorded when a slot is claimed in setState, so freeSGPresenter can clear the
   * matching usage flag.
   */
  private int sgCustomerId;
  private int sgMomAndKidId;
  
  //For Slide Effects.
  public int slideType = SLIDE_NONE;
  public int slideXOffset;
  public int slideYOffset;
  /**
   * Accumulated slide time in the current slide; SLIDE_IN and SLIDE_OUT add or subtract timeDiff
   * depending on bounce phase, so it can go negative.
   */
  public int slideSoFar;
  /**
   * Bounce phase of the current slide; it decides the direction slideSoFar moves and which limit
   * ends the phase.
   */
  public int numBounces;
  /**
   * Line position handed to DinerGame.removeCustomerFromLine when a slide-out finishes.
   */
  public int placeInLine;
  
  // To denote removal of star.
  public boolean starRemoved = false;
  
  public long slideStartTime;
  
  private boolean selected;
  private boolean isDirty;
  
  private int customerX;
  private int customerY;
  
  /**
   * Builds 11 customer presenters (CGTYPE_BLUR - CGTYPE_DEFAULT + 1) and six mom/kid pairs whose
   * mom and kid share an index. It must run before setState, resetSGPresenterUsages or
   * freeSGPresenter, since all of them read these arrays.
   */
  public static void initCustomerSGPresenters ()
  {   
    sgCustomers = new SG_Presenter [(CGTYPE_BLUR - CGTYPE_DEFAULT + 1)];
    customerUsages = new boolean [(CGTYPE_BLUR - CGTYPE_DEFAULT + 1)];
    int i;
    for ( i = 0; i < sgCustomers.length; ++i )
    {
      sgCustomers[i] = new SG_Presenter ();
    }
    
    sgMoms = new SG_Presenter [6];
    sgKids = new SG_Presenter [6];
    momAndKidUsages = new boolean [6];
    
    for ( i = 0; i < 6; ++i )
    {
      sgMoms[i] = new SG_Presenter ();
      sgKids[i] = new SG_Presenter ();
    }
  }

  /**
   * Marks every pooled presenter free without touching any group, so a group that still holds
   * sgCustomer keeps its reference.
   */
  public static void resetSGPresenterUsages ()
  {
    int i;
    for ( i = 0; i < customerUsages.length; ++i )
    {
      customerUsages[i] = false;
    }
    
    for ( i = 0; i < momAndKidUsages.length; ++i )
    {
      momAndKidUsages[i] = false;
    }
  }
  
  public CustomerGroup( int p_type, int p_size, int p_specialType, int[] p_colors )
  {    
    setCustomerGroup( p_type, p_size, p_specialType, p_colors );
  }
  
  /**
   * Resets an object for reuse: p_colors needs at least six entries for the arraycopy, happiness
   * returns to 6, and the state becomes STATE_QUEUE, which claims nothing. Clearing sgCustomer
   * makes the next setState(STATE_INLINE) claim a fresh slot instead of keeping an earlier one.
   */
  public void setCustomerGroup( int p_type, int p_size, int p_specialType, int[] p_colors )
  {
    m_size = p_size;
    m_type = p_type;
    m_specialType = p_specialType;
    System.arraycopy( p_colors, 0, m_colors, 0, 6 );
    m_happiness = BEGINNING_HAPPINESS;
    setState( STATE_QUEUE );
    
    sgCustomer = null;
    
    // To denote removal of star.
    starRemoved = false;
  }
  
  public void reverseSelection()
  {
    selected = !selected;
  }
  
  // Claims a free presenter when the group enters the line or a family sits down.
  public void setState( int p_state )
  {
    m_state = p_state;
    
    if ( p_state == STATE_INLINE )
    {
      if ( null == sgCustomer )
      {
        // Takes the first free slot; if all 11 are in use, nothing is claimed and sgCustomer stays
        // null.
        int i;
        for ( i = 0; i < customerUsages.length; ++i )
        {
          if ( !customerUsages[i] )
          {
            sgCustomerId = i;
            customerUsages[i] = true;
            sgCustomer = sgCustomers[i];
            // Archetype comes from m_type via CUSTOMER_ARCHETYPES and the character is DAD - 1 =
            // 0; for example CGTYPE_DEFAULT gives archetype 4.
            setArchetypeCharacter( sgCustomer, m_type, CUSTOMERIMGTYPE_DAD );
            // Starts the in-line HUD animation; update swaps it for the happy or angry HUD
            // animation each time it finishes.
            setAnimation( CGANIMATION_HUD_HAPPY, 0, false, 0, 0 );
            break;
          }
        }
      }
    }
    else if ( ( STATE_ONTABLE == p_state ) && ( CGTYPE_FAMILY == m_type ) )
    {
      // A seated family claims a mom and kid pair from the same index, remembered in
      // sgMomAndKidId; their archetypes are 11 and 12.
      int i;
      for ( i = 0; i < momAndKidUsages.length; ++i )
      {
        if ( !momAndKidUsages[i] )
        {
          sgMomAndKidId = i;
          momAndKidUsages[i] = true;
          sgMom = sgMoms[i];
          sgKid = sgKids[i];
          
          setArchetypeCharacter( sgMom, CGTYPE_MOM, CUSTOMERIMGTYPE_DAD );
          setArchetypeCharacter( sgKid, CGTYPE_KID, CUSTOMERIMGTYPE_DAD );
          break;
        }
      }
    }
  }

  public void freeSGPresenter ()
  {
    // Mirrors the claim condition in setState, so only a seated family returns a mom and kid pair.
    if ( CGTYPE_FAMILY == m_type && STATE_ONTABLE == m_state  )
    {
      momAndKidUsages[sgMomAndKidId] = false;
    }

    customerUsages[sgCustomerId] = false;
    
    // Set directly rather than through setState so no presenter is claimed on the way out.
    m_state = STATE_FREE;
  }
  
  public boolean addHappy(int p_amount)
  {
    boolean success = true;    
    // The in-line mad countdown is restarted on every call, including calls that then return
    // false.
    m_madCountdown = CUSTOMER_TYPEINFO[m_type][INFO_IDX_madTimeInLine];
    
    
    // Returns false without any change when already at 10 or when the amount is 0; otherwise
    // clamps, e.g. happiness 9 plus 3 becomes min(12, 10) = 10.
    if ( (m_happiness == MAX_HAPPINESS) || ( 0 == p_amount ) )
    {
      success = false;
    }
    else
    {
      m_happiness = Math.min( m_happiness + p_amount, MAX_HAPPINESS );  
      //Play animation.  
      if ( STATE_INLINE == this.m_state )
      {
        setAnimation( CGANIMATION_HUD_HAPPY_ANIM, 0, false, 0, 0 );
      }
      else
      {
        // Outside the line the presenter plays the happy waiting animation with the sprite
        // pre-draw callback; the happy sound below plays only at a table.
        setAnimation( CGANIMATION_HAPPY_WAITING, 0, false, 0, SG_Presenter.DRAW_CALLBACK_SPRITE_PRE );
      }
      
      if ( STATE_ONTABLE == this.m_state )
      {
        // Play happy noises.
        Control.playSound(Constant.SOUND_HAPPY);
      }
    }
    return success;
  }
  
  public boolean removeHappy(int p_amount)
  {
    boolean removed = false;
    // Happiness only drops for groups with m_specialType 0 and outside the tutorial family.
    if((m_specialType == 0)&&(!DinerGame.tutorialFamily))
    {
      m_happiness = Math.max(0,m_happiness-p_amount);
      // True only when happiness fell and is still above 0; e.g. happiness 2 minus 3 clamps to 0
      // and returns false, as does an amount of 0.
      removed = (m_happiness!=0) && (p_amount>0); 
    }
    return removed;
  }
  
  public void setHappyMadTimes(byte tableState)
  {
    // Both countdowns are zeroed first, so table states without a case leave them at 0.
    m_happyCountdown = 0;
    m_madCountdown = 0;
    switch (tableState)
    {
      case Table.TABLESTATE_EMPTY:
      {
        m_happyCountdown = 0;
        // An empty table uses the in-line mad time and no happy time.
        m_madCountdown = CUSTOMER_TYPEINFO[m_type][INFO_IDX_madTimeInLine];
        break;
      }
      case Table.TABLESTATE_WAITINGTOORDER:
      {
        m_happyCountdown = CUSTOMER_TYPEINFO[m_type][INFO_IDX_happyTimeOrdering];
        m_madCountdown = CUSTOMER_TYPEINFO[m_type][INFO_IDX_madTimeOrdering];
        break;
      }
      case Table.TABLESTATE_WAITINGFORFOOD:
      {
        m_happyCountdown = CUSTOMER_TYPEINFO[m_type][INFO_IDX_happyTimeFoodWait];
        m_madCountdown = CUSTOMER_TYPEINFO[m_type][INFO_IDX_madTimeFoodWait];
        break;
      }
      case Table.TABLESTATE_WAITINGFORCHECK:
      {
        m_happyCountdown = CUSTOMER_TYPEINFO[m_type][INFO_IDX_happyTimePay];
        m_madCountdown = CUSTOMER_TYPEINFO[m_type][INFO_IDX_madTimePay];
        break;
      }
    }
  }
  
  public int getStateTime(byte tableState)
  {
    int time = 0;
    switch (tableState)
    {
      case Table.TABLESTATE_ORDERING:
      {
        time = CUSTOMER_TYPEINFO[m_type][INFO_IDX_orderTime];
        if(DinerGame.tutorialFamily)
        {
          // The tutorial family orders twice as fast: the default type's 14000 becomes 7000 after
          // the shift.
          time = time >> 1;
        }
        break;
      }
      case Table.TABLESTATE_EATING:
      {
        time = CUSTOMER_TYPEINFO[m_type][INFO_IDX_eatTime];
        break;
      }
    }
    return time;
  }
  
  private int adjustTime (int p_time, int p_index)
  {
    // Scales a time by a percentage from ScenePlay.cheatTimeAdjustment; the table is indexed from
    // INFO_IDX_madTimeInLine (8), so p_index must be 8 or higher. Example: 14000 at 50 gives 7000.
    return ScenePlay.cheatTimeAdjustment[p_index - 8] * p_time / 100;
  }
  
  public int getCustomerInfo(int i)
  {
    return CUSTOMER_TYPEINFO[m_type][i];
  }

  public int getTipScore()
  {
    // Base tip, plus happiness times the mood scaler, plus size times the base tip; a default-type
    // pair at happiness 6 earns 10 + 6*10 + 2*10 = 90.
    return getCustomerInfo(INFO_IDX_tipBase) + m_happiness * getCustomerInfo(INFO_IDX_tipMoodScaler) + (m_size * getCustomerInfo(INFO_IDX_tipBase));
  }
  
  public static void setArchetypeCharacter ( SG_Presenter p_presenter, int p_customerType, int p_imageType )
  {
    p_presenter.setArchetypeCharacter 
    ( 
      CUSTOMER_ARCHETYPES[p_customerType], 
      getCharacterID ( p_customerType, p_imageType )
    );
  }
  
  private static int getCharacterID ( int p_customerType, int p_imageType )
  {
    // The result depends only on p_imageType: image type or color minus one, so CGCOLOR_RED (1)
    // gives character 0.
    return p_imageType - 1;
  }
  
  public static boolean isMomSGPresenter ( SG_Presenter p_presenter )
  {
    // 11 is CUSTOMER_ARCHETYPES[CGTYPE_MOM].
    return p_presenter.archetypeID == 11;
  }
  
  public static boolean isPhoneSGPresenter ( SG_Presenter p_presenter )
  {
    // 7 is CUSTOMER_ARCHETYPES[CGTYPE_CELLPHONE].
    return p_presenter.archetypeID == 7;
  }
  
  /**
   * Needs sgCustomer claimed; the mom and kid presenters are driven too only for a seated family,
   * matching when setState claims them.
   */
  public void setAnimation ( int p_animationID, int p_screenSquareTransform, boolean p_loop, int p_chronikerCallbackPolicy, int p_drawCallback )
  {
    // Angry leaving plays the stand-up animation on the main presenter and the mom/kid stand-up on
    // the seated family members.
    if ( p_animationID == CGANIMATION_ANGRY_LEAVING )
    {
      sgCustomer.setAnimation ( CGANIMATION_ANGRY_STANDUP, p_screenSquareTransform, p_loop, p_chronikerCallbackPolicy, p_drawCallback );
      if ( CGTYPE_FAMILY == m_type && STATE_ONTABLE == m_state )
      {
        sgMom.setAnimation ( CGANIMATION_ANGRY_STANDUP_MOM_KID, p_screenSquareTransform, p_loop, p_chronikerCallbackPolicy, p_drawCallback );
        sgKid.setAnimation ( CGANIMATION_ANGRY_STANDUP_MOM_KID, p_screenSquareTransform, p_loop, p_chronikerCallbackPolicy, p_drawCallback );
      }
    }
    else if ( p_animationID == CGANIMATION_BLUR_LEAVING )
    {
      // Blur leaving switches the main presenter to the blur archetype 14, character 0, and plays
      // animation 0 with no draw callback; later draws in drawCustomerTable see archetype 14 and
      // draw the blur.
      sgCustomer.setArchetypeCharacter ( 14, 0 );
      sgCustomer.setAnimation ( 0, p_screenSquareTransform, p_loop, p_chronikerCallbackPolicy, 0 );
    }
    else
    {
      sgCustomer.setAnimation ( p_animationID, p_screenSquareTransform, p_loop, p_chronikerCallbackPolicy, p_drawCallback );
      if ( CGTYPE_FAMILY == m_type && STATE_ONTABLE == m_state )
      {
        sgMom.setAnimation ( p_animationID, p_screenSquareTransform, p_loop, p_chronikerCallbackPolicy, p_drawCallback );
        sgKid.setAnimation ( p_animationID, p_screenSquareTransform, p_loop, p_chronikerCallbackPolicy, p_drawCallback );
      }
    }
  }
  
  public void update( int timeDiff )
  {
    // Queued groups are skipped because no presenter is claimed until STATE_INLINE; in any other
    // state sgCustomer must be set.
    if(m_state != STATE_QUEUE)
    {
      sgCustomer.update ( timeDiff );
      if ( CGTYPE_FAMILY == m_type && STATE_ONTABLE == m_state )
      {
        sgMom.update ( timeDiff );
        sgKid.update ( timeDiff );
      }
      if ( STATE_INLINE == m_state )
      {
        slideUpdate(timeDiff);
        // Each time the HUD animation ends a new one is chosen: angry at happiness 2 or below,
        // happy otherwise.
        if(DinerUtil.isAnimationDone(sgCustomer))
        {
          if(m_happiness <= 2)
          {
            setAnimation(CGANIMATION_HUD_ANGRY, 0, false, 0, 0);
          }
          else
          {
            setAnimation(CGANIMATION_HUD_HAPPY, 0, false, 0, 0);
          }
        }
      }
    }
  }
  
  public void slideUpdate(int timeDiff)
  {
    // Moves the in-line frame by slideXOffset and slideYOffset; a slide clears slideType and
    // slideSoFar itself when it ends.
    if(slideType != SLIDE_NONE)
    {
      switch(slideType)
      {
        case SLIDE_NONE:
        {
          slideXOffset = 0;
          slideYOffset = 0;
          break;
        }
        case SLIDE_IN:
        {
          if(numBounces % 2 == 0)
          {
            slideSoFar += timeDiff;
          }
          else
          {
            slideSoFar -= timeDiff;
          }
          // Offset starts at -customerInLineBarWidth (off to the left) and grows by barWidth/50
          // per 2 units of slideSoFar; with width 200 it is 4 * (slideSoFar / 2) - 200. Widths
          // under 50 give a step of 0, so the bar width must be at least 50 for the offset to
          // move.
          slideXOffset = ((customerInLineBarWidth/50) * (slideSoFar/2)) - customerInLineBarWidth;
          // Bounce phases with width 200: phase 0 moves right until the offset passes 40
          // (slideSoFar 122) and clamps; phase 1 moves back until it is below -40 (slideSoFar 78);
          // phase 2 moves right again and ends at the first offset above 0.
          if ((this.numBounces == 0) && (this.slideXOffset > customerInLineBarWidth/5))
          {
            this.slideXOffset = customerInLineBarWidth/5;
            this.numBounces++;
          }
          else if ((this.numBounces == 1) && (this.slideXOffset < 0)
              && (Math.abs(this.slideXOffset) > customerInLineBarWidth/5))
          {
            this.slideXOffset = -customerInLineBarWidth/5;
            this.numBounces++;
          }
          else if ((this.numBounces == 2) && (this.slideXOffset > 0))
          {
            this.numBounces = 0;
            this.slideXOffset = 0;
            this.slideType = SLIDE_NONE;
            this.slideSoFar = 0;
          }
          break;
        }
        case SLIDE_OUT:
        {
          if(numBounces == 0)
          {
            slideSoFar += timeDiff;
          }
          else
          {
            slideSoFar -= timeDiff;
          }
          
          // This slide only uses phases 0 and 1; a phase 2 still left over from an unfinished
          // slide-in is treated as phase 1, the return trip.
          if(numBounces == 2) //"Circling back"
          {
            numBounces = 1;
          }
          
          // The divisor is 4 in phase 0 and 2 in phase 1, so the return leftward moves twice as
          // far per unit of slideSoFar as the opening nudge to the right.
          slideXOffset = ((customerInLineBarWidth/50) * (slideSoFar/(4 - (numBounces*2))));
          if ((this.numBounces == 0) && (this.slideXOffset > customerInLineBarWidth/5))
          {
            this.slideXOffset = customerInLineBarWidth/5;
            this.numBounces++;
          }
          else if ((this.numBounces == 1) && (this.slideXOffset <= -customerInLineBarWidth))
          {
            freeSGPresenter ();
            DinerGame.removeCustomerFromLine(placeInLine);
            this.numBounces = 0;
            this.slideXOffset = 0;
            this.slideType = SLIDE_NONE;
            this.slideSoFar = 0;
          }
          break;
        }
        case SLIDE_DOWN:
        {
          slideSoFar += timeDiff;
          // slideYOffset starts negative and each frame adds barHeight/30 times slideSoFar/10;
          // since slideSoFar keeps accumulating, each step is larger than the last. With height 60
          // and 30 per frame, the offset rises by 6, then 12, then 18.
          slideYOffset = slideYOffset + ((customerInLineBarHeight/30) * (slideSoFar/10)); 
          if(slideXOffset != 0)
          {
            slideXOffset = 0;
          }
          // Overshoot past 0 is snapped back to 0 as the slide ends.
          if(slideYOffset >= 0)
          {
            this.slideYOffset = 0;
            this.slideType = SLIDE_NONE;
            this.slideSoFar = 0;
          }
          break;
        }
      }
    }  
  }
  
  public void drawCustomerTable(Graphics g, int p_color, int x, int y, int p_transform, int p_customerImgType)
  {
    // At a table the main presenter draws the dad; a seated family draws the mom for
    // CUSTOMERIMGTYPE_DEFAULT and the kid for CUSTOMERIMGTYPE_KID, which needs the pair claimed in
    // setState. Once the main presenter has the blur archetype 14, every image type draws from it.
    SG_Presenter sgDraw = sgCustomer;
    int customerArchetypeId = m_type;
    
    if ( ( sgCustomer.archetypeID != 14 ) )
    {
      if ( m_type == CGTYPE_FAMILY )
      {
        if (p_customerImgType == CUSTOMERIMGTYPE_DEFAULT)
        {
          sgDraw = sgMom;
          customerArchetypeId = CGTYPE_MOM;
        }
        else if (p_customerImgType == CUSTOMERIMGTYPE_KID)
        {
          sgDraw = sgKid;
          customerArchetypeId = CGTYPE_KID;
        }
      }
    }
    else
    {
      customerArchetypeId = CGTYPE_BLUR;
    }
    
    // p_color becomes the character id (color minus one) and the frame is centred at x, y with the
    // given transform before drawing.
    sgDraw.characterID = getCharacterID (customerArchetypeId, p_color);
    sgDraw.frameCX = x;
    sgDraw.frameCY = y;
    sgDraw.animationSquareTransform = p_transform;
    sgDraw.draw(g);
  }
  
  public void drawCustomerLine(Graphics g, int x, int y, boolean selectionIsActive, boolean fullRedraw)
  {
    //Customer offset on line.
    int customerStartX = x;
    int customerStartY = y + 0;
       
    customerStartX += slideXOffset;
    customerStartY += slideYOffset;
    
    // The highlighted frame is used only while DinerGame.selectingCustomer is set and the caller
    // marks this line slot as active.
    if(DinerGame.selectingCustomer && selectionIsActive)
    {
      //Drawing frame.
      imgQueueFrameSelected.drawImage(g, customerStartX, customerStartY, Graphics.TOP|Graphics.LEFT); 
    }
    else
    {
     //Drawing frame.
      imgQueueFrame.drawImage(g, customerStartX, customerStartY, Graphics.TOP|Graphics.LEFT);    
    }
    

    
    //Drawing guy standing in line.
    customerStartX += (customerInLineWidth >> 1);
    // The figure is drawn in the first color's character, centred half the in-line width to the
    // right and at mid bar height, shifted by the slide offsets.
    sgCustomer.characterID = getCharacterID (m_type, m_colors[0]);
    sgCustomer.frameCX = customerStartX + 2;
    sgCustomer.frameCY = customerStartY + (customerInLineBarHeight >> 1);
    sgCustomer.draw(g);
    
    //Drawing mood bar for customer.
    customerStartX = (customerInLineBarWidth >> 1) + (this.imgMoodBarLeft.getHeight() >> 1) + 2 + slideXOffset;

    // The mood bar's x comes from half the bar width, half the cap image height, 2 pixels and
    // slideXOffset, not from x; its height is the bar height less the cap width and a margin.
    drawMoodbar(g, customerStartX, customerStartY + 3, 8, customerInLineBarHeight - 4 - this.imgMoodBarLeft.getWidth() - 3);   
    
    //Drawing customer min buttons (colors).
    customerStartX = customerStartX + ((customerInLineBarWidth + slideXOffset - customerStartX) >> 1);
    // The dots are centred between the mood bar and the bar's right edge, starting just below mid
    // bar height, and each row is stacked upward by one dot height plus 1.
    customerStartY += ((customerInLineBarHeight >> 1) + (imgHudDots[0].getHeight() >> 1) + 1);
    int dotSpace = 0;
    // Starting row is half the size minus one; e.g. size 4 starts at row 1, and size 3 or less
    // starts at row 0.
    int dotCounter = Math.max(0, (m_size >> 1) - 1);
    
    for(dotSpace = 0; dotSpace < m_size; dotSpace++)
    {
      if (m_colors[dotSpace] != CGCOLOR_NONE)
      {
        // Seats in the first half go right of centre with the row counting down; the rest go left
        // of centre with the row counting up. Size 4 traces seat 0 right row 1, seat 1 right row
        // 0, seat 2 left row 0, seat 3 left row 1.
        if ((dotSpace + 1) > m_size >> 1)
        {
          imgHudDots[m_colors[dotSpace] - 1].drawImage(g, customerStartX - 1, customerStartY - ((imgHudDots[0].getHeight() + 1) * dotCounter), Graphics.TOP|Graphics.RIGHT); 
          dotCounter++;
        }    
        else
        {
          imgHudDots[m_colors[dotSpace] - 1].drawImage(g, customerStartX + 1, customerStartY - ((imgHudDots[0].getHeight() + 1) * dotCounter), Graphics.TOP|Graphics.LEFT);
          dotCounter--;
        }
        // The row is clamped at 0 after each dot, so a count that drops below 0 restarts at the
        // bottom row.
        dotCounter = Math.max(0, dotCounter);
      }
    }
  }
  
  public void drawMoodbar( Graphics g, int x, int y, int width, int height )
  {
    int redHeight = 0;
    int redWidth = 0;
    
    int anchor;
    
    // Off the table the bar is vertical and the red part is happiness times height over 10; e.g.
    // happiness 6 with height 40 gives 24. At a table the same ratio sets the red width of a
    // horizontal bar.
    if(m_state != STATE_ONTABLE)
    {
      redHeight = m_happiness * height / MAX_HAPPINESS;
    }
    else
    {
      redWidth = (m_happiness * width / MAX_HAPPINESS);
    }
    
    if (m_state == STATE_ONTABLE)
    {
      imgMoodBarHeart.drawImage(g, x, y, Graphics.TOP|Graphics.RIGHT); 
    }
    else
    {
      imgMoodBarLeft.draw(g, x, y, 24, 4);
    }

    if(m_state != STATE_ONTABLE)
    {
      anchor = imgMoodBarLeft.getWidth() - 1;
    
      // Red fills the bottom redHeight pixels, in a column one cap height left of x.
      DinerUtil.drawBar(g, imgMoodBarRed, redHeight, x - imgMoodBarLeft.getHeight(), anchor + y + height - redHeight, true, 4);
    
      anchor = - 1;
      // Yellow fills the remaining height - redHeight from the top, so the two parts together
      // cover the full height.
      DinerUtil.drawBar(g, imgMoodBarYellow, height - redHeight, x - imgMoodBarLeft.getHeight(), anchor + y + imgMoodBarLeft.getWidth(), true, 4);
    }
    else
    {
      // At a table red runs right from x for redWidth and yellow fills the rest of the width after
      // it, after the heart drawn right-anchored at x.
      DinerUtil.drawBar(g, imgMoodBarRed, redWidth, x, y, false, 0); 
      DinerUtil.drawBar(g, imgMoodBarYellow, width - redWidth, x + redWidth, y, false, 0); 
    }

    if(m_state != STATE_ONTABLE)
    {
      // A closing cap is drawn after the bar: below it when vertical, or at its right end when
      // horizontal.
      imgMoodBarLeft.draw(g, x, y + height + 1, 24, 6);
    }
    else
    {
      imgMoodBarLeft.drawTransform(g, x + width, y, 2);
    }
  }
  
  public static boolean isCustomerArcheType ( SG_Presenter p_presenter )
  {
    boolean isCustomerType = false;
    
    // The loop stops before the last entry, so the blur archetype 14 is not counted as a customer
    // archetype; ids 4 through 13 are.
    for ( int i = 0; i < ( CUSTOMER_ARCHETYPES.length - 1 ); ++i )
    {
      if ( p_presenter.archetypeID == CUSTOMER_ARCHETYPES[i] )
      {
        isCustomerType = true;
        break; 
      }
    }
    
    return isCustomerType;
  }
}
