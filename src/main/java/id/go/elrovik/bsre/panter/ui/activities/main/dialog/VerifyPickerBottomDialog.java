package id.go.elrovik.bsre.panter.ui.activities.main.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.constant.Constants;
import id.go.elrovik.bsre.panter.ui.activities.scanqrcode.ScanQRCodeActivity;
import id.go.elrovik.bsre.panter.ui.dialog.storagedialog.StorageChooserDialog;

/**
 * Bottom sheet that picks what to verify: a PDF listed from a chosen storage root, or one reached
 * through a scanned QR code. Either choice closes the sheet.
 */
public class VerifyPickerBottomDialog extends BottomSheetDialogFragment {

    @BindView(R.id.btnVerifySelectFile)
    Button btnVerifySelectFile;
    @BindView(R.id.btnVerifyScanQRCode)
    Button btnVerifyScanQRCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_verify_picker, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The chooser is shown on the manager that holds this sheet, so it stays when the sheet
        // closes.
        btnVerifySelectFile.setOnClickListener(view1 -> {
            StorageChooserDialog.newInstance(Constants.ACTION_FILE_PDF_LIST)
                    .show(getParentFragmentManager(), "pdflist");
            dismiss();
        });
        btnVerifyScanQRCode.setOnClickListener(view1 -> {
            ScanQRCodeActivity.newIntent(getContext());
            dismiss();
        });
    }
}
