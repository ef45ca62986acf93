package id.go.elrovik.bsre.panter.ui.widget.imageslider;

import id.go.elrovik.bsre.panter.entity.ImageSliderData;

/**
 * Host activities of ImageSliderFragment must implement this, or attaching throws.
 */
public interface ImageSliderListener {

    /**
     * Fungsi untuk handle jika banner di klik
     *
     * @param imageSliderData data untuk setiap banner image
     */
    void onImageSliderClicked(ImageSliderData imageSliderData);
}
