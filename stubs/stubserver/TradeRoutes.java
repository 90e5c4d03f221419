// Routes of the app's server stand-in for the platform coins, payments and account trading.
// A payment is only an order kept unpaid: nothing here pays one, so balances and listings stay as they are.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import static stubserver.Store.*;

class TradeRoutes {

    /** Texts of a listing's status -2..3 (off sale, rejected, in review, for sale, sold, bought). */
    private static final String[] STATUS = {"已下架", "审核未通过", "审核中", "出售中", "已出售", "已购买"};

    static void add(StubServer srv, Store st) {
        JsonObject trade = st.data.getAsJsonObject("trade");

        // ---- platform coins (PtbActivity) ----
        srv.route("Pay/index", p -> {                                     // getTTB: "data" = balance
            JsonObject u = byUid(st, p.get("d"));
            return u == null ? obj("a", "0", "b", "用户不存在") : obj("a", "1", "data", s(u, "money"));
        });
        srv.route("Alipay/alipay", p -> {                                 // ResultCode: c = order string for PayTask
            JsonObject o = order(st, p, "zfb", p.get("x"));
            if (o.has("error")) {
                return obj("a", "0", "b", s(o, "error"));
            }
            JsonObject ali = trade.getAsJsonObject("alipay");
            String info = "partner=\"" + s(ali, "partner") + "\"&seller_id=\"" + s(ali, "seller") + "\"&out_trade_no=\""
                    + s(o, "id") + "\"&subject=\"" + s(o, "subject") + "\"&total_fee=\"" + s(o, "amount") + "\"";
            // Alipay expects an RSA signature of the order text where sign_type says RSA; this
            // stub puts an MD5 hex digest of that text there instead.
            return obj("a", "1", "b", "", "c", info + "&sign=\"" + StartRoutes.md5(info) + "\"&sign_type=\"RSA\"");
        });
        srv.route("Wxpay/beginpay", p -> obj("pay_type", s(trade, "pay_type")));
        srv.route("Wxpay/wxpay", p -> {                                   // ResultCode: c = PayReq fields
            JsonObject o = order(st, p, "wx", "wx" + (100000 + st.next("trade-order")));
            if (o.has("error")) {
                return obj("a", "0", "b", s(o, "error"));
            }
            JsonObject wx = trade.getAsJsonObject("wx");
            String nonce = StartRoutes.md5(s(o, "id")).substring(0, 16);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            // WeChat Pay gives the prepay id from its own order API and signs PayReq with an MD5
            // of the sorted key=value pairs plus the merchant key. This stub instead uses its own
            // order id as the prepay id, and its sign is the upper-cased MD5 of appid, order id,
            // nonce and timestamp simply joined together.
            return obj("a", "1", "b", "", "c", obj("appid", s(wx, "appid"), "partnerid", s(wx, "partnerid"),
                    "prepayid", s(o, "id"), "noncestr", nonce, "timestamp", time, "package", "Sign=WXPay",
                    "sign", StartRoutes.md5(s(wx, "appid") + s(o, "id") + nonce + time).toUpperCase()));
        });
        srv.route("Wxpay/mihuapay", p -> {                                // ResultCode: c = mini-program to open
            JsonObject o = order(st, p, "mihua", "mh" + (100000 + st.next("trade-order")));
            if (o.has("error")) {
                return obj("a", "0", "b", s(o, "error"));
            }
            JsonObject mh = trade.getAsJsonObject("mihua");
            return obj("a", "1", "b", "", "c", obj("appid", s(mh, "appid"), "openid", s(mh, "openid"),
                    "url", s(mh, "path") + "?order=" + s(o, "id") + "&money=" + s(o, "amount")));
        });

        // ---- deal hall (DealFragment, DealDynamicActivity, DealGameFilterActivity) ----
        srv.route("transaction/transactionlists", p -> {                  // DealBean
            boolean sold = "1".equals(p.get("sell"));
            String device = p.getOrDefault("devicetype", "0");
            String game = p.getOrDefault("gamename", "");
            JsonObject me = byUid(st, p.get("uid"));
            List<JsonObject> all = deals(trade).stream()
                    .filter(d -> sold ? i(d, "status") == 2
                            : i(d, "status") == 1 || i(d, "status") == 0 && mine(d, me))   // own listings in review too
                    .filter(d -> "0".equals(device) || device.isEmpty() || device.equals(s(d, "devicetype")))
                    .filter(d -> game.isEmpty() || game.equals(s(st.game(s(d, "gid")), "gamename")))
                    .sorted(order(p.getOrDefault("order", "0"), sold))
                    .collect(Collectors.toList());
            int page = page(p);
            return obj("a", "1", "c", obj("now_page", page, "total_page", pages(all.size(), 10),
                    "lists", slice(all, page, 10).stream().map(d -> {
                        JsonObject r = item(st, d);
                        r.addProperty("pic1", s(r, "pic"));
                        r.addProperty("sell", sold ? 1 : 0);
                        r.addProperty("time", s(d, sold ? "sold_time" : "time"));
                        return r;
                    }).collect(Collectors.toList())));
        });
        srv.route("transaction/searchxiaohaogamelists", p -> {            // FilterGameBean: games with accounts for sale
            String key = p.getOrDefault("gamename", "");
            List<Object> games = new ArrayList<>();
            for (JsonObject g : st.games(g -> s(g, "gamename").contains(key))) {
                long selling = deals(trade).stream().filter(d -> gid(d, g) && i(d, "status") == 1).count();
                long sold = deals(trade).stream().filter(d -> gid(d, g) && i(d, "status") == 2).count();
                if (selling > 0) {
                    games.add(obj("gamename", s(g, "gamename"), "pic", s(g, "pic1"),
                            "flag", "在售" + selling, "otherpay", "已成交" + sold));
                }
            }
            return obj("a", "1", "b", "", "c", games);
        });
        srv.route("transaction/details", p -> {                           // DealDetail
            JsonObject d = deal(trade, p.get("transaction_id"));
            if (d == null) {
                return null;
            }
            JsonObject g = st.game(s(d, "gid"));
            boolean buyable = i(d, "status") == 1 && !mine(d, byUid(st, p.get("uid")));
            return obj("a", "1", "c", obj("flag", buyable ? "1" : "0", "gameinfo", pick(g, "id", "gamename", "pic1"),
                    "transaction_info", pick(d, "id", "title", "describe", "prices", "nickname", "server", "day",
                            "hint=recharge", "time", "pic=pics")));
        });

        // ---- my deals (DealRecordFragment, DealDetailActivity) ----
        srv.route("transaction/trades", p -> {                            // DealRecordBean; model 1 bought, 2 selling, 3 sold
            JsonObject u = byUid(st, p.get("uid"));
            if (u == null) {
                return obj("a", "0", "b", "请先登录");
            }
            String model = p.getOrDefault("model", "2");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject d : deals(trade)) {
                int status = i(d, "status");
                boolean take = "1".equals(model) ? s(d, "buyer").equals(s(u, "username"))
                        : mine(d, u) && ("3".equals(model) ? status == 2 : status < 2);
                if (take) {
                    JsonObject r = item(st, d);
                    int shown = "1".equals(model) ? 3 : status;
                    r.addProperty("sell", status == 2 ? 1 : 0);
                    r.addProperty("time", s(d, status == 2 ? "sold_time" : "time"));
                    r.addProperty("status", String.valueOf(shown));
                    r.addProperty("status_str", STATUS[shown + 2]);
                    r.addProperty("auditing_remark", s(d, "remark"));
                    mine.add(r);
                }
            }
            mine.sort(Comparator.comparing((JsonObject r) -> s(r, "time")).reversed());
            int page = page(p);
            return obj("a", "1", "b", "", "c", obj("now_page", page, "total_page", pages(mine.size(), 10),
                    "lists", slice(mine, page, 10)));
        });
        srv.route("transaction/off", p -> {                               // ABCResult
            JsonObject d = deal(trade, p.get("transaction_id"));
            if (d == null || !mine(d, byUid(st, p.get("uid")))) {
                return obj("a", "-1", "b", "商品不存在");
            }
            if (i(d, "status") != 0 && i(d, "status") != 1) {
                return obj("a", "-1", "b", "该商品当前不能下架");
            }
            d.addProperty("status", -2);
            return obj("a", "1", "b", "下架成功");
        });

        // ---- selling (DealSellActivity, DealSellSelectActivity) ----
        srv.route("transaction/gamelists", p -> {                         // DealsellGame: games the user has accounts in
            JsonObject u = byUid(st, p.get("uid"));
            String key = p.getOrDefault("gamename", "");
            List<Object> games = new ArrayList<>();
            for (JsonObject g : st.games(g -> s(g, "gamename").contains(key))) {
                if (u != null && list(u, "xiaohao").stream().anyMatch(x -> s(x, "gid").equals(s(g, "id")))) {
                    games.add(pick(g, "gid=id", "gamename", "pic1"));
                }
            }
            return obj("a", "1", "c", games);
        });
        srv.route("transaction/xiaohaolists", p -> {                      // DealsellXiaohao: accounts not for sale or sold
            JsonObject u = byUid(st, p.get("uid"));
            List<Object> accounts = new ArrayList<>();
            for (JsonObject x : list(u, "xiaohao")) {
                if (s(x, "gid").equals(p.get("gid")) && !busy(trade, s(x, "id"), null, 1)) {
                    accounts.add(obj("xiaohao_id", s(x, "id"), "nickname", s(x, "name"), "hint", paid(u, x)));
                }
            }
            return obj("a", "1", "c", accounts);
        });
        srv.route("user/yzm3", p -> {                                     // ABCResult: SMS code before selling
            JsonObject u = byUid(st, p.get("val"));
            if (u == null || s(u, "mobile").isEmpty()) {
                return obj("a", "0", "b", u == null ? "请先登录" : "请先绑定手机号");
            }
            u.addProperty("deal_yzm", String.format("%04d", new Random().nextInt(10000)));
            return obj("a", "1", "b", "验证码已发送至" + s(u, "mobile").replaceFirst("(\\d{3})\\d{4}", "$1****"));
        });
        srv.route("transaction/submit", p -> {                            // new listing, or edit with "id"
            JsonObject u = byUid(st, p.get("uid"));
            String id = p.get("id");
            JsonObject d = id == null ? new JsonObject() : deal(trade, id);
            JsonObject x = list(u, "xiaohao").stream().filter(a -> s(a, "id").equals(p.get("xiaohao_id"))
                    && s(a, "gid").equals(p.get("gid"))).findFirst().orElse(null);
            String error = u == null ? "请先登录"
                    : !set(u, "deal_yzm") || !s(u, "deal_yzm").equals(p.get("yzm")) ? "验证码错误"
                    : d == null || id != null && (!mine(d, u) || i(d, "status") > 0) ? "该商品不能修改"
                    : x == null ? "请选择小号"
                    : busy(trade, s(x, "id"), id, 0) ? "该小号已在交易中"
                    : price(p.get("prices")) <= 0 ? "请填写出售价格" : null;
            if (error != null) {
                return obj("a", "0", "b", error, "c", "");
            }
            u.remove("deal_yzm");
            if (id == null) {
                id = String.valueOf(10000 + st.next("trade-deal"));
                d.addProperty("id", id);
                d.addProperty("seller", s(u, "username"));
                d.addProperty("from_recycle", "0");
                arr(trade, "deals").add(d);
            }
            JsonArray pics = new JsonArray();
            for (String pic : p.getOrDefault("personal_image[]", "").split(",")) {
                if (!pic.isEmpty()) {
                    pics.add(pic);
                }
            }
            d.add("pics", pics);
            for (String k : new String[]{"gid", "xiaohao_id", "prices", "title", "describe", "server"}) {
                d.addProperty(k, p.getOrDefault(k, ""));
            }
            d.addProperty("devicetype", p.getOrDefault("deviceType", "2"));
            d.addProperty("nickname", s(x, "name"));
            d.addProperty("recharge", paid(u, x));
            d.addProperty("day", s(x, "day"));
            d.addProperty("status", 0);
            d.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            return obj("a", "1", "b", "提交成功，请等待审核", "c", id);
        });

        // ---- buying (JZWebPayActivity) ----
        srv.route("pigpay/buy", p -> {                                    // ResultCode: c = the payment page
            JsonObject u = st.users.get(p.getOrDefault("c", ""));
            JsonObject d = deal(trade, p.get("tt"));
            if (d == null) {
                d = RebateRoutes.redeemable(st, u, p.get("tt"));               // buying back a recycled sub-account
            }
            String error = u == null ? "请先登录" : d == null || i(d, "status") != 1 ? "该商品已下架或已售出"
                    : mine(d, u) ? "不能购买自己的商品" : null;
            if (error != null) {
                return obj("a", "0", "b", error);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", p.getOrDefault("x", ""));
            o.addProperty("username", s(u, "username"));
            o.addProperty("deal", s(d, "id"));
            o.addProperty("amount", s(d, "prices"));
            o.addProperty("title", p.getOrDefault("l", ""));
            o.addProperty("desc", p.getOrDefault("y", ""));
            o.addProperty("pay", p.getOrDefault("z", ""));
            o.addProperty("status", "unpaid");
            arr(trade, "orders").add(o);
            return obj("a", "1", "b", "", "c", st.base + "/cdcloud/pigpay/page?order=" + s(o, "id"));
        });
        srv.route("pigpay/page", p -> {
            JsonObject o = list(trade, "orders").stream().filter(a -> s(a, "id").equals(p.get("order")))
                    .findFirst().orElse(null);
            return o == null ? "<html><body><p>订单不存在</p></body></html>"
                    : "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body><p>订单 " + s(o, "id")
                    + "</p><p>应付 ¥" + s(o, "amount") + "</p><p>" + ("unpaid".equals(s(o, "status")) ? "待支付" : "已支付")
                    + "</p></body></html>";
        });
    }

    /** A recharge order (status unpaid) of the user named by "c" for "b" yuan; or {"error": text}. */
    private static JsonObject order(Store st, Map<String, String> p, String pay, String id) {
        JsonObject u = st.users.get(p.getOrDefault("c", ""));
        double amount = price(p.get("b"));
        JsonObject o = new JsonObject();
        if (u == null || amount <= 0) {
            o.addProperty("error", u == null ? "用户不存在" : "请选择充值金额");
            return o;
        }
        o.addProperty("id", id);
        o.addProperty("username", s(u, "username"));
        o.addProperty("amount", p.get("b"));
        o.addProperty("coins", Math.round(amount * 10));
        o.addProperty("subject", Math.round(amount * 10) + "平台币");
        o.addProperty("pay", pay);
        o.addProperty("status", "unpaid");
        arr(st.data.getAsJsonObject("trade"), "orders").add(o);
        return o;
    }

    private static double price(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** What the user paid in games on the account (u.orders, as the rebate routes keep them), as text. */
    private static String paid(JsonObject u, JsonObject x) {
        return String.valueOf(list(u, "orders").stream().filter(o -> s(o, "xiaohao").equals(s(x, "id"))).mapToInt(o -> i(o, "money")).sum());
    }

    static JsonObject byUid(Store st, String uid) {
        return uid == null || uid.isEmpty() ? null
                : st.users.values().stream().filter(u -> uid.equals(s(u, "uid"))).findFirst().orElse(null);
    }

    /** How many of the game's accounts are for sale (the game detail's 交易 count). */
    static long selling(Store st, String gid) {
        return deals(st.data.getAsJsonObject("trade")).stream().filter(d -> s(d, "gid").equals(gid) && i(d, "status") == 1).count();
    }

    private static List<JsonObject> deals(JsonObject trade) {
        return list(trade, "deals");
    }

    private static JsonObject deal(JsonObject trade, String id) {
        return deals(trade).stream().filter(d -> s(d, "id").equals(id)).findFirst().orElse(null);
    }

    private static boolean mine(JsonObject d, JsonObject u) {
        return u != null && s(d, "seller").equals(s(u, "username"));
    }

    private static boolean gid(JsonObject d, JsonObject g) {
        return s(d, "gid").equals(s(g, "id"));
    }

    /** Whether the account is in a listing (other than the one being edited) with a status from min up. */
    private static boolean busy(JsonObject trade, String xiaohao, String except, int min) {
        return deals(trade).stream().anyMatch(d -> s(d, "xiaohao_id").equals(xiaohao)
                && !s(d, "id").equals(except) && i(d, "status") >= min);
    }

    /** "0" newest first, "1" cheapest first, "2" dearest first. */
    private static Comparator<JsonObject> order(String order, boolean sold) {
        if ("1".equals(order) || "2".equals(order)) {
            Comparator<JsonObject> c = Comparator.comparingDouble(d -> price(s(d, "prices")));
            return "1".equals(order) ? c : c.reversed();
        }
        return Comparator.comparing((JsonObject d) -> s(d, sold ? "sold_time" : "time")).reversed();
    }

    /** Fields a deal row shows in the hall and in my records. */
    private static JsonObject item(Store st, JsonObject d) {
        JsonObject g = st.game(s(d, "gid"));
        boolean ios = "3".equals(s(d, "devicetype"));
        JsonObject r = pick(d, "id", "title", "prices", "recharge_amount=recharge", "from_recycle");
        r.addProperty("gamename", s(g, "gamename"));
        r.addProperty("pic", s(g, "pic1"));
        r.addProperty("plat", ios ? "苹果" : "安卓");
        r.addProperty("logo_pic", st.base + "/img/plat_" + (ios ? "ios" : "android") + ".png");
        return r;
    }
}
