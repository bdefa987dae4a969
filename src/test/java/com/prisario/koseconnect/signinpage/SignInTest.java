/*
 * Exercises the sign-in screen through its views as a user would: the number and OTP fields, the
 * privacy checkbox and the sign-in button, with the test server's answers deciding each outcome.
 * Other test classes also call the static helpers signInScreen, press and requestOtp. press fills
 * the fields and clicks, and requestOtp presses with an empty OTP and then waits for the OTP
 * layout. The tests cover the full login with its stored preferences, Realm user and uploaded push
 * token, the server's error messages, the local checks, the browser links, skip and double back.
 */
package com.prisario.koseconnect.signinpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.prisario.koseconnect.AppTest;
import com.prisario.koseconnect.R;
import com.prisario.koseconnect.landingactivity.MainActivity;
import com.prisario.koseconnect.newuser.AddNewUserActivity;
import com.prisario.koseconnect.signinpage.database.UserEntity;
import com.prisario.koseconnect.splash.SplashActivity;
import com.prisario.koseconnect.stubs.Device;
import com.prisario.koseconnect.utilities.PrefManager;
import com.prisario.koseconnect.utilities.UtilConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

public class SignInTest extends AppTest {

    /**
     * The server treats this number as registered on the default tab;
     * unregisteredDoctorOnlyGetsTheMessage shows it is not registered once the first tab is
     * selected.
     */
    static final String PATIENT = "9847000002";

    /**
     * KOSE2024 is the clinic code that ClinicIdActivityTest shows the server knows, so every
     * screen started here belongs to that clinic.
     */
    public static SignInActivity signInScreen() {
        return start(SignInActivity.class, new Intent().putExtra(UtilConstants.INTENT_CLINIC_ID, "KOSE2024"));
    }

    /**
     * Ticks the privacy box on every call, so a test of the unticked case must untick it
     * afterwards and click directly, as shortNumberOrUntickedBoxIsRefused does. An empty otp asks
     * for a code, and a filled one attempts the login.
     */
    public static void press(Activity screen, String number, String otp) {
        ((CheckBox) screen.findViewById(R.id.privacy_cb)).setChecked(true);
        ((EditText) screen.findViewById(R.id.mob_num_et)).setText(number);
        ((EditText) screen.findViewById(R.id.otp_et)).setText(otp);
        screen.findViewById(R.id.sign_in_btn).performClick();
    }

    public static void requestOtp(Activity screen, String number) {
        press(screen, number, "");
        // The OTP layout becomes visible only after a successful request, so tests read
        // server.otpFor only after this wait.
        Device.idleUntil(() -> screen.findViewById(R.id.opt_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void patientSignsInWithOtpFromLauncher() {
        // Follows the launcher intent to the clinic code screen. Typing a known code alone raises
        // the confirmation alert, with no submit click.
        Activity clinicCode = Device.follow(Device.launch());
        ((EditText) clinicCode.findViewById(R.id.clinic_code_et)).setText("KOSE2024");
        awaitAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Starts whatever the clinic screen launched after confirmation, which is the sign-in
        // screen with the clinic extra.
        Activity screen = Device.start(awaitStarted(clinicCode));

        requestOtp(screen, PATIENT);
        // Once a code is requested, the number field is locked so that the code and the number
        // stay matched.
        assertFalse(screen.findViewById(R.id.mob_num_et).isEnabled());
        press(screen, PATIENT, server.otpFor(PATIENT));

        assertEquals(MainActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        PrefManager prefs = PrefManager.getInstance(screen);
        // After a patient login the role is stored as "4", and the same value comes back below as
        // the second entry of the server's token record.
        assertEquals("4", prefs.getString(UtilConstants.PREF_IS_DOCTOR, ""));
        assertEquals("KOSE2024", prefs.getString(UtilConstants.PREF_CLINIC_ID, ""));
        assertTrue(prefs.getBool("app_session", false));
        assertEquals(1, Realm.getDefaultInstance().where(UserEntity.class).count());
        // The token upload finishes after the login itself, so the test waits until the server
        // holds a record for key "102" before reading it.
        Device.idleUntil(() -> server.fcmTokenOf("102") != null);
        assertEquals("4", server.fcmTokenOf("102")[1]);
    }

    @Test
    public void tokenIsUploadedWhenTheScreenIsGoneBeforeItArrives() {
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra(UtilConstants.INTENT_CLINIC_ID, "KOSE2024")).setup();
        SignInActivity screen = controller.get();
        requestOtp(screen, PATIENT);
        // Kept by reference because the wait below compares by identity, so any record the server
        // replaces after this point counts as an upload, even one with equal contents.
        String[] before = server.fcmTokenOf("102");
        press(screen, PATIENT, server.otpFor(PATIENT));

        // Up to the handled login answer, so the token lookup is still pending.
        Device.stepUntil(() -> !PrefManager.getInstance(screen).getString(UtilConstants.PREF_CLINIC_ID, "").isEmpty());
        // Destroys the screen while the token lookup is still pending; the wait below then expects
        // the upload to reach the server anyway.
        controller.pause().stop().destroy();
        Device.idleUntil(() -> server.fcmTokenOf("102") != before);
    }

    @Test
    public void wrongOtpShowsServerMessage() {
        SignInActivity screen = signInScreen();
        requestOtp(screen, PATIENT);
        // Chooses a wrong code that can never match the issued one: "1111" when the real code is
        // "0000", otherwise "0000".
        press(screen, PATIENT, server.otpFor(PATIENT).equals("0000") ? "1111" : "0000");
        assertEquals("The OTP is not correct.", message(awaitAlert()));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void partialOtpOffersToEnterOrRequestAgain() {
        SignInActivity screen = signInScreen();
        requestOtp(screen, PATIENT);
        String sent = server.otpFor(PATIENT);
        // Three digits count as an incomplete code. Besides the alert, the next assertion shows
        // the server issued no new code.
        press(screen, PATIENT, "123");
        assertEquals(screen.getString(R.string.opt_not_filled), message(awaitAlert()));
        assertEquals(sent, server.otpFor(PATIENT));
    }

    @Test
    public void otpRequestLocksNumberAndShowsKeyboardAndEditUnlocks() {
        SignInActivity screen = signInScreen();
        View number = screen.findViewById(R.id.mob_num_et);
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the keyboard on the number field first. After the request the test expects the
        // number field disabled while the keyboard is still visible.
        keyboard.showSoftInput(number, 0);
        requestOtp(screen, PATIENT);
        assertFalse(number.isEnabled());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // The edit button undoes the request state: it enables the number field again and hides
        // the OTP layout.
        screen.findViewById(R.id.edit_mode_img_btn).performClick();
        assertTrue(number.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.opt_layout).getVisibility());
    }

    @Test
    public void shortNumberOrUntickedBoxIsRefused() {
        SignInActivity screen = signInScreen();
        // Five digits are refused with the full-number alert even though press has ticked the box.
        press(screen, "98470", "");
        assertEquals(screen.getString(R.string.enter_full_num), message(awaitAlert()));

        ((CheckBox) screen.findViewById(R.id.privacy_cb)).setChecked(false);
        // Clicks the button directly, because press would tick the box again.
        screen.findViewById(R.id.sign_in_btn).performClick();
        // This refusal is not an alert, so the test waits until the text appears in the window's
        // view tree.
        Device.idleUntil(() -> Device.visibleTexts(screen.getWindow().getDecorView()).contains("Please accept privacy policy to login"));
    }

    @Test
    public void unregisteredPatientIsOfferedAnAccount() {
        SignInActivity screen = signInScreen();
        press(screen, "9847000099", "");
        assertEquals("This number is not registered with the clinic.", message(awaitAlert()));
        // For a patient, the negative button of the not-registered alert leads to account
        // creation.
        awaitAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Intent next = awaitStarted(screen);
        assertEquals(AddNewUserActivity.class.getName(), next.getComponent().getClassName());
        // The new-account form receives both the refused number and the current clinic code as
        // extras.
        assertEquals("9847000099", next.getStringExtra(UtilConstants.KEY_NEW_USER_ADD));
        assertEquals("KOSE2024", next.getStringExtra(UtilConstants.KEY_NEW_USER_ADD_CLINIC_ID));
    }

    @Test
    public void unregisteredDoctorOnlyGetsTheMessage() {
        SignInActivity screen = signInScreen();
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(0).select();
        press(screen, PATIENT, "");
        assertEquals("This number is not registered with the clinic.", message(awaitAlert()));
        // On the first tab the same alert hides its negative button, so account creation is
        // offered only to patients.
        assertEquals(View.GONE, awaitAlert().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void privacyAndTermsOpenInTheBrowser() throws Exception {
        SignInActivity screen = signInScreen();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        // Registers an activity for https VIEW intents so that the links resolve to an activity.
        // getNextStartedActivity then returns each link intent in turn.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(browser, links);

        screen.findViewById(R.id.privacy_tv).performClick();
        assertEquals("https://www.portal.example/privacy_policy/app", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.terms_tv).performClick();
        assertEquals("https://www.portal.example/terms/app", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void skipClearsEverythingAndRestartsAtSplash() {
        // The first screen serves only as a Context for seeding a clinic id and a Realm user
        // before the screen on which skip is clicked.
        PrefManager.getInstance(signInScreen()).setString(UtilConstants.PREF_CLINIC_ID, "KOSE2024");
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(new UserEntity()));
        SignInActivity screen = signInScreen();
        screen.findViewById(R.id.skip_btn).performClick();

        assertEquals(SplashActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        assertEquals("", PrefManager.getInstance(screen).getString(UtilConstants.PREF_CLINIC_ID, ""));
        assertEquals(0, Realm.getDefaultInstance().where(UserEntity.class).count());
        // Skip also writes PREF_APP_INTRO as false in a separate preference file; the default of
        // true means the key must have been written for the assertion to pass.
        assertFalse(screen.getSharedPreferences("com.prisario.chkdinhospital.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .getBoolean("PREF_APP_INTRO", true));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backTwiceLeaves() {
        SignInActivity screen = signInScreen();
        // The first back press only shows a toast and leaves the screen open; the second one
        // finishes it.
        screen.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
