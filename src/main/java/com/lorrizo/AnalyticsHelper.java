/*
 * Sends app usage data to Firebase Analytics. Every method is static and gets the
 * FirebaseAnalytics instance for the given Context or Activity on each call. Each method then
 * either sets user properties, reports the current screen, or builds a Bundle of parameters and
 * logs it under a fixed event name. No state is kept between calls apart from the log tag, so the
 * methods can be called in any order. Every method except click and confirmOrder first writes its
 * inputs through LogManager.e.
 */
package com.lorrizo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lorrizo.utils.LogManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {
    private static final String TAG = "AnalyticsHelper";

    /**
     * Sets two user properties, "login_email" and "device_type", in one call; the two-argument
     * overload below sets only "city", so the properties can be updated independently.
     */
    public static void setUserProperty(Context context, String email, String device_type) {
        LogManager.e(TAG, "setUserProperty() : " + email + "," + device_type);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserProperty("login_email", email);
        firebaseAnalytics.setUserProperty("device_type", device_type);

    }

    public static void setUserProperty(Context context, String city) {
        LogManager.e(TAG, "setUserProperty() : city " + city);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserProperty("city", city);

    }

    /**
     * Reports name as the current screen for this activity; the third argument, the screen class
     * override, is passed as null.
     */
    public static void setCurrentScreen(Activity activity, String name) {
        LogManager.e(TAG, "setCurrentScreen() :" + name);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.setCurrentScreen(activity, name, null);
    }

    public static void orderPlaceEvent(Activity activity, String amount, String contactName, String totalItems) {
        LogManager.e(TAG, "amount : " + amount);
        // Accept a comma as the decimal separator
        String actualString = amount.replaceAll(",", ".");
        // Stays 0.0 when parsing fails, so an amount such as "abc" is logged as a purchase of
        // value 0 instead of throwing to the caller.
        double amountDouble = 0.00;
        try {
            // Example: "12,50" becomes "12.50" and parses to 12.5. Since every comma is replaced,
            // "1.234,50" becomes "1.234.50", which fails to parse and leaves 0.0.
            amountDouble = Double.parseDouble(actualString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        // The currency is always EUR whatever the amount string held; only VALUE is numeric, while
        // the name and item count go in as strings.
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "EUR");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, amountDouble);
        bundle.putString("name", contactName);
        bundle.putString("total_items", totalItems);


        LogManager.e(TAG, "orderPlaceEvent() :" + bundle);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
    }

    /**
     * The caller's bundle is logged under "favourite" exactly as given, and its keys are not
     * checked here; it must be non-null because toString is called on it before logging.
     */
    public static void favProduct(Activity activity, Bundle bundle) {
        LogManager.e(TAG, "favProduct() :" + bundle.toString());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("favourite", bundle);

    }

    /**
     * Same pass-through as favProduct, but under the standard SEARCH event, so the caller chooses
     * the parameters.
     */
    public static void searchEvent(Activity activity, Bundle bundle) {
        LogManager.e(TAG, "searchEvent() :" + bundle.toString());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
    }


    public static void click(Activity activity, String value) {
    }

    /**
     * Uses the same two keys as productAdd but the event name "spotlight_Added", so additions from
     * the spotlight are counted apart from ordinary product additions.
     */
    public static void spotlightAdd(Activity activity, String product_name, String qty) {
        LogManager.e(TAG, "spotlightAdd() :" + product_name + " " + qty);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("product_name", product_name);
        bundle.putString("product_qty", qty);
        firebaseAnalytics.logEvent("spotlight_Added", bundle);
    }

    public static void spotlightView(Activity activity, String product_name, String from) {
        LogManager.e(TAG, "spotlightView() :" + product_name + " " + from);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("product_name", product_name);
        // The source goes under "from", the same key categoryView uses.
        bundle.putString("from", from);
        firebaseAnalytics.logEvent("spotlight_view", bundle);
    }

    public static void categoryView(Activity activity, String category_name, String from) {
        LogManager.e(TAG, "categoryView() :" + category_name + " " + from);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("category_name", category_name);
        bundle.putString("from", from);
        firebaseAnalytics.logEvent("category_view", bundle);
    }

    public static void productView(Activity activity, String product_name) {
        LogManager.e(TAG, "productView() :" + product_name + " ");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("product_name", product_name);
        firebaseAnalytics.logEvent("product_view", bundle);
    }

    public static void productAdd(Activity activity, String product_name, String qty) {
        LogManager.e(TAG, "productAdd() :" + product_name + " " + qty);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("product_name", product_name);
        bundle.putString("product_qty", qty);
        firebaseAnalytics.logEvent("product_add", bundle);
    }

    /**
     * The item count is sent as a string under "number_of_items", not as a number.
     */
    public static void myList(Activity activity, String numberOfItems) {
        LogManager.e(TAG, "myList() :" + numberOfItems + " ");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("number_of_items", numberOfItems);
        firebaseAnalytics.logEvent("my_list", bundle);
    }

    /**
     * The category is stored under the key "item_name", not "category_name" as in categoryView.
     */
    public static void drawerItem(Activity activity, String category) {
        LogManager.e(TAG, "drawerItem() :" + category + " ");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("item_name", category);
        firebaseAnalytics.logEvent("drawer_item", bundle);
    }

    /**
     * Unlike orderPlaceEvent, the amount stays an unparsed string under "total_amount", no
     * currency is added, and nothing is written to the log before the event is sent.
     */
    public static void confirmOrder(Activity activity, String totalAmount, String userId, String totalItems) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("total_amount", totalAmount);
        bundle.putString("user_Id", userId);
        bundle.putString("total_items", totalItems);
        firebaseAnalytics.logEvent("Confirmed_Order", bundle);
    }


}
