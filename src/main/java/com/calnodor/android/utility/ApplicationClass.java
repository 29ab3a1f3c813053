/*
 * Stores the application instance in a static field as soon as the process creates it.
 */
package com.calnodor.android.utility;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its context is kept for the classes that read resources outside an activity
 * (stamp tables, emoticon pages, permission texts); keypadHeight holds the chosen keypad_height.
 */
public class ApplicationClass extends Application {

    public static Context context;

    public String keypadHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity or service is created, so by the time
        // their code reads context it has already been set here.
        context = this;
    }
}
