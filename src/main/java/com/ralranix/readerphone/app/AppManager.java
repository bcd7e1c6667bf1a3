/*
 * Keeps one process-wide list of activities, oldest first, which callers fill and empty as
 * activities come and go. finishAllActivities and exitApp close all of them. switchToPage finishes
 * from the top down to a given depth.
 */
package com.ralranix.readerphone.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live activities, oldest first. AppApplication's lifecycle callbacks add and remove
 * them.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public int getActivityCount() {
        return activities.size();
    }

    public void finishAllActivities() {
        // A copy is iterated, so that removals through removeActivity cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * 退出应用
     */
    public void exitApp(Context context) {
        finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 回到第page页：finishes the activities above the first page - 1 ones (2 = back to the first
     * screen, the records page).
     */
    public void switchToPage(int page) {
        // With five activities and page 2, indices 4, 3, 2 and 1 are finished, leaving only the
        // first. Page 0 or 1 also stops at index 1, so the first activity is never finished here.
        for (int i = activities.size() - 1; i >= Math.max(page - 1, 1); i--) {
            activities.remove(i).finish();
        }
    }
}
