/*
 * Renders train search results in a RecyclerView, one row per SpareTicketBean: departure and
 * arrival times, duration and day offset, station names looked up in the station.json asset,
 * badges, and either a sale-state message or a grid of seat labels built from the bean's price and
 * count strings. setTicketAdapter must run before rows bind, since it stores the rows, the date
 * and the grid option and loads the station table that binding reads. Tapping the train code shows
 * a shared progress dialog, fetches that train's stops over HTTP, splits them into day groups
 * wherever the arrival clock goes backwards, and shows the groups in a bottom dialog. Tapping a
 * station name calls CheckDataUtil, and tapping the row offers to launch another app by package
 * name.
 */
package com.drasania.trip.library.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.GsonUtil;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.UtilsClick;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.drasania.trip.library.Bean.ModelView;
import com.drasania.trip.library.Bean.SpareTicketBean;
import com.drasania.trip.library.Bean.TimeKeBean;
import com.fendator.base.bean.TrainNumber;
import com.drasania.trip.library.R;
import com.drasania.trip.library.View.PinnedHeaderListView;
import com.drasania.trip.library.uitls.CheckDataUtil;
import com.fendator.base.dialog.CommomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * <h1>车票列表适配器</h1>
 */
public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.MyViewHolder> {
    /**
     * Rows shown by the adapter; getItemCount and every bind read it by position. setTicketAdapter
     * stores the caller's list reference here instead of copying it.
     */
    List<SpareTicketBean> spareTicketlist = new ArrayList<>();
    Context context;
    List<SpareTicketBean> spareTicketheadlist = new ArrayList<>();
    /**
     * Raw text of the station.json asset; it is parsed into trainNumber and not read again.
     */
    String defaultMenu = null;
    /**
     * Station table parsed from station.json. onBindViewHolder scans its getData() list to turn
     * station codes into names, so it must be loaded before any row binds.
     */
    TrainNumber trainNumber;
    ContactSortModel contactSortModel;
    ContactSortModel contactSortModel2;
    /**
     * Departure date sent as depart_date in the timetable request and also handed to
     * TestSectionedAdapter for the dialog.
     */
    String timedate;
    /**
     * Passed unchanged to each TicketGridAdapter2 that a bind creates.
     */
    String wifi_renisCheckbox;
    String mTime;
    /**
     * One progress dialog shared by all rows: onSubmit creates it on first use and shows it, and
     * each outcome of the timetable request cancels it.
     */
    private CustomProgressDialog dialog = null;
    /**
     * Stores every argument, asks for a full rebind, then reads and parses station.json again on
     * each call.
     */
    public void setTicketAdapter(List<SpareTicketBean> spareTicketlist, Context context, List<SpareTicketBean> spareTicketheadlist,
                                 ContactSortModel contactSortModel, ContactSortModel contactSortModel2, String timedate, String mTime,
                                 String wifi_renisCheckbox) {
        this.spareTicketlist = spareTicketlist;
        this.context = context;
        this.spareTicketheadlist = spareTicketheadlist;
        this.contactSortModel = contactSortModel;
        this.contactSortModel2 = contactSortModel2;
        this.timedate = timedate;
        this.mTime=mTime;
        this.wifi_renisCheckbox=wifi_renisCheckbox;
        // Tells the RecyclerView that every row may have changed, so all visible rows are bound
        // again against the new list.
        notifyDataSetChanged();

        try {
            // FinalKit reads the whole asset stream into one string.
            defaultMenu = FinalKit.inputStream2String(context.getAssets().open("station.json"));
            // GsonUtil turns the JSON text into a TrainNumber whose getData() list holds station
            // code and name pairs.
            trainNumber = GsonUtil.get().fromJson(defaultMenu, TrainNumber.class);

        } catch (IOException e) {
            // On a read failure trainNumber keeps its previous value, which is null if no earlier
            // call loaded it.
            e.printStackTrace();
        }
    }

    /**
     * Every view type inflates the same traintick_item layout. Passing parent with attachToRoot
     * false gives the row layout params generated by the RecyclerView while leaving the attaching
     * to it.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.traintick_item, parent, false);
        MyViewHolder myviewholder = new MyViewHolder(inflate);

        return myviewholder;
    }

    /**
     * Fills one row from spareTicketlist.get(position) and then attaches the click handlers.
     * Visibility is set on both sides of most checks because the same holder can be bound again
     * for this position, and a view hidden by an earlier bind would otherwise stay hidden.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Logs the first element of the list on every bind, whichever position is being bound.
        Log.e("TAG", "onBindViewHolder: " + spareTicketlist.get(0).toString());

        // getItemViewType returns the position itself, so the comparison below holds for every row
        // and the whole body runs on each bind.
        int itemViewType = getItemViewType(position);


        // Seat labels collected in display order and handed to the grid adapter at the end. A
        // fresh list per bind means no labels carry over from an earlier bind.
        List<String> mZuowei = new ArrayList<>();

        if (itemViewType == position) {
            //始发item
            holder.item_chufaitem.setText(spareTicketlist.get(position).getStartTime() + "");

            // getLishi is read as "HH:mm", with split[0] as hours and split[1] as minutes.
            // Example: "00:45" shows "45分钟"; "02:05" shows "2小时05分钟", because parseInt drops the
            // leading zero of the hours while the minutes text is used as it is.
            String[] split = spareTicketlist.get(position).getLishi().split(":");
            if (split[0].equals("00")) {
                holder.item_haoshiitem.setText(split[1] + "分钟");
            } else {
                Integer integer1 = Integer.parseInt(split[0]);
                holder.item_haoshiitem.setText(integer1 + "小时" + split[1] + "分钟");
            }


            //中调item
            String[] startSplit = spareTicketlist.get(position).getStartTime().split(":");
            // The start time is parsed as "HH:mm" too, and split still holds the duration parts
            // from above.
            Integer splitStartTimeinteger = (Integer.parseInt(startSplit[0]) * 60 + Integer.parseInt(startSplit[1]) +
                    Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1])) / (24 * 60);
            // Whole days added to the arrival, from the departure time plus the duration, minutes
            // included. Example: start 22:10 with duration 03:00 gives (1330 + 180) / 1440 = 1,
            // shown as "+1" beside the arrival time.
            if (splitStartTimeinteger >= 1) {
                // The arrival time is written in both branches; only the "+N" day marker in item_1
                // depends on the offset.
                holder.item_1.setVisibility(View.VISIBLE);
                holder.item_zhongdiaoitem.setText(spareTicketlist.get(position).getArriveTime());
                holder.item_1.setText("+" + splitStartTimeinteger + "");
            } else {
                holder.item_1.setVisibility(View.GONE);
                holder.item_zhongdiaoitem.setText(spareTicketlist.get(position).getArriveTime());
            }


            //车次
            holder.item_checi.setText(spareTicketlist.get(position).getStationTrainCode() + "");

            //车站
            for (int i = 0; i < trainNumber.getData().size(); i++) {

                // Linear scan of the whole station table on each bind, testing both the from and
                // the to code against every entry. When no entry matches, the TextView keeps the
                // text it held before this bind.
                if (trainNumber.getData().get(i).getStationCode().equals(spareTicketlist.get(position).getFromStationNo())) {
                    holder.item_shifachezhan.setText(trainNumber.getData().get(i).getStationName() + "");
                }

                if (trainNumber.getData().get(i).getStationCode().equals(spareTicketlist.get(position).getToStationNo())) {
                    holder.item_zhongdiaochezhan.setText(trainNumber.getData().get(i).getStationName() + "");
                }
            }

            //复兴号
            if (spareTicketlist.get(position).getFuxinghao().equals("是")) {
                // Both branches hide item_chehao_LinearLayout; only the value "是" shows item_wifi
                // and writes "复兴号" into item_chehao.
                holder.item_chehao_LinearLayout.setVisibility(View.GONE);
                holder.item_wifi.setVisibility(View.VISIBLE);
                holder.item_chehao.setText("复兴号");
            } else {
                holder.item_chehao_LinearLayout.setVisibility(View.GONE);
                holder.item_wifi.setVisibility(View.GONE);
            }

            //验证
            if (spareTicketlist.get(position).getIsSupportCard().equals("1")) {
                // The badge shows only for the exact value "1"; any other value, including an
                // empty string, hides it.
                holder.item_yanzheng.setVisibility(View.VISIBLE);
            } else {
                holder.item_yanzheng.setVisibility(View.GONE);
            }

            //是否是始发站
            if (spareTicketlist.get(position).getStartStationTelecode().equals(spareTicketlist.get(position).getFromStationTelecode())) {
                // item_shi shows when the train's first station code equals the queried
                // from-station code, and item_pass shows otherwise, so exactly one of the two is
                // visible after this step.
                holder.item_shi.setVisibility(View.VISIBLE);
                holder.item_pass.setVisibility(View.GONE);
            } else {
                holder.item_shi.setVisibility(View.GONE);
                holder.item_pass.setVisibility(View.VISIBLE);
            }

            //是否是终点站
            if (spareTicketlist.get(position).getEndStationTelecode().equals(spareTicketlist.get(position).getToStationTelecode())) {
                // Same rule at the other end: item_end when the train's last station code equals
                // the queried to-station code, item_end2 otherwise.
                holder.item_end.setVisibility(View.VISIBLE);
                holder.item_end2.setVisibility(View.GONE);
            } else {
                holder.item_end.setVisibility(View.GONE);
                holder.item_end2.setVisibility(View.VISIBLE);
            }

            //兑换
            if (spareTicketlist.get(position).getExchangeTrainFlag().equals("1")) {
                // The exchange icon shows only for the exact flag value "1".
                holder.traintick_item_duihuang.setVisibility(View.VISIBLE);
            } else {
                holder.traintick_item_duihuang.setVisibility(View.GONE);
            }

            //刷选界面开始
            if (spareTicketlist.get(position).getButtonTextInfo().equals("列车停运") || spareTicketlist.get(position).getButtonTextInfo().equals("列车运行图调整,暂停发售")) {
                //列车停运或图纸调整；锁票返回
                if (spareTicketlist.get(position).getButtonTextInfo().equals("列车运行图调整,暂停发售")) {
                    // Suspended-sale state: the message replaces the seat grid and all three time
                    // fields. The start and end markers set above stay visible here, unlike the
                    // stopped state below.
                    holder.traintick_item_TextView.setVisibility(View.VISIBLE);
                    holder.traintick_item_TextView.setText("列车运行图调整,暂停发售");
                    holder.traintick_item_gridView.setVisibility(View.GONE);
                    holder.item_chufaitem.setVisibility(View.GONE);
                    holder.item_haoshiitem.setVisibility(View.GONE);
                    holder.item_zhongdiaoitem.setVisibility(View.GONE);
                    // This hides item_1 after the day-offset step may have shown it, so this step
                    // has to stay after that one.
                    holder.item_1.setVisibility(View.GONE);


                } else {
                    //列车停运
                    holder.traintick_item_TextView.setVisibility(View.VISIBLE);
                    // Stopped state: hides the same views as the suspended state and also all four
                    // start and end markers.
                    holder.traintick_item_TextView.setText("列车停运中");
                    holder.traintick_item_gridView.setVisibility(View.GONE);
                    holder.item_chufaitem.setVisibility(View.GONE);
                    holder.item_haoshiitem.setVisibility(View.GONE);
                    holder.item_zhongdiaoitem.setVisibility(View.GONE);
                    holder.item_1.setVisibility(View.GONE);


                    holder.item_shi.setVisibility(View.GONE);
                    holder.item_pass.setVisibility(View.GONE);
                    holder.item_end.setVisibility(View.GONE);
                    holder.item_end2.setVisibility(View.GONE);
                }


            } else {
                //车票情况返回；
                holder.traintick_item_TextView.setVisibility(View.GONE);
                // Normal state: shows the views that either message state hides. item_1 is left as
                // the day-offset step set it, and the markers were set earlier in this same bind,
                // so neither needs restoring here.
                holder.traintick_item_gridView.setVisibility(View.VISIBLE);
                holder.item_chufaitem.setVisibility(View.VISIBLE);
                holder.item_haoshiitem.setVisibility(View.VISIBLE);
                holder.item_zhongdiaoitem.setVisibility(View.VISIBLE);
                // Pattern used by every priced seat type: a field that is non-null, non-empty and
                // free of "-" counts as a known price, which is parsed and divided by 10. Example:
                // "5530" gives 553.0 and, with count "有", the label "商务:￥553.0(有)". A count of "无"
                // or "有" is shown as it is; any other count gets "张", so "12" gives "(12张)".
                if (spareTicketlist.get(position).getBusinessAndSpecialSeat() != null && !spareTicketlist.get(position).getBusinessAndSpecialSeat().equals("") && !spareTicketlist.get(position).getBusinessAndSpecialSeat().contains("-")) {
                    //商务座/特等座
                    String[] split1 = spareTicketlist.get(position).getBusinessAndSpecialSeat().split(",");

                    // Only the text before the first comma is the price; for business seats
                    // anything after it is ignored.
                    String s1 = split1[0];
                    if (split1 != null && !s1.equals("--")) {
                        float f_BusinessSeat = Float.parseFloat(s1);
                        float f_shangWuzuo = f_BusinessSeat / 10;

                        if (spareTicketlist.get(position).getSwzNum().equals("无") || spareTicketlist.get(position).getSwzNum().equals("有")) {
                            String s3 = "商务:￥" + f_shangWuzuo + "(" + spareTicketlist.get(position).getSwzNum() + ")";
                            mZuowei.add(s3);
                        } else {
                            String s3 = "商务:￥" + f_shangWuzuo + "(" + spareTicketlist.get(position).getSwzNum() + "张)";
                            mZuowei.add(s3);
                        }
                    }
                } else {
                    // Without a usable price a count-only label such as "商务:(有)" is still added,
                    // unless the count is "" or "--", in which case business seats get no label.
                    String swzNum = spareTicketlist.get(position).getSwzNum();
                    //无商务/特等座
                    if (swzNum.equals("") || swzNum.equals("--")) {
                    } else {
                        if (spareTicketlist.get(position).getSwzNum().equals("无") || spareTicketlist.get(position).getSwzNum().equals("有")) {
                            String s2 = "商务:(" + spareTicketlist.get(position).getSwzNum() + ")";
                            mZuowei.add(s2);
                        } else {
                            String s2 = "商务:(" + spareTicketlist.get(position).getSwzNum() + "张)";
                            mZuowei.add(s2);
                        }
                    }
                }

                // First-class prices are parsed from the whole string with no comma split, unlike
                // business seats.
                if (spareTicketlist.get(position).getFirstClassSeats() != null && !spareTicketlist.get(position).getFirstClassSeats().equals("") && !spareTicketlist.get(position).getFirstClassSeats().contains("-")) {
                    //一等座
                    String firstClassSeats = spareTicketlist.get(position).getFirstClassSeats();
                    float f = Float.parseFloat(firstClassSeats);
                    float f_yiDengzuo = f / 10;

                    if (spareTicketlist.get(position).getZyNum().equals("无") || spareTicketlist.get(position).getZyNum().equals("有")) {
                        String zyNum1 = "一等:￥" + f_yiDengzuo + "(" + spareTicketlist.get(position).getZyNum() + ")";
                        mZuowei.add(zyNum1);
                    } else {
                        String zyNum1 = "一等:￥" + f_yiDengzuo + "(" + spareTicketlist.get(position).getZyNum() + "张)";
                        mZuowei.add(zyNum1);
                    }

                } else {
                    //无一等座
                    String zyNum = spareTicketlist.get(position).getZyNum();
                    // Same count-only fallback as business seats: skipped only for "" or "--".
                    if (zyNum.equals("") || zyNum.equals("--")) {
                    } else {
                        if (spareTicketlist.get(position).getZyNum().equals("无") || spareTicketlist.get(position).getZyNum().equals("有")) {
                            String zyNum1 = "一等:(" + spareTicketlist.get(position).getZyNum() + ")";
                            mZuowei.add(zyNum1);
                        } else {
                            String zyNum1 = "一等:(" + spareTicketlist.get(position).getZyNum() + "张)";
                            mZuowei.add(zyNum1);
                        }
                    }

                }

                // Second-class prices are also parsed from the whole string and divided by 10.
                if (spareTicketlist.get(position).getSecondClassSeat() != null && !spareTicketlist.get(position).getSecondClassSeat().equals("") && !spareTicketlist.get(position).getSecondClassSeat().contains("-")) {
                    //二等座

                    String secondClassSeat = spareTicketlist.get(position).getSecondClassSeat();
                    float f_SecondClassSeat = Float.parseFloat(secondClassSeat);
                    float f_erDengzuo = f_SecondClassSeat / 10;

                    if (spareTicketlist.get(position).getZeNum().equals("无") || spareTicketlist.get(position).getZeNum().equals("有")) {
                        String erdeng = "二等:￥" + f_erDengzuo + "(" + spareTicketlist.get(position).getZeNum() + ")";
                        mZuowei.add(erdeng);
                    } else {
                        String erdeng = "二等:￥" + f_erDengzuo + "(" + spareTicketlist.get(position).getZeNum() + "张)";
                        mZuowei.add(erdeng);
                    }


                } else {
                    //无二等座
                    String zeNum = spareTicketlist.get(position).getZeNum();
                    // Same count-only fallback as the two classes above.
                    if (zeNum.equals("") || zeNum.equals("--")) {
                    } else {
                        if (spareTicketlist.get(position).getZeNum().equals("无") || spareTicketlist.get(position).getZeNum().equals("有")) {
                            String erdeng = "二等:(" + spareTicketlist.get(position).getZeNum() + ")";
                            mZuowei.add(erdeng);
                        } else {
                            String erdeng = "二等:(" + spareTicketlist.get(position).getZeNum() + "张)";
                            mZuowei.add(erdeng);
                        }
                    }
                }

                // High-grade soft berths get a label only when a price is present; there is no
                // count-only fallback for this type.
                if (spareTicketlist.get(position).getHighGradeSoftBerth() != null && !spareTicketlist.get(position).getHighGradeSoftBerth().equals("") && !spareTicketlist.get(position).getHighGradeSoftBerth().contains("-")) {
                    //高级软卧
                    String[] split1 = spareTicketlist.get(position).getHighGradeSoftBerth().split(",");
                    String s1 = split1[0];
                    float i = Float.parseFloat(s1);
                    float gaoruan_wo = i / 10;

                    if (spareTicketlist.get(position).getGrNum().equals("无") || spareTicketlist.get(position).getGrNum().equals("有")) {
                        String grNum = "高软:￥" + gaoruan_wo + "(" + spareTicketlist.get(position).getGrNum() + ")";
                        mZuowei.add(grNum);
                    } else {
                        String grNum = "高软:￥" + gaoruan_wo + "(" + spareTicketlist.get(position).getGrNum() + "张)";
                        mZuowei.add(grNum);
                    }
                }

                // Motor-car berths also need a price; the first comma part is parsed.
                if (spareTicketlist.get(position).getMotorCarBerth() != null && !spareTicketlist.get(position).getMotorCarBerth().equals("") && !spareTicketlist.get(position).getMotorCarBerth().contains("-")) {
                    //动卧
                    String MotorCarBerth = spareTicketlist.get(position).getMotorCarBerth();
                    String[] split1 = MotorCarBerth.split(",");
                    float i1 = Float.parseFloat(split1[0]);
                    float f_dongWo = i1 / 10;

                    // A null or empty count still adds the label, with "( 无)" carrying a space
                    // that the other seat labels lack.
                    if (spareTicketlist.get(position).getSrrbNum() != null && !spareTicketlist.get(position).getSrrbNum().equals("")) {
                        if (spareTicketlist.get(position).getSrrbNum().equals("有") || spareTicketlist.get(position).getSrrbNum().equals("无")) {
                            String swnum = "动卧:￥" + f_dongWo + "(" + spareTicketlist.get(position).getSrrbNum() + ")";
                            mZuowei.add(swnum);
                        } else {
                            String swnum = "动卧:￥" + f_dongWo + "(" + spareTicketlist.get(position).getSrrbNum() + "张)";
                            mZuowei.add(swnum);
                        }
                    } else {
                        String swnum = "动卧:￥" + f_dongWo + "( 无)";
                        mZuowei.add(swnum);
                    }
                }

                //D字头按一等卧/二等卧显示，其他车次按软卧/硬卧显示
                String stationTrainCode = spareTicketlist.get(position).getStationTrainCode();
                // The first character of the train code chooses the berth labels.
                String s = stationTrainCode.substring(0, 1);


                // Codes starting with "D" read getFirstBreth and getSecondBreth as 一等卧 and 二等卧;
                // other codes read getSoftBerth and getHardBerth as 软卧 and 硬卧. Both pairs take
                // their counts from getRwNum and getYwNum, so those two counts feed whichever pair
                // applies.
                if (s.equals("D")) {
                    if (spareTicketlist.get(position).getFirstBreth() != null && !spareTicketlist.get(position).getFirstBreth().equals("") && !spareTicketlist.get(position).getFirstBreth().contains("-")) {
                        String firstBreth = spareTicketlist.get(position).getFirstBreth();
                        Log.e("TAG", "onBindViewHolder:++++++1 " + firstBreth);
                        if (firstBreth.equals("--")) {
                            Log.e("TAG", "onBindViewHolder:++++++2 " + firstBreth);
                        } else {
                            Log.e("TAG", "onBindViewHolder:++++++3 " + firstBreth);
                            float f_FirstBreth = Float.parseFloat(firstBreth);
                            float DengdengWo = f_FirstBreth / 10;
                            Log.e("TAG", "onBindViewHolder:++++++4 " + firstBreth);
                            // For 一等卧 a null or empty count still adds the label with "(无)".
                            if (spareTicketlist.get(position).getRwNum() != null && !spareTicketlist.get(position).getRwNum().equals("")) {
                                if (spareTicketlist.get(position).getRwNum().equals("有") || spareTicketlist.get(position).getRwNum().equals("无")) {
                                    Log.e("TAG", "onBindViewHolder:++++++6" + firstBreth);
                                    String s2 = "一等卧:￥" + DengdengWo + "(" + spareTicketlist.get(position).getRwNum() + ")";
                                    mZuowei.add(s2);
                                } else {
                                    Log.e("TAG", "onBindViewHolder:++++++7" + firstBreth);
                                    String s2 = "一等卧:￥" + DengdengWo + "(" + spareTicketlist.get(position).getRwNum() + "张)";
                                    mZuowei.add(s2);
                                }
                            } else {
                                String s2 = "一等卧:￥" + DengdengWo + "(无)";
                                Log.e("TAG", "onBindViewHolder:++++++5" + firstBreth);
                                mZuowei.add(s2);
                            }
                        }
                    } else {
                        // Without a usable price no 一等卧 label is added; this branch only logs the
                        // value.
                        String firstBreth = spareTicketlist.get(position).getFirstBreth();
                        Log.e("TAG", "onBindViewHolder:+1 " + firstBreth);
                    }
                    if (spareTicketlist.get(position).getSecondBreth() != null && !spareTicketlist.get(position).getSecondBreth().equals("") && !spareTicketlist.get(position).getSecondBreth().contains("-")) {
                        //二等卧
                        String SecondBreth = spareTicketlist.get(position).getSecondBreth();
                        String[] split2 = SecondBreth.split(",");
                        // Only the first comma part is the price, and a part equal to "--" adds
                        // nothing.
                        if (!split2[0].equals("--")) {
                            float f_SecondBreth = Float.parseFloat(split2[0]);
                            float Erdengwo = f_SecondBreth / 10;

                            // For 二等卧 a count of "--" shows "(无)", while a null or empty count
                            // adds no label at all.
                            if (spareTicketlist.get(position).getYwNum() != null && !spareTicketlist.get(position).getYwNum().equals("")) {
                                if (spareTicketlist.get(position).getYwNum().equals("--")) {
                                    String s7 = "二等卧:￥" + Erdengwo + "(无)";
                                    mZuowei.add(s7);
                                } else if (spareTicketlist.get(position).getYwNum().equals("无") || spareTicketlist.get(position).getYwNum().equals("有")) {
                                    String s7 = "二等卧:￥" + Erdengwo + "(" + spareTicketlist.get(position).getYwNum() + ")";
                                    mZuowei.add(s7);
                                } else {
                                    String s7 = "二等卧:￥" + Erdengwo + "(" + spareTicketlist.get(position).getYwNum() + "张)";
                                    mZuowei.add(s7);
                                }
                            }
                        }
                    }
                } else {

                    // Soft berths follow the 一等卧 rules: first comma part as the price, and "(无)"
                    // when the count is null or empty.
                    if (spareTicketlist.get(position).getSoftBerth() != null && !spareTicketlist.get(position).getSoftBerth().equals("") && !spareTicketlist.get(position).getSoftBerth().contains("-")) {
                        //软卧
                        String SoftBerth = spareTicketlist.get(position).getSoftBerth();
                        String[] split2 = SoftBerth.split(",");

                        if (!split2[0].equals("--")) {
                            float f_SoftBerth_Wo = Float.parseFloat(split2[0]);
                            float RuanWo = f_SoftBerth_Wo / 10;

                            if (spareTicketlist.get(position).getRwNum() != null && !spareTicketlist.get(position).getRwNum().equals("")) {
                                if (spareTicketlist.get(position).getRwNum().equals("有") || spareTicketlist.get(position).getRwNum().equals("无")) {
                                    String s2 = "软卧:￥" + RuanWo + "(" + spareTicketlist.get(position).getRwNum() + ")";
                                    mZuowei.add(s2);
                                } else {
                                    String s2 = "软卧:￥" + RuanWo + "(" + spareTicketlist.get(position).getRwNum() + "张)";
                                    mZuowei.add(s2);
                                }
                            } else {
                                String s2 = "软卧:￥" + RuanWo + "(无)";
                                mZuowei.add(s2);
                            }
                        }
                    }

                    // Hard berths follow the 二等卧 rules: "--" shows "(无)", and a null or empty
                    // count adds nothing.
                    if (spareTicketlist.get(position).getHardBerth() != null && !spareTicketlist.get(position).getHardBerth().equals("") && !spareTicketlist.get(position).getHardBerth().contains("-")) {
                        //硬卧
                        String HardBerth = spareTicketlist.get(position).getHardBerth();
                        String[] split2 = HardBerth.split(",");
                        if (!split2[0].equals("--")) {

                            float f_HardBerth = Float.parseFloat(split2[0]);
                            float Yingwo = f_HardBerth / 10;

                            if (spareTicketlist.get(position).getYwNum() != null && !spareTicketlist.get(position).getYwNum().equals("")) {
                                if (spareTicketlist.get(position).getYwNum().equals("--")) {
                                    String s7 = "硬卧:￥" + Yingwo + "(无)";
                                    mZuowei.add(s7);
                                } else if (spareTicketlist.get(position).getYwNum().equals("无") || spareTicketlist.get(position).getYwNum().equals("有")) {
                                    String s7 = "硬卧:￥" + Yingwo + "(" + spareTicketlist.get(position).getYwNum() + ")";
                                    mZuowei.add(s7);
                                } else {
                                    String s7 = "硬卧:￥" + Yingwo + "(" + spareTicketlist.get(position).getYwNum() + "张)";
                                    mZuowei.add(s7);
                                }
                            }
                        }
                    }
                }

                // Soft-seat prices are parsed from the whole string. A count of "--", null or ""
                // all show "(无)".
                if (spareTicketlist.get(position).getSoftSeat() != null && !spareTicketlist.get(position).getSoftSeat().equals("") && !spareTicketlist.get(position).getSoftSeat().contains("-")) {
                    //软座
                    String SoftSeat = spareTicketlist.get(position).getSoftSeat();
                    float f_SoftSeat = Float.parseFloat(SoftSeat);
                    float RuanZuo = f_SoftSeat / 10;

                    if (spareTicketlist.get(position).getRzNum() != null && !spareTicketlist.get(position).getRzNum().equals("")) {
                        if (spareTicketlist.get(position).getRzNum().equals("--")) {
                            String rzNum = "软座:￥" + RuanZuo + "(无)";
                            mZuowei.add(rzNum);
                        } else if (spareTicketlist.get(position).getRzNum().equals("无") || spareTicketlist.get(position).getRzNum().equals("有")) {
                            String rzNum = "软座:￥" + RuanZuo + "(" + spareTicketlist.get(position).getRzNum() + ")";
                            mZuowei.add(rzNum);
                        } else {
                            String rzNum = "软座:￥" + RuanZuo + "(" + spareTicketlist.get(position).getRzNum() + "张)";
                            mZuowei.add(rzNum);
                        }
                    } else {
                        String rzNum = "软座:￥" + RuanZuo + "(无)";
                        mZuowei.add(rzNum);
                    }


                }

                // Hard seats treat a count of "--" or "00000", as well as null or "", as "(无)".
                if (spareTicketlist.get(position).getHardSeat() != null && !spareTicketlist.get(position).getHardSeat().equals("") && !spareTicketlist.get(position).getHardSeat().contains("-")) {
                    //硬座
                    String HardSeat = spareTicketlist.get(position).getHardSeat();
                    float f_HardSeat = Float.parseFloat(HardSeat);

                    float YingZuo = f_HardSeat / 10;

                    if (spareTicketlist.get(position).getYzNum() != null && !spareTicketlist.get(position).getYzNum().equals("")) {
                        if (spareTicketlist.get(position).getYzNum().equals("--") || spareTicketlist.get(position).getYzNum().equals("00000")) {
                            String yzNum = "硬座:￥" + YingZuo + "(无)";
                            mZuowei.add(yzNum);
                        } else if (spareTicketlist.get(position).getYzNum().equals("无") || spareTicketlist.get(position).getYzNum().equals("有")) {
                            String yzNum = "硬座:￥" + YingZuo + "(" + spareTicketlist.get(position).getYzNum() + ")";
                            mZuowei.add(yzNum);
                        } else {
                            String yzNum = "硬座:￥" + YingZuo + "(" + spareTicketlist.get(position).getYzNum() + "张)";
                            mZuowei.add(yzNum);
                        }
                    } else {
                        String yzNum = "硬座:￥" + YingZuo + "(无)";
                        mZuowei.add(yzNum);
                    }


                }

                // No-seat tickets use the same count rules as hard seats.
                if (spareTicketlist.get(position).getNoSeat() != null && !spareTicketlist.get(position).getNoSeat().equals("") && !spareTicketlist.get(position).getNoSeat().contains("-")) {
                    //无座
                    String NoSeat = spareTicketlist.get(position).getNoSeat();
                    float f_NoSeat = Float.parseFloat(NoSeat);
                    float f_NoSeat_price = f_NoSeat / 10;

                    if (spareTicketlist.get(position).getWzNum() != null && !spareTicketlist.get(position).getWzNum().equals("")) {
                        if (spareTicketlist.get(position).getWzNum().equals("--") || spareTicketlist.get(position).getWzNum().equals("00000")) {
                            String wzNum = "无座:￥" + f_NoSeat_price + "(无)";
                            mZuowei.add(wzNum);
                        } else if (spareTicketlist.get(position).getWzNum().equals("无") || spareTicketlist.get(position).getWzNum().equals("有")) {
                            String wzNum = "无座:￥" + f_NoSeat_price + "(" + spareTicketlist.get(position).getWzNum() + ")";
                            mZuowei.add(wzNum);
                        } else {
                            String wzNum = "无座:￥" + f_NoSeat_price + "(" + spareTicketlist.get(position).getWzNum() + "张)";
                            mZuowei.add(wzNum);
                        }
                    } else {
                        String wzNum = "无座:￥" + f_NoSeat_price + "(无)";
                        mZuowei.add(wzNum);
                    }
                }


            }

            // The grid receives the labels in check order: business, first, second, high-grade
            // soft, motor berth, the two berth types, soft seat, hard seat, no seat. For stopped
            // or suspended rows the list is empty, since the seat block was skipped, and the grid
            // stays hidden.
            TicketGridAdapter2 ticketGridAdapter2 = new TicketGridAdapter2(mZuowei, context,wifi_renisCheckbox);
            holder.traintick_item_gridView.setAdapter(ticketGridAdapter2);

            // The full train code goes to ModelView.Modle, and the returned text is shown in
            // bean_text1.
            String s = spareTicketlist.get(position).getStationTrainCode();
            String modle = ModelView.Modle(s);
            holder.bean_text1.setText(modle);


            // The distance row is hidden when the value is null or exactly "0"; otherwise "千米" is
            // appended, so "1318" shows "1318千米".
            if (spareTicketlist.get(position).getDistance() != null && !spareTicketlist.get(position).getDistance().equals("0")) {
                holder.item_train_view.setVisibility(View.VISIBLE);
                holder.hean_Mm.setText(spareTicketlist.get(position).getDistance() + "千米");
            } else {
                holder.item_train_view.setVisibility(View.GONE);
            }
            //车站的点击事件；
            holder.item_shifachezhanlinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lookup runs only when UtilsClick.isClickAllowed() returns true; the
                    // timetable click below uses the same check.
                    if (UtilsClick.isClickAllowed()) {
                        CheckDataUtil.checkHasBigScreenStation(context,holder.item_shifachezhan.getText().toString());
                    }
                }
            });
            //车站的点击事件；
            holder.item_zhongdiaochezhanlinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UtilsClick.isClickAllowed()) {
                        // The arrival-side handler works the same way with the to-station name.
                        CheckDataUtil.checkHasBigScreenStation(context,holder.item_zhongdiaochezhan.getText().toString());
                    }
                }
            });

            //时刻表
            holder.item_checi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UtilsClick.isClickAllowed()) {
                        // The progress dialog must be shown first: every callback of getTiemKe
                        // cancels the shared dialog field, which exists only once onSubmit has
                        // created it.
                        onSubmit();
                        // The from and to station numbers of this row are sent as the request's
                        // from and to telecodes.
                        getTiemKe(spareTicketlist.get(position).getTrainNo(),
                                spareTicketlist.get(position).getFromStationNo(), spareTicketlist.get(position).getToStationNo(), timedate);
                    }
                }
            });
            // A row tap opens a confirmation dialog instead of acting at once.
            holder.item_LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new CommomDialog(context, R.style.dialog, "是否打开铁路12306进行购票?", new CommomDialog.OnCloseListener() {
                        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // A null intent means no installed app with that package offers a
                                // launch entry, which leads to the toast below.
                                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.MobileTicket");
                                if (intent != null) {
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, "请先下载12306App，然后进行购票。", Toast.LENGTH_LONG).show();
                                }
                                // The dialog is dismissed here only after a confirm.
                                dialog.dismiss();
                            }

                        }
                    })
                            .setTitle("提示")
                            .show();
                }
            });


        }

    }

    /**
     * One row per element of spareTicketlist; the stored reference must not be null.
     */
    @Override
    public int getItemCount() {
        return spareTicketlist.size();

    }


    /**
     * Looks up each child view once by id when the row is created, so binds reuse the references
     * instead of searching the hierarchy.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_checi;
        TextView item_shifachezhan;
        TextView item_zhongdiaochezhan;//中调
        TextView item_chehao;
        TextView item_chufaitem;
        TextView item_haoshiitem;
        TextView item_zhongdiaoitem;
        TextView item_1;


        LinearLayout item_wifi;
        LinearLayout item_yanzheng;
        LinearLayout item_chehao_LinearLayout;
        TextView item_tujingzhan;
        LinearLayout item_LinearLayout;
        GridView traintick_item_gridView;
        TextView traintick_item_TextView;

        ImageView traintick_item_duihuang;
        ImageView item_shi;
        ImageView item_pass;
        ImageView item_end;
        ImageView item_end2;

        LinearLayout item_shifachezhanlinear;
        LinearLayout item_zhongdiaochezhanlinear;

        TextView hean_Mm;

        TextView bean_text1;

        LinearLayout item_train_view;


        public MyViewHolder(View itemView) {
            super(itemView);

            item_checi = (TextView) itemView.findViewById(R.id.item_checi);
            item_shifachezhan = (TextView) itemView.findViewById(R.id.item_shifachezhan);
            item_zhongdiaochezhan = (TextView) itemView.findViewById(R.id.item_zhongdiaochezhan);
            item_chehao = (TextView) itemView.findViewById(R.id.item_chehao);
            item_chufaitem = (TextView) itemView.findViewById(R.id.item_chufaitem);
            item_haoshiitem = (TextView) itemView.findViewById(R.id.item_haoshiitem);
            item_zhongdiaoitem = (TextView) itemView.findViewById(R.id.item_zhongdiaoitem);
            item_1 = (TextView) itemView.findViewById(R.id.item_1);

            item_wifi = (LinearLayout) itemView.findViewById(R.id.item_wifi);
            item_yanzheng = (LinearLayout) itemView.findViewById(R.id.item_yanzheng);
            item_chehao_LinearLayout = (LinearLayout) itemView.findViewById(R.id.item_chehao_LinearLayout);
            item_tujingzhan = (TextView) itemView.findViewById(R.id.item_tujingzhan);
            item_LinearLayout = (LinearLayout) itemView.findViewById(R.id.item_LinearLayout);
            traintick_item_gridView = (GridView) itemView.findViewById(R.id.traintick_item_gridView);
            traintick_item_TextView = (TextView) itemView.findViewById(R.id.traintick_item_TextView);

            traintick_item_duihuang = (ImageView) itemView.findViewById(R.id.traintick_item_duihuang);

            item_shi = (ImageView) itemView.findViewById(R.id.item_shi);
            item_pass = (ImageView) itemView.findViewById(R.id.item_pass);
            item_end = (ImageView) itemView.findViewById(R.id.item_end);
            item_end2 = (ImageView) itemView.findViewById(R.id.item_end2);
            item_shifachezhanlinear = (LinearLayout) itemView.findViewById(R.id.item_shifachezhanlinear);
            item_zhongdiaochezhanlinear = (LinearLayout) itemView.findViewById(R.id.item_zhongdiaochezhanlinear);

            hean_Mm = (TextView) itemView.findViewById(R.id.hean_Mm);

            bean_text1 = (TextView) itemView.findViewById(R.id.bean_text1);
            item_train_view = (LinearLayout) itemView.findViewById(R.id.item_train_view);

        }


        /**
         * Collapses the row to zero size or restores full width with wrapped height. The cast
         * needs the RecyclerView.LayoutParams that the row got when inflated with its parent.
         */
        public void setVisibility(boolean isVisible) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView
                    .getLayoutParams();
            if (isVisible) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                param.height = 0;
                param.width = 0;
            }
            // Setting the params again makes the change take effect and requests a new layout.
            itemView.setLayoutParams(param);
        }

    }

    /**
     * Precondition: onSubmit has already run, since every path through the callback calls
     * dialog.cancel(). The trainNo, station codes and date go to the server as query parameters.
     */
    public void getTiemKe(String trainNo, final String fromStationCode, final String toStationCode, String timedate) {

        Log.e("TAG", "getTiemKe: " + trainNo);
        Log.e("TAG", "getTiemKe: " + fromStationCode);
        Log.e("TAG", "getTiemKe: " + toStationCode);
        Log.e("TAG", "getTiemKe: " + timedate);


        // Asynchronous GET with four query parameters; the outcome arrives in the StringCallback
        // below.
        OkHttpUtils
                .get()
                .url("https://kyfw.12306.cn/otn/czxx/queryByTrainNo")
                .addParams("train_no", trainNo)
                .addParams("from_station_telecode", fromStationCode)
                .addParams("to_station_telecode", toStationCode)
                .addParams("depart_date", timedate)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure only closes the progress dialog; no message is shown.
                        dialog.cancel();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        List<TimeKeBean.DataBeanX.DataBean> data;
                        // Any RuntimeException, such as malformed JSON or a missing getData()
                        // object, is caught so the progress dialog can still be closed before
                        // returning.
                        try {
                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            JsonElement element = parser.parse(s);  //创建JsonElement
                            Gson gson = new Gson();  //创建Gson对象
                            TimeKeBean msg = gson.fromJson(element, TimeKeBean.class);
                            data = msg.getData().getData();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            dialog.cancel();
                            return;
                        }
                        // A response without a stop list ends the same way, with the dialog closed
                        // and no timetable shown.
                        if (data == null) {
                            dialog.cancel();
                            return;
                        }

                        // setDialog cancels the progress dialog itself before building the
                        // timetable.
                        setDialog(data, fromStationCode, toStationCode);
                    }

                });
    }

    /**
     * Groups the stops by travel day and shows them in a bottom dialog. The grouping reads
     * getStation_no as an integer and expects the stops in ascending station order.
     */
    private void setDialog(final List<TimeKeBean.DataBeanX.DataBean> data, final String fromStationCode, final String toStationCode) {
        dialog.cancel();
        // Station numbers where the arrival clock goes backwards, that is, the first stop of each
        // later day. Example: arrivals 23:40 then 00:25 record the second stop's number.
        List<String> mStation_no = new ArrayList<>(); //跨天的站点序号

        // Each stop is compared with the next one, so the last stop is never used as the first of
        // a pair.
        for (int i = 0; i < data.size(); i++) {
            if (i != data.size() - 1) {
                long timeStamp = MyDate.getTimeStamp(data.get(i).getArrive_time(), "HH:mm");
                long timeStamp1 = MyDate.getTimeStamp(data.get(i + 1).getArrive_time(), "HH:mm");
                if (timeStamp1 - timeStamp < 0) {
                    mStation_no.add(data.get(i + 1).getStation_no());
                }

            }
        }
        // Highest station number placed in a group so far. It carries over between groups, so each
        // group begins right after the previous one ends.
        int no_number = 0;
        //按天分组
        List<ArrayList> daySections = new ArrayList<>();
        // Empty data leaves daySections empty, and the dialog opens with no sections.
        if (data.size() > 0) {
            for (int k = 0; k < mStation_no.size(); k++) {
                List<TimeKeBean.DataBeanX.DataBean> no = new ArrayList<>();

                for (int j = 0; j < data.size(); j++) {
                    // Takes stops numbered above no_number and below the current crossing.
                    // Example: stops 1 to 6 with crossings at "03" and "05" give group 1, 2, then
                    // group 3, 4, and the final block adds 5, 6.
                    if (no_number < Integer.valueOf(data.get(j).getStation_no()) && Integer.valueOf(data.get(j).getStation_no()) < Integer.valueOf(mStation_no.get(k))) {
                        no_number = Integer.valueOf(data.get(j).getStation_no());
                        TimeKeBean.DataBeanX.DataBean dataBeantt = data.get(j);
                        no.add(dataBeantt);
                    }
                }
                final ArrayList<TimeKeBean.DataBeanX.DataBean> noNST = (ArrayList<TimeKeBean.DataBeanX.DataBean>) no;
                daySections.add(noNST);
            }
            //没有跨天时全部归为一组，否则把最后一段单独归为一组
            if (mStation_no.size() == 0) {
                List<TimeKeBean.DataBeanX.DataBean> nolist = new ArrayList<>();
                for (int k = 0; k < data.size(); k++) {
                    TimeKeBean.DataBeanX.DataBean dataBeantt = data.get(k);
                    nolist.add(dataBeantt);
                }
                final ArrayList<TimeKeBean.DataBeanX.DataBean> noNST = (ArrayList<TimeKeBean.DataBeanX.DataBean>) nolist;
                daySections.add(noNST);
            } else {
                // The last group holds every stop from the last crossing number onward.
                int size = mStation_no.size();
                String s = mStation_no.get(size - 1);
                List<TimeKeBean.DataBeanX.DataBean> no3 = new ArrayList<>();
                for (int j = 0; j < data.size(); j++) {
                    if (Integer.valueOf(data.get(j).getStation_no()) >= Integer.valueOf(s)) {
                        TimeKeBean.DataBeanX.DataBean dataBeantt = data.get(j);
                        no3.add(dataBeantt);
                    }
                }
                final ArrayList<TimeKeBean.DataBeanX.DataBean> noNST = (ArrayList<TimeKeBean.DataBeanX.DataBean>) no3;
                daySections.add(noNST);
            }

        }
        // Debug output of each group index with its station numbers.
        for (int i = 0; i < daySections.size(); i++) {
            List list2 = daySections.get(i);
            for (int j = 0; j < list2.size(); j++) {
                TimeKeBean.DataBeanX.DataBean o = (TimeKeBean.DataBeanX.DataBean) list2.get(j);
                Log.e("TAG", "setDialog: " + i + "dd  " + o.getStation_no());
            }
        }


        // A new Dialog is built on every call, so each train-code tap opens a separate timetable
        // window.
        final Dialog timetableDialog = new Dialog(context);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.bottom_dialog, null);

        PinnedHeaderListView pinnedListView = (PinnedHeaderListView) root.findViewById(R.id.pinnedListView);

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Footer row taken from the list-item layout and filled with fixed text.
        LinearLayout footer = (LinearLayout) inflator.inflate(R.layout.diaog_list_item_data, null);
        TextView textItem = ((TextView) footer.findViewById(R.id.textItem));
        textItem.setText("FOOTER");
        //底部footview
        pinnedListView.addFooterView(footer);

        // The adapter gets the date, the day groups and the queried station codes to lay out the
        // sections.
        TestSectionedAdapter myTestSectionedAdapter = new TestSectionedAdapter(timedate, context, daySections, fromStationCode, toStationCode);

        pinnedListView.setAdapter(myTestSectionedAdapter);
        //设置自定义布局
        root.setMinimumWidth(10000);
        timetableDialog.setContentView(root);

        Window dialogWindow = timetableDialog.getWindow();
        // Anchors the window to the bottom edge, with x and y offsets of zero.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;

        //获取屏幕高
        int height = context.getResources().getDisplayMetrics().heightPixels;
        //测量界面高度
        root.measure(0, 0);
        // Integer division before multiplying: a 1920-pixel screen gives 480 * 3 = 1440 pixels of
        // height, and 1921 pixels gives the same 1440.
        int i = height / 4;

        // The window spans the full screen width.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = i * 3;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        timetableDialog.show();


    }


    /**
     * Gives each position its own view type. RecyclerView keeps spare holders per view type, so a
     * holder is only reused for the same position, and onCreateViewHolder runs for each position
     * that has no holder yet.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    //显示加载框
    private void onSubmit() {
        // The dialog is created once and reused for every later timetable request.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(context);
        }
        dialog.setMessage("正在加载中，请稍后...");
        // Touches outside do not close it, so it stays until a request callback cancels it.
        dialog.setCanceledOnTouchOutside(false);
        // Dim amount 0 keeps the screen behind the dialog from darkening.
        dialog.getWindow().setDimAmount(0f);
        dialog.show();

    }
}
