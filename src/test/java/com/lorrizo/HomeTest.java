/*
 * Robolectric tests of the dashboard home: header texts and images, the spotlight line, the
 * category grid, the user's name, the unread count in the drawer and the cart badge. A second test
 * checks the drawer row that opens the full category list.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.fragments.FragmentListCategory;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsHeaderSpotlightCategoriesNameUnreadCountAndBadge() {
        // The cart holds one line of quantity 2, and the badge below shows 1, not the quantity.
        server.data.accounts.get(0).cart.put(101, 2);
        DashBoardActivity home = dashboard(CUSTOMER, "secret123");
        RecyclerView grid = home.findViewById(R.id.productRecycle);
        // The grid, the header image and the spotlight text arrive from separate replies, so the
        // test waits for all three.
        waitFor(() -> grid.getAdapter() != null && ((ImageView) home.findViewById(R.id.imgHeader)).getDrawable() != null
                && ((TextView) home.findViewById(R.id.lbl_spotlight_header)).length() > 0);
        assertEquals("Fresh wholesale for your kitchen", text(home, R.id.lbl_dashboard_header));
        assertNotNull(((ImageView) home.findViewById(R.id.imgLogo)).getDrawable());
        assertEquals("This week: mozzarella and tomatoes for a caprese", text(home, R.id.lbl_spotlight_header));
        assertEquals(View.VISIBLE, home.findViewById(R.id.llCategoryimg).getVisibility());
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Vegetables", rowText(grid, 0, R.id.tvCatName));
        assertEquals("7", rowText(grid, 0, R.id.tvQuanity));
        assertEquals("Anna de Vries", text(home, R.id.tvUserName));
        ListView drawer = home.findViewById(R.id.listDrawer);
        // Drawer row 6 carries the unread count, which is waited for because it can show after the
        // rest.
        waitFor(() -> "Notifications ( 2 )".equals(drawerRow(drawer, 6)));
        assertEquals("1", text(home, R.id.tvCartCount));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvCartCount).getVisibility());
    }

    @Test
    public void drawerFirstRowOpensAllCategories() {
        DashBoardActivity home = dashboard(CUSTOMER, "secret123");
        drawer(home, 1);
        // The drawer swaps in the category fragment under the tag "TAG".
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("TAG") instanceof FragmentListCategory);
        RecyclerView grid = home.findViewById(R.id.rvCategory);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Meat and fish", rowText(grid, 3, R.id.tvCatName));
    }

    private static String drawerRow(ListView drawer, int position) {
        // ListView children are counted from the first visible row, so the position is shifted by
        // getFirstVisiblePosition.
        View row = drawer.getChildAt(position - drawer.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }
}
