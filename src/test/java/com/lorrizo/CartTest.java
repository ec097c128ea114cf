/*
 * Robolectric tests of the cart screen: its lines, totals, discount and pallet factor, the plus,
 * minus and clear actions that change the server's cart, and the checks that let checkout through
 * or refuse it with a toast. The cart helper seeds account 0's cart on the server, signs in, opens
 * the dashboard and taps the cart. It keeps that dashboard in home so a test can hand it the
 * cart's result.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.activties.CartActivity;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.PlaceOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class CartTest extends AppTest {
    /**
     * This is the last dashboard opened by cart(). It is static because the helpers that set and
     * read it are static.
     */
    private static DashBoardActivity home;

    @Test
    public void cartShowsLinesTotalsDiscountAndPalletFactorWithPlusMinusAndClear() {
        // Twelve of product 104 at 18.00 each give a total of 216.0, a discount of 4.32 (2 percent
        // of 216) and a payable amount of 211.68.
        CartActivity cart = cart(CUSTOMER, "secret123", Map.of(104, 12));
        RecyclerView lines = cart.findViewById(R.id.rvCartItem);
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("Potatoes", rowText(lines, 0, R.id.tvProductName));
        assertEquals("12", rowText(lines, 0, R.id.tvCount));
        assertEquals("€ 216.0", text(cart, R.id.tvTotal));
        assertEquals("€ 4.32", text(cart, R.id.tvDiscount));
        assertEquals("€ 211.68", text(cart, R.id.tvPayableAmt));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.layout_PayableAmt).getVisibility());
        assertEquals("0.3", text(cart, R.id.tvPalletFactor));
        assertEquals("12/1", text(cart, R.id.tvItemInOrder));

        // Plus sends 13 to the server, and once the reply is shown the total becomes 13 × 18.00 =
        // 234.0; minus then brings it back to 12.
        row(lines, 0).findViewById(R.id.imgAdd).performClick();
        waitFor(() -> "€ 234.0".equals(text(cart, R.id.tvTotal)));
        assertEquals(Map.of(104, 13), server.data.accounts.get(0).cart);
        assertEquals("13", rowText(lines, 0, R.id.tvCount));
        row(lines, 0).findViewById(R.id.imgRemove).performClick();
        waitFor(() -> "€ 216.0".equals(text(cart, R.id.tvTotal)));
        assertEquals(Map.of(104, 12), server.data.accounts.get(0).cart);

        // Clearing asks first. Yes empties the server cart, shows the empty text and hides the
        // summary block.
        click(cart, R.id.tvToolbarEmptyCard);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> cart.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        assertTrue(server.data.accounts.get(0).cart.isEmpty());
        assertEquals(View.GONE, cart.findViewById(R.id.llTop).getVisibility());
        // A return from the cart, even a cancelled one, makes the dashboard hide its count badge
        // now that the cart is empty.
        shadowOf(home).receiveResult(new Intent(home, CartActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, home.findViewById(R.id.tvCartCount).getVisibility());
    }

    @Test
    public void checkoutIsRefusedUnderTheMinimumsAndForAnEmployeeWhoMayNotOrder() {
        // Each checkout signs in afresh with a new cart: too low in euros, too low in pallet
        // factor, then accepted for the customer and for the employee.
        assertEquals("Order should be greater than €25.0", checkout(CUSTOMER, "secret123", Map.of(107, 1)));
        assertEquals("Minimum pallet factor should be 0.02", checkout(CUSTOMER, "secret123", Map.of(302, 1)));
        assertEquals(PlaceOrderActivity.class.getName(), checkout(CUSTOMER, "secret123", Map.of(101, 2)));
        assertEquals(PlaceOrderActivity.class.getName(), checkout(EMPLOYEE, "cook123", Map.of(101, 2)));
        // The order permission is set on account 0, the customer, and not on the employee's own
        // account, yet it stops the employee's checkout.
        server.data.accounts.get(0).emp_can_place_order = 0;
        assertEquals("You are not authorized user to place order", checkout(EMPLOYEE, "cook123", Map.of(101, 2)));
        // EUR 18.00 passes the pallet minimum only; with prices hidden the euro minimum is waived
        assertEquals("Order should be greater than €25.0", checkout(CUSTOMER, "secret123", Map.of(104, 1)));
        // With show_price at 0, the same line that failed the euro minimum now passes.
        server.data.settings.show_price = 0;
        assertEquals(PlaceOrderActivity.class.getName(), checkout(CUSTOMER, "secret123", Map.of(104, 1)));
    }

    /** Signs in with that cart on the server and opens the cart from the dashboard. */
    private static CartActivity cart(String email, String password, Map<Integer, Integer> lines) {
        // The cart is cleared first because checkout() calls this several times within one test,
        // and the server is reset only between tests.
        server.data.accounts.get(0).cart.clear();
        server.data.accounts.get(0).cart.putAll(lines);
        home = dashboard(email, password);
        RecyclerView grid = home.findViewById(R.id.productRecycle);
        // The helper waits for the dashboard's category grid before tapping, so the dashboard's
        // first load has come back.
        waitFor(() -> grid.getAdapter() != null);
        click(home, R.id.llCart);
        // Robolectric only records the start, so the cart screen is built here from the recorded
        // Intent.
        Intent open = nextStarted(home);
        CartActivity cart = start(CartActivity.class, open);
        RecyclerView rows = cart.findViewById(R.id.rvCartItem);
        waitFor(() -> rows.getAdapter() != null);
        return cart;
    }

    /** Taps checkout; returns the toast shown, or the screen opened. */
    private static String checkout(String email, String password, Map<Integer, Integer> lines) {
        CartActivity cart = cart(email, password, lines);
        // The reset drops toasts from earlier calls, so a toast returned below comes from this
        // tap.
        ShadowToast.reset();
        click(cart, R.id.tvCheckout);
        // The next screen is read at once, without waiting, so the decision is made during the
        // tap. Null means the cart stayed open.
        Intent next = shadowOf(cart).getNextStartedActivity();
        return next != null ? next.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
    }
}
