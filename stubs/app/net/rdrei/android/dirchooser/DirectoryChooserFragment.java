// Stand-in for the DirectoryChooser library's DirectoryChooserFragment (the library is served only
// for the old support library, which the androidx classes here cannot use): the dialog type and
// the listener interface its host implements. The app picks folders through
// DirectoryChooserActivity; nothing here shows this dialog.
package net.rdrei.android.dirchooser;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Folder chooser dialog, reporting to its host through OnFragmentInteractionListener.
 */
public class DirectoryChooserFragment extends DialogFragment {

    /**
     * Implemented by the host to learn which folder was chosen, or that the choice was cancelled.
     */
    public interface OnFragmentInteractionListener {

        void onSelectDirectory(@NonNull String path);

        void onCancelChooser();
    }
}
