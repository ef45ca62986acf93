/*
 * Supplies the main screen's banner list. getBanner builds three hard-coded entries, each holding
 * an image URL, a title and a date string. It hands them to the view at once on the calling
 * thread, with no network or storage access.
 */
package id.go.elrovik.bsre.panter.ui.activities.main;

import id.go.elrovik.bsre.panter.entity.ImageSliderData;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter implements MainContract.Presenter {

    /**
     * The view passed in the constructor; getBanner calls it directly, so it must be non-null.
     */
    MainContract.View view;

    public MainPresenter(MainContract.View view) {
        this.view = view;
    }

    @Override
    public void getBanner() {
        List<ImageSliderData> imageSliders = new ArrayList<>();
        imageSliders.add(new ImageSliderData("https://portal.example/wp-content/uploads/2020/04/WhatsApp-Image-2020-04-29-at-8.43.41-PM.jpeg", "Kepala Agensi Hadiri Peluncuran Sistem Bersatu Lawan Covid-19", "Apr 29, 2020"));
        imageSliders.add(new ImageSliderData("https://portal.example/wp-content/uploads/2020/04/WhatsApp-Image-2020-04-27-at-6.26.20-PM.jpeg", "Mantap Wujudkan Transformasi Digital, Agensi dan Sejumlah Instansi Pemerintah Sepakat Tanda Tangani Perjanjian Kerja Sama Jarak Jauh melalui Aplikasi SIMANTAPS", "Apr 27, 2020"));
        imageSliders.add(new ImageSliderData("https://portal.example/wp-content/uploads/2020/04/APD4.jpeg", "Beri Semangat Garda Terdepan Penanggulangan Covid-19, Agensi Bantu APD ke Rumah Sakit di Jakarta dan Depok", "Apr 21, 2020"));

        // The callback always receives the same three items, in insertion order.
        view.onGetBannerSuccess(imageSliders);
    }
}
