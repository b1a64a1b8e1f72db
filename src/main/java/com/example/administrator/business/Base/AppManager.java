package com.example.administrator.business.Base;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open screens: each screen adds itself when created, so the app can look one up by
 * class or finish them all on exit.
 */
public class AppManager {
    /**
     * Static, so the stack outlives any one screen and can be read by getActivity, which is static
     * too.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈; screens already finished are dropped first, so the stack holds only the
     * live ones.
     */
    public void addActivity(Activity activity) {
        // Walks from the top down, so removing an index does not shift entries that are still to
        // be checked.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing()) {
                activityStack.remove(i);
            }
        }
        activityStack.add(activity);
    }

    /**
     * 获取指定类的Activity: the most recently added one, or null when none of that class is open.
     */
    public static Activity getActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 退出应用程序: finishes every screen on the stack.
     */
    public void AppExit(Context context) {
        // The stack is cleared only after the loop, because removing entries inside a for-each
        // over it would throw ConcurrentModificationException.
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
