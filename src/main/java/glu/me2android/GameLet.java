/*
 * Hosts the ported game as an Android activity. onCreate sets up Control, the sound and the view,
 * then starts the licence check on its own thread, which publishes its result through three
 * volatile statics. The static helpers reach the running activity through _self, so they need
 * onCreate to have run. Raw resources are found by name in RR's parallel tables, and byte records
 * are kept as Base64 strings in the private preferences file named by PREFS.
 */
package glu.me2android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.Base64;
import android.view.MotionEvent;

import com.nordanix.android.diner2ghvnbhnm.Control;
import com.nordanix.android.diner2ghvnbhnm.DeviceSound;
import com.nordanix.android.diner2ghvnbhnm.GluMRC;
import com.nordanix.android.diner2ghvnbhnm.GluView;
import com.nordanix.android.diner2ghvnbhnm.RR;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The MIDlet's place on Android: the activity that starts the game, runs its frame loop through a
 * GluView, and gives the game code its resources, its record store and the licence check's result.
 * The game draws on a logical 480x320 canvas, which is kept between frames and scaled to the view.
 */
public class GameLet extends Activity
{
	public static final int CANVAS_WIDTH = 480;
	public static final int CANVAS_HEIGHT = 320;

	private static final String PREFS = "GameLet";

	/**
	 * Set in onCreate and read by every static helper; before that it is null, and those helpers
	 * throw.
	 */
	public static GameLet _self;

	/**
	 * The licence thread writes these and other threads read them, hence volatile; mrcComplete is
	 * written last, so once it reads true the other two already hold the result.
	 */
	public static volatile boolean mrcComplete;
	public static volatile boolean mrcFail;
	public static volatile int mrcstatus;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_self = this;
		// These statics are reset on each onCreate because they outlive an activity in the same
		// process.
		GluView.iterate = true;
		mrcComplete = false;
		mrcFail = false;

		GluView view = new CanvasView(this);
		Control.init(this, savedInstanceState != null);
		Control.setCanvasSize(CANVAS_WIDTH, CANVAS_HEIGHT);
		Control.initDevice();
		DeviceSound.initSound();
		startLicenceCheck();
		// Sets the tick baseline just before the view is shown; onResume sets it again on each
		// resume.
		Control.lastTickTime = System.currentTimeMillis();

		setContentView(view);
		view.requestFocus();
	}

	/** Runs GluMRC against the server that the manifest's MRC-Server entry names, off the UI thread. */
	private void startLicenceCheck()
	{
		try
		{
			// The server address comes from the application's meta-data; if the package cannot be
			// found, the URL is null and GluMRC is given null.
			Control.mrcserverurl = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(Control.JADKEY_MRC_SERVER);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Control.mrcserverurl = null;
		}
		final GluMRC mrc = new GluMRC(Control.mrcserverurl, Control.buildGameID, Control.carrierID,
				Control.carrierDeviceID, Control.version);
		new Thread()
		{
			public void run()
			{
				int status = mrc.validateLicense();
				mrcstatus = status;
				// Only an expired licence or a network error counts as a failure; any other status
				// leaves mrcFail false.
				mrcFail = status == GluMRC.MRC_LICENSE_EXPIRED || status == GluMRC.MRC_LICENSE_NETWORK_ERROR;
				mrcComplete = true;
			}
		}.start();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Control.lastTickTime = System.currentTimeMillis();
		Control.resume();
	}

	@Override
	protected void onPause()
	{
		// Control is paused before the activity's own pause runs, the reverse of the order in
		// onResume.
		Control.pause();
		super.onPause();
	}

	/** Ends the game. It keeps its state in statics, so the process ends too, as a MIDlet's VM would. */
	public static void finishApp()
	{
		DeviceSound.stopSound();
		_self.finish();
		// finish alone would leave the process, and the game's statics with it, alive; killing the
		// process ends both.
		Process.killProcess(Process.myPid());
	}

	/** Asks the system to open the URL; the game goes on either way. */
	public boolean platformRequest(String url)
	{
		try
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		catch (ActivityNotFoundException e)
		{
		}
		// Always false, whether or not an activity handled the URL.
		return false;
	}

	public static byte[] prefs_getByteArray(String key)
	{
		String s = _self.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
		// A missing key gives null rather than an empty array.
		return s == null ? null : Base64.decode(s, Base64.NO_WRAP);
	}

	public static void prefs_putByteArray(String key, byte[] data)
	{
		// commit writes synchronously, so the record is stored when this returns, in the form
		// prefs_getByteArray decodes.
		_self.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(key, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
	}

	/** The R.raw id of the raw file r_<hex>, or 0 if there is none. */
	public static int getResourceID(String hex)
	{
		// Arrays.binarySearch needs RR.raw_id sorted in String order, and RR.raw_value holds the
		// id at the same index; for hex "1f" the name looked up is "r_1f".
		int i = Arrays.binarySearch(RR.raw_id, "r_" + hex);
		return i < 0 ? 0 : RR.raw_value[i];
	}

	/** The whole raw file r_<hex> in memory, so that skip really skips; null if there is none. */
	public static InputStream getResourceAsStream(String hex)
	{
		int id = getResourceID(hex);
		if (id == 0)
		{
			return null;
		}
		try (InputStream in = _self.getResources().openRawResource(id))
		{
			// The raw stream is read in full and closed, so the caller gets an in-memory copy.
			return new ByteArrayInputStream(in.readAllBytes());
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public static String getStringFromXML(int id)
	{
		return _self.getResources().getString(id);
	}

	/**
	 * GluView on a persistent back buffer: each frame paints into the 480x320 canvas, which keeps its
	 * contents as a MIDP screen does, and is then scaled to the view. Touches are scaled back.
	 */
	private static class CanvasView extends GluView
	{
		private final Bitmap back = Bitmap.createBitmap(CANVAS_WIDTH, CANVAS_HEIGHT, Bitmap.Config.ARGB_8888);
		private final Canvas backCanvas = new Canvas(back);
		private final Rect dst = new Rect();

		CanvasView(Context context)
		{
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			// The game paints into backCanvas, not the view's canvas, so anything it leaves
			// undrawn keeps the previous frame's pixels.
			super.onDraw(backCanvas);
			dst.set(0, 0, getWidth(), getHeight());
			// A null source rectangle scales the whole 480x320 bitmap to fill the view.
			canvas.drawBitmap(back, null, dst, null);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			// A copy is changed so the event stays as the system delivered it; the copy is
			// recycled once handleTouch returns.
			MotionEvent e = MotionEvent.obtain(event);
			// Maps view pixels to canvas pixels: on a 960x640 view a touch at (480, 320) becomes
			// (240, 160); Math.max avoids a division by zero before layout.
			e.setLocation(event.getX() * CANVAS_WIDTH / Math.max(1, getWidth()),
					event.getY() * CANVAS_HEIGHT / Math.max(1, getHeight()));
			if (e.getActionMasked() == MotionEvent.ACTION_CANCEL)
			{
				// A cancelled gesture reaches the game as a release, so each touch has an end.
				e.setAction(MotionEvent.ACTION_UP);
			}
			GluView.handleTouch(e);
			e.recycle();
			wakeupIter();
			return true;
		}
	}
}
