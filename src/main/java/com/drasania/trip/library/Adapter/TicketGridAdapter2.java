/*
 * Binds seat strings of the form name plus parenthesised value to TextViews inflated from
 * trainck_item_item, following the same steps as TicketGridAdapter. It recycles cells through a
 * tagged Voldhole holder, highlights the parenthesised part when the parsed count is between 0 and
 * 10, and grays entries containing "(无)". It also writes every bound entry to the log at error
 * level.
 */
package com.drasania.trip.library.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.base.utils.get_StringNum;
import com.drasania.trip.library.R;

import java.util.List;

public class TicketGridAdapter2 extends BaseAdapter {

    /**
     * Every entry must contain "(", or reading index 1 of the split in getView throws
     * ArrayIndexOutOfBoundsException.
     */
    List<String> mZuowei;


    Context context;
    String wifi_renisCheckbox;

    public TicketGridAdapter2(List<String> mZuowei, Context context, String wifi_renisCheckbox) {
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
        // Recycled views bring their holder back through getTag, so the lookup and the default
        // color capture below happen only on inflation.
        if (convertView == null) {

            voldhole = new Voldhole();
            convertView = View.inflate(context,
                    R.layout.trainck_item_item, null);

            voldhole.text = convertView.findViewById(R.id.text);
            // Cached so each bind can restore the layout color after an earlier bind grayed the
            // view.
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


        // Logs on every bind, including rebinds of recycled cells while the grid scrolls.
        Log.e("TAG", "getView: " + mZuowei.get(position));

        if (snum2 != null && !snum2.equals("")) {
            // A non-numeric extracted string makes Integer.valueOf throw NumberFormatException.
            Integer s = Integer.valueOf(snum2);
            if (s <= 10 && s >= 0) {
                snum = get_StringNum.insertStringInParticularPosition(snum, "", openParen + 1);
                // Re-read after the insertion so the span ends at the close parenthesis of the
                // possibly changed string.
                closeParen = snum.indexOf(")");
                SpannableString spannableString = new SpannableString(snum);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F46D2D"));
                // For "无座(3)", openParen is 2 and closeParen is 4, so only "3" in range [3,4) is colored.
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


        // Reset so a recycled cell does not keep the gray from a previous "(无)" entry.
        voldhole.text.setTextColor(voldhole.defaultColors);
        if (voldhole.text.getText().toString().contains("(无)")) {
            voldhole.text.setTextColor(Color.parseColor("#999999"));
        } else if (voldhole.text.getText().toString().contains("有")) {
            // Text containing "有" is replaced by the plain entry, removing any colored span.
            voldhole.text.setText(mZuowei.get(position));
        }

        return convertView;
    }

    class Voldhole {

        TextView text;
        ColorStateList defaultColors;
    }

}
