/*
 * Keeps the MIDP drawing state (colour, font, translation, clip) in its own fields and applies it
 * on each call: coordinates are offset by the translation, and begin saves and clips the canvas
 * before every draw, with a matching restore after. The shape calls share one Paint, switched
 * between fill and stroke on each call, while images use a separate Paint without filtering.
 * drawRegion builds an affine matrix from the transform bits and draws the whole bitmap through a
 * clip set to the destination box.
 */
package glu.me2android.lcdui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * MIDP-style drawing on an Android Canvas, at 1:1 pixels and without antialiasing or filtering.
 * <p>
 * The translation and the clip are kept in fields. Every drawing call saves the canvas, clips
 * it to the current clip and restores it afterwards, so setClip replaces the clip rather than
 * intersecting it, and the canvas is left as it was found. Nothing here touches a View, so a
 * Graphics on a mutable Image may be used on any thread.
 */
public class Graphics
{
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;

    private final Canvas canvas;
    private final Paint paint = new Paint();
    private final Paint bitmapPaint = new Paint();
    private final Matrix matrix = new Matrix();
    /**
     * Scratch space for drawRegion's matrix, overwritten on every call.
     */
    private final float[] values = new float[9];
    private Font font;

    private int transX;
    private int transY;

    // the clip, in canvas coordinates (not translated)
    private int clipX;
    private int clipY;
    private int clipW;
    private int clipH;

    /**
     * A new Graphics has the whole canvas as its clip, no translation, black and the default
     * font.
     */
    public Graphics(Canvas canvas)
    {
        this.canvas = canvas;
        // clipX and clipY stay 0, so the clip starts as the whole canvas.
        clipW = canvas.getWidth();
        clipH = canvas.getHeight();
        paint.setAntiAlias(false);
        // Width 0 draws hairlines, always one pixel wide.
        paint.setStrokeWidth(0);
        bitmapPaint.setFilterBitmap(false);
        setColor(0);
        setFont(Font.getDefaultFont());
    }

    /**
     * @param rgb 0xRRGGBB; the high byte is ignored and the colour is opaque
     */
    public void setColor(int rgb)
    {
        // The high byte is forced to 0xFF, so 0x80FF0000 becomes opaque 0xFFFF0000.
        paint.setColor(0xFF000000 | rgb);
    }

    public void setColor(int red, int green, int blue)
    {
        setColor((red << 16) | (green << 8) | blue);
    }

    public void setFont(Font font)
    {
        this.font = font;
        // The typeface and size are copied at this point, so a later change to font.paint does not
        // reach this Paint.
        paint.setTypeface(font.paint.getTypeface());
        paint.setTextSize(font.paint.getTextSize());
    }

    public Font getFont()
    {
        return font;
    }

    /**
     * Moves the origin; successive calls add up.
     */
    public void translate(int x, int y)
    {
        transX += x;
        transY += y;
    }

    /**
     * Replaces the clip. The rectangle is in translated coordinates.
     */
    public void setClip(int x, int y, int width, int height)
    {
        // The clip is stored untranslated, so a later translate does not move it: after
        // translate(10, 0) and setClip(5, ...), clipX is 15, and a further translate(5, 0) makes
        // getClipX return 10.
        clipX = x + transX;
        clipY = y + transY;
        clipW = width;
        clipH = height;
    }

    public int getClipX()
    {
        return clipX - transX;
    }

    public int getClipY()
    {
        return clipY - transY;
    }

    public int getClipWidth()
    {
        return clipW;
    }

    public int getClipHeight()
    {
        return clipH;
    }

    /**
     * Fills width x height pixels.
     */
    public void fillRect(int x, int y, int width, int height)
    {
        // begin is tested last, so an empty rectangle returns before anything is saved and no
        // restore is owed.
        if (width <= 0 || height <= 0 || !begin())
        {
            return;
        }
        x += transX;
        y += transY;
        paint.setStyle(Paint.Style.FILL);
        // The right and bottom edges are exclusive, so exactly width x height pixels are filled.
        canvas.drawRect(x, y, x + width, y + height, paint);
        canvas.restore();
    }

    /**
     * Outlines (width+1) x (height+1) pixels.
     */
    public void drawRect(int x, int y, int width, int height)
    {
        if (width < 0 || height < 0)
        {
            return;
        }
        // Four one-pixel fills: for width 3 and height 2 at (0, 0), the top and bottom rows cover
        // x 0..3 at y 0 and y 2, and the sides cover y 1 at x 0 and x 3. At height 0 the side
        // fills get height -1 and draw nothing.
        fillRect(x, y, width + 1, 1);
        fillRect(x, y + height, width + 1, 1);
        fillRect(x, y + 1, 1, height - 1);
        fillRect(x + width, y + 1, 1, height - 1);
    }

    /**
     * Draws a line including both end pixels.
     */
    public void drawLine(int x1, int y1, int x2, int y2)
    {
        if (x1 == x2 || y1 == y2)
        {
            // Horizontal and vertical lines become exact fills: (2, 5) to (2, 1) fills x 2, y
            // 1..5.
            fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 1,
                    Math.abs(y2 - y1) + 1);
            return;
        }
        if (!begin())
        {
            return;
        }
        // Adding 0.5 runs the line through pixel centres.
        float fx1 = x1 + transX + 0.5f;
        float fy1 = y1 + transY + 0.5f;
        float fx2 = x2 + transX + 0.5f;
        float fy2 = y2 + transY + 0.5f;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(fx1, fy1, fx2, fy2, paint);
        // The end points are drawn separately, because a stroked line need not cover its last
        // pixel.
        canvas.drawPoint(fx1, fy1, paint);
        canvas.drawPoint(fx2, fy2, paint);
        canvas.restore();
    }

    /**
     * Fills a rounded rectangle; the arc width and height are full diameters.
     */
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        if (width <= 0 || height <= 0 || !begin())
        {
            return;
        }
        x += transX;
        y += transY;
        paint.setStyle(Paint.Style.FILL);
        // Canvas takes radii, so each diameter is halved.
        canvas.drawRoundRect(x, y, x + width, y + height, arcWidth / 2f, arcHeight / 2f, paint);
        canvas.restore();
    }

    /**
     * Outlines a rounded rectangle of (width+1) x (height+1) pixels; the arc width and height are
     * full diameters.
     */
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        if (width < 0 || height < 0 || !begin())
        {
            return;
        }
        // The half-pixel offset puts the hairline on pixel centres, so it covers x through x +
        // width.
        float fx = x + transX + 0.5f;
        float fy = y + transY + 0.5f;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(fx, fy, fx + width, fy + height, arcWidth / 2f, arcHeight / 2f,
                paint);
        canvas.restore();
    }

    /**
     * Draws text in the current colour and font. Unlike MIDP, VCENTER is allowed and centres the
     * line on y. Anchor 0 means TOP | LEFT.
     */
    public void drawString(String str, int x, int y, int anchor)
    {
        x = anchorX(x, font.stringWidth(str), anchor);
        // drawText takes the baseline, so the ascent is added to the anchored top: with height 20,
        // ascent 15, y 100 and VCENTER, the baseline is at 105.
        y = anchorY(y, font.getHeight(), anchor) + font.getBaselinePosition();
        if (!begin())
        {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(str, x + transX, y + transY, paint);
        canvas.restore();
    }

    public void drawChars(char[] data, int offset, int length, int x, int y, int anchor)
    {
        // The String constructor throws if offset and length fall outside data.
        drawString(new String(data, offset, length), x, y, anchor);
    }

    public void drawImage(Image img, int x, int y, int anchor)
    {
        x = anchorX(x, img.getWidth(), anchor);
        y = anchorY(y, img.getHeight(), anchor);
        if (!begin())
        {
            return;
        }
        canvas.drawBitmap(img.bitmap, x + transX, y + transY, bitmapPaint);
        canvas.restore();
    }

    /**
     * Draws a region of an image with a MIDP Sprite transform (TRANS_NONE 0, MIRROR_ROT180 1,
     * MIRROR 2, ROT180 3, MIRROR_ROT270 4, ROT90 5, ROT270 6, MIRROR_ROT90 7). The anchor applies
     * to the transformed size. Any part of the region outside the image is not drawn.
     */
    public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
            int xDest, int yDest, int anchor)
    {
        // Bit 2 marks the four transforms that swap axes, so for them the destination box is
        // height x width.
        boolean transpose = (transform & 4) != 0;
        int dw = transpose ? height : width;
        int dh = transpose ? width : height;
        int dx = anchorX(xDest, dw, anchor) + transX;
        int dy = anchorY(yDest, dh, anchor) + transY;

        // Maps image coordinates (sx, sy) to canvas coordinates:
        // x' = a*sx + b*sy + c, y' = d*sx + e*sy + f.
        float a = 0, b = 0, c, d = 0, e = 0, f;
        if (!transpose)
        {
            // bit 1 mirrors horizontally, bit 0 vertically
            a = (transform & 2) != 0 ? -1 : 1;
            e = (transform & 1) != 0 ? -1 : 1;
            // When mirrored, c = width + xSrc sends source column xSrc to the right edge: x' runs
            // from dx + width at sx = xSrc down to dx at sx = xSrc + width.
            c = (transform & 2) != 0 ? width + xSrc : -xSrc;
            f = (transform & 1) != 0 ? height + ySrc : -ySrc;
        }
        else
        {
            // x' comes from the source y (bit 0 reverses it), y' from the source x (bit 1)
            b = (transform & 1) != 0 ? -1 : 1;
            d = (transform & 2) != 0 ? -1 : 1;
            // For ROT90 (5), b = -1 and d = 1, so source row ySrc lands in the rightmost column
            // and source column xSrc in the top row, a quarter turn clockwise.
            c = (transform & 1) != 0 ? height + ySrc : -ySrc;
            f = (transform & 2) != 0 ? width + xSrc : -xSrc;
        }
        values[0] = a;
        values[1] = b;
        values[2] = c + dx;
        values[3] = d;
        values[4] = e;
        values[5] = f + dy;
        values[6] = 0;
        values[7] = 0;
        values[8] = 1;
        matrix.setValues(values);

        if (!begin())
        {
            return;
        }
        // This clip lies inside the one begin set and hides every part of the bitmap outside the
        // region.
        canvas.clipRect(dx, dy, dx + dw, dy + dh);
        // concat comes after clipRect so that the box is in canvas coordinates; the whole bitmap
        // is then drawn at the image origin through the matrix.
        canvas.concat(matrix);
        canvas.drawBitmap(src.bitmap, 0, 0, bitmapPaint);
        canvas.restore();
    }

    private static int anchorX(int x, int width, int anchor)
    {
        // HCENTER is tested before RIGHT, so a combination of the two centres; odd widths round to
        // the left, so width 5 at x 10 gives 8.
        if ((anchor & HCENTER) != 0)
        {
            return x - width / 2;
        }
        if ((anchor & RIGHT) != 0)
        {
            return x - width;
        }
        return x;
    }

    private static int anchorY(int y, int height, int anchor)
    {
        // VCENTER takes precedence over BOTTOM in the same way.
        if ((anchor & VCENTER) != 0)
        {
            return y - height / 2;
        }
        if ((anchor & BOTTOM) != 0)
        {
            return y - height;
        }
        return y;
    }

    /**
     * Saves the canvas and clips it to the current clip. The caller restores the canvas.
     *
     * @return false, with nothing saved, if the clip is empty
     */
    private boolean begin()
    {
        if (clipW <= 0 || clipH <= 0)
        {
            return false;
        }
        // save comes before clipRect, so the caller's restore undoes this clip and any clip or
        // matrix added after it.
        canvas.save();
        canvas.clipRect(clipX, clipY, clipX + clipW, clipY + clipH);
        return true;
    }
}
