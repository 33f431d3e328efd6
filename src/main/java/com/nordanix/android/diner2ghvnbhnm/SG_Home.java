/*
 * Holds sprite, palette, spritemap and archetype tables as static arrays indexed by ID, filled
 * from binary resources streamed through ResMgr. construct must run first: it reads one global
 * stream holding palettes, imagesprite records, other sprite records and spritemaps, and resolves
 * each imagesprite to an image resource ID. loadArchetypeCharacter then reads an archetype's own
 * stream the first time it is needed and builds the DeviceImages its character uses, letting
 * transform siblings share one image. dumpArchetypeCharacter and dumpAllArchetypeCharacters
 * release archetypes and images that no loaded character still marks as used. destruct dumps
 * everything before dropping the arrays.
 */
package com.nordanix.android.diner2ghvnbhnm;

import java.io.DataInputStream;

//
// SG_Home - sprite, palette and archetype data loaded from the SG_Home resources.
//
public class SG_Home
{
  //--------------------------------------------------------------------------------------------------------------------
  // Palette
  //--------------------------------------------------------------------------------------------------------------------
    static final byte  paletteCount = 4;
    /**
     * One byte array per palette, read in construct as a short length followed by that many bytes,
     * and passed to PNGUtil.applyPalette when an imagesprite's paletteID is not -1.
     */
    static byte[][]    paletteID__to__bytes;

  //--------------------------------------------------------------------------------------------------------------------
  // Sprite
  //--------------------------------------------------------------------------------------------------------------------
    static final short spriteCount = 888;

    /**
     * Tag byte read for every sprite; spriteIDs 0 to imagespriteCount-1 are the imagesprites and
     * the remaining 37 IDs are the other sprites.
     */
    static byte[]      spriteID__to__tag;
    static int[]       spriteID__to__int0;          // imagesprite(res id of image), others(int read from the profile)
    /**
     * For imagesprites these are filled only when loadArchetypeCharacter builds the image, with
     * the axes swapped when transform bit 4 is set; for the other sprites they are read in
     * construct.
     */
    static short[]     spriteID__to__width;
    static short[]     spriteID__to__height;

  //--------------------------------------------------------------------------------------------------------------------
  // Image Sprite
  //--------------------------------------------------------------------------------------------------------------------
    static final short imagespriteCount = 851;

    static byte[]      imagespriteID__to__paletteID;              // index of the ImgSprite's Palette
    static byte[]      imagespriteID__to__transform;              // ImgSprite's transform
    static byte[]      imagespriteID__to__transformSiblingInfo;   // high nibble: sibling count, low nibble: offset to the first sibling
    /**
     * Entries stay null until a character that uses the imagesprite is loaded, and transform
     * siblings may hold the same DeviceImage object.
     */
    static DeviceImage[]      imagespriteID__to__image;           // Image referenced by the imgSprite

  //--------------------------------------------------------------------------------------------------------------------
  // Bitmap Pack
  //--------------------------------------------------------------------------------------------------------------------
  static final int   packCount = 17;
  static int[]       packID__to__image0ResGenID;           // resGenID for each Pack's 0th image

  //--------------------------------------------------------------------------------------------------------------------
  // Sprite Map
  //--------------------------------------------------------------------------------------------------------------------
    static final byte  spritemapCount = 8;

    static short[]     spritemapID__to__spritelinkCount;         // the count of spritelinks in each spritemap
    /**
     * Sprite IDs are stored as before/after pairs per spritelink; the link's type byte and two
     * offsets are read past and not kept.
     */
    static short[][]   spritemapID__to__spritelinkID__to__spriteIDBefore;
    static short[][]   spritemapID__to__spritelinkID__to__spriteIDAfter;

  //--------------------------------------------------------------------------------------------------------------------
  // Runtime Version
  //--------------------------------------------------------------------------------------------------------------------
    static final int RUNTIME_VERSION_MAJOR    = 3;
    static final int RUNTIME_VERSION_MINOR    = 0;
    static final int RUNTIME_VERSION_MICRO    = 0;

    static final int VERSION_BYTE_COUNT       = 3;
    /**
     * Values for the spritelink type byte, which construct reads and discards.
     */
    static final int SPRITELINK_TYPE__REPLACE = 0;
    static final int SPRITELINK_TYPE__OVERLAY = 1;
    static final int SPRITELINK_TYPE__UNDERLAY = 2;
    static byte []   version;

  //--------------------------------------------------------------------------------------------------------------------
  // Archetype
  //--------------------------------------------------------------------------------------------------------------------
    static final int   archetypeCount = 15;

    static String[]    archetypeID__to__debugName;

    /**
     * Set when an archetype's stream has been read by loadArchetypeCharacter;
     * dumpArchetypeCharacter clears it once none of the archetype's characters has its
     * imagesprites loaded.
     */
    static boolean[]   archetypeID__to__loaded;

      //
      // Layer
      //
    static short[]     archetypeID__to__layerCount;
    /**
     * Layers hold positioned sprites (psprites), each a sprite ID plus an X/Y location read as
     * three shorts.
     */
    static byte[][]    archetypeID__to__layerID__to__pspriteCount;
    static short[][][] archetypeID__to__layerID__to__pspriteID__to__spriteID;
    static short[][][] archetypeID__to__layerID__to__pspriteID__to__locationX;
    static short[][][] archetypeID__to__layerID__to__pspriteID__to__locationY;

      //
      //  Frame
      //
    static short[]     archetypeID__to__frameCount;
    /**
     * Frames hold olayers, each a layer ID plus an X/Y location read as three shorts.
     */
    static byte[][]    archetypeID__to__frameID__to__olayerCount;
    static short[][][] archetypeID__to__frameID__to__olayerID__to__layerID;
    static short[][][] archetypeID__to__frameID__to__olayerID__to__locationX;
    static short[][][] archetypeID__to__frameID__to__olayerID__to__locationY;

      //
      //  Animation
      //
    static short[]     archetypeID__to__animationCount;
    static short[][]   archetypeID__to__animationID__to__tframeCount;
    static short[][][] archetypeID__to__animationID__to__tframeID__to__frameID;
    /**
     * Per timed frame duration, kept at ten times the value stored in the stream.
     */
    static int[][][]   archetypeID__to__animationID__to__tframeID__to__duration;

      //
      //  Character
      //
    static byte[]                   archetypeID__to__characterCount;

    /**
     * Per character, true once its images have been built; the dump methods set it false and use
     * it to decide which archetypes and images to keep.
     */
    static boolean[][]              archetypeID__to__characterID__to__imagespritesLoaded;
    /**
     * Per character, a bit vector over imagespriteIDs marking which imagesprites the character
     * uses, created by BitVector.create and filled from the archetype stream.
     */
    static int[][][]                archetypeID__to__characterID__to__imagespriteUseBitVector;

    static byte[][]                 archetypeID__to__characterID__to__spritemapID;                   // Character's spritemapID


      // Layer Mapping
    static byte[]       archetypeID__to__layermapCount;
    static byte[][]     archetypeID__to__characterID__to__layermapID;

    static short[][]      archetypeID__to__layermapID__to__layerlinkCount;
    static short[][][]    archetypeID__to__layermapID__to__layerlinkID__to__layerIDBefore;
    static short[][][]    archetypeID__to__layermapID__to__layerlinkID__to__layerIDAfter;

    static String[][] archetypeID__to__animationID__to__debugName;
    static String[][] archetypeID__to__characterID__to__debugName;
    static byte[][] archetypeID__to__animationID__to__transformsSupported;


  //--------------------------------------------------------------------------------------------------------------------
public static void construct()
 {
  // Every Throwable is caught and ignored, so a read failure ends loading at that point and any
  // arrays not yet reached stay null or partly filled.
  try
  {
  int packID;
  short imagespriteID;
  short spriteID;

  // One sequential stream, so the read order below must match the resource layout exactly:
  // palettes, imagesprite records, other sprite records, spritemaps.
  DataInputStream dis = new DataInputStream(ResMgr.streamResource(Constant.SPRITEGLU__BINARY_GLOBAL));

  //
  // Pack<ID> -> image0/R.id.<gen>
  //

  // Load the Pack resources, and dereference the resGenID of the 0th image for each pack
     packID__to__image0ResGenID = new int[packCount];
     // Packs are resolved before any sprite record is read, because each imagesprite's resource ID
     // is computed from its pack's entry.
     for(packID = 0; packID < packCount; packID++)
      {
      // Only element 0 of each pack's collection is kept; imagesprite records store an offset from
      // it, so the images of a pack are treated as having consecutive resGenIDs.
      int[] imageResGenIDsThisPack = ResMgr.getCollection(Constant.SPRITEGLU__IMAGE_PACK_00__KEYSET + packID);
      packID__to__image0ResGenID[packID] = imageResGenIDsThisPack[0];
      }

  //
  // Archetypes
  //
     archetypeID__to__loaded = new boolean[archetypeCount];

        //
        // Layer
        //
     archetypeID__to__layerCount               = new short[archetypeCount];
     // Only the per-archetype outer rows are allocated here; loadArchetypeCharacter fills in the
     // inner arrays for each archetype on first use.
     archetypeID__to__layerID__to__pspriteCount= new byte  [archetypeCount][];
     archetypeID__to__layerID__to__pspriteID__to__spriteID = new short[archetypeCount][][];
     archetypeID__to__layerID__to__pspriteID__to__locationX = new short[archetypeCount][][];
     archetypeID__to__layerID__to__pspriteID__to__locationY = new short[archetypeCount][][];

        //
        // Frames
        //
     archetypeID__to__frameCount                  = new short[archetypeCount];
     archetypeID__to__frameID__to__olayerCount    = new byte  [archetypeCount][];
     archetypeID__to__frameID__to__olayerID__to__layerID = new short[archetypeCount][][];
     archetypeID__to__frameID__to__olayerID__to__locationX = new short[archetypeCount][][];
     archetypeID__to__frameID__to__olayerID__to__locationY = new short[archetypeCount][][];

        //
        // Animations
        //
     archetypeID__to__animationCount              = new short[archetypeCount];
     archetypeID__to__animationID__to__tframeCount= new short[archetypeCount][];
     archetypeID__to__animationID__to__tframeID__to__frameID = new short[archetypeCount][][];
     archetypeID__to__animationID__to__tframeID__to__duration= new int[archetypeCount][][];

        //
        // Character
        //
        archetypeID__to__characterCount = new byte[archetypeCount];
        // Character rows are also filled per archetype by loadArchetypeCharacter.
        archetypeID__to__characterID__to__imagespritesLoaded = new boolean[archetypeCount][];
        archetypeID__to__characterID__to__imagespriteUseBitVector = new int[archetypeCount][][];
        archetypeID__to__characterID__to__spritemapID = new byte[archetypeCount][];

        //
        // Palette
        //

        paletteID__to__bytes                         = new byte[paletteCount][];

        // Each palette is a short length followed by that many bytes; readFully fills the whole
        // array or throws at end of stream.
        for (int paletteID = 0; paletteID < paletteCount; paletteID++)
        {
         paletteID__to__bytes[paletteID] = new byte[dis.readShort()];
         dis.readFully(paletteID__to__bytes[paletteID]);
        }

        //
        // Sprite
        //
        spriteID__to__tag             = new byte [spriteCount];
        spriteID__to__int0            = new int  [spriteCount];
        spriteID__to__width           = new short[spriteCount];
        spriteID__to__height          = new short[spriteCount];

        //
        // Imagesprite
        //
        imagespriteID__to__paletteID  = new byte  [imagespriteCount];
        imagespriteID__to__transform  = new byte  [imagespriteCount];
        imagespriteID__to__transformSiblingInfo = new byte  [imagespriteCount];
        // Images start null and are built later, per character, by loadArchetypeCharacter.
        imagespriteID__to__image      = new DeviceImage   [imagespriteCount];

        // Each imagesprite record is six bytes: tag, pack index, offset within the pack,
        // paletteID, transform and sibling info.
        for (imagespriteID = 0; imagespriteID < imagespriteCount; imagespriteID++)
        {
          // Sprite
      spriteID__to__tag[imagespriteID]  = dis.readByte();
      // Java evaluates operands left to right, so the pack index byte is read before the offset
      // byte; pack 2 with offset 5 yields pack 2's image0 resGenID plus 5.
      spriteID__to__int0[imagespriteID] = packID__to__image0ResGenID[dis.readByte()] + dis.readByte();
             // spriteID__to__width  <- set from the loaded image
             // spriteID__to__height <- set from the loaded image

                     // Palette
          imagespriteID__to__paletteID[imagespriteID] = dis.readByte();

          // Transform
          imagespriteID__to__transform[imagespriteID] = dis.readByte();
          // High nibble is the sibling count and low nibble the distance back to the first
          // sibling; getTransformSiblingImage decodes both.
          imagespriteID__to__transformSiblingInfo[imagespriteID] = dis.readByte();
        }

        // Sprites imagespriteCount through spriteCount-1 follow in the stream, each a byte tag, an
        // int and two shorts, 9 bytes per record.
        for (spriteID = imagespriteCount; spriteID < spriteCount; spriteID++)
        {
          // Non-imagesprites carry tag, int0 and width/height data directly
          spriteID__to__tag[spriteID] =  dis.readByte();
          spriteID__to__int0[spriteID] = dis.readInt ();
          spriteID__to__width[spriteID] = dis.readShort();
          spriteID__to__height[spriteID] = dis.readShort();
        }

      //
      // Spritemap
    //
    spritemapID__to__spritelinkCount= new short[spritemapCount];
    spritemapID__to__spritelinkID__to__spriteIDBefore = new short[spritemapCount][];
    spritemapID__to__spritelinkID__to__spriteIDAfter = new short[spritemapCount][];

      short spritemapID;
    // Each spritemap is a short link count followed by that many 9-byte links.
    for (spritemapID = 0; spritemapID < spritemapCount; spritemapID++)
    {
      // Spritelinks
        short spritelinkCount;
      spritelinkCount = dis.readShort();
        spritemapID__to__spritelinkCount[spritemapID] = spritelinkCount;

        spritemapID__to__spritelinkID__to__spriteIDBefore[spritemapID] = new short[spritelinkCount];
      spritemapID__to__spritelinkID__to__spriteIDAfter[spritemapID] = new short[spritelinkCount];
      int spritelinkID;
      for (spritelinkID = 0; spritelinkID < spritelinkCount; spritelinkID++)
      {
        // Only the before and after sprite IDs are stored; the following reads consume the link's
        // remaining 5 bytes so the stream stays aligned with the next link.
        spritemapID__to__spritelinkID__to__spriteIDBefore[spritemapID][spritelinkID] = dis.readShort();
        spritemapID__to__spritelinkID__to__spriteIDAfter[spritemapID][spritelinkID] = dis.readShort();
        // remaining spritelink data (type, offsetX, offsetY) is skipped
        dis.readByte(); dis.readShort(); dis.readShort();
      }
    }
    dis.close();
  }
  catch(Throwable e)
  {
  }
}
  //--------------------------------------------------------------------------------------------------------------------
public static void destruct()
{
  // Dumping must come before the arrays are nulled, since dumpArchetypeCharacter reads the
  // archetype and image arrays.
  dumpAllArchetypeCharacters();

  // Once these are null, construct must run again before any load or dump call, as those methods
  // index these arrays directly.
  packID__to__image0ResGenID                                   = null;
  archetypeID__to__loaded                                      = null;
  archetypeID__to__layerCount                                  = null;
  archetypeID__to__layerID__to__pspriteCount                   = null;
  archetypeID__to__layerID__to__pspriteID__to__spriteID        = null;
  archetypeID__to__layerID__to__pspriteID__to__locationX       = null;
  archetypeID__to__layerID__to__pspriteID__to__locationY       = null;
  archetypeID__to__frameCount                                  = null;
  archetypeID__to__frameID__to__olayerCount                    = null;
  archetypeID__to__frameID__to__olayerID__to__layerID          = null;
  archetypeID__to__frameID__to__olayerID__to__locationX        = null;
  archetypeID__to__frameID__to__olayerID__to__locationY        = null;
  archetypeID__to__animationCount                              = null;
  archetypeID__to__animationID__to__tframeCount                = null;
  archetypeID__to__animationID__to__tframeID__to__frameID      = null;
  archetypeID__to__animationID__to__tframeID__to__duration     = null;
  archetypeID__to__characterCount                              = null;
  archetypeID__to__characterID__to__imagespritesLoaded         = null;
  archetypeID__to__characterID__to__imagespriteUseBitVector    = null;
  archetypeID__to__characterID__to__spritemapID                = null;

  paletteID__to__bytes                                         = null;

  spriteID__to__tag                                            = null;
  spriteID__to__int0                                           = null;
  spriteID__to__width                                          = null;
  spriteID__to__height                                         = null;

  imagespriteID__to__paletteID                                 = null;
  imagespriteID__to__transform                                 = null;
  imagespriteID__to__transformSiblingInfo                      = null;
  imagespriteID__to__image                                     = null;

  spritemapID__to__spritelinkCount                             = null;
  spritemapID__to__spritelinkID__to__spriteIDBefore            = null;
  spritemapID__to__spritelinkID__to__spriteIDAfter             = null;
}

  //--------------------------------------------------------------------------------------------------------------------
public static void loadArchetypeCharacter
(
  int archetypeID
  ,int characterID
)
{
  // An ID of -1 for either the archetype or the character means nothing is loaded.
  if (archetypeID == -1 || characterID == -1)
    return;

  //
  // Load the full archetype the first time an archetype is loaded
  //
  try
  {
    // The archetype stream is read only once; later calls for other characters of the same
    // archetype go straight to image loading.
    if (!archetypeID__to__loaded[archetypeID])
    {
      archetypeID__to__loaded[archetypeID] = true;

                        int frameID, olayerID, animationID, tframeID, characterID_other, layerID, pspriteID;
      // Stream layout: layer block, frame block, animation block, then character block, each
      // starting with its count.
      DataInputStream dis = new DataInputStream(ResMgr.streamResource(Constant.SPRITEGLU__BINARY_ARCHETYPE_000 + archetypeID));
      short layerCount = dis.readShort();

      //
      // Layers
      //
      archetypeID__to__layerCount[archetypeID] = layerCount;

      archetypeID__to__layerID__to__pspriteCount[archetypeID] = new byte[layerCount];
      archetypeID__to__layerID__to__pspriteID__to__spriteID[archetypeID] = new short[layerCount][];
      archetypeID__to__layerID__to__pspriteID__to__locationX[archetypeID] = new short[layerCount][];
      archetypeID__to__layerID__to__pspriteID__to__locationY[archetypeID] = new short[layerCount][];
      // Each layer is a byte psprite count followed by sprite ID, X and Y shorts for each psprite.
      for(layerID = 0; layerID < layerCount; layerID++)
      {
        // psprites
        byte pspriteCount = dis.readByte();
        archetypeID__to__layerID__to__pspriteCount[archetypeID][layerID] = pspriteCount;
        archetypeID__to__layerID__to__pspriteID__to__spriteID[archetypeID][layerID] = new short[pspriteCount];
        archetypeID__to__layerID__to__pspriteID__to__locationX[archetypeID][layerID] = new short[pspriteCount];
        archetypeID__to__layerID__to__pspriteID__to__locationY[archetypeID][layerID] = new short[pspriteCount];
        for(pspriteID = 0; pspriteID < pspriteCount; pspriteID++)
        {
          archetypeID__to__layerID__to__pspriteID__to__spriteID[archetypeID][layerID][pspriteID] = dis.readShort();
          archetypeID__to__layerID__to__pspriteID__to__locationX[archetypeID][layerID][pspriteID] = dis.readShort();
          archetypeID__to__layerID__to__pspriteID__to__locationY[archetypeID][layerID][pspriteID] = dis.readShort();
        }
      }

      //
      // Frames
      //
      short frameCount = dis.readShort();
      archetypeID__to__frameCount[archetypeID] = frameCount;
                                                         archetypeID__to__frameID__to__olayerCount  [archetypeID] = new byte [frameCount];
                                                         archetypeID__to__frameID__to__olayerID__to__layerID[archetypeID] = new short[frameCount][];
                                                         archetypeID__to__frameID__to__olayerID__to__locationX[archetypeID] = new short[frameCount][];
                                                         archetypeID__to__frameID__to__olayerID__to__locationY[archetypeID] = new short[frameCount][];
      // Each frame is a byte olayer count followed by layer ID, X and Y shorts for each olayer.
      for(frameID = 0; frameID < frameCount; frameID++)
      {
        // olayers
        byte olayerCount = dis.readByte();
        archetypeID__to__frameID__to__olayerCount[archetypeID][frameID] = olayerCount;
                                                         archetypeID__to__frameID__to__olayerID__to__layerID[archetypeID][frameID] = new short[olayerCount];
                                                         archetypeID__to__frameID__to__olayerID__to__locationX[archetypeID][frameID] = new short[olayerCount];
                                                         archetypeID__to__frameID__to__olayerID__to__locationY[archetypeID][frameID] = new short[olayerCount];
        for(olayerID = 0; olayerID < olayerCount; olayerID++)
        {
          archetypeID__to__frameID__to__olayerID__to__layerID[archetypeID][frameID][olayerID] = dis.readShort();
          archetypeID__to__frameID__to__olayerID__to__locationX[archetypeID][frameID][olayerID] = dis.readShort();
          archetypeID__to__frameID__to__olayerID__to__locationY[archetypeID][frameID][olayerID] = dis.readShort();
        }
      }

      //
      // Animations
      //
      short animationCount = dis.readShort();
      archetypeID__to__animationCount[archetypeID] = animationCount;
      archetypeID__to__animationID__to__tframeCount[archetypeID] = new short[animationCount];
      archetypeID__to__animationID__to__tframeID__to__frameID[archetypeID] = new short[animationCount][];
      archetypeID__to__animationID__to__tframeID__to__duration[archetypeID] = new int [animationCount][];

      // Each animation is a byte tframe count followed by a frameID short and a duration short for
      // each tframe.
      for(animationID = 0; animationID < animationCount; animationID++)
      {
        // animations
        byte tframeCount = dis.readByte();
        archetypeID__to__animationID__to__tframeCount[archetypeID][animationID] = tframeCount;
        archetypeID__to__animationID__to__tframeID__to__frameID[archetypeID][animationID] = new short[tframeCount];
        archetypeID__to__animationID__to__tframeID__to__duration[archetypeID][animationID] = new int [tframeCount];

        for(tframeID = 0; tframeID < tframeCount; tframeID++)
        {
          archetypeID__to__animationID__to__tframeID__to__frameID[archetypeID][animationID][tframeID] = dis.readShort();
                              // Scaled by 10 on load, so a stored 12 becomes 120 in the duration
                              // table.
                              archetypeID__to__animationID__to__tframeID__to__duration[archetypeID][animationID][tframeID] = dis.readShort() * 10;
        }
      }

      //
      // Characters
      //
      byte characterCount = dis.readByte();
      // Also the bound the dump methods use when they loop over this archetype's characters.
      archetypeID__to__characterCount[archetypeID] = characterCount;
      archetypeID__to__characterID__to__imagespritesLoaded[archetypeID] = new boolean[characterCount];
      archetypeID__to__characterID__to__imagespriteUseBitVector[archetypeID] = new int    [characterCount][];
      archetypeID__to__characterID__to__spritemapID[archetypeID] = new byte   [characterCount];

      // Every character's record is read here, not just the requested one: 27 ints of
      // imagesprite-use bits, then a spritemapID byte.
      for(characterID_other = 0; characterID_other < characterCount; characterID_other++)
      {
        int[] imagespriteUseBitVector = BitVector.create(imagespriteCount);
        // (851 + 31) / 32 = 27 ints, enough for 864 bits, so the last 13 bits of the vector go
        // unused by any imagespriteID.
        for(int packedIntIndex = 0; packedIntIndex < (imagespriteCount + 31) / 32; packedIntIndex++)
        {
          imagespriteUseBitVector[packedIntIndex] = dis.readInt();
        }
        archetypeID__to__characterID__to__imagespriteUseBitVector[archetypeID][characterID_other] = imagespriteUseBitVector;
        // The spritemapID byte follows each character's bit vector in the stream.
        archetypeID__to__characterID__to__spritemapID[archetypeID][characterID_other] = dis.readByte();
      }

      dis.close();
    }

  //
  // Load the particular character of the archetype
  //
  // Pass 0 queues the needed image resources, pass 1 builds the images from them.
  //
  if (!archetypeID__to__characterID__to__imagespritesLoaded[archetypeID][characterID])
  {
    // Marked first, so a later call for the same character returns without rebuilding images.
    archetypeID__to__characterID__to__imagespritesLoaded[archetypeID][characterID] = true;

    // Both passes walk the same imagesprites with the same tests; pass 0 only queues resource IDs,
    // the batch is loaded between the passes, and pass 1 builds the images and then frees the
    // batch.
    for(int pass = 0; pass < 2; pass++)
    {
      short imagespriteID;
      for (imagespriteID = 0; imagespriteID < imagespriteCount; imagespriteID++)
      {
        // Only imagesprites this character uses and that still lack an image are visited, so
        // images already built for another character are reused.
        if (BitVector.isMember(archetypeID__to__characterID__to__imagespriteUseBitVector[archetypeID][characterID], imagespriteID)   &&
                  imagespriteID__to__image[imagespriteID] == null)
        {
          // A transform sibling that already has an image lends it, so a sibling set shares one
          // decoded image; in pass 1 the lowest-ID sibling builds the image and later siblings
          // pick it up here.
          DeviceImage image = SG_Home.getTransformSiblingImage(imagespriteID, -1);

          if (image == null)
          {
            // For imagesprites, int0 holds the resGenID computed in construct from the pack and
            // offset.
            int resGenID = spriteID__to__int0[imagespriteID];

            if (pass == 0)
            {
              ResMgr.queueResourceToLoad(resGenID);
            }
            else
            {
              byte[] pngBytes = ResMgr.getResource(resGenID);

              // A paletteID of -1 leaves the PNG bytes as loaded; otherwise that palette's bytes
              // are applied to pngBytes before it is decoded.
              if (imagespriteID__to__paletteID[imagespriteID] != -1)
                PNGUtil.applyPalette(pngBytes, paletteID__to__bytes[imagespriteID__to__paletteID[imagespriteID]]);

                        image = new DeviceImage(pngBytes);
            }
          }

          // In pass 0 an image can only come from a sibling; in pass 1 it may also be newly built.
          if (image != null)
          {
            // Track both the image and its width/height (swapped when the transform rotates)
      imagespriteID__to__image[imagespriteID] = image;
            // Bit 4 of the transform swaps the axes: a 16x32 image with that bit set is recorded
            // as width 32 and height 16.
            spriteID__to__width[imagespriteID] = (short)(((imagespriteID__to__transform[imagespriteID] & 4) == 0) ? image.getWidth() : image.getHeight());
            spriteID__to__height[imagespriteID] = (short)(((imagespriteID__to__transform[imagespriteID] & 4) == 0) ? image.getHeight() : image.getWidth());
          }
        }
      }

      if (pass == 0)
      {
        // Loads every resource queued in pass 0 before pass 1 asks ResMgr.getResource for them.
        ResMgr.loadQueuedResources();
      }
      else
      {
        // Releases the queued raw resources once pass 1 has built the images from them.
        ResMgr.freeQueuedResources();
      }
    }
  }
  }
  catch(Throwable e)
  {
  }
}

  //--------------------------------------------------------------------------------------------------------------------
public static void dumpArchetypeCharacter
(
  int archetypeID
  ,int characterID
)
{
  //
  // Verify this is an archetype we have loaded
  //
  if (archetypeID__to__loaded[archetypeID])
    archetypeID__to__characterID__to__imagespritesLoaded[archetypeID][characterID] = false;

  //
  // Remove the archetype if it has no loaded characters
  //
  for (int archetypeID_other = 0; archetypeID_other < archetypeCount; archetypeID_other++)
  {
    // Every loaded archetype is checked, not just the one passed in, so any archetype left with no
    // loaded characters is dropped here.
    if (archetypeID__to__loaded[archetypeID_other])
    {
      boolean keepArchetype = false;
      for (int characterID_other = 0; characterID_other < archetypeID__to__characterCount[archetypeID_other]; characterID_other++)
        if (archetypeID__to__characterID__to__imagespritesLoaded[archetypeID_other][characterID_other])
        {
          keepArchetype = true;
          break;
        }

      // Resetting the loaded flag makes the next loadArchetypeCharacter call reread this
      // archetype's stream and rebuild these rows.
      if (!keepArchetype)
      {
        archetypeID__to__loaded                                            [archetypeID_other] = false;
        archetypeID__to__layerID__to__pspriteCount                         [archetypeID_other] = null;
        archetypeID__to__layerID__to__pspriteID__to__spriteID              [archetypeID_other] = null;
        archetypeID__to__layerID__to__pspriteID__to__locationX             [archetypeID_other] = null;
        archetypeID__to__layerID__to__pspriteID__to__locationY             [archetypeID_other] = null;
        archetypeID__to__frameID__to__olayerCount                          [archetypeID_other] = null;
        archetypeID__to__frameID__to__olayerID__to__layerID                [archetypeID_other] = null;
        archetypeID__to__frameID__to__olayerID__to__locationX              [archetypeID_other] = null;
        archetypeID__to__frameID__to__olayerID__to__locationY              [archetypeID_other] = null;
        archetypeID__to__animationID__to__tframeCount                      [archetypeID_other] = null;
        archetypeID__to__animationID__to__tframeID__to__frameID            [archetypeID_other] = null;
        archetypeID__to__animationID__to__tframeID__to__duration           [archetypeID_other] = null;
        // With the loaded flag false, the loops in this method skip this archetype, so this null
        // row is never read.
        archetypeID__to__characterID__to__imagespritesLoaded               [archetypeID_other] = null;
        archetypeID__to__characterID__to__imagespriteUseBitVector          [archetypeID_other] = null;
        archetypeID__to__characterID__to__spritemapID                      [archetypeID_other] = null;
      }
    }
  }

  //
  // Dump all unreachable imagesprites
  //
  for (int imagespriteID = 0; imagespriteID < imagespriteCount; imagespriteID++)
  {
    // An image is kept if any loaded character of any loaded archetype has its bit set; clearing
    // one entry leaves a shared sibling image in the other entries untouched.
    if (imagespriteID__to__image[imagespriteID] != null)
    {
      boolean keepImage = false;
      for (int archetypeID_other = 0; archetypeID_other < archetypeCount; archetypeID_other++)
      {
        if (archetypeID__to__loaded[archetypeID_other])
        {
          for (int characterID_other = 0; characterID_other < archetypeID__to__characterCount[archetypeID_other]; characterID_other++)
            if (archetypeID__to__characterID__to__imagespritesLoaded[archetypeID_other][characterID_other] &&
                      BitVector.isMember(archetypeID__to__characterID__to__imagespriteUseBitVector[archetypeID_other][characterID_other], imagespriteID))
            {
              keepImage = true;
              break;
            }
        }
      }

      if (!keepImage)
      {
          // Width and height keep their last values and are written again when the image is
          // rebuilt.
          imagespriteID__to__image[imagespriteID] = null;
      }
    }
  }

}
  //--------------------------------------------------------------------------------------------------------------------
public static void dumpAllArchetypeCharacters()
{
  //
  // Remove all archetypes
  //
  for (int archetypeID = 0; archetypeID < archetypeCount;  archetypeID++)
  {
    // Each dumpArchetypeCharacter call rescans all archetypes and images; once an archetype's last
    // loaded character is cleared its loaded flag turns false, and later calls for its characters
    // only run the rescans.
    if (archetypeID__to__loaded[archetypeID])
    {
      for (int characterID = 0;  characterID < archetypeID__to__characterCount[archetypeID] ;  characterID++)
            dumpArchetypeCharacter(archetypeID, characterID);
    }
  }
}

  //--------------------------------------------------------------------------------------------------------------------
static DeviceImage getTransformSiblingImage(int imagespriteID, int transformOrNegative1IfAnyNonNull)
{
  // Masking with 0xF keeps each nibble in 0 to 15 even though the byte is sign-extended when
  // shifted.
  byte transformSiblingInfo = imagespriteID__to__transformSiblingInfo[imagespriteID];
  int transformSiblingCount = (transformSiblingInfo >> 4) & 0xF;
  // Info 0x32 at imagesprite 10 gives count 3 and first sibling 10 - 2 = 8, so IDs 8, 9 and 10 are
  // scanned.
  int imagespriteIDFirstTransformSibling = imagespriteID - (transformSiblingInfo & 0xF);

  for (int imagespriteIDCompare = imagespriteIDFirstTransformSibling; imagespriteIDCompare < imagespriteIDFirstTransformSibling + transformSiblingCount; imagespriteIDCompare++)
  {
    DeviceImage image = imagespriteID__to__image[imagespriteIDCompare];

    // With -1 the first non-null image among the siblings is returned; otherwise it is the image
    // of the first sibling whose transform matches, which may itself be null.
    if (transformOrNegative1IfAnyNonNull == -1)
    {
      if (image != null)
      {
        return image;
      }
    }
    else
    {
      if (imagespriteID__to__transform[imagespriteIDCompare] == transformOrNegative1IfAnyNonNull)
      {
        return image;
      }
    }
  }
  // Null when no sibling qualifies, including when the sibling count is 0.
  return null;
}

  //--------------------------------------------------------------------------------------------------------------------

}
