package id.go.elrovik.bsre.panter;

import android.app.Activity;
import android.content.Intent;

import esignstub.EsignServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The esign server stand-in shared by the tests of one run, with the app's esign.url setting
 * pointed at it, and a wait for screens that are started from a background thread.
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
}
