/*
 * Shows one page of the image slider. The page gets its slide data as a parcelable argument, shows
 * the image and both texts once its view exists, and reports image taps to the hosting activity.
 * The host is checked at attach time, which comes before view creation, so the listener is set by
 * the time a tap can arrive. A tap on the title opens a fixed web page through a view intent
 * instead.
 */
package id.go.elrovik.bsre.panter.ui.widget.imageslider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseFragment;
import id.go.elrovik.bsre.panter.entity.ImageSliderData;

public class ImageSliderFragment extends BaseFragment {

    @BindView(R.id.imgViewSlider)
    ImageView imgViewSlider;
    @BindView(R.id.txtTitleImageSlider)
    TextView txtTitleImageSlider;
    @BindView(R.id.txtContentDescImg)
    TextView txtContentDescImg;

    private static final String ARG_IMG_SLIDER_DATA = "data";

    private ImageSliderData imgSliderData;
    private ImageSliderListener listener;

    /**
     * The slide travels in the arguments bundle, not in a field, so the fragment manager can
     * rebuild the page with the same slide when it recreates the fragment.
     */
    public static ImageSliderFragment newInstance(ImageSliderData data) {
        ImageSliderFragment mFragment = new ImageSliderFragment();

        Bundle mBundle = new Bundle();
        mBundle.putParcelable(ARG_IMG_SLIDER_DATA, data);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_image_slider, container, false);

        // Binding searches the inflated view, so the image view and both text views must exist in
        // that layout.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null)
            imgSliderData = getArguments().getParcelable(ARG_IMG_SLIDER_DATA);
        loadImage(imgSliderData);
        setupOnClickImage();
    }

    private void loadImage(ImageSliderData imageSliderData) {
        // Glide is started only while the fragment has an activity. It crops the image to fill the
        // view and first shows a thumbnail at a fifth of full size.
        if (getActivity() != null) {
            Glide.with(this)
                    .load(imageSliderData.getImgUrl())
                    .centerCrop()
                    .thumbnail(0.2f)
                    .into(imgViewSlider);
        }
        txtTitleImageSlider.setText(imgSliderData.getImgTitle());
        txtContentDescImg.setText(imgSliderData.getContentDesc());
        txtTitleImageSlider.setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://elrovik.go.id/info-terkini/"))));
    }

    private void setupOnClickImage() {
        imgViewSlider.setOnClickListener(view -> listener.onImageSliderClicked(imgSliderData));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ImageSliderListener) {
            listener = (ImageSliderListener) context;
        } else {
            // A host that does not implement the listener is refused at attach time, so the page
            // cannot run in such an activity.
            throw new ClassCastException(context.toString() + " must implement ImageSliderListener");
        }
    }

}
