/*
 * Declares the one Retrofit call that fetches the meals for a train code and date, returned as an
 * RxJava Observable of ResFoodList.
 */
package com.fendator.food.library;

import com.fendator.food.library.response.ResFoodList;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The on-train meals (列车美食) server.
 */
public interface ApiService {

    String FOOD = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/food/";

    //车次美食
    @GET(FOOD + "searchFood")
    Observable<ResFoodList> searchFood(@Query("trainCode") String trainCode, @Query("trainDate") String trainDate);
}
