/*
 * Application subclass that stores itself in the static mContext at startup. Lifecycle callbacks
 * keep the static activity field pointing at the activity most recently created or resumed.
 * netErrors uses mContext to show a network-error toast without needing a screen.
 */
package io.students.lingzhe.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import io.students.lingzhe.util.ToastUtil;

public class BaseApp extends Application {
    public static Context mContext;
    // the activity in the foreground, handed to startLogin
    public static Activity activity;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                // Set on create as well as on resume, so the field is filled before the first
                // screen reaches onResume.
                activity = a;
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                activity = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public static void netErrors() {
        ToastUtil.showText(mContext, "网络异常，请检查网络");
    }
}
