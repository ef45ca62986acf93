package id.go.elrovik.bsre.panter.util;

import id.go.elrovik.bsre.panter.entity.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders opened so far, root first. Every change hands the listener a copy of the stack.
 */
public class BackStackUtils {

    private final List<FileItem> stack = new ArrayList<>();
    private OnStackChangeListener listener;

    public void setOnStackChangeListener(OnStackChangeListener listener) {
        this.listener = listener;
    }

    public void addToStack(FileItem item) {
        stack.add(item);
        notifyChange();
    }

    public void popFromStack() {
        if (!stack.isEmpty()) {
            stack.remove(stack.size() - 1);
        }
        notifyChange();
    }

    /**
     * Drops every entry above the given one, which stays on top. An item not on the stack changes
     * nothing.
     */
    public void popFromStackTill(FileItem item) {
        int index = stack.indexOf(item);
        if (index >= 0) {
            stack.subList(index + 1, stack.size()).clear();
        }
        notifyChange();
    }

    private void notifyChange() {
        if (listener != null) {
            listener.onStackChange(new ArrayList<>(stack));
        }
    }

    public interface OnStackChangeListener {
        void onStackChange(List<FileItem> items);
    }
}
