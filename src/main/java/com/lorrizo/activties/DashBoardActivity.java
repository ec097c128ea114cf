/*
 * Hosts the main screen: a side drawer menu, toolbar buttons for menu, search and cart, and one
 * fragment container whose content changeFragment swaps by numeric key. onCreate builds the drawer
 * rows (init), wires the views (bindView, then setDrawer, then setName) and shows the dashboard
 * fragment. A drawer tap either switches the fragment, opens another activity or starts a logout
 * request. The logout result and the unread notification count fetched in onStart both arrive in
 * onResponse. The cart badge reads the session's CART_COUNT and is refreshed on resume, on a
 * cart-count broadcast and when the cart screen returns.
 */
package com.lorrizo.activties;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.adapters.DrawerAdapter;
import com.lorrizo.fragments.FragmentDashBoard;
import com.lorrizo.fragments.FragmentListCategory;
import com.lorrizo.fragments.FragmentListProduct;
import com.lorrizo.fragments.FragmentSpotLightCategoryListProduct;
import com.lorrizo.fragments.FragmentSpotLightDetail;
import com.lorrizo.fragments.FragmentSpotLightList;
import com.lorrizo.models.DrawerItem;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.NotificationCountRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;

import java.util.ArrayList;

public class DashBoardActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, UserRepository.OnAPIListener {
    private static final String TAG = "DashBoardActivity";
    LinearLayout llMenu, llSearch, llCart;
    TextView tvCartCount;
    /**
     * Reset by every changeFragment call and set true only for key 5 (spotlight list); the search
     * button passes it to SearchActivity under the same key.
     */
    private boolean isSearchSpotlite = false;
    ListView listDrawer;
    private DrawerLayout drawer;
    private DrawerAdapter drawerAdapter;
    /**
     * Drawer rows in display order; ListView position p maps to index p - 1 because the header
     * view takes position 0.
     */
    ArrayList<DrawerItem> drawerList;
    private TextView tvUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);


        Log.e(TAG,"user id -> "+sessionManager.getUserId());

        // init must run before bindView, because setDrawer attaches the adapter that init creates.
        init();
        bindView();

        // Key 1 shows the dashboard without a back-stack entry, so it is the base of the container
        // and Back from it leaves the activity.
        changeFragment(1, null, false, false);

        // The city id is an int in the session; concatenating it with an empty string turns it
        // into the String the helper takes.
        AnalyticsHelper.setUserProperty(this,""+sessionManager.getInt("CITYID"));
    }

    private void bindView() {
        llMenu = findViewById(R.id.llMenu);
        tvCartCount = findViewById(R.id.tvCartCount);
        llSearch = findViewById(R.id.llSearch);
        llCart = findViewById(R.id.llCart);
        drawer = findViewById(R.id.drawer);
        listDrawer = findViewById(R.id.listDrawer);
        setDrawer();

        llMenu.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        llCart.setOnClickListener(this);
    }

    /**
     * Builds the drawer rows. Accounts flagged IS_EMPLOYEE get no Add Employee row, so every row
     * after Address moves up one position; onItemClick keeps two switch tables for that reason.
     * For example, Feedback is position 8 for an employee and 9 otherwise.
     */
    private void init() {
        drawerList = new ArrayList<>();
        drawerList.add(new DrawerItem(R.drawable.icon_drawer_products, getResources().getString(R.string.text_all_products)));
        drawerList.add(new DrawerItem(R.drawable.contact_us, getResources().getString(R.string.text_contact)));
        drawerList.add(new DrawerItem(R.drawable.icon_drawer_history, getResources().getString(R.string.text_order_history)));
        drawerList.add(new DrawerItem(R.drawable.icon_delivery, getResources().getString(R.string.text_delivery)));

        drawerList.add(new DrawerItem(R.drawable.icon_drawer_mylist, getResources().getString(R.string.text_my_list)));

        drawerList.add(new DrawerItem(R.drawable.drawer_notification, getResources().getString(R.string.text_notifications)));

        drawerList.add(new DrawerItem(R.drawable.icon_drawer_mylist_old, getResources().getString(R.string.text_address)));

        if (!sessionManager.getBoolean("IS_EMPLOYEE"))
            drawerList.add(new DrawerItem(R.drawable.add_employee, getResources().getString(R.string.text_add_employee)));

        drawerList.add(new DrawerItem(R.drawable.icon_feedback, getResources().getString(R.string.text_feedback)));
        drawerList.add(new DrawerItem(R.drawable.icon_about, getResources().getString(R.string.text_about_lorrizo)));
        drawerList.add(new DrawerItem(R.drawable.icon_drawer_logout, getResources().getString(R.string.text_logout)));

        drawerAdapter = new DrawerAdapter(this, R.layout.single_drawer_item, drawerList);
    }

    /**
     * Adds the inflated header, which holds the user name, as ListView position 0 and wires item
     * clicks; tvUserName is assigned here, so setName cannot run before this.
     */
    private void setDrawer() {
        listDrawer.setAdapter(drawerAdapter);
        View view = getLayoutInflater().inflate(R.layout.drawer_header_layout, null);
        tvUserName = view.findViewById(R.id.tvUserName);
        listDrawer.addHeaderView(view);
        listDrawer.setAdapter(drawerAdapter);
        listDrawer.setOnItemClickListener(this);
        setName();
    }

    /**
     * Public so the header can be refreshed from the session's CONTACT_NAME after it changes.
     */
    public void setName() {
        tvUserName.setText(sessionManager.getString("CONTACT_NAME"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer closes on every tap, including a tap on the header, which matches no case
        // below.
        drawer.closeDrawer(Gravity.START);
        // Position 0 is the drawer header; employees have no "Add Employee" item

        Bundle bundle;
        // Employee table: positions 1 to 10 with logout last. A header tap (position 0) falls
        // through both the switch and the analytics call without effect.
        if (sessionManager.getBoolean("IS_EMPLOYEE")) {
            switch (position) {
                case 1:

                    changeFragment(2, null, true, false);
                    break;
                case 2:

                    gotoActivity(ContactUsActivity.class, null, false);
                    break;
                case 3:
                    bundle = new Bundle();
                    bundle.putBoolean("isFromNotification", false);
                    gotoActivity(ListOrdersActivity.class, null, false);
                    break;


                case 4:
                    gotoActivity(DeliveryActivity.class, null, false);
                    break;
                case 5:
                    gotoActivity(MyListActivity.class, null, false);
                    break;


                case 6:
                    gotoActivity(NotificationActivity.class, null, false);
                    break;

                case 7:
                    gotoActivity(AddressActivity.class, null, false);
                    break;
                case 8:
                    gotoActivity(FeedbackActivity.class, null, false);
                    break;
                case 9:
                    gotoActivity(AboutActivity.class, null, false);
                    break;
                // Logout waits for the server; onResponse with key 25 calls forceLoggedOut on
                // success or shows the server message.
                case 10:
                    showLoading();
                    userRepository.logout(this, sessionManager.getUserId());
                    break;
            }

            AddAnalytic(position);

        } else {

            // Non-employee table: position 8 is the Add Employee row, which opens the employee
            // list, so Feedback, About and Logout sit at 9 to 11.
            switch (position) {
                case 1:
                    changeFragment(2, null, true, false);
                    break;
                case 2:
                    gotoActivity(ContactUsActivity.class, null, false);
                    break;
                case 3:

                    bundle = new Bundle();
                    bundle.putBoolean("isFromNotification", false);

                    gotoActivity(ListOrdersActivity.class, null, false);
                    break;

                case 4:
                    gotoActivity(DeliveryActivity.class, null, false);
                    break;
                case 5:
                    gotoActivity(MyListActivity.class, null, false);
                    break;

                case 6:
                    gotoActivity(NotificationActivity.class, null, false);
                    break;

                case 7:
                    gotoActivity(AddressActivity.class, null, false);
                    break;
                case 8:
                    gotoActivity(EmployeeListActivity.class, null, false);
                    break;
                case 9:
                    gotoActivity(FeedbackActivity.class, null, false);
                    break;
                case 10:
                    gotoActivity(AboutActivity.class, null, false);
                    break;
                case 11:
                    showLoading();
                    userRepository.logout(this, sessionManager.getUserId());
                    break;
            }

            AddAnalytic(position);
        }
    }

    /**
     * Reports the tapped row's name; position 0 is the header and has no entry. For example,
     * position 1 reads drawerList index 0, the All Products row.
     */
    private void AddAnalytic(int position) {
        if (position > 0) {
            DrawerItem drawerItem = drawerList.get(position - 1);
            Log.e(TAG, "Drawer " + drawerItem.getName());
            AnalyticsHelper.drawerItem(this, drawerItem.getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMenu:

                // The menu button toggles the drawer: it closes it when open and opens it
                // otherwise.
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.LEFT);
                }

                break;
            case R.id.llSearch:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSearchSpotlite", isSearchSpotlite);
                gotoActivity(SearchActivity.class, bundle, false);
                break;
            case R.id.llCart:
                Intent intentCart = new Intent();
                // Request code 1001 lets onActivityResult refresh the badge when the cart closes,
                // whatever result code it returns.
                startActivityForResult(new Intent(this, CartActivity.class), 1001);
                intentCart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
        }
    }

    /**
     * Replaces the fragment in R.id.fragment with one chosen by key: 1 dashboard, 2 categories, 3
     * products, 5 spotlight list, 6 spotlight detail and 7 spotlight category products. Any other
     * key, such as 4, falls back to the dashboard. A non-null b becomes the fragment's arguments.
     * isAddBackStack records the replacement so Back undoes it, and isClearBackStack queues a pop
     * of the top entry before the replace is committed.
     */
    public void changeFragment(int key, Bundle b, boolean isAddBackStack, boolean isClearBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        isSearchSpotlite = false;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment;
        switch (key) {
            case 1:
                fragment = new FragmentDashBoard();
                break;

            case 2:
                fragment = new FragmentListCategory();
                break;

            case 3:
                fragment = new FragmentListProduct();
                break;

            case 5:
                isSearchSpotlite = true;
                fragment = new FragmentSpotLightList();
                break;

            case 6:
                fragment = new FragmentSpotLightDetail();
                break;

            case 7:
                fragment = new FragmentSpotLightCategoryListProduct();
                break;

            default:
                fragment = new FragmentDashBoard();
                break;
        }

        if (b != null) {
            fragment.setArguments(b);
        }

        // Opening categories from a deeper screen: when more than one entry is stacked, all but
        // the bottom one are popped and the new transaction is not added to the back stack.
        // popBackStack only queues the pop, so the count in the loop condition does not drop while
        // looping; with a count of 3 the loop runs twice and leaves one entry.
        if (key == 2) {
            if (fragmentManager.getBackStackEntryCount() > 1) {
                for (int i = 0; i < (fragmentManager.getBackStackEntryCount() - 1); i++) {
                    fragmentManager.popBackStack();
                }
            } else {

                if (isAddBackStack)
                    transaction.addToBackStack("TAG");
                if (isClearBackStack) {
                    fragmentManager.popBackStack();
                }
            }
        } else {
            if (isAddBackStack)
                transaction.addToBackStack("TAG");
            if (isClearBackStack) {
                fragmentManager.popBackStack();
            }
        }

        // Logs the class of the fragment found under "TAG" through getFragmentManager() each time
        // the back stack changes.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                android.app.Fragment f = getFragmentManager().findFragmentByTag("TAG");
                if (f != null) {
                    Log.e("Fragment Class: ", "" + f.getClass());
                }
            }
        });
        // replace removes whatever fragment is in the container, so only one fragment tagged "TAG"
        // lives there at a time.
        transaction.replace(R.id.fragment, fragment, "TAG").commit();

    }

    /**
     * Refreshes the badge on a "com.lorrizo.cartCount" broadcast. It is registered only between
     * onStart and onStop.
     */
    private BroadcastReceiver cartCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCartCount();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();

        registerReceiver(cartCountReceiver, new IntentFilter("com.lorrizo.cartCount"));
        // The unread count is refetched on every start, so the drawer label is current after
        // returning from the notifications screen.
        getNotificationCount();
    }

    /**
     * The user id is sent as a String built by concatenation; the reply comes back to onResponse
     * with key 44.
     */
    private void getNotificationCount() {
        userRepository.getNotificationCount(this, "" + sessionManager.getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches cart changes made while another screen was on top, since the broadcast receiver
        // is off between onStop and onStart.
        updateCartCount();

        AnalyticsHelper.setCurrentScreen(this, "DashBoard");
    }

    /**
     * A count of zero or less hides the badge; the text is still set so it matches the stored
     * value.
     */
    public void updateCartCount() {
        int cartCount = sessionManager.getInt("CART_COUNT");
        if (cartCount > 0) {
            tvCartCount.setText("" + cartCount);
            tvCartCount.setVisibility(View.VISIBLE);
        } else {
            tvCartCount.setText("" + cartCount);
            tvCartCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the catch logs it so onStop still completes.
        try {
            unregisterReceiver(cartCountReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(int apiKey, BaseResponse response, int statusCode) {
        // hideLoading runs for every reply, including the notification count, which was requested
        // without showLoading.
        hideLoading();
        switch (apiKey) {
            case 25:
                if (response.isStatus()) {
                    forceLoggedOut();
                } else {
                    showToast(response.getMsg());
                }
                break;

            case 44:
                // Key 44 is cast to NotificationCountRes, the response type this screen expects
                // for the count request.
                NotificationCountRes notificationCountRes = (NotificationCountRes) response;
                LogManager.e(TAG, "notificationCountRes : " + notificationCountRes);

                // The label is written straight onto the view the adapter exposes, and only once
                // the adapter has built it. For example, 3 unread gives the notifications text
                // followed by " ( 3 )", and 0 restores the plain text.
                if (drawerAdapter != null && drawerAdapter.getView() != null) {
                    if (notificationCountRes.getUnread() > 0) {
                        drawerAdapter.getView().setText(getResources().getString(R.string.text_notifications) + " ( " + notificationCountRes.getUnread() + " )");
                    } else {
                        drawerAdapter.getView().setText(getResources().getString(R.string.text_notifications));
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            updateCartCount();
        }
    }

    @Override
    public void onUnAuthorized() {
        hideLoading();
        forceLoggedOut();
    }
}
