/*
 * A Retrofit interface whose five calls each return an RxJava Observable. The two reads map to
 * GET, while agreeing, publishing an offer and applying for one map to POST. Publishing and
 * applying send their fields as URL query parameters, not as a body.
 */
package com.fendator.change.library;

import com.fendator.base.utils.json.ResultObject;
import com.fendator.change.library.bean.CheckResult;
import com.fendator.change.library.bean.ResChangeList;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The seat-change (换座) server: whether the user accepted the notice, the seat-change offers, and
 * offering or taking a seat change.
 */
public interface ApiService {

    /**
     * An absolute base joined into each endpoint path; because each full URL is absolute, Retrofit
     * uses it in place of any configured base URL.
     */
    String CHANGE = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/changeSeat/";

    //是否已同意换座须知
    @GET(CHANGE + "selectByUserId")
    Observable<CheckResult> selectByUserId();

    //同意换座须知
    @POST(CHANGE + "agree")
    Observable<ResultObject> agree();

    //换座信息
    @GET(CHANGE + "queryChangeList")
    Observable<ResChangeList> queryChangeList();

    //发布换座
    @POST(CHANGE + "releaseChange")
    Observable<ResultObject> releaseChange(@Query("travelId") String travelId,
                                           @Query("trainCode") String trainCode,
                                           @Query("trainDate") String trainDate,
                                           @Query("coachNo") String coachNo,
                                           @Query("seatNo") String seatNo,
                                           @Query("wantSeat") String wantSeat);

    //申请换座
    @POST(CHANGE + "applyChange")
    Observable<ResultObject> applyChange(@Query("id") String id);
}
