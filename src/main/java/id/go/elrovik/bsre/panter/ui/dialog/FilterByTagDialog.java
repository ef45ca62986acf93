/*
 * Shows a dialog with one text field for a tag filter and hands the entered text, with surrounding
 * spaces trimmed, to a listener when Change is pressed. The caller creates it through newInstance,
 * sets the listener with setSubmitListener before the dialog can be confirmed, and shows it;
 * Cancel only dismisses. The view is built and bound in onCreateDialog, so the text field exists
 * only once the dialog has been created.
 */
package id.go.elrovik.bsre.panter.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;

public class FilterByTagDialog extends AppCompatDialogFragment {

    @BindView(R.id.txtTagFiler)
    EditText txtFilterTags;

    OnFilterTagSubmittedListener listener;

    public static FilterByTagDialog newInstance() {

        Bundle args = new Bundle();

        FilterByTagDialog fragment = new FilterByTagDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Inflated with no parent because the AlertDialog supplies its own container through
        // setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_filter_by_tag, null);

        ButterKnife.bind(this, view);

        // The positive button passes the trimmed text, so "  draft " arrives as "draft" and blank
        // input arrives as an empty string.
        builder.setView(view)
                .setTitle("Filter By Tag")
                .setPositiveButton(
                        "Change",
                        (dialogInterface, i) ->
                            listener.onFilterTagSubmitted(txtFilterTags.getText().toString().trim()))
                .setNegativeButton(
                        "Cancel",
                        (dialogInterface, i) -> dismiss());

        return builder.create();
    }

    public void setSubmitListener(OnFilterTagSubmittedListener listener) {
        this.listener = listener;
    }

    public interface OnFilterTagSubmittedListener {
        void onFilterTagSubmitted(String tags);
    }
}
