/*
 * Wraps the clinic code layout's root and its three named views, so a screen can reach them
 * without doing its own lookups. inflate builds the view tree and finds each child by id once. The
 * screen then passes getRoot() to setContentView and works on the public fields.
 */
package com.prisario.koseconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prisario.koseconnect.R;

/**
 * View binding of res/layout/activity_clinic_id.xml, as the view-binding generator would write it.
 */
public final class ActivityClinicIdBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView clinicCodeTv;

    @NonNull
    public final EditText clinicCodeEt;

    @NonNull
    public final Button submitBtn;

    private ActivityClinicIdBinding(@NonNull LinearLayout rootView, @NonNull TextView clinicCodeTv,
                                    @NonNull EditText clinicCodeEt, @NonNull Button submitBtn) {
        this.rootView = rootView;
        this.clinicCodeTv = clinicCodeTv;
        this.clinicCodeEt = clinicCodeEt;
        this.submitBtn = submitBtn;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClinicIdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root's layout params are not
        // applied until the caller attaches the view.
        View root = inflater.inflate(R.layout.activity_clinic_id, null, false);
        // The cast needs the layout's root to be a LinearLayout. findViewById returns null for an
        // id the layout lacks, so all three ids must exist in it.
        return new ActivityClinicIdBinding((LinearLayout) root, root.findViewById(R.id.clinic_code_tv),
                root.findViewById(R.id.clinic_code_et), root.findViewById(R.id.submit_btn));
    }
}
