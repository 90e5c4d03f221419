/*
 * Keeps one lazily built executor for background Runnables; getInstance is synchronized so racing
 * first callers still share a single pool, and addTask queues work on it.
 */
package com.norleno.gamebox.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One pool for the app's background tasks; idle threads end after a minute.
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;
    private final ExecutorService executor;

    private ThreadPoolManager() {
        // Four core and four max threads with an unbounded queue, so any task beyond four waits in
        // line instead of adding threads.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
