/*
 * Asks for a clinic code, checks it with the server and caches the clinic's basic settings in
 * Realm before opening either the main screen or sign-in. A code reaches setupApp from three
 * places: the stored preference on start, the submit button, and the text watcher once the typed
 * code reaches the limit length. Online, getBasicData fetches the data and, on status "1", stores
 * it through addToDatabase, whose success callback calls checkBasicData and then openApp. Offline
 * or after a network failure, checkBasicData relies on whatever basic data is already cached. One
 * BlockingLoader, found by its tag, covers the screen while the request and store run.
 */
package com.prisario.koseconnect.startup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.prisario.koseconnect.R;
import com.prisario.koseconnect.databinding.ActivityClinicIdBinding;
import com.prisario.koseconnect.landingactivity.MainActivity;
import com.prisario.koseconnect.network.RetrofitApiManager;
import com.prisario.koseconnect.network.RetrofitApiServices;
import com.prisario.koseconnect.signinpage.SignInActivity;
import com.prisario.koseconnect.startup.database.BasicDataEntity;
import com.prisario.koseconnect.startup.model.BasicData;
import com.prisario.koseconnect.startup.model.BasicDataList;
import com.prisario.koseconnect.utilities.BlockingLoader;
import com.prisario.koseconnect.utilities.PrefManager;
import com.prisario.koseconnect.utilities.RealmController;
import com.prisario.koseconnect.utilities.UtilConstants;
import com.prisario.koseconnect.utilities.Utilities;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ClinicIdActivity extends AppCompatActivity {

    private ActivityClinicIdBinding binding;
    private PrefManager prefManager;
    private RealmController realmController;

    /**
     * Both showBlockingLoader and dismissBlockingLoader look the loader up by this tag, so a
     * second show only updates the message of the one already on screen.
     */
    public static final String BLOCKING_LOADER_TAG = "blocking_loader_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityClinicIdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initialize();
    }

    private void initialize() {
        prefManager = PrefManager.getInstance(this);
        realmController = RealmController.with(this);

        // A stored code starts verification at once, before the listeners below are set, so a
        // returning user may skip typing entirely.
        if (isClinicIdAvailable()) {
            String clinicId = prefManager.getString("CLINIC_ID_PREF", "");
            setupApp(clinicId.trim());
        }

        binding.clinicCodeTv.setOnClickListener(v ->
                showMessageAlertDialog(getString(R.string.what_is_clinic_sol), getString(R.string.what_is_clinic))
        );

        binding.submitBtn.setOnClickListener(v -> {
            String clinicId = binding.clinicCodeEt.getText().toString().trim();
            // Any trimmed code with at least CLINIC_ID_MAX_LIMIT characters is sent on; only a
            // shorter one is stopped here with the alert.
            if (clinicId.length() < UtilConstants.CLINIC_ID_MAX_LIMIT) {
                showMessageAlertDialog(getString(R.string.enter_8_digit_clinic_code), getString(R.string.select_clinic));
            } else {
                setupApp(clinicId);
            }
        });

        clinicIdTextWatcher();
    }

    private void clinicIdTextWatcher() {
        binding.clinicCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever the trimmed text is exactly the limit length, so typing the last
                // character starts the request without the button, and deleting then retyping a
                // character starts it again.
                if (s.toString().trim().length() == UtilConstants.CLINIC_ID_MAX_LIMIT)
                    setupApp(s.toString().trim());
            }
        });
    }

    /**
     * Without a connection no request is made, and only cached basic data can let the user
     * continue.
     */
    private void setupApp(String clinicId) {
        if (Utilities.isConnected(this)) {
            getBasicData(clinicId);
        } else {
            checkBasicData(clinicId, getResources().getString(R.string.internet_msg));
        }
    }

    private void checkBasicData(String clinicId, String alertMsg) {
        // The cache check itself does not take the clinic id; the id is only handed on to openApp
        // for the sign-in screen.
        if (realmController.isBasicDataAvailable()) {
            openApp(clinicId);
        } else {
            showMessageAlertDialog(alertMsg, getString(R.string.select_clinic));
        }
    }

    private boolean checkSession() {
        // A missing preference counts as no session, so a fresh install always goes through
        // sign-in.
        return prefManager.getBool("app_session", false);
    }

    private boolean isClinicIdAvailable() {
        String clinicId = prefManager.getString("CLINIC_ID_PREF", "");
        // The empty-string default trims to length 0, so with nothing stored this returns false
        // and no automatic request is made.
        return clinicId.trim().length() == UtilConstants.CLINIC_ID_MAX_LIMIT;
    }

    private void openApp(String clinicId) {
        Intent intent;
        if (checkSession()) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, SignInActivity.class);
            // The intro-role flag is read from this screen's own intent, false when absent, and
            // forwarded together with the clinic id only to sign-in; the main screen gets no
            // extras.
            Boolean appIntroRole = getIntent().getBooleanExtra("PREF_APP_INTRO_ROLE", false);
            intent.putExtra("CLINIC_ID_INTENT", clinicId);
            intent.putExtra("PREF_APP_INTRO_ROLE", appIntroRole);
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back from the next screen
        // does not return to code entry.
        finish();
    }

    private void getBasicData(String clinicId) {
        // The loader stays up through the session branch below until addToDatabase's success
        // callback dismisses it; the other branches dismiss it right away.
        showBlockingLoader(getString(R.string.check_clinic_ic));
        RetrofitApiServices retrofitApiServices = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // The first argument is a fixed key string sent with every request; the clinic id is the
        // value the server checks.
        Call<BasicDataList> call = retrofitApiServices.getBasicData("YOUR_SECRET_KEY", clinicId);
        call.enqueue(new Callback<BasicDataList>() {
            @Override
            public void onResponse(Call<BasicDataList> call, Response<BasicDataList> response) {
                // Once the user has left, the screen can show nothing more.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Status "1" means the code was accepted and "0" carries a server message to
                    // show; any other status, an unsuccessful HTTP response or an empty body only
                    // hides the loader, with no message.
                    if (response.body().getStatus().equals("1")) {
                        // Without a session the user must first confirm the clinic in a dialog;
                        // with one the data is stored straight away.
                        if (!checkSession()) {
                            dismissBlockingLoader();
                            selectHospitalAlertDialog(response.body().getMessage(), response.body().getBasicData(), clinicId);
                        } else {
                            addToDatabase(response.body().getBasicData(), clinicId);
                        }
                    } else if (response.body().getStatus().equals("0")) {
                        dismissBlockingLoader();
                        showMessageAlertDialog(response.body().getMessage(), getString(R.string.select_clinic));
                    } else {
                        dismissBlockingLoader();
                    }
                } else {
                    dismissBlockingLoader();
                }
            }

            @Override
            public void onFailure(Call<BasicDataList> call, Throwable t) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                dismissBlockingLoader();
                // A transport failure falls back to cached data exactly like the offline path, but
                // with the connection message if nothing is cached.
                checkBasicData(clinicId, getResources().getString(R.string.conn_msg));
            }
        });
    }

    private void addToDatabase(BasicData basicData, String clinicId) {
        Realm realm = realmController.getRealm();
        realm.executeTransactionAsync(transaction -> {
            // Deleting every existing row first, inside the same transaction as the insert, leaves
            // exactly one BasicDataEntity after the commit, so an earlier clinic's data is
            // replaced.
            transaction.delete(BasicDataEntity.class);
            // The next key is computed from the transaction's own Realm, after the delete, so it
            // reflects the state being written.
            BasicDataEntity basicDataEntity = transaction.createObject(BasicDataEntity.class, realmController.getNextPrimaryKeyBasicDataEntity(transaction));
            basicDataEntity.setFacebookUrl(basicData.getFacebookUrl());
            basicDataEntity.setAddress(basicData.getAddress());
            basicDataEntity.setGplusUrl(basicData.getGplusUrl());
            basicDataEntity.setFavicon(basicData.getFavicon());
            basicDataEntity.setLatitude(basicData.getLatitude());
            basicDataEntity.setAbout(basicData.getAbout());
            basicDataEntity.setPinterestUrl(basicData.getPinterestUrl());
            basicDataEntity.setFooterText(basicData.getFooterText());
            basicDataEntity.setTitle(basicData.getTitle());
            basicDataEntity.setSettingId(basicData.getSettingId());
            basicDataEntity.setAppLogo(basicData.getAppLogo());
            basicDataEntity.setSkype(basicData.getSkype());
            basicDataEntity.setPhone(basicData.getPhone());
            basicDataEntity.setLogo(basicData.getLogo());
            basicDataEntity.setYoutubeChannel(basicData.getYoutubeChannel());
            basicDataEntity.setLinkedinUrl(basicData.getLinkedinUrl());
            basicDataEntity.setYoutubeUrl(basicData.getYoutubeUrl());
            basicDataEntity.setTwitterUrl(basicData.getTwitterUrl());
            basicDataEntity.setEmail(basicData.getEmail());
            basicDataEntity.setLongitude(basicData.getLongitude());
        }, () -> {
            // This runs on the calling thread and only after the transaction commits. So the title
            // is stored, and checkBasicData below finds the new row and opens the app, unless the
            // user has left meanwhile.
            prefManager.setString("CLINIC_ID_NAME", basicData.getTitle());
            if (isFinishing() || isDestroyed()) {
                return;
            }
            dismissBlockingLoader();
            checkBasicData(clinicId, getResources().getString(R.string.conn_msg));
        }, error -> {
        });
    }

    private void selectHospitalAlertDialog(String message, BasicData basicData, String clinicId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        // The dialog cannot be cancelled by back or outside taps, so the user must pick a button;
        // only the one labelled ok stores the data and continues, the one labelled cancel leaves
        // the user on this screen.
        builder.setMessage(message)
                .setTitle(getResources().getString(R.string.select_clinic))
                .setPositiveButton(getResources().getString(R.string.label_cancel), (dialogInterface, i) -> dialog.dismiss())
                .setNegativeButton(getResources().getString(R.string.ok_msg), (dialogInterface, i) -> addToDatabase(basicData, clinicId))
                .setCancelable(false)
                .show();
    }

    private void showMessageAlertDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        // Used for every error and hint on this screen; it only informs and leads nowhere, so the
        // user stays on code entry.
        builder.setMessage(message)
                .setTitle(title)
                .setPositiveButton(getResources().getString(R.string.dismiss_msg), (dialogInterface, i) -> dialog.dismiss())
                .setCancelable(false)
                .show();
    }

    private void showBlockingLoader(String message) {
        BlockingLoader blockingLoader = (BlockingLoader) getSupportFragmentManager().findFragmentByTag(BLOCKING_LOADER_TAG);
        if (blockingLoader == null) {
            BlockingLoader newInstance = BlockingLoader.Companion.newInstance(message);
            // Made non-cancelable so the user cannot dismiss the loader and act on the screen
            // while a request or store is still running.
            newInstance.setCancelable(false);
            newInstance.show(getSupportFragmentManager(), BLOCKING_LOADER_TAG);
        } else {
            blockingLoader.updateMessage(message);
        }
    }

    private void dismissBlockingLoader() {
        BlockingLoader blockingLoader = (BlockingLoader) getSupportFragmentManager().findFragmentByTag(BLOCKING_LOADER_TAG);
        if (blockingLoader != null) {
            // Dismissing a dialog fragment after the activity's state is saved throws
            // IllegalStateException; it is caught and logged here so a late callback does not end
            // the app.
            try {
                if (blockingLoader.isAdded()) {
                    blockingLoader.dismiss();
                }
            } catch (IllegalStateException e) {
                Timber.e(e, "Crash");
            }
        }
    }
}
