/*
 * Lists storage locations and sends the tapped one to a screen chosen by the action string given
 * at creation: a PDF list, a file explorer, or a directory chooser. onViewCreated builds the
 * presenter and adapter, then asks Dexter for storage read and write permission. The permission
 * callback asks the presenter to load storage, and the presenter calls back onAllStorageFound,
 * which fills the adapter. Every tap closes the dialog.
 */
package id.go.elrovik.bsre.panter.ui.dialog.storagedialog;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseDialogFragment;
import id.go.elrovik.bsre.panter.constant.Constants;
import id.go.elrovik.bsre.panter.entity.StorageItem;
import id.go.elrovik.bsre.panter.ui.activities.fileexplorer.FileExplorerActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdflist.PdfListActivity;
import id.go.elrovik.bsre.panter.ui.adapter.StorageAdapter;

import java.util.List;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

public class StorageChooserDialog extends BaseDialogFragment implements StorageContract.View {

    /**
     * Argument key under which newInstance stores the action and onCreate reads it back.
     */
    private static final String ACTION = "ACTION";
    @BindView(R.id.rvAllStorage) RecyclerView rvAllStorage;

    private StorageContract.Presenter presenter;
    private StorageAdapter storageAdapter;
    private String action;

    public StorageChooserDialog() {
    }

    /**
     * The action goes into the fragment arguments rather than a field, so a recreated fragment
     * gets it back.
     */
    public static StorageChooserDialog newInstance(String action) {
        Bundle args = new Bundle();
        args.putString(ACTION, action);
        StorageChooserDialog fragment = new StorageChooserDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An absent key gives an empty string.
            action = bundle.getString(ACTION, "");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_storage_chooser, container, false);
        // Binds rvAllStorage here, before onViewCreated sets its adapter.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter's constructor asks this view for a context, so the view must exist first.
        presenter = new StoragePresenter(this);

        storageAdapter = new StorageAdapter(getContext(), item -> {
            if (action.equals(Constants.ACTION_FILE_PDF_LIST)) {
                PdfListActivity.newIntent(getContext(), item.getStoragePath(), item.getStorageName());
            } else if (action.equals(Constants.ACTION_FILE_PICKER)) {
                FileExplorerActivity.newIntent(getContext(), item.getStoragePath());
            } else if (action.equals(Constants.ACTION_FOLDER_PICKER_DIALOG)) {
                // For the directory chooser, the tapped storage path becomes the starting
                // directory.
                Intent chooserIntent = new Intent(getActivity(), DirectoryChooserActivity.class);

                final DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                        .newDirectoryName("New Folder")
                        .allowReadOnlyDirectory(true)
                        .initialDirectory(item.getStoragePath())
                        .allowNewDirectoryNameModification(true)
                        .build();

                chooserIntent.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, config);

                // 100 identifies the directory chooser request
                getActivity().startActivityForResult(chooserIntent, 100);
            }

            // Runs after each branch, including when the action matches none of them.
            dismiss();
        });
        rvAllStorage.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAllStorage.setAdapter(storageAdapter);

        // The two storage permissions are requested together as one batch.
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Runs whether or not the permissions were granted, because the report is not
                // checked.
                presenter.getAllStorage();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                showErrorMessage("Storage Permission Must be Granted");
                // Lets the system permission prompt go ahead after the message is shown.
                token.continuePermissionRequest();
            }
        }).check();

    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onAllStorageFound(List<StorageItem> storageItems) {
        // Replaces whatever list the adapter held before.
        storageAdapter.replaceData(storageItems);
    }

}
