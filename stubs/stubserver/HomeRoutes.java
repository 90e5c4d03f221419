// Routes of the app's server stand-in for the home tab.
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.*;

class HomeRoutes {

    static void add(StubServer srv, Store st) {
        JsonObject home = st.data.getAsJsonObject("home");

        // BT games of the home page (MainFragment2): List<BoutiqueGameResult>, 10 a page
        srv.route("game/boutique_games", p -> {
            List<JsonObject> bt = st.tagged(st.games(g -> "1".equals(s(g, "edition"))), "0");
            return slice(bt, page(p), 10).stream().map(StartRoutes::boutiqueItem).collect(Collectors.toList());
        });

        // red envelope: new-user packet (needs a bound phone) or, for a user long away, the return gift
        srv.route("RedPacket/check_packet", p -> {                       // CheckPacketResult
            JsonObject u = st.user(p);
            if (regress(u)) {
                JsonObject back = home.getAsJsonObject("regress");
                List<JsonObject> prizes = list(back, "prizes");
                Map<String, Object> r = obj("ac_type", "2", "code", "1", "msg", "", "user_nicename", s(u, "nickname"),
                        "back_content", s(back, "content").replace("{days}", s(u, "away_days")));
                for (int k = 0; k < prizes.size(); k++) {
                    r.put("back_prise" + (k + 1), s(prizes.get(k), "name"));
                }
                return r;
            }
            JsonObject rp = st.data.getAsJsonObject("red_packet");
            JsonObject r = pick(rp, "active_begin=icon", "jump_type", "jump_code", "jump_params");
            r.addProperty("jump_url", s(rp, "jump_url") + "?username=" + s(u, "username"));
            r.addProperty("ac_type", "1");
            String code = u == null ? "-1" : has(u, "claimed", "red_packet") ? "0" : s(u, "mobile").isEmpty() ? "-2" : "1";
            r.addProperty("code", code);
            r.addProperty("msg", "-1".equals(code) ? "请先登录" : "0".equals(code) ? "红包已领取"
                    : "-2".equals(code) ? "请先绑定手机号" : "新人红包待领取");
            r.addProperty("user_nicename", s(u, "nickname"));
            return r;
        });
        srv.route("RedPacket/open", p -> {                                // the packet's page: opening it claims it
            JsonObject u = st.user(p);
            JsonObject rp = st.data.getAsJsonObject("red_packet");
            String text;
            if (u == null) {
                text = "请先登录";
            } else if (has(u, "claimed", "red_packet")) {
                text = "红包已领取";
            } else {
                arr(u, "claimed").add("red_packet");
                u.addProperty("gold", i(u, "gold") + i(rp, "gold"));
                text = "恭喜获得" + i(rp, "gold") + "金币";
            }
            return "<html><head><meta charset=\"utf-8\"><title>新人红包</title></head><body><p>" + text + "</p></body></html>";
        });
        srv.route("RedPacket/get_coupon", p -> {                          // BaseResult: the packet's voucher, once
            JsonObject u = st.user(p);
            if (u == null) {
                return obj("code", "-1", "msg", "请先登录");
            }
            if (has(u, "claimed", "red_coupon")) {
                return obj("code", "0", "msg", "优惠券已领取");
            }
            arr(u, "claimed").add("red_coupon");
            return obj("code", "1", "msg", "领取成功");
        });
        srv.route("RedPacket/get_reback", p -> {                          // BaseResult: the return gift, phone bound
            JsonObject u = st.user(p);
            if (u == null) {
                return obj("code", "-1", "msg", "请先登录");
            }
            if (!regress(u)) {
                return obj("code", "0", "msg", "暂无回归奖励");
            }
            if (s(u, "mobile").isEmpty()) {
                return obj("code", "-2", "msg", "请先绑定手机号再领取回归奖励");
            }
            List<JsonObject> prizes = list(home.getAsJsonObject("regress"), "prizes");
            arr(u, "claimed").add("regress");
            for (JsonObject x : prizes) {
                u.addProperty(s(x, "field"), i(u, s(x, "field")) + i(x, "add"));
            }
            return obj("code", "1", "msg", "回归奖励已发放: " + prizes.stream().map(x -> s(x, "name")).collect(Collectors.joining("、")));
        });
    }

    private static boolean regress(JsonObject u) {
        return u != null && i(u, "away_days") >= 30 && !has(u, "claimed", "regress");
    }
}
