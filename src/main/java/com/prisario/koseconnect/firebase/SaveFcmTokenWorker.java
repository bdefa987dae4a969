/*
 * Calls the server synchronously with execute(), since WorkManager already runs doWork off the
 * main thread. It reads user id, token and role from the input data and maps the reply onto
 * success, failure or retry.
 */
package com.prisario.koseconnect.firebase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.prisario.koseconnect.network.RetrofitApiManager;
import com.prisario.koseconnect.network.RetrofitApiServices;

import java.io.IOException;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Sends the signed-in user's FCM token and role to the clinic server. A failed call is retried.
 */
public class SaveFcmTokenWorker extends Worker {

    public SaveFcmTokenWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // These keys must match the ones the enqueuer puts into Data. A missing key yields null,
        // which is passed on to saveFcmKey as it is.
        String userId = getInputData().getString("ARG_EXTRA_PARAM_USER_ID");
        String token = getInputData().getString("ARG_EXTRA_PARAM_TOKEN");
        String role = getInputData().getString("ARG_EXTRA_PARAM_ROLE");
        try {
            Response<FcmResponse> response = RetrofitApiManager.getClient()
                    .create(RetrofitApiServices.class)
                    .saveFcmKey(userId, token, role)
                    .execute();
            // A non-2xx reply, an empty body or any status other than "1" ends the work as failed,
            // with no retry.
            if (response.isSuccessful() && response.body() != null && "1".equals(response.body().getStatus())) {
                return Result.success();
            }
            return Result.failure();
        } catch (IOException e) {
            // Only an I/O error, such as having no connection, asks WorkManager to run the work
            // again later under its backoff.
            Timber.e(e, "save fcm token failed");
            return Result.retry();
        }
    }
}
