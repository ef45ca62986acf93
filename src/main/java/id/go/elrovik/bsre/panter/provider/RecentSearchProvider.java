/*
 * Content provider that stores recent search queries for the search suggestion list, registered
 * under AUTHORITY in queries-only mode.
 */
package id.go.elrovik.bsre.panter.provider;

import android.content.SearchRecentSuggestionsProvider;

public class RecentSearchProvider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = "id.go.elrovik.bsre.panter.provider.RecentSearchProvider";

    public static final int MODE = DATABASE_MODE_QUERIES;

    public RecentSearchProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
