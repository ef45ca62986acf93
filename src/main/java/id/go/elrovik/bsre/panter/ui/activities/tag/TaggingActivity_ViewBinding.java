/*
 * Connects TaggingActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor looks views up under the activity window's decor view, the two-argument
 * one under any given root. unbind nulls every field and can succeed only once.
 */
package id.go.elrovik.bsre.panter.ui.activities.tag;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.go.elrovik.bsre.panter.R;

public class TaggingActivity_ViewBinding implements Unbinder {
  private TaggingActivity target;

  public TaggingActivity_ViewBinding(TaggingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaggingActivity_ViewBinding(TaggingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the field in
    // the message.
    target.layoutAddTags = Utils.findRequiredViewAsType(source, R.id.layoutAddTags, "field 'layoutAddTags'", LinearLayout.class);
    target.rvTagsAdded = Utils.findRequiredViewAsType(source, R.id.rvTagsAdded, "field 'rvTagsAdded'", RecyclerView.class);
    target.layoutRecentTags = Utils.findRequiredViewAsType(source, R.id.layoutRecentTags, "field 'layoutRecentTags'", LinearLayout.class);
    target.rvRecentTags = Utils.findRequiredViewAsType(source, R.id.rvRecentTags, "field 'rvRecentTags'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    TaggingActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAddTags = null;
    target.rvTagsAdded = null;
    target.layoutRecentTags = null;
    target.rvRecentTags = null;
    target.toolbar = null;
    target.fab = null;
  }
}
