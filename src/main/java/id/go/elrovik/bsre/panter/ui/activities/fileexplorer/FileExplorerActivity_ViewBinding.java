/*
 * Binds FileExplorerActivity's breadcrumb and container fields by view id. The one-argument
 * constructor searches the window's decor view, and unbind clears both fields and the target.
 */
package id.go.elrovik.bsre.panter.ui.activities.fileexplorer;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class FileExplorerActivity_ViewBinding implements Unbinder {
  private FileExplorerActivity target;

  public FileExplorerActivity_ViewBinding(FileExplorerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileExplorerActivity_ViewBinding(FileExplorerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.breadcrumb = Utils.findRequiredViewAsType(source, R.id.breadcrumb, "field 'breadcrumb'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FileExplorerActivity target = this.target;
    // The first unbind nulls target, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.breadcrumb = null;
    target.container = null;
  }
}
