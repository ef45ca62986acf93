/*
 * Fills AddTagsDialog.txtAddTag from the inflated view and clears it again on unbind;
 * findRequiredViewAsType fails if R.id.txtAddTag is absent or is not an EditText.
 */
package id.go.elrovik.bsre.panter.ui.activities.tag.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class AddTagsDialog_ViewBinding implements Unbinder {
  private AddTagsDialog target;

  public AddTagsDialog_ViewBinding(AddTagsDialog target, View source) {
    this.target = target;

    target.txtAddTag = Utils.findRequiredViewAsType(source, R.id.txtAddTag, "field 'txtAddTag'", EditText.class);
  }

  @Override
  public void unbind() {
    AddTagsDialog target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAddTag = null;
  }
}
