/*
 * Collects a star rating and a text comment and sends them as a FeedbackReq with the user id. The
 * submit button validates the text, shows a spinner and calls sendFeedback. The reply arrives in
 * onResponse under key 35 or in one of the null, failure or unauthorized callbacks, and each of
 * these hides the spinner. A successful reply closes the screen.
 */
package com.lorrizo.activties;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.models.request.FeedbackReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.network.UserRepository;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, UserRepository.OnAPIListener {

    // Header Toolbar
    Toolbar toolbar;
    TextView tvToolbar;

    // Below view
    Button btnSubmit;
    EditText edtFeedback;
    RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        init();

        AnalyticsHelper.setCurrentScreen(this, "Feedback");
    }

    private void init() {

        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        tvToolbar.setText(getResources().getString(R.string.text_feedback));

        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ratingBar = findViewById(R.id.ratingBar);
        edtFeedback = findViewById(R.id.edtFeedback);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // isValid runs only when online, so an offline tap shows no empty-text warning.
                // The rating goes in as the float the RatingBar reports.
                if (isOnline() && isValid()) {
                    showLoading();
                    FeedbackReq req = new FeedbackReq();
                    req.setUser_id(sessionManager.getUserId());
                    req.setFeedback(edtFeedback.getText().toString());
                    req.setRating(ratingBar.getRating());
                    Log.e("FeedBack","RatingBar: "+ratingBar.getRating());
                    userRepository.sendFeedback(this,req);

                }
                break;
        }
    }

    /**
     * Only empty text is rejected; a single space passes.
     */
    private boolean isValid() {
        if (edtFeedback.getText().toString().length() < 1 ) {
            Toast.makeText(this, getResources().getString(R.string.text_enter_description), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onResponse(int apiKey, BaseResponse response, int statusCode) {
        switch (apiKey) {
            // Success shows the server message and closes the screen; failure shows it and keeps
            // the entered text for another try.
            case 35:
                hideLoading();
                if (response.isStatus()) {
                    Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onResponseNull(int apiKey, int statusCode) {
        super.onResponseNull(apiKey, statusCode);
        hideLoading();
        Toast.makeText(this, "Response Null: " + statusCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int apiKey, String e) {
        super.onFailure(apiKey, e);
        hideLoading();
        Toast.makeText(this, e, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnAuthorized() {
        hideLoading();
        Toast.makeText(this, getResources().getString(R.string.msg_unautorized), Toast.LENGTH_SHORT).show();
        gotoActivity(LoginActivity.class, null, false);
        finishAffinity();
    }

}
