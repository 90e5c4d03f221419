/*
 * Every server call in the app funnels through the blocking doRequest here: a JSON string is
 * passed through Encrypt.encode, gzipped by compress and POSTed, and the reply stream is turned
 * back into text by unzip (gunzip, then Encrypt.decode) or, for the comment and answer lists, by
 * dorequest, which reads it as plain text. Most public methods follow one recipe: build a
 * JSONObject of request fields, call doRequest with an HttpUrl endpoint, then map the reply to a
 * domain object with Gson or with a parse method on that object. Stored user values such as "id",
 * "username" and "imei" come from SPUtil, and device identifiers come from
 * SharedPreferencesManager with BTApplication.application. The synchronous methods do network I/O
 * on the calling thread, so they belong off the Android main thread. uploadPortrait, dealSell and
 * dealSellModify instead go through Retrofit's API and report through callback interfaces.
 */
package com.norleno.gamebox.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.cn.library.utils.SPUtil;
import com.google.gson.Gson;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.BindResult;
import com.norleno.gamebox.domain.CancelBind;
import com.norleno.gamebox.domain.CheckBindResult;
import com.norleno.gamebox.domain.CheckPtbResult;
import com.norleno.gamebox.domain.CheckResult;
import com.norleno.gamebox.domain.CommentsResult;
import com.norleno.gamebox.domain.GiftCode;
import com.norleno.gamebox.domain.GoldCoinResult;
import com.norleno.gamebox.domain.MallExchangeResult;
import com.norleno.gamebox.domain.MallTaskResult;
import com.norleno.gamebox.domain.PayRecordsResult;
import com.norleno.gamebox.domain.RealLoginResult;
import com.norleno.gamebox.domain.RegisterResult;
import com.norleno.gamebox.domain.ResultCode;
import com.norleno.gamebox.domain.UinfoAuthResult;
import com.norleno.gamebox.domain.VIPResult;
import com.norleno.gamebox.domain.WXLoginResult;
import com.norleno.gamebox.domain.WriteCommentResult;
import com.norleno.gamebox.domain.YzmResult;
import com.norleno.gamebox.domain.transfer.AccountRecoedResult;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.util.Encrypt;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.NewHttpsClient;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDataImpl {
    private static final String TAG = "GetDataImpl";
    /**
     * The one instance handed out by getInstance; it is static, so it lives as long as the process
     * and is shared by every caller.
     */
    private static GetDataImpl getdataImpl = null;
    /**
     * Context stored by the most recent construction; getInstance treats a null value here as a
     * reason to build a new instance.
     */
    private static Context ctx = null;


    private GetDataImpl(Context cxt) {
        // Writes the static field, so each new construction replaces the context for the whole
        // class, not just for this object.
        ctx = cxt;
    }

    /**
     * 单例模式
     */
    public static GetDataImpl getInstance(Context cxt) {
        // A new instance is built only when none exists yet or the stored context is null. If
        // callers keep passing null, ctx stays null and every call constructs again. Once both are
        // set, a different context passed later is ignored and the first one is kept.
        if (getdataImpl == null || ctx == null) {
            getdataImpl = new GetDataImpl(cxt);
        }
        return getdataImpl;
    }

    /**
     * 压缩数据
     *
     * @param btVoice 数据
     * @return byte[] 压缩后的数据
     */
    public static byte[] compress(byte[] btVoice) {
        // Gzips the whole array in memory through the stream overload and returns the compressed
        // bytes. Any exception gives null instead, for example a null array, which makes the
        // ByteArrayInputStream constructor throw.
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(btVoice);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            compress(bais, os);
            // The stream overload has already closed os through the gzip stream, but closing a
            // ByteArrayOutputStream keeps its contents, so toByteArray still returns the full gzip
            // data; the flush and close calls after it do not change the result.
            byte[] btOut = os.toByteArray();
            os.flush();
            os.close();
            bais.close();
            return btOut;
        } catch (Exception e) {
            LogUtils.e("网络连接异常");
            e.printStackTrace();
            return null;
        }

    }

    public static void compress(InputStream inputStream, OutputStream outputStream) throws Exception {
        // Copies the input in 1024-byte chunks into a gzip stream wrapped around the caller's
        // output. finish writes the gzip trailer, and close also closes the caller's output
        // stream; the input stream is left open for the caller to close.
        GZIPOutputStream gos = new GZIPOutputStream(outputStream);
        byte[] buffer = new byte[1024];
        int offset = -1;
        // offset holds the count of bytes just read; read returns -1 only at end of input, which
        // ends the copy.
        while ((offset = inputStream.read(buffer, 0, buffer.length)) != -1) {
            gos.write(buffer, 0, offset);
        }
        gos.finish();
        gos.close();
    }


    public static String unzip(InputStream compressedStream) {
        // Turns a gzipped, Encrypt-encoded reply stream into text. It returns null for a null
        // stream or for any IOException, otherwise the decoded string. On both success and
        // IOException the stream given in is closed.
        GZIPInputStream gzin = null;
        try {
            if (compressedStream == null) {
                LogUtils.e("没有输入流========");
                return null;
            }
            // 建立gzip解压工作流
            gzin = new GZIPInputStream(new BufferedInputStream(
                    compressedStream));
            // Reaching this log only means the gzip header was read, because the GZIPInputStream
            // constructor reads it at once; nothing has been inflated yet. A reply that is not
            // gzip data fails in that constructor with an IOException while gzin is still null.
            LogUtils.e("文件解压成功");
            // 建立缓冲区实现类
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 设置缓冲区大小
            int size = 1024;
            // size starts as the buffer length and is then reused to hold each read count.
            byte[] buffer = new byte[size];
            // read returns -1 at end of data, which stops the loop; the buffer always has room, so
            // a normal read never returns 0.
            while ((size = gzin.read(buffer)) > 0) {
                // 循环放入缓冲区
                baos.write(buffer, 0, size);
            }
            // 关闭解压流
            gzin.close();
            // 关闭缓冲区
            baos.close();
            // 把解压后的数据转换为String并解密
            String decompressed = new String(baos.toByteArray());
            // The bytes were turned into a String with the platform default charset, which is
            // UTF-8 on Android. Encrypt.decode runs twice on the same text, once for this log line
            // and once for the return value.
            LogUtils.e("service back data:" + Encrypt.decode(decompressed));
            return Encrypt.decode(decompressed);
        } catch (IOException e) {
            LogUtils.e("解压文件异常:" + e.getMessage());
            e.printStackTrace();
            // When the header read failed, gzin is null and the raw stream is closed directly;
            // otherwise closing gzin also closes the stream under it.
            try {
                if (gzin != null) {
                    gzin.close();
                } else {
                    compressedStream.close();
                }
            } catch (IOException ignored) {
            }
            return null;
        }
    }

    /**
     * Reads a reply stream fully as plain text, with no gunzip and no Encrypt.decode. It returns
     * null for a null stream or an IOException. getCommentUrl, getSecondCommentUrl and
     * getAnswerList use it in place of unzip.
     */
    public static String dorequest(InputStream compressedStream) {
        try {
            if (compressedStream == null) {
                LogUtils.e("没有输入流========");
                return null;
            }
            BufferedInputStream bin = new BufferedInputStream(((compressedStream)));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int size = 1024;
            byte[] buffer = new byte[size];
            while ((size = bin.read(buffer)) > 0) {
                baos.write(buffer, 0, size);
            }
            // Closing the buffered wrapper also closes the stream passed in; closing the
            // ByteArrayOutputStream has no effect on its contents.
            bin.close();
            baos.close();
            String out = new String(baos.toByteArray());
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns true only when there is an active network that reports connected or connecting and
     * is also available. Any exception, such as a SecurityException when the ACCESS_NETWORK_STATE
     * permission is missing, gives false.
     */
    public static boolean isNetWorkConneted(Context cxt) {
        try {
            ConnectivityManager manager = (ConnectivityManager) cxt
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo ni = manager.getActiveNetworkInfo();
                if (ni != null && ni.isConnectedOrConnecting()) {
                    return ni.isAvailable();
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 请求json数据，返回InputStream
     */
    public InputStream doRequest(String url, String jObject) {
        // Posts one request and returns the raw response body stream for the caller to read and
        // close. Null means there is no HTTP client or two attempts went by without a 200 reply.
        // Exceptions other than the two caught below are not handled here.
        HttpClient httpClient = NewHttpsClient.getHttpClient();
        if (httpClient == null) {
            return null;
        }
        HttpPost request = new HttpPost(url);
        request.setHeader("content-type", "text/html");
        // A null payload sends the POST with no entity at all, as getTTB or visitorLogin would do
        // if given a null string.
        if (jObject != null) {
            // The order is encode first, then gzip, and unzip undoes it in reverse: gunzip, then
            // Encrypt.decode. getBytes uses the platform default charset, UTF-8 on Android.
            String data = Encrypt.encode(jObject);
            ByteArrayEntity entity = new ByteArrayEntity(
                    GetDataImpl.compress(data.getBytes()));
            request.setEntity(entity);
        }
        // 最多尝试两次
        for (int i = 0; i < 2; i++) {
            try {
                HttpResponse response = httpClient.execute(request);
                if (response.getStatusLine().getStatusCode() == 200) {
                    // The stream is returned unread; unzip or dorequest drains and closes it.
                    return response.getEntity().getContent();
                }
            } catch (ClientProtocolException e) {
                LogUtils.e("网络连接异常");
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.e("网络连接异常");
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sends the image as the multipart field personal_image, together with the stored user id; an
     * empty string is sent when no id is stored. On success the callback receives the "c" value of
     * the reply. If the reply is missing or cannot be parsed, the failure callback is called.
     */
    public void uploadPortrait(File fileImg, final headPortraitLoadCallback callback) {
        // RequestBody.create with a File reads the file when the call is actually sent, so the
        // file has to stay in place until the enqueued request runs.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), fileImg);
        MultipartBody.Part body = MultipartBody.Part.createFormData("personal_image", fileImg.getName(), requestFile);
        // The user-id part is created with a null media type, so it goes out as a plain form value
        // next to the image part.
        RequestBody description = RequestBody.create(null, SPUtil.get("id", ""));
        Call<String> uploadImage3Call = API.Retrofit().uploadImage3(description, body);
        // enqueue returns at once. onResponse or onFailure runs later on Retrofit's callback
        // executor, which is the main thread on Android by default.
        uploadImage3Call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit's body() is null for non-2xx codes, so HTTP errors reach failure here
                // as well. This local body hides the multipart body of the enclosing method.
                String body = response.body();
                if (body == null) {
                    callback.failure("请求失败");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // getString throws when "c" is missing, which also goes to failure; a "c"
                    // holding a number is returned as its text.
                    String c = jsonObject.getString("c");
                    callback.success(c);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failure("请求失败");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Network errors and cancelled calls end here with the same fixed message that
                // failed replies get.
                callback.failure("请求失败");
            }
        });
    }

    //头像上传
    public interface headPortraitLoadCallback {
        /**
         * Receives the "c" string taken from the upload reply.
         */
        void success(String portraitpath);
        /**
         * In the shown code this always receives the same fixed message, whatever the cause.
         */
        void failure(String errorMsg);
    }

    /**
     * 查询更多金币
     *
     * @return
     */
    public String getTTB(String accessid) {

        // The account string is sent as the request body as it is, not wrapped in JSON. The result
        // is null when there is no reply or the reply is not a JSON object, and "0" when "data" is
        // absent or JSON null. Otherwise it is "data" as text, so a reply of {"data":12} gives
        // "12".
        InputStream istream = doRequest(HttpUrl.search_ptb_url, accessid);
        String result = null;
        try {
            // unzip returns null for a null stream, so a failed request reaches the null check
            // below without a separate test.
            String body = unzip(istream);
            if (body != null) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(body);
                if (!jsonObject.isNull("data")) {
                    result = jsonObject.getString("data");
                } else {
                    result = "0";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询订单
     *
     * @return
     */
    public PayRecordsResult searchPtbOrder(String d, String c, int pageCode) {
        // Stays null when there is no reply or the reply is not a JSON object, so callers must
        // null-check the result. pageCode is forwarded as the number "pagecode".
        PayRecordsResult result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("d", d);
            jObject.put("c", c);
            jObject.put("pagecode", pageCode);
            // doRequest's null result passes through unzip as null, so no reply and a broken reply
            // both leave result unset.
            String inputStream = unzip(doRequest(HttpUrl.ptb_record_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                result = new PayRecordsResult();
                result.parseJson(jsonBack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询账号记录
     *
     * @return
     */
    public AccountRecoedResult accountRecoed(String d, String c) {
        // Same shape as searchPtbOrder without paging. The result is null unless a reply arrives
        // and parses as a JSON object, and then it is filled by AccountRecoedResult.parseJson.
        AccountRecoedResult result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("d", d);
            jObject.put("c", c);
            String inputStream = unzip(doRequest(HttpUrl.ptb_account_recoed_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject returnJson = new JSONObject(inputStream);
                JSONObject jsonBack = new JSONObject(inputStream);
                result = new AccountRecoedResult();
                result.parseJson(jsonBack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 游戏充值记录
     *
     * @return
     */
    public PayRecordsResult getGamePayRecords(String d, String c, int pageCode) {
        // Sends the same three fields as searchPtbOrder but to ptb_gameRecord_url; the reply is
        // parsed into the same PayRecordsResult type.
        PayRecordsResult result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("d", d);
            jObject.put("c", c);
            jObject.put("pagecode", pageCode);
            String inputStream = unzip(doRequest(HttpUrl.ptb_gameRecord_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                result = new PayRecordsResult();
                result.parseJson(jsonBack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    public ResultCode alipayServer(String h, double b, String c, String x, String k, String l) {
        // Parameter names do not match the JSON keys: h is sent as "z", k as "h" and l as "k",
        // while c and x keep their names and "j" is always "1". The result is null when there is
        // no reply or the reply is not a JSON object.
        ResultCode result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("z", h);
            // b is put as a double. A NaN or infinite value makes put throw JSONException, so the
            // method returns null without sending anything. A whole amount is written without a
            // fraction, so 6.0 is sent as 6.
            jObject.put("b", b);
            jObject.put("c", c);
            jObject.put("x", x);
            jObject.put("j", "1");
            jObject.put("h", k);
            jObject.put("k", l);
            String body = unzip(doRequest(HttpUrl.alipay_url, jObject.toString()));
            if (body != null) {
                JSONObject dataJson = new JSONObject(body);
                result = new ResultCode();
                result.parseAlipayJson(dataJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    //支付宝会员充值
    public ResultCode alipayVip(String z, double b, String c, String k, String x, String j, String h, String pp) {
        // Same null rule as alipayServer. Here each parameter keeps its own key, except pp, which
        // is sent as "pr"; "os" is always "an".
        ResultCode result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("z", z);
            jObject.put("b", b);
            jObject.put("c", c);
            jObject.put("os", "an");
            jObject.put("h", h);
            jObject.put("x", x);
            jObject.put("j", j);
            jObject.put("k", k);
            jObject.put("pr", pp);
            String body = unzip(doRequest(HttpUrl.aliViPpay_url, jObject.toString()));
            if (body != null) {
                JSONObject dataJson = new JSONObject(body);
                result = new ResultCode();
                result.parseAlipayJson(dataJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * U币充值
     *
     * @return
     */
    public ResultCode chargeJZ(String z, double b, String c, String f, String x, String h, String j, String k, String l, String y, String string, String n) {
        // All parameters keep their own key names, except string, which is sent as "fcallbackurl".
        // Unlike the other Alipay-style calls there is no fixed "j"; j is taken from the caller.
        // The reply is parsed by parseAlipayJson and the result is null when no reply arrives.
        ResultCode result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("z", z);
            jObject.put("b", b);
            jObject.put("c", c);
            jObject.put("f", f);
            jObject.put("x", x);
            jObject.put("y", y);
            jObject.put("h", h);
            jObject.put("j", j);
            jObject.put("k", k);
            jObject.put("l", l);
            jObject.put("n", n);
            jObject.put("fcallbackurl", string);
            String body = unzip(doRequest(HttpUrl.JZpay_url, jObject.toString()));
            if (body != null) {
                JSONObject dataJson = new JSONObject(body);
                result = new ResultCode();
                result.parseAlipayJson(dataJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * The catch below names its exception ex because e is already a parameter here. The keys match
     * alipayServer's, except that e takes the place of "x", and the reply is parsed by
     * parseWXJson. The result is null when no reply arrives.
     */
    public ResultCode weChatServer(String z, double b, String c, String e, String k, String l) {
        ResultCode result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("z", z);
            jObject.put("b", b);
            jObject.put("c", c);
            jObject.put("e", e);
            jObject.put("j", "1");
            jObject.put("k", k);
            jObject.put("l", l);
            String body = unzip(doRequest(HttpUrl.wxpay_url, jObject.toString()));
            if (body != null) {
                JSONObject dataJson = new JSONObject(body);
                result = new ResultCode();
                result.parseWXJson(dataJson);
            }
        } catch (JSONException ex) {
            LogUtils.e("微信支付数据jiexi异常");
            ex.printStackTrace();
        }
        return result;
    }

    //微信会员充值
    public ResultCode wechatVip(String z, double b, String c, String k, String x, String j, String h, String pp) {
        // Uses the same keys as alipayVip, "pr" for pp included, but sends them to wxvippay_url,
        // and the reply is parsed by parseWXJson. The result is null when no reply arrives.
        ResultCode result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("z", z);
            jObject.put("b", b);
            jObject.put("c", c);

            jObject.put("os", "an");

            jObject.put("h", h);
            jObject.put("x", x);

            jObject.put("j", j);
            jObject.put("k", k);

            jObject.put("pr", pp);
            // Logs the request values before sending; c is printed twice, the second time under
            // the username label.
            LogUtils.e("微信充值VIP请求参数h:" + h + "-b:" + b + "-c:" + c + "-j:" + j + "-K:" + k + "username=" + c);
            String body = unzip(doRequest(HttpUrl.wxvippay_url, jObject.toString()));
            if (body != null) {
                JSONObject dataJson = new JSONObject(body);
                result = new ResultCode();
                result.parseWXJson(dataJson);
            }
        } catch (JSONException e) {
            LogUtils.e("微信支付数据解析异常");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取任务列表
     */
    public MallTaskResult getMallMakeScoreUrl(String uid) {
        // Gson-mapped methods start from an empty result object, so when no reply arrives callers
        // get an empty MallTaskResult rather than null. The reply is first parsed into a
        // JSONObject: a body that is not a JSON object throws JSONException, which is caught and
        // leaves the empty result. Gson's own exceptions are unchecked and are not caught here.
        MallTaskResult result = new MallTaskResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("uid", uid);
            jObject.put("appid", "1");
            String inputStream = unzip(doRequest(HttpUrl.get_make_score__url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), MallTaskResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取任务的链接地址
     */
    public ResultCode mallgetTaskUrl(String tid) {
        // The user id comes from SPUtil, not from a parameter; only the task id comes from the
        // caller. On a reply, a fresh ResultCode is filled by parseGetMallJson; with no reply, the
        // empty one made here is returned.
        ResultCode result = new ResultCode();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("uid", SPUtil.get("id", ""));
            jObject.put("tid", tid);
            jObject.put("appid", "1");
            String inputStream = unzip(doRequest(HttpUrl.mall_gettask_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = new ResultCode();
                result.parseGetMallJson(jsonBack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 领取积分接口
     */
    public ABCResult getReceiveResult(String id) {
        // username falls back to the placeholder text passed to SPUtil.get when none is stored.
        // The result is an empty ABCResult unless a JSON object reply arrives.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("id", id);
            jObject.put("username", SPUtil.get("username", "点击立即登陆"));
            String inputStream = unzip(doRequest(HttpUrl.GET_RECEIVE_RESULT, jObject.toString()));
            // Logs the decoded reply under the tag "aaaaaa"; with no reply the message is the text
            // "null", because "" + null is "null".
            Log.i("aaaaaa", "" + inputStream);
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取商城信息
     *
     * @return
     */
    public MallExchangeResult getMallListUrl(String type, int pageCode) {
        // type and pageCode are forwarded as "type" and the number "pagecode". The result is an
        // empty MallExchangeResult when no reply arrives.
        MallExchangeResult result = new MallExchangeResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("type", type);
            jObject.put("pagecode", pageCode);

            String inputStream = unzip(doRequest(HttpUrl.get_mall_list_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), MallExchangeResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 兑换礼物
     *
     * @return
     */
    public ABCResult getExchageGiftUrl(String gid, String uid) {
        // gid and uid come from the caller, not from SPUtil; the result is an empty ABCResult when
        // no reply arrives.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("gid", gid);
            jObject.put("uid", uid);
            String inputStream = unzip(doRequest(HttpUrl.get_mall_dogift_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取评论列表信息
     *
     * @return
     */
    public CommentsResult getCommentUrl(String gid, int pageCode) {
        // The request is encoded and gzipped by doRequest as usual, but the reply is read by
        // dorequest, so this endpoint's reply is parsed as plain JSON text with no gunzip and no
        // Encrypt.decode. The uid and username come from SPUtil, and the result is an empty
        // CommentsResult when no reply arrives.
        CommentsResult result = new CommentsResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("gid", gid);
            jObject.put("uid", SPUtil.get("id", ""));
            jObject.put("appid", "1");
            jObject.put("username", SPUtil.get("username", "点击立即登陆"));
            jObject.put("pagecode", pageCode);
            String inputStream2 = dorequest(doRequest(HttpUrl.get_gamedetailcomments_url, jObject.toString()));
            if (inputStream2 != null) {
                JSONObject jsonBack = new JSONObject(inputStream2);
                Log.e("!!!", "getCommentUrl: " + inputStream2);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), CommentsResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取二级评论列表
     */
    public CommentsResult getSecondCommentUrl(String gid, String c_id) {
        // Sends c_id as "comments_id" and reads the reply as plain text through dorequest, like
        // getCommentUrl; there is no paging field.
        CommentsResult result = new CommentsResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("gid", gid);
            jObject.put("comments_id", c_id);
            jObject.put("uid", SPUtil.get("id", ""));
            jObject.put("appid", "1");
            jObject.put("username", SPUtil.get("username", "点击立即登陆"));
            String inputStream2 = dorequest(doRequest(HttpUrl.get_Segamedetailcomments_url, jObject.toString()));

            if (inputStream2 != null) {
                JSONObject jsonBack = new JSONObject(inputStream2);
                Gson gson = new Gson();
                LogUtils.e(jsonBack.toString());
                result = gson.fromJson(jsonBack.toString(), CommentsResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 点赞
     *
     * @return
     */
    public ABCResult likeCommentUrl(String off_good, String gid, String comments_id) {
        // off_good, gid and comments_id are sent as given, and the user comes from SPUtil. The
        // reply goes through unzip, unlike the comment lists.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("gid", gid);
            jObject.put("off_good", off_good);
            jObject.put("comments_id", comments_id);
            jObject.put("uid", SPUtil.get("id", ""));
            jObject.put("appid", "1");
            jObject.put("username", SPUtil.get("username", "点击立即登陆"));
            String inputStream = unzip(doRequest(HttpUrl.get_likegamedetailcomments_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 评论
     *
     * @return
     */
    public WriteCommentResult sendCommentUrl(String gid, String pid, String content) {
        // Posts to the same endpoint as sendQuestionUrl, which differs only by adding "type1":"5".
        // pid is forwarded as given.
        WriteCommentResult result = new WriteCommentResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("gid", gid);
            jObject.put("pid", pid);
            jObject.put("content", content);
            jObject.put("uid", SPUtil.get("id", ""));
            jObject.put("appid", "1");
            jObject.put("username", SPUtil.get("username", "点击立即登陆"));
            String inputStream = unzip(doRequest(HttpUrl.send_gamedetailcomments_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), WriteCommentResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取积分信息
     *
     * @return
     */
    public ABCResult getScoreUrl(String uid) {
        // uid comes from the caller; the result is an empty ABCResult when no reply arrives.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("uid", uid);
            String inputStream = unzip(doRequest(HttpUrl.get_mall_score_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取金币信息
     *
     * @return
     */
    public GoldCoinResult getCoinUrl() {
        // Takes no parameters: uid and username are read from SPUtil. The result is an empty
        // GoldCoinResult when no reply arrives.
        GoldCoinResult result = new GoldCoinResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("uid", SPUtil.get("id", ""));
            jObject.put("username", SPUtil.get("username", "点击立即登陆"));
            String inputStream = unzip(doRequest(HttpUrl.get_mall_coin_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), GoldCoinResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 金币兑换
     *
     * @return
     */
    public ABCResult getexchangeCoinUrl(String number, String djq, String gid) {
        // number, djq and gid are sent as the strings given, and the user comes from SPUtil.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("uid", SPUtil.get("id", ""));
            jObject.put("username", SPUtil.get("username", "点击立即登陆"));
            jObject.put("number", number);
            jObject.put("djq", djq);
            jObject.put("gid", gid);
            String inputStream = unzip(doRequest(HttpUrl.get_exchange_coin_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 提交地址信息
     *
     * @return
     */
    public ABCResult putAddressUrl(String uid, String lid, String realname, String tel, String address) {
        // All address fields are sent as given. A null argument drops its key, because Android's
        // org.json removes a key when put is given null.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("uid", uid);
            jObject.put("lid", lid);
            jObject.put("realname", realname);
            jObject.put("tel", tel);
            jObject.put("address", address);

            String inputStream = unzip(doRequest(HttpUrl.put_address__url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 签到
     */
    public ABCResult getSignUrl(String uid) {
        // Sends only the fixed appid and the caller's uid.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("uid", uid);

            String inputStream = unzip(doRequest(HttpUrl.get_mall_sign__url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 登录
     */
    public RealLoginResult requestLoginUrl(String username, String pwd, String cpsid) {
        // The password is put into the JSON as given; the whole body is then passed through
        // Encrypt.encode and gzipped by doRequest. The result is an empty RealLoginResult when no
        // reply arrives.
        RealLoginResult result = new RealLoginResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("username", username);//用户名
            jObject.put("password", pwd);//密码
            jObject.put("cpsId", cpsid);
            // The device imei is read from SPUtil, not passed in.
            jObject.put("imei", SPUtil.get("imei", ""));

            String inputStream = unzip(doRequest(HttpUrl.login_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), RealLoginResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 验证码登录
     */
    public RealLoginResult requestLoginYzmUrl(String phone, String yzm, String cpsid, String UA, String oaid) {
        // The phone number goes out under "username" and the code under "yzm". Device identifiers
        // vaid, aaid and androidId come from SharedPreferencesManager, while oaid and ua come from
        // the caller. A null value drops its key, because put with null removes the mapping.
        RealLoginResult result = new RealLoginResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("username", phone);//账号
            jObject.put("yzm", yzm);//验证码
            jObject.put("cpsId", cpsid);
            jObject.put("imei", SPUtil.get("imei", ""));
            jObject.put("ua", UA);
            jObject.put("oaid", oaid);
            jObject.put("vaid", SharedPreferencesManager.getVaid(BTApplication.application));
            jObject.put("aaid", SharedPreferencesManager.getAaid(BTApplication.application));
            jObject.put("androidId", SharedPreferencesManager.getAndroidId(BTApplication.application));

            //2为安卓
            jObject.put("device", "2");
            String inputStream = unzip(doRequest(HttpUrl.login_yzm_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), RealLoginResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 一键登录
     *
     * @param token
     */
    public RealLoginResult requestLoginOneUrl(String token, String cpsId, String UA, String oaid) {
        // Sends the token as "accesstoken" with no username or password, and otherwise the same
        // device fields as requestLoginYzmUrl.
        RealLoginResult result = new RealLoginResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("accesstoken", token);
            jObject.put("cpsId", cpsId);
            jObject.put("imei", SPUtil.get("imei", ""));
            jObject.put("ua", UA);
            jObject.put("oaid", oaid);
            jObject.put("vaid", SharedPreferencesManager.getVaid(BTApplication.application));
            jObject.put("aaid", SharedPreferencesManager.getAaid(BTApplication.application));
            jObject.put("androidId", SharedPreferencesManager.getAndroidId(BTApplication.application));

            //2为安卓
            jObject.put("device", "2");
            String inputStream = unzip(doRequest(HttpUrl.login_one_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), RealLoginResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 普通注册
     *
     * @param Phone
     */
    public RegisterResult requestNormalRegisterUrl(String Phone, String pwd, String cpsId) {
        // "device" goes out as the number 2 and "gameid" as the string "1". The result is an empty
        // RegisterResult when no reply arrives.
        RegisterResult result = new RegisterResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("user_login", Phone);
            jObject.put("password", pwd);
            jObject.put("device", 2);
            jObject.put("gameid", "1");
            // TextUtils.isEmpty treats null and "" alike, so either one sends the fixed channel
            // "cps001"; a cpsId of "abc" is sent unchanged.
            if (!TextUtils.isEmpty(cpsId)){
                jObject.put("cpsId", cpsId);
            }else{
                //通用渠道
                jObject.put("cpsId", "cps001");
            }


            HumeSDK.getVersion();
            jObject.put("imei", SPUtil.get("imei", ""));
            // oaid comes from SharedPreferencesManager here, whereas the login methods take it as
            // a parameter.
            jObject.put("oaid", SharedPreferencesManager.getOaid(BTApplication.application));
            jObject.put("vaid", SharedPreferencesManager.getVaid(BTApplication.application));
            jObject.put("aaid", SharedPreferencesManager.getAaid(BTApplication.application));
            jObject.put("androidId", SharedPreferencesManager.getAndroidId(BTApplication.application));

            // System.getProperty returns null when "http.agent" is unset, and putting null then
            // leaves "ua" out of the request.
            jObject.put("ua", System.getProperty("http.agent"));
            String inputStream = unzip(doRequest(HttpUrl.normal_register_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), RegisterResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 忘记密码
     */
    public YzmResult requestForgetPwdUrl(String phone, String yzm, String pwd, String repwd, String cpsId) {
        // Both pwd and repwd are sent as "password" and "repassword"; no comparison is made here.
        // cpsId has no fallback, so a null cpsId omits the key.
        YzmResult result = new YzmResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");

            jObject.put("phone", phone);
            jObject.put("password", pwd);
            jObject.put("repassword", repwd);
            jObject.put("yzm", yzm);
            jObject.put("cpsId", cpsId);

            String inputStream = unzip(doRequest(HttpUrl.forgetpwd_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), YzmResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 手机号注册
     */
    public YzmResult requestPhoneResgisterUrl(String phone, String yzm, String pwd, String cpsId) {
        // Unlike requestNormalRegisterUrl, cpsId has no fallback: a null cpsId omits the key, and
        // "" is sent as it is. Device fields are gathered the same way as in the normal
        // registration.
        YzmResult result = new YzmResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");

            jObject.put("phone", phone);
            jObject.put("password", pwd);
            jObject.put("yzm", yzm);
            jObject.put("device", 2);
            jObject.put("gameid", "1");
            jObject.put("cpsId", cpsId);
            jObject.put("oaid", SharedPreferencesManager.getOaid(BTApplication.application));
            jObject.put("vaid", SharedPreferencesManager.getVaid(BTApplication.application));
            jObject.put("aaid", SharedPreferencesManager.getAaid(BTApplication.application));
            jObject.put("androidId", SharedPreferencesManager.getAndroidId(BTApplication.application));
            jObject.put("ua", System.getProperty("http.agent"));
            jObject.put("imei", SPUtil.get("imei", ""));

            String inputStream = unzip(doRequest(HttpUrl.phone_register_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), YzmResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param cid        礼品id
     * @param uid        用户id
     * @param game_from  用户的游戏id
     * @return 获取礼包兑换码
     */
    public GiftCode getCodeUrl(String cid, String uid, String game_from) {
        // cid, uid and game_from go out under their own names with the fixed appid; the result is
        // an empty GiftCode when no reply arrives.
        GiftCode result = new GiftCode();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("cid", cid);
            jObject.put("uid", uid);
            jObject.put("game_from", game_from);
            //请求地址、请求数据
            String inputStream = unzip(doRequest(HttpUrl.getCode, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), GiftCode.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 旧户绑定新户
     */
    public BindResult getBindingUrl(String uid, String phone, String sms) {
        // The verification code sms is sent under the key "yzm"; the result is an empty BindResult
        // when no reply arrives.
        BindResult result = new BindResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("uid", uid);
            jObject.put("phone", phone);
            jObject.put("yzm", sms);
            //请求地址、请求数据
            String inputStream = unzip(doRequest(HttpUrl.getBinding, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), BindResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     *检查是否实名认证
     */
    public CheckResult getAuthentication(String uid) {
        // Sends only "uid", with no appid; the result is an empty CheckResult when no reply
        // arrives.
        CheckResult result = new CheckResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("uid", uid);

            String inputStream = unzip(doRequest(HttpUrl.getAuthentication, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), CheckResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 修改认证信息
     */
    public CheckResult setAuthentication(String i, String d, String s) {
        // The parameters map to keys by position: i to "i", d to "id" and s to "r". The reply is
        // mapped into the same CheckResult type that getAuthentication uses.
        CheckResult result = new CheckResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("i", i);
            jObject.put("id", d);
            jObject.put("r", s);

            String inputStream = unzip(doRequest(HttpUrl.setAuthentication, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), CheckResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     *uid实名认证授权
     */
    public UinfoAuthResult setUibfoAuth(String auth_code, String username) {
        // auth_code and username are sent as given, with no appid.
        UinfoAuthResult result = new UinfoAuthResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("auth_code", auth_code);
            jObject.put("username", username);
            String inputStream = unzip(doRequest(HttpUrl.setUinfoAuth, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), UinfoAuthResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     *修改昵称
     */
    public YzmResult getChangeNameUrl(String uid, String nickname) {
        // nickname is sent under the key "name".
        YzmResult result = new YzmResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("uid", uid);
            jObject.put("name", nickname);

            String inputStream = unzip(doRequest(HttpUrl.get_changename_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), YzmResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     *检查会员等级
     */
    public VIPResult getCheckIsVip(String uid, String username) {
        // Sends uid and username as given with the fixed appid; the result is an empty VIPResult
        // when no reply arrives.
        VIPResult result = new VIPResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("uid", uid);
            jObject.put("username", username);
            String inputStream = unzip(doRequest(HttpUrl.get_checkIsVip_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), VIPResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     *是否进行帖子金币提醒
     */
    public CheckPtbResult getptbGold(String username) {
        // Sends only "username"; the result is an empty CheckPtbResult when no reply arrives.
        CheckPtbResult result = new CheckPtbResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("username", username);
            String inputStream = unzip(doRequest(HttpUrl.get_getptb_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), CheckPtbResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     *修改密码
     */
    public YzmResult setPassUrl(String old,String newPass, String uid) {
        // The old password is sent as "oldPass" and the new one as "newPass", both as given before
        // doRequest encodes the body.
        YzmResult result = new YzmResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appid", "1");
            jObject.put("uid", uid);
            jObject.put("oldPass", old);
            jObject.put("newPass", newPass);

            String inputStream = unzip(doRequest(HttpUrl.set_pass_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), YzmResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     *游客登录
     */
    public ResultCode visitorLogin(String mac) {
        // Like getTTB, the string mac is sent as the raw body, not wrapped in JSON. The result is
        // never null: it stays an empty ResultCode unless a JSON object reply arrives and
        // parseLoginJson fills it.
        InputStream istream = doRequest(HttpUrl.URL_USER_TOURIST, mac);
        ResultCode result = new ResultCode();
        try {
            String strResult = unzip(istream);
            if (strResult != null) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(strResult);
                result.parseLoginJson(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     *微信登录
     */
    public WXLoginResult WeixinLogin(String jObject) {
        // The caller supplies the whole request body as JSON text, and no fields are added here.
        // The result is an empty WXLoginResult when no reply arrives.
        WXLoginResult result = new WXLoginResult();
        try {
            String inputStream = unzip(doRequest(HttpUrl.URL_WEICHAT_LOGIN, jObject));
            if (inputStream != null) {
                JSONObject jObject1 = new JSONObject();
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), WXLoginResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     *检查是否绑定
     */
    public CheckBindResult getcheckBindingUrl() {
        // Takes no parameters; the uid is read from SPUtil.
        CheckBindResult result = new CheckBindResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("uid", SPUtil.get("id", ""));

            String inputStream = unzip(doRequest(HttpUrl.getcheckBinding, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), CheckBindResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     *取消绑定
     */
    public CancelBind getcancelBindingUrl(String code) {
        // Sends the stored uid with code under "yzm" to the getchangeBinding endpoint.
        CancelBind result = new CancelBind();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("uid", SPUtil.get("id",""));
            jObject.put("yzm",code);

            String inputStream = unzip(doRequest(HttpUrl.getchangeBinding, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), CancelBind.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 交易中心-支付宝支付
     *
     * @return
     */
    public ResultCode OfficialDeal(String z, String b, String c, String x, String k, String l, String y, String tt) {
        // b is a String here, so it is sent as a JSON string, unlike the numeric b of
        // alipayServer: "6" instead of 6. The keys match the parameter names, plus "y" and "tt",
        // with no "j". The result is null when no reply arrives.
        ResultCode result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("z", z);
            jObject.put("b", b);
            jObject.put("c", c);
            jObject.put("x", x);
            jObject.put("k", k);
            jObject.put("l", l);
            jObject.put("y", y);
            jObject.put("tt", tt);
            String body = unzip(doRequest(HttpUrl.DEAL_Alipay, jObject.toString()));
            if (body != null) {
                JSONObject dataJson = new JSONObject(body);
                result = new ResultCode();
                result.parseAlipayJson(dataJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    //交易中心-微信支付
    public ResultCode OfficialWXDeal(String z, String b, String c, String x, String k, String l,String y,String tt) {
        // Adds the fixed "j":"1" to OfficialDeal's keys. The reply is parsed with parseAlipayJson,
        // as in OfficialDeal, not with parseWXJson as in weChatServer.
        ResultCode result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("z", z);
            jObject.put("b", b);
            jObject.put("c", c);
            jObject.put("j", "1");
            jObject.put("x", x);
            jObject.put("k", k);
            jObject.put("l", l);
            jObject.put("y",y);
            jObject.put("tt",tt);
            String body = unzip(doRequest(HttpUrl.DEAL_WXPAY, jObject.toString()));
            if (body != null) {
                JSONObject dataJson = new JSONObject(body);
                result = new ResultCode();
                result.parseAlipayJson(dataJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     *交易中心-超惠充
     */
    public ResultCode chargeJZDeal(String z, String b, String c, String x, String k, String l,String y,String tt) {
        // Sends the same keys as OfficialDeal, with no "j", to DEAL_JZPAY; the result is null when
        // no reply arrives.
        ResultCode result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("z", z);
            jObject.put("b", b);
            jObject.put("c", c);

            jObject.put("x", x);
            jObject.put("k", k);
            jObject.put("l", l);
            jObject.put("y",y);
            jObject.put("tt",tt);
            String body = unzip(doRequest(HttpUrl.DEAL_JZPAY, jObject.toString()));
            if (body != null) {
                JSONObject dataJson = new JSONObject(body);
                result = new ResultCode();
                result.parseAlipayJson(dataJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 发布交易帖
     *
     */
    public void dealSell(String conver_id,String sort_id,String title,String cate,String money_type,String money_value,
                         String payment,String phone,String other_content, String content,String ptb,File[] files,
                         final dealSellCallback callback) {

        // Builds one part per file, all under the repeated field "personal_image[]". files must
        // not be null, since its length sizes the array; an empty array sends no image parts.
        MultipartBody.Part[] parts = new MultipartBody.Part[files.length];
        int index = 0;
        for (File file : files) {
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            parts[index] = MultipartBody.Part.createFormData("personal_image[]", file.getName(), imageBody);
            index ++;
        }
        // The arguments are positional and must follow the order of the Retrofit interface method:
        // the fixed "6" comes before ptb, and the fixed "1" comes before the parts.
        Call<String> call = API.Retrofit().dealSell(conver_id, sort_id, title, cate, money_type, money_value,
                payment, phone, other_content, content,"6",ptb,"1",parts);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // As in uploadPortrait, a non-2xx reply has a null body and goes to failure.
                String body = response.body();
                if (body == null) {
                    callback.failure("请求失败");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    ABCResult abcResult = new ABCResult();
                    // getString throws when "a", "b" or "c" is missing. In that case, or when the
                    // body is not JSON, the failure callback runs.
                    abcResult.setA(jsonObject.getString("a"));
                    abcResult.setB(jsonObject.getString("b"));
                    abcResult.setC(jsonObject.getString("c"));
                    callback.success(abcResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failure("请求失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The throwable is logged before the fixed failure message is reported.
                LogUtils.d(t.toString());
                callback.failure("请求失败");
            }
        });
    }
    /**
     * 修改交易贴
     */
    public void dealSellModify(String conver_id, String sort_id, String title, String cate, String money_type, String money_value,
                               String payment, String phone, String other_content, String content,String select, String ptb, File[] files,
                               final dealSellCallback callback){
        // Builds the image parts the same way as dealSell, so the same non-null files rule holds.
        MultipartBody.Part[] parts = new MultipartBody.Part[files.length];
        int index = 0;
        for (File file : files) {
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            parts[index] = MultipartBody.Part.createFormData("personal_image[]", file.getName(), imageBody);
            index ++;
        }
        // Same argument order as dealSell, with select inserted after the fixed "6".
        Call<String> call = API.Retrofit().dealSellModify(conver_id, sort_id, title, cate, money_type, money_value,
                payment, phone, other_content,content,"6",select,ptb,"1",parts);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String body = response.body();
                if (body == null) {
                    callback.failure("请求失败");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    ABCResult abcResult = new ABCResult();
                    // As in dealSell, all three of "a", "b" and "c" must be present, or the
                    // JSONException path calls failure.
                    abcResult.setA(jsonObject.getString("a"));
                    abcResult.setB(jsonObject.getString("b"));
                    abcResult.setC(jsonObject.getString("c"));
                    callback.success(abcResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failure("请求失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.d(t.toString());
                callback.failure("请求失败");
            }
        });
    }
    //提交发贴状态
    public interface dealSellCallback {
        /**
         * Receives an ABCResult whose a, b and c are the reply's string values.
         */
        void success(ABCResult abcResult);
        /**
         * In the shown code this always receives the same fixed message.
         */
        void failure(String errorMsg);
    }

    /**
     *发表问题
     */
    public WriteCommentResult sendQuestionUrl(String gid, String pid, String content) {
        // The same request as sendCommentUrl, sent to the same endpoint, with "type1":"5" added.
        WriteCommentResult result = new WriteCommentResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("gid", gid);
            jObject.put("pid", pid);
            jObject.put("content", content);
            jObject.put("uid", SPUtil.get("id", ""));
            jObject.put("appid", "1");
            jObject.put("username", SPUtil.get("username", "点击立即登陆"));
            // This field is the only difference from the request sendCommentUrl builds.
            jObject.put("type1", "5");
            String inputStream = unzip(doRequest(HttpUrl.send_gamedetailcomments_url, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), WriteCommentResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     *获取回答列表
     */
    public CommentsResult getAnswerList(String gid,String c_id) {
        // The same request as getSecondCommentUrl plus "type1":"5"; the reply is read as plain
        // text through dorequest.
        CommentsResult result = new CommentsResult();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("gid", gid);
            jObject.put("comments_id",c_id);
            jObject.put("uid", SPUtil.get("id",""));
            jObject.put("appid","1");
            jObject.put("username",SPUtil.get("username","点击立即登陆"));
            jObject.put("type1","5");
            String inputStream2 = dorequest(doRequest(HttpUrl.get_Segamedetailcomments_url, jObject.toString()));
            if (inputStream2 != null) {
                JSONObject jsonBack = new JSONObject(inputStream2);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), CommentsResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 领取金币接口
     */
    public ABCResult AchieveTask(String tid,String id) {
        // Unlike the other Gson-mapped methods, this one starts from null, so callers get null
        // when no reply arrives or the reply is not a JSON object.
        ABCResult result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("tid", tid);
            jObject.put("id", id);
            jObject.put("username", SPUtil.get("username", "点击立即登陆"));
            jObject.put("appid", "1");
            String inputStream = unzip(doRequest(HttpUrl.ACHIEVE_TASK, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonBack = new JSONObject(inputStream);
                Gson gson = new Gson();
                result = gson.fromJson(jsonBack.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            LogUtils.e("领取金币数据解析异常");
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 米花微信支付
     *
     */
    public ResultCode miHuaServer(String z, double b, String c, String e, String k, String l) {
        // Builds the same body as weChatServer and parses it with parseWXJson, but sends it to
        // get_mihua_pay_url. The result is null when no reply arrives.
        ResultCode result = null;
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("z", z);
            jObject.put("b", b);
            jObject.put("c", c);
            jObject.put("e", e);
            jObject.put("j", "1");
            jObject.put("k", k);
            jObject.put("l", l);
            String body = unzip(doRequest(HttpUrl.get_mihua_pay_url, jObject.toString()));
            if (body != null) {
                JSONObject dataJson = new JSONObject(body);
                result = new ResultCode();
                result.parseWXJson(dataJson);
            }
        } catch (JSONException ex) {
            // The parse failure is logged twice, through Log with TAG and through LogUtils.
            Log.e(TAG, "米花微信支付数据异常");
            LogUtils.e("米花微信支付数据异常");
            ex.printStackTrace();
        }
        return result;
    }

    /**
     *获取ZX用户ID
     */
    public String getZXUserId(String uid){
        // Returns the reply's "c" as text. It returns "" when there is no reply, when the reply is
        // not a JSON object, or when "c" is missing, since optString falls back to "".
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("uid", uid);
            String inputStream = unzip(doRequest(HttpUrl.zx_uid, jObject.toString()));
            if (inputStream != null) {
                JSONObject jsonObject = new JSONObject(inputStream);
                return jsonObject.optString("c");
            }
        } catch (JSONException e) {
            return "";
        }
        return "";
    }
}
