package com.norleno.gamebox;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Home page service of the base library's Retrofit (ApiManager).
 */
public interface HomePageApi {

    @GET("home/test")
    Call<String> test(@Query("gameId") int gameId, @Query("sign") String sign,
                      @Query("timestamp") String timestamp, @Query("nonce") String nonce);
}
