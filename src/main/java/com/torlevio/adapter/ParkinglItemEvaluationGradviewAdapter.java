/*
 * Backs a grid of ContentBean names in which each cell can be toggled on or off. booList holds one
 * selection flag per item at the same index as objects. setSeclection flips a flag, getView
 * colours each cell by its flag, and getSelect returns the tids of the selected items.
 */
package com.torlevio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevio.R;
import com.torlevio.bean.BeanFind;

import java.util.ArrayList;
import java.util.List;

public class ParkinglItemEvaluationGradviewAdapter extends BaseAdapter {
    public static List<String> selectList = new ArrayList<String>();
    List<BeanFind.DataBean.ContentBean> objects = new ArrayList<BeanFind.DataBean.ContentBean>();
    private Context context;
    private int location = -1;
    private LayoutInflater layoutInflater;
    /**
     * Selection flags, kept the same length as objects because initializeViews reads the flag for
     * every position it draws.
     */
    private List<Boolean> booList = new ArrayList<>();

    public ParkinglItemEvaluationGradviewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replacing the data clears all selections: booList is rebuilt with one false flag per new
     * item.
     */
    public void setdata(List<BeanFind.DataBean.ContentBean> datacontent) {
        booList.clear();
        this.objects = datacontent;
        notifyDataSetChanged();
        for (int i = 0; i < datacontent.size(); i++) {
            booList.add(false);
        }
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.parking_item_evaulation__list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initializeViews(objects.get(position), holder, position, parent);
        return convertView;
    }

    /**
     * Walks the flags and gathers the tid of each selected item in list order; flags [false, true,
     * true] give the tids of items 1 and 2. A new list is built on each call.
     */
    public List<String> getSelect() {
        List<String> selectList = new ArrayList<>();
        for (int i = 0; i < booList.size(); i++) {
            if (booList.get(i)) {
                selectList.add(objects.get(i).getTid());
            }
        }
        return selectList;
    }

    private void initializeViews(BeanFind.DataBean.ContentBean object, ViewHolder holder, final int position, ViewGroup parent) {
        holder.name.setText(object.getName());
        // Selected cells get the selected background and red text; the later parseColor call sets
        // the final colour. Unselected cells get gray text and the plain background.
        if (booList.get(position)) {
            holder.name.setTextColor(context.getResources().getColor(R.color.colorAlphaGray));
            holder.name.setBackgroundResource(R.drawable.bg_paring_sub);
            holder.name.setTextColor(Color.parseColor("#F56358"));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.gray));
            holder.name.setBackgroundResource(R.drawable.bg_paring_sudfalse);
        }
    }

    /**
     * Flips the flag at position without notifying the grid, so the caller must refresh it for the
     * cell colour to change.
     */
    public void setSeclection(int position) {
        this.location = position;
        booList.set(position, !booList.get(position));
    }

    /**
     * Caches the name TextView of an inflated cell so recycled cells skip the lookup.
     */
    protected class ViewHolder {
        private TextView name;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
