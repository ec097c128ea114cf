/*
 * Shows a terms text fetched from the server. onCreate binds the toolbar and text view before
 * fetching, so the view exists when the answer arrives. The fetch shows a loading indicator that
 * the response, null-response, failure and unauthorized callbacks hide; a successful answer
 * renders its message as HTML, and an unauthorized one sends the user to the login screen.
 */
package com.lorrizo.activties;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.network.UserRepository;

public class SalesConditionActivity extends BaseActivity implements UserRepository.OnAPIListener {
    Toolbar toolbar;
    TextView tvToolbar, tvCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_condition);
        init();
        fetchCondition();
        AnalyticsHelper.setCurrentScreen(this, "Sales Condition");
    }

    private void fetchCondition() {
        showLoading();
        userRepository.getCondition(this);
    }

    private void init() {
        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        tvToolbar.setText(getResources().getString(R.string.text_term_condition));

        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvCondition = findViewById(R.id.tvCondition);
    }

    @Override
    public void onResponse(int reqCode, BaseResponse response, int errorCode) {
        // Only request code 36 is handled, and the loading indicator is hidden inside this branch.
        // The condition text travels in the message field and is parsed as HTML; a false status
        // leaves the text view as it was.
        if (reqCode == 36) {
            Log.e("Sales", response.toString());
            hideLoading();
            if (response.isStatus()) {
                tvCondition.setText(Html.fromHtml(response.getMsg()));
            }
        }
    }

    /**
     * Runs the base handling first, then hides the loading indicator and toasts the error code.
     */
    @Override
    public void onResponseNull(int reqCode, int errorCode) {
        super.onResponseNull(reqCode, errorCode);
        hideLoading();
        Toast.makeText(this, "Response Null: " + errorCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int reqCode, String msg) {
        super.onFailure(reqCode, msg);
        hideLoading();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * finishAffinity closes this activity and those below it in the same task, so going back from
     * the login screen does not return here.
     */
    @Override
    public void onUnAuthorized() {
        hideLoading();
        Toast.makeText(this, getResources().getString(R.string.msg_unautorized), Toast.LENGTH_SHORT).show();
        gotoActivity(LoginActivity.class, null, false);
        finishAffinity();
    }
}
