/*
 * Counts the started activities of one application through lifecycle callbacks and tells the
 * listener when that count leaves or reaches zero.
 */
package com.belririo.rondurewifi.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the foreground (its first activity starts) and when it goes to the
 * background (its last started activity stops).
 */
public class AppStateTracker {

    public interface AppStateChangeListener {
        void appTurnIntoForeground();

        void appTurnIntoBackGround();
    }

    public static void track(Application application, AppStateChangeListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Each track call gets its own counter, and only the start and stop callbacks change
            // it.
            private int startedActivities = 0;

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the old value. With activities A then B, A's start
                // moves 0 to 1 and reports foreground, and B's start moves 1 to 2 silently. A's
                // stop then gives 1, and B's stop gives 0 and reports background.
                if (startedActivities++ == 0) {
                    listener.appTurnIntoForeground();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) {
                    listener.appTurnIntoBackGround();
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
        });
    }
}
