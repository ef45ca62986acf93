/*
 * Shows a folder's files in a FileListFragment, opening each subfolder as a new listing on the
 * back stack and each other file in PdfActivity. The starting folder and the title arrive as
 * intent extras set by newIntent. Results from started activities go to every attached fragment,
 * and a passphrase from the credential dialog goes to the fragment now in the container for
 * signing.
 */
package id.go.elrovik.bsre.panter.ui.activities.pdflist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseActivity;
import id.go.elrovik.bsre.panter.constant.FileType;
import id.go.elrovik.bsre.panter.entity.FileItem;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PdfActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.dialog.InputCredentialDialog;
import id.go.elrovik.bsre.panter.ui.fragments.filelist.FileInteractor;
import id.go.elrovik.bsre.panter.ui.fragments.filelist.FileListFragment;

public class PdfListActivity extends BaseActivity implements FileInteractor, InputCredentialDialog.OnDigitallySignListener {

    private static final String ARG_FILE_PATH = "PATH";
    private static final String ARG_MEMORY_NAME = "MEMORY_NAME";
    private String path;
    private String memoryName;

    /**
     * Starts the activity itself rather than returning the intent; FLAG_ACTIVITY_NEW_TASK lets a
     * context that is not an activity launch it.
     */
    public static void newIntent(Context context, String path, String memoryName) {
        Intent intent = new Intent(context, PdfListActivity.class);
        intent.putExtra(ARG_FILE_PATH, path);
        intent.putExtra(ARG_MEMORY_NAME, memoryName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra(ARG_FILE_PATH);
            memoryName = intent.getStringExtra(ARG_MEMORY_NAME);
            // When no memory name is passed, the title falls back to the generic list string.
            this.setTitle(memoryName == null ? getResources().getString(R.string.text_pdf_list) : memoryName);
        }

        // The root listing replaces the container without a back-stack entry, so pressing back
        // from it leaves the activity.
        FileListFragment fileListFragment = FileListFragment.explorerInstance(path);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fileListFragment)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment in the manager gets the same result, so each must check requestCode
        // itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(FileItem item) {
        // Folders stay in this activity; any other file type is sent to PdfActivity by its path.
        if (item.getFileType() == FileType.FOLDER) {
            addFileFragment(item);
        } else {
            PdfActivity.newIntent(this, item.getFilePath());
        }
    }

    @Override
    public void onItemLongClick(FileItem item) {
    }

    /**
     * The cast holds because both transactions in this class put only FileListFragment instances
     * in R.id.container.
     */
    @Override
    public void onButtonSignClicked(String passphrase) {
        ((FileListFragment) getSupportFragmentManager().findFragmentById(R.id.container)).signSelected(passphrase);
    }

    /**
     * Each opened folder is pushed onto the back stack under its path, so back returns to the
     * parent folder's listing.
     */
    private void addFileFragment(FileItem item) {
        FileListFragment fileListFragment = FileListFragment.explorerInstance(item.getFilePath());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fileListFragment)
                .addToBackStack(item.getFilePath())
                .commit();
    }
}
