// Routes of the app's server stand-in for the game detail and its tabs, downloads, favourites.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.Store.*;

class DetailRoutes {

    static void add(StubServer srv, Store st) {
        JsonObject d = st.data.getAsJsonObject("detail");

        // ---- detail header and tabs ----
        srv.route("game/gameDetails", p -> {                              // GameDetail
            JsonObject g = st.game(p.getOrDefault("gid", ""));
            return g == null ? obj("a", 0, "b", "游戏不存在") : obj("a", 1, "b", "", "c", detail(st, g, st.user(p)));
        });
        srv.route("game/detailserver", p -> {                             // List<NewServerResult>, newest first
            JsonObject g = st.game(p.getOrDefault("gid", ""));
            return list(g, "servers").stream().sorted((a, b) -> s(b, "start_time").compareTo(s(a, "start_time"))).map(sv -> {
                JsonObject r = pick(g, "gid=id", "gamename", "pic=pic1");
                r.add("sid", sv.get("id"));
                r.add("servername", sv.get("servername"));
                r.add("start_time", sv.get("start_time"));
                return r;
            }).collect(Collectors.toList());
        });
        srv.route("games/get_edi_by_gid", p -> {                          // GameEditionResult: GM games are edition 4
            JsonObject g = st.game(p.getOrDefault("gameid", ""));
            return g == null ? obj("code", 0) : obj("code", 1, "data", obj("edition", i(g, "gm") == 1 ? "4" : s(g, "edition")));
        });
        srv.route("game/get_all_attacks", p -> articles(d, p.get("gid"), "attack"));        // List<ExclusiveEventResult>
        srv.route("game/get_all_activities", p -> articles(d, p.get("gid"), "activity"));
        srv.route("game/gamechange", p -> {                               // List<ChangeGameResult>: 4 others, next 4 each call
            List<JsonObject> others = st.games(g -> !s(g, "id").equals(p.get("gid")));
            int from = st.next("gamechange:" + p.get("gid")) * 4;
            List<Object> r = new ArrayList<>();
            for (int k = 0; k < Math.min(4, others.size()); k++) {
                r.add(pick(others.get((from + k) % others.size()), "id", "gamename", "pic1"));
            }
            return r;
        });
        srv.route("games/game_tequan", p -> {                             // GameTeQuanResult
            JsonObject g = st.game(p.getOrDefault("gid", ""));
            if (g == null) {
                return null;
            }
            List<JsonObject> acts = articleList(d, s(g, "id"), "activity");
            List<Object> changzhu = new ArrayList<>(), xianshi = new ArrayList<>(), activities = new ArrayList<>();
            for (JsonObject a : acts) {
                ("常驻".equals(s(a, "type_str")) ? changzhu : xianshi).add(obj("title", s(a, "post_title"), "jump_url", s(a, "url")));
                activities.add(pick(a, "id", "post_title", "type_str", "url", "share_url=url"));
            }
            boolean rebate = set(g, "rebate");
            return obj("data", obj("fanli", s(g, "rebate"), "fanli_title", rebate ? "返利说明" : "该游戏无返利",
                    "act_status", acts.isEmpty() ? "0" : "1",
                    "coupon", obj("six_status", i(extra(d, g), "six_status"), "coupon_money", couponMoney(g)),
                    "bt_fuli", obj("box_content", s(g, "welfare"), "fuli", g.get("fuli")),
                    "act_data", obj("fanli", obj("show_status", rebate ? "1" : "0", "jump_url", st.base + "/cdcloud/web/page?name=activity",
                                    "title", "每日返利", "type", "返利", "content", s(g, "rebate")),
                            "changzhu", obj("type", "常驻活动", "lists", changzhu), "xianshi", obj("type", "限时活动", "lists", xianshi)),
                    "article_list", xianshi, "activities", activities));
        });

        // ---- gifts (gift codes are remembered per user) ----
        srv.route("game/gameGift", p -> {                                 // GameDetialGiftBag, card_type 71 charge gifts, 1 the others
            JsonObject g = st.game(p.getOrDefault("gid", ""));
            JsonObject u = byUid(st, p.get("uid"));
            List<Object> lists = new ArrayList<>();
            for (JsonObject gift : gifts(d, g, p.get("card_type"))) {
                int left = i(gift, "total") - claims(st, s(gift, "id"));
                lists.add(obj("id", s(gift, "id"), "name", s(gift, "name"), "excerpt", s(gift, "content"), "card_context", s(gift, "content"),
                        "remain_num", String.valueOf(left), "remain_precent", left * 100 / Math.max(1, i(gift, "total")) + "%",
                        "status", code(u, s(gift, "id")) != null ? "1" : "0"));
            }
            return obj("a", 1, "c", obj("lists", lists));
        });
        srv.route("gift/getCode", p -> {                                  // GiftCode
            JsonObject u = byUid(st, p.get("uid"));
            JsonObject gift = st.games(g -> true).stream().flatMap(g -> gifts(d, g, null).stream())
                    .filter(x -> s(x, "id").equals(p.get("cid"))).findFirst().orElse(null);
            if (u == null || gift == null) {
                return obj("a", 0, "b", u == null ? "请先登录" : "礼包不存在");
            }
            JsonObject mine = code(u, s(gift, "id"));
            if (mine != null) {
                return obj("a", 1, "b", "已领取", "c", obj("code", s(mine, "code")));
            }
            if (claims(st, s(gift, "id")) >= i(gift, "total")) {
                return obj("a", 0, "b", "礼包已领完");
            }
            String code = "LB" + s(gift, "id") + Integer.toHexString((s(u, "uid") + ":" + s(gift, "id")).hashCode()).toUpperCase();
            arr(u, "gifts").add(obj2("id", s(gift, "id"), "code", code, "name", s(gift, "name"), "time", today()));
            return obj("a", 1, "b", "领取成功", "c", obj("code", code));
        });

        // ---- comments, reviews, questions and answers ----
        srv.route("comments/get", p -> {                                  // CommentsResult (plain)
            JsonObject u = st.user(p);
            String type = "5".equals(p.get("type1")) ? "5" : "1";
            List<JsonObject> all = comments(d, p.get("gid"), "0", type);
            int page = page(p);
            List<Object> lists = slice(all, page, 5).stream().map(c -> commentItem(st, d, c, u)).collect(Collectors.toList());
            return obj("a", "1", "c", obj("now_page", page, "total_page", pages(all.size(), 5), "isgame", played(u, p.get("gid")),
                    "lists", lists));
        });
        srv.route("comments/listscomments", p -> {                        // CommentsResult (plain): one comment and its replies
            JsonObject u = st.user(p);
            JsonObject main = list(d, "comments").stream().filter(c -> s(c, "id").equals(p.get("comments_id"))).findFirst().orElse(null);
            if (main == null) {
                return obj("a", "0", "b", "评论不存在");
            }
            List<Object> lists = comments(d, s(main, "gid"), s(main, "id"), s(main, "type")).stream()
                    .map(c -> commentItem(st, d, c, u)).collect(Collectors.toList());
            JsonObject item = commentItem(st, d, main, u);
            return obj("a", "1", "c", obj("now_page", 1, "total_page", 1, "isgame", played(u, s(main, "gid")),
                    "main", pick(item, "full_name", "content", "good", "number_reply", "createtime"), "lists", lists));
        });
        srv.route("comments/commit", p -> {                               // WriteCommentResult: a review, reply, question or answer
            JsonObject u = st.user(p);
            String content = p.getOrDefault("content", "").trim();
            String pid = p.getOrDefault("pid", "0");
            String type = "5".equals(p.get("type1")) ? "5" : "1";
            if (u == null) {
                return obj("a", "0", "b", "请先登录");
            }
            if (st.game(p.getOrDefault("gid", "")) == null) {
                return obj("a", "0", "b", "游戏不存在");
            }
            if ("0".equals(pid) && "1".equals(type) && content.length() < 5) {
                return obj("a", "0", "b", "评论内容不能少于5个字");
            }
            if ("5".equals(type) && !"0".equals(pid) && played(u, p.get("gid")) == 0) {
                return obj("a", "0", "b", "这个游戏你还没玩过，暂时无法回答");
            }
            String id = String.valueOf(10000 + st.next("comment"));
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("gid", p.get("gid"));
            c.addProperty("pid", pid);
            c.addProperty("type", type);
            c.addProperty("username", s(u, "username"));
            c.addProperty("content", content);
            c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            c.addProperty("score", "0");
            c.add("likes", new JsonArray());
            arr(d, "comments").add(c);
            arr(u, "comments").add(id);
            return obj("a", "1", "b", "5".equals(type) ? ("0".equals(pid) ? "提问成功" : "回答成功") : ("0".equals(pid) ? "评论成功" : "回复成功"));
        });
        srv.route("comments/good", p -> {                                 // ABCResult: like / unlike, as the user's like stands
            JsonObject u = st.user(p);
            JsonObject c = list(d, "comments").stream().filter(x -> s(x, "id").equals(p.get("comments_id"))).findFirst().orElse(null);
            if (u == null || c == null) {
                return obj("a", "0", "b", u == null ? "请先登录" : "评论不存在", "c", "");
            }
            JsonPrimitive me = new JsonPrimitive(s(u, "username"));
            boolean liked = arr(c, "likes").remove(me);
            if (!liked) {
                arr(c, "likes").add(me);
            }
            return obj("a", "1", "b", liked ? "已取消点赞" : "点赞成功", "c", String.valueOf(arr(c, "likes").size()));
        });

        // ---- favourites ----
        srv.route("game/change_favorite", p -> {                          // FavoriteGameResult
            JsonObject u = st.user(p);
            JsonObject g = st.game(p.getOrDefault("gameid", ""));
            if (u == null || g == null) {
                return obj("a", "0", "b", u == null ? "请先登录" : "游戏不存在");
            }
            boolean had = arr(u, "favorites").remove(new JsonPrimitive(s(g, "id")));
            if (!had) {
                arr(u, "favorites").add(s(g, "id"));
            }
            return obj("a", "1", "b", had ? "已取消收藏" : "收藏成功");
        });
        srv.route("game/favorite_games", p -> {                           // AllGameResult
            JsonObject u = st.user(p);
            List<Object> lists = new ArrayList<>();
            for (JsonElement id : u == null ? new JsonArray() : arr(u, "favorites")) {
                JsonObject g = st.game(id.getAsString());
                if (g != null) {
                    lists.add(StartRoutes.listItem(g));
                }
            }
            return obj("now_page", 1, "total_page", 1, "lists", lists);
        });

        // ---- first-charge vouchers of one game ----
        srv.route("firstCoupon/coupon_list", p -> {                       // CouponListResult
            JsonObject u = st.user(p);
            List<Object> data = new ArrayList<>();
            for (JsonObject g : st.games(g -> p.get("gameid") == null || s(g, "id").equals(p.get("gameid")))) {
                for (JsonObject v : list(g, "vouchers")) {
                    boolean mine = u != null && list(u, "vouchers").stream().anyMatch(x -> s(x, "id").equals(s(v, "id")));
                    data.add(obj("id", s(v, "id"), "cname", s(g, "gamename") + s(v, "money") + "元代金券", "cmoney", s(v, "money"),
                            "pmoney", s(v, "condition").replaceAll("[^0-9.]", ""),
                            "dead_line", "领取后" + WelfareRoutes.couponDays(st.data) + "天内有效", "is_get", mine ? 1 : 0));
                }
            }
            return obj("data", data);
        });
        srv.route("firstCoupon/get_coupon", p -> {                        // BaseResult: -1 login, -2 phone binding
            JsonObject u = st.user(p);
            if (u == null) {
                return obj("code", "-1", "msg", "请先登录");
            }
            if (!set(u, "mobile")) {
                return obj("code", "-2", "msg", "请先绑定手机号");
            }
            int got = 0;
            for (JsonObject g : st.games(g -> p.get("gameid") == null || s(g, "id").equals(p.get("gameid")))) {
                for (JsonObject v : list(g, "vouchers")) {
                    if ((p.get("id") == null || s(v, "id").equals(p.get("id"))) && StartRoutes.voucherOpen(st, u, g)
                            && list(u, "vouchers").stream().noneMatch(x -> s(x, "id").equals(s(v, "id")))) {
                        WelfareRoutes.voucher(u, s(v, "id"), "", s(v, "money"), s(v, "condition"), g, 30);
                        got++;
                    }
                }
            }
            return got == 0 ? obj("code", "0", "msg", "暂无可领取的代金券") : obj("code", "1", "msg", "成功领取" + got + "张代金券");
        });

        // ---- download of a native game: its address, then the file itself ----
        srv.route("one/game", p -> {                                      // NewDownloadBean
            JsonObject g = st.game(p.getOrDefault("gid", ""));
            return g == null || !set(g, "download") ? obj("a", "-1", "b", "该游戏暂无安装包", "c", "")
                    : obj("a", "1", "b", "", "c", s(g, "download"));
        });
        srv.route("download/*", p -> p.get("path").matches("[\\w.-]+\\.apk") ? apk(p.get("path")) : null);
    }

    /** GameDetail.c of the game, as the user sees it. */
    private static JsonObject detail(Store st, JsonObject g, JsonObject u) {
        JsonObject d = st.data.getAsJsonObject("detail");
        JsonObject x = extra(d, g);
        String gid = s(g, "id");
        JsonObject c = pick(g, "id", "gamename", "downloadnum", "welfare", "gamesize", "content", "apkname", "excerpt=content",
                "weburl", "typeword", "pic1", "pic3=pic2", "fanli=rebate", "box_content=welfare", "gamenotice=typeword", "fuli",
                "gametype=typename", "game_num=version", "game_upt=add_time", "play_url=weburl", "shareurl=weburl", "gameDownUrl=download");
        c.addProperty("commentsnum", String.valueOf(comments(d, gid, "0", "1").size()));
        c.addProperty("asknum", comments(d, gid, "0", "5").size());
        c.addProperty("answernum", list(d, "comments").stream().filter(k -> s(k, "gid").equals(gid) && "5".equals(s(k, "type"))
                && !"0".equals(s(k, "pid"))).count());
        c.addProperty("dealnum", String.valueOf(TradeRoutes.selling(st, gid)));
        c.addProperty("total_num", String.valueOf(gifts(d, g, null).size()));
        c.addProperty("zx_num", String.valueOf(articleList(d, gid, "attack").size()));
        c.addProperty("favorite", has(u, "favorites", gid) ? "1" : "0");
        c.addProperty("coupon_money", couponMoney(g));
        c.addProperty("openurl", st.base);                              // H5 games log in through the box at this address
        for (String k : new String[]{"video_url", "screen_str", "turn_game_status", "six_status", "cp_name", "up_content"}) {
            if (x.has(k)) {
                c.add(k, x.get(k));
            }
        }
        for (JsonObject a : articleList(d, gid, "activity")) {
            c.add("常驻".equals(s(a, "type_str")) ? "cz_active" : "timeLimitedActivity", pick(a, "id", "url", "post_title", "post_content", "type_str"));
        }
        JsonArray photo = new JsonArray();
        if (set(x, "video_url")) {
            photo.add(obj2("url", s(x, "video_url"), "pic3", s(g, "pic2"), "is_video", "1", "screen_type", "1"));
        }
        for (JsonElement shot : arr(g, "screenshots")) {
            photo.add(obj2("url", shot.getAsString(), "pic3", "", "is_video", "0", "screen_type", "1"));
        }
        c.add("photo", photo);
        return c;
    }

    private static JsonObject obj2(String... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            o.addProperty(kv[k], kv[k + 1]);
        }
        return o;
    }

    private static JsonObject extra(JsonObject d, JsonObject g) {
        JsonObject x = d.getAsJsonObject("games").getAsJsonObject(s(g, "id"));
        return x == null ? new JsonObject() : x;
    }

    /** Highest first-charge voucher of the game, "0" when it has none. */
    private static String couponMoney(JsonObject g) {
        return String.valueOf(list(g, "vouchers").stream().mapToInt(v -> i(v, "money")).max().orElse(0));
    }

    /** Gifts of the game: card type "1" the game's own, "71" its charge gifts, null both. */
    private static List<JsonObject> gifts(JsonObject d, JsonObject g, String cardType) {
        List<JsonObject> r = new ArrayList<>();
        if (g != null && !"71".equals(cardType)) {
            r.addAll(list(g, "gifts"));
        }
        if (g != null && !"1".equals(cardType)) {
            r.addAll(list(extra(d, g), "charge_gifts"));
        }
        return r;
    }

    private static int claims(Store st, String giftId) {
        return (int) st.users.values().stream().filter(u -> code(u, giftId) != null).count();
    }

    /** The user's taken code of the gift (users' "gifts": id, code, name, time), or null. */
    private static JsonObject code(JsonObject u, String giftId) {
        return list(u, "gifts").stream().filter(x -> s(x, "id").equals(giftId)).findFirst().orElse(null);
    }

    private static List<JsonObject> articleList(JsonObject d, String gid, String kind) {
        return list(d, "articles").stream().filter(a -> s(a, "gid").equals(gid) && kind.equals(s(a, "kind"))).collect(Collectors.toList());
    }

    private static List<Object> articles(JsonObject d, String gid, String kind) {
        return articleList(d, gid, kind).stream().map(a -> {
            JsonObject r = pick(a, "id", "post_title", "post_content", "url", "type_str", "share_url=url");
            r.addProperty("title_str", "activity".equals(kind) ? "活动" : "攻略");
            return r;
        }).collect(Collectors.toList());
    }

    /** Comments (type 1) or questions (type 5) of the game under the parent pid, newest first. */
    private static List<JsonObject> comments(JsonObject d, String gid, String pid, String type) {
        return list(d, "comments").stream()
                .filter(c -> s(c, "gid").equals(gid) && s(c, "pid").equals(pid) && s(c, "type").equals(type))
                .sorted((a, b) -> s(b, "time").compareTo(s(a, "time")))
                .collect(Collectors.toList());
    }

    /** CommentsResult.CBean.ListsBean of a comment as the viewer u sees it. */
    private static JsonObject commentItem(Store st, JsonObject d, JsonObject c, JsonObject u) {
        JsonObject author = st.users.get(s(c, "username"));
        List<JsonObject> replies = comments(d, s(c, "gid"), s(c, "id"), s(c, "type"));
        JsonObject r = new JsonObject();
        r.addProperty("id", s(c, "id"));
        r.addProperty("avatar", author == null ? "" : s(author, "avatar"));
        r.addProperty("full_name", author == null ? s(c, "name") : s(author, "nickname"));
        r.addProperty("content", s(c, "content"));
        r.addProperty("createtime", s(c, "time"));
        r.addProperty("good", String.valueOf(arr(c, "likes").size()));
        r.addProperty("isgood", u != null && has(c, "likes", s(u, "username")) ? 1 : 0);
        r.addProperty("number_reply", String.valueOf(replies.size()));
        r.addProperty("score", s(c, "score"));
        JsonArray honour = new JsonArray();
        String vip = "";
        if (author != null) {
            for (JsonObject m : list(st.data, "medals")) {
                if (has(author, "adorn", s(m, "id"))) {
                    honour.add(s(m, "pic"));
                }
            }
            for (JsonObject level : list(st.data, "vip")) {
                vip = i(author, "vip_exp") >= i(level, "exp") ? s(level, "tb_pic") : vip;
            }
        }
        r.addProperty("vip_pic", vip);
        r.add("honour", honour);
        JsonArray shown = new JsonArray();
        for (JsonObject reply : replies.subList(0, Math.min(3, replies.size()))) {
            JsonObject who = st.users.get(s(reply, "username"));
            shown.add(obj2("full_name", who == null ? s(reply, "name") : s(who, "nickname"), "content", s(reply, "content")));
        }
        r.add("listscomments", shown);
        return r;
    }

    /** 1 when the user has played the game: paid in it (game_records) or listed it in "played". */
    private static int played(JsonObject u, String gid) {
        return has(u, "played", gid) || list(u, "game_records").stream().anyMatch(r -> s(r, "gid").equals(gid)) ? 1 : 0;
    }

    private static JsonObject byUid(Store st, String uid) {
        return st.users.values().stream().filter(u -> !s(u, "uid").isEmpty() && s(u, "uid").equals(uid)).findFirst().orElse(null);
    }

    /** A small APK-named zip: a manifest naming the file and 64 KB of data that follow from the name. */
    private static byte[] apk(String name) {
        // Unlike a real game package, this is a plain zip with a text manifest and no signature,
        // so Android cannot install it; it is only good for testing the download itself.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + name + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/game.dat"));
            byte[] data = new byte[64 * 1024];
            new Random(name.hashCode()).nextBytes(data);
            zip.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
