/*
 * Fragment base with Toasty toasts in error, success, info and warning styles, a loading bar
 * switched between VISIBLE and GONE, and the parent manager for showing dialogs. Toasts and
 * getContextUsed use getContext, which is null while the fragment is detached.
 */
package id.go.elrovik.bsre.panter.base;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import es.dmoral.toasty.Toasty;

/**
 * Fragment with the shared messages and loading bar. Messages need the fragment to be attached.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    private ProgressBar progressBar;

    /**
     * Must be called before showLoading or dismissLoading, which dereference the bar.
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
        Toasty.error(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessMessage(String message) {
        Toasty.success(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showInfoMessage(String message) {
        Toasty.info(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showWarningMessage(String message) {
        Toasty.warning(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContextUsed() {
        return getContext();
    }

    /**
     * The manager this fragment belongs to, on which its dialogs are shown.
     */
    public FragmentManager getFragManager() {
        // getParentFragmentManager throws when the fragment is not attached to a manager.
        return getParentFragmentManager();
    }
}
