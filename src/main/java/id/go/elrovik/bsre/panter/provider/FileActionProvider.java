/*
 * Android calls this class while a contextual action bar is up. The menu is inflated once, when
 * the mode is created. A click on the select-all item is passed to a listener that is fixed at
 * construction, and so is the mode's end.
 */
package id.go.elrovik.bsre.panter.provider;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import id.go.elrovik.bsre.panter.R;

/**
 * Action mode of multi-select, with a select-all item. The listener hears select all and the end
 * of the mode, however it ends.
 */
public class FileActionProvider implements ActionMode.Callback {

    private final ActionModeListener listener;

    public FileActionProvider(ActionModeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
        // Returning true lets the action mode start; returning false would stop it from being
        // created.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed, so nothing is refreshed when the
        // mode is invalidated.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.actionSelectAll) {
            listener.onActionSelectAllClicked();
            return true;
        }
        // Other items are left unhandled, so the standard menu item handling can continue for
        // them.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        listener.onDestroyActionMode();
    }

    public interface ActionModeListener {
        void onActionSelectAllClicked();

        void onDestroyActionMode();
    }
}
