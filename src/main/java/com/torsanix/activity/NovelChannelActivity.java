/*
 * Opens one reading channel chosen by the "nodeId" intent extra. The cached channel list is read
 * as JSON from FinalKit storage, under one of two keys depending on BeanUser.isInTrain, and parsed
 * with MyGson. The first channel whose id matches nodeId, ignoring case, is put in a bundle as
 * "channel" for a NovelChannelFragment. That fragment is added to fragment_content only when a
 * match is found.
 */
package com.torsanix.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyLog;
import com.torsanix.R;
import com.torsanix.bean.Channel;
import com.torsanix.fragment.NovelChannelFragment;

import java.util.ArrayList;
import java.util.List;

public class NovelChannelActivity extends BaseActivity {
    private ArrayList<Channel> channels = Lists.newArrayList();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel);
        setUMengPageName("阅读");
        String key=BeanUser.isInTrain()?"key_cache_menu_car":"key_cache_menu";
        // If nothing is cached, the default "[]" parses to an empty list, so no channel can match
        // and no fragment is added.
        String cacheJson = FinalKit.fetchString(getApplicationContext(), key, "[]");
        channels = MyGson.get().fromJson(cacheJson, new TypeToken<List<Channel>>() {
        }.getType());

        MyLog.i(this,new Gson().toJson(channels));
        FragmentManager fm = getSupportFragmentManager();
        NovelChannelFragment novelChannelFragment = new NovelChannelFragment();
        Bundle bundle = new Bundle();
        String nodeId = getIntent().getStringExtra("nodeId");
        boolean novelGetFlg = false;
        for (Channel channel : channels) {
            // Ignores case and stops at the first match, so with duplicate ids the earlier cached
            // entry wins.
            if (nodeId.equalsIgnoreCase(channel.getId())) {
                bundle.putParcelable("channel", channel);
                novelGetFlg = true;
                break;
            }
        }
        // If no channel matches, the activity shows only its layout, with nothing placed in
        // fragment_content.
        if (novelGetFlg) {
            novelChannelFragment.setArguments(bundle);
            fm.beginTransaction().add(R.id.fragment_content, novelChannelFragment).commit();
        }
    }
}
