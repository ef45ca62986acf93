/*
 * Shows a text view with the given value, or hides it when the value is null, empty or only
 * whitespace, such as "  ".
 */
package id.go.elrovik.bsre.panter.util;

import android.view.View;
import android.widget.TextView;

public class ComponentUtils {

    public static void setTextIfExist(TextView view, String value) {
        if (value == null || value.trim().equals("")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(value);
        }
    }

}
