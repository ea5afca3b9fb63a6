/*
 * Keeps Singleton.currentActivity pointing at the most recently resumed activity, so code outside
 * activities can reach the screen in front. Every lifecycle callback is also logged under
 * Singleton.TAG.
 */
package org.fendanix.easymp3share;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    final Singleton singleton;

    ActivityTracker(Singleton singleton) {
        this.singleton = singleton;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(Singleton.TAG, "onActivityCreated: " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(Singleton.TAG, "onActivityDestroyed: " + activity);
        // Clears the reference only when the destroyed activity is the one recorded. For example,
        // with A and then B resumed, destroying A leaves B current.
        if (activity.equals(singleton.currentActivity)) {
            Log.d(Singleton.TAG, "Distrutta attività primo piano");
            singleton.currentActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(Singleton.TAG, "onActivityStarted: " + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(Singleton.TAG, "onActivityResumed: " + activity);
        // Set on resume rather than start, so a paused or stopped activity stays recorded until
        // another one resumes or it is destroyed.
        singleton.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(Singleton.TAG, "onActivityPaused: " + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(Singleton.TAG, "onActivityStopped: " + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.d(Singleton.TAG, "onActivitySaveInstanceState: " + activity);
    }
}
