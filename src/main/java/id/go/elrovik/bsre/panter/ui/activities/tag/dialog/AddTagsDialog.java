/*
 * Shows a dialog with one text field for a tag and hands the trimmed entry to the hosting
 * activity. onAttach must run before the Add button is pressed, because it stores the activity as
 * the listener that the button callback calls. onCreateDialog inflates the layout and binds
 * txtAddTag through ButterKnife before it builds the AlertDialog, so the button lambdas can read
 * the field.
 */
package id.go.elrovik.bsre.panter.ui.activities.tag.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;

public class AddTagsDialog extends AppCompatDialogFragment {
    @BindView(R.id.txtAddTag)
    EditText txtAddTag;
    OnTagSubmittedListener listener;


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater ly = getActivity().getLayoutInflater();
        View view =  ly.inflate(R.layout.dialog_add_tag, null);
        ButterKnife.bind(this, view);
        builder.setView(view)
                .setTitle("Add Tags To PDF")
                .setPositiveButton("Add", (dialogInterface, which) -> listener.onTagSubmitted(txtAddTag.getText().toString().trim()))
                .setNegativeButton("Cancel", (dialogInterface, which) -> {
                    dismiss();
                });
        return builder.create();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host context itself must implement OnTagSubmittedListener, so any other context
            // fails here at attach time rather than later on a button press.
            listener = (OnTagSubmittedListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + "Must Implement OnFilterTagSubmittedListener");
        }
    }

    public interface OnTagSubmittedListener {
        void onTagSubmitted(String tag);
    }
}
