package com.prisario.koseconnect;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import io.realm.Realm;

/**
 * Sets up Realm, and gives WorkManager its configuration when it is first asked for.
 */
public class KoseConnectApp extends Application implements Configuration.Provider {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
