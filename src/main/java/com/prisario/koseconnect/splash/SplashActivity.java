/*
 * Forwards straight to the clinic code screen and finishes itself, so Back from there leaves the
 * app instead of returning here. It shows no layout of its own.
 */
package com.prisario.koseconnect.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prisario.koseconnect.startup.ClinicIdActivity;

/**
 * The launcher: opens the clinic code screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ClinicIdActivity.class));
        finish();
    }
}
