/*
 * Each test starts against the shared stub clinic server, brought back up, with an empty Realm and
 * empty preferences. The reset is needed because PrefManager and the server live for the whole
 * run. The helpers idle the stub Device until a dialog or a started screen appears, then read it.
 */
package com.prisario.koseconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prisario.koseconnect.stubs.ClinicServer;
import com.prisario.koseconnect.stubs.Device;
import com.prisario.koseconnect.utilities.PrefManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

/** What the app's tests share: one clinic server, an empty store and prefs, dialogs and screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ClinicServer server;

    @Before
    public void resetApp() throws Exception {
        server = ClinicServer.startShared();
        // A test may have taken the server down, as SaveFcmTokenWorkerTest does, so every test
        // starts with it up again.
        server.setDown(false);
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        PrefManager.getInstance(RuntimeEnvironment.getApplication()).clearPref();
    }

    protected static AlertDialog awaitAlert() {
        // Waits until the newest dialog is an AlertDialog that is showing; an earlier dialog does
        // not satisfy this.
        Device.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static Intent awaitStarted(Activity from) {
        Device.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Peeks while waiting and then takes the intent off the queue, so the next call waits for
        // a further start.
        return shadowOf(from).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return screen.cast(Device.start(intent.setClass(RuntimeEnvironment.getApplication(), screen)));
    }
}
