/*
 * Shows one product fetched from the server and lets the user change its cart quantity, mark it as
 * a favourite and share its link. onCreate reads a numeric product id from the intent extras.
 * bindViews then wires the views and, when a link opened the screen, takes the id from the link
 * path instead. onStart asks the repository for the product details. Each repository reply comes
 * back through onResponse, keyed by request code, which keeps the cached productDetailRes and the
 * count and remove views in step. The cart and favourite handlers use that cached response.
 */
package com.lorrizo.activties;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.models.request.product.AddCartReq;
import com.lorrizo.models.request.product.RemoveFromCartReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.product.AddCartRes;
import com.lorrizo.models.response.product.ProductDetailRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;
import com.lorrizo.utils.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

public class ProductDetailActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, UserRepository.OnAPIListener {

    private static final String TAG = "ProductDetailActivity";
    ImageView imgShare, imgAdd, imgRemove;
    ImageView imgFav;
    LinearLayout llData, llDesc, llDetails;
    ImageView imgProduct;
    TextView tvPrice, tvCount, tvRemark;
    TextView tvCountry;
    TextView tvProductName, tvToolbar, tvCity, tvAddress;
    TextView tvWeight, tvContentAndWeight;
    TextView tvDesc, tvProductDes, tvDetails;
    TextView tvAboutProduct, tvWeight_value, tvPrice_value;
    TabLayout tabLayout;
    Toolbar toolbar;
    /**
     * Quantity used before any data arrives. bindViews hides the count and remove button while it
     * is 0, and the shown code never changes it, so both start hidden.
     */
    int count = 0;

    /**
     * Set in bindViews when the intent carries a data URI. It decides which id onStart sends and
     * where back navigation goes.
     */
    Boolean isFromDeeplink = false;
    private int productId;
    private ProductDetailRes productDetailRes;
    private boolean isFavorite = false;
    /**
     * Last path segment of the opening link, sent in place of a numeric id when isFromDeeplink is
     * true.
     */
    String deeplinkId = "";
    String productName = "";
    private String selectedDate;
    /**
     * Share text. It stays empty until bindData copies the product link from the response, so
     * sharing before then sends an empty string.
     */
    String deeplink = "";
    /**
     * Price display switch read from the session in onResume. bindData hides both price views
     * unless it equals 1.
     */
    int show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        getProductId();
        bindViews();
        AnalyticsHelper.setCurrentScreen(ProductDetailActivity.this, "Product Detail");
    }

    /**
     * Leaves productId at its default 0 when there are no extras or no "product_id" key.
     */
    private void getProductId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("product_id")) {
            productId = bundle.getInt("product_id", 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The detail request runs on every start, so coming back to the screen reloads the
        // product. When offline, no loader is shown and nothing is requested.
        if (isOnline()) {
            showLoading();
            // A link-opened screen sends id 0 with the link id; otherwise it sends the numeric id
            // with "0" as the link id.
            if (!isFromDeeplink)
                userRepository.productDetail(this, productId, sessionManager.getUserId(), "0");
            else
                userRepository.productDetail(this, 0, sessionManager.getUserId(), deeplinkId);
        }
    }

    private void bindViews() {
        llData = findViewById(R.id.llData);
        tvToolbar = findViewById(R.id.tvToolbar);
        imgShare = findViewById(R.id.imgShare);
        imgFav = findViewById(R.id.imgFav);
        imgProduct = findViewById(R.id.imgProduct);
        tvPrice = findViewById(R.id.tvPrice);
        tvProductName = findViewById(R.id.tvProductName);
        tvWeight = findViewById(R.id.tvWeight);
        tvDesc = findViewById(R.id.tvDesc);
        tvDetails = findViewById(R.id.tvDetails);
        tvContentAndWeight = findViewById(R.id.tvContentAndWeight);
        tvCity = findViewById(R.id.tvCity);
        tvAddress = findViewById(R.id.tvAddress);
        tvAboutProduct = findViewById(R.id.tvAboutProduct);
        tvProductDes = findViewById(R.id.tvProductDes);
        tvRemark = findViewById(R.id.tvRemark);
        imgAdd = findViewById(R.id.imgAdd);
        imgRemove = findViewById(R.id.imgRemove);
        tvCount = findViewById(R.id.tvCount);
        llDetails = findViewById(R.id.llDetails);
        llDesc = findViewById(R.id.llDesc);
        tabLayout = findViewById(R.id.tabLayout);
        toolbar = findViewById(R.id.toolbar);
        tvWeight_value = findViewById(R.id.tvWeight_value);
        tvPrice_value = findViewById(R.id.tvPrice_value);
        tvCountry = findViewById(R.id.tvCountry);

        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tabLayout.addOnTabSelectedListener(this);
        imgAdd.setOnClickListener(this);
        imgRemove.setOnClickListener(this);
        imgFav.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        // count is always 0 here, so the remove button and count stay hidden until a reply reports
        // a positive quantity.
        if (count == 0) {
            imgRemove.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
        }

        // A data URI means a link opened the screen. The greedy regex strips everything up to the
        // last slash, so a path of "/product/42" leaves "42". The detail is requested here and
        // again in onStart.
        if (getIntent() != null && getIntent().getData() != null) {
            isFromDeeplink = true;
            // The product id is the last path segment of the deep link
            deeplinkId = getIntent().getData().getPath().replaceAll(".*/", "");
            Log.d("Detail Screen", "Detail Screen::" + deeplinkId);
            Log.d("Detail Screen", "Detail Screen deeplinkId::" + deeplinkId);
            userRepository.productDetail(this, 0, sessionManager.getUserId(), deeplinkId);
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        // Tab 0 shows the description block and tab 1 the details block; any other position
        // changes nothing.
        switch (pos) {
            case 0:
                llDesc.setVisibility(View.VISIBLE);
                llDetails.setVisibility(View.GONE);
                break;
            case 1:
                llDetails.setVisibility(View.VISIBLE);
                llDesc.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgShare:
                // Sends the stored product link as plain text to whichever app handles
                // ACTION_SEND, with the new-task and clear-task flags set.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        deeplink);
                sendIntent.setType("text/plain");
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(sendIntent);
                break;
            case R.id.imgAdd:
                // Adds only once the product has loaded. The shown quantity rises only when the
                // server's reply reaches onResponse.
                if (isOnline() && productDetailRes != null) {
                    AddCartReq addCartReq = new AddCartReq();
                    addCartReq.setProductId(productDetailRes.getProductId());
                    addCartReq.setUserId(sessionManager.getUserId());
                    showLoading();
                    userRepository.addToCart(this, addCartReq);
                }

                break;
            case R.id.imgFav:
                // Nothing is marked offline or before the product has loaded.
                if (!isOnline() || productDetailRes == null) {
                    break;
                }
                // The icon and flag flip before the server answers, and the call passes 0 to
                // unmark or 1 to mark. Analytics is logged only when marking.
                if (isFavorite) {
                    isFavorite = false;
                    imgFav.setImageResource(R.drawable.ic_favorite_border);
                    showLoading();
                    userRepository.addToFav(this, sessionManager.getUserId(), productDetailRes.getProductId(), 0);
                } else {
                    isFavorite = true;
                    imgFav.setImageResource(R.drawable.ic_favorite);
                    showLoading();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", productDetailRes.getProductName());
                    AnalyticsHelper.favProduct(this, bundle);
                    userRepository.addToFav(this, sessionManager.getUserId(), productDetailRes.getProductId(), 1);
                }
                break;

            case R.id.imgRemove:
                // Sends the current quantity minus one, so 3 gives 2. The local quantity drops
                // only after a successful reply.
                if (isOnline()) {
                    RemoveFromCartReq removeFromCartReq = new RemoveFromCartReq();
                    removeFromCartReq.setProductId(productDetailRes.getProductId());
                    removeFromCartReq.setQuantity(productDetailRes.getQuantity() - 1);
                    removeFromCartReq.setUserId(sessionManager.getUserId());
                    showLoading();
                    userRepository.removeFromCart(this, removeFromCartReq);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume so a changed setting applies to the next bindData.
        show = sessionManager.getInt("SHOW_PRICE");
    }

    @Override
    public void onResponse(int requestCode, BaseResponse response, int statusCode) {
        switch (requestCode) {
            // product detail
            case 8:
                hideLoading();
                // The cached response is reused by the cart and favourite handlers and by
                // bindData.
                productDetailRes = (ProductDetailRes) response;
                LogManager.e(TAG, "productDetailRes -> " + productDetailRes);
                if (productDetailRes.isStatus()) {
                    bindData();
                } else {
                    showToast(productDetailRes.getMsg());
                }
                break;

            // add to cart
            case 6:
                hideLoading();
                AddCartRes addCartRes = (AddCartRes) response;
                LogManager.e(TAG, "addCartRes -> " + addCartRes);
                if (addCartRes.isStatus()) {
                    showToast(addCartRes.getMsg());
                    // The local quantity is raised by one instead of refetching, so 2 becomes 3
                    // and the count shows "3". The hiding branch is reached only when the quantity
                    // was below zero beforehand.
                    int qty = productDetailRes.getQuantity();
                    productDetailRes.setQuantity(qty + 1);
                    if (productDetailRes.getQuantity() > 0) {
                        tvCount.setText("" + productDetailRes.getQuantity());
                        tvCount.setVisibility(View.VISIBLE);
                        imgRemove.setVisibility(View.VISIBLE);
                    } else {
                        tvCount.setVisibility(View.GONE);
                        imgRemove.setVisibility(View.GONE);
                    }
                    // Logs the count text just set, so it must follow the view update above.
                    AnalyticsHelper.productAdd(this, tvProductName.getText().toString(), tvCount.getText().toString());
                    // The cart badge total comes from the server's item count, not from the local
                    // quantity.
                    sessionManager.setInt("CART_COUNT", addCartRes.getItemInOrder());
                } else {
                    showToast(addCartRes.getMsg());
                }
                break;

            // remove from cart
            case 7:
                hideLoading();
                AddCartRes removeCartRes = (AddCartRes) response;
                LogManager.e(TAG, "remove from cart -> " + removeCartRes);
                if (removeCartRes.isStatus()) {
                    showToast(removeCartRes.getMsg());
                    // Dropping from 1 to 0 resets the text to "0" and hides the count and remove
                    // button. onBackPressed later saves that "0" to the session.
                    int qty = productDetailRes.getQuantity();
                    productDetailRes.setQuantity(qty - 1);
                    if (productDetailRes.getQuantity() > 0) {
                        tvCount.setText("" + productDetailRes.getQuantity());
                        tvCount.setVisibility(View.VISIBLE);
                        imgRemove.setVisibility(View.VISIBLE);
                    } else {
                        tvCount.setText("0");
                        tvCount.setVisibility(View.GONE);
                        imgRemove.setVisibility(View.GONE);
                    }
                    sessionManager.setInt("CART_COUNT", removeCartRes.getItemInOrder());
                } else {
                    showToast(removeCartRes.getMsg());
                }
                break;

            // Replies with this code only hide the loader and show the server message.
            case 26:
                hideLoading();
                showToast(response.getMsg());
                break;
        }
    }

    /**
     * Fills the views from productDetailRes; when it is null, the data block is hidden.
     */
    private void bindData() {
        if (productDetailRes != null) {
            tvToolbar.setText(productDetailRes.getProductName());
            Picasso.with(this).load(productDetailRes.getProductImage()).into(imgProduct);
            tvPrice.setText(getResources().getString(R.string.currency) + " " + productDetailRes.getPrice());
            // The price stays hidden unless show equals 1.
            if (show != 1) {
                tvPrice.setVisibility(View.GONE);
            }
            productName = productDetailRes.getProductName();
            deeplink = productDetailRes.getProduct_deeplink();
            tvProductName.setText(productDetailRes.getProductName());
            tvWeight.setText(productDetailRes.getNetWeight());
            if (productDetailRes.getQuantity() > 0) {
                tvCount.setText("" + productDetailRes.getQuantity());
                tvCount.setVisibility(View.VISIBLE);
                imgRemove.setVisibility(View.VISIBLE);
            } else {
                tvCount.setVisibility(View.GONE);
                imgRemove.setVisibility(View.GONE);
            }

            // The description is rendered as HTML both here and in tvAboutProduct, and an empty
            // description hides tvProductDes.
            tvDesc.setText(Html.fromHtml(productDetailRes.getProductDescription()));
            tvContentAndWeight.setText(productDetailRes.getNetWeight());
            if (productDetailRes.getProductDescription().isEmpty()) {
                tvProductDes.setVisibility(View.GONE);
            } else {
                tvProductDes.setVisibility(View.VISIBLE);
            }

            // The font is applied only when the response names a font family.
            if (productDetailRes.getFont_family() != null) {
                MyApplication.setFontToTextView(productDetailRes.getFont_family(), tvAboutProduct);
            }

            tvAboutProduct.setText(Html.fromHtml(productDetailRes.getProductDescription()));
            // Syncs the local flag so the next tap toggles from the server's state.
            if (productDetailRes.isFavourite()) {
                isFavorite = true;
                imgFav.setImageResource(R.drawable.ic_favorite);
            } else {
                isFavorite = false;
                imgFav.setImageResource(R.drawable.ic_favorite_border);
            }
            llData.setVisibility(View.VISIBLE);
        } else {
            llData.setVisibility(View.GONE);
        }

        // The price value line follows the same show rule as tvPrice.
        if (show != 1) {
            tvPrice_value.setVisibility(View.GONE);
        }
        // Builds HTML with the value in bold; for weight "2 kg" this gives the label followed by "
        // <b>2 kg</b> ", which fromHtml renders as bold text.
        String weight = getResources().getString(R.string.lbl_kg_per_parcel) + " <b>" + productDetailRes.getNetWeight() + "</b> ";
        String price = getResources().getString(R.string.lbl_price_per_sale) + " <b>" + getResources().getString(R.string.currency) + " " + productDetailRes.getPrice() + "</b> ";
        tvWeight_value.setText(Html.fromHtml(weight));
        tvPrice_value.setText(Html.fromHtml(price));

        tvCountry.setText(productDetailRes.getCountryOrigin());
        tvRemark.setText(productDetailRes.getRemark());
        AnalyticsHelper.productView(this, tvProductName.getText().toString());
    }

    @Override
    public void onResponseNull(int requestCode, int statusCode) {
        // Delegates unchanged to BaseActivity.
        super.onResponseNull(requestCode, statusCode);
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        // Delegates unchanged to BaseActivity.
        super.onFailure(requestCode, msg);
    }

    @Override
    public void onUnAuthorized() {
        // Hides the loader, shows the unauthorized message and forces a logout.
        hideLoading();
        showToast(getResources().getString(R.string.msg_unautorized));
        forceLoggedOut();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first. A link-opened screen then goes to DashBoardActivity.
        // Otherwise the product id and the count text are saved in the session under "productId"
        // and "add".
        if (isFromDeeplink) {
            gotoActivity(DashBoardActivity.class, null, true);
        } else {
            sessionManager.setInt("productId", productId);
            sessionManager.setString("add", tvCount.getText().toString());
            getFragmentManager().popBackStack();
        }
    }
}
