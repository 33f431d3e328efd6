package com.nordanix.android.diner2ghvnbhnm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import glu.me2android.GameLet;
import glu.me2android.lcdui.Font;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The start: the app launched as Android launches it, and the licence check that it runs first. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Width of the yellow text in a horizontal band around y, or 0 if there is none. */
    static int textWidth(App app, int y0, int y1) {
        int min = 480;
        int max = -1;
        for (int y = y0; y < y1; y++) {
            for (int x = 0; x < 480; x++) {
                if (app.pixel(x, y) == GluUI.GLU_YELLOW) {
                    min = Math.min(min, x);
                    max = Math.max(max, x);
                }
            }
        }
        return max - min + 1;
    }

    static void assertShows(App app, String text, int y0, int y1) {
        assertEquals(text, Font.getDefaultFont().stringWidth(text), textWidth(app, y0, y1), 3);
    }

    @Test
    public void startShowsValidatingWhileTheServerIsAsked() throws Exception {
        try (ServerSocket silent = new ServerSocket(App.licenceServer().getPort(), 1, InetAddress.getLoopbackAddress())) {
            App app = new App().frame();
            try (Socket asked = silent.accept()) {
                app.frame();
                assertFalse(GameLet.mrcComplete);
                assertEquals(0x000000, app.pixel(5, 5));
                assertShows(app, "Validating...", 140, 180);
            }
        }
    }

    @Test
    public void refusedLicenceShowsExpiredAndATapEndsTheApp() throws Exception {
        java.lang.Process server = App.startLicenceServer();
        try {
            App app = new App().until(() -> GameLet.mrcComplete, 60000).frame();
            assertTrue(GameLet.mrcFail);
            assertEquals(GluMRC.MRC_LICENSE_EXPIRED, GameLet.mrcstatus);
            assertShows(app, "License Expired", 140, 160);

            app.tap(240, 160);
            assertTrue(app.activity.isFinishing());
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            server.destroy();
        }
    }

    @Test
    public void withNoServerTheFirstLaunchIsGraceAndTheNextFails() throws Exception {
        App first = new App().until(() -> GameLet.mrcComplete, 60000).frame();
        assertFalse(GameLet.mrcFail);
        DataInputStream history = new DataInputStream(new ByteArrayInputStream(
                GameLet.prefs_getByteArray("STORE_CINGULAR_MRC")));
        assertArrayEquals(new int[] {1, 0, 1},
                new int[] {history.readInt(), history.readInt(), history.readInt()});

        App next = new App().until(() -> GameLet.mrcComplete, 60000).frame();
        assertTrue(GameLet.mrcFail);
        assertEquals(GluMRC.MRC_LICENSE_NETWORK_ERROR, GameLet.mrcstatus);
        assertShows(next, "There was a problem", 140, 160);
        assertShows(next, "validating your license.", 160, 180);
    }

    @Test
    public void aFontWhoseDataIsMissingFailsRatherThanLoadingHalfBuilt() {
        new App();
        // The font pack holds three fonts and their images; the id after them is not in it.
        assertThrows(RuntimeException.class, () -> new GluFont(Constant.IMG_FONT_MAIN, Constant.FNT_FONT_NUMBER + 2));
    }
}
