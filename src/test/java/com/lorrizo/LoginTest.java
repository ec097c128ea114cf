package com.lorrizo;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.utils.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

    @Test
    public void approvedCustomerReachesTheDashboard() {
        assertEquals(DashBoardActivity.class.getName(), login(CUSTOMER, "secret123").getComponent().getClassName());
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(1, session.getUserId());
        DashBoardActivity dashboard = start(DashBoardActivity.class);
        assertEquals("Anna de Vries", ((TextView) dashboard.findViewById(R.id.tvUserName)).getText().toString());
    }
}
