/*
 * Shows a sort dialog with two radio groups, one for the sort field and one for the direction.
 * Each group starts on the value stored in AppPreference. Pressing Change turns the checked
 * buttons into SortBy and OrderBy values and passes them to the listener. The context kept in
 * onAttach is read in onCreateDialog, which the fragment lifecycle calls afterwards. setListener
 * has to be called before Change is pressed.
 */
package id.go.elrovik.bsre.panter.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.preference.AppPreference;
import id.go.elrovik.bsre.panter.util.ListUtils.OrderBy;
import id.go.elrovik.bsre.panter.util.ListUtils.SortBy;

public class SortAlertDialog extends AppCompatDialogFragment {

    /**
     * The bound views are filled by ButterKnife.bind in onCreateDialog and are null before that.
     */
    @BindView(R.id.rgOrderBy)
    RadioGroup rgOrderBy;
    @BindView(R.id.rbAscending)
    RadioButton rbAscending;
    @BindView(R.id.rbDescending)
    RadioButton rbDescending;
    @BindView(R.id.rgSortBy)
    RadioGroup rgSortBy;
    @BindView(R.id.rbFileName)
    RadioButton rbFileName;
    @BindView(R.id.rbDateModified)
    RadioButton rbDateModified;
    /**
     * Gets the chosen pair each time Change is pressed.
     */
    private OnSortByClickedListener listener;
    private SortBy selectedSortBy;
    private OrderBy selectedOrderBy;
    /**
     * Kept from onAttach so that onCreateDialog can build AppPreference.
     */
    private Context context;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The parent is null because AlertDialog.setView places the view in the dialog's own
        // container.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_sort_list, null);

        // Must run before the radio groups are used below, or they are still null.
        ButterKnife.bind(this, view);

        // These defaults are replaced straight away, because each if/else below always checks one
        // button.
        rgOrderBy.check(R.id.rbAscending);
        rgSortBy.check(R.id.rbFileName);

        AppPreference preference = new AppPreference(context);

        // Any stored value other than ASC selects Descending.
        if (preference.getOrderByConfig().equals(OrderBy.ASC)) {
            rgOrderBy.check(R.id.rbAscending);
        } else {
            rgOrderBy.check(R.id.rbDescending);
        }

        // Any stored value other than NAME selects Date Modified.
        if (preference.getSortByConfig().equals(SortBy.NAME)) {
            rgSortBy.check(R.id.rbFileName);
        } else {
            rgSortBy.check(R.id.rbDateModified);
        }

        // Setup Dialog Builder
        builder.setView(view)
                .setPositiveButton("Change", (dialogInterface, i) -> {
                    // AlertDialog closes itself after a button click, so no dismiss is needed
                    // here.
                    sendSelectedData();
                }).setNegativeButton("Cancel", (dialogInterface, i) -> {
            dismiss();
        });

        // Return builder as Dialog
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    // Send value of selected RadioButton to the listener
    private void sendSelectedData() {
        // If nothing is checked, getCheckedRadioButtonId returns -1, which falls to the else
        // branches below: LAST_MODIFIED and DESC.
        int sortById = rgSortBy.getCheckedRadioButtonId();
        int orderById = rgOrderBy.getCheckedRadioButtonId();

        if (sortById == R.id.rbFileName) {
            selectedSortBy = SortBy.NAME;
        } else {
            selectedSortBy = SortBy.LAST_MODIFIED;
        }

        if (orderById == R.id.rbAscending) {
            selectedOrderBy = OrderBy.ASC;
        } else {
            selectedOrderBy = OrderBy.DESC;
        }

        // Send value
        listener.onSortByClicked(selectedSortBy, selectedOrderBy);
    }

    // Create listener callback to communicate
    public interface OnSortByClickedListener {
        void onSortByClicked(SortBy selectedSortBy, OrderBy selectedOrderBy);
    }

    // Set SortDialog OnClick Listener
    public void setListener(OnSortByClickedListener listener) {
        this.listener = listener;
    }

}
