/*
 * Drives the sign-in screen into the new-account form by pressing sign-in with an unregistered
 * number and an empty OTP, tapping the alert's negative button, and then starting the form from
 * the intent the sign-in screen launched. One test registers a name and then signs in with that
 * number on the same sign-in screen, using the code from server.otpFor. The other submits without
 * a first name and expects the server's message with the form left open.
 */
package com.prisario.koseconnect.newuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.EditText;

import com.prisario.koseconnect.AppTest;
import com.prisario.koseconnect.R;
import com.prisario.koseconnect.landingactivity.MainActivity;
import com.prisario.koseconnect.signinpage.SignInActivity;
import com.prisario.koseconnect.signinpage.SignInTest;
import com.prisario.koseconnect.stubs.Device;

import org.junit.Test;

public class AddNewUserActivityTest extends AppTest {

    private static final String NEW_NUMBER = "9847000123";

    private AddNewUserActivity createAccountFrom(SignInActivity signIn, String number) {
        SignInTest.press(signIn, number, "");
        awaitAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // awaitStarted hands over the intent the sign-in screen started, so the form gets that
        // screen's extras; the assertion in the first test shows the number arrives prefilled.
        return start(AddNewUserActivity.class, awaitStarted(signIn));
    }

    @Test
    public void newPatientRegistersThenSignsIn() {
        SignInActivity signIn = SignInTest.signInScreen();
        AddNewUserActivity form = createAccountFrom(signIn, NEW_NUMBER);
        assertEquals(NEW_NUMBER, ((EditText) form.findViewById(R.id.mobile_et)).getText().toString());
        ((EditText) form.findViewById(R.id.first_name_et)).setText("Meera");
        ((EditText) form.findViewById(R.id.last_name_et)).setText("Pillai");
        form.findViewById(R.id.register_btn).performClick();
        // Registration counts as done only once the form is finishing, and the sign-in below
        // reuses the same number.
        Device.idleUntil(form::isFinishing);

        SignInTest.requestOtp(signIn, NEW_NUMBER);
        SignInTest.press(signIn, NEW_NUMBER, server.otpFor(NEW_NUMBER));
        assertEquals(MainActivity.class.getName(), awaitStarted(signIn).getComponent().getClassName());
    }

    @Test
    public void emptyFirstNameGetsServerMessage() {
        AddNewUserActivity form = createAccountFrom(SignInTest.signInScreen(), "9847000124");
        form.findViewById(R.id.register_btn).performClick();
        assertEquals("Please give your first name.", message(awaitAlert()));
        // A refused registration leaves the form open, so the user can fill the missing name and
        // submit again.
        assertFalse(form.isFinishing());
    }
}
