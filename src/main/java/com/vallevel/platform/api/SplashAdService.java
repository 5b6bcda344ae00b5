package com.vallevel.platform.api;

import com.vallevel.platform.bean.RequestParams;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The splash ad of the next start, asked for with the screen size (AdPostData).
 */
public interface SplashAdService {

    @POST("/advertisement/splash")
    Observable<RequestParams<String>> getSplashAdInfo(@Body RequestBody body);
}
