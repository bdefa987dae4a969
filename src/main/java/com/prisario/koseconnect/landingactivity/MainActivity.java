package com.prisario.koseconnect.landingactivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prisario.koseconnect.utilities.PrefManager;
import com.prisario.koseconnect.utilities.UtilConstants;

/**
 * The screen a signed-in user lands on, titled with the clinic's name.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(PrefManager.getInstance(this).getString(UtilConstants.PREF_CLINIC_NAME, ""));
    }
}
