/*
 * Hosts PatientLoginFragment and acts on its two outcomes. Signing in marks a session and opens
 * MainActivity. Skipping clears preferences and all Realm data, then restarts at the splash
 * screen. Both paths end with finishAffinity, so back cannot return here, and back itself needs
 * two presses within two seconds to exit.
 */
package com.prisario.koseconnect.signinpage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prisario.koseconnect.R;
import com.prisario.koseconnect.landingactivity.MainActivity;
import com.prisario.koseconnect.splash.SplashActivity;
import com.prisario.koseconnect.utilities.PrefManager;
import com.prisario.koseconnect.utilities.RealmController;

import io.realm.Realm;

public class SignInActivity extends AppCompatActivity implements PatientLoginFragment.OnSkipButtonSelectedListener {

    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Null when the extra is missing. The fragment then falls back to an empty clinic id.
        String clinicId = getIntent().getStringExtra("CLINIC_ID_INTENT");
        Boolean isDoc = getIntent().getBooleanExtra("PREF_APP_INTRO_ROLE",false);
        // On recreation the FragmentManager restores the existing fragment, so a new one is only
        // added on first creation.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, PatientLoginFragment.newInstance(clinicId,isDoc));
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
        }
        // A reset is posted on every press and runs 2000 ms later. Presses at 0 s and 1.5 s exit,
        // while presses at 0 s and 2.5 s only show the toast twice.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }


    @Override
    public void onSkipButtonSelected() {
        startSignInScreen();
    }

    private void startSignInScreen() {
        PrefManager.getInstance(this).clearPref();
        enableAppIntro();
        // deleteAll removes every stored object within one transaction, so the splash screen
        // starts over with an empty local database.
        RealmController.with(this).getRealm().executeTransaction(Realm::deleteAll);
        startActivity(new Intent(this, SplashActivity.class));
        finishAffinity();
    }

    @Override
    public void onSignIn() {
        PrefManager.getInstance(this).setBool("app_session", true);
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
    }


    private void enableAppIntro() {
        // Writes false under PREF_APP_INTRO in this named preferences file directly, not through
        // PrefManager.
        SharedPreferences sharedPref = this.getSharedPreferences("com.prisario.chkdinhospital.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        if (sharedPref != null) {
            sharedPref.edit().putBoolean("PREF_APP_INTRO", false).apply();
        }
    }


}
