/*
 * Plays game audio through Android MediaPlayer and drives the vibrator, gated by the soundOn,
 * musicOn and vibrationOn switches. Looping music uses one dedicated player, while one-shot
 * effects come from a SoundCache keyed by resource ID. The last looping track requested is
 * remembered, so resumeSound can restart it after stopMusic. initSound must run before vibrate,
 * since it supplies the vibrator.
 */
package com.nordanix.android.diner2ghvnbhnm;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import glu.me2android.GameLet;

public class DeviceSound {
	
	public static boolean soundOn = true;
	public static boolean musicOn = true;
	public static boolean vibrationOn = true;
	private static MediaPlayer loopingPlayer = null;
	private static Vibrator vibrator;

	public static void initSound() {
		vibrator = (Vibrator)GameLet._self.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public static void prefetch(int resourceID) {
	}

    // creates a MediaPlayer for the given game resource
    private static MediaPlayer createPlayer(int resourceID) {
    	// The real resource ID in lowercase hex, so 255 becomes ff, is the Android resource name
    	// looked up. MediaPlayer.create returns null when no player can be made.
    	String fname = Integer.toHexString(ResMgr.getRealID(resourceID));
    	return android.media.MediaPlayer.create(GameLet._self, GameLet.getResourceID(fname));
    }
    
	public static void forcePlaySound(int resourceID, boolean loop) {
	}

	// This is presently a high level audio API which blends raw-sound-related ops +
	// music abstraction
	public static void playSound(int resourceID, boolean loop) {
		if (resourceID == 0) return;
		if (!soundOn && !loop) return;
		if (!musicOn && loop) return;
		MediaPlayer mp;
		if (loop) {
	        // This is recorded before the already-playing check, so a new track requested while
	        // one loops only changes what resumeSound will later restart.
	        resumeLoopingMusic = resourceID;
	        // if already playing, noop
			if (loopingPlayer != null) return;
			mp = createPlayer(resourceID);
	        if (mp == null) return;
	        mp.setLooping(true);
	        loopingPlayer = mp;
	    } else {
	        mp = soundCache.get(resourceID);
			if (null == mp) return;
	    }
		mp.start();
	}
	
	private static int resumeLoopingMusic = -1;
	
	public static void resumeSound() {
		if (resumeLoopingMusic != -1) {
			playSound(resumeLoopingMusic, true);
		}
	}
	
	// stops sounds immediately. 
	public static void stopSound() { 
		stopMusic();
		stopEffects();
		if(vibrator != null)
			vibrator.cancel();
	}

	public static void stopMusic() { 
		if(loopingPlayer != null) {
			// Released and nulled so the next looping playSound creates a fresh player.
			// resumeLoopingMusic is left as it was.
			loopingPlayer.release();
	        loopingPlayer = null;
		}
	}
	
	public static void stopEffects() { 
        if(soundCache != null) {
        	soundCache.releaseAll(); }
	}
	
	public static boolean isLoopingPlaying() {
		return loopingPlayer!=null ? loopingPlayer.isPlaying() : false;
	}
	
	public static void vibrate(int ms) {
		 if(vibrationOn)
			 vibrator.vibrate(ms);
	};
	
	public static void clearCache() { 
	}
	
	public static void freeSound(int resid) {
	}
	
	private static void fail(String msg) {
		throw new RuntimeException(msg);
	}

	static class SoundCache extends CacheResourceManager<MediaPlayer> {
        @Override
        protected MediaPlayer createResource(int resourceID) {
            return createPlayer(resourceID);
        }
       
        @Override
        protected void releaseResource(int resourceId, MediaPlayer resource) {
            // createPlayer can yield null, so a cached entry may be null.
            if (resource != null) resource.release();
        }
    }
    private static SoundCache soundCache = new SoundCache();
}
