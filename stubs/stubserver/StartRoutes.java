// Routes of the app's server stand-in for the start route: application start, splash, main screen
// and the first screen of each main tab. Each answer has the shape of the bean the caller parses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static stubserver.Store.*;

class StartRoutes {

    static void add(StubServer srv, Store st) {
        JsonObject d = st.data;

        // ---- start-up, splash, main screen ----
        srv.route("user/about", p -> {                                   // CustomerResult
            JsonObject r = pick(d.getAsJsonObject("customer"), "tel", "qq", "qqqun", "qunkeyan");
            r.addProperty("a", "1");
            return r;
        });
        srv.route("home/test", p -> {                                    // ApiBean: sign = md5(sorted params&key=btbox)
            TreeMap<String, String> sorted = new TreeMap<>(p);
            String sign = sorted.remove("sign");
            StringBuilder sb = new StringBuilder();
            sorted.forEach((k, v) -> sb.append(v.isEmpty() ? "" : k + "=" + v + "&"));
            boolean ok = md5(sb + "key=btbox").equalsIgnoreCase(String.valueOf(sign));
            if (!ok) {
                return obj("code", 0, "msg", "签名错误");
            }
            JsonObject g = st.game(p.getOrDefault("gameId", ""));
            return g == null ? obj("code", 0, "msg", "游戏不存在") : obj("code", 1, "msg", s(g, "gamename"));
        });
        srv.route("games/gamemenu", p -> obj("code", 1, "data", d.get("menu")));   // GameMenuResult
        srv.route("user/getloading", p -> {                               // ImgResult: a on/off, b picture, c gid, g notice
            JsonObject splash = d.getAsJsonObject("splash");
            List<JsonObject> ads = list(splash, "ads");
            JsonObject ad = ads.isEmpty() ? new JsonObject() : ads.get(st.next("splash") % ads.size());
            return obj("a", ads.isEmpty() ? "0" : "1", "b", s(ad, "pic"), "c", s(ad, "gid"), "g", s(splash, "notice"));
        });
        srv.route("Apicloud/Getjpush/start", p -> push(st, p));
        srv.route("jpush/add_registration_id", p -> push(st, p));
        srv.route("games/show_new_act", p -> {                            // BaseResult: new-user gift popup, once a day
            JsonObject u = st.user(p);
            if (u == null) {
                return obj("code", "-1", "msg", "请先登录");
            }
            if (has(u, "claimed", "newgift") || today().equals(s(u, "newact_day"))) {
                return obj("code", "0", "msg", "");
            }
            u.addProperty("newact_day", today());
            return obj("code", "1", "msg", "新人礼包");
        });
        srv.route("Update/versionCode", p -> obj("a", "1", "b", "", "c",   // UpdateResult
                pick(d.getAsJsonObject("app"), "version", "c_version", "text", "download_url", "download_url2", "forced_update")));
        srv.route("Update/getgold", p -> {                               // gold for updating the app, once per version
            JsonObject u = st.user(p);
            String key = "update:" + p.getOrDefault("version", "");
            if (u == null || has(u, "claimed", key)) {
                return obj("code", 0, "msg", u == null ? "请先登录" : "已领取");
            }
            arr(u, "claimed").add(key);
            u.addProperty("gold", i(u, "gold") + i(d.getAsJsonObject("app"), "update_gold"));
            return obj("code", 1, "msg", "领取成功", "gold", i(u, "gold"));
        });

        // ---- home tab (Tab2Fragment and its pages) ----
        srv.route("FirstCoupon/can_recive", p -> {                        // CanReciveResult
            JsonObject u = st.user(p);
            String gid = p.get("gameid");
            boolean open = u != null && st.games(g -> gid == null || s(g, "id").equals(gid)).stream()
                    .anyMatch(g -> voucherOpen(st, u, g));
            return obj("code", u == null ? "-1" : open ? "1" : "0");
        });
        srv.route("game/gm_games", p -> {                                 // GmGameResult
            List<JsonObject> all = st.games(g -> i(g, "gm") == 1);
            int page = page(p);
            return obj("code", 1, "msg", "", "now_page", page, "total_page", pages(all.size(), 10),
                    "data", slice(all, page, 10).stream().map(g -> pick(g, "id", "gamename", "pic1", "typename", "cp_tag"))
                            .collect(Collectors.toList()));
        });
        srv.route("games/boutique_games", p -> obj("code", 1, "data", homePage(st, "boutique", st.user(p))));
        srv.route("games/h5_gamelist", p -> obj("code", 1, "data", homePage(st, "h5", st.user(p))));
        srv.route("web/page", p -> webPage(st, p));

        // ---- game hall (SortFragment) ----
        srv.route("games/Ugtag", p -> d.get("tags"));                    // List<SortGameTypeResult>
        srv.route("games/gamelist", p -> {                                // AllGameResult
            List<JsonObject> all = st.tagged(st.games(g -> true), p.get("tag_id"));
            int page = page(p);
            return obj("now_page", page, "total_page", pages(all.size(), 10),
                    "lists", slice(all, page, 10).stream().map(StartRoutes::listItem).collect(Collectors.toList()));
        });

        // ---- welfare tab (WelfareCenter2Fragment) ----
        srv.route("games/fuli_center", p -> obj("code", 1,                 // WelfareCenterNewResult
                "banner_pic", s(d.getAsJsonObject("sign"), "banner_pic"), "sign_data", signData(st, st.user(p))));
        srv.route("games/month_list", p -> {                              // MonthResult
            JsonObject u = st.user(p);
            Calendar c = Calendar.getInstance();
            int today = c.get(Calendar.DAY_OF_MONTH);
            String month = today().substring(0, 8);
            List<Object> days = new ArrayList<>();
            for (int day = 1; day <= c.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                boolean signed = u != null && has(u, "signs", month + (day < 10 ? "0" : "") + day);
                days.add(obj("day", String.valueOf(day), "status", signed ? 1 : day < today ? -1 : 0));
            }
            return obj("code", 1, "data", days);
        });
        srv.route("games/my_task", p -> {                                 // MyTaskResult
            JsonObject u = st.user(p);
            String type = p.getOrDefault("task_type", "1");
            String suffix = "1".equals(type) ? ":" + today() : "";
            List<Object> tasks = new ArrayList<>();
            for (JsonObject t : list(d, "tasks")) {
                if (!type.equals(s(t, "type"))) {
                    continue;
                }
                boolean done = u != null && ("1".equals(type)
                        ? has(child(u, "daily"), today(), s(t, "need")) : set(u, s(t, "need")));
                int finished = u != null && has(u, "claimed", "task:" + s(t, "tid") + suffix) ? 1 : done ? 0 : -1;
                tasks.add(obj("tid", i(t, "tid"), "title", s(t, "title"), "integral", s(t, "integral"), "finished", finished));
            }
            boolean big = u != null && has(u, "claimed", "big:" + type + suffix);
            return obj("code", 1, "coupon_data", obj("title", s(d.getAsJsonObject("task_coupons"), type), "finished", big ? 1 : 0),
                    "data", tasks);
        });
        srv.route("games/get_comment_url", p -> obj("url",                // CommentUrlResult
                st.base + "/cdcloud/web/page?name=comment&username=" + p.getOrDefault("username", "")));

        // ---- "my" tab (NewUserFragment2) ----
        srv.route("user/get_money", p -> {                                // CheckPtbResult
            JsonObject u = st.user(p);
            if (u == null) {
                return obj("a", "-1", "b", "请先登录");
            }
            long coupons = list(u, "vouchers").stream().filter(v -> "0".equals(s(v, "status"))).count();
            return obj("a", "1", "c", obj("money", s(u, "money"), "gold", s(u, "gold"),
                    "coupons", String.valueOf(coupons), "mobile", s(u, "mobile")));
        });
        srv.route("vip/index", p -> vip(st, st.user(p)));                  // VipIndexResult
        srv.route("honour/honour_wall", p -> {                            // HonourWallResult: 3 worn medals' pictures
            JsonObject u = st.user(p);
            List<String> pics = new ArrayList<>();
            for (JsonObject m : list(d, "medals")) {
                if (u != null && has(u, "adorn", s(m, "id")) && pics.size() < 3) {
                    pics.add(s(m, "pic"));
                }
            }
            while (pics.size() < 3) {
                pics.add("");
            }
            return obj("code", 1, "msg", "", "status", set(u, "medals") ? 1 : 0, "data", pics);
        });
        srv.route("turngame/get_tips", p -> {                             // UserTipsResult: dot for unread transfer results
            JsonObject u = st.user(p);
            boolean unread = u != null && list(u, "transfers").stream().anyMatch(t -> set(t, "unread"));
            return obj("num", unread ? "1" : "0");
        });

        // ---- pictures and uploads ----
        srv.route("img/*", p -> picture(p.get("path")));
        srv.route("files/*", p -> {
            String n = p.get("path");
            return n.matches("\\d{1,9}") && Integer.parseInt(n) < st.files.size() ? st.files.get(Integer.parseInt(n)) : null;
        });
    }

    /** A push registration (JPush start or bind to the logged-in user). */
    private static Object push(Store st, Map<String, String> p) {
        String id = p.getOrDefault("registration_id", "");
        if (id.isEmpty()) {
            return obj("code", 0, "msg", "缺少registration_id");
        }
        st.pushIds.put(id, p.getOrDefault("username", ""));
        return obj("code", 1, "msg", "ok");
    }

    /** A voucher of the game that the user has not taken and that is not used up. */
    static boolean voucherOpen(Store st, JsonObject u, JsonObject g) {
        for (JsonObject v : list(g, "vouchers")) {
            String id = s(v, "id");
            long taken = st.users.values().stream().filter(x -> list(x, "vouchers").stream()
                    .anyMatch(y -> s(y, "id").equals(id))).count();
            boolean mine = list(u, "vouchers").stream().anyMatch(y -> s(y, "id").equals(id));
            if (!mine && taken < i(v, "total")) {
                return true;
            }
        }
        return false;
    }

    static JsonObject listItem(JsonObject g) {
        return pick(g, "id", "gamename", "pic1", "pic2", "typename", "typeword", "fuli", "is_new", "edition",
                "gamesize", "downloadnum", "content", "welfare", "apkname", "weburl", "gameDownUrl=download", "excerpt=typeword");
    }

    static JsonObject boutiqueItem(JsonObject g) {
        JsonObject r = pick(g, "id", "gamename", "gametype", "pic1", "pic2", "typeword", "typename", "cp_tag");
        r.addProperty("is_coupon", list(g, "vouchers").isEmpty() ? "0" : "1");
        return r;
    }

    /** BoutiqueGamesDataEntry of the "boutique" or "h5" home page, from its settings in data.pages. */
    static Object homePage(Store st, String name, JsonObject u) {
        JsonObject cfg = st.data.getAsJsonObject("pages").getAsJsonObject(name);
        List<JsonObject> pool = st.games(g -> has(cfg, "edition", s(g, "edition")));
        List<Object> slides = new ArrayList<>();
        for (JsonObject sl : list(st.data, "slides")) {
            JsonObject g = st.game(s(sl, "gid"));
            if (name.equals(s(sl, "page")) && g != null) {
                JsonObject r = pick(sl, "gid", "slide_name", "slide_pic", "jump_url", "jump_to", "params");
                r.addProperty("gamename", s(g, "gamename"));
                r.addProperty("edition", s(g, "edition"));
                slides.add(r);
            }
        }
        List<Object> sections = new ArrayList<>();
        List<String> featured = new ArrayList<>();
        for (JsonObject sec : list(cfg, "sections")) {
            List<JsonObject> games = st.tagged(pool, s(sec, "tag_id"));
            games = games.subList(0, Math.min(games.size(), i(sec, "limit")));
            // each section's head game is one not shown at the head of an earlier section
            JsonObject head = games.stream().filter(g -> !featured.contains(s(g, "id"))).findFirst()
                    .orElse(games.isEmpty() ? new JsonObject() : games.get(0));
            featured.add(s(head, "id"));
            JsonObject r = pick(head, "id", "gamename", "typename", "pic1", "pic2");
            r.addProperty("tag_name", s(sec, "tag_name"));
            r.add("list", toArray(games.stream().map(g -> boutiqueItem(g))));
            sections.add(r);
        }
        List<JsonObject> latest = new ArrayList<>(pool);
        latest.sort((a, b) -> s(b, "add_time").compareTo(s(a, "add_time")));
        boolean coupon = u != null && pool.stream().anyMatch(g -> voucherOpen(st, u, g));
        return obj("slide", slides, "first_coupon_status", coupon ? "1" : "0",
                "fanli_status", pool.stream().anyMatch(g -> set(g, "rebate")) ? "1" : "0",
                "least_list", obj("list", toArray(latest.stream().limit(6).map(g -> boutiqueItem(g)))),
                "list", sections, "tag_id", s(cfg, "tag_id"));
    }

    private static JsonArray toArray(java.util.stream.Stream<JsonObject> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    /** WelfareCenterNewResult.sign_data of the user (zeros when logged out). */
    static Object signData(Store st, JsonObject u) {
        JsonObject sign = st.data.getAsJsonObject("sign");
        String today = today();
        String month = today.substring(0, 8);
        JsonArray signs = u == null ? new JsonArray() : arr(u, "signs");
        int inMonth = 0;
        for (JsonElement e : signs) {
            inMonth += e.getAsString().startsWith(month) ? 1 : 0;
        }
        int run = 0;
        Calendar c = Calendar.getInstance();
        if (!has(u, "signs", today)) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        while (u != null && has(u, "signs", day(c.getTime()))) {
            run++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        List<Object> rewards = new ArrayList<>();
        for (JsonObject rw : list(sign, "rewards")) {
            boolean reached = inMonth >= i(rw, "days");
            boolean got = u != null && has(u, "claimed", "ew:" + month + s(rw, "days"));
            rewards.add(obj("days", s(rw, "days"), "money", s(rw, "money"), "status", got ? 2 : reached ? 1 : 0));
        }
        // the day's fortune card and its recommended game follow from user and date
        String who = u == null ? "" : s(u, "username");
        int h = Math.abs((who + today).hashCode());
        List<JsonObject> games = st.games(g -> true);
        JsonObject g = games.get(h % games.size());
        return obj("status", has(u, "signs", today) ? 1 : 0, "yunshi", h % 3 + 1,
                "prise", String.valueOf(inMonth * i(sign, "gold")), "all_num", String.valueOf(signs.size()),
                "month_num2", String.valueOf(inMonth), "month_num3", String.valueOf(run),
                "gameid", s(g, "id"), "gamename", s(g, "gamename"), "edition", s(g, "edition"), "pic1", s(g, "pic1"),
                "content", s(g, "typeword"), "sign_ew", rewards);
    }

    /** VipIndexResult: level from the user's experience; no data when logged out. */
    static Object vip(Store st, JsonObject u) {
        if (u == null) {
            return obj("code", "-1", "msg", "请先登录");
        }
        int exp = i(u, "vip_exp");
        List<JsonObject> levels = list(st.data, "vip");
        JsonObject cur = levels.get(0);
        JsonObject next = null;
        for (JsonObject l : levels) {
            if (i(l, "exp") <= exp) {
                cur = l;
            } else if (next == null) {
                next = l;
            }
        }
        JsonObject top = next == null ? cur : next;
        String notice = next == null ? "已达最高等级" : "再获得" + (i(next, "exp") - exp) + "经验升级" + s(next, "name");
        return obj("code", "1", "msg", "", "data", obj("jump_type", "1",
                "jump_url", st.base + "/cdcloud/web/page?name=vip&username=" + s(u, "username"),
                "jump_code", "", "jump_params", "\"title\":\"VIP会员\"", "tx_pic", s(cur, "tx_pic"), "tb_pic", s(cur, "tb_pic"),
                "banner_pic", "", "banner_str1", s(cur, "name") + "特权", "banner_str2", "查看特权",
                "zyk_url", st.base + "/cdcloud/web/page?name=zyk&username=" + s(u, "username"),
                "show_banner", "1", "now_exp", String.valueOf(exp), "level_up_exp", s(top, "exp"), "notice", notice,
                "content", s(cur, "name")));
    }

    /** Small HTML page: an H5 game (name=play&gid=…) or a text page of data.pages. */
    static Object webPage(Store st, Map<String, String> p) {
        String name = p.getOrDefault("name", "");
        JsonObject g = st.game(p.getOrDefault("gid", ""));
        JsonObject page = st.data.getAsJsonObject("pages").getAsJsonObject(name);
        String title = "play".equals(name) && g != null ? s(g, "gamename") : s(page, "title");
        String text = "play".equals(name) && g != null ? s(g, "content") : s(page, "text");
        if (title.isEmpty()) {
            return "<html><body><p>页面不存在</p></body></html>";
        }
        String user = p.getOrDefault("username", "");
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + text + "</p>" + (user.isEmpty() ? "" : "<p>" + user + "</p>") + "</body></html>";
    }

    /** A plain 64x64 PNG whose colour follows from the file name. */
    static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int k = 0; k < 64 * 64; k++) {
            img.setRGB(k % 64, k / 64, name.hashCode() & 0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, b));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
