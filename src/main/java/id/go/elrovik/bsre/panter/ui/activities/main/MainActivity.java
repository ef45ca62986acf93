/*
 * Runs the main screen. onCreate binds views, sets up both bottom navigation bars, and closes the
 * app when no NIK is stored. It then loads banners through MainPresenter, which calls back into
 * onGetBannerSuccess, and registers a connectivity receiver that onDestroy unregisters. Navigation
 * taps show toasts, open PDF signing or a verify sheet when the static connection flag is set, or
 * open the "more" sheet.
 */
package id.go.elrovik.bsre.panter.ui.activities.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseActivity;
import id.go.elrovik.bsre.panter.entity.ImageSliderData;
import id.go.elrovik.bsre.panter.preference.AppPreference;
import id.go.elrovik.bsre.panter.ui.activities.main.dialog.MoreBottomDialog;
import id.go.elrovik.bsre.panter.ui.activities.main.dialog.VerifyPickerBottomDialog;
import id.go.elrovik.bsre.panter.ui.activities.pdflist.PdfListActivity;
import id.go.elrovik.bsre.panter.ui.widget.imageslider.ImageSlider;
import id.go.elrovik.bsre.panter.ui.widget.imageslider.ImageSliderListener;
import id.go.elrovik.bsre.panter.util.broadcast.NetworkChangeReceiver;

import java.util.List;

public class MainActivity extends BaseActivity implements MainContract.View,
        BottomNavigationView.OnNavigationItemSelectedListener, ImageSliderListener {

    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    @BindView(R.id.navigation_small)
    BottomNavigationView navigationSmall;

    @BindView(R.id.imgSlider)
    ImageSlider imgSlider;

    /**
     * Read once in onCreate to check whether a NIK is stored.
     */
    AppPreference appPreference;
    MainContract.Presenter presenter;
    /**
     * Held so onDestroy can unregister the same instance registered in onCreate.
     */
    private BroadcastReceiver myBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initView and getBanner, because both use the bound views.
        ButterKnife.bind(this);
        appPreference = new AppPreference(this);

        // finishAffinity in initCheckUser only schedules finishing, so the presenter and receiver
        // setup below still run, and onDestroy later unregisters the receiver.
        initView();
        initCheckUser();
        presenter = new MainPresenter(this);
        // getBanner calls onGetBannerSuccess synchronously, so the slider is filled before
        // onCreate returns.
        presenter.getBanner();
        broadcastReceiverListener();

    }

    @Override
    protected void onDestroy() {
        // The null check plus the reset stops a second unregisterReceiver call, which would throw
        // IllegalArgumentException.
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    private void broadcastReceiverListener(){
        myBroadcastReceiver = new NetworkChangeReceiver();
        // The receiver fires on connectivity changes and on airplane mode toggles.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        registerReceiver(myBroadcastReceiver, intentFilter);
    }

    private void initCheckUser() {
        // An empty stored NIK clears the skip-intro flag, then finishes this activity and all
        // below it in the task.
        if (appPreference.getNikId().matches("")) {
            appPreference.setSkipIntroPage(false);
            finishAffinity();
        }
    }

    @Override
    public void onGetBannerSuccess(List<ImageSliderData> imageBanners) {
        imgSlider.setImageData(imageBanners);
    }

    private void initView() {
        navigation.setOnNavigationItemSelectedListener(this);
        // Both bars get their first item made non-checkable, as onNavigationItemSelected does for
        // each tapped item.
        navigation.getMenu().getItem(0).setCheckable(false);
        navigationSmall.setOnNavigationItemSelectedListener(this);
        navigationSmall.getMenu().getItem(0).setCheckable(false);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The tapped item is made non-checkable before the switch, whichever case handles it.
        item.setCheckable(false);
        switch (item.getItemId()) {
            case R.id.navigation_homepage:
                Toast.makeText(this, "Homepage!", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.navigation_whatsapp:
                Toast.makeText(this, "WhatsApp!", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.navigation_instagram:
                Toast.makeText(this, "Instagram!", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.navigation_call:
                Toast.makeText(this, "Call center!", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.navigation_sign:
                // Reads the static IS_CONNECTED flag of NetworkChangeReceiver at tap time rather
                // than querying the network.
                if (NetworkChangeReceiver.IS_CONNECTED){
                    String path = Environment.getExternalStorageDirectory().getPath();
                    // Passes the external storage root path and null to PdfListActivity.newIntent.
                    PdfListActivity.newIntent(this, path, null);
                }else{
                    showErrorDialog("Please activate internet connection");
                }

                return true;
            case R.id.navigation_verif:
                if(NetworkChangeReceiver.IS_CONNECTED) {
                    VerifyPickerBottomDialog verifyPickerBottomDialog = new VerifyPickerBottomDialog();
                    verifyPickerBottomDialog.show(getSupportFragmentManager(), "verifypdf");
                }else{
                    showErrorDialog("Please activate internet connection");
                }
                return true;
            case R.id.navigation_more:
                // Disable the item briefly so the sheet can't be opened twice
                item.setEnabled(false);
                MoreBottomDialog moreBottomDialog = new MoreBottomDialog();
                moreBottomDialog.show(getSupportFragmentManager(), "moremenu");

                // A Handler created here uses the current thread's looper, which is the main
                // thread inside this callback.
                Handler handler = new Handler();
                // After 2000 ms, that is 2 seconds, the item becomes tappable again.
                handler.postDelayed(() -> item.setEnabled(true), 2000);

                return true;
        }
        // Ids not matched above return false, which tells the navigation view the selection was
        // not handled.
        return false;
    }

    @Override
    public void onImageSliderClicked(ImageSliderData imageBanner) {
        // A tapped banner shows only its title as an info message.
        showInfoMessage(imageBanner.getImgTitle());
    }

    @Override
    public void showErrorDialog(String message) {
        // Delegates unchanged to BaseActivity's implementation.
        super.showErrorDialog(message);
    }
}
