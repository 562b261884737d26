package com.lantavo.arms.manager;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's open activities, oldest first. ArmsActivity adds each one when created and removes it
 * when destroyed.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (application != activity.getApplication()) {
            // A new application instance means a new start of the app.
            activities.clear();
            application = activity.getApplication();
        }
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * The activity on top, or null when none is open.
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The app's Application, also before any activity has opened.
     */
    public Application getApplication() {
        try {
            Application current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (current != null) {
                return current;
            }
        } catch (ReflectiveOperationException ignored) {
        }
        return application;
    }

    public void finishActivity(Class<?> activityClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        finishAllExcept();
    }

    public void finishAllExcept(Class<?>... kept) {
        List<Class<?>> keep = Arrays.asList(kept);
        for (Activity activity : new ArrayList<>(activities)) {
            if (!keep.contains(activity.getClass())) {
                activity.finish();
                // Off the stack at once, so the kept activity is on top for the caller's next step.
                activities.remove(activity);
            }
        }
    }

    public void exitApp() {
        finishAll();
    }
}
