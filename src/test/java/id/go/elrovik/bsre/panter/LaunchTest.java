/*
 * Each test starts the splash screen under Robolectric and checks which activity it launches next,
 * based on the stored preferences. With nothing stored it launches the intro. With the intro
 * skipped and a NIK stored it launches main, and main must stay open after setup. launch hands the
 * set-up splash activity to TestServer.nextStarted and returns the intent it gives back.
 */
package id.go.elrovik.bsre.panter;

import android.content.Intent;

import esignstub.EsignServer;

import id.go.elrovik.bsre.panter.preference.AppPreference;
import id.go.elrovik.bsre.panter.ui.activities.intro.IntroActivity;
import id.go.elrovik.bsre.panter.ui.activities.main.MainActivity;
import id.go.elrovik.bsre.panter.ui.activities.splashscreen.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        // TestServer.get is called for its effect alone; its return value is not used.
        TestServer.get();
    }

    private Intent launch() throws InterruptedException {
        return TestServer.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }

    @Test
    public void firstRunReachesIntro() throws Exception {
        // No preferences have been written yet, so this case is the app's first run.
        assertEquals(IntroActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void skippedIntroWithStoredNikReachesMain() throws Exception {
        AppPreference preference = new AppPreference(RuntimeEnvironment.getApplication());
        preference.setSkipIntroPage(true);
        preference.setNikId(EsignServer.DEMO_NIK);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the splash's intent checks that main does not finish at once
        // after setup.
        assertFalse(Robolectric.buildActivity(MainActivity.class, next).setup().get().isFinishing());
    }
}
