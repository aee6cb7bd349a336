/*
 * Keeps the hotel search's current city in static fields and loads that city's data. init stores
 * the code, then starts three independent requests whose replies arrive on the main thread in any
 * order. Each reply is saved to DB only when its status is 0. The price and star reply also
 * refills DialogPriceStarBottom's shared lists. City lists are fetched only when DB lacks them. A
 * failed request changes nothing and leaves what was stored before.
 */
package com.fendator.hotel.library;

import android.content.Context;

import com.fendator.base.http.MyHttp;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanHotcity;
import com.fendator.hotel.library.bean.BeanPriceStar;
import com.fendator.hotel.library.dialog.DialogPriceStarBottom;
import com.fendator.hotel.library.response.ResHotKey;
import com.fendator.hotel.library.response.ResHotelFilter;
import com.fendator.hotel.library.response.ResPriceStars;
import com.fendator.hotel.library.utils.DB;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The hotel search's current city, and the loading of that city's search data (price bands and
 * stars, filters, keywords) plus the city lists into DB.
 */
public class DataConfig {
    /**
     * Defaults until changed; init updates only cityCode and leaves cityName as it is.
     */
    public static String cityName = "北京";
    public static int cityCode = 1;

    public static void init(Context context, int cityCode) {
        DataConfig.cityCode = cityCode;
        // The callbacks keep only the application context, so a pending request does not hold on
        // to the calling Activity.
        final Context app = context.getApplicationContext();
        ApiService api = MyHttp.with(ApiService.class);
        api.getPriceStars(cityCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Result<ResPriceStars>() {
                    @Override
                    public void onNext(ResPriceStars res) {
                        if (res != null && res.getStatus() == 0 && res.getData() != null) {
                            DB.putResPriceStars(app, res);
                            // Clearing before adding replaces the dialog's lists rather than
                            // appending, so repeated init calls don't duplicate entries.
                            DialogPriceStarBottom.prices.clear();
                            DialogPriceStarBottom.prices.addAll(BeanPriceStar.toPrices(res));
                            DialogPriceStarBottom.stars.clear();
                            DialogPriceStarBottom.stars.addAll(BeanPriceStar.toStars(res));
                        }
                    }
                });
        // Filters and hot keys are only stored in DB; nothing in memory changes.
        api.getHotelFilter(cityCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Result<ResHotelFilter>() {
                    @Override
                    public void onNext(ResHotelFilter res) {
                        if (res != null && res.getStatus() == 0 && res.getData() != null) {
                            DB.putFilter(app, res);
                        }
                    }
                });
        api.getHotKeys(cityCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Result<ResHotKey>() {
                    @Override
                    public void onNext(ResHotKey res) {
                        if (res != null && res.getStatus() == 0) {
                            DB.putHotKeys(app, res);
                        }
                    }
                });
        // Runs with the application context, whatever context the caller passed.
        initCitys(app);
    }

    /**
     * Fetches the city lists when they are not stored yet.
     */
    public static void initCitys(final Context context) {
        ApiService api = MyHttp.with(ApiService.class);
        // Checked once per call: a stored list is kept as it is and never refreshed here.
        if (DB.getCity(context) == null) {
            api.getCitys().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Result<BeanCity>() {
                        @Override
                        public void onNext(BeanCity res) {
                            if (res != null && res.getStatus() == 0) {
                                DB.putCity(context, res);
                            }
                        }
                    });
        }
        if (DB.getHotCity(context) == null) {
            api.getHotCitys().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Result<BeanHotcity>() {
                        @Override
                        public void onNext(BeanHotcity res) {
                            if (res != null && res.getStatus() == 0) {
                                DB.putHotCity(context, res);
                            }
                        }
                    });
        }
    }

    /**
     * Lets each request supply only onNext; completion and errors are ignored.
     */
    private abstract static class Result<T> implements Observer<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }
    }
}
