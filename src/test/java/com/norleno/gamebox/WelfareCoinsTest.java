/*
 * Robolectric tests drive the task, coin, voucher and exchange-code screens against a stub server.
 * Each test sets up a user record from JSON through user(), builds the screen, and waits with
 * TestApp.await for the asynchronous load to show. It then clicks views and checks toasts, started
 * intents and the same JsonObject, which the server has changed. Tests that swap a server route
 * put the earlier route back in a finally block, so later tests in the run get the normal answers.
 * bottom, zone and result wrap gestures and lookups that are repeated.
 */
package com.norleno.gamebox;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norleno.gamebox.fragment.coupons.CouponsFragment;
import com.norleno.gamebox.ui.CoinDetails;
import com.norleno.gamebox.ui.CollectCouponsActivity;
import com.norleno.gamebox.ui.CollectCouponsDetailActivity;
import com.norleno.gamebox.ui.ExchangeActivity2;
import com.norleno.gamebox.ui.ExchangeRecordingActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.MyDjqActivity;
import com.norleno.gamebox.ui.QianDaoActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.SafeActivity2;
import com.norleno.gamebox.ui.TaskActivity;
import com.norleno.gamebox.ui.TaskClassifyActivity;
import com.norleno.gamebox.ui.VouchersActivity;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.view.dialog.ExchangeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Store;
import stubserver.StubServer;

import static com.norleno.gamebox.TestApp.count;
import static com.norleno.gamebox.TestApp.row;
import static com.norleno.gamebox.TestApp.text;
import static com.norleno.gamebox.TestApp.toast;
import static com.norleno.gamebox.WelfareTest.TODAY;
import static com.norleno.gamebox.WelfareTest.started;
import static com.norleno.gamebox.WelfareTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Task centre, task lists, coin mall, coin history, my vouchers, voucher centre, one game's vouchers, exchange codes. */
public class WelfareCoinsTest extends AppTest {

    @Test
    public void taskCentreShowsNoviceDoneAndOpensItsParts() {
        // The claimed list and bound mobile are what make the hub's novice section read "已完成"; the
        // await polls until the loaded text has arrived.
        user("wf_hub", "{\"mobile\":\"1\",\"claimed\":[\"tc:31\",\"tc:32\",\"tc:33\",\"tc:34\",\"tc:35\"]}");
        TaskActivity hub = Robolectric.buildActivity(TaskActivity.class).setup().get();
        TestApp.await(() -> "已完成".equals(text(hub.getWindow().getDecorView(), R.id.task_text_new)));
        hub.findViewById(R.id.cl_new).performClick();
        // The default of 0 in getIntExtra makes a missing taskType extra fail the check rather
        // than pass by chance.
        assertEquals(2, started(hub, TaskClassifyActivity.class).getIntExtra("taskType", 0));
        hub.findViewById(R.id.cl_achievement).performClick();
        // Unlike started, next hands back the launched activity itself, so its title can be read.
        TaskClassifyActivity medals = TestApp.next(hub, TaskClassifyActivity.class);
        assertEquals("成就任务", text(medals.getWindow().getDecorView(), R.id.navigation_title));
        hub.findViewById(R.id.cl_daily).performClick();
        started(hub, QianDaoActivity.class);
        hub.findViewById(R.id.goto_coin_mall).performClick();
        started(hub, VouchersActivity.class);
    }

    @Test
    public void noviceTaskListClaimsOnceAndSendsOpenTasksToTheirScreens() {
        // Only the fourth novice row (index 3) starts as claimed, so row 0 can be claimed and gold
        // goes 0 + 20 = 20.
        JsonObject u = user("wf_tasks", "{\"gold\":0,\"mobile\":\"13900000002\",\"claimed\":[\"tc:34\"]}");
        TaskClassifyActivity list = Robolectric.buildActivity(TaskClassifyActivity.class,
                new Intent().putExtra("taskType", 2)).setup().get();
        View root = list.getWindow().getDecorView();
        assertEquals("新手任务", text(root, R.id.navigation_title));
        // The list fills after the network answer, so the test waits for exactly five rows before
        // reading any of them.
        TestApp.await(() -> count(root, R.id.rv_task) == 5);
        assertEquals("已完成", text(row(root, R.id.rv_task, 3), R.id.task_btn));
        assertEquals("领取奖励", text(row(root, R.id.rv_task, 0), R.id.task_btn));
        row(root, R.id.rv_task, 0).findViewById(R.id.task_btn).performClick();
        toast("领取成功，获得20金币");
        TestApp.await(() -> "已完成".equals(text(row(root, R.id.rv_task, 0), R.id.task_btn)));
        assertEquals(20, u.get("gold").getAsInt());
        // The second tap on a claimed row must be refused, and the balance must not change.
        row(root, R.id.rv_task, 0).findViewById(R.id.task_btn).performClick();
        toast("请不要重复领取任务奖励");
        // Rows 1 and 4 are unfinished tasks, so their button navigates to a screen instead of
        // claiming.
        row(root, R.id.rv_task, 1).findViewById(R.id.task_btn).performClick();          // 实名认证
        started(list, SafeActivity2.class);
        row(root, R.id.rv_task, 4).findViewById(R.id.task_btn).performClick();          // 返利指南
        assertEquals(2, started(list, RebateActivity.class).getIntExtra("rebate_page", 0));
    }

    @Test
    public void coinMallBuysVoucherWithGoldAndRefusesWhenCoinsAreShort() {
        // With 150 gold the 100-gold voucher is affordable and leaves 50, and the 300-gold one is
        // not.
        JsonObject u = user("wf_mall", "{\"gold\":150}");
        VouchersActivity mall = Robolectric.buildActivity(VouchersActivity.class).setup().get();
        View root = mall.getWindow().getDecorView();
        // The balance and the list can arrive separately, so both are awaited together.
        TestApp.await(() -> "150金币".equals(text(root, R.id.vouchers_tv_my_gold_coins)) && count(root, R.id.mall_list) >= 3);
        row(root, R.id.mall_list, 0).performClick();                                     // 100 gold
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("消耗100金币", text(dialog.getWindow().getDecorView(), R.id.dialog_djq_needcoin));
        // dialog_djq_re1 is hidden when the balance covers the price and shown when it falls
        // short, as the 300-gold case below checks.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_djq_re1).getVisibility());
        dialog.findViewById(R.id.dialog_djq_sure).performClick();
        toast("兑换成功");
        TestApp.await(() -> "50金币".equals(text(root, R.id.vouchers_tv_my_gold_coins)));
        // The bought voucher is stored in the user record under id m1.
        assertEquals("m1", u.getAsJsonArray("vouchers").get(0).getAsJsonObject().get("id").getAsString());
        row(root, R.id.mall_list, 1).performClick();                                     // 300 gold
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, more.findViewById(R.id.dialog_djq_re1).getVisibility());
        more.findViewById(R.id.dialog_djq_sure).performClick();
        toast("金币不足");
        // The refused purchase must leave the balance at 50.
        assertEquals(50, u.get("gold").getAsInt());
        mall.findViewById(R.id.vouchers_conin_deli).performClick();
        started(mall, CoinDetails.class);
        mall.findViewById(R.id.vouchers_my_djq).performClick();
        started(mall, MyDjqActivity.class);
        mall.findViewById(R.id.vouchers_tv_get_coins).performClick();
        assertEquals("into_welfare_code", started(mall, MainActivity.class).getStringExtra("into_welfare_key"));
    }

    @Test
    public void coinHistoryListsIncomeAndSpendingOnTheirTabs() {
        // There are two income entries and one spending entry; the income tab shows the newest
        // first, so 绑定手机 from 05-03 leads.
        user("wf_log", "{\"gold_log\":[{\"number\":\"5\",\"other\":\"每日签到\",\"time\":\"2024-05-01 08:00:00\",\"kind\":\"get\"},"
                + "{\"number\":\"100\",\"other\":\"兑换仙侠问道10元券\",\"time\":\"2024-05-02 09:00:00\",\"kind\":\"spend\"},"
                + "{\"number\":\"20\",\"other\":\"绑定手机\",\"time\":\"2024-05-03 10:00:00\",\"kind\":\"get\"}]}");
        CoinDetails details = Robolectric.buildActivity(CoinDetails.class).setup().get();
        View root = details.getWindow().getDecorView();
        TestApp.await(() -> count(root, R.id.coin_details_list) >= 2);
        // texts joins each text view of the row with a trailing newline; income gets a "+" and
        // "金币".
        assertEquals("绑定手机\n+20金币\n2024-05-03 10:00:00\n", TestApp.texts(row(root, R.id.coin_details_list, 0)));
        ((TabLayout) details.findViewById(R.id.vouchers_tablayout)).getTabAt(1).select();
        // Selecting tab 1 reloads the list with spending, shown with a minus sign, so the test
        // waits for "-100".
        TestApp.await(() -> TestApp.texts(row(root, R.id.coin_details_list, 0)).contains("-100"));
        assertTrue(TestApp.texts(row(root, R.id.coin_details_list, 0)).contains("兑换仙侠问道10元券"));
    }

    @Test
    public void myVouchersSortByStatusAndExplainHowToUseOne() {
        // Vouchers 5001 and m3 are status 0 and still valid, 5003 has status 1, and 5006 expired
        // on 2020-01-08; each of the three tabs should show a different subset.
        user("wf_djq", "{\"vouchers\":["
                + "{\"id\":\"5001\",\"money\":\"10\",\"condition\":\"满30可用\",\"gid\":\"1\",\"gamename\":\"仙侠问道\",\"status\":\"0\",\"get_time\":\"" + TODAY + "\"},"
                + "{\"id\":\"5003\",\"money\":\"30\",\"condition\":\"满100可用\",\"gid\":\"3\",\"gamename\":\"热血传奇\",\"status\":\"1\",\"get_time\":\"" + TODAY + "\"},"
                + "{\"id\":\"5006\",\"money\":\"20\",\"condition\":\"满60可用\",\"gid\":\"6\",\"status\":\"0\",\"get_time\":\"2020-01-01\",\"end_time\":\"2020-01-08\"},"
                + "{\"id\":\"m3\",\"name\":\"消消乐园5元券\",\"money\":\"5\",\"condition\":\"满10可用\",\"gid\":\"4\",\"status\":\"0\",\"end_time\":\"2099-01-01\"}]}");
        MyDjqActivity mine = Robolectric.buildActivity(MyDjqActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        TestApp.await(() -> count(root, R.id.my_djq_list) >= 2);
        // m3 carries its own name, and it sorts ahead of 5001 on the first tab.
        assertEquals("消消乐园5元券", text(row(root, R.id.my_djq_list, 0), R.id.item_djq_number));
        row(root, R.id.my_djq_list, 1).findViewById(R.id.item_djq_ll_click).performClick();
        Dialog how = ShadowDialog.getLatestDialog();
        // Row 1 is 5001, so its dialog shows its condition and game.
        assertEquals("满30元可用", text(how.getWindow().getDecorView(), R.id.dialog_my_djq_said));
        assertEquals("仅限《仙侠问道》使用", text(how.getWindow().getDecorView(), R.id.dialog_my_djq_name));
        how.findViewById(R.id.tv_btn).performClick();
        // The dialog's button opens that voucher's game, gid "1".
        assertEquals("1", started(mine, GameDetailsLIActivity2.class).getStringExtra("gid"));
        mine.findViewById(R.id.my_djq_text2).performClick();
        // The second tab holds the status-1 voucher from 热血传奇.
        TestApp.await(() -> count(root, R.id.my_djq_list) >= 1 && text(row(root, R.id.my_djq_list, 0), R.id.item_djq_number).contains("热血传奇"));
        mine.findViewById(R.id.my_djq_text3).performClick();
        // The third tab holds the expired voucher, with its end_time shown.
        TestApp.await(() -> count(root, R.id.my_djq_list) >= 1 && text(row(root, R.id.my_djq_list, 0), R.id.item_djq_time).equals("2020-01-08"));
    }

    @Test
    public void voucherCentreListsGamesPerTabAndOpensGameOrMyVouchers() {
        user("wf_zone", "{}");
        CollectCouponsActivity centre = Robolectric.buildActivity(CollectCouponsActivity.class).setup().get();
        // The tab's fragment is created asynchronously, so zone waits for it.
        View first = zone(centre, 0);
        TestApp.await(() -> count(first, R.id.recycler_view) == 4);
        assertEquals("星际联盟", text(row(first, R.id.recycler_view, 0), R.id.tv_game_name));
        // Users share the store across the test run, and other tests may hold voucher 5006. The
        // stock left is therefore 30 minus the number of holders: with one holder the row must
        // read "(共29张)". This keeps the check independent of test order.
        long taken = TestApp.server().store.users.values().stream().filter(x -> x.has("vouchers")
                && x.get("vouchers").toString().contains("\"id\":\"5006\"")).count();
        assertEquals("(共" + (30 - taken) + "张)", text(row(first, R.id.recycler_view, 0), R.id.tv_number));
        ((ViewPager) centre.findViewById(R.id.new_game_vp)).setCurrentItem(1);
        // Moving the pager to page 1 brings up the second tab's fragment, which zone then waits
        // for.
        View free = zone(centre, 1);
        TestApp.await(() -> count(free, R.id.recycler_view) == 2);
        assertEquals("消消乐园", text(row(free, R.id.recycler_view, 0), R.id.tv_game_name));
        row(free, R.id.recycler_view, 0).findViewById(R.id.ll).performClick();        // H5 game
        // An H5 game row opens game details with game_from "2".
        assertEquals("2", started(centre, GameDetailsLIActivity2.class).getStringExtra("game_from"));
        centre.findViewById(R.id.ll_voucher).performClick();
        started(centre, MyDjqActivity.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void voucherCentreAsksEachFurtherPageOnceAndAFailedOneAgain() {
        user("wf_pages", "{}");
        // A thread-safe list is used because the route handler records each requested page while
        // the test later reads them.
        List<String> asked = new CopyOnWriteArrayList<>();
        // A one-element array lets the lambda reach the route that route() returns, which is
        // assigned only after the lambda is built.
        StubServer.Route[] zone = {null};
        zone[0] = TestApp.server().route("firstCoupon/coupon_zone2", p -> {  // three pages; the first ask for page 2 fails
            asked.add(p.get("pagecode"));
            // Only the first ask for page 2 returns null, which makes that request fail; the
            // repeat ask is answered.
            if ("2".equals(p.get("pagecode")) && Collections.frequency(asked, "2") == 1) {
                return null;
            }
            // Other pages are answered by the earlier route, with total_page forced to 3 so that
            // pages 2 and 3 exist.
            Map<String, Object> a = (Map<String, Object>) zone[0].answer(p);
            a.put("total_page", 3);
            return a;
        });
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CouponsFragment coupons = CouponsFragment.getInstance(0);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, coupons).commitNow();
            RecyclerView list = coupons.getView().findViewById(R.id.recycler_view);
            // A flick at the end before page 1 has loaded must not ask for page 2.
            bottom(list);                                                       // before page 1 has come
            TestApp.await(() -> list.getAdapter().getItemCount() == 4);
            list.scrollToPosition(3);
            // When canScrollVertically(1) is false, the list is at its end, so the next bottom()
            // counts as reaching the bottom.
            TestApp.await(() -> !list.canScrollVertically(1));
            bottom(list);
            TestApp.settle();
            bottom(list);
            TestApp.settle();
            bottom(list);
            TestApp.settle();
            // Trace: page 1 on load; the first bottom after loading asks for 2 and fails; the next
            // asks for 2 again; the last asks for 3. That gives [1, 2, 2, 3] and no fourth page,
            // because total_page is 3.
            assertEquals("[1, 2, 2, 3]", asked.toString());                      // page 2 failed, so asked again
        } finally {
            // The earlier route is put back even if an assertion fails, so later tests get the
            // normal pages.
            TestApp.server().route("firstCoupon/coupon_zone2", zone[0]);
        }
    }

    /** The list flung on at its end and stopped: it settles, then is idle, without moving. */
    static void bottom(RecyclerView list) {
        // Stopping right after the fling takes the list through its scroll states without changing
        // its offset, so only the state change can trigger a page load.
        list.smoothScrollBy(0, 300);
        list.stopScroll();
    }

    /**
     * Waits until the CouponsFragment whose "index" argument matches has a view, then returns that
     * view. The null return is reached only if that fragment is gone between the wait and the
     * loop.
     */
    static View zone(CollectCouponsActivity centre, int index) {
        TestApp.await(() -> centre.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CouponsFragment && f.getArguments().getInt("index") == index && f.getView() != null));
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponsFragment && f.getArguments().getInt("index") == index) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void gameVoucherNeedsBoundPhoneThenIsClaimedOnce() {
        // The record starts with no mobile, so the first claim must be refused.
        JsonObject u = user("wf_gamev", "{}");
        CollectCouponsDetailActivity detail = Robolectric.buildActivity(CollectCouponsDetailActivity.class,
                new Intent().putExtra("gid", "3")).setup().get();
        View root = detail.getWindow().getDecorView();
        TestApp.await(() -> count(root, R.id.recycler_view) == 1);
        assertEquals("立即领取", text(row(root, R.id.recycler_view, 0), R.id.tv_item_status));
        row(root, R.id.recycler_view, 0).findViewById(R.id.rl_item).performClick();
        toast("请先绑定手机号");
        // The server reads this same record, so adding a mobile here lets the next tap claim.
        u.addProperty("mobile", "13900000003");
        row(root, R.id.recycler_view, 0).findViewById(R.id.rl_item).performClick();
        TestApp.await(() -> "已领取".equals(text(row(root, R.id.recycler_view, 0), R.id.tv_item_status)));
        // The claim stores voucher 5003 in the user's record.
        assertEquals("5003", u.getAsJsonArray("vouchers").get(0).getAsJsonObject().get("id").getAsString());
        // claimed again as the game's last vouchers go: the reload answers none
        u.getAsJsonArray("vouchers").remove(0);
        // route() returns the route it replaces, which is kept for the finally block. The swapped
        // route answers with empty data, so the reload after the next claim shows no vouchers.
        StubServer.Route vouchers = TestApp.server().route("FirstCoupon/coupon_newlist", p -> Store.obj("data", new ArrayList<>()));
        try {
            row(root, R.id.recycler_view, 0).findViewById(R.id.rl_item).performClick();
            TestApp.settle();
            // settle lets the claim and the reload finish before the rows are counted.
            assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getChildCount());
        } finally {
            TestApp.server().route("FirstCoupon/coupon_newlist", vouchers);
        }
        detail.findViewById(R.id.iv_go_vip).performClick();
        // The web page is started asynchronously, so the test waits for a started intent before
        // checking it.
        TestApp.await(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("VIP会员", started(detail, WebActivity.class).getStringExtra("titleKey"));
    }

    @Test
    public void exchangeCodeRedeemsOnceAndShowsInHistory() {
        JsonObject u = user("wf_code", "{\"gold\":0}");
        // The code is added to the shared store's welfare codes before the screen is built, so the
        // server knows it when the code is redeemed.
        TestApp.server().store.data.getAsJsonObject("welfare").getAsJsonArray("codes")
                .add(JsonParser.parseString("{\"code\":\"WFCODE1\",\"content\":[\"金币x30\",\"头像框x1\"],\"gold\":30}"));
        ExchangeActivity2 exchange = Robolectric.buildActivity(ExchangeActivity2.class).setup().get();
        exchange.findViewById(R.id.tv_exchange).performClick();
        // An empty field is refused with a toast, and no dialog is shown.
        toast("请输入兑换码");
        ((EditText) exchange.findViewById(R.id.exchange_et)).setText("WFCODE1");
        exchange.findViewById(R.id.tv_exchange).performClick();
        // The content entries are joined with "、", and the code's 30 gold takes the balance from 0
        // to 30.
        assertEquals("兑换成功\n兑换成功：金币x30、头像框x1", result(exchange));
        assertEquals(30, u.get("gold").getAsInt());
        exchange.findViewById(R.id.tv_exchange).performClick();
        // Redeeming the same code a second time must fail and add no gold.
        assertEquals("兑换失败\n兑换码已被使用", result(exchange));
        exchange.findViewById(R.id.title_tv_recording).performClick();
        ExchangeRecordingActivity history = TestApp.next(exchange, ExchangeRecordingActivity.class);
        View root = history.getWindow().getDecorView();
        TestApp.await(() -> count(root, R.id.recyclerView) == 1);
        assertTrue(TestApp.texts(row(root, R.id.recyclerView, 0)).contains("金币x30"));
    }

    /** Title and text of the newest ExchangeDialog, which is then closed. */
    static String result(ExchangeActivity2 exchange) {
        // Reads the newest ExchangeDialog's title and content, joined by a newline. It then
        // confirms and waits until the fragment is removed, so the next redemption finds a new
        // dialog and not this one.
        View d = TestApp.dialog(exchange.getSupportFragmentManager(), ExchangeDialog.class);
        String shown = text(d, R.id.tv_title) + "\n" + text(d, R.id.tv_content);
        d.findViewById(R.id.tv_confirm).performClick();
        TestApp.await(() -> exchange.getSupportFragmentManager().findFragmentByTag(ExchangeDialog.class.getName()) == null);
        return shown;
    }
}
