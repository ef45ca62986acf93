package id.go.elrovik.bsre.panter;

import android.app.Activity;
import android.content.Intent;

import android.os.Looper;

import esignstub.EsignServer;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The esign server stand-in shared by the tests of one run, with the app's esign.url setting
 * pointed at it, and waits for work that the app finishes on other threads.
 */
public final class TestServer {
    private static EsignServer server;

    public static synchronized EsignServer get() throws Exception {
        if (server == null) {
            server = EsignServer.start(0);
            System.setProperty("esign.url", server.url());
        }
        return server;
    }

    /** The next activity that activity started, waiting up to five seconds for it. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        return next;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
