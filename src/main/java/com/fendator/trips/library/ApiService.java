/*
 * Declares the Retrofit endpoints of the trips server and the hotel server, each returning an
 * RxJava Observable that performs one HTTP request. Every argument is sent as a query parameter,
 * the POST calls included. Trip endpoints share the TRIP base path; both hotel endpoints give
 * their own full paths. getTrainQuery and preAddByScanQR both answer with an AddCompelteBean, and
 * AddTripActivity calls getTrainQuery with empty station and time arguments to list a train's
 * stops. Adding by train (getAddComplete) and by scanned ticket (addByScanQR) both carry an alarm
 * flag.
 */
package com.fendator.trips.library;

import com.fendator.base.utils.json.ResultObject;
import com.fendator.trips.library.bean.AddCompelteBean;
import com.fendator.trips.library.bean.CompleteAddBean;
import com.fendator.trips.library.bean.DetailBean;
import com.fendator.trips.library.bean.JourneyBeanBase;
import com.fendator.trips.library.bean.QianXuBean;
import com.fendator.trips.library.response.ResHotelList;
import com.fendator.trips.library.response.ResHotelListIds;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The trips server: the user's trips, a trip's detail, adding a trip (by train or by a scanned
 * ticket code) and the hotels at a destination.
 */
public interface ApiService {

    /**
     * Base for the trip endpoints; Retrofit uses a full URL in an annotation as given instead of
     * joining it to its base URL, which is how the hotel endpoints reach another path.
     */
    String TRIP = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/";

    //行程明细
    @GET(TRIP + "travel/getTravelDetail")
    Observable<DetailBean> getTravelDetail(@Query("id") String id);

    //千序列车
    @GET(TRIP + "travel/queryQianXu")
    Observable<QianXuBean> queryQianXu(@Query("trainCode") String trainCode, @Query("trainDate") String trainDate);

    //添加前预览
    @GET(TRIP + "travel/getTrainQuery")
    Observable<AddCompelteBean> getTrainQuery(@Query("trainDate") String trainDate,
                                              @Query("trainCode") String trainCode,
                                              @Query("fromStationCode") String fromStationCode,
                                              @Query("toStationCode") String toStationCode,
                                              @Query("toTime") String toTime,
                                              @Query("fromTime") String fromTime);

    //添加行程
    @POST(TRIP + "travel/addTravel")
    Observable<CompleteAddBean> getAddComplete(@Query("trainDate") String trainDate,
                                               @Query("trainCode") String trainCode,
                                               @Query("fromStationCode") String fromStationCode,
                                               @Query("toStationCode") String toStationCode,
                                               @Query("toTime") String toTime,
                                               @Query("fromTime") String fromTime,
                                               @Query("alarm") boolean alarm);

    //扫码添加行程
    @POST(TRIP + "travel/addByScanQR")
    Observable<ResultObject> addByScanQR(@Query("ticketInfo") String ticketInfo, @Query("alarm") boolean alarm);

    //扫码预览行程
    @GET(TRIP + "travel/preAddByScanQR")
    Observable<AddCompelteBean> preAddByScanQR(@Query("ticketInfo") String ticketInfo);

    //我的行程
    @GET(TRIP + "travel/queryMyTravel")
    Observable<JourneyBeanBase> queryMyTravel(@Query("trainDate") String trainDate, @Query("compare") String compare);

    //删除行程
    @POST(TRIP + "travel/deleteTravelInfos")
    Observable<ResultObject> deleteTravelInfos(@Query("id") String id);

    //同步12306行程
    @POST(TRIP + "travel/sync12306")
    Observable<ResultObject> sync12306(@Query("authInfo") String authInfo);

    //目的地酒店 (the hotel server)
    @GET("https://wifi.12306.cn/wifiapps/hotel/hotelList")
    Observable<ResHotelListIds> getHotelList(@Query("cityCode") String cityCode,
                                             @Query("checkInDate") String checkInDate,
                                             @Query("checkOutDate") String checkOutDate,
                                             @Query("pageIndex") int pageIndex,
                                             @Query("pageSize") int pageSize);

    /**
     * queryHotelList is marked encoded, so Retrofit adds that value exactly as passed without
     * percent-encoding it and the caller must encode reserved characters itself. hotelIds arrives
     * as one string; orderBy and desc are sent as integers.
     */
    @GET("https://wifi.12306.cn/wifiapps/hotel/hotelsByIds")
    Observable<ResHotelList> getHotelsByIds(@Query("hotelIds") String hotelIds,
                                            @Query(value = "queryHotelList", encoded = true) String queryHotelList,
                                            @Query("cityCode") String cityCode,
                                            @Query("checkInDate") String checkInDate,
                                            @Query("checkOutDate") String checkOutDate,
                                            @Query("flag") String flag,
                                            @Query("orderBy") int orderBy,
                                            @Query("desc") int desc);
}
