/*
 * Tests the password reset flow from the login screen: resetScreen asks for a code by e-mail and
 * returns the code screen, and the tests read the code the server issued for the account from
 * server.otps. One test sets a new password and signs in with it; the other checks that a wrong
 * code is refused by the server and a mismatched confirmation is stopped on the device.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.ForgotPassActivity;
import com.lorrizo.activties.LoginActivity;
import com.lorrizo.activties.ResetPassActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends AppTest {

    @Test
    public void theNewPasswordWorksAtTheNextLogin() {
        ResetPassActivity reset = resetScreen();
        type(reset, R.id.etOTP, server.otps.get(CUSTOMER));
        type(reset, R.id.etPass, "newsecret");
        type(reset, R.id.etConfirmPass, "newsecret");
        click(reset, R.id.btnSubmit);
        // After a reset the user is sent back to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
        assertEquals("Your password was changed", ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoardActivity.class.getName(), login(CUSTOMER, "newsecret").getComponent().getClassName());
    }

    @Test
    public void aWrongCodeOrAMismatchedConfirmationIsRefused() {
        ResetPassActivity reset = resetScreen();
        String code = server.otps.get(CUSTOMER);
        // Chooses a code certain to differ from the real one.
        type(reset, R.id.etOTP, code.equals("1000") ? "1001" : "1000");
        type(reset, R.id.etPass, "newsecret");
        type(reset, R.id.etConfirmPass, "newsecret");
        click(reset, R.id.btnSubmit);
        waitFor(() -> "The code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves the stored password unchanged.
        assertEquals("secret123", account(CUSTOMER).password);
        // Counted so the next attempt can be shown to open no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        type(reset, R.id.etOTP, code);
        type(reset, R.id.etConfirmPass, "newsecrets");
        click(reset, R.id.btnSubmit);
        // The mismatch error is set on the password field, not on the confirmation field.
        assertEquals(reset.getString(R.string.password_not_match), String.valueOf(((EditText) reset.findViewById(R.id.etPass)).getError()));
        // Same dialog count and no started screen: the mismatch is caught before any request.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    /** Login, "forgot password", the e-mail sent: the screen that asks for the code. */
    private static ResetPassActivity resetScreen() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvForgotPass);
        ForgotPassActivity forgot = next(login, ForgotPassActivity.class);
        type(forgot, R.id.etEmail, CUSTOMER);
        click(forgot, R.id.btnSubmit);
        return next(forgot, ResetPassActivity.class);
    }
}
