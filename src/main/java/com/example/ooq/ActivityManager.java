package com.example.ooq;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live activities, oldest first. BaseActivity adds each one in onCreate and removes it in
 * onDestroy; lookups go by simple class name. The list is read from socket threads too, hence the
 * copy-on-write list.
 */
public class ActivityManager {

    private static final List<Activity> activityList = new CopyOnWriteArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public static List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * 当前栈顶的activity, or null when none is alive.
     */
    public static Activity getTopActivity() {
        List<Activity> list = new ArrayList<>(activityList);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * The most recent live activity with this simple class name, or null.
     */
    public static Activity findActivity(String simpleName) {
        List<Activity> list = new ArrayList<>(activityList);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass().getSimpleName().equals(simpleName)) {
                return list.get(i);
            }
        }
        return null;
    }

    public static boolean isExistActivity(String simpleName) {
        return findActivity(simpleName) != null;
    }

    /**
     * 关闭除指定页面外的其他activity
     */
    public static void finishOtherActivity(String simpleName) {
        for (Activity activity : activityList) {
            if (!activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭指定页面之上的activity: every activity opened after the most recent one with this simple
     * name. Nothing is closed when there is none.
     */
    public static void finishUpActivity(String simpleName) {
        List<Activity> list = new ArrayList<>(activityList);
        Activity target = findActivity(simpleName);
        if (target == null || !list.contains(target)) {
            return;
        }
        for (int i = list.indexOf(target) + 1; i < list.size(); i++) {
            list.get(i).finish();
        }
    }
}
