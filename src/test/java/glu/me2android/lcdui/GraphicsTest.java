package glu.me2android.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The drawing rules the game rests on, checked pixel by pixel on a mutable Image.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphicsTest
{
    private static final int WHITE = 0xFFFFFFFF;
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    @Test
    public void setClipReplacesAndFollowsTranslate()
    {
        Image img = Image.createImage(20, 20);
        Graphics g = img.getGraphics();
        assertEquals(20, g.getClipWidth());
        g.setColor(0xFF0000);
        g.setClip(0, 0, 5, 5);
        g.setClip(10, 10, 5, 5);
        g.fillRect(0, 0, 20, 20);
        assertEquals(WHITE, img.bitmap.getPixel(2, 2));
        assertEquals(RED, img.bitmap.getPixel(12, 12));
        assertEquals(WHITE, img.bitmap.getPixel(15, 15));

        g.translate(1, 2);
        g.translate(2, 2);
        g.setClip(0, 0, 2, 2);
        assertEquals(0, g.getClipX());
        assertEquals(0, g.getClipY());
        g.setColor(0x0000FF);
        g.fillRect(-3, -4, 20, 20);
        assertEquals(BLUE, img.bitmap.getPixel(3, 4));
        assertEquals(BLUE, img.bitmap.getPixel(4, 5));
        assertEquals(WHITE, img.bitmap.getPixel(5, 5));
        assertEquals(WHITE, img.bitmap.getPixel(2, 4));
    }

    @Test
    public void drawRectOutlinesOneMoreThanFillRect()
    {
        Image img = Image.createImage(20, 20);
        Graphics g = img.getGraphics();
        Bitmap b = img.bitmap;
        g.drawRect(2, 2, 4, 3);
        assertEquals(0xFF000000, b.getPixel(2, 2));
        assertEquals(0xFF000000, b.getPixel(6, 5));
        assertEquals(WHITE, b.getPixel(3, 3));
        assertEquals(WHITE, b.getPixel(7, 5));
        assertEquals(WHITE, b.getPixel(6, 6));
        g.fillRect(10, 10, 4, 3);
        assertEquals(0xFF000000, b.getPixel(13, 12));
        assertEquals(WHITE, b.getPixel(14, 12));
        assertEquals(WHITE, b.getPixel(13, 13));
    }

    @Test
    public void drawRegionPutsPixelsWhereTheTransformSays()
    {
        // a 4x2 region at (1,1) of a 6x4 image, with its pixel (u,v) = (1,0) red
        Image src = Image.createImage(6, 4);
        Graphics sg = src.getGraphics();
        sg.setColor(0xFF0000);
        sg.fillRect(2, 1, 1, 1);

        assertRedAt(src, 2, Graphics.TOP | Graphics.LEFT, 0, 0, 2, 0);
        assertRedAt(src, 5, Graphics.TOP | Graphics.LEFT, 10, 0, 11, 1);
        // ROT270 is 2 wide and 4 high, so BOTTOM|RIGHT at (20,20) puts its top-left at (18,16)
        assertRedAt(src, 6, Graphics.BOTTOM | Graphics.RIGHT, 20, 20, 18, 18);
    }

    private static void assertRedAt(Image src, int transform, int anchor, int x, int y,
            int redX, int redY)
    {
        Image dst = Image.createImage(20, 20);
        dst.getGraphics().drawRegion(src, 1, 1, 4, 2, transform, x, y, anchor);
        for (int j = 0; j < 20; j++)
        {
            for (int i = 0; i < 20; i++)
            {
                boolean expected = i == redX && j == redY;
                assertEquals("transform " + transform + " at " + i + "," + j, expected,
                        dst.bitmap.getPixel(i, j) == RED);
            }
        }
    }

    @Test
    public void centredTextIsDrawnAroundThePoint()
    {
        Image img = Image.createImage(100, 40);
        Graphics g = img.getGraphics();
        assertNotNull(g.getFont());
        g.setColor(0x0000FF);
        g.drawString("HHHH", 50, 20, Graphics.HCENTER | Graphics.VCENTER);
        assertTrue(has(img.bitmap, BLUE, 30, 14, 50, 20));
        assertTrue(has(img.bitmap, BLUE, 51, 21, 70, 27));
        assertFalse(has(img.bitmap, BLUE, 0, 0, 100, 8));
    }

    private static boolean has(Bitmap b, int color, int x0, int y0, int x1, int y1)
    {
        for (int y = y0; y < y1; y++)
        {
            for (int x = x0; x < x1; x++)
            {
                if (b.getPixel(x, y) == color)
                {
                    return true;
                }
            }
        }
        return false;
    }
}
