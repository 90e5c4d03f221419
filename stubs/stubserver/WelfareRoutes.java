// Routes of the app's server stand-in for the welfare: sign-in, tasks, coins, mall, vouchers, exchange codes, medals, VIP, events.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.*;

class WelfareRoutes {

    static void add(StubServer srv, Store st) {
        JsonObject d = st.data;
        JsonObject w = d.getAsJsonObject("welfare");
        JsonObject sign = d.getAsJsonObject("sign");

        // ---- daily sign-in: welfare tab (F1/F2), QianDaoActivity, old welfare centre ----
        srv.route("qiandao/do_signin", p -> {                             // WelfareCenterResult: status "1" = signed now
            JsonObject u = st.user(p);
            if (u == null) {
                return obj("status", "-1", "msg", "请先登录");
            }
            if (has(u, "signs", today())) {
                return obj("status", "0", "msg", "今日已签到");
            }
            arr(u, "signs").add(today());
            gold(u, i(sign, "gold"), "每日签到");
            return obj("status", "1", "msg", "签到成功，获得" + i(sign, "gold") + "金币", "data", signIndex(sign, u));
        });
        srv.route("qiandao/sign_index", p -> {                            // WelfareCenterResult
            JsonObject u = st.user(p);
            return u == null ? obj("status", "-1", "msg", "请先登录") : obj("status", "1", "msg", "", "data", signIndex(sign, u));
        });
        srv.route("games/get_ew_prise", p -> {                            // BaseResult: a reward for N days signed this month
            JsonObject u = st.user(p);
            JsonObject rw = list(sign, "rewards").stream().filter(r -> s(r, "days").equals(p.get("days"))).findFirst().orElse(null);
            if (u == null || rw == null) {
                return obj("code", "0", "msg", u == null ? "请先登录" : "奖励不存在");
            }
            String month = today().substring(0, 8);
            int days = i(rw, "days");
            long signed = strings(u, "signs").stream().filter(x -> x.startsWith(month)).count();
            if (has(u, "claimed", "ew:" + month + days)) {
                return obj("code", "0", "msg", "已领取过该奖励");
            }
            if (signed < days) {
                return obj("code", "0", "msg", "本月再签到" + (days - signed) + "天可领取");
            }
            arr(u, "claimed").add("ew:" + month + days);
            gold(u, i(rw, "money"), "累计签到" + days + "天奖励");
            return obj("code", "1", "msg", "领取成功，获得" + i(rw, "money") + "金币");
        });

        // ---- welfare tab tasks (games/my_task in StartRoutes) ----
        srv.route("games/achieve", p -> {                                 // BaseResult: a finished task's gold
            JsonObject u = st.user(p);
            JsonObject t = list(d, "tasks").stream().filter(x -> s(x, "tid").equals(p.get("tid"))).findFirst().orElse(null);
            if (u == null || t == null) {
                return obj("code", "0", "msg", u == null ? "请先登录" : "任务不存在");
            }
            boolean daily = "1".equals(s(t, "type"));
            String key = "task:" + s(t, "tid") + (daily ? ":" + today() : "");
            if (has(u, "claimed", key)) {
                return obj("code", "0", "msg", "已领取过该奖励");
            }
            if (!(daily ? has(child(u, "daily"), today(), s(t, "need")) : set(u, s(t, "need")))) {
                return obj("code", "0", "msg", "任务未完成");
            }
            arr(u, "claimed").add(key);
            gold(u, i(t, "integral"), s(t, "title"));
            return obj("code", "1", "msg", "领取成功，获得" + s(t, "integral") + "金币");
        });
        srv.route("games/get_big_prise", p -> {                           // BaseResult: the voucher for all tasks of a type
            JsonObject u = st.user(p);
            String type = p.getOrDefault("task_type", "");
            String suffix = "1".equals(type) ? ":" + today() : "";
            String title = s(d.getAsJsonObject("task_coupons"), type);
            if (u == null || title.isEmpty()) {
                return obj("code", "0", "msg", u == null ? "请先登录" : "奖励不存在");
            }
            if (has(u, "claimed", "big:" + type + suffix)) {
                return obj("code", "0", "msg", "已领取过该奖励");
            }
            if (list(d, "tasks").stream().anyMatch(t -> type.equals(s(t, "type")) && !has(u, "claimed", "task:" + s(t, "tid") + suffix))) {
                return obj("code", "0", "msg", "请先完成全部任务");
            }
            arr(u, "claimed").add("big:" + type + suffix);
            voucher(u, "big" + type, title, title.replaceAll("\\D", ""), "无门槛", null, 7);
            return obj("code", "1", "msg", "领取成功，" + title + "已放入我的代金券");
        });

        // ---- task centre (TaskActivity, TaskClassifyActivity: 1 daily, 2 novice, 3 medal) ----
        String[][] kinds = {{"Task/daily", "1"}, {"Task/Junior", "2"}, {"Task/medal", "3"}};
        for (String[] k : kinds) {
            srv.route(k[0], p -> {                                         // TaskResult
                JsonObject u = st.user(p);
                if (u == null) {
                    return obj("a", "0", "b", "请先登录");
                }
                return obj("a", "1", "c", list(w, "task_center").stream().filter(t -> k[1].equals(s(t, "type"))).map(t -> {
                    JsonObject r = pick(t, "id", "tid", "title", "content", "tips", "score");
                    r.addProperty("finished", taskState(u, t));
                    return r;
                }).collect(Collectors.toList()));
            });
        }
        srv.route("Task/achieve", p -> {                                  // ABCResult (packed)
            JsonObject u = st.user(p);
            JsonObject t = list(w, "task_center").stream().filter(x -> s(x, "tid").equals(p.get("tid"))).findFirst().orElse(null);
            if (u == null || t == null) {
                return obj("a", "0", "b", u == null ? "请先登录" : "任务不存在");
            }
            String state = taskState(u, t);
            if ("1".equals(state)) {
                return obj("a", "0", "b", "请不要重复领取任务奖励");
            }
            if ("-1".equals(state) && !s(t, "need").isEmpty()) {
                return obj("a", "0", "b", "任务未完成");
            }
            arr(u, "claimed").add(taskKey(t));
            gold(u, i(t, "score"), s(t, "title"));
            return obj("a", "1", "b", "领取成功，获得" + s(t, "score") + "金币");
        });
        srv.route("task/check", p -> {                                    // ABCResult: "1" = novice tasks all claimed
            JsonObject u = st.user(p);
            boolean done = u != null && list(w, "task_center").stream()
                    .allMatch(t -> !"2".equals(s(t, "type")) || "1".equals(taskState(u, t)));
            return obj("a", done ? "1" : "0", "b", "", "c", "");
        });

        // ---- coin mall, coin history, my vouchers ----
        srv.route("Coupon/lists", p -> {                                  // DjqItemResult
            JsonObject u = st.user(p);
            List<JsonObject> all = list(w, "mall");
            int page = page(p);
            return obj("now_page", page, "total_page", pages(all.size(), 10), "lists", slice(all, page, 10).stream().map(m -> {
                JsonObject g = st.game(s(m, "gid"));
                int remain = i(m, "total") - taken(st, s(m, "id"));
                boolean limit = u != null && mine(u, s(m, "id")) >= i(m, "limit");
                return obj("id", s(m, "id"), "name", s(m, "name"), "pic", s(m, "pic"), "consume", s(m, "consume"),
                        "quota", "满" + s(m, "pay") + "减" + s(m, "money"), "gamename", s(g, "gamename"),
                        "effective", "兑换后" + s(m, "days") + "天内有效", "remain", String.valueOf(remain),
                        "limit", "每人限兑" + s(m, "limit") + "张", "getstatus", limit || remain <= 0 ? "1" : "0",
                        "enough", u != null && i(u, "gold") >= i(m, "consume") ? "1" : "0");
            }).collect(Collectors.toList()));
        });
        srv.route("Coupon/getcoupon", p -> {                              // ABCResult (packed): buy a voucher with gold
            JsonObject u = st.user(p);
            JsonObject m = list(w, "mall").stream().filter(x -> s(x, "id").equals(p.get("id"))).findFirst().orElse(null);
            String no = u == null ? "请先登录" : m == null ? "代金券不存在" : taken(st, s(m, "id")) >= i(m, "total") ? "代金券已兑完"
                    : mine(u, s(m, "id")) >= i(m, "limit") ? "已达兑换上限" : i(u, "gold") < i(m, "consume") ? "金币不足" : null;
            if (no != null) {
                return obj("a", "0", "b", no);
            }
            gold(u, -i(m, "consume"), "兑换" + s(m, "name"));
            voucher(u, s(m, "id"), s(m, "name"), s(m, "money"), "满" + s(m, "pay") + "可用", st.game(s(m, "gid")), i(m, "days"));
            return obj("a", "1", "b", "兑换成功");
        });
        srv.route("Coupon/goldgetlog", p -> coinLog(st.user(p), page(p), "get"));   // CoinDetailsResult
        srv.route("Coupon/goldspendlog", p -> coinLog(st.user(p), page(p), "spend"));
        srv.route("Coupon/mycoupons", p -> {                              // MyDjqResult: type 1 unused, 2 used, 3 expired
            JsonObject u = st.user(p);
            String type = p.getOrDefault("type", "1");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject v : list(u, "vouchers")) {
                JsonObject r = djq(st, v);
                String status = s(v, "status");
                boolean expired = "2".equals(status) || "0".equals(status) && s(r, "end_time").compareTo(today()) < 0;
                if (type.equals(expired ? "3" : "1".equals(status) ? "2" : "1")) {
                    mine.add(r);
                }
            }
            Collections.reverse(mine);
            int page = page(p);
            return obj("now_page", page, "total_page", pages(mine.size(), 10), "lists", slice(mine, page, 10));
        });

        // ---- voucher centre and one game's vouchers (F14, F15; claims: firstCoupon/get_coupon in HomeRoutes) ----
        srv.route("firstCoupon/coupon_zone2", p -> {                      // CouponsResult; sell_type 0 newest, 1 free first charge, 2 big
            JsonObject u = st.user(p);
            String type = p.getOrDefault("sell_type", "0");
            List<JsonObject> games = st.games(g -> list(g, "vouchers").stream().anyMatch(v -> "0".equals(type) || type.equals(s(v, "zone"))));
            games.sort((a, b) -> s(b, "add_time").compareTo(s(a, "add_time")));
            int page = page(p);
            return obj("total_page", pages(games.size(), 10), "data", slice(games, page, 10).stream().map(g -> {
                List<JsonObject> vs = list(g, "vouchers");
                JsonObject r = pick(g, "gameid=id", "gamename", "edition", "pic1", "typename", "fuli");
                r.addProperty("money", String.valueOf(vs.stream().mapToInt(v -> i(v, "money")).max().orElse(0)));
                r.addProperty("num", String.valueOf(vs.stream().mapToInt(v -> i(v, "total") - taken(st, s(v, "id"))).sum()));
                r.addProperty("is_get", u != null && vs.stream().allMatch(v -> mine(u, s(v, "id")) > 0) ? "1" : "0");
                r.addProperty("rest_time", "领取后" + couponDays(d) + "天内有效");
                return r;
            }).collect(Collectors.toList()));
        });
        srv.route("FirstCoupon/coupon_newlist", p -> {                    // CouponListResult of one game
            JsonObject u = st.user(p);
            JsonObject g = st.game(p.getOrDefault("gameid", ""));
            return obj("data", list(g, "vouchers").stream().map(v -> obj("id", s(v, "id"), "cname", s(g, "gamename") + "专属券",
                    "cmoney", s(v, "money"), "pmoney", s(v, "condition").replaceAll("\\D", ""),
                    "dead_line", "领取后" + couponDays(d) + "天内有效", "is_get", u != null && mine(u, s(v, "id")) > 0 ? 1 : 0))
                    .collect(Collectors.toList()));
        });

        // ---- exchange codes ----
        srv.route("Vgamecard/exchange_gift", p -> {                       // BaseResult: a code redeems once
            JsonObject u = st.user(p);
            String code = p.getOrDefault("gift_code", "").trim();
            JsonObject c = list(w, "codes").stream().filter(x -> s(x, "code").equalsIgnoreCase(code)).findFirst().orElse(null);
            String no = u == null ? "请先登录" : code.isEmpty() ? "请输入兑换码" : c == null ? "兑换码不存在"
                    : c.has("used_by") ? "兑换码已被使用" : null;
            if (no != null) {
                return obj("code", "0", "msg", no);
            }
            c.addProperty("used_by", s(u, "username"));
            if (i(c, "gold") > 0) {
                gold(u, i(c, "gold"), "兑换码" + s(c, "code"));
            }
            u.addProperty("vip_exp", i(u, "vip_exp") + i(c, "vip_exp"));
            JsonObject rec = pick(c, "content");
            rec.addProperty("use_time", now());
            arr(u, "exchanges").add(rec);
            return obj("code", "1", "msg", "兑换成功：" + String.join("、", strings(c, "content")));
        });
        srv.route("vgamecard/gift_record", p -> {                         // ExchangeRecordingResult, newest first
            List<JsonObject> recs = list(st.user(p), "exchanges");
            Collections.reverse(recs);
            return obj("lists", slice(recs, page(p), 10));
        });

        // ---- medals ----
        srv.route("honour/my_honour", p -> {                              // HonourListResult: groups of three medals
            JsonObject u = st.user(p);
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (JsonObject m : list(d, "medals")) {
                groups.computeIfAbsent(s(m, "group"), k -> new ArrayList<>()).add(obj("id", s(m, "id"),
                        "honour_name", s(m, "name"), "pic", s(m, "pic"), "status", medalState(u, m)));
            }
            return obj("des_url", st.base + "/cdcloud/web/page?name=medal", "data", groups.entrySet().stream()
                    .map(e -> obj("title", e.getKey(), "adorn_num", u == null ? 0 : arr(u, "adorn").size(), "achieves", e.getValue()))
                    .collect(Collectors.toList()));
        });
        srv.route("honour/achieve_unlock", p -> {                         // BaseResult
            JsonObject u = st.user(p);
            JsonObject m = list(d, "medals").stream().filter(x -> s(x, "id").equals(p.get("id"))).findFirst().orElse(null);
            int state = u == null || m == null ? -1 : medalState(u, m);
            if (state != 1) {
                return obj("code", "0", "msg", u == null ? "请先登录" : m == null ? "勋章不存在" : state == 0 ? "还未达成点亮条件" : "勋章已点亮");
            }
            arr(u, "medals").add(s(m, "id"));
            return obj("code", "1", "msg", "点亮成功");
        });
        srv.route("honour/adorn_achieve", p -> {                          // BaseResult: ids "5,9," are worn, the rest taken off
            JsonObject u = st.user(p);
            JsonArray ids = new JsonArray();
            boolean lit = true;
            for (String id : p.getOrDefault("ids", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                    lit &= has(u, "medals", id.trim());
                }
            }
            String no = u == null ? "请先登录" : ids.size() > 3 ? "最多佩戴3枚勋章" : !lit ? "请先点亮勋章" : null;
            if (no != null) {
                return obj("code", "0", "msg", no);
            }
            u.add("adorn", ids);
            return obj("code", "1", "msg", "佩戴成功");
        });

        // ---- old welfare centre ----
        srv.route("qiandao/get_rest_gold2", p -> {                        // WelfareDataResult: novice entry hidden once its prize is taken
            JsonObject u = st.user(p);
            List<JsonObject> entries = list(w.deepCopy(), "entries");
            for (int k = 0; k < entries.size(); k++) {
                entries.get(k).addProperty("show_status", k == 0 && has(u, "claimed", "big:2") ? "0" : "1");
            }
            return obj("data", entries);
        });

        // ---- old points mall, coin exchange, daily check-in, my gift codes (F21, F22); they send the uid ----
        JsonObject shop = w.getAsJsonObject("shop");
        srv.route("Shop/listgift", p -> {                                 // MallExchangeResult; type 2 goods, else virtual
            String type = "2".equals(p.get("type")) ? "2" : "1";
            List<JsonObject> all = list(shop, "items").stream().filter(x -> type.equals(s(x, "type"))).collect(Collectors.toList());
            String last = all.isEmpty() ? "" : s(all.get(all.size() - 1), "gid");
            int page = page(p);
            return obj("a", "1", "b", "", "c", obj("now_page", page, "total_page", pages(all.size(), 10),
                    "lists", slice(all, page, 10).stream().map(x -> {
                        JsonObject r = pick(x, "gid", "image", "name", "price", "quantity");
                        r.addProperty("lastid", last);
                        return r;
                    }).collect(Collectors.toList())));
        });
        srv.route("Shop/gift", p -> {                                     // MallDetialResult
            JsonObject x = item(shop, p.get("gid"));
            return x == null ? obj("a", "0", "b", "商品不存在") : obj("a", "1", "b", "", "c", pick(x, "gid", "name", "image", "price", "quantity", "content"));
        });
        srv.route("Shop/dogift", p -> {                                   // ABCResult (packed): buy with points
            JsonObject u = byUid(st, p);
            JsonObject x = item(shop, p.get("gid"));
            String no = u == null ? "请先登录" : x == null ? "商品不存在" : i(x, "quantity") <= 0 ? "商品已兑完"
                    : i(u, "score") < i(x, "price") ? "积分不足" : null;
            if (no != null) {
                return obj("a", "0", "b", no);
            }
            u.addProperty("score", i(u, "score") - i(x, "price"));
            x.addProperty("quantity", i(x, "quantity") - 1);
            arr(u, "shop_records").add(obj2("name", s(x, "name"), "price", s(x, "price"), "create_time", now()));
            return obj("a", "1", "b", "兑换成功");
        });
        srv.route("Shop/checkjf", p -> {                                  // ABCResult (packed): c = points
            JsonObject u = byUid(st, p);
            return obj("a", u == null ? "0" : "1", "b", u == null ? "请先登录" : "", "c", String.valueOf(i(u, "score")));
        });
        srv.route("Shop/score", p -> {                                    // ExchageRecordResult, newest first
            JsonObject u = byUid(st, p);
            List<JsonObject> recs = list(u, "shop_records");
            Collections.reverse(recs);
            int page = page(p);
            return u == null ? obj("a", "0") : obj("a", "1", "c", obj("now_page", page, "total_page", pages(recs.size(), 10),
                    "lists", slice(recs, page, 10)));
        });
        srv.route("Shop/signin", p -> {                                   // ABCResult (packed): points once a day
            JsonObject u = byUid(st, p);
            if (u == null || has(u, "shop_signs", today())) {
                return obj("a", "0", "b", u == null ? "请先登录" : "今日已签到");
            }
            arr(u, "shop_signs").add(today());
            u.addProperty("score", i(u, "score") + i(shop, "sign_score"));
            return obj("a", "1", "b", "签到成功，积分+" + i(shop, "sign_score"));
        });
        srv.route("Shop/signin_log", p -> {                               // SignLogResult
            JsonObject u = byUid(st, p);
            return obj("a", u == null ? "0" : "1", "c", obj("is_check", has(u, "shop_signs", today()) ? "1" : "0"));
        });
        srv.route("GoldCoin/getcoin", p -> {                              // GoldCoinResult (packed)
            JsonObject u = byUid(st, p);
            return u == null ? obj("a", "0", "b", "请先登录")
                    : obj("a", "1", "b", "", "c", obj("gold", s(u, "gold"), "money", s(u, "money"), "score", String.valueOf(i(u, "score"))));
        });
        srv.route("GoldCoin/gamelist", p -> obj("a", "1", "c",           // ExchangeGameResult
                st.games(g -> !"2".equals(s(g, "edition"))).stream().map(g -> pick(g, "id", "gamename")).collect(Collectors.toList())));
        srv.route("GoldCoin/exchangedjq", p -> {                          // ABCResult (packed): 10 gold = 1 yuan of a game's voucher
            JsonObject u = byUid(st, p);
            JsonObject g = st.game(p.getOrDefault("gid", ""));
            int djq = p.getOrDefault("djq", "").matches("\\d{1,6}") ? Integer.parseInt(p.get("djq")) : 0;
            String no = u == null ? "请先登录" : g == null ? "游戏不存在" : djq <= 0 ? "请输入兑换数量"
                    : i(u, "gold") < djq * 10 ? "金币不足" : null;
            if (no != null) {
                return obj("a", "0", "b", no);
            }
            gold(u, -djq * 10, "兑换《" + s(g, "gamename") + "》代金券");
            JsonObject v = voucher(u, "coin" + st.next("coin_djq"), "《" + s(g, "gamename") + "》代金券", "", "满任意金额可用", g, 30);
            v.addProperty("type", "3");
            v.addProperty("amount", String.valueOf(djq));
            return obj("a", "1", "b", "兑换成功，获得" + djq + "元代金券");
        });
        srv.route("user/mygift", p -> {                                   // MyGift: codes of the gifts the user took
            JsonObject u = byUid(st, p);
            if (u == null) {
                return obj("a", "0", "b", "请先登录");
            }
            List<JsonObject> all = list(u, "gifts");
            Collections.reverse(all);
            int page = page(p);
            return obj("a", "1", "b", "", "c", obj("now_page", page, "total_page", pages(all.size(), 10),
                    "lists", slice(all, page, 10).stream().map(x -> {
                        JsonObject g = st.games(y -> list(y, "gifts").stream().anyMatch(z -> s(z, "id").equals(s(x, "id"))))
                                .stream().findFirst().orElse(null);
                        String name = list(g, "gifts").stream().filter(z -> s(z, "id").equals(s(x, "id"))).map(z -> s(z, "name"))
                                .findFirst().orElse(s(x, "name"));
                        return obj("card_image", s(g, "pic1"), "card_info", s(x, "code"), "name", s(g, "gamename") + name, "time", s(x, "time"));
                    }).collect(Collectors.toList())));
        });
    }

    // ---- helpers ----

    private static JsonObject byUid(Store st, Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        return uid.isEmpty() ? null : st.users.values().stream().filter(x -> uid.equals(s(x, "uid"))).findFirst().orElse(null);
    }

    private static JsonObject item(JsonObject shop, String gid) {
        return list(shop, "items").stream().filter(x -> s(x, "gid").equals(gid)).findFirst().orElse(null);
    }

    private static JsonObject obj2(String... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            o.addProperty(kv[k], kv[k + 1]);
        }
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> l = new ArrayList<>();
        if (o != null) {
            for (JsonElement e : arr(o, key)) {
                l.add(e.getAsString());
            }
        }
        return l;
    }

    /** Gold in or out, written to the user's income/spending log. */
    static void gold(JsonObject u, int n, String what) {
        u.addProperty("gold", i(u, "gold") + n);
        arr(u, "gold_log").add(obj2("number", String.valueOf(Math.abs(n)), "other", what, "time", now(), "kind", n < 0 ? "spend" : "get"));
    }

    private static Object coinLog(JsonObject u, int page, String kind) {
        List<JsonObject> all = list(u, "gold_log").stream().filter(e -> kind.equals(s(e, "kind"))).collect(Collectors.toList());
        Collections.reverse(all);
        return obj("now_page", page, "total_page", pages(all.size(), 10), "lists", slice(all, page, 10));
    }

    /** A voucher put in the user's list (same entries as HomeRoutes' claims), valid for days. */
    static JsonObject voucher(JsonObject u, String id, String name, String money, String condition, JsonObject g, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        JsonObject v = obj2("id", id, "name", name, "money", money, "condition", condition, "gid", g == null ? "0" : s(g, "id"),
                "gamename", s(g, "gamename"), "status", "0", "get_time", today(), "end_time", day(c.getTime()));
        arr(u, "vouchers").add(v);
        return v;
    }

    /** How many of this voucher (mall item or game voucher) the user holds. */
    private static int mine(JsonObject u, String id) {
        return (int) list(u, "vouchers").stream().filter(v -> s(v, "id").equals(id)).count();
    }

    private static int taken(Store st, String id) {
        return st.users.values().stream().mapToInt(u -> mine(u, id)).sum();
    }

    static int couponDays(JsonObject d) {
        JsonObject home = d.getAsJsonObject("home");
        return home != null && i(home, "coupon_days") > 0 ? i(home, "coupon_days") : 7;
    }

    /** MyDjqResult.ListsBean of a user's voucher. */
    private static JsonObject djq(Store st, JsonObject v) {
        JsonObject g = st.game(s(v, "gid"));
        String end = s(v, "end_time");
        if (end.isEmpty() && !s(v, "get_time").isEmpty()) {
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(s(v, "get_time")));
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
            c.add(Calendar.DAY_OF_MONTH, couponDays(st.data));
            end = day(c.getTime());
        }
        String name = s(v, "name").isEmpty() ? s(v, "gamename") + s(v, "money") + "元代金券" : s(v, "name");
        return obj2("amount", s(v, "amount"), "coupon_money", s(v, "money"), "coupon_name", name, "edition", s(g, "edition"),
                "end_time", end, "excerpt", s(v, "condition"), "gid", g == null ? "0" : s(g, "id"),
                "limit_area", g == null ? "全部游戏可用" : "仅限《" + s(g, "gamename") + "》使用",
                "pay_money", s(v, "condition").replaceAll("\\D", "").isEmpty() ? "0" : s(v, "condition").replaceAll("\\D", ""),
                "status", s(v, "status"), "type", s(v, "type").isEmpty() ? "1" : s(v, "type"));
    }

    /** Size of an array/object field, or the number in a plain field. */
    private static int count(JsonObject u, String key) {
        JsonElement e = u == null ? null : u.get(key);
        return e == null ? 0 : e.isJsonArray() ? e.getAsJsonArray().size() : e.isJsonObject() ? e.getAsJsonObject().size() : i(u, key);
    }

    /** Task centre: daily tasks need today's progress, novice tasks a filled field, medal tasks a count; "" = done by visiting. */
    private static String taskState(JsonObject u, JsonObject t) {
        if (has(u, "claimed", taskKey(t))) {
            return "1";
        }
        String need = s(t, "need");
        boolean done = !need.isEmpty() && ("1".equals(s(t, "type")) ? has(child(u, "daily"), today(), need)
                : "3".equals(s(t, "type")) ? count(u, need) >= i(t, "count") : set(u, need));
        return done ? "0" : "-1";
    }

    private static String taskKey(JsonObject t) {
        return "tc:" + s(t, "tid") + ("1".equals(s(t, "type")) ? ":" + today() : "");
    }

    /** 0 not reached, 1 reached (can light), 2 lit, 3 worn. */
    private static int medalState(JsonObject u, JsonObject m) {
        return has(u, "adorn", s(m, "id")) ? 3 : has(u, "medals", s(m, "id")) ? 2 : count(u, s(m, "need")) >= i(m, "count") ? 1 : 0;
    }

    /** WelfareCenterResult.data: the 7-day round of the current run of signed days. */
    private static Object signIndex(JsonObject sign, JsonObject u) {
        int run = 0;
        Calendar c = Calendar.getInstance();
        if (!has(u, "signs", today())) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        while (has(u, "signs", day(c.getTime()))) {
            run++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        List<String> prize = new ArrayList<>();
        for (int k = 1; k <= 7; k++) {
            prize.add("+" + i(sign, "gold") + "金币");
        }
        return obj("status", has(u, "signs", today()) ? "1" : "0", "days", String.valueOf(run == 0 ? 0 : (run - 1) % 7 + 1),
                "gold", s(u, "gold"), "lx_days", run, "lj_days", arr(u, "signs").size(), "prize", prize);
    }
}
