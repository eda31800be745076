// Stands in for MainExecutor of com.yanzhenjie.kalle.util, which no registry serves: runs each task on
// the main thread by posting it to the main Looper.
package com.yanzhenjie.kalle.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainExecutor implements Executor {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        mHandler.post(command);
    }
}
