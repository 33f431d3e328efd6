package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Graphics;

public class DinerUtil {
	//Possible upgrades
	public static final int UPGRADE_OVEN = 0;
	public static final int UPGRADE_FLO = 1;
	public static final int UPGRADE_SOUND_SYSTEM = 2;
	public static final int UPGRADE_PODIUM = 3;
	public static final int UPGRADE_DRINKS = 4;
	public static final int UPGRADE_TABLE = 5;
	public static final int UPGRADE_NONE = 6;
	public static final int ENDLESS_NUMBER_POSSIBLE_UPGRADE = 5;
	
	//Table Positions constants
	public static final int DINER_TABLENODE_KEYPAD_MAP_OFFSET = 7;
	
	//Number of different types of customers
	public static final int  NUMBER_CUSTOMER_TYPES = 7;
	
	//Sound and Scoring Multipliers
	public static final int DINER_SOUND_SYSTEM_ADJUSTMENT = 100;
	/**
	 * Null until initEndlessLevel assigns it.
	 */
	public static  int[] DINER_SOUND_SYSTEM;
	public static final int DINER_NOISE_DURATION = 2000;
	public static final int DINER_SCORE_SEATING = 100;
	public static final int DINER_NUMBER_COUNTERS = 4;
	public static final int DINER_NUMBER_COUNTERITEMS = 6;
	public static final int DINER_NUMBER_TABLES = 6;
	public static final int DINER_NUMBER_TABLES_PERROW = 3;
	public static final int DINER_PODIUM_IDX_RECHARGE = 0;
	public static final int DINER_PODIUM_IDX_USE = 1;
	public static final int DINER_PODIUM_IDX_HAPPY = 2;
	/**
	 * Equals the number of entries in each DINER_PODIUM row.
	 */
	public static final int DINER_PODIUM_IDX_MOD = 3;
	public static final int DINER_HIGHCHAIRBOOST = 1;
	public static final int DINER_SERVERFOODBOOST = 1;
	public static final int DINER_SPILL_EFFECT = 1;
	public static final int DINER_SPILL_TIMER = 5000;
	public static final int DINER_SPILL_WAITDURATION = 10000;
	public static final int DINER_MAX_CHAIRS = 6;
	public static final int ENDLESS_NUMBER_CHAIRS = 4;
	/**
	 * Equals the number of entries per level in DINER_DRINKS.
	 */
	public static final int DINER_DRINKS_IDX_MOD = 2;
	public static final int DINER_SNACKBOOST = 3;
	
	public static final int NUMBER_CHARS_FONTSCORE = 13;
	
	//Score Multipliers based on food types
	public static final int[] DINER_SCORES = {20, 40, 30, 50, 100, 30};
	
	public static int getLosePenalty(int level)
	{
		// level/10 selects the bracket: level 23 gives index 2, so -750. LOSEPENALTYVALUES has
		// five entries, so level 50 or more throws ArrayIndexOutOfBoundsException.
		return -1*LOSEPENALTYVALUES[level/10];
	}
	
	public static final int[] LOSEPENALTYVALUES = {500, 500, 750, 1000, 1000};
	
	//Drink values, two entries per upgrade level
	public static final int[] DINER_DRINKS = {0,0, 10000, 3, 5000, 3, 5000, 5};
	/**
	 * Eight values make four pairs. The first pair is the zero base level, leaving three upgrades.
	 */
	public static final int DINER_NUMBER_DRINKUPGRADES = DINER_DRINKS.length/2 -1;
	
	//Walking speed Multipliers
	public static final int[] DINER_WALKING_PERCENTAGES = {100, 111, 133, 167};
	public static final int DINER_NUMBER_WALKINGUPGRADES = DINER_WALKING_PERCENTAGES.length-1;
	
	//Oven Cooking times
	public static final int[] DINER_OVEN_COOK_MS = {5000, 4000, 3000, 2000};
	public static final int DINER_NUMBER_OVENUPGRADES = DINER_OVEN_COOK_MS.length-1;
	
	//Podium recharge times
	//Recharge times, Use Time, Happiness
	public static final int[] DINER_PODIUM = {0, 0, 0,
											  7000,8000,2,
											  7000,5500,3,
											  7000,4000,3,
											  7000,4000,4,
											  8000,8000,3};
	/**
	 * Eighteen entries make six rows of three. Subtracting 2 leaves out the all-zero base row and
	 * the last row, giving 4.
	 */
	public static final int DINER_NUMBER_PODIUMUPGRADES = DINER_PODIUM.length / 3 - 2;
	
	
	/**
	 * Finds the default seat position on a table based on the number of chairs on that table and the
	 * size of the customer group.
	 * @param NUM_CHAIRS how many chairs the table has
	 * @param customerSize the number of customers in the group
	 * @return int which seat it should sit in
	 */
	public static int getDefaultPosition(int NUM_CHAIRS, int customerSize)
	{
		int positionIndex=0;
		// A group larger than the table gives -1. Examples with 4 chairs: a group of 2 gives 3, a
		// group of 4 gives 2, a group of 5 gives -1.
		if(NUM_CHAIRS < customerSize)
		{
			return -1;
		}
		
		switch(customerSize)
		{
		case 1:
			positionIndex = 0;
			break;
		case 2:
			case 3:
				positionIndex = NUM_CHAIRS-1;
				break;
			case 4:
			case 5:
				positionIndex = NUM_CHAIRS-2;
				break;
			case 6:
				positionIndex = NUM_CHAIRS-3;
				break;
			default:
				break;
		}

		return positionIndex;
	}
		
	/**
	 * Given the number of chairs at a table, determin an index
	 * for the customer*.png frames to use.
	 * @param numChairs
	 * @param customerTag
	 * @return
	 */
	public static int getCustomerPositionOnTable(int numChairs, int customerTag)
	{
		// Only the low four bits of the tag are used, so 0..15. Example: tag 0x1B with 4 chairs
		// gives 11-7 = 4. Other chair counts return the raw value.
		int customerIndex = customerTag&0xF;
		
		switch(numChairs)
		{
		case 6:
			customerIndex-= 6;
			break;
		case 4:
			customerIndex-= 7;
			break;
		case 2:
			customerIndex-= 8;
			break;
		default:
			break;
		}
		return customerIndex;
	}

	
	/**
	 * Need to invert the value since the frame frame progression is opposite our meter adjustment progression.
	 * When timer is filling up, the frames are counting down.
	 * @param sheetMaxFrames
	 * @param timeCurrent
	 * @param timeMax
	 * @return the frame value based on the current time progression
	 */
	public static int getCurrentFrame(int sheetMaxFrames, int timeCurrent, int timeMax)
	{
		//time already ran out: use the last frame
		if (timeCurrent < 0)
		{
			return sheetMaxFrames-1;
		}
		
		// Multiplying before dividing keeps precision. timeMax must be non-zero. Example: 10
		// frames, 2500 of 10000 ms gives 10 - 2 - 1 = 7. timeCurrent 0 gives the last frame, 9,
		// and timeMax the first, 0.
		return Math.max(0, sheetMaxFrames - (sheetMaxFrames*timeCurrent/timeMax) - 1);
	}
	
	/**
	 * Subtracts the time from the current time, and returns the new time.
	 * Sets the minimum size to 0.
	 * This function is intended to be used in the format:
	 *  time = updateTimer(time, deltaMS);
	 * @param oldTime
	 * @param deltaMS
	 * @return
	 */
	public static int updateTimer(int oldTime, int deltaMS)
	{
		return Math.max(oldTime-deltaMS, 0);
	}
	
	/**
	 * Utility function to scale a coordinate given in the 240x320 base resolution
	 * to the screen the game is playing on
	 * @param fpValue coordinate in the 240x320 base resolution
	 * @param vertical changes between using Control.canvasWidth and Control.canvasHeight
	 * @return screen coord as a whole integer (truncated via int division)
	 */
	public static int getIntCoords(int fpValue, boolean vertical)
	{
		// Multiplying first keeps precision. Example: on a 480-wide canvas, x 120 becomes 240.
		// Control.canvasWidth and Control.canvasHeight must already be set.
		return vertical ? (Control.canvasHeight * fpValue / 320) : (Control.canvasWidth * fpValue / 240); 
	}
	
	/**
	 * Check if single animation has finished.
	 * @param pres
	 * @return
	 */
	public static boolean isAnimationDone(SG_Presenter pres)
	{
		// The frame-count test excludes animations with one frame or fewer;
		// isSingleFrameAnimationDone covers those.
		return
			(pres.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.state] == pres.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.stateCount]-1)
			&&
			(pres.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.denominator] == pres.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.numerator])
			&&
			(SG_Home.archetypeID__to__animationID__to__tframeCount[pres.archetypeID][pres.animationID] > 1);
			
	}
	
	/**
	 * Check if a single frame animation has finished.
	 * @param pres
	 * @return
	 */
	public static boolean isSingleFrameAnimationDone(SG_Presenter pres) {
		return (pres.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.state] == pres.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.stateCount]-1)
			&& (pres.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.denominator] == pres.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.numerator]);
	}
	
	/**Draws a horizontal or vertical bar repeatedly over a length specified,
	 * stepping by the image width.
	 * @param g
	 * @param barImg
	 * @param length length to draw the bar
	 * @param x where to draw the bar (the top left corner if Horizontal or the top if Vertical)
	 * @param y where to draw the bar (the top left corner if Horizontal or the top if Vertical)
	 * @param isVertical
	 * @param anchor transform passed to drawTransform
	 */
	public static void drawBar(Graphics g, DeviceImage barImg, int length, int x, int y, boolean isVertical, int anchor)
	{
		int amtPainted = 0;
		int amtIncrement = barImg.getWidth();
		int overlap = 0;
		
			
		while (amtPainted < length)
		{
			//if the amount we're about to paint will exceed the bar width/height, 
			// then move our translated pointer so that it only partially renders
			if (amtPainted+amtIncrement > length)
			{
				// Only the final tile gets here, since amtPainted then reaches length and the loop
				// ends. The negative overlap pulls that tile back so it ends exactly at length and
				// overlaps the previous tile instead of running past. Example: width 10, length 25
				// draws at 0, 10, then 15 (overlap 25-30 = -5). A zero-width image never advances
				// and loops forever.
				overlap = length-(amtPainted+amtIncrement);
			}
			
			if(isVertical) {
			    barImg.drawTransform(g, x, y + amtPainted+overlap, anchor);
			} else {
				barImg.drawTransform(g, x + amtPainted+overlap, y, anchor);
			}
			
			amtPainted+=amtIncrement;
		}
	}
	
	/**Draws a horizontal or vertical bar repeatedly over a length specified.
	 * @param g
	 * @param barImg
	 * @param length length to draw the bar
	 * @param x where to draw the bar (the top left corner if Horizontal or the top if Vertical)
	 * @param y where to draw the bar (the top left corner if Horizontal or the top if Vertical)
	 * @param isVertical
	 * @param anchor transform passed to drawTransform
	 * @param incrementByImageHeight step by the image height instead of the image width
	 */
	public static void drawBar(Graphics g, DeviceImage barImg, int length, int x, int y, boolean isVertical, int anchor, boolean incrementByImageHeight)
	{
		int amtPainted = 0;
		int amtIncrement = 0;
		if (incrementByImageHeight)
		{
			amtIncrement = barImg.getHeight();
		} else {
			amtIncrement = barImg.getWidth();
		}
		int overlap = 0;
		
			
		while (amtPainted < length)
		{
			//if the amount we're about to paint will exceed the bar width/height, 
			// then move our translated pointer so that it only partially renders
			if (amtPainted+amtIncrement > length)
			{
				// Same rule as the other drawBar: the last tile is pulled back by the negative
				// overlap so it ends exactly at length. A zero step size loops forever.
				overlap = length-(amtPainted+amtIncrement);
			}
			
			if(isVertical) {
			    barImg.drawTransform(g, x, y + amtPainted+overlap, anchor);
			} else {
				barImg.drawTransform(g, x + amtPainted+overlap, y, anchor);
			}
			
			amtPainted+=amtIncrement;
		}
	}
	
	/**
	 * Draws a tiled image over the region given
	 * @param g
	 * @param sourceImage
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static void drawTiledRegion(Graphics g, DeviceImage sourceImage, int x, int y, int width, int height) {

		// Edge tiles are drawn whole and can extend past width and height. A zero-size image loops
		// forever.
		for (int renderX = x; renderX < x+width; renderX+=sourceImage.getWidth()) {
			for (int renderY=y; renderY < y+height; renderY+=sourceImage.getHeight()) {
				sourceImage.drawImage(g, renderX, renderY);
			}
		}
	}

    public static final int ENDLESS_NUMBER_DIFFICULTY = 3;
    public static final int ENDLESS_NUMBER_TABLEUPGRADES = 5;
    public static final int ENDLESS_MAX_SUBLEVELS = 9;
    public static final int ENDLESS_MAX_STARS = 5;
    public static final int ENDLESS_MAX_UPGRADES = 3;
    public static final int ENDLESS_CUSTOMERTYPE_OFFSET = 1;
    public static final int IDX_DINER_ENDLESS_SUBLEVEL_CLEARSCORE_DELTA = 0;
    public static final int IDX_DINER_ENDLESS_SUBLEVEL_CUSTOMERQUEUE_GENERATE_TIME = 1;
    public static final int IDX_DINER_ENDLESS_SUBLEVEL_CUSTOMER_INDEX = 2;
    public static final int IDX_DINER_ENDLESS_TABLE_SPAWN_INIT_LAYOUT = 0;
    public static final int IDX_DINER_ENDLESS_TABLE_SPAWN_NUM_UPGRADES = 6;
    public static final int IDX_DINER_ENDLESS_TABLE_SPAWN_UPGRADE_POSITIONS_START = 7;
    public static final int IDX_DINER_ENDLESS_TABLE_SPAWN_UPGRADE_SIZES_START = 12;
    
    public static int[][][] DINER_ENDLESS_SUBLEVEL;
    public static int[][][] DINER_ENDLESS_TABLE_SPAWN;
    public static int DINER_NUMBER_SOUNDUPGRADES;
    /**
     * Must run before DINER_SOUND_SYSTEM or the endless tables are read. Until then they are null
     * and DINER_NUMBER_SOUNDUPGRADES is 0.
     */
    public static void initEndlessLevel() {
    	DINER_SOUND_SYSTEM = new int[]{100, 91, 83, 77};
    	DINER_NUMBER_SOUNDUPGRADES = DINER_SOUND_SYSTEM.length-1;

    	// Indexed [difficulty 0..2][sublevel 0..8]. Each row has the clear-score delta, the queue
    	// generate time, then seven chances, one per NUMBER_CUSTOMER_TYPES.
    	DINER_ENDLESS_SUBLEVEL = new int[][][]{
    		{//Clearscore delta, customerQueue generate time, customer chances
    			{1000, 15000, 70, 0, 30, 0, 0, 0, 0},
    			{1500, 13000, 50, 0, 20, 0, 30, 20, 0},
    			{2500, 12000, 40, 0, 0, 20, 20, 20, 0},
    			{3500, 11000, 40, 0, 0, 0, 0, 30, 30},
    			{5500, 10000, 30, 0, 30, 30, 10, 0, 0},
    			{7500, 9500, 30, 0, 30, 20, 0, 0, 20},
    			{10000, 9000, 30, 0, 0, 20, 20, 30, 0},
    			{12500, 8500, 40, 0, 20, 0, 20, 0, 20},
    			{15000, 7500, 30, 0, 0, 30, 20, 0, 20},
    		},
    		{//Clearscore delta, customerQueue generate time, customer chances
    			{2000, 9500, 70, 0, 30, 0, 0, 0, 0},
    			{3000, 10000, 50, 0, 0, 0, 30, 20, 0},
    			{5000, 10000, 40, 0, 0, 20, 20, 20, 0},
    			{7500, 9000, 40, 0, 0, 0, 0, 30, 30},
    			{10000, 9000, 30, 0, 30, 30, 10, 0, 0},
    			{13000, 8500, 30, 0, 30, 20, 0, 0, 20},
    			{16000, 7500, 30, 0, 0, 20, 20, 0, 0},
    			{19500, 7000, 40, 0, 20, 0, 20, 0, 20},
    			{23000, 6500, 30, 0, 0, 30, 20, 0, 20},
    		},
    		{//Clearscore delta, customerQueue generate time, customer chances
    			{3000, 8000, 70, 0, 30, 0, 0, 0, 0},
    			{5000, 8500, 50, 0, 0, 0, 30, 20, 0},
    			{7000, 8000, 40, 0, 0, 20, 20, 20, 0},
    			{10000, 7500, 40, 0, 0, 0, 0, 30, 30},
    			{13000, 7000, 30, 0, 30, 30, 10, 0, 0},
    			{16000, 6000, 30, 0, 30, 20, 0, 0, 20},
    			{19000, 5000, 30, 0, 0, 20, 20, 30, 0},
    			{23000, 4000, 40, 0, 20, 0, 20, 0, 20},
    			{27000, 4000, 30, 0, 0, 30, 20, 0, 20},
    		}	
    	};
    	
    	// Indexed [0..4][0..2]. Each row holds six layout entries, the upgrade count at index 6,
    	// upgrade positions at 7..11 and sizes at 12..16. Unused slots are -1, and the count
    	// matches the non-negative positions.
    	DINER_ENDLESS_TABLE_SPAWN = new int[][][]{
    		{//INITIAL TABLES
    			{0, 4, 0, 4, 0, 4, 3, 0,      2, 4, -1, -1,    4, 4, 4, -1, -1},
    			{4, 0, 0, 4, 4, 4, 2, 2,      1, -1, -1, -1,   4, 4, -1, -1, -1},
    			{4, 0, 4, 0, 4, 0, 3, 1,      3, 5, -1, -1,    4, 4, 4, -1, -1}
    		},
    		{//INITIAL TABLES
    			{0, 4, 4, 0, 4, 4, 2, 0,      3, -1, -1, -1,   4, 4, -1, -1, -1},
    			{0, 4, 4, 0, 4, 4, 2, 0,      3, -1, -1, -1,   4, 4, -1, -1, -1},
    			{4, 0, 0, 4, 4, 4, 2, 2,      1, -1, -1, -1,   4, 4, -1, -1, -1}
    		},
    		{//INITIAL TABLES
    			{4, 0, 4, 4, 0, 4, 2, 1,      4, -1, -1, -1,   4, 4, -1, -1, -1},
    			{4, 0, 4, 4, 0, 4, 2, 4,      1, -1, -1, -1,   4, 4, -1, -1, -1},
    			{4, 0, 4, 0, 4, 0, 3, 1,      3, 5, -1, -1,    4, 4, 4, -1, -1}
    		},
    		{//INITIAL TABLES
    			{4, 0, 4, 4, 0, 0, 3, 5,      1, 4, -1, -1,    4, 4, 4, -1, -1},
    			{4, 0, 0, 4, 0, 4, 3, 2,      1, 4, -1, -1,    4, 4, 4, -1, -1},
    			{0, 4, 0, 4, 4, 0, 3, 0,      2, 5, -1, -1,    4, 4, 4, -1, -1}
    		},
    		{//INITIAL TABLES
    			{0, 4, 4, 0, 4, 4, 2, 0,      3, -1, -1, -1,   4, 4, -1, -1, -1},
    			{0, 4, 4, 0, 4, 4, 2, 0,      3, -1, -1, -1,   4, 4, -1, -1, -1},
    			{0, 0, 0, 0, 4, 4, 4, 1,      2, 3, 0, -1,     4, 4, 4, 4, -1},
    		}
    	};
    }
    
    
    public static final int COLOR_HUD_BORDER = 8438497;
    public static final int COLOR_HUD_YELLOW = 16711424;
    public static final int COLOR_HUD_RED = 15728644;
    public static final int COLOR_COUNTER_WALL = 6914014;
    public static final int COLOR_FLOOR = 13557726;
    public static final int COLOR_COUNTER_TOPBACK = 111449;
    
    public static void drawRectWithBorder(Graphics g, int color, int colorBorder, int x, int y, int width, int height)
    {
    	g.setColor(colorBorder);
    	g.drawRect(x, y, width, height);
    	g.setColor(color);
    	// The fill is inset by one pixel and shrunk by one, so it covers only the interior of the
    	// outline drawn from x to x+width.
    	g.fillRect(x+1, y+1, width-1, height-1);
    }
    
    public static final int CHAR_STAR = 0;
    public static final int CHAR_ADD = 1;
    public static final int CHAR_SUBTRACT = 2;
    public static final int CHAR_NUM0 = 3;
    
    /**
     * ASCII codes of '*', '+', '-' and '0'.
     */
    public static final int CHAR_STAR_ASC = 42;
    public static final int CHAR_ADD_ASC = 43;
    public static final int CHAR_SUBTRACT_ASC = 45;
    public static final int CHAR_NUM0_ASC = 48;
    
   public static void paintGradientTrapezoid(Graphics g, int x, int y, int width, int height,
			int colorA, int colorB) {
    	// The unsigned shift >>> avoids sign extension, so each channel is 0..255. Any alpha byte
    	// is discarded.
    	int Ra = (colorA <<  8) >>> 24;
    	int Ga = (colorA << 16) >>> 24;
    	int Ba = (colorA << 24) >>> 24;
    	int Rb = (colorB <<  8) >>> 24;
    	int Gb = (colorB << 16) >>> 24;
    	int Bb = (colorB << 24) >>> 24;
    	for(int i=0; i<height; i++) {
    		int R = Ra;
    		int G = Ga;
    		int B = Ba;
    		// A height of 1 uses colorA alone and avoids dividing by zero. Example: red 0 to 255
    		// over 3 rows gives 0, 127, 255.
    		if (height != 1){
    			R += (Rb - Ra) * i / (height - 1);
    			G += (Gb - Ga) * i / (height - 1);
    			B += (Bb - Ba) * i / (height - 1);
    		}
    		R = (R << 16) | (G << 8) | B;
    		g.setColor(R);
    		g.fillRect(x, y + i, width, 1);
    	}
    }
   
	public static DeviceImage[] loadImageArray(int startId, int numIds){
		// IDs run from startId to startId+numIds-1. A negative numIds throws
		// NegativeArraySizeException.
		DeviceImage[] dst = new DeviceImage[numIds];
		for (int ii = 0; ii < numIds; ii++){
			dst[ii] = GluImage.createImage(startId + ii);
		}
		return dst;
	}
	
	public static String[] loadStringArray(int startID, int numIDs, String[] params){
		String[] dst = new String[numIDs];
		for (int ii = 0; ii < numIDs; ii++){
			String str = ResMgr.getString(startID + ii);
			if (params != null)
				str = GluString.substitute(str, params);
			dst[ii] = str;
		}
		return dst;
	}
	
	public static void testSpriteGluHeap(){
		// Collecting garbage before each reading keeps the free-memory figures from counting
		// unreachable objects.
		System.gc();
		Debug.println("free memory before: " + Runtime.getRuntime().freeMemory());
		SG_Home.construct();
		for(int k=0; k<SG_Home.archetypeCount; k++){
			SG_Home.loadArchetypeCharacter(k,0);
			for(int n=1; n<SG_Home.archetypeID__to__characterCount[k]; n++){
				SG_Home.loadArchetypeCharacter(k, n);
			}
		}
		System.gc();
		Debug.println("free memory after: " + Runtime.getRuntime().freeMemory());
	}
	
	/**
	 * Draws the decimal digits of value from images[0..9], anchored as a whole by the Graphics
	 * anchor bits: RIGHT or HCENTER move it left by its width or half of it, VCENTER or BOTTOM up by
	 * half or all of the digit height.
	 */
	public static void drawNodeNumber(Graphics g, DeviceImage[] images, int value,
		int x, int y, int anchor, boolean unused)
	{
		char[] digits = String.valueOf(value).toCharArray();
		int w = 0;
		for (int d = 0; d < digits.length; d++) {
			w += images[digits[d] - '0'].getWidth();
		}
		if ((anchor & Graphics.RIGHT) != 0) {
			x -= w;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			x -= w >> 1;
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= images[0].getHeight();
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y -= images[0].getHeight() >> 1;
		}
		for (int d = 0; d < digits.length; d++) {
			DeviceImage digit = images[digits[d] - '0'];
			digit.drawImage(g, x, y, Graphics.TOP | Graphics.LEFT);
			x += digit.getWidth();
		}
	}

	public static void drawNumbers(Graphics g,
		char[] ints, DeviceImage image, int wSingleDigit, 
		int x, int y, boolean hCentered, boolean vCentered) 
	{
		int numInts = ints.length;
		// Center the numbers
		if (hCentered) {
			// Integer division: five digits shift left by two widths, not two and a half, so
			// odd-length strings sit half a digit right of centre.
			x -= numInts / 2 * wSingleDigit;
		}

		if (vCentered) {
			y -= image.getHeight() >> 1;
		}
		
		GluUI.saveClip(g);
		
		for (int d=0; d < numInts; d++) {
			int xOffset = 0;
					
			// Set the clipping region for the digit
			g.setClip(x, y, wSingleDigit, image.getHeight());

			// Compute the x offset of the glyph within the image strip
			switch (ints[d]) {
			case '*':
				xOffset = wSingleDigit*CHAR_STAR;
				break;
			case '+':
				xOffset = wSingleDigit*CHAR_ADD;
				break;
			case '-':
				xOffset = wSingleDigit*CHAR_SUBTRACT;
				break;
			default:
				// Digits start at glyph slot CHAR_NUM0, after the three symbols. Example: '7'
				// gives w*(3+7) = 10w. Only '0' to '9' and the three symbols give meaningful
				// offsets.
				xOffset = wSingleDigit*(CHAR_NUM0 + (ints[d]-CHAR_NUM0_ASC));
				break;
			}

			// Render the current digit
			image.drawImage(g, x - xOffset, y);
			x += wSingleDigit;
		}
		
		// Restore the clipping region
		GluUI.restoreClip(g);
	}
}
