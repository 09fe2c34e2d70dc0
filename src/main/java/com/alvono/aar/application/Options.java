package com.alvono.aar.application;

import android.app.Application;
import android.content.Context;

/**
 * Start-up options of the native-module library: keeps the application context for the modules.
 */
public final class Options {

    private static Context appContext;

    private Options() {
    }

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
