/*
 * Robolectric tests of the address book as a signed-in customer. They add an address through the
 * form and find it on the server, check that a new address can't be marked as default, and open
 * the seeded address read-only from its edit icon. Each test starts from the server's reset data,
 * in which the customer has one address.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.activties.AddAddressActivity;
import com.lorrizo.activties.AddressActivity;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.backend.ShopServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddressTest extends AppTest {

    @Test
    public void anAddedAddressIsStoredAndListed() {
        DashBoardActivity dashboard = dashboard(CUSTOMER, "secret123");
        // Drawer row 7 opens the address book, and next() checks that it did before starting it.
        drawer(dashboard, 7);
        AddressActivity book = next(dashboard, AddressActivity.class);
        // The one row is the address seeded for this customer.
        waitFor(() -> rows(book) == 1);
        click(book, R.id.fabAddNewAdd);
        AddAddressActivity form = next(book, AddAddressActivity.class);
        Spinner country = form.findViewById(R.id.spCountry);
        Spinner city = form.findViewById(R.id.spCity);
        // The spinners fill from server replies, so each count is waited for, and the cities load
        // only after a country is chosen.
        waitFor(() -> country.getCount() == 4);
        country.setSelection(1);
        waitFor(() -> city.getCount() == 4);
        // Index 2 of the city list is the city with id 2, as the assertion below checks.
        city.setSelection(2);
        type(form, R.id.etCompanyName, "Anna Horeca BV");
        type(form, R.id.etStreetName, "Coolsingel 40");
        type(form, R.id.etPinCode, "3011 AD");
        click(form, R.id.btnSubmit);
        // The form finishes itself once the server has accepted the address.
        waitFor(form::isFinishing);
        // Index 1 is the new entry after the seeded one. User 1 is the signed-in customer, and the
        // street arrives as typed, space included.
        ShopServer.Address added = server.data.addresses.get(1);
        assertEquals(1, added.user);
        assertEquals(2, added.city_id);
        assertEquals("Coolsingel 40", added.street);
        // A fresh screen reloads the list from the server, which now holds two rows.
        AddressActivity again = start(AddressActivity.class);
        waitFor(() -> rows(again) == 2);
    }

    @Test
    public void onlyOneAddressIsTheDefault() {
        login(CUSTOMER, "secret123");
        AddressActivity book = start(AddressActivity.class);
        waitFor(() -> rows(book) == 1);
        click(book, R.id.fabAddNewAdd);
        AddAddressActivity form = next(book, AddAddressActivity.class);
        CheckBox billing = form.findViewById(R.id.chkBilling);
        CheckBox shipping = form.findViewById(R.id.chkShipping);
        // Each box is tried in turn: ticking it shows the OK dialog with address_default_msg, and
        // after OK the box is left unticked.
        for (CheckBox box : new CheckBox[] {billing, shipping}) {
            box.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(form.getString(R.string.address_default_msg), ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
            dialog.findViewById(R.id.tvOk).performClick();
            assertFalse(box.isChecked());
        }
    }

    @Test
    public void theEditIconShowsTheAddressReadOnly() {
        login(CUSTOMER, "secret123");
        AddressActivity book = start(AddressActivity.class);
        RecyclerView list = book.findViewById(R.id.rvAddress);
        // The wait also requires the row view itself, because getChildAt needs a laid-out row and
        // not just an adapter count.
        waitFor(() -> rows(book) == 1 && list.getChildCount() == 1);
        assertEquals("Default", ((TextView) list.getChildAt(0).findViewById(R.id.tvDefault)).getText().toString());
        list.getChildAt(0).findViewById(R.id.imgEdit).performClick();
        AddAddressActivity view = next(book, AddAddressActivity.class);
        // In read-only mode the view block replaces the editable scroll form.
        assertEquals(View.VISIBLE, view.findViewById(R.id.llView).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.scrollView).getVisibility());
        assertEquals("Anna Horeca BV", ((TextView) view.findViewById(R.id.tvCompanyName)).getText().toString());
        assertEquals("Prinsengracht 12", ((TextView) view.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("1015 DV", ((TextView) view.findViewById(R.id.tvPostal)).getText().toString());
    }

    /**
     * This returns -1 while the list has no adapter yet, so a wait for a count can't pass on a
     * list that hasn't loaded.
     */
    private static int rows(AddressActivity book) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) book.findViewById(R.id.rvAddress)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }
}
