/*
 * Builds and sends the app's HTTP requests to its game, gift, deal, welfare, message and account
 * endpoints. Each request method gathers its arguments, values stored in SPUtil, the agent id from
 * APPUtil and fixed markers such as "android" or "an" into a key-value map. It then picks an
 * HttpUrl endpoint and hands the map and the callback to OkHttpClientManager.getAsyn or postAsyn,
 * so results reach the caller only through that callback. Many methods reuse one map held by the
 * singleton, clearing it first and filling it through the chaining put helper; the rest build a
 * fresh local HashMap or LinkedHashMap per call. Some methods choose between two or more endpoints
 * by an edition, game_from, type, mark or boolean argument. requestRecycleSubmit instead uploads
 * files as multipart parts through a Retrofit call and turns the JSON reply into an ABCResult.
 */
package com.norleno.gamebox.network;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.application.BTApplicationLike;
import com.norleno.gamebox.db.message.DbService;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.AllGameResult;
import com.norleno.gamebox.domain.AllGameTypeResult;
import com.norleno.gamebox.domain.AllSearchResult;
import com.norleno.gamebox.domain.AnliModelResult;
import com.norleno.gamebox.domain.BanGameListResult;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.BaseResult2;
import com.norleno.gamebox.domain.BoutiqueGamesDataResult;
import com.norleno.gamebox.domain.CanReciveResult;
import com.norleno.gamebox.domain.ChangeGameResult;
import com.norleno.gamebox.domain.CheckPtbResult;
import com.norleno.gamebox.domain.CoinDetailsResult;
import com.norleno.gamebox.domain.CollectionResult;
import com.norleno.gamebox.domain.CommentUrlResult;
import com.norleno.gamebox.domain.CommentsResult;
import com.norleno.gamebox.domain.CouponListResult;
import com.norleno.gamebox.domain.CouponsResult;
import com.norleno.gamebox.domain.CustomerResult;
import com.norleno.gamebox.domain.DealBean;
import com.norleno.gamebox.domain.DealDetail;
import com.norleno.gamebox.domain.DealsellGame;
import com.norleno.gamebox.domain.DealsellXiaohao;
import com.norleno.gamebox.domain.DjqItemResult;
import com.norleno.gamebox.domain.DownloadUrlResult;
import com.norleno.gamebox.domain.EventBean;
import com.norleno.gamebox.domain.ExchageRecordResult;
import com.norleno.gamebox.domain.ExchangeGameResult;
import com.norleno.gamebox.domain.ExchangeRecordingResult;
import com.norleno.gamebox.domain.FavoriteGameResult;
import com.norleno.gamebox.domain.Featured.FeaturedAllReault;
import com.norleno.gamebox.domain.Featured.FeaturedResult;
import com.norleno.gamebox.domain.GameDetail;
import com.norleno.gamebox.domain.GameDetialGiftBag;
import com.norleno.gamebox.domain.GameEditionResult;
import com.norleno.gamebox.domain.GameMenuResult;
import com.norleno.gamebox.domain.GameTeQuanResult;
import com.norleno.gamebox.domain.GameTypeResult;
import com.norleno.gamebox.domain.GameWallResult;
import com.norleno.gamebox.domain.GmGameResult;
import com.norleno.gamebox.domain.GoldCoinResult;
import com.norleno.gamebox.domain.GrabTicketResult;
import com.norleno.gamebox.domain.H5NewResult;
import com.norleno.gamebox.domain.HonourListResult;
import com.norleno.gamebox.domain.HonourWallResult;
import com.norleno.gamebox.domain.ImgResult;
import com.norleno.gamebox.domain.InvateMessageResult;
import com.norleno.gamebox.domain.InvateResult;
import com.norleno.gamebox.domain.MainEvent;
import com.norleno.gamebox.domain.MainSumResult;
import com.norleno.gamebox.domain.MallDetialResult;
import com.norleno.gamebox.domain.MallExchangeResult;
import com.norleno.gamebox.domain.MallResult;
import com.norleno.gamebox.domain.MallTaskResult;
import com.norleno.gamebox.domain.MessageNewsResult;
import com.norleno.gamebox.domain.MonthResult;
import com.norleno.gamebox.domain.MyGift;
import com.norleno.gamebox.domain.MyTaskResult;
import com.norleno.gamebox.domain.NewDownloadBean;
import com.norleno.gamebox.domain.NewGameResult2;
import com.norleno.gamebox.domain.NewGamesResult;
import com.norleno.gamebox.domain.NewServerResult;
import com.norleno.gamebox.domain.NoviceResult;
import com.norleno.gamebox.domain.OldServerResult;
import com.norleno.gamebox.domain.RebateBean;
import com.norleno.gamebox.domain.RebateRecord;
import com.norleno.gamebox.domain.RecommendResult;
import com.norleno.gamebox.domain.RecoverRecordingResult;
import com.norleno.gamebox.domain.SearchTagResult;
import com.norleno.gamebox.domain.SignLogResult;
import com.norleno.gamebox.domain.SlideResult;
import com.norleno.gamebox.domain.SyGameResult;
import com.norleno.gamebox.domain.TaskResult;
import com.norleno.gamebox.domain.UpdateResult;
import com.norleno.gamebox.domain.UserTipsResult;
import com.norleno.gamebox.domain.VerifiedResult;
import com.norleno.gamebox.domain.WelfareCenterNewResult;
import com.norleno.gamebox.domain.WelfareCenterResult;
import com.norleno.gamebox.domain.WelfareDataResult;
import com.norleno.gamebox.domain.WelfareMessageResult;
import com.norleno.gamebox.domain.YzmResult;
import com.norleno.gamebox.domain.cashback.CashBackDetailResult;
import com.norleno.gamebox.domain.cashback.LeaveMsg;
import com.norleno.gamebox.domain.exclusive.ExclusiveEventResult;
import com.norleno.gamebox.domain.exclusive.FanliResult;
import com.norleno.gamebox.domain.main.AdvertisementResult;
import com.norleno.gamebox.domain.main.BouGameNewResult;
import com.norleno.gamebox.domain.main.BoutiqueGameResult;
import com.norleno.gamebox.domain.main.CheckPacketResult;
import com.norleno.gamebox.domain.main.FanliTipsResult;
import com.norleno.gamebox.domain.main.GameListNewResult;
import com.norleno.gamebox.domain.main.IconResult;
import com.norleno.gamebox.domain.main.QualitySelectionResult;
import com.norleno.gamebox.domain.main.RecommendedResult;
import com.norleno.gamebox.domain.main.SellWellResult;
import com.norleno.gamebox.domain.main.TextBroadcastResult;
import com.norleno.gamebox.domain.main.TopCategoriesResult;
import com.norleno.gamebox.domain.main.VariousGamesResult;
import com.norleno.gamebox.domain.main.VipIndexResult;
import com.norleno.gamebox.domain.message.AllMessageResult;
import com.norleno.gamebox.domain.message.MessageListResult;
import com.norleno.gamebox.domain.recover.AccountNumberResult;
import com.norleno.gamebox.domain.transfer.ApplyBenefitsResult;
import com.norleno.gamebox.domain.transfer.ApplyInfoResult;
import com.norleno.gamebox.domain.transfer.ApplyResult;
import com.norleno.gamebox.domain.transfer.ChooseResult;
import com.norleno.gamebox.domain.transfer.SortGameTypeResult;
import com.norleno.gamebox.domain.transfer.TransferDetailResult;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.ui.recover.WantRecycleActivity_2;
import com.norleno.gamebox.ui.shell.FirstModel;
import com.norleno.gamebox.ui.shell.openType;
import com.norleno.gamebox.util.APPUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Instances come only from getInstance, because the constructor is private; all request methods
 * work on that one object and its shared params map.
 */
public class NetWork {
    private String picUrl;
    /**
     * Shared request map used by every method that goes through getParams() and put(). It is
     * created lazily, and each such method clears it before adding keys, so keys set for an
     * earlier request are not sent again. It is a raw type, so keys and values are added
     * unchecked.
     */
    private LinkedHashMap params;

    /**
     * Holds the DbService that getInstance2 creates; it is public and static, so other code can
     * also read or replace it directly.
     */
    public static DbService dbService;
    private NetWork() {
    }

    /**
     * Creates the DbService on the first call and returns that same object on later calls. It has
     * nothing to do with the NetWork singleton kept in netWork.
     */
    public static DbService getInstance2() {
        if (dbService == null) {
            dbService = new DbService();
        }
        return dbService;
    }

    /**
     * The single NetWork instance, created by getInstance on first use.
     */
    private static NetWork netWork;

    /**
     * Lazily creates the singleton on the first call; every later call returns the same object,
     * and so the same shared params map.
     */
    public static NetWork getInstance() {
        if (netWork == null) {
            netWork = new NetWork();
        }
        return netWork;
    }

    /**
     * Returns the shared map, creating an empty LinkedHashMap on first use. LinkedHashMap keeps
     * keys in the order they were put, so requests built here list their keys in call order.
     */
    private Map getParams() {
        if (params == null) {
            params = new LinkedHashMap();
        }
        return params;
    }

    /**
     * Adds one entry to the shared map and returns this, so calls can chain as in the second
     * requestGameListNewUrl overload. A null value is stored as is, since LinkedHashMap allows
     * null values.
     */
    private NetWork put(String key, String value) {
        getParams().put(key, value);
        return this;
    }

    /**
     * Posts to the event message endpoint with no parameters at all; the MainEvent result arrives
     * only through the callback.
     */
    public void requestEventInfoImage(OkHttpClientManager.ResultCallback<MainEvent> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.event_message, callback);
    }

    /**
     * 每日一图
     *
     * @param edition
     * @param callback
     */
    public void requestImg(String edition,
                           OkHttpClientManager.ResultCallback<ImgResult> callback) {
        // Clears the shared map, so this request carries only type=android and none of the keys a
        // previous request left behind.
        getParams().clear();
        put("type", "android");
        OkHttpClientManager.postAsyn(HttpUrl.get_img, callback, getParams());
    }

    /**
     * Sends a GET with pagecode, imei, type=android and edition always present. gametype, val,
     * game_from and collection are added only when TextUtils.isEmpty is false, which treats both
     * null and "" as empty. For example, gametype "" and val "rpg" give the keys pagecode, imei,
     * type, edition, val.
     */
    public void requestAllGameMessage(String edition, int pagecode, String imei, String gametype, String val, String gameFrom,
                                      String collection, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        put("imei", imei);
        put("type", "android");
        put("edition", edition);
        if (!TextUtils.isEmpty(gametype)) {
            put("gametype", gametype);
        }
        if (!TextUtils.isEmpty(val)) {
            put("val", val);
        }
        if (!TextUtils.isEmpty(gameFrom)) {
            put("game_from", gameFrom);
        }
        if (!TextUtils.isEmpty(collection)) {
            put("collection", collection);
        }
        // Uses GET rather than POST, so how the map is encoded for this endpoint is left to
        // OkHttpClientManager.getAsyn.
        OkHttpClientManager.getAsyn(HttpUrl.get_type_game, callback, getParams());
    }

    /**
     * The pagecode int is turned into text, so 2 becomes "2". The agent id is sent under lowercase
     * "cpsid", while other methods use "cpsId"; the exact key spelling is what each endpoint
     * receives, so keep it per method. game_from and val are optional and skipped when null or
     * empty.
     */
    public void requestSerachGameMessage(int pagecode, String val, String gameFrom,
                                         OkHttpClientManager.ResultCallback<SyGameResult> callback) {
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        put("cpsid", APPUtil.getAgentId());
        put("type", "android");
        if (!TextUtils.isEmpty(gameFrom)) {
            put("game_from", gameFrom);
        }
        if (!TextUtils.isEmpty(val)) {
            put("val", val);
        }
        OkHttpClientManager.getAsyn(HttpUrl.get_new_search_game, callback, getParams());
    }

    /**
     * Builds its own local LinkedHashMap, which shadows the params field, so this request never
     * touches or clears the shared map.
     */
    public void requestRebateRecord(OkHttpClientManager.ResultCallback<RebateRecord> callback, String name) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", name);
        OkHttpClientManager.postAsyn(HttpUrl.getRebateRecord, callback, params);
    }

    /**
     * The appid argument is sent under the key pagecode, not appid. The username comes from
     * SPUtil, falling back to a fixed non-empty placeholder string when none is stored, so the key
     * is always present.
     */
    public void getdjqitemdatas(OkHttpClientManager.ResultCallback<DjqItemResult> callback, String appid) {
        getParams().clear();
        put("pagecode", appid);
        put("type", "android");
        put("cpsid", APPUtil.getAgentId());
        // The cast assumes SPUtil holds the username as a String; another stored type would raise
        // ClassCastException here.
        put("username", (String) SPUtil.get("username", "点击立即登陆"));
        OkHttpClientManager.getAsyn(HttpUrl.get_DJQ_ITEM_DATA, callback, getParams());
    }

    /**
     * Sends page as pagecode with the stored username, then picks the endpoint by mark. Mark 0
     * goes to the plain coin details endpoint, and any other value, for example 1 or -1, goes to
     * the pay variant.
     */
    public void getcoindetails(OkHttpClientManager.ResultCallback<CoinDetailsResult> callback, String page, int mark) {
        getParams().clear();
        put("pagecode", page);
        put("username", (String) SPUtil.get("username", "点击立即登陆"));
        if (mark == 0) {
            OkHttpClientManager.getAsyn(HttpUrl.get_coin_details, callback, getParams());
        } else {
            OkHttpClientManager.getAsyn(HttpUrl.get_coin_details_pay, callback, getParams());
        }
    }

    /**
     * 下载地址
     *
     * @param localVersion
     * @param gameId
     * @param cpsid
     * @param callback
     */
    public void requestDownloadUrl(String localVersion, String gameId,
                                   String cpsid,
                                   OkHttpClientManager.ResultCallback<DownloadUrlResult> callback) {
        // The gameId goes under the key game and cpsid under cpsuser. The address comes from
        // HttpUrl.host with a fixed string instead of an HttpUrl constant, and the request is a
        // GET.
        getParams().clear();
        put("game", gameId);
        put("cpsuser", cpsid);
        OkHttpClientManager.getAsyn(HttpUrl.host("http://m.portal.example/channel/one/game"),
                callback, getParams());
    }

    /**
     * 下载地址
     *
     * @param cpsid
     * @param callback
     */
    public void requestDownLoadUriNew(String gid, String cpsid,
                                      OkHttpClientManager.ResultCallback<NewDownloadBean> callback) {
        // Same two values as requestDownloadUrl but under gid and cpsuser, and sent by POST to the
        // download URL constant.
        getParams().clear();
        put("gid", gid);
        put("cpsuser", cpsid);
        OkHttpClientManager.postAsyn(HttpUrl.get_download_url, callback,
                getParams());
    }

    /**
     * 轮播图地址
     *
     * @param game_from
     * @param callback
     */
    public void requestSlideUrl(String game_from, String edition, String username,
                                OkHttpClientManager.ResultCallback<List<SlideResult>> callback) {
        // The type key carries the phoneType stored in SPUtil, defaulting to "0", rather than a
        // caller value. The username is added only when non-empty, and the callback expects a list
        // of SlideResult.
        getParams().clear();
        put("game_from", game_from);
        put("edition", edition);
        put("type", (String) SPUtil.get("phoneType", "0"));
        if (!TextUtils.isEmpty(username)) {
            put("username", username);
        }
        OkHttpClientManager.getAsyn(HttpUrl.get_slide_url, callback, getParams());
    }

    /**
     * 推荐地址
     *
     * @param cpsid
     * @param imei
     * @param callback
     */
    public void requestRecommendUrl(String game_from, String edition,
                                    String type, String cpsid, String imei, int pagecode,
                                    OkHttpClientManager.ResultCallback<List<RecommendResult>> callback) {
        // The agent id argument goes under "cpsId", with a capital I. pagecode is not put into the
        // map.
        getParams().clear();
        put("type", type);
        put("cpsId", cpsid);
        put("imei", imei);
        put("game_from", game_from);
        put("edition", edition);
        OkHttpClientManager.getAsyn(HttpUrl.get_recommend_url, callback, getParams());
    }

    public void requestDealList(String gamename, String uid, String order,
                                String sell, String pagecode, String devicetype,
                                OkHttpClientManager.ResultCallback<DealBean> callback) {

        // Fresh local map with the fixed type "an". Every argument is put even when empty or null,
        // so the server always gets all seven keys.
        LinkedHashMap params = new LinkedHashMap();
        params.put("type", "an");
        params.put("gamename", gamename);
        params.put("uid", uid);
        params.put("order", order);
        params.put("sell", sell);
        params.put("pagecode", pagecode);
        params.put("devicetype", devicetype);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_LIST, callback, params);
    }

    /**
     * The appid argument is sent as pagecode and status as type. The callback is a raw
     * ResultCallback, so the result type is fixed by whatever the caller passes in.
     */
    public void getMyDjqDatas(OkHttpClientManager.ResultCallback callback, String appid, String status) {
        getParams().clear();
        put("pagecode", appid);
        put("type", status);
        put("cpsId", APPUtil.getAgentId());
        put("username", (String) SPUtil.get("username", "点击立即登陆"));
        OkHttpClientManager.postAsyn(HttpUrl.get_my_djq_list, callback, getParams());
    }

    /**
     * Local map holding only gamename, posted to the searcher endpoint.
     */
    public void requestGameList(String gamename,
                                OkHttpClientManager.ResultCallback callback) {

        LinkedHashMap params = new LinkedHashMap();
        params.put("gamename", gamename);
        OkHttpClientManager.postAsyn(HttpUrl.SEARCHER_GAME, callback, params);
    }

    /**
     * Local map with fixed type "an" plus uid, model and pagecode, all put unconditionally.
     */
    public void requestDealRecord(String uid, String model, String pagecode,
                                  OkHttpClientManager.ResultCallback callback) {

        LinkedHashMap params = new LinkedHashMap();
        params.put("type", "an");
        params.put("uid", uid);
        params.put("model", model);
        params.put("pagecode", pagecode);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_RECORD, callback, params);
    }

    /**
     * Uses the shared map; the uuid argument is sent under transaction_id.
     */
    public void requestDealDetail(String uid, String uuid,
                                  OkHttpClientManager.ResultCallback<DealDetail> callback) {
        getParams().clear();
        put("uid", uid);
        put("transaction_id", uuid);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_DETAIL, callback, getParams());
    }

    /**
     * The val argument is sent as gamename alongside the uid.
     */
    public void requestDealsellGame(String uid, String val,
                                    OkHttpClientManager.ResultCallback<DealsellGame> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("uid", uid);
        params.put("gamename", val);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_GAME, callback, params);
    }

    /**
     * Arguments map to keys out of order: val2 becomes gid, val becomes uid and val3 becomes
     * username.
     */
    public void requestDealsellXiaohao(String val, String val2, String val3,
                                       OkHttpClientManager.ResultCallback<DealsellXiaohao> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("gid", val2);
        params.put("uid", val);
        params.put("username", val3);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_XIAOHAO, callback,
                params);
    }

    /**
     * Sends val with the fixed type "6".
     */
    public void requestDealsellYZM(
            String val,
            OkHttpClientManager.ResultCallback<ABCResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("val", val);
        params.put("type", "6");
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_YZM, callback, params);
    }

    /**
     * The uuid is sent as transaction_id and uid as uid, the same keys requestDealDetail uses.
     */
    public void requestDealsealOff(String uuid, String uid,
                                   OkHttpClientManager.ResultCallback<ABCResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("uid", uid);
        params.put("transaction_id", uuid);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_OFF, callback, params);
    }

    /**
     * 新游地址
     *
     * @param cpsid
     * @param imei
     * @param callback
     */
    public void requestNewGameUrl(String game_from, String cpsid, String imei,
                                  int pagecode,
                                  OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // The game_from argument is sent under the key type, not game_from; pagecode is turned
        // into text.
        getParams().clear();
        put("type", game_from);
        put("cpsId", cpsid);
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_newgame_url, callback,
                getParams());
    }


    /**
     * 开服专区地址
     */
    public void requestOpenService(int pagecode, String timeType, String gid, String gameFrom
            , OkHttpClientManager.ResultCallback<OldServerResult> callback) {
        // Builds the server list request. The page number goes under "page", not "pagecode", and
        // timeType under "time". game_from and gid (sent as gameid) are optional and skipped when
        // null or empty.
        getParams().clear();
        getParams().clear();
        // The agent id is read with BTApplication.getContext(), while other methods use
        // BTApplicationLike.context or the no-argument form.
        put("cpsId", APPUtil.getAgentId(BTApplication.getContext()));
        put("type", (String) SPUtil.get("phoneType", "0"));
        put("imei", (String) SPUtil.get("imei", ""));
        put("page", String.valueOf(pagecode));
        put("time", timeType);
        if(!TextUtils.isEmpty(gameFrom)){
            put("game_from",gameFrom);
        }
        if(!TextUtils.isEmpty(gid)){
            put("gameid",gid);
        }
        OkHttpClientManager.postAsyn(HttpUrl.get_server_url, callback,
                getParams());
    }


    /**
     * 活动详情地址
     */
    public void requestEventInfo(OkHttpClientManager.ResultCallback<EventBean> callback, int mark) {
        // Picks the endpoint by mark: 1 posts to the rebate event, 2 to the new service endpoint.
        // Any other mark sends nothing, so the callback is never called.
        if (mark == 1) {
            OkHttpClientManager.postAsyn(HttpUrl.get_rebate_event, callback);
        } else if (mark == 2) {
            OkHttpClientManager.postAsyn(HttpUrl.get_new_service, callback);
        }
    }

    /**
     * 提交返利申请
     */
    public void submitRebateInfo(String username, String gid, String time, String servername, String roleid, String rolename, String ext, String xiaohao, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        // Local map with all eight rebate fields put unconditionally, in argument order.
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("gid", gid);
        params.put("time", time);
        params.put("servername", servername);
        params.put("roleid", roleid);
        params.put("rolename", rolename);
        params.put("ext", ext);
        params.put("xiaohao", xiaohao);
        OkHttpClientManager.postAsyn(HttpUrl.submitRebateInfo, callback, params);
    }

    /**
     * 热门地址
     *
     * @param cpsid
     * @param imei
     * @param callback
     */
    public void requestHotGameUrl(String game_from, String cpsid, String imei,
                                  int pagecode,
                                  OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // The game_from argument is sent under type. The cpsId value is read from APPUtil with
        // BTApplicationLike.context, not taken from the cpsid argument.
        getParams().clear();
        put("type", game_from);
        put("cpsId", APPUtil.getAgentId(BTApplicationLike.context));
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_hotgame_url, callback,
                getParams());
    }

    /**
     * 游戏榜单
     */
    public void requestRankGameUrl(String gid, String edition, String game_from,
                                   String imei, int pagecode,
                                   OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // Posts to the same endpoint as requestHotGameUrl but with more keys. The gid argument is
        // sent as game_from and game_from as pktype; type is the stored phoneType.
        getParams().clear();
        put("game_from", gid);
        put("type", (String) SPUtil.get("phoneType", "0"));
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(BTApplicationLike.context));
        put("pktype", game_from);
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_hotgame_url, callback,
                getParams());
    }

    /**
     * 开服地址
     *
     * @param callback
     */
    public void requestServerUrl(int pagecode,
                                 OkHttpClientManager.ResultCallback<OldServerResult> callback) {
        // Same server endpoint and keys as requestOpenService, but with time fixed to "3" and no
        // game_from or gameid.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(BTApplicationLike.context));
        put("type", (String) SPUtil.get("phoneType", "0"));
        put("imei", (String) SPUtil.get("imei", ""));
        put("page", String.valueOf(pagecode));
        put("time", "3");
        OkHttpClientManager.postAsyn(HttpUrl.get_server_url, callback,
                getParams());
    }

    /**
     * 游戏返利
     */
    public void getRebateData(OkHttpClientManager.ResultCallback<RebateBean> callback, String id) {
        // The id argument is sent as username.
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", id);
        OkHttpClientManager.postAsyn(HttpUrl.getRebateMessage, callback, params);
    }

    /**
     * 某个游戏开服地址
     *
     * @param gid
     * @param callback
     */
    public void requestGameDetailServerUrl(String gid, String game_from,
                                           OkHttpClientManager.ResultCallback<List<NewServerResult>> callback) {
        // gid is always sent and game_from only when non-empty. cpsid, type and imei come from
        // APPUtil and SPUtil, the imei defaulting to "" when none is stored.
        getParams().clear();
        put("gid", gid);
        if(!TextUtils.isEmpty(game_from)) {
            put("game_from", game_from);
        }
        put("cpsid", APPUtil.getAgentId(BTApplicationLike.context));
        put("type", (String) SPUtil.get("phoneType", "0"));
        put("imei", (String) SPUtil.get("imei", ""));
        OkHttpClientManager.getAsyn(HttpUrl.get_game_server_url, callback,
                getParams());
    }

    /**
     * 全文地址
     *
     * @param callback
     */
    public void requestAllSearchUrl(
            OkHttpClientManager.ResultCallback<List<AllSearchResult>> callback) {
        // GET with no parameter map; the callback expects a list of AllSearchResult.
        OkHttpClientManager
                .getAsyn(HttpUrl.get_allsearch_url, callback);
    }

    /**
     * 搜索地址
     *
     * @param val
     * @param callback
     */
    public void requestSearchUrl(
            String val,
            OkHttpClientManager.ResultCallback<List<AllGameResult.ListsBean>> callback) {
        // Only val is sent; the callback expects a list of the ListsBean items nested in
        // AllGameResult.
        getParams().clear();
        put("val", val);
        OkHttpClientManager.getAsyn(HttpUrl.get_search_url, callback,
                getParams());
    }

    /**
     * Yzm地址
     *
     * @param val
     * @param type
     * @param callback
     */
    public void requestYzmUrl(String val, String type,
                              OkHttpClientManager.ResultCallback<YzmResult> callback) {
        // Posts val and type to yzm_url; requestYzmbindUrl posts to the same endpoint with uid
        // instead of val.
        getParams().clear();
        put("val", val);
        put("type", type);
        OkHttpClientManager.postAsyn(HttpUrl.yzm_url, callback, getParams());
    }

    public void loginYzmUrl(String username, String yzm, String cpsId, String imei, String ua, String oaid, OkHttpClientManager.ResultCallback<YzmResult> callback) {
        // Sends the login fields plus three device identifiers. oaid comes from the caller, while
        // vaid, aaid and androidId are read from SharedPreferencesManager with the application
        // object.
        getParams().clear();
        put("username", username);
        put("yzm", yzm);
        put("cpsId", cpsId);
        put("imei", imei);
        put("ua", ua);
        put("oaid", oaid);
        put("vaid", SharedPreferencesManager.getVaid(BTApplication.application));
        put("aaid", SharedPreferencesManager.getAaid(BTApplication.application));
        put("androidId", SharedPreferencesManager.getAndroidId(BTApplication.application));
        OkHttpClientManager.postAsyn(HttpUrl.login_yzm_url, callback, getParams());
    }

    /**
     * 登陆Yzm YmrzUrl 选择绑定前调用
     */
    public void requestYzmLoginUrl(String val, String type,
                                   OkHttpClientManager.ResultCallback<YzmResult> callback) {
        // Same keys as requestYzmUrl but posted to the separate yzm_url_login endpoint.
        getParams().clear();
        put("val", val);
        put("type", type);
        OkHttpClientManager.postAsyn(HttpUrl.yzm_url_login, callback,
                getParams());
    }

    /**
     * Ymrz选择绑定
     *
     * @param type
     * @param callback
     */

    public void requestYzmbindUrl(String type,
                                  OkHttpClientManager.ResultCallback<YzmResult> callback) {
        // The uid comes from SPUtil's stored "id", defaulting to "", so a device with no stored id
        // sends an empty uid.
        getParams().clear();
        put("uid", (String) SPUtil.get("id", ""));
        put("type", type);
        OkHttpClientManager.postAsyn(HttpUrl.yzm_url, callback, getParams());
    }

    /**
     * 礼包地址
     *
     * @param uid
     * @param type
     * @param pagecode
     * @param callback
     */
    public void requestHotGiftUrl(String uid, int type, int pagecode,
                                  String cpsid,
                                  OkHttpClientManager.ResultCallback<NoviceResult> callback) {
        // uid, cpsId and pagecode are put first, then type picks the endpoint: 1 hot, 2 senior, 3
        // exclusive. Any other type sends no request.
        getParams().clear();
        put("uid", uid);
        put("cpsId", cpsid);
        put("pagecode", String.valueOf(pagecode));
        switch (type) {
            case 1:
                OkHttpClientManager.postAsyn(HttpUrl.gift_hot, callback,
                        getParams());
                break;
            case 2:
                OkHttpClientManager.postAsyn(HttpUrl.gift_senior, callback,
                        getParams());
                break;

            case 3:
                OkHttpClientManager.postAsyn(HttpUrl.gift_exclusive, callback,
                        getParams());
                break;
        }
    }

    /**
     * 新手礼包地址
     *
     * @param pagecode
     * @param uid
     * @param callback
     */
    public void getNoviceUrl(int pagecode, String uid, String cpsid,
                             OkHttpClientManager.ResultCallback<NoviceResult> callback) {
        // Same three keys as requestHotGiftUrl, with pagecode turned into text, posted to the
        // novice endpoint.
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        put("uid", uid);
        put("cpsId", cpsid);
        OkHttpClientManager.postAsyn(HttpUrl.getNovice, callback, getParams());
    }

    /**
     * 我的礼包地址
     *
     * @param uid
     * @param pagecode
     * @param callback
     */
    public void getMygiftUrl(String uid, int pagecode,
                             OkHttpClientManager.ResultCallback<MyGift> callback) {
        // Posts uid and pagecode to the my-gift endpoint.
        getParams().clear();
        put("uid", uid);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.getMygift, callback, getParams());
    }

    /**
     * 游戏详情地址
     *
     * @param b
     * @param val
     * @param imei
     * @param cspId
     * @param callback
     */
    public void getGameDetailsUrl(boolean b, String val, String imei,
                                  String cspId, String gameFrom,
                                  OkHttpClientManager.ResultCallback<GameDetail> callback) {
        // The cspId argument is sent under type, while cpsId itself comes from APPUtil. The
        // boolean b does not affect this request.
        getParams().clear();
        put("gid", val);
        put("imei", imei);
        put("type", cspId);
        put("cpsId", APPUtil.getAgentId());
        // The stored username defaults to a single space here, not the placeholder string other
        // methods use.
        put("username", (String) SPUtil.get("username", " "));
        if (!TextUtils.isEmpty(gameFrom)) {
            put("game_from", gameFrom);
        }
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetail_url, callback,
                getParams());
    }

    /**
     * 游戏详情地址
     *
     * @param b
     * @param val
     * @param imei
     * @param cspId
     * @param gameFrom
     * @param callback
     */
    public void getGameDetailsUrlTest(boolean b, String val, String imei,
                                      String cspId, String gameFrom,
                                      OkHttpClientManager.ResultCallback<String> callback) {
        // Same keys as getGameDetailsUrl except cpsId, and the callback receives the raw String
        // body.
        getParams().clear();
        put("gid", val);
        put("imei", imei);
        put("type", cspId);
        put("username", (String) SPUtil.get("username", " "));
        if (!TextUtils.isEmpty(gameFrom)) {
            put("game_from", gameFrom);
        }
        // b true posts to the h5 game detail endpoint; false posts to the regular one.
        if (b) {
            OkHttpClientManager.postAsyn(HttpUrl.get_h5gamedetail_url, callback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_gamedetail_url, callback, getParams());
        }
    }

    /**
     * 游戏详情 礼包地址
     *
     * @param uid
     * @param gid
     * @param callback
     */
    public void getGameDetailsGiftBagUrl(
            String uid,
            String gid,
            String cspId,
            String type,
            String gameFrom,
            String card_type,
            OkHttpClientManager.ResultCallback<GameDetialGiftBag> callback) {
        // The type argument is sent as phoneType. game_from is optional, while card_type is always
        // put, even when null.
        getParams().clear();
        put("uid", uid);
        put("gid", gid);
        put("cpsId", cspId);
        put("phoneType", type);
        if (!TextUtils.isEmpty(gameFrom)) {
            put("game_from", gameFrom);
        }
        put("card_type", card_type);
        OkHttpClientManager.postAsyn(HttpUrl.getGameDetialGiftBag, callback,
                getParams());
    }

    /**
     * 游戏中心获取数据信息
     *
     * @param type
     * @param pagecode
     * @param username
     * @param callback
     */
    public void getGameMessageUrl(int type, int pagecode, String username,
                                  OkHttpClientManager.ResultCallback<MessageNewsResult> callback) {
        // pagecode and username are put first, then type 1 to 4 picks one of four GET endpoints.
        // Any other type sends no request.
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        put("username", username);
        switch (type) {
            case 1:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage1, callback,
                        getParams());
                break;
            case 2:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage2, callback,
                        getParams());
                break;
            case 3:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage3, callback,
                        getParams());
                break;
            case 4:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage4, callback,
                        getParams());
                break;
        }
    }

    /**
     * 游戏详情获取游戏资讯
     *
     * @param gid
     * @param cpsId
     * @param type
     * @param callback
     */
    public void getGameDetailsMessageUrl(
            String gid,
            String cpsId,
            String type,
            OkHttpClientManager.ResultCallback<MessageNewsResult> callback) {
        // Posts gid, cpsId and the type argument under phoneType.
        getParams().clear();
        put("gid", gid);
        put("cpsId", cpsId);
        put("phoneType", type);
        OkHttpClientManager.postAsyn(
                HttpUrl.get_gameDetailsInfomation_url, callback, getParams());

    }

    /**
     * 获取客服信息
     *
     * @param cpsid
     * @param callback
     */
    public void getCustomerUrl(String cpsid,
                               OkHttpClientManager.ResultCallback<CustomerResult> callback) {
        // Only cpsId is sent.
        getParams().clear();
        put("cpsId", cpsid);
        OkHttpClientManager.postAsyn(HttpUrl.get_customer_url, callback,
                getParams());
    }

    /**
     * 获取邀请码
     *
     * @param uid
     * @param callback
     */
    public void getInvateUrl(String uid,
                             OkHttpClientManager.ResultCallback<InvateResult> callback) {
        // Sends uid with the fixed appid "1".
        getParams().clear();
        put("uid", uid);
        put("appid","1");
        OkHttpClientManager.postAsyn(HttpUrl.get_invate_url, callback,
                getParams());
    }

    /**
     * 更新地址
     *
     * @param type
     * @param callback
     */
    public void getUpdateUrl(String cpsid, String type,
                             OkHttpClientManager.ResultCallback<UpdateResult> callback) {
        // Posts type and cpsId to the update endpoint.
        getParams().clear();
        put("type", type);
        put("cpsId", cpsid);
        OkHttpClientManager.postAsyn(HttpUrl.get_update_url, callback,
                getParams());
    }


    /**
     * 提交JPushID获取M币
     *
     * @param registration_id
     * @param device_type
     * @param username
     * @param softwar_type
     * @param callback
     */
    public void getJpushUrl(String registration_id, String device_type,
                            String username, String softwar_type,
                            OkHttpClientManager.ResultCallback<String> callback) {
        // The softwar_type argument is sent under the key software_type; the callback gets the raw
        // String body.
        getParams().clear();
        put("registration_id", registration_id);
        put("device_type", device_type);
        put("username", username);
        put("software_type", softwar_type);
        OkHttpClientManager.postAsyn(HttpUrl.get_jpush_url, callback,
                getParams());
    }

    /**
     * 积分商城首页地址
     *
     * @param callback
     */
    public void getMallUrl(OkHttpClientManager.ResultCallback<MallResult> callback) {
        // Sends only the fixed appid "1".
        getParams().clear();
        put("appid","1");
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_index_url, callback,
                getParams());
    }

    /**
     * 积分商城详情地址
     *
     * @param callback
     */
    public void getMallDetailUrl(String gid,
                                 OkHttpClientManager.ResultCallback<MallDetialResult> callback) {
        // gid with the fixed appid "1".
        getParams().clear();
        put("gid", gid);
        put("appid","1");
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_detail_url, callback,
                getParams());
    }

    /**
     * 积分商城列表地址
     *
     * @param callback
     */
    public void getMallListUrl(String type, int pagecode,
                               OkHttpClientManager.ResultCallback<MallExchangeResult> callback) {
        // type, pagecode turned into text, and the fixed appid "1".
        getParams().clear();
        put("type", type);
        put("pagecode", String.valueOf(pagecode));
        put("appid","1");
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_list_url, callback,
                getParams());
    }

    /**
     * 积分商城兑换列表地址
     *
     * @param callback
     */
    public void getExchageRecordUrl(String uid, int pagecode,
                                    OkHttpClientManager.ResultCallback<ExchageRecordResult> callback) {
        // uid, pagecode and fixed appid "1", posted to the exchange record endpoint.
        getParams().clear();
        put("uid", uid);
        put("pagecode", String.valueOf(pagecode));
        put("appid","1");
        OkHttpClientManager.postAsyn(HttpUrl.get_exchage_record_url, callback,
                getParams());
    }

    /**
     * 签到日志
     * @param uid
     * @param callback
     */
    public void getSignLogUrl(String uid,
                              OkHttpClientManager.ResultCallback<SignLogResult> callback) {
        // uid and fixed appid "1".
        getParams().clear();
        put("uid", uid);
        put("appid","1");
        OkHttpClientManager.postAsyn(HttpUrl.signlog_log_url, callback,
                getParams());
    }


    /**
     * 兑换地址
     *
     * @param callback
     */
    public void getexchangeGameUrl(OkHttpClientManager.ResultCallback<ExchangeGameResult> callback) {
        // The uid is read from SPUtil's stored "id", defaulting to "", instead of coming from a
        // parameter.
        getParams().clear();
        put("appid","1");
        put("uid", (String) SPUtil.get(
                "id", ""));
        OkHttpClientManager.postAsyn(HttpUrl.exchange_game_url, callback,
                getParams());
    }

    public void getMallMakeScoreUrl(String uid,
                                    OkHttpClientManager.ResultCallback<MallTaskResult> callback) {
        // uid and fixed appid "1".
        getParams().clear();
        put("uid", uid);
        put("appid","1");
        OkHttpClientManager.postAsyn(HttpUrl.get_make_score__url, callback,
                getParams());
    }

    /**
     * 游戏返包
     * @param callback
     */
    public void putGameFenbao(String gid,
                              OkHttpClientManager.ResultCallback<GoldCoinResult> callback) {
        // The gid argument is sent as id. The agent id comes from APPUtil, and the address is
        // built by HttpUrl.host from a fixed string.
        getParams().clear();
        put("id", gid);
        put("appid","1");
        put("cpsId", APPUtil.getAgentId(BTApplicationLike.context));
        OkHttpClientManager.postAsyn(HttpUrl.host("http://m.portal.example/game/fanbao"), callback,
                getParams());
    }

    /**
     * 获取游戏类型
     *
     * @param callback
     */
    public void getGameType(
            OkHttpClientManager.ResultCallback<GameTypeResult> callback) {
        // type is the stored phoneType, defaulting to "0", and cpsId comes from APPUtil.
        getParams().clear();
        put("type", (String) SPUtil.get("phoneType", "0"));
        put("cpsId", APPUtil.getAgentId(BTApplicationLike.context));
        OkHttpClientManager.postAsyn(HttpUrl.url_game_Type, callback,
                getParams());
    }

    /**
     * 获取分享信息
     *
     * @param callback
     */
    public void getInvateMessage(
            OkHttpClientManager.ResultCallback<InvateMessageResult> callback) {
        // Sends only the fixed appid "1".
        getParams().clear();
        put("appid", "1");
        OkHttpClientManager.postAsyn(HttpUrl.getInvateMessage,
                callback, getParams());
    }

    /**
     * 获取游戏详情页更换游戏信息
     *
     * @param gid
     * @param type
     * @param cpsId
     */
    public void getGameDetailsChangeGame(
            String gid,
            String type,
            String cpsId,
            OkHttpClientManager.ResultCallback<List<ChangeGameResult>> callback) {
        // The callback expects a list of ChangeGameResult.
        getParams().clear();
        put("gid", gid);
        put("type", type);
        put("cpsId", cpsId);
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetails_changegame,
                callback, getParams());
    }

    /**
     * 获取游戏详情特权
     *
     * @param gid
     * @param username
     * @param callback
     */
    public void getGameDetailsTeQuan(
            String gid,
            String username,
            OkHttpClientManager.ResultCallback<GameTeQuanResult> callback) {
        // Posts gid and username to the privilege endpoint.
        getParams().clear();
        put("gid", gid);
        put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetails_tequan,
                callback, getParams());
    }

    /**
     * 手游新游
     *
     * @param cspId
     * @param type
     * @param imei
     * @param pagecode
     * @param callback
     */
    public void requestSyNewGameUrl(String edition, String type, String cspId,
                                    String imei, int pagecode,
                                    OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // All five keys are put, then edition picks the endpoint: exactly "2" selects the h5 new
        // game URL. Any other value, including null, selects the regular one; "2".equals avoids a
        // NullPointerException on a null edition.
        getParams().clear();
        put("type", type);
        put("cpsId", cspId);
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        put("edition", edition);
        if ("2".equals(edition)) {
            OkHttpClientManager.postAsyn(HttpUrl.get_newgame_h5_url,
                    callback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_newgame_url,
                    callback, getParams());
        }

    }

    /**
     * 手游热门
     *
     * @param cspId
     * @param type
     * @param imei
     * @param pagecode
     * @param callback
     */
    public void requestSyHotGameUrl(String edition, String type, String cspId,
                                    String imei, int pagecode,
                                    OkHttpClientManager.ResultCallback<SyGameResult> callback) {
        // Same keys and "2" test as requestSyNewGameUrl, but the endpoints are the sy new game
        // pair and the result type is SyGameResult.
        getParams().clear();
        put("type", type);
        put("cpsId", cspId);
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        put("edition", edition);
        if ("2".equals(edition)) {
            OkHttpClientManager.postAsyn(HttpUrl.get_synewgame_h5_url,
                    callback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_synewgame_url,
                    callback, getParams());
        }
    }

    /**
     * 游戏详情评论接口
     *
     * @param gid
     * @param pagecode
     * @param callback
     */
    public void requestAskList(String gid, int pagecode,
                               OkHttpClientManager.ResultCallback<CommentsResult> callback) {
        // uid and username come from SPUtil. type is fixed to "ios" and type1 to "5" regardless of
        // platform, alongside the fixed appid "1".
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        put("appid", "1");
        put("uid", (String) SPUtil.get("id", ""));
        put("username", (String) SPUtil.get("username", "点击立即登陆"));
        put("gid", gid);
        put("type", "ios");
        put("type1", "5");
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetailcomments_url, callback,
                getParams());
    }


    /**
     * 安利借号墙
     */
    public void requestAnLiList(String pagecode, OkHttpClientManager.ResultCallback<GameWallResult> callback) {
        // Stored username, the fixed plat "an" and the caller's pagecode string.
        getParams().clear();
        put("username", (String) SPUtil.get("username", "点击立即登陆"));
        put("plat", "an");
        put("pagecode", pagecode);
        OkHttpClientManager.postAsyn(HttpUrl.get_anliwall_url, callback,
                getParams());
    }

    /*
    gm游戏列表
     */
    public void requestgmList(String pagecode, OkHttpClientManager.ResultCallback<GmGameResult> callback) {
        // plat "an" and pagecode only.
        getParams().clear();
        put("plat", "an");
        put("pagecode", pagecode);
        OkHttpClientManager.postAsyn(HttpUrl.get_gm_game_url, callback,
                getParams());
    }

    /**
     * 获取是否有新记录
     *
     * @param callback
     */
    public void getnewrecord(
            OkHttpClientManager.ResultCallback<ABCResult> callback) {
        // Stored username, falling back to the placeholder, and the fixed appid "1".
        getParams().clear();
        put("username", (String) SPUtil.get("username", "点击立即登陆"));
        put("appid", "1");
        OkHttpClientManager.postAsyn(HttpUrl.GET_ANY_NEW_RECORD,
                callback, getParams());
    }

    /**
     * type = 1 每日任务
     * type = 2 新手任务
     * type = 3 勋章任务
     *
     * @param type
     * @param callback
     */
    public void requestTaskList(int type,
                                OkHttpClientManager.ResultCallback<TaskResult> callback) {
        // Common keys are put first, then the switch only chooses the URL, so a single post call
        // serves all three task types.
        getParams().clear();
        put("username", (String) SPUtil.get("username", "点击立即登陆"));
        put("phoneType", (String) SPUtil.get("phoneType", "0"));
        put("appid", "1");
        // Starts as null and stays null unless type is 1, 2 or 3.
        String url = null;
        switch (type) {
            case 1:
                url = HttpUrl.GET_DAILY_TASK;
                break;
            case 2:
                url = HttpUrl.GET_NOVICE_TASK;
                break;
            case 3:
                url = HttpUrl.GET_MEDAL_TASK;
                break;
        }

        OkHttpClientManager.postAsyn(url,
                callback, getParams());
    }

    /**
     * 一周热玩
     */
    public void requestSellWellUrl(String edition, String type, String cspId,
                                   String imei, int pagecode,
                                   OkHttpClientManager.ResultCallback<SellWellResult> callback) {
        // Local HashMap, which, unlike the LinkedHashMap used elsewhere, gives no guaranteed key
        // order.
        HashMap params = new HashMap();
        params.put("type", type);
        params.put("cpsId", cspId);
        params.put("imei", imei);
        params.put("pagecode", String.valueOf(pagecode));
        params.put("edition", edition);
        OkHttpClientManager.postAsyn(HttpUrl.get_weekhot_url, callback,
                params);
    }

    /**
     * 各种游戏
     */
    public void requestVariousGamesUrl(String edition, String page,
                                       OkHttpClientManager.ResultCallback<List<VariousGamesResult>> callback) {
        // page is added only when non-empty. edition exactly "gameH5" selects the h5 endpoint, and
        // anything else, null included, the regular one.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if ("gameH5".equals(edition)) {
            OkHttpClientManager.postAsyn(HttpUrl.get_various_games_url_h5,
                    callback, params);
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_various_games_url,
                    callback, params);
        }
    }

    /**
     * This overload takes only a callback and sends the stored username, defaulting to "", to the
     * collection games endpoint.
     */
    public void requestVariousGamesUrl(OkHttpClientManager.ResultCallback<List<MainSumResult>> callback) {
        HashMap params = new HashMap();
        params.put("username", (String) SPUtil.get("username", ""));
        OkHttpClientManager.postAsyn(HttpUrl.get_collection_games_url,
                callback, params);
    }

    /**
     * Overload with a page: the stored username plus page sent as pagecode, posted to the
     * collection dating endpoint.
     */
    public void requestVariousGamesUrl(String page,
                                       OkHttpClientManager.ResultCallback<CollectionResult> callback) {
        HashMap params = new HashMap();
        params.put("username", (String) SPUtil.get("username", ""));
        params.put("pagecode", page);
        OkHttpClientManager.postAsyn(HttpUrl.get_collection_dating_url,
                callback, params);
    }

    /**
     * 精品遊戲列表中的好遊推薦
     */
    public void requestQualitySelectionUrl(String edition,
                                           OkHttpClientManager.ResultCallback<List<QualitySelectionResult>> callback) {
        // Passes an empty map; edition only chooses between the h5 and regular quality selection
        // endpoints.
        HashMap params = new HashMap();
        if ("gameH5".equals(edition)) {
            OkHttpClientManager.getAsyn(
                    HttpUrl.get_quality_selection_url_h5, callback, params);
        } else {
            OkHttpClientManager.getAsyn(
                    HttpUrl.get_quality_selection_url, callback, params);
        }
    }

    /**
     * 遊戲精品遊戲游戏分类列表
     */
    public void requestTopCategoriesUrl(String edition,
                                        OkHttpClientManager.ResultCallback<List<TopCategoriesResult>> callback) {
        // edition is sent under game_from, and only when non-empty.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(edition)) {
            params.put("game_from", edition);
        }
        OkHttpClientManager.getAsyn(
                HttpUrl.get_top_categories_url, callback, params);
    }

    /**
     * 遊戲精品遊戲文本播報
     */
    public void requestTextBroadcastUrl(String edition,
                                        OkHttpClientManager.ResultCallback<List<TextBroadcastResult>> callback) {
        // edition is put as game_from unconditionally, so a null edition is stored as a null
        // value.
        HashMap params = new HashMap();
        params.put("game_from", edition);
        OkHttpClientManager.getAsyn(
                HttpUrl.get_text_broadcast_url, callback, params);
    }

    /**
     * 获取广告
     */
    public void requestAdvertisementUrl(
            String edition,
            String type,
            String username,
            String agent,
            OkHttpClientManager.ResultCallback<AdvertisementResult> callback) {
        // type, username and agent are each optional, and "gameH5" in edition selects the h5
        // advertisement endpoint.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(agent)) {
            params.put("agent", agent);
        }
        if ("gameH5".equals(edition)) {
            OkHttpClientManager.getAsyn(
                    HttpUrl.get_advertisement_url_h5, callback, params);
        } else {
            OkHttpClientManager.getAsyn(
                    HttpUrl.get_advertisement_url, callback, params);
        }
    }

    /**
     * 获取同游戏所有活动数据接口
     */
    public void requestAllActivitiesUrl(String gid, String edition,
                                        OkHttpClientManager.ResultCallback<List<ExclusiveEventResult>> callback) {
        // gid and, under game_from, edition are both optional.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(gid)) {
            params.put("gid", gid);
        }
        if (!TextUtils.isEmpty(edition)) {
            params.put("game_from", edition);
        }
        OkHttpClientManager.postAsyn(
                HttpUrl.get_all_activities_url, callback, params);
    }

    /**
     * 获取游戏返利
     */
    public void requestGetFanliUrl(String gid,
                                   OkHttpClientManager.ResultCallback<FanliResult> callback) {
        // gid is optional; with an empty gid the map is empty.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(gid)) {
            params.put("gid", gid);
        }
        OkHttpClientManager.postAsyn(
                HttpUrl.get_game_fanli, callback, params);
    }

    /**
     * 获取web的所有攻略接口
     */
    public void requestAllAttacksUrl(String gid, String edition,
                                     OkHttpClientManager.ResultCallback<List<ExclusiveEventResult>> callback) {
        // Same optional gid and game_from keys as requestAllActivitiesUrl, posted to the attacks
        // endpoint.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(gid)) {
            params.put("gid", gid);
        }
        if (!TextUtils.isEmpty(edition)) {
            params.put("game_from", edition);
        }
        OkHttpClientManager.postAsyn(HttpUrl.get_all_attacks_url,
                callback, params);

    }

    /**
     * 获取用户的PTB
     */
    public void requestUserPtbUrl(String username,
                                  OkHttpClientManager.ResultCallback<CheckPtbResult> callback) {
        // GET with username only when non-empty.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        OkHttpClientManager.getAsyn(HttpUrl.get_getptb_url,
                callback, params);
    }

    /**
     * 获取签到接口
     */
    public void requestSignInUrl(String username, String logintime, String sign, String appid, OkHttpClientManager.ResultCallback<WelfareCenterResult> callback) {
        // Each of the four keys is added only when its argument is non-empty, so any subset may be
        // sent.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(logintime)) {
            params.put("logintime", logintime);
        }
        if (!TextUtils.isEmpty(sign)) {
            params.put("sign", sign);
        }
        if (!TextUtils.isEmpty(appid)) {
            params.put("appid", appid);
        }
        OkHttpClientManager.getAsyn(HttpUrl.get_sign_index_url, callback,
                params);
    }

    /*
    获取签到相关
     */
    public void requestDoSigninUrl(String username, OkHttpClientManager.ResultCallback<WelfareCenterResult> callback) {
        // Optional username, sent by GET to the do-signin endpoint.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        OkHttpClientManager.getAsyn(HttpUrl.get_do_signin_url, callback,
                params);
    }

    /**
     * 获取对电玩用户点赞
     */
    public void requestwePriseUrl(String username, String days,
                                  OkHttpClientManager.ResultCallback<BaseResult> callback) {
        // username is optional but days is always put, even when null.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        params.put("days", days);
        OkHttpClientManager.getAsyn(HttpUrl.get_ew_prise_url,
                callback, params);
    }

    /**
     * 获取评论连接
     */
    public void requestCommentUrl(String username,
                                  OkHttpClientManager.ResultCallback<CommentUrlResult> callback) {
        // Optional username, sent by GET.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        OkHttpClientManager.getAsyn(HttpUrl.get_comment_url, callback,
                params);
    }

    /**
     * 获取一次性任务完成
     */
    public void requestAchieveUrl(String username, String tid,
                                  OkHttpClientManager.ResultCallback<BaseResult> callback) {
        // Optional username with tid always put.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        params.put("tid", tid);
        OkHttpClientManager.getAsyn(HttpUrl.get_achieve_url,
                callback, params);
    }

    /**
     * 获取积分任务完成
     */
    public void requestTaskDoneUrl(String username, String ttype, OkHttpClientManager.ResultCallback<BaseResult> callback) {
        // Optional username with ttype always put.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        params
                .put("ttype", ttype);
        OkHttpClientManager.getAsyn(HttpUrl.get_task_done_url,
                callback, params);
    }

    /**
     * 获取奖励Ptb
     */
    public void requestBigPriseUrl(String username, String task_type,
                                   OkHttpClientManager.ResultCallback<BaseResult> callback) {
        // Optional username with task_type always put.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        params.put("task_type", task_type);
        OkHttpClientManager.getAsyn(HttpUrl.get_big_prise_url,
                callback, params);
    }

    /**
     * 获取一月签到信息
     */
    public void requestMonthSignUrl(String username, OkHttpClientManager.ResultCallback<MonthResult> callback) {
        // Optional username, sent by GET to the month list endpoint.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        OkHttpClientManager.getAsyn(HttpUrl.get_month_list_url,
                callback, params);
    }

    /**
     * 获取我的任务
     */
    public void requestMyTaskUrl(String username, String task_type, OkHttpClientManager.ResultCallback<MyTaskResult> callback) {
        // Optional username with task_type always put.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        params.put("task_type", task_type);
        OkHttpClientManager.getAsyn(HttpUrl.get_my_task_url, callback,
                params);
    }

    /**
     * 获取福利中心信息
     */
    public void requestFuliCenterUrl(String username,
                                     OkHttpClientManager.ResultCallback<WelfareCenterNewResult>
                                             callback) {
        // Optional username and the fixed device "2", sent by POST.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        params.put("device", "2");
        OkHttpClientManager.postAsyn(HttpUrl.get_fuli_center_url,
                callback, params);
    }

    /**
     * 检查游戏包
     */
    public void requestCheckPacketUrl(String username, String imei,
                                      OkHttpClientManager.ResultCallback<CheckPacketResult> callback) {
        // username and imei are each optional.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(imei)) {
            params.put("imei", imei);
        }
        OkHttpClientManager.getAsyn(HttpUrl.check_packet_url, callback,
                params);
    }

    /**
     * 领取优惠券
     */
    public void requestGetCouponUrl(String username, String imei,
                                    OkHttpClientManager.ResultCallback<BaseResult> callback) {
        // Same optional username and imei as requestCheckPacketUrl, sent to the coupon endpoint.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(imei)) {
            params.put("imei", imei);
        }
        OkHttpClientManager.getAsyn(HttpUrl.get_coupon_url,
                callback, params);
    }

    /**
     * 获取金币信息
     */
    public void requestGoldUrl(String username, String verison,
                               OkHttpClientManager.ResultCallback<String> callback) {
        // The verison argument is sent under the key version; type is fixed to "android". The
        // callback gets the raw String body.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(verison)) {
            params.put("version", verison);
        }
        params.put("type", "android");
        OkHttpClientManager.getAsyn(HttpUrl.get_gold_url,
                callback, params);
    }

    /**
     * 点击收藏和取消收藏
     */
    public void requestChangeFavoriteUrl(String username, String gid, OkHttpClientManager.ResultCallback<FavoriteGameResult> callback) {
        // One endpoint serves both adding and removing a favorite; gid is sent as gameid.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(gid)) {
            params.put("gameid", gid);
        }
        OkHttpClientManager.getAsyn(HttpUrl.get_change_favorite_url, callback, params);
    }

    /**
     * 获取用户所有收藏游戏
     */
    public void requestFavoriteGamesUrl(String username, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // Optional username, sent by GET.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        OkHttpClientManager.getAsyn(HttpUrl.get_favorite_games_url, callback, params);
    }

    /**
     * 根据时间小时数获取新游戏
     */
    public void requestFirstNewGamesUrl(String hours, OkHttpClientManager.ResultCallback<List<NewGameResult2>> callback) {
        // The hours argument is sent under the key mark, and only when non-empty.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(hours)) {
            params.put("mark", hours);
        }
        OkHttpClientManager.getAsyn(HttpUrl.get_first_new_games_url, callback, params);
    }

    /**
     * 获取抢票数据
     */
    public void requestGrabTicketUrl(String edition, OkHttpClientManager.ResultCallback<GrabTicketResult> callback) {
        // Empty map; "gameH5" selects the h5 grab ticket endpoint.
        HashMap params = new HashMap();
        if ("gameH5".equals(edition)) {
            OkHttpClientManager.getAsyn(HttpUrl.get_grab_ticket_url_h5, callback, params);
        } else {
            OkHttpClientManager.getAsyn(HttpUrl.get_grab_ticket_url, callback, params);
        }
    }

    /**
     * 获取抢票单服游戏数据
     */
    public void requestGrabTicketUrl2(String edition, OkHttpClientManager.ResultCallback<GrabTicketResult> callback) {
        // Same as requestGrabTicketUrl but using the second pair of endpoints.
        HashMap params = new HashMap();
        if ("gameH5".equals(edition)) {
            OkHttpClientManager.getAsyn(HttpUrl.get_grab_ticket_url_h5_2, callback, params);
        } else {
            OkHttpClientManager.getAsyn(HttpUrl.get_grab_ticket_url_2, callback, params);
        }
    }

    /*
    获取游戏一级列表的游戏列表数据
     */
    public void requestGameListNewUrl(String edition, String type, String cspId,
                                      String imei, int pagecode,
                                      OkHttpClientManager.ResultCallback<SyGameResult> callback) {
        // The shared map gets all five keys, then edition exactly "gameH5" selects the h5 list
        // endpoint.
        getParams().clear();
        put("type", type);
        put("cpsId", cspId);
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        put("edition", edition);
        if ("gameH5".equals(edition)) {
            OkHttpClientManager.postAsyn(HttpUrl.get_game_list_new_url_h5,
                    callback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_game_list_new_url,
                    callback, getParams());
        }
    }

    /**
     * Unlike the overload above, the endpoint is chosen by game_from, not edition, and game_from
     * is also sent as a key.
     */
    public void requestGameListNewUrl(String game_from, String edition, String type, String cspId, String imei,
                                      int pagecode, OkHttpClientManager.ResultCallback<SyGameResult> callback) {
        getParams().clear();
        // Chains put calls through the returned this; each call adds to the same shared map.
        put("game_from", game_from).put("type", type).put("cpsId", cspId).put("imei", imei).put("pagecode", String.valueOf(pagecode)).put("edition", edition);
        // "gameH5".equals also handles a null game_from, which falls to the regular endpoint.
        OkHttpClientManager.postAsyn("gameH5".equals(game_from) ? HttpUrl.get_game_list_new_url_h5 : HttpUrl.get_game_list_new_url, callback, getParams());
    }

    /*
    获取游戏一级列表顶部数据
     */
    public void requestGameListNewUrl(String edition, String game_from,
                                      OkHttpClientManager.ResultCallback<List<GameListNewResult>> callback) {
        // This overload posts to a different endpoint, with game_from and edition each optional.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(game_from)) {
            params.put("game_from", game_from);
        }
        if (!TextUtils.isEmpty(edition)) {
            params.put("edition", edition);
        }
        OkHttpClientManager.postAsyn(
                HttpUrl.get_new_games_list_url, callback, params);
    }

    /*
    消息中心获取列表
     */
    public void requestGetMessageAllListUrl(String username, String msg_arr, OkHttpClientManager.ResultCallback<List<AllMessageResult>> callback) {
        // username and msg_arr are put unconditionally.
        HashMap params = new HashMap();
        params.put("username", username);
        params.put("msg_arr", msg_arr);
        OkHttpClientManager.postAsyn(HttpUrl.get_message_list_url2,
                callback, params);
    }

    /*
    消息中心获取列表里的子项目
     */
    public void requestGetMessageDetailUrl(String type, String id, String msg_arr,
                                           OkHttpClientManager.ResultCallback<List<MessageListResult>> callback) {
        // The username is read from SPUtil, defaulting to "", rather than taken as a parameter.
        HashMap params = new HashMap();
        String username = (String) SPUtil.get("username", "");
        params.put("type", type);
        params.put("id", id);
        params.put("msg_arr", msg_arr);
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.get_message_list_detail_url2,
                callback, params);
    }

    /*
   获取搜索热门标签
    */
    public void requestSearchTagUrl(OkHttpClientManager.ResultCallback<SearchTagResult> callback) {
        // Posts with no parameter map.
        OkHttpClientManager.postAsyn(HttpUrl.get_search_tag_url, callback);
    }

    /*
    获取签到描述信息
     */
    public void requestTaskDescribeUrl(OkHttpClientManager.ResultCallback<WelfareMessageResult> callback) {
        // Posts with no parameter map.
        OkHttpClientManager.postAsyn(HttpUrl.get_task_describe_url,
                callback);
    }

    /*
    提交RegId
     */
    public void requestAddRegistrationIdUrl(OkHttpClientManager.ResultCallback<String> callback) {
        // Sends the stored username and the registration id that JPushInterface reports for the
        // application context.
        HashMap params = new HashMap();
        params.put("username", (String) SPUtil.get("username", ""));
        params.put("registration_id", JPushInterface
                .getRegistrationID(BTApplication.getContext()));
        OkHttpClientManager.postAsyn(HttpUrl.add_registration_id_url, callback, params);
    }

    /**
     * Posts an empty map.
     */
    public void requestBeginPayUrl(OkHttpClientManager.ResultCallback<String> callback) {
        HashMap params = new HashMap();
        OkHttpClientManager.postAsyn(HttpUrl.get_begin_pay_url, callback, params);
    }

    /**
     * Only username is sent.
     */
    public void requestCheckOpenBindUrl(String username, OkHttpClientManager.ResultCallback<VerifiedResult> callback) {
        HashMap params = new HashMap();
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.check_open_bind_url, callback,
                params);
    }

    /**
     * 获取游戏列表（h5版本专用）
     */
    public void requestGameListH5Url(String username, String pagecode, OkHttpClientManager.ResultCallback<H5NewResult> callback) {
        // username and pagecode are put unconditionally.
        HashMap params = new HashMap();
        params.put("username", username);
        params.put("pagecode", pagecode);
        OkHttpClientManager.postAsyn(
                HttpUrl.game_main_list_h5, callback, params);
    }

    /*
    获取h5版游戏最后一次玩的游戏列表
     */
    public void requestH5LastGameUrl(String username,
                                     OkHttpClientManager.ResultCallback<RecommendedResult> callback) {
        // Optional username, sent by GET.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        OkHttpClientManager.getAsyn(HttpUrl.h5_lastgame, callback,
                params);

    }

    /*
    获取玩家VIP信息
     */
    public void requestVipIndexUrl(String username, String cpsname, String from_app, OkHttpClientManager.ResultCallback<VipIndexResult> callback) {
        // Optional username, while cpsname and from_app are always put.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        params.put("cpsname", cpsname);
        params.put("from_app", from_app);
        OkHttpClientManager.getAsyn(HttpUrl.vip_index, callback, params);
    }

    /**
     * The usernamePostion argument goes under username; status is optional.
     */
    public void requestRecycleRecordUrl(String usernamePostion, String status,
                                        OkHttpClientManager.ResultCallback<RecoverRecordingResult> callback) {
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(usernamePostion)) {
            params.put("username", usernamePostion);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        OkHttpClientManager.postAsyn(HttpUrl.recycle_record, callback, params);
    }

    /**
     * Local map with username and type.
     */
    public void requestSendRecycleYZM(String username, String type,
                                      OkHttpClientManager.ResultCallback<BaseResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("type", type);
        OkHttpClientManager.postAsyn(HttpUrl.send_recycle_yzm, callback,
                params);
    }


    /**
     * Sends only the fixed plat "an".
     */
    public void requestBanList(OkHttpClientManager.ResultCallback<BanGameListResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("plat", "an");
        OkHttpClientManager.postAsyn(HttpUrl.ban_gamelist_yzm, callback,
                params);
    }

    /*
    请求回收中心回收游戏的列表
     */
    public void requestRecycleIndex(String usernamePosition, OkHttpClientManager.ResultCallback<AccountNumberResult> callback) {
        // The usernamePosition argument is sent as username.
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", usernamePosition);
        OkHttpClientManager.postAsyn(HttpUrl.recycle_index, callback, params);
    }

    /*
    请求提交回收游戏信息
     */
    public void requestRecycleSubmit(String username, String gameName, String sellMoney, String nickName, String level, String uid, String phone, String connect, String msg, File[] files,
                                     final WantRecycleActivity_2.RecycleCallback callback) {
        // Each file becomes one multipart part named personal_image[], so the server receives them
        // as an array. The index i fills the array in file order; for two files, the parts land in
        // slots 0 and 1, and an empty array sends no picture parts.
        MultipartBody.Part[] pictures = new MultipartBody.Part[files.length];
        int i = 0;
        for (File file : files) {
            // Each file body is created with the multipart/form-data media type, and the part
            // keeps the file's own name.
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            pictures[i] = MultipartBody.Part.createFormData("personal_image[]", file.getName(), requestFile);
            i++;
        }
        Call<String> auth;
        // Unlike the other methods, this goes through the Retrofit API rather than
        // OkHttpClientManager; the text fields are passed as separate arguments of recycleSubmit.
        auth = API.Retrofit().recycleSubmit(username, gameName, sellMoney, nickName,
                level, uid, phone, connect, msg, pictures);
        // enqueue runs the call asynchronously; the outcome is reported only through the
        // RecycleCallback passed in.
        auth.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String body = response.body();
                // A null body, such as on a non-success response, returns without calling the
                // callback.
                if (body == null) {
                    return;
                }
                try {
                    // The body must be a JSON object with string keys a, b and c. A missing key
                    // makes getString throw JSONException, which is printed, and callback.success
                    // is not called.
                    JSONObject jsonObject = new JSONObject(body);
                    ABCResult abcResult = new ABCResult();
                    abcResult.setA(jsonObject.getString("a"));
                    abcResult.setB(jsonObject.getString("b"));
                    abcResult.setC(jsonObject.getString("c"));
                    callback.success(abcResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are only printed, and the callback is never told.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /*
    游戏推荐
     */
    public void requestFeatured(String game_from, String edition, String username, String cpsname, OkHttpClientManager.ResultCallback<List<FeaturedResult>> callback) {
        // The arguments are sent under swapped keys: edition goes as game_from and game_from as
        // edition, each only when non-empty. username and cpsname are always put.
        LinkedHashMap params = new LinkedHashMap();

        if (!TextUtils.isEmpty(edition)) {
            params.put("game_from", edition);
        }
        if (!TextUtils.isEmpty(game_from)) {
            params.put("edition", game_from);
        }
        params.put("username", username);
        params.put("cpsname", cpsname);
        OkHttpClientManager.postAsyn(HttpUrl.get_featured_list_url, callback, params);
    }

    /*
   游戏推荐
    */
    public void requestAllFeatured(String username, String cpsname, String page_code, OkHttpClientManager.ResultCallback<FeaturedAllReault> callback) {
        // page_code is sent as pagecode.
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("cpsname", cpsname);
        params.put("pagecode", page_code);
        OkHttpClientManager.postAsyn(HttpUrl.get_featured_all_list_url, callback, params);
    }

    /*
    获取菜单主页Icon
     */
    public void requestGetMenuIcon(String cpsname, OkHttpClientManager.ResultCallback<IconResult> callback) {
        // Only cpsname is sent.
        LinkedHashMap params = new LinkedHashMap();
        params.put("cpsname", cpsname);
        OkHttpClientManager.postAsyn(HttpUrl.get_menu_icon_url, callback, params);

    }

    /**
     * Posts username and cpsname.
     */
    public void requestGetShowNew(String cpsname, String username, OkHttpClientManager.ResultCallback<BaseResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("cpsname", cpsname);
        OkHttpClientManager.postAsyn(HttpUrl.get_show_new_act, callback, params);
    }

    /**
     * Posts username and id.
     */
    public void requestFanliDetail(String username, String id, OkHttpClientManager.ResultCallback<CashBackDetailResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("id", id);
        OkHttpClientManager.postAsyn(HttpUrl.fanli_detail_url, callback, params);
    }

    /**
     * Adds the agent id as cpsname and the fixed plat "an".
     */
    public void requestHonourMy(String username, OkHttpClientManager.ResultCallback<HonourListResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("cpsname", APPUtil.getAgentId());
        params.put("plat", "an");
        OkHttpClientManager.postAsyn(HttpUrl.honour_my, callback, params);

    }

    /**
     * Posts username and id to the unlock endpoint.
     */
    public void requestHonourMyUnlock(String username, String id, OkHttpClientManager.ResultCallback<BaseResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("id", id);
        OkHttpClientManager.postAsyn(HttpUrl.honour_my_unlock, callback, params);

    }

    /**
     * ids is passed as one string.
     */
    public void requestHonourMyAdorn(String username, String ids, OkHttpClientManager.ResultCallback<BaseResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("ids", ids);
        OkHttpClientManager.postAsyn(HttpUrl.honour_my_adrn, callback, params);
    }

    /**
     * The con_msg argument is sent as content; connect is optional.
     */
    public void requestLeaveMsg(String username, String id, String con_msg, String connect, OkHttpClientManager.ResultCallback<LeaveMsg> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("id", id);
        params.put("content", con_msg);
        if (!TextUtils.isEmpty(connect)) {
            params.put("connect", connect);
        }
        OkHttpClientManager.postAsyn(HttpUrl.gm_leave_msg_url, callback, params);
    }

    /**
     * Only username is sent.
     */
    public void requestGetFanliTips(String username, OkHttpClientManager.ResultCallback<FanliTipsResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.game_get_fanli_tips_url, callback, params);

    }

    /**
     * The message goes under error_msg to a fixed address built by HttpUrl.host; the callback gets
     * the raw String body.
     */
    public void requestGetErrorMsg(String msg, OkHttpClientManager.ResultCallback<String> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("error_msg", msg);
        OkHttpClientManager.postAsyn(HttpUrl.host("https://sdk.service.example/portal/api/get_error_msg"), callback, params);
    }

    /**
     * Posts with no parameter map; the callback expects a list.
     */
    public void requestGetAllGametype(OkHttpClientManager.ResultCallback<List<AllGameTypeResult>> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_all_gametype_url, callback);
    }

    /**
     * Posts with no parameter map; the callback expects a list of SortGameTypeResult.
     */
    public void requestGetHallGametype(OkHttpClientManager.ResultCallback<List<SortGameTypeResult>> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_hall_gametype_url,
                callback);
    }

    /**
     * Posts with no parameter map; the callback expects a list.
     */
    public void requestGetAllCollection(OkHttpClientManager.ResultCallback<List<AllGameTypeResult>> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_all_collection_url, callback);
    }

    /**
     * The username, defaulting to "", and the agent id are read here rather than passed in.
     */
    public void requestActivityActsUrl(OkHttpClientManager.ResultCallback<List<GrabTicketResult>> callback) {
        HashMap params = new HashMap();
        String username = (String) SPUtil.get("username", "");
        String cspname = APPUtil.getAgentId();
        params.put("username", username);
        params.put("cpsname", cspname);
        OkHttpClientManager.postAsyn(HttpUrl.get_activity_acts_url, callback, params);
    }

    /**
     * Same keys as requestBoutiqueGames2; they differ only in endpoint and result type.
     */
    public void requestBoutiqueGames(String username, String pagecode, String cpsId, OkHttpClientManager.ResultCallback<List<BoutiqueGameResult>> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("pagecode", pagecode);
        params.put("cpsId", cpsId);
        OkHttpClientManager.postAsyn(HttpUrl.get_boutique_games_url, callback, params);
    }

    /**
     * Posts to the second boutique endpoint, and the callback expects a BouGameNewResult.
     */
    public void requestBoutiqueGames2(String username, String pagecode, String cpsId, OkHttpClientManager.ResultCallback<BouGameNewResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("pagecode", pagecode);
        params.put("cpsId", cpsId);
        OkHttpClientManager.postAsyn(HttpUrl.get_boutique_games_url2, callback, params);
    }

    /**
     * Only username is sent.
     */
    public void requestGetRestGold(String username, OkHttpClientManager.ResultCallback<WelfareDataResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.get_rest_gold_url, callback, params);
    }

    /**
     * Posts username and imei.
     */
    public void requestGetReback(String username, String imei, OkHttpClientManager.ResultCallback<BaseResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("imei", imei);
        OkHttpClientManager.postAsyn(HttpUrl.get_reback_url, callback, params);
    }

    /**
     * Posts username and gift_code.
     */
    public void requestExchangeGift(String username, String gift_code, OkHttpClientManager.ResultCallback<BaseResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("gift_code", gift_code);
        OkHttpClientManager.postAsyn(HttpUrl.exchange_gift, callback, params);
    }

    /**
     * Posts username and pagecode.
     */
    public void requestGiftRecord(String username, String pagecode, OkHttpClientManager.ResultCallback<ExchangeRecordingResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("pagecode", pagecode);
        OkHttpClientManager.postAsyn(HttpUrl.gift_record, callback, params);
    }

    /**
     * username and gameid are each optional.
     */
    public void requestCanRecive(String username, String gameid, OkHttpClientManager.ResultCallback<CanReciveResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(gameid)) {
            params.put("gameid", gameid);
        }
        OkHttpClientManager.postAsyn(HttpUrl.can_recive, callback, params);
    }

    /**
     * gameid is optional, so an empty id sends an empty map.
     */
    public void requestGameEdition(String gameid, OkHttpClientManager.ResultCallback<GameEditionResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        if (!TextUtils.isEmpty(gameid)) {
            params.put("gameid", gameid);
        }
        OkHttpClientManager.postAsyn(HttpUrl.game_edition, callback, params);

    }

    /**
     * Optional username, with cpsname and the fixed plat "an" always put.
     */
    public void requestGameMenu(String username, String cpsname, OkHttpClientManager.ResultCallback<GameMenuResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        params.put("cpsname", cpsname);
        params.put("plat", "an");
        OkHttpClientManager.postAsyn(HttpUrl.game_menu, callback, params);
    }

    /**
     * username is always put and gameid is optional; requestCouponListNew sends the same keys to
     * coupon_list_new.
     */
    public void requestCouponList(String username, String gameid, OkHttpClientManager.ResultCallback<CouponListResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        if (!TextUtils.isEmpty(gameid)) {
            params.put("gameid", gameid);
        }
        OkHttpClientManager.postAsyn(HttpUrl.coupon_list, callback, params);
    }

    /**
     * Same keys as requestCouponList, posted to the new coupon list endpoint.
     */
    public void requestCouponListNew(String username, String gameid, OkHttpClientManager.ResultCallback<CouponListResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        if (!TextUtils.isEmpty(gameid)) {
            params.put("gameid", gameid);
        }
        OkHttpClientManager.postAsyn(HttpUrl.coupon_list_new, callback, params);
    }

    /**
     * username is always put, while gameid and id are each optional.
     */
    public void requestGetCoupon(String username, String gameid, String id, OkHttpClientManager.ResultCallback<BaseResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        if (!TextUtils.isEmpty(gameid)) {
            params.put("gameid", gameid);
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        OkHttpClientManager.postAsyn(HttpUrl.get_coupon, callback, params);
    }

    /**
     * GET to a fixed address built by HttpUrl.host, with code only when non-empty; the callback
     * gets the raw String body.
     */
    public void get_test_token(String code,OkHttpClientManager.ResultCallback<String> callback){
        LinkedHashMap params = new LinkedHashMap();
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        OkHttpClientManager.getAsyn(HttpUrl.host("http://qd-api.service.example/nologin/token.app"), callback, params);
    }

    /**
     * Posts with no parameter map.
     */
    public void requestGetOpenTypeUrl(OkHttpClientManager.ResultCallback<openType>callback){
        OkHttpClientManager.postAsyn(HttpUrl.get_open_type_url,callback);
    }
    /**
     * The type argument is sent under the key tid.
     */
    public void requestGetActivitiesUrl(String type, OkHttpClientManager.ResultCallback<List<FirstModel>>callback){
        HashMap params = new HashMap();
        params.put("tid", type);
        OkHttpClientManager.postAsyn(HttpUrl.get_activities_url,callback,params);
    }
    /**
     * The tid argument is sent under the key type, the reverse of requestGetActivitiesUrl.
     */
    public void requestTurnGameIndexUrl(String username,String tid, OkHttpClientManager.ResultCallback<AccountNumberResult>callback){
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("type", tid);
        OkHttpClientManager.postAsyn(HttpUrl.turngame_indexs_url,callback,params);
    }
    /**
     * Only username is sent.
     */
    public void requestTurnGameListUrl(String username,OkHttpClientManager.ResultCallback<ApplyBenefitsResult>callback){
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.turn_game_list_url,callback,params);
    }
    /**
     * The status argument is sent as gid and keyword as gamename, each only when non-empty;
     * xiaohao_id is always put.
     */
    public void requestTurnGameListUrl2(String status, String xiaohao_id, String keyword, OkHttpClientManager.ResultCallback<ChooseResult>callback){
        LinkedHashMap params = new LinkedHashMap();
        if (!TextUtils.isEmpty(status)) {
            params.put("gid", status);
        }
        params.put("xiaohao_id", xiaohao_id);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("gamename", keyword);
        }
        OkHttpClientManager.postAsyn(HttpUrl.turn_game_game_list_url,callback,params);
    }
    /**
     * The username argument is sent under the key id.
     */
    public void requestTurnGameApplyUrl(String username, String xiaohao_id, String game_id, OkHttpClientManager.ResultCallback<ApplyResult>callback){
        LinkedHashMap params = new LinkedHashMap();
        params.put("id", username);
        params.put("xiaohao_id", xiaohao_id);
        params.put("game_id", game_id);
        OkHttpClientManager.postAsyn(HttpUrl.turn_game_apply_url,callback,params);
    }
    /**
     * xiaohaoId is sent as xiaohao_id.
     */
    public void requestGetApplyInfoUrl(String xiaohaoId,OkHttpClientManager.ResultCallback<ApplyInfoResult>callback){
        LinkedHashMap params = new LinkedHashMap();
        params.put("xiaohao_id", xiaohaoId);
        OkHttpClientManager.postAsyn(HttpUrl.get_apply_info_url,callback,params);
    }
    /**
     * Posts username and id.
     */
    public void requestTurnGameDetailUrl(String username, String id, OkHttpClientManager.ResultCallback<TransferDetailResult> callback){
        LinkedHashMap params=new LinkedHashMap();
        params.put("username", username);
        params.put("id", id);
        OkHttpClientManager.postAsyn(HttpUrl.get_turn_game_detail_url,callback,params);
    }
    /**
     * Argument names map to underscored keys, such as out_servername to out_server_name and
     * in_xiaohaoID to in_xiaohao_id; connect is always put here.
     */
    public void requestTurnGameSubmitUrl(String id, String out_servername, String out_rolename, String in_xiaohaoID, String in_servername, String in_rolename,String connect, OkHttpClientManager.ResultCallback<BaseResult>callback){
        LinkedHashMap params=new LinkedHashMap();
        params.put("id", id);
        params.put("out_server_name", out_servername);
        params.put("out_role_name", out_rolename);
        params.put("in_xiaohao_id", in_xiaohaoID);
        params.put("in_server_name", in_servername);
        params.put("in_role_name", in_rolename);
        params.put("connect", connect);
        OkHttpClientManager.postAsyn(HttpUrl.get_turn_game_submit_url,callback,params);
    }
    /**
     * Same shape as requestLeaveMsg: con_msg goes as content and connect is optional, but the
     * endpoint is the turn-game one.
     */
    public void requestTurnGameLeaveMsg(String username, String id, String con_msg, String connect, OkHttpClientManager.ResultCallback<LeaveMsg>callback){
        LinkedHashMap params=new LinkedHashMap();
        params.put("username", username);
        params.put("id", id);
        params.put("content", con_msg);
        if (!TextUtils.isEmpty(connect)) {
            params.put("connect", connect);
        }
        OkHttpClientManager.postAsyn(HttpUrl.turngame_leave_msg_url,callback,params);
    }
    /**
     * Only id is sent; the callback expects a BaseResult2.
     */
    public void requestTurnGameCancelUrl(String id,OkHttpClientManager.ResultCallback<BaseResult2> callback){
        LinkedHashMap params=new LinkedHashMap();
        params.put("id", id);
        OkHttpClientManager.postAsyn(HttpUrl.turn_game_cancel_url,callback,params);
    }
    /**
     * sellType is sent as sell_type.
     */
    public void requestFirstCouponZoneUrl(String sellType, String username, String pageCode, OkHttpClientManager.ResultCallback<CouponsResult>callback){
        LinkedHashMap params=new LinkedHashMap();
        params.put("username", username);
        params.put("pagecode", pageCode);
        params.put("sell_type", sellType);
        OkHttpClientManager.postAsyn(HttpUrl.first_coupon_zone_url,callback,params);
    }
    /**
     * The status argument is sent under the key username.
     */
    public void requestTurnGameGetTipsUrl(String status,  OkHttpClientManager.ResultCallback<UserTipsResult>callback){
        LinkedHashMap params=new LinkedHashMap();
        params.put("username", status);
        OkHttpClientManager.postAsyn(HttpUrl.turn_game_get_tips_url,callback,params);
    }
    /**
     * Adds the fixed plat "an" to username and cpsname.
     */
    public void requestHonourWallUrl(String username, String cpsname, OkHttpClientManager.ResultCallback<HonourWallResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("cpsname", cpsname);
        params.put("plat", "an");
        OkHttpClientManager.postAsyn(HttpUrl.honour_wall_url, callback,
                params);

    }
    /**
     * The username argument is sent as xiaohao_id and id as game_id.
     */
    public void requestTurnGameCheckUrl(String username, String id, OkHttpClientManager.ResultCallback<BaseResult>callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("xiaohao_id", username);
        params.put("game_id", id);
        OkHttpClientManager.postAsyn(HttpUrl.turn_game_check_user_url,callback,params);
    }
    /**
     * Only username is sent.
     */
    public void requestFirstCouponGetTipsUrl(String username, OkHttpClientManager.ResultCallback<BaseResult>callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.first_coupon_get_tips_url,callback,params);
    }
    /**
     * Only username is sent, to the check-tips endpoint.
     */
    public void requestFirstCouponCheckTipsUrl(String username, OkHttpClientManager.ResultCallback<BaseResult>callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.first_coupon_check_tips_url,callback,params);
    }
    /**
     * Only username is sent.
     */
    public void requestGamesGetNewCouponUrl(String username, OkHttpClientManager.ResultCallback<BaseResult>callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.games_get_new_coupon,callback,params);
    }
    /**
     * Only username is sent, and the callback expects a NewGamesResult.
     */
    public void requestNewCouPonUrl(String username, OkHttpClientManager.ResultCallback<NewGamesResult>callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.games_new_coupon,callback,params);
    }
    /**
     * Same keys as requestAnliModelUrl2: username, the agent id as cpsname and plat "an"; only the
     * endpoint differs.
     */
    public void requestAnliModelUrl(String username, OkHttpClientManager.ResultCallback<AnliModelResult>callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("cpsname", APPUtil.getAgentId());
        params.put("plat", "an");
        OkHttpClientManager.postAsyn(HttpUrl.games_get_anli_model,callback,params);
    }
    /**
     * Posts the same three keys to the second anli model endpoint.
     */
    public void requestAnliModelUrl2(String username, OkHttpClientManager.ResultCallback<AnliModelResult>callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("cpsname", APPUtil.getAgentId());
        params.put("plat", "an");
        OkHttpClientManager.postAsyn(HttpUrl.games_get_anli_model2,callback,params);
    }
    /**
     * The game_type argument is sent as tag_id, and the agent id goes under lowercase cpsid.
     */
    public void requestGetGameListUrl(String username, String pagecode, String game_type, String imei, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("type", "android");
        params.put("cpsid", APPUtil.getAgentId());
        params.put("pagecode", pagecode);
        params.put("tag_id", game_type);
        params.put("imei", imei);
        OkHttpClientManager.postAsyn(HttpUrl.get_game_list, callback, params);
    }

    /**
     * Sends the agent id as cpsname and the caller's cpsId as cpsid, so both keys go out;
     * geth5Gamelist sends the same keys to the h5 list.
     */
    public void getBoutiqueGamesData(String username, String cpsId, OkHttpClientManager.ResultCallback<BoutiqueGamesDataResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("cpsname", APPUtil.getAgentId());
        params.put("cpsid", cpsId);
        params.put("plat", "an");
        OkHttpClientManager.postAsyn(HttpUrl.games_boutique_game, callback, params);
    }
    /**
     * Same four keys as getBoutiqueGamesData, posted to the h5 game list endpoint.
     */
    public void geth5Gamelist(String username, String cpsid, OkHttpClientManager.ResultCallback<BoutiqueGamesDataResult> callback) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("username", username);
        params.put("cpsname", APPUtil.getAgentId());
        params.put("cpsid", cpsid);
        params.put("plat", "an");
        OkHttpClientManager.postAsyn(HttpUrl.games_h5_gamelist, callback, params);
    }
}
