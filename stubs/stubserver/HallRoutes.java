// Routes of the app's server stand-in for the game hall, lists, search, categories, new games, server tables, ranking.
// Their seed is data.json's "hall"; games/Ugtag and games/gamelist are in StartRoutes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Store.*;

class HallRoutes {

    static void add(StubServer srv, Store st) {
        JsonObject hall = st.data.getAsJsonObject("hall");

        // ---- categories and the game library (AllGameActivity) ----
        srv.route("game/gamestypes", p -> obj("a", 1, "b", "", "c",     // GameTypeResult: first id ("0") = no filter
                list(st.data, "tags").stream().map(t -> pick(t, "id=tag_id", "name=tag_name")).collect(Collectors.toList())));
        srv.route("game/get_all_gametype", p -> list(st.data, "tags").stream()   // play tags
                .filter(t -> !"0".equals(s(t, "tag_id"))).map(t -> pick(t, "id=tag_id", "name=tag_name")).collect(Collectors.toList()));
        srv.route("game/get_all_collection", p -> list(hall, "collections").stream()   // topics
                .map(c -> pick(c, "id", "name=title")).collect(Collectors.toList()));
        srv.route("game/allTypeGame", p -> {                              // AllGameResult, filtered
            String edition = "0".equals(p.get("edition")) ? "" : p.getOrDefault("edition", "");
            String from = p.getOrDefault("game_from", "");
            List<String> types = ids(p.get("gametype"));
            List<String> topics = ids(p.get("collection"));
            List<JsonObject> all = st.tagged(st.games(g -> (edition.isEmpty() || edition.equals(s(g, "edition")))
                    && (from.isEmpty() || from.equals(s(g, "edition")))
                    && types.stream().allMatch(t -> has(g, "tags", t))
                    && topics.stream().allMatch(c -> list(hall, "collections").stream()
                            .anyMatch(x -> s(x, "id").equals(c) && has(x, "games", s(g, "id"))))
                    && named(g, p.get("val"))), "0");
            return pageOf(all, page(p), 10, StartRoutes::listItem);
        });

        // ---- search ----
        srv.route("game/search", p -> st.tagged(st.games(g -> true), "0").stream()      // List<AllSearchResult>
                .map(StartRoutes::listItem).collect(Collectors.toList()));
        srv.route("game/toSearch", p -> st.tagged(st.games(g -> named(g, p.get("val"))), "0").stream()
                .map(StartRoutes::listItem).collect(Collectors.toList()));
        srv.route("search/index", p -> {                                  // SearchTagResult
            List<JsonObject> words = list(hall, "hot_words");
            return obj("hot_pic", s(hall, "hot_pic"),
                    "hot_tag", words.stream().map(w -> s(w, "word")).collect(Collectors.toList()),
                    "search_pic", words.stream().map(w -> s(w, "pic")).collect(Collectors.toList()),
                    "hot_games", st.tagged(st.games(g -> true), "0").stream().limit(6)
                            .map(g -> pick(g, "id", "gamename", "pic1")).collect(Collectors.toList()));
        });

        // ---- recommendation wall: the players' reviews it features (detail.comments; their likes: Comments/good) ----
        srv.route("anli/index", p -> {                                    // GameWallResult, newest first
            List<JsonObject> all = list(st.data.getAsJsonObject("detail"), "comments").stream()
                    .filter(c -> has(hall, "anli", s(c, "id"))).collect(Collectors.toList());
            all.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            int page = page(p);
            String me = p.getOrDefault("username", "");
            List<Object> rows = new ArrayList<>();
            for (JsonObject c : slice(all, page, 3)) {
                JsonObject g = st.game(s(c, "gid"));
                JsonObject author = st.users.get(s(c, "username"));
                JsonObject r = pick(g, "id", "gamename", "typename", "edition", "pic1", "banner_pic=pic2");
                JsonArray labels = new JsonArray();                      // welfare, then the game's tags: three labels
                arr(g, "fuli").forEach(labels::add);
                for (JsonElement e : arr(g, "cp_tag")) {
                    if (labels.size() < 3) {
                        labels.add(e);
                    }
                }
                r.add("fuli", labels);
                r.addProperty("comments_id", s(c, "id"));
                r.addProperty("content", s(c, "content"));
                r.addProperty("username", author == null ? s(c, "name") : s(author, "nickname"));
                r.addProperty("avatar", s(author, "avatar"));
                r.addProperty("good", String.valueOf(arr(c, "likes").size()));
                r.addProperty("is_good", has(c, "likes", me) ? 1 : 0);
                rows.add(r);
            }
            return obj("code", 1, "msg", "", "now_page", page, "total_page", pages(all.size(), 3), "data", rows);
        });

        // ---- new games ----
        srv.route("game/newgame", p -> {                                  // AllGameResult, latest first
            List<JsonObject> all = st.games(g -> true);
            all.sort((a, b) -> s(b, "add_time").compareTo(s(a, "add_time")));
            return pageOf(all, page(p), 4, StartRoutes::listItem);
        });
        srv.route("game/first_new_games", p -> {                          // List<NewGameResult2>
            boolean advance = "advance".equals(p.get("mark"));
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            list(hall, "releases").stream()
                    .filter(r -> advance ? i(r, "day") > 0 : i(r, "day") == 0)
                    .sorted(Comparator.comparing((JsonObject r) -> i(r, "day")).thenComparing(r -> s(r, "time")))
                    .forEach(r -> {
                        JsonObject g = StartRoutes.listItem(st.game(s(r, "gid")));
                        g.addProperty("game_tag", s(r, "note"));
                        groups.computeIfAbsent(advance ? dayOf(i(r, "day")) : s(r, "time"), k -> new ArrayList<>()).add(g);
                    });
            List<Object> out = new ArrayList<>();
            groups.forEach((tag, games) -> out.add(obj("tag", tag, "list", games)));
            return out;
        });
        srv.route("games/task_done", p -> {                               // BaseResult: a daily task done by visiting
            JsonObject u = st.user(p);
            JsonObject t = list(st.data, "tasks").stream().filter(x -> s(x, "ttype").equals(p.get("ttype"))).findFirst().orElse(null);
            if (u == null || t == null) {
                return obj("code", "0", "msg", u == null ? "请先登录" : "没有此任务");
            }
            JsonElement need = new JsonPrimitive(s(t, "need"));
            if (!arr(child(u, "daily"), today()).contains(need)) {
                arr(child(u, "daily"), today()).add(need);
            }
            return obj("code", "1", "msg", s(t, "title") + "已完成");
        });

        // ---- server openings: time 1 recent, 2 yesterday, 3 today, 4 upcoming ----
        srv.route("game/getserver", p -> {                                // OldServerResult
            String time = p.getOrDefault("time", "3");
            String gid = p.getOrDefault("gameid", "");
            Predicate<Integer> when = "1".equals(time) ? d -> d < 0 : "2".equals(time) ? d -> d == -1
                    : "4".equals(time) ? d -> d > 0 : d -> d == 0;
            List<JsonObject> all = list(hall, "servers").stream()
                    .filter(x -> when.test(i(x, "day")) && (gid.isEmpty() || gid.equals(s(x, "gid"))))
                    .sorted(Comparator.comparing((JsonObject x) -> dayOf(i(x, "day")) + s(x, "time")))
                    .collect(Collectors.toList());
            if ("1".equals(time)) {
                Collections.reverse(all);
            }
            int page = page(p);
            return obj("total_page", pages(all.size(), 10), "server", slice(all, page, 10).stream().map(x -> {
                JsonObject g = st.game(s(x, "gid"));
                return obj("sid", s(x, "sid"), "gid", s(g, "id"), "gamename", s(g, "gamename"), "pic", s(g, "pic1"),
                        "start_time", dayOf(i(x, "day")) + " " + s(x, "time"));
            }).collect(Collectors.toList()));
        });

        // ---- collections, featured columns and their pages ----
        srv.route("games/datingcollection", p -> pageOf(list(hall, "collections"), page(p), 2, c -> {   // CollectionResult
            JsonObject r = pick(c, "title", "pic");
            r.addProperty("url", st.base + "/cdcloud/hall/page?collection=" + s(c, "id"));
            return r;
        }));
        srv.route("game/all_featured", p -> {                             // FeaturedAllReault, latest issue first
            List<JsonObject> all = list(hall, "featured");
            all.sort((a, b) -> i(b, "qishu") - i(a, "qishu"));
            return obj("c", obj("lists", slice(all, page(p), 4).stream().map(f -> {
                JsonObject r = pick(f, "id", "name", "subject", "qishu", "icon_pic");
                r.addProperty("detail_url", st.base + "/cdcloud/hall/page?featured=" + s(f, "id"));
                return r;
            }).collect(Collectors.toList())));
        });
        srv.route("hall/page", p -> {                                     // HTML page of a collection / column
            String key = p.containsKey("featured") ? "featured" : "collections";
            String id = p.getOrDefault("featured", p.getOrDefault("collection", ""));
            JsonObject c = list(hall, key).stream().filter(x -> s(x, "id").equals(id)).findFirst().orElse(null);
            if (c == null) {
                return "<html><body><p>页面不存在</p></body></html>";
            }
            String title = c.has("title") ? s(c, "title") : s(c, "name");
            StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><ul>");
            arr(c, "games").forEach(e -> sb.append("<li>").append(s(st.game(e.getAsString()), "gamename")).append("</li>"));
            return sb.append("</ul></body></html>").toString();
        });

        // ---- ranking: pktype 1 newest, else most downloaded; game_from h5 or edition narrow it ----
        srv.route("game/gamepk", p -> {                                   // AllGameResult
            String edition = "h5".equals(p.get("game_from")) ? "2" : "0".equals(p.get("edition")) ? "" : p.getOrDefault("edition", "");
            List<JsonObject> all = st.tagged(st.games(g -> edition.isEmpty() || edition.equals(s(g, "edition"))), "0");
            if ("1".equals(p.get("pktype"))) {
                all.sort((a, b) -> s(b, "add_time").compareTo(s(a, "add_time")));
            }
            return pageOf(all, page(p), 10, StartRoutes::listItem);
        });
    }

    /** now_page / total_page / lists of one page. */
    private static Object pageOf(List<JsonObject> all, int page, int size, Function<JsonObject, JsonObject> item) {
        return obj("now_page", page, "total_page", pages(all.size(), size),
                "lists", slice(all, page, size).stream().map(item).collect(Collectors.toList()));
    }

    /** Comma-separated ids; "0" and empty pieces mean no filter. */
    private static List<String> ids(String text) {
        List<String> l = new ArrayList<>();
        for (String id : String.valueOf(text == null ? "" : text).split(",")) {
            if (!id.trim().isEmpty() && !"0".equals(id.trim())) {
                l.add(id.trim());
            }
        }
        return l;
    }

    /** The game's name holds the keyword (no keyword: every game). */
    private static boolean named(JsonObject g, String val) {
        return val == null || val.trim().isEmpty() || s(g, "gamename").contains(val.trim());
    }

    /** yyyy-MM-dd of today plus the given days. */
    private static String dayOf(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return day(c.getTime());
    }
}
