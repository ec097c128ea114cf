/*
 * Covers what every signed-in call rests on: logout, and screens that leave for Login when the
 * server refuses their key. It also covers the server-error toast for a 500 reply or an
 * unreachable server, the no-network dialog, and the analytics calls. Where the app's screens
 * can't show a result, the test reads the ShopServer's state directly or calls its API with
 * HttpURLConnection.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrizo.activties.ContactUsActivity;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.EmployeeListActivity;
import com.lorrizo.activties.FeedbackActivity;
import com.lorrizo.activties.ListOrdersActivity;
import com.lorrizo.activties.LoginActivity;
import com.lorrizo.activties.NotificationActivity;
import com.lorrizo.activties.PlaceOrderActivity;
import com.lorrizo.backend.ShopServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

/** Log out, the rules every call after login rests on, and the analytics events. */
public class SessionTest extends AppTest {

    @Test
    public void logoutClearsTheSessionAndRetiresTheKey() throws Exception {
        DashBoardActivity dashboard = dashboard(CUSTOMER, "secret123");
        // Read before logging out, to reuse against the server afterwards.
        String key = session().getApiKey();
        session().setString("FCM_TOKEN", "device-token-1");
        // Drawer item 11 is log out; it leads to the Login screen.
        drawer(dashboard, 11);
        assertEquals(LoginActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        assertEquals("", session().getApiKey());
        assertEquals(0, session().getUserId());
        // The push token survives logout while the key and user id are cleared.
        assertEquals("device-token-1", session().getString("FCM_TOKEN"));
        // logout removed the key from the server's key map, so this call finds no account and
        // handle answers 401.
        HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + "/ShopApi/webservice_v1/v1/orderList/user_id/1").openConnection();
        call.setRequestProperty("Authorization", key);
        assertEquals(401, call.getResponseCode());
    }

    @Test
    public void aRefusedKeyLogsOutFromEveryScreen() {
        login(CUSTOMER, "secret123");
        Intent checkout = new Intent().putExtra("msg", "");
        for (Class<? extends Activity> screen : List.of(DashBoardActivity.class, ListOrdersActivity.class,
                NotificationActivity.class, EmployeeListActivity.class, ContactUsActivity.class, PlaceOrderActivity.class)) {
            // Each screen starts with a key the server does not know, so its first call is refused
            // with 401.
            session().setString("API_KEY", "not-a-key");
            Activity activity = start(screen, checkout);
            waitFor(activity::isFinishing);
            assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    @Test
    public void errorStatusAndUnreachableServerShowServerError() throws Exception {
        login(CUSTOMER, "secret123");
        String error = RuntimeEnvironment.getApplication().getString(R.string.server_error);
        server.data.orders = null; // the stand-in then fails with 500, a reply with no body to read
        start(ListOrdersActivity.class);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        // Kept so the server can be started again at the same address the app uses.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            // Clears the earlier server-error toast so the wait below needs a new one.
            ShadowToast.reset();
            start(NotificationActivity.class);
            waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarted in finally so later calls reach a server again even if the wait fails.
            server = ShopServer.start(port);
        }
    }

    @Test
    public void offlineShowsTheNoNetworkDialogAndSendsNothing() {
        DashBoardActivity dashboard = dashboard(CUSTOMER, "secret123");
        drawer(dashboard, 9);
        FeedbackActivity feedback = next(dashboard, FeedbackActivity.class);
        // Cut only after the feedback screen is open, so the submit is the first thing that meets
        // the missing network.
        network(null);
        type(feedback, R.id.edtFeedback, "Great tomatoes");
        click(feedback, R.id.btnSubmit);
        assertEquals(feedback.getString(R.string.text_no_network), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvMsg));
        waitFor(() -> true);
        // feedback only grows when sendFeedback succeeds, so an empty list means nothing was sent.
        assertTrue(server.feedback.isEmpty());
    }

    @Test
    public void loginDrawerTapsAndScreensReachAnalytics() {
        DashBoardActivity dashboard = dashboard(CUSTOMER, "secret123");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(dashboard);
        assertEquals(CUSTOMER, analytics.userProperties.get("login_email"));
        // Drawer item 3 opens the order history.
        drawer(dashboard, 3);
        next(dashboard, ListOrdersActivity.class);
        // The drawer tap is the last event logged, with its item name as a parameter.
        Map.Entry<String, Bundle> last = analytics.events.get(analytics.events.size() - 1);
        assertEquals("drawer_item", last.getKey());
        assertEquals("Order history", last.getValue().getString("item_name"));
        assertEquals("Order List", analytics.currentScreen);
    }
}
