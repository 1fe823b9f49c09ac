/*
 * On process start, registers the app-open manager for activity callbacks and starts its first ad
 * load before any activity runs.
 */
package com.drarovex.tools.emote.ffroyaldance;

import android.app.Application;

import com.drarovex.tools.emote.ffroyaldance.splash.AppOpenManager;

/**
 * Creates the AppOpenManager when the app starts.
 */
public class MyApplication extends Application {

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
        appOpenManager.loadAd();
    }
}
