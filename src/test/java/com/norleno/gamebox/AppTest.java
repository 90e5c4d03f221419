package com.norleno.gamebox;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the app's test classes share: the server stand-in started before their first test, the app settled after each. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @After
    public void settle() {
        TestApp.settle();
    }
}
