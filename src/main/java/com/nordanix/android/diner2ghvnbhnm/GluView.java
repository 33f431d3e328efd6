/*
 * Android view that drives the game: each onDraw runs one Control tick, paints, and requests the
 * next draw, so the game loops by self-invalidation. Painting shows a validation or failure screen
 * until the license state allows Control.paint. Keys and touches become Control key latches or
 * TouchManager calls; with the failure flag set, fire or a touch clears iterate, which stops the
 * loop and lets onDraw finish the app.
 */
package com.nordanix.android.diner2ghvnbhnm;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import glu.me2android.GameLet;
import glu.me2android.lcdui.Graphics;

public class GluView extends View
{
	private static int stopCount = 0;

	public static boolean iterate = true;

	public GluView(Context context)
	{
		super(context);

		setFocusable(true);
		setFocusableInTouchMode(true);
		setId(1);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (iterAndPaint(canvas))
		{
			// keep game looping for anim smoothness, with or without key events
			if (!stopTicking())
			{
				if (slowTick())
				{
					postInvalidateDelayed(100); // slow update
				}
				else
				{
					invalidate(); // loop at max speed
				}
			}
		}
		else
		{
			// if license check fail, exit nicely
			if (GameLet.mrcFail)
			{
				GameLet.finishApp();
			}
		}
	}

	public static boolean slowTick()
	{
		return false;
	}

	public static boolean iterAndPaint(Canvas canvas)
	{
		// Control.run executes before the license branch, so game logic ticks even while the
		// validation or failure screen is shown.
		Control.run();
		try
		{
			Graphics g = new Graphics(canvas);
			if (!GameLet.mrcComplete)
			{
				g.setColor(GluUI.BLACK);
				g.fillRect(0, 0, Control.canvasWidth, Control.canvasHeight);
				g.setColor(GluUI.GLU_YELLOW);
				g.drawString("Validating...", Control.canvasWidth >> 1,
						Control.canvasHeight >> 1, 3);
			}
			else if (GameLet.mrcFail)
			{
				String str1 = "", str2 = "";
				if (GameLet.mrcstatus == 1)
				{
					str1 = "License Expired";
					str2 = "";
				}
				else if (GameLet.mrcstatus == -1)
				{
					str1 = "There was a problem";
					str2 = "validating your license.";
				}

				g.setColor(GluUI.BLACK);
				g.fillRect(0, 0, Control.canvasWidth, Control.canvasHeight);
				g.setColor(GluUI.GLU_YELLOW);

				// The two lines sit half a font height above and below the center so together they
				// straddle it; for any other status both strings stay empty and only the cleared
				// screen shows.
				g.drawString(str1, Control.canvasWidth >> 1,
						(Control.canvasHeight >> 1)
								- (g.getFont().getHeight() >> 1),
						3);
				g.drawString(str2, Control.canvasWidth >> 1,
						(Control.canvasHeight >> 1)
								+ (g.getFont().getHeight() >> 1),
						3);
			}
			else
			{
				Control.paint(g);
			}

		}
		catch (Exception e)
		{
			// A paint failure is printed and swallowed, so iterate is still returned and the loop
			// keeps running.
			e.printStackTrace();
		}

		return iterate;
	}

	public static boolean stopTicking()
	{
		boolean tickOff = false; // Stop ticking

		if (tickOff)
		{
			if (stopCount > 1)
			{
				stopCount = 0;
				return true;
			}
			else
			{
				stopCount++;
			}
		}

		return false;
	}

	public void wakeupIter()
	{
		long tempLT = System.currentTimeMillis();
		// Moves lastTickTime to now only when it is over 100 ms old, e.g. 250 ms old is reset
		// while 80 ms old is kept; postInvalidate then schedules a redraw and may be called off
		// the UI thread.
		if (tempLT - Control.lastTickTime > 100)
		{
			Control.lastTickTime = tempLT;
		}

		postInvalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret;

		if (handleKeyDown(keyCode, event))
		{
			wakeupIter();
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	public static boolean handleKeyDown(int code, KeyEvent event)
	{
		// Each mapped key returns true, so onKeyDown consumes it and wakes the loop; unmapped keys
		// fall through to the default View handling.
		boolean ret = true;

		switch (code)
		{
		case KeyEvent.KEYCODE_DPAD_UP:
			Control.setKeyLatch(Control.K_GAME_UP);
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			Control.setKeyLatch(Control.K_GAME_DOWN);
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			Control.setKeyLatch(Control.K_GAME_LEFT);
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			Control.setKeyLatch(Control.K_GAME_RIGHT);
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (GameLet.mrcFail)
			{
				iterate = false;
			}
			else
			{
				Control.setKeyLatch(Control.K_GAME_FIRE);
			}
			break;

		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
			Control.setKeyLatch(Control.K_SOFT_NEGATIVE);
			break;
		default:
			ret = false;
			break;
		}

		return ret;
	}

	public static boolean handleTouch(MotionEvent event)
	{
		boolean ret = false;

		// Only down and up report the event as handled; moves are forwarded but return false, and
		// a release is forwarded even when the failure flag is set.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:

			if (GameLet.mrcFail)
			{
				iterate = false;
			}
			else
			{
				TouchManager.pointerPressed((int) event.getX(),
						(int) event.getY());
			}
			ret = true;
			break;
		case MotionEvent.ACTION_UP:
			TouchManager.pointerReleased((int) event.getX(),
					(int) event.getY());
			ret = true;
			break;
		case MotionEvent.ACTION_MOVE:
			TouchManager.pointerDragged((int) event.getX(), (int) event.getY());
			break;
		}

		return ret;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event)
	{
		boolean ret;

		if (handleTrackball(event))
		{
			wakeupIter();
			ret = true;
		}
		else
		{
			ret = super.onTrackballEvent(event);
		}

		return ret;
	}

	public static boolean handleTrackball(MotionEvent event)
	{
		// No trackball input is mapped, so onTrackballEvent always defers to View.
		boolean ret = false;

		return ret;
	}
}
