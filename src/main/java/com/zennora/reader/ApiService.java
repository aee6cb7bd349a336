/*
 * Retrofit declaration of the HTTP endpoints used by the reading feature: novel categories,
 * details, volumes and chapters, banners and ads, search, month-card and per-book purchase info,
 * and novel orders. Each method returns an RxJava 1 Observable, so no request is made until a
 * caller subscribes. Most paths are built by joining HOST with a relative path; a few annotations
 * give a full URL, which Retrofit uses as is. Several methods share one path, such as the
 * node-list endpoint, and differ only in their query set and the type the reply is parsed into.
 */
package com.zennora.reader;

import com.fendator.base.utils.json.ResultObject;
import com.zennora.reader.bean.AdvertisementBannerBean;
import com.zennora.reader.bean.BeanBookHome;
import com.zennora.reader.bean.BeanHotSearch;
import com.zennora.reader.bean.BeanMouthCardProduct;
import com.zennora.reader.bean.BeanNovel;
import com.zennora.reader.bean.BeanNovel2;
import com.zennora.reader.bean.BeanXiaoshuoOrderInfo;
import com.zennora.reader.bean.ReadBannerBean;
import com.zennora.reader.bean.ReadLeiRongBean;
import com.zennora.reader.bean.ReadTitleBean;
import com.zennora.reader.bean.SouSuoBean;
import com.zennora.reader.response.ResNovelChapter;
import com.zennora.reader.response.ResNovelChapterNoLogin;
import com.zennora.reader.response.ResNovelJuan;
import com.zennora.reader.response.ResNovelLike;
import com.zennora.reader.response.ResNovelPay;
import com.zennora.reader.response.ResOrders;
import com.zennora.reader.response.ResXiaoshuoOrderCancel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Query parameters map one to one to method arguments. Retrofit leaves out any parameter whose
 * value is null, so boxed Boolean and String arguments may be passed as null to omit them, while
 * the primitive guessLike flag is always sent. Paging values such as pageIndex and pageLength are
 * passed as strings. The single POST, order cancellation, sends its order id as a URL query rather
 * than a body.
 */
public interface ApiService {

    /**
     * Must be a compile-time constant to be usable inside the annotations; the string
     * concatenation there is folded at compile time.
     */
    public static final String HOST = "https://wifi.12306.cn/wifiapps/";
    /**
     * Unlike HOST, this prefix already ends in the appFrontEnd/v2/ segment under an extra
     * operatemonit path, so any path appended to it must begin after v2/.
     */
    public static final String HOSTOPERATEMONIT = "https://wifi.12306.cn/operatemonit/wifiapps/appFrontEnd/v2/";

    /*阅读需要的数据*/
    public static final String HOST_AppInfo = "https://ad.12306.cn/sdk/webservice/rest/";//appInfo
    /**
     * Same string as HOST, so a path joined to either reaches the same address.
     */
    public static final String HOST_OPERATEMONIT = "https://wifi.12306.cn/wifiapps/";//Info

    /*查询小说分类*/
    @GET(HOST + "appFrontEnd/v2/node/getNodeList")
    public Observable<ReadLeiRongBean> GETRead(@Query("nodeId") String nodeId, @Query("getAttr") Boolean getAttr, @Query("trainNo") String trainNo, @Query("pageIndex") String pageIndex, @Query("pageLength") String pageLength, @Query("appVer") String appVer);

    /*查询商品/小说详情*/
    @GET(HOST + "appFrontEnd/v2/node/getNodeDetailInfo")
    public Observable<ResultObject<BeanNovel,Object>> QueryNovelInfo(@Query("nodeId") String nodeId);
    /**
     * Same endpoint as QueryNovelInfo, but the reply is parsed straight into BeanNovel2 instead of
     * the generic ResultObject wrapper, letting callers choose either shape.
     */
    @GET(HOST + "appFrontEnd/v2/node/getNodeDetailInfo")
    public Observable<BeanNovel2> QueryNovelInfo2(@Query("nodeId") String nodeId);
    /*小说分卷*/
    @GET(HOST + "appFrontEnd/v2/node/getNodeList")
    public Observable<ResultObject<ResNovelJuan.DataBeanX, Object>> QueryNovelJuan(@Query("nodeId") String nodeId, @Query("isSort") String isSort, @Query("getAttr") String getAttr, @Query("templetClass") String templetClass, @Query("pageLength") String pageLength, @Query("pageIndex") String pageIndex);
    /*小说信息*/
    @GET(HOST + "appFrontEnd/v2/ecommerce/getBookProductList")
    public Observable<ResultObject<List<ResNovelPay.DataBean>, Object>> QueryNovelPay(@Query("nodeId") String nodeId, @Query("infoId") String infoId);

    /*查询商品/小说大章节*/
    @GET(HOST + "appFrontEnd/v2/ecommerce/getBookChapter")
    public Observable<ResNovelChapter> QueryNovelChapter(@Query("nodeId") String nodeId, @Query("trainNo") String trainNo, @Query("pageLength") String pageLength, @Query("pageIndex") String pageIndex, @Query("appVer") String appVer);

    /*查询商品/小说大章节*/
    @GET(HOST + "appFrontEnd/v2/info/getContentList")
    public Observable<ResultObject<ResNovelChapterNoLogin.DataBeanX, Object>> QueryNovelChapterNoLogin(@Query("nodeId") String nodeId, @Query("trainNo") String trainNo, @Query("pageLength") String pageLength, @Query("pageIndex") String pageIndex, @Query("getAttr") String getAttr, @Query("isSort") String isSort);

    /*查询小说/书籍 制定包月信息*/
    @GET(HOST + "appFrontEnd/v2/ecommerce/getMonthCardInfo")
    public Observable<ResultObject<ArrayList<BeanMouthCardProduct>, Object>> QueryMonthCardPay(@Query("nodeId") String nodeId, @Query("infoId") String infoId);

    /*阅读界面banner*/
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/info/getBannerRecommendInfo")
    public Observable<ReadBannerBean> GETReadBanner(@Query("advert_position_id") String advert_position_id, @Query("nodeId") String nodeId, @Query("getAttr") Boolean getAttr, @Query("trainNo") String trainNo, @Query("pageIndex") String pageIndex, @Query("pageLength") String pageLength);

    /*阅读界面广告*/
    @GET("https://ad.12306.cn/sdk/webservice/rest/appService/getAdAppInfo.json")
    public Observable<AdvertisementBannerBean> GETReadAdvertisement(@Query("placementNo") String placementNo, @Query("clientType") String clientType);

    /*得到订单(小说)*/
    @GET(HOST + "appFrontEnd/v2/ecommerce/getPayBookList")
    public Observable<ResOrders> QueryXiaoshuoOrder(@Query("pageIndex") String pageIndex, @Query("pageLength") String pageLength);

    /*小说获取订单信息*/
    @GET(HOST + "appFrontEnd/v2/ecommerce/getOrderList")
    public Observable<ResultObject<List<BeanXiaoshuoOrderInfo>, Object>> QueryXiaoshuoOrderInfo(@Query("nodeId") String nodeId, @Query("pageIndex") String pageIndex, @Query("pageLength") String pageLength);

    //按书名或作者 搜索
    @GET(HOST + "appFrontEnd/v2/node/queryByBookNameOrAuthor")
    public Observable<SouSuoBean> GETqueryByBook(@Query("searchName") String titleName, @Query("getAttr") Boolean getAttr);
    //搜索热词
    @GET(HOST + "appFrontEnd/v2/node/hotSearchList")
    public Observable<BeanHotSearch> GEThotSearchList();

    /*查询所有分类*/
    @GET(HOST + "appFrontEnd/v2/node/getNodeList")
    public Observable<ReadTitleBean> GETReadNodeList(@Query("nodeId") String nodeId, @Query("getAttr") Boolean getAttr, @Query("trainNo") String trainNo, @Query("pageIndex") String pageIndex, @Query("pageLength") String pageLength, @Query("appVer") String appVer);

    /*小说获取猜你喜欢列表*/
    @GET(HOST + "appFrontEnd/v2/node/getNodeList")
    public Observable<ResNovelLike> QueryNovelLike(@Query("nodeId") String nodeId, @Query("random") String random, @Query("getAttr") String getAttr, @Query("pageIndex") String pageIndex, @Query("pageLength") String pageLength, @Query("guessLike") boolean guessLike);

    //阅读首页
    @GET(HOST + "appFrontEnd/v2/node/getBookHomePage")
    public Observable<BeanBookHome> GETBookHomePage(@Query("nodeId") String nodeId, @Query("getAttr") Boolean getAttr, @Query("trainNo") String trainNo, @Query("pageIndex") String pageIndex, @Query("pageLength") String pageLength, @Query("appVer") String appVer);

    /*取消订单(小说)*/
    @POST(HOST + "appFrontEnd/v2/ecommerce/cancelOrder")
    public Observable<ResultObject<ResXiaoshuoOrderCancel.DataBean,Object>> OrderCancel(@Query("orderId") String orderId);
}
