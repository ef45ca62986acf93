/*
 * Connects the six radio views of SortAlertDialog to their layout ids and clears them again. The
 * constructor looks up each id in the inflated view and casts it to its widget type.
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind works only once,
 * because it clears target first.
 */
package id.go.elrovik.bsre.panter.ui.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class SortAlertDialog_ViewBinding implements Unbinder {
  private SortAlertDialog target;

  @UiThread
  public SortAlertDialog_ViewBinding(SortAlertDialog target, View source) {
    this.target = target;

    target.rgOrderBy = Utils.findRequiredViewAsType(source, R.id.rgOrderBy, "field 'rgOrderBy'", RadioGroup.class);
    target.rbAscending = Utils.findRequiredViewAsType(source, R.id.rbAscending, "field 'rbAscending'", RadioButton.class);
    target.rbDescending = Utils.findRequiredViewAsType(source, R.id.rbDescending, "field 'rbDescending'", RadioButton.class);
    target.rgSortBy = Utils.findRequiredViewAsType(source, R.id.rgSortBy, "field 'rgSortBy'", RadioGroup.class);
    target.rbFileName = Utils.findRequiredViewAsType(source, R.id.rbFileName, "field 'rbFileName'", RadioButton.class);
    target.rbDateModified = Utils.findRequiredViewAsType(source, R.id.rbDateModified, "field 'rbDateModified'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortAlertDialog target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgOrderBy = null;
    target.rbAscending = null;
    target.rbDescending = null;
    target.rgSortBy = null;
    target.rbFileName = null;
    target.rbDateModified = null;
  }
}
