/*
 * Stand-in for ActiveAndroid's Application, part of the small SQLite-backed replacement of
 * ActiveAndroid in stubs/ (the library is not served by the registry). Opens the database when the
 * app starts, as the manifest's application.
 */
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}
