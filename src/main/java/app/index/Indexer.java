package app.index;

/** Base indexer: the section is the lowercased first character, the sort key the label itself. */
public class Indexer {

    public String getSectionName(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        // offsetByCodePoints keeps a surrogate pair whole, so a leading emoji is not split in
        // half.
        return str.substring(0, str.offsetByCodePoints(0, 1)).toLowerCase();
    }

    public String getSortKey(String str) {
        return str;
    }
}
