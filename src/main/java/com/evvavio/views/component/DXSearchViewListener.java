package com.evvavio.views.component;

/**
 * Search bar actions: back, and opening the search page (with or without a keyword shown).
 */
public interface DXSearchViewListener {
    void onBack();

    void onOpenSearchWithHint();

    void onOpenSearch();
}
