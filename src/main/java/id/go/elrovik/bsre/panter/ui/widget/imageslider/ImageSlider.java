/*
 * Builds an image slider as a compound view: it inflates its own layout holding a pager and a page
 * indicator. Once it is given a list of slide data, it fills the pager with one fragment per slide
 * and lets the pager scroll by itself. The views are looked up when the slider is built, so the
 * bound fields are ready before setImageData can be called. The indicator is tied to the pager
 * only after the adapter is set.
 */
package id.go.elrovik.bsre.panter.ui.widget.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.PageIndicatorView;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.entity.ImageSliderData;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends RelativeLayout {


    @BindView(R.id.viewPagerBanner)
    AutoScrollViewPager viewPagerBanner;
    @BindView(R.id.indicator)
    PageIndicatorView indicator;
    @BindView(R.id.layoutSlider)
    RelativeLayout layoutSlider;
    private List<ImageSliderData> datas = new ArrayList<>();
    private ImageSliderListener listener;


    public ImageSlider(Context context) {
        super(context);
        init(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ImageSlider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Every constructor ends here. The layout must be attached to this view before binding,
     * because binding searches the inflated children by ID and fails if the pager, indicator or
     * container is absent.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_image_slider, this, true);
        ButterKnife.bind(this);
    }


    public void setListener(ImageSliderListener listener) {
        this.listener = listener;
    }

    /**
     * The hosting context must be an AppCompatActivity, because the pages are fragments run by its
     * support fragment manager; with any other context the cast throws.
     */
    public void setImageData(List<ImageSliderData> datas) {
        this.datas = datas;
        ImageSliderPageAdapter imageSliderPageAdapter = new ImageSliderPageAdapter(((AppCompatActivity) getContext())
                .getSupportFragmentManager(), this.datas);
        viewPagerBanner.setAdapter(imageSliderPageAdapter);
        viewPagerBanner.startAutoScroll();
        // Pages advance on an interval of 3000, wrap from the last slide back to the first, and
        // stop while the user touches the pager.
        viewPagerBanner.setInterval(3000);
        viewPagerBanner.setCycle(true);
        viewPagerBanner.setStopScrollWhenTouch(true);
        indicator.setViewPager(viewPagerBanner);
    }

}
