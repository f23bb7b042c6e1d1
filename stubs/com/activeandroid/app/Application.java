// Part of the small replacement for ActiveAndroid, which no registry here serves.
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

/** The Application a manifest names to have the database opened at start. */
public class Application extends android.app.Application {
    /**
     * There is no onTerminate here; ActiveAndroid's Application also disposes of the database
     * there.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}
