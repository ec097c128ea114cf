/*
 * Checks product browsing on the dashboard and on the product detail screen. The home grid opens
 * category and spotlight lists whose rows load page by page as scrollToEnd reaches the bottom, and
 * whose plus and minus buttons change the server cart and the cart badge. The detail screen is
 * reached from a list row and from a shared link built by link, and covers tabs, quantity,
 * favourites and sharing; a quantity changed there must show on the list after returning.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.ProductDetailActivity;
import com.lorrizo.fragments.FragmentListProduct;
import com.lorrizo.fragments.FragmentSpotLightDetail;
import com.lorrizo.fragments.FragmentSpotLightCategoryListProduct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Base64;
import java.util.Map;

public class ProductsTest extends AppTest {

    @Test
    public void categoryProductsComePageByPageAndPlusMinusChangeTheCartAndBadge() {
        DashBoardActivity home = dashboard(CUSTOMER, "secret123");
        RecyclerView list = vegetables(home);
        assertEquals("Vegetables", text(home, R.id.tvToolbar));
        // The first page holds five products.
        assertEquals("5", text(home, R.id.tvTotalProduct));
        assertEquals("Tomatoes", rowText(list, 0, R.id.tvProductName));

        NestedScrollView scroll = home.findViewById(R.id.nestedScroll);
        scrollToEnd(scroll);
        // Reaching the end loads the second page, taking the list from 5 to 7.
        waitFor(() -> list.getAdapter().getItemCount() == 7); // page 2 once
        assertEquals("7", text(home, R.id.tvTotalProduct));
        assertEquals("Garlic", rowText(list, 6, R.id.tvProductName));
        scrollToEnd(scroll);
        // A second scroll to the end adds nothing once every page is loaded.
        assertEquals(7, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.imgAdd).performClick();
        waitFor(() -> "1".equals(rowText(list, 0, R.id.tvCount)));
        // Adding one on the first row puts product 101 in the server cart with quantity 1.
        assertEquals(Map.of(101, 1), server.data.accounts.get(0).cart);
        assertEquals("1", text(home, R.id.tvCartCount));
        row(list, 0).findViewById(R.id.imgRemove).performClick();
        waitFor(() -> row(list, 0).findViewById(R.id.tvCount).getVisibility() == View.GONE);
        assertTrue(server.data.accounts.get(0).cart.isEmpty());
        // Removing the last item hides both the row count and the badge instead of showing 0.
        assertEquals(View.GONE, home.findViewById(R.id.tvCartCount).getVisibility());
    }

    @Test
    public void homeBannerOpensTheSpotlightCategoryInItsFontAndPlusMinus() {
        // Adding product 101 makes six, so a first page of five leaves the sixth for page 2.
        server.data.spotlight_category.products.add(101); // six products: two pages
        DashBoardActivity home = dashboard(CUSTOMER, "secret123");
        waitFor(() -> home.findViewById(R.id.llCategoryimg).getVisibility() == View.VISIBLE);
        click(home, R.id.ivCategoryImage);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("TAG") instanceof FragmentSpotLightCategoryListProduct);
        RecyclerView list = home.findViewById(R.id.rvProduct);
        waitFor(() -> list.getAdapter() != null);
        TextView banner = home.findViewById(R.id.tvBannerText);
        assertEquals("Italian week: everything for pasta and pizza", banner.getText().toString());
        // The banner uses the category's serif font.
        assertEquals(Typeface.create("serif", Typeface.NORMAL), banner.getTypeface());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgToolbar).getVisibility());
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Olive oil", rowText(list, 3, R.id.tvProductName));
        row(list, 3).findViewById(R.id.imgAdd).performClick();
        waitFor(() -> "1".equals(rowText(list, 3, R.id.tvCount)));
        assertEquals(Map.of(302, 1), server.data.accounts.get(0).cart);
        assertEquals("1", text(home, R.id.tvCartCount));
        row(list, 3).findViewById(R.id.imgRemove).performClick();
        waitFor(() -> server.data.accounts.get(0).cart.isEmpty());
        // The server cart is awaited first, then the row, since the two update separately.
        waitFor(() -> row(list, 3).findViewById(R.id.tvCount).getVisibility() == View.GONE);
        scrollToEnd(home.findViewById(R.id.nestedScroll));
        waitFor(() -> list.getAdapter().getItemCount() == 6); // page 2 once
        // The sixth product, 101, arrives on page 2 as Tomatoes.
        assertEquals("Tomatoes", rowText(list, 5, R.id.tvProductName));
    }

    @Test
    public void productRowOpensTheDetailWithTabsQuantityFavouriteAndShare() {
        DashBoardActivity home = dashboard(CUSTOMER, "secret123");
        RecyclerView list = vegetables(home);
        row(list, 0).performClick();
        // The Intent started by the row is used to build the detail screen.
        ProductDetailActivity detail = start(ProductDetailActivity.class, nextStarted(home));
        waitFor(() -> text(detail, R.id.tvProductName).length() > 0);
        assertEquals("Tomatoes", text(detail, R.id.tvToolbar));
        assertEquals("€ 14.50", text(detail, R.id.tvPrice));
        assertEquals("Round red tomatoes, class I, for salads and sauces.", text(detail, R.id.tvAboutProduct).trim());
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 shows the details block and hides the description.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llDetails).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.llDesc).getVisibility());
        assertEquals("Spain", text(detail, R.id.tvCountry));
        assertEquals("Vine ripened", text(detail, R.id.tvRemark));

        click(detail, R.id.imgAdd);
        waitFor(() -> detail.findViewById(R.id.tvCount).getVisibility() == View.VISIBLE);
        assertEquals("1", text(detail, R.id.tvCount));
        assertEquals(Map.of(101, 1), server.data.accounts.get(0).cart);
        click(detail, R.id.imgRemove);
        waitFor(() -> detail.findViewById(R.id.tvCount).getVisibility() == View.GONE);
        assertTrue(server.data.accounts.get(0).cart.isEmpty());

        click(detail, R.id.imgFav);
        // Each favourite tap goes to the server; the second tap removes it again.
        waitFor(() -> server.data.accounts.get(0).favourites.contains(101));
        click(detail, R.id.imgFav);
        waitFor(() -> !server.data.accounts.get(0).favourites.contains(101));

        click(detail, R.id.imgShare);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the server's product path ending in link(101).
        assertEquals(server.baseUrl() + "/product/" + link(101), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aQuantityChangedOnTheDetailShowsOnTheListRowAfterBack() {
        login(CUSTOMER, "secret123");
        // A controller is kept so the dashboard can be stopped and restarted around the detail
        // screen.
        ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        DashBoardActivity home = controller.get();
        RecyclerView list = vegetables(home);
        row(list, 1).performClick();
        // Stopping the dashboard plays its leaving for the detail screen.
        controller.pause().stop();
        ProductDetailActivity detail = start(ProductDetailActivity.class, nextStarted(home));
        waitFor(() -> text(detail, R.id.tvProductName).length() > 0);
        click(detail, R.id.imgAdd);
        waitFor(() -> detail.findViewById(R.id.tvCount).getVisibility() == View.VISIBLE);
        detail.onBackPressed();
        // Restarting plays the return; the list row must then show the count added on the detail.
        controller.restart().start().resume();
        waitFor(() -> "1".equals(rowText(list, 1, R.id.tvCount)));
        assertEquals("Red onions", rowText(list, 1, R.id.tvProductName));
        assertEquals("1", text(home, R.id.tvCartCount));
    }

    @Test
    public void favouriteOfAProductOpenedFromALinkReachesThatProduct() {
        login(CUSTOMER, "secret123");
        NetworkInfo online = network(null);
        // A favourite tapped offline on a screen opened by id, before anything loaded, must not
        // disturb the later screen.
        click(start(ProductDetailActivity.class, new Intent().putExtra("product_id", 104)), R.id.imgFav); // nothing loaded
        network(online);
        // An ACTION_VIEW link carrying the encoded id opens product 104 without a product_id
        // extra.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "/product/" + link(104)));
        ProductDetailActivity detail = start(ProductDetailActivity.class, view);
        waitFor(() -> text(detail, R.id.tvProductName).length() > 0);
        assertEquals("Potatoes", text(detail, R.id.tvProductName));
        click(detail, R.id.imgFav);
        // The favourite lands on 104, the product the link named.
        waitFor(() -> server.data.accounts.get(0).favourites.contains(104));
    }

    @Test
    public void homeSpotlightOpensItsDetailWithHtmlRecipeAndPlusMinus() {
        DashBoardActivity home = dashboard(CUSTOMER, "secret123");
        // Waits for the spotlight header so the home screen has its spotlight before the tap.
        waitFor(() -> text(home, R.id.lbl_spotlight_header).length() > 0);
        click(home, R.id.spotLight);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("TAG") instanceof FragmentSpotLightDetail);
        waitFor(() -> text(home, R.id.tvProductName).length() > 0);
        assertEquals("Mozzarella", text(home, R.id.tvProductName));
        assertEquals("Fior di latte balls in brine.", text(home, R.id.tvDesc).trim());
        // Only the start of the recipe's shown text is compared.
        assertTrue(text(home, R.id.tvRecipeDesc).startsWith("Slice the tomatoes and mozzarella"));
        click(home, R.id.imgAdd);
        waitFor(() -> home.findViewById(R.id.tvCount).getVisibility() == View.VISIBLE);
        assertEquals("1", text(home, R.id.tvCount));
        assertEquals(Map.of(201, 1), server.data.accounts.get(0).cart);
        click(home, R.id.imgRemove);
        waitFor(() -> home.findViewById(R.id.tvCount).getVisibility() == View.GONE);
        assertTrue(server.data.accounts.get(0).cart.isEmpty());
    }

    /** Taps the first category of the home grid and returns its product list. */
    private static RecyclerView vegetables(DashBoardActivity home) {
        RecyclerView grid = home.findViewById(R.id.productRecycle);
        waitFor(() -> grid.getAdapter() != null);
        row(grid, 0).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("TAG") instanceof FragmentListProduct);
        RecyclerView list = home.findViewById(R.id.rvProduct);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The stand-in's shared link of a product. */
    private static String link(int productId) {
        // URL-safe Base64 without padding of "product-" plus the id, so it fits in a path segment.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(("product-" + productId).getBytes());
    }

    /**
     * Scrolls to the bottom and, as the next frames on a device would, tells the scroll listeners
     * twice; then lets the replies arrive.
     */
    private static void scrollToEnd(NestedScrollView scroll) {
        // fullScroll needs a finished layout to know where the bottom is.
        waitFor(() -> !scroll.isLayoutRequested());
        scroll.fullScroll(View.FOCUS_DOWN);
        try {
            // dispatchOnScrollChanged is not public, so it is reached by reflection and made
            // accessible.
            Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            dispatch.setAccessible(true);
            dispatch.invoke(scroll.getViewTreeObserver());
            dispatch.invoke(scroll.getViewTreeObserver());
        } catch (ReflectiveOperationException e) {
            // A reflective failure fails the test.
            throw new AssertionError(e);
        }
        // Waits at least 300 ms and until no dialog is showing, so a page request started by the
        // scroll has had its dialog closed.
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }
}
