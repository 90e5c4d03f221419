package com.norleno.gamebox.extend;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors shared by the app: diskIO runs database work one task at a time, off the main thread.
 */
public class SpreadThreadPoolExecutor {

    public static Executor diskIO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "diskIO");
        thread.setDaemon(true);
        return thread;
    });
}
