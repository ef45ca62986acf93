/*
 * Drives the app from its launcher screen under Robolectric and prints what each screen shows, for
 * reading rather than asserting. The splash activity is built once the esign server is running,
 * and show builds whatever activity it starts, idles the main looper and walks its views through
 * print. When the nik property is set, the run goes on into the intro: it taps Skip, types the NIK
 * into the checkID dialog, grants camera and storage, presses the check, and then polls for the
 * next screen.
 */
package id.go.elrovik.bsre.panter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import id.go.elrovik.bsre.panter.ui.activities.splashscreen.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (see README): launches the launcher activity with the manifest's application, next to
 * the esign server stand-in, and prints the screen it reaches and its texts. With -Dnik=NIK it
 * then goes through the intro as a user would: Skip, the NIK typed in and checked, the
 * permissions granted, and prints the screen after it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // TestServer.get starts the server once per run and sets the esign.url property, so the
        // property already holds when the splash screen is built.
        System.out.println("esign server stand-in at " + TestServer.get().url());
        // nextStarted waits up to five seconds, and show needs the non-null intent it returns.
        Activity screen = show(TestServer.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get()));
        String nik = System.getProperty("nik");
        if (nik == null) return;
        screen.getWindow().getDecorView().findViewWithTag("skip").performClick();
        idle();
        // requireView throws unless the dialog fragment already has its view, so the idle above
        // has to run first.
        View dialog = ((DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("checkID")).requireView();
        ((TextView) dialog.findViewById(R.id.edit_text_nik)).setText(nik);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.btn_check_nik).performClick();
        Intent next = null;
        // Polls up to 100 rounds of 50 ms, about five seconds. Each round idles the main looper so
        // that callbacks the NIK check posts from other threads can run.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next == null) {
            // When no next screen arrives, the latest alert dialog's message is printed if one
            // exists.
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("The NIK check did not lead on" + (error == null ? "." : ": " + shadowOf(error).getMessage()));
            return;
        }
        show(next);
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name, so any screen the app chose can be
        // built from that same intent, extras included.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        print(screen.getWindow().getDecorView());
        return screen;
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped. Visible non-empty texts print depth first, parent before children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
