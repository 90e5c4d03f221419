/*
 * Robolectric tests of the rebate screens, run against a stub server whose per-user data (read
 * through Store) the tests check after each action. Each test starts from a fresh user from
 * user(), builds activities with Robolectric and waits with TestApp.await for lists filled by
 * asynchronous server answers. centre opens the rebate centre on a given tab, row waits for a list
 * row and returns its bound view, and form and detail are built on these to reach the application
 * form and the record detail. Index arguments follow the seed order the server gives each new
 * user.
 */
package com.norleno.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.norleno.gamebox.ui.CashBackDetailActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.RebateApplicationActivity;
import com.norleno.gamebox.ui.RebateInfoActivity;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.view.dialog.LeaveMessageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static com.norleno.gamebox.TestApp.text;
import static com.norleno.gamebox.TestApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rebate centre, recharges to apply for, the application, records, detail (reapply, messages), a game's rules and activities. */
public class RebateTest extends AppTest {

    /** A new logged-in user; the server gives it the seed sub-accounts, recharges and applications on first use. */
    static JsonObject user() {
        return TestApp.user("rb");
    }

    static RebateActivity centre(int page) {
        // The rebate_page extra picks the starting tab: 0 is the apply list, 1 the records and 2
        // the guide page, as the tests use them. setup() runs create, start and resume, so the
        // pages begin loading at once.
        return Robolectric.buildActivity(RebateActivity.class, new Intent().putExtra("rebate_page", page)).setup().get();
    }

    static View row(Activity act, int list, int pos) {
        RecyclerView rv = act.findViewById(list);
        // Two waits are needed. The first lasts until the server answer has put more than pos
        // items in the adapter. Scrolling then makes the RecyclerView lay out that position, since
        // an off-screen position has no holder and the lookup returns null.
        TestApp.await(() -> rv.getAdapter().getItemCount() > pos);
        rv.scrollToPosition(pos);
        TestApp.await(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static int count(Activity act, int list) {
        // Reads the adapter once without waiting, so callers that expect a server answer wrap it
        // in TestApp.await.
        return ((RecyclerView) act.findViewById(list)).getAdapter().getItemCount();
    }

    /** The rebate form for the first recharge of the apply tab. */
    static RebateInfoActivity form(RebateActivity act) {
        // Needs at least one recharge in the apply list; row waits for it before the apply button
        // is clicked.
        row(act, R.id.recycler_rebate, 0).findViewById(R.id.button_rebate_apply).performClick();
        return TestApp.next(act, RebateInfoActivity.class);
    }

    /** The detail of the record in the given row of the records tab. */
    static CashBackDetailActivity detail(int pos) {
        RebateActivity act = centre(1);
        // Waits for exactly the two seed records so that pos points at a known record: 0 is the
        // approved one and 1 the rejected one.
        TestApp.await(() -> count(act, R.id.recycler_rebate_record) == 2);
        row(act, R.id.recycler_rebate_record, pos).performClick();
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(act).getNextStartedActivityForResult();
        // The detail is opened for a result with request code 100, and its activity is built from
        // the captured intent.
        assertEquals(100, opened.requestCode);
        CashBackDetailActivity d = Robolectric.buildActivity(CashBackDetailActivity.class, opened.intent).setup().get();
        // The game name only grows past two characters once the detail answer is bound, so
        // returning after this wait gives a filled screen.
        TestApp.await(() -> text(d, R.id.cash_tv_game_name).length() > 2);
        return d;
    }

    @Test
    public void centreShowsUnreadResultsOnRecordsTabAndOpensGuidePage() {
        JsonObject u = user();
        RebateActivity act = centre(2);
        // The unread badge on the records tab reads "1" even though the centre was opened on the
        // guide tab.
        TestApp.await(() -> "1".equals(text(act, R.id.tv_message_count)));
        assertEquals(2, ((ViewPager) act.findViewById(R.id.view_pager_event)).getCurrentItem());
        WebView web = act.findViewById(R.id.rebate_web_view);
        // The guide URL is the stub server address plus the fixed path, with the user's username
        // as a query parameter.
        assertEquals(TestApp.server().address() + "/cdcloud/fanli/guize?username=" + Store.s(u, "username"),
                Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void applyTabListsDaysOfRechargeNotAppliedForAndOpensTheForm() {
        user();
        RebateActivity act = centre(0);
        // The seed gives four recharges not yet applied for. Row 1 is a transferred one, marked by
        // the visible tv_transfer view.
        TestApp.await(() -> count(act, R.id.recycler_rebate) == 4);
        assertTrue(TestApp.texts(row(act, R.id.recycler_rebate, 0)).contains("仙侠问道\n166"));
        assertTrue(TestApp.texts(row(act, R.id.recycler_rebate, 3)).contains("三国霸业\n60"));
        View transferred = row(act, R.id.recycler_rebate, 1);
        assertTrue(TestApp.texts(transferred).contains("星际联盟\n30"));
        assertEquals(View.VISIBLE, transferred.findViewById(R.id.tv_transfer).getVisibility());
        RebateInfoActivity form = form(act);
        // The form arrives prefilled with the amount, zone and role name of the first recharge.
        assertEquals("166", text(form, R.id.charge_money_edit));
        assertEquals("仙侠1服", text(form, R.id.rebate_info_zone));
        assertEquals("青云子", text(form, R.id.rebate_info_role_name));
    }

    @Test
    public void applicationNeedsZoneAndRoleThenShowsInRecordsUnderReview() {
        JsonObject u = user();
        RebateActivity act = centre(0);
        RebateInfoActivity form = form(act);
        EditText zone = form.findViewById(R.id.rebate_info_zone);
        EditText role = form.findViewById(R.id.rebate_info_role_name);
        // The zone is blanked first and then the role, which shows that the zone is checked before
        // the role name.
        zone.setText("");
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("区服信息为空", ShadowToast.getTextOfLatestToast());
        zone.setText("仙侠1服");
        role.setText("");
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("角色名为空", ShadowToast.getTextOfLatestToast());
        role.setText("青云子");
        ((EditText) form.findViewById(R.id.rebate_info_role_id)).setText("100861");
        form.findViewById(R.id.submit_btn).performClick();
        toast("提交成功，请等待审核");
        assertTrue(form.isFinishing());
        // Result code 101 is passed to the centre by hand, as the closed form would. The wait that
        // follows shows that both lists reload: records grow from 2 to 3 and the apply list
        // shrinks from 4 to 3.
        act.onActivityResult(101, Activity.RESULT_CANCELED, null);
        TestApp.await(() -> count(act, R.id.recycler_rebate_record) == 3 && count(act, R.id.recycler_rebate) == 3);
        assertEquals("审核中", ((TextView) row(act, R.id.recycler_rebate_record, 0).findViewById(R.id.text_apply_status)).getText());
        // The new application is stored after the two seed ones, at index 2, and keeps the role id
        // typed into the form.
        assertEquals("100861", Store.s(Store.list(u, "rebates").get(2), "roleid"));
    }

    @Test
    public void recordsShowStateAndOpenTheirDetail() {
        JsonObject u = user();
        RebateActivity act = centre(1);
        TestApp.await(() -> count(act, R.id.recycler_rebate_record) == 2);
        View done = row(act, R.id.recycler_rebate_record, 0);
        assertTrue(TestApp.texts(done).contains("申请成功\n三国霸业\n200"));
        assertEquals(View.VISIBLE, done.findViewById(R.id.main_iv_tips).getVisibility());
        assertTrue(TestApp.texts(row(act, R.id.recycler_rebate_record, 1)).contains("被驳回,请重新申请\n仙侠问道\n120"));
        // detail builds its own centre, so act is still free here for the second row click below.
        CashBackDetailActivity d = detail(0);
        assertEquals("账号:" + Store.s(u, "username"), text(d, R.id.cash_tv_username));
        assertEquals("200", text(d, R.id.cash_tv_recharge_amount));
        row(act, R.id.recycler_rebate_record, 1).performClick();   // and one left before its answer comes (not setup(): it idles the main looper)
        Robolectric.buildActivity(CashBackDetailActivity.class, Shadows.shadowOf(act).getNextStartedActivityForResult().intent)
                .create().start().resume().pause().stop().destroy();
        // The detail was destroyed before its answer came; settle lets the outstanding work
        // finish, and the test passes as long as nothing fails on the way.
        TestApp.settle();
    }

    @Test
    public void detailShowsGiftCodesAndKeepsMessagesLeftOnIt() {
        JsonObject u = user();
        CashBackDetailActivity d = detail(0);
        assertTrue(TestApp.texts(d.findViewById(R.id.cash_rv_gift)).contains("FL-SG-2002"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.cash_tv_gift_prompt).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.cash_ll_reason_rejection).getVisibility());
        // After the detail has loaded, no stored application is still flagged unread.
        assertTrue(Store.list(u, "rebates").stream().noneMatch(r -> Store.set(r, "unread")));
        d.findViewById(R.id.cash_tv_leave_message).performClick();
        // A condition that is already true gives queued main-thread work a chance to run, so the
        // dialog fragment is attached before it is looked up by its class name tag.
        TestApp.await(() -> true);
        DialogFragment dialog = (DialogFragment) d.getSupportFragmentManager().findFragmentByTag(LeaveMessageDialog.class.getName());
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        // An empty message is refused with a toast before anything is sent.
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.getView().findViewById(R.id.et_input2)).setText("礼包已收到");
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        RecyclerView messages = d.findViewById(R.id.cash_rv_leave_message);
        // After the send the message list has two items, and the new one shows the text with the
        // sender's username.
        TestApp.await(() -> messages.getChildCount() == 2);
        assertTrue(TestApp.texts(messages).contains("礼包已收到\n" + Store.s(u, "username")));
    }

    @Test
    public void rejectedApplicationShowsReasonAndIsAppliedForAgain() {
        JsonObject u = user();
        CashBackDetailActivity d = detail(1);
        assertEquals(View.VISIBLE, d.findViewById(R.id.cash_ll_reason_rejection).getVisibility());
        assertEquals("角色名与区服不符，请核对后重新申请", text(d, R.id.cash_tv_reason_rejection));
        d.findViewById(R.id.cash_bt_reason_rejection).performClick();
        RebateInfoActivity form = TestApp.next(d, RebateInfoActivity.class);
        // The form is opened with the recharge time of stored application 1, the rejected one.
        assertEquals(Store.s(Store.list(u, "rebates").get(1), "time"), text(form, R.id.charge_time_text));
        ((EditText) form.findViewById(R.id.rebate_info_role_name)).setText("青云子二");
        form.findViewById(R.id.submit_btn).performClick();
        toast("提交成功，请等待审核");
        JsonObject r = Store.list(u, "rebates").get(1);
        // Reapplying updates stored application 1 in place, with state "0" and the new role name,
        // rather than adding a record.
        assertEquals("0", Store.s(r, "state"));
        assertEquals("青云子二", Store.s(r, "rolename"));
    }

    @Test
    public void gameRebatePageShowsItsRulesOrThatThereAreNone() {
        // Game 1 has rebate rules in the seed and game 4 has none, which gives the two cases of
        // the page.
        RebateApplicationActivity a = Robolectric.buildActivity(RebateApplicationActivity.class,
                new Intent().putExtra("game_id", "1").putExtra("game_from", "1")).setup().get();
        TestApp.await(() -> text(a, R.id.tv_fanli).contains("单日充值满100返10%"));
        row(a, R.id.event_news_rv, 0).findViewById(R.id.item_exclusive_event_ll).performClick();
        Intent web = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(WebEventActivity.class.getName(), web.getComponent().getClassName());
        // The activity row opens the web event page with show_bottom set to "show".
        assertEquals("show", web.getStringExtra("show_bottom"));
        a.findViewById(R.id.tv).performClick();
        // The tv view leads on to the rebate centre.
        TestApp.next(a, RebateActivity.class);
        RebateApplicationActivity none = Robolectric.buildActivity(RebateApplicationActivity.class,
                new Intent().putExtra("game_id", "4")).setup().get();
        TestApp.await(() -> "该游戏暂不支持返利".equals(text(none, R.id.tv_fanli)));
    }
}
