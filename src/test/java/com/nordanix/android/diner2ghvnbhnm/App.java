/*
 * Test harness that launches the real launcher activity under Robolectric and steps it frame by
 * frame: each frame advances the main looper's clock by FRAME_MS and draws the view into screen.
 * Taps and keys are dispatched to that view and followed by a frame. The wait helpers loop on
 * frames against the wall clock, because the game's timing reads System time. Static helpers seed
 * the stored scores before a launch and read ViewForm's rows by reflection, and the navigation
 * steps chain to carry a launch through the licence check, intro and menus to a map or into play.
 */
package com.nordanix.android.diner2ghvnbhnm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import glu.me2android.GameLet;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Drives the app as Android runs it: the launcher activity started by Robolectric, each frame drawn
 * through the activity's own view onto a 480x320 screen, with the player's taps and keys.
 */
public class App {
    /**
     * Forty milliseconds of looper time per frame, or 25 frames a second.
     */
    public static final int FRAME_MS = 40;

    public final ActivityController<DinerDash2> controller;
    public final DinerDash2 activity;
    public final View view;
    public final Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);

    public App() {
        // Android starts each launch in a fresh process; Robolectric keeps the game's statics from
        // the test before, so put back the ones a launch relies on.
        SceneShell.resourcesLoaded = false;
        ScenePlay.resourcesLoaded = false;
        TouchManager.m_ignorePointerUntilRelease = false;
        DeviceSound.stopMusic();
        // Robolectric's MediaPlayer makes players only for media it has been told about.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup runs the activity through create, start and resume, so the statics above have to
        // be reset before it.
        controller = Robolectric.buildActivity(DinerDash2.class).setup();
        activity = controller.get();
        view = activity.findViewById(1);
    }

    /** The licence server's address, from the manifest's MRC-Server setting. */
    public static Uri licenceServer() throws PackageManager.NameNotFoundException {
        return Uri.parse(RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_META_DATA)
                .metaData.getString(Control.JADKEY_MRC_SERVER));
    }

    /** Starts the licence server's stand-in from stubs/ at the port of the setting; destroy it after. */
    public static Process startLicenceServer() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Runs the stub as a single source file with the test JVM's own launcher, on the port from
        // the manifest's URL; stderr is merged into stdout.
        Process p = new ProcessBuilder(java, "stubs/LicenceServer.java", String.valueOf(licenceServer().getPort()))
                .redirectErrorStream(true).start();
        // Blocks until the stub prints its first line, so the caller goes on only after the
        // process has started writing; the line itself is discarded.
        new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        return p;
    }

    /** One frame: the main thread's queue runs for a frame's time, and the view draws. */
    public App frame() {
        // idleFor advances Robolectric's clock and runs the main-thread tasks due in that time;
        // the wall clock does not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        // The view draws into the test's own bitmap, which pixel and save then read.
        view.draw(new Canvas(screen));
        return this;
    }

    /** Draws frames for ms of game time, which is the real clock's (Control.run reads System time). */
    public App run(int ms) {
        long end = System.currentTimeMillis() + ms;
        // The number of frames depends on the host's speed, because the loop ends on wall-clock
        // time.
        while (System.currentTimeMillis() < end) {
            frame();
        }
        return this;
    }

    /** Draws frames until the condition holds, for at most maxMs of game time. */
    public App until(BooleanSupplier condition, int maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        // The condition is checked before each frame, so a condition that already holds returns
        // without drawing.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + maxMs + " ms");
            }
            frame();
        }
        return this;
    }

    /**
     * Waits for the licence check to finish, then goes on behind it as a licensed install would: the
     * test's own call, after the check has run.
     */
    public App behindCheck() {
        until(() -> GameLet.mrcComplete, 60000);
        // The licence thread writes mrcComplete last, so once it reads true that thread writes
        // nothing more and these values stay.
        GameLet.mrcFail = false;
        GameLet.mrcstatus = GluMRC.MRC_LICENSE_VALID;
        return this;
    }

    public App touch(int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same, and metaState is 0.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        // The frame lets the game act on the touch before the next event arrives.
        return frame();
    }

    public App tap(int x, int y) {
        return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y);
    }

    public App key(int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // The frame between down and up gives the game one frame with the key held.
        frame();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return frame();
    }

    public int pixel(int x, int y) {
        // Masking off alpha makes results compare as 0xRRGGBB.
        return screen.getPixel(x, y) & 0xffffff;
    }

    public App save(String png) throws Exception {
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }

    /** Stores progress as the game keeps it, the "STORE_SETTINGS" record a launch reads: fill sets GluScores. */
    public static void storeScores(Runnable fill) throws IOException {
        // Init and defaults run before fill, so fill changes only the fields it sets.
        GluScores.initScore();
        GluScores.setDefaultScores();
        fill.run();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GluScores.saveScores(new DataOutputStream(out));
        // The preferences name and NO_WRAP Base64 match GameLet.prefs_putByteArray, so the next
        // launch's prefs_getByteArray reads these bytes back; call this before constructing App.
        RuntimeEnvironment.getApplication().getSharedPreferences("GameLet", Context.MODE_PRIVATE).edit()
                .putString(Control.ANDROID_STORE_SETTINGS, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
                .commit();
    }

    /** Colour at the centre of one of the game's images, decoded from its data. */
    public static int centre(int imageId) {
        byte[] data = ResMgr.getResource(imageId);
        Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Integer halves: a 5x3 image is sampled at (2, 1).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xffffff;
    }

    /** What ViewForm shows now: the rows of a menu, or the text of a text view as one entry. */
    public static List<String> shown() {
        try {
            Field f = ViewForm.class.getDeclaredField("mainStrings");
            f.setAccessible(true);
            // get(null) reads a static field; the list is a view over that array, not a copy.
            return Arrays.asList((String[]) f.get(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the menu row that shows this label, then lets the scene act on it. */
    public App tapRow(String label) {
        int i = shown().indexOf(label);
        if (i < 0) {
            throw new AssertionError(label + " is not in " + shown());
        }
        int s = ViewForm.getRealTextSpacing();
        // Taps the middle of row i at the horizontal centre of the bounds: with boundsY 100 and
        // spacing 30, row 2 is tapped at y 175.
        return tap(ViewForm.boundsX + ViewForm.boundsW / 2, ViewForm.boundsY + i * s + s / 2).frame();
    }

    /** From launch to the "enable sounds?" prompt, behind the licence check. */
    public App toSoundPrompt() {
        // Waits up to 20 s for master state 0 with the sound menu scene.
        return behindCheck().until(() -> Control.masterState == 0
                && Control.sceneState == SceneInit.ST_SOUNDS_MENU, 20000);
    }

    /** After the prompt: skips the logo with a key and each splash with a tap, to the main menu. */
    public App pastIntro() {
        until(() -> Control.sceneState == SceneInit.ST_LOGO_BOUNCE, 5000).key(KeyEvent.KEYCODE_DPAD_CENTER);
        long end = System.currentTimeMillis() + 30000;
        while (Control.masterState != 1 || Control.sceneState != SceneShell.ST_MAIN) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no main menu");
            }
            // Taps only while the splash's view state is 3; at other times no tap is sent.
            if (Control.sceneState == SceneInit.ST_SPLASH && ViewForm.viewState == 3) {
                tap(240, 160);
            }
            frame();
        }
        return frame();
    }

    /** Launch to the main menu, answering the sound prompt Yes or No. */
    public App toMainMenu(boolean sound) {
        return toSoundPrompt().tapRow(sound ? Control.strYes : Control.strNo).pastIntro();
    }

    // Play steps (PlayTest, EndlessTest, PauseTest).

    /** Launches with story progress up to level, as the game stores it, to the story map with that level selected. */
    public static App toStoryMap(int level) throws IOException {
        // The scores are stored before the App is built, so the launch loads them.
        storeScores(() -> GluScores.hi_level = level);
        return new App().toMainMenu(false).tapRow("Story Mode");
    }

    /** Launches with the first story level cleared, to the endless map (restaurant 1, Easy). */
    public static App toEndlessMap() throws IOException {
        storeScores(() -> GluScores.hi_level = 1);
        return new App().toMainMenu(false).tapRow("Endless Mode");
    }

    /** From a map, the centre key starts the selected level: through loading to the pre-level screen. */
    public App toPreLevel() {
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Waits up to 30 s for master state 2 with the start-level scene.
        return until(() -> Control.masterState == 2 && Control.sceneState == ScenePlay.ST_STARTLEVEL, 30000);
    }

    /** From the pre-level screen into play. */
    public App intoPlay() {
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        return until(() -> Control.sceneState == ScenePlay.ST_MAIN, 2000);
    }

    /** Taps the table on node 8..13 inside its touch area (TouchManager: x +-30, y -5..60). */
    public App tapTable(int node) {
        // Taps at the node's x and 30 below its y, inside the table's touch area.
        return tap(DinerGame.floNodes[node][0], DinerGame.floNodes[node][1] + 30);
    }

    /** Taps queue slot row (0 is the front) in the strip on the left. */
    public App tapQueue(int row) {
        // Row 0 is tapped at y 224 (320 - 74 - 22), and each later row one customerInLineBarHeight
        // higher, at x 48.
        return tap(48, 320 - 74 - CustomerGroup.customerInLineBarHeight * row - 22);
    }
}
