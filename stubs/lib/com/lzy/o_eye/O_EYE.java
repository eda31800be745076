// Stands in for O_EYE of the foreground watcher library com.lzy.o_eye, which no registry serves: it
// follows the application's ActivityLifecycleCallbacks and reports to the O_EYEListener when the last
// started activity stops (background) and when an activity starts again after that (foreground).
// The app is taken to be in the foreground when init is called, which happens from a live activity;
// a stop during a configuration change is no switch.
package com.lzy.o_eye;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class O_EYE implements Application.ActivityLifecycleCallbacks {

    private static O_EYE instance;

    private final Application application;
    /** Activities seen starting and not yet stopped. Stops of activities started before are ignored. */
    private final Set<Activity> started = new HashSet<>();
    private boolean foreground = true;
    private O_EYEListener listener;

    private O_EYE(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized O_EYE getInstance(Application application) {
        if (instance == null || instance.application != application) {
            instance = new O_EYE(application);
        }
        return instance;
    }

    /** Sets the listener; a later call replaces it. */
    public void init(O_EYEListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean wasEmpty = started.isEmpty();
        started.add(activity);
        if (wasEmpty && !foreground) {
            foreground = true;
            if (listener != null) {
                listener.switchToForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started.remove(activity) && started.isEmpty() && !activity.isChangingConfigurations()) {
            foreground = false;
            if (listener != null) {
                listener.switchToBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
