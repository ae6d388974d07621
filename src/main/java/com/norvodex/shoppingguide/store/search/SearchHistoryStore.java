/*
 * Keeps the search history and the last clipboard keyword in static fields, so every caller shares
 * one copy that lasts as long as the process.
 */
package com.norvodex.shoppingguide.store.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：newest first, no repeats; and the last clipboard word offered for a search.
 */
public class SearchHistoryStore {

    private static final List<String> history = new ArrayList<>();
    private static String lastClipboardKeyword = "";

    public static List<String> getHistory() {
        return new ArrayList<>(history);
    }

    public static void addHistory(String keyword) {
        // Removing first moves a repeat to the front: [b, a] plus a gives [a, b].
        history.remove(keyword);
        history.add(0, keyword);
    }

    public static void clearHistory() {
        history.clear();
    }

    public static String getLastClipboardKeyword() {
        return lastClipboardKeyword;
    }

    public static void saveLastClipboardKeyword(String keyword) {
        lastClipboardKeyword = keyword;
    }
}
