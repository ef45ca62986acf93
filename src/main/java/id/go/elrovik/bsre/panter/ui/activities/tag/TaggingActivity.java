/*
 * Lets the user build a tag list for one or more PDF files and write it into them. newIntent
 * stores the file items and a single or multi mode as extras; in single mode the file's existing
 * comma-separated tags are preloaded. Tags come from the add dialog or from tapping a recent tag,
 * are lowercased and kept unique in addedTag, and each change is pushed to the matching adapter
 * with replaceData. The toolbar action hands files and tags to the presenter; on success the added
 * tags join the recent list, which is saved to preferences before the screen closes.
 */
package id.go.elrovik.bsre.panter.ui.activities.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseActivity;
import id.go.elrovik.bsre.panter.entity.FileItem;
import id.go.elrovik.bsre.panter.entity.PdfFileItem;
import id.go.elrovik.bsre.panter.preference.TagPreference;
import id.go.elrovik.bsre.panter.ui.activities.tag.dialog.AddTagsDialog;
import id.go.elrovik.bsre.panter.ui.adapter.TagsAdapter;
import id.go.elrovik.bsre.panter.util.PanterFileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaggingActivity extends BaseActivity implements TaggingActContract.View, AddTagsDialog.OnTagSubmittedListener{
    /**
     * ACTION_TAG keys the mode extra, whose value is ACTION_SINGLE or ACTION_MULTI; TAG_FILE keys
     * the list of file items.
     */
    private static String ACTION_TAG = "ACTION";
    private static String ACTION_SINGLE = "SINGLE";
    private static String ACTION_MULTI = "MULTI";
    private static String TAG_FILE = "FILE_PATH";
    private static final String TAG_OLD_TAGS = "OLD_TAGS";
    @BindView(R.id.layoutAddTags)
    LinearLayout layoutAddTags;
    @BindView(R.id.rvTagsAdded)
    RecyclerView rvTagsAdded;
    @BindView(R.id.layoutRecentTags)
    LinearLayout layoutRecentTags;
    @BindView(R.id.rvRecentTags)
    RecyclerView rvRecentTags;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    private String action;
    /**
     * Column count shared by both tag grids.
     */
    private static int SPAN_TAGS = 4;
    private String oldTags;
    private TagsAdapter addTagsAdapter;
    private TagsAdapter recTagsAdapter;
    /**
     * addedTag holds the tags to be written, shown in rvTagsAdded; recentTag holds previously
     * saved tags, shown in rvRecentTags.
     */
    private List<String> addedTag;
    private List<String> recentTag;
    private TaggingActContract.Presenter presenter;
    private TagPreference tagPreference;
    private List<FileItem> fileItems;

    public static void newIntent(Context context, PdfFileItem fileItem){
        Intent intent = new Intent(context, TaggingActivity.class);
        // Wraps the single item in a one-element list so onCreate reads files the same way in both
        // modes.
        intent.putExtra(TAG_FILE, new ArrayList<FileItem>(Arrays.asList(fileItem)));

        intent.putExtra(ACTION_TAG, ACTION_SINGLE);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }
    public static void newIntent(Context context, ArrayList<FileItem> fileItems){
        Intent intent = new Intent(context, TaggingActivity.class);
        intent.putExtra(TAG_FILE, fileItems);

        // Only two or more items select multi mode; a one-item list is single mode, so that file's
        // existing tags are loaded.
        if(fileItems.size()>1){
            intent.putExtra(ACTION_TAG, ACTION_MULTI);
        }else{
            intent.putExtra(ACTION_TAG, ACTION_SINGLE);
        }


        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tag);

        ButterKnife.bind(this);

        addedTag = new ArrayList<>();
        recentTag = new ArrayList<>();
        fileItems = new ArrayList<>();

        setSupportActionBar(toolbar);
        fab.setOnClickListener(view -> openAddTagDialog());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tagPreference = new TagPreference(this);

        presenter = new TaggingActPresenter(this);

        // Both branches read the same file list; single mode also takes the first item's current
        // tags, casting it to PdfFileItem.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            action = bundle.getString(ACTION_TAG);
            if(action.equals(ACTION_SINGLE)){
                fileItems = bundle.getParcelableArrayList(TAG_FILE);
                oldTags = ((PdfFileItem)fileItems.get(0)).getPdfTags();
            }else{
                fileItems = bundle.getParcelableArrayList(TAG_FILE);
            }
        }

        initList();
    }

    private void initList() {
        rvTagsAdded.setLayoutManager(new GridLayoutManager(this, SPAN_TAGS));
        rvRecentTags.setLayoutManager(new GridLayoutManager(this, SPAN_TAGS));

        addTagsAdapter = new TagsAdapter(this);
        addTagsAdapter.setOnDeleteItemClickListener((item, position) -> onAddTagsDeleteClicked(item, position));
        recTagsAdapter = new TagsAdapter(this);
        recTagsAdapter.setOnDeleteItemClickListener((item, position) -> onRecTagsDeleteClicked(item, position));
        recTagsAdapter.setOnItemClickListener((item, position) -> onRecTagsItemClicked(item, position));

        // Old tags go into addedTag and its adapter before the adapter is attached to its list.
        if(action.equals(ACTION_SINGLE)){
            setOldTagsToTagsList();
        }


        rvTagsAdded.setAdapter(addTagsAdapter);
        rvRecentTags.setAdapter(recTagsAdapter);

        // Recent tags are read from preferences once, when the screen is created.
        recentTag.addAll(tagPreference.getPrevTags());
        recTagsAdapter.replaceData(recentTag);


    }

    /**
     * Lowercases the stored string and splits on commas, e.g. "Draft,Legal" gives "draft" and
     * "legal"; spaces are kept, so "a, b" gives "a" and " b".
     */
    private void setOldTagsToTagsList() {
        if(oldTags != null){
            oldTags = oldTags.toLowerCase();
            addedTag.addAll(Arrays.asList(oldTags.split(",")));
            addTagsAdapter.replaceData(addedTag);
        }
    }

    /**
     * Lowercases the recent tag before the duplicate check, so "Legal" matches an existing "legal"
     * and shows the tag-exists message instead.
     */
    private void onRecTagsItemClicked(String item, int position) {
        item = item.toLowerCase();
        if(!addedTag.contains(item)){
            addedTag.add(item);
            addTagsAdapter.replaceData(addedTag);
        }else{
            showErrorMessage(getResources().getString(R.string.txt_tag_exist));
        }
    }
    /**
     * Removes the tag only from the in-memory list; preferences change on the next successful
     * save, which stores the whole recent list.
     */
    private void onRecTagsDeleteClicked(String item, int position) {
        recentTag.remove(position);
        recTagsAdapter.replaceData(recentTag);
    }

    private void onAddTagsDeleteClicked(String item, int position) {
        addedTag.remove(position);
        addTagsAdapter.replaceData(addedTag);
    }

    private void openAddTagDialog() {
        AddTagsDialog addTagDialog = new AddTagsDialog();
        addTagDialog.show(getSupportFragmentManager(), "ADD_TAG_DIALOG");
    }

    /**
     * On success the added tags are appended to the recent list and the whole list is saved, so
     * they show as recent tags next time.
     */
    @Override
    public void onSetTagsSuccess(Boolean success) {
        if(success){
            recentTag.addAll(addedTag);
            tagPreference.savePrevTags(recentTag);
            showSuccessMessage("Tags Has Been Added");
            finish();
        }else{
            showErrorMessage("Tagging Failed");
        }
    }

    @Override
    public void onTagSubmitted(String tags) {

        //TODO empty tag validation
        //TODO check recent tag
        tags = tags.toLowerCase();
        if(!addedTag.contains(tags)){
            addedTag.add(tags);
            addTagsAdapter.replaceData(addedTag);
        }else{
            showErrorMessage(getResources().getString(R.string.txt_tag_exist));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tag, menu);
        return true;
    }

    /**
     * The home arrow acts like Back; actionAddTag converts the file items to File objects and
     * writes the current added tags into all of them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.actionAddTag:
                presenter.setTagToPDF(PanterFileUtils.getListFileFromFileitem(fileItems), addedTag);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
