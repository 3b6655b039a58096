/*
 * Keeps the floating window on screen while the service runs. The first start command creates a
 * Timer that checks every 500 ms, starting at once, whether FloatWindowManager reports the window
 * as showing. If it is not, the task posts a runnable through DemoApplication.mainHandler that
 * shows the window with this service attached. Later start commands reuse the running timer, and
 * destroying the service cancels it.
 */
package com.dorvedor.virtualbutton.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 本服务是在后台运行检查window的服务，若是window非显示状态，则显示
 */
public class FloatWindowService extends Service {
    private Handler handler = DemoApplication.mainHandler;
    private Timer timer;

    class ScreenCheckTask extends TimerTask {
        @Override
        public void run() {
            if(!FloatWindowManager.isShowing()){
                // The check runs on the Timer's own thread, so the show call is posted to the
                // handler instead of being run on that thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FloatWindowManager.showFloatWindowWithService(getApplicationContext(),
                                FloatWindowService.this);
                    }
                });
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check schedules a single timer, even when the service receives several start
        // commands.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new ScreenCheckTask(), 0, 500);
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
