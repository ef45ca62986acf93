/*
 * Fills MoreBottomDialog's eight TextView fields from the bottom sheet layout and clears them on
 * unbind. The constructor and unbind touch the same eight fields, so a new menu row needs a line
 * in both methods.
 */
package id.go.elrovik.bsre.panter.ui.activities.main.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class MoreBottomDialog_ViewBinding implements Unbinder {
    private MoreBottomDialog target;

    /**
     * Each lookup requires the id to exist as a TextView; a missing or mistyped view makes binding
     * fail with an exception.
     */
    public MoreBottomDialog_ViewBinding(MoreBottomDialog target, View source) {
        this.target = target;

        target.menuHomepage = Utils.findRequiredViewAsType(source, R.id.menuHomepage, "field 'menuHomepage'", TextView.class);
        target.menuWhatsapp = Utils.findRequiredViewAsType(source, R.id.menuWhatsapp, "field 'menuWhatsapp'", TextView.class);
        target.menuInstagram = Utils.findRequiredViewAsType(source, R.id.menuInstagram, "field 'menuInstagram'", TextView.class);
        target.menuCallCenter = Utils.findRequiredViewAsType(source, R.id.menuCallCenter, "field 'menuCallCenter'", TextView.class);
        target.menuSiViral = Utils.findRequiredViewAsType(source, R.id.menuSiViral, "field 'menuSiViral'", TextView.class);
        target.menuSIBS = Utils.findRequiredViewAsType(source, R.id.menuSIBS, "field 'menuSIBS'", TextView.class);
        target.menuJDIH = Utils.findRequiredViewAsType(source, R.id.menuJDIH, "field 'menuJDIH'", TextView.class);
        target.menuHide = Utils.findRequiredViewAsType(source, R.id.menuHide, "field 'menuHide'", TextView.class);
    }

    @Override
    public void unbind() {
        MoreBottomDialog target = this.target;
        // The target reference is cleared on the first unbind, so calling unbind twice throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled in the same order they were assigned.
        target.menuHomepage = null;
        target.menuWhatsapp = null;
        target.menuInstagram = null;
        target.menuCallCenter = null;
        target.menuSiViral = null;
        target.menuSIBS = null;
        target.menuJDIH = null;
        target.menuHide = null;
    }
}
