/*
 * List view that owns its result list and a private adapter over it. setResults replaces the
 * contents and clears the selection, and setSelectedIndex moves the highlight; both redraw through
 * notifyDataSetChanged. Tapping a row reports its PoiInfo through onResultClick, and tapping the
 * row's go-there label reports onResultNavigate. Listener calls are skipped while no listener is
 * set.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavio.core.PoiInfo;
import com.evvavio.utlis.UiStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Result list: one row a POI (name, address, "到这去"); the selected row is highlighted.
 */
public class DXSearchResultListView extends ListView {
    /**
     * Filled by copying in setResults, so later changes to the caller's list do not show.
     * getResults returns this list itself.
     */
    private final List<PoiInfo> results = new ArrayList<PoiInfo>();
    private DXSearchResultListener listener;
    /**
     * -1 means no row is highlighted. An index past the end highlights nothing.
     */
    private int selectedIndex = -1;
    private final ResultAdapter adapter = new ResultAdapter();

    public DXSearchResultListView(Context context) {
        super(context);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // position indexes results directly, because this list adds no header rows.
                    listener.onResultClick(results.get(position));
                }
            }
        });
    }

    public void setListener(DXSearchResultListener listener) {
        this.listener = listener;
    }

    public void setResults(List<PoiInfo> pois) {
        // clear followed by addAll keeps the same list instance that the adapter reads.
        results.clear();
        results.addAll(pois);
        // A new result set drops any old highlight, since positions no longer refer to the same
        // POIs.
        selectedIndex = -1;
        adapter.notifyDataSetChanged();
    }

    public List<PoiInfo> getResults() {
        return results;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        adapter.notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void scrollToIndex(int index) {
        // ListView.setSelection scrolls the row into view; it does not change selectedIndex or the
        // highlight.
        setSelection(index);
    }

    class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across setResults.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused. Every call builds a new row, so each row's listener
            // captures its own poi.
            final PoiInfo poi = results.get(position);
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Only the row at selectedIndex gets the highlight colour. After setSelectedIndex(2),
            // row 2 redraws blue-grey and the others white.
            row.setBackgroundColor(position == selectedIndex ? UiStyle.colorBlueGrey : UiStyle.colorWhite);
            int pad = UiStyle.dpToPx(8);
            row.setPadding(pad, pad, pad, pad);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(context);
            name.setText(poi.getDisplayName());
            name.setTextColor(UiStyle.colorDarkText);
            texts.addView(name);
            TextView address = new TextView(context);
            address.setText(poi.address);
            address.setTextColor(UiStyle.colorGrey);
            texts.addView(address);
            // Width 0 with weight 1 lets the texts take all the space left after the go label.
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView go = new TextView(context);
            go.setText("到这去");
            go.setTextColor(UiStyle.colorBlue);
            // Taps on this label go to its own listener, which reports navigate for this row's
            // poi.
            go.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onResultNavigate(poi);
                    }
                }
            });
            row.addView(go);
            return row;
        }
    }
}
