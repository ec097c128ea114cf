/*
 * Robolectric tests of the information screens and of the links on the login and register screens.
 * They cover feedback with a rating, contact details that start call, mail and messenger Intents,
 * the about, terms and policy pages, and the delivery terms and an invoice shown in a WebView.
 * About and Delivery share one web view id, so web() serves both. loaded() waits for pages built
 * from server text, not loaded from a URL.
 */
package com.lorrizo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.RatingBar;

import com.lorrizo.activties.AboutActivity;
import com.lorrizo.activties.ContactUsActivity;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.DeliveryActivity;
import com.lorrizo.activties.FeedbackActivity;
import com.lorrizo.activties.ListOrdersActivity;
import com.lorrizo.activties.LoginActivity;
import com.lorrizo.activties.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class InfoTest extends AppTest {

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview_delivery));
    }

    /** Waits for the page of a server text (terms, policy) and returns it. */
    private static String loaded(Activity activity) {
        // Text pages come from a server reply, so the wait ends once the page has been loaded as
        // data.
        waitFor(() -> web(activity).getLastLoadDataWithBaseURL() != null);
        return web(activity).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void feedbackSendsTheTextAndTheChosenRating() {
        DashBoardActivity dashboard = dashboard(CUSTOMER, "secret123");
        // For a customer, drawer row 9 opens feedback.
        drawer(dashboard, 9);
        FeedbackActivity feedback = next(dashboard, FeedbackActivity.class);
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(3);
        click(feedback, R.id.btnSubmit);
        // An empty description is refused at once with a toast, with no wait for the server.
        assertEquals(feedback.getString(R.string.text_enter_description), ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.edtFeedback, "Great tomatoes");
        click(feedback, R.id.btnSubmit);
        waitFor(feedback::isFinishing);
        assertEquals(1, server.feedback.size());
        assertEquals("Great tomatoes", server.feedback.get(0).get("feedback").getAsString());
        // The chosen rating reaches the server as the number 3.0, next to the text.
        assertEquals(3.0, server.feedback.get(0).get("rating").getAsDouble(), 0);
    }

    @Test
    public void contactDetailsComeFromTheServerAndStartIntents() {
        DashBoardActivity dashboard = dashboard(CUSTOMER, "secret123");
        drawer(dashboard, 2);
        ContactUsActivity contact = next(dashboard, ContactUsActivity.class);
        // The messenger number is the detail the test waits for, and the other details are checked
        // once it shows.
        waitFor(() -> text(contact, R.id.tvWhatsapp).equals("31612000000"));
        assertEquals("+31201234567", text(contact, R.id.tvContact));
        assertEquals("orders@shop.example", text(contact, R.id.tvEmail));

        click(contact, R.id.callLayout);
        // Call starts a tel: Intent with the number shown on the screen.
        assertEquals("tel:+31201234567", shadowOf(contact).getNextStartedActivity().getDataString());
        click(contact, R.id.mailLayout);
        assertArrayEquals(new String[]{"orders@shop.example"},
                shadowOf(contact).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // The messenger link opens only when its package is installed, so one is installed here.
        shadowOf(contact.getPackageManager()).installPackage(whatsapp);
        click(contact, R.id.whatsappLayout);
        assertEquals("https://api.whatsapp.com/send?phone=31612000000&text=Hello",
                shadowOf(contact).getNextStartedActivity().getDataString());
        // With activity checks on, starting an Intent that no installed app handles throws, and
        // the screen falls back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app to mail or shop
        click(contact, R.id.mailLayout);
        assertEquals("No email app installed", ShadowToast.getTextOfLatestToast());
        // Without the package, the messenger link shows its own toast.
        shadowOf(contact.getPackageManager()).removePackage("com.whatsapp");
        click(contact, R.id.whatsappLayout);
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutTermsAndPolicyPages() {
        DashBoardActivity dashboard = dashboard(CUSTOMER, "secret123");
        drawer(dashboard, 10);
        AboutActivity about = next(dashboard, AboutActivity.class);
        // About loads a page on the server by URL, not from text.
        assertEquals(server.baseUrl() + "/StoreNew/admin/about_vic", web(about).getLastLoadedUrl());

        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvPolicy);
        // From the login screen, the policy link opens About with the server's policy text.
        assertEquals(server.data.texts.get("policy"), loaded(next(login, AboutActivity.class)));
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.tvAcceptTerms);
        assertEquals(server.data.texts.get("terms"), loaded(next(register, AboutActivity.class)));
        click(register, R.id.tvAcceptPolicy);
        assertEquals(server.data.texts.get("policy"), loaded(next(register, AboutActivity.class)));
    }

    @Test
    public void deliveryTermsAndAnInvoiceThroughTheViewer() {
        DashBoardActivity dashboard = dashboard(CUSTOMER, "secret123");
        drawer(dashboard, 4);
        DeliveryActivity terms = next(dashboard, DeliveryActivity.class);
        assertEquals(server.baseUrl() + "/LorriZoNew/admin/deliveryTerms", web(terms).getLastLoadedUrl());

        // The same dashboard then opens the orders, because next() has already taken the earlier
        // start.
        drawer(dashboard, 3);
        ListOrdersActivity orders = next(dashboard, ListOrdersActivity.class);
        row(orders, R.id.rvOrders, 0).findViewById(R.id.imgPdf).performClick();
        DeliveryActivity invoice = next(orders, DeliveryActivity.class);
        // The invoice URL is URL-encoded into the viewer's url parameter.
        assertEquals("https://docs.google.com/viewerng/viewer?url=" + URLEncoder.encode(server.baseUrl() + "/invoice/1", StandardCharsets.UTF_8),
                web(invoice).getLastLoadedUrl());
    }
}
