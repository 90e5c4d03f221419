package com.norleno.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.library.utils.SPUtil;
import com.google.gson.JsonObject;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * Test helpers: the server stand-in, started once per JVM on a free loopback port before any app class reads
 * HttpUrl, waiting for the app's asynchronous answers, and what a screen shows.
 */
public final class TestApp {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("gamebox.server", server.address());
        }
        return server;
    }

    /** Runs the main looper until cond holds (answers arrive from OkHttp's threads), at most 15 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits until the app has no server call in flight and the main looper nothing left to run: an answer left
     * over would run in the next test, against its screens or while Robolectric sets it up.
     */
    public static void settle() {
        okhttp3.Dispatcher calls;
        try {
            java.lang.reflect.Method client = com.norleno.gamebox.network.OkHttpClientManager.class.getDeclaredMethod("getClient");
            client.setAccessible(true);
            calls = ((okhttp3.OkHttpClient) client.invoke(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && Shadows.shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** A new user (name: prefix and a unique number, password pw1234) added to the server's store and logged in. */
    public static JsonObject user(String prefix) {
        String name = prefix + System.nanoTime();
        JsonObject u = new JsonObject();
        u.addProperty("username", name);
        u.addProperty("password", "pw1234");
        u.addProperty("uid", String.valueOf(Math.abs(name.hashCode())));
        server().store.users.put(name, u);
        login(name, "pw1234");
        return u;
    }

    /** Logs in through LoginActivity with account and password, as a user does; returns when the login is stored. */
    public static void login(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> SPUtil.get("is_login", false) && username.equals(SPUtil.get("username", "")));
        // on a phone the home page behind the login screen takes this flag as it resumes; a home built after it
        // here would reload pages before its menu has made them
        LoginConfig.LOGIN_WELFARE_RED_ENVELOPE_UPDATE_STATUS = false;
    }

    /** Starts the activity that started next from the given one, the way Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown TextViews under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The text of one TextView. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** How many rows the adapter of a list holds. */
    public static int count(View root, int list) {
        return ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount();
    }

    /** Row pos of a list, once the adapter holds it, scrolled to and laid out. */
    public static View row(View root, int list, int pos) {
        RecyclerView rv = root.findViewById(list);
        await(() -> rv.getAdapter().getItemCount() > pos);
        rv.scrollToPosition(pos);
        await(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The view of a dialog fragment shown under its class name. */
    public static View dialog(FragmentManager fm, Class<?> type) {
        return dialog(fm, type.getName());
    }

    /** The view of a dialog fragment shown under the tag. */
    public static View dialog(FragmentManager fm, String tag) {
        await(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return ((DialogFragment) fm.findFragmentByTag(tag)).getView();
    }

    /** The intent the activity starts next (waited for), which must be for the given screen. */
    public static Intent started(Activity from, Class<?> type) {
        await(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    public static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Store store() {
        return server().store;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private TestApp() {
    }
}
