/*
 * Runs a fixed pool of countdown timers held in parallel static arrays indexed by id; arm one with
 * timerSet or timerSetRepeat, then call timerHandle with each frame's elapsed milliseconds to
 * learn whether it fired.
 */
package com.nordanix.android.diner2ghvnbhnm;

public class GluTime
{
	// Timer state, indexed by timer id
	private static boolean timerActive[] = new boolean[Constant.TIME__MAX_TIMERS];
	private static int timerRemain[] = new int[Constant.TIME__MAX_TIMERS];
	private static int timerRepeat[] = new int[Constant.TIME__MAX_TIMERS];
	
	public static boolean timerIsActive(int i)
	{
		return timerActive[i];
	}
	
	public static void timerReset(int i)
	{
		timerRemain[i] = 0;
		timerActive[i] = false;
	}
    
	public static void timerSet(int i, int time_ms)
	{
		timerRepeat[i] = 0;
		timerRemain[i] = time_ms;
		timerActive[i] = true;
	}
	
	public static void timerSetRepeat(int i, int time_ms)
	{
		timerSet(i, time_ms);
		timerRepeat[i] = time_ms;
	}
	
	public static boolean timerHandle(int i, int delta_ms)
	{
		boolean timerFired = false;
		if(timerActive[i])
		{
			timerRemain[i] -= delta_ms;
			if(timerRemain[i] <= 0)
			{
				if(timerRepeat[i] > 0)
				{
					// Carries the overshoot into the next period: period 100, remain 20, delta 50
					// gives -30, then 70.
					timerRemain[i] += timerRepeat[i];
				}
				else
				{
					timerActive[i] = false;
				}

				timerFired = true;
			}
		}

		return timerFired;
	}
}
