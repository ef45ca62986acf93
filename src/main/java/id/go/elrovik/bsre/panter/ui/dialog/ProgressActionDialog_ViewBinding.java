/*
 * Wires the five view fields of ProgressActionDialog (source path, destination layout and path,
 * progress bar and counter text) to the views with the same ids, and nulls them on unbind. Every
 * lookup is required, so a missing id or a view of another class throws during binding. unbind
 * clears target first, so a second call throws IllegalStateException instead of clearing the
 * fields again.
 */
package id.go.elrovik.bsre.panter.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class ProgressActionDialog_ViewBinding implements Unbinder {
    private ProgressActionDialog target;

    @UiThread
    public ProgressActionDialog_ViewBinding(ProgressActionDialog target, View source) {
        this.target = target;

        target.txtFilePath = Utils.findRequiredViewAsType(source, R.id.txtFilePath, "field 'txtFilePath'", TextView.class);
        target.layoutWithDestination = Utils.findRequiredViewAsType(source, R.id.layoutWithDestination, "field 'layoutWithDestination'", LinearLayout.class);
        target.txtDestinationPath = Utils.findRequiredViewAsType(source, R.id.txtDestinationPath, "field 'txtDestinationPath'", TextView.class);
        target.progressAction = Utils.findRequiredViewAsType(source, R.id.progressAction, "field 'progressAction'", ProgressBar.class);
        target.txtFileRemaining = Utils.findRequiredViewAsType(source, R.id.txtFileRemaining, "field 'txtFileRemaining'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgressActionDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes any later unbind call fail the null
        // check above.
        this.target = null;

        target.txtFilePath = null;
        target.layoutWithDestination = null;
        target.txtDestinationPath = null;
        target.progressAction = null;
        target.txtFileRemaining = null;
    }
}
