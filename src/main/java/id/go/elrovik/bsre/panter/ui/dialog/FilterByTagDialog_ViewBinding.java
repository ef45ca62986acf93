/*
 * Binds the dialog's EditText with id txtTagFiler into the txtFilterTags field and clears it on
 * unbind. The lookup throws if that view is missing or not an EditText, and unbinding twice throws
 * IllegalStateException.
 */
package id.go.elrovik.bsre.panter.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class FilterByTagDialog_ViewBinding implements Unbinder {
    private FilterByTagDialog target;

    @UiThread
    public FilterByTagDialog_ViewBinding(FilterByTagDialog target, View source) {
        this.target = target;

        target.txtFilterTags = Utils.findRequiredViewAsType(source, R.id.txtTagFiler, "field 'txtFilterTags'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterByTagDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtFilterTags = null;
    }
}
