/*
 * Drives the sign-in screen through Robolectric against the in-process server in the inherited
 * server field, checking where each kind of account lands and what the session keeps. The login
 * helper returns the Intent the login screen starts, so each outcome is read from its component
 * class name; the field checks instead press the button on a live LoginActivity.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.LoginActivity;
import com.lorrizo.activties.MaintenenceActivity;
import com.lorrizo.activties.PendingApprovalActivity;
import com.lorrizo.utils.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void approvedCustomerReachesTheDashboard() {
        // An approved customer goes to the dashboard, the session then holds user id 1, and the
        // dashboard started next fills in the account's name.
        assertEquals(DashBoardActivity.class.getName(), login(CUSTOMER, "secret123").getComponent().getClassName());
        SessionManager session = session();
        assertEquals(1, session.getUserId());
        DashBoardActivity dashboard = start(DashBoardActivity.class);
        assertEquals("Anna de Vries", ((TextView) dashboard.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void unapprovedAccountWaitsForApproval() {
        assertEquals(PendingApprovalActivity.class.getName(), login(PENDING, "pending123").getComponent().getClassName());
        // An account still awaiting approval is left with an empty API key in the session.
        assertEquals("", session().getApiKey());
    }

    @Test
    public void maintenanceOpensTheMaintenanceNotice() {
        // Setting the server's maintenance flag before sign-in is enough to send a valid login to
        // the maintenance screen.
        server.data.settings.maintenance = true;
        assertEquals(MaintenenceActivity.class.getName(), login(CUSTOMER, "secret123").getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etEmail, CUSTOMER);
        type(login, R.id.etPass, "wrong");
        click(login, R.id.btnLogin);
        // The expected text is the server's reply, not a local string; String.valueOf turns a
        // missing toast into "null" instead of throwing.
        waitFor(() -> "Wrong e-mail or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyOrBadFieldsAreMarkedAndNothingIsSent() {
        LoginActivity login = start(LoginActivity.class);
        EditText email = login.findViewById(R.id.etEmail);
        EditText pass = login.findViewById(R.id.etPass);
        type(login, R.id.etPass, "secret123");
        click(login, R.id.btnLogin);
        // With no e-mail typed, the e-mail field gets the required error even though a password is
        // present.
        assertEquals(login.getString(R.string.msg_required), String.valueOf(email.getError()));
        type(login, R.id.etEmail, "chef@bistro");
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.msg_invalid_email), String.valueOf(email.getError()));
        type(login, R.id.etEmail, CUSTOMER);
        // A single space counts as empty, so the password field is marked required.
        type(login, R.id.etPass, " ");
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.msg_required), String.valueOf(pass.getError()));
        // No dialog was shown across all three taps; each attempt stopped at the field checks.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
