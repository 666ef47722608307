/*
 * Keeps a process-wide stack of open BaseActivity instances. Screens register through addActivity,
 * finishActivity finishes one and drops it, and exitApp drains the stack from the top before
 * optionally killing the process.
 */
package com.tv189.education.user.util;

import android.app.Activity;

import com.tv189.education.user.activity.BaseActivity;

import java.util.Stack;

public class AppManager {
    private static AppManager instance;
    private Stack<BaseActivity> activities = new Stack<>();

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            // This removal is what lets exitApp's loop end: each pass finishes the top activity
            // and takes it off, so the stack shrinks by one.
            if (activities.contains(activity))
                activities.remove(activity);
        }
    }

    /**
     * 添加Activity
     */
    public void addActivity(BaseActivity activity) {
        activities.add(activity);
    }

    /**
     * 退出应用程序
     */
    public void exitApp(boolean flag) {
        while (activities.size()>0) {
            finishActivity(getCurrentActivity());
        }
        if (flag) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 栈顶Activity
     */
    public Activity getCurrentActivity() {
        // lastElement throws on an empty stack, so callers must check the size first, as exitApp
        // does.
        return activities.lastElement();
    }
}
