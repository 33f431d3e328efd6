/*
 * Builds DeviceImage objects from raw bytes, from bytes with a substituted palette, from resource
 * IDs, or from sub-rectangles of an existing image. The resource-ID overload asks ResMgr for the
 * resource type. For CTYPE_SWAP it reads an image ID and a palette ID at positions realID and
 * realID+1 and loads both resources. For any other type it loads the single resource directly. The
 * tiling helpers split a source image into a grid and cut each cell with the sub-rectangle
 * overload.
 */
package com.nordanix.android.diner2ghvnbhnm;

public class GluImage {

	// transformation constants
	public static final int TRANSFORM_NONE = 0;
	public static final int FLIP_VERTICAL = 1;
	public static final int FLIP_HORIZONTAL = 2;
	public static final int ROTATE_180 = 3;
	public static final int ROTATE_90 = 5;
	public static final int ROTATE_270 = 6;

	// J2ME transformation constants
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_MIRROR_ROT90 = 7;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_ROT90 = 5;
	
	/*
	 * This function creates an image based on pre-read raw bytes. 
	 */
	public static DeviceImage createImage(byte[] data) {
	    return new DeviceImage(data);
	}
	
	/*
     * This function custom creates an image based on pre-read raw bytes,
     * temporarily swapping in the given palette.
     */
    public static DeviceImage createImage(byte[] data, byte[] palette) {
        int len = palette.length;
        byte[] cpyPalette = new byte[len];

        // save away the palette
        System.arraycopy(data, 41, cpyPalette, 0, len);

        // copy in the replacement palette
        System.arraycopy(palette, 0, data, 41, len);

        // create the image
        DeviceImage newImage = GluImage.createImage(data);

        // restore the original palette
        System.arraycopy(cpyPalette, 0, data, 41, len);

        return newImage;
    }
    
    public static DeviceImage createImage(int resource_id) {
        int realID;
        DeviceImage image;
       
        // image + palette pair resource
        if( ResMgr.getType(resource_id) == ResMgr.CTYPE_SWAP ) 
        {
          realID = ResMgr.getRealID(resource_id);
          int imageID = GluString.getEncodedInteger ("\0\0", realID);
          int paletteID = GluString.getEncodedInteger ("\0\0", realID+1);
          image = createImage (imageID, paletteID);
        }
        else
        {
          image = GluImage.createImage (ResMgr.getResource (resource_id));
        }
        
        return image;
     }
    
     public static DeviceImage createImage(int image_id, int palette_id) { 
        return GluImage.createImage (ResMgr.getResource (image_id),ResMgr.getResource (palette_id));
     }
    
    
    public static DeviceImage createImage(DeviceImage src_image, int tile_x, int tile_y, int tile_width, int tile_height)
    {
      // Tile coordinates are offset by the source's own tile origin, so cutting from a tile stays
      // inside it. For example, tile_x 2, width 16 and source tile X 8 give x 40.
      int x = tile_x  * tile_width + src_image.getTileX();
      int y = tile_y * tile_height + src_image.getTileY();
      return new DeviceImage(src_image, x, y, tile_width, tile_height);
    }
    
    public static DeviceImage[] createImagesBySize(DeviceImage src_img, int tile_width, int tile_height) {
       // Integer division drops partial tiles: a 100-pixel-wide image with 32-pixel tiles gives 3
       // columns and leaves 4 pixels unused. A zero tile size throws ArithmeticException.
       int cols = src_img.getWidth()/tile_width;
       int rows = src_img.getHeight()/tile_height;
       DeviceImage[] tiles = new DeviceImage[rows*cols];
       int x, y;
       // Tiles are stored row by row at index y*cols+x.
       for(y=0; y<rows; y++)
          for(x=0; x<cols; x++)
             tiles[y*cols+x] = createImage(src_img, x, y, tile_width, tile_height);
       return tiles;
    }

    public static DeviceImage[] createImagesByTiles(DeviceImage src_img, int cols, int rows) {
       // Tile size is the image size divided by the count, rounded down, so any remainder pixels
       // at the right and bottom are not covered.
       int tile_width = src_img.getWidth()/cols;
       int tile_height =  src_img.getHeight()/rows;
       DeviceImage[] tiles = new DeviceImage[rows*cols];
       int x, y;
       for(y=0; y<rows; y++)
          for(x=0; x<cols; x++)
             tiles[y*cols+x] = createImage(src_img, x, y, tile_width, tile_height);
       return tiles;
    }
 
}
