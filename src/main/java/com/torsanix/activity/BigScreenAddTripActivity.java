/*
 * Lets the user pick a departure and an arrival station of one train from a grid that is laid out
 * as a snake, then submits that trip. onCreate turns the "choose" station list from the intent
 * into "name\ntime" labels in mItems and reorders them with sortData. MyAdapter then pads mItems
 * with placeholders and replaces it, so sortData has to run before the adapter is built. Cell
 * clicks map a label back to its index in chooseStandBeans and update the shared start and end
 * fields. The submit button checks both stations and the login state, then calls addcomplete,
 * which finishes the screen on success.
 */
package com.torsanix.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.MyTopBar;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.CompleteAddBean;
import com.fendator.trips.library.event.HomeEvent;
import com.fendator.trips.library.util.TrainsEvent;
import com.torsanix.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigScreenAddTripActivity extends MyBaseActivity {

    RecyclerView recyclerView;
    /**
     * Station beans in their original travel order; click handling and submission index into this
     * list, never into the reordered mItems.
     */
    List<ChooseStandBean> chooseStandBeans;
    /**
     * Cell labels in grid order, including any "placeHolder" entries; read by the adapter and by
     * ConnectorDecoration.
     */
    private List<String> mItems = null;
    /**
     * Padding in pixels applied on every side of a cell; set by the ConnectorDecoration
     * constructor.
     */
    private int mSpace;
    private Paint mLinePaint;
    /**
     * Column count shared by the sort, the padding, the adapter's arrow logic and the decoration.
     */
    private static final int COLUMN_CONT = 3;
    private TextView tv_address;
    /**
     * Selected departure bean; null until a cell is chosen as start.
     */
    private ChooseStandBean startchooseStandBean;
    private ChooseStandBean endchooseStandBean;
    private RelativeLayout rl_bottom;
    private TextView submit;

    private String train;
    private String date;
    /**
     * Updated by isLogin() each time the submit button is checked.
     */
    public boolean isLogin = false;
    private CheckBox cb_alarm;
    private String week;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigscreen_addtrip);

        MyTopBar top_bar = findViewById(R.id.top_bar);

        mItems = new ArrayList<>();
        mItems.clear();

        chooseStandBeans = new ArrayList<>();
        chooseStandBeans.clear();
        date = getIntent().getStringExtra("date");
        train = getIntent().getStringExtra("train");
        week = getIntent().getStringExtra("week");
        top_bar.setTitle(train);

        // This replaces the empty list above. The caller must put an ArrayList of ChooseStandBean
        // under "choose", because the loop below calls size() on it.
        chooseStandBeans = (ArrayList<ChooseStandBean>) getIntent().getSerializableExtra("choose");

        Log.e("eeeeeee", chooseStandBeans+"");

        for (int i = 0; i < chooseStandBeans.size(); i++) {
            // Each time must hold at least four characters in HHMM form; for example "0835"
            // becomes "08:35". The bean is changed in place, so the click matching and addcomplete
            // both see the colon form later.
            String hours = chooseStandBeans.get(i).getTime().substring(0, 2);
            String minutes = chooseStandBeans.get(i).getTime().substring(2, 4);
            String colonTime = hours + ":" + minutes;
            chooseStandBeans.get(i).setTime(colonTime);
            mItems.add(chooseStandBeans.get(i).getStationname() + "\n" + chooseStandBeans.get(i).getTime());
        }
        // With 5 stations this yields 1,2,3,5,4, so the second row reads backwards and continues
        // the snake.
        mItems = sortData(mItems, COLUMN_CONT);
        recyclerView = findViewById(R.id.add_trains_rv);
        tv_address = findViewById(R.id.tv_address);
        tv_address.setText("请选择出发站");

        cb_alarm = findViewById(R.id.cb_alarm);
        rl_bottom = findViewById(R.id.rl_bottom);
        // The submit bar stays hidden until the click handler has both a start and an end station.
        rl_bottom.setVisibility(View.INVISIBLE);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs both ends selected; otherwise a toast names the missing one,
                // with the start checked first.
                if (startchooseStandBean != null && endchooseStandBean != null) {
                    // If the user is not logged in, isLogin() has already shown its own prompt, so
                    // nothing more happens here.
                    if (isLogin()) {
                    // The end station's time goes in as toTime and the start station's time as
                    // fromTime; both are in the colon form made in onCreate.
                    addcomplete(date, train, startchooseStandBean.getStationcode(), endchooseStandBean.getStationcode(), endchooseStandBean.getTime(), startchooseStandBean.getTime());
                }
                } else {
                    if (startchooseStandBean == null) {
                        MyToast.show(BigScreenAddTripActivity.this,"请选择起点");
                    } else {
                        if (endchooseStandBean == null) {
                            MyToast.show(BigScreenAddTripActivity.this,"请选择终点");
                        }
                    }
                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, COLUMN_CONT, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter constructor may replace mItems with a padded list, so it must be built after
        // sortData.
        BigScreenAddTripActivity.MyAdapter myAdapter = new BigScreenAddTripActivity.MyAdapter(this);
        recyclerView.setAdapter(myAdapter);
    }

    private void addcomplete(String date, String train, String startstation, String endstation, String toTime, String fromTime) {
        MyHttp.with(ApiService.class).getAddComplete(date, train, startstation, endstation,
                toTime, fromTime, cb_alarm.isChecked()).compose(MyHttp.progress(true))
                .subscribe(MyHttp.get().new Callback<CompleteAddBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(CompleteAddBean result) {
                        // Status 0 means success. Any other status shows the server message in a
                        // plain Toast and leaves the screen open.
                        int status = result.getStatus();
                        if (status == 0) {
                            // Both events go out before finish(), so any listening screens can
                            // refresh. If this activity is registered, it also receives
                            // TrainsEvent and finishes through onEvent.
                            EventBus.getDefault().post(new HomeEvent());
                            EventBus.getDefault().post(new TrainsEvent());
                            finish();
                            if (result.getMessage() != null) {
                                MyToast.show(BigScreenAddTripActivity.this, result.getMessage());
                            }
                        } else {
                            Toast.makeText(BigScreenAddTripActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        Log.e("sssssssssssss", result + "");

                    }
                });
    }

    /**
     * 对传入进来的数据进行排列
     * 1 - 2 - 3
     * |
     * 6 - 5 - 4
     * |
     * 7 - 8 - 9
     * <p>
     * 1-2-3-6-5-4-7-8-9
     *
     * @param items
     * @param columnCount
     * @return
     */
    private List<String> sortData(List<String> items, int columnCount) {
        // Row count is rounded up. For example, 5 items in 3 columns give 2 rows, and the last row
        // holds 5 % 3 = 2 items.
        int sumLine = items.size() / columnCount;
        if (items.size() % columnCount != 0)
            sumLine += 1;
        int lastLineNodeCount = items.size() % columnCount;
        // Works in place on the given list and returns that same list. Within each odd row, cells
        // in the left half trade places with their mirror cells; because only the left half starts
        // a swap, no pair is swapped back.
        for (int i = 0; i < items.size(); i++) {
            int currentLineNumber = i / columnCount;
            String temp = items.get(i);
            if (lastLineNodeCount == 0) {
                // The row test here always holds when the item count is a multiple of the column
                // count. For 9 items, i=3 swaps with 5 and i=4 (the middle column) stays put.
                if (isOddNumber(currentLineNumber) && (i % columnCount) < (columnCount / 2) && currentLineNumber <= (sumLine - 1)) {
                    items.set(i, items.get((columnCount - 1 - i % columnCount) + columnCount * currentLineNumber));
                    items.set((columnCount - 1 - i % columnCount) + columnCount * currentLineNumber, temp);
                }
            } else {
                // Full odd rows before the last one are mirrored across all columns.
                if (isOddNumber(currentLineNumber) && (i % columnCount) < (columnCount / 2) && currentLineNumber < (sumLine - 1)) {
                    items.set(i, items.get((columnCount - 1 - i % columnCount) + columnCount * currentLineNumber));
                    items.set((columnCount - 1 - i % columnCount) + columnCount * currentLineNumber, temp);
                } else if (isOddNumber(currentLineNumber) && (i % columnCount) % lastLineNodeCount < (lastLineNodeCount / 2) && currentLineNumber == (sumLine - 1)) {
                    items.set(i, items.get(((lastLineNodeCount - 1 - (i % columnCount) % lastLineNodeCount)) + columnCount * currentLineNumber));
                    items.set(((lastLineNodeCount - 1 - (i % columnCount) % lastLineNodeCount)) + columnCount * currentLineNumber, temp);

                }
            }
        }
        return items;
    }

    /**
     * Gives each cell mSpace of padding on every side. Its constructor writes the outer mSpace and
     * mLinePaint fields, so it must be built before those fields are used.
     */
    public class ConnectorDecoration extends RecyclerView.ItemDecoration {
        public ConnectorDecoration(Context context) {
            mSpace = context.getResources().getDimensionPixelOffset(R.dimen.space_margin);
            int lineSpace = context.getResources().getDimensionPixelOffset(R.dimen.connector_width);

            mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLinePaint.setColor(context.getResources().getColor(R.color.colorAccent));
            mLinePaint.setStrokeWidth(lineSpace);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(mSpace, mSpace, mSpace, mSpace);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int left = manager.getDecoratedLeft(child);
                int right = manager.getDecoratedRight(child);
                int top = manager.getDecoratedTop(child);
                int bottom = manager.getDecoratedBottom(child);
                int x = (right - left) / 2 + left;
                // Vertical midpoint of the cell. For top 100 and bottom 300 this gives -200/2 +
                // 300 = 200, and x is found the same way.
                int y = (top - bottom) / 2 + bottom;

                // The layout position indexes mItems, so cells that hold a "placeHolder" label are
                // skipped below.
                int position = parent.getChildViewHolder(child).getLayoutPosition();

                String content = mItems.get(position);
                if (!content.equals("placeHolder")) {
                    if (position % COLUMN_CONT == 0) {
                        if (((position / COLUMN_CONT) % 2 == 1) && position < mItems.size() - COLUMN_CONT) {
                        }
                    } else if (position % COLUMN_CONT == (COLUMN_CONT - 1)) {
                        if (((position / COLUMN_CONT) % 2 == 0) && position != (mItems.size() - 1)) {
                        }
                    }
                    if (position % COLUMN_CONT != (COLUMN_CONT - 1) && position != (mItems.size() - 1)) {
                    }
                }
            }
        }
    }

    /**
     * Binds mItems to grid cells and tracks the chosen stations. startpos and endpos are indexes
     * into chooseStandBeans, with -1 meaning none.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ItemHolder> {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private int startpos = -1;
        private int endpos = -1;

        public MyAdapter(Context context) {
            this.mContext = context;
            List<String> items = new ArrayList<>();
            // Padding is only added when the last row is partial and falls on an odd line, which
            // is the reversed direction. For example, 4 items become 1,2,3,P,P,4, which puts the
            // fourth station in the right column under the third.
            if (BigScreenAddTripActivity.this.mItems.size() % COLUMN_CONT != 0 && (BigScreenAddTripActivity.this.mItems.size() / COLUMN_CONT) % 2 != 0) {
                // Copies the full rows, then the placeholders, then the partial tail. This pushes
                // the tail to the right-hand columns so it starts under the cell where the snake
                // turns.
                items.addAll(BigScreenAddTripActivity.this.mItems.subList(0, BigScreenAddTripActivity.this.mItems.size() - (BigScreenAddTripActivity.this.mItems.size() % COLUMN_CONT)));
                for (int i = 0; i < COLUMN_CONT - BigScreenAddTripActivity.this.mItems.size() % COLUMN_CONT; i++) {
                    items.add("placeHolder");
                }

                items.addAll(BigScreenAddTripActivity.this.mItems.subList(BigScreenAddTripActivity.this.mItems.size() - BigScreenAddTripActivity.this.mItems.size() % COLUMN_CONT, BigScreenAddTripActivity.this.mItems.size()));

                // Replaces the outer list, so getItemCount and every later lookup see the padded
                // size.
                BigScreenAddTripActivity.this.mItems = items;
            }
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public BigScreenAddTripActivity.MyAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_bigscreenadd, parent, false);
            return new BigScreenAddTripActivity.MyAdapter.ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(BigScreenAddTripActivity.MyAdapter.ItemHolder holder, int position) {
            // Both arrows start hidden on every bind, because holders are recycled and may keep
            // visibility left over from another position.
            holder.iv_down.setVisibility(View.GONE);
            holder.iv_left.setVisibility(View.GONE);
            // Placeholder cells are blank, transparent and cannot be clicked.
            if (mItems.get(position).equals("placeHolder")) {
                holder.setText("");
                holder.tv.setBackgroundColor(0);
                holder.tv.setOnClickListener(null);
            } else {
                holder.setText(mItems.get(position));
                if (!mItems.get(position).equals("placeHolder")) {
                    // Odd rows use icon_right and even rows use icon_left. The down arrow goes on
                    // the column where that row's snake turns: column 0 on odd rows and the last
                    // column on even rows.
                    int rowParity = (position / BigScreenAddTripActivity.COLUMN_CONT) % 2;
                    Log.e("ssssssss", "" + rowParity);
                    if (rowParity == 1) {
                        holder.iv_left.setVisibility(View.VISIBLE);
                        holder.iv_left.setBackgroundResource(R.drawable.icon_right);
                        if (position % COLUMN_CONT == 0) {
                            holder.iv_down.setVisibility(View.VISIBLE);
                        }
                        if (position % COLUMN_CONT == COLUMN_CONT - 1) {
                            holder.iv_left.setVisibility(View.GONE);
                        }
                    } else if (rowParity == 0) {
                        holder.iv_left.setVisibility(View.VISIBLE);
                        holder.iv_left.setBackgroundResource(R.drawable.icon_left);
                        if (position % COLUMN_CONT == COLUMN_CONT - 1) {
                            holder.iv_down.setVisibility(View.VISIBLE);
                        }
                        // The last column never shows the side arrow on either kind of row.
                        if (position % COLUMN_CONT == COLUMN_CONT - 1) {
                            holder.iv_left.setVisibility(View.GONE);
                        }
                    }
                }

                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the station index from the label text; if several labels match,
                        // the last one wins. If nothing matches, pos stays 0, which is the first
                        // station.
                        String name = holder.tv.getText().toString();
                        int pos = 0;

                        for (int i = 0; i < chooseStandBeans.size(); i++) {
                            String s = chooseStandBeans.get(i).getStationname() + "\n" + chooseStandBeans.get(i).getTime();
                            if (name.equals(s)) {
                                pos = i;
                            }
                        }

                        if (startchooseStandBean == null) {
                            // A new start cannot be at or after an end that is still selected.
                            if (endchooseStandBean != null && pos >= endpos) {
                                return;
                            }
                            tv_address.setText("请选择终点站");
                            holder.tv.setBackgroundResource(R.drawable.snake_select);
                            startpos = pos;
                            startchooseStandBean = chooseStandBeans.get(pos);
                        } else {
                            // Clicking the current start again clears it but keeps any end, so the
                            // next start must come before that end.
                            if (pos == startpos) {
                                startpos = -1;
                                startchooseStandBean = null;
                                tv_address.setText("请选择出发站");
                                holder.tv.setBackgroundResource(R.drawable.snake_noselect);
                            } else {
                                if (pos == endpos) {
                                    endpos = -1;
                                    endchooseStandBean = null;
                                    tv_address.setText(startchooseStandBean == null ? "请选择出发站" : "请选择终点站");
                                    holder.tv.setBackgroundResource(R.drawable.snake_noselect);
                                } else {
                                    // An end is only set when it comes after the start and no end
                                    // is chosen yet; other clicks do nothing.
                                    if ((pos > startpos) && pos > 0 && endchooseStandBean == null) {
                                        endpos = pos;
                                        holder.tv.setBackgroundResource(R.drawable.snake_select);
                                        endchooseStandBean = chooseStandBeans.get(pos);
                                    }

                                }
                            }
                        }

                        // Once both ends are set, the label shows the route and the submit bar
                        // appears; in any other state the bar is hidden.
                        if (startchooseStandBean != null && endchooseStandBean != null) {
                            tv_address.setText(startchooseStandBean.getStationname() + " 至 " + endchooseStandBean.getStationname());
                            rl_bottom.setVisibility(View.VISIBLE);
                        } else {
                            rl_bottom.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }

            // The final grid position never shows arrows.
            if (mItems.size() - position < 2) {
                holder.iv_left.setVisibility(View.GONE);
                holder.iv_down.setVisibility(View.GONE);
            }

            // The last station's label is rebuilt the same way as in onCreate. When padding leaves
            // that station off the final position, this still hides its down arrow.
            String s = chooseStandBeans.get(chooseStandBeans.size() - 1).getStationname() + "\n" + chooseStandBeans.get(chooseStandBeans.size() - 1).getTime();

            if (s.equals(holder.tv.getText().toString())) {
                holder.iv_down.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Holds the label and the two arrow images for one cell.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {

            private TextView tv;
            private ImageView iv_left;
            private ImageView iv_down;

            public ItemHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_tv);
                iv_left = itemView.findViewById(R.id.iv_left);
                iv_down = itemView.findViewById(R.id.iv_down);
            }

            public void setText(CharSequence text) {
                tv.setText(text);
            }
        }
    }


    /**
     * Also true for negative odd numbers, since -1 % 2 is -1.
     */
    public boolean isOddNumber(int num) {
        return num % 2 != 0 ? true : false;
    }

    /**
     * Runs on the main thread and closes this screen whenever a TrainsEvent is delivered to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrainsEvent event) {
        finish();
    }

    /**
     * Stores the result in the isLogin field as well as returning it.
     */
    public boolean isLogin() {
        if (BeanUser.isLogin(getApplicationContext())) {
            isLogin = true;
        } else {
            isLogin = false;
            // Before returning false, it posts EventToLogin and shows a login prompt toast.
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
