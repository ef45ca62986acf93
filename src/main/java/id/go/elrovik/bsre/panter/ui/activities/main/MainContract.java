/*
 * Pairs the main screen's view, which receives banner lists, with a presenter that fetches them.
 */
package id.go.elrovik.bsre.panter.ui.activities.main;

import id.go.elrovik.bsre.panter.base.BaseView;
import id.go.elrovik.bsre.panter.entity.ImageSliderData;

import java.util.List;

public interface MainContract {
    interface View extends BaseView{
        void onGetBannerSuccess(List<ImageSliderData> banners);
    }

    interface Presenter {
        void getBanner();
    }

}
