/*
 * Lazily created singleton holding one OkHttpClient, a main-looper Handler and one Gson. getAsyn
 * and postAsyn check the URL and build the request, then deliver enqueues it. On OkHttp's callback
 * thread the body is read and parsed, and sendSuccess or sendFailed posts the outcome through the
 * Handler. The parse target is captured when the anonymous ResultCallback subclass is constructed.
 */
package com.norleno.gamebox.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Async GET (query parameters) and POST (form parameters) for the app's server calls. The answer
 * is parsed with Gson into the callback's type argument (String gets the raw body) and handed to
 * the callback on the main thread; a failed call, a non-2xx status or an unparsable answer goes to
 * onError.
 */
public class OkHttpClientManager {

    private static OkHttpClientManager mInstance;
    /**
     * Also handed to NetworkManage through getClient, so both share the same timeouts and
     * connections.
     */
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    private final Gson mGson;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so the posted callbacks run on the UI thread whichever thread
        // OkHttp answered on.
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    static OkHttpClient getClient() {
        return getInstance().mOkHttpClient;
    }

    public static <T> void getAsyn(String url, ResultCallback<T> callback) {
        getAsyn(url, callback, null);
    }

    /**
     * Entries with a null value are skipped, and keys and values are converted with
     * String.valueOf. For example, {page=2, uid=null} adds only page=2, after any query already in
     * url.
     */
    public static <T> void getAsyn(String url, ResultCallback<T> callback, Map<?, ?> params) {
        okhttp3.HttpUrl httpUrl = parse(url, callback);
        if (httpUrl == null) {
            return;
        }
        okhttp3.HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        getInstance().deliver(new Request.Builder().url(builder.build()).build(), callback);
    }

    public static <T> void postAsyn(String url, ResultCallback<T> callback) {
        postAsyn(url, callback, null);
    }

    /**
     * Same null-skipping as getAsyn, but the parameters go into a form-encoded body and the URL is
     * left unchanged.
     */
    public static <T> void postAsyn(String url, ResultCallback<T> callback, Map<?, ?> params) {
        okhttp3.HttpUrl httpUrl = parse(url, callback);
        if (httpUrl == null) {
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        getInstance().deliver(new Request.Builder().url(httpUrl).post(body.build()).build(), callback);
    }

    /**
     * Null (and onError with a null request) when url is no http(s) address.
     */
    private static <T> okhttp3.HttpUrl parse(String url, ResultCallback<T> callback) {
        okhttp3.HttpUrl httpUrl = url == null ? null : okhttp3.HttpUrl.parse(url);
        if (httpUrl == null) {
            // Posted through the Handler, so even this early failure reaches onError on the main
            // thread after the caller has returned.
            getInstance().sendFailed(null, new IOException("bad url: " + url), callback);
        }
        return httpUrl;
    }

    private <T> void deliver(final Request request, final ResultCallback<T> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailed(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the body on every path, including the ones that throw.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // Thrown into the catch below so that a bad status takes the same onError
                        // path as a network failure.
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    String string = body.string();
                    // Identity check: a callback declared with String, or one whose type argument
                    // could not be read, gets the raw body.
                    if (callback.mType == String.class) {
                        sendSuccess(string, callback);
                        return;
                    }
                    // mType keeps the generic arguments, so a
                    // ResultCallback<List<BoutiqueGameResult>> receives those objects rather than
                    // Gson's generic maps.
                    Object result = mGson.fromJson(string, callback.mType);
                    // Gson returns null for an empty body; reporting it as an error keeps
                    // onResponse from ever getting null.
                    if (result == null) {
                        throw new IOException("empty answer from " + request.url());
                    }
                    sendSuccess(result, callback);
                } catch (IOException | JsonParseException e) {
                    sendFailed(request, e, callback);
                }
            }
        });
    }

    private <T> void sendFailed(final Request request, final Exception e, final ResultCallback<T> callback) {
        // A null callback is accepted and simply receives nothing.
        if (callback != null) {
            mDelivery.post(() -> callback.onError(request, e));
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void sendSuccess(final Object result, final ResultCallback<T> callback) {
        if (callback != null) {
            // Unchecked cast: result is either what Gson built for mType or the raw String body
            // when mType is String.
            mDelivery.post(() -> callback.onResponse((T) result));
        }
    }

    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            // Reads the type argument of the anonymous subclass; for example, new
            // ResultCallback<AllGameResult>(){...} yields AllGameResult. A raw subclass has no
            // parameterized superclass and falls back to String.class.
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
