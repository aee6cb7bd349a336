/*
 * Backs an expandable list. Each entry of juans is a group and its getChapters list supplies the
 * children; the row views read names and getChapterState from those beans. The list is held by
 * reference, so changes the caller makes to it appear in later calls.
 */
package com.zennora.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zennora.reader.R;
import com.zennora.reader.bean.BeanJuanChapter;

import java.util.ArrayList;

/**
 * A novel's volumes, each opening to its chapters; a chapter to be paid for shows "付费", one not
 * for sale "禁售".
 */
public class ZhangAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<BeanJuanChapter> juans;

    public ZhangAdapter(Context context, ArrayList<BeanJuanChapter> juans) {
        this.context = context;
        this.juans = juans;
    }

    @Override
    public int getGroupCount() {
        return juans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<BeanJuanChapter> chapters = juans.get(groupPosition).getChapters();
        // A volume whose chapter list was set to null counts as having no chapters.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public BeanJuanChapter getGroup(int groupPosition) {
        return juans.get(groupPosition);
    }

    @Override
    public BeanJuanChapter getChild(int groupPosition, int childPosition) {
        return juans.get(groupPosition).getChapters().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds returns false, so child ids repeat across
        // groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled: a passed-in view is reused, and only its texts are rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.i_zhang_juan, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.juan_name)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.i_zhang_chapter, parent, false);
        }
        BeanJuanChapter chapter = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.chapter_name)).setText(chapter.getName());
        int state = chapter.getChapterState();
        ((TextView) convertView.findViewById(R.id.chapter_state)).setText(state == 0 ? "禁售" : state == 2 ? "付费" : "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every chapter row is selectable, including paid and not-for-sale ones.
        return true;
    }
}
