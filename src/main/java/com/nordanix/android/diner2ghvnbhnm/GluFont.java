package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Font;
import glu.me2android.lcdui.Graphics;

import java.io.DataInputStream;

/**
 * Text renderer that draws either through a platform Font or from a glyph sheet image plus
 * per-character metrics read from a resource.
 */
public class GluFont
{
   //font metric indices
   public static final int METRICS_CHARS =0;
   public static final int METRICS_START =1;
   public static final int METRICS_LENGTH =2;
   public static final int METRICS_WIDTH =3;
   
   //font control characters
   public static final char CHAR_NULL = (char) (1);
   public static final char CHAR_NUDGE = (char) (2);
   public static final char CHAR_SPACE = (char) (32);
   public static final char CHAR_TAB = (char) (9);
   public static final char CHAR_NEWLINE = (char) (10);
   public static final char CHAR_CENTER = (char) (11);
   public static final char CHAR_RIGHTJUST = (char) (12);
   
   
   /** flag: if on, this font is big endian **/     
   private static final int FLAG_BIG_ENDIAN        = (1 << 0);
   
   /** height of the font (max char height) */
   private int height;
   
   /** font ascent (char Y offset from line top) */
   private int ascent;

   /** number of characters, including control codes */
   private int numChars;
 
   /** references to this font's default image */
   private DeviceImage image;
   
   /** source J2ME font (if used - unused otherwise) */
   private Font fontInstance;
   
   /** if using a source font, this is the RGB color to use for all text */
   private int fontColour;
   
   /** if using a source font, this is the y-offset to apply for all text */
   private int yOffset;

   //
   // Compress-font Attribute Arrays
   //
   
   /** the character codes represented by this font */
   private int[] charValue;

   /** character index into this font - 1-based for glyphs, negative for control codes */
   private int[] charRef;

   /** char x pixel offset */
   private short[] charXOffset;

   /** char y pixel offset */
   private short[] charYOffset;

   /** char width (pixel) */
   private byte[] charWidth;

   /** char height (pixel) */
   private byte[] charHeight;

   /** char horizontal adjust */
   private byte[] charHAdjust;

   /** char vertical adjust */
   private byte[] charVAdjust;

   /** char horizontal spacing */
   private byte[] charHSpacing;

   /** char control code */
   private byte[] controlType;
   
   /** char control optional spacing (px) */
   private byte[] controlSpacing;
   
   /** common character spacing */
   private int charSpacing;
   
   
   /***************************************************************************/
  
      
   /**
    * GluFont - constructor based on supplied J2ME font instance.
    * 
    * @param font - the source font.
    * @param colour - the RGB color for rendering the font.
    * @param y_offset - a Y offset that will be applied to all text.
    */
   public GluFont(Font font, int colour, int y_offset) 
   {
     this.fontInstance  = font;
     this.fontColour = colour;
     this.yOffset = y_offset;
     this.height = font.getHeight();
     this.ascent = font.getBaselinePosition();
   }
  
   
   /**
    * GluFont - constructor based on a compress-font 
    * 
    * @param image_id - the image resource ID which corresponds to this font.
    * @param resource_id - the data resource ID of this font.
    */
   public GluFont(int image_id, int resource_id)
   {
      try 
      {
         // The glyph sheet image is loaded before the metrics; every drawn glyph is cut from this
         // one image.
         image = GluImage.createImage(image_id);
         DataInputStream dis = new DataInputStream(ResMgr.streamResource(resource_id));
         
         //skip the header
         dis.readUnsignedByte();
         dis.readUnsignedByte();
         dis.readUnsignedByte();
         dis.readUnsignedByte();
         
         //read font details
         ascent = dis.readUnsignedByte();
         height = dis.readUnsignedByte();
         charSpacing = dis.readByte();
         // Unused byte, but it must still be read so that the two counts that follow start at the
         // right position.
         dis.readByte();
         
         // Both counts are unsigned 16-bit, so each list holds 0..65535 entries.
         int chars = dis.readUnsignedShort();
         int controls = dis.readUnsignedShort();
         numChars = chars + controls;
         
         //instantiate my font attribute arrays
         charValue = new int[numChars];
         charRef = new int[numChars];
         
         char[] readValue = new char[chars]; 
         charXOffset = new short[chars];
         charYOffset = new short[chars];
         charWidth = new byte[chars];
         charHeight = new byte[chars];
         charHAdjust = new byte[chars];
         charVAdjust = new byte[chars];
         charHSpacing = new byte[chars];
         
         char[] controlValue = new char[controls];
         controlType = new byte[controls];
         controlSpacing = new byte[controls];
                  
         //read the character attributes
         for(int i=0; i < chars; i++)
         {
           // Each glyph record is 12 bytes: char, x and y offsets in the sheet, width, height, two
           // adjusts, advance, one skipped byte.
           readValue[i] = dis.readChar();
           charXOffset[i] = dis.readShort();
           charYOffset[i] = dis.readShort();
           charWidth[i] = dis.readByte();
           charHeight[i] = dis.readByte();
           charHAdjust[i] = dis.readByte();
           charVAdjust[i] = dis.readByte();
           charHSpacing[i] = dis.readByte();
           // Skipping this byte keeps the next record in step; dropping the read would shift every
           // later field.
           dis.readByte();
         }
         
         for(int i=0; i < controls; i++)
         {
           // Each control record is 4 bytes: char, type and advance in pixels.
           controlValue[i] = dis.readChar();
           controlType[i] = dis.readByte();
           controlSpacing[i] = dis.readByte();
         }
         
         //combine control and normal characters
         int idx = 0;
         int idx_char = 0;
         int idx_control = 0;
         
         // Merges the two lists into charValue in ascending order, which the binary search in
         // getCharIndex depends on. This holds only if the resource stores each list already
         // sorted.
         while(idx < numChars)
         {
           // On equal codes the control entry is taken first, because the glyph test uses a strict
           // less-than.
           if( (idx_control==controls) || 
               ((idx_char < chars) && (readValue[idx_char] < controlValue[idx_control])) )
           {
             // Glyph i is stored as i+1 and control j as -j-1, so 0 is free to mean "not defined".
             // Glyph 0 gives 1, control 0 gives -1 and control 2 gives -3.
             charRef[idx] = idx_char+1;
             charValue[idx++] = readValue[idx_char++];
           }
           else
           {
             charRef[idx] = -idx_control-1;
             charValue[idx++] = controlValue[idx_control++];
           }
         }        
         dis.close();
      } 
      catch (Exception e) 
      {
         throw new RuntimeException(e);
      }
   }


   /**
    * getCharIndex - returns the 1-based index of the specified character as
    *  an index into the characters defined in this font.
    * 
    * @param aChar
    * @return > 0 if present, < 0 if control code. 0 if character not defined.
    */
   private int getCharIndex(char aChar)
   {
      // Only a result of 0 or more is treated as a position in charValue; any other result maps to
      // 0, meaning undefined.
      int index = GluMisc.binarySearch(charValue, aChar, -1, numChars - 1); 
      index = (index >= 0 ? charRef[index] : 0);
      return index;
   }
   
   /**
    * Returns the font height in pixels.
    * 
    * @return the font height in pixels. 
    */
   public int getHeight() 
   { 
      return height;
   }
   
  /**
   * Returns the ascent font metric, which is used 
   * to determine text baseline positioning relative to 
   * the character cell height.
   * 
   * @return the ascent font metric
   */
   public int getAscent()
   {
      return ascent;
   }
   
   /**
    * Returns the total string width for the specified string.
    * @param str -  the string to measure 
    * @return the width of str
    */
   public int stringWidth(String str)
   {
      return substringWidth(str, 0, str.length());
   }
   
   /**
    * Returns the width of the first len characters of the string
    * indexed by offset. Offsets for character indices are zero-based.
    * 
    * @param str - the string to measure
    * @param offset - the zero-based index of the first character to measure
    * @param len - the logical length of the substring to measure
    * @return the width of the substring.
    */
   public int substringWidth(String str, int offset, int len)
   {
      int width;
      // A null string measures 0 only on the compress-font path; the platform font receives it
      // unchanged.
      if (fontInstance != null) 
      {
        width = fontInstance.substringWidth(str, offset, len);
      } 
      else 
      {
        width = 0;
        if (str != null)
        {
          int end = offset + len;
          for (int i = offset; i < end; i++) 
          {
            width += charWidth(str.charAt(i));
          }
        }
      }
      return width;
   }
   
   /**
    * Returns the horizontal advancement (spacing) of a specified character
    * when rendered on the device.
    * 
    * @param aChar - the character to be measured.
    * @return the horizontal pixel adjustment for this character.
    */
   public int charWidth(char aChar)
   {
      int width;
      if (fontInstance != null)
      {
         width = fontInstance.charWidth(aChar);
      } 
      else if (aChar == CHAR_NULL)
      {
         width = 0;
      }
      else if (aChar == CHAR_NUDGE)
      {
         width = 1;
      }
      else 
      {
         width = 0;
         
         int index = getCharIndex(aChar);
         // A glyph advances by its own spacing plus the font-wide charSpacing. With spacing 6 and
         // charSpacing -1 the advance is 5. Undefined characters stay at width 0.
         if( index > 0 ) 
         {
           //character found
           width = charHSpacing[index - 1] + charSpacing;
         }
         else if( index < 0 ) 
         {
           //control character
           index = -index - 1;
           // Controls advance by their stored spacing only; charSpacing is not added.
           width = controlSpacing[index];
         }
      }
      
      return width;
   }
   
   /**
    * Returns the width of an array of characters at a given offset.
    * 
    * @param aChar - the str to measure.
    * @param offset - the zero-based index of the first character to measure.
    * @param len - the logical length of the string to measure.
    * @return the width of consecutive characters starting at offset with len length.
    */
   public int charsWidth(char[] aChar, int offset, int len)
   {
     int width = 0;

     int end = offset + len;
     for (int i = offset; i < end; i++)
     {
       width += charWidth(aChar[i]);
     }
     return width;
   }
   
   /**
    * Returns the total width of all chars in the specified array.
    * 
    * @param aChar
    * @return the width of the character array.
    */
   public int charsWidth(char[] aChar)
   {
     return charsWidth(aChar, 0, aChar.length);
   }
   
   /**
    * Draws a string with its top-left corner at (x, y), using this font
    * and the graphics object's current clip.
    * 
    * @param g - device Graphics object.
    * @param s - the string to be drawn.
    * @param x - the text box's X coordinate in pixels.
    * @param y - the text box's Y coordinate in pixels.
    */
   public void draw(Graphics g, String s, int x, int y)
   {
      draw(g, s, x, y, g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
   }

   /**
    * Draws a string at (x, y) relative to the given anchor, using this font
    * and the graphics object's current clip.
    * 
    * @param g - device Graphics object.
    * @param s - the string to be drawn.
    * @param x - the text box's X coordinate in pixels.
    * @param y - the text box's Y coordinate in pixels.
    * @param anchor - the text box's anchor point.
    */
   public void draw(Graphics g, String s, int x, int y, int anchor)
   {
      draw(g, s.toCharArray(), x, y, anchor);
   }
   
   /**
    * Draws characters at (x, y) relative to the given anchor, using this font
    * and the graphics object's current clip.
    * 
    * @param g - device Graphics object.
    * @param ch - the string to be drawn.
    * @param x - the text box's X coordinate in pixels.
    * @param y - the text box's Y coordinate in pixels.
    * @param anchor - the text box's anchor point.
    */
   public void draw(Graphics g, char[] ch, int x, int y, int anchor) 
   {
      draw(g, ch, 0, ch.length, x, y, g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), anchor );
   }
   
   /**
    * Draws a string with its top-left corner at (x, y), using this font
    * and the given clipping rectangle.
    * 
    * @param g - device Graphics object.
    * @param s - the string to be drawn.
    * @param x - the text box's X coordinate in pixels.
    * @param y - the text box's Y coordinate in pixels.
    * @param clipX - the clipping rectangles X coordinate.
    * @param clipY - the clipping rectangles Y coordinate. 
    * @param clipWidth - the clipping rectangle's width. 
    * @param clipHeight - the clipping rectangle's height.
    */
   public void draw(Graphics g, String s, int x, int y, int clipX, int clipY, int clipWidth,
         int clipHeight) 
   {
      draw(g, s.toCharArray(), 0, s.length(), x, y, clipX, clipY, clipWidth, clipHeight, Graphics.TOP | Graphics.LEFT);
   }
   
   /**
    * Draws a string at (x, y) relative to the given anchor, using this font
    * and the given clipping rectangle.
    * 
    * @param g - device Graphics object.
    * @param s - the string to be drawn.
    * @param x - the text box's X coordinate in pixels.
    * @param y - the text box's Y coordinate in pixels.
    * @param clipX - the clipping rectangles X coordinate.
    * @param clipY - the clipping rectangles Y coordinate. 
    * @param clipWidth - the clipping rectangle's width. 
    * @param clipHeight - the clipping rectangle's height. 
    * @param anchor - the text box's anchor point.
    */
   public void draw(Graphics g, String s, int x, int y, int clipX, int clipY, int clipWidth,
         int clipHeight, int anchor) 
   {
      draw(g, s.toCharArray(), 0, s.length(), x, y, clipX, clipY, clipWidth, clipHeight, anchor);
   }
   
   /**
    * Draws characters at (x, y) relative to the given anchor, using this font
    * and the given clipping rectangle.
    * 
    * @param offset - starting character offset into 'str' to render from.
    * @param len - number of characters to be rendered from 'str'.
    * @param g - device Graphics object.
    * @param str - the string to be drawn.
    * @param x - the text box's X coordinate in pixels.
    * @param y - the text box's Y coordinate in pixels.
    * @param clipX - the clipping rectangles X coordinate.
    * @param clipY - the clipping rectangles Y coordinate. 
    * @param clipWidth - the clipping rectangle's width. 
    * @param clipHeight - the clipping rectangle's height.
    * @param anchor - the text box's anchor point.
    */
   public void draw(Graphics g, char[] str, int offset, int len, int x, int y, int clipX, int clipY, 
           int clipWidth, int clipHeight, int anchor) 
   {
      //apply the font's y offset
      y += yOffset; 
     
      // yOffset has already been added at this point, so it shifts both the platform-font and the
      // compress-font output.
      if (fontInstance != null) 
      {
        //render via the current font instance
        g.setFont(fontInstance);
        g.setColor(fontColour);
        g.drawChars(str, offset, len, x, y, anchor);
      } 
      else 
      {
        //render from the compress-font
        if( (anchor & Graphics.HCENTER) != 0) 
        {
          // Integer division rounds half the width down, so a 15 px string moves left by 7.
          x -= charsWidth(str, offset, len) / 2;
        }
        if( (anchor & Graphics.RIGHT) != 0) 
        {
          x -= charsWidth(str, offset, len);
        }
        if( (anchor & Graphics.BOTTOM) != 0) 
        {
          // BOTTOM lifts the text by the full cell height, not by the ascent. Other vertical
          // anchors leave y as the top.
          y -= height;
        }

        int end = offset + len;
        for (int loop = offset; loop < end; loop++) 
        {
          // NULL and NUDGE are handled before lookup, matching charWidth (0 and 1 px), so measured
          // and drawn widths agree.
          if( str[loop] == CHAR_NULL )
          {
            //invisible character - do nothing
          }
          else if( str[loop] == CHAR_NUDGE )
          {
            //invisible character (modifies current X-position)
            ++x;
          }
          else
          {
            //draw a normal character
            int index = getCharIndex(str[loop]);
            if( index > 0 ) 
            {
              index--;
              int w = charWidth[index];
              int h = charHeight[index];
              int dx = charHAdjust[index];
              int dy = charVAdjust[index];
              int sp = charHSpacing[index];
              
              int rx = x + dx;
              int ry = y + dy;
              
              // Intersects the glyph rectangle with the clip. A negative clip width or height
              // leaves that axis unbounded.
              int cx = Math.max(rx, clipX);
              int cy = Math.max(ry, clipY);
              int cw = (clipWidth < 0 ? (rx + w) : Math.min(rx + w, clipX + clipWidth)) - cx;
              int ch = (clipHeight < 0 ? (ry + h) : Math.min(ry + h, clipY + clipHeight)) - cy;
              
              
              // Fully clipped glyphs still advance x below, so the characters after them stay in
              // place.
              if( (cw > 0) && (ch > 0) )
              {
                //draw the character
                g.setClip(cx, cy, cw, ch);
                // Shifting the whole sheet by the glyph's sheet offset puts that glyph at (rx,
                // ry); the clip set just above hides the rest of the sheet.
                image.drawImage(g, x + dx - charXOffset[index], y + dy - charYOffset[index], Graphics.TOP | Graphics.LEFT);
              }
              
              //advance the character position (horizontally) by the width of the character
              x += (sp+charSpacing);
            }
            else if( index < 0 ) 
            {
              // Control codes such as newline or tab only advance x here; draw never starts a new
              // line.
              index = -index - 1;
              
              //advance the character position (horizontally) by the control
              x += controlSpacing[index];
            }
          }
        }
        
        //restore the clipping rectangle
        g.setClip(clipX, clipY, clipWidth, clipHeight);
      }
   }

   /**
    * Gets the metrics for rendering wrapped lines of text.
    * 
    * These lines are wrapped by words at the specified maximum pixel width.
    * 
    * To get the metrics of a specific line, use the String constructor:
    *  g.drawString( new String(result[METRICS_CHARS],result[METRICS_START][loop],
    *                                        result[METRICS_LENGTH][loop] );
    *  
    * @param str - the string to be wrapped.
    * @param maxWidth - the maximum width of the wrapped lines.
    * @return the characters of the string, followed by the start offsets,
    *  lengths and pixel widths of the wrapped lines.
    */
   public char[][] getWrappedTextMetrics(String str, int maxWidth) 
   {
      // start is the current line's first char, nextStart the last break candidate and lineWidth
      // the running pixel width.
      int start = 0, nextStart = 0, loop = 0;
      int lineWidth = 0;
      int nextWidth=0;
      
      int strLength = str.length();  
      // Offsets, lengths and widths are stored as chars, so each value must fit in 0..65535.
      StringBuffer countArrBufferStart = new StringBuffer(200);
      StringBuffer countArrBufferLength = new StringBuffer(200);
      StringBuffer countArrBufferWidth = new StringBuffer(200);
      char[] chArr = str.toCharArray();
      
      while (loop < strLength) 
      {
         int c= chArr[loop];
         switch (c) 
         {
             // The newline's own width is not counted and its char is left out of the line length;
             // the next line starts after it.
             case CHAR_NEWLINE:
                //line is over
                countArrBufferStart.append ((char)start);
                countArrBufferLength .append ((char)(loop - start));
                countArrBufferWidth .append ((char)lineWidth );
                lineWidth = 0;
                start = ++loop;
                nextStart = start;
                continue;
             // At line start these codes are skipped without width but stay inside the line's char
             // range. Elsewhere they fall through and become break points like a space.
             case CHAR_CENTER:
             case CHAR_RIGHTJUST:
                //ignore this char if we are at the start of a line
                if (lineWidth == 0) 
                {
                   loop++;
                   continue;
                }
                //fall through
             case CHAR_SPACE:
                // Records the break candidate; falls through so its width is still added.
                nextStart = loop;
                
             default:
             {
               int tempWidth = lineWidth;
               lineWidth += charWidth((char)c);
   
               // A line reaching exactly maxWidth also breaks.
               if (lineWidth >= maxWidth) 
               {
                  countArrBufferStart.append ((char)start);
                  // The recorded width is the width before the current char.
                  countArrBufferWidth .append ((char)tempWidth);
   
                  //no word break on this line - break at the current char
                  if( start == nextStart)
                  {
                     // No break point on this line, so it is cut just before the current char,
                     // which starts the next line with its own width.
                     countArrBufferLength .append ((char)(loop-start));
                     nextStart = loop;
                     lineWidth = charWidth((char)c);
                  }
                  else {
                     // Breaks at the last candidate. The candidate char is left off this line, and
                     // a space there is also skipped on the next one.
                     int sizeDiff = nextStart-start; 
                     countArrBufferLength .append ((char)sizeDiff);
                     sizeDiff= (chArr[nextStart]==' '? 1:0); 
                     int newStart = nextStart+sizeDiff;
                     sizeDiff = loop+1-newStart;
                     // Re-measures the carried-over text up to and including the current char.
                     // With 5 px chars, "ab cd" and maxWidth 20 this gives starts 0,3, lengths 2,2
                     // and widths 15,10.
                     nextWidth = charsWidth(chArr,newStart,sizeDiff);
                     lineWidth=nextWidth;
                     nextStart = newStart;
                  }
                  start = nextStart;
               }
             }
         }
         loop++;
      }
      
      //do we have some more text to be printed?
      if (loop-start > 0) 
      {
         // The final line always runs to the end of the string. An empty string, or one ending in
         // a newline, adds no extra line here.
         int sizeDiff = strLength- start;
         countArrBufferStart.append ((char)start);
         countArrBufferLength .append ((char)sizeDiff);
         int currentEndWidth=charsWidth(chArr,start,strLength-start);
         countArrBufferWidth.append ((char)currentEndWidth);
      }
   
      // The result holds the input chars followed by the parallel start, length and width arrays,
      // one entry per line.
      return new char[][]
      {
         chArr,
         countArrBufferStart.toString ().toCharArray (),
         countArrBufferLength.toString ().toCharArray (),
         countArrBufferWidth.toString ().toCharArray ()
      };
   }
   
   /**
    * Converts slash-codes in a string to real control codes. Supported codes:
    *    \0 - CHAR_NULL - invisible character, kills text autosizing
    *    \c - CHAR_CENTER - horizontal center character
    *    \r - CHAR_RIGHTJUST - right justify character
    *    \. - CHAR_NUDGE - invisible character that nudges position like a
    *                       character to keep strings from killing autosizing
    *    \t - CHAR_TAB  
    *    \n - CHAR_NEWLINE
    *    \\ - Literal Backslash Character
    * 
    * @param source - the string that will be sutable for passing to draw()
    * @return - a string with outbound slash-codes resolved - ready for drawing.
    */
   public static String convertSlashCodes(String source)
   {
     StringBuffer buf = new StringBuffer (source.length ());

     for (int i = 0; i < source.length (); ++i)
     {
       if (source.charAt (i) == '\\')
       {
         // A backslash must not be the last character, since charAt past the end throws. Unknown
         // codes drop both the backslash and the following char.
         switch (source.charAt (++i))
         {
           case '\\': 
           {
              buf.append ('\\');
              break;
           }
           case '0': 
           {
              buf.append (CHAR_NULL);
              break;
           }
           case '.': 
           {
              buf.append (CHAR_NUDGE);
              break;
           }
           case 'n': 
           {
              buf.append (CHAR_NEWLINE);
              break;
           }
           case 't': 
           {
              buf.append (CHAR_TAB);
              break;
           }
           case 'c': 
           {
              buf.append (CHAR_CENTER);
              break;
           }
           case 'r': 
           {
              buf.append (CHAR_RIGHTJUST);
              break;
           }
         }
       }
       else
       {
         buf.append (source.charAt (i));
       }
     }
     
     return buf.toString ();
   }
}
