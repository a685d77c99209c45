package com.alranex.powerpms.tool.sortListView;

/**
 * An entry of a list sorted by the first letter of its name's pinyin (DBUserListBean is one).
 */
public interface SortModel {
    /**
     * The text shown in the row under its letter.
     */
    String getName();

    /**
     * "A" to "Z", or "#" for a name that starts with no letter.
     */
    String getSortLetters();
}
