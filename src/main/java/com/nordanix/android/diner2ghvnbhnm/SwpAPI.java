/*
 * Holds the numeric constants shared by code that builds and reads SWP messages: connection modes,
 * bit masks and shifts for header flag bytes, header lengths, and request and response command
 * codes for several services. The interface has no methods, so implementing classes take these
 * values as inherited constants. Many codes are written as (byte) casts of values above 0x7F, so
 * they compare correctly only against a byte read as signed. The same number often appears in more
 * than one group, so a code's meaning depends on the message direction and the service.
 */
package com.nordanix.android.diner2ghvnbhnm;

/**
 * Constants of the SWP protocol: ports, connection modes, header layout,
 * request and response codes.
 */
public interface SwpAPI
{

  // Port offset definitions
  public static final int SWP_PORT_OFFSET             = 2;
  /**
   * The three offsets, 0, 1 and 2, tell the HTTP, datagram and SWP variants apart.
   */
  public static final int HTTP_PORT_OFFSET            = 0;
  public static final int DATAGRAM_PORT_OFFSET        = 1;
  public static final int PROXY_DEFAULT_PORT          = 8800;
  
  // Connection modes
  public static final byte CONN_REQUEST_RESPONSE      = 0;  // close connection after response
  
  /**
   * Connection modes 0 to 2 fit within REQ_MASK_CONN (0x03).
   */
  public static final byte CONN_KEEP_ALIVE            = 1;  // no auto-disconnect
  
  public static final byte CONN_DATAGRAM              = 2;  // Datagram (UDP)
  
  // Image types
  public static final int IMGTYPE_PNG                 = 0;
  /**
   * Image types 0 to 3 index IMGTYPE_EXT and fit the two bits of REQ_MASK_IMGTYPE once shifted by
   * REQ_SHIFT_IMGTYPE.
   */
  public static final int IMGTYPE_BMP                 = 1;
  public static final int IMGTYPE_JPG                 = 2;
  public static final int IMGTYPE_RESERVED            = 3;


  public static final int SWP_PROTO_VERSION = 1;

  // Request header
  public static final int SWP_COMMON_HDRLEN         = 4;
  /**
   * 4+14 = 18 equals REQ_HDRLEN, and 4+2 = 6 equals RSP_HDRLEN.
   */
  public static final int SWP_REQUEST_HDRLEN        = 14;
  public static final int SWP_RESPONSE_HDRLEN       = 2;
  /**
   * As a signed byte this is -1, the same value as RSP_EXT_OPTIONAL_HEADER.
   */
  public static final byte REQ_IN_OPTIONAL_HEADER   = (byte) 0xFF;
  public static final byte REQ_MASK_COMPRESS        = 0x20; // client accepts compressed server responses
  /**
   * Example flag byte: compression (0x20), JPG (2<<3 = 0x10) and keep-alive (0x01) combine to
   * 0x31; reading it back, (0x31 & 0x18) >> 3 gives 2.
   */
  public static final byte REQ_MASK_IMGTYPE         = 0x18; // client image preference (bit mask)
  public static final byte REQ_MASK_LITTLE          = 0x04;
  public static final byte REQ_MASK_CONN            = 0x03; // these two bits define connect mode
  public static final int REQ_SHIFT_IMGTYPE         = 3;

  // Optional header flags
  public static final byte REQ_OPT_EXTENDED_COMMAND = 0x01;
  /**
   * Single-bit flags, so both can be OR-ed into one optional-header byte.
   */
  public static final byte REQ_OPT_DISPLAY_INFO     = 0x02;
  public static final int REQ_OPT_DISPLAY_INFO_LENGTH     = 8;

  // Request commands
  public static final byte REQ_NO_REQUEST                   = 0;
  /**
   * Resource codes 1 to 3 and 12 to 14 share the byte space with matchmaking (16 to 21) and
   * possession (80 to 91) codes, with no overlap among the positive values.
   */
  public static final byte REQ_RS_REQUEST_RESOURCE          = 1;
  public static final byte REQ_RS_CHECK_FOR_UPDATE          = 2;
  public static final byte REQ_RS_REQUEST_RESOURCE_V2       = 3;
  public static final byte REQ_RS_PURCHASE_RESOURCE         = 12;
  public static final byte REQ_RS_GET_PACKAGE_LIST          = 13;
  public static final byte REQ_RS_GET_CURRENT_TIME          = 14;
  public static final byte REQ_PS_CREATE_MP                 = 91;
  public static final byte REQ_PS_GET_MP_LIST               = 80;
  public static final byte REQ_PS_GET_POSSESSION_LIST       = 81;
  public static final byte REQ_PS_GET_POSSESSION_INFO       = 82;
  public static final byte REQ_PS_SET_POSSESSION_INFO       = 83;
  public static final byte REQ_PS_GET_MP_INFO_GAME_STATS    = 84;
  public static final byte REQ_PS_SET_GAME_STATS            = 85;
  public static final byte REQ_PS_GET_BUDDY_LIST            = 86;
  public static final byte REQ_PS_GET_MP_SCORES             = 87;
  public static final byte REQ_PS_GET_ANON_SCORES           = 88;
  public static final byte REQ_PS_SUBMIT_ANON_SCORE         = 89;
  public static final byte REQ_PS_SUBMIT_MULTI_ANON_SCORES  = 90;
  public static final byte REQ_MS_IN_LOBBY                  = 16;
  public static final byte REQ_MS_EXIT_LOBBY                = 17;
  public static final byte REQ_MS_FIND_MATCH                = 18;
  public static final byte REQ_MS_FIND_MATCH_BY_NAME        = 19;
  public static final byte REQ_MS_ACCEPT_MATCH              = 20;
  public static final byte REQ_MS_DECLINE_MATCH             = 21;
  /**
   * Negative bytes: -105 to -112 are 0x97 to 0x90 unsigned, and RSP_QZ_* reuses the same numbers
   * for the matching replies.
   */
  public static final byte REQ_QZ_GET_LEADERBOARD           = -105;
  public static final byte REQ_QZ_REGISTER                  = -106;
  public static final byte REQ_QZ_SUBMIT                    = -107;
  public static final byte REQ_QZ_GET_CONTENT               = -108;
  public static final byte REQ_QZ_GET_SCHEME                = -109;
  public static final byte REQ_QZ_GET_ANSWER                = -110;
  public static final byte REQ_QZ_GET_QUIZ                  = -111;
  public static final byte REQ_QZ_GET_SUMMARY               = -112;
  /**
   * (byte)-128 is 0x80, the same value as RSP_CS_NODE_DATA.
   */
  public static final byte REQ_CS_GET_NODES                 = (byte) -128;

  /**** GAMESWP REQUEST COMMAND CODES ****/

  // REQUEST - received by GameSwp
  //   v1 - 0x30
  public static final byte REQ_GS_V1_INIT_GAME  =         (byte) 0x30;
  /**
   * The V2 codes are the V1 codes plus 8 (0x30 to 0x33 become 0x38 to 0x3b).
   */
  public static final byte REQ_GS_V1_GET_PLAY  =          (byte) 0x31;
  public static final byte REQ_GS_V1_SEND_PLAY =          (byte) 0x32;
  public static final byte REQ_GS_V1_ABORT_GAME =         (byte) 0x33;
  //   v2 - 0x38
  public static final byte REQ_GS_V2_INIT_GAME  =         (byte) 0x38;
  public static final byte REQ_GS_V2_GET_PLAY  =          (byte) 0x39;
  public static final byte REQ_GS_V2_SEND_PLAY  =         (byte) 0x3a;
  public static final byte REQ_GS_V2_ABORT_GAME  =        (byte) 0x3b;
  //   default to v1
  public static final byte REQ_GS_INIT_GAME  =            (byte) 0x30;
  /**
   * Same values as the V1 codes, so code using these aliases speaks V1.
   */
  public static final byte REQ_GS_GET_PLAY  =             (byte) 0x31;
  public static final byte REQ_GS_SEND_PLAY =             (byte) 0x32;
  public static final byte REQ_GS_ABORT_GAME =            (byte) 0x33;
  
    /**** GAMESWP RESPONSE COMMAND CODES ****/

  // RESPONSES - generated by GameSwp
  public static final byte RSP_GS_ACK           =         (byte) 0x30;
  /**
   * These responses reuse the numbers of REQ_GS_GET_PLAY, REQ_GS_SEND_PLAY and
   * REQ_GS_V2_INIT_GAME, so the direction decides the meaning.
   */
  public static final byte RSP_GS_PENDING       =         (byte) 0x31;
  public static final byte RSP_GS_PLAY_DATA     =         (byte) 0x32;
  public static final byte RSP_GS_INIT_DATA     =         (byte) 0x38;
  /**
   * Stored as int from a byte cast, so the value is -125, not 131; it matches REQ_PLYR_BAIL_OUT.
   */
  public static final int RSP_PLYR_BAIL_OUT     =         (byte) 0x83;

  // GAMESWP CONSTANT
  public static final byte GS_SYNC_WAIT_ANY         = 0x00;
  /**
   * The four values fill every combination of the top two bits (0x00, 0x40, 0x80, 0xC0).
   */
  public static final byte GS_SYNC_WAIT_ALL         = 0x40;
  public static final byte GS_SYNC_SEND_ANY         = (byte) 0x80;
  public static final byte GS_SYNC_SEND_ALL         = (byte) 0xc0;

  /**
   * These int fields hold sign-extended bytes: 0x80 becomes -128 and 0x89 becomes -119, while
   * codes at or below 0x7F such as 0x70 stay positive.
   */
  public static final int REQ_GAME_JOIN             = (byte) 0x80;
  public static final int REQ_GAME_GET_MSG          = (byte) 0x82;
  public static final int REQ_GAME_POST_MSG         = (byte) 0x81;
  public static final int REQ_GAME_GET_MSG_VER_2    = (byte) 0x89;
  public static final int REQ_GAME_POST_MSG_VER_2   = (byte) 0x88;
  public static final int REQ_PLYR_BAIL_OUT         = (byte) 0x83;
  public static final int REQ_STAT_GET_SUMMARY      = 0x70;
  public static final int REQ_STAT_SUBMITSCORE      = 0x71;
  public static final int REQ_STAT_REGISTER_USER    = 0x72;
  public static final int REQ_STAT_GET_LEADERBOARD  = 0x73;
  public static final int REQ_STAT_UPDATE_PROFILE   = 0x74;
  public static final int REQ_GET_ROOM              = 0x76;
  public static final int REQ_ROOM_GET_SUMMARY      = 0x75;
  public static final int REQ_ROOM_GET_TYPES        = 0x77;
  public static final int REQ_ROOM_EXIT             = 0x78;
  public static final int REQ_STAT_GET_BUDDIES      = (byte) 0x85;
  public static final int REQ_STAT_SET_BUDDY        = (byte) 0x86;
  public static final int REQ_GAME_ROOMS_STAT       = (byte) 0x87;
  public static final int  REQ_GET_ROOM_OPPN         = (byte) 0x84;

  // Game, room and stat responses
  public static final int RSP_GAME_OKAY             = (byte) 0x80;
  public static final int RSP_GAME_POST_MSG         = (byte) 0x81;
  public static final int RSP_GAME_MEG              = (byte) 0x82;
  public static final int RSP_GAME_POST_MSG_VER_2   = (byte) 0x88;
  public static final int RSP_GAME_MSG_VER_2        = (byte) 0x89;
  public static final int RSP_GAME_ROOMS_STAT       = (byte) 0x87;
  public static final int RSP_STAT_SUMMARY          = 0x70;
  public static final int RSP_STAT_OKAY             = 0x71;
  public static final int RSP_STAT_REGISTER_USER    = 0x72;
  public static final int RSP_STAT_GET_LEADERBOARD  = 0x74;
  public static final int RSP_STAT_BUDDIES          = (byte) 0x85;
  public static final int RSP_ROOM_SUMMARY          = 0x75;
  public static final int RSP_ROOM                  = 0x76;
  public static final int RSP_ROOM_TYPES            = 0x77;
  public static final int RSP_ROOM_OKAY             = 0x78;
  public static final int RSP_ROOM_WAIT             = 0x79;

  // Fan commands
  public static final byte REQ_FAN_SUBMIT_LOGIN     = (byte) 0xa7;
  /**
   * Fan codes run from 0xa7 down to 0xa0, and the fan responses reuse exactly the same byte for
   * each matching request.
   */
  public static final byte REQ_FAN_GET_LEADERBOARD  = (byte) 0xa6;
  public static final byte REQ_FAN_GET_PLAYER_DETAILS     = (byte) 0xa5;
  public static final byte REQ_FAN_GET_PLAYER_STATS     = (byte) 0xa4;
  public static final byte REQ_FAN_GET_MY_TEAM     = (byte) 0xa3;
  public static final byte REQ_FAN_GET_TEAM_DATA     = (byte) 0xa2;
  public static final byte REQ_FAN_SUBMIT_ROSTER     = (byte) 0xa1;
  public static final byte REQ_FAN_SUBMIT_SIGNUP     = (byte) 0xa0;

  // Header lengths
  public static final int RSP_HDRLEN  = 6;
  public static final int REQ_HDRLEN  = 18;

  // Response command options
  public static final byte RSP_MASK_COMPRESS        = (byte) 0x80; // response compressed
  /**
   * The response 0xFF marker is -1 as a signed byte, just above the error codes -2 to -7.
   */
  public static final byte RSP_EXT_OPTIONAL_HEADER  = (byte) 0xFF;

  // Response codes
  public static final byte RSP_NO_RESPONSE          = 0;
  public static final byte RSP_RS_RESOURCE_DATA     = 1;
  public static final byte RSP_RS_CURRENT_TIME      = 2;
  public static final byte RSP_RS_PACKAGE_LIST      = 3;
  public static final byte RSP_RS_PURCHASE_CONFIRMED = 4;
  public static final byte RSP_RS_PURCHASE_PENDING  = 5;
  public static final byte RSP_RS_PURCHASE_FAILED   = 6;
  public static final byte RSP_RS_RESOURCE_DATA_V2  = 7;
  public static final byte RSP_PS_ACK               = 0x50;
  public static final byte RSP_PS_MP_LIST           = 0x51;
  public static final byte RSP_PS_POSSESSION_LIST   = 0x52;
  public static final byte RSP_PS_POSSESSION_INFO   = 0x53;
  public static final byte RSP_PS_MP_INFO_GAME_STATS = 0x54;
  public static final byte RSP_PS_ATTR_GAME_STATS   = 0x58;
  public static final byte RSP_PS_BUDDY_LIST        = 0x55;
  public static final byte RSP_PS_MP_SCORES         = 0x56;
  public static final byte RSP_PS_ANON_SCORES       = 0x57;
  public static final byte RSP_MS_ACK               = 0x10;
  public static final byte RSP_MS_PENDING           = 0x11;
  public static final byte RSP_MS_MATCH_SIMPLE      = 0x12;
  public static final byte RSP_MS_NO_MATCH          = 0x13;
  public static final byte RSP_MS_GAME              = 0x14;
  public static final byte RSP_MS_MATCH_MULTIPLE  = 0x15;
  public static final byte RSP_QZ_LEADERBOARD       = -105;
  public static final byte RSP_QZ_REGISTERED        = -106;
  public static final byte RSP_QZ_OKAY              = -107;
  public static final byte RSP_QZ_CONTENT           = -108;
  public static final byte RSP_QZ_SCHEME            = -109;
  public static final byte RSP_QZ_ANSWER            = -110;
  public static final byte RSP_QZ_QUIZ              = -111;
  public static final byte RSP_QZ_SUMMARY           = -112;
  public static final byte RSP_QZ_OUT_OF_SYNC       = -104;

  // Fan responses
  public static final byte RSP_FAN_LOGIN            = (byte) 0xa7;
  public static final byte RSP_FAN_LEADERBOARD      = (byte) 0xa6;
  public static final byte RSP_FAN_PLAYER_DETAILS            = (byte) 0xa5;
  public static final byte RSP_FAN_PLAYER_STATS            = (byte) 0xa4;
  public static final byte RSP_FAN_MY_TEAM            = (byte) 0xa3;
  public static final byte RSP_FAN_TEAM_DATA            = (byte) 0xa2;
  public static final byte RSP_FAN_ROSTER            = (byte) 0xa1;
  public static final byte RSP_FAN_SIGNUP            = (byte) 0xa0;

  /**
   * The error codes -2 to -7 are 0xFE to 0xF9 unsigned.
   */
  public static final byte RSP_CS_NODE_DATA         = (byte) 0x80;
  public static final byte RSP_ERR_FATAL_ERROR      =  -2;
  public static final byte RSP_ERR_OUT_OF_SEQUENCE  =  -3;
  public static final byte RSP_ERR_INVALID_COMMAND  =  -4;
  public static final byte RSP_ERR_INVALID_AUTH     =  -5;
  public static final byte RSP_ERR_SERVER_ERROR     =  -6;
  public static final byte RSP_ERR_GENERAL_ERROR    =  -7;

  // Response image type flags
  // Note: SHIFT_CS_<xxxx> defines number of bits to shift right
  public static final byte FLAG_CS_COMPRESS   = (byte) 0x80;
  public static final byte FLAG_CS_IMGTYPE    = (byte) 0x60;
  public static final int SHIFT_CS_IMGTYPE    = 5;
  public static final byte FLAG_CS_LOOKAHEAD  = (byte) 0x10;
  public static final byte FLAG_CS_SBWIDTH    = (byte) 0x0f;
  public static final int SHIFT_CS_SBWIDTH    = 0;


  /**
   * Operation bits 7 and 6 sit above the sync field in bits 5 and 4, so one byte can carry an
   * operation, a sync value, the version bit and the bot bit without overlap.
   */
  public static final byte FLAG_GS_V2_OP_NEGATE = (byte) 0x80;// flags effecting client (& server) gameswp processing
  public static final byte FLAG_GS_V2_OP_AND    = (byte) 0x40;

  /**
   * The sync values occupy bits 4 and 5: 0x00, 0x10, 0x20 and 0x30.
   */
  public static final byte FLAG_GS_V2_SYNC_NONE = (byte) 0x00;
  public static final byte FLAG_GS_V2_SYNC_BEGIN      = (byte) 0x20;
  public static final byte FLAG_GS_V2_SYNC_CONTINUE   = (byte) 0x30;
  public static final byte FLAG_GS_V2_SYNC_COMMIT     = (byte) 0x10;
  public static final byte FLAG_GS_V2_SYNC_ABORT      = (byte) 0x10;

  /**
   * The version and bot flags use the two lowest bits, below the sync field.
   */
  public static final byte FLAG_GS_V2_PROTO_VERSION   = (byte) 0x02;
  public static final byte FLAG_GS_V2_IS_BOT          = (byte) 0x01;


  // MessageSender constants (for "signal" parameter)
  public static final byte SIG_RESPONSE_COMING    = 0x07;
  public static final byte SIG_RESPONSE_AVAILABLE = 0x06;
  public static final byte SIG_SENT_RECEIVED      = 0x05;
  public static final byte SIG_PENDING            = 0x04;

  /**
   * Indexed by the IMGTYPE_* values: IMGTYPE_JPG (2) gives "jpg".
   */
  public static final String IMGTYPE_EXT[] = { "png", "bmp", "jpg", "xxx" };
}
