/*
 * Holds a splash screen for a fixed delay, then routes to the next screen based on flags stored in
 * SessionManager. The delay is posted in onResume and removed in onPause. Leaving before it fires
 * cancels the routing, and coming back restarts the full wait. enterIntoApp checks registration,
 * then address, then approval, then the logged-in state, and finishes the splash on every branch
 * so Back does not return to it.
 */
package com.lorrizo.activties;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.utils.LogManager;
import com.lorrizo.utils.SessionManager;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Delay in milliseconds, so 3000 is three seconds.
     */
    private static final int SPLASH_TIME = 3000;
    SessionManager sessionManager;
    Handler handler;
    /**
     * Kept in a field so onPause can remove the exact instance that onResume posted.
     */
    Runnable splashRun = new Runnable() {
        @Override
        public void run() {
            enterIntoApp();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler = new Handler();
        sessionManager = SessionManager.getInstance(SplashActivity.this);
        AnalyticsHelper.setCurrentScreen(SplashActivity.this, "Splash");
        LogManager.e(TAG, "token : " + sessionManager.getString("FCM_TOKEN"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(splashRun, SPLASH_TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(splashRun);
    }

    /**
     * Enter into app
     */
    private void enterIntoApp() {
        // If IS_REGISTER is true, IS_ADDRESS_ADDED and IS_APPROVED both true lead to the
        // dashboard. An address without approval leads to PendingApprovalActivity, and no address
        // leads to AddAddressActivity in the register flow. If IS_REGISTER is false, a logged-in
        // session goes to the dashboard and anything else goes to login.
        if (sessionManager.getBoolean("IS_REGISTER")) {
            if (sessionManager.getBoolean("IS_ADDRESS_ADDED")) {

                if (sessionManager.getBoolean("IS_APPROVED")) {
                    startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, PendingApprovalActivity.class));
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEditAddress", false);
                bundle.putBoolean("IS_REGISTER_FLOW", true);
                Intent nxtScreen = new Intent(this, AddAddressActivity.class);
                nxtScreen.putExtras(bundle);
                startActivity(nxtScreen);
            }
        } else if (sessionManager.isLoggedIn()) {
            startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
        }else{
            Log.e("Login Screen Call","True "+sessionManager.getBoolean("IS_REGISTER"));
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        }
        finish();
    }
}
