/*
 * Fills the slider's pager, indicator and container fields with views found by ID, and clears them
 * on unbind.
 */
package id.go.elrovik.bsre.panter.ui.widget.imageslider;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;

import id.go.elrovik.bsre.panter.R;

public class ImageSlider_ViewBinding implements Unbinder {
  private ImageSlider target;

  @UiThread
  public ImageSlider_ViewBinding(ImageSlider target) {
    // The slider is both the owner of the fields and the view searched, because it inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public ImageSlider_ViewBinding(ImageSlider target, View source) {
    this.target = target;

    target.viewPagerBanner = Utils.findRequiredViewAsType(source, R.id.viewPagerBanner, "field 'viewPagerBanner'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
    target.layoutSlider = Utils.findRequiredViewAsType(source, R.id.layoutSlider, "field 'layoutSlider'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSlider target = this.target;
    // A second unbind throws, because the first call drops the target reference. Nulling the
    // fields afterwards lets the slider stop holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerBanner = null;
    target.indicator = null;
    target.layoutSlider = null;
  }
}
