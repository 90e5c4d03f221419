// Routes of the app's server stand-in for the web pages, customer service, invitations, sharing, messages.
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.*;

class WebRoutes {

    static void add(StubServer srv, Store st) {
        JsonObject web = st.data.getAsJsonObject("web");

        // ---- agreement pages (UerAgreementActivity) and the test page of the "my" page ----
        srv.route("user/information", p -> textPage(web, "information"));
        srv.route("user/information2", p -> textPage(web, "information"));
        srv.route("user/yinsi", p -> textPage(web, "yinsi"));
        srv.route("one", p -> {                                          // debug page: calls the JS bridge
            JsonObject g = st.game(p.getOrDefault("gid", ""));
            String gid = p.getOrDefault("gid", "");
            String share = "{\"title\":\"" + (g == null ? "" : s(g, "gamename")) + "\",\"url\":\"" + st.base + "/one?gid=" + gid + "\"}";
            return html("testHtml", (g == null ? "<p>游戏不存在: " + gid + "</p>" : "<p>" + s(g, "gamename") + "</p>")
                    + "<p>" + p.getOrDefault("username", "") + "</p>"
                    + "<button onclick=\"AndroidWebView.intoGameDetails('3','" + gid + "')\">详情</button>"
                    + "<button onclick='AndroidWebView.share(" + share + ")'>分享</button>"
                    + "<button onclick=\"AndroidWebView.signOutWeb()\">关闭</button>");
        });
        // pages the app opens at its fixed addresses ("" = the root; "?id=N" keys the root page of that id)
        JsonObject links = web.getAsJsonObject("links");
        for (String path : links.keySet()) {
            if (!path.startsWith("?")) {
                srv.route(path, p -> linkPage(links, path, p));
            }
        }
        srv.route("web/article", p -> {                                  // a news article (openurl)
            JsonObject a = list(web, "news").stream().filter(n -> s(n, "id").equals(p.get("id"))).findFirst().orElse(null);
            return a == null ? html("资讯", "<p>资讯不存在</p>") : html(s(a, "post_title"), "<p>" + s(a, "text") + "</p>");
        });

        // ---- H5 games through the box login (H5WebActivity) ----
        srv.route("gamebox/user/login", p -> {
            JsonObject u = st.user(p);
            String sign = StartRoutes.md5("url=" + p.get("url") + "&type=" + p.get("type") + "&username=" + p.get("username")
                    + "&password=" + p.get("password") + "&time=" + p.get("time") + "&cpsId=" + p.get("cpsId") + "&YOUR_SIGN_KEY");
            if (u == null || !s(u, "password").equals(p.get("password")) || !sign.equals(p.get("sign"))) {
                return html("登录失败", "<p>" + (u == null ? "账号不存在" : sign.equals(p.get("sign")) ? "密码错误" : "签名错误") + "</p>");
            }
            String target = p.getOrDefault("url", "") + (p.getOrDefault("url", "").contains("?") ? "&" : "?")
                    + "token=" + s(AccountRoutes.login(st, u), "code");
            return "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url=" + target
                    + "\"></head><body><p>登录成功</p></body></html>";
        });

        // ---- invitations (InvateActivity) ----
        srv.route("Invited/getlist", p -> {                              // InvateResult: friends who registered with my uid
            JsonObject cfg = web.getAsJsonObject("invite").getAsJsonObject(p.getOrDefault("appid", ""));
            String uid = p.getOrDefault("uid", "");
            long n = uid.isEmpty() ? 0 : st.users.values().stream().filter(u -> uid.equals(s(u, "inviter"))).count();
            if (cfg == null) {
                return obj("a", "0", "b", "应用不存在");
            }
            return obj("a", "1", "c", obj("number", String.valueOf(n), "money", String.valueOf(n * i(cfg, "reward")),
                    "bigword", s(cfg, "bigword")));
        });
        srv.route("welcome/about", p -> {                                // InvateMessageResult: what an invitation shares
            JsonObject cfg = web.getAsJsonObject("invite").getAsJsonObject(p.getOrDefault("appid", ""));
            return cfg == null ? obj("a", 0, "b", "平台未填写邀请信息") : obj("a", 1, "c", pick(cfg, "title", "excerpt", "img"));
        });

        // ---- bills: recharges and spending in games (GetDataImpl, d = uid, c = username) ----
        srv.route("Pay/ptbRecord2", p -> records(st, p, "ptb_records"));
        srv.route("Pay/gameRecord2", p -> records(st, p, "game_records"));

        // ---- game news: tabs 1-4 (MessageChildFragment) and per game (GameDetialsMessageFragment) ----
        String[] kinds = {"news", "activitys", "raiders", "beauty"};
        for (int k = 0; k < kinds.length; k++) {
            String type = String.valueOf(k + 1);
            srv.route("Information/" + kinds[k], p -> news(st, web, p, n -> type.equals(s(n, "type"))));
        }
        srv.route("game/getInfomation", p -> news(st, web, p, n -> s(n, "gid").equals(p.get("gid"))));
    }

    /** One page of the user's records, newest first; no "c" (an empty bill) for an unknown user or a wrong uid. */
    private static Object records(Store st, Map<String, String> p, String key) {
        JsonObject u = st.users.get(p.getOrDefault("c", ""));
        if (u == null || !s(u, "uid").equals(p.get("d"))) {
            return obj("a", "-1", "b", "请先登录");
        }
        List<JsonObject> all = list(u, key);
        all.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
        int page = page(p);
        List<Object> rows = slice(all, page, 10).stream().map(r -> {
            JsonObject g = st.game(s(r, "gid"));
            String name = g != null ? s(g, "gamename") : "wx".equals(s(r, "way")) ? "微信" : "zfb".equals(s(r, "way")) ? "支付宝" : s(r, "way");
            return obj("name", name, "money", s(r, "money"), "time", s(r, "time"));
        }).collect(Collectors.toList());
        return obj("a", "1", "c", obj("now_page", page, "total_page", pages(all.size(), 10), "lists", rows));
    }

    /** MessageNewsResult: the articles passing the filter, newest first, 10 a page. */
    private static Object news(Store st, JsonObject web, Map<String, String> p, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> all = list(web, "news").stream().filter(filter).collect(Collectors.toList());
        all.sort((a, b) -> s(b, "post_date").compareTo(s(a, "post_date")));
        int page = page(p);
        List<Object> rows = slice(all, page, 10).stream().map(n -> {
            JsonObject r = pick(n, "id", "pic1", "post_date", "post_keywords", "post_title");
            r.addProperty("openurl", st.base + "/cdcloud/web/article?id=" + s(n, "id"));
            return r;
        }).collect(Collectors.toList());
        return obj("now_page", page, "total_page", pages(all.size(), 10), "lists", rows);
    }

    /** The page's title and the query values it was given. */
    private static String linkPage(JsonObject links, String path, Map<String, String> p) {
        String title = links.has(path + "?id=" + p.get("id")) ? s(links, path + "?id=" + p.get("id")) : s(links, path);
        StringBuilder b = new StringBuilder("<ul>");
        p.forEach((k, v) -> b.append("<li>").append(k).append(": ").append(v.replace("&", "&amp;").replace("<", "&lt;")).append("</li>"));
        return html(title, b + "</ul>");
    }

    private static String textPage(JsonObject web, String name) {
        JsonObject pg = web.getAsJsonObject("pages").getAsJsonObject(name);
        return html(s(pg, "title"), "<p>" + s(pg, "text") + "</p>");
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + body + "</body></html>";
    }
}
