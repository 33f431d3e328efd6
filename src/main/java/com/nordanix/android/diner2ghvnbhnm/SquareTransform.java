package com.nordanix.android.diner2ghvnbhnm;

/**
 * A transform is three bits: flip Y (bit 0), flip X (bit 1) and transpose (bit 2). That gives
 * COUNT = 8 combinations.
 */
public class SquareTransform {
  // Mirror == FlipX

  // Bit indexes of flip bits and transform bit
  public static final int BIT_FLIP_Y         = 0;
  public static final int BIT_FLIP_X         = 1;
  public static final int BIT_TRANSPOSE      = 2;
  
  // Transform using bit representation, Flip Y, Flip X, Transpose
  public static final int MIRROR_ROT180      = (1 << BIT_FLIP_Y)                                     ; // 0001  b
  /**
   * Mirror names alias flip values: MIRROR equals FLIP_X and MIRROR_ROT180 equals FLIP_Y. Compare
   * values, not names.
   */
  public static final int MIRROR             = (1 << BIT_FLIP_X)                                     ; // 0010  b
  public static final int MIRROR_ROT90       = (1 << BIT_FLIP_Y) + (1 << BIT_FLIP_X) + (1 << BIT_TRANSPOSE); // 0111  b
  /**
   * MIRROR_ROT270 and TRANSPOSE are the same value, 4.
   */
  public static final int MIRROR_ROT270      = (1 << BIT_TRANSPOSE)                                  ; // 0100  b

  public static final int FLIP_X             = (1 << BIT_FLIP_X)                                     ; // 0010  b
  public static final int FLIP_Y             = (1 << BIT_FLIP_Y)                                     ; // 0001  b
  public static final int ROT180             = (1 << BIT_FLIP_X)+ (1 << BIT_FLIP_Y)                  ; // 0011  b

  // Bitwise combinations of FlipX, FlipY and Transpose
  public static final int NONE                = 0;                          // 0000  b No xform
  public static final int TRANSPOSE           = (1 << BIT_TRANSPOSE)                                           ; // 0100  b
  /**
   * The rotations are transpose plus one flip. ROT90 = 5 uses flip Y, and ROT270 = 6 uses flip X.
   */
  public static final int ROT270              = (1 << BIT_TRANSPOSE) + (1 << BIT_FLIP_X)                       ; // 0110  b
  public static final int ROT90               = (1 << BIT_TRANSPOSE) + (1 << BIT_FLIP_Y)                       ; // 0101  b
  public static final int TRANS_MIRROR        = MIRROR ;
  public static final int TRANS_MIRROR_ROT90  = MIRROR_ROT90 ;
  public static final int TRANS_MIRROR_ROT180 = MIRROR_ROT180 ;
  public static final int TRANS_MIRROR_ROT270 = MIRROR_ROT270 ;

  public static final int TRANS_NONE       = 0 ;
  public static final int TRANS_ROT180     = ROT180 ;
  public static final int TRANS_ROT90      = ROT90 ;
  public static final int TRANS_ROT270     = ROT270 ;

  // number of distinct transforms
  public static final int COUNT              = 8 ;

}
