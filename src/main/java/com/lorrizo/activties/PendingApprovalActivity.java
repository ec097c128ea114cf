/*
 * Shows a pending-approval notice after registration and resets the session to match. Everything
 * stored is cleared, then the registered and address-added flags are set true and approved is set
 * false. Leaving the screen, by the toolbar arrow or the back key, opens LoginActivity and
 * finishes this screen.
 */
package com.lorrizo.activties;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;

public class PendingApprovalActivity extends BaseActivity {

  TextView tvToolbar;
  Toolbar toolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pending_approval);
    bindViews();
    // Clearing has to run before the three flags are written, or clearData would erase them.
    sessionManager.clearData();
    sessionManager.setBoolean("IS_REGISTER", true);
    sessionManager.setBoolean("IS_ADDRESS_ADDED", true);
    sessionManager.setBoolean("IS_APPROVED", false);
    AnalyticsHelper.setCurrentScreen(this, "Pending Approval");
  }

  private void bindViews() {
    tvToolbar = findViewById(R.id.tvToolbar);
    toolbar = findViewById(R.id.toolbar);
    tvToolbar.setText(getResources().getString(R.string.text_pending_approval));
    toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
      }
    });
  }

  @Override
  public void onBackPressed() {
    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    finish();
    super.onBackPressed();
  }
}
