/*
 * Binds a RecyclerView list of remaining-ticket rows, one per SpareTicketBean, and opens a
 * stop-by-stop timetable for a train when asked. GetTickAdaoterHean supplies the list, travel date
 * and seat setting, and loads the station table from the station.json asset. onBindViewHolder then
 * fills in the times, station names and train flags, and turns each seat class's fare and count
 * into a text entry for the row's TicketGridAdapter grid. Tapping the train code shows the shared
 * progress dialog through onSubmit and then runs getTiemKe; its callbacks cancel that dialog, and
 * setDialog splits the stops into day sections for a bottom dialog. Tapping a station passes its
 * name to CheckDataUtil, and tapping the row body offers to launch the ticketing app by package
 * name.
 */
package com.drasania.trip.library.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ProgressBar;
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

/*
 *
 * 列车余票
 * */
public class TicketAdapterhean extends RecyclerView.Adapter<TicketAdapterhean.MyViewHolder> {
    /**
     * Set only by GetTickAdaoterHean. It is used to inflate rows, read the station asset, build
     * every dialog and start the external app, so no row can be bound before that call.
     */
    Context context;
    /**
     * Travel date. It is passed unchanged to the timetable query as depart_date, and to
     * TestSectionedAdapter when the timetable dialog is built.
     */
    String timedate;
    /**
     * Holds the caller's list itself, not a copy. Later edits by the caller show up once a notify
     * call redraws the rows, because each bind reads its row with get(position).
     */
    List<SpareTicketBean> spareTicketBeans;
    private static final int FAST_CLICK_DELAY_TIME = 2000;
    private long lastClickTime = 0;
    /**
     * Passed unchanged into every TicketGridAdapter created in onBindViewHolder; nothing else in
     * this class reads it.
     */
    String wifi_renisCheckbox;
    ContactSortModel contactSortModel;
    ContactSortModel contactSortModel2;
    /**
     * Raw text of the station.json asset as read by GetTickAdaoterHean. It is kept after parsing,
     * but only trainNumber is read afterwards.
     */
    String defaultMenu = null;
    /**
     * Station table parsed from station.json. It is searched by station code to turn a row's from
     * and to codes into names. Rows after the first read this field, so it stays null until
     * GetTickAdaoterHean has read the asset successfully at least once.
     */
    TrainNumber trainNumber;
    /**
     * Sets the data for the whole list and must run before the adapter is asked for any row. It
     * stores the list, the two contact models, the date and the seat setting. It then reloads and
     * parses the station asset into trainNumber and calls notifyDataSetChanged, so every visible
     * row is bound again. Calling it again replaces the list and parses the asset again.
     */
    public void GetTickAdaoterHean(List<SpareTicketBean> spareTicketBeans, Context context, ContactSortModel contactSortModel, ContactSortModel contactSortModel2, String timedate, String wifi_renisCheckbox){
        this.spareTicketBeans = spareTicketBeans;
        this.context = context;
        this.contactSortModel = contactSortModel;
        this.contactSortModel2 =contactSortModel2;
        this.timedate=timedate;
        this.wifi_renisCheckbox=wifi_renisCheckbox;
        try {
            // If the asset can't be opened or read, the IOException is caught below and its stack
            // trace printed. trainNumber then keeps whatever it held before.
            defaultMenu = FinalKit.inputStream2String(context.getAssets().open("station.json"));
            trainNumber = GsonUtil.get().fromJson(defaultMenu, TrainNumber.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even when the asset read failed, so the rows are redrawn with the new list in
        // either case.
        notifyDataSetChanged();
    }

    /**
     * Each call inflates a fresh traintick_item_head row and looks up its views once in
     * MyViewHolder. getItemViewType returns the position, so every position is its own view type.
     * RecyclerView pools holders by type, so a holder made for one position is never handed to
     * another; it can only be bound again at the same position.
     */
    @Override
    public TicketAdapterhean.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        //填充布局，获得TextView
        View inflate = LayoutInflater.from(context).inflate(R.layout.traintick_item_head, null);
        final MyViewHolder myviewholder = new MyViewHolder(inflate);
        return myviewholder;

    }

    /**
     * Shared log tag for the Log.e traces in this adapter.
     */
    private static final String TAG = "TAG";
    /**
     * Fills one row from spareTicketBeans.get(position) and wires its four tap targets. The first
     * row and the later rows run parallel steps: times and duration, station names, train flags, a
     * stopped-train check, and then the seat-class texts in mZuowei, which become the row's
     * GridView.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.e(TAG, "onBindViewHolder: "+spareTicketBeans.get(position).toString() );
        // Seat texts for this row, in the order they are added: business, first class, second
        // class, high-grade soft berth, motor-car berth, the first sleeper class, the second
        // sleeper class, soft seat, hard seat and no seat. A class is left out when its fare field
        // is null, empty or contains a hyphen. The exception is the first three classes, which can
        // still show a bare count.
        List<String> mZuowei = new ArrayList<>();
        // getItemViewType returns the position, so type equals position for every row and both
        // type checks below pass.
        int type = getItemViewType(position);
        Log.e(TAG, "onBindViewHolder: "+spareTicketBeans.get(position).toString() );
        // The first row is drawn with icon_haoshi and reads station.json again for its station
        // names. Every later row uses icon_jiagejiaobian and the trainNumber field instead.
        if (position == 0) {//0部位车次
            if (type == position) {//固定条目
                holder.item_hean_checi.setText(spareTicketBeans.get(position).getStationTrainCode() + "");
                holder.item_head_chufatiem.setText(spareTicketBeans.get(position).getStartTime() + "");
                holder.item_hean_image.setImageResource(R.drawable.icon_haoshi);
                // getLishi is split on the colon into hours and minutes, e.g. "03:05" gives ["03",
                // "05"]. Both parts are reused below for the day offset.
                String[] split1 = spareTicketBeans.get(position).getLishi().split(":");
                // Under an hour only the minutes are shown: "00:45" becomes "45分钟".
                if (split1[0].equals("00")) {
                    holder.item_head_lishitiem.setText(split1[1] + "分钟");
                } else {
                    // parseInt drops the leading zero of the hours, but the minutes keep theirs,
                    // so "03:05" becomes "3小时05分钟".
                    Integer integer = Integer.parseInt(split1[0]);
                    holder.item_head_lishitiem.setText(integer + "小时" + split1[1] + "分钟");
                }
                String startTime = spareTicketBeans.get(position).getStartTime();
                // The start time is split like the duration. Both must be colon-separated numeric
                // text, or parseInt throws a NumberFormatException.
                String[] startTimeSplit = startTime.split(":");
                // Day offset shown after the arrival time. It is the start time plus the
                // duration, in minutes, divided by a day. For example, start 22:10 with duration
                // 03:30 gives 1330 + 210 = 1540, and 1540 / 1440 = 1, shown as "+1"; 23:50 plus
                // 00:20 gives 1440, also "+1".
                int integer = (Integer.parseInt(startTimeSplit[0]) + Integer.parseInt(split1[0])) * 60
                        + Integer.parseInt(startTimeSplit[1]) + Integer.parseInt(split1[1]);
                Integer splitStartTimeinteger = integer / (24 * 60);

                // An offset of one or more shows "+N" in item_1 beside the arrival time; anything
                // less hides item_1. The arrival text itself is set the same way in both branches.
                if (splitStartTimeinteger >= 1) {
                    holder.item_1.setVisibility(View.VISIBLE);
                    holder.item_1.setText("+" + splitStartTimeinteger + "");
                    holder.item_head_zhongdiaotiem.setText(spareTicketBeans.get(position).getArriveTime() + "");
                } else {
                    holder.item_head_zhongdiaotiem.setText(spareTicketBeans.get(position).getArriveTime() + "");
                    holder.item_1.setVisibility(View.GONE);
                }
                Log.e(TAG, "onBindViewHolder: "+spareTicketBeans.get(position).toString());
                try {
                    // Reads and parses the asset on every bind of the first row into a local
                    // TrainNumber that shadows the field. The first row therefore still gets
                    // station names when the field was never filled.
                    String defaultMenu1= FinalKit.inputStream2String(context.getAssets().open("station.json"));
                    TrainNumber trainNumber = GsonUtil.get().fromJson(defaultMenu1, TrainNumber.class);
                    // Scans the whole table without stopping at a match, so if a code appears
                    // twice the later entry's name wins. If no entry matches, the TextView keeps
                    // the text it already had. Both lookups match on getFromStationNo and
                    // getToStationNo, not on the telecode fields used further down.
                    for (int i = 0; i <trainNumber.getData().size() ; i++) {
                        if(trainNumber.getData().get(i).getStationCode().equals(spareTicketBeans.get(position).getFromStationNo())){
                            holder.item_hean_shifa.setText(trainNumber.getData().get(i).getStationName()+"");
                        }
                        if(trainNumber.getData().get(i).getStationCode().equals(spareTicketBeans.get(position).getToStationNo())){
                            holder.item_head_zhengdiao.setText(trainNumber.getData().get(i).getStationName()+"");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //是否复兴
                if (spareTicketBeans.get(position).getFuxinghao().equals("是")) {
                    // Only the exact text "是" sets the label to "复兴号" and shows the item_hean_wifi
                    // layout. Any other value hides that layout and leaves the label text as it
                    // was.
                    holder.item_head_chehao.setText("复兴号");
                    holder.item_hean_wifi.setVisibility(View.VISIBLE);
                    // item_head_fuxinghao is hidden in both branches, so this method never shows
                    // it.
                    holder.item_head_fuxinghao.setVisibility(View.GONE);
                } else {
                    holder.item_head_fuxinghao.setVisibility(View.GONE);
                    holder.item_hean_wifi.setVisibility(View.GONE);
                }
                //判断是否支持二代证
                if (spareTicketBeans.get(position).getIsSupportCard().equals("1")) {
                    // Only "1" shows the item_head_yanzheng badge; any other value, including an
                    // empty one, hides it.
                    holder.item_head_yanzheng.setVisibility(View.VISIBLE);
                } else {
                    holder.item_head_yanzheng.setVisibility(View.GONE);
                }
                //判断是否开通对向铁路
                if (spareTicketBeans.get(position).getExchangeTrainFlag().equals("1")) {
                    // Same rule as the card badge: only "1" from getExchangeTrainFlag shows
                    // item_hean_duihuang.
                    holder.item_hean_duihuang.setVisibility(View.VISIBLE);
                } else {
                    holder.item_hean_duihuang.setVisibility(View.GONE);
                }
                //判断是否是始发 或者中间站
                Log.e(TAG, "onBindViewHolder: "+spareTicketBeans.get(position).getStartStationTelecode()+","+spareTicketBeans.get(position).getFromStationTelecode() );
                Log.e(TAG, "onBindViewHolder: "+spareTicketBeans.get(position).getEndStationTelecode()+","+spareTicketBeans.get(position).getToStationTelecode() );

                // Equal start and from telecodes show item_hean_shi; otherwise item_hean_pass is
                // shown. Exactly one of the pair is visible after this step.
                if (spareTicketBeans.get(position).getStartStationTelecode().equals(spareTicketBeans.get(position).getFromStationTelecode())) {
                    holder.item_hean_shi.setVisibility(View.VISIBLE);
                    holder.item_hean_pass.setVisibility(View.GONE);
                } else {
                    holder.item_hean_shi.setVisibility(View.GONE);
                    holder.item_hean_pass.setVisibility(View.VISIBLE);
                }
                // Same test at the other end: equal end and to telecodes show item_hean_end,
                // otherwise item_hean_end2. Again exactly one of the two is visible.
                if (spareTicketBeans.get(position).getEndStationTelecode().equals(spareTicketBeans.get(position).getToStationTelecode())) {
                    holder.item_hean_end.setVisibility(View.VISIBLE);
                    holder.item_hean_end2.setVisibility(View.GONE);
                } else {
                    holder.item_hean_end.setVisibility(View.GONE);
                    holder.item_hean_end2.setVisibility(View.VISIBLE);
                }
                //判断是否 列车停运

                if(spareTicketBeans.get(position).getButtonTextInfo().equals("列车停运")||spareTicketBeans.get(position).getButtonTextInfo().contains("列车运行图调整，暂停发售")){
                    // Either button text marks the train as stopped: "列车停运" exactly, or any text
                    // containing the schedule-adjustment suspension phrase. The grid and all three
                    // times are then hidden and Train_stop shows "列车停运中". mZuowei stays empty, so
                    // the grid still gets an adapter, just with no entries.
                    holder.Train_stop.setVisibility(View.VISIBLE);
                    holder.Train_stop.setText("列车停运中");
                    holder.Train_GridView.setVisibility(View.GONE);
                    holder.item_head_chufatiem.setVisibility(View.GONE);
                    holder.item_head_lishitiem.setVisibility(View.GONE);
                    holder.item_head_zhongdiaotiem.setVisibility(View.GONE);
                    // item_1 is hidden here too, overriding what the day-offset step just set.
                    holder.item_1.setVisibility(View.GONE);

                }else {
                    // Running trains get the grid and times back. item_1 is not touched here, so
                    // it keeps the visibility the day-offset step gave it.
                    holder.Train_stop.setVisibility(View.GONE);
                    holder.Train_GridView.setVisibility(View.VISIBLE);
                    holder.item_head_chufatiem.setVisibility(View.VISIBLE);
                    holder.item_head_lishitiem.setVisibility(View.VISIBLE);
                    holder.item_head_zhongdiaotiem.setVisibility(View.VISIBLE);
                    // A fare field that is null, empty or contains any hyphen (for example "--")
                    // counts as having no price. The else branch below may still show a bare
                    // count.
                    if (spareTicketBeans.get(position).getBusinessAndSpecialSeat() != null && !spareTicketBeans.get(position).getBusinessAndSpecialSeat().equals("") && !spareTicketBeans.get(position).getBusinessAndSpecialSeat().contains("-")) {
                        // Only the part before the first comma is used as the fare; later parts
                        // are not read.
                        String[] BusinessAndSpecialSeat = spareTicketBeans.get(position).getBusinessAndSpecialSeat().split(",");
                        if (null != BusinessAndSpecialSeat && !BusinessAndSpecialSeat[0].equals("--")) {
                            // Fares come in tenths of a yuan: "12480" becomes 1248.0F.
                            // Concatenating a float keeps the ".0", so the text reads
                            // "商务:￥1248.0(...)".
                            float Business = Float.parseFloat(BusinessAndSpecialSeat[0]) / 10.0F;
                            // A count that is neither "无" nor "有" is taken as a number and gets
                            // "张". Count "5" gives "商务:￥1248.0(5张)", while "有" gives
                            // "商务:￥1248.0(有)". Every seat class below uses the same two-way rule.
                            if (!spareTicketBeans.get(position).getSwzNum().equals("无") && !spareTicketBeans.get(position).getSwzNum().equals("有")) {
                                String s = "商务:￥" + Business + "(" + spareTicketBeans.get(position).getSwzNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "商务:￥" + Business + "(" + spareTicketBeans.get(position).getSwzNum() + ")";
                                mZuowei.add(s);
                            }

                        }
                    } else {
                        // Without a fare, a count is still shown unless it is empty or "--", e.g.
                        // "商务:(3张)" or "商务:(无)". getSwzNum must not be null here, because equals
                        // is called on it directly.
                        String swzNum = spareTicketBeans.get(position).getSwzNum();
                        if (!swzNum.equals("") && !swzNum.equals("--")) {
                            if (!spareTicketBeans.get(position).getSwzNum().equals("无") && !spareTicketBeans.get(position).getSwzNum().equals("有")) {
                                String s = "商务:(" + spareTicketBeans.get(position).getSwzNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "商务:(" + spareTicketBeans.get(position).getSwzNum() + ")";
                                mZuowei.add(s);
                            }

                        }
                    }
                    // First class parses the whole field as the fare, with no comma split. Once it
                    // passes the hyphen check, the field must be plain numeric text.
                    if (spareTicketBeans.get(position).getFirstClassSeats() != null && !spareTicketBeans.get(position).getFirstClassSeats().equals("") && !spareTicketBeans.get(position).getFirstClassSeats().contains("-")) {
                        // Same tenths scaling as business class: "6030" becomes 603.0.
                        float FirstClassSeats = Float.parseFloat(spareTicketBeans.get(position).getFirstClassSeats()) / 10.0F;
                        String zyNum = spareTicketBeans.get(position).getZyNum();
                        if (!spareTicketBeans.get(position).getZyNum().equals("无") && !spareTicketBeans.get(position).getZyNum().equals("有")) {
                            String s = "一等:￥" + FirstClassSeats + "(" + spareTicketBeans.get(position).getZyNum() + "张)";
                            mZuowei.add(s);
                        } else {
                            String s = "一等:￥" + FirstClassSeats + "(" + spareTicketBeans.get(position).getZyNum() + ")";
                            mZuowei.add(s);
                        }
                    } else {
                        String zyNum = spareTicketBeans.get(position).getZyNum();
                        if (!zyNum.equals("") && !zyNum.equals("--")) {
                            if (!spareTicketBeans.get(position).getZyNum().equals("无") && !spareTicketBeans.get(position).getZyNum().equals("有")) {
                                String s = "一等:(" + spareTicketBeans.get(position).getZyNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "一等:(" + spareTicketBeans.get(position).getZyNum() + ")";
                                mZuowei.add(s);
                            }

                        }
                    }
                    // Second class follows the first-class rules, taking its count from getZeNum.
                    // For example, fare "3530" with count "有" gives "二等:￥353.0(有)".
                    if (spareTicketBeans.get(position).getSecondClassSeat() != null && !spareTicketBeans.get(position).getSecondClassSeat().equals("") && !spareTicketBeans.get(position).getSecondClassSeat().contains("-")) {
                        float SecondClassSeat = Float.parseFloat(spareTicketBeans.get(position).getSecondClassSeat()) / 10.0F;
                        if (!spareTicketBeans.get(position).getZeNum().equals("无") && !spareTicketBeans.get(position).getZeNum().equals("有")) {
                            String s = "二等:￥" + SecondClassSeat + "(" + spareTicketBeans.get(position).getZeNum() + "张)";
                            mZuowei.add(s);
                        } else {
                            String s = "二等:￥" + SecondClassSeat + "(" + spareTicketBeans.get(position).getZeNum() + ")";
                            mZuowei.add(s);
                        }
                    } else {
                        String zeNum = spareTicketBeans.get(position).getZeNum();
                        if (!zeNum.equals("") && !zeNum.equals("--")) {
                            if (!spareTicketBeans.get(position).getZeNum().equals("无") && !spareTicketBeans.get(position).getZeNum().equals("有")) {
                                String s = "二等:(" + spareTicketBeans.get(position).getZeNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "二等:(" + spareTicketBeans.get(position).getZeNum() + ")";
                                mZuowei.add(s);
                            }

                        }
                    }

                    // High-grade soft berth takes the fare before the first comma and the count
                    // from getGrNum. Unlike the first three classes it has no count-only fallback,
                    // so no fare means no entry.
                    if (spareTicketBeans.get(position).getHighGradeSoftBerth() != null && !spareTicketBeans.get(position).getHighGradeSoftBerth().equals("") && !spareTicketBeans.get(position).getHighGradeSoftBerth().contains("-")) {
                        String highGradeSoftBerth = spareTicketBeans.get(position).getHighGradeSoftBerth();
                        String[] split = highGradeSoftBerth.split(",");
                        float HighGradeSoftBerth = Float.parseFloat(split[0]) / 10.0F;
                        if (!spareTicketBeans.get(position).getGrNum().equals("无") && !spareTicketBeans.get(position).getGrNum().equals("有")) {
                            String s = "高软:￥" + HighGradeSoftBerth + "(" + spareTicketBeans.get(position).getGrNum() + "张)";
                            mZuowei.add(s);
                        } else {
                            String s = "高软:￥" + HighGradeSoftBerth + "(" + spareTicketBeans.get(position).getGrNum() + ")";
                            mZuowei.add(s);
                        }
                    }

                    // Motor-car berth uses the fare before the first comma. A null or empty
                    // getSrrbNum still adds an entry, written "( 无)" with a space.
                    if (spareTicketBeans.get(position).getMotorCarBerth() != null && !spareTicketBeans.get(position).getMotorCarBerth().equals("") && !spareTicketBeans.get(position).getMotorCarBerth().contains("-")) {
                        String motorCarBerth = spareTicketBeans.get(position).getMotorCarBerth();
                        String[] split = motorCarBerth.split(",");
                        float MotorCarBerth = Float.parseFloat(split[0]) / 10.0F;
                        if (null != spareTicketBeans.get(position).getSrrbNum() && !spareTicketBeans.get(position).getSrrbNum().equals("")) {
                            if (!spareTicketBeans.get(position).getSrrbNum().equals("有") && !spareTicketBeans.get(position).getSrrbNum().equals("无")) {
                                String s = "动卧:￥" + MotorCarBerth + "(" + spareTicketBeans.get(position).getSrrbNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "动卧:￥" + MotorCarBerth + "(" + spareTicketBeans.get(position).getSrrbNum() + ")";
                                mZuowei.add(s);

                            }
                        } else {
                            String s = "动卧:￥" + MotorCarBerth + "( 无)";
                            mZuowei.add(s);
                        }
                    }
                    String stationTrainCode = spareTicketBeans.get(position).getStationTrainCode();
                    // The first character of the train code picks the sleeper fields. Codes
                    // starting with "D" use FirstBreth and SecondBreth, labelled 一等卧 and 二等卧; any
                    // other code uses SoftBerth and HardBerth, labelled 软卧 and 硬卧. An empty train
                    // code makes substring throw.
                    String substring = stationTrainCode.substring(0, 1);
                    if (substring.equals("D")) {
                        // For D trains the first sleeper fare comes from getFirstBreth, but the
                        // count comes from getRzNum, the same count field the soft berth uses for
                        // other trains.
                        if (spareTicketBeans.get(position).getFirstBreth() != null && !spareTicketBeans.get(position).getFirstBreth().equals("") && !spareTicketBeans.get(position).getFirstBreth().contains("-")) {
                            String firstBreth = spareTicketBeans.get(position).getFirstBreth();
                            String[] split = firstBreth.split(",");
                            if (!split[0].equals("--")) {
                                float FirstBreth = Float.parseFloat(split[0]) / 10.0F;
                                // In this first-row branch a null or empty getRzNum adds no entry
                                // at all, and a count of "--" is shown as "(无)".
                                if (null != spareTicketBeans.get(position).getRzNum() && !spareTicketBeans.get(position).getRzNum().equals("")) {
                                    if (spareTicketBeans.get(position).getRzNum().equals("--")) {
                                        String s = "一等卧:￥" + FirstBreth + "(无)";
                                        mZuowei.add(s);
                                    } else if (!spareTicketBeans.get(position).getRzNum().equals("无") && !spareTicketBeans.get(position).getRzNum().equals("有")) {
                                        String s = "一等卧:￥" + FirstBreth + "(" + spareTicketBeans.get(position).getRzNum() + "张" + ")";
                                        mZuowei.add(s);
                                    } else {
                                        String s = "一等卧:￥" + FirstBreth + "(" + spareTicketBeans.get(position).getRzNum() + ")";
                                        mZuowei.add(s);
                                    }
                                }
                            }

                        }
                        //软卧
                    } else {
                        // Soft berth for non-D trains: fare before the first comma, count from
                        // getRzNum. A null or empty count still adds "软卧:￥x(无)".
                        if (spareTicketBeans.get(position).getSoftBerth() != null && !spareTicketBeans.get(position).getSoftBerth().equals("") && !spareTicketBeans.get(position).getSoftBerth().contains("-")) {
                            String softBerth1 = spareTicketBeans.get(position).getSoftBerth();
                            String[] split = softBerth1.split(",");
                            if (!split[0].equals("--")) {
                                float SoftBerth = Float.parseFloat(split[0]) / 10.0F;
                                if (null != spareTicketBeans.get(position).getRzNum() && !spareTicketBeans.get(position).getRzNum().equals("")) {
                                    if (!spareTicketBeans.get(position).getRzNum().equals("有") && !spareTicketBeans.get(position).getRzNum().equals("无")) {
                                        String s = "软卧:￥" + SoftBerth + "(" + spareTicketBeans.get(position).getRzNum() + "张)";
                                        mZuowei.add(s);
                                    } else {
                                        String s = "软卧:￥" + SoftBerth + "(" + spareTicketBeans.get(position).getRzNum() + ")";
                                        mZuowei.add(s);
                                    }
                                } else {
                                    String s = "软卧:￥" + SoftBerth + "(无)";
                                    mZuowei.add(s);
                                }

                            }

                        }
                    }
                    //一等卧
                    if (substring.equals("D")) {
                        // D trains take the second sleeper fare from getSecondBreth. Its count
                        // comes from getYwNum, the same count field the hard berth uses for other
                        // trains.
                        if (spareTicketBeans.get(position).getSecondBreth() != null && !spareTicketBeans.get(position).getSecondBreth().equals("") && !spareTicketBeans.get(position).getSecondBreth().contains("-")) {
                            String firstBreth = spareTicketBeans.get(position).getSecondBreth();
                            String[] split = firstBreth.split(",");
                            if (!split[0].equals("--")) {
                                float SecondBrethFare = Float.parseFloat(split[0]) / 10.0F;
                                if (null != spareTicketBeans.get(position).getYwNum() && !spareTicketBeans.get(position).getYwNum().equals("")) {
                                    // A count of "--" shows as "(无)"; otherwise the usual
                                    // number-versus-有/无 rule applies.
                                    if (spareTicketBeans.get(position).getYwNum().equals("--")) {
                                        String s = "二等卧:￥" + SecondBrethFare + "(无)";
                                        mZuowei.add(s);
                                    } else if (!spareTicketBeans.get(position).getYwNum().equals("无") && !spareTicketBeans.get(position).getYwNum().equals("有")) {
                                        String s = "二等卧:￥" + SecondBrethFare + "(" + spareTicketBeans.get(position).getYwNum() + "张" + ")";
                                        mZuowei.add(s);
                                    } else {
                                        String s = "二等卧:￥" + SecondBrethFare + "(" + spareTicketBeans.get(position).getYwNum() + ")";
                                        mZuowei.add(s);
                                    }
                                }
                            }

                        }
                        //硬卧
                    } else {
                        // Hard berth for non-D trains: fare before the first comma, count from
                        // getYwNum. In this first-row branch a null or empty count adds no entry.
                        if (spareTicketBeans.get(position).getHardBerth() != null && !spareTicketBeans.get(position).getHardBerth().equals("") && !spareTicketBeans.get(position).getHardBerth().contains("-")) {
                            String firstBreth = spareTicketBeans.get(position).getHardBerth();
                            String[] split = firstBreth.split(",");
                            if (!split[0].equals("--")) {
                                float HardBerthFare = Float.parseFloat(split[0]) / 10.0F;
                                if (null != spareTicketBeans.get(position).getYwNum() && !spareTicketBeans.get(position).getYwNum().equals("")) {
                                    if (spareTicketBeans.get(position).getYwNum().equals("--")) {
                                        String s = "硬卧:￥" + HardBerthFare + "(无)";
                                        mZuowei.add(s);
                                    } else if (!spareTicketBeans.get(position).getYwNum().equals("无") && !spareTicketBeans.get(position).getYwNum().equals("有")) {
                                        String s = "硬卧:￥" + HardBerthFare + "(" + spareTicketBeans.get(position).getYwNum() + "张" + ")";
                                        mZuowei.add(s);
                                    } else {
                                        String s = "硬卧:￥" + HardBerthFare + "(" + spareTicketBeans.get(position).getYwNum() + ")";
                                        mZuowei.add(s);
                                    }
                                }
                            }

                        }
                    }
                    // Soft seat parses the whole field as the fare and reads its count from
                    // getRwNum. A null, empty or "--" count is shown as "(无)".
                    if (spareTicketBeans.get(position).getSoftSeat() != null && !spareTicketBeans.get(position).getSoftSeat().equals("") && !spareTicketBeans.get(position).getSoftSeat().contains("-")) {
                        float SoftSeat = Float.parseFloat(spareTicketBeans.get(position).getSoftSeat()) / 10.0F;
                        if (null != spareTicketBeans.get(position).getRwNum() && !spareTicketBeans.get(position).getRwNum().equals("")) {
                            if (spareTicketBeans.get(position).getRwNum().equals("--")) {
                                String s = "软座:￥" + SoftSeat + "(无)";
                                mZuowei.add(s);
                            } else if (!spareTicketBeans.get(position).getRwNum().equals("无") && !spareTicketBeans.get(position).getRwNum().equals("有")) {
                                String s = "软座:￥" + SoftSeat + "(" + spareTicketBeans.get(position).getRwNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "软座:￥" + SoftSeat + "(" + spareTicketBeans.get(position).getRwNum() + ")";
                                mZuowei.add(s);
                            }
                        } else {
                            String s = "软座:￥" + SoftSeat + "(无)";
                            mZuowei.add(s);
                        }
                    }
                    //硬座
                    if (spareTicketBeans.get(position).getHardSeat() != null && !spareTicketBeans.get(position).getHardSeat().equals("") && !spareTicketBeans.get(position).getHardSeat().contains("-")) {
                        // Hard seat shows its count from getYzNum as "(无)" when the count is null,
                        // empty, "--" or "00000". For example, fare "1025" with count "00000"
                        // gives "硬座:￥102.5(无)".
                        float HardSeat = Float.parseFloat(spareTicketBeans.get(position).getHardSeat()) / 10.0F;
                        if (null != spareTicketBeans.get(position).getYzNum() && !spareTicketBeans.get(position).getYzNum().equals("")) {
                            if (!spareTicketBeans.get(position).getYzNum().equals("--") && !spareTicketBeans.get(position).getYzNum().equals("00000")) {
                                if (!spareTicketBeans.get(position).getYzNum().equals("无") && !spareTicketBeans.get(position).getYzNum().equals("有")) {
                                    String s = "硬座:￥" + HardSeat + "(" + spareTicketBeans.get(position).getYzNum() + "张)";
                                    mZuowei.add(s);
                                } else {
                                    String s = "硬座:￥" + HardSeat + "(" + spareTicketBeans.get(position).getYzNum() + ")";
                                    mZuowei.add(s);
                                }
                            } else {
                                String s = "硬座:￥" + HardSeat + "(无)";
                                mZuowei.add(s);
                            }
                        } else {
                            String s = "硬座:￥" + HardSeat + "(无)";
                            mZuowei.add(s);
                        }
                    }

                    ////无座
                    if (spareTicketBeans.get(position).getNoSeat() != null && !spareTicketBeans.get(position).getNoSeat().equals("") && !spareTicketBeans.get(position).getNoSeat().contains("-")) {
                        // No-seat entries use the same rules as hard seat, with the fare from
                        // getNoSeat and the count from getWzNum.
                        float NoSeat = Float.parseFloat(spareTicketBeans.get(position).getNoSeat()) / 10.0F;
                        if (null != spareTicketBeans.get(position).getWzNum() && !spareTicketBeans.get(position).getWzNum().equals("")) {
                            if (!spareTicketBeans.get(position).getWzNum().equals("--") && !spareTicketBeans.get(position).getWzNum().equals("00000")) {
                                if (!spareTicketBeans.get(position).getWzNum().equals("无") && !spareTicketBeans.get(position).getWzNum().equals("有")) {
                                    String s = "无座:￥" + NoSeat + "(" + spareTicketBeans.get(position).getWzNum() + "张)";
                                    mZuowei.add(s);
                                } else {
                                    String s = "无座:￥" + NoSeat + "(" + spareTicketBeans.get(position).getWzNum() + ")";
                                    mZuowei.add(s);
                                }
                            }
                            else {
                                String s = "无座:￥" + NoSeat + "(无)";
                                mZuowei.add(s);
                            }
                        } else {
                            String s = "无座:￥" + NoSeat + "(无)";
                            mZuowei.add(s);
                        }
                    }

                }

            }
        } else {
            mZuowei.clear();
            if (type == position) {//固定条目
                holder.item_hean_checi.setText(spareTicketBeans.get(position).getStationTrainCode() + "");
                holder.item_head_chufatiem.setText(spareTicketBeans.get(position).getStartTime() + "");
                // Later rows show icon_jiagejiaobian in place of the first row's icon_haoshi; the
                // duration and day-offset steps below match the first row.
                holder.item_hean_image.setImageResource(R.drawable.icon_jiagejiaobian);
                String[] split1 = spareTicketBeans.get(position).getLishi().split(":");
                if (split1[0].equals("00")) {
                    holder.item_head_lishitiem.setText(split1[1] + "分钟");
                } else {
                    Integer integer = Integer.parseInt(split1[0]);
                    holder.item_head_lishitiem.setText(integer + "小时" + split1[1] + "分钟");
                }
                String startTime = spareTicketBeans.get(position).getStartTime();
                String[] startTimeSplit = startTime.split(":");
                int integer = (Integer.parseInt(startTimeSplit[0]) + Integer.parseInt(split1[0])) * 60
                        + Integer.parseInt(startTimeSplit[1]) + Integer.parseInt(split1[1]);
                Integer splitStartTimeinteger = integer / (24 * 60);
                if (splitStartTimeinteger >= 1) {
                    holder.item_1.setVisibility(View.VISIBLE);
                    holder.item_1.setText("+" + splitStartTimeinteger + "");
                    holder.item_head_zhongdiaotiem.setText(spareTicketBeans.get(position).getArriveTime() + "");
                } else {
                    holder.item_head_zhongdiaotiem.setText(spareTicketBeans.get(position).getArriveTime() + "");
                    holder.item_1.setVisibility(View.GONE);
                }
                //中文字母解析
                for (int i = 0; i <trainNumber.getData().size() ; i++) {
                    // Uses the trainNumber field filled by GetTickAdaoterHean instead of reading
                    // the asset again. If that read never succeeded, the field is null and the
                    // loop throws a NullPointerException.
                    if(trainNumber.getData().get(i).getStationCode().equals(spareTicketBeans.get(position).getFromStationNo())){
                        holder.item_hean_shifa.setText(trainNumber.getData().get(i).getStationName()+"");
                    }
                    if(trainNumber.getData().get(i).getStationCode().equals(spareTicketBeans.get(position).getToStationNo())){
                        holder.item_head_zhengdiao.setText(trainNumber.getData().get(i).getStationName()+"");
                    }
                }
                //是否复兴
                if (spareTicketBeans.get(position).getFuxinghao().equals("是")) {
                    // Same rule as the first row: only "是" sets the label and shows the wifi
                    // layout.
                    holder.item_head_chehao.setText("复兴号");
                    holder.item_hean_wifi.setVisibility(View.VISIBLE);
                    holder.item_head_fuxinghao.setVisibility(View.GONE);
                } else {
                    holder.item_head_fuxinghao.setVisibility(View.GONE);
                    holder.item_hean_wifi.setVisibility(View.GONE);
                }
                //判断是否支持二代证
                if (spareTicketBeans.get(position).getIsSupportCard().equals("1")) {
                    holder.item_head_yanzheng.setVisibility(View.VISIBLE);
                } else {
                    holder.item_head_yanzheng.setVisibility(View.GONE);
                }
                //判断是否开通对向铁路
                if (spareTicketBeans.get(position).getExchangeTrainFlag().equals("1")) {
                    holder.item_hean_duihuang.setVisibility(View.VISIBLE);
                } else {
                    holder.item_hean_duihuang.setVisibility(View.GONE);
                }
                //判断是否是始发 或者中间站
                if (spareTicketBeans.get(position).getStartStationTelecode().equals(spareTicketBeans.get(position).getFromStationTelecode())) {
                    holder.item_hean_shi.setVisibility(View.VISIBLE);
                    holder.item_hean_pass.setVisibility(View.GONE);
                } else {
                    holder.item_hean_shi.setVisibility(View.GONE);
                    holder.item_hean_pass.setVisibility(View.VISIBLE);
                }
                if (spareTicketBeans.get(position).getEndStationTelecode().equals(spareTicketBeans.get(position).getToStationTelecode())) {
                    holder.item_hean_end.setVisibility(View.VISIBLE);
                    holder.item_hean_end2.setVisibility(View.GONE);
                } else {
                    holder.item_hean_end.setVisibility(View.GONE);
                    holder.item_hean_end2.setVisibility(View.VISIBLE);
                }
                //判断是否 列车停运

                if(spareTicketBeans.get(position).getButtonTextInfo().equals("列车停运")||spareTicketBeans.get(position).getButtonTextInfo().contains("列车运行图调整，暂停发售")){
                    // Same stopped-train test as the first row; a stopped train again leaves
                    // mZuowei empty.
                    holder.Train_stop.setVisibility(View.VISIBLE);
                    holder.Train_stop.setText("列车停运中");
                    holder.Train_GridView.setVisibility(View.GONE);
                    holder.item_head_chufatiem.setVisibility(View.GONE);
                    holder.item_head_lishitiem.setVisibility(View.GONE);
                    holder.item_head_zhongdiaotiem.setVisibility(View.GONE);
                    holder.item_1.setVisibility(View.GONE);

                }else {
                    holder.Train_stop.setVisibility(View.GONE);
                    holder.Train_GridView.setVisibility(View.VISIBLE);
                    holder.item_head_chufatiem.setVisibility(View.VISIBLE);
                    holder.item_head_lishitiem.setVisibility(View.VISIBLE);
                    holder.item_head_zhongdiaotiem.setVisibility(View.VISIBLE);
                    // From here the seat texts follow the first-row rules, apart from the
                    // differences noted at individual classes below.
                    if (spareTicketBeans.get(position).getBusinessAndSpecialSeat() != null && !spareTicketBeans.get(position).getBusinessAndSpecialSeat().equals("") && !spareTicketBeans.get(position).getBusinessAndSpecialSeat().contains("-")) {
                        String[] BusinessAndSpecialSeat = spareTicketBeans.get(position).getBusinessAndSpecialSeat().split(",");
                        if (null != BusinessAndSpecialSeat && !BusinessAndSpecialSeat[0].equals("--")) {
                            float Business = Float.parseFloat(BusinessAndSpecialSeat[0]) / 10.0F;
                            if (!spareTicketBeans.get(position).getSwzNum().equals("无") && !spareTicketBeans.get(position).getSwzNum().equals("有")) {
                                String s = "商务:￥" + Business + "(" + spareTicketBeans.get(position).getSwzNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "商务:￥" + Business + "(" + spareTicketBeans.get(position).getSwzNum() + ")";
                                mZuowei.add(s);
                            }

                        }
                    } else {
                        String swzNum = spareTicketBeans.get(position).getSwzNum();
                        if (!swzNum.equals("") && !swzNum.equals("--")) {
                            if (!spareTicketBeans.get(position).getSwzNum().equals("无") && !spareTicketBeans.get(position).getSwzNum().equals("有")) {
                                String s = "商务:(" + spareTicketBeans.get(position).getSwzNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "商务:(" + spareTicketBeans.get(position).getSwzNum() + ")";
                                mZuowei.add(s);
                            }

                        }
                    }
                    if (spareTicketBeans.get(position).getFirstClassSeats() != null && !spareTicketBeans.get(position).getFirstClassSeats().equals("") && !spareTicketBeans.get(position).getFirstClassSeats().contains("-")) {
                        float FirstClassSeats = Float.parseFloat(spareTicketBeans.get(position).getFirstClassSeats()) / 10.0F;
                        if (!spareTicketBeans.get(position).getZyNum().equals("无") && !spareTicketBeans.get(position).getZyNum().equals("有")) {
                            String s = "一等:￥" + FirstClassSeats + "(" + spareTicketBeans.get(position).getZyNum() + "张)";
                            mZuowei.add(s);
                        } else {
                            String s = "一等:￥" + FirstClassSeats + "(" + spareTicketBeans.get(position).getZyNum() + ")";
                            mZuowei.add(s);
                        }
                    } else {
                        String zyNum = spareTicketBeans.get(position).getZyNum();
                        if (!zyNum.equals("") && !zyNum.equals("--")) {
                            if (!spareTicketBeans.get(position).getZyNum().equals("无") && !spareTicketBeans.get(position).getZyNum().equals("有")) {
                                String s = "一等:(" + spareTicketBeans.get(position).getZyNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "一等:(" + spareTicketBeans.get(position).getZyNum() + ")";
                                mZuowei.add(s);
                            }

                        }
                    }
                    if (spareTicketBeans.get(position).getSecondClassSeat() != null && !spareTicketBeans.get(position).getSecondClassSeat().equals("") && !spareTicketBeans.get(position).getSecondClassSeat().contains("-")) {
                        float SecondClassSeat = Float.parseFloat(spareTicketBeans.get(position).getSecondClassSeat()) / 10.0F;
                        if (!spareTicketBeans.get(position).getZeNum().equals("无") && !spareTicketBeans.get(position).getZeNum().equals("有")) {
                            String s = "二等:￥" + SecondClassSeat + "(" + spareTicketBeans.get(position).getZeNum() + "张)";
                            mZuowei.add(s);
                        } else {
                            String s = "二等:￥" + SecondClassSeat + "(" + spareTicketBeans.get(position).getZeNum() + ")";
                            mZuowei.add(s);
                        }
                    } else {
                        String zeNum = spareTicketBeans.get(position).getZeNum();
                        if (!zeNum.equals("") && !zeNum.equals("--")) {
                            if (!spareTicketBeans.get(position).getZeNum().equals("无") && !spareTicketBeans.get(position).getZeNum().equals("有")) {
                                String s = "二等:(" + spareTicketBeans.get(position).getZeNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "二等:(" + spareTicketBeans.get(position).getZeNum() + ")";
                                mZuowei.add(s);
                            }
                        }
                    }

                    if (spareTicketBeans.get(position).getHighGradeSoftBerth() != null && !spareTicketBeans.get(position).getHighGradeSoftBerth().equals("") && !spareTicketBeans.get(position).getHighGradeSoftBerth().contains("-")) {
                        String highGradeSoftBerth = spareTicketBeans.get(position).getHighGradeSoftBerth();
                        String[] split = highGradeSoftBerth.split(",");
                        float HighGradeSoftBerth = Float.parseFloat(split[0]) / 10.0F;
                        Log.e(TAG, "onBindViewHolder: " + spareTicketBeans.get(position).getGrNum());
                        // Unlike the first row, a null or empty high-grade count here still adds
                        // an entry, written "(无)".
                        if (null != spareTicketBeans.get(position).getGrNum() && !spareTicketBeans.get(position).getGrNum().equals("")) {
                            if (!spareTicketBeans.get(position).getGrNum().equals("无") && !spareTicketBeans.get(position).getGrNum().equals("有")) {
                                String s = "高软:￥" + HighGradeSoftBerth + "(" + spareTicketBeans.get(position).getGrNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "高软:￥" + HighGradeSoftBerth + "(" + spareTicketBeans.get(position).getGrNum() + ")";
                                mZuowei.add(s);
                            }

                        } else {
                            String s = "高软:￥" + HighGradeSoftBerth + "(无)";
                            mZuowei.add(s);
                        }
                    }
                    if (spareTicketBeans.get(position).getMotorCarBerth() != null && !spareTicketBeans.get(position).getMotorCarBerth().equals("") && !spareTicketBeans.get(position).getMotorCarBerth().contains("-")) {
                        String motorCarBerth = spareTicketBeans.get(position).getMotorCarBerth();
                        String[] split = motorCarBerth.split(",");
                        float MotorCarBerth = Float.parseFloat(split[0]) / 10.0F;
                        if (null != spareTicketBeans.get(position).getSrrbNum() && !spareTicketBeans.get(position).getSrrbNum().equals("")) {
                            if (!spareTicketBeans.get(position).getSrrbNum().equals("有") && !spareTicketBeans.get(position).getSrrbNum().equals("无")) {
                                String s = "动卧:￥" + MotorCarBerth + "(" + spareTicketBeans.get(position).getSrrbNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "动卧:￥" + MotorCarBerth + "(" + spareTicketBeans.get(position).getSrrbNum() + ")";
                                mZuowei.add(s);

                            }
                        } else {
                            String s = "动卧:￥" + MotorCarBerth + "( 无)";
                            mZuowei.add(s);
                        }
                    }
                    String stationTrainCode = spareTicketBeans.get(position).getStationTrainCode();
                    String substring = stationTrainCode.substring(0, 1);
                    if (substring.equals("D")) {
                        if (spareTicketBeans.get(position).getFirstBreth() != null && !spareTicketBeans.get(position).getFirstBreth().equals("") && !spareTicketBeans.get(position).getFirstBreth().contains("-")) {
                            String firstBreth = spareTicketBeans.get(position).getFirstBreth();
                            String[] split = firstBreth.split(",");
                            if (!split[0].equals("--")) {
                                float FirstBreth = Float.parseFloat(split[0]) / 10.0F;
                                // For D trains in later rows, a null or empty getRzNum still adds
                                // "一等卧:￥x(无)"; the first row adds nothing in that case.
                                if (null != spareTicketBeans.get(position).getRzNum() && !spareTicketBeans.get(position).getRzNum().equals("")) {
                                    if (!spareTicketBeans.get(position).getRzNum().equals("有") && !spareTicketBeans.get(position).getRzNum().equals("无")) {
                                        String s = "一等卧:￥" + FirstBreth + "(" + spareTicketBeans.get(position).getRzNum() + "张)";
                                        mZuowei.add(s);
                                    } else {
                                        String s = "一等卧:￥" + FirstBreth + "(" + spareTicketBeans.get(position).getRzNum() + ")";
                                        mZuowei.add(s);
                                    }
                                } else {
                                    String s = "一等卧:￥" + FirstBreth + "(无)";
                                    mZuowei.add(s);
                                }

                            }

                        }
                        //软卧
                    } else {
                        if (spareTicketBeans.get(position).getSoftBerth() != null && !spareTicketBeans.get(position).getSoftBerth().equals("") && !spareTicketBeans.get(position).getSoftBerth().contains("-")) {
                            String softBerth1 = spareTicketBeans.get(position).getSoftBerth();
                            String[] split = softBerth1.split(",");
                            if (!split[0].equals("--")) {
                                float SoftBerth = Float.parseFloat(split[0]) / 10.0F;
                                if (null != spareTicketBeans.get(position).getRzNum() && !spareTicketBeans.get(position).getRzNum().equals("")) {
                                    if (!spareTicketBeans.get(position).getRzNum().equals("有") && !spareTicketBeans.get(position).getRzNum().equals("无")) {
                                        String s = "软卧:￥" + SoftBerth + "(" + spareTicketBeans.get(position).getRzNum() + "张)";
                                        mZuowei.add(s);
                                    } else {
                                        String s = "软卧:￥" + SoftBerth + "(" + spareTicketBeans.get(position).getRzNum() + ")";
                                        mZuowei.add(s);
                                    }
                                } else {
                                    String s = "软卧:￥" + SoftBerth + "(无)";
                                    mZuowei.add(s);
                                }

                            }

                        }
                    }
                    if (substring.equals("D")) {
                        //一等卧
                        if (spareTicketBeans.get(position).getSecondBreth() != null && !spareTicketBeans.get(position).getSecondBreth().equals("") && !spareTicketBeans.get(position).getSecondBreth().contains("-")) {
                            String SecondBreth = spareTicketBeans.get(position).getSecondBreth();
                            String[] split = SecondBreth.split(",");
                            if (!split[0].equals("--")) {
                                float SecondBrethFare = Float.parseFloat(split[0]) / 10.0F;
                                if (null != spareTicketBeans.get(position).getYwNum() && !spareTicketBeans.get(position).getYwNum().equals("")) {
                                    if (spareTicketBeans.get(position).getYwNum().equals("--")) {
                                        String s = "二等卧:￥" + SecondBrethFare + "(无)";
                                        mZuowei.add(s);
                                    } else if (!spareTicketBeans.get(position).getYwNum().equals("无") && !spareTicketBeans.get(position).getYwNum().equals("有")) {
                                        String s = "二等卧:￥" + SecondBrethFare + "(" + spareTicketBeans.get(position).getYwNum() + "张" + ")";
                                        mZuowei.add(s);
                                    } else {
                                        String s = "二等卧:￥" + SecondBrethFare + "(" + spareTicketBeans.get(position).getYwNum() + ")";
                                        mZuowei.add(s);
                                    }
                                } else {
                                    // In later rows a null or empty getYwNum still adds a "(无)"
                                    // entry for the second sleeper class.
                                    String s = "二等卧:￥" + SecondBrethFare + "(无)";
                                    mZuowei.add(s);
                                }

                            }

                        }
                        //硬卧
                    } else {
                        if (spareTicketBeans.get(position).getHardBerth() != null && !spareTicketBeans.get(position).getHardBerth().equals("") && !spareTicketBeans.get(position).getHardBerth().contains("-")) {
                            String HardBerth = spareTicketBeans.get(position).getHardBerth();
                            String[] split = HardBerth.split(",");
                            if (!split[0].contains("--")) {
                                float HardBerthFare = Float.parseFloat(split[0]) / 10.0F;
                                if (null != spareTicketBeans.get(position).getYwNum() && !spareTicketBeans.get(position).getYwNum().equals("")) {
                                    if (spareTicketBeans.get(position).getYwNum().equals("--")) {
                                        String s = "硬卧:￥" + HardBerthFare + "(无)";
                                        mZuowei.add(s);
                                    } else if (!spareTicketBeans.get(position).getYwNum().equals("无") && !spareTicketBeans.get(position).getYwNum().equals("有")) {
                                        String s = "硬卧:￥" + HardBerthFare + "(" + spareTicketBeans.get(position).getYwNum() + "张)";
                                        mZuowei.add(s);
                                    } else {
                                        String s = "硬卧:￥" + HardBerthFare + "(" + spareTicketBeans.get(position).getYwNum() + ")";
                                        mZuowei.add(s);
                                    }
                                } else {
                                    // Likewise, a null or empty count adds "硬卧:￥x(无)" in later
                                    // rows.
                                    String s = "硬卧:￥" + HardBerthFare + "(无)";
                                    mZuowei.add(s);
                                }
                            }
                        }

                    }
                    //软座
                    if (spareTicketBeans.get(position).getSoftSeat() != null && !spareTicketBeans.get(position).getSoftSeat().equals("") && !spareTicketBeans.get(position).getSoftSeat().contains("-")) {
                        // Soft seat, hard seat and no seat from here on match the first-row rules.
                        float SoftSeat = Float.parseFloat(spareTicketBeans.get(position).getSoftSeat()) / 10.0F;
                        if (null != spareTicketBeans.get(position).getRwNum() && !spareTicketBeans.get(position).getRwNum().equals("")) {
                            if (spareTicketBeans.get(position).getRwNum().equals("--")) {
                                String s = "软座:￥" + SoftSeat + "(无)";
                                mZuowei.add(s);
                            } else if (!spareTicketBeans.get(position).getRwNum().equals("无") && !spareTicketBeans.get(position).getRwNum().equals("有")) {
                                String s = "软座:￥" + SoftSeat + "(" + spareTicketBeans.get(position).getRwNum() + "张)";
                                mZuowei.add(s);
                            } else {
                                String s = "软座:￥" + SoftSeat + "(" + spareTicketBeans.get(position).getRwNum() + ")";
                                mZuowei.add(s);
                            }
                        } else {
                            String s = "软座:￥" + SoftSeat + "(无)";
                            mZuowei.add(s);
                        }
                    }
                    //硬座
                    if (spareTicketBeans.get(position).getHardSeat() != null && !spareTicketBeans.get(position).getHardSeat().equals("") && !spareTicketBeans.get(position).getHardSeat().contains("-")) {
                        float HardSeat = Float.parseFloat(spareTicketBeans.get(position).getHardSeat()) / 10.0F;
                        if (null != spareTicketBeans.get(position).getYzNum() && !spareTicketBeans.get(position).getYzNum().equals("")) {
                            if (!spareTicketBeans.get(position).getYzNum().equals("--") && !spareTicketBeans.get(position).getYzNum().equals("00000")) {
                                if (!spareTicketBeans.get(position).getYzNum().equals("无") && !spareTicketBeans.get(position).getYzNum().equals("有")) {
                                    String s = "硬座:￥" + HardSeat + "(" + spareTicketBeans.get(position).getYzNum() + "张)";
                                    mZuowei.add(s);
                                } else {
                                    String s = "硬座:￥" + HardSeat + "(" + spareTicketBeans.get(position).getYzNum() + ")";
                                    mZuowei.add(s);
                                }
                            } else {
                                String s = "硬座:￥" + HardSeat + "(无)";
                                mZuowei.add(s);
                            }
                        } else {
                            String s = "硬座:￥" + HardSeat + "(无)";
                            mZuowei.add(s);
                        }
                    }
                    //无座
                    if (spareTicketBeans.get(position).getNoSeat() != null && !spareTicketBeans.get(position).getNoSeat().equals("") && !spareTicketBeans.get(position).getNoSeat().contains("-")) {
                        float NoSeat = Float.parseFloat(spareTicketBeans.get(position).getNoSeat()) / 10.0F;
                        if (null != spareTicketBeans.get(position).getWzNum() && !spareTicketBeans.get(position).getWzNum().equals("")) {
                            if (!spareTicketBeans.get(position).getWzNum().equals("--") && !spareTicketBeans.get(position).getWzNum().equals("00000")) {
                                if (!spareTicketBeans.get(position).getWzNum().equals("无") && !spareTicketBeans.get(position).getWzNum().equals("有")) {
                                    String s = "无座:￥" + NoSeat + "(" + spareTicketBeans.get(position).getWzNum() + "张)";
                                    mZuowei.add(s);
                                } else {
                                    String s = "无座:￥" + NoSeat + "(" + spareTicketBeans.get(position).getWzNum() + ")";
                                    mZuowei.add(s);
                                }
                            } else {
                                String s = "无座:￥" + NoSeat + "(无)";
                                mZuowei.add(s);
                            }
                        } else {
                            String s = "无座:￥" + NoSeat + "(无)";
                            mZuowei.add(s);
                        }
                    }

                }
            }
        }
        // A new TicketGridAdapter is built on every bind from this row's texts and the stored seat
        // setting, replacing whatever adapter the grid had before.
        TicketGridAdapter ticketGridAdapter = new TicketGridAdapter(mZuowei, context, wifi_renisCheckbox);
        holder.Train_GridView.setAdapter(ticketGridAdapter);
        // The station name is taken from the TextView, so it is whatever the station lookup above
        // put there. Both station taps are throttled by UtilsClick.isClickAllowed.
        holder.item_hean_shifalinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsClick.isClickAllowed()) {
                    CheckDataUtil.checkHasBigScreenStation(context,holder.item_hean_shifa.getText().toString());
                }
            }
        });
        holder.item_heanzhengdiaolinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsClick.isClickAllowed()) {
                    CheckDataUtil.checkHasBigScreenStation(context,holder.item_head_zhengdiao.getText().toString());
                }
            }
        });
        // bean_text1 gets whatever ModelView.Modle returns for this row's train code.
        String modle = ModelView.Modle(spareTicketBeans.get(position).getStationTrainCode());
        holder.bean_text1.setText(modle);
        // Distance is shown as "<value>千米" unless it is null or "0". In that case the whole
        // item_view_headc block is hidden and hean_Mm keeps its old text.
        if (spareTicketBeans.get(position).getDistance() != null && !spareTicketBeans.get(position).getDistance().equals("0")) {
            holder.hean_Mm.setText(spareTicketBeans.get(position).getDistance() + "千米");
            holder.item_view_headc.setVisibility(View.VISIBLE);
        }else {
            holder.item_view_headc.setVisibility(View.GONE);
        }
        holder.item_hean_checi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsClick.isClickAllowed()) {
                    // onSubmit must run first, because it creates and shows the progress dialog
                    // that both getTiemKe callbacks cancel. The query uses this row's train
                    // number, its from and to station numbers, and the stored date.
                    onSubmit();
                    getTiemKe(spareTicketBeans.get(position).getTrainNo(), spareTicketBeans.get(position).getFromStationNo(),spareTicketBeans.get(position).getToStationNo(), timedate);
                }

            }
        });

        /**
         * 点击列表12306
         * **/

        holder.item_hean_LinearLayout.setOnClickListener(new View.OnClickListener() {
            // Any tap on the row body opens a confirmation dialog; nothing is launched until the
            // user confirms.
            @Override
            public void onClick(View v) {
                new CommomDialog(context, R.style.dialog, "是否打开铁路12306进行购票?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // getLaunchIntentForPackage returns null when no launchable app with
                            // that package name is installed. That leads to the toast asking the
                            // user to download the app first.
                            Intent intent = context.getPackageManager()
                                    .getLaunchIntentForPackage("com.MobileTicket");
                            if (intent != null) {
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, "请先下载12306App，然后进行购票。", Toast.LENGTH_LONG).show();
                            }
                            // Dismissed only after a confirm; this listener does not dismiss the
                            // dialog when the user declines.
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();
            }
        });


    }

    /**
     * Counts the list set by GetTickAdaoterHean. Before that call the list is null and this
     * throws.
     */
    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: " + spareTicketBeans.size());
        return spareTicketBeans.size();
    }

    /*
     *
     * 查询车次经停站并弹出时刻表
     * */
    public void getTiemKe(String train_no, final String from_station_telecode, final String to_station_telecode, String depart_date) {
        // Queries one train's stops for one date by an HTTP GET with four query parameters, and
        // returns at once; the result arrives in one of the callbacks below. Callers must first
        // show the progress dialog through onSubmit, since both callbacks cancel the shared dialog
        // field.
        OkHttpUtils.get()
                .url("https://kyfw.12306.cn/otn/czxx/queryByTrainNo")
                .addParams("train_no", train_no)
                .addParams("from_station_telecode", from_station_telecode)
                .addParams("to_station_telecode", to_station_telecode)
                .addParams("depart_date", depart_date)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                      // A failed request only closes the progress dialog; no timetable and no
                      // message are shown.
                      dialog.cancel();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is parsed to a JsonElement and then mapped onto TimeKeBean.
                        // Malformed JSON throws from parse inside this callback.
                        JsonParser parser = new JsonParser();
                        JsonElement parse = parser.parse(response);
                        Gson gson = new Gson();
                        TimeKeBean timeKeBean = gson.fromJson(parse, TimeKeBean.class);
                        // The stops are nested two levels deep, under data.data. A response
                        // without the outer data object leaves it null, so the second getData call
                        // throws.
                        List<TimeKeBean.DataBeanX.DataBean> data = timeKeBean.getData().getData();
                        // The from and to telecodes of this query are handed on to the timetable
                        // adapter.
                        setDialog(data, from_station_telecode, to_station_telecode);
                    }
                });
    }

    /**
     * Builds and shows the timetable dialog for one train. It first cancels the progress dialog,
     * then splits the stops into one section per day by watching for arrival times that go
     * backwards. Those sections go to a TestSectionedAdapter inside a PinnedHeaderListView. The
     * stops must be in travel order with numeric station numbers, since those numbers are parsed
     * and compared below.
     */
    private void setDialog(final List<TimeKeBean.DataBeanX.DataBean> data, String from_station_telecode, String to_station_telecode) {
        dialog.cancel();

        // 到站时间回退的站点视为跨天，记录其站序
        List<String> mStation_no = new ArrayList<>();
        // A day break is recorded wherever the next stop's arrival time is earlier than the
        // current one. Arrivals 23:40 then 00:15 give a negative difference, so the second stop's
        // number is stored. The last stop has no successor, hence the index guard.
        for (int i = 0; i < data.size(); i++) {
            if (i != data.size() - 1) {
                long timeStamp = MyDate.getTimeStamp(data.get(i).getArrive_time(), "HH:mm");
                long timeStamp1 = MyDate.getTimeStamp(data.get(i + 1).getArrive_time(), "HH:mm");
                long multiple = timeStamp1 - timeStamp;
                if (multiple < 0) {
                    mStation_no.add(data.get(i + 1).getStation_no());
                }
            }
        }
        // Starts at 0, so the first section takes every stop numbered above 0 and below the first
        // break.
        int lastStationNo = 0;
        List<TimeKeBean.DataBeanX.DataBean> nolist = new ArrayList<TimeKeBean.DataBeanX.DataBean>();
        // One list of stops per day, in travel order; each is stored as a raw ArrayList of
        // DataBean.
        final List<ArrayList> daySections = new ArrayList<ArrayList>();
        // With no stops, no section is added and the dialog opens with an empty adapter.
        if (data.size() > 0) {

            // For each recorded day break, this collects the stations whose number is above the
            // last one taken and below that break. `lastStationNo` carries over from one break to the next,
            // so each section starts after the previous one. Numbers are compared as integers, so
            // "04" and "4" are equal. For example, stations 1 to 8 with breaks at 4 and 6 give
            // [1,2,3] and then [4,5]. A station listed out of ascending order is left out of these
            // sections.
            for (int j = 0; j < mStation_no.size(); j++) {
                // A fresh list is made for each break, so sections never share one list object.
                nolist = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (lastStationNo < Integer.valueOf(data.get(i).getStation_no()) && Integer.valueOf(data.get(i).getStation_no()) < Integer.valueOf(mStation_no.get(j))) {
                        lastStationNo = Integer.valueOf(data.get(i).getStation_no());
                        TimeKeBean.DataBeanX.DataBean data1 = data.get(i);
                        nolist.add(data1);
                    }
                }
                daySections.add((ArrayList)nolist);
            }
            // With no day break the whole trip is one section; for example, stops 1 to 8 all go
            // into a single list.
            if(mStation_no.size()==0){
                nolist = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    TimeKeBean.DataBeanX.DataBean data1 = data.get(i);
                    nolist.add(data1);
                }
                daySections.add((ArrayList)nolist);
            }else {
                // The last section holds every stop numbered at or above the final break. With
                // stops 1 to 8 and breaks at 4 and 6 it is [6,7,8], giving three sections in all.
                int size = mStation_no.size();
                String s = mStation_no.get(size - 1);
                nolist = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if(Integer.valueOf(data.get(i).getStation_no())>=Integer.valueOf(s)){
                        TimeKeBean.DataBeanX.DataBean data1 = data.get(i);
                        nolist.add(data1);
                    }

                }
                daySections.add((ArrayList)nolist);
            }
        }
        // Debug trace only: logs each section index with its station numbers.
        for (int i = 0; i < daySections.size(); i++) {
            List list = daySections.get(i);
            for (int j = 0; j <list.size() ; j++) {
                TimeKeBean.DataBeanX.DataBean o = (TimeKeBean.DataBeanX.DataBean)list.get(j);
                Log.e(TAG, "setDialog: "+i+"dd  "+o.getStation_no() );
            }
        }
        // A new dialog is built for every timetable request; it is not kept in a field.
        final Dialog timetableDialog = new Dialog(context);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.bottom_dialog, null);
        PinnedHeaderListView listView = (PinnedHeaderListView) root.findViewById(R.id.pinnedListView);
        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The footer row is inflated from diaog_list_item_data, labelled "FOOTER" and attached
        // before the adapter is set.
        LinearLayout footer = (LinearLayout) inflator.inflate(R.layout.diaog_list_item_data,null);
        TextView text_train= (TextView)footer.findViewById(R.id.textItem);
        text_train.setText("FOOTER");
        listView.addFooterView(footer);
        // The adapter receives the stored date, the day sections and this query's two telecodes.
        TestSectionedAdapter sectionedAdapter = new TestSectionedAdapter(timedate,context,daySections,from_station_telecode,to_station_telecode);
        listView.setAdapter(sectionedAdapter);
        //将布局设置给Dialog
        timetableDialog.setContentView(root);
        Window dialogWindow = timetableDialog.getWindow();
        // Bottom gravity with x and y of 0 pins the dialog to the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Width is the full screen width in pixels.
        lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
        int outMetrics_k = context.getResources().getDisplayMetrics().heightPixels; // 高度
        root.measure(0, 0);
        // Height is three quarters of the screen height, with the integer division done first. A
        // height of 2340 gives 585 * 3 = 1755 pixels, and 1922 gives 480 * 3 = 1440.
        lp.height = outMetrics_k / 4 * 3;
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        timetableDialog.show();
    }

    /**
     * Returns the position itself, so each row has its own view type. onBindViewHolder relies on
     * this when it compares type with position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Caches every view of a row once, at creation, so binding does not search the layout again.
     * Its fields are filled from the traintick_item_head layout by id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_hean_checi, item_hean_shifa, item_head_zhengdiao, item_head_chehao, item_head_chufatiem, item_head_lishitiem, item_head_zhongdiaotiem, item_hean_leixing, item_head_tujingzhan, item_1, Train_stop, bean_text1, hean_Mm;
        ImageView item_hean_image, item_hean_duihuang, item_hean_shi, item_hean_pass, item_hean_end,item_hean_end2;
        GridView Train_GridView;
        LinearLayout item_hean_wifi, item_head_yanzheng, item_head_fuxinghao, item_hean_LinearLayout,item_hean_shifalinear,item_heanzhengdiaolinear;
        ProgressBar pb_load;
        LinearLayout item_view_headc;
        public MyViewHolder(View itemView) {
            super(itemView);
            item_hean_checi = (TextView) itemView.findViewById(R.id.item_hean_checi);
            item_hean_shifa = (TextView) itemView.findViewById(R.id.item_hean_shifa);
            item_head_zhengdiao = (TextView) itemView.findViewById(R.id.item_head_zhengdiao);
            item_head_chehao = (TextView) itemView.findViewById(R.id.item_head_chehao);
            item_head_chufatiem = (TextView) itemView.findViewById(R.id.item_head_chufatiem);
            item_head_lishitiem = (TextView) itemView.findViewById(R.id.item_head_lishitiem);
            item_head_zhongdiaotiem = (TextView) itemView.findViewById(R.id.item_head_zhongdiaotiem);
            item_hean_leixing = (TextView) itemView.findViewById(R.id.item_hean_leixing);
            item_hean_image = (ImageView) itemView.findViewById(R.id.item_hean_image);
            item_hean_wifi = (LinearLayout) itemView.findViewById(R.id.item_hean_wifi);
            item_head_yanzheng = (LinearLayout) itemView.findViewById(R.id.item_head_yanzheng);
            item_head_fuxinghao = (LinearLayout) itemView.findViewById(R.id.item_head_fuxinghao);
            item_head_tujingzhan = (TextView) itemView.findViewById(R.id.item_head_tujingzhan);
            item_hean_LinearLayout = (LinearLayout) itemView.findViewById(R.id.item_hean_LinearLayout);
            item_1 = (TextView) itemView.findViewById(R.id.item_1);
            Train_stop = (TextView) itemView.findViewById(R.id.Train_stop);
            Train_GridView = (GridView) itemView.findViewById(R.id.Train_GridView);
            pb_load = (ProgressBar) itemView.findViewById(R.id.pb_load);
            item_hean_duihuang = (ImageView) itemView.findViewById(R.id.item_hean_duihuang);
            item_hean_shi = (ImageView) itemView.findViewById(R.id.item_hean_shi);
            item_hean_pass = (ImageView) itemView.findViewById(R.id.item_hean_pass);
            item_hean_end = (ImageView) itemView.findViewById(R.id.item_hean_end);
            item_hean_end2 = (ImageView) itemView.findViewById(R.id.item_hean_end2);
            item_hean_shifalinear = (LinearLayout) itemView.findViewById(R.id.item_hean_shifalinear);
            item_heanzhengdiaolinear = (LinearLayout) itemView.findViewById(R.id.item_heanzhengdiaolinear);
            bean_text1 = (TextView) itemView.findViewById(R.id.bean_text1);
            hean_Mm = (TextView) itemView.findViewById(R.id.hean_Mm);
            item_view_headc = (LinearLayout) itemView.findViewById(R.id.item_view_headc);
        }
    }
    /**
     * Progress dialog shared by onSubmit and the timetable callbacks. It is created on first use
     * and reused for later taps.
     */
    private CustomProgressDialog dialog = null;
    /**
     * Shows the loading dialog before a timetable query. The dialog gets its message, no
     * background dimming, and does not close on taps outside it. It is closed by the cancel calls
     * in getTiemKe's error callback and in setDialog.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(context);
        }

        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
