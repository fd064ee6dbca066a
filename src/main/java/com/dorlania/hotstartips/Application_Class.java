/*
 * Sets up process-wide state when the app starts. Multidex support is installed as the base
 * context attaches, before onCreate runs. onCreate then publishes the application as a static
 * context, starts the Facebook SDK and its app-event logging, and records one achieved-level event
 * each time the process starts.
 */
package com.dorlania.hotstartips;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

public class Application_Class extends Application {
    public static Context instance;

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AppEventsLogger.newLogger(this).logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL);
    }

    public void onLowMemory() {
        super.onLowMemory();
    }
}
