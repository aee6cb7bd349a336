package com.lanvoro.ads.library.act;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvoro.ads.library.bean.AdsBeanBanner;

import java.util.ArrayList;

/**
 * A paged banner of ads: one page per banner (its picture), the title of the page shown when the
 * title view is visible, a tap reported to the OnItemClickListener.
 */
public class AdsBanner extends FrameLayout {
    private final ViewPager pager;
    private final TextView title;
    private ArrayList<AdsBeanBanner> banners = new ArrayList<>();
    private OnItemClickListener listener;
    private String placementNo;

    public AdsBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                title.setText(banners.get(position).getTitle());
            }
        });
    }

    /**
     * Sets the ad position this banner shows (AdsManager.CINEMA, NOVEL, APP, ...) and empties it
     * until setBannerContent hands it the pages.
     */
    public void initAdsBanner(String placementNo) {
        this.placementNo = placementNo;
        setBannerContent(0, null);
    }

    public interface OnItemClickListener {
        void onItemClick(AdsBeanBanner banner);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the page title (View.VISIBLE, View.GONE, ...).
     */
    public void setTitleView(int visibility) {
        title.setVisibility(visibility);
    }

    /**
     * Shows these banners, starting at page order (when there is such a page); answers how many
     * there are.
     */
    public int setBannerContent(int order, ArrayList<AdsBeanBanner> list) {
        banners = list == null ? new ArrayList<AdsBeanBanner>() : list;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final AdsBeanBanner banner = banners.get(position);
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(container.getContext()).load(banner.getImageUrl()).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(banner);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (!banners.isEmpty()) {
            int page = order >= 0 && order < banners.size() ? order : 0;
            pager.setCurrentItem(page);
            title.setText(banners.get(page).getTitle());
        }
        return banners.size();
    }
}
