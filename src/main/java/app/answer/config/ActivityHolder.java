package app.answer.config;

import android.app.Activity;

import java.util.Stack;

/**
 * The activity on top: the last one on the stack of running activities (ActivityStack), which the
 * game's activities join when created and leave when destroyed; null when none runs.
 */
public final class ActivityHolder {
    private ActivityHolder() {
    }

    public static Activity getTopActivity() {
        Stack<Activity> activities = ActivityStack.getActivities();
        // Stack.peek throws EmptyStackException when nothing runs, so the empty check gives null
        // instead.
        return activities.isEmpty() ? null : activities.peek();
    }
}
