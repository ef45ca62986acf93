package id.go.elrovik.bsre.panter.ui.activities.main.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import es.dmoral.toasty.Toasty;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.constant.Constants;
import id.go.elrovik.bsre.panter.ui.dialog.storagedialog.StorageChooserDialog;

/**
 * Bottom sheet that picks where to take a PDF from. The file picker lets the user choose a storage
 * root to browse; cloud storage only shows a "Coming soon" toast.
 */
public class SignPickerBottomDialog extends BottomSheetDialogFragment {

    @BindView(R.id.btnFilePicker)
    Button btnFilePicker;
    @BindView(R.id.btnCloudStorage)
    Button btnCloudStorage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_sign_picker, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The chooser is shown on the manager that holds this sheet, so it stays when the sheet
        // closes.
        btnFilePicker.setOnClickListener(view1 -> {
            StorageChooserDialog.newInstance(Constants.ACTION_FILE_PICKER)
                    .show(getParentFragmentManager(), "filepicker");
            dismiss();
        });
        btnCloudStorage.setOnClickListener(view1 -> Toasty.info(getContext(), "Coming soon").show());
    }
}
