/*
 * Shows a progress dialog for a batch file operation. newInstance stores a file count and an
 * action name in the arguments; onCreateDialog reads them back, sets up the bar and counter text
 * and picks a title from the action; addProgress then advances by one file per call. The Cancel
 * button tells an optional listener before closing the dialog. The arguments must be read before
 * init, and the views must be bound before init or addProgress touches them, so addProgress is
 * usable only after the dialog has been created.
 */
package id.go.elrovik.bsre.panter.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;

public class ProgressActionDialog extends AppCompatDialogFragment {

    private static final String ARG_MAX_FILES = "ARG_MAX_FILES";
    private static final String ARG_ACTION_TITLE = "ARG_ACTION_TITLE";

    /**
     * The action values expected under ARG_ACTION_TITLE; each one chooses a title in
     * onCreateDialog, and any other value gets the generic title.
     */
    public static final String ACTION_COPY = "COPY";
    public static final String ACTION_MOVE = "MOVE";
    public static final String ACTION_DELETE = "DELETE";

    @BindView(R.id.txtFilePath)
    TextView txtFilePath;

    @BindView(R.id.layoutWithDestination)
    LinearLayout layoutWithDestination;

    @BindView(R.id.txtDestinationPath)
    TextView txtDestinationPath;

    @BindView(R.id.progressAction)
    ProgressBar progressAction;

    @BindView(R.id.txtFileRemaining)
    TextView txtFileRemaining;

    private OnCancelActionListener listener;

    private int maxFiles;
    private String action;
    /**
     * Count of files done so far; it starts at 0 and only addProgress changes it.
     */
    private int progress = 0;
    private String title;

    public static ProgressActionDialog newInstance(int maxFiles, String actionTitle) {

        Bundle args = new Bundle();

        ProgressActionDialog fragment = new ProgressActionDialog();
        args.putInt(ARG_MAX_FILES, maxFiles);
        args.putString(ARG_ACTION_TITLE, actionTitle);

        fragment.setArguments(args);
        return fragment;
    }

    public void setOnCancelActionListener(OnCancelActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress_action, null);
        ButterKnife.bind(this, view);

        getBundleFromInstance();
        init();

        // The switch compares strings by equals, so an action of "COPY" gives "Copying Files..."
        // while an unknown string such as "RENAME" falls through to "On Progress...".
        switch (action) {
            case ACTION_COPY:
                title = "Copying Files...";
                break;
            case ACTION_MOVE:
                title = "Moving Files...";
                break;
            case ACTION_DELETE:
                title = "Deleting Files...";
                break;
            default:
                title = "On Progress...";
        }

        builder.setView(view)
                .setTitle(title)
                .setNegativeButton(
                        "Cancel",
                        (dialogInterface, i) -> {
                            // The listener, if one was set, is told first, then the dialog closes.
                            if (listener != null) {
                                listener.onCancelAction();
                            }
                            dismiss();
                        });

        return builder.create();
    }

    // region INIT
    private void getBundleFromInstance() {
        Bundle bundle = getArguments();

        // Without arguments, maxFiles keeps its default of 0 and action stays null.
        if (bundle != null) {
            maxFiles = bundle.getInt(ARG_MAX_FILES, 0);
            action = bundle.getString(ARG_ACTION_TITLE);
        }
    }

    private void init() {
        progressAction.setMax(maxFiles);
        progressAction.setProgress(0);
        // With maxFiles 5, the counter reads "0 / 5 File Executed".
        txtFileRemaining.setText(progress + " / " + maxFiles + " File Executed");
    }

    /**
     * Each call moves the bar and the text forward by one file; with maxFiles 3, two calls show "2
     * / 3 File Executed".
     */
    public void addProgress() {
        progress++;
        progressAction.setProgress(progress);
        txtFileRemaining.setText(progress + " / " + maxFiles + " File Executed");
    }

    // endregion

    public interface OnCancelActionListener {
        void onCancelAction();
    }
}
