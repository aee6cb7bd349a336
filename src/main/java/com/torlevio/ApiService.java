/*
 * Declares the Retrofit endpoints of the parking service as an interface whose methods each return
 * an RxJava Observable of a response bean. GET methods pass their arguments as URL query
 * parameters, and POST methods send form-encoded bodies built from single fields or from a
 * caller-supplied map. Every annotation carries a full URL, so these requests ignore any base URL
 * set on the Retrofit instance. No request is sent until a caller subscribes to the returned
 * Observable.
 */
package com.torlevio;

import com.torlevio.bean.BeanCollect;
import com.torlevio.bean.BeanCollectiomDate;
import com.torlevio.bean.BeanCollection;
import com.torlevio.bean.BeanFind;
import com.torlevio.bean.BeanFindUser;
import com.torlevio.bean.BeanFindps;
import com.torlevio.bean.BeanMinefind;
import com.torlevio.bean.BeanParking;
import com.torlevio.bean.BeanParkingDetail;
import com.torlevio.bean.Beanglory;
import com.torlevio.bean.FindpcBean;
import com.torlevio.bean.SaveBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {
    /**
     * Same prefix that begins every annotated URL below; the annotations spell the prefix out in
     * full rather than reading this constant.
     */
    public static final String HOSTDETAILS = "https://wifi.12306.cn/wifiapps/";

    /**
     * Takes the same two query parameters as getBeanParking but calls the findpslist path and maps
     * the reply to BeanFindps.
     */
    @GET("https://wifi.12306.cn/wifiapps/pfparking/api/open/findpslist")
    Observable<BeanFindps> getBeanFindps(@Query("currlal") String curlal, @Query("movelal") String movelal);
    //根据经纬度查询停车场列表
    @GET("https://wifi.12306.cn/wifiapps/pfparking/api/open/findplist")
    Observable<BeanParking> getBeanParking(@Query("currlal") String curlal, @Query("movelal") String movelal);

    //查询足迹
    //isSort是否排序降序
    //pageNum
    //pageSize
    @GET("https://wifi.12306.cn/wifiapps/pfparking/api/parkingslot/minefind")
    Observable<BeanMinefind> getMinefind(@Query("isSort") Boolean isSort, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //根据接口查询停车场详情
    @GET("https://wifi.12306.cn/wifiapps/pfparking/api/parkinfo/findpinfo")
    Observable<BeanParkingDetail> getParkingDetail(@QueryMap Map<String,String>  options);

    /**
     * isSort is a boxed Boolean, so passing null makes Retrofit drop that parameter, while the int
     * page values are always sent.
     */
    @GET("https://wifi.12306.cn/wifiapps/pfparking/api/open/findpc")
    Observable<FindpcBean> getfindp(@Query("isSort") Boolean isSort, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("lal") String lal);

    /**
     * isSort is a primitive here, so it is always sent; name, startTime and endTime are dropped
     * from the query when null.
     */
    @GET("https://wifi.12306.cn/wifiapps/pfparking/api/taglibrary/find")
    Observable<BeanFind> gettaglibraryfind(@Query("name") String name, @Query("startTime") String startTime, @Query("endTime") String endTime,
                                           @Query("isSort") boolean isSort, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Takes no arguments; the request is a bare GET of the findthr path.
     */
    @GET("https://wifi.12306.cn/wifiapps/pfparking/api/open/findthr")
    Observable<Beanglory> getfindthr();

    //保存打标签的用户
    @FormUrlEncoded
    @POST("https://wifi.12306.cn/wifiapps/pfparking/api/lablecount/save")
    Observable<SaveBean> getlablecountsave(@Field("pid") String pid, @Field("tid") String tid);

    /**
     * Each map entry becomes one form field in the POST body; Retrofit rejects a null map, key or
     * value before sending.
     */
    @FormUrlEncoded
    @POST("https://wifi.12306.cn/wifiapps/pfparking/api/collection/save")
    Observable<BeanCollectiomDate> getCollection(@FieldMap Map<String, String> options);


    //添加停车场是否停车或取车

    @FormUrlEncoded
    @POST("https://wifi.12306.cn/wifiapps/pfparking/api/parkingslot/save")
    Observable<SaveBean> getparkingslot(@FieldMap Map<String, String> options);

    /**
     * Posts the map to parkinfo/save and shares SaveBean as its reply type with the other save
     * calls.
     */
    @FormUrlEncoded
    @POST("https://wifi.12306.cn/wifiapps/pfparking/api/parkinfo/save")
    Observable<SaveBean> getsave(@FieldMap Map<String, String> options);

    //查询用户关注
    //    type	- 类型
    //    lal	- 经纬度
    //    isSort	- 是否排序降序
    //    pageNum	- 当前第几页
    //    pageSize	- 每页显示个数

    @GET("https://wifi.12306.cn/wifiapps/pfparking/api/collection/find")
    Observable<BeanCollect> getfind(@Query("type") int type, @Query("lal") String lal, @Query("isSort") Boolean isSort,
                                    @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
    //取消收藏
    @FormUrlEncoded
    @POST("https://wifi.12306.cn/wifiapps/pfparking/api/collection/del")
    Observable<BeanCollection> getCancelCollection(@FieldMap Map<String,String> optios);
    //获取用户协议
    @GET("https://wifi.12306.cn/wifiapps/pfparking/api/open/finduseragrt")
    Observable<BeanFindUser> getfinduseragrtt();
//同意按钮
    @FormUrlEncoded
    @POST("https://wifi.12306.cn/wifiapps/pfparking/api/signuser/save")
    Observable<SaveBean> getsignuser(@Field("")String sss);
}
