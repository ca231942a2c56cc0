/*
 * Starts Firebase Analytics once, when the application process is created.
 */
package com.zalmera.haircoloring;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseAnalytics.getInstance(this);
    }
}
