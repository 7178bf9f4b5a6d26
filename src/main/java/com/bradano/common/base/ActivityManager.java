package com.bradano.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of open activities (base activities add and remove themselves) and counts
 * the resumed ones, so the app can tell whether it is in the foreground.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();
    private int resumed = 0;

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void RemoveActivity(Activity activity) {
        activities.remove(activity);
    }

    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    public void onActivityPaused(Activity activity) {
        if (resumed > 0) resumed--;
    }

    public boolean appInForeground() {
        return resumed > 0;
    }

    /**
     * Finishes every activity above the topmost instance of cls, so that it comes back on top.
     */
    public void pushActivityTop(Class<?> cls) {
        int top = -1;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                top = i;
                break;
            }
        }
        if (top < 0) return;
        for (int i = activities.size() - 1; i > top; i--) {
            activities.get(i).finish();
        }
    }

    public void openActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtra("data", bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
