/*
 * Dialog base whose toasts and presenter context come from getContext, which is null while the
 * dialog is not attached.
 */
package id.go.elrovik.bsre.panter.base;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import es.dmoral.toasty.Toasty;

/**
 * DialogFragment with the shared messages. Messages need the dialog to be attached.
 */
public abstract class BaseDialogFragment extends DialogFragment implements BaseView {

    @Override
    public void showErrorMessage(String message) {
        Toasty.error(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showInfoMessage(String message) {
        Toasty.info(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContextUsed() {
        // Null before attach and after detach, so a presenter built then gets no context.
        return getContext();
    }
}
