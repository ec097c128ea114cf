/*
 * Runs the sign-in screen, where the login, register, forgot-password and policy views all route
 * through one onClick switch on the view id. A login request carries the email, the password, the
 * device type android and the push token stored in sessionManager. Its code 3 reply is read as a
 * RegisterRes. A successful reply leads one of three ways: maintenance mode opens
 * MaintenenceActivity, an approved account has its profile stored in sessionManager and goes to
 * DashBoardActivity, and an unapproved account goes to PendingApprovalActivity.
 */
package com.lorrizo.activties;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.models.request.login.LoginReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.register.RegisterRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;

public class LoginActivity extends BaseActivity implements View.OnClickListener, UserRepository.OnAPIListener {

    private static final String TAG = "LoginActivity";
    Button btnLogin;
    TextView tvForgotPass, tvPolicy;
    Button btnRegister;
    EditText etEmail, etPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindView();
        AnalyticsHelper.setCurrentScreen(this,"Login");
    }

    private void bindView() {
        tvForgotPass = findViewById(R.id.tvForgotPass);
        etPass = findViewById(R.id.etPass);
        etEmail = findViewById(R.id.etEmail);
        btnLogin = findViewById(R.id.btnLogin);
        btnRegister = findViewById(R.id.btnRegister);
        tvPolicy = findViewById(R.id.tvPolicy);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvForgotPass.setOnClickListener(this);
        tvPolicy.setOnClickListener(this);
        // OR-ing the underline flag into the current paint flags keeps every flag the text view
        // already has.
        tvPolicy.setPaintFlags(tvPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnLogin:
                // Offline taps do nothing, because break leaves the switch before any request is
                // built.
                if(!isOnline()){
                    break;
                }
                if(isValid()){
                    LoginReq loginReq = new LoginReq();
                    loginReq.setEmail(etEmail.getText().toString());
                    loginReq.setPassword(etPass.getText().toString());
                    loginReq.setDeviceType("android");
                    // The push token is the value stored earlier under FCM_TOKEN in
                    // sessionManager.
                    loginReq.setToken(sessionManager.getString("FCM_TOKEN"));
                    showLoading();
                    userRepository.login(this, loginReq);
                }
                break;
            case R.id.btnRegister:
                gotoActivity(RegisterActivity.class, null, false);
                break;
            case R.id.tvForgotPass:
                gotoActivity(ForgotPassActivity.class, null, false);
                break;
            case R.id.tvPolicy:
                // The policy link opens AboutActivity with the boolean extra policy set to true,
                // and the click is logged to analytics after the activity starts.
                startActivity(new Intent(this, AboutActivity.class).putExtra("policy", true));
                AnalyticsHelper.click(this,"Policy");
                break;
        }
    }

    /**
     * The checks run in order (email present, email format, password present) and stop at the
     * first failure. The password gets only the isValueValid check and no format check.
     */
    private boolean isValid() {
        if (!isValueValid(etEmail)) {
            return false;
        }

        if (!isEmailValid(etEmail)) {
            return false;
        }

        if (!isValueValid(etPass)) {
            return false;
        }

        return true;
    }

    @Override
    public void onResponse(int reqCode, BaseResponse baseResponse, int errorCode) {
        switch (reqCode){
            // login request
            case 3:
                hideLoading();

                RegisterRes loginRes = (RegisterRes)baseResponse;
                LogManager.e(TAG, "Login res -> "+loginRes);
                if(loginRes.isStatus()){
                    // Maintenance is checked before approval, so an account in maintenance mode
                    // never reaches the approval branch. This screen is not finished and stays
                    // open beneath MaintenenceActivity.
                    if(!loginRes.isIn_maintenace()) {
                        if (loginRes.isApproved()) {
                            // approved accounts are signed in
                            showToast(loginRes.getMsg());
                            sessionManager.setInt("USER_ID", loginRes.getUserId());
                            sessionManager.setString("API_KEY", loginRes.getApikey());
                            sessionManager.setString("EMAIL", loginRes.getEmail());
                            sessionManager.setString("CONTACT_NAME", loginRes.getContact_person());
                            sessionManager.setString("RESTAURANT_NAME", loginRes.getRestaurant_name());
                            sessionManager.setString("PHONE", loginRes.getPhone());
                            sessionManager.setBoolean("IS_EMPLOYEE", loginRes.isEmployee());
                            sessionManager.setInt("CART_COUNT", loginRes.getItems_in_cart());
                            sessionManager.setString("HEADER", loginRes.getHeader_text());
                            sessionManager.setInt("IS_PUSN_ENABLE", loginRes.getPush_notification());
                            // IS_APPROVED is written as a literal true because this branch is
                            // reached only when isApproved() holds.
                            sessionManager.setBoolean("IS_APPROVED", true);
                            AnalyticsHelper.setUserProperty(this, loginRes.getEmail(), "android");
                            // finish() removes the login screen from the back stack once the
                            // dashboard has been started.
                            gotoActivity(DashBoardActivity.class, null, true);
                            finish();
                        } else {
                            gotoActivity(PendingApprovalActivity.class, null, true);
                            finish();
                        }
                    }else{
                        startActivity(new Intent(this, MaintenenceActivity.class));
                    }
                }else{
                    showToast(loginRes.getMsg());
                }

                break;
        }
    }

    @Override
    public void onResponseNull(int requestCode, int errorCode) {
        super.onResponseNull(requestCode, errorCode);
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
    }

    /**
     * Unlike the other screens here, an unauthorized reply on login only clears the loading
     * indicator and leaves the user where they are.
     */
    @Override
    public void onUnAuthorized() {
        hideLoading();
    }
}
