/*
 * Collects the passphrase for signing, either typed in or recalled after a fingerprint check. Both
 * paths end in onButtonPressed, which forwards the passphrase to the host set in onAttach. When
 * AppPreference has fingerprint enabled, the text field and sign button are hidden and a
 * BiometricPrompt opens at once. On success it sends the passphrase stored in AppPreference. The
 * checkbox turns the fingerprint flag on only when a stored passphrase exists.
 */
package id.go.elrovik.bsre.panter.ui.activities.pdfeditor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseDialogFragment;
import id.go.elrovik.bsre.panter.preference.AppPreference;

import java.util.concurrent.Executor;

public class InputCredentialDialog extends BaseDialogFragment {
    private static final String TAG = "InputCredentialDialog";
    @BindView(R.id.exit_dialog)
    ImageButton exitDialog;
    @BindView(R.id.edit_text_passphrase)
    TextInputEditText editTextPassphrase;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.checkBox_fingerprint)
    CheckBox checkBoxFingerprint;
    @BindView(R.id.edit_input_passphrase)
    TextInputLayout editInputPassphrase;

    private OnDigitallySignListener mListener;

    private AppPreference appPreference;
    private String passphrase;

    public static InputCredentialDialog newInstance() {
        return new InputCredentialDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_input_credential, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appPreference = new AppPreference(getContext());

        btnSign.setOnClickListener(v -> {
            // matches("") is true only for the empty string, so whitespace such as " " passes and
            // is forwarded.
            if (!editTextPassphrase.getText().toString().matches("")) {
                this.passphrase = editTextPassphrase.getText().toString();
                Log.d(TAG, "onViewCreated: passphrase entered");
                onButtonPressed(this.passphrase);
                // The dialog closes only after the passphrase has been forwarded.
                getDialog().dismiss();
            } else {
                showErrorMessage("passphrase can't be empty");
            }
        });

        // Must follow the AppPreference setup above, since setFingerPrint reads it immediately.
        setFingerPrint();

        exitDialog.setOnClickListener(v -> getDialog().dismiss());

    }

    /**
     * The checkbox is set from the stored flag before its listener is attached, so this initial
     * setChecked does not fire the listener.
     */
    private void setFingerPrint() {
        checkBoxFingerprint.setChecked(appPreference.getKeyIsFingerprintActivated());
        if (appPreference.getKeyIsFingerprintActivated()) {
            setFingerPrintLogic();
            editInputPassphrase.setVisibility(View.GONE);
            btnSign.setVisibility(View.GONE);
        }
        checkBoxFingerprint.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Three cases. Checked with a stored passphrase enables fingerprint and prompts now.
            // With no stored passphrase, checked or not, the flag is cleared and manual entry is
            // shown. Unchecked with a stored passphrase disables fingerprint.
            if (isChecked && !appPreference.getPassphrase().matches("")) {
                Log.d(TAG, "onViewCreated: fingerprint true");
                appPreference.setKeyIsFingerprintActivated(true);
                editInputPassphrase.setVisibility(View.GONE);
                btnSign.setVisibility(View.GONE);
                setFingerPrintLogic();
            } else if (appPreference.getPassphrase().matches("")) {
                showInfoMessage("You have to digitally sign using your passphrase to activate fingerprint");
                appPreference.setKeyIsFingerprintActivated(false);
                editInputPassphrase.setVisibility(View.VISIBLE);
                btnSign.setVisibility(View.VISIBLE);
                checkBoxFingerprint.setVisibility(View.VISIBLE);

            } else {
                Log.d(TAG, "onViewCreated: fingerprint false");
                appPreference.setKeyIsFingerprintActivated(false);
                editInputPassphrase.setVisibility(View.VISIBLE);
                btnSign.setVisibility(View.VISIBLE);
                checkBoxFingerprint.setVisibility(View.VISIBLE);


            }
        });
    }

    /**
     * After onDetach the listener is null and the passphrase is dropped.
     */
    public void onButtonPressed(String passphrase) {
        if (mListener != null) {
            mListener.onButtonSignClicked(passphrase);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host does not implement the listener, so the dialog cannot be shown over
        // any other activity.
        if (context instanceof OnDigitallySignListener) {
            mListener = (OnDigitallySignListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDigitallySignListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Builds and shows the prompt. Callbacks run on the main executor, so they may touch the views
     * directly, and the prompt is tied to this fragment.
     */
    private void setFingerPrintLogic() {

        // checking fingerprint
        Executor executor = ContextCompat.getMainExecutor(getContextUsed());
        final BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Unchecking the box here fires the checkbox listener with false, which clears the
                // stored fingerprint flag. Cancelling therefore turns fingerprint signing off for
                // later dialogs as well.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    checkBoxFingerprint.setChecked(false);
                    editInputPassphrase.setVisibility(View.VISIBLE);
                    btnSign.setVisibility(View.VISIBLE);

                } else {
                    Log.d(TAG, "onAuthenticationError: something else went wrong");
                    showErrorMessage(errString.toString());
                    checkBoxFingerprint.setChecked(false);
                    editInputPassphrase.setVisibility(View.VISIBLE);
                    btnSign.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Log.d(TAG, "onAuthenticationSucceeded: fingerprint");
                // The passphrase sent is the stored one, not anything in the text field.
                passphrase = appPreference.getPassphrase();
                onButtonPressed(passphrase);
                dismiss();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Log.d(TAG, "onAuthenticationFailed: fingerprint");
            }
        });
        final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Panter Mobile")
                .setDescription("Touch fingerprint sensor to digitally sign document")
                .setNegativeButtonText("Cancel")
                .build();

        biometricPrompt.authenticate(promptInfo);

    }


    /**
     * Hosts of this dialog implement this to receive the passphrase.
     */
    public interface OnDigitallySignListener {
        void onButtonSignClicked(String passphrase);
    }
}
