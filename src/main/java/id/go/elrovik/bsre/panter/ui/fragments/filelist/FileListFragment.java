/*
 * Lists files for one of four modes chosen by the factory that built the fragment: one folder, all
 * PDFs under a path, the same list for signing, or a search. onCreate reads the arguments, and
 * getData uses the mode to pick a presenter load. The presenter answers through
 * onLoadFilesSuccess, which refills data and the adapter. reloadData runs on every resume and
 * after each file action. A long click on a PDF opens an action mode whose selection in
 * selectedItem feeds the bottom bar (sign, tag, verify, delete) and the context menu (share, copy,
 * move, rename).
 */
package id.go.elrovik.bsre.panter.ui.fragments.filelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import es.dmoral.toasty.Toasty;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseFragment;
import id.go.elrovik.bsre.panter.constant.Constants;
import id.go.elrovik.bsre.panter.constant.FileContextAction;
import id.go.elrovik.bsre.panter.constant.FileListActionType;
import id.go.elrovik.bsre.panter.constant.FileType;
import id.go.elrovik.bsre.panter.entity.FileItem;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.VerifyDocument;
import id.go.elrovik.bsre.panter.preference.AppPreference;
import id.go.elrovik.bsre.panter.provider.FileActionProvider;
import id.go.elrovik.bsre.panter.ui.activities.infosignature.InfoSignatureActivity;
import id.go.elrovik.bsre.panter.ui.activities.main.dialog.SignPickerBottomDialog;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PDFSigningContract;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PDFSigningPresenter;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PDFVerifyContract;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PDFVerifyPresenter;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PdfActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.dialog.InputCredentialDialog;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.dialog.ShareOpenDialog;
import id.go.elrovik.bsre.panter.ui.activities.search.SearchActivity;
import id.go.elrovik.bsre.panter.ui.activities.tag.TaggingActivity;
import id.go.elrovik.bsre.panter.ui.adapter.fileadapter.FileAdapter;
import id.go.elrovik.bsre.panter.ui.dialog.FilterByTagDialog;
import id.go.elrovik.bsre.panter.ui.dialog.RenameDialog;
import id.go.elrovik.bsre.panter.ui.dialog.SortAlertDialog;
import id.go.elrovik.bsre.panter.ui.dialog.storagedialog.StorageChooserDialog;
import id.go.elrovik.bsre.panter.util.ListUtils;
import id.go.elrovik.bsre.panter.util.PanterFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserFragment;

import org.apache.commons.io.FilenameUtils;

/**
 * The host activity must implement FileInteractor, which onAttach checks. Signing and verifying
 * reuse the PDF editor's presenters, which report back through shareOrOpenFile and
 * showDetailSignatureInformation.
 */
public class FileListFragment extends BaseFragment implements FilelistContract.View,
        FileAdapter.OnItemClickListener, FileAdapter.OnItemLongClickListener,
        FileActionProvider.ActionModeListener, BottomNavigationView.OnNavigationItemSelectedListener, DirectoryChooserFragment.OnFragmentInteractionListener, SearchView.OnQueryTextListener,
        PDFSigningContract.View, PDFVerifyContract.View {

    private static final String TAG = "FileListFragment";
    /**
     * Bundle keys for the factory arguments. Only searchInstance sets ARG_QUERY, so in the other
     * modes onCreate reads the query as an empty string.
     */
    private static final String ARG_PATH = "PATH";
    private static final String ARG_ACTION = "ACTION";
    private static final String ARG_QUERY = "query";

    /**
     * Filled by FileListFragment_ViewBinding when onCreateView calls ButterKnife.bind. The bottom
     * bar is visible only while multi-select is active.
     */
    @BindView(R.id.btmNavActionFiles)
    BottomNavigationView btmNavActionFiles;
    @BindView(R.id.filesRecyclerView)
    RecyclerView filesRecyclerView;
    @BindView(R.id.emptyFolderLayout)
    LinearLayout emptyFolderLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * The host activity, cast in onAttach. It receives item clicks made outside multi-select.
     */
    private FileInteractor interactor;
    /**
     * Created in onViewCreated, so it exists only once the view does. onResume, which starts the
     * first load, runs after that.
     */
    private FilelistContract.Presenter presenter;
    private PDFSigningPresenter signingPresenter;
    private PDFVerifyContract.Presenter verifyPresenter;

    private FileAdapter adapter;
    /**
     * Mode taken from the arguments. It decides which load getData makes and which toolbar items
     * onCreateOptionsMenu hides.
     */
    private FileListActionType action;
    /**
     * PDFs picked in the action mode. The adapter highlight, the bottom bar actions and the
     * context menu all share this list, and rename acts on its first element.
     */
    private ArrayList<FileItem> selectedItem = new ArrayList<>();
    /**
     * The list on screen. Sorting and tag filtering replace it with a new list, while a load
     * clears it and refills it in place.
     */
    private List<FileItem> data = new ArrayList<>();
    private String path;
    private String query;
    /**
     * True from the first PDF long click until onDestroyActionMode. While it is true, taps toggle
     * selection instead of going to the interactor.
     */
    private boolean isMultiSelect;
    /**
     * Non-null while the contextual bar is open. It is set on the first long click and reset in
     * onDestroyActionMode.
     */
    private ActionMode actionMode;
    private DirectoryChooserFragment dirChooserDialog;
    private String selectedPath;
    private SearchView searchView;
    private AppPreference preference;
    /**
     * Set by the copy or move context item before the storage chooser opens. handleDirectoryChoice
     * reads it back to decide between moving and copying.
     */
    private FileContextAction contextMenuAction;
    /**
     * Saved sort settings, read once in onCreate and applied to every list that onLoadFilesSuccess
     * receives.
     */
    private ListUtils.OrderBy orderBy;
    private ListUtils.SortBy sortBy;

    /**
     * Each factory stores the path and a mode in the arguments, and onCreate reads them back.
     */
    public static FileListFragment explorerInstance(String path) {
        Bundle bundle = new Bundle();
        FileListFragment fragment = new FileListFragment();
        bundle.putString(ARG_PATH, path);
        bundle.putSerializable(ARG_ACTION, FileListActionType.EXPLORER);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores the query that getData later passes to the presenter's search.
     */
    public static FileListFragment searchInstance(String path, String query) {
        Bundle bundle = new Bundle();
        FileListFragment fragment = new FileListFragment();
        bundle.putString(ARG_PATH, path);
        bundle.putSerializable(ARG_ACTION, FileListActionType.SEARCH);
        bundle.putString(ARG_QUERY, query);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FileListFragment allPdfInstance(String path) {
        Bundle bundle = new Bundle();
        FileListFragment fragment = new FileListFragment();
        bundle.putString(ARG_PATH, path);
        bundle.putSerializable(ARG_ACTION, FileListActionType.ALLPDF);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FileListFragment signingInstance(String path) {
        Bundle bundle = new Bundle();
        FileListFragment fragment = new FileListFragment();
        bundle.putString(ARG_PATH, path);
        bundle.putSerializable(ARG_ACTION, FileListActionType.DIGITALSIGN);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called, and the search, sort and tag filter
        // items would not appear.
        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to empty strings.
            path = bundle.getString(ARG_PATH, "");
            query = bundle.getString(ARG_QUERY, "");
            action = (FileListActionType) bundle.getSerializable(ARG_ACTION);
        }

        preference = new AppPreference(getContextUsed());
        // The selection is signed and verified as PdfActivity does its file, with the token fetched
        // once when the list is created, as that screen fetches it when it opens; a view recreated
        // on returning from the back stack does not fetch it again.
        signingPresenter = new PDFSigningPresenter(this, getContextUsed());
        verifyPresenter = new PDFVerifyPresenter(this, getContextUsed());
        signingPresenter.getAccessToken();

        orderBy = preference.getOrderByConfig();
        sortBy = preference.getSortByConfig();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_list_file_fragment, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem explorerItem = menu.findItem(R.id.action_explorer);
        // Search mode hides both the search box and the explorer item, and explorer mode hides
        // only the explorer item.
        if (action.equals(FileListActionType.SEARCH)) {
            searchItem.setVisible(false);
            explorerItem.setVisible(false);
        }
        if (action.equals(FileListActionType.EXPLORER)) {
            explorerItem.setVisible(false);
        }
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Search");
        // With Integer.MAX_VALUE as the maximum width, the expanded search view can take the full
        // toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_explorer:
                SignPickerBottomDialog pickerBottomDialog = new SignPickerBottomDialog();
                pickerBottomDialog.show(getFragmentManager(), "signpicker");
                return true;
            case R.id.action_sort_by:
                SortAlertDialog dialog = new SortAlertDialog();
                // Sorts the current data with the chosen settings, saves them in preferences and
                // redisplays the sorted list.
                dialog.setListener((sort, orderBy) -> {
                    Log.d(TAG, "onOptionsItemSelected: DATA SIZE = " + data.size());
                    data = ListUtils.sortList(data, sort, orderBy);
                    preference.setOrderAndSortList(sort, orderBy);
                    adapter.replaceData(data);
                });
                dialog.show(getFragManager(), "SORT_DIALOG");
                return true;
            case R.id.action_tag_filter:
                FilterByTagDialog filterDialog = new FilterByTagDialog();
                // Filtering replaces data with the matching items, so a later filter or sort works
                // on that subset until the next reload brings back the full list.
                filterDialog.setSubmitListener(tag -> {
                    Log.d(TAG, "onOptionsItemSelected: DATA SIZE = " + data.size());
                    data = ListUtils.findListByTag(data, tag);
                    adapter.replaceData(data);
                });
                filterDialog.show(getFragManager(), "FILTER_DIALOG");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Collapses and empties the search box before handing the path and query to
        // SearchActivity, so the box is blank on return.
        searchView.onActionViewCollapsed();
        searchView.setQuery("", false);
        searchView.clearFocus();
        SearchActivity.newIntent(getContext(), path, query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_filelist, container, false
        );
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapter and presenter are rebuilt each time the view is created, and onResume then loads
        // fresh data into them.
        adapter = new FileAdapter(getContext());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        presenter = new FilelistPresenter(this);

        filesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        filesRecyclerView.setAdapter(adapter);
        initProgressBar(progressBar);
        initBtmAction();
        // The list is registered so that navMoreActionFiles can open the file context menu on it.
        registerForContextMenu(filesRecyclerView);
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Activity activity = getActivity();
        activity.getMenuInflater()
                .inflate(R.menu.menu_file_action, menu);
        // Rename and info act on a single file, so they are hidden when more than one item is
        // selected.
        if (selectedItem.size() > 1) {
            menu.findItem(R.id.actionRenameFile).setVisible(false);
            menu.findItem(R.id.actionInfoFile).setVisible(false);
        }
    }

    @Override
    public void onResume() {
        // Each resume reloads the mode's list and closes any open action mode, so the screen
        // reflects changes made while it was paused.
        reloadData();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 100 with RESULT_CODE_DIR_SELECTED carries the chosen folder under
            // RESULT_SELECTED_DIR; other codes are ignored.
            case 100:
                if (resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED) {
                    String selectedDir = data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR);
                    handleDirectoryChoice(selectedDir);
                }
                break;
        }
    }

    /**
     * Applies the move or copy stored in contextMenuAction to the whole selection. If the
     * presenter throws, the stack trace is printed and the reload still runs.
     */
    private void handleDirectoryChoice(String selectedDir) {
        try {
            if (contextMenuAction.equals(FileContextAction.MOVE)) {
                presenter.onMoveFiles(selectedItem, selectedDir);
            } else {
                presenter.onCopyFiles(selectedItem, selectedDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        reloadData();
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionInfoFile:
                showInfoMessage("Coming soon");
                return true;
            case R.id.actionRenameFile:
                // Offers the first selected file's name without its extension, so report.pdf is
                // offered as report.
                openRenameDialog(FilenameUtils.removeExtension(new File(selectedItem.get(0).getFilePath()).getName()));
                return true;
            case R.id.actionShareFile:
                // The selection is turned into plain File objects before it is shared.
                presenter.onShareItem(PanterFileUtils.getListFileFromFileitem(selectedItem));
                return true;
            case R.id.actionCopyFiles:
                // Copy and move only record the intended action at this point. The transfer itself
                // runs in handleDirectoryChoice once a folder is chosen.
                contextMenuAction = FileContextAction.COPY;
                StorageChooserDialog.newInstance(Constants.ACTION_FOLDER_PICKER_DIALOG)
                        .show(getFragmentManager(), "filepicker");
                return true;
            case R.id.actionMoveFiles:
                contextMenuAction = FileContextAction.MOVE;
                StorageChooserDialog.newInstance(Constants.ACTION_FOLDER_PICKER_DIALOG)
                        .show(getFragmentManager(), "filepicker");
                return true;
            default:
                // Any other item clears the selection before the default handling runs.
                selectedItem.clear();
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails at attach time, with a message naming the context, if the host activity is not
            // a FileInteractor.
            interactor = (FileInteractor) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement FileInteractor");
        }
    }

    /**
     * Shows the spinner and asks the presenter for the list that fits the mode; ALLPDF and
     * DIGITALSIGN share the same all-PDF load. The result arrives later in onLoadFilesSuccess, or
     * as an error message.
     */
    private void getData() {
        showLoading();
        switch (action) {
            case EXPLORER:
                presenter.onLoadFileInDir(path);
                break;
            case ALLPDF:
            case DIGITALSIGN:
                presenter.onLoadAllFilesInDir(path);
                break;
            case SEARCH:
                presenter.onSearchFileInDir(path, query);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told to detach only when the fragment itself is destroyed, not when its
        // view is.
        presenter.onDetach();
    }

    @Override
    public void onLoadFilesSuccess(List<FileItem> result) {
        dismissLoading();
        // A fresh load drops the old items and any selection, also when it finds nothing.
        data.clear();
        selectedItem.clear();
        if (result.isEmpty()) {
            filesRecyclerView.setVisibility(View.GONE);
            emptyFolderLayout.setVisibility(View.VISIBLE);
        } else {
            // Results are sorted with the saved settings before display.
            List<FileItem> datasort = ListUtils.sortList(result, sortBy, orderBy);
            filesRecyclerView.setVisibility(View.VISIBLE);
            emptyFolderLayout.setVisibility(View.GONE);
            // data is refilled in place instead of being reassigned.
            data.addAll(datasort);
            // The adapter gets the same sorted items that were just copied into data.
            adapter.replaceData(datasort);
        }
    }

    @Override
    public void onItemClick(FileItem item) {
        // In multi-select, a tap toggles the item. Otherwise the host activity handles the click,
        // for example to open the file.
        if (isMultiSelect) {
            itemSelected(item);
        } else {
            interactor.onItemClick(item);
        }
    }

    @Override
    public void onItemLongClick(View view, FileItem item) {
        // Only PDFs can start or join a selection. The first long click clears any old selection,
        // shows the bottom bar and opens the action mode, and the clicked item is then toggled
        // like a tap.
        if (item.getFileType().equals(FileType.PDF)) {
            if (!isMultiSelect) {
                selectedItem.clear();
                btmNavActionFiles.setVisibility(View.VISIBLE);
                isMultiSelect = true;
                if (actionMode == null) {
                    // FileActionProvider reports back through onActionSelectAllClicked and
                    // onDestroyActionMode.
                    actionMode = getActivity().startActionMode(new FileActionProvider(this));
                }
            }
            itemSelected(item);
        } else {
            showWarningMessage("Only File Can be selected");
        }
    }

    @Override
    public void onSelectDirectory(@NonNull String path) {
        dirChooserDialog.dismiss();
        showSuccessMessage(path);
        selectedPath = path;
    }

    @Override
    public void onCancelChooser() {
        dirChooserDialog.dismiss();
    }

    /**
     * Toggles the item and titles the action mode with the count: selecting two files and then
     * deselecting one shows 1. Deselecting the last one finishes the mode. Nothing happens while
     * no action mode is open.
     */
    private void itemSelected(FileItem item) {
        if (actionMode != null) {
            if (item.getFileType().equals(FileType.PDF)) {
                if (selectedItem.contains(item)) {
                    selectedItem.remove(item);
                } else {
                    selectedItem.add(item);
                }
                if (selectedItem.size() > 0) {
                    actionMode.setTitle(String.valueOf(selectedItem.size()));
                } else {
                    actionMode.setTitle("");
                    actionMode.finish();
                }
            } else {
                showWarningMessage("Only File Can be selected");
            }
            adapter.setSelectedData(selectedItem);
        }

    }

    @Override
    public void onActionSelectAllClicked() {
        // Rebuilds the selection from every PDF in data, skipping folders and other types, and
        // shows the new count.
        selectedItem.clear();
        for (FileItem item : data) {
            if (item.getFileType().equals(FileType.PDF)) {
                selectedItem.add(item);
            }
        }
        adapter.setSelectedData(selectedItem);
        actionMode.setTitle(String.valueOf(selectedItem.size()));
    }

    private void initBtmAction() {
        btmNavActionFiles.setOnNavigationItemSelectedListener(this);
        // Leaving the first item uncheckable keeps the bar from showing a selected tab when it
        // appears.
        btmNavActionFiles.getMenu().getItem(0).setCheckable(false);

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each tapped item is made uncheckable, so the bar acts as a row of buttons rather than
        // tabs.
        item.setCheckable(false);
        switch (item.getItemId()) {
            case R.id.navSignFiles:
                Toasty.info(getContext(), "signing").show();
                // Only the passphrase dialog opens here. No file is signed until signSelected is
                // called.
                showPassphraseDialog();
                return true;
            case R.id.navTagFiles:
                TaggingActivity.newIntent(getContextUsed(), selectedItem);
                return true;
            case R.id.navVerifFiles:
                // One verification request is sent for each selected file.
                for (FileItem file : selectedItem) {
                    verifyPresenter.verifyDocument(file.getFilePath());
                }
                return true;
            case R.id.navMoreActionFiles:
                // Opens the context menu registered on the list, with share, copy, move and
                // rename.
                getActivity().openContextMenu(filesRecyclerView);
                return true;
            case R.id.navDeleteFiles:
                // Files are deleted only after the user confirms; No just closes the dialog.
                new AlertDialog.Builder(getContext())
                        .setMessage("Delete Selected item ?")
                        .setPositiveButton("Yes", (dialogInterface, which) ->
                                onActionDeleteFiles())
                        .setNegativeButton("No", (dialogInterface, which) -> dialogInterface.dismiss())
                        .show();
                return true;
            default:
                return false;
        }
    }

    /**
     * Deletes the selection through the presenter, then reloads the list.
     */
    private void onActionDeleteFiles() {
        presenter.onDeleteFiles(selectedItem);
        reloadData();
    }

    /**
     * Hides the list and shows loading, starts the mode's load, and finishes any open action mode.
     * Runs on resume and after delete, rename, copy and move.
     */
    private void reloadData() {
        setLoadingState();
        getData();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    private void setLoadingState() {
        showLoading();
        filesRecyclerView.setVisibility(View.GONE);
    }

    /**
     * The dialog's submitted name goes to onNewNameSubmitted.
     */
    private void openRenameDialog(String oldname) {
        RenameDialog dialog = RenameDialog.newInstance(oldname);
        dialog.setNewNameListener(this::onNewNameSubmitted);
        dialog.show(getFragManager(), "RENAME_DIALOG");
    }

    @Override
    public void onDestroyActionMode() {
        actionMode = null;
        isMultiSelect = false;
        selectedItem.clear();
        btmNavActionFiles.setVisibility(View.GONE);
        adapter.clearSelected();

    }

    /**
     * The passphrase that the host activity took from InputCredentialDialog; each selected PDF is
     * signed with it and ends in its own ShareOpenDialog.
     */
    public void signSelected(String passphrase) {
        // Starts one signing request per selected file, all with the stored getNikId value and the
        // same passphrase.
        for (FileItem file : selectedItem) {
            signingPresenter.signPdfInvisible(preference.getNikId(), passphrase, file.getFilePath());
        }
    }

    /**
     * Shown on the activity's manager, so that the host activity is the dialog's listener.
     */
    @Override
    public void showPassphraseDialog() {
        InputCredentialDialog dialog = InputCredentialDialog.newInstance();
        dialog.show(getActivity().getSupportFragmentManager(), "sign");
    }

    @Override
    public void shareOrOpenFile(String filePath) {
        ShareOpenDialog.newInstance(filePath).show(getFragManager(), "share");
    }

    @Override
    public void showDetailSignatureInformation(VerifyDocument verifyDocument) {
        // The verification result goes to InfoSignatureActivity under the extra key defined by
        // PdfActivity.
        Intent intent = new Intent(getContext(), InfoSignatureActivity.class);
        intent.putExtra(PdfActivity.SIGNATURE_INFO, verifyDocument);
        startActivity(intent);
    }

    /**
     * Renames the first selected file and reloads. Rename is hidden when several files are
     * selected, so the first file is the only one.
     */
    public void onNewNameSubmitted(String newname) {
        presenter.onRenameFile(new File(selectedItem.get(0).getFilePath()), newname);
        reloadData();
    }
}
