/*
 * Robolectric tests for the game hall and the screens it leads to: category and tag lists, the
 * recommendation wall with its likes, new games, collections, server tables, both search screens
 * and their history, the game library's filters, featured columns and ranking. Each test drives
 * real views against the TestApp server, whose store some tests edit and then restore. The local
 * await advances the main looper 16 ms on every check, so layout and delayed loads happen while
 * the test waits. rows() binds every adapter position into a fresh holder to read its texts, while
 * row() scrolls so the real laid-out view can be tapped. hallPage() opens the hall tab, selects
 * one inner tab and finds that page's fragment. The tall h2000dp screen gives lists room to lay
 * out many rows at once.
 */
package com.norleno.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.norleno.gamebox.adapter.GameWallAdapter;
import com.norleno.gamebox.fragment.GameWallFragment;
import com.norleno.gamebox.fragment.WishesServerFragment;
import com.norleno.gamebox.fragment.newgame.CollectionFragment;
import com.norleno.gamebox.fragment.newgame.NewGame3Fragment;
import com.norleno.gamebox.ui.AllGameActivity;
import com.norleno.gamebox.ui.FeaturedColumnActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.NewGameActivity;
import com.norleno.gamebox.ui.RankActivity;
import com.norleno.gamebox.ui.SearchActivity;
import com.norleno.gamebox.ui.SearchActivity2;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.WebActivity2;
import com.norleno.gamebox.ui.WishesServerActivity;
import com.norleno.gamebox.ui.WishesServerNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Game hall and its pages, search, game library, new games, columns, server tables, ranking. */
@Config(qualifiers = "h2000dp")
public class HallTest extends AppTest {

    @Test
    public void hallListsGamesOfTheChosenCategoryAndOfTheBroadcastTag() {
        // Tapping ll_gift switches to the hall, which is the main screen's tab 1.
        MainActivity main = Start.launch();
        main.findViewById(R.id.ll_gift).performClick();
        View hall = Start.tab(main, 1).getView();
        RecyclerView types = hall.findViewById(R.id.rl_game_tpye), games = hall.findViewById(R.id.rl_game_item);
        // Six games and six categories; the first category lists all games.
        await(() -> rows(games).size() == 6);
        assertEquals(Arrays.asList("全部", "角色扮演", "策略", "热门", "动作", "休闲"), names(rows(types)));
        assertTrue(rows(games).get(0).startsWith("热血传奇"));  // most downloaded first
        row(types, 2).performClick();  // 策略
        await(() -> names(rows(games)).equals(Arrays.asList("三国霸业", "星际联盟")));
        // The broadcast's tagId extra replaces the category filter with tag 4's games.
        main.sendBroadcast(new Intent("tagId").putExtra("tagId", "4"));  // as the home page's "more" does
        await(() -> names(rows(games)).equals(Arrays.asList("热血传奇", "弹弹对决")));
        row(games, 0).performClick();  // edition 3: boutique detail
        Intent detail = started(main, GameDetailsLIActivity2.class);
        assertEquals("3", detail.getStringExtra("gid"));
        // The detail intent for gid 3 carries boutique_game, unlike the plain detail opened for
        // other games.
        assertEquals("boutique", detail.getStringExtra("boutique_game"));
    }

    @Test
    public void wallShowsNewestRecommendationsPageByPage() {
        // The store is edited in place: 9002's content is repeated on eight lines, 9001's is
        // emptied, and the finally block puts both back.
        JsonObject longPost = review("9002"), emptyPost = review("9001");
        String[] was = {Store.s(longPost, "content"), Store.s(emptyPost, "content")};
        longPost.addProperty("content", String.join("\n", Collections.nCopies(8, was[0])));  // eight lines
        emptyPost.addProperty("content", "");
        try {
            GameWallFragment wall = hallPage(1, GameWallFragment.class);
            RecyclerView list = wall.getView().findViewById(R.id.recycler_view);
            // The first page gives three rows; the fourth arrives from load-more after a
            // one-second delay, about 63 await turns of 16 ms.
            await(() -> rows(list).size() >= 3);  // page 1: 3 rows
            assertTrue(rows(list).get(0), rows(list).get(0).startsWith("原汁原味的传奇"));  // newest first
            assertTrue(rows(list).get(0), rows(list).get(0).contains("热血传奇\n动作\n烈焰法师"));
            assertTrue(rows(list).get(1).contains("仙侠问道\n角色扮演\n风清扬"));
            await(() -> rows(list).size() == 4);  // load-more waits a second
            assertTrue(rows(list).get(3).contains("幸运星"));
            View row = row(list, 2), more = row.findViewById(R.id.jianjie_ll_introduce_more);
            assertEquals(View.VISIBLE, more.getVisibility());  // the long post is folded
            // the empty post bound into the long post's row, as the list does when it reuses a row
            ((GameWallAdapter) list.getAdapter()).onBindViewHolder((BaseViewHolder) list.findViewHolderForAdapterPosition(2), 3);
            // The tap needs current child positions, so it waits until the rebinding's layout has
            // run.
            await(() -> !row.isLayoutRequested());
            tap(row, more);
            // The same more view must now be INVISIBLE, tested on the reused row.
            assertEquals(View.INVISIBLE, more.getVisibility());
        } finally {
            longPost.addProperty("content", was[0]);
            emptyPost.addProperty("content", was[1]);
        }
    }

    @Test
    public void wallLikeAsksLoginFirstThenLikesAndTakesBack() {
        // The user exists in the store but is not logged in, so the first like must ask for login.
        user("hall_fan");
        GameWallFragment wall = hallPage(1, GameWallFragment.class);
        RecyclerView list = wall.getView().findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() > 0 && rows(list).get(0).contains("烈焰法师"));
        View row = row(list, 0);
        row.findViewById(R.id.ll_zan).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(wall.getActivity(), LoginActivity.class);
        TestApp.login("hall_fan", "pw1");
        TextView count = row.findViewById(R.id.item_wall_count);
        // The expected count is one more than shown, e.g. 12 becomes 13; a second like returns it
        // to before.
        String before = count.getText().toString(), after = String.valueOf(Integer.parseInt(before) + 1);
        row.findViewById(R.id.ll_zan).performClick();
        await(() -> after.equals(count.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A like writes the username into review 9021's store record, and taking it back removes
        // it.
        assertTrue(review("9021").toString().contains("hall_fan"));
        row.findViewById(R.id.ll_zan).performClick();
        await(() -> before.equals(count.getText().toString()));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertFalse(review("9021").toString().contains("hall_fan"));
    }

    @Test
    public void newGamesPageListsLatestFirstAndLoadsTheNextPage() {
        NewGame3Fragment page = hallPage(2, NewGame3Fragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // Six rows stand for both pages, four from the first and two from the next.
        await(() -> rows(list).size() == 6);  // page 1 (4) and page 2 (2)
        assertEquals(Arrays.asList("星际联盟", "消消乐园", "热血传奇", "仙侠问道", "三国霸业", "弹弹对决"), sortNames(rows(list)));
    }

    @Test
    public void serverPageSplitsTodayAndUpcomingOpenings() {
        WishesServerFragment page = hallPage(3, WishesServerFragment.class);
        ViewPager pager = page.getView().findViewById(R.id.view_pager_open_service);
        RecyclerView today = list(pager, 0, R.id.recycler_service), soon = list(pager, 1, R.id.recycler_service);
        await(() -> rows(today).size() == 3 && rows(soon).size() == 2);
        // Opening times are served for today, so the expected row is built with today's local
        // date.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals("热血传奇\n沙城5服\n" + day + " 10:00\n", rows(today).get(0));
        assertTrue(rows(today).get(2).startsWith("星际联盟\n银河3服"));
        assertTrue(rows(soon).get(0).startsWith("三国霸业\n群雄7服"));
        // Row 1 of today's list belongs to gid 1.
        row(today, 1).performClick();
        assertEquals("1", started(page.getActivity(), GameDetailsLIActivity2.class).getStringExtra("gid"));
    }

    @Test
    public void collectionsPageLoadsMoreAndOpensTheCollectionPage() {
        CollectionFragment page = hallPage(4, CollectionFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.new_game_rv);
        await(() -> rows(list).size() == 3);
        assertEquals(Arrays.asList("经典传奇合集\n", "GM畅玩合集\n", "H5即点即玩\n"), rows(list));
        row(list, 1).findViewById(R.id.iv_item_pic).performClick();
        Intent web = started(page.getActivity(), WebActivity.class);
        assertEquals("GM畅玩合集", web.getStringExtra("titleKey"));
        // The collection's page URL ends with its id, 2 for the second row.
        assertTrue(web.getStringExtra("urlKey").endsWith("/cdcloud/hall/page?collection=2"));
    }

    @Test
    public void oldSearchFromTheTopBarListsAllGamesThenThoseMatchingTheText() {
        // all[0] holds the route that route() returns; the lambda calls it for the normal answer
        // and the finally block puts it back. An array is used because a lambda cannot capture a
        // variable assigned after it is created.
        StubServer.Route[] all = {null};
        all[0] = TestApp.server().route("game/search", p -> {  // 仙侠问道 without a picture
            Object games = all[0].answer(p);
            ((List<?>) games).stream().map(JsonObject.class::cast).filter(g -> "1".equals(Store.s(g, "id"))).forEach(g -> g.remove("pic1"));
            return games;
        });
        try {
            MainActivity main = Start.launch();
            main.findViewById(R.id.btn_search).performClick();
            SearchActivity search = TestApp.next(main, SearchActivity.class);
            RecyclerView list = search.findViewById(R.id.rlv_search_content);
            await(() -> rows(list).size() == 6);
            // The first row's texts in order: the button, two feature labels, the description and
            // the game name.
            assertEquals("下载\n爆率翻倍\n首充1元\n经典三职业，爆率翻倍\n热血传奇\n", rows(list).get(0));
            ((EditText) search.findViewById(R.id.et_charge_title)).setText("仙");
            search.findViewById(R.id.iv_ingame).performClick();
            assertEquals("搜索结果：", ((TextView) search.findViewById(R.id.tv_seach)).getText().toString());
            // A search hides tv_console and sets tv_seach to the results heading.
            assertEquals(View.GONE, search.findViewById(R.id.tv_console).getVisibility());
            await(() -> rows(list).size() == 1);
            assertTrue(rows(list).get(0).contains("仙侠问道"));
            row(list, 0).performClick();
            assertEquals("1", started(search, GameDetailsLIActivity2.class).getStringExtra("gid"));
        } finally {
            TestApp.server().route("game/search", all[0]);
        }
    }

    @Test
    public void searchShowsHotGamesTagsSuggestionsAndKeepsHistory() {
        MainActivity main = Start.launch();
        main.findViewById(R.id.ll_gift).performClick();
        Start.tab(main, 1).getView().findViewById(R.id.home_search_edit).performClick();
        SearchActivity2 search = TestApp.next(main, SearchActivity2.class);
        RecyclerView hot = search.findViewById(R.id.search_rv_popular_searches), tags = search.findViewById(R.id.search_rv_popular_tags);
        await(() -> rows(hot).size() == 6 && rows(tags).size() == 4);
        assertTrue(rows(tags).get(0).contains("传奇"));
        ((EditText) search.findViewById(R.id.search_et_enter)).setText("仙");
        RecyclerView pop = search.findViewById(R.id.pop_rv_search);
        // Typing 仙 fills the suggestion popup with the one matching game.
        await(() -> rows(pop).equals(Arrays.asList("仙侠问道\n")));
        assertEquals(View.VISIBLE, pop.getVisibility());
        row(pop, 0).findViewById(R.id.item_ll).performClick();
        assertEquals("1", started(search, GameDetailsLIActivity2.class).getStringExtra("gid"));
        // Choosing a suggestion opens its detail page and hides the popup.
        assertEquals(View.GONE, pop.getVisibility());
        ((EditText) search.findViewById(R.id.search_et_enter)).setText("传奇");
        search.findViewById(R.id.search_tv_search).performClick();
        assertEquals("传奇", started(search, AllGameActivity.class).getStringExtra("game_search_key"));
        // Texts are sorted because only the history's content is checked, not its order.
        assertEquals("仙侠问道\n传奇\n", sorted(TestApp.texts(search.findViewById(R.id.search_tfl_history_search))));
        row(tags, 1).findViewById(R.id.item_search_ll).performClick();
        // Tag row 1 opens the library with 三国 as its search key.
        assertEquals("三国", started(search, AllGameActivity.class).getStringExtra("game_search_key"));
    }

    @Test
    public void searchHistoryIgnoresEmptyKeysKeepsTenAndClears() {
        SearchActivity2 search = Robolectric.buildActivity(SearchActivity2.class).setup().get();
        ViewGroup history = search.findViewById(R.id.search_tfl_history_search);
        // An empty key still opens the library but adds nothing to history.
        search.findViewById(R.id.search_tv_search).performClick();  // empty: opens the library, no key
        Intent all = started(search, AllGameActivity.class);
        assertNull(all.getStringExtra("game_search_key"));
        assertEquals(0, history.getChildCount());
        // Eleven distinct keys, 游戏1 to 游戏11, are searched; history keeps ten of them.
        for (int k = 1; k <= 11; k++) {
            ((EditText) search.findViewById(R.id.search_et_enter)).setText("游戏" + k);
            search.findViewById(R.id.search_tv_search).performClick();
        }
        assertEquals(10, history.getChildCount());
        search.findViewById(R.id.search_tv_history_clear).performClick();
        assertEquals(0, history.getChildCount());
        // Clearing empties both the shown tags and the stored history.
        assertEquals(0, com.norleno.gamebox.keep.SharedPreferencesManager.getSearchHistory(search).size());
    }

    @Test
    public void libraryFindsTheSearchedName() {
        Intent intent = new Intent().putExtra("edition", 0).putExtra("game_search_key", "传奇");
        AllGameActivity all = Robolectric.buildActivity(AllGameActivity.class, intent).setup().get();
        RecyclerView list = all.findViewById(R.id.rv_newserver);
        // Only 热血传奇 contains 传奇 among the six games.
        await(() -> sortNames(rows(list)).equals(Arrays.asList("热血传奇")));
    }

    @Test
    public void libraryFiltersByPlayTypeTopicAndEditionAndShowsEmptyResult() {
        AllGameActivity all = Robolectric.buildActivity(AllGameActivity.class, new Intent().putExtra("edition", 0)).setup().get();
        RecyclerView list = all.findViewById(R.id.rv_newserver);
        ViewGroup play = all.findViewById(R.id.all_game_tfl_play), topics = all.findViewById(R.id.all_game_tfl_type);
        // All six games, five play types and three topics must be loaded before filtering.
        await(() -> rows(list).size() == 6 && play.getChildCount() == 5 && topics.getChildCount() == 3);
        play.getChildAt(1).performClick();  // 策略
        await(() -> sortNames(rows(list)).equals(Arrays.asList("三国霸业", "星际联盟")));
        // Filters combine, so 策略 with 经典传奇合集 leaves only the empty row.
        topics.getChildAt(0).performClick();  // + 经典传奇合集: nothing left
        await(() -> rows(list).equals(Arrays.asList("暂无数据\n")));
        play.getChildAt(1).performClick();  // 策略 off
        await(() -> sortNames(rows(list)).equals(Arrays.asList("热血传奇", "仙侠问道")));
        ((TabLayout) all.findViewById(R.id.recycler_tab_layout)).getTabAt(1).select();  // 精品
        await(() -> sortNames(rows(list)).equals(Arrays.asList("热血传奇")));
    }

    @Test
    public void newGamesScreenGroupsTodaysReleasesAndTeasersAndCountsTheTask() {
        JsonObject u = user("hall_news");
        TestApp.login("hall_news", "pw1");
        NewGameActivity news = Robolectric.buildActivity(NewGameActivity.class).setup().get();
        ViewPager pager = news.findViewById(R.id.new_game_vp);
        // Page 0 lists today's releases and page 1 the teasers, each in its own fragment's list.
        RecyclerView today = list(pager, 0, R.id.recycler_view), teaser = list(pager, 1, R.id.new_game_rv);
        await(() -> rows(today).size() == 5 && rows(teaser).size() == 4);
        // Rows with only a time are headers grouping the games released at that hour.
        assertEquals("10:00\n", rows(today).get(0));
        assertTrue(rows(today).get(1).contains("星际联盟") && rows(today).get(2).contains("热血传奇"));
        assertEquals("14:00\n", rows(today).get(3));
        assertFalse(String.join("", rows(today)).contains("标签"));   // games with fewer tags than labels
        assertTrue(rows(teaser).get(1).contains("新赛季预约中") && rows(teaser).get(1).contains("三国霸业"));
        assertTrue(rows(teaser).get(3).contains("弹弹对决"));
        // Waits until the user's store record holds the text newgame.
        await(() -> u.toString().contains("newgame"));
    }

    @Test
    public void featuredColumnsShowLatestIssuesAndLoadOlderOnPullUp() {
        FeaturedColumnActivity columns = Robolectric.buildActivity(FeaturedColumnActivity.class).setup().get();
        RecyclerView list = columns.findViewById(R.id.featured_recycler);
        await(() -> rows(list).size() == 4);
        assertTrue(rows(list).get(0).contains("第5期\n新游速递"));
        // Scrolling to the last row first puts the list at its bottom, where an upward drag asks
        // for older issues.
        list.scrollToPosition(3);
        // A negative dy moves the finger up by 400 px, a pull-up.
        drag(columns.findViewById(R.id.refresh_layout), -400);
        await(() -> rows(list).size() == 5);
        assertTrue(rows(list).get(4).contains("第1期"));
        row(list, 0).findViewById(R.id.item_rv).performClick();
        assertTrue(started(columns, WebActivity2.class).getStringExtra("urlKey").endsWith("/cdcloud/hall/page?featured=5"));
    }

    @Test
    public void serverTableShowsTodayAndUpcomingOfAllGames() {
        WishesServerActivity table = Robolectric.buildActivity(WishesServerActivity.class).setup().get();
        assertEquals("开服表", ((TextView) table.findViewById(R.id.tv_charge_title)).getText().toString());
        ViewPager pager = table.findViewById(R.id.view_pager_open_service);
        RecyclerView today = list(pager, 0, R.id.recycler_service), soon = list(pager, 1, R.id.recycler_service);
        await(() -> rows(today).size() == 3 && rows(soon).size() == 2);
        // The upcoming list covers all games, so it also holds 热血传奇's 沙城6服.
        assertTrue(rows(soon).get(1).startsWith("热血传奇\n沙城6服"));
    }

    @Test
    public void gameServerTableShowsRecentTodayAndUpcomingOfThatGame() {
        Intent intent = new Intent().putExtra("game_id", "3").putExtra("game_from", "1");
        WishesServerNewActivity table = Robolectric.buildActivity(WishesServerNewActivity.class, intent).setup().get();
        ViewPager pager = table.findViewById(R.id.view_pager_open_service);
        // The game table opens on its middle page of three, today's.
        assertEquals(1, pager.getCurrentItem());
        List<RecyclerView> lists = Arrays.asList(list(pager, 0, R.id.recycler_service), list(pager, 1, R.id.recycler_service),
                list(pager, 2, R.id.recycler_service));
        // Each page lists only game 3: recent, today and upcoming hold 沙城4服, 5服 and 6服.
        await(() -> lists.stream().allMatch(l -> rows(l).size() == 1 && rows(l).get(0).startsWith("热血传奇")));
        assertTrue(rows(lists.get(0)).get(0).startsWith("热血传奇\n沙城4服"));
        assertTrue(rows(lists.get(1)).get(0).startsWith("热血传奇\n沙城5服"));
        assertTrue(rows(lists.get(2)).get(0).startsWith("热血传奇\n沙城6服"));
        table.findViewById(R.id.tv_charge_more).performClick();
        // The more button passes game 3's id on to the full table.
        assertEquals("3", started(table, WishesServerActivity.class).getStringExtra("game_id"));
    }

    @Test
    public void rankingShowsTopThreeInTheHeaderAndTheRestBelow() {
        // A plain FragmentActivity is enough to give startSelf a context to start from.
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RankActivity.startSelf(from, 0, "0", "");
        RankActivity rank = TestApp.next(from, RankActivity.class);
        RecyclerView list = rank.findViewById(R.id.ranklist_rv);
        // rows() skips the header, so the three are the games ranked below the top three.
        await(() -> rows(list).size() == 3);
        assertEquals(Arrays.asList("消消乐园", "弹弹对决", "星际联盟"), sortNames(rows(list)));
        View head = row(list, 0);
        assertEquals("热血传奇", ((TextView) head.findViewById(R.id.first_game_name)).getText().toString());
        assertEquals("三国霸业", ((TextView) head.findViewById(R.id.third_game_name)).getText().toString());
        // The second-place slot in the header opens gid 1.
        head.findViewById(R.id.sencond_parent).performClick();
        assertEquals("1", started(rank, GameDetailsLIActivity2.class).getStringExtra("gid"));
    }

    // ---- helpers ----

    /** TestApp.await with the clock running (16 ms a turn), so that frames (layout) and delayed posts happen. */
    private static void await(java.util.function.BooleanSupplier cond) {
        // Each check first moves the main looper's clock 16 ms, roughly one frame, and runs what
        // has come due.
        TestApp.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return cond.getAsBoolean();
        });
    }

    /** A new user in the server's store (password pw1). */
    private static JsonObject user(String name) {
        JsonObject u = new JsonObject();
        u.addProperty("username", name);
        u.addProperty("password", "pw1");
        // uid is 5000 plus the name's length, e.g. hall_fan gives 5008 and hall_news 5009.
        u.addProperty("uid", String.valueOf(5000 + name.length()));
        TestApp.server().store.users.put(name, u);
        return u;
    }

    /** A review the wall shows, in the server's store. */
    private static JsonObject review(String id) {
        // Looks through the comments of the store's detail data; the returned object is the live
        // record, so changes made to it reach the server.
        for (JsonObject c : Store.list(TestApp.server().store.data.getAsJsonObject("detail"), "comments")) {
            if (id.equals(Store.s(c, "id"))) {
                return c;
            }
        }
        // An unknown id fails the test with the id as its message.
        throw new AssertionError(id);
    }

    /** The main screen on the game hall tab with the hall's tab i tapped; the page's fragment. */
    private static <T extends Fragment> T hallPage(int i, Class<T> type) {
        MainActivity main = Start.launch();
        main.findViewById(R.id.ll_gift).performClick();
        Fragment hall = Start.tab(main, 1);
        ((TabLayout) hall.getView().findViewById(R.id.recycler_tab_layout)).getTabAt(i).select();
        // Lets the chosen page's fragment be created and attached before it is searched for.
        await(() -> true);
        return find(hall, type);
    }

    private static <T extends Fragment> T find(Fragment in, Class<T> type) {
        for (Fragment f : in.getChildFragmentManager().getFragments()) {
            // Depth-first through child fragment managers: the first instance of type is returned,
            // and null when none matches anywhere.
            T found = type.isInstance(f) ? type.cast(f) : find(f, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What each row of a list shows (its texts), the rows bound as the list binds them; no header/loading rows. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int k = 0; k < a.getItemCount(); k++) {
            int type = a.getItemViewType(k);
            // Header, loading and footer rows carry no item, so they are skipped.
            if (type == 0x111 || type == 0x222 || type == 0x333) {  // BRVAH header, loading, footer
                continue;
            }
            if (type == 0x555) {  // its empty view, as laid out
                // The empty view sits inside the list, so the list's own texts are what it shows.
                out.add(TestApp.texts(list));
                continue;
            }
            // A fresh holder is bound for every position, so rows that are not on screen are read
            // as well.
            RecyclerView.ViewHolder h = a.createViewHolder(list, type);
            a.bindViewHolder(h, k);
            out.add(TestApp.texts(h.itemView));
        }
        return out;
    }

    /** Row k of a list as shown (scrolled to). */
    private static View row(RecyclerView list, int k) {
        // Scrolling alone does not lay out; the await gives frames until position k has a holder.
        list.scrollToPosition(k);
        await(() -> list.findViewHolderForAdapterPosition(k) != null);
        return list.findViewHolderForAdapterPosition(k).itemView;
    }

    /** The list (by id) in page k of a pager of fragments. */
    private static RecyclerView list(ViewPager pager, int k, int id) {
        // Page k's view is read from the fragment getItem returns, so getItem must hand back the
        // fragment the pager shows.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(k).getView().findViewById(id);
    }

    /** First line of each row. */
    private static List<String> names(List<String> rows) {
        List<String> out = new ArrayList<>();
        // E.g. "三国霸业\n策略" gives "三国霸业"; a row without a newline is kept whole.
        rows.forEach(r -> out.add(r.split("\n")[0]));
        return out;
    }

    /** The game name of each game_item / item_sort row (its name view is not the first text). */
    private static List<String> sortNames(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (String r : rows) {
            for (String line : r.split("\n")) {
                // The first line equal to one of the six game names is taken; a row with none,
                // such as 暂无数据, adds nothing.
                if (line.matches("热血传奇|仙侠问道|三国霸业|消消乐园|弹弹对决|星际联盟")) {
                    out.add(line);
                    break;
                }
            }
        }
        return out;
    }

    private static String sorted(String lines) {
        String[] l = lines.split("\n");
        Arrays.sort(l);
        // The trailing newline matches the form of TestApp.texts, which the caller compares
        // against.
        return String.join("\n", l) + "\n";
    }

    /** The intent of the activity started next from the given one, checked to be of the given class. */
    private static Intent started(Activity from, Class<? extends Activity> type) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // A missing start fails as an assertion about the class instead of a NullPointerException.
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** A finger tap on a child of a laid-out view, as the user taps it. */
    private static void tap(View parent, View child) {
        long t = SystemClock.uptimeMillis();
        // getX and getY place the child within parent, so the tap hits the child's centre in
        // parent's coordinates.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 10 ms after DOWN at the same point, well short of a long press.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click and any layout it causes run before the caller checks.
        await(() -> true);
    }

    /** A vertical finger drag over a view by dy pixels. */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 4; k++) {
            // Four MOVE events each go a quarter of dy, e.g. -100, -200, -300 and -400 px for dy =
            // -400, 10 ms apart.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, y + dy * k / 4, 0));
        }
        // UP at 50 ms ends the drag where the last MOVE left it; unlike tap, no await follows, so
        // callers wait themselves.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
