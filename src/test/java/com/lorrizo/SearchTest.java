/*
 * Tests the search screen's product and spotlight tabs and the My List screen against ShopServer.
 * They check result rows, plus and minus taps reaching the account's cart, and the query history
 * the session keeps under "SERACH". They also check the suggestions drawn while typing. search()
 * types a query and submits it with the keyboard's search action. letters() appends one character
 * at a time so that listeners reacting to each change fire.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.MyListActivity;
import com.lorrizo.activties.SearchActivity;
import com.lorrizo.activties.SpotLightDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SearchTest extends AppTest {

    @Test
    public void searchShowsMatchingProductsAndSpotlightsAndKeepsTheQueries() {
        DashBoardActivity home = dashboard(CUSTOMER, "secret123");
        click(home, R.id.llSearch);
        SearchActivity search = start(SearchActivity.class, nextStarted(home));
        RecyclerView products = search.findViewById(R.id.rvProduct);
        search(search, R.id.etSearchProduct, "tom");
        waitFor(() -> products.getAdapter() != null);
        // searchProducts matches by lower-case substring of the name, and "tom" matches only one
        // product in the data.
        assertEquals(1, products.getAdapter().getItemCount());
        assertEquals("Tomatoes", rowText(products, 0, R.id.tvProductName));
        row(products, 0).findViewById(R.id.imgAdd).performClick();
        waitFor(() -> "1".equals(rowText(products, 0, R.id.tvCount)));
        // imgAdd sends AddtoCart, which raises the quantity by one, so the cart holds product 101
        // alone with quantity 1.
        assertEquals(Map.of(101, 1), server.data.accounts.get(0).cart);
        row(products, 0).findViewById(R.id.imgRemove).performClick();
        // imgRemove brings the quantity to 0, and setQty then removes the entry, leaving the cart
        // empty.
        waitFor(() -> server.data.accounts.get(0).cart.isEmpty());
        search(search, R.id.etSearchProduct, "kiwi");
        // With no match the server's "No products found" is shown as a toast, and the result list
        // loses its adapter.
        waitFor(() -> "No products found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(products.getAdapter());

        ((TabLayout) search.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(View.VISIBLE, search.findViewById(R.id.llSpotlight).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.llProduct).getVisibility());
        RecyclerView spotlights = search.findViewById(R.id.rvSpotLight);
        search(search, R.id.etSearchSpotlight, "salmon");
        waitFor(() -> spotlights.getAdapter() != null);
        assertEquals(1, spotlights.getAdapter().getItemCount());
        assertEquals("Salmon fillet", rowText(spotlights, 0, R.id.tvProductName));
        // Every submitted query is kept in order as a JSON array, including "kiwi", which found
        // nothing.
        assertEquals("[\"tom\",\"kiwi\",\"salmon\"]", session().getString("SERACH"));

        row(spotlights, 0).performClick();
        Intent open = nextStarted(search);
        assertEquals(SpotLightDetailActivity.class.getName(), open.getComponent().getClassName());
        SpotLightDetailActivity detail = start(SpotLightDetailActivity.class, open);
        waitFor(() -> text(detail, R.id.tvProductName).length() > 0);
        assertEquals("Salmon fillet", text(detail, R.id.tvProductName));
        assertTrue(text(detail, R.id.tvRecipeDesc).startsWith("Roast skin side down"));
    }

    @Test
    public void suggestionsFollowTheTypingOnBothTabs() {
        login(CUSTOMER, "secret123");
        // Seeds the stored history before the screen opens.
        session().setString("SERACH", "[\"tomatoes\",\"salmon\"]");
        SearchActivity search = start(SearchActivity.class);
        AutoCompleteTextView product = search.findViewById(R.id.etSearchProduct);
        letters(product, "sal");
        // After "sal" only "salmon" of the two stored entries is left as a suggestion.
        waitFor(() -> product.getAdapter().getCount() == 1 && "salmon".equals(product.getAdapter().getItem(0)));

        RecyclerView products = search.findViewById(R.id.rvProduct);
        search(search, R.id.etSearchProduct, "tom");
        waitFor(() -> products.getAdapter() != null);
        product.getText().delete(2, 3); // one backspace keeps the results
        assertNotNull(products.getAdapter());

        ((TabLayout) search.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AutoCompleteTextView spotlight = search.findViewById(R.id.etSearchSpotlight);
        letters(spotlight, "sal");
        // The spotlight field also narrows to a single suggestion after "sal".
        waitFor(() -> spotlight.getAdapter() != null && spotlight.getAdapter().getCount() == 1);
    }

    @Test
    public void myListShowsTheFavouritesWithPlusMinus() {
        DashBoardActivity home = dashboard(CUSTOMER, "secret123");
        // Drawer item 5 opens My List.
        drawer(home, 5);
        MyListActivity myList = next(home, MyListActivity.class);
        RecyclerView list = myList.findViewById(R.id.rvProduct);
        waitFor(() -> list.getAdapter() != null);
        // The account's favourites hold one product, so the list has one row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Iceberg lettuce", rowText(list, 0, R.id.tvProductName));
        row(list, 0).findViewById(R.id.imgAdd).performClick();
        waitFor(() -> "1".equals(rowText(list, 0, R.id.tvCount)));
        assertEquals(Map.of(103, 1), server.data.accounts.get(0).cart);
        row(list, 0).findViewById(R.id.imgRemove).performClick();
        // Back at quantity 0, the row hides its count instead of showing 0.
        waitFor(() -> row(list, 0).findViewById(R.id.tvCount).getVisibility() == View.GONE);
        assertTrue(server.data.accounts.get(0).cart.isEmpty());
    }

    /** Types one letter at a time, as a keyboard does. */
    private static void letters(AutoCompleteTextView view, String text) {
        for (char letter : text.toCharArray()) {
            // append adds one character per call, so each step changes the text once, as a key
            // press would.
            view.append(String.valueOf(letter));
        }
    }

    /** Types the query and presses the keyboard's search key. */
    private static void search(SearchActivity search, int id, String query) {
        type(search, id, query);
        ((TextView) search.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
