package com.nordanix.android.diner2ghvnbhnm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds story scores, one slot per level, and endless scores. initScore must run before any other
 * method here, or the arrays are null.
 */
public class GluScores
{
	// Private constants, variables and methods
	private static String hi_names [];
	
	// Public constants, variables and methods
	public static final int SCOREMODE_STORY   = 0;
	public static final int SCOREMODE_ENDLESS = 1;
	public static final int NUMBER_OF_SCORES = 50;
	public static final int NUMBER_OF_SCORES_ENDLESS =15;
	
	public static int hi_scores [];
	public static boolean isExpertScore [];
	public static int hi_scores_endless[];
	public static int hi_level;

	public static int scoreLevel = 0;
	public static int upload_score = 0;
			
	public static void initScore ()
	{
		hi_scores = new int[NUMBER_OF_SCORES];
		hi_names = new String[NUMBER_OF_SCORES];
 		isExpertScore = new boolean[NUMBER_OF_SCORES];
 		hi_scores_endless = new int[NUMBER_OF_SCORES_ENDLESS];
	}
	
	/**
	 * Reads one int, then 50 (int, boolean) pairs, then 15 ints. This must match saveScores field
	 * for field, or every later value shifts.
	 */
	public static void loadScores(DataInputStream dis) throws IOException
	{
		// Read high level
		hi_level = dis.readInt();
		// Read high scores
		for(int j=0; j<NUMBER_OF_SCORES; j++)
		{
			hi_scores[j] = dis.readInt();
			isExpertScore[j] = dis.readBoolean();
		}
		// Read endless scores
		for(int j=0; j<NUMBER_OF_SCORES_ENDLESS; j++)
		{
			hi_scores_endless[j] = dis.readInt();
		}
	}
	
	public static void saveScores(DataOutputStream dos) throws IOException
	{
		// Write high level
		dos.writeInt(hi_level);
		// Write high scores
		for(int j=0; j<NUMBER_OF_SCORES; j++)
		{
			dos.writeInt(hi_scores[j]);
			dos.writeBoolean(isExpertScore[j]);
		}
		// Write endless scores
		for(int j=0; j<NUMBER_OF_SCORES_ENDLESS; j++)
		{
			dos.writeInt(hi_scores_endless[j]);
		}
	}
	
	public static void setDefaultScores()
	{
		hi_level = 0;
		for(int j=0; j<NUMBER_OF_SCORES; j++)
		{
			hi_scores[j] = 0;
			isExpertScore[j] = false;
		}
		// Reset endless scores
		for(int j=0; j<NUMBER_OF_SCORES_ENDLESS; j++)
		{
			hi_scores_endless[j] = 0;
		}		
	}
	
	public static void insertHighScore(int scoremode, int level, int score)
	{
		if (scoremode == SCOREMODE_ENDLESS) // scoremode == Endless
		{
			// level indexes the endless table directly, so it must be 0..14.
			hi_scores_endless[level] = Math.max(score, hi_scores_endless[level]);
		}
		else
		{
			// hi_level is one past the highest story level played, capped at 49.
			hi_level = Math.max(level+1, hi_level);
			hi_level = Math.min(hi_level, 49);
			hi_scores[level] = Math.max(score, hi_scores[level]);
			// Taken from the stored best, not from this score, so a weaker replay keeps the flag.
			isExpertScore[level] = hi_scores[level] >= DinerGame.scoreExpert;
		}
	}
	
	public static int[] getHighScores()
	{
		// Story total score, then the best endless score of each of the three endless modes
		int[] hi = new int[4];

		// Compute total score
		for(int j=0; j<NUMBER_OF_SCORES; j++)
		{
			hi[0] += hi_scores[j];
		}
		
		// Compute endless highscores
		for(int i=0; i<3; i++)
		{
			for(int j=0; j<5; j++)
			{
				// Endless scores are interleaved by mode: mode i uses index j*3+i, so mode 1 reads
				// 1, 4, 7, 10, 13.
				hi[i+1] = Math.max(hi_scores_endless[j*3+i], hi[i+1]);
			}	
		} 
		return hi;
	}

	public static boolean isNewGame()
	{
		// Counts as new only while both first slots are still zero.
		return hi_scores[0] == 0 &&
			   hi_scores_endless[0] == 0;
	}

	// Returns true if we're getting a high score
	public static boolean isHighScore(int game_score) {
		
		// Treats hi_scores as best-first, so the last slot is the cut-off.
		return (game_score > hi_scores[NUMBER_OF_SCORES-1]);		
	}
	
	// Inserts the new high score and name at their resulting position
	public static void insertHighScore(int game_score, String name) {

		int highScorePos = getHighScorePosition(game_score);
		
		// Move scores down one position
		for (int s=NUMBER_OF_SCORES-1; s>highScorePos; s--) {
			hi_scores[s] = hi_scores[s-1];
			hi_names[s] = hi_names[s-1];
		}
		
		hi_scores[highScorePos] = game_score;
		hi_names[highScorePos] = name;
	}

	public static int getHighScorePosition(int new_score)
	{
		// Finds the gap with s-1 at least new_score and s below it. If nothing matches, including
		// a score not above the last slot, it falls through to 0, so use isHighScore first.
		for (int s=NUMBER_OF_SCORES-1; s>0; s--) {
			if (new_score > hi_scores[s] && new_score <= hi_scores[s-1])
				return s;
		}
		
		return 0;		
	}
	
	public static String[] getNames()
	{
		// Returns the live array, so callers' writes change the table.
		return hi_names;
	}
	
	public static int[] getScores()
	{
		return hi_scores;
	}
}
