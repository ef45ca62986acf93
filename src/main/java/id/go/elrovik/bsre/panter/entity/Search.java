package id.go.elrovik.bsre.panter.entity;

import java.util.List;

/**
 * Recent search queries, stored as JSON by SearchPreferance.
 */
public class Search {

    private List<String> tag;

    public Search(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getTag() {
        return tag;
    }
}
