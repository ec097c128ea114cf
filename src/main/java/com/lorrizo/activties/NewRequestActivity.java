/*
 * Requests the same maintenance message that MaintenenceActivity fetches and shows it under the
 * request title, putting the reply text into tvCondition when the code 37 reply reports success.
 * Null replies and failures run the base handling, then clear the loading indicator and toast the
 * error code or message. An unauthorized reply opens LoginActivity and calls finishAffinity.
 */
package com.lorrizo.activties;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.network.UserRepository;

public class NewRequestActivity extends BaseActivity implements UserRepository.OnAPIListener {

    TextView tvToolbar, tvCondition;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);
        init();
        // init must run first so that tvCondition is bound before any reply can set its text.
        getMaintenance();
        AnalyticsHelper.setCurrentScreen(this,"New Request");
    }

    private void getMaintenance() {
        showLoading();
        userRepository.getMaintenance(this);
    }

    private void init() {
        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        tvToolbar.setText(getResources().getString(R.string.text_request));
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvCondition = findViewById(R.id.tvCondition);
    }


    @Override
    public void onResponse(int reqCode, BaseResponse baseResponse, int errorCode) {
        switch (reqCode){
            // maintenance request
            case 37:
                hideLoading();

                // On a failed status the text view keeps its layout text and no message is shown.
                if(baseResponse.isStatus()){
                    tvCondition.setText(baseResponse.getMsg());
                }
                break;
        }
    }

    @Override
    public void onResponseNull(int requestCode, int errorCode) {
        super.onResponseNull(requestCode,errorCode);
        hideLoading();
        Toast.makeText(this, "Response Null: " + errorCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        hideLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnAuthorized() {
        hideLoading();
        Toast.makeText(this, getResources().getString(R.string.msg_unautorized), Toast.LENGTH_SHORT).show();
        gotoActivity(LoginActivity.class, null, false);
        // finishAffinity closes this activity and the ones below it in the task, so back cannot
        // return to them after the login screen opens.
        finishAffinity();
    }
}
