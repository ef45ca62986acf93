/*
 * Looks up the arrow image and path text views of a breadcrumb row by id, assigns them to the
 * ViewHolder's fields, and sets both back to null on unbind.
 */
package id.go.elrovik.bsre.panter.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class BreadcrumbAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BreadcrumbAdapter.ViewHolder target;

  public BreadcrumbAdapter$ViewHolder_ViewBinding(BreadcrumbAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
    target.txtNamePath = Utils.findRequiredViewAsType(source, R.id.txtNamePath, "field 'txtNamePath'", TextView.class);
  }

  @Override
  public void unbind() {
    BreadcrumbAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgArrow = null;
    target.txtNamePath = null;
  }
}
