/*
 * Drives the app's start-up against the stub server with Start.launch and Start.splash, then
 * checks what the screens show and which activities they start. Every wait for an asynchronous
 * answer goes through TestApp.await, which idles the main looper until a condition holds. Tests
 * that change a stub route or the gamebox.server system property put it back in a finally block,
 * because the server and that property are shared by every later test. The last test checks that
 * HttpUrl.host swaps the server's scheme, host and port into a URL only while that property is
 * set.
 */
package com.norleno.gamebox;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Start-up, splash, push routing, tab bar; and the setting that points the app at the server. */
public class StartTest extends AppTest {

    @Test
    public void startFetchesCustomerServiceData() {
        // An await rather than a plain assert, since the customer service data arrives from the
        // server after start-up; the test fails with a timeout after 15 s if the phone number
        // never takes the stub's value.
        TestApp.await(() -> "400-800-1234".equals(BTApplication.phoneNumber));
        // Read with no wait of its own, so it must already be set by the time the phone number
        // above has arrived.
        assertEquals("800012345", BTApplication.customer_server_qq);
    }

    @Test
    public void splashShowsNoticeThenSkipOpensMainWithServerMenu() {
        // Runs splash, permission grant and skip through to MainActivity, and settles until every
        // start-up request is answered.
        MainActivity main = Start.launch();
        String home = TestApp.texts(Start.tab(main, 0).getView());
        // Passing the tab's texts as the message prints what the home tab did show if either menu
        // label is missing.
        assertTrue(home, home.contains("推荐") && home.contains("GM权限"));
    }

    @Test
    public void splashGoesOnToMainWhenTheMenuRequestFails() {
        // The route returned is the one replaced, kept so the finally block can put it back.
        StubServer.Route menu = TestApp.server().route("games/gamemenu", p -> null);   // answered 404
        try {
            // Passes as long as launch reaches MainActivity and its first tab shows text; launch's
            // own awaits throw if the failed menu request stalls the start.
            Start.launch();
        } finally {
            TestApp.server().route("games/gamemenu", menu);
        }
    }

    @Test
    public void pushActionOpensItsScreenOverMainWhenTheAdCountdownEnds() {
        // A push intent with actionId 3 and game id "2", given to the splash as if it came with
        // the notification.
        Intent push = new Intent().putExtra("actionId", 3).putExtra("gid", "2");
        SplashActivity splash = Start.splash(push);
        TestApp.await(() -> splash.findViewById(R.id.iv_splash_start).getVisibility() == View.GONE);   // the ad shows
        // Advances the main looper's clock by 5 s so the ad countdown ends at once instead of in
        // real time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Started intents come back in the order they were started, so the game detail screen is
        // popped first and MainActivity second.
        Intent detail = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(GameDetailsLIActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("gid"));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabBarSwitchesTabsWelfareAsksLoginAndBackReturnsHome() {
        MainActivity main = Start.launch();
        ViewPager pager = main.findViewById(R.id.vp_content);
        // The user button is the fifth of the tab bar, so the pager moves to index 4.
        main.findViewById(R.id.ll_user).performClick();
        assertEquals(4, pager.getCurrentItem());
        // With no user logged in, the welfare tab starts LoginActivity instead of switching pages.
        main.findViewById(R.id.ll_fanli).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The first back press from another tab returns to tab 0; only the second, pressed on the
        // home tab, shows the exit hint toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, pager.getCurrentItem());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverSettingReplacesSchemeHostAndPortOnlyWhenGiven() {
        String address = TestApp.server().address();
        // HttpUrl's base address starts with the stub's address because TestApp.server sets
        // gamebox.server before any app class reads HttpUrl.
        assertTrue(HttpUrl.URL_DEBU.startsWith(address + "/cdcloud/"));
        // Path and query are kept; only scheme, host and port are replaced by the stub's address.
        assertEquals(address + "/a/b?c=1", HttpUrl.host("https://sdk.example/a/b?c=1"));
        // Cleared only for the next assert; the finally block restores it so later tests keep
        // reaching the stub.
        System.clearProperty("gamebox.server");
        try {
            assertEquals("https://sdk.example/a/b?c=1", HttpUrl.host("https://sdk.example/a/b?c=1"));
        } finally {
            System.setProperty("gamebox.server", address);
        }
    }
}
