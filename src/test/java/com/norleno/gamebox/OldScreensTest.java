/*
 * Opens app screens that no current menu leads to, each the way its code expects, under
 * Robolectric with a tall w360dp-h2000dp configuration so that long pages lay out many rows. Data
 * comes from the stub server's Store, reached through TestApp.store(). Some tests edit that JSON
 * in place before the screen loads and put values back in finally blocks. user() puts a fresh
 * account in the store and logs it in. Screens are activities built with Robolectric, or fragments
 * added to MainActivity or to a bare FragmentActivity. A test clicks a view, then next() takes the
 * next started intent and asserts its class. Asynchronous network answers are waited for with
 * TestApp.await. count(), rows() and names() read adapters directly; rows() binds a new holder for
 * each position, so rows off screen can be read too.
 */
package com.norleno.gamebox;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norleno.gamebox.domain.GameDetail;
import com.norleno.gamebox.fragment.GameDetailsNewServerFragment;
import com.norleno.gamebox.fragment.GameFragment;
import com.norleno.gamebox.fragment.JianjieFragment;
import com.norleno.gamebox.fragment.NewUserFragment;
import com.norleno.gamebox.fragment.PerOpenServiceNewFragment;
import com.norleno.gamebox.fragment.TabFragment;
import com.norleno.gamebox.fragment.main.MainH5Fragment;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.safe.NickNameFragment;
import com.norleno.gamebox.ui.Activity_flzy;
import com.norleno.gamebox.ui.AllGameActivity;
import com.norleno.gamebox.ui.EventActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.GameDownloadActivity;
import com.norleno.gamebox.ui.GiftDetailsActivity;
import com.norleno.gamebox.ui.H5GameDetailsActivity;
import com.norleno.gamebox.ui.H5WebActivity;
import com.norleno.gamebox.ui.ImageActivity;
import com.norleno.gamebox.ui.InvateActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.MoneyStrategyActivity;
import com.norleno.gamebox.ui.MyGiftActivity;
import com.norleno.gamebox.ui.MyToolActivity;
import com.norleno.gamebox.ui.NewGameActivity;
import com.norleno.gamebox.ui.NormalActivity;
import com.norleno.gamebox.ui.PaymentsRecordActivity;
import com.norleno.gamebox.ui.PhoneBindActivity;
import com.norleno.gamebox.ui.PtbActivity;
import com.norleno.gamebox.ui.RankActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.SVAGActivity;
import com.norleno.gamebox.ui.SearchActivity;
import com.norleno.gamebox.ui.SearchActivity2;
import com.norleno.gamebox.ui.TaskActivity;
import com.norleno.gamebox.ui.TestActivity;
import com.norleno.gamebox.ui.VouchersActivity;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.WishesServerActivity;
import com.norleno.gamebox.ui.WriteCommentsActivity;
import com.norleno.gamebox.ui.message.AllMessageActivity;
import com.norleno.gamebox.ui.shell.FirstActivity;
import com.norleno.gamebox.view.dialog.GameVoucherDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Store;

import static com.norleno.gamebox.TestApp.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older screens no menu reaches, opened the way their code expects. */
@Config(qualifiers = "w360dp-h2000dp")
public class OldScreensTest extends AppTest {

    // ---- older home page ----

    @Test
    public void olderHomePageShowsItsBlocksAndOpensThem() {
        // main() has already removed the activities MainActivity started on its own, so next()
        // sees only the ones clicks start.
        MainActivity main = main();
        // The "0" passed here is the edition that reappears in the extras of AllGameActivity and
        // RankActivity below.
        View page = add(main, MainH5Fragment.getInstance("0")).getView();
        RecyclerView recommend = page.findViewById(R.id.game_rv_new), categories = page.findViewById(R.id.main_rv_top_categories),
                groups = page.findViewById(R.id.main_rv_various_games), hot = page.findViewById(R.id.main_rv_newgame),
                hot2 = page.findViewById(R.id.main_rv_newgame2), news = page.findViewById(R.id.main_rv_new_game);
        // Every block loads separately, so the test waits until all of them hold their counts
        // before asserting.
        TestApp.await(() -> count(recommend) == 7 && count(categories) == 5 && count(groups) == 2 && count(news) == 6 && count(hot) == 5);
        assertEquals(0, count(hot2));                       // items 10-14 of the list: only 6 games
        assertTrue(rows(recommend).get(0).contains("热血传奇"));  // most played first, then the "more" item
        assertEquals("更多\n", rows(recommend).get(6));
        // firsts() keeps the first text line of each row, which is the category name.
        assertEquals(Arrays.asList("角色扮演", "策略", "热门", "动作", "休闲"), firsts(rows(categories)));
        assertTrue(rows(groups).get(0).startsWith("经典传奇\n三职业回归, 重温沙城\n换一换\n热血传奇\n"));
        assertTrue(rows(news).get(0).contains("星际联盟"));  // newest first
        assertEquals("好游推荐", text(page, R.id.main_tv_quality_selection));
        assertEquals("问道周年庆", text(page, R.id.main_tv_game_activity));

        // The category at position 1 opens the all-games screen on tab 2.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2, next(main, AllGameActivity.class).getIntExtra("game_tab_key", 0));
        page.findViewById(R.id.fragment_layout_all_game).performClick();
        assertEquals(0, next(main, AllGameActivity.class).getIntExtra("edition", -1));
        page.findViewById(R.id.main_iv_game_activity).performClick();   // the activity has no page: its game
        assertEquals("1", next(main, GameDetailsLIActivity2.class).getStringExtra("gid"));
        recommend.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("3", next(main, GameDetailsLIActivity2.class).getStringExtra("gid"));
        page.findViewById(R.id.main_ll_popular).performClick();
        assertEquals("0", next(main, RankActivity.class).getStringExtra("edition"));
        // Each entry is clicked in turn, and next() asserts that it opens the class at the same
        // index.
        int[] entries = {R.id.fragment_layout_ranking, R.id.fragment_layout_welfare, R.id.fragment_layout_open_service, R.id.main_ll_new_game};
        List<Class<? extends Activity>> opened = Arrays.asList(RankActivity.class, NewGameActivity.class, WishesServerActivity.class,
                NewGameActivity.class);
        for (int k = 0; k < entries.length; k++) {
            page.findViewById(entries[k]).performClick();
            next(main, opened.get(k));
        }
        row(recommend, 6).findViewById(R.id.tv_more).performClick();   // the "more" item: the game hall tab
        // Item 1 of the main pager is the game hall.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void olderHomePageWithoutQualityGamesShowsTheOtherBlocks() {
        // The quality games are emptied in the shared store, and the finally block puts the
        // original element back, so the tests that follow see the full list even if an assertion
        // fails.
        JsonObject quality = store().data.getAsJsonObject("old").getAsJsonObject("quality");
        JsonElement games = quality.get("games");
        quality.add("games", new JsonArray());
        try {
            View page = add(main(), MainH5Fragment.getInstance("0")).getView();
            RecyclerView categories = page.findViewById(R.id.main_rv_top_categories), groups = page.findViewById(R.id.main_rv_various_games);
            TestApp.settle();                                   // every block answered, the empty one too
            assertEquals(5, count(categories));
            assertEquals(2, count(groups));
        } finally {
            quality.add("games", games);
        }
    }

    @Test
    public void olderH5HomePageBannerGroupsBroadcastAndGrabTicket() throws Exception {
        JsonObject grab = store().data.getAsJsonObject("old").getAsJsonObject("grab");
        grab.addProperty("start", "00:00:00");                 // the session runs all day
        grab.addProperty("end", "23:59:59");
        MainActivity main = main();
        View page = add(main, MainH5Fragment.getInstance("2")).getView();
        RecyclerView groups = page.findViewById(R.id.main_rv_various_games);
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner_view)).getChildAt(0);
        // A hidden countdown means the session counts as running. Together with the banner adapter
        // and the two groups, it shows that every request has answered.
        TestApp.await(() -> banner.getAdapter() != null && count(groups) == 2
                && page.findViewById(R.id.main_ll_grab_votes_countdown).getVisibility() == View.GONE);
        // While the session runs, the "in progress" label is shown in place of the countdown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.main_tv_grab_ticket_processing).getVisibility());

        bannerPage(banner, 1, 3).performClick();               // a banner without a game
        assertEquals("未绑定游戏！", ShadowToast.getTextOfLatestToast());
        bannerPage(banner, 2, 3).performClick();               // H5 edition: the H5 detail
        // Edition "2" is H5, so games open in H5GameDetailsActivity.
        assertEquals("5", next(main, H5GameDetailsActivity.class).getStringExtra("gid"));
        ViewPager quality = (ViewPager) ((ViewGroup) page.findViewById(R.id.main_middle_banner)).getChildAt(0);
        // The quality banner has four pages; page 2 holds game 3.
        bannerPage(quality, 2, 4).performClick();
        assertEquals("3", next(main, H5GameDetailsActivity.class).getStringExtra("gid"));
        RecyclerView recommend = page.findViewById(R.id.game_rv_new);
        TestApp.await(() -> count(recommend) == 3);                 // the 2 H5 games and "more"
        row(recommend, 1).performClick();
        assertEquals("5", next(main, H5GameDetailsActivity.class).getStringExtra("gid"));

        // The group's update button swaps in other games, and the new names show up
        // asynchronously.
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_main_ll_update).performClick();
        TestApp.await(() -> rows(groups).get(0).contains("三国霸业\n") && rows(groups).get(0).contains("星际联盟\n"));
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_main_ll_game1).performClick();
        assertEquals("2", next(main, GameDetailsLIActivity2.class).getStringExtra("gid"));

        TextView broadcast = page.findViewById(R.id.tv_broadcast_before);   // the first line comes 2 s after the start
        // Each poll moves the main looper clock on by 250 ms, so the broadcast's delayed first
        // line eventually posts.
        TestApp.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return broadcast.getText().length() > 0;
        });
        // The optional spaces let the match hold however the parts of the line are joined.
        assertTrue(broadcast.getText().toString().matches("恭喜 ?lu\\*\\*\\* ?在 ?仙侠问道 ?获得返利 ?120 ?元"));
        broadcast.performClick();
        assertEquals("1", next(main, GameDetailsLIActivity2.class).getStringExtra("gid"));

        // A logged-out user is sent to login first.
        page.findViewById(R.id.main_rl_grab_ticket).performClick();
        next(main, LoginActivity.class);
        TestApp.login("demo", "123456");
        page.findViewById(R.id.main_rl_grab_ticket).performClick();
        Intent web = next(main, WebActivity.class);
        // The grab page URL carries the logged-in user's id, 1001.
        assertEquals(store().base + "/cdcloud/activity/qiangquan?userId=1001", web.getStringExtra("urlKey"));
        assertEquals("限时抢券", web.getStringExtra("titleKey"));
        // The page is fetched from the stub server directly. The \A delimiter makes the Scanner
        // return the whole body as a single token.
        try (java.util.Scanner page2 = new java.util.Scanner(new java.net.URL(web.getStringExtra("urlKey")).openStream(), "UTF-8")) {
            assertTrue(page2.useDelimiter("\\A").next().contains("<li>仙侠问道 10元 满30可用</li>"));   // the session's vouchers
        }

        grab.addProperty("start", "23:59:59");                 // before the session: its countdown
        // A new MainActivity and fragment are needed because the session time is read when the
        // page loads.
        View again = add(main(), MainH5Fragment.getInstance("2")).getView();
        TestApp.await(() -> again.findViewById(R.id.main_tv_grab_ticket_processing).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.main_ll_grab_votes_countdown).getVisibility());
    }

    // ---- older H5 detail ----

    @Test
    public void olderH5DetailShowsTheGameAndPlaysItForALoggedInUser() {
        // shown before the game's answer comes, as on a device: the answer builds the pager, then hands the game on
        H5GameDetailsActivity detail = slowServer(() -> Robolectric.buildActivity(H5GameDetailsActivity.class,
                new Intent().putExtra("gid", "4")).setup().get());
        // The decor view lets text() find views anywhere in the activity's window, including
        // inside its fragments.
        View shown = detail.getWindow().getDecorView();
        // The introduction is the last thing filled from the game's answer, so waiting for it
        // means the whole page is populated.
        TestApp.await(() -> text(shown, R.id.jianjie_tv_introduce).equals("轻松三消小游戏，数百关卡。"));
        assertEquals("消消乐园", text(shown, R.id.detail_game_name));
        assertEquals("点开即玩，无需下载 · 0MB", text(shown, R.id.detail_game_describe));
        assertEquals("即点即玩", text(shown, R.id.game_item_label1));
        // Only one label is shown for this game; the second is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.game_item_label2).getVisibility());
        assertEquals("每日登录送体力", text(shown, R.id.jianjie_tv_fuli));
        RecyclerView shots = detail.findViewById(R.id.jianjie_rv);
        assertEquals(1, count(shots));
        shots.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent image = next(detail, ImageActivity.class);
        // The image viewer opens at the clicked index and receives every screenshot URL, which
        // here is one.
        assertEquals(0, image.getIntExtra("index", -1));
        assertEquals(1, image.getStringArrayExtra("imgurl").length);

        detail.findViewById(R.id.layout_download).performClick();   // playing needs a login
        next(detail, LoginActivity.class);
        detail.findViewById(R.id.gamedetail_iv_comment).performClick();
        next(detail, LoginActivity.class);
        TestApp.login("demo", "123456");
        detail.findViewById(R.id.layout_download).performClick();
        Intent play = next(detail, H5WebActivity.class);
        assertEquals("消消乐园", play.getStringExtra("gamename"));
        // The play URL is the game's "weburl" from the store.
        assertEquals(store().game("4").get("weburl").getAsString(), play.getStringExtra("url"));
        detail.findViewById(R.id.gamedetail_iv_comment).performClick();
        assertEquals("4", next(detail, WriteCommentsActivity.class).getStringExtra("gid"));
        detail.findViewById(R.id.gamedetail_iv_download).performClick();
        next(detail, GameDownloadActivity.class);
        detail.findViewById(R.id.apply_fanli_btn).performClick();
        next(detail, RebateActivity.class);
        detail.findViewById(R.id.tv_back).performClick();
        // The back button finishes the detail page.
        assertTrue(detail.isFinishing());
    }

    // ---- older game centre ----

    @Test
    public void olderGameCentreListsAllHotAndNewGames() {
        NormalActivity centre = Robolectric.buildActivity(NormalActivity.class).setup().get();
        ViewPager pager = centre.findViewById(R.id.vp_game);
        RecyclerView all = pageView(pager, 0).findViewById(R.id.rv_newserver);
        TabLayout types = pageView(pager, 0).findViewById(R.id.recycler_tab_layout);
        // The "all" page first loads six type tabs and all six games.
        TestApp.await(() -> types.getTabCount() == 6 && count(all) == 6);
        types.getTabAt(2).select();                               // 策略
        TestApp.await(() -> count(all) == 2);
        assertEquals(Arrays.asList("三国霸业", "星际联盟"), names(all));
        // Position 1 in the 策略 list is 星际联盟, which is game 6.
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("6", next(centre, GameDetailsLIActivity2.class).getStringExtra("gid"));
        // The ll_2, ll_3 and ll_4 headers switch the pager to the pages with index 1, 2 and 3.
        centre.findViewById(R.id.ll_2).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView hot = pageView(pager, 1).findViewById(R.id.rv_newserver);
        TestApp.await(() -> count(hot) == 6);                      // most played first
        assertEquals(Arrays.asList("热血传奇", "仙侠问道", "三国霸业", "消消乐园", "弹弹对决", "星际联盟"), names(hot));
        centre.findViewById(R.id.ll_3).performClick();
        RecyclerView news = pageView(pager, 2).findViewById(R.id.rv_newserver);
        TestApp.await(() -> count(news) == 4);                     // newest first, 4 a page
        assertEquals(Arrays.asList("星际联盟", "消消乐园", "热血传奇", "仙侠问道"), names(news));
        centre.findViewById(R.id.ib_search).performClick();
        next(centre, SearchActivity.class);
        centre.findViewById(R.id.ll_btgame).performClick();
        // ll_btgame closes the centre.
        assertTrue(centre.isFinishing());
    }

    @Test
    public void olderGameCentreFragmentSwitchesItsPages() {
        GameFragment centre = new GameFragment();
        FragmentActivity host = host(centre);
        View v = centre.getView();
        ViewPager pager = v.findViewById(R.id.vp_game);
        // Four child views means the pager has created the views of all its pages.
        TestApp.await(() -> pager.getChildCount() == 4);
        v.findViewById(R.id.ll_4).performClick();
        assertEquals(3, pager.getCurrentItem());
        // The selected header's text turns the common green.
        assertEquals(host.getResources().getColor(R.color.common_green_title), ((TextView) v.findViewById(R.id.tv_4)).getCurrentTextColor());
        v.findViewById(R.id.ll_3).performClick();
        RecyclerView news = pageView(pager, 2).findViewById(R.id.rv_newserver);
        TestApp.await(() -> count(news) == 4);
        // The first of the new games is 星际联盟, game 6.
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("6", next(host, GameDetailsLIActivity2.class).getStringExtra("gid"));
    }

    // ---- older home shell ----

    @Test
    public void olderHomeShellCountsNewMessagesAndAsksForAPhoneBeforeTheRedEnvelope() {
        // This user has no phone bound, which is what the red envelope checks.
        user("");
        SPUtil.put("all_message_type_activity", "3");             // activity messages up to id 3 read
        MainActivity main = main();
        View shell = add(main, new TabFragment()).getView();
        TestApp.await(() -> "2".equals(text(shell, R.id.tab_tv_number_2)));   // activity 5 and game 4; none of another user
        shell.findViewById(R.id.tab_iv_message).performClick();
        next(main, AllMessageActivity.class);
        shell.findViewById(R.id.home_search_edit).performClick();
        next(main, SearchActivity2.class);
        shell.findViewById(R.id.tab_iv_download).performClick();
        next(main, GameDownloadActivity.class);

        // Without a phone the red envelope opens a popup. Clicking it shows a toast, starts the
        // phone binding screen and dismisses the popup.
        shell.findViewById(R.id.main_iv_red_envelope).performClick();
        TestApp.await(() -> Shadows.shadowOf(main.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.red_envelope_iv).performClick();
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        next(main, PhoneBindActivity.class);
        assertTrue(!popup.isShowing());
    }

    @Test
    public void olderHomeShellOpensTheRedEnvelopePageAndClaimsVouchers() {
        // This user has a phone bound, so the red envelope opens its page instead of asking for a
        // phone.
        JsonObject u = user("13911117001");
        MainActivity main = main();
        View shell = add(main, new TabFragment()).getView();
        // The second envelope is shown only after the start's query finds vouchers to claim.
        TestApp.await(() -> shell.findViewById(R.id.main_iv_red_envelope2).getVisibility() == View.VISIBLE);
        TestApp.settle();                                             // the start's packet query has come back
        shell.findViewById(R.id.main_iv_red_envelope).performClick();
        // The page is started from a network answer, so await() polls until an intent is queued.
        Intent page = await(main, WebActivity.class);
        assertEquals("新人红包", page.getStringExtra("titleKey"));
        assertTrue(page.getStringExtra("urlKey").endsWith("/cdcloud/RedPacket/open?username=" + Store.s(u, "username")));

        shell.findViewById(R.id.main_iv_red_envelope2).performClick();
        // The voucher dialog is a dialog fragment, and TestApp.dialog finds its view.
        View dialog = TestApp.dialog(main.getSupportFragmentManager(), GameVoucherDialog.class);
        dialog.findViewById(R.id.tv_confirm).performClick();
        TestApp.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("成功领取"));
        // Claiming writes the vouchers into the store user's "vouchers" list.
        assertTrue(Store.list(u, "vouchers").size() > 0);
        // Once the vouchers are claimed, the second envelope is hidden.
        TestApp.await(() -> shell.findViewById(R.id.main_iv_red_envelope2).getVisibility() == View.GONE);
    }

    // ---- older "my" page (its settings and API switch: AccountSettingsTest) ----

    @Test
    public void olderMyPageShowsTheBalancesAndOpensItsEntries() {
        JsonObject u = user("");
        // The balances are set on the store's user before the fragment loads them.
        u.addProperty("money", 30);
        u.addProperty("gold", 70);
        NewUserFragment my = new NewUserFragment();
        FragmentActivity host = host(my);
        View v = my.getView();
        TestApp.await(() -> "30".equals(text(v, R.id.ptb_text)) && "70".equals(text(v, R.id.jb_text)));
        assertEquals("用户名:" + Store.s(u, "username"), text(v, R.id.user_name_text));
        assertEquals(Store.s(u, "nickname"), text(v, R.id.nick_name_text));
        // Each entry at an index opens the activity at the same index of `opened`.
        int[] entries = {R.id.my_ptb_parent, R.id.my_jb_parent, R.id.hdmx_parent, R.id.task_center_parent, R.id.my_gift_parent,
                R.id.my_game_parent, R.id.my_flsq_parent, R.id.zhuanyou_parent, R.id.my_service_parent};
        List<Class<? extends Activity>> opened = Arrays.asList(PtbActivity.class, VouchersActivity.class, PaymentsRecordActivity.class,
                TaskActivity.class, MyGiftActivity.class, GameDownloadActivity.class, RebateActivity.class, Activity_flzy.class, MainActivity.class);
        for (int k = 0; k < entries.length; k++) {
            v.findViewById(entries[k]).performClick();
            Intent i = next(host, opened.get(k));
            // The last entry, service, reopens MainActivity with "into_main_service" under
            // "into_welfare_key".
            if (k == entries.length - 1) {
                assertEquals("into_main_service", i.getStringExtra("into_welfare_key"));
            }
        }
        // With activity checking on, startActivity fails for an intent no activity resolves, as on
        // a device, so the QQ group entry shows its toast.
        Shadows.shadowOf(host.getApplication()).checkActivities(true);
        v.findViewById(R.id.qq_qun_parent).performClick();          // no QQ here
        assertEquals("暂时无法加入该群", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderMyPageSendsALoggedOutUserToLogin() {
        NewUserFragment my = new NewUserFragment();
        FragmentActivity host = host(my);
        View v = my.getView();
        assertEquals("点击立即登录", text(v, R.id.nick_name_text));
        assertEquals("0", text(v, R.id.ptb_text));
        // Each of these entries, the avatar included, sends a logged-out user to login.
        for (int id : new int[]{R.id.my_ptb_parent, R.id.my_jb_parent, R.id.hdmx_parent, R.id.task_center_parent,
                R.id.my_gift_parent, R.id.account_parent, R.id.user_iv_icon}) {
            v.findViewById(id).performClick();
            next(host, LoginActivity.class);
        }
    }

    @Test
    public void olderMyPageUploadsTheAvatarPickedFromTheAlbum() throws Exception {
        JsonObject u = user("");
        NewUserFragment my = new NewUserFragment();
        FragmentActivity host = host(my);
        // The read permission is granted up front so that picking from the album goes ahead
        // without a permission request.
        Shadows.shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        my.getView().findViewById(R.id.user_iv_icon).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.album).performClick();
        // Choosing the album dismisses the chooser and starts ACTION_PICK.
        assertTrue(!chooser.isShowing());
        Intent pick = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40×30 PNG is written into the cache directory, and its file URI is returned as
        // the pick result.
        File picked = new File(host.getCacheDir(), "picked.png");
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "png", picked);
        Shadows.shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload is done when the store's avatar is set and SPUtil's "headimgurl" holds the
        // same value.
        TestApp.await(() -> !Store.s(u, "avatar").isEmpty() && Store.s(u, "avatar").equals(SPUtil.get("headimgurl", "")));
    }

    // ---- shell mode ----

    @Test
    public void shellModeListsActivitiesAndOpensThem() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Shell mode opens on the activities page.
        assertEquals("活动", text(first.getWindow().getDecorView(), R.id.navigation_title));
        TabLayout tabs = first.findViewById(R.id.tab_layout);
        assertEquals("精选活动", tabs.getTabAt(0).getText());
        ViewPager pager = first.findViewById(R.id.view_pager);
        RecyclerView chosen = pageView(pager, 0).findViewById(R.id.recycler_view);
        TestApp.await(() -> count(chosen) == 2);
        assertEquals(Arrays.asList("VIP会员周\n2024-05-03\n", "仙侠问道开服庆典\n2024-05-01\n"), rows(chosen));   // newest first
        chosen.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = next(first, WebActivity.class);
        // A click opens the activity's page from the store in WebActivity, with its title under
        // "titleKey".
        assertEquals(store().base + "/cdcloud/web/page?name=vip", web.getStringExtra("urlKey"));
        assertEquals("VIP会员周", web.getStringExtra("titleKey"));
        tabs.getTabAt(1).select();
        RecyclerView latest = pageView(pager, 1).findViewById(R.id.recycler_view);
        TestApp.await(() -> count(latest) == 1);
        assertEquals("攻略征集\n2024-05-06\n", rows(latest).get(0));
        // The back button finishes the shell screen.
        first.findViewById(R.id.tv_back).performClick();
        assertTrue(first.isFinishing());
    }

    // ---- tool grid ----

    @Test
    public void toolGridOpensEachTool() {
        MyToolActivity tools = Robolectric.buildActivity(MyToolActivity.class).setup().get();
        // Each tile opens the activity at the same index of `opened`.
        int[] tiles = {R.id.re1, R.id.re2, R.id.re3, R.id.re5, R.id.re6, R.id.re7};
        List<Class<? extends Activity>> opened = Arrays.asList(AllGameActivity.class, RebateActivity.class, EventActivity.class,
                InvateActivity.class, Activity_flzy.class, VouchersActivity.class);
        for (int k = 0; k < tiles.length; k++) {
            tools.findViewById(tiles[k]).performClick();
            next(tools, opened.get(k));
        }
        // re_back finishes the grid.
        tools.findViewById(R.id.re_back).performClick();
        assertTrue(tools.isFinishing());
    }

    // ---- older per-game tabs ----

    @Test
    public void olderServerTabsListTheGamesServers() {
        // The server tab is created for game "1", which has two servers.
        GameDetailsNewServerFragment servers = (GameDetailsNewServerFragment) GameDetailsNewServerFragment.getInstance("1");
        host(servers);
        RecyclerView list = servers.getView().findViewById(R.id.rv_newserver);
        TestApp.await(() -> count(list) == 2);
        assertEquals("2024-03-08 10:00\n102服\n", rows(list).get(0));      // latest first

        // Game 3 and game_from "1" come back as the "gid" and "game_from" extras of the detail.
        PerOpenServiceNewFragment today = PerOpenServiceNewFragment.getInstance(3, "3", "1");
        FragmentActivity host = host(today);
        RecyclerView open = today.getView().findViewById(R.id.recycler_service);
        TestApp.await(() -> count(open) == 1);
        assertTrue(rows(open).get(0).contains("热血传奇\n") && rows(open).get(0).contains("沙城5服"));
        open.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = next(host, GameDetailsLIActivity2.class);
        assertEquals("3", detail.getStringExtra("gid"));
        assertEquals("1", detail.getStringExtra("game_from"));
        drag(open);                                                   // at the end of the only page
        // Pulling up past the last row asks for more data, and the list answers with its
        // end-of-data toast.
        TestApp.await(() -> "数据已加载完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void olderIntroTabShowsTheGameItsGiftsActivitiesAndOtherGames() {
        JianjieFragment intro = (JianjieFragment) JianjieFragment.getInstance("1");
        FragmentActivity host = host(intro);
        GameDetail[] detail = new GameDetail[1];
        // Game 1's detail is fetched with NetWork. The answer goes into a one-element array
        // because the anonymous callback can only write through an effectively final local.
        NetWork.getInstance().getGameDetailsUrl(true, "1", "", "0", null, new OkHttpClientManager.ResultCallback<GameDetail>() {
            @Override
            public void onError(okhttp3.Request request, Exception e) {
            }

            @Override
            public void onResponse(GameDetail response) {
                detail[0] = response;
            }
        });
        TestApp.await(() -> detail[0] != null);
        EventBus.getDefault().post(detail[0]);                        // as the detail page hands it on
        View v = intro.getView();
        RecyclerView gifts = v.findViewById(R.id.jianjie_gift), news = v.findViewById(R.id.jianjie_activity);
        // The gifts, the activities and the fourth other game all arrive asynchronously after the
        // posted detail.
        TestApp.await(() -> count(gifts) == 3 && count(news) > 0 && !text(v, R.id.gamename4).isEmpty());
        assertEquals(Store.s(store().game("1"), "content"), text(v, R.id.jianjie_tv_introduce));
        assertEquals(Store.s(store().game("1"), "rebate"), text(v, R.id.jianjie_tv_fanli));
        // The VIP row is hidden for this game.
        assertEquals(View.GONE, v.findViewById(R.id.linear_Vip).getVisibility());    // no VIP text
        assertEquals(View.VISIBLE, v.findViewById(R.id.game_detail_game4).getVisibility());
        assertTrue(rows(gifts).get(0).contains("新手礼包"));
        v.findViewById(R.id.game_detail_game1).performClick();              // the first other game shown
        String shown = text(v, R.id.gamename1);
        // The fragment decides which other games appear, so the expected id is found in the store
        // by the name shown.
        assertEquals(Store.s(store().games(g -> Store.s(g, "gamename").equals(shown)).get(0), "id"),
                next(host, GameDetailsLIActivity2.class).getStringExtra("gid"));
        // The gift list rebinds after the page switch, so the test waits for a holder at position
        // 0.
        TestApp.await(() -> gifts.findViewHolderForAdapterPosition(0) != null);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A gift click shows a dialog titled with the gift's name.
        assertEquals("新手礼包", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.game_name));
        v.findViewById(R.id.apply_fanli_btn).performClick();
        next(host, RebateActivity.class);
    }

    // ---- small leftovers ----

    @Test
    public void smallLeftoverScreensShowWhatTheyHold() {
        // This screen is only started, which checks that it sets up without throwing.
        Robolectric.buildActivity(GiftDetailsActivity.class).setup();
        MoneyStrategyActivity strategy = Robolectric.buildActivity(MoneyStrategyActivity.class).setup().get();
        assertEquals("赚钱攻略", text(strategy.getWindow().getDecorView(), R.id.navigation_title));
        strategy.findViewById(R.id.tv_back).performClick();
        assertTrue(strategy.isFinishing());
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("启动游戏", text(test.getWindow().getDecorView(), R.id.tv));
        SVAGActivity svga = Robolectric.buildActivity(SVAGActivity.class).setup().get();
        svga.findViewById(R.id.tv).performClick();                    // no such animation in the app: nothing plays
        assertEquals(null, ((ImageView) svga.findViewById(R.id.svga)).getDrawable());

        NickNameFragment name = new NickNameFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The nickname dialog is shown as a dialog fragment.
        name.show(host.getSupportFragmentManager(), "name");
        TestApp.await(() -> name.getDialog() != null && name.getDialog().isShowing());
        name.getView().findViewById(R.id.dialog_btn_ignore).performClick();
        // The ignore button dismisses the dialog, after which getDialog returns null.
        TestApp.await(() -> name.getDialog() == null);
    }

    // ---- helpers ----

    private static int users;

    /** A new user in the server's store, logged in through the app; mobile "" = no phone bound. */
    private static JsonObject user(String mobile) {
        JsonObject u = new JsonObject();
        // A running counter plus part of nanoTime keeps usernames distinct across tests sharing
        // the store, and the uid is 4000 plus the counter.
        String name = "old" + (++users) + "_" + System.nanoTime() % 100000;
        u.addProperty("username", name);
        u.addProperty("password", "123456");
        u.addProperty("uid", String.valueOf(4000 + users));
        u.addProperty("nickname", "老玩家" + users);
        u.addProperty("mobile", mobile);
        u.addProperty("money", 0);
        u.addProperty("gold", 0);
        // The store keys users by username; the login then goes through the app against the stub
        // server.
        store().users.put(name, u);
        TestApp.login(name, "123456");
        return u;
    }

    /** The main screen (the host of the older home page and shell), without what its start opened. */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The await lets the work started with the screen run; the clear then drops the activities
        // it started, so next() sees only the test's own.
        TestApp.await(() -> true);
        Shadows.shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Waits for the screen to start an activity of the type; its intent. */
    private static Intent await(Activity from, Class<? extends Activity> type) {
        // This is used for screens that start their activity from an asynchronous answer, so the
        // test polls until an intent is queued.
        TestApp.await(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** The view of page k of a pager of fragments. */
    private static View pageView(ViewPager pager, int k) {
        // This takes the view of the fragment that the pager's adapter returns from getItem for
        // position k.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(k).getView();
    }

    /** What the call gives, the server answering nothing until it has run (a slow network). */
    private static <T> T slowServer(java.util.function.Supplier<T> call) {
        // `held` is released once the server is busy with the hold request. `free` releases that
        // request after the call has run.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1), free = new java.util.concurrent.CountDownLatch(1);
        TestApp.server().route("test/hold", p -> {                    // the server answers one request at a time
            held.countDown();
            try {
                free.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return "";
        });
        // The hold request comes from a background thread, so that this thread can run the call
        // while the server is blocked.
        new Thread(() -> {
            try {
                new java.net.URL(store().base + "/test/hold").openStream().close();
            } catch (java.io.IOException ignored) {
            }
        }).start();
        try {
            // Waiting for `held` makes sure the server is stuck before the call starts, so the
            // app's requests queue behind the hold.
            held.await();
            return call.get();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            // Releasing `free` in finally lets the server answer even if the call throws; the
            // app's answers arrive only after the call returns.
            free.countDown();
        }
    }

    /** Row k of a list as shown (scrolled to). */
    private static View row(RecyclerView list, int k) {
        // Scrolling brings row k on screen, and the await lets layout make its holder.
        list.scrollToPosition(k);
        TestApp.await(() -> list.findViewHolderForAdapterPosition(k) != null);
        return list.findViewHolderForAdapterPosition(k).itemView;
    }

    /** A finger pulling the list up. */
    private static void drag(View v) {
        // A down event at y 300, five moves of 40 px ten ms apart, and an up event at y 100 give a
        // 200 px upward pull in the middle of the view.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int k = 1; k <= 5; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, 300 - k * 40, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 100, 0));
    }

    /** Banner page k (of its n pages) made current; its view. */
    private static View bannerPage(ViewPager banner, int k, int n) {
        // Banners page through a looping range, so the start of the current cycle is found first.
        // For example, current item 7 with n = 3 gives first = 6, and page k is item 6 + k.
        int first = banner.getCurrentItem() - banner.getCurrentItem() % n;
        banner.setCurrentItem(first + k, false);
        TestApp.await(() -> true);
        for (int c = 0; c < banner.getChildCount(); c++) {
            // The page shown is the child whose left edge, less the padding, equals the pager's
            // scroll position.
            if (banner.getChildAt(c).getLeft() - banner.getPaddingLeft() == banner.getScrollX()) {
                return banner.getChildAt(c);
            }
        }
        throw new AssertionError("no banner page " + k);
    }

    private static Fragment add(FragmentActivity host, Fragment f) {
        // commitNow attaches the fragment synchronously, so its view exists once the method
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    private static FragmentActivity host(Fragment f) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        add(host, f);
        TestApp.await(() -> true);                            // laid out
        return host;
    }

    /** The intent of the activity the screen started next (it must be of the type). */
    private static Intent next(Activity from, Class<? extends Activity> type) {
        // A null intent makes the assert compare against null and fail with both class names,
        // instead of throwing a NullPointerException.
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    private static String text(View v, int id) {
        TextView t = v.findViewById(id);
        // A missing view reads as "", so await conditions can run before the view exists.
        return t == null ? "" : t.getText().toString();
    }

    /** Items of a list (a BRVAH list: its data, without header, footer and loading rows). */
    private static int count(RecyclerView list) {
        // For a BRVAH adapter only the data counts; getItemCount would also include header, footer
        // and loading rows.
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
        }
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** What each row of a list shows, each row bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int k = 0; k < a.getItemCount(); k++) {
            // Each position gets its own new holder bound in isolation, so the texts do not depend
            // on which rows are laid out.
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(k));
            a.bindViewHolder(h, k);
            out.add(TestApp.texts(h.itemView));
        }
        return out;
    }

    /** The game names of a list of game_item rows. */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Each item is cast to AllGameResult.ListsBean, so this helper suits only lists of
            // that type.
            out.add(((com.norleno.gamebox.domain.AllGameResult.ListsBean) item).getGamename());
        }
        return out;
    }

    private static String first(String row) {
        // The first line of a row's text is usually its title or name.
        return row.split("\n")[0];
    }

    private static List<String> firsts(List<String> rows) {
        List<String> out = new ArrayList<>();
        rows.forEach(r -> out.add(first(r)));
        return out;
    }
}
