package id.go.elrovik.bsre.panter.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Recent tags without duplicates, stored as JSON by TagPreference.
 */
public class Tags {

    private Set<String> tag;

    public Tags(Set<String> tag) {
        this.tag = tag;
    }

    public List<String> getTag() {
        return new ArrayList<>(tag);
    }
}
