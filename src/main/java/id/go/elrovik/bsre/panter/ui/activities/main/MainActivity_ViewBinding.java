/*
 * Fills MainActivity's two navigation bars and its image slider from a view, then clears them
 * again on unbind.
 */
package id.go.elrovik.bsre.panter.ui.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.ui.widget.imageslider.ImageSlider;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * The single-argument form binds against the activity window's decor view, which holds the
     * whole content layout.
     */
    public MainActivity_ViewBinding(MainActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist with the given type; otherwise binding fails with
        // an exception.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
        target.navigationSmall = Utils.findRequiredViewAsType(source, R.id.navigation_small, "field 'navigationSmall'", BottomNavigationView.class);
        target.imgSlider = Utils.findRequiredViewAsType(source, R.id.imgSlider, "field 'imgSlider'", ImageSlider.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.navigationSmall = null;
        target.imgSlider = null;
    }
}
