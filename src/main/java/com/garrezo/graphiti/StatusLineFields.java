/*
 * Holds three status line items, Desc, LOCALID and EXECORDER, kept in insertion order and sized
 * 22, 10 and 15 characters wide; texts can be set one field at a time or all cleared together.
 */
package com.garrezo.graphiti;

import java.util.LinkedHashMap;

import org.eclipse.jface.action.StatusLineContributionItem;

public class StatusLineFields {
    public static String DESC_KEY = "Desc";
    public static String LOCALID_KEY = "LOCALID";
    public static String EXECORDER_KEY = "EXECORDER";

    final LinkedHashMap<String, StatusLineContributionItem> contributionItems = new LinkedHashMap<String, StatusLineContributionItem>();

    public StatusLineFields() {
        contributionItems.put(DESC_KEY, new StatusLineContributionItem(DESC_KEY, 22));
        contributionItems.put(LOCALID_KEY, new StatusLineContributionItem(LOCALID_KEY, 10));
        contributionItems.put(EXECORDER_KEY, new StatusLineContributionItem(EXECORDER_KEY, 15));
    }

    public void clearTexts() {
        for (StatusLineContributionItem item : contributionItems.values()) {
            item.setText("");
        }
    }

    public void setText(String fieldId, String text) {
        // An unknown field id is silently ignored.
        if (contributionItems.containsKey(fieldId)) {
            contributionItems.get(fieldId).setText(text);
        }
    }
}
