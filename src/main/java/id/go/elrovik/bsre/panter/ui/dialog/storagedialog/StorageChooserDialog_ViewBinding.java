/*
 * Connects the storage dialog's RecyclerView to its layout id and clears it again. The constructor
 * fails if the view is missing or is not a RecyclerView. unbind clears target first, so a second
 * call throws IllegalStateException.
 */
package id.go.elrovik.bsre.panter.ui.dialog.storagedialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class StorageChooserDialog_ViewBinding implements Unbinder {
  private StorageChooserDialog target;

  @UiThread
  public StorageChooserDialog_ViewBinding(StorageChooserDialog target, View source) {
    this.target = target;

    target.rvAllStorage = Utils.findRequiredViewAsType(source, R.id.rvAllStorage, "field 'rvAllStorage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageChooserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllStorage = null;
  }
}
