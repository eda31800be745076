// Stands in for WorkExecutor of com.yanzhenjie.kalle.util, which no registry serves: runs requests on a
// pool of background (daemon) threads.
package com.yanzhenjie.kalle.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkExecutor implements Executor {

    private final ExecutorService mPool = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Kalle-" + mCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void execute(Runnable command) {
        mPool.execute(command);
    }
}
