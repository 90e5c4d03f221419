/*
 * Tests platform-coin recharge and the trading of game accounts against the stub server, whose
 * store holds a trade object with the deals and orders the tests read and change directly. Helpers
 * make a logged-in user with three accounts and two past orders, add listings in a chosen status,
 * open the trading hall and wait until a RecyclerView is filled and laid out. answer hands a
 * finished activity's result back to the one that started it, so pickers, selectors and pay
 * screens are chained as Android would chain them. Tests that add deals or switch the WeChat
 * client or pay_type undo it in finally blocks, because the store and these switches outlive each
 * test.
 */
package com.norleno.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norleno.gamebox.domain.DealBean;
import com.norleno.gamebox.fragment.DealFragment;
import com.norleno.gamebox.fragment.DialogDealBuyNotice;
import com.norleno.gamebox.fragment.DialogDealHowtouse;
import com.norleno.gamebox.ui.DealDetailActivity;
import com.norleno.gamebox.ui.DealDynamicActivity;
import com.norleno.gamebox.ui.DealGameFilterActivity;
import com.norleno.gamebox.ui.DealNewActivity;
import com.norleno.gamebox.ui.DealNoticeActivity;
import com.norleno.gamebox.ui.DealPayActivity;
import com.norleno.gamebox.ui.DealRecordActivity;
import com.norleno.gamebox.ui.DealSellActivity;
import com.norleno.gamebox.ui.DealSellSelectActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.ImageDetailActivity;
import com.norleno.gamebox.ui.JZWebPayActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.PtbActivity;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.recover.WantRecycleActivity_1;
import com.norleno.gamebox.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static com.norleno.gamebox.TestApp.store;
import static com.norleno.gamebox.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Platform coins and payments (no payment ever succeeds), and trading game accounts. */
public class TradeTest extends AppTest {

    /**
     * The store's trade object is shared with the server; deals and orders added here stay for
     * later tests unless removed.
     */
    static JsonObject trade() {
        return store().data.getAsJsonObject("trade");
    }

    /** A user of the test's own (a phone, 30 coins, two accounts in 消消乐园 and one in 弹弹对决), logged in. */
    static JsonObject user(String uid) {
        // The uid also makes the account ids: uid "1956" gives name t1956 and accounts x19561,
        // x19562 and x19563, so tests with different uids never share accounts.
        String name = "t" + uid;
        // Gson's parseString is lenient, which lets the JSON use single quotes and unquoted keys;
        // both orders belong to the second account, so it has 100 + 20 = 120 recharged.
        JsonObject u = JsonParser.parseString("{username:'" + name + "',password:'123456',uid:'" + uid + "',nickname:'"
                + name + "',mobile:'13700001234',money:30,xiaohao:[{id:'x" + uid + "1',gid:'4',name:'消消小号',day:'10'},"
                + "{id:'x" + uid + "2',gid:'4',name:'连消达人',day:'40'},{id:'x" + uid + "3',gid:'5',name:'弹弹王',day:'20'}],"
                + "orders:[{xiaohao:'x" + uid + "2',money:100,time:'2024-05-01'},{xiaohao:'x" + uid + "2',money:20,time:'2024-05-02'}]}")
                .getAsJsonObject();
        // Keyed by user name, the key the stub's login looks the user up by.
        store().users.put(name, u);
        // Logs in through LoginActivity and returns once the login is stored in the app's
        // preferences.
        TestApp.login(name, "123456");
        // Drains every intent the login started, so later getNextStartedActivity calls return only
        // starts made by the test itself.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the login opened
        }
        return u;
    }

    /** A listing of the user's first account, in the given status (-2 off sale .. 2 sold). */
    static JsonObject listing(JsonObject u, String id, int status) {
        // The listing always sells the user's first account, x<uid>1 in game 4, at price 20; the
        // id also ends up in the title, which later asserts match.
        JsonObject d = JsonParser.parseString("{id:'" + id + "',gid:'4',seller:'" + Store.s(u, "username") + "',xiaohao_id:'x"
                + Store.s(u, "uid") + "1',nickname:'消消小号',title:'消消满星号" + id + "',describe:'关卡全通',prices:'20',"
                + "recharge:'30',day:'10',server:'1区',devicetype:'2',time:'2024-05-08 10:00',pics:[],from_recycle:'0'}")
                .getAsJsonObject();
        // The status is added as a number after parsing, while the rest of the listing is fixed
        // text.
        d.addProperty("status", status);
        // Added to the shared deals array, where the hall and my records find it on their next
        // request.
        Store.arr(trade(), "deals").add(d);
        return d;
    }

    static JsonObject deal(String id) {
        // get() throws if no deal has the id, which fails the test at this point.
        return Store.list(trade(), "deals").stream().filter(d -> Store.s(d, "id").equals(id)).findFirst().get();
    }

    static RecyclerView list(View root, int id, int atLeast) {
        RecyclerView r = root.findViewById(id);
        // settled() always returns true; it sits inside the condition so that each poll also moves
        // the looper's clock, until the adapter holds atLeast rows, some are attached and no
        // layout is pending.
        TestApp.await(() -> settled() && r.getAdapter().getItemCount() >= atLeast && r.getChildCount() > 0 && !r.isLayoutRequested());
        return r;
    }

    /** Lets the main looper's clock run on a little, so that posted layouts and delayed messages happen. */
    static boolean settled() {
        // Advances the main looper's clock by 20 ms and runs everything due by then, which idle()
        // alone would not do for delayed messages.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    static View row(RecyclerView r, int position) {
        // scrollToPosition only requests a layout; the await below lets the clock run until the
        // row has a bound view holder.
        r.scrollToPosition(position);
        TestApp.await(() -> settled() && r.findViewHolderForAdapterPosition(position) != null);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView r, int position) {
        row(r, position).performClick();
    }

    static void awaitToast(String text) {
        // showedToast matches any toast shown so far, not only the latest, so a toast followed by
        // another one still counts.
        TestApp.await(() -> ShadowToast.showedToast(text));
    }

    /** Hands the result the finished activity set to the activity that started it for a result. */
    static void answer(Activity from, Intent started, Activity done) {
        // Delivers the finished activity's result code and intent to from under the request code
        // it used for started, as the system would on return.
        Shadows.shadowOf(from).receiveResult(started, Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
    }

    // ---- G: platform coins ----

    @Test
    public void ptbShowsBalanceOfTheUserAndReloadsOnResume() {
        // The balance shown is the money field of the store user, 30 coins.
        JsonObject u = user("1951");
        ActivityController<PtbActivity> c = Robolectric.buildActivity(PtbActivity.class).setup();
        TestApp.await(() -> "30".equals(text(c.get(), R.id.tv_ptb_content)));
        assertEquals("t1951", text(c.get(), R.id.tv_count_content));
        // Changing the store after the screen is built shows whether the balance is fetched again:
        // pause and resume must turn the shown 30 into 80.
        u.addProperty("money", 80);
        c.pause().resume();
        TestApp.await(() -> "80".equals(text(c.get(), R.id.tv_ptb_content)));
    }

    @Test
    public void alipayRechargeOrdersPresetOrCustomAmountAndPaymentFails() {
        user("1952");
        PtbActivity a = Robolectric.buildActivity(PtbActivity.class).setup().get();
        // Alipay is chosen before the amount; the 300-coin button is then charged.
        a.findViewById(R.id.btn_zfb).performClick();
        a.findViewById(R.id.ptb_btn_300).performClick();
        a.findViewById(R.id.ptb_btn_charge).performClick();
        awaitToast("支付失败！");
        // The order is read from the store, as the last entry of the trade orders.
        JsonObject o = lastOrder();
        // A 300-coin order is stored with amount 30, so ten coins to one unit of money, and stays
        // unpaid; the balance below is still 30.
        assertEquals("t1952 zfb 30 300 unpaid", Store.s(o, "username") + " " + Store.s(o, "pay") + " " + Store.s(o, "amount")
                + " " + Store.s(o, "coins") + " " + Store.s(o, "status"));
        TestApp.await(() -> "30".equals(text(a, R.id.tv_ptb_content)));
        // custom amount in coins: 0 coins is no amount, refused by the server
        a.findViewById(R.id.ptb_ll_4).performClick();
        ((EditText) a.findViewById(R.id.ptb_et)).getText().append("0a");
        // Typed at the end of the custom field so the field's input filter sees the letter.
        assertEquals("0", text(a, R.id.ptb_et));                    // the field takes digits only
        // Zero coins counts as no amount chosen, so the charge ends in the toast awaited below.
        a.findViewById(R.id.ptb_btn_charge).performClick();
        awaitToast("请选择充值金额");
    }

    static JsonObject lastOrder() {
        List<JsonObject> orders = Store.list(trade(), "orders");
        return orders.get(orders.size() - 1);
    }

    @Test
    public void wechatPayNeedsTheClientAndItsAnswerShowsInPayEntry() {
        user("1953");
        PtbActivity a = Robolectric.buildActivity(PtbActivity.class).setup().get();
        // WeChat is the default payment when no other button is clicked; 500 coins give an order
        // of amount 50.
        a.findViewById(R.id.ptb_btn_500).performClick();
        a.findViewById(R.id.ptb_btn_charge).performClick();
        // With no WeChat client the order is still stored, as the next assert shows, and only the
        // payment step is refused.
        awaitToast("请安装微信后在进行授权登录");
        assertEquals("wx 50", Store.s(lastOrder(), "pay") + " " + Store.s(lastOrder(), "amount"));
        try {
            // Makes the client count as installed and answer every payment with a user cancel; the
            // finally block turns it back to not installed.
            WXAPIFactory.setClient(true, BaseResp.ErrCode.ERR_USER_CANCEL);
            a.findViewById(R.id.ptb_btn_charge).performClick();
            // Waits for the pay entry screen to be started, then builds it from that intent.
            TestApp.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            WXPayEntryActivity entry = TestApp.next(a, WXPayEntryActivity.class);
            assertTrue(ShadowToast.showedToast("您取消了支付!"));
            // The entry screen sets result code 600 for the cancel and finishes itself.
            assertEquals(600, Shadows.shadowOf(entry).getResultCode());
            assertTrue(entry.isFinishing());
        } finally {
            WXAPIFactory.setClient(false, BaseResp.ErrCode.ERR_COMM);
        }
        // A canceled payment leaves the balance at 30 coins.
        TestApp.await(() -> "30".equals(text(a, R.id.tv_ptb_content)));
    }

    @Test
    public void miniProgramRouteIsRefusedByTheUninstalledClient() {
        user("1954");
        // pay_type "4" sends the charge down the mini-program route; "1" is put back in the
        // finally block so later tests get the usual route.
        trade().addProperty("pay_type", "4");
        try {
            WXAPIFactory.setClient(true, BaseResp.ErrCode.ERR_COMM);
            PtbActivity a = Robolectric.buildActivity(PtbActivity.class).setup().get();
            // Charging with no amount chosen uses the default of 100, as the stored order shows.
            a.findViewById(R.id.ptb_btn_charge).performClick();
            awaitToast("签名失败!");
            // The failed signature closes the recharge screen as well as showing the toast.
            assertTrue(a.isFinishing());
            assertEquals("mihua 100", Store.s(lastOrder(), "pay") + " " + Store.s(lastOrder(), "amount"));
        } finally {
            WXAPIFactory.setClient(false, BaseResp.ErrCode.ERR_COMM);
            trade().addProperty("pay_type", "1");
        }
    }

    @Test
    public void webPagePayMoneyLoadsThePayPageAndHandsWalletLinksOn() throws Exception {
        // The page URL and title are read from these two extras.
        Intent i = new Intent().putExtra("urlKey", store().base + "/cdcloud/web/page?name=vip").putExtra("titleKey", "VIP会员");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        WebView web = a.findViewById(R.id.web_view);
        // The object the page's JavaScript reaches under the name AndroidWebView; payMoney is
        // called on it by reflection, the way the script calls it by name.
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("AndroidWebView");
        String pay = store().base + "/cdcloud/pigpay/page?order=none";
        Method payMoney = bridge.getClass().getMethod("payMoney", String.class, String.class);
        payMoney.setAccessible(true);
        payMoney.invoke(bridge, "wx", pay);
        // payMoney loads the pay page in the same WebView, sending the Referer header checked
        // next.
        TestApp.await(() -> pay.equals(Shadows.shadowOf(web).getLastLoadedUrl()));
        assertEquals("https://sdk.payportal.example", Shadows.shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1"));
        assertEquals("weixin://wap/pay?prepayid=wx1", Shadows.shadowOf(a).getNextStartedActivity().getDataString());
        String ali = "intent://platformapi/startApp?appId=20000067#Intent;scheme=alipays;end";
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ali));
        assertEquals("alipays", Shadows.shadowOf(a).getNextStartedActivity().getScheme());
        // An ordinary http page is not overridden; returning false lets the WebView load it
        // itself.
        assertFalse(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
    }

    // ---- H: trading accounts ----

    static DealNewActivity hall() {
        // The hall counts as ready once at least two rows of its list are laid out.
        DealNewActivity a = Robolectric.buildActivity(DealNewActivity.class).setup().get();
        list(a.getWindow().getDecorView(), R.id.deal_recycler, 2);
        return a;
    }

    @SuppressWarnings("unchecked")
    static List<DealBean.CBean.ListsBean> rows(Activity a) {
        // The adapter's data list holds the parsed listings, so tests check sell state, platform
        // and price without reading the rows' views.
        return ((BaseQuickAdapter<DealBean.CBean.ListsBean, ?>) ((RecyclerView) a.findViewById(R.id.deal_recycler)).getAdapter()).getData();
    }

    static void popup(int id) {
        // The filter choices sit in a PopupWindow, found as the latest one the application showed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    @Test
    public void hallListsForSaleFiltersBySystemSortsByPriceAndShowsSold() {
        DealNewActivity a = hall();
        // The hall starts with listings for sale only, sell 0, at least four of them.
        assertTrue(rows(a).stream().allMatch(r -> r.getSell() == 0) && rows(a).size() >= 4);
        a.findViewById(R.id.deal_ll_system).performClick();
        popup(R.id.popup_deal_ios);
        // Choosing iOS reloads the list and sets the filter label; the await also needs two rows
        // so an empty reload does not pass.
        TestApp.await(() -> rows(a).size() >= 2 && "苹果".equals(text(a, R.id.deal_tv_system)));
        assertTrue(rows(a).stream().allMatch(r -> "苹果".equals(r.getPlat())));
        a.findViewById(R.id.deal_ll_price).performClick();
        TestApp.await(() -> rows(a).size() >= 2);
        // Sorting by price puts the two iOS listings in order 45 then 66.
        assertEquals("45 66", rows(a).get(0).getPrices() + " " + rows(a).get(1).getPrices());
        a.findViewById(R.id.deal_ll_latest_sale).performClick();
        popup(R.id.popup_deal_clinch);
        TestApp.await(() -> rows(a).size() >= 1 && "最新成交".equals(text(a, R.id.deal_tv_latest_sale)));
        // The latest-sale choice keeps the iOS filter, so only sold iOS listings remain.
        assertTrue(rows(a).stream().allMatch(r -> r.getSell() == 1 && "苹果".equals(r.getPlat())));
        RecyclerView r = list(a.getWindow().getDecorView(), R.id.deal_recycler, 1);
        assertTrue(TestApp.texts(r).contains("成交时间"));
        clickRow(r, 0);
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        // A sold row opens the detail in DD_ALL_SELLOUT mode; 0 is the default when the extra is
        // missing.
        assertEquals(DealDetailActivity.DD_ALL_SELLOUT, detail.getIntExtra(DealDetailActivity.MODEL, 0));
    }

    @Test
    public void hallAsksForTheNextPageEachTimeItsFootIsShownAgain() {
        // The seller exists only inside the listings; it is not added as a store user.
        JsonObject seller = JsonParser.parseString("{username:'t1960',uid:'1960'}").getAsJsonObject();
        List<JsonObject> added = new ArrayList<>();
        // 17 more listings for sale bring the hall to the 21 rows asserted below.
        for (int k = 0; k < 17; k++) {
            added.add(listing(seller, "p" + k, 1));
        }
        try {
            DealNewActivity a = hall();
            RecyclerView r = a.findViewById(R.id.deal_recycler);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));   // page 1 completes
            // Showing row 10 brings the list foot on screen, which starts the next page request.
            row(r, 10);
            // Repeats until all 21 rows are loaded; each round waits for rows beyond those shown
            // before it.
            for (int shown = 10; shown < 21; shown = rows(a).size()) {
                int before = shown;
                TestApp.await(() -> settled() && rows(a).size() > before);
                // The foot is the adapter's last item, one past the data rows.
                View foot = row(r, r.getAdapter().getItemCount() - 1);   // on screen when the page completes
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                // Scrolling up by twice the foot's height takes it off screen, so showing it again
                // below counts as a new showing that asks for the next page.
                r.scrollBy(0, -2 * foot.getHeight());
                row(r, r.getAdapter().getItemCount() - 1);
            }
            assertEquals(21, rows(a).size());
            // Position 21 is the foot after data rows 0 to 20; once nothing more is left it shows
            // the no-more-data text.
            TextView foot = (TextView) row(r, 21);
            TestApp.await(() -> settled() && "没有更多数据了".equals(foot.getText().toString()));
        } finally {
            // Removes the added listings from the shared deals array so later hall tests see the
            // counts they expect.
            added.forEach(Store.arr(trade(), "deals")::remove);
        }
    }

    @Test
    public void statusAndPriceChoicesOfTheFilterBarReloadTheHall() {
        DealNewActivity a = hall();
        a.findViewById(R.id.filtrate_status).performClick();
        // The second status choice lists sold listings only.
        popup(R.id.text_pop_2);
        TestApp.await(() -> rows(a).size() >= 1 && rows(a).stream().allMatch(r -> r.getSell() == 1));
        clickRow(list(a.getWindow().getDecorView(), R.id.deal_recycler, 1), 0);
        // A sold row opens its detail in DD_ALL_SELLOUT mode here as well.
        assertEquals(DealDetailActivity.DD_ALL_SELLOUT, Shadows.shadowOf(a).getNextStartedActivity().getIntExtra(DealDetailActivity.MODEL, 0));
        a.findViewById(R.id.filtrate_status).performClick();
        popup(R.id.text_pop_1);
        TestApp.await(() -> rows(a).size() >= 4 && rows(a).stream().allMatch(r -> r.getSell() == 0));
        // A price sort is checked by comparing the parsed prices with a sorted copy of themselves,
        // so it needs the prices to be numbers.
        a.findViewById(R.id.rank_price).performClick();                 // 价格, lowest first
        TestApp.await(() -> rows(a).size() >= 4 && rows(a).stream().allMatch(r -> r.getSell() == 0));
        List<Double> prices = new ArrayList<>();
        rows(a).forEach(r -> prices.add(Double.valueOf(r.getPrices())));
        List<Double> sorted = new ArrayList<>(prices);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, prices);
    }

    @Test
    public void gameFilterPicksAGameForTheHallOrSaysNoneFound() {
        DealNewActivity a = hall();
        a.findViewById(R.id.deal_ll_search_games).performClick();
        // The filter screen is built from the intent the hall started, so its result can go back
        // through answer.
        Intent asked = Shadows.shadowOf(a).getNextStartedActivity();
        DealGameFilterActivity f = Robolectric.buildActivity(DealGameFilterActivity.class, asked).setup().get();
        ((TextView) f.findViewById(R.id.edit_search_game_name)).setText("无此游戏");
        f.findViewById(R.id.search_text).performClick();
        // A name matching no game ends in a toast, not an empty list.
        awaitToast("没有搜索到你想要的游戏");
        ((TextView) f.findViewById(R.id.edit_search_game_name)).setText("仙侠");
        f.findViewById(R.id.search_text).performClick();
        RecyclerView r = list(f.getWindow().getDecorView(), R.id.recycler_filter, 1);
        // The game row shows its name and, on the next line, its count of listings on sale, 2
        // here.
        assertTrue(TestApp.texts(r), TestApp.texts(r).contains("仙侠问道\n在售2"));
        clickRow(r, 0);
        // Picking a game finishes the filter screen with its result set.
        assertTrue(f.isFinishing());
        answer(a, asked, f);
        // After the result the hall shows the game name in its filter bar and exactly the 2
        // listings of that game.
        TestApp.await(() -> "仙侠问道".equals(text(a, R.id.filtrate_game_name)) && rows(a).size() == 2);
        assertTrue(rows(a).stream().allMatch(x -> "仙侠问道".equals(x.getGamename())));
    }

    @Test
    public void detailShowsListingForSaleSoldOrOwnAndOpensPicturesAndGame() {
        DealNewActivity hall = hall();
        // Looks up the position of listing 9001 among the loaded rows instead of assuming its
        // place in the list.
        clickRow(list(hall.getWindow().getDecorView(), R.id.deal_recycler, 1), rows(hall).indexOf(
                rows(hall).stream().filter(x -> "9001".equals(x.getId())).findFirst().get()));
        DealDetailActivity d = TestApp.next(hall, DealDetailActivity.class);
        // The price text appears only after the detail request is answered, so it marks the screen
        // as loaded.
        TestApp.await(() -> "128".equals(text(d, R.id.text_price2)));
        assertEquals("仙侠问道 剑指苍穹 区服 : 仙侠1服 210天 1680元 立即购买", text(d, R.id.text_game_name) + " " + text(d, R.id.text_number_content)
                + " " + text(d, R.id.text_game_area_service) + " " + text(d, R.id.text_creation_time) + " "
                + text(d, R.id.text_cumulative_recharge) + " " + text(d, R.id.btn_buy));
        assertTrue(d.findViewById(R.id.btn_buy).isEnabled());
        LinearLayout pics = d.findViewById(R.id.container_image_show);
        // Listing 9001 has two pictures; clicking the second passes its position 1 to the picture
        // viewer.
        assertEquals(2, pics.getChildCount());
        pics.getChildAt(1).performClick();
        assertEquals(1, TestApp.next(d, ImageDetailActivity.class).getIntent().getIntExtra("url_position_key", -1));
        d.findViewById(R.id.ll_game_download).performClick();
        // The download entry opens the listing's game, game 1.
        assertEquals("1", TestApp.next(d, GameDetailsLIActivity2.class).getIntent().getStringExtra("gid"));
        // sold: no buying
        DealDetailActivity sold = detail("9006", DealDetailActivity.DD_ALL_SELLOUT);
        // A sold listing shows the sold text on a disabled buy button and none of the seller's
        // edit, off-sale, how-to-use or status texts.
        assertEquals("角色已售出 (已出售)", text(sold, R.id.btn_buy) + " " + text(sold, R.id.text_model_des));
        assertFalse(sold.findViewById(R.id.btn_buy).isEnabled());
        assertFalse(TestApp.texts(sold.getWindow().getDecorView()).matches("(?s).*(修改|下架|如何使用|状态).*"));
        // the seller's own listing shown in the hall: no buying either
        TestApp.login("trader01", "123456");
        DealDetailActivity own = detail("9001", DealDetailActivity.DD_ALL_SELLING);
        assertFalse(own.findViewById(R.id.btn_buy).isEnabled());
        // a listing the server does not know: no buying
        DealDetailActivity unknown = Robolectric.buildActivity(DealDetailActivity.class, new Intent()
                .putExtra(DealDetailActivity.ID, "nosuch").putExtra(DealDetailActivity.MODEL, DealDetailActivity.DD_ALL_SELLING)).setup().get();
        // The unknown listing shows no price to await, so settle waits until every server call has
        // been answered instead.
        TestApp.settle();
        assertFalse(unknown.findViewById(R.id.btn_buy).isEnabled());
    }

    static DealDetailActivity detail(String id, int model) {
        // FROM_RECYCLE "0" opens a plain listing; the helper returns once the price text is
        // filled.
        Intent i = new Intent().putExtra(DealDetailActivity.ID, id).putExtra(DealDetailActivity.FROM_RECYCLE, "0")
                .putExtra(DealDetailActivity.MODEL, model);
        DealDetailActivity d = Robolectric.buildActivity(DealDetailActivity.class, i).setup().get();
        TestApp.await(() -> text(d, R.id.text_price2).length() > 0);
        return d;
    }

    @Test
    public void latestDealsListSoldAccountsOpeningThemAsSold() {
        DealNewActivity hall = hall();
        // The notice image in the hall opens the list of latest deals.
        hall.findViewById(R.id.image_notice).performClick();
        DealDynamicActivity a = TestApp.next(hall, DealDynamicActivity.class);
        RecyclerView r = list(a.getWindow().getDecorView(), R.id.recycler_dynamic, 2);
        String shown = TestApp.texts(r);
        // Each row shows the listing's title and game together with its deal time.
        assertTrue(shown, shown.contains("满配旗舰 星际联盟") && shown.contains("成交时间 : 2024-05-01 08:30"));
        clickRow(r, 0);
        assertEquals(DealDetailActivity.DD_ALL_SELLOUT, Shadows.shadowOf(a).getNextStartedActivity().getIntExtra(DealDetailActivity.MODEL, 0));
    }

    @Test
    public void tradingRulesPageOpensFromTheHall() {
        DealNewActivity hall = hall();
        // The toolbar's record button opens the trading rules page, not the user's records.
        hall.findViewById(R.id.toolbar_recording).performClick();
        DealNoticeActivity a = TestApp.next(hall, DealNoticeActivity.class);
        String shown = TestApp.texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("交易须知") && shown.contains("不支持退款"));
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void buyingMakesAnUnpaidOrderAndTheListingStaysForSale() {
        // Opened as a guest, buying only shows a login hint and starts LoginActivity.
        DealDetailActivity guest = detail("9002", DealDetailActivity.DD_ALL_SELLING);
        guest.findViewById(R.id.btn_buy).performClick();
        assertTrue(ShadowToast.showedToast("请先登陆!"));
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        user("1955");
        DealDetailActivity d = detail("9002", DealDetailActivity.DD_ALL_SELLING);
        d.findViewById(R.id.btn_buy).performClick();
        Intent toPay = Shadows.shadowOf(d).getNextStartedActivity();
        DealPayActivity pay = Robolectric.buildActivity(DealPayActivity.class, toPay).setup().get();
        // Runs the main looper once so the buyer's notice dialog, committed as the pay screen
        // starts, is attached.
        TestApp.await(() -> true);
        DialogFragment notice = (DialogFragment) pay.getSupportFragmentManager()
                .findFragmentByTag(DialogDealBuyNotice.class.getName());
        assertTrue(TestApp.texts(notice.getView()).startsWith("买家须知\n1. 角色信息"));
        // Confirming the notice dismisses it; the listing's title, game and price are shown
        // underneath it.
        notice.getView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("SP赵云 全武将满星 三国霸业 66", text(pay, R.id.text_deal_title) + " " + text(pay, R.id.text_deal_game_name)
                + " " + text(pay, R.id.text_deal_price));
        pay.findViewById(R.id.image_wx_check).performClick();
        // Paying starts the web pay screen; the order is made when that screen loads, as the store
        // shows next.
        pay.findViewById(R.id.btn_pay).performClick();
        Intent toWeb = Shadows.shadowOf(pay).getNextStartedActivity();
        JZWebPayActivity web = Robolectric.buildActivity(JZWebPayActivity.class, toWeb).setup().get();
        WebView page = web.findViewById(R.id.web_pay);
        TestApp.await(() -> Shadows.shadowOf(page).getLastLoadedUrl() != null);
        JsonObject o = lastOrder();
        // The order holds buyer, listing id 9002, price 66, WeChat, status unpaid and the
        // listing's title and description.
        assertEquals("t1955 9002 66 wx unpaid SP赵云 全武将满星 主城25级，武将全满星，元宝5000。", Store.s(o, "username") + " "
                + Store.s(o, "deal") + " " + Store.s(o, "amount") + " " + Store.s(o, "pay") + " " + Store.s(o, "status") + " "
                + Store.s(o, "title") + " " + Store.s(o, "desc"));
        // The pay page is the stub's pay page for the new order's id.
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("/cdcloud/pigpay/page?order=" + Store.s(o, "id")));
        web.findViewById(R.id.tv_back).performClick();
        // Back from the web page sets RESULT_CANCELED; passed up through answer it finishes the
        // pay screen and then the detail.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(web).getResultCode());
        answer(pay, toWeb, web);
        assertTrue(pay.isFinishing());
        answer(d, toPay, pay);
        assertTrue(d.isFinishing());
        // An unpaid order leaves the listing at status 1, still for sale.
        assertEquals(1, Store.i(deal("9002"), "status"));
        // a listing no longer for sale: no order, the pay screen closes with the server's reason
        JZWebPayActivity gone = Robolectric.buildActivity(JZWebPayActivity.class, new Intent(toWeb).putExtra("DEALID", "9005")).setup().get();
        // Listing 9005 is no longer for sale, so the server refuses the order and the pay screen
        // closes with that reason.
        awaitToast("该商品已下架或已售出");
        assertTrue(gone.isFinishing());
    }

    /** Chooses game and account in the picker DealSellActivity opens. */
    static void pickAccount(Activity sell, int game, int account) {
        // The picker is started from the sell screen, and its chosen game and account come back
        // through answer.
        sell.findViewById(R.id.select_game_root).performClick();
        Intent asked = Shadows.shadowOf(sell).getNextStartedActivity();
        DealSellSelectActivity pick = Robolectric.buildActivity(
                DealSellSelectActivity.class, asked).setup().get();
        // Game and account are row positions in the picker's two lists; the account list fills
        // only after a game row is clicked.
        clickRow(list(pick.getWindow().getDecorView(), R.id.recycler_game_select, 2), game);
        clickRow(list(pick.getWindow().getDecorView(), R.id.recycler_xiaohao_select, 1), account);
        pick.findViewById(R.id.btn_sure).performClick();
        answer(sell, asked, pick);
    }

    /** Adds a screenshot through the image selector and the system picker. */
    static void addPhoto(Activity sell) throws Exception {
        // The last row of the photo list holds the add button.
        RecyclerView photos = list(sell.getWindow().getDecorView(), R.id.recycler_photo, 1);
        row(photos, photos.getAdapter().getItemCount() - 1).findViewById(R.id.image_photo).performClick();
        Intent asked = Shadows.shadowOf(sell).getNextStartedActivity();
        // The image selector itself starts the system picker; that request is answered with a file
        // URI, after which the selector finishes with its result.
        Activity selector = Robolectric.buildActivity(ImageSelectorActivity.class, asked).setup().get();
        File png = File.createTempFile("shot", ".png");
        // Only the file's existence and name matter here; it needs no real image content.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Shadows.shadowOf(selector).receiveResult(Shadows.shadowOf(selector).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        answer(sell, asked, selector);
    }

    /** Asks for the SMS code, submits with a wrong one, then with the one the server sent. */
    static void submit(Activity sell, JsonObject u) {
        // The stub stores the code it sends on the user as deal_yzm, which submit reads back.
        sell.findViewById(R.id.btn_get_identifycode).performClick();
        awaitToast("验证码已发送至137****1234");
        ((TextView) sell.findViewById(R.id.et_yzm)).setText(Store.s(u, "deal_yzm") + "1");
        // The stored code with a digit added is wrong, so submitting fails and the sell screen
        // stays open.
        sell.findViewById(R.id.btn_sell).performClick();
        awaitToast("验证码错误");
        assertFalse(sell.isFinishing());
        ((TextView) sell.findViewById(R.id.et_yzm)).setText(Store.s(u, "deal_yzm"));
        sell.findViewById(R.id.btn_sell).performClick();
        // The right code stores the listing in review, closes the sell screen and opens my
        // records.
        awaitToast("提交成功，请等待审核");
        assertTrue(sell.isFinishing());
        assertEquals(DealRecordActivity.class.getName(), Shadows.shadowOf(sell).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellingStoresAListingInReviewShownInTheHallAndMyRecords() throws Exception {
        JsonObject u = user("1956");
        DealNewActivity hall = hall();
        hall.findViewById(R.id.image_sell).performClick();
        DealSellActivity sell = TestApp.next(hall, DealSellActivity.class);
        // Game position 0 and account position 1 pick 消消乐园 and the second account, x19562 for this
        // user.
        pickAccount(sell, 0, 1);
        assertEquals("消消乐园 连消达人", text(sell, R.id.show_game) + " " + text(sell, R.id.show_xiaohao));
        ((TextView) sell.findViewById(R.id.input_zone)).setText("2区");
        ((TextView) sell.findViewById(R.id.et_title)).setText("连消达人 满级");
        ((TextView) sell.findViewById(R.id.et_describe)).setText("关卡全通，金币10万");
        addPhoto(sell);
        // Submitting with no price shows the price toast.
        sell.findViewById(R.id.btn_sell).performClick();
        assertTrue(ShadowToast.showedToast("请填写出售价格"));
        ((TextView) sell.findViewById(R.id.et_price)).setText("99999999999");   // more than an int holds
        // Clears the toasts shown so far, so the next check sees only the toast from the second
        // click.
        ShadowToast.reset();
        // 99999999999 is larger than the int maximum 2147483647, and is refused with the same
        // price toast as an empty field.
        sell.findViewById(R.id.btn_sell).performClick();
        assertTrue(ShadowToast.showedToast("请填写出售价格"));
        ((TextView) sell.findViewById(R.id.et_price)).setText("35");
        submit(sell, u);
        // The new listing is found by its account id, x19562 for uid 1956.
        JsonObject d = Store.list(trade(), "deals").stream().filter(x -> "x19562".equals(Store.s(x, "xiaohao_id"))).findFirst().get();
        // Status 0 is in review; devicetype 2 and the one uploaded picture are stored with it.
        assertEquals("0 35 2区 2 1", Store.s(d, "status") + " " + Store.s(d, "prices") + " " + Store.s(d, "server") + " "
                + Store.s(d, "devicetype") + " " + Store.arr(d, "pics").size());
        // A fresh hall is opened because the one built above was loaded before the listing
        // existed.
        assertTrue(rows(hall()).stream().anyMatch(r -> "连消达人 满级".equals(r.getTitle())));
        String mine = TestApp.texts(list(records(0).getView(), R.id.recycler_view, 1));
        assertTrue(mine, mine.contains("连消达人 满级") && mine.contains("审核中"));
    }

    /** My records (DealRecordActivity) at the given tab: 0 selling, 1 bought, 2 sold. */
    static Fragment records(int tab) {
        // Builds my records, turns its pager to the tab and waits for that tab's fragment.
        DealRecordActivity a = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.view_pager_deal_record)).setCurrentItem(tab);
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, which is
        // how the tab's fragment is found.
        TestApp.await(() -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_deal_record + ":" + tab) != null);
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_deal_record + ":" + tab);
    }

    @Test
    public void editingARejectedListingResubmitsItForReview() throws Exception {
        JsonObject u = user("1957");
        // Status -1 is a rejected listing, shown on the selling tab of my records.
        listing(u, "19571", -1);
        Fragment f = records(0);
        clickRow(list(f.getView(), R.id.recycler_view, 1), 0);
        DealDetailActivity d = TestApp.next(f.getActivity(), DealDetailActivity.class);
        TestApp.await(() -> "20".equals(text(d, R.id.text_price2)));
        // Visibility 0 is VISIBLE and 8 is GONE: a rejected listing offers editing, not taking off
        // sale.
        assertEquals("审核未通过 0 8", text(d, R.id.text_status) + " " + d.findViewById(R.id.ll_modify).getVisibility() + " "
                + d.findViewById(R.id.ll_offshelf).getVisibility());
        d.findViewById(R.id.text_modify).performClick();
        // The edit entry finishes the detail and starts the sell screen in edit mode.
        assertTrue(d.isFinishing());
        DealSellActivity edit = TestApp.next(d, DealSellActivity.class);
        // The edit screen is filled from the listing; the title is the last field awaited.
        TestApp.await(() -> "消消满星号19571".equals(text(edit, R.id.et_title)));
        assertEquals("修改商品 消消乐园 20 1区", text(edit, R.id.navigation_title) + " " + text(edit, R.id.show_game) + " "
                + text(edit, R.id.et_price) + " " + text(edit, R.id.input_zone));
        edit.findViewById(R.id.btn_sell).performClick();
        // The account is not taken over from the listing, so it must be picked again before
        // submitting.
        assertTrue(ShadowToast.showedToast("请选择小号"));
        pickAccount(edit, 0, 0);
        addPhoto(edit);
        ((TextView) edit.findViewById(R.id.et_price)).setText("18");
        submit(edit, u);
        // Resubmitting puts the listing back in review at status 0, with the new price 18 and the
        // picked first account x19571.
        assertEquals("0 18 x19571", Store.s(deal("19571"), "status") + " " + Store.s(deal("19571"), "prices") + " "
                + Store.s(deal("19571"), "xiaohao_id"));
    }

    @Test
    public void accountPickerSearchesGamesSkipsAccountsOnSaleAndTogglesTheChoice() {
        JsonObject u = user("1958");
        // Puts the user's first account, x19581, on sale, so the picker must leave it out.
        listing(u, "19581", 1);
        DealSellSelectActivity a = Robolectric.buildActivity(DealSellSelectActivity.class).setup().get();
        RecyclerView games = list(a.getWindow().getDecorView(), R.id.recycler_game_select, 2);
        // The user's accounts cover two games, listed once each.
        assertEquals("消消乐园\n弹弹对决\n", TestApp.texts(games));
        ((TextView) a.findViewById(R.id.search_et_enter)).setText("消消");
        // Typing the search text filters the game list without a button click.
        TestApp.await(() -> games.getAdapter().getItemCount() == 1);
        clickRow(games, 0);
        RecyclerView accounts = list(a.getWindow().getDecorView(), R.id.recycler_xiaohao_select, 1);
        // Only the second account of game 4 is offered, with its 120 recharged from the user's two
        // orders.
        assertEquals("累计充值120元\n连消达人\n", TestApp.texts(accounts));
        // The first click selects the account and the second clears it again; confirming with
        // nothing chosen keeps the picker open.
        clickRow(accounts, 0);
        clickRow(accounts, 0);
        a.findViewById(R.id.btn_sure).performClick();
        assertFalse(a.isFinishing());
        clickRow(accounts, 0);
        a.findViewById(R.id.btn_sure).performClick();
        Intent r = Shadows.shadowOf(a).getResultIntent();
        // The result code for a chosen account is 612, with game id, game name, account id and
        // account name as extras.
        assertEquals("612 4 消消乐园 x19582 连消达人", Shadows.shadowOf(a).getResultCode() + " " + r.getStringExtra("gameid") + " "
                + r.getStringExtra("gamename") + " " + r.getStringExtra("xiaohaoid") + " " + r.getStringExtra("xiaohaoname"));
        DealSellSelectActivity back = Robolectric.buildActivity(DealSellSelectActivity.class).setup().get();
        // Leaving by the toolbar's back button sets result code 611, no choice.
        back.findViewById(R.id.toolbar_image_left).performClick();
        assertEquals(611, Shadows.shadowOf(back).getResultCode());
    }

    @Test
    public void takingAListingOffSaleFromItsDetailOrMyRecords() {
        JsonObject u = user("1959");
        listing(u, "19591", 1);
        // DD_MINE_SELLING shows the user's own listing for sale: off-sale offered (0, VISIBLE),
        // editing not (8, GONE).
        DealDetailActivity d = detail("19591", DealDetailActivity.DD_MINE_SELLING);
        assertEquals("出售中 8 0", text(d, R.id.text_status) + " " + d.findViewById(R.id.ll_modify).getVisibility() + " "
                + d.findViewById(R.id.ll_offshelf).getVisibility());
        d.findViewById(R.id.text_offshelf).performClick();
        // Taking off sale finishes the detail, opens my records and sets the listing to -2 in the
        // store.
        awaitToast("下架成功");
        assertTrue(d.isFinishing());
        assertEquals(DealRecordActivity.class.getName(), Shadows.shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-2, Store.i(deal("19591"), "status"));
        // the same listing again, from a detail opened before: the server refuses
        DealDetailActivity stale = detail("19591", DealDetailActivity.DD_MINE_SELLING);
        // This detail was loaded again after the listing left sale; the server refuses a second
        // off-sale and the screen stays open.
        stale.findViewById(R.id.text_offshelf).performClick();
        awaitToast("该商品当前不能下架");
        assertFalse(stale.isFinishing());
        // from the row in my records
        listing(u, "19592", 0);
        RecyclerView r = list(records(0).getView(), R.id.recycler_view, 2);
        // Row 1 is 19592, the second of the two listings with the same time; its own off-sale
        // button is used, not the detail screen.
        row(r, 1).findViewById(R.id.text_offshelf).performClick();   // rows of one time: 19591, then 19592
        // The row's list reloads to show the listing as off sale, matching status -2 in the store.
        TestApp.await(() -> Store.i(deal("19592"), "status") == -2 && TestApp.texts(r).contains("已下架\n消消满星号19592"));
    }

    @Test
    public void myRecordsShowSellingBoughtAndSoldListingsOpeningTheirOwnStates() {
        TestApp.login("trader01", "123456");
        // Logged in as trader01, whose store data fills the selling, bought and sold tabs.
        RecyclerView selling = list(records(0).getView(), R.id.recycler_view, 3);
        String shown = TestApp.texts(selling);
        assertTrue(shown, shown.contains("法师55级 全套祖玛") && shown.contains("审核中"));
        // Clicking the rejected row shows the reason for the rejection inside the list.
        clickRow(selling, 2);
        assertTrue(TestApp.texts(selling), TestApp.texts(selling).contains("截图与角色信息不符"));
        // Mode each tab's last row opens its detail in, in tab order: selling, bought, sold.
        int[] models = {DealDetailActivity.DD_MINE_EXAMINE_FAIL, DealDetailActivity.DD_MINE_BUY, DealDetailActivity.DD_MINE_SELLOUT};
        String[] titles = {"星际联盟 护卫舰", "满配旗舰 星际联盟", "谋士队 诸葛亮满级"};
        for (int tab = 0; tab < 3; tab++) {
            Fragment f = records(tab);
            RecyclerView r = list(f.getView(), R.id.recycler_view, 1);
            // The last data row of each tab, taken from the adapter's data, so the foot is not
            // counted.
            int last = ((BaseQuickAdapter<?, ?>) r.getAdapter()).getData().size() - 1;
            assertTrue(TestApp.texts(row(r, last)), TestApp.texts(row(r, last)).contains(titles[tab]));
            clickRow(r, last);
            assertEquals(models[tab], Shadows.shadowOf(f.getActivity()).getNextStartedActivity().getIntExtra(DealDetailActivity.MODEL, -1));
        }
        DealDetailActivity bought = detail("9006", DealDetailActivity.DD_MINE_BUY);
        assertEquals("已购买", text(bought, R.id.text_status));
        bought.findViewById(R.id.text_howtouse).performClick();
        // Runs the main looper once so the how-to-use dialog fragment is attached before it is
        // looked up.
        TestApp.await(() -> true);
        Fragment howto = bought.getSupportFragmentManager().findFragmentByTag(DialogDealHowtouse.class.getName());
        assertTrue(TestApp.texts(howto.getView()).startsWith("如何使用"));
    }

    @Test
    public void hallShortcutsOpenServiceRecyclingAndTheGmPageAfterLogin() {
        DealNewActivity hall = hall();
        // The GM entry needs a login, so as a guest it only shows the login hint and starts
        // LoginActivity.
        hall.findViewById(R.id.iv_deal_small).performClick();
        assertTrue(ShadowToast.showedToast("请先登陆!"));
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        hall.findViewById(R.id.toolbar_customer_service).performClick();
        Intent main = Shadows.shadowOf(hall).getNextStartedActivity();
        // Customer service goes back to MainActivity with an extra that selects its service page.
        assertEquals(MainActivity.class.getName() + " into_main_service", main.getComponent().getClassName() + " " + main.getStringExtra("into_welfare_key"));
        hall.findViewById(R.id.image_contact_service).performClick();
        assertEquals(WantRecycleActivity_1.class.getName(), Shadows.shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        // Logging in after the hall is built: the next clicks see the login without rebuilding the
        // hall.
        user("1960");
        hall.findViewById(R.id.image_deal_record).performClick();
        assertEquals(DealRecordActivity.class.getName(), Shadows.shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        hall.findViewById(R.id.iv_deal_small).performClick();
        Intent gm = Shadows.shadowOf(hall).getNextStartedActivity();
        // The GM page opens in WebActivity, with the user name as a query parameter of the stub's
        // address.
        assertEquals(WebActivity.class.getName() + " GM权限 " + store().base + "/activity/Rushsale/index?username=t1960",
                gm.getComponent().getClassName() + " " + gm.getStringExtra("titleKey") + " " + gm.getStringExtra("urlKey"));
        // Both startSelf overloads, with and without a game name, start the hall.
        DealFragment.startSelf(hall);
        TestApp.started(hall, DealNewActivity.class);
        DealFragment.startSelf(hall, "星际联盟");
        TestApp.started(hall, DealNewActivity.class);
    }
}
