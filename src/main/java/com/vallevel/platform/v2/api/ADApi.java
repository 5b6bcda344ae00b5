package com.vallevel.platform.v2.api;

import com.vallevel.platform.v2.repo.entity.MainADInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The ad service of the main screen: the pop-up ads for a user, a plain JSON list (first one
 * shown).
 */
public interface ADApi {

    @GET("/advertisement/main_ad")
    Observable<List<MainADInfo>> getMainAdInfo(@Query("user_id") String userId);
}
