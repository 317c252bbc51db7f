// Stand-in for the LitePal ORM: a save running off the main thread; its callback runs on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveExecutor {
    private static final ExecutorService DB_THREAD = Executors.newSingleThreadExecutor();

    private SaveCallback callback;
    private boolean finished;
    private boolean success;

    public SaveExecutor(Callable<Boolean> save) {
        // The save is queued here at once, on one thread shared by every save, so saves run in
        // order; LitePal's own SaveExecutor starts its save on a new thread, and only when listen
        // is called.
        DB_THREAD.execute(() -> {
            boolean ok;
            try {
                ok = save.call();
            } catch (Exception e) {
                ok = false;
            }
            SaveCallback cb;
            synchronized (this) {
                finished = true;
                success = ok;
                cb = callback;
            }
            if (cb != null) {
                deliver(cb, ok);
            }
        });
    }

    public void listen(SaveCallback callback) {
        boolean done;
        boolean ok;
        synchronized (this) {
            this.callback = callback;
            done = finished;
            ok = success;
        }
        if (done && callback != null) {
            deliver(callback, ok);
        }
    }

    private static void deliver(SaveCallback cb, boolean ok) {
        new Handler(Looper.getMainLooper()).post(() -> cb.onFinish(ok));
    }
}
