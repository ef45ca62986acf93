/*
 * Exercises the intro's NIK check against the esign server. setUp builds IntroActivity and waits
 * until it has stored an access token, so every test starts with a session. press taps a tagged
 * intro control and hands back the checkID dialog's view. check and next wait, through
 * TestServer.waitUntil, for work the app finishes off the main thread. The static
 * NetworkChangeReceiver.IS_CONNECTED flag is shared by all tests, and tearDown resets it.
 */
package id.go.elrovik.bsre.panter.ui.activities.intro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.karumi.dexter.DexterActivity;

import esignstub.EsignServer;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.TestServer;
import id.go.elrovik.bsre.panter.preference.AppPreference;
import id.go.elrovik.bsre.panter.ui.activities.main.MainActivity;
import id.go.elrovik.bsre.panter.util.broadcast.NetworkChangeReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The NIK check of the first-run intro, from its token to MainActivity, and its errors. */
@RunWith(RobolectricTestRunner.class)
public class UserCheckTest {

    private IntroActivity intro;
    private AppPreference preference;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        preference = new AppPreference(intro);
        // The intro fetches its token asynchronously, and a check pressed before the token is
        // stored would not reach the server with a session.
        TestServer.waitUntil(() -> !preference.getAccessToken().isEmpty());
    }

    @After
    public void tearDown() {
        // IS_CONNECTED is static and outlives each test; the offline test clears it through a
        // broadcast, and later tests would otherwise start offline.
        NetworkChangeReceiver.IS_CONNECTED = true;
    }

    private View press(String button) throws InterruptedException {
        intro.getWindow().getDecorView().findViewWithTag(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result is null when no checkID fragment was added, which the offline test relies on.
        DialogFragment dialog = (DialogFragment) intro.getSupportFragmentManager().findFragmentByTag("checkID");
        return dialog == null ? null : dialog.requireView();
    }

    private Intent next() throws InterruptedException {
        // A one-element array lets the lambda store the intent it polled, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        TestServer.waitUntil(() -> (next[0] = shadowOf(intro).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Checks nik in the NIK dialog and gives the message of the dialog that then shows. */
    private String check(View dialog, String nik) throws InterruptedException {
        // The earlier alert is kept so the wait ends on a newly shown dialog, compared by identity
        // rather than by message text.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.edit_text_nik)).setText(nik);
        dialog.findViewById(R.id.btn_check_nik).performClick();
        TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void registeredNikIsStoredAndMainOpensOncePermissionsAreGranted() throws Exception {
        View dialog = press("skip");
        ((TextView) dialog.findViewById(R.id.edit_text_nik)).setText(EsignServer.DEMO_NIK);
        dialog.findViewById(R.id.btn_check_nik).performClick();

        Intent ask = next();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        // The NIK is already stored while permissions are still pending, before MainActivity
        // opens.
        assertEquals(EsignServer.DEMO_NIK, preference.getNikId());
        // The test plays Dexter's part: it builds the permission activity from the started intent,
        // grants what it asked for, and delivers a granted result for each permission.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        shadowOf(intro.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, granted);

        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertTrue(preference.isIntroPageSkipped());
    }

    @Test
    public void checkErrorsAreShown() throws Exception {
        View dialog = press("skip");
        // An empty NIK is refused with a toast, without a server round trip or an alert.
        dialog.findViewById(R.id.btn_check_nik).performClick();
        assertEquals("NIK can't be empty", ShadowToast.getTextOfLatestToast());

        String unknown = "3201234567899999";
        assertEquals("NIK " + unknown + " is not registered", check(dialog, unknown));
        assertEquals("A NIK is 16 digits", check(dialog, "12345"));
        // A token the server does not accept makes the same unknown NIK fail with the session
        // message instead of the registration message.
        preference.setAccessToken("expired");
        assertEquals("Session communication to server expired please close and open application again", check(dialog, unknown));
        // None of the failed checks stores a NIK or starts an activity.
        assertEquals("", preference.getNikId());
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void offlineDoneShowsNoInternetDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) intro.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network plus the connectivity broadcast is what makes the receiver clear
        // IS_CONNECTED, and the wait covers the broadcast's delivery.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        intro.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.waitUntil(() -> !NetworkChangeReceiver.IS_CONNECTED);

        intro.getWindow().getDecorView().findViewWithTag("next").performClick();
        // While offline, done shows no checkID dialog, so press returns null, and an alert
        // explains why.
        assertNull(press("done"));
        AlertDialog noInternet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please activate internet connection", shadowOf(noInternet).getMessage().toString());
    }
}
