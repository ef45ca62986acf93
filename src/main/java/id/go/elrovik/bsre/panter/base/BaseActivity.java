/*
 * Base for screens: presenters reach it through BaseView's getContextUsed and showErrorMessage,
 * and subclasses call the other helpers. Messages are short Toasty toasts styled as error, success
 * or info. The loading bar is switched between VISIBLE and GONE, so a hidden bar takes no layout
 * space.
 */
package id.go.elrovik.bsre.panter.base;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

import id.go.elrovik.bsre.panter.R;

/**
 * Activity with the shared messages, error dialog and loading bar of every screen.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    private ProgressBar progressBar;

    /**
     * The bar that showLoading and dismissLoading toggle; it must be set before either is called.
     */
    public void initProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage(String message) {
        Toasty.error(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessMessage(String message) {
        Toasty.success(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showInfoMessage(String message) {
        Toasty.info(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A modal dialog titled with the app name, for errors that should not vanish like a toast; OK
     * only dismisses it.
     */
    public void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public Context getContextUsed() {
        // The activity itself is the context, so presenters and FileModelImpl get a context that
        // lives as long as the screen.
        return this;
    }
}
