package com.syvero.toon;

import android.app.Application;

/**
 * The app's Application; hands its context to the helpers that take none.
 */
public class ToonApplication extends Application {

    /**
     * Null until onCreate runs; callers must not use it before the Application is created.
     */
    private static ToonApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static ToonApplication getInstance() {
        return instance;
    }
}
