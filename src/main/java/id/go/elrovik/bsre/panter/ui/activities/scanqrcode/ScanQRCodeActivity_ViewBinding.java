/*
 * Finds the scanner view and progress bar by ID and assigns them to ScanQRCodeActivity's fields. A
 * missing view or one of the wrong type fails with a message naming the field, and unbind clears
 * both fields again.
 */
package id.go.elrovik.bsre.panter.ui.activities.scanqrcode;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.codescanner.CodeScannerView;

import id.go.elrovik.bsre.panter.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
  private ScanQRCodeActivity target;

  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    // With no root given, lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target, View source) {
    this.target = target;

    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", CodeScannerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
    target.progressBar = null;
  }
}
