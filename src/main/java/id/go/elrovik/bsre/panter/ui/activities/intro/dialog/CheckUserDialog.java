/*
 * Shows a dialog that asks for a NIK and passes a non-empty entry to the hosting context, which
 * must implement OnCheckNikListener. The listener is captured in onAttach and cleared in onDetach.
 * Views are bound in onCreateView, so onViewCreated can attach the click handler.
 */
package id.go.elrovik.bsre.panter.ui.activities.intro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;

import es.dmoral.toasty.Toasty;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseDialogFragment;

public class CheckUserDialog extends BaseDialogFragment {

    private static final String TAG = "CheckUserDialog";

    @BindView(R.id.edit_text_nik)
    TextInputEditText editTextNik;
    @BindView(R.id.btn_check_nik)
    Button btnCheckNik;

    /**
     * The host context, set in onAttach and reset to null in onDetach.
     */
    private OnCheckNikListener mListener;

    public CheckUserDialog() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so the new fragment carries no Bundle.
     */
    public static CheckUserDialog newInstance() {
        return new CheckUserDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_check_user, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnCheckNik.setOnClickListener(view1 -> {
            // matches("") is true only for an empty string, so "" shows the error, while " "
            // counts as input and is forwarded.
            if (editTextNik.getText().toString().matches("")) {
                Toasty.error(getContext(), "NIK can't be empty").show();
            } else {
                onButtonCheckPressed(editTextNik.getText().toString());
            }
        });
    }

    public void onButtonCheckPressed(String nik) {
        // The null check skips the callback when the fragment is detached and onDetach has cleared
        // the listener.
        if (mListener != null) {
            mListener.onButtonChecked(nik);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here at attach time, not later at
        // click time.
        if (context instanceof OnCheckNikListener) {
            mListener = (OnCheckNikListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnCheckNikListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means a detached fragment holds no link to its former host.
        mListener = null;
    }

    public interface OnCheckNikListener {
        void onButtonChecked(String nik);
    }
}
