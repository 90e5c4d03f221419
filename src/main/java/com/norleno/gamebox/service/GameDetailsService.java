/*
 * Bound service that, once bound, polls every three seconds on a single-thread scheduler and hands
 * each tick to a Handler, which runs checkGameDownLoad on the thread that created it. It tracks
 * one game details screen through a weak reference plus that screen's game id. It keeps per-game
 * stop counts in the static GAME_DOWNLOAD map on GameDetailsLIActivity2. The map also lets it
 * start a pending download for the screen, reset entries whose stop count is positive, and tell
 * whether a launch time belongs to the tracked screen. getInstance exposes a static instance that
 * onBind replaces with the bound service.
 */
package com.norleno.gamebox.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.test.GameDownload;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GameDetailsService extends Service {

    /**
     * Starts as an instance built with new, which has no Android context; only after onBind does
     * getInstance return the system-created service.
     */
    private static GameDetailsService service = new GameDetailsService();

    private ScheduledExecutorService executorService;

    private GameDetailsHandler mHandler;

    /**
     * Serves as the Handler message code and as part of the notification channel id, which becomes
     * "game_details_100".
     */
    private static final int GAME_DOWNLOAD_KEY = 100;

    private String gameId;

    /**
     * Weak so the service does not keep a closed screen in memory.
     */
    WeakReference<GameDetailsLIActivity2> gameDetailsLIActivity2;

    public static GameDetailsService getInstance() {
        return service;
    }

    public GameDetailsService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The executor, handler and polling are created here rather than in onCreate. onUnbind and
        // onDestroy shut the executor down. Returning null gives binding clients no binder, so the
        // static field set below is what getInstance hands out.
        executorService = Executors.newScheduledThreadPool(1);
        // onBind runs on the main thread, so this Handler processes the executor's messages there.
        mHandler = new GameDetailsHandler(this);
        startPolling();
        service = this;
        return null;
    }

    /**
     * On API 26 and later, creates a low-importance channel without lights or badge and moves the
     * service to the foreground with an empty notification using id 10; on older versions nothing
     * happens.
     */
    private void compatibleStartService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "game_details_" + GAME_DOWNLOAD_KEY;
            String CHANNEL_ONE_NAME = getString(R.string.app_name);
            NotificationChannel notificationChannel = null;
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            NotificationManager manager = (NotificationManager) BTApplication.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).build();
            startForeground(10, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (executorService != null) {
            executorService.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Stops the three-second polling when clients unbind.
        if (executorService != null) {
            executorService.shutdown();
        }
        return super.onUnbind(intent);
    }

    public void setGameId(String gid) {
        gameId = gid;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Counts a stop only if the game already has an entry and the screen has a download pending.
     * For example, a count of 2 becomes 3.
     */
    public void setStop(GameDetailsLIActivity2 gameDetailsLIActivity) {
        GameDownload gameDownload = GameDetailsLIActivity2.GAME_DOWNLOAD.get(gameDetailsLIActivity.gid);
        if (gameDownload != null && gameDetailsLIActivity.isStartDownload) {
            int stop = gameDownload.getStop();
            gameDownload.setStop(stop + 1);
            GameDetailsLIActivity2.GAME_DOWNLOAD.put(gameDetailsLIActivity.gid, gameDownload);
        }
    }

    /**
     * 获取停止次数
     */
    public int getStopNumber(GameDetailsLIActivity2 gameDetailsLIActivity) {
        // A game with no entry reports 0 stops.
        GameDownload gameDownload = GameDetailsLIActivity2.GAME_DOWNLOAD.get(gameDetailsLIActivity.gid);
        if (gameDownload != null) {
            return gameDownload.getStop();
        } else {
            return 0;
        }
    }

    public void clearGameId(GameDetailsLIActivity2 gameDetailsLIActivity) {
        // Only clears when the closing screen's gid matches the tracked one, so a screen for
        // another game leaves the current id intact.
        if (gameDetailsLIActivity.gid != null && gameDetailsLIActivity.gid.equals(gameId)) {
            gameId = null;
        }
    }

    public void setGameDetailsLIActivity2(GameDetailsLIActivity2 gameDetailsLIActivity2) {
        // The most recently registered screen also decides which game id polling checks.
        this.gameDetailsLIActivity2 = new WeakReference<GameDetailsLIActivity2>(gameDetailsLIActivity2);
        setGameId(gameDetailsLIActivity2.gid);
    }

    /**
     * 检测是否是同一个页面对象，是则返回 false
     */
    public boolean checkTime(long _time) {
        // With no live screen, any time is treated as coming from a different page.
        if (gameDetailsLIActivity2 == null || gameDetailsLIActivity2.get() == null) {
            return true;
        }
        // Returns false only when both times are positive and equal, e.g. 500 and 500; a zero on
        // either side counts as a different page.
        if (_time > 0 && gameDetailsLIActivity2.get().startActivityTime > 0 && _time == gameDetailsLIActivity2.get().startActivityTime) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 开始下载
     */
    public void startDownload(String gameId) {
        // Acts only for the tracked game on a live screen with a pending download. The flag is
        // cleared before startDownload runs, so repeated calls start the download once.
        GameDetailsLIActivity2 activity = gameDetailsLIActivity2 != null ? gameDetailsLIActivity2.get() : null;
        if (!TextUtils.isEmpty(gameId) && gameId.equals(this.gameId) && activity != null && activity.isStartDownload) {
            activity.isStartDownload = false;
            activity.startDownload();
        }
    }

    /**
     * 检测游戏进度
     */
    private void checkGameDownLoad() {
        // Each poll returns quietly unless a live screen, a tracked id and a map entry all exist.
        if (gameDetailsLIActivity2 == null || gameDetailsLIActivity2.get() == null || TextUtils.isEmpty(gameId) || GameDetailsLIActivity2.GAME_DOWNLOAD.get(gameId) == null) {
            return;
        }

        GameDownload game_downloade = GameDetailsLIActivity2.GAME_DOWNLOAD.get(gameId);
        int stop = game_downloade.getStop();
        // With at least one recorded stop, an entry whose code is not GAME_DOWNLOAD_FIXED is
        // replaced by a new GameDownload built from GAME_DOWNLOAD_SUCCESS and 0.
        if (stop > 0 && gameDetailsLIActivity2 != null && gameDetailsLIActivity2.get() != null) {
            //修复
            if (!GameDetailsLIActivity2.GAME_DOWNLOAD_FIXED.equals(GameDetailsLIActivity2.GAME_DOWNLOAD.get(gameId).getCode())) {
                GameDetailsLIActivity2.GAME_DOWNLOAD.put(gameId, new GameDownload(GameDetailsLIActivity2.GAME_DOWNLOAD_SUCCESS, 0));
                if (gameDetailsLIActivity2.get().isStartDownload) {
                } else {
                }
            }

        }
    }

    /**
     * 启动定时拉取
     */
    private void startPolling() {
        // First tick at once, then every 3 seconds. The Runnable only posts a message, so the
        // check itself runs on the handler's thread, not the executor's.
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain(mHandler, GAME_DOWNLOAD_KEY);
                message.sendToTarget();
            }
        }, 0, 3, TimeUnit.SECONDS);
    }

    /**
     * Static with a weak reference so queued messages do not keep the service alive.
     */
    public static class GameDetailsHandler extends Handler {
        WeakReference<GameDetailsService> reference;

        GameDetailsHandler(GameDetailsService service) {
            reference = new WeakReference<GameDetailsService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GAME_DOWNLOAD_KEY:
                    reference.get().checkGameDownLoad();
                    break;
                default:
                    break;
            }
        }
    }
}
