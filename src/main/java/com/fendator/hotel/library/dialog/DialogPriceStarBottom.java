/*
 * Presents a bottom sheet for picking a price range and star grades, and reports the choice
 * through OkListener when the sheet closes. Price and star options are loaded into two static
 * lists at construction, and each price code holds two bounds separated by "|", where a second
 * bound of 0 means that price and above. A chip tap or a seekbar drag writes the working range
 * into start and end; OK copies them into low and big, which show() replays onto the seekbar the
 * next time the sheet opens. EventPriceStar events can reopen the sheet, set or clear the range,
 * and then commit it through the same OK path.
 */
package com.fendator.hotel.library.dialog;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.fendator.base.utils.MyLog;
import com.fendator.base.view.MyBottomDialog;
import com.fendator.base.view.MyFullGridView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.ItemFilterPriceStarAdapter;
import com.fendator.hotel.library.bean.BeanPriceStar;
import com.fendator.hotel.library.event.EventPriceStar;
import com.fendator.hotel.library.utils.DB;
import com.fendator.hotel.library.view.MyRangeSeekbar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogPriceStarBottom extends MyBottomDialog implements View.OnClickListener {

    private ItemFilterPriceStarAdapter pricesAdapter;
    private ItemFilterPriceStarAdapter starsAdapter;
    protected TextView startPrice;
    protected TextView endPrice;
    protected TextView price;
    protected MyRangeSeekbar seekbar;
    protected MyFullGridView priceGridview;
    protected MyFullGridView starGridview;
    protected Button reset;
    protected Button ok;

    /**
     * Static, so every instance shares these two lists, and constructing a new sheet clears and
     * reloads them, discarding selections made in an earlier one.
     */
    public static ArrayList<BeanPriceStar> prices = new ArrayList<>();
    public static ArrayList<BeanPriceStar> stars = new ArrayList<>();
    private DialogPriceStarBottom.OkListener listener;
    /**
     * The last committed range; while low is -1 nothing is committed, so show() leaves the seekbar
     * as it is.
     */
    private int low = -1;
    private int big = -1;

    public DialogPriceStarBottom(Context context) {
        super(context);
        low = -1;
        big = -1;
        prices.clear();
        stars.clear();
        // Both lists come from the same resource data, which BeanPriceStar splits into price
        // entries and star entries.
        prices.addAll(BeanPriceStar.toPrices(DB.getResPriceStars(getContext())));
        stars.addAll(BeanPriceStar.toStars(DB.getResPriceStars(getContext())));
        EventBus.getDefault().register(this);
        // The sheet takes events while hidden, so it stays registered until its screen is destroyed.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    EventBus.getDefault().unregister(DialogPriceStarBottom.this);
                }
            });
        }
    }

    @Override
    public int layoutId() {
        return R.layout.layou_dialog_price_star_bottom;
    }

    @Override
    public void initView() {
        startPrice = (TextView) rootView.findViewById(R.id.start_price);
        endPrice = (TextView) rootView.findViewById(R.id.end_price);
        price = (TextView) rootView.findViewById(R.id.price);
        seekbar = (MyRangeSeekbar) rootView.findViewById(R.id.seekbar);
        priceGridview = (MyFullGridView) rootView.findViewById(R.id.price_gridview);
        starGridview = (MyFullGridView) rootView.findViewById(R.id.star_gridview);
        reset = (Button) rootView.findViewById(R.id.reset);
        reset.setOnClickListener(this);
        ok = (Button) rootView.findViewById(R.id.ok);
        ok.setOnClickListener(this);

        pricesAdapter = new ItemFilterPriceStarAdapter(getContext(), prices);
        priceGridview.setAdapter(pricesAdapter);
        starsAdapter = new ItemFilterPriceStarAdapter(getContext(), stars);
        starGridview.setAdapter(starsAdapter);
        // The loop overwrites big on each pass, so it ends as the larger bound of the last price
        // code; for a last code of "500|0" the seekbar maximum becomes 500 and the end label shows
        // 500 as the open top.
        int big = 0;
        for (int i = 0; i < prices.size(); i++) {
            MyLog.i(this, prices.get(i).getCode());
            String[] datas = prices.get(i).getCode().split("\\|");
            if (Integer.parseInt(datas[0]) > Integer.parseInt(datas[1])) {
                big = Integer.parseInt(datas[0]);
            } else {
                big = Integer.parseInt(datas[1]);
            }
        }
        seekbar.setBigValue(big);
        endPrice.setText("¥" + big + "以上");
        seekbar.setOnRangeListener(new MyRangeSeekbar.onRangeListener() {

            @Override
            public void onRange(float s, float e) {
                // Equal thumbs mean an open-ended range from that value, matching how a "|0" code
                // is drawn.
                if (s == e) {
                    price.setText(String.format("%.0f", e) + "以上");
                } else {
                    price.setText("¥" + String.format("%.0f", s) + "-" + String.format("%.0f", e));
                }
                start = (int) s;
                end = (int) e;
                // Rounds instead of truncating and replaces the two casts above, so a thumb at
                // 99.6 stores 100.
                start = Integer.parseInt(String.format("%.0f", s));
                end = Integer.parseInt(String.format("%.0f", e));
                if (start >= 0) {
                    for (int i = 0; i < prices.size(); i++) {
                        prices.get(i).setSelect(false);
                        String[] strs = prices.get(i).getCode().split("\\|");
                        // Each chip is cleared, then selected only when its code equals the thumb
                        // values, so thumbs at 150 and 300 select code "150|300".
                        if (strs[0].equals("" + (int) s) && strs[1].equals("" + (int) e)) {
                            prices.get(i).setSelect(true);
                        }
                        // With the thumbs together, every code containing "|0", that is each
                        // open-ended chip, is marked.
                        if (s == e) {
                            if (prices.get(i).getCode().contains("|0")) {
                                prices.get(i).setSelect(true);
                            }
                        }
                        pricesAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        priceGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                priceSelectClick(position);
            }
        });

        starsAdapter.setShow(true);
        starGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanPriceStar bean = stars.get(position);
                bean.setSelect(!bean.isSelect());
                starsAdapter.notifyDataSetChanged();
            }
        });
        // Reapplies any selection already stored in the loaded beans. If several are selected,
        // the first call drops all the others, so only the first stays selected.
        for (int i = 0; i < prices.size(); i++) {
            if (prices.get(i).isSelect()) {
                priceSelectClick(i);
            }
        }

        // Every other dismissal, including back or an outside touch, commits the same way OK does.
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // A dismissal made by OK itself was already committed there.
                if (okDismissed) {
                    okDismissed = false;
                } else {
                    ok.performClick();
                }
            }
        });
    }

    private BeanPriceStar pre;

    /**
     * Toggles the price chip at position: tapping the chip remembered in pre while it is still
     * selected clears the price filter; otherwise that chip becomes the only selected one and the
     * thumbs slide to its bounds.
     */
    private void priceSelectClick(int position) {
        // Clearing puts the thumbs back at 0 and the seekbar maximum and sets start to -1, which
        // OK reads as no price range.
        if (pre != null && pre.equals(prices.get(position)) && pre.isSelect()) {
            prices.get(position).setSelect(false);
            seekbar.setSmallRange(0);
            seekbar.setBigRange(seekbar.getBigValue());
            price.setText("");
            seekbar.postInvalidate();
            start = -1;
            pricesAdapter.notifyDataSetChanged();
            pre = null;
        } else {
            for (int i = 0; i < prices.size(); i++) {
                prices.get(i).setSelect(false);
            }
            BeanPriceStar bean = prices.get(position);
            int start = Integer.parseInt(bean.getCode().split("\\|")[0]);
            int end = Integer.parseInt(bean.getCode().split("\\|")[1]);
            this.start = start;
            this.end = end;
            bean.setSelect(true);
            pre = bean;
            pricesAdapter.notifyDataSetChanged();
            ObjectAnimator startAnimator = ObjectAnimator.ofFloat(seekbar, "smallRange", seekbar.getSmallRange(), start);
            // An open-ended code such as "500|0" sends the top thumb to 500 as well, so both
            // thumbs meet at the start value.
            ObjectAnimator endAnimator = ObjectAnimator.ofFloat(seekbar, "bigRange", seekbar.getBigRange(), end == 0 ? start : end);
            startAnimator.setDuration(100);
            endAnimator.setDuration(100);
            startAnimator.start();
            endAnimator.start();
        }
    }

    @Override
    public void show() {
        // Replays the committed range 200 ms after the sheet opens, animating the thumbs in from
        // the full span; while low is -1 the seekbar keeps what it shows.
        if (low >= 0) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    seekbar.setSmallRange(low);
                    seekbar.setBigRange(big);
                    seekbar.postInvalidate();
                    ObjectAnimator startAnimator = ObjectAnimator.ofFloat(seekbar, "smallRange", 0, low);
                    ObjectAnimator endAnimator = ObjectAnimator.ofFloat(seekbar, "bigRange", seekbar.getBigValue(), big);
                    startAnimator.setDuration(100);
                    endAnimator.setDuration(100);
                    startAnimator.start();
                    endAnimator.start();
                }
            }, 200);
        }
        super.show();

    }

    public interface OkListener {
        void ok(BeanPriceStar price, ArrayList<BeanPriceStar> stars);
    }

    public void setOnOkListener(DialogPriceStarBottom.OkListener listener) {
        this.listener = listener;

    }

    /**
     * Clears every chip and the price text, puts the thumbs at the full span and sets start and
     * end to -1; low becomes 0 rather than -1, so the next show() replays the full span.
     */
    public void reset() {
        for (int i = 0; i < prices.size(); i++) {
            prices.get(i).setSelect(false);
        }
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setSelect(false);
        }
        low = 0;
        big = seekbar.getBigValue();
        pricesAdapter.notifyDataSetChanged();
        starsAdapter.notifyDataSetChanged();
        seekbar.setSmallRange(low);
        seekbar.setBigRange(big);
        price.setText("");
        start = -1;
        end = -1;
        seekbar.postInvalidate();
    }

    /**
     * The working range; a start of -1 means no price range is chosen, which both OK and the chip
     * toggle rely on.
     */
    int start = -1;
    int end = -1;
    /**
     * Set just before OK dismisses the sheet, so the dismiss listener does not click OK a second
     * time.
     */
    private boolean okDismissed;

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.reset) {
            reset();
        } else if (v.getId() == R.id.ok) {
            // Commits the working range for show() to restore; a start of -1 makes low -1 too.
            low = start;
            big = end;

            // When OK is clicked from the dismiss listener, the sheet is already hidden, so
            // dismiss is skipped.
            if (isShowing()) {
                okDismissed = true;
                dismiss();
            }

            if (listener != null) {

                BeanPriceStar p = null;
                ArrayList<BeanPriceStar> ss = null;

                // If several price chips were selected, the last one in the list wins.
                for (int i = 0; i < prices.size(); i++) {
                    if (prices.get(i).isSelect()) {
                        p = prices.get(i);
                    }
                }
                // A dragged range that matches no chip is sent as a new bean built from the
                // current thumb positions; the second setCode replaces the first.
                if (p == null && start >= 0) {
                    p = new BeanPriceStar();
                    p.setItemType(1);
                    p.setName((int) seekbar.getSmallRange() + "-" + (int) seekbar.getBigRange());
                    p.setCode(start + "|" + end);
                    p.setCode((int) seekbar.getSmallRange() + "|" + (int) seekbar.getBigRange());
                }
                // ss stays null when no star is selected, so the listener gets null rather than an
                // empty list; p is likewise null when no price range is chosen.
                for (int i = 0; i < stars.size(); i++) {
                    if (stars.get(i).isSelect()) {
                        if (ss == null) {
                            ss = new ArrayList<>();
                        }
                        ss.add(stars.get(i));
                    }
                }
                listener.ok(p, ss);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventPriceStar(EventPriceStar event) {
        MyLog.i("devuser", "s:" + event.priceStart + "   e:" + event.priceEnd);
        show();
        if (event.priceStart >= 0) {
            low = event.priceStart;
            big = event.priceEnd;
            seekbar.setSmallRange(event.priceStart);
            seekbar.setBigRange(event.priceEnd);
            seekbar.postInvalidate();
            ObjectAnimator startAnimator = ObjectAnimator.ofFloat(seekbar, "smallRange", 0, event.priceStart);
            ObjectAnimator endAnimator = ObjectAnimator.ofFloat(seekbar, "bigRange", seekbar.getBigValue(), event.priceEnd);
            startAnimator.setDuration(10);
            endAnimator.setDuration(10);
            startAnimator.start();
            endAnimator.start();
        } else {
            //表示清除价格
            for (int i = 0; i < prices.size(); i++) {
                prices.get(i).setSelect(false);
            }
            start = -1;
            end = -1;
            low = -1;
            big = -1;
        }
        pricesAdapter.notifyDataSetChanged();
        starsAdapter.notifyDataSetChanged();

        // OK is clicked 100 ms later, after the 10 ms thumb animations, and because the sheet is
        // showing it dismisses and reports the result.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ok.performClick();
            }
        }, 100);
        // This reset runs at once, before the delayed OK, so what OK commits is the cleared state.
        if (event.reset) {
            reset.performClick();
        }
    }
}
