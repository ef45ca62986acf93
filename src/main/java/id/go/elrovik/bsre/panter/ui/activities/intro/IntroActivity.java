/*
 * Runs the two-slide welcome screen that leads to MainActivity. A token request starts as soon as
 * the activity is created. Pressing Skip or Done opens CheckUserDialog when the network flag is
 * set, and its onButtonChecked callback hands the nik to the presenter. A positive result saves
 * the nik and asks for camera and storage permissions; once all are granted, the intro is marked
 * as skipped and MainActivity starts. Presenter errors appear as dialogs, and a network-change
 * receiver stays registered only between onStart and onStop.
 */
package id.go.elrovik.bsre.panter.ui.activities.intro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import es.dmoral.toasty.Toasty;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.model.apiresponse.CheckUser;
import id.go.elrovik.bsre.panter.preference.AppPreference;
import id.go.elrovik.bsre.panter.ui.activities.intro.dialog.CheckUserDialog;
import id.go.elrovik.bsre.panter.ui.activities.main.MainActivity;
import id.go.elrovik.bsre.panter.util.broadcast.NetworkChangeReceiver;

import java.util.List;

public class IntroActivity extends AppIntro implements CheckUserDialog.OnCheckNikListener, CheckUserContract.View {

    private static final String TAG = "IntroActivity";
    private CheckUserPresenter checkUserPresenter;
    private AppPreference preference;
    /**
     * Holds the nik last submitted so that esignStatusUser can save it once the server answers;
     * the saved value comes from here, not from the reply.
     */
    private String nik;
    /**
     * A new receiver is created on each onStart, so the unregister in onStop always targets the
     * instance registered last.
     */
    private BroadcastReceiver myBroadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SliderPage sliderPage = new SliderPage();
        sliderPage.setTitle("Welcome");
        sliderPage.setDescription("Let's us make our Business easier for a Better Goverment");
        sliderPage.setTitleColor(getResources().getColor(android.R.color.black));
        sliderPage.setDescColor(getResources().getColor(android.R.color.black));
        sliderPage.setImageDrawable(R.drawable.logo);
        sliderPage.setBgColor(getResources().getColor(android.R.color.white));

        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle("Digital Signature");
        sliderPage2.setDescription("Improve productivity, eagerness and mobility of electronic transactions");
        sliderPage2.setImageDrawable(R.drawable.logo);
        sliderPage2.setTitleColor(getResources().getColor(android.R.color.black));
        sliderPage2.setDescColor(getResources().getColor(android.R.color.black));
        sliderPage2.setBgColor(getResources().getColor(android.R.color.white));

        addSlide(AppIntroFragment.newInstance(sliderPage));
        addSlide(AppIntroFragment.newInstance(sliderPage2));

        setBarColor(getResources().getColor(R.color.colorPrimary));
        setSeparatorColor(getResources().getColor(R.color.colorPrimaryDark));

        showSkipButton(true);
        // Skip and Done both lead to the same ID check, so a user can skip the slides but not the
        // check.
        setProgressButtonEnabled(true);

        preference = new AppPreference(this);
        checkUserPresenter = new CheckUserPresenter(this, this);
        // Requested once, at creation; checkUser later reads whatever token this call has stored
        // by then.
        checkUserPresenter.getAccessToken();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Register BroadcastReceiver
        broadcastReceiverListener();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unregister Network Connectivity BroadcastReceiver
        unregisterReceiver(myBroadcastReceiver);
    }

    private void broadcastReceiverListener() {
        myBroadcastReceiver = new NetworkChangeReceiver();
        // Listens for both general connectivity changes and airplane-mode toggles.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        registerReceiver(myBroadcastReceiver, intentFilter);
    }

    private void checkDigitalSignatureID() {
        // Reads the static IS_CONNECTED flag of NetworkChangeReceiver instead of asking
        // ConnectivityManager here; when it is false, only the no-internet dialog appears and no
        // check is made.
        if (NetworkChangeReceiver.IS_CONNECTED) {
            CheckUserDialog.newInstance().show(getSupportFragmentManager(), "checkID");
        } else {
            dialogNoInternet();
        }
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        checkDigitalSignatureID();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        checkDigitalSignatureID();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    private void requestMultiplePermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // The skip flag is set only when all three permissions are granted; a
                            // verified user who refuses one stays on the intro and must press Skip
                            // or Done again, which repeats the ID check.
                            preference.setSkipIntroPage(true);
                            startActivity(new Intent(IntroActivity.this, MainActivity.class));
                            // finish takes the intro off the back stack, so Back from MainActivity
                            // does not return here.
                            finish();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            openSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system prompt without showing any explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(error -> Toast.makeText(getApplicationContext(), "Permission Error! ", Toast.LENGTH_SHORT).show())
                .onSameThread()
                .check();
    }

    private void openSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Required Permissions");
        builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
        builder.setPositiveButton("Take Me To SETTINGS", (dialog, which) -> {
            dialog.cancel();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            // Opens this app's own details page in system settings; the result returns under
            // request code 101.
            startActivityForResult(intent, 101);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void errorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("There is a little problem");
        builder.setMessage(message);
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void errorCallBsre() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("There is a little problem");
        builder.setMessage("Your user ID isn't recognize having digital certificate, Please call BSrE for digital certificate enrollment");
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
        builder.show();

    }

    @Override
    public void onButtonChecked(String nik) {
        Log.d(TAG, "onButtonChecked: ");
        // Storing the nik after starting the call is still in time: the result is delivered
        // through the main thread's queue, so esignStatusUser cannot run before this method
        // returns.
        checkUserPresenter.checkUser(nik);
        this.nik = nik;
    }

    @Override
    public void esignStatusUser(CheckUser user) {
        // Only response code 1111 counts as a verified user; any other code shows the server's
        // message in a dialog and saves nothing.
        if (user.getApiResponseCode() == 1111) {
            preference.setNikId(nik);
            requestMultiplePermissions();
            // The toast is shown once the permission request has been started, not after it has
            // been answered.
            showSuccessMessage("User ID is verified and have digital certificate");
        } else {
            errorDialog(user.getMessage());
        }
    }

    @Override
    public void showSuccessMessage(String message) {
        Toasty.success(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMessage(String message) {
        // Presenter errors appear as a modal dialog, the same one used for a rejected ID.
        errorDialog(message);
    }

    private void dialogNoInternet() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);
        // Shown instead of the ID dialog when the connection flag is false; it offers no retry, so
        // the user has to press Skip or Done again.
        builder.setMessage("Please activate internet connection");
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
        builder.show();
    }
}
