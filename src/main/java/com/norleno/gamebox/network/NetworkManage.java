/*
 * Lazily created singleton that runs a blocking GET on the OkHttp client shared with
 * OkHttpClientManager and returns the body as a string.
 */
package com.norleno.gamebox.network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous GET: call it off the main thread.
 */
public class NetworkManage {

    private static NetworkManage instance;

    private NetworkManage() {
    }

    public static synchronized NetworkManage getInstance() {
        if (instance == null) {
            instance = new NetworkManage();
        }
        return instance;
    }

    /**
     * A non-2xx status or a missing body becomes an IOException carrying the code and URL, so
     * callers get either the text or an exception. Try-with-resources closes the response on both
     * paths.
     */
    public String doGetHttpResponse(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = OkHttpClientManager.getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        }
    }
}
