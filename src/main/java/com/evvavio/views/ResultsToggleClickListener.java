/*
 * Collapses the result panel when the drop icon is tapped. It hides the icon, divider and list and
 * shows the hint, which ResultsShowClickListener later reverses.
 */
package com.evvavio.views;

import android.view.View;

class ResultsToggleClickListener implements View.OnClickListener {
    private final PoiSearchFragment owner;

    ResultsToggleClickListener(PoiSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dropIcon.setVisibility(View.GONE);
        owner.divider.setVisibility(View.GONE);
        owner.resultHint.setVisibility(View.VISIBLE);

        owner.resultList.setVisibility(View.GONE);
    }
}
