/*
 * Robolectric tests for the home tab of MainActivity and the popups shown over it, run against a
 * stub server whose shared JSON store the tests read and change. The helpers at the top create and
 * log in users, launch the activity past its storage permission request, and look up child
 * fragments and dialog fragments by waiting on TestApp.await until they appear. Started intents
 * are checked through Shadows and reduced to the simple class name, so assertions compare screen
 * names. Tests that change shared store data, such as app versions, red-packet jump settings or
 * game tags, put the old values back in finally blocks so later tests see the defaults.
 */
package com.norleno.gamebox;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cn.library.utils.SPUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norleno.gamebox.config.MainConfig;
import com.norleno.gamebox.fragment.GmFragment;
import com.norleno.gamebox.fragment.WebFragment;
import com.norleno.gamebox.fragment.main.MainBoutiqueFragment;
import com.norleno.gamebox.fragment.main.MainFragment2;
import com.norleno.gamebox.fragment.main.MainH5Fragment2;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.util.JumpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import stubserver.Store;

import static com.norleno.gamebox.TestApp.store;
import static com.norleno.gamebox.TestApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home tab and its pages, from the start route against the server stand-in. */
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTest extends AppTest {

    // ---- helpers ----

    private static int users;

    /** A new user in the server's store, logged in through the app; mobile "" = no phone bound. */
    static JsonObject user(String mobile) {
        // The object is stored as-is in the server's user map, so later changes to it in a test
        // (mobile, away_days) are seen by the server without a new login.
        JsonObject u = new JsonObject();
        // The counter plus a nanoTime suffix keeps names apart within a run and across runs; the
        // first call gives something like "home1_48213".
        String name = "home" + (++users) + "_" + System.nanoTime() % 100000;
        u.addProperty("username", name);
        u.addProperty("password", "123456");
        // uid follows the counter, so the first user is "3001" and the second "3002".
        u.addProperty("uid", String.valueOf(3000 + users));
        u.addProperty("nickname", "玩家" + users);
        u.addProperty("mobile", mobile);
        u.addProperty("gold", 0);
        TestApp.server().store.users.put(name, u);
        TestApp.login(name, "123456");
        return u;
    }

    /**
     * Waits until a fragment of the given type is attached under the home tab, then returns it;
     * the second lookup repeats the successful search.
     */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        TestApp.await(() -> find(main, type) != null);
        return find(main, type);
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        // Searches only the direct children of tab 0's fragment, so pages nested deeper or dialogs
        // on the activity are not found here.
        for (Fragment f : Start.tab(main, 0).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Dialog fragments are looked up by tag on the activity's own fragment manager; several tests
     * use the dialog's class name as the tag.
     */
    static Fragment dialog(MainActivity main, String tag) {
        TestApp.await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Start.launch(), past MainActivity's storage permission request. */
    static MainActivity launch() {
        MainActivity main = Start.launch();
        // A permission request is started as an intent without a component, so only such an intent
        // is consumed; an explicit start of another activity stays queued for the test.
        Intent asked = Shadows.shadowOf(main).peekNextStartedActivity();
        if (asked != null && asked.getComponent() == null) {
            Shadows.shadowOf(main).getNextStartedActivity();
        }
        return main;
    }

    /** The next started Intent but permission requests (fails when none), and its class's simple name. */
    static Intent started(Activity from) {
        Intent i;
        // Loops past every permission request intent; the assertion below fails when the queue
        // runs out without any other start.
        do {
            i = Shadows.shadowOf(from).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        assertTrue("nothing started", i != null);
        return i;
    }

    static String name(Intent i) {
        String c = i.getComponent().getClassName();
        // Takes everything after the last dot, e.g. "com.norleno.gamebox.ui.LoginActivity" gives
        // "LoginActivity"; a name without a dot is returned whole because lastIndexOf gives -1.
        return c.substring(c.lastIndexOf('.') + 1);
    }

    /**
     * Finds views inside the home tab's fragment view, not the whole activity.
     */
    static View home(MainActivity main, int id) {
        return Start.tab(main, 0).getView().findViewById(id);
    }

    static void clickRow(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // findViewHolderForAdapterPosition returns null until the row is laid out and bound, so
        // the click waits for it.
        TestApp.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    // ---- popups of MainActivity ----

    @Test
    public void deepLinkShowsInvitationDialogWhoseStartOpensDetail() {
        Context app = RuntimeEnvironment.getApplication();
        // The link carries game id 3, picture, type, name and server as query parameters; the
        // dialog must show the name, type and server text.
        Uri link = Uri.parse(store().base + "/invite?id=3&pic=" + store().base + "/img/game_3.png&type=动作&name=热血传奇&server=沙城1区");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, link, app, MainActivity.class)).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        String shown = TestApp.texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("热血传奇") && shown.contains("动作") && shown.contains("沙城1区"));
        // Pressing start must open the game detail screen with gid 3 and dismiss the dialog.
        d.findViewById(R.id.tv_start).performClick();
        Intent detail = started(main);
        assertEquals("GameDetailsLIActivity2", name(detail));
        assertEquals("3", detail.getStringExtra("gid"));
        assertFalse(d.isShowing());

        ShadowDialog.reset();
        // The same link without the server parameter must not produce any dialog.
        Uri noServer = Uri.parse(store().base + "/invite?id=3&pic=p&type=动作&name=热血传奇");
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, noServer, app, MainActivity.class)).setup();
        assertNull(ShadowDialog.getLatestDialog());
        TestApp.settle();   // what the two main screens asked the server is answered here, not in the next test
    }

    @Test
    public void clipboardInvitationIsReadOnce() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String json = "{\"apptype\":\"vy\",\"id\":\"1\",\"pic\":\"" + store().base + "/img/game_1.png\",\"type\":\"角色扮演\","
                + "\"name\":\"仙侠问道\",\"server\":\"仙侠2服\"}";
        // The clipboard holds the invitation JSON Base64-encoded from its UTF-8 bytes, not the
        // plain JSON.
        clip.setPrimaryClip(ClipData.newPlainText("", java.util.Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))));
        MainActivity main = launch();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(d.getWindow().getDecorView()).contains("仙侠2服"));
        d.findViewById(R.id.tv_start).performClick();
        assertEquals("1", started(main).getStringExtra("gid"));

        ShadowDialog.reset();
        // A second launch with the clipboard untouched shows no dialog, so the invitation is
        // consumed by the first read.
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void mainWithoutPhoneStatePermissionMakesItsOwnDeviceId() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is granted so MainActivity goes on past its permission step to the device id
        // code.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's phone does not follow the app's permissions: it refuses the phone state only when told
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // With phone state refused, an "imei" value must still be written to SPUtil.
        assertFalse(SPUtil.get("imei", "").isEmpty());
    }

    @Test
    public void newUserGiftPopupOpensGiftPageOncePerDay() {
        JsonObject u = user("");
        MainActivity main = launch();
        // The gift popup is found by its class name used as fragment tag.
        DialogFragment gift = (DialogFragment) dialog(main, "com.norleno.gamebox.view.dialog.ExchangeDialog");
        assertTrue(TestApp.texts(gift.getView()).contains("新人礼包"));
        gift.getView().findViewById(R.id.tv_confirm).performClick();
        Intent web = started(main);
        assertEquals("WebActivity", name(web));
        // The gift page URL is the stub server's address with the logged-in username as query
        // parameter.
        assertEquals(TestApp.server().address() + "/?username=" + Store.s(u, "username"), web.getStringExtra("urlKey"));
        assertEquals("新人礼包", web.getStringExtra("titleKey"));

        MainActivity again = launch();
        // Waiting for the recommend page's view makes sure the activity has finished starting
        // before checking that no second gift popup appeared.
        TestApp.await(() -> page(again, MainFragment2.class).getView() != null);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("com.norleno.gamebox.view.dialog.ExchangeDialog"));
    }

    @Test
    public void newerVersionOffersUpdateWhoseDownloadStartsAndPaysGold() {
        JsonObject app = store().data.getAsJsonObject("app");
        // With the store's default versions, no update dialog (tag "MainActivity") may appear.
        MainActivity same = launch();
        TestApp.await(() -> page(same, MainFragment2.class).getView() != null);
        assertNull(same.getSupportFragmentManager().findFragmentByTag("MainActivity"));

        JsonObject u = user("13800000001");
        // Raising the server's version makes the next launch offer an update; finally puts back
        // "1" and "1.0.0" for the other tests.
        app.addProperty("version", "2");
        app.addProperty("c_version", "1.1.0");
        try {
            MainActivity main = launch();
            DialogFragment update = (DialogFragment) dialog(main, "MainActivity");
            String shown = TestApp.texts(update.getView());
            assertTrue(shown, shown.contains("1.1.0") && shown.contains("优化下载速度") && shown.contains("金币"));
            // Both permissions are granted before the download click so the download path is taken
            // instead of a permission request.
            Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            update.getView().findViewById(R.id.layout_download).performClick();
            DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
            // Exactly one request must reach the DownloadManager, and the server then credits the
            // user 50 gold.
            assertEquals(1, Shadows.shadowOf(dm).getRequestCount());
            TestApp.await(() -> Store.i(u, "gold") == 50);
            // The link text opens the APK address directly as the intent's data.
            update.getView().findViewById(R.id.tv_url).performClick();
            assertEquals(store().base + "/download/app.apk", started(main).getDataString());
        } finally {
            app.addProperty("version", "1");
            app.addProperty("c_version", "1.0.0");
        }
    }

    // ---- sub-tabs from the server menu ----

    @Test
    public void menuBuildsOnePagePerEntryByMenuTypeAndWebPageLoadsItsUrl() throws Exception {
        MainActivity main = launch();
        TabLayout tabs = (TabLayout) home(main, R.id.fragment_tab_tablayout);
        // The server menu has five entries; the tab count is awaited because the menu arrives
        // asynchronously.
        TestApp.await(() -> tabs.getTabCount() == 5);
        String[] names = {"推荐", "精品", "H5游戏", "GM权限", "活动"};
        Class<?>[] types = {MainFragment2.class, MainBoutiqueFragment.class, MainH5Fragment2.class, GmFragment.class, WebFragment.class};
        ViewPager pager = (ViewPager) home(main, R.id.fragment_tab_viewpager);
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText());
            // getItem(i) gives the fragment the adapter builds for position i, so each menu
            // entry's type is checked by class.
            assertEquals(types[i], ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        // Only tab 1 carries a tag badge; tab 0's badge view stays invisible but keeps its space.
        assertEquals("热", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_tag)).getText());
        assertEquals(View.INVISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_tag).getVisibility());

        tabs.getTabAt(4).select();
        assertEquals(4, pager.getCurrentItem());
        WebFragment web = page(main, WebFragment.class);
        // No user is logged in here, so the activity page URL ends with an empty username.
        assertEquals(store().base + "/cdcloud/web/page?name=activity&username=", Shadows.shadowOf(web.webView).getLastLoadedUrl());
        Object bridge = Shadows.shadowOf(web.webView).getJavascriptInterface("AndroidWebView");
        // The JavaScript bridge is reached by reflection; setAccessible lets the call go through
        // even when the bridge's class is not public.
        java.lang.reflect.Method open = bridge.getClass().getMethod("findOpenNewWindow", String.class);
        open.setAccessible(true);
        open.invoke(bridge, "https://www.example.com/event");
        Intent link = started(main);
        assertEquals("https://www.example.com/event", link.getDataString());
        // The external link must be opened as a browsable view intent.
        assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE));   // only an app that takes links from a browser
    }

    // ---- top bar ----

    @Test
    public void topBarOpensSearchCustomEditionAndDownloads() {
        JsonObject u = user("");
        MainActivity main = launch();
        home(main, R.id.home_search_edit).performClick();
        assertEquals("SearchActivity2", name(started(main)));
        home(main, R.id.tv_dingzhi).performClick();
        Intent custom = started(main);
        assertEquals("WebEvent2Activity", name(custom));
        assertEquals("定制版", custom.getStringExtra("title_key"));
        // The custom-edition URL must end with the logged-in user's name.
        assertTrue(custom.getStringExtra("url_key").endsWith("&username=" + Store.s(u, "username")));
        home(main, R.id.tab_iv_download).performClick();
        assertEquals("GameDownloadActivity", name(started(main)));
    }

    @Test
    public void messageIconAsksLoginThenOpensMessageCentre() {
        MainActivity main = launch();
        // Without a login the message icon leads to LoginActivity.
        home(main, R.id.tab_iv_message).performClick();
        assertEquals("LoginActivity", name(started(main)));
        user("");
        home(main, R.id.tab_iv_message).performClick();
        // Once logged in, the message centre is started for a result with request code 102.
        ShadowActivity.IntentForResult messages = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals("AllMessageActivity", name(messages.intent));
        assertEquals(102, messages.requestCode);
    }

    // ---- red envelope ----

    @Test
    public void redEnvelopeAsksLoginThenNeedsBoundPhoneThenOpensPacketPage() {
        MainActivity main = launch();
        // Logged out, the envelope tap leads to login.
        tapEnvelope(main);
        assertEquals("LoginActivity", name(started(main)));

        JsonObject u = user("");
        MainActivity main2 = launch();
        tapEnvelope(main2);
        // A logged-in user without a bound phone gets no screen from the envelope.
        assertNull(Shadows.shadowOf(main2).getNextStartedActivity());
        // Binding the phone only in the store is enough, because the envelope asks the server
        // again on each tap.
        u.addProperty("mobile", "13800000002");
        tapEnvelope(main2);
        Intent page = started(main2);
        assertEquals("WebActivity", name(page));
        assertEquals("新人红包", page.getStringExtra("titleKey"));
        assertEquals(store().base + "/cdcloud/RedPacket/open?username=" + Store.s(u, "username"), page.getStringExtra("urlKey"));
    }

    /** Taps the envelope and waits for its answer (some open nothing); a query still running drops a tap, so it waits for that first. */
    static void tapEnvelope(MainActivity main) {
        // Settling before the tap is needed because a tap made while a query is still running is
        // dropped.
        TestApp.settle();
        home(main, R.id.main_iv_red_envelope).performClick();
        TestApp.settle();
    }

    @Test
    public void returningUserGetsRegressGiftOnlyWithBoundPhoneAndOnlyOnce() {
        JsonObject u = user("");
        // A user away 40 days gets the regress dialog, which must show the nickname, the day count
        // and the reward.
        u.addProperty("away_days", 40);
        MainActivity main = launch();
        DialogFragment regress = (DialogFragment) dialog(main, "com.norleno.gamebox.view.dialog.RegressDialog");
        String shown = TestApp.texts(regress.getView());
        assertTrue(shown, shown.contains("欢迎回来 " + Store.s(u, "nickname")) && shown.contains("40天") && shown.contains("VIP经验x100"));
        regress.getView().findViewById(R.id.tv_confirm).performClick();
        // Confirming without a bound phone only shows the binding toast.
        toast("请先绑定手机号再领取回归奖励");

        u.addProperty("mobile", "13800000003");
        // After binding, tapping the envelope brings up a new regress dialog instance; the wait
        // checks the tag now maps to a fragment other than the first one.
        home(main, R.id.main_iv_red_envelope).performClick();
        TestApp.await(() -> main.getSupportFragmentManager().findFragmentByTag("com.norleno.gamebox.view.dialog.RegressDialog") != regress
                && main.getSupportFragmentManager().findFragmentByTag("com.norleno.gamebox.view.dialog.RegressDialog") != null);
        ((DialogFragment) dialog(main, "com.norleno.gamebox.view.dialog.RegressDialog")).getView().findViewById(R.id.tv_confirm).performClick();
        toast("回归奖励已发放: 金币x200、VIP经验x100");
        // The reward lands in the user's store record: 200 gold and 100 VIP experience.
        assertEquals(200, Store.i(u, "gold"));
        assertEquals(100, Store.i(u, "vip_exp"));
        // After the reward is claimed, the envelope opens the packet page again.
        tapEnvelope(main);
        assertEquals("WebActivity", name(started(main)));
    }

    // ---- first-charge vouchers ----

    @Test
    public void voucherPopupListsVouchersAndClaimsThemAll() {
        // The flag starts false so the test can see the claim set it to true.
        MainConfig.MAIN_BOUTIQUE_GAMES_OBTAIN_VOUCHER = false;
        JsonObject u = user("13800000004");
        MainActivity main = launch();
        View icon = home(main, R.id.main_iv_red_envelope2);
        TestApp.await(() -> icon.getVisibility() == View.VISIBLE);
        icon.performClick();
        DialogFragment vouchers = (DialogFragment) dialog(main, "com.norleno.gamebox.view.dialog.GameVoucherDialog");
        RecyclerView list = vouchers.getView().findViewById(R.id.rv_voucher);
        // The stub store offers four vouchers, and claiming all of them adds four entries to the
        // user's list.
        assertEquals(4, list.getAdapter().getItemCount());
        String shown = TestApp.texts(vouchers.getView());
        assertTrue(shown, shown.contains("仙侠问道") && shown.contains("立即领取") && shown.contains("一键领取"));
        ((TextView) vouchers.getView().findViewById(R.id.tv_confirm)).performClick();
        toast("成功领取4张代金券");
        assertEquals(4, u.getAsJsonArray("vouchers").size());
        assertTrue(MainConfig.MAIN_BOUTIQUE_GAMES_OBTAIN_VOUCHER);
        // Once claimed, the voucher icon is hidden.
        TestApp.await(() -> icon.getVisibility() == View.GONE);
    }

    @Test
    public void voucherClaimWithoutPhoneOpensPhoneBinding() {
        user("");
        MainActivity main = launch();
        View icon = home(main, R.id.main_iv_red_envelope2);
        TestApp.await(() -> icon.getVisibility() == View.VISIBLE);
        icon.performClick();
        // Claiming without a phone shows a toast and starts phone binding for result with request
        // code 1001.
        dialog(main, "com.norleno.gamebox.view.dialog.GameVoucherDialog").getView().findViewById(R.id.tv_confirm).performClick();
        toast("请先绑定手机号");
        ShadowActivity.IntentForResult bind = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals("PhoneBindActivity", name(bind.intent));
        assertEquals(1001, bind.requestCode);
    }

    // ---- server jump codes ----

    @Test
    public void everyJumpCodeOfTheRedEnvelopeReachesItsScreen() {
        // Each row is a jump code, the parameters as JSON members without braces, and the expected
        // screen's simple name.
        JsonObject rp = store().data.getAsJsonObject("red_packet");
        user("13800000005");
        MainActivity main = launch();
        String[][] codes = {
                {"3", "\"gid\":\"2\"", "GameDetailsLIActivity2"}, {"4", "", "VouchersActivity"}, {"5", "", "PtbActivity"},
                {"6", "", "RebateActivity"}, {"7", "", "EventActivity"}, {"8", "", "WantRecycleActivity_1"},
                {"9", "\"shareJson\":\"{\\\"url\\\":\\\"u\\\",\\\"title\\\":\\\"t\\\"}\"", "ShareSDKActivity"},
                {"10", "", "MainActivity"}, {"11", "\"gid\":\"7\",\"status\":2", "DealDetailActivity"},
                {"12", "", "FeaturedColumnActivity"}, {"13", "\"gid\":\"7\"", "DealDetailActivity"},
                {"14", "\"gid\":\"1\",\"game_from\":\"1\"", "WishesServerNewActivity"}, {"15", "\"gid\":\"4\"", "GameDetailsLIActivity2"},
                {"16", "", "CollectCouponsActivity"}, {"18", "", "TransferActivity"},
                {"30", "\"id\":\"9\",\"url\":\"u\",\"title\":\"t\",\"share_url\":\"s\"", "WebEventActivity"},
                {"31", "\"gid\":\"1\",\"id\":\"5\"", "CommentDetailActivity"}, {"36", "", "MyDjqActivity"}, {"50", "", "LoginActivity"}};
        try {
            // jump_type "2" makes the envelope follow jump_code instead of opening the packet
            // page; finally restores type "1", an empty code and the packet title.
            rp.addProperty("jump_type", "2");
            for (String[] c : codes) {
                rp.addProperty("jump_code", c[0]);
                rp.addProperty("jump_params", c[1]);
                tapEnvelope(main);
                assertEquals("code " + c[0], c[2], name(started(main)));
            }
            // Moving the main pager away from the home tab first lets code 0 prove it brings the
            // pager back to position 0.
            main.findViewById(R.id.ll_user).performClick();
            rp.addProperty("jump_code", "0");
            tapEnvelope(main);
            assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        } finally {
            rp.addProperty("jump_type", "1");
            rp.addProperty("jump_code", "");
            rp.addProperty("jump_params", "\"title\":\"新人红包\"");
        }
        // Logged out, each listed code given straight to JumpUtil must stop at LoginActivity
        // instead of its screen.
        SPUtil.put("is_login", false);
        for (int code : new int[]{4, 5, 6, 8, 10, 11, 13, 16, 18, 36}) {
            JumpUtil.intoActivity(code, "\"gid\":\"7\"", main, null, false);
            assertEquals("code " + code, "LoginActivity", name(started(main)));
        }
    }

    // ---- guide overlay ----

    @Test
    public void firstRunGuideStepsThroughSearchHallWelfareAndBack() {
        MainActivity main = launch();
        View guide = main.findViewById(R.id.main_rl_guide_pages);
        ViewPager pager = main.findViewById(R.id.vp_content);
        TestApp.await(() -> guide.getVisibility() == View.VISIBLE);
        // Expected main pager positions after each guide click: the first two clicks stay on tab
        // 1, the third goes to tab 2 and the fourth returns to tab 0.
        int[] tabs = {1, 1, 2, 0};
        for (int tab : tabs) {
            guide.performClick();
            assertEquals(tab, pager.getCurrentItem());
        }
        // After the last step the guide hides and a guide value is saved.
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(SharedPreferencesManager.getGuide(main) != null);
    }

    // ---- pages of the home tab ----

    @Test
    public void btPageShowsGamesAndItsFirstShowLoadsBoutiqueAndH5Pages() {
        // The first-load flag starts true; showing the page must clear it.
        MainConfig.MAIN_FIRST_GET_DATA = true;
        MainActivity main = launch();
        MainFragment2 bt = page(main, MainFragment2.class);
        RecyclerView list = bt.getView().findViewById(R.id.recycler_view);
        TestApp.await(() -> list.getAdapter().getItemCount() > 0);
        assertFalse(MainConfig.MAIN_FIRST_GET_DATA);
        String shown = TestApp.texts(list);
        // Games appear in the order the server sends them, and a game not in this list must not
        // show.
        assertTrue(shown, shown.indexOf("仙侠问道") < shown.indexOf("三国霸业") && shown.indexOf("三国霸业") < shown.indexOf("星际联盟"));
        assertFalse(shown, shown.contains("热血传奇"));
        // Row 2 is the game with gid 6.
        clickRow(list, 2);
        assertEquals("6", started(main).getStringExtra("gid"));
        // The first show of this page also loads the boutique and H5 pages, whose sections are
        // awaited here.
        TestApp.await(() -> TestApp.texts(page(main, MainBoutiqueFragment.class).getView()).contains("猜你喜欢")
                && TestApp.texts(page(main, MainH5Fragment2.class).getView()).contains("好玩H5"));
    }

    @Test
    public void gmPageListsGmGamesAndOpensTheirDetail() {
        MainActivity main = launch();
        ((TabLayout) home(main, R.id.fragment_tab_tablayout)).getTabAt(3).select();
        RecyclerView list = page(main, GmFragment.class).getView().findViewById(R.id.recycler_view);
        // At least two GM games must be bound before row 1 can be clicked.
        TestApp.await(() -> list.getAdapter().getItemCount() >= 2);
        String shown = TestApp.texts(list);
        assertTrue(shown, shown.contains("三国霸业") && shown.contains("星际联盟") && shown.contains("GM") && !shown.contains("仙侠问道"));
        clickRow(list, 1);
        Intent detail = started(main);
        assertEquals("6", detail.getStringExtra("gid"));
        // The detail intent marks its source with game_from "4".
        assertEquals("4", detail.getStringExtra("game_from"));
    }

    @Test
    public void gmGameWithoutTagsShowsNoLabels() {
        // Game 6's tags are emptied for this test and put back in finally, since the store is
        // shared.
        JsonObject game = store().game("6");
        JsonElement tags = game.get("cp_tag");
        game.add("cp_tag", new JsonArray());
        try {
            MainActivity main = launch();
            ((TabLayout) home(main, R.id.fragment_tab_tablayout)).getTabAt(3).select();
            RecyclerView list = page(main, GmFragment.class).getView().findViewById(R.id.recycler_view);
            TestApp.await(() -> list.getAdapter().getItemCount() >= 2);
            String shown = TestApp.texts(list);
            assertTrue(shown, shown.contains("星际联盟") && !shown.contains("标签"));
        } finally {
            game.add("cp_tag", tags);
        }
    }

    @Test
    public void boutiquePageShowsSectionsAndHeaderShortcutsAskLoginWhereNeeded() {
        MainActivity main = launch();
        View page = page(main, MainBoutiqueFragment.class).getView();
        TestApp.await(() -> TestApp.texts(page).contains("热门榜单"));
        String shown = TestApp.texts(page);
        assertTrue(shown, shown.contains("猜你喜欢") && shown.contains("热血传奇") && shown.contains("仙侠问道"));
        // ids and opens are paired by index; the last two shortcuts need a login, so logged out
        // they open LoginActivity.
        int[] ids = {R.id.fragment_layout_welfare, R.id.fragment_layout_open_service, R.id.fragment_layout_all_game,
                R.id.fragment_layout_collect_coupons2, R.id.fragment_layout_collect_coupons};
        String[] opens = {"NewGameActivity", "WishesServerActivity", "DealNewActivity", "LoginActivity", "LoginActivity"};
        for (int i = 0; i < ids.length; i++) {
            page.findViewById(ids[i]).performClick();
            assertEquals(opens[i], name(started(main)));
        }
        user("");
        // After login the same coupon shortcut opens RebateActivity.
        page.findViewById(R.id.fragment_layout_collect_coupons2).performClick();
        assertEquals("RebateActivity", name(started(main)));
        page.findViewById(R.id.ll_game_1).performClick();
        assertEquals("3", started(main).getStringExtra("gid"));
        footerOpensHallWithTag(main, page, "3");

        // a page removed while the data it asked for is on the way: the answer finds no screen
        MainBoutiqueFragment gone = new MainBoutiqueFragment();
        // Adding and at once removing a page lets its pending request return with no view, which
        // settle then delivers.
        main.getSupportFragmentManager().beginTransaction().add(gone, null).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(gone).commitNow();
        TestApp.settle();
    }

    static void footerOpensHallWithTag(MainActivity main, View page, String tag) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Scrolling to the last item makes the list bind the footer row, which is awaited before
        // its click.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestApp.await(() -> page.findViewById(R.id.iv_game_foot) != null);
        ((View) page.findViewById(R.id.iv_game_foot).getParent()).performClick();
        // The footer switches the main pager to the hall tab (1) and broadcasts the tag id,
        // checked on the latest broadcast.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        java.util.List<Intent> sent = Shadows.shadowOf(main.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("tagId", last.getAction());
        assertEquals(tag, last.getStringExtra("tagId"));
    }

    @Test
    public void h5PageShowsH5GamesWhichNeedLoginToOpen() {
        MainActivity main = launch();
        View page = page(main, MainH5Fragment2.class).getView();
        TestApp.await(() -> TestApp.texts(page).contains("H5榜单"));
        String shown = TestApp.texts(page);
        assertTrue(shown, shown.contains("最新上线") && shown.contains("消消乐园") && shown.contains("弹弹对决")
                && shown.contains("在线玩") && !shown.contains("仙侠问道"));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Row 1 needs a login before opening an H5 game.
        clickRow(list, 1);
        assertEquals("LoginActivity", name(started(main)));
        user("");
        clickRow(list, 1);
        Intent detail = started(main);
        // Once logged in the same row opens with game_from "2", and the footer sends tag "5".
        assertEquals("2", detail.getStringExtra("game_from"));
        footerOpensHallWithTag(main, page, "5");
    }
}
