/*
 * Collects shared numeric and string codes as constants on one interface: carrier, locale,
 * file-type, resource, vendor, game and device codes, plus short string prefixes. It declares no
 * methods and holds no state apart from two arrays, LOCALE_TEXT and FILE_EXTENSIONS. Each array
 * turns a numeric code into a string by plain indexing, so the order of its entries must match the
 * numbering of the codes it serves. Every field here is a compile-time constant, except the two
 * arrays, so the Java compiler copies each value into the classes that read it. Changing a number
 * therefore takes effect only after those classes are recompiled.
 */
package com.nordanix.android.diner2ghvnbhnm;

/**
 * Fields declared in an interface are implicitly public, static and final, so any class reads them
 * by qualified name or by implementing Swp. The two array fields are final only as references:
 * their elements can still be reassigned at run time by any code that reaches them, and that would
 * change every later lookup.
 */
public interface Swp {
	//============================================================================

	byte CARRIER_CARRIER								= 0;
	/**
	 * Carrier codes are bytes. Across CARRIER_CARRIER and the rest of this block, the values 0
	 * through 19 are each used exactly once, although they are declared out of numeric order;
	 * CARRIER_BELLMOB is 8 yet appears second. The next unused value is 20. A byte constant above
	 * 127 will not compile without an explicit cast, and the cast would make it negative.
	 */
	byte CARRIER_BELLMOB								= 8;
	byte CARRIER_TELUS									= 6;
	byte CARRIER_ATT									= 1;
	byte CARRIER_TMOBILE								= 7;
	byte CARRIER_NEXTEL									= 3;
	byte CARRIER_SPRINT									= 2;
	byte CARRIER_VERIZON								= 4;
	byte CARRIER_CINGULAR								= 5;
	byte CARRIER_ANYCALL								= 10;
	byte CARRIER_SKT									= 9;
	byte CARRIER_TELEFONICA								= 11;
	byte CARRIER_IUSACELL								= 12;
	byte CARRIER_BOOST									= 13;
	byte CARRIER_MACROSPACE								= 14;
	byte CARRIER_SOUTHERNLINC							= 15;
	byte CARRIER_GLUMOBILE								= 16;
	byte CARRIER_3AUSTRALIA								= 17;
	byte CARRIER_VIRGINMOBILE							= 18;
	byte CARRIER_DISNEY									= 19;


	//============================================================================

	// PREFIXES

	String PREFIX_MATCH								= "ms";
	/**
	 * Together with PREFIX_MATCH above and the two constants below, this gives four distinct
	 * two-character strings. Code that tells the prefixes apart by their first characters will
	 * still work only while every new prefix stays distinct from the existing ones.
	 */
	String PREFIX_RESOURCE								= "rs";
	String PREFIX_PERSONA								= "mp";
	String PREFIX_GAMEPLAY								= "gp";


	String MACPW                                          = "sioux";

	//============================================================================
	//============================================================================

	int GAME_1P_PINBALL								= 27;


	//============================================================================

	byte LOCALE_LOCALE      = 0;
	/**
	 * Locale codes are bytes numbered from LOCALE_LOCALE at 0 upward, with no gaps through
	 * LOCALE_PTBR at 8. The number of each code doubles as its position in LOCALE_TEXT, so the two
	 * must change together.
	 */
	byte LOCALE_EN          = 1;
	byte LOCALE_ES          = 2;
	byte LOCALE_FR          = 3;
	byte LOCALE_DE          = 4;
	byte LOCALE_IT          = 5;
	byte LOCALE_PT          = 6;
	byte LOCALE_MULTI       = 7;
	byte LOCALE_PTBR        = 8; // Portuguese BR : Portuguese as used in Brazil.
	/**
	 * Indexing this array by a locale code yields its text, so LOCALE_TEXT[LOCALE_FR] is
	 * LOCALE_TEXT[3], which is "fr". The array holds eight entries, so valid indices run from 0
	 * (LOCALE_LOCALE, giving "locale") through 7 (LOCALE_MULTI, giving "multi"). Any other index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	String[] LOCALE_TEXT                                  = {
		"locale", "en", "es", "fr", "de", "it", "pt", "multi",
	};



	//============================================================================

	String FILE_NONE                                  = "xxx";
	/**
	 * Each FILE_ constant is a short extension string without a leading dot. These constants
	 * matter mainly through their positions in FILE_EXTENSIONS below, not through the order in
	 * which they are declared here.
	 */
	String FILE_PNG                                   = "png";
	String FILE_BMP                                   = "bmp";
	String FILE_MID                                   = "mid";
	String FILE_MP3                                   = "mp3";
	String FILE_MMF                                   = "mmf";
	String FILE_WAV                                   = "wav";
	String FILE_QCP                                   = "qcp";
	String FILE_OTT                                   = "ott";
	String FILE_GIF                                   = "gif";
	String FILE_WBMP                                  = "wbmp";
	String FILE_JPG                                   = "jpg";
	/**
	 * The text type uses the extension "str", not "txt". Lookups through FILE_TXT or through
	 * FILE_EXTENSIONS[RES_TXT] therefore produce "str".
	 */
	String FILE_TXT                                   = "str";
	String FILE_DAT                                   = "dat";
	String FILE_PLT                                   = "plt";
	String FILE_GTF                                   = "gtf";

	/**
	 * The entries are ordered so that each position equals the matching RES_ code. For example,
	 * RES_TXT is 3 and FILE_EXTENSIONS[3] is FILE_TXT, giving "str"; RES_MMF is 8 and gives "mmf".
	 * This order differs from the declaration order above, where FILE_BMP comes before FILE_MID;
	 * reordering the array to follow the declarations would break the mapping. Positions 13 to 15
	 * (gif, jpg, wbmp) have no RES_ constant.
	 */
	String[] FILE_EXTENSIONS                          = {
		FILE_NONE, FILE_PNG, FILE_MID, FILE_TXT, FILE_BMP, FILE_DAT, FILE_PLT, FILE_GTF, FILE_MMF, FILE_MP3, FILE_WAV, FILE_QCP, FILE_OTT, FILE_GIF, FILE_JPG, FILE_WBMP,
	};


	/**
	 * Resource codes 0 through 12 each equal the index of their extension in FILE_EXTENSIONS. A
	 * new resource type should be appended at the next index, 13, only after checking that
	 * position: it already holds FILE_GIF. RES_SPECIAL lies far beyond the array's length of 16,
	 * so it cannot be used as an index.
	 */
	int   RES_NONE                                    = 0;
	int   RES_PNG                                     = 1;
	int   RES_MID                                     = 2;
	int   RES_TXT                                     = 3;
	int   RES_BMP                                     = 4;
	int   RES_DAT                                     = 5;
	int   RES_PLT                                     = 6;
	int   RES_GTF                                     = 7;
	int   RES_MMF                                     = 8;
	int   RES_MP3                                     = 9;
	int   RES_WAV                                     = 10;
	int   RES_QCP                                     = 11;
	int   RES_OTT                                     = 12;

	/**
	 * 255 is the largest value an unsigned byte can hold. If the value is narrowed to a Java byte
	 * with a cast, it becomes -1, so any comparison must use the same width on both sides.
	 */
	int RES_SPECIAL                                 = 255; // Special resource., e.g. authentication.
	/**
	 * The value 0 is also RES_NONE, so the two codes cannot be told apart by value alone. This
	 * sub-code only means something when it is read together with RES_SPECIAL.
	 */
	int RES_SPECIAL_AUTH                            = 0;   // Authentication.


	//============================================================================

	byte VENDOR_VENDOR  = 0;


	// =============== GAMES ===========================

	int GAME_NONE                                  = 0;

	// Single Player Games
	int GAME_SINGLE_PLAYER_OFL_FOOTBALL                                  = 1;

	/**
	 * Game codes are ints, so they have no byte limit. Across every GAME_ constant in this
	 * interface, including GAME_1P_PINBALL near the top, the values 0 through 115 are each used
	 * once with no gaps; the next free code is 116.
	 */
	int GAME_HEAD_TO_HEAD_OFL_FOOTBALL                                 = 2;
	int GAME_SINGLE_PLAYER_BASKETBALL                                 = 3;
	int GAME_HEAD_TO_HEAD_BASKETBALL                                  = 4;

	/**
	 * GAME_TEST takes code 6, between the basketball codes and GAME_1P_FOX_BOXING at 7. Reusing 6
	 * for a real game would collide with it.
	 */
	int GAME_TEST                      = 6;
	/**
	 * GAME_MP_POKER is 24, one more than GAME_1P_POKER at 23. This follows the same plus-one
	 * spacing used by the one- and two-player pairs further down.
	 */
	int GAME_MP_POKER                      = 24;

	// *********************************************************

	// ***** 1 Player Games. *****
	int GAME_1P_MRC                                      = 5;

	/**
	 * Games with both a one-player and a two-player form take consecutive codes, the two-player
	 * one always one higher. For example, FOX boxing is 7 and GAME_2P_FOX_BOXING is 8; FOX soccer
	 * is 13 and 14; racing is 9 and 10; aliens is 11 and 12.
	 */
	int GAME_1P_FOX_BOXING                                      = 7; // FOX boxing game.
	int GAME_1P_FOX_SOCCER                                      = 13; // FOX soccer game.
	int GAME_1P_FOX_FOOTBALL2004                                     = 15; // FOX football game.
	int GAME_1P_FOX_RACING                                     = 9; // FOX racing game.
	int GAME_1P_ALIENS                                      = 11; // Aliens game.
	/**
	 * YMB_04 follows the pair rule: GAME_2P_YMB_04 is 18.
	 */
	int GAME_1P_YMB_04                                       = 17;

	/**
	 * From here on, one-player codes are not listed in numeric order; GAME_1P_BVK is 43 while the
	 * next line is 47. Search the whole block before reusing a number. BVK pairs with GAME_2P_BVK
	 * at 44.
	 */
	int GAME_1P_BVK                                          = 43;
	int GAME_1P_PUZ                                          = 47;
	int GAME_1P_AST                                          = 49;
	/**
	 * Zuma takes 48, between PUZ at 47 and AST at 49, which are declared around it out of order.
	 * It has no two-player code.
	 */
	int GAME_1P_ZUMA                                         = 48; // Zuma game.
	int GAME_1P_BALDUR                                      = 35;
	int GAME_1P_DRIVER                                      = 33;
	int GAME_1P_HITTHEPROS                                      = 31; // Hit the pros.
	int GAME_1P_INU                                      = 50;
	int GAME_1P_FANFB                                      = 39;
	int GAME_1P_FANMLB                                      = 51;
	int GAME_1P_FANNAS                                      = 52;
	int GAME_1P_FSF05                                      = 37;
	int GAME_1P_FSF06                                      = 58;
	int GAME_1P_FSM                                      = 41;
	int GAME_1P_SMITH                                      = 57;
	int GAME_1P_KOH                                      = 56;
	int GAME_1P_SMN                                     = 53;
	int GAME_1P_BASE06                                      = 54 ;
	int GAME_1P_RBT                                      = 55 ;
	/**
	 * GAME_1P_DEER is 45 and pairs with GAME_2P_DEER at 46. GAME_1P_DEER2 on the next line is 114
	 * and has no two-player partner.
	 */
	int GAME_1P_DEER                                      = 45;
	int GAME_1P_DEER2                                      = 114;
	int GAME_1P_WSAPP                                      = 113;
	/**
	 * GAME_1P_TRACK is 29 and pairs with GAME_2P_TRACK at 30, even though it is declared here
	 * among codes near 114.
	 */
	int GAME_1P_TRACK                                      = 29;
	int GAME_1P_JUDGE                                      = 59;
	int GAME_1P_LUCK                                      = 60;
	int GAME_1P_DRV2                                      = 61;
	int GAME_1P_AQUA                                      = 62;
	int GAME_1P_DEXTER                                      = 63;
	int GAME_1P_FLINT                                      = 64;
	int GAME_1P_PPG                                      = 65;
	int GAME_1P_SAM                                      = 66;
	int GAME_1P_TAJ                                      = 67;
	int GAME_1P_TAJ2                                      = 68;
	int GAME_1P_ECKO                                      = 69;
	int GAME_1P_FSMPRO                                      = 70;
	int GAME_1P_SHOE                                      = 71;
	int GAME_1P_EVER                                      = 72;
	int GAME_1P_FOS                                      = 73;
	int GAME_1P_SCOO                                      = 74;
	/**
	 * Codes 75, 77 and 76 are declared in that order (BOB, SOC, BJH), so the numbering runs out of
	 * sequence even inside a short run.
	 */
	int GAME_1P_BOB                                      = 75;
	int GAME_1P_SOC                                      = 77;
	int GAME_1P_BJH                                      = 76;
	int GAME_1P_DINER                                      = 79;
	int GAME_1P_ICE2                                      = 80;
	int GAME_1P_INSA                                      = 81;
	int GAME_1P_STOCK                                      = 82 ;
	int GAME_1P_AEII                                      = 83 ;
	int GAME_1P_PUNCH                                      = 85 ;
	int GAME_1P_ALPHA2                                      = 88 ;
	int GAME_1P_ATV                                      = 90 ;
	int GAME_1P_ANAKON                                      = 91 ;
	int GAME_1P_CAVEMAN                                      = 94 ; // Caveman.
	int GAME_1P_CAVEMANX                                      = 95 ;
	int GAME_1P_BOMBS                                      = 92 ;
	int GAME_1P_CANNONS                                      = 93 ; // Cannons.
	int GAME_1P_CHECKER                                      = 97 ; // Checkers.
	int GAME_1P_REVERSI                                      = 98 ; // Reversi.
	int GAME_1P_CRSHBRN                                      = 99 ;
	int GAME_1P_CRSHBRNT                                      = 100;
	int GAME_1P_DETONATE                                      = 101; // Detonate.
	int GAME_1P_DRGNISLD                                      = 102;
	int GAME_1P_FATALF                                      = 103;
	int GAME_1P_GLDMNR                                      = 104;
	int GAME_1P_CHESS                                      = 111; // Chess.
	int GAME_1P_DOMI                                      = 112;
	int GAME_1P_MANU                                      = 105;
	int GAME_1P_PENSHOOT                                      = 106;
	int GAME_1P_PIPEWORK                                      = 107; // PipeWork.
	int GAME_1P_SOCUNLIM                                      = 108;
	int GAME_1P_SPDBALL2                                      = 109;
	int GAME_1P_TURTLES                                      = 110; // Turtles.
	int GAME_1P_FOURROW                                      = 96; // Four in a row.
	int GAME_1P_WWTBAM                                      = 115;
	int GAME_1P_HOYLE                                      = 86;
	int GAME_1P_WSOP                                      = 87;
	int GAME_1P_PTC                                      = 89;
	int GAME_1P_ERAGON                                      = 84; // Eragon..
	/**
	 * GAME_1P_FOOS is 78, which fills the gap left between 77 and 79 in the list above.
	 */
	int GAME_1P_FOOS                                      = 78;
	// *********************************************************

	// ***** 2 Player Games. *****
	int GAME_2P_FOX_BOXING                                      = 8; // FOX boxing game.
	/**
	 * Every code in this two-player block is its one-player partner plus one. For example,
	 * GAME_2P_FSM is 42 against GAME_1P_FSM at 41, and GAME_2P_HITTHEPROS is 32 against 31.
	 */
	int GAME_2P_FOX_SOCCER                                      = 14; // FOX soccer game.
	int GAME_2P_FOX_FOOTBALL2004                                     = 16; // FOX football game.
	int GAME_2P_FOX_RACING                                     = 10; // FOX racing game.
	int GAME_2P_ALIENS                                      = 12; // Aliens game.
	int GAME_2P_YMB_04                                       = 18;

	int GAME_2P_BVK                                          = 44;
	int GAME_2P_DEER                                          = 46;
	int GAME_2P_BALDUR                                      = 36;
	int GAME_2P_DRIVER                                      = 34;
	int GAME_2P_HITTHEPROS                                      = 32; // Hit the pros.
	int GAME_2P_FANFB                                      = 40;
	int GAME_2P_FSF05                                      = 38;
	int GAME_2P_FSM                                      = 42;
	int GAME_2P_TRACK                                      = 30;

	/**
	 * Ping-pong, shark hunt and hockey declare their one- and two-player codes side by side, using
	 * the same plus-one rule: 19 and 20, 21 and 22, 25 and 26.
	 */
	int GAME_1P_PINGPONG                                      = 19 ;
	int GAME_2P_PINGPONG                                      = 20 ;

	int GAME_1P_SHARKHUNT                                      = 21 ;
	int GAME_2P_SHARKHUNT                                      = 22 ;

	/**
	 * One-player poker at 23 has no two-player code; 24 is taken by GAME_MP_POKER instead.
	 */
	int GAME_1P_POKER                                      = 23 ;

	/**
	 * Its one-player partner, GAME_1P_PINBALL at 27, is declared near the top of the interface
	 * rather than here.
	 */
	int GAME_2P_PINBALL                                      = 28 ;

	int GAME_1P_HOCKEY                                      = 25 ;
	int GAME_2P_HOCKEY                                      = 26 ;
	// *********************************************************

	// ================ DEVICES ========================

	int DEVICE_DEVICE                                  = 0;
	/**
	 * DEVICE_DEVICE holds 0 and DEVICE_ALL holds 1, so neither value is free for a specific
	 * handset. Device codes are ints, and the largest value in the list is 304
	 * (DEVICE_SAMSUNG_T809).
	 */
	int DEVICE_ALL                                  = 1;
	/**
	 * The emulator entry has code 271, well apart from the low numbers of the two entries above.
	 * Device codes carry no ordering by kind or maker.
	 */
	int DEVICE_EMULATOR_MIDP20                              =  271 ;
	int DEVICE_IM_7200P                              =  89 ;

	// ***** ADD DEVICES BELOW HERE *****

	int DEVICE_SAMSUNG_A500                              =  5 ;
	/**
	 * Devices are grouped by maker and then by model name, but their codes are not sorted. A new
	 * device needs a value not already used anywhere in the DEVICE_ block, so search the whole
	 * list rather than the maker's group alone.
	 */
	int DEVICE_SAMSUNG_A550                              =  263 ;
	int DEVICE_SAMSUNG_A600                              =  18 ;
	int DEVICE_SAMSUNG_A610                              =  26 ;
	int DEVICE_SAMSUNG_A620                              =  20 ;
	int DEVICE_SAMSUNG_A640                              =  280 ;
	int DEVICE_SAMSUNG_A650                              =  57 ;
	int DEVICE_SAMSUNG_A660                              =  21 ;
	int DEVICE_SAMSUNG_A670                              =  42 ;
	int DEVICE_SAMSUNG_A680                              =  61 ;
	int DEVICE_SAMSUNG_A685                              =  287 ;
	int DEVICE_SAMSUNG_A690                              =  28 ;
	int DEVICE_SAMSUNG_A700                              =  116 ;
	int DEVICE_SAMSUNG_A720                              =  136 ;
	int DEVICE_SAMSUNG_A740                              =  126 ;
	int DEVICE_SAMSUNG_A760                              =  125 ;
	int DEVICE_SAMSUNG_A790                              =  65 ;
	int DEVICE_SAMSUNG_A850                              =  184 ;
	int DEVICE_SAMSUNG_A870                              =  281 ;
	int DEVICE_SAMSUNG_A880                              =  205 ;
	int DEVICE_SAMSUNG_A890                              =  124 ;
	int DEVICE_SAMSUNG_A930                              =  262 ;
	int DEVICE_SAMSUNG_A950                              =  185 ;
	int DEVICE_SAMSUNG_A990                              =  282 ;
	int DEVICE_SAMSUNG_C207                              =  119 ;
	int DEVICE_SAMSUNG_C225                              =  104 ;
	int DEVICE_SAMSUNG_D357                              =  207 ;
	int DEVICE_SAMSUNG_D415                              =  121 ;
	int DEVICE_SAMSUNG_D500                              =  169 ;
	int DEVICE_SAMSUNG_D600                              =  226 ;
	int DEVICE_SAMSUNG_E105                              =  36 ;
	int DEVICE_SAMSUNG_E120                              =  90 ;
	int DEVICE_SAMSUNG_E170                              =  50 ;
	int DEVICE_SAMSUNG_E250                              =  49 ;
	int DEVICE_SAMSUNG_E310                              =  172 ;
	int DEVICE_SAMSUNG_E315                              =  112 ;
	int DEVICE_SAMSUNG_E316                              =  87 ;
	int DEVICE_SAMSUNG_E317                              =  108 ;
	int DEVICE_SAMSUNG_E330                              =  147 ;
	int DEVICE_SAMSUNG_E335                              =  257 ;
	int DEVICE_SAMSUNG_E350                              =  240 ;
	int DEVICE_SAMSUNG_E600                              =  200 ;
	int DEVICE_SAMSUNG_E700                              =  155 ;
	int DEVICE_SAMSUNG_E710                              =  237 ;
	int DEVICE_SAMSUNG_E715                              =  76 ;
	int DEVICE_SAMSUNG_E720                              =  199 ;
	int DEVICE_SAMSUNG_E860V                              =  222 ;
	int DEVICE_SAMSUNG_M500                              =  292 ;
	int DEVICE_SAMSUNG_N330                              =  109 ;
	int DEVICE_SAMSUNG_N400                              =  6 ;
	int DEVICE_SAMSUNG_P207                              =  181 ;
	int DEVICE_SAMSUNG_P735                              =  139 ;
	int DEVICE_SAMSUNG_P777                              =  164 ;
	int DEVICE_SAMSUNG_S307                              =  62 ;
	int DEVICE_SAMSUNG_T809                              =  304 ;
	int DEVICE_SAMSUNG_U420                              =  289 ;
	int DEVICE_SAMSUNG_V330                              =  45 ;
	int DEVICE_SAMSUNG_X105                              =  37 ;
	int DEVICE_SAMSUNG_X426                              =  58 ;
	int DEVICE_SAMSUNG_X427                              =  59 ;
	int DEVICE_SAMSUNG_X427M                              =  106 ;
	int DEVICE_SAMSUNG_X430S                              =  51 ;
	int DEVICE_SAMSUNG_X475                              =  182 ;
	int DEVICE_SAMSUNG_X497                              =  260 ;
	int DEVICE_SAMSUNG_X590                              =  46 ;
	int DEVICE_SAMSUNG_X600                              =  52 ;
	int DEVICE_SAMSUNG_Z105                              =  215 ;
	int DEVICE_SAMSUNG_Z107                              =  130 ;
	int DEVICE_SAMSUNG_Z130                              =  234 ;
	int DEVICE_SAMSUNG_Z140V                              =  268 ;
	int DEVICE_SAMSUNG_Z300                              =  238 ;
	int DEVICE_SAMSUNG_Z500                              =  192 ;
	int DEVICE_SAMSUNG_ZV10                              =  223 ;

	/**
	 * The Sanyo codes are scattered from 8 up to 283. The maker grouping says nothing about the
	 * numbers, so a new Sanyo model cannot be given "the next Sanyo code".
	 */
	int DEVICE_SANYO_2300                              =  138 ;
	int DEVICE_SANYO_3100                              =  273 ;
	int DEVICE_SANYO_5300                              =  8 ;
	int DEVICE_SANYO_5400                              =  17 ;
	int DEVICE_SANYO_5500                              =  23 ;
	int DEVICE_SANYO_5600                              =  168 ;
	int DEVICE_SANYO_7200                              =  40 ;
	int DEVICE_SANYO_7300                              =  38 ;
	int DEVICE_SANYO_7400                              =  127 ;
	int DEVICE_SANYO_7500                              =  283 ;
	int DEVICE_SANYO_8100                              =  13 ;
	int DEVICE_SANYO_8200                              =  71 ;
	int DEVICE_SANYO_8300                              =  144 ;
	int DEVICE_SANYO_RL4920                              =  93 ;
	int DEVICE_SANYO_S750                              =  239 ;

	int DEVICE_AUDIOVOX_CDM180VW                              =  159 ;
	int DEVICE_AUDIOVOX_CDM7075                              =  275 ;
	int DEVICE_AUDIOVOX_CDM8410                              =  64 ;
	int DEVICE_AUDIOVOX_CDM8400                              =  19 ;
	int DEVICE_AUDIOVOX_CDM8450                              =  24 ;
	int DEVICE_AUDIOVOX_CDM8600                              =  14 ;
	int DEVICE_AUDIOVOX_CDM8900                              =  25 ;
	int DEVICE_AUDIOVOX_CDM8910                              =  77 ;
	int DEVICE_AUDIOVOX_CDM8940                              =  123 ;
	int DEVICE_AUDIOVOX_CDM9200                              =  197 ;
	int DEVICE_AUDIOVOX_CDM9500                              =  10 ;
	int DEVICE_AUDIOVOX_CDM9900                              =  31 ;
	int DEVICE_AUDIOVOX_CDM9950                              =  22 ;
	int DEVICE_AUDIOVOX_PM8912                              =  142 ;
	int DEVICE_AUDIOVOX_PM8920                              =  81 ; // Audiovox PM8920.
	/**
	 * This constant is spelled DEVICE_AUDIOVOZ_, so a search for the DEVICE_AUDIOVOX_ prefix will
	 * not find it, even though it sits in the same group.
	 */
	int DEVICE_AUDIOVOZ_CDM8945                              =  201 ;

	/**
	 * The LG block mixes model families (VX, C, F, G, L, U and others) under one prefix. The codes
	 * range from 4 (DEVICE_LG_5350) to 295 (DEVICE_LG_VX8600).
	 */
	int DEVICE_LG_4400                              =  9 ;
	int DEVICE_LG_535                              =  173 ;
	int DEVICE_LG_5350                              =  4 ;
	int DEVICE_LG_5400									= 241;
	int DEVICE_LG_5550                              =  75 ;
	int DEVICE_LG_BD5130                              =  284 ;
	int DEVICE_LG_C1100                              =  143 ;
	int DEVICE_LG_C1300                              =  98 ;
	int DEVICE_LG_C1500                              =  210 ;
	int DEVICE_LG_C3320                              =  212 ;
	int DEVICE_LG_CU320                              =  256 ;
	int DEVICE_LG_F7200                              =  196 ;
	int DEVICE_LG_F9100                              =  167 ;
	int DEVICE_LG_G4015                              =  67 ;
	int DEVICE_LG_G4020                              =  82 ;
	int DEVICE_LG_L1150                              =  84 ;
	int DEVICE_LG_L1200                              =  97 ;
	int DEVICE_LG_L1400                              =  107 ;
	int DEVICE_LG_LX150                              =  293 ;
	int DEVICE_LG_PM325                              =  128 ;
	int DEVICE_LG_SD9200							= 88;
	int DEVICE_LG_U8110                              =  171 ;
	int DEVICE_LG_U8150                              =  131 ;
	int DEVICE_LG_VI5225                              =  94 ;
	int DEVICE_LG_VX4500                              =  27 ;
	int DEVICE_LG_VX4600                              =  41 ;
	int DEVICE_LG_VX4700                              =  110 ;
	int DEVICE_LG_VX5200                              =  188 ;
	int DEVICE_LG_VX5300                              =  279 ;
	int DEVICE_LG_VX6000                              =  15 ;
	int DEVICE_LG_VX6100                              =  99 ;
	int DEVICE_LG_VX7000                              =  70 ;
	int DEVICE_LG_VX8000                              =  79 ;
	int DEVICE_LG_VX8100                              =  278 ;
	int DEVICE_LG_VX8300                              =  274 ;
	int DEVICE_LG_VX8500                              =  290 ;
	int DEVICE_LG_VX8600                              =  295 ;
	int DEVICE_LG_VX9800                              =  198 ;
	int DEVICE_LG_VX9900                              =  294 ;

	int DEVICE_MOTOROLA_A1000                              =  269 ;
	int DEVICE_MOTOROLA_A630                              =  175 ;
	int DEVICE_MOTOROLA_A835                              =  178 ;
	int DEVICE_MOTOROLA_A840                              =  111 ;
	int DEVICE_MOTOROLA_C650                              =  117 ;
	int DEVICE_MOTOROLA_C975                              =  179 ;
	int DEVICE_MOTOROLA_E1000                              =  135 ;
	int DEVICE_MOTOROLA_E815                              =  242 ;
	int DEVICE_MOTOROLA_E816                              =  276 ;
	int DEVICE_MOTOROLA_I265                              =  102 ;
	int DEVICE_MOTOROLA_I275                              =  183 ;
	int DEVICE_MOTOROLA_I285                              =  118 ;
	int DEVICE_MOTOROLA_I605                              =  190 ;
	int DEVICE_MOTOROLA_I710                              =  80 ;
	/**
	 * DEVICE_MOTOROLA_I710_I830 has its own code, 86, which is distinct from DEVICE_MOTOROLA_I710
	 * at 80 and DEVICE_MOTOROLA_I830 at 73. Code that checks for either single model will not
	 * match the combined entry unless it tests 86 as well.
	 */
	int DEVICE_MOTOROLA_I710_I830                              =  86 ;
	int DEVICE_MOTOROLA_I730                              =  16 ;
	int DEVICE_MOTOROLA_I830                              =  73 ;
	int DEVICE_MOTOROLA_I850                              =  134 ;
	int DEVICE_MOTOROLA_I860                              =  74 ;
	int DEVICE_MOTOROLA_I870                              =  259 ;
	/**
	 * A few early devices hold the lowest codes after DEVICE_ALL: DEVICE_MOTOROLA_I95CL is 2,
	 * DEVICE_NOKIA_7210 is 3 and DEVICE_MOTOROLA_T720 is 7.
	 */
	int DEVICE_MOTOROLA_I95CL                                  = 2;
	int DEVICE_MOTOROLA_K1C                              =  291 ;
	int DEVICE_MOTOROLA_RAZRV3                              =  113 ;
	int DEVICE_MOTOROLA_T720                                  = 7;
	int DEVICE_MOTOROLA_TRIPLETS                              =  85 ;
	int DEVICE_MOTOROLA_V180                              =  105 ;
	int DEVICE_MOTOROLA_V220                              =  96 ;
	int DEVICE_MOTOROLA_V260                              =  100 ;
	int DEVICE_MOTOROLA_V265                              =  92 ;
	int DEVICE_MOTOROLA_V300                              =  34 ;
	int DEVICE_MOTOROLA_V325                              =  203 ;
	int DEVICE_MOTOROLA_V3C                              =  204 ;
	int DEVICE_MOTOROLA_V3C_ALLTEL                              =  209 ;
	int DEVICE_MOTOROLA_V3X                              =  243 ;
	int DEVICE_MOTOROLA_V400                              =  56 ;
	int DEVICE_MOTOROLA_V505                              =  103 ;
	int DEVICE_MOTOROLA_V551G                              =  114 ;
	int DEVICE_MOTOROLA_V600                              =  35 ;
	int DEVICE_MOTOROLA_V65P                              =  101 ;
	int DEVICE_MOTOROLA_V710                              =  66 ;
	int DEVICE_MOTOROLA_V810                              =  72 ;
	int DEVICE_MOTOROLA_V975                              =  180 ;
	int DEVICE_MOTOROLA_V980                              =  129 ;

	int DEVICE_NEC_E616                              =  170 ;

	/**
	 * The Nokia codes run from 11 to 296. DEVICE_NOKIA_S30 and DEVICE_NOKIA_S40 share the same
	 * prefix as single-model entries but have codes of their own.
	 */
	int DEVICE_NOKIA_3100                              =  29 ;
	int DEVICE_NOKIA_3620                              =  55 ;
	int DEVICE_NOKIA_3650                              =  11 ;
	int DEVICE_NOKIA_6030                              =  261 ;
	int DEVICE_NOKIA_6101                              =  265 ;
	int DEVICE_NOKIA_6102                              =  165 ;
	int DEVICE_NOKIA_6131                              =  277 ;
	int DEVICE_NOKIA_6133                              =  296 ;
	int DEVICE_NOKIA_6170                              =  157 ;
	int DEVICE_NOKIA_6215I                              =  286 ;
	int DEVICE_NOKIA_6230                              =  166 ;
	int DEVICE_NOKIA_6236I                              =  189 ;
	int DEVICE_NOKIA_6255I                              =  137 ;
	int DEVICE_NOKIA_6280                              =  228 ;
	int DEVICE_NOKIA_6305I                              =  244 ;
	int DEVICE_NOKIA_6315I                              =  288 ;
	int DEVICE_NOKIA_6620                              =  78 ;
	int DEVICE_NOKIA_6680                              =  177 ;
	int DEVICE_NOKIA_7210                                  = 3;
	int DEVICE_NOKIA_7600                              =  154 ;
	int DEVICE_NOKIA_7650                              =  60 ;
	int DEVICE_NOKIA_8800                              =  235 ;
	int DEVICE_NOKIA_N90                              =  231 ;
	int DEVICE_NOKIA_NGAGE                              =  95 ;
	int DEVICE_NOKIA_S30                              =  63 ;
	int DEVICE_NOKIA_S40                              =  33 ;

	int DEVICE_SIEMENS_C61                              =  54 ;
	int DEVICE_SIEMENS_C65                              =  236 ;
	int DEVICE_SIEMENS_CL75                              =  270 ;
	int DEVICE_SIEMENS_CV65                              =  158 ;
	int DEVICE_SIEMENS_M56                              =  47 ;
	int DEVICE_SIEMENS_M65                              =  156 ;
	int DEVICE_SIEMENS_S55                              =  230 ;
	int DEVICE_SIEMENS_S65                              =  176 ;
	int DEVICE_SIEMENS_S66                              =  115 ;
	int DEVICE_SIEMENS_SL56                              =  48 ;
	/**
	 * DEVICE_SKY_7100 and DEVICE_TOSHIBA_803 sit inside the Siemens group. Another Toshiba entry,
	 * DEVICE_TOSHIBA_TS921, appears further down, so a search by maker must cover the whole
	 * interface.
	 */
	int DEVICE_SKY_7100                              =  53 ;
	int DEVICE_TOSHIBA_803								= 225;

	int DEVICE_PANTECH_PN215                              =  202 ;
	int DEVICE_PANTECH_P100                              =  297 ;

	int DEVICE_SAGEM_MYC52				= 213;
	int DEVICE_SAGEM_MYV55                              =  153 ;
	int DEVICE_SAGEM_MYV56                              =  220 ;
	int DEVICE_SAGEM_MYV65                              =  161 ;
	int DEVICE_SAGEM_MYV76                              =  233 ;
	int DEVICE_SAGEM_MYX7                              =  174 ;
	int DEVICE_SAGEM_MYZ5                              =  267 ;
	int DEVICE_SENDO_SV663                              =  214 ;

	int DEVICE_SHARP_GX30I                              =  152 ;
	int DEVICE_SHARP_TM100                              =  149 ;
	int DEVICE_SHARP_802SH                              =  148 ;
	int DEVICE_SHARP_GX10I                              =  133 ;
	int DEVICE_SHARP_GX15                              =  217 ;
	int DEVICE_SHARP_GX20                              =  216 ;
	int DEVICE_SHARP_GX10                              =  219 ;
	int DEVICE_SHARP_GX25                              =  218 ;
	int DEVICE_SHARP_GX17                              =  221 ;
	int DEVICE_SHARP_902SH                              =  194 ;

	int DEVICE_KYOCERA_K10                              =  187 ;
	int DEVICE_KYOCERA_KX1                              =  91 ;
	int DEVICE_KYOCERA_KX12                              =  245 ;
	int DEVICE_KYOCERA_KX160                              =  285 ;
	int DEVICE_KYOCERA_KX18                              =  206 ;
	int DEVICE_KYOCERA_KX2                              =  83 ;
	int DEVICE_KYOCERA_KX414                              =  30 ;
	int DEVICE_KYOCERA_KX5                              =  208 ;
	int DEVICE_KYOCERA_SE44                              =  120 ;
	int DEVICE_KYOCERA_SE47                              =  39 ;
	int DEVICE_ALCATEL_OT565                              =  193 ;

	int DEVICE_SONYERICSSON_K300                              =  186 ;
	int DEVICE_SONYERICSSON_K600                              =  191 ;
	int DEVICE_SONYERICSSON_K700                              =  69 ;
	int DEVICE_SONYERICSSON_Z600                              =  32 ;
	int DEVICE_SONYERICSSON_S700                              =  160 ;
	int DEVICE_SONYERICSSON_S710A                              =  132 ;
	int DEVICE_SONYERICSSON_T610                              =  43 ; // T610
	int DEVICE_SONYERICSSON_T616                              =  12 ;
	int DEVICE_SONYERICSSON_T630                              =  44 ;
	int DEVICE_SONYERICSSON_T637                              =  68 ;
	int DEVICE_SONYERICSSON_Z500A                              =  122 ;
	int DEVICE_SONYERICSSON_V600                              =  232 ;
	int DEVICE_SONYERICSSON_W800                              =  229 ;
	int DEVICE_SONYERICSSON_W900                              =  266 ;
	int DEVICE_SONYERICSSON_W550                              =  272 ;
	int DEVICE_SONYERICSSON_W600A                              =  258 ;
	int DEVICE_SONYERICSSON_Z520A                              =  255 ;
	/**
	 * This entry uses the DEVICE_SONY_ prefix rather than DEVICE_SONYERICSSON_, so it is missed by
	 * searches on the longer prefix.
	 */
	int DEVICE_SONY_K500                              =  151 ;

	int DEVICE_AMOI_9201                              =  264 ;

	// PLACE ANY NEW DEVICES HERE!!
	//=============================================================================================

	int DEVICE_O2_X2                              =  162 ;
	/**
	 * The O2 codes 162, 227 and 163 are not consecutive, so the group cannot be checked with a
	 * simple numeric range test.
	 */
	int DEVICE_O2_X3                              =  227 ;
	int DEVICE_O2_X4                              =  163 ;

	int DEVICE_TOSHIBA_TS921                              =  211 ;

	/**
	 * The Panasonic codes 224 and 195 sit in the middle of the used range. As with every device
	 * here, a new value must be checked against the whole list.
	 */
	int DEVICE_PANASONIC_VS3                              =  224 ;
	int DEVICE_PANASONIC_X701                              =  195 ;

	//=============================================================================================
}
