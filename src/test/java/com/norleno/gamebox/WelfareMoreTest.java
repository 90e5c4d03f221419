/*
 * Robolectric tests drive the medal, event, sign-in, old welfare centre, points mall, coin
 * exchange, daily check-in and gift-code screens against the stub server. Each test makes a user
 * record with user(), builds the screen, awaits the asynchronous load, then acts and checks
 * toasts, dialogs found by class or tag, started intents and the record the server changes. Tests
 * that empty or remove shared store data put it back in a finally block, so other tests see the
 * usual data.
 */
package com.norleno.gamebox;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.fragment.WelfareCenterFragment;
import com.norleno.gamebox.ui.CoinExchangeActivity;
import com.norleno.gamebox.ui.DaliyActivity;
import com.norleno.gamebox.ui.EventActivity;
import com.norleno.gamebox.ui.ExchageRecordActivity;
import com.norleno.gamebox.ui.ExchangeActivity;
import com.norleno.gamebox.ui.HonourActivity;
import com.norleno.gamebox.ui.MallDetailActivity;
import com.norleno.gamebox.ui.MyGiftActivity;
import com.norleno.gamebox.ui.QianDaoActivity;
import com.norleno.gamebox.ui.TaskClassifyActivity;
import com.norleno.gamebox.ui.VouchersActivity;
import com.norleno.gamebox.ui.WebActivity3;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.view.dialog.HonourDialog;
import com.norleno.gamebox.view.dialog.HonourFinishDialog;
import com.norleno.gamebox.view.dialog.SignInDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.norleno.gamebox.TestApp.count;
import static com.norleno.gamebox.TestApp.dialog;
import static com.norleno.gamebox.TestApp.row;
import static com.norleno.gamebox.TestApp.text;
import static com.norleno.gamebox.TestApp.toast;
import static com.norleno.gamebox.WelfareTest.TODAY;
import static com.norleno.gamebox.WelfareTest.started;
import static com.norleno.gamebox.WelfareTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Medals, hot events, the sign-in screen, and the older welfare centre, points mall, coin exchange, check-in, gift codes. */
public class WelfareMoreTest extends AppTest {

    @Test
    public void medalIsLitWhenReachedWornAndSavedOnLeaving() {
        // A single sign-in today is enough for the first sign-in medal but not for the 7-day one.
        JsonObject u = user("wf_medal", "{\"signs\":[\"" + TODAY + "\"]}");
        HonourActivity honour = Robolectric.buildActivity(HonourActivity.class).setup().get();
        View root = honour.getWindow().getDecorView();
        TestApp.await(() -> count(root, R.id.recycler_view) == 3);
        View signs = row(root, R.id.recycler_view, 0);
        assertEquals("签到勋章", text(signs, R.id.item_title));
        signs.findViewById(R.id.item_rl_2).performClick();                       // 签到之星: 7 days needed
        toast("还未达成点亮条件");
        signs.findViewById(R.id.item_rl_1).performClick();                       // 签到达人: reached
        // Lighting a reached medal shows a HonourDialog whose content is the medal's name.
        View lit = dialog(honour.getSupportFragmentManager(), HonourDialog.class);
        assertEquals("签到达人", text(lit, R.id.tv_content));
        // The medal picture loads asynchronously, so the test waits for a drawable.
        TestApp.await(() -> ((ImageView) lit.findViewById(R.id.iv_pic)).getDrawable() != null);
        lit.findViewById(R.id.tv_confirm).performClick();
        // After confirming, the row is rebound and its wear button appears; tapping it wears the
        // medal, so the button then reads "卸下".
        TestApp.await(() -> row(root, R.id.recycler_view, 0).findViewById(R.id.item_sure1).getVisibility() == View.VISIBLE);
        row(root, R.id.recycler_view, 0).findViewById(R.id.item_sure1).performClick();
        assertEquals("卸下", text(row(root, R.id.recycler_view, 0), R.id.item_sure1));
        honour.findViewById(R.id.tv_gonglue).performClick();
        assertTrue(started(honour, WebActivity3.class).getStringExtra("urlKey").endsWith("name=medal"));
        // Pressing back asks for confirmation first. The worn medal is written to the record as
        // adorn ["1"] only when the screen is left.
        honour.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog(honour.getSupportFragmentManager(), HonourFinishDialog.class).findViewById(R.id.tv_confirm).performClick();
        TestApp.await(honour::isFinishing);
        assertEquals("[\"1\"]", u.get("adorn").toString());
    }

    @Test
    public void medalScreenOpensWhenThereAreNoMedals() {
        user("wf_nomedal", "{}");
        // The medals array is kept and replaced with an empty one, and the finally block restores
        // it, so the screen must build with no rows and other tests still see the medals.
        JsonArray medals = TestApp.store().data.getAsJsonArray("medals");
        TestApp.store().data.add("medals", new JsonArray());
        try {
            HonourActivity honour = Robolectric.buildActivity(HonourActivity.class).setup().get();
            TestApp.settle();
            assertEquals(0, count(honour.getWindow().getDecorView(), R.id.recycler_view));
        } finally {
            TestApp.store().data.add("medals", medals);
        }
    }

    @Test
    public void hotEventsListActivityNewsAndOpenOne() {
        user("wf_event", "{}");
        EventActivity events = Robolectric.buildActivity(EventActivity.class).setup().get();
        View root = events.getWindow().getDecorView();
        // The test waits for at least two rows, then opens the first event, whose page intent must
        // carry a non-empty url.
        TestApp.await(() -> count(root, R.id.recycler_view) >= 2);
        row(root, R.id.recycler_view, 0).findViewById(R.id.event_image).performClick();
        Intent page = started(events, WebEventActivity.class);
        assertTrue(page.getStringExtra("url_key").length() > 0);
    }

    @Test
    public void signInScreenSignsOnceAndCountsTheRun() {
        // Yesterday comes from the clock minus 86400000 ms (one day), in the same yyyy-MM-dd form
        // as the signs. Signing today therefore makes a run of 2.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        JsonObject u = user("wf_qd", "{\"gold\":7,\"signs\":[\"" + yesterday + "\"]}");
        QianDaoActivity qd = Robolectric.buildActivity(QianDaoActivity.class).setup().get();
        // The balance is awaited because it loads after the screen is built.
        TestApp.await(() -> "7".equals(text(qd.getWindow().getDecorView(), R.id.tv_qiandao_gold)));
        assertEquals("立即签到", text(qd.getWindow().getDecorView(), R.id.btn_qiandao));
        qd.findViewById(R.id.btn_qiandao).performClick();
        toast("签到成功，获得5金币");
        TestApp.await(() -> "今日已签到".equals(text(qd.getWindow().getDecorView(), R.id.btn_qiandao)));
        // Trace: 7 + 5 = 12 gold, and the signs go from 1 to 2, so both the run and the total read
        // 2 days.
        assertEquals("12", text(qd.getWindow().getDecorView(), R.id.tv_qiandao_gold));
        assertEquals("已连续签到2天，累计签到2天", text(qd.getWindow().getDecorView(), R.id.tv_qiandao_days));
        // Only the start of the prize list is checked: the first two days are marked signed and
        // day 3 is not.
        assertTrue(text(qd.getWindow().getDecorView(), R.id.tv_qiandao_prize).startsWith("第1天  +5金币  已签到\n第2天  +5金币  已签到\n第3天  +5金币\n"));
        qd.findViewById(R.id.btn_qiandao).performClick();
        toast("今日已签到");
        // The repeated tap is refused and adds no third sign.
        assertEquals(2, u.getAsJsonArray("signs").size());
    }

    @Test
    public void oldWelfareCentreSignsInAndOpensTasksAndMall() {
        JsonObject u = user("wf_old", "{\"gold\":3}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WelfareCenterFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        // Both the balance and the novice text come from separate loads, so they are awaited
        // together.
        TestApp.await(() -> "3".equals(text(root, R.id.welfare_center_tv_gold_coin))
                && "完成新手任务领30元券".equals(text(root, R.id.welfare_tv_content_1)));
        assertEquals("+5金币", text(root, R.id.welfare_tv_sign_in_7));
        root.findViewById(R.id.welfare_center_tv_sign_in).performClick();
        dialog(host.getSupportFragmentManager(), SignInDialog.class).findViewById(R.id.sign_in_ll_flop2).performClick();
        toast("签到成功，获得5金币");
        // Flipping a card in SignInDialog adds 5 gold: 3 + 5 = 8.
        TestApp.await(() -> "8".equals(text(root, R.id.welfare_center_tv_gold_coin)));
        root.findViewById(R.id.welfare_center_fragment_ll_novice_task).performClick();
        assertEquals(2, started(host, TaskClassifyActivity.class).getIntExtra("taskType", 0));
        root.findViewById(R.id.welfare_center_fragment_tv_coin_mall).performClick();
        started(host, VouchersActivity.class);
        // The gold must still be 8 after the screens are opened.
        assertEquals(8, u.get("gold").getAsInt());
    }

    @Test
    public void oldWelfareCentreFetchesTheSignInStateAgainWhenItWasNotGot() {
        JsonObject u = user("wf_old_again", "{\"gold\":3}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = host.getWindow().getDecorView();
        // The user is removed while the fragment loads, so its sign-in state request comes back
        // without data. The finally block puts the record back.
        TestApp.store().users.remove("wf_old_again");                          // the sign-in state comes without data
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WelfareCenterFragment()).commitNow();
            TestApp.settle();
        } finally {
            TestApp.store().users.put("wf_old_again", u);
        }
        // With no state held, the first tap only fetches it again and opens no dialog, and the
        // gold stays 3.
        root.findViewById(R.id.welfare_center_tv_sign_in).performClick();
        TestApp.settle();
        assertEquals("3", text(root, R.id.welfare_center_tv_gold_coin));
        root.findViewById(R.id.welfare_center_tv_sign_in).performClick();
        // Once the state has been fetched, the second tap opens SignInDialog.
        dialog(host.getSupportFragmentManager(), SignInDialog.class);
    }

    @Test
    public void pointsMallExchangesWithPointsShowsDetailAndRecord() {
        JsonObject u = user("wf_shop", "{\"score\":150}");
        // The first item's quantity is read before exchanging, so the detail screen should show
        // one less: for example, 10 becomes "剩余: 9".
        JsonObject item = TestApp.server().store.data.getAsJsonObject("welfare").getAsJsonObject("shop").getAsJsonArray("items").get(0).getAsJsonObject();
        int left = item.get("quantity").getAsInt() - 1;
        ExchangeActivity mall = Robolectric.buildActivity(ExchangeActivity.class, new Intent().putExtra("type", "1")).setup().get();
        View root = mall.getWindow().getDecorView();
        assertEquals("虚拟兑换", text(root, R.id.navigation_title));
        // The three rows are two goods and the footer.
        TestApp.await(() -> count(root, R.id.mall_exchage_rv) == 3);                       // two goods and the footer
        row(root, R.id.mall_exchage_rv, 0).findViewById(R.id.exchage_btn_exchage).performClick();
        toast("兑换成功");
        // The balance is awaited in BTApplication.score, which the screen updates after the
        // exchange: 150 - 100 = 50.
        TestApp.await(() -> "50".equals(BTApplication.score));
        assertEquals("50", text(root, R.id.exchage_tv_score));
        row(root, R.id.mall_exchage_rv, 1).findViewById(R.id.exchage_btn_exchage).performClick();
        // With 50 points, the second item cannot be bought and is refused.
        toast("积分不足");
        row(root, R.id.mall_exchage_rv, 0).performClick();
        MallDetailActivity detail = TestApp.next(mall, MallDetailActivity.class);
        TestApp.await(() -> ("剩余: " + left).equals(text(detail.getWindow().getDecorView(), R.id.tv_mall_quantity)));
        assertEquals("所需积分: 100", text(detail.getWindow().getDecorView(), R.id.tv_mall_price));
        mall.findViewById(R.id.exchage_btn_record).performClick();
        ExchageRecordActivity record = TestApp.next(mall, ExchageRecordActivity.class);
        View rec = record.getWindow().getDecorView();
        TestApp.await(() -> count(rec, R.id.recycler_view) >= 1);
        // The record lists the exchange as a spend of 100 points.
        assertEquals("-100积分", text(row(rec, R.id.recycler_view, 0), R.id.tv_record_price));
        assertEquals(50, u.get("score").getAsInt());
    }

    @Test
    public void coinExchangeTurnsGoldIntoGameVoucherAndChecksTheBalance() {
        // Gold and platform money are held separately, and only gold is spent here.
        JsonObject u = user("wf_coinx", "{\"gold\":100,\"money\":50}");
        CoinExchangeActivity coins = Robolectric.buildActivity(CoinExchangeActivity.class).setup().get();
        View root = coins.getWindow().getDecorView();
        // The spinner is filled after loading, so the test waits for its four entries as well as
        // the balance.
        TestApp.await(() -> "100".equals(text(root, R.id.tv_goldcoin_content)) && coins.findViewById(R.id.exchange_spinner) != null
                && ((android.widget.Spinner) coins.findViewById(R.id.exchange_spinner)).getCount() == 4);
        assertEquals("50", text(root, R.id.tv_ptb_content));
        ((EditText) coins.findViewById(R.id.rl_goldcoin_et_ptb)).setText("3");
        // The needed gold is 10 per yuan of voucher: 3 yuan costs 30 gold, and 100 - 30 = 70
        // remain.
        assertEquals("30", text(root, R.id.rl_goldcoin_tv_needgoldcoin));
        coins.findViewById(R.id.ptb_btn_charge).performClick();
        toast("兑换成功，获得3元代金券");
        TestApp.await(() -> "70".equals(text(root, R.id.tv_goldcoin_content)));
        assertEquals("3", u.getAsJsonArray("vouchers").get(0).getAsJsonObject().get("amount").getAsString());
        ((EditText) coins.findViewById(R.id.rl_goldcoin_et_ptb)).setText("8");
        coins.findViewById(R.id.ptb_btn_charge).performClick();
        // 8 yuan needs 80 gold, which is more than the 70 left, so the exchange is refused.
        toast("你的金币不足，请确定兑换数量");
        ((EditText) coins.findViewById(R.id.rl_goldcoin_et_ptb)).setText("3000000000");       // more than an int holds
        // 3000000000 is larger than the int maximum of 2147483647. The needed gold still reads
        // 30000000000, so the amount is computed without int overflow, and pressing the button
        // must not take any gold.
        assertEquals("30000000000", text(root, R.id.rl_goldcoin_tv_needgoldcoin));
        coins.findViewById(R.id.ptb_btn_charge).performClick();
        ((EditText) coins.findViewById(R.id.rl_goldcoin_et_ptb)).setText("三");
        // Input that is not a number gives a needed amount of 0, and the balance stays at 70.
        assertEquals("0", text(root, R.id.rl_goldcoin_tv_needgoldcoin));
        assertEquals(70, u.get("gold").getAsInt());
    }

    @Test
    public void dailyCheckInGivesPointsOnceADay() {
        JsonObject u = user("wf_daliy", "{\"score\":0}");
        DaliyActivity daily = Robolectric.buildActivity(DaliyActivity.class).setup().get();
        daily.findViewById(R.id.daliy_btn).performClick();
        toast("签到成功，积分+10");
        TestApp.await(() -> "10".equals(text(daily.getWindow().getDecorView(), R.id.daliy_tv_integral)));
        assertEquals("已签到", text(daily.getWindow().getDecorView(), R.id.daliy_btn));
        // A new screen instance must load today's check-in from the server and show it as already
        // done.
        DaliyActivity again = Robolectric.buildActivity(DaliyActivity.class).setup().get();
        TestApp.await(() -> "已签到".equals(text(again.getWindow().getDecorView(), R.id.daliy_btn)));
        again.findViewById(R.id.daliy_btn).performClick();
        toast("今日已签到");
        // The refused second check-in leaves the score at 10.
        assertEquals(10, u.get("score").getAsInt());
    }

    @Test
    public void myGiftCodesAreListedAndCopied() {
        user("wf_gift", "{\"gifts\":[{\"id\":\"1001\",\"code\":\"XXWD-8842\",\"time\":\"2024-05-01\"},"
                + "{\"id\":\"3001\",\"code\":\"RXCQ-1199\",\"time\":\"2024-05-02\"}]}");
        // The controller is kept so the activity can be recreated later in the test.
        ActivityController<MyGiftActivity> shown = Robolectric.buildActivity(MyGiftActivity.class).setup();
        MyGiftActivity gifts = shown.get();
        View root = gifts.getWindow().getDecorView();
        // The two gifts make three rows, and the gift with the later time (3001) is listed first.
        TestApp.await(() -> count(root, R.id.mygift_rv) == 3);
        View first = row(root, R.id.mygift_rv, 0);
        assertEquals("热血传奇首充礼包", text(first, R.id.tv_content));
        assertEquals("礼包码：RXCQ-1199", text(first, R.id.game_tv_size));
        first.findViewById(R.id.btn_download).performClick();
        // The copy dialog is found by its tag, and confirming puts the code on the clipboard.
        dialog(gifts.getSupportFragmentManager(), "MyGiftActivity").findViewById(R.id.tv_confirm).performClick();
        toast("复制成功，请尽快使用");
        ClipboardManager clip = (ClipboardManager) gifts.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RXCQ-1199", clip.getPrimaryClip().getItemAt(0).getText().toString());
        first.findViewById(R.id.btn_download).performClick();
        dialog(gifts.getSupportFragmentManager(), "MyGiftActivity");
        // The dialog opened by the second tap must survive recreate, with its title and code
        // restored in the new activity's fragment manager.
        View restored = dialog(shown.recreate().get().getSupportFragmentManager(), "MyGiftActivity");
        assertEquals("礼包码", text(restored, R.id.tv_title));
        assertEquals("RXCQ-1199", text(restored, R.id.tv_content));
    }
}
