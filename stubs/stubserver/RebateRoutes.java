// Routes of the app's server stand-in for the rebates, transfers and sub-account recycling.
// A user's sub-accounts (xiaohao), recharges (orders), rebate and transfer applications and recycled sub-accounts
// are kept in the user's JsonObject; a user without sub-accounts gets those of data.json's rebate.player on first use.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.*;

class RebateRoutes {

    private static final Map<String, String> STATES = new HashMap<>();

    static {
        STATES.put("0", "审核中");
        STATES.put("1", "已发放");
        STATES.put("2", "处理中");
        STATES.put("-1", "已驳回");
    }

    static void add(StubServer srv, Store st) {
        JsonObject cfg = st.data.getAsJsonObject("rebate");
        JsonObject turn = cfg.getAsJsonObject("turn");
        int rate = i(cfg.getAsJsonObject("recycle"), "rate");

        // ---- rebates ----
        srv.route("gm/checkFanli", p -> {                                  // RebateBean: a day's recharge not applied for yet
            JsonObject u = player(st, st.user(p));
            String since = day(new Date(System.currentTimeMillis() - 30 * 86400000L));
            List<Map<String, Object>> c = new ArrayList<>();
            for (JsonObject x : list(u, "xiaohao")) {
                JsonObject g = st.game(s(x, "gid"));
                for (String day : list(u, "orders").stream().filter(o -> s(o, "xiaohao").equals(s(x, "id")))
                        .map(o -> s(o, "time")).distinct().collect(Collectors.toList())) {
                    int money = paid(u, x, day);
                    if (day.compareTo(since) >= 0 && money >= min(cfg, s(x, "gid")) && rebateOf(u, x, day) == null) {
                        c.add(obj("gid", s(x, "gid"), "gamename", s(g, "gamename"), "image", s(g, "pic1"), "date", day,
                                "user_amount", String.valueOf(money), "servername", s(x, "servername"),
                                "rolename", s(x, "rolename"), "xiaohao", s(x, "id"), "ewai", ewai(u, x)));
                    }
                }
            }
            c.sort((a, b) -> String.valueOf(b.get("date")).compareTo(String.valueOf(a.get("date"))));
            return obj("c", c);
        });
        srv.route("gm/applyFanli", p -> {                                  // ABCResult
            JsonObject u = player(st, st.user(p));
            JsonObject x = byId(list(u, "xiaohao"), p.get("xiaohao"));
            String day = p.getOrDefault("time", "");
            if (u == null) {
                return obj("a", "0", "b", "请先登录", "c", "");
            }
            if (x == null || !s(x, "gid").equals(p.get("gid")) || paid(u, x, day) < min(cfg, s(x, "gid"))) {
                return obj("a", "0", "b", "没有可申请返利的充值", "c", "");
            }
            if (p.getOrDefault("servername", "").trim().isEmpty() || p.getOrDefault("rolename", "").trim().isEmpty()) {
                return obj("a", "0", "b", "请填写区服和角色名", "c", "");
            }
            JsonObject r = rebateOf(u, x, day);
            if (r != null && !"-1".equals(s(r, "state"))) {
                return obj("a", "0", "b", "该充值已申请返利", "c", s(r, "id"));
            }
            if (r == null) {
                r = new JsonObject();
                r.addProperty("id", newId(st));
                r.addProperty("xiaohao", s(x, "id"));
                r.addProperty("time", day);
                arr(u, "rebates").add(r);
            }
            for (String k : new String[]{"servername", "roleid", "rolename", "ext"}) {
                r.addProperty(k, p.getOrDefault(k, "").trim());
            }
            r.addProperty("state", "0");
            r.addProperty("uptime", now());
            r.remove("ext_pt");
            return obj("a", "1", "b", "提交成功，请等待审核", "c", s(r, "id"));
        });
        srv.route("gm/listFanli", p -> {                                   // RebateRecord
            JsonObject u = player(st, st.user(p));
            if (u == null) {
                return obj("a", "-1", "c", new ArrayList<>());
            }
            List<Object> c = new ArrayList<>();
            for (JsonObject r : newest(list(u, "rebates"), "uptime")) {
                JsonObject x = byId(list(u, "xiaohao"), s(r, "xiaohao"));
                JsonObject g = st.game(s(x, "gid"));
                c.add(obj("id", s(r, "id"), "gamename", s(g, "gamename"), "image", s(g, "pic1"),
                        "money", String.valueOf(paid(u, x, s(r, "time"))), "state", s(r, "state"), "uptime", s(r, "uptime"),
                        "get_tips", set(r, "unread") ? "1" : "0", "ewai", ewai(u, x)));
            }
            return obj("a", "1", "c", c);
        });
        srv.route("gm/fanli_detail", p -> {                                // CashBackDetailResult; reading it clears the tip
            JsonObject u = player(st, st.user(p));
            JsonObject r = byId(list(u, "rebates"), p.get("id"));
            if (r == null) {
                return obj("c", null);
            }
            r.remove("unread");
            JsonObject x = byId(list(u, "xiaohao"), s(r, "xiaohao"));
            JsonObject g = st.game(s(x, "gid"));
            int ewai = ewai(u, x);
            int used = list(u, "rebates").stream().filter(o -> s(o, "xiaohao").equals(s(x, "id")) && !"-1".equals(s(o, "state")))
                    .mapToInt(o -> paid(u, x, s(o, "time"))).sum();
            JsonObject c = pick(r, "xiaohao", "rolename", "roleid", "servername", "ext", "ext_pt", "gift_code", "comments",
                    "replay_time=uptime", "recharge_time=time");
            c.addProperty("gid", s(x, "gid"));
            c.addProperty("gamename", s(g, "gamename"));
            c.addProperty("pic1", s(g, "pic1"));
            c.addProperty("username", s(u, "username"));
            c.addProperty("money", String.valueOf(paid(u, x, s(r, "time"))));
            c.addProperty("time", String.valueOf(seconds(s(r, "time"))));
            c.addProperty("fanli_type", s(g, "rebate"));
            c.addProperty("status", STATES.get(s(r, "state")));
            c.addProperty("status_pic", st.base + "/img/fanli_" + s(r, "state") + ".png");
            c.addProperty("is_turn_game", ewai > 0 ? "1" : "0");
            c.addProperty("quota", String.valueOf(Math.max(0, ewai - used)));
            c.addProperty("ewai", ewai);
            return obj("c", c);
        });
        srv.route("gm/leave_msg", p -> leaveMsg(list(player(st, st.user(p)), "rebates"), p));
        srv.route("game/get_fanli_tips", p -> obj("code", "1", "tips_num",  // FanliTipsResult: results not read yet
                String.valueOf(list(player(st, st.user(p)), "rebates").stream().filter(r -> set(r, "unread")).count())));
        srv.route("game/get_game_fanli", p -> {                            // FanliResult
            String gid = p.getOrDefault("gid", "");
            JsonObject g = st.game(gid);
            return obj("fanli", min(cfg, gid) == Integer.MAX_VALUE || !set(g, "rebate") ? "该游戏暂不支持返利"
                    : "<p>" + s(g, "rebate") + "</p><p>同一小号单日充值满" + min(cfg, gid) + "元即可申请返利</p>");
        });
        srv.route("fanli/guize", p -> {                                    // 返利指南 page
            StringBuilder b = new StringBuilder("<p>" + s(cfg, "guide").replace("\n", "</p><p>") + "</p><ul>");
            for (Map.Entry<String, JsonElement> e : cfg.getAsJsonObject("min").entrySet()) {
                JsonObject g = st.game(e.getKey());
                b.append("<li>").append(s(g, "gamename")).append("：").append(s(g, "rebate")).append("（单日满")
                        .append(e.getValue().getAsString()).append("元）</li>");
            }
            return page("返利指南", b + "</ul>");
        });

        // ---- transfers ----
        srv.route("turngame/guize", p -> {                                 // 转游说明 page
            StringBuilder b = new StringBuilder(s(turn, "rule") + "<ul>");
            for (Map.Entry<String, JsonElement> e : turn.getAsJsonObject("games").entrySet()) {
                b.append("<li>").append(s(st.game(e.getKey()), "gamename")).append("：老小号累计充值")
                        .append(e.getValue().getAsString()).append("元以上</li>");
            }
            return page("转游说明", b + "</ul>");
        });
        srv.route("turngame/index", p -> {                                 // AccountNumberResult: type 1 转游, 2 转区
            JsonObject u = player(st, st.user(p));
            boolean zone = "2".equals(p.get("type"));
            List<JsonObject> xs = list(u, "xiaohao").stream().filter(x -> paid(u, x, null) > 0 && !recycled(u, x)
                    && active(u, x) == null && (!zone || list(st.game(s(x, "gid")), "servers").size() > 1))
                    .collect(Collectors.toList());
            List<Object> tj = turn.getAsJsonObject("games").keySet().stream()
                    .map(gid -> pick(st.game(gid), "gameid=id", "gamename", "pic1")).collect(Collectors.toList());
            return obj("data", accounts(st, u, xs), "tuijian", tj);
        });
        srv.route("turngame/gamelist", p -> {                              // ChooseResult: games the sub-account can go to
            JsonObject[] o = find(st, "xiaohao", p.getOrDefault("xiaohao_id", ""));
            String from = o == null ? "" : s(o[1], "gid");
            String gid = p.get("gid");
            String word = p.getOrDefault("gamename", "");
            List<Object> lists = new ArrayList<>();
            List<Object> tj = new ArrayList<>();
            for (String to : o == null ? Collections.<String>emptyList() : gid != null ? Collections.singletonList(gid)
                    : turn.getAsJsonObject("games").keySet()) {
                JsonObject g = st.game(to);
                String quota = quota(turn, from, to);
                if (g == null || quota.isEmpty() || (gid == null && to.equals(from))) {
                    continue;
                }
                tj.add(pick(g, "gameid=id", "gamename", "pic1"));
                if (s(g, "gamename").contains(word)) {
                    JsonObject r = pick(g, "id", "pic1", "gamename", "typename", "fuli", "excerpt=typeword");
                    r.addProperty("rule", s(turn, "rule"));
                    r.addProperty("inquota", quota);
                    lists.add(r);
                }
            }
            return obj("now_page", "1", "total_page", "1", "lists", lists, "tuijian", tj);
        });
        srv.route("turngame/check_user", p -> {                            // BaseResult
            JsonObject[] o = find(st, "xiaohao", p.getOrDefault("xiaohao_id", ""));
            String quota = o == null ? "" : quota(turn, s(o[1], "gid"), p.getOrDefault("game_id", ""));
            if (quota.isEmpty()) {
                return obj("code", "0", "msg", "该游戏暂不支持转游");
            }
            if (active(o[0], o[1]) != null) {
                return obj("code", "0", "msg", "该小号已有转游申请");
            }
            if (paid(o[0], o[1], null) < Integer.parseInt(quota)) {
                return obj("code", "0", "msg", "老小号累计充值不足" + quota + "元，无法转入该游戏");
            }
            return obj("code", "1", "msg", "");
        });
        srv.route("turngame/turn_game_apply", p -> {                       // ApplyResult: the application (a new one if none)
            JsonObject[] t = find(st, "transfers", p.getOrDefault("id", ""));
            if (t == null) {
                JsonObject[] o = find(st, "xiaohao", p.getOrDefault("xiaohao_id", ""));
                String gid = p.getOrDefault("game_id", "");
                if (o == null || quota(turn, s(o[1], "gid"), gid).isEmpty()) {
                    return obj("code", "0", "msg", "申请不存在");
                }
                JsonObject r = list(o[0], "transfers").stream().filter(a -> "0".equals(s(a, "zhuangtai"))
                        && s(a, "out_xiaohao_id").equals(s(o[1], "id")) && s(a, "in_game_id").equals(gid)).findFirst().orElse(null);
                if (r == null) {
                    r = new JsonObject();
                    r.addProperty("id", newId(st));
                    r.addProperty("out_xiaohao_id", s(o[1], "id"));
                    r.addProperty("in_game_id", gid);
                    r.addProperty("zhuangtai", "0");
                    r.addProperty("status", "待提交");
                    r.addProperty("add_time", now());
                    arr(o[0], "transfers").add(r);
                }
                t = new JsonObject[]{o[0], r};
            }
            JsonObject u = t[0];
            JsonObject r = t[1];
            JsonObject x = byId(list(u, "xiaohao"), s(r, "out_xiaohao_id"));
            JsonObject og = st.game(s(x, "gid"));
            JsonObject ig = st.game(s(r, "in_game_id"));
            List<Object> xl = list(u, "xiaohao").stream().filter(y -> s(y, "gid").equals(s(r, "in_game_id"))
                    && y != x && !recycled(u, y)).map(y -> obj("id", s(y, "id"), "username", s(y, "name"),
                    "amount", String.valueOf(paid(u, y, null)), "selected", "0")).collect(Collectors.toList());
            return obj("id", s(r, "id"), "rule", s(turn, "rule"), "inquota", quota(turn, s(x, "gid"), s(r, "in_game_id")),
                    "out", obj("gamename", s(og, "gamename"), "pic1", s(og, "pic1"), "xiaohao_name", s(x, "name"),
                            "zonename", or(s(r, "out_server_name"), s(x, "servername")),
                            "rolename", or(s(r, "out_role_name"), s(x, "rolename")), "money", String.valueOf(paid(u, x, null))),
                    "in", obj("gameid", s(r, "in_game_id"), "gamename", s(ig, "gamename"), "pic1", s(ig, "pic1"), "xiaohao_list", xl));
        });
        srv.route("turngame/get_apply_info", p -> {                        // ApplyInfoResult: the chosen new sub-account
            JsonObject[] o = find(st, "xiaohao", p.getOrDefault("xiaohao_id", ""));
            return o == null ? obj("code", "0") : obj("data", obj("username", s(o[1], "name"), "servername", s(o[1], "servername"),
                    "rolename", s(o[1], "rolename"), "amount", String.valueOf(paid(o[0], o[1], null))));
        });
        srv.route("turngame/submit", p -> {                                // BaseResult
            JsonObject[] t = find(st, "transfers", p.getOrDefault("id", ""));
            if (t == null) {
                return obj("code", "0", "msg", "申请不存在");
            }
            JsonObject r = t[1];
            JsonObject in = byId(list(t[0], "xiaohao"), p.get("in_xiaohao_id"));
            if ("1".equals(s(r, "zhuangtai"))) {
                return obj("code", "0", "msg", "该申请已提交，请等待审核");
            }
            if (in == null || !s(in, "gid").equals(s(r, "in_game_id")) || s(in, "id").equals(s(r, "out_xiaohao_id"))) {
                return obj("code", "0", "msg", "请选择转入的小号");
            }
            String[] keys = {"out_server_name", "out_role_name", "in_server_name", "in_role_name", "connect"};
            for (String k : keys) {
                if (p.getOrDefault(k, "").trim().isEmpty()) {
                    return obj("code", "0", "msg", "connect".equals(k) ? "请输入联系方式" : "请填写区服和角色名");
                }
            }
            for (String k : keys) {
                r.addProperty(k, p.get(k).trim());
            }
            r.addProperty("in_xiaohao_id", s(in, "id"));
            r.addProperty("zhuangtai", "1");
            r.addProperty("status", "审核中");
            r.addProperty("sub_time", now());
            r.remove("ext_pt");
            return obj("code", "1", "msg", "提交成功，请等待审核");
        });
        srv.route("turngame/turn_game_list", p -> {                        // ApplyBenefitsResult; num: to submit or unread
            JsonObject u = player(st, st.user(p));
            List<Object> data = new ArrayList<>();
            for (JsonObject r : newest(list(u, "transfers"), "add_time")) {
                JsonObject d = transfer(st, turn, u, r);
                d.remove("gift_code");
                d.remove("comments");
                data.add(d);
            }
            long num = list(u, "transfers").stream().filter(r -> "0".equals(s(r, "zhuangtai")) || set(r, "unread")).count();
            return obj("code", "1", "msg", "", "num", num, "data", data);
        });
        srv.route("turngame/turn_game_detail", p -> {                      // TransferDetailResult; reading it clears the tip
            JsonObject u = player(st, st.user(p));
            JsonObject r = byId(list(u, "transfers"), p.get("id"));
            if (r == null) {
                return obj("code", "0", "msg", "申请不存在");
            }
            r.remove("unread");
            return obj("code", "1", "msg", "", "data", transfer(st, turn, u, r));
        });
        srv.route("turngame/leave_msg", p -> leaveMsg(list(player(st, st.user(p)), "transfers"), p));
        srv.route("turngame/cancel", p -> {                                // BaseResult2: only one not submitted yet
            JsonObject[] t = find(st, "transfers", p.getOrDefault("id", ""));
            if (t == null || !"0".equals(s(t[1], "zhuangtai"))) {
                return obj("a", "0", "b", "该申请不能取消");
            }
            arr(t[0], "transfers").remove(t[1]);
            return obj("a", "1", "b", "已取消申请");
        });

        // ---- recycling ----
        srv.route("recycle/index", p -> {                                  // AccountNumberResult: recharged, not recycled
            JsonObject u = player(st, st.user(p));
            return obj("data", accounts(st, u, list(u, "xiaohao").stream().filter(x -> paid(u, x, null) > 0 && !recycled(u, x))
                    .collect(Collectors.toList())), "tuijian", new ArrayList<>());
        });
        srv.route("recycle/submit", p -> {                                 // a/b/c (multipart from API.recycleSubmit)
            JsonObject u = player(st, st.users.values().stream().filter(v -> s(v, "uid").equals(p.get("uid")))
                    .findFirst().orElse(null));
            JsonObject x = byId(list(u, "xiaohao"), p.get("xiaohao_id"));
            String pics = p.getOrDefault("personal_image[]", "");
            if (x == null || !s(x, "gid").equals(p.get("gid")) || paid(u, x, null) == 0 || recycled(u, x)) {
                return obj("a", "0", "b", "该小号不可回收", "c", "");
            }
            if (p.getOrDefault("server", "").trim().isEmpty()) {
                return obj("a", "0", "b", "请填写游戏区服", "c", "");
            }
            if (pics.isEmpty()) {
                return obj("a", "0", "b", "请上传游戏截图", "c", "");
            }
            int earning = paid(u, x, null) * rate / 100;
            JsonObject r = pick(obj2json(p), "server", "deviceType", "secondary_code", "title=yzm");
            r.addProperty("id", newId(st));
            r.addProperty("xiaohao", s(x, "id"));
            r.addProperty("pics", pics);
            r.addProperty("recycle_time", System.currentTimeMillis());
            arr(u, "recycles").add(r);
            u.addProperty("money", i(u, "money") + earning);
            return obj("a", "1", "b", "回收成功，获得" + earning + "平台币", "c", s(r, "id"));
        });
        srv.route("recycle/recycle_record", p -> {                         // RecoverRecordingResult: 0 可赎回, 1 已赎回, 2 已回收
            JsonObject u = player(st, st.user(p));
            long now = System.currentTimeMillis();
            List<Object> data = new ArrayList<>();
            for (JsonObject r : newest(list(u, "recycles"), "recycle_time")) {
                long rest = (Long.parseLong(s(r, "recycle_time")) + i(cfg.getAsJsonObject("recycle"), "days") * 86400000L - now) / 1000;
                String status = set(r, "redeemed") ? "1" : rest > 0 ? "0" : "2";
                JsonObject x = byId(list(u, "xiaohao"), s(r, "xiaohao"));
                JsonObject g = st.game(s(x, "gid"));
                if (status.equals(p.getOrDefault("status", "0"))) {
                    data.add(obj("t_id", s(r, "id"), "gamename", s(g, "gamename"), "pic1", s(g, "pic1"),
                            "pay_amount", String.valueOf(paid(u, x, null)), "dealPrice", String.valueOf(paid(u, x, null) * rate / 100),
                            "recycle_time", s(r, "recycle_time"), "rest_time", Math.max(0, rest)));
                }
            }
            return obj("data", data);
        });
    }

    /** The user, given the sub-accounts, recharges and applications of rebate.player (with new ids) when it has none. */
    static JsonObject player(Store st, JsonObject u) {
        if (u == null || u.has("xiaohao")) {
            return u;
        }
        JsonObject t = st.data.getAsJsonObject("rebate").getAsJsonObject("player");
        Map<String, JsonObject> xs = new HashMap<>();
        long now = System.currentTimeMillis();
        for (String key : new String[]{"xiaohao", "orders", "rebates", "transfers", "recycles"}) {
            JsonArray to = new JsonArray();
            for (JsonObject r : list(t, key)) {
                JsonObject c = r.deepCopy();
                c.addProperty("id", newId(st));
                if (key.equals("xiaohao")) {
                    xs.put(s(r, "id"), c);
                }
                for (String f : new String[]{"xiaohao", "out_xiaohao_id", "in_xiaohao_id"}) {
                    if (c.has(f)) {
                        c.addProperty(f, s(xs.get(s(r, f)), "id"));
                    }
                }
                String time = day(new Date(now - i(r, "days_ago") * 86400000L));
                JsonObject x = xs.get(s(r, "xiaohao"));
                JsonObject out = xs.get(s(r, "out_xiaohao_id"));
                JsonObject in = xs.get(s(r, "in_xiaohao_id"));
                if (key.equals("orders") || key.equals("rebates")) {
                    c.addProperty("time", time);
                }
                if (key.equals("rebates")) {
                    c.addProperty("uptime", time + " 20:00");
                    c.add("servername", x.get("servername"));
                    c.add("rolename", x.get("rolename"));
                    c.add("roleid", x.get("roleid"));
                }
                if (key.equals("transfers")) {
                    c.addProperty("add_time", time + " 10:00");
                    c.addProperty("sub_time", "0".equals(s(r, "zhuangtai")) ? "" : time + " 12:00");
                    c.add("out_server_name", out.get("servername"));
                    c.add("out_role_name", out.get("rolename"));
                    if (in != null) {
                        c.add("in_game_id", in.get("gid"));
                        c.add("in_server_name", in.get("servername"));
                        c.add("in_role_name", in.get("rolename"));
                    }
                }
                if (key.equals("recycles")) {
                    c.addProperty("recycle_time", now - i(r, "hours_ago") * 3600000L - 60000);
                }
                to.add(c);
            }
            u.add(key, to);
        }
        return u;
    }

    /** One application of the transfer list/detail (ApplyBenefits, TransferDetailData). */
    private static JsonObject transfer(Store st, JsonObject turn, JsonObject u, JsonObject r) {
        JsonObject x = byId(list(u, "xiaohao"), s(r, "out_xiaohao_id"));
        JsonObject y = byId(list(u, "xiaohao"), s(r, "in_xiaohao_id"));
        JsonObject og = st.game(s(x, "gid"));
        JsonObject ig = st.game(s(r, "in_game_id"));
        JsonObject d = pick(r, "id", "zhuangtai", "status", "add_time", "sub_time", "up_time=sub_time", "ext_pt", "connect",
                "out_xiaohao_id", "in_xiaohao_id", "in_game_id", "out_server_name", "out_role_name", "in_server_name",
                "in_role_name", "gift_code", "comments");
        String money = String.valueOf(paid(u, x, null));
        Map<String, Object> more = obj("username", s(u, "username"), "proposer", s(u, "username"), "out_game_id", s(x, "gid"),
                "out_gamename", s(og, "gamename"), "out_pic1", s(og, "pic1"), "out_xiaohao", s(x, "name"),
                "out_role_id", s(x, "roleid"), "in_gamename", s(ig, "gamename"), "in_pic1", s(ig, "pic1"),
                "in_xiaohao", s(y, "name"), "in_role_id", s(y, "roleid"), "out_money", money, "in_money", money,
                "quota", money, "inquota", quota(turn, s(x, "gid"), s(r, "in_game_id")), "rule", s(turn, "rule"),
                "turn_type", s(x, "gid").equals(s(r, "in_game_id")) ? "2" : "1", "get_tips", set(r, "unread") ? "1" : "0",
                "status_pic", st.base + "/img/turn_" + s(r, "zhuangtai") + ".png",
                "describe", s(x, "name") + " → " + s(ig, "gamename") + "（" + s(r, "status") + "）");
        more.forEach((k, v) -> d.addProperty(k, String.valueOf(v)));
        return d;
    }

    /** A message left on a rebate or transfer application: the dialog's second field comes as "connect". */
    private static Object leaveMsg(List<JsonObject> records, Map<String, String> p) {
        JsonObject r = byId(records, p.get("id"));
        String text = p.getOrDefault("connect", "").trim();
        if (r == null) {
            return obj("a", "0", "b", "申请不存在");
        }
        if (text.isEmpty()) {
            return obj("a", "0", "b", "请输入留言内容");
        }
        JsonObject m = new JsonObject();
        m.addProperty("master", p.get("username"));
        m.addProperty("content", text);
        m.addProperty("title", p.getOrDefault("content", ""));
        arr(r, "comments").add(m);
        return obj("a", "1", "b", "留言成功");
    }

    /** Sub-accounts grouped by game (AccountNumberResult.data). */
    private static List<Object> accounts(Store st, JsonObject u, List<JsonObject> xs) {
        Map<String, List<Object>> by = new LinkedHashMap<>();
        for (JsonObject x : xs) {
            by.computeIfAbsent(s(x, "gid"), k -> new ArrayList<>()).add(obj("gameid", s(x, "gid"), "uid", s(u, "uid"),
                    "username", s(u, "username"), "xiaohao", s(x, "name"), "xiaohao_id", s(x, "id"), "nickname", s(x, "name"),
                    "all_money", String.valueOf(paid(u, x, null))));
        }
        List<Object> r = new ArrayList<>();
        by.forEach((gid, l) -> r.add(obj("gameid", gid, "gamename", s(st.game(gid), "gamename"),
                "pic1", s(st.game(gid), "pic1"), "xuhao", String.valueOf(r.size() + 1), "data", l)));
        return r;
    }

    /** What a sub-account paid (on one day, or in all when day is null). */
    private static int paid(JsonObject u, JsonObject x, String day) {
        return list(u, "orders").stream().filter(o -> x != null && s(o, "xiaohao").equals(s(x, "id"))
                && (day == null || s(o, "time").equals(day))).mapToInt(o -> i(o, "money")).sum();
    }

    /** A day's recharge a rebate needs in the game (MAX_VALUE: no rebates there). */
    private static int min(JsonObject cfg, String gid) {
        JsonObject m = cfg.getAsJsonObject("min");
        return m.has(gid) ? m.get(gid).getAsInt() : Integer.MAX_VALUE;
    }

    /** The old sub-account's recharge a transfer from game "from" to game "to" needs ("" when none goes there). */
    private static String quota(JsonObject turn, String from, String to) {
        return from.equals(to) ? s(turn, "zone") : s(turn.getAsJsonObject("games"), to);
    }

    private static JsonObject rebateOf(JsonObject u, JsonObject x, String day) {
        return list(u, "rebates").stream().filter(r -> s(r, "xiaohao").equals(s(x, "id")) && s(r, "time").equals(day))
                .findFirst().orElse(null);
    }

    /** Quota brought to the sub-account by approved transfers into it. */
    private static int ewai(JsonObject u, JsonObject x) {
        return list(u, "transfers").stream().filter(t -> s(t, "in_xiaohao_id").equals(s(x, "id")) && "已通过".equals(s(t, "status")))
                .mapToInt(t -> paid(u, byId(list(u, "xiaohao"), s(t, "out_xiaohao_id")), null)).sum();
    }

    /** The sub-account's transfer being reviewed or approved. */
    private static JsonObject active(JsonObject u, JsonObject x) {
        return list(u, "transfers").stream().filter(t -> s(t, "out_xiaohao_id").equals(s(x, "id")) && "1".equals(s(t, "zhuangtai")))
                .findFirst().orElse(null);
    }

    private static boolean recycled(JsonObject u, JsonObject x) {
        return list(u, "recycles").stream().anyMatch(r -> s(r, "xiaohao").equals(s(x, "id")) && !set(r, "redeemed"));
    }

    /** {owner, record}: the record with this id in some user's list. */
    private static JsonObject[] find(Store st, String key, String id) {
        for (JsonObject u : st.users.values()) {
            JsonObject r = byId(list(u, key), id);
            if (r != null) {
                return new JsonObject[]{u, r};
            }
        }
        return null;
    }

    /** A recycle of u that can still be bought back, as an item pigpay/buy orders (id, prices, status 1); else null. */
    static JsonObject redeemable(Store st, JsonObject u, String id) {
        JsonObject recycle = st.data.getAsJsonObject("rebate").getAsJsonObject("recycle");
        JsonObject r = u == null ? null : byId(list(u, "recycles"), id);
        if (r == null || set(r, "redeemed")
                || Long.parseLong(s(r, "recycle_time")) + i(recycle, "days") * 86400000L < System.currentTimeMillis()) {
            return null;
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("prices", paid(u, byId(list(u, "xiaohao"), s(r, "xiaohao")), null) * i(recycle, "rate") / 100);
        item.addProperty("status", 1);
        return item;
    }

    private static JsonObject byId(List<JsonObject> l, String id) {
        return l.stream().filter(r -> s(r, "id").equals(id)).findFirst().orElse(null);
    }

    private static List<JsonObject> newest(List<JsonObject> l, String key) {
        l.sort((a, b) -> s(b, key).compareTo(s(a, key)));
        return l;
    }

    private static JsonObject obj2json(Map<String, String> p) {
        JsonObject o = new JsonObject();
        p.forEach(o::addProperty);
        return o;
    }

    private static String or(String a, String b) {
        return a.isEmpty() ? b : a;
    }

    private static String newId(Store st) {
        return String.valueOf(50000 + st.next("rebate"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static long seconds(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + body + "</body></html>";
    }
}
