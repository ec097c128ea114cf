/*
 * Checks where the splash screen goes after its delay: Login when signed out, the dashboard when
 * signed in, or a registration step chosen by session flags. The main looper is advanced by hand
 * with idleFor, so the delay passes without real waiting.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorrizo.activties.AddAddressActivity;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.LoginActivity;
import com.lorrizo.activties.PendingApprovalActivity;
import com.lorrizo.activties.SplashActivity;
import com.lorrizo.utils.SessionManager;

import org.junit.Test;

import java.time.Duration;

public class SplashTest extends AppTest {

    @Test
    public void signedOutGoesToLoginAfterTheWait() {
        SplashActivity splash = start(SplashActivity.class);
        // At 2900 ms nothing has started yet; 100 ms more reaches 3000 ms, and Login starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInGoesToTheDashboard() {
        login(CUSTOMER, "secret123");
        assertEquals(DashBoardActivity.class.getName(), route().getComponent().getClassName());
    }

    @Test
    public void registrationFlagsChooseTheNextStep() {
        SessionManager session = session();
        // With IS_REGISTER alone the splash sends the user to add an address, marked as part of
        // the register flow.
        session.setBoolean("IS_REGISTER", true);
        Intent next = route();
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_REGISTER_FLOW", false));
        // Each flag is added on top of the earlier ones; every route() call opens a fresh splash
        // that reads them again.
        session.setBoolean("IS_ADDRESS_ADDED", true);
        assertEquals(PendingApprovalActivity.class.getName(), route().getComponent().getClassName());
        session.setBoolean("IS_APPROVED", true);
        assertEquals(DashBoardActivity.class.getName(), route().getComponent().getClassName());
    }

    /** Opens the splash, waits its 3000 ms and returns where it went. */
    private static Intent route() {
        SplashActivity splash = start(SplashActivity.class);
        // 3000 ms is just enough, as the signed-out test shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return shadowOf(splash).getNextStartedActivity();
    }
}
