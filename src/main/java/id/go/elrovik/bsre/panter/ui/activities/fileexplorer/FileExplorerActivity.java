/*
 * Builds a folder browser. Each opened folder is a FileListFragment in the container, pushed onto
 * the fragment back stack under its path, while a BackStackUtils list of FileItems mirrors that
 * stack and feeds a horizontal breadcrumb. Clicking a folder pushes both stacks, and clicking a
 * file opens it in PdfActivity. Back or a breadcrumb tap pops both stacks, so they must move
 * together, and the activity finishes once the fragment stack is empty. Sign requests from the
 * credential dialog are passed to the fragment now in the container.
 */
package id.go.elrovik.bsre.panter.ui.activities.fileexplorer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseActivity;
import id.go.elrovik.bsre.panter.constant.FileType;
import id.go.elrovik.bsre.panter.entity.FileItem;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PdfActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.dialog.InputCredentialDialog;
import id.go.elrovik.bsre.panter.ui.adapter.BreadcrumbAdapter;
import id.go.elrovik.bsre.panter.ui.fragments.filelist.FileInteractor;
import id.go.elrovik.bsre.panter.ui.fragments.filelist.FileListFragment;
import id.go.elrovik.bsre.panter.util.BackStackUtils;

import java.io.File;
import java.util.List;

public class FileExplorerActivity extends BaseActivity implements FileExplorerContract.View, FileInteractor, InputCredentialDialog.OnDigitallySignListener {

    /**
     * Intent extra key carrying the root folder path from newIntent.
     */
    private static final String FILE_PATH = "PATH";
    //--------- view ---------
    @BindView(R.id.breadcrumb)
    RecyclerView breadcrumb;
    @BindView(R.id.container)
    FrameLayout container;
    //---------- adapter ----------
    private BreadcrumbAdapter breadcrumbAdapter;

    //---------- presenter ----------
    private FileExplorerContract.Presenter presenter;

    //---------- building block of this feature ----------
    private BackStackUtils backStackUtils;

    /**
     * Root folder path from the intent; it is null if the extra is missing, and it also names the
     * root's back stack entry.
     */
    private String path;

    /**
     * Opens the explorer at filePath, which becomes both the first fragment and the first
     * breadcrumb item.
     */
    public static void newIntent(Context context, String filePath) {
        Intent intent = new Intent(context, FileExplorerActivity.class);
        intent.putExtra(FILE_PATH, filePath);

        // to start new task with un-existing ancestor
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_explorer);
        ButterKnife.bind(this);
        presenter = new FileExplorerPresenter(this);

        Intent intent = getIntent();
        // path must be read before the fragment and the back stack are built, because both use it.
        if (intent != null) path = intent.getStringExtra(FILE_PATH);

        //if saved instance state for restoring fragments data is null, it's safe to create new one
        if (savedInstanceState == null) {
            // The root entry is named by path, so a breadcrumb tap on the root pops back to it.
            FileListFragment newFragment = FileListFragment.explorerInstance(path);
            //create new Instance of Fragment Transaction
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, newFragment)
                    .addToBackStack(path) // add to fragment stack
                    .commit();        // commit this transaction
        }

        // A breadcrumb tap pops fragments back to the entry named by the tapped item's path,
        // passing the flag value 2 as is, then trims the BackStackUtils list to that item so both
        // stacks match. The adapter is built before initBackStack because the stack listener set
        // there calls updateAdapterData, which uses it.
        breadcrumbAdapter = new BreadcrumbAdapter(this, item -> {
            getSupportFragmentManager().popBackStack(item.getFilePath(), 2);
            backStackUtils.popFromStackTill(item);
        });

        //---------- initialize props ----------
        initBackStack();
        // Only attaches the layout manager and adapter; the items come in through
        // updateAdapterData.
        initBreadCrumb();

    }

    private void initBreadCrumb() {
        // A horizontal, non-reversed layout shows the breadcrumb left to right in list order.
        breadcrumb.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        breadcrumb.setAdapter(breadcrumbAdapter);
    }

    private void initBackStack() {
        backStackUtils = new BackStackUtils();
        backStackUtils.setOnStackChangeListener(this::updateAdapterData);

        // The root uses its full path as its name, while the restored folders below show only
        // their last path segment.
        FileItem fileItem = new FileItem();
        fileItem.setFilePath(path);
        fileItem.setFileName(path);
        fileItem.setFileType(FileType.FOLDER);

        // The root is pushed first, so the folders restored from index 1 upward stack above it and
        // entry 0 is not added twice.
        backStackUtils.addToStack(fileItem);

        // After a recreation the fragment back stack is restored, and its entries above the root
        // are the opened folders, named by their paths.
        for (int i = 1; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            FileItem folder = new FileItem();
            folder.setFilePath(getSupportFragmentManager().getBackStackEntryAt(i).getName());
            // File.getName gives the last segment, for example /sdcard/Docs/Reports gives Reports.
            folder.setFileName(new File(folder.getFilePath()).getName());
            folder.setFileType(FileType.FOLDER);
            backStackUtils.addToStack(folder);
        }
    }

    /**
     * Receives the current list on stack changes and scrolls to its last item so the deepest
     * folder stays in view; the scroll is skipped for an empty list, where size - 1 would be -1.
     */
    private void updateAdapterData(List<FileItem> items) {
        breadcrumbAdapter.replaceData(items);
        if (!items.isEmpty()) {
            breadcrumb.smoothScrollToPosition(items.size() - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment gets the result, not only the visible one, so each fragment must
        // check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onItemClick(FileItem fileItem) {
        // Folders open inside this activity; any other type goes to PdfActivity with its path.
        if (fileItem.getFileType() == FileType.FOLDER) {
            addFileFragment(fileItem);
        } else {
            PdfActivity.newIntent(this, fileItem.getFilePath());
        }
    }

    /**
     * replace swaps out the current list, and the path becomes the back stack name that breadcrumb
     * pops look for. The FileItem is pushed right after the commit so the breadcrumb grows with
     * the fragment stack.
     */
    private void addFileFragment(FileItem fileItem) {
        FileListFragment newFragment = FileListFragment.explorerInstance(fileItem.getFilePath());

        //create new Instance of Fragment Transaction
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, newFragment)
                .addToBackStack(fileItem.getFilePath()) // add to fragment stack
                .commit();        // commit this transaction

        backStackUtils.addToStack(fileItem);
    }

    @Override
    public void onItemLongClick(FileItem fileItem) {

    }

    /**
     * The cast holds because this activity puts only FileListFragment instances in the container;
     * with an empty container findFragmentById returns null and this throws.
     */
    @Override
    public void onButtonSignClicked(String passphrase) {
        ((FileListFragment) getSupportFragmentManager().findFragmentById(R.id.container)).signSelected(passphrase);
    }

    @Override
    public void onBackPressed() {
        // super pops one fragment entry, and BackStackUtils pops one item to match. Finishing when
        // the count reaches 0 keeps back from leaving an empty container after the root is popped.
        super.onBackPressed();
        backStackUtils.popFromStack();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            finish();
    }
}
