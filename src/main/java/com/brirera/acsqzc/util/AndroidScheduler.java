/*
 * Gives one shared RxJava scheduler whose executor posts every task to a main-looper handler, so
 * work scheduled on it runs on the Android main thread.
 */
package com.brirera.acsqzc.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class AndroidScheduler {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Scheduler mainThread = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    });

    /**
     * Runs the work on the main looper.
     */
    public static Scheduler mainThread() {
        return mainThread;
    }
}
