/*
 * Collects a new patient's details on a form and posts them to the server's register call,
 * together with the clinic id from the starting intent. The mobile field is prefilled from the
 * intent, and the country code comes from the picker rather than from the text. A click runs the
 * call only when Utilities.isConnected reports a connection. While a request is pending the button
 * stays disabled. On status "1" the server's message is shown as a toast and the screen closes; on
 * any other status the message is shown in a dialog and the form stays filled.
 */
package com.prisario.koseconnect.newuser;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.hbb20.CountryCodePicker;
import com.prisario.koseconnect.R;
import com.prisario.koseconnect.network.RetrofitApiManager;
import com.prisario.koseconnect.network.RetrofitApiServices;
import com.prisario.koseconnect.signinpage.model.UserList;
import com.prisario.koseconnect.utilities.UtilConstants;
import com.prisario.koseconnect.utilities.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Registers a new patient with the clinic, for the number and clinic id it was started with.
 */
public class AddNewUserActivity extends AppCompatActivity {

    /**
     * Set from the intent in onCreate. It is null if the starter did not put that extra, and it is
     * then sent as null.
     */
    private String clinicId;
    private CountryCodePicker countryCodePicker;
    private EditText firstNameEt;
    private EditText lastNameEt;
    private EditText mobileEt;
    private EditText sexEt;
    private EditText emailEt;
    private EditText dobEt;
    private EditText addressEt;
    private EditText bloodGroupEt;
    private EditText phoneEt;
    private Button registerBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_user);
        clinicId = getIntent().getStringExtra(UtilConstants.KEY_NEW_USER_ADD_CLINIC_ID);
        countryCodePicker = findViewById(R.id.country_code_picker);
        firstNameEt = findViewById(R.id.first_name_et);
        lastNameEt = findViewById(R.id.last_name_et);
        mobileEt = findViewById(R.id.mobile_et);
        sexEt = findViewById(R.id.sex_et);
        emailEt = findViewById(R.id.email_et);
        dobEt = findViewById(R.id.dob_et);
        addressEt = findViewById(R.id.address_et);
        bloodGroupEt = findViewById(R.id.blood_group_et);
        phoneEt = findViewById(R.id.phone_et);
        registerBtn = findViewById(R.id.register_btn);
        // setText with a null extra leaves the field empty, so the user can still type the number.
        mobileEt.setText(getIntent().getStringExtra(UtilConstants.KEY_NEW_USER_ADD));
        registerBtn.setOnClickListener(v -> {
            if (Utilities.isConnected(this)) {
                registerUser();
            } else {
                Toast.makeText(this, getString(R.string.internet_issue), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void registerUser() {
        // Disabled before the call and re-enabled in both callbacks, so repeated taps cannot send
        // duplicate registrations while one is in flight.
        registerBtn.setEnabled(false);
        // Each field is trimmed by text(), and an empty field is sent as an empty string, so the
        // server decides which fields are required.
        RetrofitApiManager.getClient()
                .create(RetrofitApiServices.class)
                .registerUser("YOUR_API_KEY", clinicId, text(firstNameEt), text(lastNameEt),
                        countryCodePicker.getSelectedCountryCode(), text(mobileEt), text(sexEt), text(emailEt),
                        text(dobEt), text(addressEt), text(bloodGroupEt), text(phoneEt))
                .enqueue(new Callback<UserList>() {
                    @Override
                    public void onResponse(@NonNull Call<UserList> call, @NonNull Response<UserList> response) {
                        // Re-enabled first, so the form is usable again whatever the reply. A
                        // non-2xx code or an empty body does nothing beyond this.
                        registerBtn.setEnabled(true);
                        if (response.isSuccessful() && response.body() != null) {
                            if ("1".equals(response.body().getStatus())) {
                                Toast.makeText(AddNewUserActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // The dialog cannot be closed with Back or an outside touch, so
                                // the user presses dismiss and can then edit the form and retry.
                                showMessageAlertDialog(response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<UserList> call, @NonNull Throwable t) {
                        registerBtn.setEnabled(true);
                        // Covers no connection, timeouts and replies that cannot be read. The
                        // cause goes to the log only.
                        Toast.makeText(AddNewUserActivity.this, getString(R.string.conn_error), Toast.LENGTH_SHORT).show();
                        Timber.e(t, "network call issue");
                    }
                });
    }

    private String text(EditText editText) {
        // Trims leading and trailing whitespace, so " a b " is sent as "a b".
        return editText.getText().toString().trim();
    }

    private void showMessageAlertDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.create_acc))
                .setMessage(message)
                .setPositiveButton(getString(R.string.dismiss_msg), (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .show();
    }
}
