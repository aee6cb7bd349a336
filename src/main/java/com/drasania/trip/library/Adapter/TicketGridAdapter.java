/*
 * Binds a list of seat strings to a grid of TextViews inflated from trainck_item_item. Each string
 * is expected to hold a name followed by a parenthesised value. getView recycles cells through the
 * Voldhole holder stored as the view's tag. It then passes the text after the first "(" to
 * get_StringNum.StringNum_main, and when that result parses to a number from 0 to 10 it colors the
 * characters inside the parentheses. Every bind also restores the cached default text color before
 * it checks whether to gray out entries containing "(无)".
 */
package com.drasania.trip.library.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.base.utils.get_StringNum;
import com.drasania.trip.library.R;

import java.util.ArrayList;
import java.util.List;

public class TicketGridAdapter extends BaseAdapter {

    /**
     * Source entries for the grid. Each entry must contain "(", because getView reads index 1 of
     * split("\\("); an entry without it throws ArrayIndexOutOfBoundsException.
     */
    List<String> mZuowei;

    List<String> mZuowei2 = new ArrayList<String>();


    Context context;
    String wifi_renisCheckbox;

    public TicketGridAdapter(List<String> mZuowei, Context context, String wifi_renisCheckbox) {
        this.mZuowei = mZuowei;
        this.context = context;

        this.wifi_renisCheckbox = wifi_renisCheckbox;
    }

    @Override
    public int getCount() {
        return mZuowei.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Voldhole voldhole = null;
        // A view is inflated only when the grid offers no recycled one; otherwise the holder saved
        // with setTag is reused, so findViewById runs once per inflated view.
        if (convertView == null) {

            voldhole = new Voldhole();
            convertView = View.inflate(context,
                    R.layout.trainck_item_item, null);

            voldhole.text = convertView.findViewById(R.id.text);
            // The original color list is captured once per inflated view, so later binds can undo
            // the gray set on "(无)" entries.
            voldhole.defaultColors = voldhole.text.getTextColors();

            convertView.setTag(voldhole);
        } else {

            voldhole = (Voldhole) convertView.getTag();

        }

        String snum = mZuowei.get(position);

        String split = snum.split("\\(")[1];
        String snum2 = get_StringNum.StringNum_main(split);


        int openParen = snum.indexOf("(");
        int closeParen = snum.indexOf(")");


        // 显示剩余数量
        if (snum2 != null && !snum2.equals("")) {
            // Integer.valueOf throws NumberFormatException if the extracted string is not a
            // decimal integer, so the non-empty check above does not cover every input.
            Integer s = Integer.valueOf(snum2);
            if (s <= 10 && s >= 0) {
                snum = get_StringNum.insertStringInParticularPosition(snum, "", openParen + 1);
                // The close parenthesis is looked up again because the insertion may have changed
                // the string before the span range is set.
                closeParen = snum.indexOf(")");
                SpannableString spannableString = new SpannableString(snum);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F46D2D"));
                // The span covers only the text between the parentheses. For "硬座(5)", openParen is 2 and
                // closeParen is 4, so range [3,4) colors "5".
                spannableString.setSpan(span, openParen + 1, closeParen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                voldhole.text.setText(spannableString);
            } else if (s <= 20 && s > 10) {
                voldhole.text.setText(mZuowei.get(position));
            } else {
                voldhole.text.setText(mZuowei.get(position));
            }
        } else {

            voldhole.text.setText(mZuowei.get(position));
        }


        // The color is reset first because a recycled view may still carry the gray from an
        // earlier "(无)" entry.
        voldhole.text.setTextColor(voldhole.defaultColors);
        if (voldhole.text.getText().toString().contains("(无)")) {
            voldhole.text.setTextColor(Color.parseColor("#999999"));
        } else if (voldhole.text.getText().toString().contains("有")) {
            // Entries containing "有" are set back to the plain string, which drops any span
            // applied above.
            voldhole.text.setText(mZuowei.get(position));
        }


        return convertView;
    }

    /**
     * Holder kept as each cell's tag; defaultColors lets every bind restore the layout's own text
     * color.
     */
    class Voldhole {

        TextView text;
        ColorStateList defaultColors;
    }

}
