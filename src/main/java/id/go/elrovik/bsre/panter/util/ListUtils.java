/*
 * Sorts and filters lists of file items for display. Sorting works in place on the given list, by
 * name or by modified date. It always sorts ascending first and then reverses the list for
 * descending order. The tag search keeps only PDF items whose tags contain any of the
 * comma-separated keywords.
 */
package id.go.elrovik.bsre.panter.util;

import id.go.elrovik.bsre.panter.entity.FileItem;
import id.go.elrovik.bsre.panter.entity.PdfFileItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListUtils {

    public enum SortBy {
        NAME(0), LAST_MODIFIED(1);

        private int value;
        private static Map<Integer, SortBy> map = new HashMap<>();

        private SortBy(int value) {
            this.value = value;
        }

        static {
            for (SortBy sortBy : SortBy.values()) {
                map.put(sortBy.value, sortBy);
            }
        }

        /**
         * Looks a constant up by its stored number rather than by its name. A number with no
         * constant, such as 2, returns null.
         */
        public static SortBy valueOf(int sortBy) {
            return map.get(sortBy);
        }

        public int getValue() {
            return value;
        }
    }

    public enum OrderBy {
        ASC(0), DESC(1);

        private int value;
        private static Map<Integer, OrderBy> map = new HashMap<>();

        private OrderBy(int value) {
            this.value = value;
        }

        static {
            for (OrderBy orderBy : OrderBy.values()) {
                map.put(orderBy.value, orderBy);
            }
        }

        /**
         * This works like the SortBy lookup, so any number other than 0 or 1 returns null.
         */
        public static OrderBy valueOf(int orderBy) {
            return map.get(orderBy);
        }

        public int getValue() {
            return value;
        }
    }


    public static List<FileItem> sortList(List<FileItem> fileItemList, SortBy sortBy, OrderBy orderBy) {
        switch (sortBy) {
            case NAME: {
                // Name order uses String.compareTo, which is case-sensitive. "Zeta" sorts before
                // "alpha" because uppercase letters have lower codes.
                Collections.sort(fileItemList, (e1, e2) -> {
                    return e1.getFileName().compareTo(e2.getFileName());
                });
                break;
            }
            case LAST_MODIFIED: {
                Collections.sort(fileItemList, (e1, e2) -> {

                    // Items without a date, such as folders, sort after the dated ones.
                    if (e1.getLastModified() == null || e2.getLastModified() == null)
                        return Boolean.compare(e1.getLastModified() == null, e2.getLastModified() == null);
                    return e1.getLastModified().compareTo(e2.getLastModified());
                });
                break;
            }
        }

        // Descending order reverses the ascending result. Undated items therefore move to the
        // front, and items that compare equal also swap places.
        if (orderBy.equals(OrderBy.DESC)) Collections.reverse(fileItemList);
        return fileItemList;
    }

    public static List<FileItem> findListByTag(List<FileItem> listItem, String keyword) {
        // Keywords are lowercased but not trimmed, so "tax, law" searches for "tax" and for " law"
        // with its leading space. An empty keyword gives one empty word, which every non-empty tag
        // contains. Matching is by substring, so "law" matches a tag "LawBook".
        List<String> keywords = Arrays.asList(keyword.toLowerCase().split(","));
        List<FileItem> fileItemList = new ArrayList<>();
        for (FileItem fileItem : listItem) {


            if (fileItem instanceof PdfFileItem) {
                PdfFileItem pdfFileItem = (PdfFileItem) fileItem;
                if (pdfFileItem.getPdfTags() == null || pdfFileItem.getPdfTags().equals("")) continue;
                for (String word : keywords) {
                    if (pdfFileItem.getPdfTags().toLowerCase().contains(word)) {
                        fileItemList.add(fileItem);
                        // Stopping at the first matching word adds each item at most once.
                        break;
                    }
                }
            }
        }
        return fileItemList;
    }
}
