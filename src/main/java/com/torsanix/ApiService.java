/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose methods each return an RxJava 1
 * Observable, so a call only describes a request and the exchange happens when something
 * subscribes. Some endpoints sit on the remote service, addressed either by a path relative to the
 * Retrofit base URL or by an absolute URL; others sit on the plain-HTTP onboard host under cms/app
 * and cms/api. Arguments travel as query strings, form fields, multipart parts or caller-built
 * maps, and replies are parsed into ResultObject wrappers or dedicated beans. Shared headers such
 * as accessToken are not declared here; HttpConfig registers them with MyHttp instead.
 */
package com.torsanix;

import com.fendator.base.bean.MovieBean;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.food.library.response.ResGetTicketDecode;
import com.torlevio.bean.BeanSignu;
import com.torsanix.bean.AddInfoBean;
import com.torsanix.bean.BannerBean;
import com.torsanix.bean.BeanAppInitParam;
import com.torsanix.bean.BeanHotelOrder;
import com.torsanix.bean.BigScreenDetailInfo;
import com.torsanix.bean.BigScreenInfo;
import com.torsanix.bean.BigScreenTrain;
import com.torsanix.bean.ChannelWrap;
import com.torsanix.bean.CheCiBean;
import com.torsanix.bean.CheDiBean;
import com.torsanix.bean.CiXunBean;
import com.torsanix.bean.ContentWrap;
import com.torsanix.bean.ExplorationAppsBean;
import com.torsanix.bean.FlowInfoBean;
import com.torsanix.bean.IconBean;
import com.torsanix.bean.ListWrap;
import com.torsanix.bean.LoginWrap;
import com.torsanix.bean.MenuParam;
import com.torsanix.bean.MetroCityBean;
import com.torsanix.bean.MetroPictrueBean;
import com.torsanix.bean.NewsBean;
import com.torsanix.bean.OpenWifiPer;
import com.torsanix.bean.PassWordBean;
import com.torsanix.bean.ProblemBean;
import com.torsanix.bean.ResMouthCard;
import com.torsanix.bean.StationDetailBean;
import com.torsanix.bean.TianQiBean;
import com.torsanix.bean.TicketCityBean;
import com.torsanix.bean.TicketOutletsInfoBean;
import com.torsanix.bean.TimeQiCityBean;
import com.torsanix.bean.TrainInfoBean;
import com.torsanix.bean.TrainsetTypeBean;
import com.torsanix.bean.User;
import com.torsanix.bean.Version;
import com.torsanix.bean.WeatherBean;
import com.torsanix.util.TokenUtils;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * Passed to MyHttp.setBaseUrl in HttpConfig; the URL_ constants below are this prefix followed
     * by a path, e.g. URL_LOGOUT is HOST plus authApi/logout, the same path logout declares
     * relatively.
     */
    String HOST = "https://railnet.example/wifiapps/";
    /**
     * Same host as HOST with an extra path segment before wifiapps/.
     */
    String HOST1 = "https://railnet.example/operatemonit/wifiapps/";
    /**
     * Equal to HOST followed by appFrontEnd/v2/, the prefix shared by many relative paths in this
     * interface.
     */
    String HOST_PAY = "https://railnet.example/wifiapps/appFrontEnd/v2/";
    /**
     * Holds exactly the same text as HOST.
     */
    String PASSWORD = "https://railnet.example/wifiapps/";
    /**
     * Plain-HTTP host whose address also appears literally in the annotations of the onboard
     * cms/app and cms/api endpoints.
     */
    String CAR_HOST = "http://onboard.example/";

    /**
     * HOST followed by submitComment's relative path, so both name the same endpoint when the
     * Retrofit base is HOST.
     */
    String URL_POST_COMMENT = "https://railnet.example/wifiapps/appFrontEnd/v2/user/postComment";

    String URL_VERIFY_LOGIN = "https://railnet.example/wifiapps/authApi/login";

    String URL_PWD_REGISTERED = "https://railnet.example/wifiapps/appFrontEnd/v2/user/register";

    /**
     * Begins with HOST_PAY and ends in the SMS-verification path under user.
     */
    String URL_VERIFY_SMS = "https://railnet.example/wifiapps/appFrontEnd/v2/user/verifySms";

    /**
     * HOST followed by the relative path declared on updateUser.
     */
    String URL_UPDATE_USER = "https://railnet.example/wifiapps/appFrontEnd/v2/user/updateUser";

    /**
     * HOST followed by the relative path declared on logout.
     */
    String URL_LOGOUT = "https://railnet.example/wifiapps/authApi/logout";

    @GET
    @Headers({"Content-Type: application/json;charset=UTF-8", "User-Agent: " + "Retrofit-your-App"})
    Observable<ResultObject> getGetHotel(
            @Url String url,
            @QueryMap Map<String, String> parmas
    );

    /**
     * The caller's map is URL-encoded into the request body and sent to the caller-supplied URL,
     * with the reply left as an untyped ResultObject.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObject> getPostHotel(
            @Url String url,
            @FieldMap Map<String, String> parmas
    );

    /**
     * Declared identically to getPostHotel, so the two send the same request for the same
     * arguments.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObject> getPostHotel2(
            @Url String url,
            @FieldMap Map<String, String> parmas
    );

    /**
     * Relative path, so it resolves against the Retrofit base URL; both arguments go in a
     * URL-encoded form body.
     */
    @FormUrlEncoded
    @POST("appFrontEnd/v2/user/postComment")
    Observable<ResultObject> submitComment(@Field("comment") String comment, @Field("regChannel") String regChannel);

    @POST
    Observable<ResultObject<LoginWrap, Object>> login(@Url String url,
                                                      @Query("loginName") String loginName, @Query("verifyCode") String verifyCode,
                                                      @Query("password") String password, @Query("regChannel") String regChannel,
                                                      @Query("type") String type, @Query("returnUser") boolean returnUser,
                                                      @Query("logType") String logType, @Query("logAddress") String logAddress,
                                                      @Query("devIp") String devIp, @Query("devMac") String devMac,
                                                      @Query("devType") String devType);

    /**
     * Same call shape as login but without logAddress and the devIp, devMac and devType
     * parameters.
     */
    @POST
    Observable<ResultObject<LoginWrap, Object>> newlogin(@Url String url,
                                                         @Query("loginName") String loginName, @Query("verifyCode") String verifyCode,
                                                         @Query("password") String password, @Query("regChannel") String regChannel,
                                                         @Query("type") String type, @Query("returnUser") boolean returnUser,
                                                         @Query("logType") String logType);


    /**
     * The target url, its param string and method travel as form fields to one proxy endpoint on
     * the onboard host rather than to the target itself; the reply is typed with LoginWrap.
     */
    @FormUrlEncoded
    @POST("http://onboard.example/cms/app/wifi2AppProxy")
    Observable<ResultObject<LoginWrap, Object>> loginAgent(@Field("url") String url,
                                                           @Field("param") String param, @Field("method") String method);

    /**
     * Same proxy call as loginAgent, but the reply is left as ResultObject of Object, Object so
     * any proxied response can be handled.
     */
    @FormUrlEncoded
    @POST("http://onboard.example/cms/app/wifi2AppProxy")
    Observable<ResultObject<Object, Object>> fromAgent(@Field("url") String url,
                                                       @Field("param") String param, @Field("method") String method);

    /**
     * The int devOs is sent under the query name device and written in decimal; appname and
     * version complete the query.
     */
    @GET("https://railnet.example/timertask/m_v2/appversion/getVersion.do")
    Observable<ResultObject<Version, Object>> checkVersion(@Query("device") int devOs,
                                                           @Query("appname") String appname, @Query("version") String appVer);


    /**
     * Takes no arguments, so nothing in this declaration identifies the user; the accessToken
     * header that HttpConfig registers with MyHttp is the shown source of one.
     */
    @GET("appFrontEnd/v2/user/getUserInfo")
    Observable<ResultObject<User, Object>> getUser();

    /**
     * 车厢信息
     *
     * @return
     */
    @GET("http://onboard.example/cms/app/trainInfo")
    Observable<ResultObject<TrainInfoBean, Object>> getCarsStatus();

    /**
     * 根目录信息
     *
     * @return
     */
    @GET("http://onboard.example/cms/app/rootNodes")
    Observable<ResultObject<Object, List<ChannelWrap>>> trainChannelList();

    /**
     * Paged listing of child nodes under nodeId; pageIndex and pageLength pick the page, and
     * getAttr is sent as true or false.
     */
    @GET("http://onboard.example/cms/api/listSubNodesPage")
    Observable<ResultObject<Object, Object>> trainSubChannelList(@Query("nodeId") String nodeId, @Query("getAttr") boolean getAttr,
                                                                 @Query("pageIndex") int pageIndex, @Query("pageLength") int pageLength);

    /**
     * Same paging parameters as trainSubChannelList, aimed at the content-list endpoint.
     */
    @GET("http://onboard.example/cms/api/listInfosPage")
    Observable<ResultObject<Object, Object>> trainContentList(@Query("nodeId") String nodeId, @Query("getAttr") boolean getAttr,
                                                              @Query("pageIndex") int pageIndex, @Query("pageLength") int pageLength);

    /**
     * Mixed listing of nodes and contents for nodeId, paged the same way but without getAttr.
     */
    @GET("http://onboard.example/cms/api/listNodesAndInfosPage")
    Observable<ResultObject<Object, Object>> trainChannelOrContentList(@Query("nodeId") String nodeId, @Query("pageIndex") int pageIndex,
                                                                       @Query("pageLength") int pageLength);

    /**
     * The second query key is spelled infold, and the server receives exactly that name.
     */
    @GET("http://onboard.example/app/viewTraceRecord")
    Observable<ResultObject> trainRecord(@Query("nodeId") String nodeId, @Query("infold") String infold);

    /**
     * 校验新版本
     *
     * @return
     */
    @GET("https://railnet.example/wifiapps/appFrontEnd/v2/cms/api/checkNewVersion")
    Observable<ResultObject<Object, Object>> checkNewVersion(@Query("version") String version);

    /**
     * 获得验证码
     *
     * @param url
     * @param mobile
     * @return
     */
    @POST
    Observable<ResultObject<Map<String, Long>, Object>> getCode(@Url String url, @Query("mobile") String mobile);

    /**
     * Retrofit writes the part name inside the Content-Disposition header as name="..."; the
     * embedded quote closes that name and appends filename="1.png", so the server sees a file
     * field called imgFile. The content type comes from the RequestBody the caller builds.
     */
    @Multipart
    @POST("appFrontEnd/v2/user/uploadHeaderImg")
    Observable<ResultObject<String, Object>> upload(@Part("imgFile\"; filename=\"1.png") RequestBody img);

    /**
     * All nine fields go in one URL-encoded form body; age is an int written in decimal, so 30
     * becomes the text 30. The reply is typed with User.
     */
    @FormUrlEncoded
    @POST("appFrontEnd/v2/user/updateUser")
    Observable<ResultObject<User, Object>> updateUser(@Field("userName") String userName, @Field("realName") String realName,
                                                      @Field("age") int age, @Field("gender") String gender, @Field("birthDate") String birthDate,
                                                      @Field("country") String country, @Field("constellation") String constellation,
                                                      @Field("mobile") String mobile, @Field("email") String email

    );


    /**
     * Returns NewsBean itself rather than a ResultObject wrapper; length is passed as text, not as
     * a number.
     */
    @GET("https://railnet.example/wifiapps//appFrontEnd/v2/info/indexNews")
    Observable<NewsBean> indexNews(@Query("devOs") String devOs,
                                   @Query("appVer") String appVer,
                                   @Query("length") String length);

    /**
     * Sends devOs and appVer as queries and parses the reply straight into IconBean.
     */
    @GET("https://railnet.example/wifiapps//appFrontEnd/v2/appCtrl/iconPattern")
    Observable<IconBean> iconPattern(@Query("devOs") String devOs,
                                     @Query("appVer") String appVer);

    /**
     * Fetches startup parameters for the given OS and app version into BeanAppInitParam.
     */
    @GET("https://railnet.example/wifiapps//appFrontEnd/v2/appCtrl/initParam")
    Observable<BeanAppInitParam> getAppInitParam(@Query("devOs") String devOs,
                                                 @Query("appVer") String appVer);

    /**
     * Takes the same devOs and appVer query pair and yields the same bean type as getAppInitParam.
     */
    @GET("https://railnet.example/wifiapps/appFrontEnd/v2//appCtrl/initParam")
    Observable<BeanAppInitParam> getAppInitParams(@Query("devOs") String devOs,
                                                  @Query("appVer") String appVer);

    /**
     * Unlike the neighbouring calls, the app version goes under the query name version, not
     * appVer.
     */
    @GET("https://railnet.example/wifiapps//appFrontEnd/v2/appCtrl/menuControl")
    Observable<MenuParam> menuControl(@Query("devOs") String devOs,
                                      @Query("version") String version);

    /**
     * The Java parameter advertPositionId maps to the query name advert_position_id, and isGetAttr
     * goes out as getAttr.
     */
    @GET("appFrontEnd/v2/info/getBannerRecommendInfo")
    Observable<ResultObject<ListWrap<ContentWrap>, Object>> webBannerList(@Query("nodeId") String nodeId, @Query("advert_position_id") String advertPositionId,
                                                                          @Query("trainNo") String trainNo, @Query("getAttr") boolean isGetAttr);

    /**
     * Eight query parameters; templateClass is sent under the name templetClass and hasAttr under
     * getAttr.
     */
    @GET("https://railnet.example/wifiapps/appFrontEnd/v2/node/getNodeList")
    Observable<ResultObject<ListWrap<ChannelWrap>, Object>> webChannelList(@Query("nodeId") String nodeId, @Query("templetClass") String templateClass
            , @Query("trainNo") String trainNo, @Query("pageIndex") int pageIndex, @Query("pageLength") int pageLength
            , @Query("getAttr") boolean hasAttr, @Query("appVer") String appVer, @Query("devOs") String devOs);

    /**
     * Detail lookup by infoId, still typed as a ListWrap of ContentWrap like the list calls.
     */
    @GET("appFrontEnd/v2/info/getContentDetailInfo")
    Observable<ResultObject<ListWrap<ContentWrap>, Object>> webContentDetail(@Query("infoId") String infoId, @Query("trainNo") String trainNo);

    /**
     * Paged content list for nodeId; besides paging it sends trainNo, getAttr and appVer.
     */
    @GET("appFrontEnd/v2/info/getContentList")
    Observable<ResultObject<ListWrap<ContentWrap>, Object>> webContentList(@Query("nodeId") String nodeId,
                                                                           @Query("trainNo") String trainNo,
                                                                           @Query("getAttr") boolean getAttr,
                                                                           @Query("pageIndex") int pageIndex,
                                                                           @Query("pageLength") int pageLength,
                                                                           @Query("appVer") String appVer
    );

    /**
     * Paged list with the same nodeId, trainNo, getAttr and paging queries as webContentList,
     * minus appVer.
     */
    @GET("appFrontEnd/v2/info/getGuessLikeInfo")
    Observable<ResultObject<ListWrap<ContentWrap>, Object>> webLikeList(@Query("nodeId") String nodeId, @Query("trainNo") String trainNo,
                                                                        @Query("getAttr") boolean getAttr, @Query("pageIndex") int pageIndex,
                                                                        @Query("pageLength") int pageLength);

    //电影反查id
    @GET("https://railnet.example/wifiapps/oauth2/getSessionCode")
    Observable<MovieBean> getSessionCode(@Query("appid") String appId,
                                         @Query("AccessToken") String AccessToken);

    /**
     * Uses the same part-name trick as upload: the part is named actionLog and carries filename
     * log.txt, so the body arrives as a file upload.
     */
    @Multipart
    @POST("https://railnet.example/wifiapps/logApi/appActionBatchLog")
    Observable<ResultObject<String, Object>> uploadlogfile(
            @Part("actionLog\"; filename=\"log.txt") RequestBody img);

    /**
     * Same multipart shape as uploadlogfile, sent to the batchLog path under appFrontEnd/v2.
     */
    @Multipart
    @POST("https://railnet.example/wifiapps/appFrontEnd/v2/logApi/batchLog")
    Observable<ResultObject<String, Object>> uploadlogfile2(
            @Part("actionLog\"; filename=\"log.txt") RequestBody img);

    /**
     * No parameters; the reply's first type argument is a List of ExplorationAppsBean.
     */
    @GET("https://railnet.example/timertask/m_v2/file/list.do")
    Observable<ResultObject<List<ExplorationAppsBean>, Object>> getConfig();


    /**
     * Parameterless GET whose reply is parsed directly into BeanSignu.
     */
    @GET("https://railnet.example/wifiapps/pfparking/api/signuser/find")
    Observable<BeanSignu> getSignuser();

    /**
     * The Java parameters Mobile, Verifycode and pwd go out as the form fields loginName,
     * verifyCode and password; the reply shares PassWordBean with PostPassWord.
     */
    @FormUrlEncoded
    @POST("https://railnet.example/wifiapps/appFrontEnd/v2/user/resetPassword")
    Observable<PassWordBean> PostConfirmPassWord(@Field("loginName") String Mobile, @Field("verifyCode") String Verifycode,
                                                 @Field("password") String pwd);

    //校验短信验证码
    @FormUrlEncoded
    @POST("https://railnet.example/wifiapps/appFrontEnd/v2/user/resultVerifySms")
    Observable<PassWordBean> PostPassWord(@Field("loginName") String Mobile, @Field("verifyCode") String Verifycode);

    /**
     * Sends the token as a query parameter on an otherwise empty POST to a base-relative path.
     */
    @POST("authApi/logout")
    Observable<ResultObject> logout(@Query("token") String token);

    /**
     * Same shape as logout; the reply is parsed into TokenUtils.TokenRes instead of ResultObject.
     */
    @POST("authApi/refreshToken")
    Observable<TokenUtils.TokenRes> refreshToken(@Query("token") String token);

    /**
     * 注册
     *
     * @param url
     * @param loginName
     * @param verifyCode
     * @param password
     * @return
     */
    @POST
    Observable<ResultObject<Object, Object>> register(@Url String url, @Query("loginName") String loginName,
                                                      @Query("verifyCode") String verifyCode, @Query("password") String password);


    //获取 banner 信息
    @GET("https://railnet.example/wifiapps/appFrontEnd/v2/appCtrl/banner")
    Observable<BannerBean> PoastBannerBean(@QueryMap Map<String, String> params);

    //获取当地地铁信息
    @GET("https://railnet.example/wifiapps/ticket/api/subway/getSubWayCity")
    Observable<MetroCityBean> getMetroCity();

    //美食接口查询
    @GET("https://railnet.example/wifiapps/appFrontEnd/v2//kp/ticketDecode")
    Observable<ResultObject<ResGetTicketDecode, Object>> foodGetScanUserInfo(@Query("ticketInfo") String ticketInfo);

    //地铁图
    @GET("https://railnet.example/wifiapps/ticket/api/subway/check")
    Observable<MetroPictrueBean> getMetroPicture(@Query("lat") String lat,
                                                 @Query("lng") String lng);

    //地铁图
    @GET("https://railnet.example/wifiapps/ticket/api/subway/checkSubway")
    Observable<MetroPictrueBean> getMetroPictureOrUrl(@Query("lat") String lat,
                                                      @Query("lng") String lng,
                                                      @Query("forcast") String forcast);

    //查询所有城市
    @GET("https://railnet.example/wifiapps/ticket/api/weatherByCityName/getAllCity")
    Observable<TimeQiCityBean> PoastTiemKeCity(@QueryMap Map<String, String> params);

    //天气
    @GET("https://railnet.example/wifiapps/ticket/api/weather/queryWeatherByLocation")
    Observable<WeatherBean> PoastWeatherByNameAndDate(@QueryMap Map<String, String> params);

    //城市天气
    @GET("https://railnet.example/wifiapps/ticket/api/weather/queryWeatherByLocation")
    Observable<TianQiBean> PoastTianQiBean(@QueryMap Map<String, Double> params);

    //按城市名和日期查询天气
    @GET("https://railnet.example/wifiapps/ticket/api/weatherByCityName/queryWeatherByCityNameAndDate")
    Observable<TianQiBean> TripPoastTianQiBean(@QueryMap Map<String, String> params);

    //时刻表根据车站查车次
    @GET("https://railnet.example/wifiapps/ticket/api/trainNo/getTrainNo")
    Observable<CheCiBean> PoastCheCiBean(@QueryMap Map<String, String> params);

    //时刻表根据车站车次查车底
    @GET("https://railnet.example/wifiapps/ticket/api/trainNumber/getTrainNumber")
    Observable<CheDiBean> PoastCheDiBean(@QueryMap Map<String, String> params);

    //时刻表根据车站车次查车厢
    @GET("https://railnet.example/wifiapps/ticket/api/trainInformation/getTrainInformation")
    Observable<CiXunBean> PoastCiXunBean(@QueryMap Map<String, String> params);

    //车站车次查情况
    @GET("http://onboard.example/cms/app/trainInfo")
    Observable<TrainInfoBean> QueryTrainInfo();


    //查询网络流量
    @GET("http://onboard.example/cms/app/getAccessInfo")
    Observable<FlowInfoBean> QueryFlowInfo(@Query("phone") String phone);

    //申请上网
    @GET("http://onboard.example/cms/app/requestInternet")
    Observable<OpenWifiPer> QueryWifiOpen(@Query("phone") String phone,
                                          @Query("mac") String mac,
                                          @Query("ip") String ip
    );

    //停止网络
    @FormUrlEncoded
    @POST("http://onboard.example/cms/app/offInterNet")
    Observable<ResultObject> offInterNet(@Field("phone") String phone,
                                         @Field("mac") String mac,
                                         @Field("ip") String ip
    );

    //申请增加流量
    @POST("http://onboard.example/cms/api/addExtraFlow")
    Observable<AddInfoBean> AndWifiFlow(@Query("phone") String phone,
                                        @Query("mac") String mac,
                                        @Query("ip") String ip,
                                        @Query("ensureArchived") String ensureArchived
    );


    //用户反馈问题
    @GET("https://railnet.example/wifiapps/appFrontEnd/v2/appCtrl/getHelpScrollbar")
    Observable<ProblemBean> GetProblemBean(@QueryMap Map<String, String> params);

    //车站介绍
    @GET("https://railnet.example/wifiapps/ticket/api/stationIntroduction/getStationIntroductionByStationCode")
    Observable<StationDetailBean> getStationIntroductionByStationCode(@Query("stationCode") String stationCode);

    /**
     * Form POST carrying only phone, sent to the onboard cms/api path.
     */
    @FormUrlEncoded
    @POST("http://onboard.example/cms/api/queryExtraCount")
    Observable<ResultObject<Object, Object>> queryAddExraFlowCount(@Field("phone") String phone);


    //大屏车次查详情
    @GET("https://railnet.example/wifiapps/appFrontEnd/v2/kpBigScreen/getBigScreenTrainDetail")
    Observable<BigScreenDetailInfo> QueryBigScreenDetailInfo(@Query("stationCode") String stationCode,
                                                             @Query("stationTrainCode") String stationTrainCode,
                                                             @Query("trainDate") String trainDate,
                                                             @Query("fullTrainCode") String fullTrainCode
    );

    //大屏查询车次
    @GET("https://railnet.example/wifiapps/appFrontEnd/v2/kpBigScreen/getBigScreenByStationCodeAndTrainDate")
    Observable<BigScreenInfo> QueryBigScreenInfo(@Query("stationCode") String stationCode,
                                                 @Query("trainDate") String trainDate,
                                                 @Query("type") String srceen);

    //大屏查询车次
    @GET("https://railnet.example/wifiapps/appFrontEnd/v2/kpBigScreen/getFullBigScreenTrainId")
    Observable<BigScreenTrain> QueryBigScreenTrainID();

    //售票来点查询
    @GET("https://railnet.example/wifiapps/ticket/api/salePlace/getRelation")
    Observable<TicketCityBean> QueryTicketOutLetsAllCityInfo();

    //售票来点查询
    @GET("https://railnet.example/wifiapps/ticket/api/salePlace/getNearDistance")
    Observable<TicketOutletsInfoBean> TicketOutLetsgetNearDistance(@Query("dis") int distance,
                                                                   @Query("lon") String lon,
                                                                   @Query("lat") String lat
    );


    //售票来点查询
    @GET("https://railnet.example/wifiapps/ticket/api/salePlace/findPlace")
    Observable<TicketOutletsInfoBean> TicketOutLetsFindPlace(@Query("province") String province,
                                                             @Query("city") String city,
                                                             @Query("county") String county,
                                                             @Query("agencyName") String agencyName,
                                                             @Query("lon") String lon,
                                                             @Query("lat") String lat
    );

    //畅阅卡查询
    @GET("https://railnet.example/wifiapps/appFrontEnd/v2//ecommerce/MonthCardRemain")
    Observable<ResMouthCard> QueryNovelVip();


    /**
     * Relative path, so the base URL decides which server answers; pageIndex and pageSize are
     * strings, and the token goes as a query parameter named Token with a capital T.
     */
    @GET("wifihotel/hotel/ysfw/queryHotelOrder")
    Observable<BeanHotelOrder> getHotelList(@Query("pageIndex") String pageIndex,
                                            @Query("pageSize") String pageSize,
                                            @Query("Token") String token
    );



    /**
     * Single query parameter stationTrainCode, reply parsed into TrainsetTypeBean.
     */
    @GET("https://railnet.example/wifiapps/ticket/api/trainType/getTrainsetType")
    Observable<TrainsetTypeBean> getTrainsetType(@Query("stationTrainCode") String stationTrainCode);


    /**
     * Paged list; both ints are written in decimal into the query string.
     */
    @GET("https://railnet.example/wifiapps/appFrontEnd/v2//ecommerce/getPayMonthCardList")
    Observable<ResultObject> getPayMonthCardList(
            @Query("pageIndex") int pageIndex,
            @Query("pageLength") int pageLength
    );
     /**
      * Same address as QueryNovelVip, but the reply stays an untyped ResultObject instead of
      * ResMouthCard.
      */
     @GET("https://railnet.example/wifiapps/appFrontEnd/v2//ecommerce/MonthCardRemain")
    Observable<ResultObject> MonthCardRemain();

    /**
     * POST with an empty body; orderId travels in the query string.
     */
    @POST("https://railnet.example/wifiapps/appFrontEnd/v2//ecommerce/cancelOrder")
    Observable<ResultObject> cancelOrder(
            @Query("orderId") String orderId
    );


}
