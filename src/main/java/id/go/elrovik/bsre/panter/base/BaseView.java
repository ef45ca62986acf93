package id.go.elrovik.bsre.panter.base;

import android.content.Context;

/**
 * What presenters may call on any view: its context and an error message.
 */
public interface BaseView {

    Context getContextUsed();

    void showErrorMessage(String message);
}
