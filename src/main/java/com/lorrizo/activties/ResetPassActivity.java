/*
 * Collects a one-time code and a new password for the account whose email arrives in the launching
 * intent's extras, checks the fields locally and sends them to the user repository as a reset
 * request. onCreate reads the email before binding views, and the submit button runs the online
 * check and then validation before it builds the request. The repository answers through
 * onResponse, which on success opens the login screen and closes this one.
 */
package com.lorrizo.activties;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.models.request.ResetPassReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.network.UserRepository;

public class ResetPassActivity extends BaseActivity implements UserRepository.OnAPIListener {
    private static final String TAG = "ForgotPassActivity";
    EditText etOTP, etPass, etConfirmPass;
    Button btnSubmit;
    /**
     * Set only from the "email" extra; without extras it stays null and is sent that way in the
     * request.
     */
    String email;
    Toolbar toolbar;
    TextView tvToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
        getEmailOTP();
        bindViews();
        AnalyticsHelper.setCurrentScreen(this, "Reset Password");
    }

    /**
     * Copies the "email" string extra into the field; a missing key leaves email null.
     */
    private void getEmailOTP() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            email = bundle.getString("email");
            Log.e(TAG, "email -> " + email);
        }
    }

    private void bindViews() {
        etConfirmPass = findViewById(R.id.etConfirmPass);
        etPass = findViewById(R.id.etPass);
        btnSubmit = findViewById(R.id.btnSubmit);
        etOTP = findViewById(R.id.etOTP);
        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        tvToolbar.setText(getResources().getString(R.string.text_new_password));

        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPassword();
            }
        });
    }

    /**
     * Returns silently when offline. The loading indicator is shown only after validation passes,
     * so a rejected form never leaves it showing. Only the first password field goes into the
     * request; the confirmation field is used only by isValid.
     */
    private void resetPassword() {
        if (!isOnline()) {
            return;
        }
        if (isValid()) {
            ResetPassReq resetPassReq = new ResetPassReq();
            resetPassReq.setEmail(email);
            resetPassReq.setOtp(etOTP.getText().toString());
            resetPassReq.setPassword(etPass.getText().toString());
            showLoading();
            userRepository.resetPass(this, resetPassReq);
        }
    }

    /**
     * Checks the three fields in order and stops at the first one isValueValid rejects. Only when
     * all pass are the passwords compared exactly as typed: "abc1" against "abc1 " fails and puts
     * the mismatch error on the first password field, while a match clears that error.
     */
    private boolean isValid() {
        if (!isValueValid(etOTP)) {
            return false;
        }
        if (!isValueValid(etPass)) {
            return false;
        }
        if (!isValueValid(etConfirmPass)) {
            return false;
        }
        if (!etPass.getText().toString().equals(etConfirmPass.getText().toString())) {
            etPass.setError(getResources().getString(R.string.password_not_match));
            return false;
        } else {
            etPass.setError(null);
            return true;
        }
    }

    /**
     * Hides the loading indicator for every callback, then acts only on request code 33. Success
     * and failure both toast the server message; only success opens the login screen and finishes
     * this activity.
     */
    @Override
    public void onResponse(int reqCode, BaseResponse response, int errorCode) {
        hideLoading();
        if (reqCode == 33) {
            if (response.isStatus()) {
                showToast(response.getMsg());
                gotoActivity(LoginActivity.class, null, true);
                finish();
            } else {
                showToast(response.getMsg());
            }
        }
    }

    @Override
    public void onUnAuthorized() {

    }
}
