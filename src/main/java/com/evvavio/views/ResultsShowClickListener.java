/*
 * Expands the result panel when the hint is tapped. It hides the hint and shows the drop icon,
 * divider and list, reversing what ResultsToggleClickListener does.
 */
package com.evvavio.views;

import android.view.View;

class ResultsShowClickListener implements View.OnClickListener {
    private final PoiSearchFragment owner;

    ResultsShowClickListener(PoiSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.resultHint.setVisibility(View.GONE);

        owner.dropIcon.setVisibility(View.VISIBLE);
        owner.divider.setVisibility(View.VISIBLE);
        owner.resultList.setVisibility(View.VISIBLE);
    }
}
