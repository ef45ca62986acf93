/*
 * Fills the fragment's image and text fields with views found by ID in its inflated layout, and
 * clears them again on unbind.
 */
package id.go.elrovik.bsre.panter.ui.widget.imageslider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class ImageSliderFragment_ViewBinding implements Unbinder {
  private ImageSliderFragment target;

  public ImageSliderFragment_ViewBinding(ImageSliderFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the source view or if the view found is not of
    // the stated type.
    target.imgViewSlider = Utils.findRequiredViewAsType(source, R.id.imgViewSlider, "field 'imgViewSlider'", ImageView.class);
    target.txtTitleImageSlider = Utils.findRequiredViewAsType(source, R.id.txtTitleImageSlider, "field 'txtTitleImageSlider'", TextView.class);
    target.txtContentDescImg = Utils.findRequiredViewAsType(source, R.id.txtContentDescImg, "field 'txtContentDescImg'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageSliderFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgViewSlider = null;
    target.txtTitleImageSlider = null;
    target.txtContentDescImg = null;
  }
}
