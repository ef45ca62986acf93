/*
 * Shows a splash layout for about half a second, then opens either the main screen or the intro
 * screen and closes itself. The choice comes from a stored preference flag saying whether the
 * intro page was skipped. The wait runs on a separate thread so the UI thread is not blocked while
 * it sleeps.
 */
package id.go.elrovik.bsre.panter.ui.activities.splashscreen;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.preference.AppPreference;
import id.go.elrovik.bsre.panter.ui.activities.intro.IntroActivity;
import id.go.elrovik.bsre.panter.ui.activities.main.MainActivity;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);

        final AppPreference appPreference = new AppPreference(this);


        // Navigation sits in finally, so it still happens if the sleep is interrupted.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Intent intent = appPreference.isIntroPageSkipped() ?
                                    new Intent(SplashScreenActivity.this, MainActivity.class) :
                                    new Intent(SplashScreenActivity.this, IntroActivity.class);

                    startActivity(intent);
                    // finish removes the splash from the back stack, so Back from the next screen
                    // does not return here.
                    finish();
                }
            }
        };
        thread.start();
    }
}
