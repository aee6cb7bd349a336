/*
 * Builds one pager page per channel in a menu cached as JSON, with the menu key chosen by whether
 * the user is on a train. Only channels whose template maps to a page fragment are kept. The same
 * list then drives the page count, the tab titles and each page's arguments, so the tabs and pages
 * stay index-aligned. The tabs are filled from the pager's titles through setupWithViewPager.
 */
package com.torsanix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.torsanix.R;
import com.torsanix.base.BaseFragment;
import com.torsanix.bean.Channel;
import com.torsanix.bean.Template;
import com.torsanix.util.NetWorkDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels tab (app_tab3): one page per cached first-level channel (NetWorkDataUtils' menu), its
 * fragment picked by the channel's template; the tabs show the channel names.
 */
public class MainFragment extends BaseFragment {

    private ViewPager pager;
    private final List<Channel> channels = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_channels, container, false);
        pager = (ViewPager) view.findViewById(R.id.main_channel_pager);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.main_channel_tabs);
        // The view can be created again for the same fragment instance, so the list is emptied
        // first; otherwise the channels would be added twice.
        channels.clear();
        // The filter uses the same template test as getItem, so every kept channel yields a
        // non-null fragment there; channels with other templates get no page at all.
        for (Channel channel : cachedMenu()) {
            if (fragmentOf(channel) != null) {
                channels.add(channel);
            }
        }
        // The child fragment manager nests the pages inside this fragment. FragmentPagerAdapter
        // calls getItem only when that page's fragment is not already held there.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragmentOf(channels.get(position));
                Bundle bundle = new Bundle();
                // Each page reads its channel back under the key "channel".
                bundle.putParcelable("channel", channels.get(position));
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return channels.get(position).getName();
            }
        });
        tabs.setupWithViewPager(pager);
        return view;
    }

    /** The page shown now (0 for the first channel). */
    public int getCurPage() {
        // pager is null until the view exists, so callers get 0 before then.
        return pager == null ? 0 : pager.getCurrentItem();
    }

    private List<Channel> cachedMenu() {
        // The on-train menu and the ordinary menu are cached under different keys.
        String key = BeanUser.isInTrain() ? NetWorkDataUtils.KEY_MENU_CAR : NetWorkDataUtils.KEY_MENU;
        // With nothing cached the default "[]" gives an empty list, so there are no pages. Gson
        // gives null for JSON null, which the next line turns into an empty list.
        List<Channel> list = MyGson.get().fromJson(FinalKit.fetchString(getContext(), key, "[]"),
                new TypeToken<List<Channel>>() {
                }.getType());
        return list == null ? new ArrayList<Channel>() : list;
    }

    private static Fragment fragmentOf(Channel channel) {
        String template = channel.getTemplate();
        // Template matching ignores case; a null template matches nothing and gives null.
        if (Template.MOVIE.getValue().equalsIgnoreCase(template)) {
            return new FilmChannelFragment();
        } else if (Template.NOVEL.getValue().equalsIgnoreCase(template)) {
            return new NovelChannelFragment();
        } else if (Template.TRAVAL2.getValue().equalsIgnoreCase(template)) {
            return new TravalChannelFragment();
        }
        return null;
    }
}
