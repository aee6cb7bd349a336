/*
 * Asks a server whether data exists before opening a detail screen, for either a train number or a
 * station's big-screen board. Each method sends one request on an RxJava IO thread and receives
 * the reply on the Android main thread. It then either navigates or shows a short toast. Empty or
 * missing data gives a toast rather than navigation.
 */
package com.drasania.trip.library.uitls;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fendator.base.event.EventScreenActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultObject;
import com.drasania.trip.library.ApiService;
import com.torsanix.bean.BigScreenTrain;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckDataUtil {
    /**
     * 验证是否有车次数据
     *
     * @param context
     * @param train
     */
    public static void checkHasTranInfo(final Context context, final String train) {
        // The train number is sent to the server; any non-empty map in the reply counts as data
        // existing for it.
        MyHttp.with(ApiService.class).getTrainsetType(train)
                .subscribeOn(Schedulers.io())
                //请求再IO线程进行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultObject>() {
                    // Completion needs no handling; every outcome is decided in onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request ends here with a toast and no navigation.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResultObject result) {
                        if (result != null && result.getData() != null) {
                            Map<String, String> maps = (Map<String, String>) result.getData();
                            if (maps.size() > 0) {
                                // The activity is opened by action name rather than by class, so
                                // it resolves through whichever component declares this action;
                                // the train number travels as the "train" extra.
                                Intent intent = new Intent("com.torsanix.activity.CoachDetailActivity");
                                intent.putExtra("train", train);
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, "暂无该车次数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "暂无该车次数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 验证是否有大屏数据
     *
     * @param context
     */
    public static void checkHasBigScreenStation(final Context context, final String stationName) {
        // The request takes no station argument: the server returns every station that has
        // big-screen data, and the match is made locally.
        MyHttp.with(ApiService.class).QueryBigScreenTrainID()
                .subscribeOn(Schedulers.io())
                //请求再IO线程进行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BigScreenTrain>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BigScreenTrain result) {
                        if (result != null && result.getData() != null) {
                            List<BigScreenTrain.Infos> infos = result.getData();
                            if (infos.size() > 0) {
                                boolean isContains = false;
                                for (BigScreenTrain.Infos bi : infos) {
                                    // Both names are trimmed before an exact, case-sensitive
                                    // comparison, so " Shanghai" matches "Shanghai " but
                                    // "shanghai" does not; the loop stops at the first match.
                                    if (bi.getStationName().trim().equals(stationName.trim())) {
                                        isContains = true;
                                        break;
                                    }
                                }
                                if (isContains) {
                                    // Navigation here takes only the station name, with no context
                                    // passed.
                                    EventScreenActivity.start(stationName);
                                } else {
                                    Toast.makeText(context, "暂无该车站大屏数据", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // An empty list, a missing data field and no matching station all
                                // give the same toast.
                                Toast.makeText(context, "暂无该车站大屏数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "暂无该车站大屏数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
