package com.norvodex.shoppingguide.net;

import com.norvodex.shoppingguide.model.NormGoodsBean;
import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.model.db.Today_Classify;
import com.norvodex.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.norvodex.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 接口：every call is a GET of the base address whose parameter r names the route.
 * The system property shoppingguide.api.url, when set, replaces the base address that the caller
 * gives.
 */
public interface ApiClient {

    String BASE_URL_PROPERTY = "shoppingguide.api.url";
    String BASE_URL = "http://mapi.example/";

    @GET(".")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap Map<String, String> params);

    @GET(".")
    Observable<ApiResponse<List<Today_Classify>>> getClassifyList(@QueryMap Map<String, String> params);

    @GET(".")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getHotSearch(@QueryMap Map<String, String> params);

    @GET(".")
    Observable<ApiResponse<List<NormGoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

    @GET(".")
    Observable<ApiResponse<List<String>>> getWordList(@QueryMap Map<String, String> params);

    /** Answers whose data is one flat object: the float ad, settings, version, login, deletion. */
    @GET(".")
    Observable<ApiResponse<Map<String, String>>> getMap(@QueryMap Map<String, String> params);

    @GET(".")
    Observable<ResponseGetCouponTimes> getCouponTimes(@QueryMap Map<String, String> params);

    /** The call on the io scheduler, its answer on the main thread. */
    static <T> Observable.Transformer<T, T> onMainThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** One client (and so one HTTP connection pool) per base address. */
    Map<String, ApiClient> CLIENTS = new ConcurrentHashMap<>();

    static ApiClient create(String baseUrl) {
        String url = System.getProperty(BASE_URL_PROPERTY, baseUrl);
        ApiClient client = CLIENTS.get(url);
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiClient.class);
            CLIENTS.put(url, client);
        }
        return client;
    }
}
