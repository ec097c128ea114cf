/*
 * Takes an email address, checks it, and sends a forgot-password request through the inherited
 * userRepository, with this activity as the listener for the reply. When the reply for request
 * code 32 reports success, its message is shown and the email is passed under the key "email" to
 * ResetPassActivity. Otherwise only the reply message is shown. onResponse clears the loading
 * indicator that forgotPass started before it looks at the request code.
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
import com.lorrizo.models.request.ForgotPassReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.ForgotPassRes;
import com.lorrizo.network.UserRepository;

public class ForgotPassActivity extends BaseActivity implements UserRepository.OnAPIListener {
    private static final String TAG = "ForgotPassActivity";
    Toolbar toolbar;
    TextView tvToolbar;
    EditText etEmail;
    Button btnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);
        bindViews();
        AnalyticsHelper.setCurrentScreen(this,"ForgotPassword");
    }

    private void bindViews() {
        btnSubmit = findViewById(R.id.btnSubmit);
        etEmail = findViewById(R.id.etEmail);
        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        tvToolbar.setText(getResources().getString(R.string.text_forgot_pass_));
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPass();
            }
        });
    }

    /**
     * Nothing is sent when isOnline() is false or validation fails, so the loading indicator
     * appears only when a request actually goes out.
     */
    private void forgotPass() {
        if (!isOnline()) {
            return;
        }
        if (isValid()) {
            showLoading();
            ForgotPassReq forgotPassReq = new ForgotPassReq();
            forgotPassReq.setEmail(etEmail.getText().toString());
            userRepository.forgotPass(this, forgotPassReq);
        }
    }

    /**
     * The checks run in order, presence then format, and stop at the first failure, so a blank
     * field is rejected by isValueValid before isEmailValid is reached.
     */
    private boolean isValid() {
        if (!isValueValid(etEmail)) {
            return false;
        }

        if (!isEmailValid(etEmail)) {
            return false;
        }

        return true;
    }

    @Override
    public void onResponse(int reqCode, BaseResponse baseResponse, int errorCode) {
        hideLoading();

        switch (reqCode){
            // forgot password request
            case 32:
                ForgotPassRes forgotPassRes = (ForgotPassRes)baseResponse;
                Log.e(TAG, "forgotPassRes :: " + forgotPassRes);
                if(forgotPassRes.isStatus()){
                    showToast(forgotPassRes.getMsg());
                    Bundle bundle = new Bundle();
                    // The email is read again from the field when the reply arrives, not taken
                    // from the request, so it is whatever the field holds at that moment.
                    bundle.putString("email", etEmail.getText().toString());
                    gotoActivity(ResetPassActivity.class, bundle, false);
                }else{
                    showToast(forgotPassRes.getMsg());
                }
                break;

        }
    }

    /**
     * An unauthorized reply clears the loading indicator before forceLoggedOut runs.
     */
    @Override
    public void onUnAuthorized() {
        hideLoading();
        forceLoggedOut();
    }
}
