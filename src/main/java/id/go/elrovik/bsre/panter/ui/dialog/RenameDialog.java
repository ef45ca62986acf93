/*
 * Asks for a new file name in a dialog. newInstance stores the current name in the arguments;
 * onCreateDialog binds the view, reads that name back and prefills the text field with it; Change
 * then sends the edited name, trimmed, to the listener set through setNewNameListener. Cancel only
 * dismisses. The listener has to be set before the user can press Change.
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

public class RenameDialog extends AppCompatDialogFragment {

    private static final String ARG_OLD_NAME = "OLD_NAME";

    @BindView(R.id.txtNewName)
    EditText txtNewName;

    private String oldName;

    OnNewNameSubmittedListener listener;

    public static RenameDialog newInstance(String oldName) {

        Bundle args = new Bundle();

        RenameDialog fragment = new RenameDialog();
        args.putString(ARG_OLD_NAME, oldName);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_rename_file, null);

        ButterKnife.bind(this, view);

        // Must run after ButterKnife.bind and before setText, since oldName is read here and then
        // written into the bound field.
        getBundleFromInstance();

        txtNewName.setText(oldName);

        // Trimming means " report.pdf " is submitted as "report.pdf"; a name the user leaves
        // unchanged is submitted as it is.
        builder.setView(view)
                .setTitle("Rename File")
                .setPositiveButton(
                        "Change",
                        (dialogInterface, i) ->
                            listener.onNewNameSubmitted(txtNewName.getText().toString().trim()))
                .setNegativeButton(
                        "Cancel",
                        (dialogInterface, i) -> dismiss());

        return builder.create();
    }

    private void getBundleFromInstance() {
        Bundle bundle = getArguments();

        // With no arguments, oldName stays null and the field starts empty.
        if (bundle != null) {
            oldName = bundle.getString(ARG_OLD_NAME);
        }
    }

    public void setNewNameListener(OnNewNameSubmittedListener listener) {
        this.listener = listener;
    }

    public interface OnNewNameSubmittedListener {
        void onNewNameSubmitted(String name);
    }
}
