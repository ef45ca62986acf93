/*
 * Feeds the slider pager one newly built fragment per slide from the list passed in. The page
 * count is the list size, so an empty list gives no pages and the list must not be null.
 */
package id.go.elrovik.bsre.panter.ui.widget.imageslider;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import id.go.elrovik.bsre.panter.entity.ImageSliderData;

import java.util.List;

public class ImageSliderPageAdapter extends FragmentPagerAdapter {

    private List<ImageSliderData> imageSliderDatas;

    public ImageSliderPageAdapter(@NonNull FragmentManager fm, List<ImageSliderData> imageSliderDatas) {
        super(fm);
        this.imageSliderDatas = imageSliderDatas;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageSliderFragment.newInstance(imageSliderDatas.get(position));
    }

    @Override
    public int getCount() {
        return imageSliderDatas.size();
    }
}
