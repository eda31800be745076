// Stands in for Cockroach of the crash catcher library com.wanjian.cockroach, which no registry serves:
// after install, an exception thrown on the main thread is reported to the handler and the main loop
// goes on (the loop is re-entered inside a catch); an uncaught exception on any other thread is
// reported to the handler and ends only that thread.
package com.wanjian.cockroach;

import android.os.Handler;
import android.os.Looper;

public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private Cockroach() {
    }

    public static void install(final ExceptionHandler exceptionHandler) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Take the loop over only when this message is dispatched by the running main loop:
            // re-entering Looper.loop() anywhere else would block its caller.
            if (!dispatchedByLooperLoop()) {
                return;
            }
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable e) {
                    exceptionHandler.handlerException(Looper.getMainLooper().getThread(), e);
                }
            }
        });
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) ->
                exceptionHandler.handlerException(thread, throwable));
    }

    private static boolean dispatchedByLooperLoop() {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if ("android.os.Looper".equals(element.getClassName()) && "loop".equals(element.getMethodName())) {
                return true;
            }
        }
        return false;
    }
}
