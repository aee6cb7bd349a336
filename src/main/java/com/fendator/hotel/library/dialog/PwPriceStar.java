/*
 * Lets the user pick a price band and star levels from the ResPriceStars data stored by DB. Price
 * chips and the range slider both feed setRange, which keeps start and end, moves the slider
 * thumbs and writes the label. A chip tap clears the other chips, and a slider drag clears all
 * chips. OK builds the price from the selected chip or, failing that, from start and end, gathers
 * the selected stars and reports both; dismissing any other way calls cancel. Selections stay on
 * this popup's beans between showings.
 */
package com.fendator.hotel.library.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.ItemFilterPriceStarAdapter;
import com.fendator.hotel.library.bean.BeanPriceStar;
import com.fendator.hotel.library.utils.DB;
import com.fendator.hotel.library.view.MenuFilter;
import com.fendator.hotel.library.view.MyRangeSeekbar;

import java.util.ArrayList;

/**
 * Drop-down of the list's price/star tab: one price band (chip or slider) and any number of star
 * levels; OK reports them (null for none), a dismissal without OK cancels.
 */
public class PwPriceStar extends PopupWindow implements View.OnClickListener {
    protected GridView priceGridview;
    protected GridView starGridview;
    protected MyRangeSeekbar seekbar;
    protected TextView price;
    protected Button reset;
    protected Button ok;
    private ArrayList<BeanPriceStar> prices;
    private ArrayList<BeanPriceStar> stars;
    private ItemFilterPriceStarAdapter pricesAdapter;
    private ItemFilterPriceStarAdapter starsAdapter;
    /**
     * -1 in both means no price is chosen; start equal to end means start and above.
     */
    private int start = -1;
    private int end = -1;
    private boolean done;
    private OkListener listener;

    public PwPriceStar(Activity context, int width, int height) {
        super(View.inflate(context, R.layout.pw_price_star, null), width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        prices = BeanPriceStar.toPrices(DB.getResPriceStars(context));
        stars = BeanPriceStar.toStars(DB.getResPriceStars(context));
        View root = getContentView();
        priceGridview = (GridView) root.findViewById(R.id.price_gridview);
        starGridview = (GridView) root.findViewById(R.id.star_gridview);
        seekbar = (MyRangeSeekbar) root.findViewById(R.id.seekbar);
        price = (TextView) root.findViewById(R.id.price);
        reset = (Button) root.findViewById(R.id.reset);
        ok = (Button) root.findViewById(R.id.ok);
        reset.setOnClickListener(this);
        ok.setOnClickListener(this);
        pricesAdapter = new ItemFilterPriceStarAdapter(context, prices);
        starsAdapter = new ItemFilterPriceStarAdapter(context, stars);
        starsAdapter.setShow(true);
        priceGridview.setAdapter(pricesAdapter);
        starGridview.setAdapter(starsAdapter);
        // The slider's top is the largest number on either side of any band code; for codes 0|150,
        // 150|300 and 300|0 it is 300.
        int big = 0;
        for (BeanPriceStar p : prices) {
            String[] se = p.getCode().split("\\|");
            big = Math.max(big, Math.max(Integer.parseInt(se[0]), Integer.parseInt(se[1])));
        }
        seekbar.setBigValue(big);
        seekbar.setOnRangeListener(new MyRangeSeekbar.onRangeListener() {
            @Override
            public void onRange(float s, float e) {
                // A drag means a custom range, so no chip stays lit.
                for (BeanPriceStar p : prices) {
                    p.setSelect(false);
                }
                pricesAdapter.notifyDataSetChanged();
                // Thumb positions come as floats and are rounded to whole prices before they are
                // kept.
                setRange(Math.round(s), Math.round(e));
            }
        });
        priceGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanPriceStar p = prices.get(position);
                // Single choice: all chips are cleared first, then the tapped one gets the
                // opposite of its old state, so tapping a lit chip leaves none lit.
                boolean select = !p.isSelect();
                for (BeanPriceStar other : prices) {
                    other.setSelect(false);
                }
                p.setSelect(select);
                pricesAdapter.notifyDataSetChanged();
                if (select) {
                    String[] se = p.getCode().split("\\|");
                    int s = Integer.parseInt(se[0]);
                    int e = Integer.parseInt(se[1]);
                    // A high value of 0 marks an open band: code 800|0 becomes start = end = 800,
                    // shown as ¥800以上, while code 200|500 shows ¥200-500.
                    setRange(s, e == 0 ? s : e);
                } else {
                    setRange(-1, -1);
                }
            }
        });
        starGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stars.get(position).setSelect(!stars.get(position).isSelect());
                starsAdapter.notifyDataSetChanged();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!done && listener != null) {
                    listener.cancel();
                }
            }
        });
    }

    private void setRange(int s, int e) {
        start = s;
        end = e;
        // A negative start clears the price: the thumbs go back to the slider's full span and the
        // label empties.
        if (s < 0) {
            seekbar.setSmallRange(0);
            seekbar.setBigRange(seekbar.getBigValue());
            price.setText("");
        } else {
            seekbar.setSmallRange(s);
            seekbar.setBigRange(e);
            price.setText(s == e ? "¥" + s + "以上" : "¥" + s + "-" + e);
        }
    }

    /**
     * Starts on the range the search came with: the band with that code if there is one, else a
     * custom range (start equal to end meaning "start and above").
     */
    public void initStartEndPrice(int s, int e) {
        for (BeanPriceStar p : prices) {
            // A range with start equal to end also matches its open-band code, so (800, 800)
            // lights a chip coded 800|0 as well as one coded 800|800.
            p.setSelect(p.getCode().equals(s + "|" + e) || (s == e && p.getCode().equals(s + "|0")));
        }
        pricesAdapter.notifyDataSetChanged();
        setRange(s, e);
    }

    public void setFilter(MenuFilter menuFilter) {
        menuFilter.setSelect(1);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        done = false;
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void setOnOkListener(OkListener listener) {
        this.listener = listener;
    }

    public interface OkListener {
        void ok(BeanPriceStar price, ArrayList<BeanPriceStar> stars);

        void cancel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset) {
            for (BeanPriceStar p : prices) {
                p.setSelect(false);
            }
            for (BeanPriceStar s : stars) {
                s.setSelect(false);
            }
            pricesAdapter.notifyDataSetChanged();
            starsAdapter.notifyDataSetChanged();
            setRange(-1, -1);
        } else if (v.getId() == R.id.ok) {
            // done goes before dismiss() so the dismissal is not also reported as a cancel.
            done = true;
            dismiss();
            if (listener == null) {
                return;
            }
            // The last selected chip wins. With no chip but a slider range, a band is built: start
            // = end = 300 becomes code 300|0 named 300以上, and 300 to 500 becomes code 300|500
            // named 300-500.
            BeanPriceStar p = null;
            for (BeanPriceStar b : prices) {
                if (b.isSelect()) {
                    p = b;
                }
            }
            if (p == null && start >= 0) {
                p = new BeanPriceStar(start == end ? start + "以上" : start + "-" + end, start + "|" + (start == end ? 0 : end), 1);
            }
            // Stays null when no star is selected, so the listener gets null rather than an empty
            // list.
            ArrayList<BeanPriceStar> ss = null;
            for (BeanPriceStar s : stars) {
                if (s.isSelect()) {
                    if (ss == null) {
                        ss = new ArrayList<>();
                    }
                    ss.add(s);
                }
            }
            listener.ok(p, ss);
        }
    }
}
