/*
 * Opens one channel screen. It reads a title and a channel id from the launching Intent and looks
 * that id up in a JSON channel list cached under one of two keys, picked by whether the user is in
 * train mode. It then creates a fragment chosen by the channel's template string, hands it the
 * channel as an argument and puts it into the layout container. The static startActivity writes
 * both extras that onCreate reads. When no channel matches, or its template yields no fragment, a
 * toast is shown instead.
 */
package com.torsanix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.fendator.base.view.MyTopBar;
import com.torsanix.R;
import com.torsanix.bean.Channel;
import com.torsanix.bean.Template;
import com.torsanix.fragment.AppChannelFragment;
import com.torsanix.fragment.FilmChannelFragment;
import com.torsanix.fragment.IndexFragment;
import com.torsanix.fragment.NewsChannelFragment;
import com.torsanix.fragment.NovelChannelFragment;
import com.torsanix.fragment.SmallRedHatFragment;
import com.torsanix.fragment.TravalChannelFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentToActivity extends BaseActivity {

	private String mhotalId;
	private String title;
	protected MyTopBar titleBar;
	/**
	 * Replaced by the parsed cache list in initChannel; the empty starting list is only used if
	 * parsing never runs.
	 */
	private ArrayList<Channel> channels = Lists.newArrayList();
	private Fragment fragment;
	protected FrameLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_fragment);
		title = getIntent().getStringExtra("title");
		// Either extra may be absent and read as null; a null id makes initChannel return null and
		// leads to the toast in initView.
		mhotalId = getIntent().getStringExtra("hotalId");
		initView();

	}

	private void initView() {
		titleBar = (MyTopBar) findViewById(R.id.titleBar);
		layout = (FrameLayout) findViewById(R.id.layout);
		titleBar.setTitle(title);
		// init returns null for a null channel, so a missing id and an unknown template end in the
		// same toast path.
		fragment = init(initChannel(mhotalId));
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout, fragment).commit();
		} else {
			Toast.makeText(this, title + "不存在", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 根据频道的模板创建对应的Fragment
	 *
	 * @param channel
	 */
	public Fragment init(Channel channel) {

		if (channel == null)
			return null;
		Fragment mFragment = null;
		// Each comparison ignores case, and the first branch that matches wins; a template
		// matching no branch leaves mFragment null.
		if (Template.INDEX.getValue().equalsIgnoreCase(channel.getTemplate())) {
			mFragment = new IndexFragment();
		} else if (Template.NEWS.getValue().equalsIgnoreCase(
				channel.getTemplate())) {
			mFragment = new NewsChannelFragment();
		} else if (Template.MOVIE.getValue()
				.equalsIgnoreCase(channel.getTemplate())) {// 视频
			mFragment = new FilmChannelFragment();
		} else if (Template.NOVEL.getValue().equalsIgnoreCase(
				channel.getTemplate())) {// 小说
			mFragment = new NovelChannelFragment();
		} else if (Template.APP.getValue().equalsIgnoreCase(
				channel.getTemplate())) {
			mFragment = new AppChannelFragment();
		} else if (Template.HOTEL.getValue().equalsIgnoreCase(
				channel.getTemplate())) {// 酒店
		} else if (Template.TRAVAL2.getValue().equalsIgnoreCase(
				channel.getTemplate())) {
			mFragment = new TravalChannelFragment();//旅游
		}else if ("smallRedHat".equalsIgnoreCase(
				channel.getTemplate())) {
			mFragment = new SmallRedHatFragment();
		}
		// The HOTEL branch and any unknown template leave mFragment null, so no arguments are set
		// and the caller shows the toast.
		if (mFragment != null) {
			Bundle bundle = new Bundle();
			// The whole Channel goes in as a Parcelable under the key "channel".
			bundle.putParcelable("channel", channel);
			mFragment.setArguments(bundle);
		}
		return mFragment;
	}

	/**
	 * 跳转到详情页
	 *
	 * @param con
	 * @param title
	 * @param hotalId
	 */
	public static void startActivity(Context con, String title, String hotalId) {
		// The extra keys must match the ones onCreate reads, "title" and "hotalId".
		Intent intent = new Intent(con, FragmentToActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("hotalId", hotalId);
		con.startActivity(intent);
	}


	/**
	 * 获取相对应的Channel
	 *
	 * @param hotalId
	 * @return
	 */
	private Channel initChannel(String hotalId) {

		if (hotalId == null) {
			return null;
		} else {
			try {
				// The train-mode flag picks which cached menu is searched, so the same id can
				// resolve differently in each mode.
				String key = "";
				if (BeanUser.isInTrain()) {
					key = "key_cache_menu_car";
				}else {
					key = "key_cache_menu";
				}
				// The default "[]" means an empty cache parses to an empty list; the loop then
				// never runs and null is returned.
				String cacheJson = FinalKit.fetchString(
						getApplicationContext(), key, "[]");
				Type listType = new TypeToken<List<Channel>>() {
				}.getType();
				channels = MyGson.get().fromJson(cacheJson, listType);
				for (int i = 0; i < channels.size(); i++) {
					// The match is a trimmed equality test, and the first channel in cache order
					// wins.
					if (channels.get(i).getId().trim().equals(hotalId.trim())) {
						return channels.get(i);
					}
				}
			} catch (Exception e) {
				// Malformed JSON or a channel with a null id throws here; the search stops and the
				// method falls through to null.
				e.printStackTrace();
			}
		}
		return null;
	}

}
