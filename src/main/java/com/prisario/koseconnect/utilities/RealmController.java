/*
 * Keeps one Realm instance, opened on the thread that first calls with(), and runs the shared
 * BasicDataEntity queries on it. A Realm instance is bound to the thread that opened it.
 */
package com.prisario.koseconnect.utilities;

import android.app.Activity;

import com.prisario.koseconnect.startup.database.BasicDataEntity;

import io.realm.Realm;

/**
 * Holds the app's Realm and the queries the screens share.
 */
public class RealmController {

    private static RealmController instance;
    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static synchronized RealmController with(Activity activity) {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    public boolean isBasicDataAvailable() {
        return realm.where(BasicDataEntity.class).count() > 0;
    }

    /**
     * Queries the Realm passed in, not the held one. Stored ids 1, 2 and 5 give max 5 and return
     * 6; an empty table makes max null and returns 1.
     */
    public long getNextPrimaryKeyBasicDataEntity(Realm realm) {
        Number max = realm.where(BasicDataEntity.class).max("id");
        return max == null ? 1 : max.longValue() + 1;
    }
}
