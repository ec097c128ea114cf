/*
 * Checks the notice screens: the pending-approval screen reached by a pending login, and the
 * maintenance and new-request screens, which both show text fetched from the server.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorrizo.activties.LoginActivity;
import com.lorrizo.activties.MaintenenceActivity;
import com.lorrizo.activties.NewRequestActivity;
import com.lorrizo.activties.PendingApprovalActivity;
import com.lorrizo.utils.SessionManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NoticeTest extends AppTest {

    @Test
    public void pendingApprovalShowsTheNoticeAndBackReturnsToLogin() {
        // The Intent returned by login starts the screen, as the login screen would.
        PendingApprovalActivity pending = start(PendingApprovalActivity.class, login(PENDING, "pending123"));
        ArrayList<View> notice = new ArrayList<>();
        pending.getWindow().getDecorView().findViewsWithText(notice,
                pending.getString(R.string.text_pending_approval_msg), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the pending-approval message.
        assertEquals(1, notice.size());
        SessionManager session = session();
        // Both registration flags are set for a pending account even though it cannot use the app
        // yet.
        assertTrue(session.getBoolean("IS_REGISTER") && session.getBoolean("IS_ADDRESS_ADDED"));
        pending.onBackPressed();
        assertEquals(LoginActivity.class.getName(), shadowOf(pending).getNextStartedActivity().getComponent().getClassName());
        // Back starts the login screen and finishes this one, so it is not left on the stack.
        assertTrue(pending.isFinishing());
    }

    @Test
    public void maintenanceAndRequestScreensShowTheServersText() {
        // Read once before the loop so both screens are compared against the same server text.
        String text = server.data.texts.get("maintenance");
        for (Class<? extends Activity> type : List.of(MaintenenceActivity.class, NewRequestActivity.class)) {
            TextView condition = start(type).findViewById(R.id.tvCondition);
            // The text arrives after the screen starts, so each screen is awaited rather than
            // asserted at once.
            waitFor(() -> text.equals(condition.getText().toString()));
        }
    }
}
