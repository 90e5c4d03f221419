/*
 * Drives the account-settings screens under Robolectric against the server's in-memory store from
 * TestApp.store(). It covers real-name verification, nickname and avatar changes, the settings
 * contents, update download, logout, account cancellation, WeChat answers, game authorisation and
 * the older "my" page screens. Most tests create their own user with AccountTest.account, log it
 * in and open SafeActivity2 through AccountTest.settings. They then click views and check toasts,
 * SPUtil preferences and the user's JSON record, which the server side changes in place. Steps
 * that finish on other threads are checked only after TestApp.await sees their effect.
 */
package com.norleno.gamebox;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cn.library.utils.SPUtil;
import com.google.gson.JsonObject;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.fragment.NewUserFragment;
import com.norleno.gamebox.ui.AuthenticationActivity;
import com.norleno.gamebox.ui.AuthorizeActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.SafeActivity;
import com.norleno.gamebox.ui.SafeActivity2;
import com.norleno.gamebox.ui.SettingActivity;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.ZXWebviewActivity;
import com.norleno.gamebox.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import javax.imageio.ImageIO;

import static com.norleno.gamebox.AccountTest.account;
import static com.norleno.gamebox.AccountTest.name;
import static com.norleno.gamebox.AccountTest.pwd;
import static com.norleno.gamebox.AccountTest.s;
import static com.norleno.gamebox.AccountTest.settings;
import static com.norleno.gamebox.AccountTest.sms;
import static com.norleno.gamebox.AccountTest.started;
import static com.norleno.gamebox.AccountTest.toastAfter;
import static com.norleno.gamebox.AccountTest.type;
import static com.norleno.gamebox.TestApp.store;
import static com.norleno.gamebox.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Real name, nickname, avatar, settings, update, logout, cancelling, WeChat answer, game authorisation, older screens. */
public class AccountSettingsTest extends AppTest {

    @Test
    public void realNameIsCheckedThenLocked() {
        // An empty mobile gives an account with no bound phone, and account() leaves idcard empty,
        // so the row starts out unverified.
        JsonObject u = account("");
        SafeActivity2 safe = settings(u);
        assertEquals("未认证", text(safe, R.id.safe_bingding));
        safe.findViewById(R.id.rl_identity).performClick();
        AuthenticationActivity auth = TestApp.next(safe, AuthenticationActivity.class);
        type(auth, R.id.authentication_et_name, "张三");
        type(auth, R.id.authentication_et_number, "110101199003071234");
        // The same confirm button is clicked three times with a new number typed over the old one.
        // The app is expected to reject the first number as invalid and the second as already
        // verified by another account, and to accept only the third, which closes the screen.
        toastAfter(auth, R.id.authentication_btn_confirm, "身份证无效，不是合法的身份证号码");
        type(auth, R.id.authentication_et_number, "310104198511200048");
        toastAfter(auth, R.id.authentication_btn_confirm, "该身份证号已被其他账号认证");
        type(auth, R.id.authentication_et_number, "110101199003071233");
        toastAfter(auth, R.id.authentication_btn_confirm, "认证成功");
        assertTrue(auth.isFinishing());
        // A freshly built screen must load the verified details back from the server, so this
        // shows they were stored and not just kept in the first screen.
        AuthenticationActivity again = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        TestApp.await(() -> "张三".equals(text(again, R.id.authentication_et_name)));
        // The number comes back masked to its first six and last four digits, and confirm is
        // disabled so the verification cannot be submitted again.
        assertEquals("110101********1233", text(again, R.id.authentication_et_number));
        assertFalse(again.findViewById(R.id.authentication_btn_confirm).isEnabled());
        // settings(u) opens a new SafeActivity2, so the row is read again after verification.
        assertEquals("已认证", text(settings(u), R.id.safe_bingding));
    }

    @Test
    public void nicknameIsChangedOnTheServerAndShown() {
        JsonObject u = account("");
        SafeActivity2 safe = settings(u);
        View dialog = nicknameDialog(safe);
        // The empty input is checked first, then an eleven-character name, one over the
        // ten-character limit in the expected message.
        toastAfter(dialog, R.id.tv_confirm, "请输入昵称");
        type(dialog, R.id.et_input, "一二三四五六七八九十一");
        toastAfter(dialog, R.id.tv_confirm, "昵称不能超过10个字");
        // The dialog is opened again from the row, and the valid name is typed into the view it
        // returns.
        View again = nicknameDialog(safe);
        type(again, R.id.et_input, "小鱼儿");
        toastAfter(again, R.id.tv_confirm, "修改成功");
        // A successful change must show in three places: the settings row, the "role" preference
        // and the store's record.
        assertEquals("小鱼儿", text(safe, R.id.safe_nickname));
        assertEquals("小鱼儿", SPUtil.get("role", ""));
        assertEquals("小鱼儿", s(u, "nickname"));
    }

    @Test
    public void avatarFromAlbumThenCameraIsUploaded() throws Exception {
        JsonObject u = account("");
        SafeActivity2 safe = settings(u);
        // Storage and camera permissions are granted before either choice in the chooser is
        // clicked.
        Shadows.shadowOf(safe.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File picked = picture(new File(safe.getCacheDir(), "picked.png"));
        popup(safe).findViewById(R.id.album).performClick();
        Intent pick = Shadows.shadowOf(safe).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album result returns a file URI that points at the generated PNG, the way a picker
        // returns its selection.
        Shadows.shadowOf(safe).receiveResult(pick, FragmentActivity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload counts as done only when the store holds a non-empty avatar URL and the
        // headimgurl preference matches it.
        TestApp.await(() -> !s(u, "avatar").isEmpty() && s(u, "avatar").equals(SPUtil.get("headimgurl", "")));
        String fromAlbum = s(u, "avatar");
        popup(safe).findViewById(R.id.shooting).performClick();
        Intent shoot = Shadows.shadowOf(safe).getNextStartedActivity();
        // The camera result below carries no data, so the picture is written beforehand to the
        // fixed file in external storage that the screen reads instead.
        picture(new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg"));
        Shadows.shadowOf(safe).receiveResult(shoot, FragmentActivity.RESULT_OK, null);
        // The second upload must replace the album URL, and the preference must follow the new
        // value.
        TestApp.await(() -> !s(u, "avatar").equals(fromAlbum) && s(u, "avatar").equals(SPUtil.get("headimgurl", "")));
        // Fetching the stored avatar URL must return content, so a file really reached the server.
        assertTrue(read(s(u, "avatar")).length() > 0);
    }

    @Test
    public void settingsShowTheAccountAgreementsAndClearTheCache() {
        // The account is given both a phone and an ID number, so the phone row shows the number
        // and the real-name row shows verified.
        JsonObject u = account("13911110011");
        u.addProperty("idcard", "440305199208153219");
        SafeActivity2 safe = settings(u);
        assertEquals(name(u), text(safe, R.id.user_tv_username));
        assertEquals(s(u, "nickname"), text(safe, R.id.safe_nickname));
        assertEquals("13911110011", text(safe, R.id.safe_phonebingding));
        assertEquals("已认证", text(safe, R.id.safe_bingding));
        assertEquals("v1.0", text(safe, R.id.safe_tv_version_number));
        safe.findViewById(R.id.safe_activity_tv_user).performClick();
        Intent agreement = Shadows.shadowOf(safe).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("titleKey"));
        // The reset means the wait can only be satisfied by the cache-clearing toast. Its text is
        // matched by pattern because the amount cleared between the two words varies.
        ShadowToast.reset();
        safe.findViewById(R.id.safe_activity_tv_clear_cache).performClick();
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("清除.+缓存"));
        // The flag is cleared first, so the assertion proves that the back button sets it, and not
        // an earlier step.
        LoginConfig.LOGIN_NEW_USER_FRAGMENT_UPDATE_STATUS = false;
        safe.findViewById(R.id.iv_back).performClick();
        assertTrue(LoginConfig.LOGIN_NEW_USER_FRAGMENT_UPDATE_STATUS && safe.isFinishing());
    }

    @Test
    public void updateCheckOffersANewerVersionForDownload() {
        SafeActivity2 safe = settings(account(""));
        // With the store's app version at its starting value, the check reports that the app is up
        // to date.
        toastAfter(safe, R.id.setting_rL_versionupdate, "你的版本已经是最新的了");
        JsonObject app = store().data.getAsJsonObject("app");
        // The server version is raised to "2" only for this check. The finally block restores "1"
        // even if the wait fails, so other tests reading the same store see the original value.
        app.addProperty("version", "2");
        // The current latest dialog is remembered, so the wait ends only when a different dialog,
        // the update offer, appears.
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        try {
            safe.findViewById(R.id.setting_rL_versionupdate).performClick();
            TestApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != loading);
        } finally {
            app.addProperty("version", "1");
        }
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(TestApp.texts(offer.getWindow().getDecorView()).startsWith("版本更新\n点击下载安装包"));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives pending work one pass before the download manager is inspected.
        TestApp.await(() -> true);
        DownloadManager downloads = (DownloadManager) safe.getSystemService(Context.DOWNLOAD_SERVICE);
        // Accepting the offer must queue exactly one download, and its URI must be the store's
        // download_url.
        assertEquals(1, Shadows.shadowOf(downloads).getRequestCount());
        assertEquals(s(app, "download_url"), Shadows.shadowOf(Shadows.shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void logoutMakesLoginGatedScreensAskForLoginAgain() {
        JsonObject u = account("");
        TestApp.login(name(u), pwd(u));
        MainActivity main = Start.launch();
        main.findViewById(R.id.ll_user).performClick();
        // Tab index 4 is the "my" page; its view stays in use after logout, so the same entries
        // are clicked again.
        View my = Start.tab(main, 4).getView();
        my.findViewById(R.id.ll_avatar).performClick();
        SafeActivity2 safe = TestApp.next(main, SafeActivity2.class);
        safe.findViewById(R.id.tv_logout).performClick();
        assertTrue(safe.isFinishing());
        assertFalse(SPUtil.get("is_login", true));
        // started() consumes each started intent, so every assertion sees only the screen opened
        // by its own click. Each login-gated entry must now open LoginActivity.
        my.findViewById(R.id.ll_avatar).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        my.findViewById(R.id.user_tv_ptb_recharge).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        main.findViewById(R.id.ll_fanli).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    @Test
    public void cancelAccountPageLogsOutWhenThePageReportsSuccess() throws Exception {
        JsonObject u = account("");
        SafeActivity2 safe = settings(u);
        safe.findViewById(R.id.safe_activity_tv_zx).performClick();
        ZXWebviewActivity zx = TestApp.next(safe, ZXWebviewActivity.class);
        WebView web = zx.findViewById(R.id.zx_webview);
        String page = Shadows.shadowOf(web).getLastLoadedUrl();
        // The WebView's last URL is the server's cancellation page, which must name the account
        // being cancelled.
        assertTrue(read(page).contains("账号：" + name(u)));
        // the page's confirm button: the server cancels the account, then the page calls the app
        read(page.replace("cancel_page", "cancel_confirm"));
        // The bridge is fetched under the name the screen registered it with. getDeclaredMethod
        // with setAccessible reaches zxSuccess even if the bridge class is not public.
        Object js = Shadows.shadowOf(web).getJavascriptInterface("AndroidWebView");
        java.lang.reflect.Method done = js.getClass().getDeclaredMethod("zxSuccess");
        done.setAccessible(true);
        done.invoke(js);
        assertTrue(zx.isFinishing());
        assertFalse(SPUtil.get("is_login", true));
        // After the callback the screen closes, the login flag is cleared and the user no longer
        // exists in the store.
        assertFalse(store().users.containsKey(name(u)));
    }

    @Test
    public void weChatAnswerOfCancelOrDenialIsReportedWithoutLogin() {
        // Each error code gets its own freshly built entry screen, so the two answers do not
        // affect each other.
        for (int code : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED}) {
            // the answer as the WeChat SDK stand-in delivers it to the entry screen
            Intent answer = new Intent().putExtra("wxapi_resp_type", SendAuth.TYPE).putExtra("wxapi_resp_err_code", code);
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
            // Each code maps to its own toast, and the screen finishes either way.
            assertEquals(code == BaseResp.ErrCode.ERR_USER_CANCEL ? "发送取消" : "发送被拒绝", ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
        // The flag is read with a default of false and must still be false, so neither answer
        // logged anyone in.
        assertFalse(SPUtil.get("is_login", false));
    }

    @Test
    public void gameAuthorisationAsksForLoginThenSendsTheCode() {
        JsonObject u = account("");
        // The authcode is built from the uid so that the server's record of it can be looked up
        // below; pic is empty.
        Intent fromGame = new Intent().putExtra("actionId", "1").putExtra("gamename", "仙侠问道")
                .putExtra("authcode", "auth" + s(u, "uid")).putExtra("pic", "");
        AuthorizeActivity authorize = Robolectric.buildActivity(AuthorizeActivity.class, fromGame).setup().get();
        // No one is logged in, so the authorise screen finishes at once and opens the login
        // screen.
        assertTrue(authorize.isFinishing());
        LoginActivity login = TestApp.next(authorize, LoginActivity.class);
        type(login, R.id.et_username, name(u));
        type(login, R.id.et_pwd, pwd(u));
        login.findViewById(R.id.btn_login).performClick();
        TestApp.await(login::isFinishing);
        // Once login succeeds, the login screen reopens the authorise screen, which shows the
        // nickname and then finishes after sending the code.
        AuthorizeActivity back = TestApp.next(login, AuthorizeActivity.class);
        assertEquals(s(u, "nickname"), text(back, R.id.user_tv_account));
        TestApp.await(back::isFinishing);
        // The store's auths map must now tie this authcode to the username.
        assertEquals(name(u), s(store().data.getAsJsonObject("auths"), "auth" + s(u, "uid")));
    }

    @Test
    public void olderSafeScreenBindsChangesPasswordAndLogsOut() {
        JsonObject u = account("");
        TestApp.login(name(u), pwd(u));
        FragmentActivity old = oldMyPage();
        old.findViewById(R.id.account_safe_parent).performClick();
        // The screen is built from the intent the old page started, and the controller is kept so
        // that the activity can be recreated below.
        ActivityController<SafeActivity> shown = Robolectric.buildActivity(SafeActivity.class, TestApp.started(old, SafeActivity.class)).setup();
        shown.get().findViewById(R.id.rl_bind).performClick();
        // The bind dialog is opened and the activity is then recreated; the dialog must come back
        // under the same tag on the new instance.
        dialog(shown.get(), "rl_bind");
        SafeActivity safe = shown.recreate().get();
        assertEquals("绑定手机", text(dialog(safe, "rl_bind"), R.id.tv_title));
        ((DialogFragment) safe.getSupportFragmentManager().findFragmentByTag("rl_bind")).dismiss();
        // The dismissed dialog must leave the fragment manager, and the row must show unbound,
        // before the dialog is opened again for the real binding.
        TestApp.await(() -> "未绑定".equals(text(safe, R.id.safe_phonebingding)) && safe.getSupportFragmentManager().findFragmentByTag("rl_bind") == null);
        safe.findViewById(R.id.rl_bind).performClick();
        View bind = dialog(safe, "rl_bind");
        type(bind, R.id.et_input, "13911110017");
        toastAfter(bind, R.id.btn_code, "获取验证码成功");
        type(bind, R.id.et_input2, sms("13911110017"));
        // The expected toast is the exact text the older screen shows.
        toastAfter(bind, R.id.tv_confirm, "绑定成功成功");
        TestApp.await(() -> "13911110017".equals(text(safe, R.id.safe_phonebingding)));
        safe.findViewById(R.id.rl_changepassword).performClick();
        View change = dialog(safe, "rl_changepassword");
        type(change, R.id.et_input, "wrong1");
        type(change, R.id.et_input2, "newpw1");
        toastAfter(change, R.id.tv_confirm, "原密码错误");
        type(change, R.id.et_input, pwd(u));
        toastAfter(change, R.id.tv_confirm, "密码修改成功");
        // The store record now holds the new password, which pwd(u) no longer matches.
        assertEquals("newpw1", s(u, "password"));
        safe.findViewById(R.id.btn_logout).performClick();
        assertTrue(safe.isFinishing());
        assertFalse(SPUtil.get("is_login", true));
    }

    @Test
    public void olderSettingScreenChecksUpdateAndLogsOut() {
        JsonObject u = account("");
        TestApp.login(name(u), pwd(u));
        FragmentActivity old = oldMyPage();
        old.findViewById(R.id.setting_parent).performClick();
        SettingActivity setting = TestApp.next(old, SettingActivity.class);
        // The older screen shows the version as "V1.0", with a capital letter, unlike the "v1.0"
        // on the newer screen.
        assertEquals("V1.0", text(setting, R.id.setting_tv_version));
        toastAfter(setting, R.id.setting_rL_versionupdate, "你的版本已经是最新的了");
        setting.findViewById(R.id.btn_logout).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(SPUtil.get("is_login", true));
    }

    @Test
    public void apiSwitchIsOfferedUntilTheLiveServerIsChosen() {
        FragmentActivity old = oldMyPage();
        // A long click on the settings entry offers a list of four choices.
        old.findViewById(R.id.setting_parent).performLongClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, choice.getListView().getAdapter().getCount());
        // Clicking list index 3 is expected to store api_type 4 and close the dialog.
        Shadows.shadowOf(choice).clickOnItem(3);
        assertEquals(4, (int) SPUtil.get("api_type", 0));
        assertFalse(choice.isShowing());
        // A further long click must open no new dialog, so the latest one is still the closed
        // list.
        old.findViewById(R.id.setting_parent).performLongClick();
        assertEquals(choice, ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---- helpers ----

    /** The older "my" page (NewUserFragment), which no screen shows, in a plain host. */
    private static FragmentActivity oldMyPage() {
        // commitNow attaches the fragment synchronously, so its views can be found as soon as the
        // host is returned.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewUserFragment()).commitNow();
        return host;
    }

    private static View nicknameDialog(SafeActivity2 safe) {
        safe.findViewById(R.id.rl_nickname).performClick();
        // The nickname dialog is looked up under the tag "WancmsDialog".
        return dialog(safe, "WancmsDialog");
    }

    /**
     * Returns the content of the dialog registered under the given tag in the activity's fragment
     * manager.
     */
    private static View dialog(FragmentActivity a, String tag) {
        return TestApp.dialog(a.getSupportFragmentManager(), tag);
    }

    /** The shown avatar chooser's content. */
    private static View popup(SafeActivity2 safe) {
        safe.findViewById(R.id.ll_avatar).performClick();
        // The popup is taken from the application's shadow and must be showing before its content
        // is returned for clicks.
        PopupWindow p = Shadows.shadowOf(safe.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** A small picture (its colour differs each time) written to the file. */
    private static File picture(File file) throws Exception {
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // Only pixel (0, 0) is set, from the low bits of System.nanoTime(); the rest of the 40 by
        // 30 image stays black.
        img.setRGB(0, 0, (int) System.nanoTime());
        // The parent is created first because the cache and external-storage folders may not exist
        // yet when ImageIO writes.
        file.getParentFile().mkdirs();
        ImageIO.write(img, "png", file);
        return file;
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter makes Scanner return the whole stream as one token. An empty
            // response would throw NoSuchElementException instead of returning "".
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
