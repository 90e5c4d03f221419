package com.norleno.gamebox;

import android.app.Activity;
import android.app.Instrumentation;

import com.norleno.gamebox.config.LoginConfig;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the app's test classes share: the server stand-in started before their first test; after each, the app
 * settled and its screens ended, as the system ends them, so no screen's timer thread posts into the next test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @After
    public void end() {
        TestApp.settle();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.RESTARTED, Stage.CREATED}) {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (stage == Stage.RESUMED) {
                    system.callActivityOnPause(a);
                }
                system.callActivityOnDestroy(a);
                if (a.getWindow().getDecorView().isAttachedToWindow()) {
                    a.getWindowManager().removeViewImmediate(a.getWindow().getDecorView());
                }
            }
        }
        TestApp.settle();
        LoginConfig.LOGIN_WELFARE_RED_ENVELOPE_UPDATE_STATUS = false;   // see TestApp.login
    }
}
