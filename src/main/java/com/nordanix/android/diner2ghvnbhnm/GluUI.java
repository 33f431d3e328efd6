/*
 * Holds shared drawing helpers for the Graphics wrapper: a full-canvas fill, outlined text, and
 * one saved clip rectangle that saveClip stores and restoreClip reapplies, so saves do not nest.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Graphics;

public class GluUI
{
	public static final int BLACK = 0x000000;
	public static final int WHITE = 0xffffff;
	public static final int GLU_YELLOW = 0xF2B700;
	
	public static final int HSCALE = 0x040;
	public static final int VSCALE = 0x080;
	public static final int HFULL = 0x100;
	public static final int VFULL = 0x200;
	
	private static int clipH;
	private static int clipW;
	private static int clipX;
	private static int clipY;
	
	public static final int LEFT = 0x001;
	public static final int RIGHT = 0x002;
	public static final int TOP = 0x004;
	public static final int BOTTOM = 0x008;
	public static final int HCENTER = 0x010;
	public static final int VCENTER = 0x020;
	
	public static void clear(Graphics g, int rgb_color)
	{
		// Clear screen
		g.setColor(rgb_color);
		g.fillRect(0, 0, Control.canvasWidth, Control.canvasHeight);
	}

	/**
	 * Draws the string in black shifted one pixel up, left, right and down, then in white on top,
	 * giving a one-pixel black outline.
	 */
	public static void paintStringNice(Graphics g, String str, int x, int y, int alignment) {
		g.setColor(GluUI.BLACK);
		g.drawString(str, x, y-1, alignment);
		g.drawString(str, x-1, y, alignment);
		g.drawString(str, x+1, y, alignment);
		g.drawString(str, x, y+1, alignment);
		g.setColor(GluUI.WHITE);
		g.drawString(str, x, y, alignment);
	}
	
	public static void saveClip(Graphics g)
	{
		clipX = g.getClipX();
		clipY = g.getClipY();
		clipW = g.getClipWidth();
		clipH = g.getClipHeight();

	}
	/**
	 * Only meaningful after saveClip; before that the static fields are all zero, which sets an
	 * empty clip.
	 */
	public static void restoreClip(Graphics g)
	{
		g.setClip(clipX, clipY, clipW, clipH);

	}

	public static void setFullClip(Graphics g)
	{
		g.setClip(0, 0, Control.canvasWidth, Control.canvasHeight);
	}
}
