/*
 * Shows a bottom sheet of eight text menu rows. Seven rows show a "Coming soon" info toast, and
 * the hide row closes the sheet. Views are bound in onCreateView, so the fields are set before
 * onViewCreated attaches the listeners.
 */
package id.go.elrovik.bsre.panter.ui.activities.main.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import es.dmoral.toasty.Toasty;

import id.go.elrovik.bsre.panter.R;

public class MoreBottomDialog extends BottomSheetDialogFragment {

    @BindView(R.id.menuHomepage)
    TextView menuHomepage;
    @BindView(R.id.menuWhatsapp)
    TextView menuWhatsapp;
    @BindView(R.id.menuInstagram)
    TextView menuInstagram;
    @BindView(R.id.menuCallCenter)
    TextView menuCallCenter;
    @BindView(R.id.menuSiViral)
    TextView menuSiViral;
    @BindView(R.id.menuSIBS)
    TextView menuSIBS;
    @BindView(R.id.menuJDIH)
    TextView menuJDIH;
    @BindView(R.id.menuHide)
    TextView menuHide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_more_btm_dialog, container, false);
        // The binding returned here is not stored, so the fields stay set after the sheet's view
        // is gone.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each toast uses getContext(), which is non-null while the sheet is attached and
        // receiving clicks.
        menuHomepage.setOnClickListener(view1 -> Toasty.info(getContext(), "Coming soon").show());
        menuWhatsapp.setOnClickListener(view1 -> Toasty.info(getContext(), "Coming soon").show());
        menuInstagram.setOnClickListener(view1 -> Toasty.info(getContext(), "Coming soon").show());
        menuCallCenter.setOnClickListener(view1 -> Toasty.info(getContext(), "Coming soon").show());
        menuSiViral.setOnClickListener(view1 -> Toasty.info(getContext(), "Coming soon").show());
        menuSIBS.setOnClickListener(view1 -> Toasty.info(getContext(), "Coming soon").show());
        menuJDIH.setOnClickListener(view1 -> Toasty.info(getContext(), "Coming soon").show());
        // dismiss() closes the sheet through the fragment manager it was shown with.
        menuHide.setOnClickListener(view1 -> dismiss());

    }
}
