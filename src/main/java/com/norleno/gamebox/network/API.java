/*
 * Declares the HTTP calls for trade listing, recycling and file upload as a Retrofit interface and
 * hands out one shared implementation. Retrofit() builds the service on first use from the shared
 * OkHttpClient and the base URL from HttpUrl.getMode(), then returns that same instance on later
 * calls. All calls send multipart form bodies and return the response body as a raw String through
 * the scalars converter, leaving parsing to callers; callbacks of enqueued calls run on the main
 * thread.
 */
package com.norleno.gamebox.network;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public class API {
    /**
     * Every timeout is 10 seconds, the OkHttp default.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10,TimeUnit.SECONDS)
            .writeTimeout(10,TimeUnit.SECONDS)
            .build();
    /**
     * Cached service built on the first Retrofit() call, so the base URL read at that moment stays
     * in use for the rest of the process.
     */
    private static RetrofitAPI retrofitAPI;

    public static RetrofitAPI Retrofit() {
        if (retrofitAPI == null){
            retrofitAPI = new Retrofit.Builder()
                    .baseUrl(HttpUrl.getMode())
                    // answers on the main thread as on Android (Retrofit tells Android apart only by a Dalvik VM)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    .build()
                    .create(RetrofitAPI.class);
        }

        return retrofitAPI;
    }

    public interface RetrofitAPI {

        @Multipart
        @POST("transaction/submit")
        Call<String> dealSell(
                @Part("gid") String gid,
                @Part("xiaohao_id") String xiaohao_id,
                @Part("uid") String uid,
                @Part("deviceType") String deviceType,
                @Part("prices") String prices,
                @Part("gathering") String gathering,
                @Part("title") String title,
                @Part("describe") String describe,
                @Part("secondary_code") String secondary_code,
                @Part("server") String server,
                @Part("type") String type,
                @Part("yzm") String yzm,
                @Part("isNew") String isNew,
                @Part MultipartBody.Part[] file);

        /**
         * Same endpoint as dealSell; the request differs only by the extra id part, sent before
         * isNew.
         */
        @Multipart
        @POST("transaction/submit")
        Call<String> dealSellModify(
                @Part("gid") String gid,
                @Part("xiaohao_id") String xiaohao_id,
                @Part("uid") String uid,
                @Part("deviceType") String deviceType,
                @Part("prices") String prices,
                @Part("gathering") String gathering,
                @Part("title") String title,
                @Part("describe") String describe,
                @Part("secondary_code") String secondary_code,
                @Part("server") String server,
                @Part("type") String type,
                @Part("yzm") String yzm,
                @Part("id") String id,
                @Part("isNew") String isNew,
                @Part MultipartBody.Part[] file);
        /**
         * This uploadFile and uploadImage below share path and signature, so they send identical
         * requests.
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadFile(@Part MultipartBody.Part file);
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadImage(@Part MultipartBody.Part file);
        /**
         * Takes uid as a RequestBody, so its content type comes from the caller rather than from
         * the scalars converter.
         */
        @Multipart
        @POST("file/uploadavart")
        Call<String> uploadImage3(@Part("uid") RequestBody uid, @Part MultipartBody.Part file);
        /**
         * Each map entry becomes one part named by its key, with the RequestBody supplying content
         * and type; Retrofit rejects a map holding a null value.
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadFiles(@PartMap Map<String, RequestBody> args);

        /**
         * Overloads uploadFile by parameter type but posts to GoldBox/transaction/submit, a
         * different path resolved against the base URL.
         */
        @Multipart
        @POST("GoldBox/transaction/submit")
        Call<String> uploadFile(@Part MultipartBody.Part[] file);

        /**
         * Sends all_money where the trade listing sends prices, with the same gid, xiaohao_id,
         * uid, code and file parts as dealSell.
         */
        @Multipart
        @POST("recycle/submit")
        Call<String> recycleSubmit(@Part("gid") String gid,
                                   @Part("xiaohao_id") String xiaohao_id,
                                   @Part("uid") String uid,
                                   @Part("all_money") String all_money,
                                   @Part("secondary_code") String secondary_code,
                                   @Part("server") String server,
                                   @Part("deviceType") String deviceType,
                                   @Part("type") String type,
                                   @Part("yzm") String yzm,
                                   @Part MultipartBody.Part[] file);
    }
}
