/*
 * Tests SaveFcmTokenWorker in two ways: through a full sign-in, and by enqueuing it directly with
 * WorkManager. The server stub records each stored token, per user id, as a pair of token and
 * role.
 */
package com.prisario.koseconnect.firebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.prisario.koseconnect.AppTest;
import com.prisario.koseconnect.R;
import com.prisario.koseconnect.signinpage.SignInActivity;
import com.prisario.koseconnect.signinpage.SignInTest;
import com.prisario.koseconnect.stubs.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SaveFcmTokenWorkerTest extends AppTest {

    @Test
    public void doctorSignInLeavesTokenAndRoleOnServer() {
        SignInActivity screen = SignInTest.signInScreen();
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // Requests an OTP for the number and then signs in with the code the stub server issued
        // for it. The test expects this to be user 101 on the server.
        SignInTest.requestOtp(screen, "9847000001");
        SignInTest.press(screen, "9847000001", server.otpFor("9847000001"));

        // The worker runs in the background, so the test idles until the server holds the token
        // before comparing.
        Device.idleUntil(() -> server.fcmTokenOf("101") != null);
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // The stored token must be this device's Firebase token, and the role must be "2" for a
        // sign-in from the first tab.
        assertArrayEquals(new String[]{token, "2"}, server.fcmTokenOf("101"));
    }

    @Test
    public void unknownUserFailsAndAFailedCallIsRetried() {
        // The server does not know this user id, so its reply's status is not "1". The work then
        // ends FAILED without a retry, and nothing is stored.
        OneTimeWorkRequest unknown = enqueue("999");
        Device.idleUntil(() -> info(unknown).getState().isFinished());
        assertEquals(WorkInfo.State.FAILED, info(unknown).getState());
        assertNull(server.fcmTokenOf("999"));

        // With the server down the call throws an I/O error, and the worker asks for a retry.
        server.setDown(true);
        OneTimeWorkRequest dropped = enqueue("102");
        // After the first attempt the work goes back to ENQUEUED to wait out its backoff.
        Device.idleUntil(() -> info(dropped).getRunAttemptCount() == 1 && info(dropped).getState() != WorkInfo.State.RUNNING);
        assertEquals(WorkInfo.State.ENQUEUED, info(dropped).getState());
        // Cancelled so the pending retry does not run into later tests.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelWorkById(dropped.getId());
    }

    private static OneTimeWorkRequest enqueue(String userId) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SaveFcmTokenWorker.class)
                .setInputData(new Data.Builder().putString("ARG_EXTRA_PARAM_USER_ID", userId)
                        .putString("ARG_EXTRA_PARAM_TOKEN", "t").putString("ARG_EXTRA_PARAM_ROLE", "4").build())
                .build();
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(request);
        return request;
    }

    private static WorkInfo info(OneTimeWorkRequest request) {
        try {
            // Blocks on the future and rethrows checked exceptions unchecked, so the tests need no
            // throws clause.
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfoById(request.getId()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
