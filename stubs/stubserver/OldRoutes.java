// Routes of the app's server stand-in for the older screens no menu reaches: the older home
// page (MainH5Fragment), the older home shell's message badge (TabFragment) and the shell mode's activity lists.
// Their seed is data.json's "old"; the game lists, details and server tables they share are in the other *Routes.
package stubserver;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.*;

class OldRoutes {

    static void add(StubServer srv, Store st) {
        JsonObject old = st.data.getAsJsonObject("old");

        // ---- older home page (MainH5Fragment); edition "0" or none = every game ----
        srv.route("game/gameSlide", p -> list(old, "slides").stream()    // List<SlideResult>
                .filter(sl -> edition(p).isEmpty() || edition(p).equals(s(sl, "edition"))).map(sl -> {
                    JsonObject g = st.game(s(sl, "gid"));
                    return obj("gid", s(sl, "gid"), "gamename", s(g, "gamename"), "edition", s(sl, "edition"),
                            "slide_name", g == null ? "" : s(g, "gamename"), "slide_pic", s(sl, "pic"));
                }).collect(Collectors.toList()));
        srv.route("game/index", p -> games(st, p).stream().map(g -> {    // List<RecommendResult>, most played first
            JsonObject r = pick(g, "id", "gamename", "pic1", "fuli", "hot_reason=typeword");
            r.addProperty("box_discount", list(g, "vouchers").isEmpty() ? "" : "首充" + s(list(g, "vouchers").get(0), "money") + "元券");
            return r;
        }).collect(Collectors.toList()));
        srv.route("game/gamecollection", p -> {                           // List<VariousGamesResult>: 2 games a page
            String[] pages = p.getOrDefault("page", "").split(",");
            List<JsonObject> cols = list(old, "collections");
            List<Object> out = new ArrayList<>();
            for (int k = 0; k < cols.size(); k++) {
                List<JsonObject> games = strings(cols.get(k), "games").stream().map(st::game)
                        .collect(Collectors.toList());
                int page = k < pages.length && pages[k].matches("\\d+") ? Integer.parseInt(pages[k]) : 1;
                int last = pages(games.size(), 2);
                page = (page - 1) % last + 1;                              // past the last page: from the first again
                out.add(obj("collection", s(cols.get(k), "id"), "collection_name", s(cols.get(k), "name"),
                        "describe", s(cols.get(k), "describe"), "page", String.valueOf(page),
                        "games", slice(games, page, 2).stream().map(g -> pick(g, "id", "gamename", "pic1", "gamesize", "downloadnum", "fuli"))
                                .collect(Collectors.toList())));
            }
            return out;
        });
        srv.route("game/concentration", p -> {                            // List<QualitySelectionResult>
            JsonObject q = old.getAsJsonObject("quality");
            return strings(q, "games").stream().map(id -> {
                JsonObject r = pick(st.game(id), "id", "gamename", "gamesize", "typename", "pic1", "pic3=pic2");
                r.addProperty("title", s(q, "title"));
                return r;
            }).collect(Collectors.toList());
        });
        srv.route("game/game_lobby_new", p -> {                           // List<TopCategoriesResult>
            List<String> colors = strings(old, "colors");
            List<JsonObject> tags = list(st.data, "tags").stream().filter(t -> !"0".equals(s(t, "tag_id"))).collect(Collectors.toList());
            List<Object> out = new ArrayList<>();
            for (int k = 0; k < tags.size(); k++) {
                out.add(obj("id", s(tags.get(k), "tag_id"), "name", s(tags.get(k), "tag_name"), "color", colors.get(k % colors.size())));
            }
            return out;
        });
        srv.route("fanli/index", p -> list(old, "broadcasts").stream().map(b -> {   // List<TextBroadcastResult>, names masked
            String name = s(b, "username");
            return obj("gid", s(b, "gid"), "gamename", s(st.game(s(b, "gid")), "gamename"),
                    "username", name.length() > 2 ? name.substring(0, 2) + "***" : name + "***", "money", s(b, "money"));
        }).collect(Collectors.toList()));
        srv.route("game/high_quality_adv", p -> list(old, "ads").stream()  // AdvertisementResult of the type ("" = game activity)
                .filter(a -> s(a, "type").equals(p.getOrDefault("type", ""))).findFirst()
                .map(a -> (Object) obj("gid", s(a, "gid"), "title", s(a, "title"), "slide_pic", s(a, "pic"), "slide_url", s(a, "url")))
                .orElse(obj()));
        StubServer.Route session = p -> {                                 // GrabTicketResult of the day's session
            JsonObject grab = old.getAsJsonObject("grab");
            LocalTime now = LocalTime.now(), start = LocalTime.parse(s(grab, "start")), end = LocalTime.parse(s(grab, "end"));
            // 0: before today's session (countdown to it), 2: running, 1: over (countdown to tomorrow's)
            String status = now.isBefore(start) ? "0" : now.isBefore(end) ? "2" : "1";
            long wait = Duration.between(now, start).getSeconds() + ("1".equals(status) ? 24 * 3600 : 0);
            return obj("title", s(grab, "title"), "url", s(grab, "url"), "status", status,
                    "countdown", "2".equals(status) ? "0" : String.valueOf(wait));
        };
        srv.route("activity/index", session);
        srv.route("activity/index2", session);                          // the welfare tab's grab entry: the same session
        srv.route("activity/qiangquan", p -> {                            // the grab page: the session's vouchers for the user
            JsonObject grab = old.getAsJsonObject("grab");
            JsonObject u = st.users.values().stream().filter(x -> s(x, "uid").equals(p.get("userId"))).findFirst().orElse(null);
            StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + s(grab, "title") + "</title></head><body><h1>"
                    + s(grab, "title") + " " + s(grab, "start") + "-" + s(grab, "end") + "</h1><p>" + (u == null ? "请先登录" : s(u, "nickname")) + "</p><ul>");
            for (String id : strings(grab, "coupons")) {
                st.games(g -> true).forEach(g -> list(g, "vouchers").stream().filter(v -> s(v, "id").equals(id)).forEach(v ->
                        sb.append("<li>").append(s(g, "gamename")).append(" ").append(s(v, "money")).append("元 ").append(s(v, "condition")).append("</li>")));
            }
            return sb.append("</ul></body></html>").toString();
        });
        srv.route("game/gamelistnew", p -> gameList(st, p));              // SyGameResult
        srv.route("game/gamelistv2", p -> gameList(st, p));
        srv.route("game/new_games_list", p -> games(st, p).stream()       // List<GameListNewResult>, newest first
                .sorted((a, b) -> s(b, "add_time").compareTo(s(a, "add_time"))).limit(6)
                .map(g -> {
                    JsonObject r = pick(g, "id", "pic1", "gamename", "gamesize", "downloadnum", "typename", "typeword", "excerpt=typeword",
                            "content", "fuli", "updatetime=add_time", "bg_pic=pic2");
                    r.addProperty("first_tag", s(g, "add_time").substring(5) + "首发");
                    return r;
                })
                .collect(Collectors.toList()));

        // ---- message badge of the older home shell (TabFragment): msg_arr = last read id of each type, in order ----
        srv.route("newmsg/getmessage", p -> {                             // List<AllMessageResult>
            String[] read = p.getOrDefault("msg_arr", "").split(",");
            String me = p.getOrDefault("username", "");
            List<Object> out = new ArrayList<>();
            for (int k = 0; k < read.length; k++) {
                String type = String.valueOf(k + 1);
                int last = read[k].matches("\\d+") ? Integer.parseInt(read[k]) : 0;
                long n = list(old, "messages").stream().filter(m -> type.equals(s(m, "type")) && i(m, "id") > last
                        && (!m.has("username") || s(m, "username").equals(me))).count();
                out.add(obj("new_msg", String.valueOf(n)));
            }
            return out;
        });

        // ---- shell mode (FirstActivity): the activities of one list ----
        srv.route("BeginStart/get_activities", p -> list(old, "activities").stream()   // List<FirstModel>, newest first
                .filter(a -> s(a, "tid").equals(p.get("tid")))
                .sorted((a, b) -> s(b, "time").compareTo(s(a, "time")))
                .map(a -> obj("post_title", s(a, "title"), "post_modified", s(a, "time"), "logo_pic", s(a, "pic"),
                        "url", st.base + "/cdcloud/web/page?name=" + s(a, "page")))
                .collect(Collectors.toList()));
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> l = new ArrayList<>();
        arr(o, key).forEach(e -> l.add(e.getAsString()));
        return l;
    }

    /** The edition asked for ("" = all). */
    private static String edition(Map<String, String> p) {
        String e = p.getOrDefault("edition", "");
        return "0".equals(e) ? "" : e;
    }

    /** The games of the asked edition, most downloaded first. */
    private static List<JsonObject> games(Store st, Map<String, String> p) {
        return st.tagged(st.games(g -> edition(p).isEmpty() || edition(p).equals(s(g, "edition"))), "0");
    }

    /** One page of 15 of the edition's games (SyGameResult). */
    private static Object gameList(Store st, Map<String, String> p) {
        List<JsonObject> all = games(st, p);
        int page = page(p);
        return obj("now_page", page, "total_page", pages(all.size(), 15),
                "lists", slice(all, page, 15).stream().map(StartRoutes::listItem).collect(Collectors.toList()));
    }
}
