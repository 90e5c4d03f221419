/*
 * Robolectric tests of sub-account recycling against the stub server: the list of recyclable
 * sub-accounts, the request form with screenshots, the records by state with buy-back, and the
 * placeholder page. recyclable opens the list and waits for either a set number of rows or the
 * empty hint. pick drives the photo picker by capturing its request and sending back a result, and
 * shot makes temporary files of exact sizes to test the upload limit. Results are checked in the
 * user's stored data read through Store.
 */
package com.norleno.gamebox;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norleno.gamebox.fragment.DialogDealSellInput;
import com.norleno.gamebox.ui.DealPayActivity;
import com.norleno.gamebox.ui.JZWebPayActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.TrumpetRecyclingActivity;
import com.norleno.gamebox.ui.recover.RecoverRecordingActivity;
import com.norleno.gamebox.ui.recover.WantRecycleActivity_1;
import com.norleno.gamebox.ui.recover.WantRecycleActivity_2;
import com.norleno.gamebox.view.dialog.NoGameDialog;
import com.norleno.gamebox.view.dialog.WantRecycleDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static com.norleno.gamebox.TestApp.count;
import static com.norleno.gamebox.TestApp.dialog;
import static com.norleno.gamebox.TestApp.row;
import static com.norleno.gamebox.TestApp.started;
import static com.norleno.gamebox.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Recyclable sub-accounts, the recycling request with screenshots, records and buy-back, the placeholder page. */
public class RecycleTest extends AppTest {

    /** A new logged-in user; the server gives it the seed sub-accounts, recharges and recycled ones on first use. */
    static JsonObject user() {
        return TestApp.user("rc");
    }

    /** The recyclable sub-accounts with the list answered. */
    static WantRecycleActivity_1 recyclable(int rows) {
        WantRecycleActivity_1 w = Robolectric.buildActivity(WantRecycleActivity_1.class).setup().get();
        View root = w.getWindow().getDecorView();
        // With rows 0 no list ever fills, so the wait is for the tv_huishou hint to become visible
        // instead.
        TestApp.await(() -> rows == 0 ? w.findViewById(R.id.tv_huishou).getVisibility() == View.VISIBLE
                : count(root, R.id.recycle_recyclerview) == rows);
        return w;
    }

    /** Screenshots chosen through the image picker the last photo tile opens. */
    static void pick(WantRecycleActivity_2 r, File... files) {
        View root = r.getWindow().getDecorView();
        // The last tile of the photo list is the add tile, so its count minus one always targets
        // it, however many screenshots are already shown.
        row(root, R.id.recycler_photo, count(root, R.id.recycler_photo) - 1).findViewById(R.id.image_photo).performClick();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(r).getNextStartedActivityForResult();
        Shadows.shadowOf(r).getNextStartedActivity();   // the picker is also on the started list: take it off
        List<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        // The picker's answer is delivered as if it had returned RESULT_OK, with the file paths in
        // the select_result string list.
        Shadows.shadowOf(r).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(paths)));
    }

    static File shot(int bytes) throws IOException {
        File f = File.createTempFile("shot", ".png");
        // The file holds only zero bytes, because only its size matters to the size check.
        Files.write(f.toPath(), new byte[bytes]);
        return f;
    }

    @Test
    public void recyclableSubAccountsByGameGoOnWithTheChosenOne() {
        JsonObject u = user();
        // The nine rows mix game entries and sub-account entries. Row 3 shows a game name in
        // recycle_tv_2 and row 4 a sub-account's recharge total.
        WantRecycleActivity_1 w = recyclable(9);
        View root = w.getWindow().getDecorView();
        assertEquals("三国霸业", text(row(root, R.id.recycle_recyclerview, 3), R.id.recycle_tv_2));
        View sub = row(root, R.id.recycle_recyclerview, 4);
        assertEquals("累计充值260元", text(sub, R.id.recycle_tv_2));
        sub.performClick();
        w.findViewById(R.id.btn_sell).performClick();
        Intent next = started(w, WantRecycleActivity_2.class);
        assertEquals("2", next.getStringExtra("gameId"));
        assertEquals("三国小号", next.getStringExtra("xiaohao"));
        assertEquals("260", next.getStringExtra("all_money"));
        // The chosen sub-account's id matches stored sub-account 2, and the game id, name and
        // total travel with it as extras.
        assertEquals(Store.s(Store.list(u, "xiaohao").get(2), "id"), next.getStringExtra("xiaohaoId"));
        w.findViewById(R.id.tv_charge_recovery_records).performClick();
        started(w, RecoverRecordingActivity.class);
    }

    @Test
    public void withoutRecyclableSubAccountsShowsHintAsksToChooseAndExplains() {
        // Gson's add replaces the seed sub-account array, so the server finds none for this user.
        user().add("xiaohao", new JsonArray());
        WantRecycleActivity_1 w = recyclable(0);
        w.findViewById(R.id.btn_sell).performClick();
        assertEquals("请选择需要回收的账号", ShadowToast.getTextOfLatestToast());
        w.findViewById(R.id.tv_not_game).performClick();
        assertEquals("找不到游戏？", text(dialog(w.getSupportFragmentManager(), NoGameDialog.class), R.id.tv_title));
    }

    @Test
    public void recycleRequestTakesScreenshotsUpTo1MbAndRecyclesTheSubAccount() throws IOException {
        JsonObject u = user();
        WantRecycleActivity_1 w = recyclable(9);
        row(w.getWindow().getDecorView(), R.id.recycle_recyclerview, 4).performClick();
        w.findViewById(R.id.btn_sell).performClick();
        WantRecycleActivity_2 r = TestApp.next(w, WantRecycleActivity_2.class);
        View root = r.getWindow().getDecorView();
        assertEquals("三国小号", text(root, R.id.show_xiaohao));
        // Write-storage permission is granted up front so the add tile can open the picker.
        Shadows.shadowOf(r.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((EditText) r.findViewById(R.id.input_zone)).setText("群雄1区");
        // The zone is filled but no device is chosen yet, so the device check fires first.
        r.findViewById(R.id.btn_sell).performClick();
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.select_device_root).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.text_pop_1).performClick();
        // 1048577 bytes is 1 MiB plus one byte, just over the limit. The file is refused and the
        // list keeps only the add tile.
        pick(r, shot(1048577));
        assertEquals("单张图片大小不得大于1M", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(root, R.id.recycler_photo));
        r.findViewById(R.id.btn_sell).performClick();                  // only the add tile, no screenshot
        assertEquals("游戏截图不能少于1张", ShadowToast.getTextOfLatestToast());
        pick(r, shot(2000), shot(3000));
        // The two small files are accepted, giving two screenshot tiles plus the add tile.
        assertEquals(3, count(root, R.id.recycler_photo));
        r.findViewById(R.id.secondpwd_root).performClick();
        View pwd = dialog(r.getSupportFragmentManager(), DialogDealSellInput.class);
        ((EditText) pwd.findViewById(R.id.et_input)).setText("8888");
        pwd.findViewById(R.id.tv_confirm).performClick();
        r.findViewById(R.id.btn_sell).performClick();
        View sell = dialog(r.getSupportFragmentManager(), WantRecycleDialog.class);
        ((EditText) sell.findViewById(R.id.et_input)).setText("三国小号回收");
        sell.findViewById(R.id.tv_confirm).performClick();
        // A successful request leads to MainActivity. The new record is stored after the three
        // seed ones, at index 3, with every field entered on the form.
        started(r, MainActivity.class);
        JsonObject rec = Store.list(u, "recycles").get(3);
        assertEquals("群雄1区", Store.s(rec, "server"));
        assertEquals("安卓", Store.s(rec, "deviceType"));
        assertEquals("8888", Store.s(rec, "secondary_code"));
        assertEquals("三国小号回收", Store.s(rec, "title"));
        assertTrue(Store.set(rec, "pics"));
        assertEquals(13, Store.i(u, "money"));
    }

    @Test
    public void recordsByStateAndBuyBackGoesToAPaymentLeftUnpaid() {
        JsonObject u = user();
        RecoverRecordingActivity rr = Robolectric.buildActivity(RecoverRecordingActivity.class).setup().get();
        ViewPager pager = rr.findViewById(R.id.view_pager_deal_record);
        View[] tabs = new View[3];
        // Selecting each page makes the pager create its fragment. The fragment is found by the
        // "android:switcher:<pager id>:<position>" tag, and the wait lasts until its view exists
        // and its list has one record.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            int t = i;
            TestApp.await(() -> (tabs[t] = rr.getSupportFragmentManager().findFragmentByTag("android:switcher:"
                    + R.id.view_pager_deal_record + ":" + t).getView()) != null && count(tabs[t], R.id.recycler_record) == 1);
        }
        View redeemable = row(tabs[0], R.id.recycler_record, 0);
        // The row's texts are the failure message, and "剩余：69:" is the remaining-time countdown of
        // the record that can still be bought back.
        assertTrue(TestApp.texts(redeemable), TestApp.texts(redeemable).contains("剩余：69:"));
        assertEquals("弹弹对决", text(redeemable, R.id.recover_tv_name));
        assertEquals("已赎回", text(row(tabs[1], R.id.recycler_record, 0), R.id.recover_tv_status));
        assertEquals("累计充值300元", text(row(tabs[2], R.id.recycler_record, 0), R.id.recover_tv_recharge));
        redeemable.performClick();
        ShadowActivity.IntentForResult buy = Shadows.shadowOf(rr).getNextStartedActivityForResult();
        // Buy-back opens a payment for the price of stored recycle record 1, identified by its id.
        assertEquals("4", buy.intent.getStringExtra(DealPayActivity.DEAL_PRICE));
        JsonObject rec = Store.list(u, "recycles").get(1);
        assertEquals(Store.s(rec, "id"), buy.intent.getStringExtra(DealPayActivity.DEAL_ID));
        DealPayActivity pay = Robolectric.buildActivity(DealPayActivity.class, buy.intent).setup().get();
        pay.findViewById(R.id.btn_pay).performClick();
        ShadowActivity.IntentForResult web = Shadows.shadowOf(pay).getNextStartedActivityForResult();
        JZWebPayActivity jz = Robolectric.buildActivity(JZWebPayActivity.class, web.intent).setup().get();
        TestApp.await(() -> Shadows.shadowOf((WebView) jz.findViewById(R.id.web_pay)).getLastLoadedUrl() != null);
        assertTrue(Shadows.shadowOf((WebView) jz.findViewById(R.id.web_pay)).getLastLoadedUrl().contains("pigpay/page"));
        // Backing out of the web payment returns RESULT_CANCELED. Relayed to the payment screen,
        // it finishes that screen with the same code and leaves the record not redeemed.
        jz.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(jz).getResultCode());
        Shadows.shadowOf(pay).receiveResult(web.intent, Activity.RESULT_CANCELED, null);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(pay).getResultCode());
        assertFalse(Store.set(rec, "redeemed"));
    }

    @Test
    public void trumpetRecyclingPageOpensWhenStarted() {
        TrumpetRecyclingActivity a = Robolectric.buildActivity(TrumpetRecyclingActivity.class).setup().get();
        // The page is only checked to have set one content view and to stay open.
        assertEquals(1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
        assertFalse(a.isFinishing());
    }
}
