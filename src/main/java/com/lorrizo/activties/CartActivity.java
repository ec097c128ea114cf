/*
 * Shows the signed-in user's cart as a list with totals, lets the user change quantities, empty
 * the cart and go on to checkout. Lifecycle callbacks request the cart list, and each server reply
 * comes back through onResponse, which picks the handling by request code. After any add, remove
 * or clear that succeeds, the cart list is fetched again. bindData then rebuilds the adapter and
 * the totals from that fresh list. The totals and minimums kept in fields are what the checkout
 * click tests before opening PlaceOrderActivity.
 */
package com.lorrizo.activties;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.adapters.ProductAdapter;
import com.lorrizo.models.request.checkout.CheckoutReq;
import com.lorrizo.models.request.product.AddCartReq;
import com.lorrizo.models.request.product.RemoveFromCartReq;
import com.lorrizo.models.request.register.ClearCartReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.cart.CartListRes;
import com.lorrizo.models.response.checkout.CheckoutDetailRes;
import com.lorrizo.models.response.product.AddCartRes;
import com.lorrizo.models.response.product.Product;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.DialogManager;
import com.lorrizo.utils.LogManager;

import java.util.ArrayList;

public class CartActivity extends BaseActivity implements ProductAdapter.ProductClickListener, UserRepository.OnAPIListener, View.OnClickListener {

    TextView tvPalletFactor, tvMsg, tvEmpty, tvTotal, tvToolbar, tvDiscount, tvPayableAmt, tvItemInOrder;
    ImageView tvToolbarEmptyCard;
    LinearLayout llTop, layout_PayableAmt;
    RecyclerView rvCartItem;
    Toolbar toolbar;
    /**
     * Replaced on each successful cart-list reply. The adapter works on this same list, so
     * changing quantities here changes what the rows show.
     */
    private ArrayList<Product> listProduct;
    TextView tvCheckout;
    ProductAdapter productAdapter;
    /**
     * Row index from the most recent add or remove tap. The matching response reads it to know
     * which product's quantity to change, so a second tap made before the first reply arrives
     * moves it to the new row.
     */
    private int adapterPosition = 0;
    private static final String TAG = "CartActivity";
    /**
     * totalPrice and palletFactor come from the cart-list reply and from add/remove replies. The
     * two minimums come only from the cart-list reply, through bindData.
     */
    private float totalPrice = 0.0f;
    private float palletFactor = 0.0f;
    private float minTotalPrice = 0.0f;
    private float minPalletFactor = 0.0f;
    private CartListRes cartListRes;
    /**
     * Holds the session's SHOW_PRICE value, read in onResume. A value of 1 shows the payable
     * section, and 0 also lets checkout skip the minimum-total check. Until onResume first runs it
     * is 0.
     */
    int show;
    View viewLine;
    /**
     * Static, so it is shared by every instance. When it is true at onStart, this screen finishes
     * instead of loading. onCreate clears it before the first onStart, so it only acts when the
     * activity restarts after being stopped.
     */
    public static boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Views must be bound before chkVisibility and init touch them. With show still 0 at this
        // point, the payable section starts hidden.
        bindViews();
        chkVisibility();
        init();
        flag = false;
        AnalyticsHelper.setCurrentScreen(this, "Cart");
    }

    private void init() {

        Bundle extras = getIntent().getExtras();
        // When the screen is opened with the From_order_history extra, the copy-order message is
        // shown once on entry.
        if (extras != null && extras.containsKey("From_order_history")) {
            DialogManager.showAlertDialog(this, getResources().getString(R.string.copy_order_msg));
        }

        tvToolbarEmptyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAllProductDeleteDialog();
            }
        });
    }

    private void openAllProductDeleteDialog() {

        DialogManager.showYesNoDialog(this, getString(R.string.delet_all_product_from_cart), new DialogManager.MyClickListener() {

            @Override
            public void onYesClick() {

                // On Yes, a clear-cart request is sent with the user id as a string. The reply
                // arrives in onResponse as the clear-cart case.
                showLoading();
                String strUserId = String.valueOf(sessionManager.getUserId());
                ClearCartReq clearCartReq = new ClearCartReq();
                clearCartReq.setUser_id(strUserId);
                Log.d("TAG", "strUserId :" + strUserId);

                userRepository.clearCart(CartActivity.this, clearCartReq);

            }

            @Override
            public void onNoClick() {

            }
        });
    }

    private void chkVisibility() {
        if (show != 1) {
            viewLine.setVisibility(View.GONE);
            layout_PayableAmt.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
            layout_PayableAmt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The value is read again on every resume, so a changed price setting is applied when the
        // user comes back to this screen.
        show = sessionManager.getInt("SHOW_PRICE");
        chkVisibility();
    }


    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before onResume, so the cart-list request goes out before show is
        // refreshed. show only affects visibility and the checkout check, so the request does not
        // depend on it.
        if (flag) {
            flag = false;
            finish();
            Log.i(TAG, "onStart: if");

        } else {
            // Nothing is loaded when offline, and the list and totals keep whatever they last
            // showed.
            if (isOnline()) {
                showLoading();
                userRepository.cartList(this, sessionManager.getUserId());
            }
            Log.i(TAG, "onStart: else");
        }
    }

    private void bindViews() {

        tvPalletFactor = findViewById(R.id.tvPalletFactor);
        llTop = findViewById(R.id.llTop);
        tvToolbar = findViewById(R.id.tvToolbar);
        tvToolbarEmptyCard = findViewById(R.id.tvToolbarEmptyCard);
        tvTotal = findViewById(R.id.tvTotal);
        tvDiscount = findViewById(R.id.tvDiscount);
        tvPayableAmt = findViewById(R.id.tvPayableAmt);
        tvItemInOrder = findViewById(R.id.tvItemInOrder);
        layout_PayableAmt = findViewById(R.id.layout_PayableAmt);
        tvCheckout = findViewById(R.id.tvCheckout);
        rvCartItem = findViewById(R.id.rvCartItem);
        rvCartItem.setLayoutManager(new LinearLayoutManager(this));
        viewLine = findViewById(R.id.viewLine);
        toolbar = findViewById(R.id.toolbar);
        tvMsg = findViewById(R.id.tvMsg);
        tvEmpty = findViewById(R.id.tvEmpty);

        tvToolbar.setText(getResources().getString(R.string.text_cart));
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvCheckout.setOnClickListener(this);

        recyclerDecoration();
    }

    private void recyclerDecoration() {

        // Draws light grey lines on all four sides of every row, so the cart looks like a grid of
        // boxes.
        RecyclerViewItemDecoration recyclerViewItemDecoration = new RecyclerViewItemDecoration.Builder(this)
                .color("#DDD")
                .gridBottomVisible(true)
                .gridTopVisible(true)
                .gridLeftVisible(true)
                .gridRightVisible(true)
                .create();
        rvCartItem.addItemDecoration(recyclerViewItemDecoration);
    }

    @Override
    public void onItemClick(int adapterPosition) {
        // Spotlight items open the spotlight screen using an id that is parsed from a string. If
        // parsing fails, the exception is printed and no screen opens.
        if (listProduct.get(adapterPosition).getIsSpotlight() == 1) {
            //go to spotlight product detail screen
            try {
                Bundle b = new Bundle();
                b.putInt("spotlight_id", Integer.parseInt(listProduct.get(adapterPosition).getSpotlight_id()));
                gotoActivity(SpotLightDetailActivity.class, b, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            //go to normal product detail screen
            Bundle b = new Bundle();
            b.putInt("product_id", listProduct.get(adapterPosition).getProductId());
            gotoActivity(ProductDetailActivity.class, b, false);
        }
    }


    @Override
    public void onAddToCart(int adapterPosition) {
        this.adapterPosition = adapterPosition;
        if (isOnline()) {
            AddCartReq addCartReq = new AddCartReq();
            addCartReq.setProductId(listProduct.get(adapterPosition).getProductId());
            addCartReq.setUserId(sessionManager.getUserId());
            showLoading();
            userRepository.addToCart(CartActivity.this, addCartReq);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, the user is sent to the dashboard instead of whatever
        // screen lay under the cart.
        gotoActivity(DashBoardActivity.class, null, true);
    }

    @Override
    public void onRemoveCart(int adapterPosition) {
        this.adapterPosition = adapterPosition;
        if (isOnline()) {
            RemoveFromCartReq removeFromCartReq = new RemoveFromCartReq();
            removeFromCartReq.setProductId(listProduct.get(adapterPosition).getProductId());
            // The request carries the quantity the product should have afterwards. For example, a
            // row showing 3 sends 2.
            removeFromCartReq.setQuantity(listProduct.get(adapterPosition).getQuantity() - 1);
            removeFromCartReq.setUserId(sessionManager.getUserId());
            showLoading();
            userRepository.removeFromCart(CartActivity.this, removeFromCartReq);
        }
    }

    @Override
    public void onResponse(int requestCode, BaseResponse baseResponse, int statusCode) {
        switch (requestCode) {
            // cart list
            case 9:
                hideLoading();
                cartListRes = (CartListRes) baseResponse;
                LogManager.e(TAG, "productListRes - >" + cartListRes);
                LogManager.e(TAG, "cartListRes.getMsg() - >" + cartListRes.getMsg());
                // A false status counts as an empty or unavailable cart: the list and summary are
                // hidden and only the empty message is shown.
                if (cartListRes.isStatus()) {

                    rvCartItem.setVisibility(View.VISIBLE);
                    listProduct = cartListRes.getListCartProduct();

                    // The clear-all icon appears only when there is at least one product to clear.
                    if (listProduct.size() > 0) {
                        tvToolbarEmptyCard.setVisibility(View.VISIBLE);
                    } else {
                        tvToolbarEmptyCard.setVisibility(View.GONE);
                    }
                    tvMsg.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    bindData();
                } else {
                    llTop.setVisibility(View.GONE);
                    tvMsg.setVisibility(View.GONE);
                    rvCartItem.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                break;

            // add to cart
            case 6:
                hideLoading();
                AddCartRes addCartRes = (AddCartRes) baseResponse;
                LogManager.e(TAG, "addCartRes -> " + addCartRes);

                if (addCartRes.isStatus()) {
                    showToast(addCartRes.getMsg());
                    // The local quantity is increased at once so the row updates. The cart-list
                    // reload further down then replaces the list and adapter with server data.
                    int count = listProduct.get(adapterPosition).getQuantity();
                    listProduct.get(adapterPosition).setQuantity(count + 1);
                    productAdapter.notifyItemChanged(adapterPosition);

                    tvTotal.setText(getResources().getString(R.string.currency) + " " + addCartRes.getTotal());
                    totalPrice = addCartRes.getTotal();
                    tvPalletFactor.setText("" + addCartRes.getPalletFactor());
                    palletFactor = addCartRes.getPalletFactor();
                    tvDiscount.setText(getResources().getString(R.string.currency) + " " + addCartRes.getDiscountAndSaving());
                    tvPayableAmt.setText(getResources().getString(R.string.currency) + " " + addCartRes.getPayableAmount());
                    // Displayed as quantity/items-in-order from the reply. For example, 5 units
                    // across 3 products shows 5/3.
                    tvItemInOrder.setText(addCartRes.getQuantity() + "/" + addCartRes.getItemInOrder());

                    // Stores the number of distinct items so other screens can show the cart
                    // badge.
                    sessionManager.setInt("CART_COUNT", addCartRes.getItemInOrder());

                    if (isOnline()) {
                        showLoading();
                        userRepository.cartList(this, sessionManager.getUserId());
                    }
                } else {
                    showToast(addCartRes.getMsg());
                }
                break;

            // remove from cart
            case 7:
                hideLoading();
                AddCartRes addCartRes1 = (AddCartRes) baseResponse;
                LogManager.e(TAG, "remove from cart -> " + addCartRes1);

                if (addCartRes1.isStatus()) {
                    showToast(addCartRes1.getMsg());
                    int count1 = listProduct.get(adapterPosition).getQuantity();
                    listProduct.get(adapterPosition).setQuantity(count1 - 1);

                    // A row that reaches zero is removed from the list. Removal shifts the indices
                    // after it, so the whole adapter is refreshed rather than a single row.
                    if (listProduct.get(adapterPosition).getQuantity() == 0) {
                        listProduct.remove(adapterPosition);
                        productAdapter.notifyDataSetChanged();
                    } else {
                        productAdapter.notifyItemChanged(adapterPosition);
                    }

                    // When the last product goes, the summary and message are swapped for the
                    // empty text here. The reload that follows decides what shows after that.
                    if (listProduct.size() == 0) {
                        llTop.setVisibility(View.GONE);
                        tvMsg.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }

                    tvTotal.setText(getResources().getString(R.string.currency) + " " + addCartRes1.getTotal());
                    totalPrice = addCartRes1.getTotal();
                    tvPalletFactor.setText("" + addCartRes1.getPalletFactor());
                    palletFactor = addCartRes1.getPalletFactor();
                    tvDiscount.setText(getResources().getString(R.string.currency) + " " + addCartRes1.getDiscountAndSaving());
                    tvPayableAmt.setText(getResources().getString(R.string.currency) + " " + addCartRes1.getPayableAmount());
                    tvItemInOrder.setText(addCartRes1.getQuantity() + "/" + addCartRes1.getItemInOrder());

                    sessionManager.setInt("CART_COUNT", addCartRes1.getItemInOrder());

                    if (isOnline()) {
                        showLoading();
                        userRepository.cartList(this, sessionManager.getUserId());
                    }
                } else {
                    showToast(addCartRes1.getMsg());
                }
                break;

            // checkout detail
            case 21:
                hideLoading();
                CheckoutDetailRes checkoutDetailRes = (CheckoutDetailRes) baseResponse;
                LogManager.e(TAG, "checkoutDetailRes->" + checkoutDetailRes);
                if (checkoutDetailRes.isStatus()) {
                    // Only a missing street is reported. A successful reply that has a street
                    // shows nothing.
                    if (checkoutDetailRes.getAddressData().getStreet() == null) {
                        showToast(getResources().getString(R.string.no_address));
                    }

                } else {
                    showToast(checkoutDetailRes.getMsg());
                }

                break;

            // clear cart
            case 47:
                hideLoading();
                // The cart count and clear icon are reset only when the reply succeeds and the
                // device is online. The reload then shows the empty cart.
                if (baseResponse.isStatus()) {
                    if (isOnline()) {
                        showLoading();
                        userRepository.cartList(this, sessionManager.getUserId());
                        tvToolbarEmptyCard.setVisibility(View.GONE);
                        sessionManager.setInt("CART_COUNT", 0);
                    }
                }
        }
    }

    /**
     * Fills the summary from the stored cart-list reply and creates a new adapter over listProduct
     * each time. The top summary is shown only when the list is non-empty.
     */
    private void bindData() {
        tvTotal.setText(getResources().getString(R.string.currency) + " " + cartListRes.getTotalPrice());
        totalPrice = cartListRes.getTotalPrice();
        tvDiscount.setText(getResources().getString(R.string.currency) + " " + cartListRes.getDiscountAndSaving());
        tvPayableAmt.setText(getResources().getString(R.string.currency) + " " + cartListRes.getAmountPayable());
        tvItemInOrder.setText(cartListRes.getTotal_qty() + "/" + cartListRes.getItemInOrder());

        tvPalletFactor.setText("" + cartListRes.getPalletFactor());
        palletFactor = cartListRes.getPalletFactor();

        // These two minimums are the limits the checkout click tests against.
        minTotalPrice = cartListRes.getMinEuro();
        minPalletFactor = cartListRes.getMinPallet();

        if (listProduct != null) {
            productAdapter = new ProductAdapter(this, listProduct);
            rvCartItem.setAdapter(productAdapter);

            if (listProduct.size() > 0) {
                llTop.setVisibility(View.VISIBLE);
            } else {
                llTop.setVisibility(View.GONE);
            }
        } else {
            llTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponseNull(int requestCode, int statusCode) {
        super.onResponseNull(requestCode, statusCode);
        LogManager.e(TAG, "onFailure->" + statusCode);
    }

    @Override
    public void onFailure(int requestCode, String error) {
        super.onFailure(requestCode, error);
        LogManager.e(TAG, "onFailure->" + error);
    }

    /**
     * Hides the spinner, tells the user, and ends the session by calling forceLoggedOut.
     */
    @Override
    public void onUnAuthorized() {
        hideLoading();
        showToast(getResources().getString(R.string.msg_unautorized));
        forceLoggedOut();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tvCheckout) {

            Log.e(TAG, "totalPrice->" + totalPrice);
            Log.e(TAG, "minTotalPrice->" + minTotalPrice);
            Log.e(TAG, "palletFactor->" + palletFactor);
            Log.e(TAG, "minPalletFactor->" + minPalletFactor);

            // Employees must also have EMP_CAN_PLACE_ORDER equal to 1. Non-employees go straight
            // to the same two checks below.
            if (sessionManager.getBoolean("IS_EMPLOYEE")) {
                if (sessionManager.getInt("EMP_CAN_PLACE_ORDER") == 1) {
                    // The total must be strictly above the minimum, while the pallet factor only
                    // has to reach its minimum. For example, with show 1, a total of 100 against a
                    // minimum of 100 is refused, but a pallet factor of 1.0 against 1.0 passes.
                    // With show 0, any total passes this first check.
                    if (totalPrice > minTotalPrice || show == 0) {
                        if (palletFactor >= minPalletFactor) {
                            //allow user to place order
                            Bundle bundle = new Bundle();
                            // The cart message text is passed on to the order screen under the key
                            // msg.
                            bundle.putString("msg", tvMsg.getText().toString());
                            gotoActivity(PlaceOrderActivity.class, bundle, false);
                        } else {
                            showToast("Minimum pallet factor should be " + minPalletFactor);
                        }
                    } else {
                        //show msg minimum order should be x euro
                        showToast("Order should be greater than €" + minTotalPrice);
                    }
                } else {
                    showToast("You are not authorized user to place order");
                }
            } else {
                if (totalPrice > minTotalPrice || show == 0) {
                    if (palletFactor >= minPalletFactor) {
                        //allow user to place order
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", tvMsg.getText().toString());
                        gotoActivity(PlaceOrderActivity.class, bundle, false);
                    } else {
                        showToast("Minimum pallet factor should be " + minPalletFactor);
                    }
                } else {
                    showToast("Order should be greater than €" + minTotalPrice);
                }
            }
        }
    }

    private void chkAddress() {
        if (isOnline()) {
            showLoading();
            // Requests the checkout details for the user. The reply is handled by the
            // checkout-detail case in onResponse.
            CheckoutReq checkoutReq = new CheckoutReq(sessionManager.getUserId());
            userRepository.checkOutDetail(CartActivity.this, checkoutReq);
        }
    }
}
