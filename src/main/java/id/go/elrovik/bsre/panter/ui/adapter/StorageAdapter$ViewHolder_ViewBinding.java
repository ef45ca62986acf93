/*
 * Finds a storage row's path and source-name text views by id, stores them in
 * StorageAdapter.ViewHolder and sets both back to null in unbind.
 */
package id.go.elrovik.bsre.panter.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class StorageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StorageAdapter.ViewHolder target;

  public StorageAdapter$ViewHolder_ViewBinding(StorageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtStoragePath = Utils.findRequiredViewAsType(source, R.id.txtStoragePath, "field 'txtStoragePath'", TextView.class);
    target.txtStorageSource = Utils.findRequiredViewAsType(source, R.id.txtStorageSource, "field 'txtStorageSource'", TextView.class);
  }

  @Override
  public void unbind() {
    StorageAdapter.ViewHolder target = this.target;
    // Setting target to null before clearing the fields makes any later unbind throw
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStoragePath = null;
    target.txtStorageSource = null;
  }
}
