/*
 * Exercises checkout and order history against the server's data. checkout walks from the
 * dashboard through the cart to the order screen and picks home delivery; picker opens the date
 * dialog; confirm presses confirm, answers yes, taps OK on the server's reply and returns the
 * Intent that follows; lastOrder reads the newest order on the server. The tests use these to
 * place orders with a chosen date and promo codes, to hit date limits and refused codes, to handle
 * a missing address, and to copy a past order into the cart.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.activties.AddAddressActivity;
import com.lorrizo.activties.CartActivity;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.ListOrdersActivity;
import com.lorrizo.activties.OrderDetailActivity;
import com.lorrizo.activties.PlaceOrderActivity;
import com.lorrizo.backend.ShopServer;
import com.lorrizo.utils.SessionManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

public class OrderTest extends AppTest {

    /** Dashboard, cart (the special request typed), checkout: the order screen once loaded. */
    private static PlaceOrderActivity checkout(String request) {
        DashBoardActivity dashboard = dashboard(CUSTOMER, "secret123");
        RecyclerView categories = dashboard.findViewById(R.id.productRecycle);
        // Four categories must be on the home grid before the cart is opened, so the dashboard has
        // finished its first load.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 4);
        click(dashboard, R.id.llCart);
        CartActivity cart = next(dashboard, CartActivity.class);
        RecyclerView lines = cart.findViewById(R.id.rvCartItem);
        waitFor(() -> lines.getAdapter() != null);
        type(cart, R.id.tvMsg, request);
        click(cart, R.id.tvCheckout);
        PlaceOrderActivity order = next(cart, PlaceOrderActivity.class);
        // The name field fills only after the order screen's data arrives; the delivery-choice
        // dialog is then the latest one.
        waitFor(() -> !text(order, R.id.tvName).isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvHomeDelivery).performClick();
        return order;
    }

    private static DatePickerDialog picker(PlaceOrderActivity order, int view) {
        click(order, view);
        // The date dialog is a fragment under the tag "select Date", and it may not be attached
        // yet when click returns.
        waitFor(() -> order.getSupportFragmentManager().findFragmentByTag("select Date") != null);
        return (DatePickerDialog) order.getSupportFragmentManager().findFragmentByTag("select Date");
    }

    /** Confirms (yes), taps OK on the server's answer: the Intent that follows. */
    private static Intent confirm(PlaceOrderActivity order) {
        click(order, R.id.btnConfirm);
        yes();
        // A one-element array lets the lambda record the dialog it found, since a lambda can only
        // capture effectively final locals.
        Dialog[] ok = new Dialog[1];
        // Waits for a dialog that has an OK button, skipping any other dialog shown before the
        // server's answer.
        waitFor(() -> (ok[0] = ShadowDialog.getLatestDialog()).findViewById(R.id.tvOk) != null);
        ok[0].findViewById(R.id.tvOk).performClick();
        return nextStarted(order);
    }

    private static ShopServer.Order lastOrder() {
        // Orders are appended, so the last element is the newest.
        return server.data.orders.get(server.data.orders.size() - 1);
    }

    @Test
    public void placesAnOrderForTheChosenDateWithAPromo() {
        Map<Integer, Integer> cart = server.data.accounts.get(0).cart;
        // Two of product 104 make the 36.00 total checked below.
        cart.put(104, 2);
        PlaceOrderActivity order = checkout("Ring at the back");
        assertEquals("Prinsengracht 12,Amsterdam", text(order, R.id.tvAddress));
        assertEquals("€36.00", text(order, R.id.tvTotalPrice));

        type(order, R.id.etPromo, "WELCOME10");
        click(order, R.id.btnApply);
        // WELCOME10 takes 10 percent: 36.00 gives 3.60 off and 32.40 payable.
        waitFor(() -> text(order, R.id.tvPromoDiscount).equals("€ 3.60"));
        assertEquals("€ 32.40", text(order, R.id.tvPayableAmt));

        // January 5 of next year always lies ahead and has a one-digit month and day, which tests
        // the zero padding.
        LocalDate day = LocalDate.of(LocalDate.now().getYear() + 1, 1, 5); // one-digit month and day
        DatePickerDialog picker = picker(order, R.id.tvSelectDate);
        // The picker takes a zero-based month, so 0 is January.
        picker.onDayOfMonthSelected(day.getYear(), 0, 5);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // Shown as 05-Jan-yyyy but stored on the server as ISO yyyy-01-05, as the arrival_date
        // check shows.
        assertEquals("05-Jan-" + day.getYear(), text(order, R.id.tvSelectDate));

        Intent next = confirm(order);
        assertEquals(ListOrdersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(day.toString(), lastOrder().arrival_date);
        assertEquals("Ring at the back", lastOrder().special_req);
        assertEquals(3.60, lastOrder().promo_discount, 0.001);
        // Placing the order empties the server cart and sets the local CART_COUNT to 0.
        assertTrue(cart.isEmpty());
        assertEquals(0, SessionManager.getInstance(order).getInt("CART_COUNT"));

        View first = row(start(ListOrdersActivity.class, next), R.id.rvOrders, 0);
        // The first row is the new order, id 2, with status Placed.
        assertEquals("2", text(first, R.id.tvOrderId));
        assertEquals("Placed", text(first, R.id.tvOrderStatus));
    }

    @Test
    public void deliveryDatePromoCancelAndRefusedCode() {
        server.data.accounts.get(0).cart.put(302, 2);
        PlaceOrderActivity order = checkout("");
        // the default date is the earliest the picker allows: today + 3
        LocalDate earliest = LocalDate.now().plusDays(3);
        // Formatted with an English locale to match the month abbreviation the screen shows.
        assertEquals(earliest.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)), text(order, R.id.tvSelectDate));
        DatePickerDialog picker = picker(order, R.id.llSelectDate);
        LocalDate before = earliest.minusDays(1);
        // isOutOfRange also takes a zero-based month, hence getMonthValue() - 1; the day before
        // the earliest is refused and the earliest is allowed.
        assertTrue(picker.isOutOfRange(before.getYear(), before.getMonthValue() - 1, before.getDayOfMonth()));
        assertFalse(picker.isOutOfRange(earliest.getYear(), earliest.getMonthValue() - 1, earliest.getDayOfMonth()));
        picker.dismiss();

        type(order, R.id.etPromo, "SUMMER20");
        click(order, R.id.btnApply);
        // An expired code clears the promo field and the server's message is toasted.
        waitFor(() -> text(order, R.id.etPromo).isEmpty());
        assertEquals("This promo code has expired", ShadowToast.getTextOfLatestToast());

        type(order, R.id.etPromo, "SAVE5");
        click(order, R.id.btnApply);
        waitFor(() -> text(order, R.id.tvPromoDiscount).equals("€ 5.00"));
        click(order, R.id.btnCancel);
        // Two of product 302 total 69.00; SAVE5 takes a fixed 5.00, and cancelling restores the
        // full 69.00.
        assertEquals("€ 69.00", text(order, R.id.tvPayableAmt));

        // With a 4-day minimum the default date of today + 3 fails on the server, whose message is
        // toasted while nothing is started.
        server.data.settings.min_arrival_days = 4; // the server refuses the date
        click(order, R.id.btnConfirm);
        yes();
        waitFor(() -> "The arrival date must be at least 4 days from today".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(order).getNextStartedActivity());
        server.data.settings.min_arrival_days = 3;
        confirm(order);
        // With 3 restored the same default date goes through, and the cancelled promo leaves 0
        // discount and 69.00 payable.
        assertEquals(earliest.toString(), lastOrder().arrival_date);
        assertEquals(0.0, lastOrder().promo_discount, 0.001);
        assertEquals(69.0, lastOrder().payable, 0.001);
    }

    @Test
    public void withoutAnAddressCheckoutOpensTheAddressFormAndOrdersNothing() {
        login(CUSTOMER, "secret123");
        // Clearing addresses after login leaves the account signed in but with no delivery
        // address.
        server.data.addresses.clear();
        server.data.accounts.get(0).cart.put(104, 2);
        ActivityController<PlaceOrderActivity> controller =
                Robolectric.buildActivity(PlaceOrderActivity.class, new Intent().putExtra("msg", "")).setup();
        PlaceOrderActivity order = controller.get();
        assertEquals(AddAddressActivity.class.getName(), nextStarted(order).getComponent().getClassName());
        // Restarting the controller plays a return from the address form without saving one.
        controller.pause().stop().restart().start().resume(); // back from it without adding one
        String none = order.getString(R.string.no_address);
        waitFor(() -> none.equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast record so the next wait needs a fresh toast from the confirm attempt.
        ShadowToast.reset();
        click(order, R.id.btnConfirm);
        yes();
        waitFor(() -> none.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(order).getNextStartedActivity());
        // Still only the order that existed before; nothing was placed.
        assertEquals(1, server.data.orders.size());
    }

    @Test
    public void historyDetailAndCopyOrder() {
        DashBoardActivity dashboard = dashboard(CUSTOMER, "secret123");
        // Drawer entry 3 opens the order list.
        drawer(dashboard, 3);
        ListOrdersActivity list = next(dashboard, ListOrdersActivity.class);
        View first = row(list, R.id.rvOrders, 0);
        assertEquals("Delivered", text(first, R.id.tvOrderStatus));
        assertEquals("02-May-2025", text(first, R.id.tvOrderDate));
        first.findViewById(R.id.btnCopyOrder).performClick();
        yes();
        next(list, CartActivity.class);
        // Copying the past order, two of 104 and one of 302, into an empty cart gives exactly
        // those quantities.
        assertEquals(Map.of(104, 2, 302, 1), server.data.accounts.get(0).cart);

        first.performClick();
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.tvOrderStatus).endsWith("Delivered"));
        // Two lines and three boxes: the quantities 2 and 1 added up.
        assertEquals("2", text(detail, R.id.tvItemInOrder));
        assertEquals("3", text(detail, R.id.tvBoxInOrder));
        assertEquals("Please deliver before 9", text(detail, R.id.tvSpecialReq));
        // network(null) takes the device offline and returns the earlier state, restored
        // afterwards.
        NetworkInfo online = network(null);
        // Counts the dialogs showing before the offline attempt.
        long showing = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
        click(detail, R.id.tvCopyOrdder);
        yes(); // offline: the no-network notice, and no loader left behind
        // Exactly one more dialog showing means the no-network notice opened and no loader stayed
        // open.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count() == showing + 1);
        network(online);
        click(detail, R.id.tvCopyOrdder);
        yes();
        next(detail, CartActivity.class);
        // The second copy adds to what the cart holds, doubling each quantity to 4 and 2.
        assertEquals(Map.of(104, 4, 302, 2), server.data.accounts.get(0).cart);
    }
}
