/*
 * Steps an animation through a list of state durations, tracking a position in duration units
 * between 0 and durationTotal. A chron from create is an int[2][]: a field array indexed by the
 * constants below plus the durations array, which initialize sets and which must exist before
 * update or setState. update moves the position by elapsed*speed in the current direction, crosses
 * as many state boundaries as needed, then loops or stops at the end. numerator over denominator
 * gives progress through the current state.
 */
package com.nordanix.android.diner2ghvnbhnm;

/**
 * Model - Chronks through animation frames.
 */

public class SG_Chroniker
{
    // [0]: speed-in-durations-per-duration-unit
    // [1]: loop
    // [2]: callbackPolicy
    // [3]: direction
    // [4]: position
    // [5]: positionPoleStateInitial
    // [6]: positionPoleStateFinal
    // [7]: stateCount
    // [8]: state
    // [9]: numerator
    // [10]: denominator
    // [11]: durationTotal
    
    
    public static final int FIELD_ARRAY = 0;
    /**
     * Index of the durations array inside a chron; FIELD_ARRAY holds the field values.
     */
    public static final int DURATIONS_ARRAY = 1;
    
    public static final int FIELD_COUNT = 12;
    
    /**
     * Field indices. Position and both poles are in duration units; the poles bound the current
     * state, the initial one where it is entered and the final one where it is left in the current
     * direction.
     */
    public static final int speed = 0;
    public static final int loop = 1;
    public static final int callbackPolicy = 2;
    public static final int direction = 3;
    public static final int position = 4;
    public static final int positionPoleStateInitial = 5;
    public static final int positionPoleStateFinal = 6;
    public static final int stateCount = 7;
    public static final int state = 8;
    public static final int numerator = 9;
    public static final int denominator= 10;
    public static final int durationTotal = 11;
    
    
	/**
	 * Macro positions equal the direction values, so a direction can be passed wherever a macro
	 * position is expected, as setState and update do.
	 */
	public static final int MACROPOSITION__FROM_BEGINNING_MOVE_FORWARD = 1;
	public static final int MACROPOSITION__FROM_END_MOVE_BACKWARD = -1;
    
    
    public static final int ENTER = 0;
    public static final int EXIT  = 1;
    

    public static final int DIRECTION_FORWARD = 1;
    public static final int DIRECTION_BACKWARD = -1;
    
    
    public static final int CALLBACK_POLICY_NEVER = 0;
    public static final int CALLBACK_POLICY_TERMINALS = 1;
    public static final int CALLBACK_POLICY_ALL = 2;
    
    
    // Divide chronological elapsed time by ratio to get corresponding
    // durationIndex given to animation state. Exceed, and cycle across
    // animation states.
    public static final int EVT_CHRONIKER_TRANSITION = 200;

    
    public SG_Chroniker()
    {
    }

    
    public static int[][] create()
    {
        int[][] chron = new int [2][];
        chron[FIELD_ARRAY] = new int [FIELD_COUNT];
        
        return chron;
    }


	public static int[][] initialize(
	        int[][] chron,
            int[] durations,
            int speed,
            int macroPosition,
            boolean loop,
            int callbackPolicy )
	{
        int[] field = chron[FIELD_ARRAY];
        
        chron[DURATIONS_ARRAY] = durations;
        // durations must be non-empty, since the pole setup reads its first and last entries.
        field[stateCount] = durations.length;
        field[durationTotal] = 0;
        
        for ( int i = 0; i < field[stateCount]; i++ )
        {
            field[durationTotal] += durations[i];
        }
        
		field[ SG_Chroniker.loop ] = loop ? 1 : 0;
		field[ SG_Chroniker.speed ] = speed;
		field[ SG_Chroniker.callbackPolicy ] = callbackPolicy;
		resetPositionToBeginningOrEnd(chron,macroPosition);
        
        return chron;
	}


	public static int[][] resetPositionToBeginningOrEnd(
            int[][] chron,
	        int macroPosition )
    {
        int[] field = chron[FIELD_ARRAY];
        
		// Speed is not touched here, so a run stopped at its end stays stopped until speed is set
		// again.
		figureStateAndPolesFromMacroPosition(chron,macroPosition);
		field[ position ] = field[ positionPoleStateInitial ];
		field[ direction ] = macroPosition;
		figureNumeratorDenominator(chron);
        
        return chron;
    }


	public static int[][] reverse(int[][] chron)
	{
		int[] field = chron[FIELD_ARRAY];
        // Swapping the poles and negating direction turns around within the current state;
        // numerator is recomputed on the next non-zero update.
        int tmp = field[ positionPoleStateInitial ];
		field[ positionPoleStateInitial ] = field[ positionPoleStateFinal ];
		field[ positionPoleStateFinal ] = tmp;
		field[ direction ] = -field[ direction ];
        
        return chron;
	}
	

    public static int[][] setState(int[][] chron, int stateNew)
    {
        int[] field = chron[FIELD_ARRAY];
        
        int direction = field[SG_Chroniker.direction];
        int callbackPolicySave = field[callbackPolicy];
        int speedSave = field[speed];
        
		// Callbacks are turned off and speed set to 1 for the jump, and both restored after it.
		field[ callbackPolicy ] = CALLBACK_POLICY_NEVER;
		field[ speed ] = 1;
        resetPositionToBeginningOrEnd(chron,direction);
		
        int stateInitial;
        
		if (direction > 0)
		{
			stateInitial = 0;
		}
		else
		{
			stateInitial = field[SG_Chroniker.stateCount] - 1;
		}
		

		// Sums the durations passed before stateNew in the travel direction and replays that
		// distance. Example: durations [100, 50, 200] forward with stateNew 2 travels 150 to the
		// start of state 2; backward with stateNew 0 travels 200+50.
		int durationToTravel = 0;
		
		for (int i = 0; i < (stateNew - stateInitial) * direction; i++)
		{
			durationToTravel += 	
                chron[DURATIONS_ARRAY][ (i - stateInitial) * direction ];
		}
		
		update(chron,durationToTravel);
		field[ callbackPolicy ] = callbackPolicySave;
		field[ speed ] = speedSave;
        
        return chron;
    }
    
	
	public static void update(int[][] chron, int elapsed)
	{
        int[] field = chron[FIELD_ARRAY];
        
		int direction = field[ SG_Chroniker.direction ];
				
		int distanceTraveled = elapsed * (field[ speed ] * direction);

		// Zero speed or zero elapsed time leaves every field unchanged, which is how a stopped run
		// stays put.
		if (distanceTraveled != 0)
		{
			field[ position ] += distanceTraveled;

			// Loops so one large step can cross several states. Example: durations [100, 50, 200]
			// forward from 0 by 130 enters state 1 with poles 100 and 150, leaving numerator 30
			// and denominator 50.
			while (((direction > 0) && (field[ position ] >= field[ positionPoleStateFinal ]))
					||
						((direction < 0) && (field[ position ] <= field[ positionPoleStateFinal ])))
			{
				boolean exitingFinalState = 
					field[ SG_Chroniker.state ] == (direction > 0 ?
                            (field[ SG_Chroniker.stateCount ] - 1) :
							0);
				
				if (!exitingFinalState)
				{
					field[ SG_Chroniker.state ] += direction;
					
					field[ SG_Chroniker.positionPoleStateInitial ] =
                        field[ SG_Chroniker.positionPoleStateFinal ];
                    
					field[ SG_Chroniker.positionPoleStateFinal ] +=
                        ( chron[DURATIONS_ARRAY][ field[ SG_Chroniker.state] ] * direction );
				}
				else // exiting final state
				{
					if (field[ SG_Chroniker.loop ] == 1)
					{
						// Wraps by the total and restarts from the first state, or the last one
						// when moving backward; e.g. 360 of 350 becomes 10 in state 0.
						field[ SG_Chroniker.position ] -=
							( (field[ SG_Chroniker.durationTotal ] * direction) );
						figureStateAndPolesFromMacroPosition(chron,direction);
					}
					else
					{
						// Clamps to the end and sets speed to 0, so later updates do nothing.
						field[ SG_Chroniker.position ] = 
							(direction > 0 ? field[ SG_Chroniker.durationTotal ] : 0);
                        field[ SG_Chroniker.speed ] = 0;
						break;
					}
				}
			}
			
			figureNumeratorDenominator(chron);
		}
	}
	

	private static void figureStateAndPolesFromMacroPosition(
            int[][] chron, int macroPosition )
	{
        int[] field = chron[FIELD_ARRAY];
        
		if ( macroPosition == MACROPOSITION__FROM_BEGINNING_MOVE_FORWARD )
		{
			field[ state ] = 0;
			field[ positionPoleStateInitial ] = 0;
			field[ positionPoleStateFinal ] = chron[DURATIONS_ARRAY][0];
        }
		else
		{
			field[ state ] = field[ stateCount ] - 1;
			field[ positionPoleStateInitial ] = field[ durationTotal ];
			field[ positionPoleStateFinal ] =
					field[ durationTotal ]
					-
					(chron[DURATIONS_ARRAY][ field[ stateCount ] - 1 ]);
		}
	}


	private static void figureNumeratorDenominator(int[][] chron)
	{
        int[] field = chron[FIELD_ARRAY];
        
		// Calculate denominator that follows the direction that is currently
		// set. The length of this denominator is kept track dynamically.
		field[ numerator ] = field[ direction ] > 0 ?
				field[ position ] - field[ positionPoleStateInitial ] :
				field[ position ] - field[ positionPoleStateFinal ];
		// Numerator is measured from the state's lower pole in either direction, so
		// numerator/denominator is the fraction through the current state counted from its forward
		// start.
		field[ denominator] = chron[DURATIONS_ARRAY][ field[ state ] ];
	}
    
}
