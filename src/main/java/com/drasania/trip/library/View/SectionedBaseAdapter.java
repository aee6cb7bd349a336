/*
 * Subclasses give section and row counts and views. This class maps each flat list position to a
 * section and a row through locate, and the methods the list calls are final so that the mapping
 * can't be bypassed.
 */
package com.drasania.trip.library.View;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Flattens sections into one list for PinnedHeaderListView: each section is its header row
 * followed by its item rows.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract Object getItem(int section, int position);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // One extra row per section for its header: sections of 3 and 2 items give 7
            // positions.
            count += getCountForSection(s) + 1;
        }
        return count;
    }

    /** {section, position in section}; position -1 is the section's header. */
    private int[] locate(int position) {
        // Scans the sections in order, so each call costs one pass over them. With sizes 3 and 2,
        // position 0 gives {0, -1}, 3 gives {0, 2}, 4 gives {1, -1} and 6 gives {1, 1}.
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int size = getCountForSection(s) + 1;
            if (position < start + size) {
                return new int[]{s, position - start - 1};
            }
            start += size;
        }
        // A position past the end maps to the last section's header; with no sections it gives
        // {-1, -1}.
        return new int[]{getSectionCount() - 1, -1};
    }

    @Override
    public final Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are the flat positions, so they shift when sections change size.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent) : getItemView(at[0], at[1], convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep header rows and item rows in separate recycle pools, so each view
        // method only gets its own kind of convertView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return locate(position)[1] < 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return locate(position)[0];
    }
}
