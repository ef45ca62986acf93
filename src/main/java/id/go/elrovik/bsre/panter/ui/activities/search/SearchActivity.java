/*
 * Shows search results for a query within a folder path by hosting a file-list fragment, and
 * routes that fragment's callbacks through the activity. Callers start it with newIntent, which
 * packs the path and query as extras; onCreate reads them back, sets the title and builds the
 * fragment from them. Item taps open the PDF viewer, the signing dialog's passphrase goes to the
 * fragment in the container, and activity results are relayed to every attached fragment.
 */
package id.go.elrovik.bsre.panter.ui.activities.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseActivity;
import id.go.elrovik.bsre.panter.entity.FileItem;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PdfActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.dialog.InputCredentialDialog;
import id.go.elrovik.bsre.panter.ui.fragments.filelist.FileInteractor;
import id.go.elrovik.bsre.panter.ui.fragments.filelist.FileListFragment;

public class SearchActivity extends BaseActivity implements FileInteractor, InputCredentialDialog.OnDigitallySignListener {
    private static final String QUERY = "QUERY";
    private static final String FILE_PATH = "PATH";
    private String query;
    private String path;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not itself an
     * activity.
     */
    public static void newIntent(Context context, String path, String query) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(FILE_PATH, path);
        intent.putExtra(QUERY, query);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without an intent, path and query stay null and the title reads "Search Result : null".
        if (intent != null) {
            this.path = intent.getStringExtra(FILE_PATH);
            this.query = intent.getStringExtra(QUERY);
        }
        setTitle("Search Result : "+query);
        // replace swaps out whatever fragment already occupies R.id.container, so only this one
        // list is shown there.
        FileListFragment listFragment = FileListFragment.searchInstance(this.path, this.query);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, listFragment).commit();

    }

    @Override
    public void onItemClick(FileItem fileItem) {
        PdfActivity.newIntent(this, fileItem.getFilePath());
    }

    @Override
    public void onItemLongClick(FileItem fileItem) {

    }

    /**
     * Relies on the container still holding the FileListFragment added in onCreate; any other
     * fragment there makes the cast throw.
     */
    @Override
    public void onButtonSignClicked(String passphrase) {
        ((FileListFragment) getSupportFragmentManager().findFragmentById(R.id.container)).signSelected(passphrase);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives the result, so a fragment waiting on a result does not
        // depend on the activity's own handling.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
