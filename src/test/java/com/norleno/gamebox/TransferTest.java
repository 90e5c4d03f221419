/*
 * Robolectric tests that drive the transfer screens against a stub server and then read that
 * server's per-user records back through Store. Most tests begin with user(), because the seeded
 * sub-accounts, recharges and applications are what the asserted names, ids and counts come from.
 * Most tests then call centre(). The helpers page, row and count find a ViewPager tab's fragment
 * view and its RecyclerView rows, and they wait through TestApp.await because the lists fill
 * asynchronously. Tests check started intents, toasts and dialogs, and then check the stored
 * records with sub() and transfer().
 */
package com.norleno.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.transfer.ApplyActivity;
import com.norleno.gamebox.ui.transfer.ChooseActivity;
import com.norleno.gamebox.ui.transfer.IntroductionActivity;
import com.norleno.gamebox.ui.transfer.SelectTrumpetActivity;
import com.norleno.gamebox.ui.transfer.TransferActivity;
import com.norleno.gamebox.ui.transfer.TransferDetailActivity;
import com.norleno.gamebox.view.dialog.ApplyBenefitsDialog;
import com.norleno.gamebox.view.dialog.LeaveMessageDialog;
import com.norleno.gamebox.view.dialog.SubmitTransferDialog;
import com.norleno.gamebox.view.dialog.TransferRulesDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static com.norleno.gamebox.TestApp.dialog;
import static com.norleno.gamebox.TestApp.started;
import static com.norleno.gamebox.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Transfer centre and rules, old sub-account, target game, application, new sub-account, detail, my applications, introduction. */
public class TransferTest extends AppTest {

    /** A new logged-in user; the server gives it the seed sub-accounts, recharges and applications on first use. */
    static JsonObject user() {
        return TestApp.user("tr");
    }

    /**
     * Finds a sub-account id by its display name in the user's "xiaohao" list. If two entries
     * share a name, the first one wins. If the name matches nothing, get() throws
     * NoSuchElementException, so a wrong name fails the test here.
     */
    static String sub(JsonObject u, String name) {
        return Store.s(Store.list(u, "xiaohao").stream().filter(x -> name.equals(Store.s(x, "name"))).findFirst().get(), "id");
    }

    /**
     * Reads back the stored transfer record with this id. If no record has that id, get() throws
     * NoSuchElementException.
     */
    static JsonObject transfer(JsonObject u, String id) {
        return Store.list(u, "transfers").stream().filter(t -> id.equals(Store.s(t, "id"))).findFirst().get();
    }

    /** The transfer centre, its rules page (opened by itself on the first visit) taken off the started screens. */
    static TransferActivity centre() {
        TransferActivity t = Robolectric.buildActivity(TransferActivity.class).setup().get();
        // Takes the rules-page intent off the started queue so that later checks of the next
        // started activity see what the test itself triggered.
        Shadows.shadowOf(t).getNextStartedActivity();
        TestApp.settle();
        return t;
    }

    static View page(TransferActivity t, int i) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so i is
        // the tab position. These tests use 0 for game transfer, 1 for zone transfer and 2 for the
        // user's applications.
        Fragment f = t.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
        // A page fragment can exist before its view is created, so this waits for the view rather
        // than returning null.
        TestApp.await(() -> f.getView() != null);
        return f.getView();
    }

    static int count(View root) {
        // Reads the count without waiting, so a caller that expects loaded data wraps this call in
        // await.
        return ((RecyclerView) root.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    static View row(View root, int pos) {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        // Waits until the adapter holds at least pos+1 items. For example, row(tab, 8) needs at
        // least 9 items.
        TestApp.await(() -> rv.getAdapter().getItemCount() > pos);
        // RecyclerView only has view holders for rows that are laid out, so the list scrolls to
        // the row first and then waits for its holder to bind.
        rv.scrollToPosition(pos);
        TestApp.await(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Ticks the rules box of a rules/submit dialog and confirms; the first confirm without the tick is refused. */
    static void agree(View dialog) {
        // The unticked click comes first, so every use of agree also checks that the dialog
        // refuses to go on without the tick.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请确认转游规则", ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog.findViewById(R.id.check_box)).setChecked(true);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** The application screen as ChooseActivity opens it: the new game and the old sub-account. */
    static ApplyActivity apply(String game, String old) {
        ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class, new Intent().putExtra("new_game", game)
                .putExtra("old_game", old)).setup().get();
        // The seeded sub-account names end with 号, so this waits until the new sub-account's name
        // has been filled in from the server.
        TestApp.await(() -> text(a.getWindow().getDecorView(), R.id.tv_small_new).endsWith("号"));
        return a;
    }

    /**
     * Fills in the contact field, which confirm requires, and then goes through the submit
     * dialog's rules check.
     */
    static void send(ApplyActivity a) {
        ((EditText) a.findViewById(R.id.et_phone_new)).setText("QQ 123456");
        a.findViewById(R.id.bt_confirm).performClick();
        agree(dialog(a.getSupportFragmentManager(), SubmitTransferDialog.class));
    }

    @Test
    public void centreOpensRulesOnFirstVisitOnlyAndCountsApplicationsToLookAt() {
        user();
        TransferActivity t = Robolectric.buildActivity(TransferActivity.class).setup().get();
        Intent rules = started(t, WebActivity.class);
        assertEquals(TestApp.server().address() + "/cdcloud/turngame/guize", rules.getStringExtra("urlKey"));
        assertEquals("转游说明", rules.getStringExtra("titleKey"));
        // The badge on the third tab counts the applications that need looking at. The seed gives
        // 2 of them, and cancelling the draft later leaves 1.
        TextView badge = ((TabLayout) t.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().findViewById(R.id.tv_number);
        TestApp.await(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        // A second instance starts nothing, so the first-visit state outlives the first activity.
        TransferActivity again = Robolectric.buildActivity(TransferActivity.class).setup().get();
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
        again.findViewById(R.id.tv_rule).performClick();
        assertEquals("转游说明", started(again, WebActivity.class).getStringExtra("titleKey"));
    }

    @Test
    public void gameTransferListsRechargedSubAccountsByGameAndGoesOnWithTheChosenOne() {
        JsonObject u = user();
        TransferActivity t = centre();
        View tab = page(t, 0);
        // The 10 rows mix game headers with sub-account rows: row 0 is a game header that shows
        // its name in recycle_tv_2, and row 1 is a sub-account that shows its name in
        // recycle_tv_1.
        TestApp.await(() -> count(tab) == 10);
        assertEquals("仙侠问道", text(row(tab, 0), R.id.recycle_tv_2));
        assertEquals("仙侠小号一", text(row(tab, 1), R.id.recycle_tv_1));
        assertEquals("传奇小号二", text(row(tab, 8), R.id.recycle_tv_1));
        // Row 5 is the sub-account 星际小号. Confirming passes its id, not its name, as xiaohao_id.
        row(tab, 5).performClick();
        tab.findViewById(R.id.bt_confirm).performClick();
        assertEquals(sub(u, "星际小号"), started(t, ChooseActivity.class).getStringExtra("xiaohao_id"));
    }

    @Test
    public void withoutSubAccountsRecommendsGamesAndAsksToChooseOne() {
        JsonObject u = user();
        // Clearing the list before the centre loads makes the server answer with no sub-accounts,
        // which switches the tab to recommending games.
        u.add("xiaohao", new JsonArray());
        TransferActivity t = centre();
        View tab = page(t, 0);
        TestApp.await(() -> "星际联盟".equals(text(tab, R.id.tv_3)));
        assertEquals(View.GONE, tab.findViewById(R.id.fl_1).getVisibility());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.tv_4).getVisibility());
        tab.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请选择小号", ShadowToast.getTextOfLatestToast());
        tab.findViewById(R.id.ll_3).performClick();
        assertEquals("6", started(t, GameDetailsLIActivity2.class).getStringExtra("gid"));
    }

    @Test
    public void zoneTransferShowsTheRulesAndOpensTheApplicationInTheSameGame() {
        JsonObject u = user();
        TransferActivity t = centre();
        View tab = page(t, 1);
        // Nothing is clicked before confirming, so the application below gets 仙侠小号一 as its old
        // sub-account.
        TestApp.await(() -> count(tab) == 4);
        assertEquals("确认转区", text(tab, R.id.bt_confirm));
        tab.findViewById(R.id.bt_confirm).performClick();
        // The rules dialog belongs to the page fragment's child manager, not to the activity's
        // manager, so it is looked up there.
        FragmentManager fm = t.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1")
                .getChildFragmentManager();
        View rules = dialog(fm, TransferRulesDialog.class);
        assertEquals("老小号需要充值100元以上，可转入本游戏！", text(rules, R.id.tv_title));
        agree(rules);
        Intent apply = started(t, ApplyActivity.class);
        assertEquals("1", apply.getStringExtra("new_game"));
        assertEquals(sub(u, "仙侠小号一"), apply.getStringExtra("old_game"));
    }

    @Test
    public void chooseSearchesTargetGamesAndOpensTheApplication() {
        JsonObject u = user();
        TransferActivity t = centre();
        View tab = page(t, 0);
        TestApp.await(() -> count(tab) == 10);
        tab.findViewById(R.id.bt_confirm).performClick();
        ChooseActivity c = TestApp.next(t, ChooseActivity.class);
        View root = c.getWindow().getDecorView();
        // With the default old sub-account, ChooseActivity lists 3 target games, and the search
        // for "星际" narrows them to 1.
        TestApp.await(() -> count(root) == 3);
        ((EditText) c.findViewById(R.id.edit_game)).setText("星际");
        c.findViewById(R.id.all_game_tv_search).performClick();
        TestApp.await(() -> count(root) == 1);
        assertEquals("星际联盟", text(row(root, 0), R.id.tv_game_name));
        row(root, 0).performClick();
        agree(dialog(c.getSupportFragmentManager(), TransferRulesDialog.class));
        Intent apply = started(c, ApplyActivity.class);
        assertEquals("6", apply.getStringExtra("new_game"));
        assertEquals(sub(u, "仙侠小号一"), apply.getStringExtra("old_game"));
        // ChooseActivity finishes once it has handed over to the application screen.
        assertTrue(c.isFinishing());
    }

    @Test
    public void chooseRefusesAGameTheOldSubAccountHasNotPaidEnoughFor() {
        user();
        TransferActivity t = centre();
        View tab = page(t, 0);
        // With 星际小号 chosen as the old sub-account, only 2 target games are listed. The first of
        // them needs more recharge than that sub-account has.
        row(tab, 5).performClick();
        tab.findViewById(R.id.bt_confirm).performClick();
        ChooseActivity c = TestApp.next(t, ChooseActivity.class);
        View root = c.getWindow().getDecorView();
        TestApp.await(() -> count(root) == 2);
        row(root, 0).performClick();
        agree(dialog(c.getSupportFragmentManager(), TransferRulesDialog.class));
        TestApp.await(() -> "老小号累计充值不足100元，无法转入该游戏".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal is a toast only: no activity is started.
        assertNull(Shadows.shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void applicationNeedsContactAndTickedRulesThenOpensItsDetailUnderReview() {
        JsonObject u = user();
        centre();
        ApplyActivity a = apply("6", sub(u, "仙侠小号一"));
        View root = a.getWindow().getDecorView();
        assertEquals("星际小号", text(root, R.id.tv_small_new));
        assertEquals("仙侠小号一", text(root, R.id.tv_small_old));
        // The old sub-account's name, recharge total and the new game's zone all come from the
        // server's seed for this user.
        assertEquals("286", text(root, R.id.tv_money_old));
        assertEquals("银河1区", text(root, R.id.et_area_clothing_new));
        a.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        send(a);
        // TransferDetailActivity receives the new record's id as id_key. The record is stored as
        // under review and keeps the contact text as entered.
        JsonObject r = transfer(u, started(a, TransferDetailActivity.class).getStringExtra("id_key"));
        assertTrue(a.isFinishing());
        assertEquals("审核中", Store.s(r, "status"));
        assertEquals("QQ 123456", Store.s(r, "connect"));
    }

    @Test
    public void pickingTheNewSubAccountFillsItsZoneAndRole() {
        JsonObject u = user();
        centre();
        ApplyActivity a = apply("6", sub(u, "仙侠小号一"));
        a.findViewById(R.id.ll_select_trumpet_new).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(a).getNextStartedActivityForResult();
        // The new sub-account is picked through startActivityForResult with this request code.
        assertEquals(ApplyActivity.INTO_SELECT_TRUMPET_ACTIVITY, pick.requestCode);
        // SelectTrumpetActivity is built from the intent that ApplyActivity sent, so it sees the
        // same extras as in the app.
        SelectTrumpetActivity s = Robolectric.buildActivity(SelectTrumpetActivity.class, pick.intent).setup().get();
        View root = s.getWindow().getDecorView();
        assertEquals(2, count(root));
        row(root, 1).performClick();
        s.findViewById(R.id.bt_confirm).performClick();
        assertTrue(s.isFinishing());
        assertEquals(sub(u, "星际小号二"), Shadows.shadowOf(s).getResultIntent().getStringExtra("select_trumpet_id_key"));
        // The picker's result intent is handed back to ApplyActivity by hand. In it,
        // select_trumpet_id_key carries the chosen id, and the screen then loads that
        // sub-account's name and role.
        Shadows.shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(s).getResultIntent());
        TestApp.await(() -> "星际小号二".equals(text(a.getWindow().getDecorView(), R.id.tv_small_new)));
        assertEquals("新舰长", text(a.getWindow().getDecorView(), R.id.tv_role_new));
    }

    @Test
    public void detailShowsGiftCodesQuotaAndKeepsMessagesLeftOnIt() {
        user();
        TransferActivity t = centre();
        // Row 2 of the applications tab is the one under review: its button reads 查看进度.
        row(page(t, 2), 2).performClick();
        TransferDetailActivity d = TestApp.next(t, TransferDetailActivity.class);
        View root = d.getWindow().getDecorView();
        TestApp.await(() -> "星际联盟".equals(text(root, R.id.cash_tv_game_name)));
        assertEquals("将获得260元转游额度", text(root, R.id.tv_quota));
        assertTrue(TestApp.texts(d.findViewById(R.id.cash_rv_gift)).contains("ZY-XJ-6001"));
        // The rejection-reason card stays hidden for an application that has not been rejected.
        assertEquals(View.GONE, d.findViewById(R.id.cv_reason).getVisibility());
        d.findViewById(R.id.cash_tv_leave_message).performClick();
        View msg = dialog(d.getSupportFragmentManager(), LeaveMessageDialog.class);
        ((EditText) msg.findViewById(R.id.et_input)).setText("QQ 10001");
        ((EditText) msg.findViewById(R.id.et_input2)).setText("额度什么时候能用？");
        msg.findViewById(R.id.tv_confirm).performClick();
        RecyclerView messages = d.findViewById(R.id.cash_rv_leave_message);
        // The message list holds 2 entries once the new message has been added.
        TestApp.await(() -> messages.getChildCount() == 2);
        assertTrue(TestApp.texts(messages).contains("额度什么时候能用？"));
        row(page(t, 2), 2).performClick();   // and one left before its answer comes (not setup(): it idles the main looper)
        // The lifecycle is stepped through one call at a time, so the activity is destroyed while
        // its detail request is still pending.
        Robolectric.buildActivity(TransferDetailActivity.class, Shadows.shadowOf(t).getNextStartedActivity())
                .create().start().resume().pause().stop().destroy();
        TestApp.settle();
    }

    @Test
    public void rejectedTransferShowsReasonAndIsAppliedForAgain() {
        JsonObject u = user();
        TransferActivity t = centre();
        // Row 1 of the applications tab is the rejected one: its button reads 失效.
        row(page(t, 2), 1).performClick();
        TransferDetailActivity d = TestApp.next(t, TransferDetailActivity.class);
        TestApp.await(() -> !text(d.getWindow().getDecorView(), R.id.tv_quota).isEmpty());   // the detail is in
        assertEquals(View.VISIBLE, d.findViewById(R.id.cv_reason).getVisibility());
        assertEquals("新游小号未创建角色，请创建后重新申请", text(d.getWindow().getDecorView(), R.id.tv_reason_rejection));
        d.findViewById(R.id.cash_bt_reason_rejection).performClick();
        ApplyActivity a = TestApp.next(d, ApplyActivity.class);
        // The reapplication carries the rejected record's id as game_id, and it preloads that
        // record's new sub-account.
        String id = a.getIntent().getStringExtra("game_id");
        TestApp.await(() -> "传奇小号二".equals(text(a.getWindow().getDecorView(), R.id.tv_small_new)));
        send(a);
        started(a, TransferDetailActivity.class);
        // After resubmitting, the record with that id has zhuangtai "1" and is under review again.
        assertEquals("1", Store.s(transfer(u, id), "zhuangtai"));
        assertEquals("审核中", Store.s(transfer(u, id), "status"));
    }

    @Test
    public void applicationsOpenByStateAndOneNotSubmittedIsCancelled() {
        JsonObject u = user();
        TransferActivity t = centre();
        View tab = page(t, 2);
        TestApp.await(() -> count(tab) == 3);
        View draft = row(tab, 0);
        // Row 0 is a draft that was never submitted, so its button offers 提交申请.
        assertEquals("转游: 三国霸业", text(draft, R.id.tv_title));
        assertEquals("提交申请", text(draft, R.id.tv_confirm));
        assertEquals("失效", text(row(tab, 1), R.id.tv_confirm));
        assertEquals("查看进度", text(row(tab, 2), R.id.tv_confirm));
        draft.performClick();
        // Clicking the draft opens the application with the draft's id. The id is kept so the test
        // can check afterwards that the record was deleted.
        String id = started(t, ApplyActivity.class).getStringExtra("game_id");
        draft.findViewById(R.id.tv_cancel).performClick();
        dialog(t.getSupportFragmentManager(), ApplyBenefitsDialog.class).findViewById(R.id.tv_confirm).performClick();
        // Cancelling asks for confirmation in ApplyBenefitsDialog first. Once confirmed, the list
        // drops to 2 rows and the record is removed from the server.
        TestApp.await(() -> "已取消申请".equals(ShadowToast.getTextOfLatestToast()) && count(tab) == 2);
        assertTrue(Store.list(u, "transfers").stream().noneMatch(r -> id.equals(Store.s(r, "id"))));
        TextView badge = ((TabLayout) t.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().findViewById(R.id.tv_number);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void introductionPageOpensAndGoesBack() {
        // The introduction screen needs no user or server data; only its title and its back button
        // are checked.
        IntroductionActivity i = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        assertTrue(TestApp.texts(i.getWindow().getDecorView()).contains("转游介绍"));
        i.findViewById(R.id.iv_back).performClick();
        assertTrue(i.isFinishing());
    }
}
