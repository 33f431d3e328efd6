package com.nordanix.android.diner2ghvnbhnm;

import android.view.KeyEvent;

import glu.me2android.GameLet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program here, where Robolectric is its Android host: the licence server's stand-in from
 * stubs/, then the launcher activity as Android launches it, its frames drawn through its own view.
 * Run: mvn -q test -Dtest=RunApp [-Dsteps="STEP;STEP..."]
 * Steps: wait:MS, tap:X:Y (on the 480x320 screen), key:up|down|left|right|center|back,
 * png:FILE (the screen now), behind-check (once the check has finished, go on behind it as a
 * licensed install would). Without steps it writes the screen after start-up to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        java.lang.Process server = App.startLicenceServer();
        try {
            App app = new App().until(() -> GameLet.mrcComplete, 60000).run(1000);
            for (String step : System.getProperty("steps", "png:target/screen.png").split(";")) {
                String[] a = step.trim().split(":");
                switch (a[0]) {
                    case "wait":
                        app.run(Integer.parseInt(a[1]));
                        break;
                    case "tap":
                        app.tap(Integer.parseInt(a[1]), Integer.parseInt(a[2])).run(200);
                        break;
                    case "key":
                        app.key(KeyEvent.keyCodeFromString("KEYCODE_" + (a[1].equals("center") ? "DPAD_CENTER"
                                : a[1].equals("back") ? "BACK" : "DPAD_" + a[1].toUpperCase()))).run(200);
                        break;
                    case "png":
                        app.save(a[1]);
                        break;
                    case "behind-check":
                        app.behindCheck();
                        break;
                    default:
                        throw new IllegalArgumentException(step);
                }
                System.out.println(step + ": " + (app.activity.isFinishing() ? "the app has ended"
                        : "master state " + Control.masterState + ", scene state " + Control.sceneState));
            }
        } finally {
            server.destroy();
        }
    }
}
