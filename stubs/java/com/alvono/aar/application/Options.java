// Stand-in for the alvono native-module library (com.alvono.aar, an AAR that no registry serves):
// its start-up options.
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
