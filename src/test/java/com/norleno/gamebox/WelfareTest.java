/*
 * Drives the app's welfare tab and the my-page VIP entries under Robolectric against the test
 * server, one scenario per test. Each test seeds a user straight into the server's store with
 * user(), which also logs that user in, then launches the main screen and waits in welfareTab()
 * until the tab has been filled. Results are checked through toasts, through started(), which
 * takes started intents off the activity's queue in order, and through the seeded JsonObject,
 * which the server changes in place. One test swaps two server routes for recording wrappers and
 * puts the originals back in its finally block.
 */
package com.norleno.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norleno.gamebox.fragment.WelfareCenter2Fragment;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.SafeActivity2;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.recover.WantRecycleActivity_1;
import com.norleno.gamebox.ui.transfer.TransferActivity;
import com.norleno.gamebox.view.dialog.SignInDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

import static com.norleno.gamebox.TestApp.row;
import static com.norleno.gamebox.TestApp.text;
import static com.norleno.gamebox.TestApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The welfare tab (sign-in, cumulative rewards, calendar, tasks, task prizes, shortcuts, VIP) and the VIP pages. */
public class WelfareTest extends AppTest {

    /**
     * Today's date as the seeds and server keys spell it; MONTH keeps the first eight characters
     * (year, month and the dash), so MONTH + "01" is the first day of the current month.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    static final String MONTH = TODAY.substring(0, 8);

    /** A new user in the server's store (fields as JSON), logged in through the app. */
    static JsonObject user(String name, String json) {
        // json must be a JSON object or getAsJsonObject throws; the login fields below overwrite
        // any fields of the same names.
        JsonObject u = JsonParser.parseString(json).getAsJsonObject();
        u.addProperty("username", name);
        u.addProperty("password", "pw1234");
        // Derived from the name alone, so seeding the same name again gives the same uid.
        u.addProperty("uid", String.valueOf(Math.abs(name.hashCode())));
        TestApp.server().store.users.put(name, u);
        // The login uses the password just stored. The returned object is the one put in the
        // store, so later asserts on it see what the server wrote.
        TestApp.login(name, "pw1234");
        return u;
    }

    static View welfareTab(MainActivity main) {
        // This bottom button must bring page 2 of the main pager forward; the fragment at that
        // index is the welfare tab.
        main.findViewById(R.id.ll_fanli).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        View tab = Start.tab(main, 2).getView();
        // Rows in the daily-task list and text in the cumulative-days label both mark the welfare
        // data as bound; clicking rows or tiles earlier would find them empty.
        TestApp.await(() -> ((RecyclerView) tab.findViewById(R.id.recycler_day_task)).getChildCount() > 0
                && text(tab, R.id.tv_welfare_sum_day).length() > 0);
        return tab;
    }

    /** The next started activity's intent (permission requests skipped), checked for its class. */
    static Intent started(Activity from, Class<?> type) {
        Intent intent;
        // Intents without a component name no activity and are skipped. Each call consumes what it
        // reads, so successive calls see launches in order: a queue holding a permission request
        // and then a WebActivity intent yields the WebActivity one.
        do {
            intent = Shadows.shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        // An empty queue leaves intent null, which fails this assert rather than throwing.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void signInFlipsCardSignsOnceThenSaysSignedAndCardOpensGame() {
        JsonObject u = user("wf_sign", "{\"gold\":10}");
        MainActivity main = Start.launch();
        View tab = welfareTab(main);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_welfare_sign_show).getVisibility());
        tab.findViewById(R.id.rl_welfare_sign).performClick();
        View dialog = TestApp.dialog(main.getSupportFragmentManager(), SignInDialog.class);
        assertEquals("取消\n签到\n签到\n", TestApp.texts(dialog));
        // Flipping a card is what signs in: it reveals a game, rewards 5 gold (10 + 5 = 15) and
        // hides the sign marker on the tab.
        dialog.findViewById(R.id.sign_in_ll_flop2).performClick();
        assertFalse(text(dialog, R.id.sign_in_flip_tv_game_name).isEmpty());
        toast("签到成功，获得5金币");
        TestApp.await(() -> tab.findViewById(R.id.tv_welfare_sign_show).getVisibility() == View.GONE);
        assertEquals("我已累计签到1天", text(tab, R.id.tv_welfare_sum_day));
        assertEquals(15, u.get("gold").getAsInt());
        dialog.findViewById(R.id.sign_in_flip_iv_confirm).performClick();
        assertTrue(started(main, GameDetailsLIActivity2.class).hasExtra("gid"));
        // A second sign-in the same day is refused and adds no second entry to the stored signs.
        tab.findViewById(R.id.rl_welfare_sign).performClick();
        toast("今日已签到");
        assertEquals(1, u.getAsJsonArray("signs").size());
    }

    @Test
    public void cumulativeRewardIsClaimedOnceAfterEnoughDaysAndCalendarShowsTheMonth() {
        // Three signs on this month's days 1 to 3: enough for the 3-day reward, short of the 7-day
        // one by 7 - 3 = 4, the count the toast below gives.
        JsonObject u = user("wf_days", "{\"gold\":0,\"signs\":[\"" + MONTH + "01\",\"" + MONTH + "02\",\"" + MONTH + "03\"]}");
        MainActivity main = Start.launch();
        View tab = welfareTab(main);
        assertEquals("签到3天", text(tab, R.id.tv_welfare_content_third));
        assertEquals("签到20天", text(tab, R.id.tv_welfare_content_twenty));
        tab.findViewById(R.id.ll_welfare_seven).performClick();
        toast("本月再签到4天可领取");
        tab.findViewById(R.id.ll_welfare_third).performClick();
        toast("领取成功，获得10金币");
        assertEquals(10, u.get("gold").getAsInt());
        tab.findViewById(R.id.ll_welfare_third).performClick();
        toast("已领取过该奖励");
        // the month calendar, seven days a row
        tab.findViewById(R.id.tv_sign_zhankai).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.recycler_month).getVisibility());
        View week = row(tab, R.id.recycler_month, 0);
        assertEquals("1\n2\n3\n4\n5\n6\n7\n", TestApp.texts(week));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rewardTileWithoutItsEntryDoesNothingAndAnswersAfterTheTabIsGoneAreDropped() {
        user("wf_tiles", "{}");
        // CopyOnWriteArrayList lets the route wrapper add from whichever thread serves the request
        // while the test thread reads the list.
        List<String> claims = new CopyOnWriteArrayList<>();
        // One-element arrays let each lambda reach the route that route() hands back for the same
        // call, the previous handler, which the wrapper answers through and the finally block puts
        // back.
        StubServer.Route[] claim = {null}, centre = {null};
        claim[0] = TestApp.server().route("games/get_ew_prise", p -> {
            claims.add(p.get("days"));
            return claim[0].answer(p);
        });
        centre[0] = TestApp.server().route("games/fuli_center", p -> {       // three rewards instead of four
            // The casts assume the answer nests sign_data as a map holding the sign_ew list.
            Map<String, Object> a = (Map<String, Object>) centre[0].answer(p);
            ((List<?>) ((Map<String, Object>) a.get("sign_data")).get("sign_ew")).remove(3);
            return a;
        });
        try {
            // A bare FragmentActivity hosts the fragment on its own, away from MainActivity's
            // tabs.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            WelfareCenter2Fragment welfare = new WelfareCenter2Fragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, welfare).commitNow();
            View tab = welfare.getView();
            tab.findViewById(R.id.ll_welfare_third).performClick();            // before the rewards have come
            TestApp.await(() -> "签到15天".equals(text(tab, R.id.tv_welfare_content_fifteen)));
            tab.findViewById(R.id.ll_welfare_twenty).performClick();
            TestApp.settle();
            // Neither the click before the rewards arrived nor the twenty-day tile, left without
            // an entry once the list is one short, may send a claim.
            assertEquals("[]", claims.toString());
            WelfareCenter2Fragment gone = new WelfareCenter2Fragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gone).commitNow();
            // Removed right after being added, so the test passes only if its answers, settled
            // below, reach the removed fragment without throwing.
            host.getSupportFragmentManager().beginTransaction().remove(gone).commitNow();
            TestApp.settle();                                                   // its answers come to a removed tab
        } finally {
            // Restores the original handlers so later tests see the normal server.
            TestApp.server().route("games/get_ew_prise", claim[0]);
            TestApp.server().route("games/fuli_center", centre[0]);
        }
    }

    @Test
    public void tasksClaimFinishedOnesAndSendUnfinishedOnesToTheirScreens() {
        // A bound mobile makes the first new-user task claimable; the daily record marks the wall
        // task done today.
        JsonObject u = user("wf_task", "{\"gold\":0,\"mobile\":\"13900000001\",\"daily\":{\"" + TODAY + "\":[\"wall\"]}}");
        MainActivity main = Start.launch();
        View tab = welfareTab(main);
        View mobile = row(tab, R.id.recycler_new_task, 0);
        assertEquals("领取奖励", text(mobile, R.id.item_go));
        mobile.performClick();
        toast("领取成功，获得20金币");
        // The row is looked up again on every poll, since the list may rebind its views after the
        // claim.
        TestApp.await(() -> "已完成".equals(text(row(tab, R.id.recycler_new_task, 0), R.id.item_go)));
        row(tab, R.id.recycler_new_task, 1).performClick();                 // 实名认证, not done
        started(main, SafeActivity2.class);
        row(tab, R.id.recycler_day_task, 0).performClick();                 // 浏览安利墙, done today
        toast("领取成功，获得5金币");
        // 0 at the start, plus 20 for the mobile task, plus 5 for the wall task.
        assertEquals(25, u.get("gold").getAsInt());
        row(tab, R.id.recycler_day_task, 1).performClick();                 // 评论一款游戏 → 评论有奖 page
        Intent web = started(main, WebActivity.class);
        assertEquals("评论有奖", web.getStringExtra("titleKey"));
        assertTrue(web.getStringExtra("urlKey").contains("wf_task"));
    }

    @Test
    public void taskGroupPrizeNeedsEveryTaskThenGivesItsVoucherOnce() {
        // Claimed keys take the form task:<id>:<day>; tasks 20 and 21 are done today but 247 is
        // not, so the group prize is refused at first.
        JsonObject u = user("wf_big", "{\"claimed\":[\"task:20:" + TODAY + "\",\"task:21:" + TODAY + "\"]}");
        MainActivity main = Start.launch();
        View tab = welfareTab(main);
        assertEquals("每日5元券", text(tab, R.id.tv_quan2_left));
        tab.findViewById(R.id.ll_task_2).performClick();
        toast("请先完成全部任务");
        // Marking task 247 on the stored user completes the group without going through the UI.
        u.getAsJsonArray("claimed").add("task:247:" + TODAY);
        tab.findViewById(R.id.ll_task_2).performClick();
        toast("领取成功，每日5元券已放入我的代金券");
        assertEquals("5", u.getAsJsonArray("vouchers").get(0).getAsJsonObject().get("money").getAsString());
        tab.findViewById(R.id.ll_task_2).performClick();
        toast("已领取过该奖励");
    }

    @Test
    public void shortcutsAndVipAdvertOpenTheirScreens() {
        user("wf_short", "{\"vip_exp\":120}");
        MainActivity main = Start.launch();
        View tab = welfareTab(main);
        // Each click is followed by started(), which takes the intent that click produced, so
        // clicks and checks must stay in the same order.
        tab.findViewById(R.id.iv_welfare_banner).performClick();
        started(main, RebateActivity.class);
        tab.findViewById(R.id.tv_plyj).performClick();
        assertEquals("评论有奖", started(main, WebActivity.class).getStringExtra("titleKey"));
        tab.findViewById(R.id.tv_zyfl).performClick();
        started(main, TransferActivity.class);
        tab.findViewById(R.id.tv_xhhs).performClick();
        started(main, WantRecycleActivity_1.class);
        tab.findViewById(R.id.tv_yjda).performClick();
        assertTrue(started(main, WebActivity.class).getStringExtra("urlKey").endsWith("sign_act?from_app=1&username=wf_short"));
        tab.findViewById(R.id.iv_welfare_vip).performClick();
        // The VIP advert does not start its page at once, so the test polls with peek, which
        // leaves the intent queued for started() to take.
        TestApp.await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null
                && Shadows.shadowOf(main).peekNextStartedActivity().getComponent() != null);
        Intent vip = started(main, WebActivity.class);
        assertEquals("VIP会员", vip.getStringExtra("titleKey"));
        assertTrue(vip.getStringExtra("urlKey").contains("name=vip&username=wf_short"));
    }

    @Test
    public void myPageOpensVipPageAndMoneySavingCard() {
        user("wf_vip", "{}");
        MainActivity main = Start.launch();
        main.findViewById(R.id.ll_user).performClick();
        View my = Start.tab(main, 4).getView();
        // A progress text containing a slash shows the VIP data has reached the my page.
        TestApp.await(() -> text(my, R.id.user_top_tv_vip_schedule).contains("/"));
        assertEquals("普通会员特权\n查看特权\n", TestApp.texts(my.findViewById(R.id.user_ll_vip)));
        my.findViewById(R.id.user_top_ll_vip).performClick();
        assertTrue(started(main, WebActivity.class).getStringExtra("urlKey").endsWith("uservip/index?from_app=1&username=wf_vip"));
        my.findViewById(R.id.user_ll_weekly_card).performClick();
        Intent card = started(main, WebActivity.class);
        assertEquals("省钱卡", card.getStringExtra("titleKey"));
        assertTrue(card.getStringExtra("urlKey").contains("name=zyk"));
    }
}
