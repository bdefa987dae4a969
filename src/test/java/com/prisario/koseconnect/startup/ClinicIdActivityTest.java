/*
 * Tests the clinic code screen, reached by following the launcher intent, where typing a code
 * alone starts the server lookup. For a known code, the negative button of the confirmation alert
 * stores the clinic in Realm and its name in preferences, then opens sign-in with the code as an
 * extra. When there is no connection or the call fails, an already stored clinic row lets any code
 * through. A saved clinic id with an active session skips ahead to the main screen, and the last
 * test checks that answers arriving after the screen is destroyed open nothing.
 */
package com.prisario.koseconnect.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.prisario.koseconnect.AppTest;
import com.prisario.koseconnect.R;
import com.prisario.koseconnect.landingactivity.MainActivity;
import com.prisario.koseconnect.network.RetrofitApiManager;
import com.prisario.koseconnect.signinpage.SignInActivity;
import com.prisario.koseconnect.startup.database.BasicDataEntity;
import com.prisario.koseconnect.stubs.Device;
import com.prisario.koseconnect.utilities.PrefManager;
import com.prisario.koseconnect.utilities.UtilConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class ClinicIdActivityTest extends AppTest {

    private ClinicIdActivity launchToClinicCode() {
        // The cast holds because every test here launches into the clinic code screen first,
        // including the stored-session case, which then moves on by itself.
        return (ClinicIdActivity) Device.follow(Device.launch());
    }

    private static void type(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.clinic_code_et)).setText(code);
    }

    /**
     * Counts the clinic rows in Realm at the moment of the call; the tests use it to tell whether
     * a lookup saved anything.
     */
    private static long storedClinics() {
        return Realm.getDefaultInstance().where(BasicDataEntity.class).count();
    }

    @Test
    public void launcherOpensClinicCodeScreen() {
        Activity screen = launchToClinicCode();
        assertTrue(Device.visibleTexts(screen.getWindow().getDecorView()).contains("What is a clinic code?"));
    }

    @Test
    public void knownCodeConfirmedKeepsClinicAndOpensSignIn() {
        ClinicIdActivity screen = launchToClinicCode();
        type(screen, "KOSE2024");
        AlertDialog confirm = awaitAlert();
        assertEquals("Your clinic is Kose Family Clinic.", message(confirm));
        // The confirming choice is the negative button, and only pressing it leads to the save and
        // to sign-in.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Intent next = awaitStarted(screen);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("KOSE2024", next.getStringExtra(UtilConstants.INTENT_CLINIC_ID));
        assertEquals(1, storedClinics());
        assertEquals("Kose Family Clinic", PrefManager.getInstance(screen).getString(UtilConstants.PREF_CLINIC_NAME, ""));
    }

    @Test
    public void unknownCodeShowsServerMessage() {
        ClinicIdActivity screen = launchToClinicCode();
        type(screen, "NONE0000");
        assertEquals("No clinic has the code NONE0000.", message(awaitAlert()));
        // A code the server rejects shows the server's text and stores no clinic row.
        assertEquals(0, storedClinics());
    }

    @Test
    public void shortCodeOnSubmitAsksForEightCharacters() {
        ClinicIdActivity screen = launchToClinicCode();
        type(screen, "KOSE2");
        // Five characters do not trigger a lookup when typed, so the test clicks submit, which
        // asks for an eight-character code.
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(screen.getString(R.string.enter_8_digit_clinic_code), message(awaitAlert()));
    }

    @Test
    public void clinicCodeTextExplainsIt() {
        ClinicIdActivity screen = launchToClinicCode();
        screen.findViewById(R.id.clinic_code_tv).performClick();
        assertEquals(screen.getString(R.string.what_is_clinic_sol), message(awaitAlert()));
    }

    @Test
    public void withoutConnectionCachedDataLetsTheUserGoOnElseAlerts() {
        ClinicIdActivity screen = launchToClinicCode();
        ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
        // A null active network counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(screen, "KOSE2024");
        // With no clinic stored, going offline only shows the internet message and opens nothing.
        assertEquals(screen.getString(R.string.internet_msg), message(awaitAlert()));

        // Inserts an empty clinic row with primary key 1. With any row present, even a code never
        // looked up, such as RIVR7788, passes through to sign-in.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.createObject(BasicDataEntity.class, 1L));
        type(screen, "RIVR7788");
        Intent next = awaitStarted(screen);
        assertEquals("RIVR7788", next.getStringExtra(UtilConstants.INTENT_CLINIC_ID));
    }

    @Test
    public void failedCallLetsCachedDataGoOnElseAlerts() {
        ClinicIdActivity screen = launchToClinicCode();
        // A server that is down gives the connection message, unlike the offline case above, which
        // gives the internet message.
        server.setDown(true);
        type(screen, "KOSE2024");
        assertEquals(screen.getString(R.string.conn_msg), message(awaitAlert()));

        Realm.getDefaultInstance().executeTransaction(realm -> realm.createObject(BasicDataEntity.class, 1L));
        type(screen, "RIVR7788");
        assertEquals(SignInActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void storedCodeWithSessionRefreshesClinicAndOpensMain() {
        PrefManager prefs = PrefManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setString(UtilConstants.PREF_CLINIC_ID, "RIVR7788");
        prefs.setBool("app_session", true);
        ClinicIdActivity screen = launchToClinicCode();

        Intent next = awaitStarted(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With a stored session the clinic name is fetched again from the server and saved before
        // the main screen opens.
        assertEquals("Riverside Health Centre", prefs.getString(UtilConstants.PREF_CLINIC_NAME, ""));
        assertEquals(1, storedClinics());
    }

    @Test
    public void answersAfterTheScreenIsGoneShowAndOpenNothing() {
        ActivityController<ClinicIdActivity> controller = Robolectric.buildActivity(ClinicIdActivity.class).setup();
        type(controller.get(), "KOSE2024");
        controller.get().finish();
        controller.pause().stop().destroy();
        // Reaches OkHttp's dispatcher through Retrofit's call factory and waits until no HTTP call
        // is running. The looper idle then runs any callback posted to the main thread before the
        // check.
        Dispatcher calls = ((OkHttpClient) RetrofitApiManager.getClient().callFactory()).dispatcher();
        Device.idleUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // The second half lets the confirmed save finish, then destroys the screen before the
        // navigation callback runs.
        controller = Robolectric.buildActivity(ClinicIdActivity.class).setup();
        type(controller.get(), "KOSE2024");
        awaitAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Up to the stored clinic, so the callback after the save is still pending.
        Device.stepUntil(() -> storedClinics() == 1);
        controller.get().finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is opened after destruction, yet the next assertion shows the clinic name was
        // already saved.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("Kose Family Clinic", PrefManager.getInstance(controller.get()).getString(UtilConstants.PREF_CLINIC_NAME, ""));
    }
}
