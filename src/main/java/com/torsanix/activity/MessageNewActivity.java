/*
 * Reads the JSON list saved under "push_msgs", reverses it so the entry stored last comes first,
 * and shows each message's content and time in a list. The list is loaded once in onCreate, so
 * messages stored while the screen is open appear only after it is reopened.
 */
package com.torsanix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.utils.MyCache;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyGson;
import com.google.gson.reflect.TypeToken;
import com.torsanix.R;
import com.torsanix.bean.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The push messages kept under "push_msgs", newest first. Opened from a message notification
 * (extra push=true with the message) or from the "me" tab.
 */
public class MessageNewActivity extends BaseActivity {

    private final List<Message> msgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_new);
        setUMengPageName("消息中心");
        findViewById(R.id.message_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing or empty cache leaves the list empty, which turns on the empty notice.
        String cache = MyCache.get(this).getAsString("push_msgs");
        if (cache != null && !cache.equals("")) {
            // The TypeToken keeps the element type, so Gson builds Message objects; a null parse
            // result is ignored.
            List<Message> list = MyGson.get().fromJson(cache, new TypeToken<List<Message>>() {
            }.getType());
            if (list != null) msgs.addAll(list);
        }
        // Reversed so the entry stored last appears at the top.
        Collections.reverse(msgs);
        findViewById(R.id.message_empty).setVisibility(msgs.isEmpty() ? View.VISIBLE : View.GONE);
        ListView listView = findViewById(R.id.message_list);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return msgs.size();
            }

            @Override
            public Object getItem(int position) {
                return msgs.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused when possible; both text fields are set on every call so that
                // text from a recycled row never remains.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(MessageNewActivity.this).inflate(R.layout.item_message, parent, false);
                Message msg = msgs.get(position);
                ((TextView) view.findViewById(R.id.tv_message_content)).setText(msg.getContent() == null ? "" : msg.getContent());
                ((TextView) view.findViewById(R.id.tv_message_time)).setText(msg.getCreateDate() == null ? ""
                        : MyDate.getDateToString(msg.getCreateDate().getTime(), "yyyy-MM-dd HH:mm"));
                return view;
            }
        });
    }
}
