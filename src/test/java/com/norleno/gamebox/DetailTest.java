/*
 * Runs the game detail screen under Robolectric against the in-process test server, whose store
 * (TestApp.server().store) the tests seed with users and read back to confirm what each request
 * changed. A test opens the screen with open(), reaches a tab's fragment view through the
 * ViewPager's fragment tag, and polls with until() or await() while the main looper's clock moves
 * on. It then clicks views and checks texts, toasts, dialogs or the intent of the next started
 * screen. login() adds a fresh user to the store and logs in through the app, so steps that need
 * an account come after it.
 */
package com.norleno.gamebox;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norleno.gamebox.domain.CommentsResult;
import com.norleno.gamebox.ui.AnswerActivity;
import com.norleno.gamebox.ui.AnswerDetailActivity;
import com.norleno.gamebox.ui.CollectCouponsDetailActivity;
import com.norleno.gamebox.ui.CommentDetailActivity;
import com.norleno.gamebox.ui.DealDetailActivity;
import com.norleno.gamebox.ui.ExclusiveEventActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.ImageActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MyDjqActivity;
import com.norleno.gamebox.ui.PhoneBindActivity;
import com.norleno.gamebox.ui.RebateApplicationActivity;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.ui.WebGameActivity;
import com.norleno.gamebox.ui.WriteCommentsActivity;
import com.norleno.gamebox.ui.transfer.TransferActivity;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.video.SampleCoverVideo;
import com.norleno.gamebox.view.dialog.GameVoucherDialog;
import com.norleno.gamebox.view.dialog.ReviewDialog;
import com.norleno.gamebox.view.dialog.ReviewRulesDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static com.norleno.gamebox.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The game detail page, its tabs and the screens it opens, against the server stand-in. */
public class DetailTest extends AppTest {

    @Test
    public void headerShowsGameServerLineCountsAndEditionTab() {
        // open() returns only once rl_main is visible, so the detail response has arrived, though
        // the header's later fields may still be filling in.
        GameDetailsLIActivity2 a = open("1", null);
        // Waits for both the open-service text and the hidden GM button, so the header is fully
        // bound before it is read in one pass.
        until(() -> text(a, R.id.detail_tv_game_open_service).contains("服") && a.findViewById(R.id.detail_gm_tv).getVisibility() == View.GONE);
        String head = TestApp.texts(a.findViewById(R.id.head_layout));
        assertTrue(head, head.contains("仙侠问道") && head.contains("上线送VIP10，海量元宝") && head.contains("角色扮演") && head.contains("竖屏"));
        assertTrue(head, head.contains("有52310人玩过该游戏") && head.contains("2024-03-08 10:00 仙侠2服"));
        assertEquals("6", text(a, R.id.comment_num_text));
        assertEquals("3", text(a, R.id.gift_package_num_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_tv_game_label3).getVisibility());
        // A game without GM stays on the first tab, item 0, while game 2 below is moved to item 1.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.vp_game_details)).getCurrentItem());
        assertEquals(View.VISIBLE, ((SampleCoverVideo) a.findViewById(R.id.videoView)).mVoice.getVisibility());
        // a GM game opens on its activity tab with the GM button; a game the server does not know shows nothing
        GameDetailsLIActivity2 gm = open("2", null);
        // The pager switches to item 1 only after the detail loads, so this waits rather than
        // asserting at once.
        until(() -> ((ViewPager) gm.findViewById(R.id.vp_game_details)).getCurrentItem() == 1);
        assertEquals(View.VISIBLE, gm.findViewById(R.id.detail_gm_tv).getVisibility());
        assertEquals(View.GONE, gm.findViewById(R.id.comment_num_text).getVisibility());
        assertEquals(View.GONE, ((SampleCoverVideo) gm.findViewById(R.id.videoView)).mVoice.getVisibility());
        GameDetailsLIActivity2 none = Robolectric.buildActivity(GameDetailsLIActivity2.class, new Intent().putExtra("gid", "99")).setup().get();
        until(() -> TestApp.texts(none.findViewById(R.id.detail_tv_game_open_service)).equals("动态开服\n"));
        assertEquals(View.GONE, none.findViewById(R.id.rl_main).getVisibility());
    }

    @Test
    public void headerAndIntroShowVoucherTagsAndActivitiesOnlyWhereTheGameHasThem() {
        GameDetailsLIActivity2 a = open("1", null);
        View head = a.findViewById(R.id.head_layout);
        // Joins five header texts with spaces so one assertion checks each value and their order;
        // a label missing from the game would show as an empty slot between spaces.
        assertEquals("10 送VIP10 首充6折 五一充值返利翻倍 每日登录送元宝", text(head, R.id.tv_coupon_money) + " " + text(head, R.id.boutique_tv_label_2)
                + " " + text(head, R.id.boutique_tv_label_3) + " " + text(head, R.id.detail_tv_time_limited_activity)
                + " " + text(head, R.id.detail_tv_time_permanent_activity));
        // Game 1 has three labels, so the fourth label view stays hidden.
        assertEquals(View.GONE, head.findViewById(R.id.boutique_tv_label_4).getVisibility());
        View intro = tab(a, 0);
        until(() -> "五一充值返利翻倍".equals(text(intro, R.id.detail_tv_time_limited_activity)));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.jianjie_ll_upcoming_events).getVisibility());
        GameDetailsLIActivity2 none = open("2", null);
        // Game 2 has no voucher, saving card or activities, so each of these header rows is
        // hidden.
        for (int id : new int[]{R.id.ll_1, R.id.ll_2, R.id.detail_ll_time_limited_activity, R.id.detail_ll_time_permanent_activity}) {
            assertEquals(View.GONE, none.findViewById(R.id.head_layout).findViewById(id).getVisibility());
        }
        // isShown() is false when the view or any ancestor is not visible, so these checks also
        // pass when only the enclosing row is hidden.
        for (int id : new int[]{R.id.detail_tv_time_limited_activity_label, R.id.game_iv_limited_time_event_gif,
                R.id.detail_tv_time_permanent_activity_label, R.id.game_iv_resident_activity_gif}) {
            assertFalse(none.findViewById(id).isShown());
        }
        View noneIntro = tab(none, 0);
        // The intro tab binds after the header, so this waits for its upcoming-events block to be
        // hidden.
        until(() -> noneIntro.findViewById(R.id.jianjie_ll_upcoming_events).getVisibility() == View.GONE);
        assertFalse(noneIntro.findViewById(R.id.item_boutique_tv_publisher).isShown());
        // a boutique game's intro shows its version, publisher and update instead of welfare and rebate
        Intent boutique = new Intent().putExtra("gid", "1").putExtra("boutique_game", "boutique");
        GameDetailsLIActivity2 b = Robolectric.buildActivity(GameDetailsLIActivity2.class, boutique).setup().get();
        View bIntro = tab(b, 0);
        until(() -> "1.3.0".equals(text(bIntro, R.id.item_boutique_tv_version)));
        assertEquals("问道互娱", text(bIntro, R.id.item_boutique_tv_publisher));
        assertTrue(bIntro.findViewById(R.id.item_boutique_tv_publisher).isShown());
        // In the boutique layout the welfare block is hidden while version and publisher are
        // shown.
        assertEquals(View.GONE, bIntro.findViewById(R.id.jianjie_ll_fuli).getVisibility());
    }

    @Test
    public void commentOpenedByJumpCodeLoadsItAndItsReplies() {
        // commentDetailRepliesAndLikes posts a sticky ListsBean, and removing it here means the
        // comment screen can only show what it loads from the id in the jump code.
        EventBus.getDefault().removeStickyEvent(CommentsResult.CBean.ListsBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Jump code 31 with a gid/id fragment starts CommentDetailActivity from a plain host
        // Activity; TestApp.next takes that started screen.
        JumpUtil.intoActivity(31, "\"gid\":\"1\",\"id\":\"9001\"", host, null, false);
        CommentDetailActivity detail = TestApp.next(host, CommentDetailActivity.class);
        until(() -> items(detail.getWindow().getDecorView(), R.id.comment_detail_rv) == 2);
        assertEquals("回复 2", text(detail, R.id.comments_tv_reply));
        assertEquals("幸运星", text(detail, R.id.rv_comments_tv_username));
        // Login comes after the screen has loaded, so the like below runs as this user; the count
        // is read first and must rise by exactly one.
        login("det_byid", "");
        int likes = Integer.parseInt(text(detail, R.id.comment_like_text));
        detail.findViewById(R.id.like_num_parent).performClick();
        until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(likes + 1), text(detail, R.id.comment_like_text));
    }

    @Test
    public void introTabShowsTextsGuidesAndChangesLikedGames() {
        GameDetailsLIActivity2 a = open("1", null);
        View intro = tab(a, 0);
        // Waits for both the guide title and the fourth recommended game name, since the guides
        // and the recommendations bind from separate data.
        until(() -> TestApp.texts(intro).contains("新手宠物选择指南") && !text(intro, R.id.gamename4).isEmpty());
        String shown = TestApp.texts(intro);
        assertTrue(shown, shown.contains("1. 上线送VIP10") && shown.contains("单日充值满100返10%") && shown.contains("经典回合制仙侠手游"));
        // The news list starts with two rows, and the more button expands it to three.
        assertEquals(2, items(intro, R.id.event_news_rv));
        intro.findViewById(R.id.jianjie_ll_zixun_more).performClick();
        assertEquals(3, items(intro, R.id.event_news_rv));
        String before = text(intro, R.id.gamename1);
        // The update button swaps the recommended games, so the wait ends once the first name
        // differs from the one saved before.
        intro.findViewById(R.id.jianjie_ll_game_update).performClick();
        until(() -> !text(intro, R.id.gamename1).equals(before));
        intro.findViewById(R.id.game_detail_game1).performClick();
        // The tapped recommendation starts a new detail screen; its gid is looked up in the store
        // with name() and must match the name shown in the first slot.
        assertEquals(text(intro, R.id.gamename1), name(next(a, GameDetailsLIActivity2.class).getStringExtra("gid")));
        item(intro, R.id.event_news_rv, 0).findViewById(R.id.item_exclusive_event_ll).performClick();
        assertEquals("新手宠物选择指南", next(a, WebEventActivity.class).getStringExtra("title_key"));
    }

    @Test
    public void newsTabShowsActivitiesCouponAndRebateOrNoActivities() {
        GameDetailsLIActivity2 a = open("1", null);
        View news = tab(a, 1);
        // Tab 1 is complete once its activity list holds the two activities of game 1.
        until(() -> items(news, R.id.event_news_rv) == 2);
        assertEquals("10", text(news, R.id.tv_coupon_money));
        assertEquals("返利说明", text(news, R.id.fanli_title));
        assertEquals(1, items(news, R.id.rec_d_tq));
        assertEquals(1, items(news, R.id.rec_d_xs));
        item(news, R.id.rec_d_xs, 0).performClick();
        // The activity row opens WebActivity2 with a URL whose query names the activity page.
        assertTrue(next(a, com.norleno.gamebox.ui.WebActivity2.class).getStringExtra("urlKey").contains("name=activity"));
        // a game without activities, voucher or rebate shows 暂无活动 and none of those rows' words
        View none = tab(open("5", null), 1);
        until(() -> none.findViewById(R.id.ll_zwhd).getVisibility() == View.GONE);
        // Splitting into lines and comparing whole lines means a row word such as "返利" counts only
        // as its own text, not inside a longer sentence like "返利说明".
        java.util.List<String> shown = java.util.Arrays.asList(TestApp.texts(none).split("\n"));
        assertTrue(shown.toString(), shown.contains("暂无活动") && java.util.Collections.disjoint(shown,
                java.util.Arrays.asList("标签", "金额", "已领取,去查看", "返利", "详情", "常驻活动", "限时活动", "更多")));
    }

    @Test
    public void commentsTabPagesCommentsAndOpensOneWithItsReplies() {
        GameDetailsLIActivity2 a = open("1", null);
        View comments = tab(a, 2);
        // The first page holds at least five comments; the newest comment comes first.
        until(() -> items(comments, R.id.recycler_view) >= 5);
        assertTrue(rows(comments, R.id.recycler_view).startsWith("风清扬\n2024-04-08 11:10"));
        // Asks for position 5, one past five loaded comments, which scrolls the list to its end so
        // the next page is requested; the returned view is not used.
        item(comments, R.id.recycler_view, 5);
        until(() -> items(comments, R.id.recycler_view) == 6);
        View last = item(comments, R.id.recycler_view, 5);
        // The row's texts may bind after the row appears, so this waits for the reply text before
        // checking author and count.
        until(() -> TestApp.texts(last).contains("同感，宠物养成很上头"));
        assertTrue(TestApp.texts(last), TestApp.texts(last).startsWith("幸运星") && TestApp.texts(last).contains("20"));
        last.performClick();
        CommentDetailActivity detail = TestApp.next(a, CommentDetailActivity.class);
        until(() -> items(detail.getWindow().getDecorView(), R.id.comment_detail_rv) == 2);
        // Tapping the row passes the comment id 9001 in the intent, and the detail loads its two
        // replies.
        assertEquals("9001", detail.getIntent().getStringExtra("id"));
        assertEquals("回复 2", text(detail, R.id.comments_tv_reply));
    }

    @Test
    public void giftTabClaimsACodeOnceAndTheServerRemembersIt() {
        GameDetailsLIActivity2 a = open("1", null);
        View gifts = tab(a, 3);
        // Tab 3 holds two gifts in the first list and one in the second; the claim button of the
        // second list is used.
        until(() -> items(gifts, R.id.jianjie_gift) == 2 && items(gifts, R.id.jianjie_gift2) == 1);
        item(gifts, R.id.jianjie_gift2, 0).findViewById(R.id.kf_hint_btn).performClick();
        // The first tap without an account opens the login screen and claims nothing.
        next(a, LoginActivity.class);
        login("det_gift", "13900000001");
        item(gifts, R.id.jianjie_gift2, 0).findViewById(R.id.kf_hint_btn).performClick();
        // The welfare tab's fragment is found by its pager tag, and the ExchangeDialog is searched
        // in that fragment's child manager, not the activity's.
        Fragment welfare = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_game_details + ":3");
        DialogFragment dialog = await(() -> (DialogFragment) welfare.getChildFragmentManager()
                .findFragmentByTag(com.norleno.gamebox.view.dialog.ExchangeDialog.class.getName()));
        // The code comes from the first entry of the user's gifts in the store, so the dialog must
        // show the exact code the server handed out.
        String code = Store.s(Store.list(TestApp.server().store.users.get("det_gift"), "gifts").get(0), "code");
        assertTrue(code, code.startsWith("LB1001") && text(dialog.getView(), R.id.tv_content).contains(code));
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("复制成功，请尽快使用", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // A fresh detail screen reloads the gift state from the server, so the button reads "查看"
        // and the remaining share is no longer 100%.
        View again = tab(open("1", null), 3);
        until(() -> items(again, R.id.jianjie_gift2) == 1);
        assertEquals("查看", text(item(again, R.id.jianjie_gift2, 0), R.id.kf_hint_btn));
        assertFalse(text(item(again, R.id.jianjie_gift2, 0), R.id.gift_num).contains("100%"));
    }

    @Test
    public void giftClaimAnsweredAfterTheDetailIsClosedShowsNothing() {
        // Logged in first, so the claim tap goes straight to the server without the login screen.
        login("det_gift_left", "");
        ActivityController<GameDetailsLIActivity2> detail = Robolectric.buildActivity(GameDetailsLIActivity2.class,
                new Intent().putExtra("gid", "1")).setup();
        View gifts = tab(detail.get(), 3);
        until(() -> items(gifts, R.id.jianjie_gift2) == 1);
        item(gifts, R.id.jianjie_gift2, 0).findViewById(R.id.kf_hint_btn).performClick();
        // pause, stop and destroy run before the reply is handled, so the answer arrives at a
        // destroyed screen.
        detail.pause().stop().destroy();                                // the user leaves before the answer
        // Waits until the server has stored the claim, then settle() lets the late answer be
        // delivered; the test passes when that runs without an exception.
        until(() -> !Store.list(TestApp.server().store.users.get("det_gift_left"), "gifts").isEmpty());
        TestApp.settle();
    }

    @Test
    public void dealTabListsAccountsForSaleOfThisGame() {
        GameDetailsLIActivity2 a = open("1", null);
        View deals = tab(a, 4);
        // Only accounts of game 1 are listed, so another game's name must not appear in the tab.
        until(() -> items(deals, R.id.fragment_deal) > 0);
        assertTrue(TestApp.texts(deals).contains("仙侠问道"));
        assertFalse(TestApp.texts(deals).contains("热血传奇"));
        item(deals, R.id.fragment_deal, 0).performClick();
        // DealDetailActivity receives the first listed account's model as an int extra under
        // DealDetailActivity.MODEL.
        assertEquals(10, next(a, DealDetailActivity.class).getIntExtra(DealDetailActivity.MODEL, -1));
    }

    @Test
    public void h5GamePlaysOnlineWithSignedAddress() {
        GameDetailsLIActivity2 a = open("4", null);                   // opened without game_from: the server names it H5
        // With no game_from extra the download button's text comes from the server's game type,
        // here "在线玩".
        until(() -> "在线玩".equals(text(a, R.id.text_download)));
        a.findViewById(R.id.text_download).performClick();
        next(a, LoginActivity.class);
        login("det_h5", "");
        a.findViewById(R.id.text_download).performClick();
        String url = next(a, WebGameActivity.class).getStringExtra("url_key");
        // The sign is the MD5 of the username followed by a fixed suffix, hex-encoded by md5(), so
        // a change to the user or the suffix changes the URL.
        assertTrue(url, url.contains("/web/page?name=play&gid=4&username=det_h5&sign=" + md5("det_h5lecheng")));
    }

    @Test
    public void shareReportsClientNotInstalled() {
        GameDetailsLIActivity2 a = open("3", null);
        a.findViewById(R.id.iv_share).performClick();
        next(a, LoginActivity.class);
        login("det_share", "");
        a.findViewById(R.id.iv_share).performClick();
        // The share panel is the latest Dialog shown after the logged-in tap.
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.tv_qq).performClick();
        // QQ is not installed in the test environment, so the app reports it with a toast and
        // closes the panel.
        until(() -> "QQ未安装".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(panel.isShowing());
    }

    @Test
    public void favouriteIsKeptAndUndone() {
        login("det_fav", "");
        GameDetailsLIActivity2 a = open("3", null);
        a.findViewById(R.id.gamedetail_iv_share).performClick();
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject u = TestApp.server().store.users.get("det_fav");
        // The store's favorites list for the user now holds gid 3, and the app sets the
        // FavoriteGameConfig flag.
        assertTrue(Store.has(u, "favorites", "3"));
        assertTrue(com.norleno.gamebox.config.FavoriteGameConfig.FAVORITE_GAME_UDAPTE_STATUS);
        // A second tap on the same view removes the favourite again.
        a.findViewById(R.id.gamedetail_iv_share).performClick();
        until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Store.has(u, "favorites", "3"));
    }

    @Test
    public void reviewTooShortIsRefusedThenAppearsInComments() {
        login("det_review", "");
        GameDetailsLIActivity2 a = open("3", null);
        a.findViewById(R.id.gamedetail_iv_comment).performClick();
        WriteCommentsActivity w = TestApp.next(a, WriteCommentsActivity.class);
        w.findViewById(R.id.tv_review_rules).performClick();
        // The rules link shows ReviewRulesDialog, found by its class name as the fragment tag.
        assertNotNull(dialog(w, ReviewRulesDialog.class.getName()));
        ((EditText) w.findViewById(R.id.writecomments_content)).setText("好玩");
        // The counter shows the text length over a 500 limit; "好玩" is two characters.
        assertEquals("2/500", text(w, R.id.writecomments_tv_content_number));
        publish(w);
        // Two characters are under the five-character minimum, so the screen shows a toast and
        // stays open.
        until(() -> "评论内容不能少于5个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(w.isFinishing());
        ((EditText) w.findViewById(R.id.writecomments_content)).setText("打金很爽，沙城战热闹");
        publish(w);
        until(w::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Game 3's comment tab now has two rows, with the new review first under the username.
        View comments = tab(open("3", null), 2);
        until(() -> items(comments, R.id.recycler_view) == 2);
        assertTrue(rows(comments, R.id.recycler_view).startsWith("det_review\n"));
        assertTrue(rows(comments, R.id.recycler_view).contains("打金很爽，沙城战热闹"));
    }

    @Test
    public void questionsListAndAskNeedsLogin() {
        GameDetailsLIActivity2 a = open("1", null);
        AnswerActivity ask = answers(a);
        String asked = rows(ask.getWindow().getDecorView(), R.id.rv_answer);
        // A question without answers shows "暂无数据" directly before the next question's text, so the
        // row order is part of the check.
        assertTrue(asked, asked.contains("新手选什么门派比较好？") && asked.contains("暂无数据\n宠物在哪里洗炼？"));
        ask.findViewById(R.id.ask_btn).performClick();
        // Asking without an account only shows a toast and opens no dialog.
        assertEquals("登录之后才能提问", ShadowToast.getTextOfLatestToast());
        login("det_ask", "");
        ask.findViewById(R.id.ask_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The hint reuses the played count of 52310 shown in game 1's header.
        assertEquals("向52310位玩过该游戏的玩家提问", ((EditText) d.findViewById(R.id.et_input)).getHint().toString());
        ((EditText) d.findViewById(R.id.et_input)).setText("有没有挂机功能？");
        d.findViewById(R.id.tv_confirm).performClick();
        until(() -> "提问成功".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly opened question list reloads from the server and now has three questions.
        AnswerActivity again = answers(open("1", null));
        assertEquals(3, items(again.getWindow().getDecorView(), R.id.rv_answer));
    }

    @Test
    public void answersAreForPlayersAndCanBeLiked() {
        // The user is marked as having played game 1, which the answer step below needs.
        login("det_answer", "", "1");
        AnswerActivity ask = answers(open("1", null));
        int q = 0;
        // Finds the question's row by its text instead of a fixed position, because
        // questionsListAndAskNeedsLogin may have added a row earlier.
        while (!TestApp.texts(item(ask.getWindow().getDecorView(), R.id.rv_answer, q)).contains("新手选什么门派")) {
            q++;
        }
        item(ask.getWindow().getDecorView(), R.id.rv_answer, q).performClick();
        AnswerDetailActivity detail = TestApp.next(ask, AnswerDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        until(() -> items(root, R.id.rv_answer) == 1);
        View answer = item(root, R.id.rv_answer, 0);
        answer.findViewById(R.id.comment_item_like_parent).performClick();
        // The answer's like count starts at 0 and reads 1 after the tap.
        until(() -> "1".equals(text(answer, R.id.comment_item_like_num)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.ll_bottom).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText("选木系，加血稳");
        d.findViewById(R.id.tv_confirm).performClick();
        until(() -> "回答成功".equals(ShadowToast.getTextOfLatestToast()));
        // one who has not played the game may not answer
        login("det_noplay", "");
        // A second detail screen is built from the same intent after the new login, so it shows
        // the answer just posted, making two.
        AnswerDetailActivity other = Robolectric.buildActivity(AnswerDetailActivity.class, detail.getIntent()).setup().get();
        until(() -> items(other.getWindow().getDecorView(), R.id.rv_answer) == 2);
        other.findViewById(R.id.ll_bottom).performClick();
        // det_noplay has an empty played list, so answering is refused with a toast and no dialog
        // is used.
        assertEquals("这个游戏你还没玩过，暂时无法回答", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentDetailRepliesAndLikes() {
        login("det_reply", "");
        // The sticky bean gives the screen its starting comment, with like count 0, before the
        // load by gid and id fills in the rest.
        CommentsResult.CBean.ListsBean bean = new CommentsResult.CBean.ListsBean();
        bean.setId("9005");
        bean.setGood("0");
        EventBus.getDefault().postSticky(bean);
        CommentDetailActivity c = Robolectric.buildActivity(CommentDetailActivity.class,
                new Intent().putExtra("gid", "1").putExtra("id", "9005")).setup().get();
        until(() -> "组队副本掉落不错，就是后期有点肝。".equals(text(c, R.id.rv_comments_tv_comments)));
        assertFalse(c.findViewById(R.id.rv_comments_tv_coin2).isShown());
        c.findViewById(R.id.like_num_parent).performClick();
        until(() -> "1".equals(text(c, R.id.comment_like_text)));
        // The server records the like by username in the comment's likes list in the detail data.
        assertTrue(Store.list(TestApp.server().store.data.getAsJsonObject("detail"), "comments").stream()
                .anyMatch(k -> "9005".equals(Store.s(k, "id")) && Store.has(k, "likes", "det_reply")));
        c.findViewById(R.id.like_num_parent).performClick();             // a second tap takes the like back
        until(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(c, R.id.comment_like_text));
        c.findViewById(R.id.detail_page_do_comment).performClick();
        // The reply box is a DialogFragment tagged with the DialogWriteComments class name.
        DialogFragment write = dialog(c, com.norleno.gamebox.view.DialogWriteComments.class.getName());
        write.getView().findViewById(R.id.tv_confirm).performClick();
        // Confirming an empty reply shows a toast and sends nothing.
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) write.getView().findViewById(R.id.et_input)).setText("同意，后期要组队");
        write.getView().findViewById(R.id.tv_confirm).performClick();
        until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // Posted again because the new screen built on the next line also starts from the sticky
        // bean.
        EventBus.getDefault().postSticky(bean);
        CommentDetailActivity again = Robolectric.buildActivity(CommentDetailActivity.class, c.getIntent()).setup().get();
        until(() -> items(again.getWindow().getDecorView(), R.id.comment_detail_rv) == 1);
        RecyclerView replies = again.findViewById(R.id.comment_detail_rv);
        // The reply's content is read from the adapter's data, not from the row's views, to check
        // what the server returned.
        assertEquals("同意，后期要组队", ((CommentsResult.CBean.ListsBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) replies.getAdapter()).getData().get(0)).getContent());
    }

    @Test
    public void exclusiveVouchersAndActivityEntriesOpenTheirScreens() {
        GameDetailsLIActivity2 a = open("1", null);
        a.findViewById(R.id.ll_2).performClick();
        // The ll_2 voucher row opens the coupon detail with the game's gid.
        assertEquals("1", next(a, CollectCouponsDetailActivity.class).getStringExtra("gid"));
        // next() takes each started intent off the queue, so each loop turn checks only the screen
        // its own click started.
        for (int id : new int[]{R.id.detail_ll_time_limited_activity, R.id.card_zixun, R.id.game_fl_top_voucher}) {
            a.findViewById(id).performClick();
            assertEquals("1", next(a, RebateApplicationActivity.class).getStringExtra("game_id"));
        }
    }

    @Test
    public void gmAndSavingCardPagesNeedLogin() {
        GameDetailsLIActivity2 a = open("2", null);
        a.findViewById(R.id.detail_gm_tv).performClick();
        next(a, LoginActivity.class);
        login("det_gm", "");
        a.findViewById(R.id.detail_gm_tv).performClick();
        Intent gm = next(a, WebActivity.class);
        // The GM shop URL carries the username and the gid of game 2.
        assertTrue(gm.getStringExtra("urlKey").endsWith("/activity/gmshop/login?username=det_gm&gameid=2"));
        // The saving-card row needs no further login because det_gm is still logged in.
        a.findViewById(R.id.ll_1).performClick();
        Intent card = next(a, WebActivity.class);
        assertEquals("省钱卡", card.getStringExtra("titleKey"));
        assertTrue(card.getStringExtra("urlKey").endsWith("/activity/vipcard/index?username=det_gm"));
    }

    @Test
    public void transferEntryNeedsLogin() {
        GameDetailsLIActivity2 a = open("3", null);
        a.findViewById(R.id.main_tv_game_label3).performClick();
        next(a, LoginActivity.class);
        login("det_transfer", "");
        a.findViewById(R.id.main_tv_game_label3).performClick();
        next(a, TransferActivity.class);
    }

    @Test
    public void voucherDialogClaimsAfterPhoneBindingThenGoesToMyVouchers() {
        // det_nophone has an empty mobile, so claiming the voucher leads to phone binding.
        login("det_nophone", "");
        GameDetailsLIActivity2 a = open("3", null);
        voucherDialog(a).getView().findViewById(R.id.tv_confirm).performClick();
        until(() -> "请先绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
        // Along with the toast, the claim attempt starts PhoneBindActivity.
        next(a, PhoneBindActivity.class);
        login("det_phone", "13900000002");
        GameDetailsLIActivity2 b = open("3", null);
        DialogFragment d = voucherDialog(b);
        // A user with a phone number sees the claim-all button before claiming.
        assertEquals("一键领取", text(d.getView(), R.id.tv_confirm));
        d.getView().findViewById(R.id.tv_confirm).performClick();
        until(() -> "成功领取1张代金券".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the dialog on the same screen shows the claimed state, whose button leads to
        // the user's vouchers.
        DialogFragment used = voucherDialog(b);
        assertEquals("去使用", text(used.getView(), R.id.tv_confirm));
        used.getView().findViewById(R.id.tv_confirm).performClick();
        next(b, MyDjqActivity.class);
    }

    @Test
    public void screenshotOpensViewerAtItsPicture() {
        GameDetailsLIActivity2 a = open("1", null);
        View intro = tab(a, 0);
        // The intro's media list holds three rows for game 1.
        until(() -> items(intro, R.id.jianjie_rv) == 3);
        item(intro, R.id.jianjie_rv, 2).performClick();
        ImageActivity viewer = TestApp.next(a, ImageActivity.class);
        ViewPager pager = viewer.findViewById(R.id.image_vp);
        // The viewer gets two pictures and opens at index 1, so list row 2 maps to picture 1; the
        // row count and the picture count differ by one.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(viewer.getIntent().getStringArrayExtra("imgurl")[1].endsWith("/img/shot_1_2.png"));
        viewer.findViewById(R.id.image_photo_view).performClick();
        // Tapping the picture closes the viewer.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void gameActivitiesPageListsActivitiesAndNews() {
        GameDetailsLIActivity2 a = open("1", null);
        // The permanent activity row in the intro tab opens the activities page.
        tab(a, 0).findViewById(R.id.detail_ll_time_permanent_activity).performClick();
        ExclusiveEventActivity e = TestApp.next(a, ExclusiveEventActivity.class);
        // The activities page has its own pager, so its first fragment is found with that pager's
        // id in the tag.
        View events = await(() -> {
            Fragment f = e.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.event_page + ":0");
            return f == null ? null : f.getView();
        });
        until(() -> items(events, R.id.event_news_rv) == 2);
        assertTrue(rows(events, R.id.event_news_rv).contains("每日登录送元宝"));
        item(events, R.id.event_news_rv, 0).findViewById(R.id.item_exclusive_event_ll).performClick();
        // Rows are listed in the order the server returns, so row 0 opens the limited-time
        // activity even though the permanent one was tapped to get here.
        assertEquals("五一充值返利翻倍", next(e, WebEventActivity.class).getStringExtra("title_key"));
    }

    // ---- helpers ----

    private static int uid = 7100;

    /** A new user of the store (played: game ids), logged in through the app. */
    static void login(String name, String mobile, String... played) {
        // Each call puts a new user record into the store, replacing any with the same name, and
        // then logs in through the app with the fixed password.
        JsonObject u = new JsonObject();
        u.addProperty("username", name);
        u.addProperty("password", "pw1234");
        // uid counts up from 7100 across all calls in the run, so no two users made here share a
        // uid.
        u.addProperty("uid", String.valueOf(uid++));
        u.addProperty("nickname", name);
        u.addProperty("mobile", mobile);
        // The played game ids decide whether the server lets the user answer questions about a
        // game.
        JsonArray p = new JsonArray();
        for (String gid : played) {
            p.add(gid);
        }
        u.add("played", p);
        TestApp.server().store.users.put(name, u);
        TestApp.login(name, "pw1234");
    }

    static GameDetailsLIActivity2 open(String gid, String gameFrom) {
        // A null gameFrom is still put as an extra, so the screen takes the game type from the
        // server.
        Intent intent = new Intent().putExtra("gid", gid).putExtra("game_from", gameFrom);
        GameDetailsLIActivity2 a = Robolectric.buildActivity(GameDetailsLIActivity2.class, intent).setup().get();
        // Waits for rl_main to be visible, which holds only for a gid the server knows.
        until(() -> a.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE);
        return a;
    }

    static View tab(FragmentActivity a, int i) {
        return await(() -> {
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
            // this finds tab i once the pager has created it and its view exists.
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_game_details + ":" + i);
            return f == null ? null : f.getView();
        });
    }

    static <T> T await(java.util.function.Supplier<T> value) {
        // The supplier is called again after the wait to return the value, so it must keep
        // returning non-null once it has.
        until(() -> value.get() != null);
        return value.get();
    }

    /** TestApp.await, letting the main looper's clock run on so that lists lay out their rows. */
    static void until(java.util.function.BooleanSupplier cond) {
        TestApp.await(() -> {
            // Each poll moves the main looper's clock on 20 ms, so delayed posts and layout passes
            // run between checks.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    /** Rows of a list (without its load-more row). */
    static int items(View root, int id) {
        // BaseQuickAdapter's data list leaves out header, footer and load-more rows, which
        // getItemCount includes; other adapters fall back to getItemCount.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        return adapter instanceof com.chad.library.adapter.base.BaseQuickAdapter
                ? ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) adapter).getData().size() : adapter.getItemCount();
    }

    /** The texts of all rows of a list. */
    static String rows(View root, int id) {
        StringBuilder all = new StringBuilder();
        // items() is read again on each turn, so rows that load while scrolling are also taken in.
        for (int i = 0; i < items(root, id); i++) {
            all.append(TestApp.texts(item(root, id, i)));
        }
        return all.toString();
    }

    static View item(View root, int id, int position) {
        RecyclerView rv = root.findViewById(id);
        // Scrolling first lets the row be laid out; the wait ends once a view holder for that
        // adapter position is bound.
        rv.scrollToPosition(position);
        return await(() -> rv.findViewHolderForAdapterPosition(position) == null ? null : rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The intent of the next screen started, which must be the given one. */
    static Intent next(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // start; with none the assertion compares against null and fails.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static DialogFragment dialog(FragmentActivity a, String tag) {
        // Waits until a fragment with the tag exists; the cast fails if it is not a
        // DialogFragment.
        return await(() -> (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag));
    }

    static String name(String gid) {
        return Store.s(TestApp.server().store.game(gid), "gamename");
    }

    static String md5(String text) {
        try {
            byte[] b = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger with sign 1 reads the digest as positive, and %032x pads with zeros, so a
            // digest whose first byte is 0x0f still gives 32 hex digits.
            return String.format("%032x", new java.math.BigInteger(1, b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static AnswerActivity answers(GameDetailsLIActivity2 a) {
        // The consult entry opens the question list, and the wait ends once it shows at least one
        // question.
        a.findViewById(R.id.game_detail_consult).performClick();
        AnswerActivity ask = TestApp.next(a, AnswerActivity.class);
        until(() -> items(ask.getWindow().getDecorView(), R.id.rv_answer) > 0);
        return ask;
    }

    private static void publish(WriteCommentsActivity w) {
        w.findViewById(R.id.tv_publication).performClick();
        // Publishing asks for confirmation in ReviewDialog, and only its confirm button sends the
        // review.
        dialog(w, ReviewDialog.class.getName()).getView().findViewById(R.id.tv_confirm).performClick();
    }

    private static DialogFragment voucherDialog(GameDetailsLIActivity2 a) {
        // Runs pending fragment transactions first, so the manager's state is current before the
        // tap opens the dialog again.
        a.getSupportFragmentManager().executePendingTransactions();
        a.findViewById(R.id.boutique_ll_game_voucher).performClick();
        return await(() -> {
            DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(GameVoucherDialog.class.getName());
            // Accepts only a dialog that is visible and has its view, so a voucher dialog that is
            // attached but not yet shown is not returned.
            return d != null && d.getView() != null && d.isVisible() ? d : null;
        });
    }
}
