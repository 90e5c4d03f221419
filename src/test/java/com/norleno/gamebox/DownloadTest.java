/*
 * Robolectric tests for game downloads: the native APK flow from the detail page, the download
 * manager restoring saved tasks, the favourites tab, and the H5 game page's script bridge and
 * launcher shortcut. OkDownload and DownloadManager are process-wide singletons, so the @Before
 * step clears FileProvider's root cache and the @After step drops the tasks these tests create.
 * Saved records are planted with record(), installed packages with installed(), and busyPool()
 * fills the download pool so a task has to wait. Script calls reach the page's Java interface
 * reflectively through call().
 */
package com.norleno.gamebox;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.norleno.gamebox.config.FavoriteGameConfig;
import com.norleno.gamebox.domain.ApkModel;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.GameDownloadActivity;
import com.norleno.gamebox.ui.GameManageActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.ShareSDKActivity;
import com.norleno.gamebox.ui.ShortcutTutorialActivity;
import com.norleno.gamebox.ui.WebGameActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import stubserver.Store;

import static com.norleno.gamebox.DetailTest.item;
import static com.norleno.gamebox.DetailTest.items;
import static com.norleno.gamebox.DetailTest.next;
import static com.norleno.gamebox.DetailTest.until;
import static com.norleno.gamebox.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Downloads from the server stand-in, the download manager, favourites, H5 play and its launcher shortcut. */
public class DownloadTest extends AppTest {

    /**
     * Runs before every test, so each test's FileProvider resolves paths against that test's own
     * storage.
     */
    @org.junit.Before
    public void freshFileProvider() throws Exception {
        // FileProvider keeps the storage roots of the first app it served; each test here has its own storage
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it must be made accessible and read with a null
        // receiver.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void forgetTasks() {
        // Pending work finishes first so that no running task re-saves itself after its removal.
        TestApp.settle();
        // These are the tags the tests create: gids 1, 2 and 6 from record(), and 3 from the
        // native download.
        for (String tag : new String[]{"1", "2", "3", "6"}) {
            OkDownload.getInstance().removeTask(tag);
        }
    }

    @Test
    public void nativeGameDownloadsFromTheServerThenInstallsAndOpens() {
        // The first tap comes before any login, so it must lead to LoginActivity rather than start
        // a download.
        GameDetailsLIActivity2 a = DetailTest.open("3", null);
        a.findViewById(R.id.text_download).performClick();
        next(a, LoginActivity.class);
        DetailTest.login("dl_native", "");
        // Storage permission is granted only after login, before the second tap that actually
        // starts the download.
        grantStorage();
        a.findViewById(R.id.text_download).performClick();
        until(() -> "安装".equals(text(a, R.id.text_download)));
        File apk = new File(OkDownload.getInstance().getTask("3").progress.filePath);
        assertEquals("3.apk", apk.getName());
        // More than 64 KiB shows the file holds what the server sent, not an empty or partial
        // file.
        assertTrue(apk.length() > 64 * 1024);
        until(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);        // the installer, opened once the file is in
        Intent install = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer puts the package in place and the system says so
        installed("com.example.chuanqi");
        // The broadcast tells the page that the package was added, which turns the label from 安装
        // to 打开.
        a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chuanqi")));
        until(() -> "打开".equals(text(a, R.id.text_download)));
        a.findViewById(R.id.text_download).performClick();
        // The started component comes from the launcher ResolveInfo that installed() registered
        // for this package.
        assertEquals("com.example.chuanqi", Shadows.shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void managerRestoresTasksContinuesPausesInstallsOpensAndDeletes() throws Exception {
        grantStorage();
        String server = TestApp.server().address();
        // gid 1 is saved mid-load (1000 of 70000 bytes), gid 2 finished, and gid 6 failed with no
        // URL and no bytes.
        record("1", server + "/download/1.apk", Progress.LOADING, 1000);     // the app was closed while it loaded
        record("2", server + "/download/2.apk", Progress.FINISH, 70000);
        record("6", "", Progress.ERROR, 0);
        installed("com.example.sanguo");
        GameDetailsLIActivity2 detail = DetailTest.open("1", null);
        detail.findViewById(R.id.gamedetail_iv_download).performClick();
        GameDownloadActivity m = TestApp.next(detail, GameDownloadActivity.class);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this is
        // the first page's view.
        View list = m.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.game_download_vp + ":0").getView();
        until(() -> items(list, R.id.game_download_rv) == 3);
        // The task saved as loading is restored paused, so its row offers 继续.
        assertEquals("继续", button(list, 0));
        assertEquals("打开", button(list, 1));
        press(list, 1);
        assertEquals("com.example.sanguo", Shadows.shadowOf(m).getNextStartedActivity().getComponent().getPackageName());
        // three other downloads hold the pool: this one waits and can be paused
        CountDownLatch release = new CountDownLatch(1);
        busyPool(release);
        // With all pool threads held, the resumed task can only queue, which the row shows as 等待.
        press(list, 0);
        until(() -> "等待".equals(button(list, 0)));
        press(list, 0);
        until(() -> "继续".equals(button(list, 0)));
        // Releasing the latch lets the Busy runs finish, freeing threads for the next resume.
        release.countDown();
        press(list, 0);
        until(() -> "安装".equals(button(list, 0)) && Shadows.shadowOf(m).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", Shadows.shadowOf(m).getNextStartedActivity().getType());
        // Pressing a finished row again starts the installer again.
        press(list, 0);
        assertEquals("application/vnd.android.package-archive", Shadows.shadowOf(m).getNextStartedActivity().getType());
        // a task that cannot load is dropped and its game opened to download again
        press(list, 2);
        assertEquals("下载出错，请重新下载游戏", ShadowToast.getTextOfLatestToast());
        assertEquals("6", next(m, GameDetailsLIActivity2.class).getStringExtra("gid"));
        assertEquals(2, items(list, R.id.game_download_rv));
        // manage mode deletes a task with its file
        File file = new File(OkDownload.getInstance().getTask("1").progress.filePath);
        m.findViewById(R.id.text_manger).performClick();
        until(() -> "删除".equals(button(list, 0)));
        press(list, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> items(list, R.id.game_download_rv) == 1);
        assertFalse(file.exists());
        // Only gid 2's record is left in DownloadManager, gid 6 having been dropped earlier.
        assertEquals(1, DownloadManager.getInstance().getAll().size());
    }

    @Test
    public void favouritesListFollowsTheDetailPage() {
        DetailTest.login("dl_fav", "");
        // The static flag is reset before the screen is built, so the tab starts from the same
        // value in every run.
        FavoriteGameConfig.FAVORITE_GAME_UDAPTE_STATUS = false;
        ActivityController<GameDownloadActivity> c = Robolectric.buildActivity(GameDownloadActivity.class).setup();
        View list = DetailTest.await(() -> c.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.game_download_vp + ":1").getView());
        // Lets the first load settle, so that the empty count is read after the list has been
        // filled once.
        until(() -> true);
        assertEquals(0, items(list, R.id.favorite_game_rv));
        // The screen is stopped while the detail page adds the favourite, and resumed afterwards
        // so it reloads.
        c.pause().stop();
        GameDetailsLIActivity2 a = DetailTest.open("6", null);
        a.findViewById(R.id.gamedetail_iv_share).performClick();
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // the page reloads the game on that answer: it shows the game as a favourite (nothing is left in flight)
        until(() -> Shadows.shadowOf(((android.widget.ImageView) a.findViewById(R.id.gamedetail_iv_share)).getDrawable())
                .getCreatedFromResId() == R.drawable.shoucan_xuanzhong_icon);
        c.restart().start().resume();
        until(() -> items(list, R.id.favorite_game_rv) == 1);
        assertTrue(TestApp.texts(list).contains("星际联盟"));
        item(list, R.id.favorite_game_rv, 0).performClick();
        assertEquals("6", next(c.get(), GameDetailsLIActivity2.class).getStringExtra("gid"));
    }

    @Test
    public void h5GamePageBridgesToTheApp() throws Exception {
        WebGameActivity w = h5Game("dl_web");
        WebView web = w.findViewById(R.id.web_view);
        // The page URL carries the logged-in username and a sign parameter.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("/web/page?name=play&gid=4&username=dl_web&sign="));
        Object js = Shadows.shadowOf(web).getJavascriptInterface("AndroidWebView");
        // The second argument, 5, is the gid that the opened detail page receives.
        call(js, "intoGameDetails", "3", "5");
        assertEquals("5", next(w, GameDetailsLIActivity2.class).getStringExtra("gid"));
        call(js, "intoActivity", "1001");
        next(w, LoginActivity.class);
        call(js, "payMoney", "zfb", TestApp.server().address() + "/cdcloud/web/page?name=vip");
        assertEquals("https://sdk.gamehost.example", Shadows.shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        call(js, "share", "{\"title\":\"消消乐园\",\"url\":\"https://h5.example/4\",\"vname\":\"消消乐园\"}");
        assertEquals("https://h5.example/4", next(w, ShareSDKActivity.class).getStringExtra("shareUrl"));
        // Text that is not JSON must start no activity.
        call(js, "share", "not json");
        assertEquals(null, Shadows.shadowOf(w).getNextStartedActivity());
        call(js, "signOutWeb");
        assertTrue(w.isFinishing());
    }

    @Test
    public void h5GameIsPinnedToTheLauncher() throws Exception {
        WebGameActivity w = h5Game("dl_pin");
        Object js = Shadows.shadowOf((WebView) w.findViewById(R.id.web_view)).getJavascriptInterface("AndroidWebView");
        call(js, "addShortcut");
        // addShortcut answers with a dialog fragment; tv_link opens the tutorial and tv_confirm
        // pins the shortcut.
        DialogFragment dialog = DetailTest.dialog(w, LoginActivity.class.getName());
        dialog.getView().findViewById(R.id.tv_link).performClick();
        next(w, ShortcutTutorialActivity.class);
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("已尝试添加桌面快捷方式", ShadowToast.getTextOfLatestToast());
        ShortcutManager shortcuts = w.getSystemService(ShortcutManager.class);
        assertEquals("消消乐园", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());
        assertEquals(WebGameActivity.class.getName(), shortcuts.getPinnedShortcuts().get(0).getIntent().getComponent().getClassName());
        // the launcher calls back once it has added the icon
        Context app = RuntimeEnvironment.getApplication();
        // Sending a broadcast to CallBackReceiver plays the part of the launcher confirming the
        // pin.
        PendingIntent.getBroadcast(app, 0, new Intent(app, com.norleno.gamebox.receiver.CallBackReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        until(() -> "已添加到桌面".equals(ShadowToast.getTextOfLatestToast()));
        // With pinning unsupported, the unsupported notice is shown before the final attempt
        // toast, which stays the latest one.
        Shadows.shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        call(js, "addShortcut");
        DetailTest.dialog(w, LoginActivity.class.getName()).getView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("已尝试添加桌面快捷方式", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.shownToastCount() > 0 && ShadowToast.showedToast("启动器不支持固定快捷方式"));
    }

    @Test
    public void olderManagerListsDownloadedGames() throws Exception {
        grantStorage();
        // on a phone the download folder is the public Download folder; Robolectric gives these two different roots
        OkDownload.getInstance().setFolder(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getPath());
        String server = TestApp.server().address();
        record("1", server + "/download/1.apk", Progress.FINISH, 70000);
        record("2", server + "/download/2.apk", Progress.FINISH, 70000);
        GameManageActivity m = Robolectric.buildActivity(GameManageActivity.class).setup().get();
        ListView list = m.findViewById(R.id.lv_download);
        assertEquals(2, list.getAdapter().getCount());
        until(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        String names = text(row, R.id.tv_content) + text(list.getChildAt(1), R.id.tv_content);
        // Each row's tv_content reads 1 or 2; the test does not rely on the list's order, so both
        // orders pass.
        assertTrue(names, names.equals("12") || names.equals("21"));
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> ShadowToast.showedToast("删除成功！"));
        assertEquals(1, list.getAdapter().getCount());
    }

    // ---- helpers ----

    private static void grantStorage() {
        // Both storage permissions are granted on the application, so every activity under test
        // sees them.
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A saved download record, as an earlier run leaves it, with the part of the file it had loaded. */
    private static void record(String gid, String url, int status, int size) throws IOException {
        // name and apkname come from the server store's record for this gid, so the saved task
        // matches what the server serves.
        JsonGame g = new JsonGame(gid);
        ApkModel apk = new ApkModel();
        apk.id = gid;
        apk.name = g.name;
        apk.packagename = g.apkname;
        apk.url = url;
        Progress p = new Progress();
        p.tag = gid;
        p.url = url;
        // The file goes in OkDownload's current folder, so a folder set earlier in the test
        // decides where it lands.
        p.folder = OkDownload.getInstance().getFolder();
        p.fileName = gid + ".apk";
        p.filePath = new File(p.folder, p.fileName).getPath();
        p.status = status;
        p.currentSize = size;
        // A finished record's total equals its size; otherwise the total is 70000, e.g. 1000 of
        // 70000 gives a fraction of about 0.0143, and the ERROR record with size 0 gives 0.
        p.totalSize = status == Progress.FINISH ? size : 70000;
        p.fraction = (float) size / p.totalSize;
        // extra1 carries the ApkModel the app reads its game id, name and package from.
        p.extra1 = apk;
        // mkdirs must run first, because FileOutputStream cannot create missing directories.
        new File(p.folder).mkdirs();
        try (FileOutputStream out = new FileOutputStream(p.filePath)) {
            // Writing size zero bytes makes the file's length match currentSize.
            out.write(new byte[size]);
        }
        // replace stores the record in DownloadManager's database, where the manager restores
        // tasks from.
        DownloadManager.getInstance().replace(p);
    }

    private static class JsonGame {
        final String name, apkname;

        JsonGame(String gid) {
            // Both fields are read from the same store entry, whose game() is looked up by gid.
            name = Store.s(TestApp.server().store.game(gid), "gamename");
            apkname = Store.s(TestApp.server().store.game(gid), "apkname");
        }
    }

    /** The package is installed, with a launcher activity. */
    private static void installed(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // installPackage makes the package known to the package manager, which is what "installed"
        // checks see.
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = pkg;
        main.activityInfo.name = pkg + ".MainActivity";
        // A MAIN/LAUNCHER intent restricted to this package now resolves to pkg + ".MainActivity",
        // which gives the launch intent its component.
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
    }

    /** Three downloads that run until released hold the download pool's three threads. */
    private static void busyPool(CountDownLatch release) throws InterruptedException {
        // Counts down once per Busy that has actually started on a pool thread.
        CountDownLatch running = new CountDownLatch(3);
        for (int k = 0; k < 3; k++) {
            OkDownload.getInstance().getThreadPool().execute(new Busy(running, release));
        }
        // Returns only once all three runs are on threads, so the pool is full before the test
        // resumes a task.
        running.await();
    }

    /**
     * Holds one pool thread: it signals that it is running, then blocks until release opens.
     */
    private static class Busy implements Runnable, Comparable<Object> {
        final CountDownLatch running, release;

        Busy(CountDownLatch running, CountDownLatch release) {
            this.running = running;
            this.release = release;
        }

        @Override
        public void run() {
            running.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the pool thread can still see it.
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public int compareTo(Object o) {
            // Every comparison answers 0, so no ordering of queued tasks puts a Busy ahead of or
            // behind another.
            return 0;
        }
    }

    private static String button(View list, int row) {
        // Reads the text of row's text_button, the label the download list's state tests check.
        return text(item(list, R.id.game_download_rv, row), R.id.text_button);
    }

    private static void press(View list, int row) {
        item(list, R.id.game_download_rv, row).findViewById(R.id.text_button).performClick();
    }

    /** The H5 game 4 opened from its detail page by a new logged-in user. */
    private static WebGameActivity h5Game(String user) {
        DetailTest.login(user, "");
        // The second argument to DetailTest.open is passed as given.
        GameDetailsLIActivity2 a = DetailTest.open("4", "2");
        a.findViewById(R.id.text_download).performClick();
        return TestApp.next(a, WebGameActivity.class);
    }

    /** A call from the page's script: on a thread of the WebView, answered on the main thread. */
    private static void call(Object js, String method, String... args) throws Exception {
        // Each bridge method takes only Strings, so the parameter types are String repeated once
        // per argument.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // getDeclaredMethod finds only methods declared on the interface's own class, not
        // inherited ones.
        java.lang.reflect.Method m = js.getClass().getDeclaredMethod(method, types);
        m.setAccessible(true);
        // The cast to Object[] spreads the strings as separate arguments instead of passing the
        // array as one.
        m.invoke(js, (Object[]) args);
        // A pass that waits on nothing lets the answer posted to the main thread run before the
        // caller checks it.
        until(() -> true);
    }
}
