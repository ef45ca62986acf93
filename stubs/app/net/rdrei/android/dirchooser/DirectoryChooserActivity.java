// Stand-in for the DirectoryChooser library's DirectoryChooserActivity (the library is served only
// for the old support library, which the androidx classes here cannot use): browses folders from
// the config's initial directory and returns the chosen one. Views are built in code; the controls
// carry the tags "path", "list", "up", "new_folder" and "choose".
package net.rdrei.android.dirchooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the folders of the current directory. Tapping one opens it, Up opens the parent, and
 * Choose returns the current directory's absolute path under RESULT_SELECTED_DIR with result code
 * RESULT_CODE_DIR_SELECTED. The settings come from the DirectoryChooserConfig under EXTRA_CONFIG.
 */
public class DirectoryChooserActivity extends Activity {

    public static final String EXTRA_CONFIG = "config";
    public static final String RESULT_SELECTED_DIR = "selected_dir";
    public static final int RESULT_CODE_DIR_SELECTED = 1;

    private DirectoryChooserConfig config;
    private final List<File> folders = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private File current;
    private TextView pathView;
    private Button upButton;
    private Button newFolderButton;
    private Button chooseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra(EXTRA_CONFIG);

        pathView = new TextView(this);
        pathView.setTag("path");
        upButton = newButton("Up", "up");
        upButton.setOnClickListener(v -> open(current.getParentFile()));
        newFolderButton = newButton("New folder", "new_folder");
        newFolderButton.setOnClickListener(v -> showNewFolderDialog());
        chooseButton = newButton("Choose", "choose");
        chooseButton.setOnClickListener(v -> {
            setResult(RESULT_CODE_DIR_SELECTED, new Intent().putExtra(RESULT_SELECTED_DIR, current.getAbsolutePath()));
            finish();
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(upButton);
        buttons.addView(newFolderButton);
        buttons.addView(chooseButton);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = new ListView(this);
        listView.setTag("list");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> open(folders.get(position)));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pathView);
        root.addView(buttons);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        open(new File(config.getInitialDirectory()));
    }

    private Button newButton(String text, String tag) {
        Button button = new Button(this);
        button.setText(text);
        button.setTag(tag);
        return button;
    }

    /**
     * Shows dir's folders sorted by name. A folder that cannot be written may be chosen only when
     * the config allows read-only folders.
     */
    private void open(File dir) {
        current = dir;
        File[] children = dir.listFiles(File::isDirectory);
        folders.clear();
        if (children != null) {
            folders.addAll(Arrays.asList(children));
            folders.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        }
        adapter.clear();
        for (File folder : folders) {
            adapter.add(folder.getName());
        }
        pathView.setText(dir.getAbsolutePath());
        upButton.setEnabled(dir.getParentFile() != null);
        newFolderButton.setEnabled(dir.canWrite());
        chooseButton.setEnabled(config.isAllowReadOnlyDirectory() || dir.canWrite());
    }

    /**
     * Asks for the new folder's name, suggesting the config's name, editable only if the config
     * allows it, then makes the folder and opens it.
     */
    private void showNewFolderDialog() {
        EditText name = new EditText(this);
        name.setText(config.getNewDirectoryName());
        name.setEnabled(config.isAllowNewDirectoryNameModification());
        new AlertDialog.Builder(this)
                .setTitle("New folder")
                .setView(name)
                .setPositiveButton("OK", (dialog, which) -> {
                    File folder = new File(current, name.getText().toString());
                    if (folder.mkdir()) {
                        open(folder);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
