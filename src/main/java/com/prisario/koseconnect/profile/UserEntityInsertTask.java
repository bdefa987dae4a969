package com.prisario.koseconnect.profile;

import android.os.AsyncTask;

import com.prisario.koseconnect.signinpage.model.UserList;

import io.realm.Realm;

/**
 * Stores the signed-in user in Realm off the main thread (insert or update by userId), then calls
 * back on the main thread.
 */
public class UserEntityInsertTask extends AsyncTask<UserList, Void, Void> {

    private final Runnable onInserted;

    public UserEntityInsertTask(Runnable onInserted) {
        this.onInserted = onInserted;
    }

    @Override
    protected Void doInBackground(UserList... userLists) {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(userLists[0].getUser()));
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        onInserted.run();
    }
}
