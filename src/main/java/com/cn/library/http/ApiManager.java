/*
 * Keeps one shared Retrofit whose OkHttp client allows 15 seconds to connect and 15 to read, with
 * a scalars converter so service methods return raw String bodies. init() must run before
 * create(), or retrofit is still null. getCall wraps a Call<String>; its enqueue parses a
 * successful body into ApiBean, reports onSuccess or onError, and then calls onFinish.
 */
package com.cn.library.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.norleno.gamebox.network.HttpUrl;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit for the library's services (String bodies, parsed into ApiBean).
 */
public class ApiManager {

    private static ApiManager instance;
    private Retrofit retrofit;

    private ApiManager() {
    }

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Each call builds a new client and Retrofit and replaces the previous one; Retrofit requires
     * the base URL from HttpUrl.getMode() to end in '/'.
     */
    public void init() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.getMode())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static ApiCall getCall(Call<String> call) {
        return new ApiCall(call);
    }

    public static class ApiCall {
        private final Call<String> call;

        ApiCall(Call<String> call) {
            this.call = call;
        }

        public void enqueue(final BaseHttpCallBack callBack) {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    ApiBean bean = null;
                    Exception error = null;
                    // A non-2xx status leaves bean null, so the call goes to onError with that
                    // status.
                    if (response.isSuccessful()) {
                        try {
                            // Gson returns null for an empty body, so a 200 with no content also
                            // reaches onError, as IOException "HTTP 200".
                            bean = new Gson().fromJson(response.body(), ApiBean.class);
                        } catch (JsonParseException e) {
                            error = e;
                        }
                    }
                    if (bean != null) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onError(response.code(), error != null ? error : new IOException("HTTP " + response.code()));
                    }
                    callBack.onFinish();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // -1 marks that no response arrived; an Error is wrapped so that onError
                    // always gets an Exception.
                    callBack.onError(-1, t instanceof Exception ? (Exception) t : new Exception(t));
                    callBack.onFinish();
                }
            });
        }
    }
}
