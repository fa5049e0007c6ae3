/*
 * The three executors are created once in a static singleton, so every caller shares the same
 * threads. Work goes in through the static helpers or through the getters. networkIO has no
 * getter, only the static form, so network work can only be submitted through
 * AppExecutors.networkIO(Runnable).
 */
package com.selvator.zhaopianhuifu.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's thread pools: one disk thread so file work runs in order, a small pool for network
 * calls, and the main thread. Reached through getInstance() or the static forms taking a Runnable.
 */
public class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor diskIO = Executors.newSingleThreadExecutor();

    /**
     * At most three network calls run at once; further ones wait in the queue.
     */
    private final Executor networkIO = Executors.newFixedThreadPool(3);

    private final Executor mainThread = new MainThreadExecutor();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    public static void diskIO(Runnable runnable) {
        INSTANCE.diskIO.execute(runnable);
    }

    public static void networkIO(Runnable runnable) {
        INSTANCE.networkIO.execute(runnable);
    }

    /**
     * Always posts, even from the main thread, so the runnable runs after the current message.
     */
    public static void mainThread(Runnable runnable) {
        INSTANCE.mainThread.execute(runnable);
    }

    private static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper explicitly, so the executor can be created from any thread.
         */
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
