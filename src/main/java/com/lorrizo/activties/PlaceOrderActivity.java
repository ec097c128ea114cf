/*
 * Runs the final checkout screen. It loads checkout details and contact info through
 * UserRepository, then shows the address card, item and box counts, totals and payable amount. The
 * user can apply or clear a promo code, pick an arrival date and post the order. Every network
 * reply arrives in onResponse, which switches on the API code and casts the reply to its model;
 * the held CheckoutDetailRes and optional PromoCodeRes are the state that the click handlers and
 * prepareForOrder read. A reply without a usable address opens AddAddressActivity and sets
 * isAddressNull, so that onRestart reloads the details on return.
 */
package com.lorrizo.activties;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.models.request.checkout.CheckoutReq;
import com.lorrizo.models.request.checkout.OrderPlaceReq;
import com.lorrizo.models.request.checkout.PromoCodeReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.ContactUsResponse;
import com.lorrizo.models.response.address.AddressData;
import com.lorrizo.models.response.checkout.CheckoutDetailRes;
import com.lorrizo.models.response.checkout.PromoCodeRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.DateTimeHelper;
import com.lorrizo.utils.DialogManager;
import com.lorrizo.utils.LogManager;
import com.lorrizo.utils.TextUtils;

import java.util.Calendar;

public class PlaceOrderActivity extends BaseActivity implements UserRepository.OnAPIListener, View.OnClickListener,
        DatePickerDialog.OnDateSetListener, com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener {
    private static final String TAG = "PlaceOrderActivity";
    Toolbar toolbar;
    TextView tvToolbar;
    TextView tvName, tvAddress, tvItemInOrder, tvTotalPrice, tvBoxInOrder, tvPayableAmt;
    TextView tvTotalSavings, tvPromoDiscount, tvEmail, tvChange, tvContact;
    EditText etPromo;
    FrameLayout layout_TotalPrice;
    ImageView imgAddress;
    Button btnConfirm;
    LinearLayout llData, llSelectDate;
    Button btnCancel, btnApply;
    private TextView tvSelectDate;
    /**
     * Arrival date as year-month-day with no zero padding. bindViews sets it to today plus three
     * days, onDateSet replaces it, and the order request sends it unchanged.
     */
    private String selectedDate;
    String currency;
    /**
     * Set from every checkout reply, whatever its status. It stays null until the first reply
     * arrives, so the promo, confirm and cancel handlers check it before use.
     */
    private CheckoutDetailRes checkoutDetailRes;
    /**
     * Set from every promo reply, including refused ones, and cleared only by the cancel button.
     * When non-null, prepareForOrder takes the discount and payable amount from it rather than
     * from the checkout details.
     */
    private PromoCodeRes promoCodeRes;
    /**
     * Special message taken from the launching intent's "msg" extra; it is re-read on each resume
     * and sent with the order.
     */
    String msg;
    LinearLayout layout_PayableAmt;
    /**
     * Copy of the SHOW_PRICE session int. It holds the field default 0 until onResume first reads
     * it.
     */
    int show;

    /**
     * Set when the screen redirects to AddAddressActivity for a missing address, and nothing in
     * this class clears it. It both triggers the reload in onRestart and keeps bindData from
     * redirecting a second time.
     */
    private boolean isAddressNull = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        bindViews();
        // show is still 0 here because onResume has not run yet, so both price panels start
        // hidden; onResume repeats the check with the session value.
        chkVisibility();

        if (isOnline()) {
            showLoading();
            // The reply comes back through onResponse, and bindData runs only if that reply's
            // status is true.
            userRepository.checkOutDetail(this, new CheckoutReq(sessionManager.getUserId()));
        }
        // Contact details are requested separately from the checkout details; their reply only
        // fills the phone and email views.
        getContactInfo();
        hyperlink();
        AnalyticsHelper.setCurrentScreen(this, "Place Order");
    }

    private void chkVisibility() {
        // Only the value 1 shows the total-price panel, and any other value hides it together with
        // the payable-amount panel. The visible branch leaves the payable panel untouched, so once
        // hidden it stays hidden.
        if (show != 1) {
            layout_PayableAmt.setVisibility(View.GONE);
            layout_TotalPrice.setVisibility(View.GONE);
        } else {
            layout_TotalPrice.setVisibility(View.VISIBLE);
        }
    }

    private void getContactInfo() {
        if (isOnline()) {
            showLoading();
            userRepository.contactUs(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        show = sessionManager.getInt("SHOW_PRICE");
        chkVisibility();

        msg = getIntent().getExtras().getString("msg");
        Log.e("Msg", msg + " ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only after a missing-address redirect, so coming back from AddAddressActivity
        // fetches the checkout details again and bindData sees the new address.
        if (isAddressNull && isOnline()) {
            showLoading();
            userRepository.checkOutDetail(this, new CheckoutReq(sessionManager.getUserId()));
        }
    }

    private void bindViews() {
        // Currency text is kept here for the promo cancel branch, which builds its amounts from
        // this field.
        currency = getResources().getString(R.string.currency);
        tvContact = (TextView) findViewById(R.id.tvContact);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        llData = (LinearLayout) findViewById(R.id.llData);
        llSelectDate = (LinearLayout) findViewById(R.id.llSelectDate);
        tvSelectDate = (TextView) findViewById(R.id.tvSelectDate);
        tvChange = (TextView) findViewById(R.id.tvChange);
        tvPayableAmt = (TextView) findViewById(R.id.tvPayableAmt);

        tvItemInOrder = (TextView) findViewById(R.id.tvItemInOrder);

        tvPromoDiscount = (TextView) findViewById(R.id.tvPromoDiscount);
        tvTotalSavings = (TextView) findViewById(R.id.tvTotalSavings);
        tvTotalSavings = (TextView) findViewById(R.id.tvTotalSavings);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvBoxInOrder = (TextView) findViewById(R.id.tvBoxInOrder);

        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnApply = (Button) findViewById(R.id.btnApply);
        etPromo = (EditText) findViewById(R.id.etPromo);

        tvName = (TextView) findViewById(R.id.tvName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);

        imgAddress = (ImageView) findViewById(R.id.imgAddress);

        tvToolbar = (TextView) findViewById(R.id.tvToolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        tvToolbar.setText(getResources().getString(R.string.text_place_order));
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        btnApply.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        tvSelectDate.setOnClickListener(this);
        llSelectDate.setOnClickListener(this);

        layout_PayableAmt = (LinearLayout) findViewById(R.id.layout_PayableAmt);
        layout_TotalPrice = (FrameLayout) findViewById(R.id.layout_TotalPrice);

        // Default arrival date is three days from today
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 3);
        // Calendar.MONTH is zero-based, hence the +1. Parts are not zero-padded, so month index 2
        // and day 7 give "-3-7" even though DateTimeHelper is asked to read the text with a
        // yyyy-MM-dd pattern.
        selectedDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
        tvSelectDate.setText(DateTimeHelper.convertDateFormat(selectedDate, "yyyy-MM-dd", "dd-MMM-yyyy"));

    }

    @Override
    public void onResponse(final int apiCode, BaseResponse response, int statusCode) {
        // Each branch casts the response to the model its API code carries and hides the loader
        // that the matching request showed.
        switch (apiCode) {
            case 21:
                hideLoading();
                // Stored before the status check, so a refused checkout reply still becomes the
                // held details while only a toast is shown.
                checkoutDetailRes = (CheckoutDetailRes) response;
                LogManager.e(TAG, "checkoutDetailRes->" + checkoutDetailRes);
                if (checkoutDetailRes.isStatus()) {
                    bindData();
                } else {
                    showToast(checkoutDetailRes.getMsg());
                }
                break;

            case 22:
                hideLoading();
                promoCodeRes = (PromoCodeRes) response;
                LogManager.e(TAG, "promoCodeRes->" + promoCodeRes);
                if (promoCodeRes.isStatus()) {
                    // Both amounts are shown with two decimals; for example, 12.5 becomes "12.50".
                    // The payable amount goes through Float.valueOf before formatting.
                    tvPromoDiscount.setText(getResources().getString(R.string.currency) + " " + String.format("%.02f", promoCodeRes.getPromoCodeDiscount()));
                    tvPayableAmt.setText(getResources().getString(R.string.currency) + " " + String.format("%.02f", Float.valueOf(promoCodeRes.getPayableAmount())));
                } else {
                    // A refused code clears the entry field, and the amounts already on screen
                    // stay as they were.
                    etPromo.setText("");
                    showToast(promoCodeRes.getMsg());
                }
                hideLoading();
                break;


            case 23:

                hideLoading();
                // A refused order stays here with the server's message.
                if (!response.isStatus()) {
                    showToast(response.getMsg());
                    break;
                }
                // Once the user accepts the server's message, the order list opens with
                // isFromNotification set. This screen then finishes, and the cart is marked empty
                // through CartActivity.flag and a CART_COUNT of 0.
                DialogManager.showAlertDialog(PlaceOrderActivity.this, response.getMsg(), new DialogManager.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromNotification", true);
                        gotoActivity(ListOrdersActivity.class, bundle, false);
                        finish();
                        CartActivity.flag = true;
                        sessionManager.setInt("CART_COUNT", 0);
                    }
                });
                break;
            case 38:
                Log.e("ContactUs", response.toString());
                hideLoading();
                ContactUsResponse contactUsResponse = (ContactUsResponse) response;
                // Phone and email are filled only on a true status; otherwise the views keep their
                // layout text.
                if (contactUsResponse.isStatus()) {
                    tvContact.setText(contactUsResponse.getPhone());
                    tvEmail.setText(contactUsResponse.getEmail());
                }
                break;
        }
    }

    /**
     * Checks the address first, then fills the address card, the counts and the amounts. It then
     * reveals the data section and offers the delivery dialog.
     */
    private void bindData() {

        // The redirect can happen only once. After it, a reply that still lacks an address falls
        // through to the null check below instead of reopening the address screen.
        if (!isAddressNull) {
            if (checkoutDetailRes.getAddressData() == null) {
                gotoActivity(AddAddressActivity.class, null, false);
                isAddressNull = true;
                Log.e("No Address: ", "TRUE");
                return;
            } else if (checkoutDetailRes.getAddressData().getAddress_id() == 0) {
                gotoActivity(AddAddressActivity.class, null, false);
                Log.e("No Address: ", "TRUE2");
                isAddressNull = true;
                return;
            }
        }

        // Back from that redirect still without an address: nothing to show or order.
        if (checkoutDetailRes.getAddressData() == null) {
            showToast(getResources().getString(R.string.no_address));
            return;
        }
        Log.e(TAG, "Company Name: " + checkoutDetailRes.getAddressData().getCompany_name());

        // With a street, the card shows a round letter picture built from the company name, plus
        // the name and address. Without a street, the picture is hidden and both texts are
        // emptied.
        if (checkoutDetailRes.getAddressData().getStreet() != null) {
            Log.e("Empty Address Data: ", "false");
            TextDrawable drawable = TextDrawable.builder().
                    buildRound(TextUtils.getTextLetter(checkoutDetailRes.getAddressData().getCompany_name()), getResources().getColor(R.color.cart_top_background));
            imgAddress.setImageDrawable(drawable);

            tvName.setText(checkoutDetailRes.getAddressData().getCompany_name());
            // Shown as street and city joined by a comma, with no space after it.
            tvAddress.setText(checkoutDetailRes.getAddressData().getStreet() + "," +
                    checkoutDetailRes.getAddressData().getCityName());
        } else {
            Log.e("Empty Address Data: ", "true");
            TextDrawable drawable = TextDrawable.builder().
                    buildRound(TextUtils.getTextLetter(checkoutDetailRes.getAddressData().getCompany_name()), getResources().getColor(R.color.cart_top_background));
            imgAddress.setVisibility(View.GONE);
            tvName.setText("");
            tvAddress.setText("");
        }
        tvTotalPrice.setText(getResources().getString(R.string.currency) + " " + checkoutDetailRes.getTotal());
        tvTotalSavings.setText(getResources().getString(R.string.currency) + " " + checkoutDetailRes.getDiscount());
        tvTotalPrice.setText(checkoutDetailRes.getTotal() + getResources().getString(R.string.currency));

        tvTotalSavings.setText(checkoutDetailRes.getDiscount() + getResources().getString(R.string.currency));

        tvTotalPrice.setText(getResources().getString(R.string.currency) + checkoutDetailRes.getTotal());

        tvTotalSavings.setText(checkoutDetailRes.getDiscount() + getResources().getString(R.string.currency));


        // The counts become text through string concatenation with an empty string.
        tvItemInOrder.setText("" + checkoutDetailRes.getItem_in_order());
        tvBoxInOrder.setText("" + checkoutDetailRes.getBox_in_order());
        tvPayableAmt.setText(getResources().getString(R.string.currency) + " " + (checkoutDetailRes.getPayable_amount()));

        tvPayableAmt.setText(checkoutDetailRes.getPayable_amount() + getResources().getString(R.string.currency));

        tvPayableAmt.setText(getResources().getString(R.string.currency) + (checkoutDetailRes.getPayable_amount()));

        // The data section becomes visible only after the address checks above pass.
        llData.setVisibility(View.VISIBLE);
        showDeliveryOptionDialog();
    }

    private void showDeliveryOptionDialog() {
        // Skipped while show is 0; any other value, not only 1, opens the dialog.
        if (show == 0) return;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_delivery_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        View tvHomeDelivery = dialog.findViewById(R.id.tvHomeDelivery);

        // Home delivery is the only option wired here, and choosing it just closes the dialog
        // without recording anything.
        tvHomeDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onResponseNull(int apiCode, int statusCode) {
        super.onResponseNull(apiCode, statusCode);
        // The base handling runs first; this override only adds a log line with the status code.
        Log.e(TAG, "Null Response: " + statusCode);
    }

    @Override
    public void onFailure(int apiCode, String errorMessage) {
        super.onFailure(apiCode, errorMessage);
        // The base handling runs first; this override only adds a log line with the error text.
        Log.e(TAG, "On Failure: " + errorMessage);
    }

    @Override
    public void onUnAuthorized() {
        // Hides the loader, tells the user the session is not authorised, then logs out through
        // the base activity.
        hideLoading();
        showToast(getResources().getString(R.string.msg_unautorized));
        forceLoggedOut();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSelectDate:
            // The date row and its text view share one handler, so a tap on either opens the
            // picker.
            case R.id.llSelectDate:
                showDateSelectDialog();
                break;
            case R.id.tvChange:
                viewAddress();
                break;
            case R.id.btnApply:
                // A promo is checked only once the checkout details exist and the field passes
                // isValueValid. The checkout payable amount is sent as the price the code applies
                // to.
                if (isValueValid(etPromo) && checkoutDetailRes != null) {
                    if (isOnline()) {
                        PromoCodeReq codeReq = new PromoCodeReq();
                        codeReq.setPromoCode(etPromo.getText().toString());
                        codeReq.setTotalPrice(checkoutDetailRes.getPayable_amount());
                        codeReq.setUser_id(sessionManager.getUserId());

                        showLoading();
                        userRepository.promoCode(this, codeReq);
                    }
                }
                break;
            case R.id.btnConfirm:
                if (checkoutDetailRes != null) {
                    // The order is sent only after a yes answer; a no answer does nothing.
                    DialogManager.showYesNoDialog(this, getResources().getString(R.string.msg_confirm_order),
                            new DialogManager.MyClickListener() {
                                @Override
                                public void onYesClick() {
                                    prepareForOrder();

                                }

                                @Override
                                public void onNoClick() {

                                }
                            });
                }

                break;
            case R.id.btnCancel:
                // Acts only while a promo reply is held. It clears the field, shows the bare
                // currency as the discount and restores the checkout payable amount. Dropping
                // promoCodeRes makes prepareForOrder fall back to a zero discount.
                if (checkoutDetailRes != null && promoCodeRes != null) {
                    etPromo.setText("");
                    tvPromoDiscount.setText(currency);
                    tvPayableAmt.setText(currency + " " + checkoutDetailRes.getPayable_amount());
                    promoCodeRes = null;
                }
                break;


        }
    }

    /**
     * Opens the address editor on the current address. defaultBilling and defaultShipping go into
     * the bundle only when the matching address flag equals 1; otherwise they are left out.
     */
    private void viewAddress() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditAddress", true);
        bundle.putBoolean("IS_REGISTER_FLOW", false);
        if (checkoutDetailRes.getAddressData().getBilling_address() == 1)
            bundle.putBoolean("defaultBilling", true);
        if (checkoutDetailRes.getAddressData().getShipping_address() == 1)
            bundle.putBoolean("defaultShipping", true);
        bundle.putParcelable("address", checkoutDetailRes.getAddressData());
        gotoActivity(AddAddressActivity.class, bundle, false);
    }


    /**
     * Builds the order from the session user id, the intent message, the checkout total and the
     * chosen arrival date. Promo values come from promoCodeRes when it is present; otherwise the
     * discount is 0 and the payable amount is the checkout one.
     */
    private void prepareForOrder() {
        // The loader is shown before the address check, so the else branch below must hide it
        // again.
        showLoading();
        OrderPlaceReq orderReq = new OrderPlaceReq();
        orderReq.setUserId(sessionManager.getUserId());
        orderReq.setSpecialMsg(msg);
        orderReq.setPrice(checkoutDetailRes.getTotal());
        orderReq.setArrivalDate(selectedDate);
        if (promoCodeRes != null) {
            orderReq.setPromoDiscount(promoCodeRes.getPromoCodeDiscount());
            orderReq.setPayableAmount(promoCodeRes.getPayableAmount());
        } else {
            orderReq.setPromoDiscount(0.0f);
            orderReq.setPayableAmount(checkoutDetailRes.getPayable_amount());
        }
        // No address, or an address id of 0, means no saved address. The order is not sent, and
        // the loader is hidden again here because no reply will arrive.
        if (checkoutDetailRes.getAddressData() != null && checkoutDetailRes.getAddressData().getAddress_id() != 0) {
            orderReq.setAddressId(checkoutDetailRes.getAddressData().getAddress_id());
            userRepository.orderPlace(this, orderReq);
            // Analytics records the payable amount actually sent, the saved contact name and the
            // item count as it is shown on screen.
            AnalyticsHelper.orderPlaceEvent(this, orderReq.getPayableAmount(),
                    "" + sessionManager.getString("CONTACT_NAME"), tvItemInOrder.getText().toString());
        } else {
            hideLoading();
            showToast(getResources().getString(R.string.no_address));
        }
    }

    private void showDateSelectDialog() {
        // The picker opens on today's date with this activity as its listener, while the minimum
        // set below limits choices to three days ahead or later.
        Calendar calendar = Calendar.getInstance();
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog =
                com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setVersion(com.wdullaer.materialdatetimepicker.date.DatePickerDialog.Version.VERSION_2);

        // Earliest selectable arrival date is three days from today
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.DATE, 3);
        datePickerDialog.setMinDate(minDate);

        datePickerDialog.show(getSupportFragmentManager(), "select Date");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request code 1 with RESULT_OK and a non-null intent. The returned address
        // replaces the one in the checkout details and the card is redrawn from it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                AddressData addressData = (AddressData) data.getParcelableExtra("address");
                checkoutDetailRes.setAddressData(addressData);
                if (checkoutDetailRes != null) {
                    TextDrawable drawable = TextDrawable.builder().
                            buildRound(TextUtils.getTextLetter(checkoutDetailRes.getAddressData().getCompany_name()), getResources().getColor(R.color.cart_top_background));
                    imgAddress.setImageDrawable(drawable);

                    tvName.setText(checkoutDetailRes.getAddressData().getCompany_name());
                    tvAddress.setText(checkoutDetailRes.getAddressData().getStreet() + "," +
                            checkoutDetailRes.getAddressData().getCityName());
                } else {
                    TextDrawable drawable = TextDrawable.builder().
                            buildRound(TextUtils.getTextLetter(checkoutDetailRes.getAddressData().getCompany_name()), getResources().getColor(R.color.cart_top_background));
                    imgAddress.setVisibility(View.GONE);
                    tvName.setText("");
                    tvAddress.setText("");
                }
            }
        }
    }

    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // Rebuilds selectedDate in the same unpadded year-month-day form as bindViews; monthOfYear
        // is zero-based, so 0 becomes 1.
        selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        tvSelectDate.setText(DateTimeHelper.convertDateFormat(selectedDate, "yyyy-MM-dd", "dd-MMM-yyyy"));
    }

    /**
     * This class opens only the material picker, so this platform callback has nothing to do.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

    }
}
