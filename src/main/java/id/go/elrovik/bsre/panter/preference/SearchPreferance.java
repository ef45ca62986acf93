/*
 * Keeps recent search queries as one JSON string under a single key. savePrevSearch keeps at most
 * the last ten entries, reverses them, wraps them in a Search object and serializes it with Gson.
 * getPrevSearch parses that string back and gives an empty list when nothing has been saved.
 */
package id.go.elrovik.bsre.panter.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import id.go.elrovik.bsre.panter.entity.Search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchPreferance {
    private final static String PREF_NAME = "search_preferance";
    private final static String KEY_QUERY = "query";

    private final static int TRESHOLD_SEARCH_RECENT_SIZE = 10;
    private final static int PRIVATE_MODE = 0;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public SearchPreferance(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void savePrevSearch(List<String> prevSearch) {
        // subList is a view, so the reverse below also reorders the caller's list; with ten or
        // fewer entries the caller's list itself is reversed. For example, 12 entries keep indexes
        // 2 to 11, stored as 11 down to 2.
        List<String> strings = prevSearch.size() > TRESHOLD_SEARCH_RECENT_SIZE ?
                prevSearch.subList(prevSearch.size() - TRESHOLD_SEARCH_RECENT_SIZE, prevSearch.size()) : prevSearch;
        Collections.reverse(strings);

        Search search = new Search(strings);

        editor.remove(KEY_QUERY);

        String json = new Gson().toJson(search);
        editor.putString(KEY_QUERY, json);
        editor.apply();
    }

    public List<String> getPrevSearch() {
        String json = pref.getString(KEY_QUERY, "");
        List<String> output = new ArrayList<>();
        if (!json.equals("")) {
            Search search = new Gson().fromJson(json, Search.class);
            output = search.getTag();
        }
        return output;
    }
}
