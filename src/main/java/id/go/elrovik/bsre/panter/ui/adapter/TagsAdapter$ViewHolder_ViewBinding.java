/*
 * Binds a tag row's delete icon and tag text view into TagsAdapter.ViewHolder by id, and sets both
 * fields back to null on unbind.
 */
package id.go.elrovik.bsre.panter.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class TagsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TagsAdapter.ViewHolder target;

  public TagsAdapter$ViewHolder_ViewBinding(TagsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgDeleteTag = Utils.findRequiredViewAsType(source, R.id.imgDeleteTag, "field 'imgDeleteTag'", ImageView.class);
    target.txtContentTag = Utils.findRequiredViewAsType(source, R.id.txtContentTag, "field 'txtContentTag'", TextView.class);
  }

  @Override
  public void unbind() {
    TagsAdapter.ViewHolder target = this.target;
    // target is set to null first, so a second unbind call throws IllegalStateException rather
    // than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDeleteTag = null;
    target.txtContentTag = null;
  }
}
