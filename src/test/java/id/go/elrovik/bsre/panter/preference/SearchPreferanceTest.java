/*
 * Checks that SearchPreferance starts empty and that, after twelve queries q1 to q12 are saved,
 * only the ten newest come back, newest first.
 */
package id.go.elrovik.bsre.panter.preference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchPreferanceTest {

    @Test
    public void keepsTheTenNewestQueriesNewestFirst() {
        assertTrue(new SearchPreferance(RuntimeEnvironment.getApplication()).getPrevSearch().isEmpty());
        List<String> queries = new ArrayList<>();
        for (int i = 1; i <= 12; i++) queries.add("q" + i);
        // Each step uses a fresh instance, so the list has to come from stored preferences and not
        // from an instance field.
        new SearchPreferance(RuntimeEnvironment.getApplication()).savePrevSearch(queries);
        assertEquals(Arrays.asList("q12", "q11", "q10", "q9", "q8", "q7", "q6", "q5", "q4", "q3"),
                new SearchPreferance(RuntimeEnvironment.getApplication()).getPrevSearch());
    }
}
