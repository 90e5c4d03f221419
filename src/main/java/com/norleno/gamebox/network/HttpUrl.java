/*
 * Builds and holds the server addresses the app's network calls use. Each endpoint is a static
 * string computed once, in declaration order, when the class first loads. host() lets the
 * gamebox.server system property swap the scheme and authority of a base address. getMode() and
 * getModeH5() pick the base that each path is appended to. Because getMode() reads the stored
 * api_type during that same class initialisation, the value stored at first load decides the base
 * for every field built from it. Later changes to api_type reach only direct calls to the getMode
 * methods, and getMode(String, String) also routes by the game-type strings declared near the end.
 */
package com.norleno.gamebox.network;

import com.cn.library.utils.SPUtil;

public class HttpUrl {
    /**
     * Returns isDebug as it is at call time rather than a copy taken earlier, so callers see any
     * later assignment to the public field.
     */
    public static boolean getLog() {
        return isDebug;
    }



    /**
     * Has no initializer, so it holds the JVM default of false until some caller assigns it.
     */
    public static boolean isDebug;
    /**
     * The base fields sit above every endpoint that uses them. Java runs static initializers top
     * to bottom, so an endpoint moved above these lines would make getMode() read null and build a
     * string such as "nullgame/index".
     */
    public static String URL_DEBU = host("https://sdk.gamebox.example/cdcloud/");
    /**
     * Base read by getModeH5(). It is an http address, and host() replaces its scheme as well when
     * the property is set, because the pattern covers both http and https.
     */
    public static String URL_H5_RELEASE = host("http://h5.gamebox.example/cdcloud/");

    /**
     * Picked by getMode() only when the stored api_type equals 4.
     */
    public static String URL_RELEASE = host("https://sdk.gamebox.example/cdcloud/");

    /**
     * These are complete addresses rather than bases. host() is applied to them but no api_type
     * choice, so they stay fixed whatever api_type holds.
     */
    public static final String get_error_msg_url = host("https://sdk.gamebox.example/portal/api/get_error_msg");

    public static final String get_test_token = host("http://qd-api.gamebox.example/nologin/token.app");


    /**
     * The system property "gamebox.server" (scheme://host:port), when given, replaces the scheme, host and
     * port of a server address; without it the address stays as it is.
     */
    public static String host(String url) {
        // Read each time host() runs, which for the field initializers means once, at class load.
        // The property must be set before HttpUrl is first touched, or every field keeps its
        // built-in host.
        String server = System.getProperty("gamebox.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    public static String getModeH5() {
        // Returns the H5 base without consulting api_type, so H5 addresses ignore the debug and
        // release choice.
        return URL_H5_RELEASE;
    }

    //api_type 为 4 时使用正式地址，其余情况使用调试地址
    public static String getMode() {

        // The lookup runs on every call, not once. 3 is passed to SPUtil.get beside the key, and
        // only a returned 4 gets past this branch.
        if (SPUtil.get("api_type", 3) != 4) {
            return URL_DEBU;
        }
        return URL_RELEASE;

    }

    /**
     * Makes the same api_type choice as getMode() and appends url after the base. Both bases end
     * with a slash, so url should begin with its first path segment. Example: with api_type 4
     * stored, getMode("game/index") yields URL_RELEASE + "game/index".
     */
    public static String getMode(String url) {

        if (SPUtil.get("api_type", 3) != 4) {
            return URL_DEBU + url;
        }
        return URL_RELEASE + url;

    }
    /**
     * Checks the game type before api_type. Only the exact string gameH5 goes to the H5 base.
     * GAME_H5_2 ("h5") and a null gameType both fall through to the api_type choice, and null
     * raises no exception because equals is called on the constant.
     */
    public static String getMode(String url,String gameType) {

        // GAME_H5 is a compile-time constant that the compiler inlines, so its declaration further
        // down causes no initialisation-order problem here.
        if (GAME_H5.equals(gameType)) {
            // Example: getMode("game/index", "gameH5") returns URL_H5_RELEASE + "game/index"
            // whatever api_type holds.
            return getModeH5() + url;
        }
        if (SPUtil.get("api_type", 3) != 4) {
            return URL_DEBU + url;
        }
        return URL_RELEASE + url;

    }

    /**
     * These portal download addresses pass through host() but not getMode(), so api_type does not
     * affect them.
     */
    public static final String DOWN_LOAD_NEW = host("http://m.portal.example/channel/one/game");

    public static final String url_game_fenbao = host("http://m.portal.example/game/fanbao");//分包下载链接

    /**
     * From here on, each getMode() call fixes its base at class load. With api_type 4 stored at
     * that moment, PTB_PAY holds URL_RELEASE + "Buyxiaohaoalipay/buy" for the life of the process,
     * even if api_type changes later.
     */
    public static final String PTB_PAY = getMode() + "Buyxiaohaoalipay/buy";//花费平台币接口
    public static final String WECHAT_PAY = getMode() + "Buyxiaohaowx/buy";//微信支付
    public static final String DEAL_LIST = getMode() + "transaction/transactionlists";//交易区列表
    public static final String get_my_djq_list = getMode() + "Coupon/mycoupons";//我的抵金券列表
    public static final String DEAL_RECORD = getMode() + "transaction/trades";//交易记录
    public static final String DEAL_DETAIL = getMode() + "transaction/details";//交易详情
    public static final String SEARCHER_GAME = getMode() + "transaction/searchxiaohaogamelists";//搜索游戏
    public static final String DEALSELL_GAME = getMode() + "transaction/gamelists";//选择下架游戏
    public static final String DEALSELL_XIAOHAO = getMode() + "transaction/xiaohaolists";//选择下架商品
    public static final String DEALSELL_OFF = getMode() + "transaction/off";//下架交易商品
    public static final String DEALSELL_YZM = getMode() + "user/yzm3";//发起下架获取验证码
    public static final String DEAL_JZPAY = getMode() + "pigpay/buy";//金猪支付

    public static final String get_img = getMode() + "user/getloading";//广告开关
    public static final String getcheckBinding = getMode() + "user/phoneBangState";//检查绑定状态
    public static final String getchangeBinding = getMode() + "user/jieBinding";//解绑
    public static final String getRebateMessage = getMode() + "gm/checkFanli";//获取手机充值返利信息
    public static final String submitRebateInfo = getMode() + "gm/applyFanli";//提交充值返利信息
    public static final String getRebateRecord = getMode() + "gm/listFanli";//获取充值返利历史记录
    public static final String DEAL_Alipay = getMode() + "xxpay/alipay";//交割总购买alipay
    public static final String DEAL_WXPAY = getMode() + "xxpay/wxpay";//微信支付
    public static final String url_game_Type = getMode() + "game/gamestypes";//游戏分类
    public static final String getInvateMessage = getMode() + "welcome/about";//邀请好友的信息

    public static final String get_gamedetails_changegame = getMode() + "game/gamechange";//点击切换按钮请求的链接
    public static final String get_gamedetails_tequan = getMode() + "games/game_tequan";//游戏特权


    public static final String get_synewgame_url = getMode() + "game/homegamelists";//境内、限时新游请求接口-新
    /**
     * This h5 variant still uses getMode(). The _h5 in a field name does not decide the host; only
     * fields built with getModeH5() reach URL_H5_RELEASE.
     */
    public static final String get_synewgame_h5_url = getMode() + "game/h5homegamelists";//境内、限时新游请求接口-新
    //个人任务相关
    public static final String GET_ANY_NEW_RECORD = getMode() + "task/check";//获取是否有红点需要显示

    /**
     * Path case is kept exactly as written, so Task here and task in GET_ANY_NEW_RECORD are sent
     * as different strings.
     */
    public static final String GET_NOVICE_TASK = getMode() + "Task/Junior";//获取新手任务新
    public static final String GET_MEDAL_TASK = getMode() + "Task/medal";//获取勋章任务新
    public static final String GET_DAILY_TASK = getMode() + "Task/daily";//获取日常任务新
    public static final String ACHIEVE_TASK = getMode() + "Task/achieve";//获取成就

    //微视供游戏接口
    public static String URL_WWW = host("https://www.sdkapi.example/");
    public static final String URL_USER_TOURIST = URL_WWW + "Sdkapi/visitors/visitors";//获取游客信息-新
    public static final String URL_WEICHAT_LOGIN = URL_WWW + "Sdkapi/Login/bang_handle";//微信登录


    /**
     * Unlike most fields above, this and many below are not final, so any code may reassign them.
     * A new value reaches only callers that read the field after the change.
     */
    public static String get_all_game = getMode() + "game/allGame";//分类全部列表

    public static String get_type_game = getMode() + "game/allTypeGame";//侧滑分类联动

    public static String get_new_search_game = getMode() + "game/newsearchgame";//游戏搜索

    public static String get_game_list = getMode() + "games/gamelist";//按游戏总类型反回本地列表,如:H5、本地、端游

    public static String get_type_h5_game = getMode() + "game/h5allTypeGame";//侧滑分类联动H5


    public static String get_download_url = getMode() + "one/game";//一键领取获取游戏链接

    public static String get_slide_url = getMode() + "game/gameSlide";//首页轮播图
    /**
     * Built on getModeH5(), so it ignores api_type, unlike get_slide_url just above.
     */
    public static String get_slide_h5_url = getModeH5() + "game/gameSlide";//首页轮播图h5

    public static String get_newgame_url = getMode() + "game/newgame";//新游推荐


    public static String get_newgame_h5_url = getMode() + "game/h5newgame";//新游推荐h5

    public static String get_hotgame_url = getMode() + "game/gamepk";//热游排行
    public static String get_hotgame_h5_url = getMode() + "game/h5gamepk";//热游排行h5
    public static String get_recommend_url = getMode() + "game/index";//热门游戏
    /**
     * Same path as get_recommend_url but on the H5 base, so only its host differs.
     */
    public static String get_recommend_h5_url = getModeH5() + "game/index";//热门游戏h5

    public static String get_server_url = getMode() + "game/getserver";//开服表

    public static String get_allsearch_url = getMode() + "game/search";//游戏搜索获取所有游戏列表

    public static String get_search_url = getMode() + "game/toSearch";//游戏搜索搜索接口

    public static String get_gamedetail_url = getMode() + "game/gameDetails";//游戏详情
    public static String get_h5gamedetail_url = getMode() + "game/h5gameDetails";//游戏详情

    public static String get_gamedetailcomments_url = getMode() + "Comments/get";//获取游戏评论

    public static String get_anliwall_url = getMode() + "anli/index";//获取游戏精彩案例

    public static String get_gm_game_url = getMode() + "game/gm_games";//添加游戏列表


    public static String get_Segamedetailcomments_url = getMode() + "Comments/listscomments";//游戏详情获取评论列表


    public static String get_likegamedetailcomments_url = getMode() + "Comments/good";//游戏详情点赞


    public static String send_gamedetailcomments_url = getMode() + "Comments/commit";//发送游戏详情评论

    public static String event_message = getMode() + "gm/tjSlide";//统计首页的广告位置

    public static String normal_register_url = getMode() + "user/GeneralReg";//普通注册


    public static String yzm_url = getMode() + "user/yzm";//获取验证码

    public static String login_yzm_url = getMode() + "user/yzm_login";//快捷登录获取验证码
    public static String login_one_url = getMode() + "user/one_login";//一键登录

    /**
     * Built from the same text as yzm_url, so the two fields hold equal strings.
     */
    public static String yzm_url_login = getMode() + "user/yzm";//获取验证码
    public static String forgetpwd_url = getMode() + "user/forgetPassword";//忘记密码

    public static String phone_register_url = getMode() + "user/register";//手机号注册接口

    public static String login_url = getMode() + "user/login";//手机号登录或者用户名登录


    public static String gift_hot = getMode() + "gift/hotgift";//热门礼包列表


    public static String gift_senior = getMode() + "gift/senior";//高级礼包列表


    public static String gift_exclusive = getMode() + "gift/exclusive";//专属礼包列表


    public static String get_rebate_event = getMode() + "Information/fanlihuodong";//返利活动


    public static String get_new_service = getMode() + "Information/xinfuyugao";//新服预告

    public static String getAuthentication = getMode() + "user/is_check";//获取认证的状态接口

    public static String setAuthentication = getMode() + "user/idcheck";//提交认证的信息接口

    public static String setUinfoAuth = getMode() + "/user/set_uinfo_by_auth";//修改实名、生日、性别

    public static String getCode = getMode() + "gift/getCode";//获取礼包  原:(领取礼包)


    public static String getNovice = getMode() + "gift/novice";//获取新手礼包列表


    public static String getMygift = getMode() + "user/mygift";//我的礼包


    public static String getBinding = getMode() + "user/phoneBinding";//绑定手机号


    public static String getGameDetialGiftBag = getMode() + "game/gameGift";//游戏详情礼包


    public static String getMessage1 = getMode() + "Information/news";//官方新闻


    public static String getMessage2 = getMode() + "Information/activitys";//活动资讯


    public static String get_DJQ_ITEM_DATA = getMode() + "Coupon/lists";//抵金券


    public static String getMessage3 = getMode() + "Information/raiders";//玩家攻略


    public static String getMessage4 = getMode() + "Information/beauty";//美图赏析

    public static String get_game_server_url = getMode() + "game/detailserver";//游戏详情开服表

    public static String get_gameDetailsInfomation_url = getMode() + "game/getInfomation";//游戏详情开服表


    //用户中心


    public static String get_changename_url = getMode() + "user/setName";//修改账号


    public static String get_checkIsVip_url = getMode() + "Supermember/getSupermember";//超VIP


    public static String get_getptb_url = getMode() + "user/get_money";//获取平台币


    public static String set_pass_url = getMode() + "user/setPass";//修改密码


    public static String get_coin_details = getMode() + "Coupon/goldgetlog";//获取金币明细


    public static String get_customer_url = getMode() + "user/about";//在线客服


    public static String agreement_url = getMode() + "user/information";//用户协议


    public static String wxpay_url = getMode() + "Wxpay/wxpay";//微信支付-原


    public static String wxvippay_url = getMode() + "WxpayBuySupermember/wxpay";//购买超VIP微信支付接口


    public static String alipay_url = getMode() + "Alipay/alipay";//支付宝充值原


    public static String aliViPpay_url = getMode() + "AlipayBuySupermember/alipay";//超VIP支付宝充值接口


    public static String JZpay_url = getMode() + "jzpay/pay";//金猪支付


    public static String search_ptb_url = getMode() + "Pay/index";


    public static String get_coin_details_pay = getMode() + "Coupon/goldspendlog";//金币消费

    public static String ptb_record_url = getMode() + "Pay/ptbRecord2";//充值记录
    public static String ptb_account_recoed_url = getMode() + "pay/accountRecoed";//充值记录


    public static String ptb_gameRecord_url = getMode() + "Pay/gameRecord2";//消费记录


    public static String get_invate_url = getMode() + "Invited/getlist";//邀请好友

    public static String get_update_url = getMode() + "Update/versionCode";//更新


    /**
     * Built on URL_WWW, so it follows any host() rewrite of that base but never the api_type
     * choice.
     */
    public static String get_jpush_url = URL_WWW + "Apicloud/Getjpush/start";

    public static String get_mall_index_url = getMode() + "Shop/index";//商城首页


    public static String get_mall_detail_url = getMode() + "Shop/gift";//商品详情


    public static String get_mall_list_url = getMode() + "Shop/listgift";//商品详情


    public static String get_exchage_record_url = getMode() + "Shop/score";//兑换记录


    public static String get_mall_dogift_url = getMode() + "Shop/dogift";//提交兑换


    public static String get_mall_score_url = getMode() + "Shop/checkjf";//提交兑换


    public static String get_mall_coin_url = getMode() + "GoldCoin/getcoin";//兑换金币


    public static String get_exchange_coin_url = getMode() + "GoldCoin/exchangedjq";//金币换抵金券


    public static String put_address__url = getMode() + "Shop/addaddress";

    public static String get_make_score__url = getMode() + "Shop/task";

    public static String get_mall_sign__url = getMode() + "Shop/signin";
    public static String mall_gettask_url = getMode() + "Shop/gettask";
    public static String GET_RECEIVE_RESULT = getMode() + "Coupon/getcoupon";

    public static String signlog_log_url = getMode() + "Shop/signin_log";

    public static String exchange_game_url = getMode() + "GoldCoin/gamelist";

    //qq
    public static String GET_QQ_UNIONID = "https://graph.qq.com/oauth2.0/me?access_token=ACCESSTOKEN&unionid=1";
    //微信登录
    public static String GET_CODE_REQUEST = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    //微信登录_获取个人信息
    public static String GET_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";








    public static final String GAME_OTHER = "";
    /**
     * GAME_TYPE and GAME_BT hold the same text, so equals comparisons cannot tell them apart, and
     * neither one sends getMode(String, String) to the H5 base.
     */
    public static final String GAME_TYPE = "gameBT";
    /**
     * Equal to GAME_H5_3, so code comparing against either one matches both.
     */
    public static final String GAME_2 = "2";

    public static final String GAME_BT = "gameBT";
    /**
     * The only game-type value that getMode(String, String) compares against.
     */
    public static final String GAME_H5 = "gameH5";
    /**
     * getMode(String, String) does not treat this as H5; passing it there yields the api_type
     * base.
     */
    public static final String GAME_H5_2 = "h5";

    /**
     * These four digit codes are a separate set from the gameBT and gameH5 strings above and do
     * not feed getMode(String, String).
     */
    public static final String GAME_BT_3 = "0";//全部游戏新接口，在线游戏
    public static final String GAME_DISCOUNT_3 = "1";//全部游戏新接口，折扣游戏
    public static final String GAME_H5_3 = "2";//全部游戏新接口，h5游戏
    public static final String GAME_BOUTIQUE_3 = "3";//全部游戏新接口，精品游戏


    public static final String get_weekhot_url = getMode() + "game/weekhot";//本周热搜

    public static final String get_collection_dating_url = getMode() + "games/datingcollection";//达人收藏
    
    public static final String get_collection_games_url = getMode() + "games/gamecollection";//专题精选游戏列表
    
    public static final String get_various_games_url = getMode() + "game/gamecollection";//精选网游和手游游戏列表

    /**
     * Same path as get_various_games_url but on getModeH5(), so api_type never changes it.
     */
    public static final String get_various_games_url_h5 = getModeH5() + "game/gamecollection";//精选网游和手游游戏列表


    public static String get_quality_selection_url = getMode()+"game/concentration";//高质量精选
    public static String get_quality_selection_url_h5 = getModeH5()+"game/concentration";//高质量精选
    /**
     * In this block each _h5 field repeats the path of its neighbour on the H5 base. The category
     * pair also differs in path, game_lobby_new against game_lobby, so the two return from
     * different server routes.
     */
    public static String get_top_categories_url = getMode()+"game/game_lobby_new";//分类首页获取分类及分类信息
    public static String get_top_categories_url_h5 = getModeH5()+"game/game_lobby";//分类首页获取分类及分类信息
    public static String get_text_broadcast_url = getMode()+"fanli/index";//首页公告

    public static String get_text_broadcast_url_H5 = getModeH5()+"fanli/index";//首页公告

    public static String get_advertisement_url = getMode()+"game/high_quality_adv";//高质量推广
    public static String get_advertisement_url_h5 = getModeH5()+"game/high_quality_adv";//高质量推广
    public static String get_all_activities_url = getMode()+"game/get_all_activities";//通告公告通用接口

    public static String get_game_fanli = getMode()+"game/get_game_fanli";//游戏详情返利

    public static String get_all_attacks_url = getMode()+"game/get_all_attacks";//所有攻略

    public static String get_sign_index_url=getMode()+"qiandao/sign_index";//签到首页
    public static String get_do_signin_url=getMode()+"qiandao/do_signin";//签到
    public static String get_comment_url=getMode()+"games/get_comment_url";//评价游戏
    public static String get_month_list_url=getMode()+"games/month_list";//近一月的日期和plan信息
    public static String get_my_task_url=getMode()+"games/my_task";//我的任务
    public static String get_ew_prise_url=getMode()+"games/get_ew_prise";//领取新手任务奖励
    public static String get_achieve_url=getMode()+"games/achieve";//获取成就任务
    public static String get_task_done_url=getMode()+"games/task_done";//领取成就任务奖励
    public static String get_big_prise_url=getMode()+"games/get_big_prise";//领取每日任务大礼
    public static String get_fuli_center_url=getMode()+"games/fuli_center";//保保游戏福利中心
    public static String check_packet_url=getMode()+"RedPacket/check_packet";//查看云打印元宝或者优惠券
    public static String get_coupon_url=getMode()+"RedPacket/get_coupon";//领取优惠券
    public static String get_gold_url=getMode()+"Update/getgold";//云打印金币领取
    public static final String get_change_favorite_url=getMode()+"game/change_favorite";//收藏和取消
    public static final String get_favorite_games_url=getMode()+"game/favorite_games";//个人收藏列表
    public static final String get_first_new_games_url=getMode()+"game/first_new_games";//首发新游游戏列表
    public static final String get_grab_ticket_url=getMode()+"activity/index";//原抢券头部汇总接口，带活动需要判断开始时间是否相同，如果name相同开始时间相同，结束时间不一样，那么以name为分组来显示，前端自行判断
    /**
     * Same path as get_grab_ticket_url on the H5 base; the index2 pair below follows the same
     * pattern.
     */
    public static final String get_grab_ticket_url_h5=getModeH5()+"activity/index";//原抢券头部汇总接口，带活动需要判断开始时间是否相同，如果name相同开始时间相同，结束时间不一样，那么以name为分组来显示，前端自行判断
    public static final String get_activity_acts_url=getMode()+"activity/acts";//原滞销抢券和限领-秒杀
    public static final String get_grab_ticket_url_2=getMode()+"activity/index2";//原抢券头部汇总接口2,带活动但是是同一个活动，但是随机投放的逻辑去掉了，前端也需要重新写判断逻辑，需要以name来分组来显示
    public static final String get_grab_ticket_url_h5_2=getModeH5()+"activity/index2";//原抢券头部汇总接口2，带活动但是是同一个活动，但是随机投放的逻辑去掉了，前端也需要重新写判断逻辑，需要以name来分组来显示
    /**
     * The pair differs in path as well as host: gamelistv2 on the api_type base against
     * gamelistnew on the H5 base.
     */
    public static final String get_game_list_new_url=getMode()+"game/gamelistv2";//新3参化精选类型需要用这个链接
    public static final String get_game_list_new_url_h5=getModeH5()+"game/gamelistnew";
    public static final String get_new_games_list_url=getMode()+"game/new_games_list";//抢先体验的3服汇总列表
    public static final String get_new_games_list_url_h5=getModeH5()+"game/new_games_list";//抢先体验的3服汇总列表
    public static final String get_message_list_url=getMode()+"message/getmessage";//消息列表
    /**
     * The message and newmsg prefixes select the older and newer list routes; each has a matching
     * detail field below.
     */
    public static final String get_message_list_url2=getMode()+"newmsg/getmessage";//消息列表新版
    public static final String get_message_list_detail_url=getMode()+"message/detail";//消息列表详情
    public static final String get_message_list_detail_url2=getMode()+"newmsg/detail";//消息列表详情新版
    public static final String get_search_tag_url=getMode()+"search/index";//游戏搜索请求的标签
    public static final String get_task_describe_url=getMode()+"task/get_task_describe";//新手任务领取大礼金
    public static final String get_rest_gold_url=getMode()+"qiandao/get_rest_gold2";//剩余元宝数量
    public static final String add_registration_id_url=getMode()+"jpush/add_registration_id";//添加jpush id
    public static final String get_mihua_pay_url=getMode()+"Wxpay/mihuapay";//米花支付
    public static final String get_begin_pay_url=getMode()+"Wxpay/beginpay";//开服棒支付
    public static final String check_open_bind_url=getMode()+"idcard/check_open_bind";
    /**
     * Built on getModeH5(), so every section that shares this list gets the same host whatever
     * api_type holds.
     */
    public static final String game_main_list_h5=getModeH5()+"game/gamelist2";//型类游戏、热门游戏、新游推荐、高质量精选使用此链接
    /**
     * Despite the h5 in its path, this field uses the api_type base, not the H5 one.
     */
    public static final String h5_lastgame=getMode()+"game/h5_lastgame";//最近在玩
    public static final String vip_index=getMode()+"vip/index";//获取vip新信息
    public static final String recycle_record=getMode()+"recycle/recycle_record";//回收记录
    public static final String send_recycle_yzm=getMode()+"recycle/send_yzm";//回收验证码
    public static final String ban_gamelist_yzm=getMode()+"games/ban_gamelist";//封禁小号列表
    public static final String recycle_index=getMode()+"recycle/index";//可回收小号列表
    public static final String recycle_submit=getMode()+"recycle/submit";//回收提交
    public static final String get_featured_list_url=getMode()+"game/featured";//精选专题列表
    public static final String get_featured_all_list_url=getMode()+"game/all_featured";//精选专题列表
    public static final String get_menu_icon_url=getMode()+"BeginStart/get_menu_icon2";//获取左边小图标
    public static  final String get_show_new_act=getMode()+"games/show_new_act";//福利大厅新的活动
    public static  final String fanli_detail_url=getMode()+"gm/fanli_detail";//游戏返利列表
    public static  final String honour_my=getMode()+"honour/my_honour";//我的勋章
    public static  final String honour_my_unlock=getMode()+"honour/achieve_unlock";//单个详情
    public static  final String honour_my_adrn=getMode()+"honour/adorn_achieve";//单个详情
    public static  final String gm_leave_msg_url=getMode()+"gm/leave_msg";//提交反馈
    public static  final String game_get_fanli_tips_url=getMode()+"game/get_fanli_tips";//游戏详情-是否显示返利详情
    public static  final String get_all_gametype_url=getMode()+"game/get_all_gametype";//获取所有tag

    public static  final String get_hall_gametype_url=getMode()+"games/Ugtag";//大厅tag

    public static final String get_all_collection_url = getMode() + "game/get_all_collection";//专题精选游戏列表-抽出来新接口

    public static final String get_boutique_games_url = getMode() + "game/boutique_games";//新需求获取信息接口1
    public static final String get_boutique_games_url2 = getMode() + "game/boutique_games2";//新需求获取信息接口2-如果游戏没标签则为次级
    public static  final String get_reback_url=getMode()+"RedPacket/get_reback";//绑定手机返利
    public static  final String exchange_gift=getMode()+"Vgamecard/exchange_gift";//兑换游戏卡
    public static  final String gift_record=getMode()+"vgamecard/gift_record";//兑换游戏卡记录
    public static  final String can_recive=getMode()+"FirstCoupon/can_recive";//首冲抵金券是否可以领取接口
    public static final String game_menu=getMode()+"games/gamemenu";//游戏详情中可联网的标签
    public static final String game_edition=getMode()+"games/get_edi_by_gid";//游戏详情中的游戏版本
    public static final String coupon_list=getMode()+"firstCoupon/coupon_list";//首充大礼列表的左边游戏列表
    /**
     * Differs from coupon_list in path case (FirstCoupon against firstCoupon) as well as its last
     * segment; both are kept as written.
     */
    public static final String coupon_list_new=getMode()+"FirstCoupon/coupon_newlist";//首充大礼列表的左边游戏列表
    public static final String get_coupon=getMode()+"firstCoupon/get_coupon";//领取抵金口猴领取资格接口


    public static final String get_open_type_url = getMode()+"BeginStart/get_open_type";//首充大礼显示
    public static final String get_activities_url = getMode()+"BeginStart/get_activities";//攻略活动

    public static final String turngame_indexs_url=getMode()+"turngame/index";//转服游戏主页面
    public static final String turn_game_list_url=getMode()+"turngame/turn_game_list";//转服返利列表
    public static final String turn_game_game_list_url=getMode()+"turngame/gamelist";//转服游戏列表
    public static final String turn_game_get_tips_url=getMode()+"turngame/get_tips";//获取活跃时间
    public static final String honour_wall_url=getMode()+"honour/honour_wall";//勋章墙
    public static final String turn_game_apply_url=getMode()+"turngame/turn_game_apply";//转服申请
    public static final String get_apply_info_url=getMode()+"turngame/get_apply_info";//已申请的转服详情
    public static final String get_turn_game_detail_url=getMode()+"turngame/turn_game_detail";//转服详情
    public static final String get_turn_game_submit_url=getMode()+"turngame/submit";//转服提交
    public static final String turngame_leave_msg_url=getMode()+"turngame/leave_msg";//转服反馈
    public static final String turn_game_cancel_url=getMode()+"turngame/cancel";//转服取消订单
    public static final String first_coupon_zone_url=getMode()+"firstCoupon/coupon_zone2";//首充专区
    public static final String turn_game_check_user_url=getMode()+"turngame/check_user";//转游戏拉取验证码前的查验

    public static final String zx_uid=getMode()+"user/get_cancel_url";//注销账号
    public static final String first_coupon_get_tips_url=getMode()+"FirstCoupon/get_tips";//首充专区查看是否还有首充游戏，没有变为普通专区
    public static final String first_coupon_check_tips_url=getMode()+"gm/checkredpoint";//返利转服云打印抵金券等红点接口
    public static final String games_new_coupon=getMode()+"games/new_coupon";//新版抵金券
    public static final String games_get_new_coupon=getMode()+"games/get_new_coupon";//抵金券领取中心-领取抵金券
    public static final String games_get_anli_model=getMode()+"games/anli_model";//精彩案例模板
    public static final String games_get_anli_model2=getMode()+"games/anli_model2";//精彩案例模板
    public static final String games_boutique_game=getMode()+"games/boutique_games";//精品游戏聚合页
    /**
     * Assigned by the last initializer in the class. Like every getMode() field it is fixed at
     * class load, and being non-final it can still be reassigned afterwards.
     */
    public static String games_h5_gamelist=getMode()+"games/h5_gamelist";//精品游戏聚合页
}
