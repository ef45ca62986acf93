/*
 * Keeps recent tags as one JSON string under a single key. savePrevTags keeps at most the last ten
 * entries, reverses them and puts them into a HashSet inside a Tags object, which Gson serializes.
 * getPrevTags parses the string back and gives an empty list when nothing is stored.
 */
package id.go.elrovik.bsre.panter.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import id.go.elrovik.bsre.panter.entity.Tags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class TagPreference {
    private final static String PREF_NAME = "tag_preference";
    private final static String KEY_TAGS = "prev_tags";

    private final static int TRESHOLD_TAG_RECENT_SIZE = 10;
    private final static int PRIVATE_MODE = 0;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public TagPreference(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void savePrevTags(List<String> prevTags) {
        List<String> strings = prevTags.size() > TRESHOLD_TAG_RECENT_SIZE ?
                prevTags.subList(prevTags.size() - TRESHOLD_TAG_RECENT_SIZE, prevTags.size()) : prevTags;
        // As with subList in general, this reverses the caller's list, or the part of it that was
        // kept.
        Collections.reverse(strings);

        // The HashSet drops duplicate tags, and because a HashSet does not keep insertion order,
        // the reversal above does not by itself decide the stored order.
        Tags tags = new Tags(new HashSet<>(strings));

        editor.remove(KEY_TAGS);

        String json = new Gson().toJson(tags);
        editor.putString(KEY_TAGS, json);
        editor.apply();
    }

    public List<String> getPrevTags() {
        String json = pref.getString(KEY_TAGS, "");
        List<String> output = new ArrayList<>();
        if (!json.equals("")) {
            Tags tags = new Gson().fromJson(json, Tags.class);
            output = tags.getTag();
        }
        return output;
    }
}
