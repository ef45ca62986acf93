/*
 * Binds the four view fields of FileListFragment by id when ButterKnife.bind runs in onCreateView.
 * unbind sets all four fields back to null, and it can run only once per binding.
 */
package id.go.elrovik.bsre.panter.ui.fragments.filelist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.go.elrovik.bsre.panter.R;

public class FileListFragment_ViewBinding implements Unbinder {
  private FileListFragment target;

  public FileListFragment_ViewBinding(FileListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has a different class.
    target.btmNavActionFiles = Utils.findRequiredViewAsType(source, R.id.btmNavActionFiles, "field 'btmNavActionFiles'", BottomNavigationView.class);
    target.filesRecyclerView = Utils.findRequiredViewAsType(source, R.id.filesRecyclerView, "field 'filesRecyclerView'", RecyclerView.class);
    target.emptyFolderLayout = Utils.findRequiredViewAsType(source, R.id.emptyFolderLayout, "field 'emptyFolderLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FileListFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btmNavActionFiles = null;
    target.filesRecyclerView = null;
    target.emptyFolderLayout = null;
    target.progressBar = null;
  }
}
