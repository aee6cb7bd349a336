/*
 * Gives one EditText per entry of the caller's usernames list. Each edit writes the text straight
 * back into that list at the field's position, so the caller reads the typed names from its own
 * list.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.fendator.hotel.library.R;

import java.util.ArrayList;

/**
 * One guest name field per room; what is typed is kept in the list.
 */
public class ItemRoomUserAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<String> usernames;

    public ItemRoomUserAdapter(Context context, ArrayList<String> usernames) {
        layoutInflater = LayoutInflater.from(context);
        this.usernames = usernames;
    }

    @Override
    public int getCount() {
        return usernames.size();
    }

    @Override
    public String getItem(int position) {
        return usernames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored. Each EditText therefore
        // carries exactly one watcher, tied to the position it was made for.
        View view = layoutInflater.inflate(R.layout.item_room_user, null);
        EditText name = (EditText) view.findViewById(R.id.username);
        // Rooms are numbered from 1 in the hint, so position 0 reads "房间1入住人姓名".
        name.setHint("房间" + (position + 1) + "入住人姓名");
        // The text is set before the watcher is added, so filling in the stored name does not
        // write back to the list.
        name.setText(getItem(position));
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the write when the list has shrunk below this position since the view was
                // made, which avoids an IndexOutOfBoundsException.
                if (position < usernames.size()) {
                    usernames.set(position, s.toString());
                }
            }
        });
        return view;
    }
}
