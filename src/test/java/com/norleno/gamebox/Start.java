package com.norleno.gamebox;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The program's start (README): the server stand-in, then BTApplication, the launcher SplashActivity (first launch:
 * the permission request answered with a grant, then skip) and MainActivity, as Android runs them; prints what the
 * screens show, and each tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @BeforeClass
    public static void server() {
        System.out.println("server stand-in at " + TestApp.server().address());
    }

    @Test
    public void start() {
        MainActivity main = launch();
        ViewPager pager = main.findViewById(R.id.vp_content);
        int[] buttons = {R.id.ll_game, R.id.ll_gift, R.id.ll_fanli, R.id.ll_message, R.id.ll_user};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            TestApp.await(() -> true);
            if (pager.getCurrentItem() != i) {
                Intent asked = Shadows.shadowOf(main).getNextStartedActivity();
                System.out.println("== tab " + i + ": opens " + (asked == null ? null : asked.getComponent().getShortClassName())
                        + "; shown by swiping:");
                pager.setCurrentItem(i);
                TestApp.await(() -> true);
            } else {
                System.out.println("== tab " + i + ":");
            }
            System.out.print(TestApp.texts(tab(main, i).getView()));
        }
    }

    /** SplashActivity as the launcher starts it, through to MainActivity; prints the splash. */
    static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        SplashActivity splash = splash(launcher);
        TestApp.await(() -> TestApp.texts(splash.findViewById(R.id.splish_tv_announcement)).length() > 0);
        System.out.println("== splash:");
        System.out.print(TestApp.texts(splash.getWindow().getDecorView()));
        splash.findViewById(R.id.tv_jump).performClick();
        MainActivity main = TestApp.next(splash, MainActivity.class);
        TestApp.await(() -> TestApp.texts(tab(main, 0).getView()).length() > 0);
        TestApp.settle();   // the start route is done when all it asked the server is answered (menu pages included)
        return main;
    }

    /** SplashActivity started with the intent; its permission request (first launch) answered with a grant. */
    static SplashActivity splash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        TestApp.await(() -> splash.findViewById(R.id.tv_jump) != null);
        String[] asked = Shadows.shadowOf(splash).getLastRequestedPermission() == null ? null
                : Shadows.shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            Shadows.shadowOf(splash.getApplication()).grantPermissions(asked);
            splash.onRequestPermissionsResult(Shadows.shadowOf(splash).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        }
        return splash;
    }

    static Fragment tab(MainActivity main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + i);
    }
}
