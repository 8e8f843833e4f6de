package com.quasarix.otoreport.library;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs a request off the main thread and hands its result (null when it threw) to the main thread. */
public class TaskRunner {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        EXECUTOR.execute(() -> {
            R result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                Log.e("exxx", "Gagal error", e);
            }
            R delivered = result;
            handler.post(() -> callback.onComplete(delivered));
        });
    }
}
