/*
 * Shows monthly-card orders in a RecyclerView, with a status icon, usage dates, purchase date,
 * order number, name and price in each row. onBindViewHolder picks which blocks are visible from
 * the order-state string and formats millisecond timestamps and prices stored in hundredths. The
 * pay button opens PayDialog with the order id, the raw price and the user's token. The cancel
 * button asks for confirmation and then calls cancelOrder, which writes the returned state into
 * the same card object and redraws the list. When limit is set, at most ten rows are shown.
 */
package com.torsanix.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.my.pay.PayDialog;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.bean.MyNovelMonthCard;
import com.torsanix.listener.OnRetryClickListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MyMonthlyCardAdapter extends RecyclerView.Adapter<MyMonthlyCardAdapter.ViewHolder> {
    /**
     * The constructor and updateData replace this reference. It may become null, and
     * getItemCount() then reports zero rows.
     */
    private List<MyNovelMonthCard> mList = Lists.newArrayList();
    /**
     * When true, getItemCount() caps the row count at 10.
     */
    private boolean limit = true;
    private OnRetryClickListener onRetryClickListener;
    /**
     * onBindViewHolder uses index 0 for state "0", 1 for "1", 3 for "2" and "6", and 4 for "9".
     */
    private int[] pics = {R.drawable.order_waitpay, R.drawable.order_cannel, R.drawable.order_pay, R.drawable.order_finish, R.drawable.order_tuikuan};
    /**
     * Used for Glide, toasts, dialogs and BeanUser lookups. When it is null, only the status-icon
     * loads are skipped.
     */
    private Context mContext;

    public MyMonthlyCardAdapter(List<MyNovelMonthCard> data, boolean limit, Context context) {
        mList = data;
        this.limit = limit;
        mContext = context;
    }

    /**
     * Keeps the caller's list rather than a copy, and redraws every row.
     */
    public void updateData(List<MyNovelMonthCard> data) {
        mList = data;
        notifyDataSetChanged();
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so the RecyclerView can add
        // it itself while the layout params still come from the parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_novel_mymonth, parent, false);
        ViewHolder h = new ViewHolder(v);
        return h;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so item and position are overwritten on every bind.
        holder.position = position;
        // 保存数据
        holder.item = mList.get(position);

        if (holder.item != null) {
            // Formats in the device's default time zone. The same formatter is reused for the
            // start, end and purchase dates.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // 设置订单状态图片
            if (holder.item.getOrderState() != null && !holder.item.getOrderState().equals("")) {
                String state = holder.item.getOrderState();
                // Only an unpaid order shows the button bar with both pay and cancel, and it hides
                // both date blocks.
                if (state.equals("0")) {//待支付
                    if (mContext != null) {
                        Glide.with(mContext).load(pics[0]).into(holder.iv_imymonthStatus);
                    }
                    holder.useTime_block.setVisibility(View.GONE);
                    holder.endTime_block.setVisibility(View.GONE);
                    holder.lLayout_btn.setVisibility(View.VISIBLE);
                    holder.btn_pay.setVisibility(View.VISIBLE);
                    holder.btn_cancel.setVisibility(View.VISIBLE);
                } else if (state.equals("1")) {//已取消
                    if (mContext != null) {
                        Glide.with(mContext).load(pics[1]).into(holder.iv_imymonthStatus);
                    }
                    holder.useTime_block.setVisibility(View.GONE);
                    holder.endTime_block.setVisibility(View.GONE);
                    holder.lLayout_btn.setVisibility(View.GONE);
                } else if (state.equals("2") || state.equals("6")) {//已完成
                    if (mContext != null) {
                        Glide.with(mContext).load(pics[3]).into(holder.iv_imymonthStatus);
                    }
                    holder.useTime_block.setVisibility(View.VISIBLE);
                    holder.endTime_block.setVisibility(View.VISIBLE);
                    holder.lLayout_btn.setVisibility(View.GONE);

                    String startDate = "";
                    String endDate = "";
                    if (holder.item.getStartDate() != null) {
                        // The value is read as epoch milliseconds. A value that is not numeric
                        // throws NumberFormatException, which is not caught here.
                        Date date1 = new Date(Long.valueOf(holder.item.getStartDate()));
                        startDate = sdf.format(date1);
                    }
                    if (holder.item.getEndDate() != null) {
                        Date date2 = new Date(Long.valueOf(holder.item.getEndDate()));
                        endDate = sdf.format(date2);
                    }
                    // A missing start or end date leaves that field empty rather than keeping the
                    // previous row's text.
                    holder.tv_iuseTime.setText(startDate);
                    holder.tv_iendTime.setText(endDate);
                } else if (state.equals("9")) {//已退款
                    if (mContext != null) {
                        Glide.with(mContext).load(pics[4]).into(holder.iv_imymonthStatus);
                    }
                    holder.useTime_block.setVisibility(View.GONE);
                    holder.endTime_block.setVisibility(View.GONE);
                    holder.lLayout_btn.setVisibility(View.GONE);
                }
            }
            //设置订单号
            holder.tv_iorderNo.setText(holder.item.getOrderCode() == null ? "" : holder.item.getOrderCode());
            //设置购买日期
            String createDate = "";
            // The purchase date is filled for every state, unlike the start and end dates.
            if (holder.item.getCreateDate() != null) {
                Date date3 = new Date(Long.valueOf(holder.item.getCreateDate()));
                createDate = sdf.format(date3);
            }
            holder.tv_ibuyTime.setText(createDate);
            //设置名称
            if (holder.item.getOrderName() != null) {
                holder.tv_imymonthTitle.setText("" + holder.item.getOrderName());
            } else {
                holder.tv_imymonthTitle.setText("");
            }
            //设置价格
            if (holder.item.getOrderTotalPrice() != null) {
                // The pattern always gives two decimals, so 19.9 is shown as "19.90".
                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                // The stored price is in hundredths, so "1990" becomes 19.9 and shows as "¥19.90".
                // Text that cannot be parsed keeps price at 0 and shows "¥0.00".
                String priceText = holder.item.getOrderTotalPrice().trim();
                float price = 0;
                try {
                    price = Float.parseFloat(priceText);
                    price = price / 100;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                holder.tv_iv_imymonthPrice.setText("¥" + df.format(price));
            } else {
                // A missing price shows this placeholder instead of an amount.
                holder.tv_iv_imymonthPrice.setText("未知");
            }

            //设置支付btn点击
            MyNovelMonthCard card = holder.item;
            //订单号
            String orderId = "";
            // A null id becomes "", which the cancel handler treats as invalid order data.
            if (holder.item.getOrderId() == null) {
                orderId = "";
            } else {
                orderId = holder.item.getOrderId();
            }
            //用户的token
            String token = BeanUser.get(mContext).getAccessToken();
            //订单总价
            String price;
            // PayDialog gets the raw, untrimmed stored string, not the divided and formatted value
            // shown in the row.
            if (holder.item.getOrderTotalPrice() == null) {
                price = "";
            } else {
                price = holder.item.getOrderTotalPrice();
            }
            // orderId is assigned more than once, so it is not effectively final. This copy lets
            // the anonymous listeners capture it.
            final String orderIdCopy = orderId;

            // Both listeners are set again on every bind, so a recycled holder always acts on its
            // current item.
            holder.btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayDialog dialog = new PayDialog(mContext, orderIdCopy, "", price, token);
                    dialog.show();
                }
            });

            holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty order id shows a toast instead of the confirmation dialog.
                    if (card == null || orderIdCopy.equals("")) {
                        Toast.makeText(mContext, "订单信息有误，请联系客服。", Toast.LENGTH_SHORT).show();
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setTitle(String.format("取消订单"))
                                .setMessage("您确认要取消这个订单吗？")
                                .setPositiveButton("嗯哪，是滴", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The card passed here is the same object held in mList,
                                        // so the update made by cancelOrder shows up when the list
                                        // is redrawn.
                                        cancelOrder(card, position);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.show();
                    }

                }
            });
        }
    }

    /**
     * 取消订单的网络请求
     */
    private void cancelOrder(MyNovelMonthCard card, final int position) {
        // Sends the cancel request for this id, shows the waiting message through MyHttp.progress,
        // and handles the reply in the callback below.
        String orderId = card.getOrderId();
        MyHttp.with(ApiService.class)
                .cancelOrder(orderId)
                .compose(MyHttp.progress(true, "取消订单中，请稍后..."))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<Map<String, Object>, Object>>() {
                    @Override
                    public void onSuccess(ResultObject<Map<String, Object>, Object> result) {
                        // Any code other than SUCCESS shows the server's message, and the card is
                        // left unchanged.
                        if (result.getCode() == ResultCode.SUCCESS) {
                            Object data = result.getData();
                            if (data == null) {
                                Toast.makeText(mContext, "数据返回异常，请联系客服。", Toast.LENGTH_SHORT).show();
                            } else {
                                Map<String, Object> map = result.getData();
                                // A reply without orderState stores "", and the next bind then
                                // keeps the row's previous icon and buttons.
                                String orderState = map.get("orderState") == null ? "" : map.get("orderState").toString();

                                // The card is changed in place and every row is redrawn. For
                                // example, a returned "1" rebinds the row with the cancelled icon
                                // and hides the buttons.
                                card.setOrderState(orderState);
                                notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(mContext, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error toast is shown first, then the base callback handles the error
                        // as well.
                        Toast.makeText(mContext, "取消失败，请重新尝试。", Toast.LENGTH_SHORT).show();
                        super.onError(e);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // For example, 25 cards give 10 rows when limit is true and 25 when it is false. A null
        // list gives 0.
        return mList == null ? 0 : (limit ? Math.min(mList.size(), 10) : mList.size());
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor through the matching
     * generated binding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_imymonthTitle)
        TextView tv_imymonthTitle;
        @BindView(R.id.iv_imymonthStatus)
        ImageView iv_imymonthStatus;
        @BindView(R.id.tv_iv_imymonthPrice)
        TextView tv_iv_imymonthPrice;
        @BindView(R.id.useTime_block)
        LinearLayout useTime_block;
        @BindView(R.id.tv_iuseTime)
        TextView tv_iuseTime;
        @BindView(R.id.endTime_block)
        LinearLayout endTime_block;
        @BindView(R.id.tv_iendTime)
        TextView tv_iendTime;
        @BindView(R.id.tv_ibuyTime)
        TextView tv_ibuyTime;
        @BindView(R.id.tv_iorderNo)
        TextView tv_iorderNo;
        @BindView(R.id.lLayout_btn)
        LinearLayout lLayout_btn;
        @BindView(R.id.btn_cancel)
        Button btn_cancel;
        @BindView(R.id.btn_pay)
        Button btn_pay;
        /**
         * Set on every bind and used by the click listeners through the captured card.
         */
        MyNovelMonthCard item;
        int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
