/*
 * Lists keyword groups, each row holding a title and a nested grid of that group's keys with an
 * expand and collapse toggle. The group titled "搜索历史" is handled apart: its toggle label becomes
 * "清除记录" and clears the history instead. Tapping a key that has a hotel id opens HotelInfoActivity
 * with the stored dates; other keys are posted through EventHotKey. Taps are recorded by
 * saveHistory into the static history, except plain keys tapped inside the history group. That
 * history is replaced in every constructor by DB.getKeyHistory and handed to DB.putKeyHistory
 * after each change.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.view.MyFullGridView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.HotelInfoActivity;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanKey;
import com.fendator.hotel.library.event.EventHotKey;
import com.fendator.hotel.library.response.ResHotKey;
import com.fendator.hotel.library.utils.DB;

import java.util.ArrayList;

/**
 * @自定义listView适配器
 */
public class ItemKeySelectListviewAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<BeanKey> objects = new ArrayList<>();
    /**
     * Static, so every instance shares it and each new instance overwrites it; it may be null, in
     * which case saveHistory creates one.
     */
    private static ResHotKey.DataBean history;
    /**
     * Travel dates passed unchanged to HotelInfoActivity when a hotel key is tapped.
     */
    private String checkInDate;
    private String checkOutDate;

    public ItemKeySelectListviewAdapter(Context context, ArrayList<BeanKey> objects, String checkInDate, String
            checkOutDate) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;

        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;

        history = DB.getKeyHistory(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanKey getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_key_select_listview, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * A new grid adapter is built on every bind, so the expand state lives in the BeanKey rather
     * than in the grid adapter.
     */
    private void initializeViews(final BeanKey object, final ViewHolder holder) {
        holder.title.setText(object.getName());
        holder.itemgroup.setVisibility(View.VISIBLE);

        boolean isHistory = false;
        // Label and arrow follow the group's own isMore flag, so a recycled row shows the state of
        // the group it now holds; when expanded, the arrow is turned 180 degrees.
        holder.more.setText(object.isMore() ? "折叠" : "展开");
        holder.jiantou.setRotation(object.isMore() ? 180 : 0);
        // The history group keeps its grid visible even when empty; any other group with no keys
        // hides its grid.
        if ("搜索历史".equals(object.getName())) {
            holder.more.setText("清除记录");
            holder.jiantou.setVisibility(View.INVISIBLE);
            isHistory = true;
            holder.itemgroup.setVisibility(View.VISIBLE);
        } else if (object.getKeys().size() <= 0) {
            holder.itemgroup.setVisibility(View.GONE);
        } else {
            holder.itemgroup.setVisibility(View.VISIBLE);
        }

        final ItemKeyGridviewAdapter adapter = new ItemKeyGridviewAdapter(context, object.getKeys(), isHistory);
        adapter.setMore(object.isMore());
        holder.gridview.setAdapter(adapter);

        // The toggle appears only for more than 8 keys: 9 keys show the label and arrow, while 8
        // hide both. The history group always shows its label, as the clear button, and never the
        // arrow.
        if (object.getKeys().size() > 8) {
            holder.more.setVisibility(View.VISIBLE);
            holder.jiantou.setVisibility(isHistory ? View.INVISIBLE : View.VISIBLE);
        } else {
            holder.more.setVisibility(View.INVISIBLE);
            holder.jiantou.setVisibility(View.INVISIBLE);
            if ("搜索历史".equals(object.getName())) {
                holder.more.setVisibility(View.VISIBLE);
            }
        }

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more(object, holder, adapter);
            }
        });
        holder.jiantou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more(object, holder, adapter);
            }
        });
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hotel keys are recorded with query type 1. Other keys outside the history group
                // take the group's type and query type 2 before being recorded and posted; history
                // keys are posted as stored without being recorded again.
                if (object.getKeys().get(position).getHotelId() != null) {
                    BeanHotel hotel = new BeanHotel();
                    hotel.setHotelId(object.getKeys().get(position).getHotelId());
                    saveHistory(object, position, 1);
                    HotelInfoActivity.open(context, hotel, checkInDate, checkOutDate, "");
                } else {
                    BeanKey key = object.getKeys().get(position);
                    if (!"搜索历史".equals(object.getName())) {
                        key.setType(object.getType());
                        key.setQueryType(2);
                        saveHistory(object, position, 2);
                    }
                    EventHotKey.post(key);
                }
            }
        });
    }

    /**
     * Chooses by the label's current text. The clear label empties the history items, hands
     * history to DB.putKeyHistory, removes the group at index 0 and refreshes the outer list. Any
     * other label flips the group's isMore and updates the label and arrow to match. The grid
     * adapter is refreshed in both cases.
     */
    private void more(BeanKey object, ViewHolder holder, ItemKeyGridviewAdapter adapter) {
        if ("清除记录".equals(holder.more.getText().toString())) {
            history.getItems().clear();
            DB.putKeyHistory(context, history);
            objects.remove(0);
            notifyDataSetChanged();
        } else {
            object.setMore(!object.isMore());
            adapter.setMore(object.isMore());
            if (object.isMore()) {
                holder.more.setText("折叠");
                holder.jiantou.setRotation(180);
            } else {
                holder.more.setText("展开");
                holder.jiantou.setRotation(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a history item from the tapped key, removes entries carrying the same item name, and
     * inserts the new one at index 0 so the latest choice comes first.
     */
    public void saveHistory(BeanKey object, int position, int type) {
        // Saving with no loaded history starts a new record under the key name "搜索历史".
        if (history == null) {
            history = new ResHotKey.DataBean();
            history.setKeyName("搜索历史");
        }
        ResHotKey.DataBean.ItemsBean bean = new ResHotKey.DataBean.ItemsBean();
        bean.setItemCode(object.getKeys().get(position).getCode());
        bean.setKeyWordType(object.getType());
        bean.setQueryType(type);
        bean.setHotelId(object.getKeys().get(position).getHotelId());
        bean.setItemName(object.getKeys().get(position).getName());
        bean.setItemType(object.getKeys().get(position).getType());
        bean.setLatitude(object.getKeys().get(position).getLatitude());
        bean.setLongitude(object.getKeys().get(position).getLongitude());
        for (int i = 0; i < history.getItems().size(); i++) {
            if (bean.getItemName().equals(history.getItems().get(i).getItemName())) {
                history.getItems().remove(i);
            }
        }
        history.getItems().add(0, bean);
        DB.putKeyHistory(context, history);
    }

    protected class ViewHolder {
        private TextView title;
        private ImageView icon;
        private TextView more;
        private MyFullGridView gridview;
        private LinearLayout itemgroup;
        private ImageView jiantou;

        public ViewHolder(View view) {
            jiantou = (ImageView) view.findViewById(R.id.jiantou);
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            more = (TextView) view.findViewById(R.id.more);
            gridview = (MyFullGridView) view.findViewById(R.id.gridview);
            itemgroup = (LinearLayout) view.findViewById(R.id.itemgroup);
        }
    }
}
