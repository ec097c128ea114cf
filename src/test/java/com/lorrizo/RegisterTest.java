/*
 * Drives registration end to end against the in-process ShopServer. Each test opens Register,
 * mostly through Login, and fills the form. It then asks for a code and types either the code the
 * server kept in otps or a wrong one. The fill, form and pick helpers keep one order: country and
 * city are picked from the loaded suggestions, then the fields are typed, and the send-code tap
 * comes last. Results are checked on screen (next activity, toasts, field errors) and in the
 * server's accounts and addresses.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.lorrizo.activties.AddAddressActivity;
import com.lorrizo.activties.LoginActivity;
import com.lorrizo.activties.NewRequestActivity;
import com.lorrizo.activties.PendingApprovalActivity;
import com.lorrizo.activties.RegisterActivity;
import com.lorrizo.backend.ShopServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {
    /**
     * Already lower case, so server.otps.get(EMAIL) finds the code, which sendOtp files under the
     * lower-cased address.
     */
    private static final String EMAIL = "owner@trattoria.example";

    @Test
    public void theSentCodeCreatesAnAccountWaitingForApproval() {
        RegisterActivity register = fill("Luxembourg", "Luxembourg");
        // The last code sent to EMAIL; typing it makes otpMatches pass in signup, which then drops
        // the code from otps.
        type(register, R.id.etOTP, server.otps.get(EMAIL));
        click(register, R.id.btnSubmit);
        Intent next = nextStarted(register);
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_REGISTER_FLOW", false));
        // signup never sets approved, so a new account stays unapproved; country code and city are
        // stored exactly as the app sent them for the picked country and city.
        ShopServer.Account account = account(EMAIL);
        assertFalse(account.approved);
        assertEquals("352", account.country_code);
        assertEquals("6", account.city);
    }

    @Test
    public void anOtherCityLeadsToTheRequestNotice() {
        // No city is picked; the name typed into the city field next is what reaches the server's
        // other_city.
        RegisterActivity register = fill("Netherlands", null);
        type(register, R.id.spCity, "Haarlem");
        type(register, R.id.etOTP, server.otps.get(EMAIL));
        click(register, R.id.btnSubmit);
        assertEquals(NewRequestActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertEquals("Haarlem", account(EMAIL).other_city);
    }

    @Test
    public void aWrongCodeIsRefusedByTheServer() {
        RegisterActivity register = fill("Netherlands", "Utrecht");
        // sendOtp draws codes from 1000 to 9999, so "1000" is wrong unless it was the code sent,
        // and then "1001" is.
        String wrong = server.otps.get(EMAIL).equals("1000") ? "1001" : "1000";
        type(register, R.id.etOTP, wrong);
        click(register, R.id.btnSubmit);
        // signup checks the code before building an account, so a refusal leaves no account and no
        // next screen.
        waitFor(() -> "The code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(account(EMAIL));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aFormWithoutCountryCodeOrCodeIsNotSent() {
        // the country list could not load while offline
        NetworkInfo online = network(null);
        // Starting with the network off leaves the country suggestions empty; the network is back
        // before the form is typed, yet no country code was ever chosen.
        RegisterActivity offline = start(RegisterActivity.class);
        network(online);
        form(offline);
        click(offline, R.id.btnSubmit);
        assertEquals("Select Country Code", ShadowToast.getTextOfLatestToast());

        // no code asked for, none typed
        RegisterActivity register = start(RegisterActivity.class);
        // A country is picked but tvSendOTP is never tapped, so the empty code field is refused on
        // the device with the required-field error.
        pick(register.findViewById(R.id.spCountry), "Belgium");
        form(register);
        click(register, R.id.btnSubmit);
        assertEquals(register.getString(R.string.msg_required), String.valueOf(((EditText) register.findViewById(R.id.etOTP)).getError()));
        waitFor(() -> true);
        assertNull(account(EMAIL));
    }

    @Test
    public void theFirstAddressFinishesTheRegistration() {
        RegisterActivity register = fill("Luxembourg", "Luxembourg");
        type(register, R.id.etOTP, server.otps.get(EMAIL));
        click(register, R.id.btnSubmit);
        AddAddressActivity address = next(register, AddAddressActivity.class);
        Spinner city = address.findViewById(R.id.spCity);
        // The address screen opens with the registered city already selected at position 1.
        waitFor(() -> city.getSelectedItemPosition() == 1);
        Spinner country = address.findViewById(R.id.spCountry);
        country.setSelection(1); // Netherlands: none of its cities is the one registered
        // Netherlands loads 4 entries, and with no registered city among them the selection falls
        // back to position 0.
        waitFor(() -> city.getCount() == 4);
        assertEquals(0, city.getSelectedItemPosition());
        // Index 3 brings back a 2-entry list that holds the registered city, reselected at
        // position 1; it is later stored as city_id 6.
        country.setSelection(3);
        waitFor(() -> city.getCount() == 2 && city.getSelectedItemPosition() == 1);
        type(address, R.id.etStreetName, "Rue du Marché 4");
        // Without a postcode the first submit stops at the pincode toast; only the second one
        // reaches addAddress.
        click(address, R.id.btnSubmit);
        assertEquals(address.getString(R.string.text_enter_pincode), ShadowToast.getTextOfLatestToast());
        type(address, R.id.etPinCode, "L-1728");
        click(address, R.id.btnSubmit);
        assertEquals(PendingApprovalActivity.class.getName(), nextStarted(address).getComponent().getClassName());
        // saveAddress appends a new address at the end of the list, so the last entry is the one
        // just saved.
        ShopServer.Address stored = server.data.addresses.get(server.data.addresses.size() - 1);
        assertEquals(account(EMAIL).id, stored.user);
        assertEquals(6, stored.city_id);
        assertEquals("Rue du Marché 4", stored.street);
    }

    /** Opens Register from Login and fills the form, the code sent but not typed. */
    private static RegisterActivity fill(String country, String city) {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btnRegister);
        RegisterActivity register = next(login, RegisterActivity.class);
        pick(register.findViewById(R.id.spCountry), country);
        // With a null city nothing is picked, which leaves the city field for free text.
        if (city != null) {
            pick(register.findViewById(R.id.spCity), city);
        }
        form(register);
        click(register, R.id.tvSendOTP);
        // The server's answer toast means the code is now stored in server.otps, ready for the
        // test to read.
        waitFor(() -> ("We sent a code to " + EMAIL).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        return register;
    }

    /** Types the e-mail address, password, names and phone, and checks both boxes. */
    private static void form(RegisterActivity register) {
        type(register, R.id.etEmail, EMAIL);
        type(register, R.id.etPass, "pasta2026");
        type(register, R.id.etContactPerson, "Marco Rossi");
        type(register, R.id.etCompanyName, "Trattoria Marco");
        type(register, R.id.etMobile, "612345678");
        ((CheckBox) register.findViewById(R.id.chkTerms)).setChecked(true);
        ((CheckBox) register.findViewById(R.id.chkPolicy)).setChecked(true);
    }

    /** Waits for the suggestion and taps it, as a user picks a country or city from the list. */
    private static void pick(AutoCompleteTextView view, String name) {
        // A one-slot array lets the lambda hand the found index back out.
        int[] at = {-1};
        waitFor(() -> {
            ListAdapter adapter = view.getAdapter();
            // A null adapter, or one still without the name, keeps the wait going; if the name
            // occurs twice, the last position wins.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (name.equals(adapter.getItem(i))) at[0] = i;
            }
            return at[0] >= 0;
        });
        // Passing false sets the text without filtering the suggestions.
        view.setText(name, false);
        // Calling the item listener with the found position runs what the screen does when a
        // suggestion is tapped.
        view.getOnItemClickListener().onItemClick(null, null, at[0], at[0]);
    }

}
