/*
 * Covers the "my" page, login by password or SMS code, registration by name or phone, password
 * reset and change, and phone binding, and holds the static helpers the settings tests import.
 * account() adds a user with the next free uid to the shared store; name, pwd and s read values
 * back, and settings() logs the user in and opens SafeActivity2. type, toastAfter and askCode
 * drive views and wait for the resulting toast, and sms() reads the code the server recorded for a
 * phone. Each flow tries its wrong inputs before the right one, because the assertions follow the
 * toasts in order.
 */
package com.norleno.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cn.library.utils.SPUtil;
import com.google.gson.JsonObject;
import com.norleno.gamebox.fragment.PhoneFragment;
import com.norleno.gamebox.fragment.UserNameFragment;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.ui.ChangePasswordActivity;
import com.norleno.gamebox.ui.ForgetPwdActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.MyDjqActivity;
import com.norleno.gamebox.ui.PhoneBindActivity;
import com.norleno.gamebox.ui.RegisterActivity;
import com.norleno.gamebox.ui.SafeActivity2;
import com.norleno.gamebox.view.dialog.PrivacyPolicyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

import static com.norleno.gamebox.TestApp.store;
import static com.norleno.gamebox.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The "my" page, logging in, registering, resetting/changing the password, binding a phone, real name. */
public class AccountTest extends AppTest {

    @Test
    public void myPageShowsTheLoggedInAccountAndOpensLoginGatedScreens() {
        JsonObject u = account("13911110001");
        TestApp.login(name(u), pwd(u));
        MainActivity main = Start.launch();
        main.findViewById(R.id.ll_user).performClick();
        View my = Start.tab(main, 4).getView();
        // Waiting for the 30 coins that account() gives shows the user data has loaded before the
        // other fields are checked.
        TestApp.await(() -> "30".equals(text(my, R.id.user_tv_ptb)));
        assertEquals("账号：" + name(u), text(my, R.id.user_tv_username));
        assertEquals(s(u, "nickname"), text(my, R.id.user_tv_account));
        assertEquals("80", text(my, R.id.new_user_fragment_tv_gold));
        assertEquals("13911110001", text(my, R.id.user_tv_phone));
        my.findViewById(R.id.ll_avatar).performClick();
        assertEquals(SafeActivity2.class.getName(), started(main));
        my.findViewById(R.id.user_tv_voucher_examine).performClick();
        assertEquals(MyDjqActivity.class.getName(), started(main));
    }

    @Test
    public void loginChecksPasswordOrSmsCodeAndOtherWaysSayTheyCannotRunHere() {
        JsonObject u = account("13911110002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, name(u));
        type(login, R.id.et_pwd, "wrong1");
        // The WeChat icon only reports that it needs an installed client.
        toastAfter(login, R.id.btn_login, "密码错误");
        toastAfter(login, R.id.iv_login_wx, "请安装微信后在进行授权登录");
        login.findViewById(R.id.tv_login_phone).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_phone).getVisibility());
        type(login, R.id.et_phone, "13911119999");
        // An unregistered phone is refused before any code is sent.
        askCode(login, "该手机号未注册");
        type(login, R.id.et_phone, "13911110002");
        askCode(login, "获取验证码成功,请查看手机!");
        // wrong() returns a code that cannot equal the real one.
        type(login, R.id.et_yzm, wrong(sms("13911110002")));
        toastAfter(login, R.id.btn_login, "验证码错误");
        type(login, R.id.et_yzm, sms("13911110002"));
        login.findViewById(R.id.btn_login).performClick();
        // The login flag is set asynchronously; once it is set, the preferences must also hold the
        // username and uid.
        TestApp.await(() -> SPUtil.get("is_login", false));
        assertEquals(name(u), SPUtil.get("username", ""));
        assertEquals(s(u, "uid"), SPUtil.get("id", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerByAccountNameAfterThePrivacyNoticeLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // The intent is peeked rather than consumed, so the same request can later carry the
        // registration result back to login.
        Intent asked = Shadows.shadowOf(login).peekNextStartedActivity();
        RegisterActivity reg = TestApp.next(login, RegisterActivity.class);
        PrivacyPolicyDialog notice = (PrivacyPolicyDialog) reg.getSupportFragmentManager()
                .findFragmentByTag(PrivacyPolicyDialog.class.getName());
        // Confirming the privacy notice must record that it was accepted before the registration
        // form is used.
        notice.getView().findViewById(R.id.tv_confirm).performClick();
        assertNotNull(SharedPreferencesManager.getPrivacyPolicy(reg));
        View page = fragment(reg, UserNameFragment.class).getView();
        // store().next gives a counter value unique within the store, so repeated runs never reuse
        // a name.
        String name = "reg" + (100000 + store().next("accountTest"));
        type(page, R.id.et_username, name);
        type(page, R.id.et_pwd, "abc");
        // On this page et_yzm holds the repeated password, as the mismatch message below shows.
        type(page, R.id.et_yzm, "abc");
        // The agreement checkbox is checked before the password rules are applied, so its toast
        // comes first.
        toastAfter(page, R.id.btn_register, "请勾选协议");
        ((CheckBox) page.findViewById(R.id.login_check)).setChecked(true);
        toastAfter(page, R.id.btn_register, "密码只能由6到12位英文或数字组成");
        type(page, R.id.et_pwd, "abc123");
        type(page, R.id.et_yzm, "abc124");
        toastAfter(page, R.id.btn_register, "请保证前后输入的密码一致");
        type(page, R.id.et_yzm, "abc123");
        // "lucky88" is expected to already exist in the store.
        type(page, R.id.et_username, "lucky88");
        toastAfter(page, R.id.btn_register, "该账号已被注册");
        type(page, R.id.et_username, "reg " + name.substring(3));         // a pasted space is dropped
        toastAfter(page, R.id.btn_register, "注册成功");
        assertEquals(name, SPUtil.get("username", ""));
        assertTrue(SPUtil.get("is_login", false));
        assertEquals("abc123", s(store().users.get(name), "password"));
        // The registration screen returns result code 200; delivering it to the login screen makes
        // that screen finish as well.
        assertEquals(200, Shadows.shadowOf(reg).getResultCode());
        Shadows.shadowOf(login).receiveResult(asked, 200, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerByPhoneNeedsTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity reg = TestApp.next(login, RegisterActivity.class);
        // This click brings up the phone registration page, found below by its fragment class.
        reg.findViewById(R.id.tv_notinstalled).performClick();
        View page = fragment(reg, PhoneFragment.class).getView();
        type(page, R.id.et_username, "13800138000");
        askCode(page, "该手机号已注册");
        type(page, R.id.et_username, "13911110004");
        askCode(page, "验证码已经发送");
        type(page, R.id.et_pwd, "abc123");
        type(page, R.id.et_yzm, "12345");
        // A five-digit code is refused on its format, before the wrong-code check.
        toastAfter(page, R.id.btn_register, "验证码格式错误");
        type(page, R.id.et_yzm, wrong(sms("13911110004")));
        toastAfter(page, R.id.btn_register, "验证码错误");
        type(page, R.id.et_yzm, sms("13911110004"));
        toastAfter(page, R.id.btn_register, "注册成功");
        assertEquals("13911110004", SPUtil.get("username", ""));
        assertEquals("13911110004", s(store().users.get("13911110004"), "mobile"));
        assertEquals(200, Shadows.shadowOf(reg).getResultCode());
    }

    @Test
    public void forgottenPasswordIsResetWithTheBoundPhonesCode() {
        JsonObject u = account("13911110005");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        ForgetPwdActivity forget = TestApp.next(login, ForgetPwdActivity.class);
        type(forget, R.id.et_username, "13911110005");
        askCode(forget, "获取验证码成功,请查看手机!");
        type(forget, R.id.et_yzm, sms("13911110005"));
        type(forget, R.id.et_pwd, "newpw1");
        type(forget, R.id.et_pwd2, "newpw2");
        // Mismatched passwords are reported before the SMS code is checked.
        toastAfter(forget, R.id.btn_register, "两次输入的密码不一致");
        type(forget, R.id.et_pwd2, "newpw1");
        type(forget, R.id.et_yzm, wrong(sms("13911110005")));
        toastAfter(forget, R.id.btn_register, "验证码错误");
        type(forget, R.id.et_yzm, sms("13911110005"));
        toastAfter(forget, R.id.btn_register, "密码重置成功");
        assertTrue(forget.isFinishing());
        assertEquals("newpw1", s(u, "password"));
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        JsonObject u = account("");
        SafeActivity2 safe = settings(u);
        safe.findViewById(R.id.rl_changepassword).performClick();
        ChangePasswordActivity change = TestApp.next(safe, ChangePasswordActivity.class);
        type(change, R.id.change_password_et_old_password, "wrong1");
        type(change, R.id.change_password_et_new_password, "newpw1");
        type(change, R.id.change_password_et_new_password2, "newpw2");
        // The confirmation mismatch is caught before the old password is checked, and a wrong old
        // password leaves the stored one unchanged.
        toastAfter(change, R.id.charge_password_tv_confirm, "请确定俩次密码一致");
        type(change, R.id.change_password_et_new_password2, "newpw1");
        toastAfter(change, R.id.charge_password_tv_confirm, "原密码错误");
        assertEquals(pwd(u), s(u, "password"));
        type(change, R.id.change_password_et_old_password, pwd(u));
        toastAfter(change, R.id.charge_password_tv_confirm, "密码修改成功");
        assertTrue(change.isFinishing());
        assertEquals("newpw1", s(u, "password"));
    }

    @Test
    public void bindPhoneWithItsCodeThenSettingsShowIt() {
        JsonObject u = account("");
        SafeActivity2 safe = settings(u);
        assertEquals("未绑定", text(safe, R.id.safe_phonebingding));
        safe.findViewById(R.id.rl_bind).performClick();
        Intent asked = Shadows.shadowOf(safe).peekNextStartedActivity();
        PhoneBindActivity bind = TestApp.next(safe, PhoneBindActivity.class);
        type(bind, R.id.et_phone, "13800138000");
        askCode(bind, "该手机号已绑定其他账号");
        type(bind, R.id.et_phone, "13911110007");
        askCode(bind, "获取验证码成功");
        type(bind, R.id.et_yzm, wrong(sms("13911110007")));
        toastAfter(bind, R.id.btn_bind, "验证码错误");
        type(bind, R.id.et_yzm, sms("13911110007"));
        toastAfter(bind, R.id.btn_bind, "绑定成功");
        assertTrue(bind.isFinishing());
        // Passes the bind screen's result back to settings, as the system would.
        Shadows.shadowOf(safe).receiveResult(asked, Shadows.shadowOf(bind).getResultCode(), null);
        TestApp.await(() -> "13911110007".equals(text(safe, R.id.safe_phonebingding)));
        safe.findViewById(R.id.rl_bind).performClick();
        // Once a phone is bound, clicking the row starts no screen.
        assertNull(Shadows.shadowOf(safe).getNextStartedActivity());
    }

    // ---- helpers ----

    /** A new account of the test's own in the server's store: name userN, password pwN, 30 coins, 80 gold. */
    static JsonObject account(String mobile) {
        // The uid is one above the largest in the store; for example, with uids up to 41 the new
        // user is user42 with password pw42. getAsInt throws if the store has no users.
        int uid = store().users.values().stream().mapToInt(x -> Store.i(x, "uid")).max().getAsInt() + 1;
        JsonObject u = new JsonObject();
        u.addProperty("username", "user" + uid);
        u.addProperty("password", "pw" + uid);
        u.addProperty("uid", String.valueOf(uid));
        u.addProperty("nickname", "玩家" + uid);
        u.addProperty("mobile", mobile);
        u.addProperty("idcard", "");
        u.addProperty("avatar", "");
        u.addProperty("money", 30);
        u.addProperty("gold", 80);
        store().users.put("user" + uid, u);
        return u;
    }

    static String s(JsonObject o, String key) {
        return Store.s(o, key);
    }

    static String name(JsonObject u) {
        return s(u, "username");
    }

    static String pwd(JsonObject u) {
        // The password is built from the uid, not read from the record, so it stays the original
        // password after a test changes the stored one.
        return "pw" + s(u, "uid");
    }

    /** Logs the account in and opens the account settings as the "my" page does. */
    static SafeActivity2 settings(JsonObject u) {
        TestApp.login(name(u), pwd(u));
        SafeActivity2 safe = Robolectric.buildActivity(SafeActivity2.class).setup().get();
        // Text in the real-name row shows that the account data has arrived.
        TestApp.await(() -> text(safe, R.id.safe_bingding).length() > 0);
        return safe;
    }

    /** The last SMS code the server sent to the phone, as its owner reads it. */
    static String sms(String phone) {
        // Reads data.sms.<phone>.code from the store, so it holds only the latest code sent to
        // that phone.
        return s(store().data.getAsJsonObject("sms").getAsJsonObject(phone), "code");
    }

    static String wrong(String code) {
        // For example, a real code "000000" gives "111111", and any other code gives "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /**
     * The view with this id must be an EditText, or the cast throws ClassCastException.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void toastAfter(Activity a, int id, String toast) {
        toastAfter(a.getWindow().getDecorView(), id, toast);
    }

    /** Clicks the view and waits for the toast. */
    static void toastAfter(View root, int id, String toast) {
        // The reset keeps an earlier toast with the same text from satisfying the wait.
        ShadowToast.reset();
        root.findViewById(id).performClick();
        try {
            TestApp.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // A failed wait is rethrown with the expected text and the last toast seen, to show
            // what the screen actually said.
            throw new AssertionError("expected toast " + toast + ", last " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void askCode(Activity a, String toast) {
        askCode(a.getWindow().getDecorView(), toast);
    }

    /**
     * The counter is static, so it keeps counting across tests while the clock restarts with each
     * one.
     */
    private static int codes;

    /**
     * Asks for an SMS code a while after the last ask: the screens ignore a click within a second of the last one,
     * on a clock that restarts with each test.
     */
    static void askCode(View root, String toast) {
        // For example, the third ask targets 6000 ms; at an uptime of 1500 ms the looper idles
        // 4500 ms, and once uptime has passed the target it idles 0.
        long at = ++codes * 2000L;
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, at - SystemClock.uptimeMillis())));
        toastAfter(root, R.id.btn_get_identifycode, toast);
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Gives pending fragment transactions a pass before the fragment manager's list is
        // searched.
        TestApp.await(() -> true);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String started(Activity from) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        // Consumes the next started intent and returns its class name, or null when nothing was
        // started.
        return i == null ? null : i.getComponent().getClassName();
    }
}
