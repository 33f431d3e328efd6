/*
 * Wraps a platform Image with packed size, tile and offset data, so several wrappers can share one
 * image and each draw a different tile of it. Width, height and per-transform loaded flags share
 * one int, the tile origin and an enabled flag another, and the draw offset a third. loadTransform
 * decodes the base image from bytes when it is absent, and dumpTransform drops the image reference
 * once no flag remains set. The drawing methods add the offset to the destination and use a region
 * draw for tiles or transforms.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Graphics;
import glu.me2android.lcdui.Image;

public class DeviceImage {
	public Image baseImage;
	private int offset, tile;
	
	/* bits 0..11 = width, 12..23 = height */
	/* bits 24..31 = flags for available transforms
	 *   bit 24 = TRANS_NONE			,
	 *       25 = TRANS_MIRROR_ROT180	,
	 *       26 = TRANS_MIRROR			,
	 *       27 = TRANS_ROT180			,
	 *       28 = TRANS_MIRROR_ROT270	,
	 *       29 = TRANS_ROT90			,
	 *       30 = TRANS_ROT270			,
	 *       31 = TRANS_MIRROR_ROT90
	 */
	private int widthheight;
	
	/**
	 * Width and height get 12 bits each, so values up to 4095 round-trip. TRANSFORM_MASK covers
	 * all eight flag bits, including the sign bit.
	 */
	private static final int WIDTH_MASK = 0x000fff;
	private static final int HEIGHT_MASK = 0xfff000;
	private static final int TRANSFORM_MASK = 0xff000000;
	
	private static final int HEIGHT_SHIFT = 12;
	private static final int TRANSFORM_SHIFT = 24;
	
	public int getWidth() { return widthheight & WIDTH_MASK; }
	public int getHeight() { return (widthheight & HEIGHT_MASK) >>> HEIGHT_SHIFT; }
	
	private void setWidthHeight(int w, int h) {
		// Overwrites the whole field, which also clears every transform flag, so callers set flags
		// only after this.
		widthheight = (h << HEIGHT_SHIFT) | w;
	}
	
	private void setTransformLoaded(int t) {
		assertTransformsEnabledOrTrivial(t);
		// Transform t maps to bit 24 + t. For t = 7 this is bit 31, making the int negative, which
		// isAnyTransformLoaded still detects because it tests for nonzero.
		widthheight |= (1 << (t + TRANSFORM_SHIFT));
	}
	
	private void setTransformUnloaded(int t) {
		assertTransformsEnabledOrTrivial(t);
		widthheight &= ~(1 << (t + TRANSFORM_SHIFT));
	}
	
	public boolean isTransformLoaded(int t) {
		assertTransformsEnabledOrTrivial(t);
		return (widthheight & (1 << (t + TRANSFORM_SHIFT))) != 0;
	}
	
	public boolean isAnyTransformLoaded() {
		return (widthheight & TRANSFORM_MASK) != 0;
	}
	
	public static final boolean USE_CLIPPING = false;

    public int getOffsetX() { return offset & WIDTH_MASK; }
    public int getOffsetY() { return offset >>> HEIGHT_SHIFT; }
    public void setOffset(int x, int y) { 
        offset = (y << HEIGHT_SHIFT) | x;
    }
	
	private static final int TILE_ENABLED_MASK = 0x40000000;
	private static final int TILE_X_MASK = 0x0007fff;
	private static final int TILE_Y_SHIFT = 15;
	
	public int getTileX() { return tile & TILE_X_MASK; }
	/**
	 * Clears the enabled bit before shifting: after setTileXY(16, 32), tile is 0x40000000 |
	 * 0x100000 | 16, and this yields 0x100010 >>> 15 = 32.
	 */
	public int getTileY() { return (tile & ~TILE_ENABLED_MASK) >>> TILE_Y_SHIFT; }
	
	private void setTileXY(int x, int y) { 
		// X gets 15 bits, up to 32767. Bit 30 marks the wrapper as a tile even when x and y are
		// both 0.
		tile = TILE_ENABLED_MASK | (y << TILE_Y_SHIFT) | x;
	}
	
	private boolean isTile() { return (tile & TILE_ENABLED_MASK) != 0; }
	
	protected DeviceImage() { }; 
	
	// *** constructors ***
	protected DeviceImage(Image img) {
		baseImage = img;
		setWidthHeight(img.getWidth(), img.getHeight());
		setTransformLoaded(0);
	}

	protected DeviceImage(byte[] imgdata) { 
		loadTransform(imgdata, 0);
	}

    private boolean m_hint565;
    
    protected DeviceImage(byte[] imgdata, boolean  prefer565) { 
        // The hint must be stored before loadTransform runs, since it passes the hint to
        // Image.createImage.
        m_hint565 = prefer565;
        loadTransform(imgdata, 0);
    }
    
	// shares the base image and shows only the given tile of it
	protected DeviceImage(DeviceImage baseImg, int slice_x, int slice_y,
			int sliceWidth, int sliceHeight) {
		setWidthHeight(sliceWidth, sliceHeight);
		setTransformLoaded(0);
		baseImage = baseImg.baseImage;
		// Only the source's Image is shared, not its offset or tile origin, so the slice
		// coordinates are relative to the whole base image.
		setTileXY(slice_x, slice_y);
	}

	// *** constructors ***

	public void loadTransform(byte[] imgdata, int trans) {
		assertTransformsEnabledOrTrivial(trans);
        // Bytes are decoded only when no base image exists. Otherwise loading a transform just
        // sets its flag.
        if (baseImage==null) {
            baseImage = Image.createImage(imgdata, 0, imgdata.length,m_hint565);
    		setWidthHeight(baseImage.getWidth(), baseImage.getHeight());
        }
		setTransformLoaded(trans);
	}

	public void dumpTransform(int trans) {
		assertTransformsEnabledOrTrivial(trans);
		setTransformUnloaded(trans);
		// Clears only this wrapper's reference. Other wrappers sharing the same Image keep theirs.
		if (!isAnyTransformLoaded()) baseImage = null;
	}

	public boolean loadTransformRequiresRawBytes(int trans) {
		assertTransformsEnabledOrTrivial(trans);
		return baseImage == null;
	}

	// ***** * ***** //
	// drawing
	
    // draw based on top left	
	public void draw(Graphics g, int x, int y) {
		 draw(g, x, y, Graphics.LEFT | Graphics.TOP, 0);
	}
	
    public void drawImage(Graphics g, int x, int y) {
     draw(g, x, y, Graphics.LEFT | Graphics.TOP, 0);
    }
	
    public void drawTransform(Graphics g, int x, int y, int trans) {
		 draw(g, x, y, Graphics.LEFT | Graphics.TOP, trans);
	}
    
	public void drawAlign(Graphics g, int x, int y, int alignment) {
		draw(g, x, y, alignment, 0); // no transform
	}

    public void draw(Graphics g, int x, int y, int alignment, int trans) {
        assertTransformAvailableDebug(trans);
        int dx = x+getOffsetX();
        int dy = y+getOffsetY();
		// A tile or a nonzero transform needs drawRegion with the tile origin and stored size.
		// Untiled wrappers have tile 0, so their region is the whole image.
		if (isTile() || trans!=0) {
			g.drawRegion(baseImage, getTileX(), getTileY(), getWidth(), getHeight(), trans, dx, dy, alignment);
		} else {
			g.drawImage(baseImage, dx, dy, alignment);
		}
    }    
	
    public void drawImage(Graphics g, int x, int y, int alignment) {
        int dx = x+getOffsetX();
        int dy = y+getOffsetY();
        // Unlike draw, this overload never applies a transform.
        if (isTile()) {
            g.drawRegion(baseImage, getTileX(), getTileY(), getWidth(), getHeight(), 0, dx, dy, alignment);
        } else {
            g.drawImage(baseImage, dx, dy, alignment);            
        }
    }
    
    public void draw(Graphics g, int x_src, int y_src, int w_src, int h_src, int trans,
			    int x_dest, int y_dest, int alignment)
    {
		assertTransformAvailableDebug(trans);
        int dx = x_dest+getOffsetX();
        int dy = y_dest+getOffsetY();
    	g.drawRegion(baseImage, x_src, y_src, w_src, h_src, trans, dx, dy, alignment);
    }
	
	public void drawOn(DeviceImage source, int x_src, int y_src, int w_src, int h_src,
			int x_dest, int y_dest) {
		source.draw(baseImage.getGraphics(), x_src, y_src, w_src, h_src, 0, x_dest,
				y_dest, Graphics.LEFT | Graphics.TOP);
	}
	
	public void drawRegion(Graphics g, int x_src, int y_src, int w_src, int h_src, int xdest,
			int ydest, int anchor, int transform) {
        int dx = xdest + getOffsetX();
        int dy = ydest + getOffsetY();
        g.drawRegion(baseImage, x_src, y_src, w_src, h_src, transform, dx, dy, anchor);
    }
	
	// ***** * ***** //
	
	private void assertTransformAvailableDebug(int trans) {
	}
	
	private void assertTransformsEnabledOrTrivial(int trans) {
	}
	
	private static final int MIN_NUM_TRANSFORMS = 1;
}
