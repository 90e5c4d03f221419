/*
 * Drives the message screens and the push receiver under Robolectric, checking what each list
 * shows and which activity a click starts. Messages reach the local database in one of two ways:
 * tests write them with DbService or send a broadcast shaped like a JPush delivery through push().
 * The tests then open AllMessageActivity, click through to MessageListActivity and to a message's
 * target, and read the recorded intents through Shadows. News fragments are added to a bare
 * FragmentActivity by host() and polled with TestApp.await until their lists fill from the stub
 * server. Tests that touch the database null the static DbService.dbService first, so that
 * getInstance2 builds a fresh instance.
 */
package com.norleno.gamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.Resource;
import com.norleno.gamebox.db.message.DbService;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.MessageEvent;
import com.norleno.gamebox.domain.message.MessageListResult;
import com.norleno.gamebox.fragment.GameDetialsMessageFragment;
import com.norleno.gamebox.fragment.MessageFragment;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.MessageDetailsActivity;
import com.norleno.gamebox.ui.SplashActivity;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.ui.message.AllMessageActivity;
import com.norleno.gamebox.ui.message.MessageListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Message centre (messages as a push delivers them into the local database), game news tabs, news of one game; the push receiver. */
public class MessageTest extends AppTest {

    @Test
    public void messageCentreShowsTypesWithUnreadAndOpeningOneMarksItRead() {
        // The login comes first because the list filters messages by the current user, and the
        // {userId} placeholder in the page URL is later filled with this user's id, 1001.
        TestApp.login("demo", "123456");
        // Clearing the static singleton makes getInstance2 build a new DbService. Removing sticky
        // events means the MessageEvent asserted after the click must come from this test's click
        // and not from an earlier test.
        DbService.dbService = null;
        EventBus.getDefault().removeAllStickyEvents();
        String page = TestApp.server().address() + "/cdcloud/web/page?name=activity&uid={userId}";
        DbService db = DbService.getInstance2();
        // Message 101 goes to every user (uid "0") as type 1 and has a page. 102 and 103 are type
        // 3 for user 1001, where "0" and "1" in the unread slot mark one as read and one as
        // unread. 104 belongs to user 1002 and must stay hidden.
        db.saveMessage(message("101", "0", "1", "五一活动开启", "1", page));
        db.saveMessage(message("102", "1001", "3", "账号安全提醒", "0", ""));
        db.saveMessage(message("103", "1001", "3", "系统维护通知", "1", ""));
        db.saveMessage(message("104", "1002", "4", "别人的交易消息", "1", ""));
        AllMessageActivity all = Robolectric.buildActivity(AllMessageActivity.class).setup().get();
        RecyclerView types = all.findViewById(R.id.all_message_recycler);
        // There are two types and not three, because type 4 holds only the other user's message.
        assertEquals(2, types.getAdapter().getItemCount());
        // Row 0 is type 3, and it shows the title of its message 103.
        assertTrue(TestApp.texts(row(types, 0)).contains("系统维护通知"));
        assertEquals(View.VISIBLE, row(types, 1).findViewById(R.id.all_message_tv_number).getVisibility());
        // An unread type is marked with a dot rather than a number.
        assertEquals("•", ((android.widget.TextView) row(types, 1).findViewById(R.id.all_message_tv_number)).getText().toString());

        // Peeking leaves the intent queued for TestApp.next and keeps it in `open`, so a result
        // can later be delivered against the same request.
        row(types, 1).findViewById(R.id.all_message_ll).performClick();
        Intent open = Shadows.shadowOf(all).peekNextStartedActivity();
        MessageListActivity list = TestApp.next(all, MessageListActivity.class);
        assertEquals("活动消息", ((android.widget.TextView) list.findViewById(R.id.tv_charge_title)).getText().toString());
        assertNotNull(EventBus.getDefault().getStickyEvent(MessageEvent.class));
        RecyclerView messages = list.findViewById(R.id.message_recycler);
        assertEquals(1, messages.getAdapter().getItemCount());
        // The row for message 101, which has a page, must not offer the 复制 entry.
        assertFalse(TestApp.texts(row(messages, 0)).contains("复制"));
        row(messages, 0).findViewById(R.id.ll).performClick();
        Intent web = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The {userId} placeholder is replaced with the logged-in user's id before WebActivity
        // receives the URL under "urlKey".
        assertEquals(page.replace("{userId}", "1001"), web.getStringExtra("urlKey"));

        // Opening message 101 marks it read in the background, so the test polls until the unread
        // count drops to 1.
        TestApp.await(() -> db.getUnreadMessageCount() == 1);
        // A cancelled result from the list screen is enough to make AllMessageActivity redraw its
        // markers: activity messages are now all read, while type 3 still holds unread 103.
        Shadows.shadowOf(all).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, row(types, 1).findViewById(R.id.all_message_tv_number).getVisibility());
        assertEquals(View.VISIBLE, row(types, 0).findViewById(R.id.all_message_tv_number).getVisibility());
    }

    @Test
    public void gameNewsTabsLoadTheirKindAndOpenTheArticle() {
        // MessageFragment is hosted alone, and its four news tabs become child fragments.
        FragmentActivity host = host(new MessageFragment());
        MessageFragment news = (MessageFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestApp.texts(news.getView()).startsWith("官方新闻\n活动资讯\n玩家攻略\n美图赏析\n"));
        List<Fragment> tabs = news.getChildFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        for (Fragment tab : tabs) {
            // Each tab fetches its own kind of news from the stub server and must end up with two
            // articles.
            TestApp.await(() -> ((RecyclerView) tab.getView().findViewById(R.id.message_rv)).getAdapter().getItemCount() == 2);
        }
        RecyclerView official = tabs.get(0).getView().findViewById(R.id.message_rv);
        assertEquals("仙侠问道全新版本上线", TestApp.text(row(official, 0), R.id.event_title));
        row(official, 0).findViewById(R.id.event_image).performClick();
        Intent article = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(WebEventActivity.class.getName(), article.getComponent().getClassName());
        // The article click passes the article URL under "url_key" and its title under
        // "title_key".
        assertEquals(TestApp.server().address() + "/cdcloud/web/article?id=11", article.getStringExtra("url_key"));
        assertEquals("仙侠问道全新版本上线", article.getStringExtra("title_key"));
        RecyclerView pictures = tabs.get(3).getView().findViewById(R.id.message_rv);
        assertTrue(TestApp.texts(row(pictures, 0)).startsWith("消消乐园壁纸合集"));
        row(pictures, 0).performClick();
        // A row in the picture tab passes the article id under "id_key".
        assertEquals("41", Shadows.shadowOf(host).getNextStartedActivity().getStringExtra("id_key"));
    }

    @Test
    public void newsOfOneGameOpenTheDetailPage() {
        // The fragment is created for game "1", which has three news items on the stub server.
        FragmentActivity host = host(GameDetialsMessageFragment.getInstance("1"));
        RecyclerView rv = host.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.gift_rv_game);
        // The adapter is set only when the answer arrives, so its presence signals that loading
        // has finished.
        TestApp.await(() -> rv.getAdapter() != null);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(TestApp.texts(row(rv, 0)).startsWith("仙侠问道全新版本上线\n仙侠问道\n"));
        row(rv, 1).performClick();
        MessageDetailsActivity detail = TestApp.next(host, MessageDetailsActivity.class);
        WebView page = detail.findViewById(R.id.message_webview);
        assertEquals(TestApp.server().address() + "/cdcloud/web/article?id=21", Shadows.shadowOf(page).getLastLoadedUrl());
        // The page's WebViewClient handles tel: links itself by returning true and starting a dial
        // intent instead of loading the URL.
        assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:400-800-1234"));
        assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(detail).getNextStartedActivity().getAction());

        // Game "6" has no news, but the adapter is still set, with zero items.
        FragmentActivity none = host(GameDetialsMessageFragment.getInstance("6"));
        RecyclerView empty = none.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.gift_rv_game);
        TestApp.await(() -> empty.getAdapter() != null);
        assertEquals(0, empty.getAdapter().getItemCount());
    }

    @Test
    public void pushedMessageIsListedUnderItsTypeUnreadAndOpensItsTarget() {
        // A fresh DbService ensures the only message counted is the pushed one.
        DbService.dbService = null;
        // The payload is type 2 for every user, with jump_type "3" and the game id in params as an
        // escaped, quoted fragment. push() idles the main looper, so the receiver has stored the
        // message before the count is read.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"id\":\"201\",\"uid\":\"0\",\"type\":\"2\","
                + "\"title\":\"三国霸业开新服\",\"content\":\"今日10点开服\",\"sendtime\":\"1714560000\",\"jump_type\":\"3\",\"jump_to\":3,\"params\":\"\\\"gid\\\":\\\"2\\\"\"}");
        assertEquals(1, DbService.getInstance2().getUnreadMessageCount());
        AllMessageActivity all = Robolectric.buildActivity(AllMessageActivity.class).setup().get();
        RecyclerView types = all.findViewById(R.id.all_message_recycler);
        assertEquals(1, types.getAdapter().getItemCount());
        assertTrue(TestApp.texts(row(types, 0)).contains("三国霸业开新服"));
        assertEquals(View.VISIBLE, row(types, 0).findViewById(R.id.all_message_tv_number).getVisibility());
        row(types, 0).findViewById(R.id.all_message_ll).performClick();
        MessageListActivity list = TestApp.next(all, MessageListActivity.class);
        // Type 2 is titled 游戏消息 in the list.
        assertEquals("游戏消息", ((android.widget.TextView) list.findViewById(R.id.tv_charge_title)).getText().toString());
        row(list.findViewById(R.id.message_recycler), 0).findViewById(R.id.ll).performClick();
        Intent target = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(GameDetailsLIActivity2.class.getName(), target.getComponent().getClassName());
        // The game id in the message's params becomes the "gid" extra of the game detail.
        assertEquals("2", target.getStringExtra("gid"));
    }

    @Test
    public void savingAListAndClearingReportSuccessOnceTheDatabaseHasDoneIt() {
        DbService.dbService = null;
        DbService db = DbService.getInstance2();
        // Completion is reported through this LiveData rather than by a return value.
        MutableLiveData<Resource<BaseResult>> saved = new MutableLiveData<>();
        db.saveMessageList(Collections.singletonList(message("301", "0", "2", "新服预告", "1", "")), saved);
        // The save finishes off the calling path, so the test polls until the LiveData holds a
        // value.
        TestApp.await(() -> saved.getValue() != null);
        assertEquals(DbService.DB_CODE_SUCCESS, saved.getValue().get().getCode());
        assertEquals("新服预告", db.getTypeMessageList("2").get(0).getTitle());
        MutableLiveData<Resource<BaseResult>> cleared = new MutableLiveData<>();
        db.clearMessage(cleared);
        TestApp.await(() -> cleared.getValue() != null);
        assertEquals(DbService.DB_CODE_SUCCESS, cleared.getValue().get().getCode());
        // After clearing, no type 2 message is left.
        assertTrue(db.getTypeMessageList("2").isEmpty());
    }

    @Test
    public void openedNotificationGoesThroughSplashToTheGameOverMain() {
        // An opened notification carries its target in EXTRA_EXTRA: action "3" with game "2".
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"actionId\":\"3\",\"gid\":\"2\"}");
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // The receiver starts the splash from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        SplashActivity splash = Start.splash(open);
        // tv_jump skips the splash's wait.
        splash.findViewById(R.id.tv_jump).performClick();
        // The started intents queue in call order, so the splash starts the game detail first and
        // MainActivity after it.
        GameDetailsLIActivity2 detail = TestApp.next(splash, GameDetailsLIActivity2.class);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The detail page loads game 2 from the stub server, and its header shows 三国霸业.
        TestApp.await(() -> TestApp.texts(detail.findViewById(R.id.head_layout)).contains("三国霸业"));
    }

    /** A broadcast as JPush sends it to the app. */
    private static void push(String action, String key, String value) {
        // Setting the app package as both category and package makes the broadcast reach the app's
        // own receiver. Idling the main looper then runs that receiver before the method returns.
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName()).putExtra(key, value));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The body is the title wrapped in <b>. An empty URL puts "0" in the slot beside it and any
     * URL puts "1". The unread value fills two slots.
     */
    private static MessageListResult message(String id, String uid, String type, String title, String unread, String url) {
        return new MessageListResult(id, "<b>" + title + "</b>", "1", "cps001", uid, "1714550400", "171455" + id, title, "1", "admin",
                type, "", "", unread, "", url.isEmpty() ? "0" : "1", url, 0, unread, "");
    }

    private static FragmentActivity host(Fragment f) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // An always-true await returns after TestApp lets pending work run, so the fragment's
        // views exist.
        TestApp.await(() -> true);
        return host;
    }

    /** The view of row i of a list, laid out. */
    private static View row(RecyclerView rv, int i) {
        // The list is measured and laid out at a fixed 480×2000 px without a window, so that view
        // holders exist. Rows that fall outside the 2000 px have no holder, and itemView would
        // then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }
}
