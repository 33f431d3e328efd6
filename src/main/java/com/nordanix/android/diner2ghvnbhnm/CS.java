/*
 * Declares only static constants: type codes grouped into separate numeric ranges, single-bit
 * attribute masks, multi-bit field masks paired with shift counts, hotkey codes and bookmark and
 * media flag bits. Masks are applied with & and multi-bit fields are read by masking and then
 * shifting right. Several masks are declared as bytes or shorts with the top bit set, so they are
 * negative once widened to int, which affects how results must be tested.
 */
package com.nordanix.android.diner2ghvnbhnm;

public final class CS {
public final static int NODE_HDR_SIZE = 8;

// node type and attributes
public final static byte  NTYPE_UNDEFINED = (byte)-1;

// Meta types
public final static byte  NTYPE_MET_PACKAGE = 0x00;
/**
 * Meta type codes run 0x00 to 0x04 with no gaps.
 */
public final static byte  NTYPE_MET_FONT = 0x01;
public final static byte  NTYPE_MET_NULL = 0x02;
public final static byte  NTYPE_MET_EVICT = 0x03;
public final static byte  NTYPE_MET_COLOR_TABLE = 0x04;

// Control types
public final static byte  NTYPE_CTL_NAVIGATOR = 0x20;
/**
 * Control codes run 0x20 to 0x25; NTYPE_UNDEFINED is -1 as a byte (0xFF) and so lies outside every
 * type range.
 */
public final static byte  NTYPE_CTL_PAGE = 0x21;
public final static byte  NTYPE_CTL_CLIENT = 0x22;
public final static byte  NTYPE_CTL_URL = 0x23;
public final static byte  NTYPE_CTL_TAB = 0x24;
public final static byte  NTYPE_CTL_POPUP = 0x25;

// Content types
public final static byte  NTYPE_CNT_IMAGE   = 0x60;
/**
 * Content codes 0x60 to 0x67 are contiguous, but NTYPE_CNT_GRAPHIC jumps to 0x71, so a range test
 * over content types must include it separately.
 */
public final static byte  NTYPE_CNT_TEXT     = 0x61;
public final static byte  NTYPE_CNT_TABLE  = 0x62;
public final static byte  NTYPE_CNT_OVERLAY   = 0x63;
public final static byte  NTYPE_CNT_IMGMENU       = 0x64;
public final static byte  NTYPE_CNT_SPACER   = 0x65;
public final static byte  NTYPE_CNT_REEFER    = 0x66;
public final static byte  NTYPE_CNT_MEDIA  = 0x67;
public final static byte  NTYPE_CNT_GRAPHIC  = 0x71;

// Graphics commands
public final static byte  NTYPE_GFX_DRAWIMG       = 0x40;
/**
 * Graphics command codes 0x40 and 0x41 sit between the control and content ranges.
 */
public final static byte  NTYPE_GFX_DRAWTXT      = 0x41;

// node compression
public final static byte MASK_NODE_COMPR    = (byte)0x80;
/**
 * MASK_NODE_COMPR is (byte)0x80, i.e. -128, so test it as (flags & MASK_NODE_COMPR) != 0; with a
 * byte operand the masked result is negative and a > 0 test would miss it.
 */
public final static byte MASK_NODE_TRANSIENT = 0x20;
public final static byte MASK_NODE_PERSISTENT = 0x40;

// text node attributes
public final static byte MASK_TEXT_PREFETCH   = 0x02;
public final static byte MASK_TEXT_AUTOSELECT = 0x04;
public final static byte MASK_TEXT_LINK       = 0x08;
public final static byte MASK_TEXT_EMPHASIZE  = 0x10;
public final static byte MASK_TEXT_SUMMARY    = 0x20;
/**
 * Justify is a two-bit field in bits 6 and 7, read by masking then shifting by SHIFT_TEXT_JUSTIFY;
 * widen a byte with & 0xFF first, since the mask sign-extends: 0xC8 gives 0xC0 >> 6 = 3 =
 * JUSTIFY_C, while the unwidened value gives -1.
 */
public final static byte MASK_TEXT_JUSTIFY    = (byte)0xC0;
public final static int SHIFT_TEXT_JUSTIFY = 6;

/**
 * The four JUSTIFY_ codes 0 to 3 cover every value of the two-bit field.
 */
public final static byte  JUSTIFY_U          = 0;
public final static byte  JUSTIFY_R          = 1;
public final static byte  JUSTIFY_L          = 2;
public final static byte  JUSTIFY_C          = 3;

public final static byte  MASK_POPUP_EXPLICIT = (byte)0x80;

// navigator attributes
public final static byte MASK_NAV_EXPLICIT = (byte) 0x80;
public final static byte MASK_NAV_REFRESH = (byte) 0x80;
public final static byte MASK_REFER_PREFETCH = 0x01;
public final static byte MASK_TAB_EXPLICIT = (byte)0x80;
public final static byte MASK_PAGE_REFRESH_OLD = 0x40;

// page attributes
public final static byte  MASK_PAGE_BOOKMARK  = (byte)0x80;
public final static byte  MASK_PAGE_REFRESH   = 0x01;

// table node attributes
public final static short MASK_TABLE_ROW_SEP    = (short)0x8000;
/**
 * Table attributes are 16-bit; MASK_TABLE_ROW_SEP is (short)0x8000 and is negative like the byte
 * masks, so test it with != 0.
 */
public final static short MASK_TABLE_COL_SEP    = 0x4000;
public final static short MASK_TABLE_BORDER     = 0x2000;

/**
 * The row group is the low three bits, 0 to 7, with a zero shift; e.g. attributes 0x0205 give row
 * group 5 with MASK_TABLE_TOPHEAD set, and the single-bit table flags from 0x0040 up do not
 * overlap it.
 */
public final static short MASK_TABLE_ROW_GRP    = 0x07;
public final static int SHIFT_TABLE_ROW_GRP    = 0;
public final static short MASK_TABLE_PREFETCH   = 0x0040;
public final static short MASK_TABLE_QUICK      = 0x0080;
public final static short MASK_TABLE_EXPLICIT   = 0x0100;
public final static short MASK_TABLE_TOPHEAD    = 0x0200;
public final static short MASK_TABLE_LEFTHEAD   = 0x0400;
public final static short MASK_TABLE_MONOLITH   = 0x0800;
public final static short MASK_TABLE_INTER      = 0x1000;

// graphic node attributes
public final static byte MASK_GRAPHIC_SELECT    = 0x40;
/**
 * The low nibble holds a value from 0 to 15, below the 0x20 and 0x40 flags.
 */
public final static byte MASK_GRAPHIC_ANIM_VERT = 0x0f;
public final static byte MASK_GRAPHIC_PREFETCH  = 0x20;

// image node attributes
public final static byte MASK_IMAGE_AUTOSELECT = 0x01;
public final static byte MASK_IMAGE_CYCLIC     = 0x02;
public final static byte MASK_IMG_TRANSPARENCY  = 0x01;
/**
 * Image type is a two-bit field in bits 6 and 7, read with SHIFT_IMAGE_TYPE and needing the same &
 * 0xFF widening as justify.
 */
public final static byte MASK_IMAGE_TYPE       = (byte)0xc0;
public final static int SHIFT_IMAGE_TYPE       = 6;

// image menu node attributes
public final static byte MASK_INCLUDE_IMG_MENU      = (byte) 0x01;

// spacer
public final static byte MASK_SPACER_VISIBLE = (byte) 0x80;

// table MCE request attributes
public final static byte MASK_MCEREQ_LOOK_AHEAD = 0x10;

public final static byte MASK_MCEREQ_BLACK_TRANS = (byte)0x08;
public final static byte MASK_MCEREQ_COMPRESS = (byte)0x80;
/**
 * This image type field covers bits 5 and 6 and has no shift constant; shifting the masked value
 * right by 5 yields 0 to 3.
 */
public final static byte MASK_MCEREQ_IMAGE_TYPE = 0x60;

// media node attributes
public final static byte MASK_INCLUDE_AUDIO  = 0x02;
public final static byte MASK_INCLUDE_TICKER = 0x20;
public final static byte MASK_INCLUDE_PHOTOS = 0x40;
/**
 * Scrollbar width is the low nibble, 0 to 15, beside the 0x02, 0x20 and 0x40 flags.
 */
public final static byte MASK_SCROLLBAR_WIDTH = 0x0F;

/**
 * As a short, -1 has all 16 bits set, so it equals a short read as 0xFFFF.
 */
public final static short TTL_FOREVER           = -1;

// hotkeys
public final static byte  HOTKEY_0           = 0;
/**
 * Hotkey codes run 0 to 19 with no gaps and each digit key's code equals its digit, so a code can
 * index a 20-entry array.
 */
public final static byte  HOTKEY_1           = 1;
public final static byte  HOTKEY_2           = 2;
public final static byte  HOTKEY_3           = 3;
public final static byte  HOTKEY_4           = 4;
public final static byte  HOTKEY_5           = 5;
public final static byte  HOTKEY_6           = 6;
public final static byte  HOTKEY_7           = 7;
public final static byte  HOTKEY_8           = 8;
public final static byte  HOTKEY_9           = 9;
public final static byte  HOTKEY_STAR        = 10;
public final static byte  HOTKEY_POUND       = 11;
public final static byte  HOTKEY_OK     = 12;
public final static byte  HOTKEY_LEFT_D = 13;
public final static byte  HOTKEY_RIGHT_D = 14;
public final static byte  HOTKEY_UP_D   = 15;
public final static byte  HOTKEY_DOWN_D   = 16;
public final static byte  HOTKEY_LEFT_SOFT    = 17;
public final static byte  HOTKEY_RIGHT_SOFT    = 18;
public final static byte  HOTKEY_MENU         = 19;

/**
 * This mask covers bits 4 and 5 (0x30) and does not overlap MASK_HOTKEY_PREFETCH, which is 64 or
 * 0x40.
 */
public final static byte MASK_HEAPSIZE_HML    = 0x30;
public final static byte MASK_HOTKEY_PREFETCH  = 64;

// Bookmark mask bits
public final static byte MASK_BOOKMARK_MY_FSM      = 0x1;
/**
 * Bookmark bits are distinct powers of two, so they can be combined with | and tested one at a
 * time with &.
 */
public final static byte MASK_BOOKMARK_MY_TEAMS    = 0x2;
public final static byte MASK_BOOKMARK_MY_SPORTS   = 0x4;

// media node attributes
public final static short MASK_MEDIA_VIDEO = 0x1;
/**
 * These media flags are shorts, apart from the byte media masks declared earlier.
 */
public final static short MASK_MEDIA_AUDIO = 0x2;
}
