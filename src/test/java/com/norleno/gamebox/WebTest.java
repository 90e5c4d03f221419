/*
 * Robolectric tests that open the app's web screens and related screens against a local HTTP
 * server kept by TestApp. Helpers first put accounts into that server's user store, then log in
 * and build the activity. Tests call JavaScript bridge methods by reflection through js(), then
 * read shadows to see which page was loaded, which activity was started, which toast appeared and
 * what a view shows. base() supplies the server address that every expected URL is built from.
 * started() takes the next started intent each time, so consecutive calls check starts in the
 * order they happened.
 */
package com.norleno.gamebox;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.ui.AuthenticationActivity;
import com.norleno.gamebox.ui.DeviceInfoActivity;
import com.norleno.gamebox.ui.FeaturedColumnActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.H5GameDetailsActivity;
import com.norleno.gamebox.ui.HonourActivity;
import com.norleno.gamebox.ui.H5WebActivity;
import com.norleno.gamebox.ui.InvateActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.PaymentsRecordActivity;
import com.norleno.gamebox.ui.PaymentsRecordActivity3;
import com.norleno.gamebox.ui.PhoneBindActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.SafeActivity2;
import com.norleno.gamebox.ui.ShareSDKActivity;
import com.norleno.gamebox.ui.UerAgreementActivity;
import com.norleno.gamebox.ui.UserGuidanceActivity;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.WebActivity2;
import com.norleno.gamebox.ui.WebActivity3;
import com.norleno.gamebox.ui.WebEvent2Activity;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.view.dialog.ExchangeDialog;
import com.norleno.gamebox.view.dialog.GameVoucherDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import static com.norleno.gamebox.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Web pages and their JS bridge, customer service, invitations, helpers of the "my" page, bills. */
public class WebTest extends AppTest {

    // ---- WebActivity ----

    @Test
    public void vipEntryOpensServerPageAndBridgeRoutesCodes() {
        // myPage logs in as the freshly stored account, launches the main screen and selects tab
        // 4, the "my" tab whose view is used below.
        MainActivity main = myPage(user("webvip", "7001"));
        View my = Start.tab(main, 4).getView();
        // The VIP line only appears once the profile request has answered, so waiting for it
        // ensures the entry is wired before the click.
        TestApp.await(() -> TestApp.texts(my).contains("VIP1特权"));
        my.findViewById(R.id.user_ll_vip).performClick();
        WebActivity web = TestApp.next(main, WebActivity.class);
        // The VIP page address carries the logged-in username as a query parameter, taken from the
        // login made by myPage.
        assertEquals(base() + "/cdcloud/web/page?name=vip&username=webvip", loaded(web));
        assertEquals("VIP会员", text(web, R.id.tv_charge_title));

        // The second argument of intoGameDetails reaches the game screen as its "gid" extra.
        js(web, "intoGameDetails", "3", "2");
        assertEquals("2", TestApp.next(web, GameDetailsLIActivity2.class).getIntent().getStringExtra("gid"));
        // intoActivity with code 0 reopens the main screen, and its second argument becomes the
        // tab_key extra, 3 here.
        js(web, "intoActivity", "0", "3");
        assertEquals(3, started(web, MainActivity.class).getIntExtra("tab_key", -1));
        // GoAndroidService reopens the main screen with a welfare key and also finishes the web
        // screen, as the next assertion checks.
        js(web, "GoAndroidService");
        assertEquals("into_main_service", started(web, MainActivity.class).getStringExtra("into_welfare_key"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void bridgeAsksLoginFirstForGatedCodes() {
        // web() passes titleKey as an extra, and the title bar shows that value.
        WebActivity web = web(WebActivity.class, "titleKey", "福利活动");
        assertEquals("福利活动", text(web, R.id.tv_charge_title));
        // Codes 1001 and 5 lead to the login screen, code 1006 to identity verification, and code
        // 12 straight to the featured column. Each started() call takes exactly the one start
        // caused by the call before it.
        js(web, "intoActivity", "1001");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(web, LoginActivity.class);
        js(web, "intoActivity", "5");
        started(web, LoginActivity.class);
        js(web, "intoActivity", "1006");
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        started(web, AuthenticationActivity.class);
        js(web, "intoActivity", "12");
        started(web, FeaturedColumnActivity.class);
    }

    @Test
    public void bridgePaysWithRefererOpensBrowserAndAppsAndSignsOut() {
        WebActivity web = web(WebActivity.class, "titleKey", "福利活动");
        // payMoney loads the given page in the same WebView and does not open a new screen, adding
        // a Referer header whose expected value is fixed by the screen.
        js(web, "payMoney", "zfb", base() + "/cdcloud/web/page?name=pay");
        assertEquals(base() + "/cdcloud/web/page?name=pay", loaded(web));
        assertEquals("https://sdk.payportal.example",
                Shadows.shadowOf((WebView) web.findViewById(R.id.web_view)).getLastAdditionalHttpHeaders().get("Referer"));
        // findOpenNewWindow hands the address to an outside app through an implicit intent. Such
        // an intent has no component, so started() gets null for the type and skips the class
        // check, which would otherwise read a null component.
        js(web, "findOpenNewWindow", "https://pay.example/cashier");
        Intent cashier = started(web, null);
        assertEquals("https://pay.example/cashier", cashier.getDataString());
        assertTrue(cashier.hasCategory(Intent.CATEGORY_BROWSABLE));
        WebView view = web.findViewById(R.id.web_view);
        // The WebViewClient takes over links with a non-http scheme and starts an intent for them,
        // returning true. A page on the server returns false, so the WebView loads it itself.
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", started(web, null).getDataString());
        assertFalse(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, base() + "/one"));
        // With checkActivities(true), Robolectric makes startActivity throw when nothing resolves
        // the intent. That drives the client into its fallback path, which shows a toast about the
        // missing payment app while still returning true.
        Shadows.shadowOf(web.getApplication()).checkActivities(true);   // no app takes the link now
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        assertEquals("未安装相应的支付应用", ShadowToast.getTextOfLatestToast());
        // signOutWeb only finishes the screen; no further start is checked.
        js(web, "signOutWeb");
        assertTrue(web.isFinishing());
    }

    // ---- WebActivity2, WebActivity3 ----

    @Test
    public void pageWithoutTitleClosesFromPageOrBackButton() {
        WebActivity2 web = web(WebActivity2.class);
        assertEquals(base() + "/cdcloud/web/page?name=activity", loaded(web));
        // Code 4 needs a login on this screen too.
        js(web, "intoActivity", "4");
        started(web, LoginActivity.class);
        js(web, "finishActivity");
        assertTrue(web.isFinishing());
        // A second instance is needed because the first one is already finishing after
        // finishActivity.
        WebActivity2 other = web(WebActivity2.class);
        other.findViewById(R.id.iv_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void medalGuidePageAsksPhoneBindingAndBacks() {
        WebActivity3 web = web(WebActivity3.class, "titleKey", "攻略");
        assertEquals("攻略", text(web, R.id.tv_charge_title));
        // This screen hides its bottom bar even though a title is given.
        assertEquals(View.GONE, web.findViewById(R.id.rl_bottom).getVisibility());
        // Code 8 starts nothing on this screen. Code 1007 asks for a bound phone number and then
        // opens the binding screen.
        js(web, "intoActivity", "8");
        assertNull(Shadows.shadowOf(web).getNextStartedActivity());
        js(web, "intoActivity", "1007");
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        started(web, PhoneBindActivity.class);
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }

    // ---- event pages and the share card ----

    @Test
    public void eventPageSharesThroughDialogAndOpensRebate() {
        // The demo account already exists on the server, so no user() call is needed before
        // logging in.
        TestApp.login("demo", "123456");
        // Extras are passed as key/value pairs. show_bottom set to "show" makes the rebate bar
        // clickable, and the share address enables the share icon.
        WebEventActivity web = web(WebEventActivity.class, "id_key", "21", "title_key", "五一返利", "share_url_key",
                base() + "/cdcloud/web/article?id=21", "show_bottom", "show", "iconUrl", base() + "/img/news_21.png");
        assertEquals("五一返利", text(web, R.id.tv_charge_title));
        web.findViewById(R.id.rl_bottom).performClick();
        started(web, RebateActivity.class);
        // Picking a share target closes the dialog at once. The failure toast for the missing
        // target app comes later, which is why it is awaited rather than read directly.
        web.findViewById(R.id.web_event_iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_wechat).performClick();
        assertFalse(share.isShowing());
        TestApp.await(() -> "Wechat未安装".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eventPageWithoutShareUrlHidesShareAndAsksLogin() {
        // Without share_url_key the share icon and the bottom bar are GONE.
        WebEventActivity web = web(WebEventActivity.class, "title_key", "活动");
        assertEquals(View.GONE, web.findViewById(R.id.web_event_iv_share).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.rl_bottom).getVisibility());
        // performClick still runs the listener of a GONE view; with no login it sends the user to
        // the login screen.
        web.findViewById(R.id.web_event_iv_share).performClick();
        started(web, LoginActivity.class);
    }

    @Test
    public void bannerPageKeepsRebateBarHiddenAndSharesToQq() {
        TestApp.login("demo", "123456");
        // Unlike WebEventActivity, this screen keeps the rebate bar GONE even with show_bottom
        // "show". The rebate screen is still reachable through bridge code 6.
        WebEvent2Activity web = web(WebEvent2Activity.class, "id_key", "3", "title_key", "定制版", "share_url_key",
                base() + "/cdcloud/web/page?name=activity", "show_bottom", "show");
        assertEquals(View.GONE, web.findViewById(R.id.rl_bottom).getVisibility());
        js(web, "intoActivity", "6");
        started(web, RebateActivity.class);
        web.findViewById(R.id.web_event_iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        TestApp.await(() -> "QQ未安装".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pageShareOpensShareCardWithDialog() {
        WebEventActivity web = web(WebEventActivity.class, "title_key", "活动");
        // share takes a single JSON string, and the share card screen shows its title and subject.
        // The card opens its own share dialog as soon as it starts, as the next assertions check.
        js(web, "share", "{\"title\":\"仙侠问道\",\"subject\":\"新地图与新门派今日开放，快来一起修仙吧少侠们\",\"vname\":\"仙侠问道\","
                + "\"url\":\"" + base() + "/one\",\"pic\":\"" + base() + "/img/news_11.png\"}");
        ShareSDKActivity card = TestApp.next(web, ShareSDKActivity.class);
        String shown = TestApp.texts(card.getWindow().getDecorView());
        assertTrue(shown, shown.contains("仙侠问道") && shown.contains("新地图与新门派今日开放，快来一起修仙吧少侠们"));
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.tv_qq_zone).performClick();
        assertFalse(first.isShowing());
        TestApp.await(() -> "QZone未安装".equals(ShadowToast.getTextOfLatestToast()));
        // The card's share button builds a new dialog instead of reshowing the first one, which
        // was dismissed by the click above.
        card.findViewById(R.id.share_ll).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- agreement page, H5 game launcher ----

    @Test
    public void agreementShowsDefaultOrGivenPage() {
        // Without extras the screen falls back to its default title and to HttpUrl.agreement_url.
        UerAgreementActivity plain = Robolectric.buildActivity(UerAgreementActivity.class).setup().get();
        assertEquals("用户协议", text(plain, R.id.agree_navigation_title));
        assertEquals(HttpUrl.agreement_url, Shadows.shadowOf((WebView) plain.findViewById(R.id.wv_useragreement_navigation)).getLastLoadedUrl());
        // The fixed agreement address is expected to point at the local server, so the default
        // page is served by it.
        assertTrue(HttpUrl.agreement_url.startsWith(base()));
        Intent privacy = new Intent().putExtra("title", "隐私协议").putExtra("url", base() + "/cdcloud/user/yinsi");
        UerAgreementActivity given = Robolectric.buildActivity(UerAgreementActivity.class, privacy).setup().get();
        assertEquals("隐私协议", text(given, R.id.agree_navigation_title));
        assertEquals(base() + "/cdcloud/user/yinsi",
                Shadows.shadowOf((WebView) given.findViewById(R.id.wv_useragreement_navigation)).getLastLoadedUrl());
    }

    @Test
    public void h5GameLogsInThroughBoxAndGoesBackOnRequest() throws Exception {
        // The account must be in the server's store before logging in, so that the box login page
        // below can accept these credentials.
        user("webh5", "7002");
        TestApp.login("webh5", "pw123456");
        String game = base() + "/cdcloud/web/page?name=play&gid=4";
        // "url" is the game page and "head" is the server base that the box login address starts
        // with.
        Intent start = new Intent().putExtra("gamename", "消消乐园").putExtra("url", game).putExtra("head", base());
        H5WebActivity h5 = Robolectric.buildActivity(H5WebActivity.class, start).setup().get();
        WebView view = h5.findViewById(R.id.h5_gameweb);
        String url = Shadows.shadowOf(view).getLastLoadedUrl();
        // The WebView first loads the box login with the saved credentials and type=an, not the
        // game itself. Fetching that address returns a success page that points on to the game
        // with a token.
        assertTrue(url, url.startsWith(base() + "/Gamebox/user/login?username=webh5&password=pw123456&type=an"));
        String page = get(url);
        assertTrue(page, page.contains("登录成功") && page.contains("url=" + game + "&token="));
        // The first back press only shows a toast asking for a second press, so the screen stays
        // open.
        h5.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(h5.isFinishing());
        // A link with the gobacktobox scheme is taken over and closes the game screen.
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "gobacktobox://home"));
        assertTrue(h5.isFinishing());
    }

    // ---- customer service tab ----

    @Test
    public void serviceTabShowsCustomerDataDialsAndCopiesQq() {
        // The main screen starts logged out; the player group value is filled in from the server's
        // answer, so the test waits for it before opening the service tab.
        MainActivity main = Start.launch();
        TestApp.await(() -> "123456789".equals(BTApplication.player_group));
        main.findViewById(R.id.ll_message).performClick();
        ((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(3);
        TestApp.await(() -> true);
        View tab = Start.tab(main, 3).getView();
        String shown = TestApp.texts(tab);
        // The phone number and both numbers shown all come from the server's customer data.
        assertTrue(shown, shown.contains("400-800-1234") && shown.contains("800012345") && shown.contains("123456789"));
        tab.findViewById(R.id.ll_service_qq).performClick();
        assertEquals("客服QQ已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Any earlier started intent is discarded here, so the next read is the dial intent caused
        // by the phone click.
        Shadows.shadowOf(main).getNextStartedActivity();
        tab.findViewById(R.id.ll_service_phone).performClick();
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    // ---- invitations ----

    @Test
    public void inviteShowsFriendsAndRewardAndSharesInvitation() {
        // Two more accounts name this uid as their inviter, so the invite screen counts 2 friends.
        // At 10 per friend, as the rule text says, that gives the reward of 20.
        JsonObject me = user("webinv", "7003");
        user("webinv_a", "7004").addProperty("inviter", "7003");
        user("webinv_b", "7005").addProperty("inviter", "7003");
        MainActivity main = myPage(me);
        Start.tab(main, 4).getView().findViewById(R.id.user_iv_invite).performClick();
        InvateActivity invite = TestApp.next(main, InvateActivity.class);
        TestApp.await(() -> "2".equals(text(invite, R.id.invate_tv_number)));
        assertEquals("20", text(invite, R.id.invate_tv_ruleconten));
        assertEquals("每成功邀请1位好友奖励10元", text(invite, R.id.invate_tv_rulecontent));
        invite.findViewById(R.id.btn_invate).performClick();
        // The share dialog opens only after the invitation data arrives, so the test waits until
        // it has its share targets.
        TestApp.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        assertEquals("QQ未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteAsksLoginWhenLoggedOut() {
        // Logged out, the friend count settles at "0" and the invite button asks for a login.
        InvateActivity invite = Robolectric.buildActivity(InvateActivity.class).setup().get();
        TestApp.await(() -> "0".equals(text(invite, R.id.invate_tv_number)));
        invite.findViewById(R.id.btn_invate).performClick();
        started(invite, LoginActivity.class);
    }

    // ---- helpers of the "my" page ----

    @Test
    public void userGuideOpensFromMyPage() {
        // The user guide opens even when nobody is logged in; its text comes from a string
        // resource.
        MainActivity main = myPage(null);
        Start.tab(main, 4).getView().findViewById(R.id.user_ll_user_guidance).performClick();
        UserGuidanceActivity guide = TestApp.next(main, UserGuidanceActivity.class);
        assertEquals("新手指南", text(guide, R.id.navigation_title));
        assertEquals(guide.getString(R.string.user_guidance_text), text(guide, R.id.tv_screen_text));
    }

    @Test
    public void deviceInfoOpensOnLongPressAndCopies() {
        MainActivity main = myPage(user("webdev", "7006"));
        // A long press on the share icon, not a normal click, opens the device info screen. The
        // text includes the account name and the SDK level Robolectric runs with.
        Start.tab(main, 4).getView().findViewById(R.id.iv_share).performLongClick();
        DeviceInfoActivity info = TestApp.next(main, DeviceInfoActivity.class);
        String shown = text(info, R.id.tv_screen_text);
        assertTrue(shown, shown.contains("账号: webdev") && shown.contains("API 35"));
        info.findViewById(R.id.btn_screen_action).performClick();
        ClipboardManager cm = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts exactly the shown text on the clipboard.
        assertEquals(shown, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void testPageEntryLoadsItFromServerAndItsButtonsWork() throws Exception {
        MainActivity main = myPage(user("webtest", "7007"));
        // A long press on the download icon opens a test page for game 5645, which the server does
        // not have.
        Start.tab(main, 4).getView().findViewById(R.id.gamedetail_iv_download).performLongClick();
        WebActivity web = TestApp.next(main, WebActivity.class);
        assertEquals(base() + "/one?gid=5645&username=webtest", loaded(web));
        // Fetching the loaded address directly shows the server's reply for a missing game. The
        // bridge still opens the game screen with that id.
        assertTrue(get(loaded(web)).contains("游戏不存在: 5645"));
        js(web, "intoGameDetails", "3", "5645");
        assertEquals("5645", TestApp.next(web, GameDetailsLIActivity2.class).getIntent().getStringExtra("gid"));
    }

    // ---- bills ----

    @Test
    public void billsShowRechargesAndGameSpendingOfTheUser() {
        // The account gets two recharges, one game payment and two gold log entries, one gained
        // and one spent.
        JsonObject u = user("webbill", "7008");
        u.add("ptb_records", JsonParser.parseString("[{\"way\":\"zfb\",\"money\":\"100.00\",\"time\":\"2024-04-30 20:15\"},"
                + "{\"way\":\"wx\",\"money\":\"30.00\",\"time\":\"2024-05-02 09:40\"}]"));
        u.add("game_records", JsonParser.parseString("[{\"gid\":\"1\",\"money\":\"6.00\",\"time\":\"2024-05-02 10:05\"}]"));
        u.add("gold_log", JsonParser.parseString("[{\"kind\":\"get\",\"number\":\"5\",\"other\":\"每日签到\",\"time\":\"2024-05-01\"},"
                + "{\"kind\":\"spend\",\"number\":\"20\",\"other\":\"兑换代金券\",\"time\":\"2024-05-03\"}]"));
        MainActivity main = myPage(u);
        Start.tab(main, 4).getView().findViewById(R.id.user_ll_bill).performClick();
        PaymentsRecordActivity3 bills = TestApp.next(main, PaymentsRecordActivity3.class);
        ListView recharges = list(bills, 0);
        TestApp.await(() -> recharges.getAdapter().getCount() == 2);
        String first = TestApp.texts(recharges.getAdapter().getView(0, null, recharges));
        // The first recharge row is the later record, the 30.00 one from the second day, not the
        // first one stored. Its way code "wx" is shown as a readable name.
        assertEquals("微信\n30.00元\n2024-05-02 09:40\n", first);
        ListView spent = list(bills, 1);
        TestApp.await(() -> spent.getAdapter().getCount() == 1);
        // The game payment row shows the name of game 1 taken from the server's game data, not the
        // raw gid.
        assertTrue(TestApp.texts(spent.getAdapter().getView(0, null, spent)).startsWith("仙侠问道\n6.00元"));
        // Pages 2 and 3 hold coin lists; each holds one entry here, matching the one gained and
        // the one spent gold record.
        for (int tab = 2; tab < 4; tab++) {
            RecyclerView coins = bills.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.coin_rv);
            TestApp.await(() -> ((BaseQuickAdapter<?, ?>) coins.getAdapter()).getData().size() == 1);
        }
    }

    @Test
    public void billsAskLoginAndShowEmptyForUserWithoutRecords() {
        // Logged out, the bills entry only opens the login screen.
        MainActivity main = myPage(null);
        Start.tab(main, 4).getView().findViewById(R.id.user_ll_bill).performClick();
        started(main, LoginActivity.class);
        // An account without any records is then logged in, and the bills screen is built directly
        // rather than through the main screen.
        TestApp.login(user("webbill0", "7009").get("username").getAsString(), "pw123456");
        PaymentsRecordActivity3 bills = Robolectric.buildActivity(PaymentsRecordActivity3.class).setup().get();
        // With no records, the recharge page shows its empty view and its list adapter holds 0
        // rows.
        View empty = bills.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_charge_empty);
        TestApp.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list(bills, 0).getAdapter().getCount());
    }

    @Test
    public void oldRecordsSwitchBetweenRechargeAndGames() {
        TestApp.login("demo", "123456");
        // The older bills screen uses the demo account's data, which has two rows on each page.
        PaymentsRecordActivity old = Robolectric.buildActivity(PaymentsRecordActivity.class).setup().get();
        TestApp.await(() -> list(old, 0).getAdapter().getCount() == 2);
        // The second button moves the pager to page 1 and changes the label above the list.
        old.findViewById(R.id.payment_btn2).performClick();
        assertEquals(1, ((ViewPager) old.findViewById(R.id.payrecord_viewpager)).getCurrentItem());
        assertEquals("充值游戏", text(old, R.id.payments_tv_payway));
        TestApp.await(() -> list(old, 1).getAdapter().getCount() == 2);
        assertTrue(TestApp.texts(list(old, 1).getAdapter().getView(0, null, list(old, 1))).startsWith("热血传奇\n30.00元"));
    }

    // ---- pages at the app's fixed addresses, and what the stand-in's answers make screens show ----

    @Test
    public void fixedAddressPagesOpenFromTheirButtonsOnTheServer() throws Exception {
        MainActivity main = myPage(user("webfix", "7010"));
        // The exchange dialog appears on the main screen for this account, and its confirm button
        // opens the gift page in WebActivity.
        TestApp.dialog(main.getSupportFragmentManager(), ExchangeDialog.class)
                .findViewById(R.id.tv_confirm).performClick();                       // 新人礼包
        WebActivity gift = TestApp.next(main, WebActivity.class);
        View my = Start.tab(main, 4).getView();
        // The VIP button at the top, the custom entry on tab 0 and the privacy link inside the
        // account screen each open a page at a fixed address.
        my.findViewById(R.id.user_top_ll_vip).performClick();
        String vip = started(main, WebActivity.class).getStringExtra("urlKey");
        Start.tab(main, 0).getView().findViewById(R.id.tv_dingzhi).performClick();
        String custom = started(main, WebEvent2Activity.class).getStringExtra("url_key");
        my.findViewById(R.id.ll_avatar).performClick();
        SafeActivity2 safe = TestApp.next(main, SafeActivity2.class);
        safe.findViewById(R.id.safe_activity_tv_privacy).performClick();
        assertEquals(base() + "/cdcloud/user/yinsi", loaded(TestApp.next(safe, WebActivity.class)));
        // Each address must be on the server, and the page served there must show its heading and
        // the logged-in username.
        for (String[] page : new String[][]{{loaded(gift), "新人礼包"}, {vip, "VIP"}, {custom, "定制版"}}) {
            assertTrue(page[0], page[0].startsWith(base() + "/"));
            String shown = get(page[0]);
            assertTrue(shown, shown.contains("<h1>" + page[1] + "</h1>") && shown.contains("<li>username: webfix</li>"));
        }
    }

    @Test
    public void detailCountsDealsForSaleAndVoucherRowsShowTheirCondition() {
        // The game detail screen of game 1 counts the trades that are for sale.
        GameDetailsLIActivity2 a = DetailTest.open("1", null);
        DetailTest.until(() -> "2".equals(text(a, R.id.trade_num_text)));     // 9001 and 9004 are for sale
        a.findViewById(R.id.boutique_ll_game_voucher).performClick();
        RecyclerView rows = TestApp.dialog(a.getSupportFragmentManager(), GameVoucherDialog.class).findViewById(R.id.rv_voucher);
        // Game 1 has a single voucher, and its row shows the spending condition and the validity
        // period.
        DetailTest.until(() -> rows.getChildCount() == 1);
        assertEquals("满30可用", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.item_tv_money2)).getText().toString());
        assertEquals("领取后7天内有效", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.item_tv_expiration_date)).getText().toString());
    }

    @Test
    public void h5DetailPlaysThroughTheServersBoxLogin() throws Exception {
        TestApp.login("demo", "123456");
        // The H5 detail screen of game 4 loads its name from the server. Its download button
        // starts the H5 game screen with the server base as "head".
        H5GameDetailsActivity detail = Robolectric.buildActivity(H5GameDetailsActivity.class, new Intent().putExtra("gid", "4")).setup().get();
        TestApp.await(() -> "消消乐园".equals(text(detail, R.id.detail_game_name)));
        detail.findViewById(R.id.layout_download).performClick();
        H5WebActivity h5 = TestApp.next(detail, H5WebActivity.class);
        assertEquals(base(), h5.getIntent().getStringExtra("head"));
        String url = Shadows.shadowOf((WebView) h5.findViewById(R.id.h5_gameweb)).getLastLoadedUrl();
        // The game screen first loads the box login on the server, and fetching that address
        // returns the success page.
        assertTrue(url, url.startsWith(base() + "/Gamebox/user/login?") && get(url).contains("登录成功"));
    }

    @Test
    public void medalsShowTheirOwnPictures() {
        TestApp.login("demo", "123456");
        HonourActivity honour = Robolectric.buildActivity(HonourActivity.class).setup().get();
        RecyclerView rows = honour.findViewById(R.id.recycler_view);
        TestApp.await(() -> rows.getChildCount() > 0 && ((ImageView) rows.getChildAt(0).findViewById(R.id.item_iv_1)).getDrawable() != null);
        android.graphics.Bitmap shown = ((BitmapDrawable) ((ImageView) rows.getChildAt(0).findViewById(R.id.item_iv_1)).getDrawable()).getBitmap();
        // The top-left pixel of the medal resource is compared with an inner pixel of the bitmap
        // that is shown in the first row.
        int want = BitmapFactory.decodeResource(honour.getResources(), R.drawable.medal_sign).getPixel(0, 0), got = shown.getPixel(5, 5);
        // off sums the absolute differences of the red, green and blue channels. For example,
        // (200,100,50) against (201,99,50) gives 2, which passes the limit of 8.
        int off = Math.abs(Color.red(want) - Color.red(got)) + Math.abs(Color.green(want) - Color.green(got)) + Math.abs(Color.blue(want) - Color.blue(got));
        assertTrue(Integer.toHexString(got), off < 8);   // 签到达人 (Glide's scaling may round a channel)
    }

    // ---- helpers ----

    private static String base() {
        // Every expected address in these tests is built from this server address, so the tests do
        // not depend on a fixed host or port.
        return TestApp.server().address();
    }

    /** A user of the server stand-in (password pw123456). */
    private static JsonObject user(String name, String uid) {
        // The account is stored under its name in the server's user map, with the fixed password
        // that myPage and the tests log in with.
        JsonObject u = new JsonObject();
        u.addProperty("username", name);
        u.addProperty("password", "pw123456");
        u.addProperty("uid", uid);
        u.addProperty("vip_exp", 150);
        u.add("vouchers", new JsonArray());
        TestApp.server().store.users.put(name, u);
        return u;
    }

    /** The "my" tab of the main screen, as the logged-in user (or logged out) sees it. */
    private static MainActivity myPage(JsonObject u) {
        // A null account means no login call is made here, so the screen is opened without logging
        // in.
        if (u != null) {
            TestApp.login(u.get("username").getAsString(), "pw123456");
        }
        MainActivity main = Start.launch();
        main.findViewById(R.id.ll_user).performClick();
        // The tab's fragment view is created only after the click has been handled, so callers can
        // use Start.tab(main, 4).getView() once this wait ends.
        TestApp.await(() -> Start.tab(main, 4).getView() != null);
        return main;
    }

    /** A web screen opened with its callers' extras on a page of the server ("urlKey"/"url_key" added). */
    private static <T extends Activity> T web(Class<T> type, String... extras) {
        // The same page goes under both "urlKey" and "url_key" because the web screens read one
        // key or the other.
        String page = base() + "/cdcloud/web/page?name=activity";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("urlKey", page).putExtra("url_key", page);
        // Extras are read in key/value pairs, and the k + 1 check drops a trailing key with no
        // value. For example, with three strings only the first pair is added.
        for (int k = 0; k + 1 < extras.length; k += 2) {
            intent.putExtra(extras[k], extras[k + 1]);
        }
        T web = Robolectric.buildActivity(type, intent).setup().get();
        // Every web screen is expected to load its page during setup, before the test begins.
        assertEquals(page, loaded(web));
        return web;
    }

    private static String loaded(Activity web) {
        return Shadows.shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Calls a method of the screen's JS bridge object as the page's script does, then runs the posted work. */
    private static void js(Activity web, String method, String... args) {
        // The bridge object is looked up under the name "AndroidWebView". The screen must have
        // registered it before this call, or the reflective lookup fails.
        Object bridge = Shadows.shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("AndroidWebView");
        try {
            // Every bridge parameter is taken to be a String, so the number of arguments chooses
            // the method. For example, js(web, "GoAndroidService") finds the method with no
            // parameters.
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            Method m = bridge.getClass().getMethod(method, types);
            m.setAccessible(true);
            m.invoke(bridge, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Bridge methods may post their work to the main thread, so the looper is drained before
        // the caller checks what started or what toast appeared.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started from the screen; of the given class when one is given. */
    private static Intent started(Activity from, Class<?> type) {
        // Each call takes the next intent from the queue, so a later call sees the start after
        // this one.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (type != null) {
            // A missing intent compares the expected class name with null, so the test fails with
            // an assertion instead of a NullPointerException.
            assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        }
        return intent;
    }

    /** The record list of page i of a bills screen. */
    private static ListView list(androidx.fragment.app.FragmentActivity a, int i) {
        // The fragment index i follows the order of fragments in the manager, which tests here
        // treat as the page order.
        return a.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.lv_charge);
    }

    private static String get(String url) throws Exception {
        // The try block closes both the scanner and the stream. The "\\A" delimiter makes the
        // whole body a single token, and next() throws if the body is empty.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
