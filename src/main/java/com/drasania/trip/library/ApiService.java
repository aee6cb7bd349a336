/*
 * Declares Retrofit endpoints for ticket queries, prices, stations, weather, transit options,
 * train types and banners, each returning an RxJava Observable of the parsed bean. The string
 * constants hold base and relative paths. Interface fields are implicitly static final
 * compile-time constants, which is what allows them to be concatenated inside @GET annotations.
 * Most methods carry absolute URLs, so Retrofit uses those instead of the configured base URL.
 * GetTrainListView and GetTrainListViews instead take their address at call time through @Url.
 * Query values arrive either as named @Query parameters or as a free-form @QueryMap.
 */
package com.drasania.trip.library;

import com.fendator.base.bean.TrainNumber;
import com.fendator.base.utils.json.ResultObject;
import com.torsanix.bean.BannerBean;
import com.torsanix.bean.BigScreenTrain;
import com.drasania.trip.library.Bean.FuXinHaoBean;
import com.drasania.trip.library.Bean.Mybean;
import com.drasania.trip.library.Bean.PriceBean;
import com.drasania.trip.library.Bean.TianqiBran;
import com.drasania.trip.library.Bean.TransitCity;
import com.drasania.trip.library.Bean.TransitTickets;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime. Each returned Observable is cold, so no request
 * is sent until it is subscribed.
 */
public interface ApiService {

    //CSTRIP
    String CsTRIP = "https://wifi.12306.cn/operatemonit/wifiapps/";

    //12306
    String TRIP = "https://kyfw.12306.cn/otn/";

    //12306联网
    String TRIP_Query = "leftTicket/query";
    //  queryA
    String TRIP_QueryA = "leftTicket/queryA";
    // https://kyfw.12306.cn/
    String TRIP_Ticket = "https://kyfw.12306.cn/";

    /**
     * Base for the price, station, weather, revival-train and trainset-type paths below.
     */
    String TRIP_Frontend = "https://wifi.12306.cn/wifiapps/ticket/";

    /**
     * Base for the transit-station, transit-option, big-screen and banner paths below.
     */
    String TRIP_CHANGE_ = "https://wifi.12306.cn/wifiapps/";


    /**
     * TRIP and TRIP_Query join into one absolute URL, and every map entry is sent as a query
     * parameter.
     */
    @GET(TRIP + TRIP_Query)
    Observable<Mybean> leftTicket(@QueryMap Map<String, String> map);


    //动车信息
    @GET
    Observable<Mybean> GetTrainListView(@Url String url,
                                        @Query("leftTicketDTO.train_date")
                                        String leftTicketDTO_train_date,
                                        @Query("leftTicketDTO.from_station")
                                        String leftTicketDTO_from_station,
                                        @Query("leftTicketDTO.to_station")
                                        String leftTicketDTO_to_station,
                                        @Query("purpose_codes")
                                        String purpose_codes);

    /**
     * The whole address, including any query string, comes from the caller, so nothing is appended
     * here.
     */
    @GET
    Observable<Mybean> GetTrainListViews(@Url String url);

    //票价查询
    @GET(TRIP_Frontend + "api/trainTicketList/queryTrainTicketPriceList")
    Observable<PriceBean> TrainTicketPriceList(@QueryMap Map<String, String> stringMap);


    //站点查询

    @GET(TRIP_Frontend + "api/station/getStationList")
    Observable<TrainNumber> CheZhanBean(@QueryMap Map<String, String> stringMap);

    //天气查询
    @GET(TRIP_Frontend + "api/weather/queryWeatherByStationCodeAndDate")
    Observable<TianqiBran> GetTianqiBran(@QueryMap Map<String, String> stringMap);

    //站点查询
    @GET(TRIP_Frontend + "api/station/getStationList")
    Observable<TrainNumber> ticketFrontend(@QueryMap Map<String, String> stringMap);


//查询中转时的车站

    @GET(ApiService.TRIP_CHANGE_ + "ticket/api/stoptime/queryTransitStationList")
    Observable<TransitCity> queryTransitStationList(
            @Query("fromStationCode") String fromStationCode,
            @Query("toStationCode") String toStationCode,
            @Query("trainDate") String trainDate);

//查找中转车次信息


    @GET(ApiService.TRIP_CHANGE_ + "ticket/api/stoptime/queryTransitOption")
    Observable<TransitTickets> queryTransitOption(@Query("fromStationCode") String fromStationCode,
                                                  @Query("toStationCode") String toStationCode,
                                                  @Query("transitStationCode") String transitStationCode,
                                                  @Query("trainDate") String trainDate,
                                                  @Query("sortType") String sortType);


    //查找复兴号

    @GET(TRIP_Frontend + "api/trainType/getRevivalTrain")
    Observable<FuXinHaoBean> Revival_Train(@QueryMap Map<String, String> map);

    /**
     * Returns the generic ResultObject rather than a dedicated bean, so callers interpret its
     * payload themselves.
     */
    @GET(ApiService.TRIP_Frontend + "api/trainType/getTrainsetType")
    Observable<ResultObject> getTrainsetType(
            @Query("stationTrainCode")
                    String stationTrainCode);


    //queryBigScreenTrainID
    @GET(TRIP_CHANGE_ + "appFrontEnd/v2/kpBigScreen/getFullBigScreenTrainId")
    Observable<BigScreenTrain> QueryBigScreenTrainID();


//获取首页大屏图片


    @GET(TRIP_CHANGE_ + "appFrontEnd/v2/appCtrl/banner")

    Observable<BannerBean> PoastBannerBean(@QueryMap Map<String, String> stringMap);


}
