/*
 * Declares the hotel module's Retrofit calls, each returning an RxJava Observable. They cover city
 * lists and a city's search data, the two-step hotel search, and hotel details and rooms. They
 * also cover the order life cycle: check, save, pay, list, cancel, track, review and invoice. GET
 * calls send their arguments as query parameters. POST calls are form-encoded and take a map whose
 * entries become the form fields.
 */
package com.fendator.hotel.library;

import com.fendator.hotel.library.bean.BannerBean;
import com.fendator.hotel.library.bean.BeanCancelOrder;
import com.fendator.hotel.library.bean.BeanCheckHoteOrder;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanHotcity;
import com.fendator.hotel.library.bean.BeanHotelOrder;
import com.fendator.hotel.library.bean.BeanOrderDetails;
import com.fendator.hotel.library.bean.BeanSaveHotelOrder;
import com.fendator.hotel.library.bean.TrailBean;
import com.fendator.hotel.library.response.ResHotKey;
import com.fendator.hotel.library.response.ResHotelFilter;
import com.fendator.hotel.library.response.ResHotelInfo;
import com.fendator.hotel.library.response.ResHotelList;
import com.fendator.hotel.library.response.ResHotelListIds;
import com.fendator.hotel.library.response.ResHotelRooms;
import com.fendator.hotel.library.response.ResPriceStars;
import com.fendator.hotel.library.response.ResStatus;
import com.fendator.hotel.library.response.ResStrings;
import com.my.pay.BeanPay;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The hotel booking endpoints. Every path is absolute, so the base URL of the client does not
 * matter.
 */
public interface ApiService {
    /**
     * Prefix of every path below; changing it moves every call at once.
     */
    String HOST = "https://wifi.12306.cn/wifiapps/hotel/";

    /**
     * First step of a search: the ids of one result page. queryHotelList arrives URL-encoded.
     */
    @GET(HOST + "hotelList")
    Observable<ResHotelListIds> getHotelList(@Query("cityCode") String cityCode, @Query("cistrictId") int cistrictId,
                                             @Query("checkInDate") String checkInDate, @Query("checkOutDate") String checkOutDate,
                                             @Query("hotelType") int hotelType, @Query("keywordText") String keywordText,
                                             @Query("keywordType") String keywordType, @Query(value = "queryHotelList", encoded = true) String queryHotelList,
                                             @Query("facility") int facility, @Query("facilityList") String facilityList,
                                             @Query("payType") int payType, @Query("contrl") int contrl, @Query("contrlExt") int contrlExt,
                                             @Query("queryBitMap") int queryBitMap, @Query("desc") int desc, @Query("orderBy") int orderBy,
                                             @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Second step of a search: the hotels of the ids the first step gave.
     */
    @GET(HOST + "hotelsByIds")
    Observable<ResHotelList> getHotelsByIds(@Query("hotelIds") String hotelIds, @Query(value = "queryHotelList", encoded = true) String queryHotelList,
                                            @Query("cityCode") String cityCode, @Query("checkInDate") String checkInDate,
                                            @Query("checkOutDate") String checkOutDate, @Query("flag") String flag,
                                            @Query("landmarkName") String landmarkName, @Query("longitude") double longitude,
                                            @Query("latitude") double latitude, @Query("orderBy") int orderBy, @Query("desc") int desc);

    /**
     * Takes only city and hotel id, with no stay dates, unlike getHotelRooms, which also sends
     * check-in and check-out dates.
     */
    @GET(HOST + "hotelInfo")
    Observable<ResHotelInfo> getHotelInfo(@Query("cityCode") String cityCode, @Query("hotelId") String hotelId);

    @GET(HOST + "hotelRooms")
    Observable<ResHotelRooms> getHotelRooms(@Query("cityCode") String cityCode, @Query("hotelId") String hotelId,
                                            @Query("checkInDate") String checkInDate, @Query("checkOutDate") String checkOutDate);

    /**
     * Each map entry is sent as one form field, so the caller chooses the field names; the same
     * pattern holds for save, review, invoice and pay below.
     */
    @FormUrlEncoded
    @POST(HOST + "order/check")
    Observable<BeanCheckHoteOrder> getcheckHotelOrder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(HOST + "order/save")
    Observable<BeanSaveHotelOrder> getsaveHotelOrder(@FieldMap Map<String, String> map);

    /**
     * Paged by pageNo and pageSize, while the hotel search pages with pageIndex instead.
     */
    @GET(HOST + "order/list")
    Observable<BeanHotelOrder> getHotelsOrder(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET(HOST + "order/detail")
    Observable<BeanOrderDetails> getHotelsOrderDetail(@Query("orderCode") String orderCode);

    /**
     * Cancels by order code, with the reason passed as a query parameter of a GET request.
     */
    @GET(HOST + "order/cancel")
    Observable<BeanCancelOrder> getcancelHotelsOrder(@Query("orderCode") String orderCode, @Query("reason") String reason);

    /**
     * Each map entry becomes one query parameter, so the caller decides what trail and banner
     * receive.
     */
    @GET(HOST + "order/trail")
    Observable<TrailBean> gettrail(@QueryMap Map<String, String> map);

    @GET(HOST + "banner")
    Observable<BannerBean> getIndexBanner(@QueryMap Map<String, String> map);

    /**
     * City lists take no arguments; DataConfig fetches them only when DB has none stored.
     */
    @GET(HOST + "citys")
    Observable<BeanCity> getCitys();

    @GET(HOST + "hotCitys")
    Observable<BeanHotcity> getHotCitys();

    /**
     * The per-city data here takes the city code as an int, while the search and detail calls take
     * it as a String.
     */
    @GET(HOST + "priceStars")
    Observable<ResPriceStars> getPriceStars(@Query("cityCode") int cityCode);

    /**
     * Filters and hot keys are loaded per city by DataConfig.init and stored in DB.
     */
    @GET(HOST + "filters")
    Observable<ResHotelFilter> getHotelFilter(@Query("cityCode") int cityCode);

    @GET(HOST + "hotKeys")
    Observable<ResHotKey> getHotKeys(@Query("cityCode") int cityCode);

    @GET(HOST + "evaluate/labels")
    Observable<ResStrings> getEvaluateLabels();

    @FormUrlEncoded
    @POST(HOST + "evaluate/save")
    Observable<ResStatus> saveEvaluate(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(HOST + "invoice/apply")
    Observable<ResStatus> applyInvoice(@FieldMap Map<String, String> map);

    /**
     * Returns BeanPay from the separate payment package rather than a hotel response type.
     */
    @FormUrlEncoded
    @POST(HOST + "order/pay")
    Observable<BeanPay> payHotelOrder(@FieldMap Map<String, String> map);
}
