/*
 * Runs a two-step phone sign-in: the user picks the doctor or patient tab, enters a number,
 * requests a one-time code, then submits that code to log in. The tab handlers set userRole and
 * the background colour, and that role is sent with both network calls. The button's label and
 * action depend on the OTP field length, tracked by a TextWatcher and checked again in
 * performSignIn. A successful login stores the role and clinic id, enqueues a WorkManager job to
 * save the push token, writes the user locally, then passes control to the host activity through
 * OnSkipButtonSelectedListener.
 */
package com.prisario.koseconnect.signinpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.prisario.koseconnect.R;
import com.prisario.koseconnect.firebase.SaveFcmTokenWorker;
import com.prisario.koseconnect.network.RetrofitApiManager;
import com.prisario.koseconnect.network.RetrofitApiServices;
import com.prisario.koseconnect.newuser.AddNewUserActivity;
import com.prisario.koseconnect.profile.UserEntityInsertTask;
import com.prisario.koseconnect.signinpage.model.Login;
import com.prisario.koseconnect.signinpage.model.UserList;
import com.prisario.koseconnect.utilities.PrefManager;
import com.prisario.koseconnect.utilities.UtilConstants;
import com.prisario.koseconnect.utilities.Utilities;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hbb20.CountryCodePicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PatientLoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys for newInstance. ARG_USER_ROLE holds a boolean doctor flag, not the int role
     * kept in userRole.
     */
    private static final String ARG_CLINIC_ID = "clinic_id_arg";
    private static final String ARG_USER_ROLE = "ARG_USER_ROLE";
    /**
     * A code must be longer than this, so 4 or more characters, to be sent as a login.
     */
    private static final int MIN_OTP_SIZE = 3;
    /**
     * Stays empty when no arguments or no clinic id were given, and is sent as it stands with both
     * the OTP and login requests.
     */
    private String clinicId = "";
    private CheckBox privacyCb;
    private OnSkipButtonSelectedListener onSkipButtonSelectedListener;
    private CountryCodePicker countryCodePicker;
    private TextInputEditText numEt;
    private TextInputEditText otpEt;
    private TextInputLayout otpLayout;
    private Button signInBtn;
    private ImageButton editModeBtn;
    private TabLayout tabLayout;
    private ProgressBar progressBar;

    /**
     * Role sent to the server. Only setDocLoginPage and setPatientLoginPage assign it, so it
     * follows the selected tab.
     */
    private int userRole;
    private ScrollView scrollView;
    private PrefManager prefManager;

    public PatientLoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once with ClassCastException if the host cannot take skip and sign-in events,
        // because both are later called with no null check.
        if (context instanceof OnSkipButtonSelectedListener) {
            onSkipButtonSelectedListener = (OnSkipButtonSelectedListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnSkipButtonSelectedListener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews must run first, because initialize uses the views it looks up.
        View view = inflater.inflate(R.layout.fragment_patient_login, container, false);
        initViews(view);
        initialize(view);
        return view;
    }

    /**
     * isDoc is unboxed by putBoolean, so passing null would throw NullPointerException.
     */
    public static PatientLoginFragment newInstance(String clinicId,Boolean isDoc) {
        PatientLoginFragment fragment = new PatientLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CLINIC_ID, clinicId);
        args.putBoolean(ARG_USER_ROLE, isDoc);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        progressBar = view.findViewById(R.id.sign_in_progress_bar);
        countryCodePicker = view.findViewById(R.id.countryCodeHolder);
        numEt = view.findViewById(R.id.mob_num_et);
        numEt.requestFocus();
        otpEt = view.findViewById(R.id.otp_et);
        otpLayout = view.findViewById(R.id.opt_layout);
        signInBtn = view.findViewById(R.id.sign_in_btn);
        editModeBtn = view.findViewById(R.id.edit_mode_img_btn);
        scrollView = view.findViewById(R.id.scroll_view);

        Button skipBtn = view.findViewById(R.id.skip_btn);
        privacyCb = view.findViewById(R.id.privacy_cb);
        TextView privacyTv = view.findViewById(R.id.privacy_tv);
        privacyTv.setOnClickListener(this);
        // OR-ing in the underline flag keeps the view's other paint flags and adds the underline.
        privacyTv.setPaintFlags(privacyTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        TextView termsTv = view.findViewById(R.id.terms_tv);
        termsTv.setOnClickListener(this);
        termsTv.setPaintFlags(termsTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tabLayout = view.findViewById(R.id.tab_layout);
        signInBtn.setOnClickListener(this);
        editModeBtn.setOnClickListener(this);
        skipBtn.setOnClickListener(this);

    }


    private void initialize(final View view) {
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getString with a default also returns "" when the stored id is null. That
            // happens when SignInActivity received no CLINIC_ID_INTENT extra.
            clinicId = args.getString(ARG_CLINIC_ID, "");
        }
        prefManager = PrefManager.getInstance(getContext());
        signInBtn.setText(view.getResources().getString(R.string.request_enter_otp));
        // setupTab must run before setupLoginPage, which selects tabs that setupTab creates.
        setupTab();
        setupLoginPage();
        otpEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // MIN_OTP_SIZE is 3, so "123" keeps the request label and "1234" switches to the
                // login label. This matches the test in performSignIn().
                if (s.length() > MIN_OTP_SIZE) {
                    signInBtn.setText(view.getResources().getString(R.string.login_msg));
                } else {
                    signInBtn.setText(view.getResources().getString(R.string.request_enter_otp));
                }
            }
        });

        // Starts in the number-entry stage. requestOtp shows the OTP field and edit button once
        // the server accepts the number.
        otpLayout.setVisibility(View.GONE);
        editModeBtn.setVisibility(View.GONE);
    }


    private void setupLoginPage() {
        // Falls back to the patient page when there are no arguments.
        boolean isDoc = getArguments() != null && getArguments().getBoolean(ARG_USER_ROLE, false);
        if (isDoc) {
            // The page is set here directly because select() may not call onTabSelected. Tab 1 is
            // already selected by setupTab, so selecting it again only reaches onTabReselected,
            // which does nothing.
            setDocLoginPage();
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        } else {
            setPatientLoginPage();
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        }
    }

    private void setupTab() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sign_label_doctor).setIcon(R.drawable.ic_doctor));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sign_label_patient).setIcon(R.drawable.ic_patient));
        // Selected before the listener is added, so this selection does not call
        // setPatientLoginPage; setupLoginPage sets the role afterwards.
        tabLayout.getTabAt(1).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the doctor tab and 1 the patient tab, matching the order in which
                // the tabs were added above.
                int position = tabLayout.getSelectedTabPosition();
                switch (position) {
                    case 0:
                        setDocLoginPage();
                        break;
                    case 1:
                        setPatientLoginPage();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.sign_in_btn:
                // The privacy checkbox gates both requesting an OTP and logging in, since both go
                // through performSignIn.
                if (isPrivacyPolicyCheckBoxChecked()) {
                    performSignIn(view);
                } else {
                    showSnackBar("Please accept privacy policy to login");
                }
                break;
            case R.id.edit_mode_img_btn:
                // Undoes the locked state set after a successful OTP request. The number becomes
                // editable again, and clearing the OTP resets the button label through the
                // TextWatcher. The OTP field is hidden, but the edit button itself stays visible.
                numEt.setEnabled(true);
                numEt.setInputType(InputType.TYPE_CLASS_PHONE);
                otpEt.setText(null);
                otpLayout.setVisibility(View.GONE);
                break;
            case R.id.skip_btn:
                // In SignInActivity this clears stored data and returns to the splash screen.
                onSkipButtonSelectedListener.onSkipButtonSelected();
                break;
            case R.id.privacy_tv:
                openPrivacyPolicy();
                break;
            case R.id.terms_tv:
                openTC();
                break;
        }
    }

    /**
     * The branches are checked in this order. A number under 10 characters shows an error. An OTP
     * of 1 to 3 characters offers a dialog. An OTP over 3 characters logs in. An empty OTP requests
     * an OTP.
     */
    private void performSignIn(View view) {
        // Only a lower bound is checked. "98765", 5 characters, shows the error, while any text of
        // 10 or more characters passes on.
        if (numEt.getText().length() < 10) {
            alertDialogPositive(getResources().getString(R.string.enter_full_num), view.getContext());
        } else if (otpEt.getText().length() > 0 && otpEt.getText().length() <= MIN_OTP_SIZE) {
            alertDialog(getResources().getString(R.string.opt_not_filled), view.getContext());
        } else if (otpEt.getText().length() > MIN_OTP_SIZE) {
            if (Utilities.isConnected(view.getContext())) {
                sendLoginRequest(numEt.getText().toString(), otpEt.getText().toString(), view);
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.internet_issue), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached only when the OTP field is empty, as on the first press after typing a
            // number.
            if (Utilities.isConnected(view.getContext())) {
                requestOtp(numEt.getText().toString(), view.getContext());
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.internet_issue), Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void alertDialogPositive(String descriptions, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog alertDialog = builder.create();
        builder.setTitle(context.getResources().getString(R.string.login_label));
        builder.setMessage(descriptions)
                .setPositiveButton(getResources().getString(R.string.dismiss_msg), (dialog, which) -> alertDialog.dismiss())
                .setCancelable(false)
                .show();
    }

    /**
     * Shown for a partly typed OTP. The positive button only closes the dialog so the user can
     * keep typing. The negative one requests a new code and clears the field, which resets the
     * button label through the TextWatcher.
     */
    private void alertDialog(String descriptions, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog alertDialog = builder.create();
        builder.setMessage(descriptions)
                .setPositiveButton(getResources().getString(R.string.enter_otp), (dialog, which) -> alertDialog.dismiss())
                .setNegativeButton(getResources().getString(R.string.request_otp), (dialog, which) -> {
                    // Connectivity is checked again at click time, since the dialog can stay open
                    // while the network state changes.
                    if (Utilities.isConnected(context)) {
                        requestOtp(numEt.getText().toString(), alertDialog.getContext());
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.internet_issue), Toast.LENGTH_SHORT).show();
                    }
                    otpEt.setText(null);
                    alertDialog.dismiss();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Offered to a patient whose number gets status "0". The create-account button opens
     * AddNewUserActivity with the typed number and the clinic id as extras.
     */
    private void alertDialogNewUser(String descriptions, String numberId, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog alertDialog = builder.create();
        builder.setTitle(context.getResources().getString(R.string.login_label));
        builder.setMessage(descriptions)
                .setPositiveButton(getResources().getString(R.string.dismiss_msg), (dialog, which) -> alertDialog.dismiss())
                .setNegativeButton(getResources().getString(R.string.create_acc), (dialog, which) -> {
                    Intent addUserIntent = new Intent(getContext(), AddNewUserActivity.class);
                    addUserIntent.putExtra("key_start_add_user_activity", numberId);
                    addUserIntent.putExtra("key_start_add_user_activity_clinic_id", clinicId);
                    startActivity(addUserIntent);
                    alertDialog.dismiss();
                }).setCancelable(false)
                .show();


    }



    private void requestOtp(String mobileNumber, final Context context) {
        // The button stays disabled during the call so repeated taps cannot send parallel
        // requests; the response and failure paths re-enable it when the fragment is still added.
        disableSignInBtn();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        RetrofitApiManager.getClient()
                .create(RetrofitApiServices.class)
                .requestOtp("YOUR_API_KEY", clinicId, countryCodePicker.getSelectedCountryCode(),
                        mobileNumber, userRole).enqueue(new Callback<Login>() {
            @Override

            public void onResponse(@NonNull Call<Login> call, @NonNull Response<Login> response) {
                // The callback can arrive after the fragment is detached. isAdded() then skips all
                // UI work, since getResources() would throw and the views are no longer shown.
                if (isAdded()) {
                    enableSignInBtn();
                    progressBar.setIndeterminate(false);
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Status "0" sends patients to the create-account dialog and shows
                            // doctors the server message. Any other status, an unsuccessful HTTP
                            // code or an empty body only restores the button and progress bar.
                            if (response.body().getStatus().equals("0")) {
                                if (userRole == UtilConstants.USER_ROLE_PATIENT) {
                                    alertDialogNewUser(response.body().getMessage(), mobileNumber, context);

                                } else {
                                    alertDialogPositive(response.body().getMessage(), context);
                                }
                            } else if (response.body().getStatus().equals("1")) {
                                Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                // Status "1" moves to the OTP stage. The OTP field and edit button
                                // appear, and the number is locked by disabling it and setting
                                // TYPE_NULL. Focus and the keyboard then move to the OTP field.
                                otpLayout.setVisibility(View.VISIBLE);
                                editModeBtn.setVisibility(View.VISIBLE);
                                numEt.setEnabled(false);
                                numEt.setInputType(InputType.TYPE_NULL);
                                otpEt.requestFocus();
                                showKeyboard(context);
                                otpEt.setInputType(InputType.TYPE_CLASS_NUMBER);

                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<Login> call, @NonNull Throwable t) {
                if (isAdded()) {
                    enableSignInBtn();
                    progressBar.setIndeterminate(false);
                    progressBar.setVisibility(View.INVISIBLE);
                    if (isAdded() && getActivity() != null) {
                        Toast.makeText(getContext(), getResources().getString(R.string.conn_error), Toast.LENGTH_SHORT).show();
                    }
                    Timber.e(t, "network call issue");

                }

            }
        });
    }


    /**
     * v is the clicked sign-in button, whose window token is later used to hide the keyboard.
     */
    private void sendLoginRequest(String mobileNumber, String otp, final View v) {
        disableSignInBtn();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        RetrofitApiManager.getClient()
                .create(RetrofitApiServices.class)
                .requestLogin("YOUR_API_KEY", clinicId, countryCodePicker.getSelectedCountryCode(), mobileNumber,
                        otp, userRole)
                .enqueue(new Callback<UserList>() {
                    @Override
                    public void onResponse(@NonNull Call<UserList> call, @NonNull Response<UserList> response) {
                        if (isAdded()) {
                            progressBar.setIndeterminate(false);
                            progressBar.setVisibility(View.INVISIBLE);
                            enableSignInBtn();
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // On status "1" the role and clinic id are saved and the token
                                    // fetch is started before the local insert. onSignIn, which
                                    // finishes every activity, is only reached through that
                                    // insert's callback.
                                    if (response.body().getStatus().equals("1")) {
                                        hideKeyboard(v);
                                        // The stored role is the one returned by the server, not
                                        // the one chosen by the tab.
                                        String userRoleResponse = response.body().getUser().getUserRole();
                                        prefManager.setString("PREF_VAL_DOCTOR", userRoleResponse);
                                        prefManager.setString("CLINIC_ID_PREF", clinicId);
                                        getFirebaseInstanceId(response.body().getUser().getUserId(),response.body().getUser().getUserRole());
                                        // onSignIn is passed to the task as its callback rather
                                        // than being called here.
                                        new UserEntityInsertTask(() -> onSkipButtonSelectedListener.onSignIn()).execute(response.body());
                                    } else {
                                        // Any other status shows the server message in a
                                        // dismiss-only dialog, and the typed OTP stays in the
                                        // field.
                                        alertDialogPositive(response.body().getMessage(), getContext());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<UserList> call, @NonNull Throwable t) {
                        if (isAdded()) {
                            enableSignInBtn();
                            progressBar.setIndeterminate(false);
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getContext(), getResources().getString(R.string.conn_error), Toast.LENGTH_SHORT).show();
                            Timber.e(t, "network call issue");
                        }

                    }
                });
    }

    /**
     * Sets the doctor role and a darker background, so the two modes look different.
     */
    private void setDocLoginPage() {
        userRole = UtilConstants.USER_ROLE_DOCTOR;
        scrollView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.graydark, null));
    }

    private void setPatientLoginPage() {
        userRole = UtilConstants.USER_ROLE_PATIENT;
        scrollView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
    }

    /**
     * Passes user id, token and role to SaveFcmTokenWorker as input data under these keys.
     * WorkManager keeps the request and runs it even after this screen closes, and onSignIn closes
     * it right after login.
     */
    private void saveFcmTokenToServer(Context context,String userId,String token,String userRole) {
        Data.Builder data = new Data.Builder();
        data.putString("ARG_EXTRA_PARAM_USER_ID",userId);
        data.putString("ARG_EXTRA_PARAM_TOKEN",token);
        data.putString("ARG_EXTRA_PARAM_ROLE",userRole);

        OneTimeWorkRequest saveToken =
                new OneTimeWorkRequest.Builder(SaveFcmTokenWorker.class)
                        .setInputData(data.build())
                        .build();
        WorkManager.getInstance(context).enqueue(saveToken);
    }

    private void getFirebaseInstanceId(String userId,String userRole) {
        // The application context outlives this fragment, which may be detached by the time the
        // token arrives.
        Context context = requireContext().getApplicationContext();
        // The result arrives asynchronously, with userId and userRole captured by the lambda. A
        // failed task only logs, so no token is saved for that login.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Timber.e(task.getException(), "getInstanceId token failed");
                        return;
                    }
                    String token = "";
                    // Get new Instance ID token
                    if(task.getResult()!=null) {
                        token = task.getResult().getToken();
                    }
                    saveFcmTokenToServer(context,userId,token,userRole);
                    Timber.e("Fcm token received");

                });
    }

    private void openPrivacyPolicy() {
        String url = "https://www.portal.example/privacy_policy/app";
        Uri webPage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
        try {
            // resolveActivity avoids ActivityNotFoundException when no app can open the page.
            // requireContext throws IllegalStateException once the fragment is detached, and that
            // is caught and logged.
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (IllegalStateException e) {
            Timber.e("context not found");
        }
    }

    private void openTC() {
        String url = "https://www.portal.example/terms/app";
        Uri webPage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
        try {
            // Same guards as openPrivacyPolicy: the intent is only started when some app can
            // handle it, and a detached fragment is logged.
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (IllegalStateException e) {
            Timber.e("context not found");
        }
    }

    private void showSnackBar(String message) {
        try {
            // requireView throws IllegalStateException when the fragment has no view, and the
            // catch turns that into a log line.
            Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            Timber.e("context not found");
        }
    }

    private Boolean isPrivacyPolicyCheckBoxChecked() {
        return privacyCb.isChecked();
    }

    private void disableSignInBtn(){
        signInBtn.setEnabled(false);
    }

    private void enableSignInBtn(){
        signInBtn.setEnabled(true);
    }

    private void showKeyboard(Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard as if the user had focused the field. The call
            // is skipped when the system service is missing.
            imm.showSoftInput(otpEt, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    private void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the window token of the given view, here the sign-in button, so the keyboard
            // closes for that whole window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Host callbacks: onSkipButtonSelected for the skip button, and onSignIn once a login has been
     * stored locally.
     */
    public interface OnSkipButtonSelectedListener {
         void onSkipButtonSelected();
         void onSignIn();
    }


}
