/*
 * Provides on-screen and console debugging aids: a frame-rate meter, a scrolling message log and
 * heap measurements. timingTrack turns frame durations into fpsCount, which timingPaint draws in a
 * corner box, and debugWrite wraps text into screen-width rows kept in a ring buffer that
 * debugPaint draws. The buffer is sized from Control's canvas height on the first debugWrite.
 * startMemCheck and endMemCheck share a label and a baseline, so each end reports growth since the
 * latest start.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Font;
import glu.me2android.lcdui.Graphics;

public class Debug {
	private static Font 	debugFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private static long		currentMem;
	private static String	currentMemMsg;

	public static int		debugFrames = 0;
	public static int		debugDuration = 0;
	public static int		fpsCount = 0;
	public static int		fpsSampleSize = 6;

	private static int		debugMsgTop;
	private static String	debugMsgs[] = null;

	public static boolean	hesdeadjim = false;

	public static void timingTrack(long delta) {
		debugFrames++;
		debugDuration += delta;
		if (debugFrames > fpsSampleSize) {
			// fpsCount is kept in tenths, as timingPaint prints it: 7 frames over a duration of
			// 700 give 70000 / 701 = 99, shown as FPS:9.9. The +1 keeps a zero duration from
			// dividing by zero.
			fpsCount = ((debugFrames * 10000) / (debugDuration + 1));
			debugDuration = 0;
			debugFrames = 0;
		}
	}

	public static String getEventString(String msg, int etype, int i, Object o) {
		return ("");
	}
	
	public static String getFreeMemory() {
		System.gc();
		long free = Runtime.getRuntime().freeMemory() >> 10;
		return ((free) + " K");
	}
	
	public static void timingPaint(Graphics g) {
		String s = "FPS:" + (fpsCount / 10) + "." + (fpsCount % 10);
		int w = debugFont.stringWidth(s) + 6;
		int h = debugFont.getHeight() + 1;
		g.setFont(debugFont);
		g.setColor(0, 0, 128);
		g.fillRect(0, 0, w, h);
		g.setColor(GluUI.WHITE);
		g.drawString(s, 0, 0, Graphics.LEFT | Graphics.TOP);
	}

	public static String trace = null;
	
	public static String trace() {
		return (trace);
	}
	
	public static void debugWrite(String msg, boolean refresh) {
        if (msg == null) msg = "(null)";
		System.out.println("DEBUG> " + msg);

		if (debugMsgs == null) {
			debugMsgs = new String[Control.canvasHeight / (debugFont.getHeight() + 2)];
		}

		while(msg.length() > 0) {
			int len = 0;
			// Grows len to the longest prefix whose rendered width stays below the canvas width
			// minus 4 pixels.
			while (len < msg.length()) {
				int w = debugFont.stringWidth(msg.substring(0, len + 1));
				if (w >= Control.canvasWidth - 4) break;
				len++;
			}
			debugMsgs[debugMsgTop] = msg.substring(0, len);
			// debugMsgTop points at the next slot to overwrite, which is also the oldest row once
			// the buffer has wrapped.
			debugMsgTop = (debugMsgTop + 1) % debugMsgs.length;
			msg = msg.substring(len);
		}

		if (refresh) {
			Control.forceRepaint();
		}
	}

	public static void debugPaint(Graphics g) {
		if (debugMsgs != null) {
			Font oldFont = g.getFont();
			g.setFont(debugFont);
			g.setClip(0, 0, Control.canvasWidth, Control.canvasHeight);
			// Starting at debugMsgTop walks the buffer from oldest to newest, so newer rows appear
			// lower on screen. Empty slots are skipped without advancing y.
			int y = 5, i = debugMsgTop;
			for (int j = 0; j < debugMsgs.length; j++) {
				String s = debugMsgs[i];
				if (s != null) {
					g.setColor(0, 128, 0);
					g.fillRect(2, y - 1, debugFont.stringWidth(s) + 2, debugFont.getHeight() + 2);
					g.setColor(GluUI.BLACK);
					g.drawString(s, 5, y, Graphics.LEFT | Graphics.TOP);
					y += g.getFont().getHeight();
				}
				if (++i == debugMsgs.length) i = 0;
			}
			g.setFont(oldFont);
		}
	}

	public static String startMemCheck(String msg) {
		currentMemMsg = msg;
		Runtime.getRuntime().gc();
		currentMem = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
		return("[Engine.startMemCheck] " + msg + ": " + currentMem);
	}
	
	public static String endMemCheck() {
		Runtime.getRuntime().gc();
		long mem = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
		return("[Engine.endMemCheck] " + currentMemMsg + ": " + mem + " (" + (mem - currentMem)
				+ " increase)");
	}

	public static void print(String s) {
		System.out.print(s);
	}

	public static void println(String s) {
		System.out.println(s);
	}
}
