/*
 * Builds a Paint for a MIDP style and size and caches its metrics at construction, so height and
 * baseline are fixed for each instance while widths are measured on every call. Graphics.setFont
 * reads the typeface and text size from paint.
 */
package glu.me2android.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A MIDP-style font on an Android Paint. It needs no Context, so it works before any Activity
 * exists (Control's static initializer asks for the default font).
 */
public class Font
{
    public static final int FACE_SYSTEM = 0;
    public static final int STYLE_PLAIN = 0;
    public static final int SIZE_SMALL = 8;

    /**
     * SIZE_MEDIUM is 0 and SIZE_LARGE is 16 in MIDP; the default font is SYSTEM, PLAIN, MEDIUM.
     */
    private static final Font defaultFont = new Font(0, 0);

    /** Used for measuring only; Graphics copies the typeface and size into its own Paint. */
    final Paint paint;

    private final int height;
    private final int ascent;

    private Font(int style, int size)
    {
        paint = new Paint();
        // MIDP STYLE_BOLD (1) and STYLE_ITALIC (2) have the same values as Typeface.BOLD and
        // Typeface.ITALIC.
        paint.setTypeface(Typeface.defaultFromStyle(style & 3));
        // Pixel sizes: SIZE_SMALL (8) gives 12, 16 gives 20, and any other value, including
        // medium's 0, gives 16.
        paint.setTextSize(size == SIZE_SMALL ? 12 : size == 16 ? 20 : 16);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // FontMetricsInt.ascent is negative because it lies above the baseline; with ascent -15
        // and descent 4, the baseline sits 15 down and the line is 19 high.
        ascent = -fm.ascent;
        height = fm.descent - fm.ascent;
    }

    public static Font getDefaultFont()
    {
        return defaultFont;
    }

    /**
     * The face is ignored: every face uses the default typeface.
     */
    public static Font getFont(int face, int style, int size)
    {
        // Each call builds a new Paint; fonts are not cached.
        return new Font(style, size);
    }

    /**
     * @return the line height in pixels
     */
    public int getHeight()
    {
        return height;
    }

    /**
     * @return the distance from the top of a line to the baseline
     */
    public int getBaselinePosition()
    {
        return ascent;
    }

    public int stringWidth(String str)
    {
        // Rounding up means a measured width is never smaller than the drawn text.
        return (int) Math.ceil(paint.measureText(str));
    }

    public int substringWidth(String str, int offset, int len)
    {
        // measureText takes start and end indices, so the end is offset + len.
        return (int) Math.ceil(paint.measureText(str, offset, offset + len));
    }

    public int charWidth(char ch)
    {
        return (int) Math.ceil(paint.measureText(String.valueOf(ch)));
    }
}
