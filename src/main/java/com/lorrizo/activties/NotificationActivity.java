/*
 * Shows the user's notifications in a list, lets the user clear one by tapping it, and turns push
 * notifications on or off with a switch. Every server call goes through userRepository with this
 * activity as listener, and onResponse tells the replies apart by request code. The switch state
 * is mirrored in the session under IS_PUSN_ENABLE. That value is read when the screen is built and
 * rewritten from each toggle reply. The position of a tapped item is kept in selected between the
 * clear request and its reply.
 */
package com.lorrizo.activties;

import android.app.ActivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.R;
import com.lorrizo.adapters.NotificationAdapter;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.NotificationEnableRes;
import com.lorrizo.models.response.NotificationRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;

import java.util.List;

public class NotificationActivity extends BaseActivity implements UserRepository.OnAPIListener,
        NotificationAdapter.NotificationListener {

  private static final String TAG = "NotificationActivity";
  Toolbar toolbar;
  TextView tvToolbar;
  RecyclerView rvNotifications;
  NotificationAdapter notificationAdapter;
  Switch switchNoti;
  /**
   * Adapter position of the last tapped notification, set in notificationClick and read by the
   * clear reply to remove that row.
   */
  private int selected;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification);
    tvToolbar = findViewById(R.id.tvToolbar);
    toolbar = findViewById(R.id.toolbar);
    rvNotifications = findViewById(R.id.rvNotifications);
    switchNoti = findViewById(R.id.switchNoti);

    tvToolbar.setText(getResources().getString(R.string.text_notifications));
    toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    notificationAdapter = new NotificationAdapter();
    notificationAdapter.setListener(this);
    rvNotifications.setLayoutManager(new LinearLayoutManager(this));
    rvNotifications.setAdapter(notificationAdapter);

    // Starts the switch from the stored flag; only the value 1 counts as on, and any other value
    // shows it off.
    if (sessionManager.getInt("IS_PUSN_ENABLE") == 1) {
      switchNoti.setChecked(true);
    } else {
      switchNoti.setChecked(false);
    }

    // A click flips the switch on screen at once, but the request sends only the user id, and the
    // switch is then set again from the server's reply in onResponse.
    switchNoti.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        userRepository.enableDisableNotification(NotificationActivity.this, sessionManager.getUserId());
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every start, so returning to the screen requests the list again; when offline
    // nothing is requested and no spinner is shown.
    if (isOnline()) {
      showLoading();
      userRepository.notificationList(this, sessionManager.getUserId());
    }
  }

  @Override
  public void onResponse(int requestCode, BaseResponse response, int statusCode) {
    // Hides the spinner for every reply, including the toggle reply, which was sent without
    // showing one.
    hideLoading();

    LogManager.e("Notification", "" + response);

    switch (requestCode) {
      // notification list
      case 41:
        if (response.isStatus()) {
          NotificationRes notificationRes = (NotificationRes) response;
          // A successful reply with a null list shows a toast and leaves the adapter untouched.
          if (notificationRes.getNotifications() != null) {
            notificationAdapter.add(notificationRes.getNotifications());
          } else {
            showToast("No Notification Found");
          }
        } else {
          showToast(response.getMsg());
        }
        break;

      // clear notification
      case 42:
        if (response.isStatus()) {
          notificationAdapter.remove(selected);
        } else {
          showToast(response.getMsg());
        }
        break;

      // enable / disable push notifications
      case 43:
        NotificationEnableRes pushNotification = (NotificationEnableRes) response;
        // The flag is stored from the reply before the status is checked, so the session takes the
        // server value even when the status is false, while a false status always leaves the
        // switch off.
        sessionManager.setInt("IS_PUSN_ENABLE", pushNotification.getPush_notification());
        if (response.isStatus()) {

          if (pushNotification.getPush_notification() == 1) {
            switchNoti.setChecked(true);
          } else {
            switchNoti.setChecked(false);
          }

        } else {
          switchNoti.setChecked(false);
        }
        break;
    }
  }

  @Override
  public void onUnAuthorized() {
    hideLoading();
    switchNoti.setChecked(false);
    forceLoggedOut();
  }

  @Override
  public void notificationClick(NotificationRes.NotificationData notification, int selected) {
    // The position is recorded before the online check, so it changes even when offline and no
    // request is sent.
    this.selected = selected;
    if (isOnline()) {
      showLoading();
      userRepository.clearNotification(this, sessionManager.getUserId(), notification.getNotification_ID());
    }
  }

  @Override
  public void onBackPressed() {
    // Fragments on the back stack are popped first by the default handling.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      super.onBackPressed();
    } else {
      ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
      // Reads at most 10 running tasks, but only the first entry is used for the decision below.
      List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(10);

      LogManager.e(TAG, "count : " + taskList.size());
      LogManager.e(TAG, "taskList.get(0).topActivity.getClassName() : " + taskList.get(0).topActivity.getClassName());
      LogManager.e(TAG, "this.getClass().getName() : " + getClass().getName());

      // last activity in the task: open the dashboard instead of leaving the app
      if (taskList.get(0).numActivities == 1) {
        LogManager.e(TAG, "if true");
        gotoActivity(DashBoardActivity.class, null, false);
        finish();
      } else {
        super.onBackPressed();
      }
    }
  }
}
