/*
 * Wraps a Bitmap set to no density, made either by decoding bytes or as a blank white bitmap.
 * Graphics reads the bitmap field directly to draw it, and getGraphics builds a Graphics on a new
 * Canvas over it.
 */
package glu.me2android.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

/**
 * A MIDP-style image on an Android Bitmap. Bitmaps have no density, so they are always drawn
 * 1:1.
 */
public class Image
{
    final Bitmap bitmap;

    private Image(Bitmap bitmap)
    {
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        this.bitmap = bitmap;
    }

    /**
     * Decodes an immutable image from PNG bytes. The image is always ARGB_8888; prefer565 is
     * ignored.
     *
     * @throws IllegalArgumentException if the bytes cannot be decoded
     */
    public static Image createImage(byte[] data, int offset, int length, boolean prefer565)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inScaled false, the decoded size equals the pixel size in the data.
        opts.inScaled = false;
        // inMutable is left false, so decoded images are immutable and a Canvas on one throws
        // IllegalStateException.
        Bitmap b = BitmapFactory.decodeByteArray(data, offset, length, opts);
        if (b == null)
        {
            throw new IllegalArgumentException("cannot decode image");
        }
        return new Image(b);
    }

    /**
     * Creates a mutable image filled with white.
     */
    public static Image createImage(int width, int height)
    {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A new bitmap is transparent; this erases it to opaque white.
        b.eraseColor(0xFFFFFFFF);
        return new Image(b);
    }

    /**
     * @return a new Graphics drawing on this image, with the whole image as its clip; usable
     *         on any thread. Only mutable images can be drawn on.
     */
    public Graphics getGraphics()
    {
        // Each call returns a fresh Graphics, so translation, clip, colour and font do not carry
        // over from one call to the next.
        return new Graphics(new Canvas(bitmap));
    }

    public int getWidth()
    {
        return bitmap.getWidth();
    }

    public int getHeight()
    {
        return bitmap.getHeight();
    }
}
