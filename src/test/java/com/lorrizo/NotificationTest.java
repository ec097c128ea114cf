/*
 * Covers the notification list and push messages. The first test opens the list from the dashboard
 * drawer, follows a product row and a spotlight row, deletes a row on the server, and flips the
 * push switch off and on with the server and session kept in step. The second feeds order and
 * offer messages straight to the messaging service and checks that an order message reloads the
 * order list when it is open and opens it otherwise.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.ListOrdersActivity;
import com.lorrizo.activties.LoginActivity;
import com.lorrizo.activties.NotificationActivity;
import com.lorrizo.activties.ProductDetailActivity;
import com.lorrizo.activties.SpotLightDetailActivity;
import com.lorrizo.utils.MyFirebaseMessagingService;
import com.lorrizo.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NotificationTest extends AppTest {

    @Test
    public void listOpenClearAndPushToggle() {
        DashBoardActivity dashboard = dashboard(CUSTOMER, "secret123");
        // Drawer entry 6 is the notifications item.
        drawer(dashboard, 6);
        NotificationActivity screen = next(dashboard, NotificationActivity.class);
        View first = row(screen, R.id.rvNotifications, 0);
        assertEquals("Back in stock", text(first, R.id.tvTitle));
        // Dates are shown as dd-MMM-yyyy HH:mm.
        assertEquals("11-May-2025 09:15", text(first, R.id.tvDate));

        first.findViewById(R.id.llMain).performClick();
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The first row names product 103, passed on as the product_id extra; the second row below
        // opens spotlight 2.
        assertEquals(103, product.getIntExtra("product_id", 0));
        row(screen, R.id.rvNotifications, 1).findViewById(R.id.llMain).performClick();
        Intent spotlight = shadowOf(screen).getNextStartedActivity();
        assertEquals(SpotLightDetailActivity.class.getName(), spotlight.getComponent().getClassName());
        assertEquals(2, spotlight.getIntExtra("spotlight_id", 0));

        // Deletes through the first row's view captured earlier; afterwards the adapter and the
        // server each hold one notification, and the one left has id 1, so the deleted row was
        // another.
        first.findViewById(R.id.delete_layout).performClick();
        RecyclerView list = screen.findViewById(R.id.rvNotifications);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, server.data.notifications.size());
        assertEquals(1, server.data.notifications.get(0).id);

        // off, then on: the server holds each state; a screen opened meanwhile shows it
        SessionManager session = SessionManager.getInstance(screen);
        Switch push = screen.findViewById(R.id.switchNoti);
        assertTrue(push.isChecked());
        push.performClick();
        // Waits until both the server account and the local IS_PUSN_ENABLE flag read 0; either
        // alone would not show the change reached both sides.
        waitFor(() -> server.data.accounts.get(0).push_notification == 0 && session.getInt("IS_PUSN_ENABLE") == 0);
        // A screen started now reads the off state, so the switch is filled from stored state
        // rather than left on.
        assertFalse(((Switch) start(NotificationActivity.class).findViewById(R.id.switchNoti)).isChecked());
        push.performClick();
        waitFor(() -> server.data.accounts.get(0).push_notification == 1 && session.getInt("IS_PUSN_ENABLE") == 1);
        assertTrue(push.isChecked());
    }

    @Test
    public void orderPushRefreshesOrOpensTheOrderList() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The token is handed over before any login; after sign-in it is found in the session
        // under FCM_TOKEN.
        service.onNewToken("device-token-1");
        // signs in and closes the login screen, as a device does, so that it hears no broadcast
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.etEmail, CUSTOMER);
        type(login.get(), R.id.etPass, "secret123");
        click(login.get(), R.id.btnLogin);
        nextStarted(login.get());
        login.pause().stop().destroy();
        assertEquals("device-token-1", SessionManager.getInstance(service).getString("FCM_TOKEN"));

        // on the order list an order message reloads it; on another screen it opens the list
        ListOrdersActivity orders = start(ListOrdersActivity.class);
        assertEquals("Delivered", text(row(orders, R.id.rvOrders, 0), R.id.tvOrderStatus));
        // Status 5 is shown as "Cancelled" once the list reloads from the server.
        server.data.orders.get(0).status = 5;
        service.onMessageReceived(message("order", "Your order 1 was cancelled"));
        // The row changes only if the message made the open list fetch its orders again.
        waitFor(() -> text(row(orders, R.id.rvOrders, 0), R.id.tvOrderStatus).equals("Cancelled"));
        assertEquals("Your order 1 was cancelled", ShadowToast.getTextOfLatestToast());
        // While the list is open, the message reloads it in place and starts nothing.
        assertNull(shadowOf(orders).getNextStartedActivity());
        DashBoardActivity dashboard = start(DashBoardActivity.class);
        service.onMessageReceived(message("order", "Your order 1 is on its way"));
        // On the dashboard the same kind of message starts the order list and shows its text as a
        // toast.
        next(dashboard, ListOrdersActivity.class);
        assertEquals("Your order 1 is on its way", ShadowToast.getTextOfLatestToast());
        // other messages are left alone
        service.onMessageReceived(message("offer", "Cheap salmon"));
        // The condition is true at once; the call only gives any work posted by the offer message
        // a pass before the checks.
        waitFor(() -> true);
        // The toast is still the previous one and nothing was started, so an offer message has no
        // visible effect.
        assertEquals("Your order 1 is on its way", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    /**
     * Builds a push message whose data holds only the notification_type and msg keys the service
     * is given here.
     */
    private static RemoteMessage message(String type, String msg) {
        Bundle data = new Bundle();
        data.putString("notification_type", type);
        data.putString("msg", msg);
        return new RemoteMessage(data);
    }
}
