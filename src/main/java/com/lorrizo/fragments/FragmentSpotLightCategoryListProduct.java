/*
 * Shows a paged, vertically scrolling list of products for one spotlight category header. The
 * banner image, HTML banner text and toolbar title come from the fragment arguments. onCreateView
 * reads the arguments and requests the first page. A scroll listener on the outer NestedScrollView
 * requests each later page once the content is scrolled to its end. List replies arrive in
 * onResponse under request code 46, which either builds the adapter from the first page or appends
 * to the shared listProduct. Add and remove taps remember the row, send a cart request and change
 * that row's quantity only after the server reports success.
 */
package com.lorrizo.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.ProductDetailActivity;
import com.lorrizo.adapters.ProductAdapter;
import com.lorrizo.models.request.product.AddCartReq;
import com.lorrizo.models.request.product.RemoveFromCartReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.category.CategoryData;
import com.lorrizo.models.response.product.AddCartRes;
import com.lorrizo.models.response.product.Product;
import com.lorrizo.models.response.product.ProductListRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;
import com.lorrizo.utils.MyApplication;
import com.lorrizo.utils.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Serves both as the adapter's row-action listener and as the listener for every repository call
 * it starts, so one onResponse handles list, add and remove replies.
 */
public class FragmentSpotLightCategoryListProduct extends Fragment implements ProductAdapter.ProductClickListener, UserRepository.OnAPIListener {

    private static final String TAG = "FragmentListProduct";
    private View view;

    RecyclerView rvProduct;
    DashBoardActivity activity;
    private ProductAdapter productAdapter;
    private ArrayList<Product> listProduct;
    private CategoryData category;
    /**
     * Row of the most recent add or remove tap, read back by onResponse to know which product's
     * quantity to change.
     */
    private int adapterPosition = 0;


    TextView tvTotalProduct;
    /**
     * currentPage is the next page to request: it starts at 1 and is incremented after each
     * successful list reply, while totalPages is set only from the first page's reply. Example:
     * with totalPages 3, loading pages 1, 2 and 3 leaves currentPage at 4, and 3 >= 4 fails, so
     * paging stops.
     */
    private int totalPages = 1, category_header_id = 0 ,userId = 0,currentPage = 1;
    Toolbar toolbar;
    ImageView imgToolbar;
    AppCompatTextView tvBannerText;
    private String category_header_name = "",category_banner_image="",banner_text = "";
    private String category_header_font = "", newLine = "<br/>";
    SessionManager sessionManager;
    UserRepository userRepository;
    HorizontalScrollView hsv;
    NestedScrollView nestedScroll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_product, container, false);

        // initObjects must run before bindViews because it fills category_header_name, which
        // bindViews puts in the toolbar title; it also sends the first page request.
        initObjects();
        bindViews();
        // bundle.getString returns null for an absent key, which hides the banner; without
        // category_header_id in the arguments the fields keep their empty-string defaults and take
        // the visible branch.
        if(category_banner_image != null){
            imgToolbar.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(category_banner_image).into(imgToolbar);
        }else{
            imgToolbar.setVisibility(View.GONE);
        }

        if(banner_text != null){
            if(category_header_font != null) {
                MyApplication.setFontToTextView(category_header_font, tvBannerText);
            }
            tvBannerText.setVisibility(View.VISIBLE);
            // Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvBannerText.setText(Html.fromHtml(banner_text,Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvBannerText.setText(Html.fromHtml(banner_text));
            }
        }else{
            tvBannerText.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Relies on onAttach having set activity, which the fragment lifecycle runs before
     * onCreateView. The first page is requested only when the arguments carry category_header_id,
     * using the session user id rather than the userId argument, with currentPage still 1.
     */
    private void initObjects() {
        sessionManager = SessionManager.getInstance(activity);
        userRepository = new UserRepository(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("category_header_id")) {
                category_header_id = bundle.getInt("category_header_id");
                userId = bundle.getInt("userId");
                category_header_name = bundle.getString("category_header_name");
                category_banner_image = bundle.getString("category_banner_image");
                banner_text = bundle.getString("banner_text");
                Log.e(TAG,"banner_text: " + banner_text );
                category_header_font = bundle.getString("category_header_font");
                userRepository.spotLightProductList(this,category_header_id,sessionManager.getUserId(),currentPage);
            }
        }
    }

    /**
     * When the arguments carry pagePosition, every start sets currentPage back to 1, so the next
     * bottom-of-scroll request asks for page 1 and its reply goes through the replacing branch of
     * onResponse.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("pagePosition")) {
                bundle.getInt("pagePosition");
                currentPage = 1;
            }
        }
    }

    public void getProductList() {
        if (activity.isOnline()) {
            activity.showLoading();
            userRepository.productList(this,category.getCategoryId(), sessionManager.getUserId(), currentPage);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a DashBoardActivity; any other host throws
        // ClassCastException here.
        activity = (DashBoardActivity) context;
    }

    private void bindViews() {
        hsv = view.findViewById(R.id.hsv);
        nestedScroll = view.findViewById(R.id.nestedScroll);
        imgToolbar =  view.findViewById(R.id.imgToolbar);
        tvBannerText =  view.findViewById(R.id.tvBannerText);
        tvTotalProduct =  view.findViewById(R.id.tvTotalProduct);
        toolbar = view.findViewById(R.id.toolbar);
        rvProduct = view.findViewById(R.id.rvProduct);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        rvProduct.setLayoutManager(mLayoutManager);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        toolbar.setTitle(category_header_name);
        recyclerDecoration();
        rvProduct.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Paging is driven by the outer NestedScrollView, not by the RecyclerView, whose own
        // scroll listener above does nothing beyond the default.
        nestedScroll.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {

                        // diff is the distance from the viewport's bottom edge to the bottom of
                        // the last child. Example: child bottom 2400, view height 1800 and scrollY
                        // 600 give 0, meaning fully scrolled.
                        View view = nestedScroll.getChildAt(nestedScroll.getChildCount() - 1);

                        int diff = (view.getBottom() - (nestedScroll.getHeight() + nestedScroll
                                .getScrollY()));

                        // isFirstTime blocks paging until the first page has built the adapter.
                        // isLoading stops repeated scroll events from sending the same page twice
                        // and is cleared by the code-46 reply, null-reply and failure handlers.
                        if (diff == 0 && !isFirstTime) {
                            // reached the bottom: load the next page, unless it is on its way
                            if (totalPages >= currentPage && !isLoading) {
                                Log.e("GeneralPostScroll", "onScrollCalled "+currentPage);
                                isLoading = true;
                                userRepository.spotLightProductList(FragmentSpotLightCategoryListProduct.this, category_header_id, sessionManager.getUserId(), currentPage);
                            }
                        }
                    }
                });
        // The horizontal scroller is hidden on this screen.
        hsv.setVisibility(View.GONE);
    }

    /**
     * Stays true until a first-page reply with a non-null list builds the adapter, and is never
     * set back.
     */
    boolean isFirstTime = true;
    /**
     * True while a scroll's page request is on its way.
     */
    boolean isLoading = false;

    /**
     * Draws light grey grid lines on all four sides of each row.
     */
    private void recyclerDecoration() {
        rvProduct.addItemDecoration(
                new RecyclerViewItemDecoration.Builder(activity)
                        .color("#DDD")
                        .gridBottomVisible(true)
                        .gridTopVisible(true)
                        .gridLeftVisible(true)
                        .gridRightVisible(true)
                        .create()
        );
    }

    @Override
    public void onItemClick(int position) {

        Bundle bundle = new Bundle();
        // position indexes listProduct, the same list the adapter was built on, so row and list
        // entry match.
        bundle.putInt("product_id", listProduct.get(position).getProductId());
        activity.gotoActivity(ProductDetailActivity.class, bundle,false);
    }

    @Override
    public void onAddToCart(int position) {
        // The row is remembered before the online check, so it changes even when no request is
        // sent.
        adapterPosition = position;
        if (activity.isOnline()) {
            AddCartReq addCartReq = new AddCartReq();
            addCartReq.setProductId(listProduct.get(position).getProductId());
            addCartReq.setUserId(sessionManager.getUserId());
            activity.showLoading();
            userRepository.addToCart(this, addCartReq);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // A nonzero productId in the session marks a quantity change made on another screen, with
        // the new quantity stored under "add" as integer text. A non-null listProduct means
        // productAdapter also exists, since onResponse builds the adapter whenever it sets a
        // non-null list.
        if (sessionManager.getInt("productId") != 0 && listProduct != null) {
            int index = -1;
            for (int i = 0; i < listProduct.size(); i++) {
                if (listProduct.get(i).getProductId() == sessionManager.getInt("productId")) {
                    index = i;
                    // Setting i to the size ends the loop at the first match.
                    i = listProduct.size();
                }
            }
            int count = Integer.parseInt(sessionManager.getString("add"));
            // If the product is not among the loaded pages, nothing changes, but the keys below
            // are still cleared.
            if (index >= 0)
                listProduct.get(index).setQuantity(count);
            productAdapter.notifyDataSetChanged();
            // Both keys are cleared so the same change is not applied again on the next resume.
            sessionManager.setInt("productId", 0);
            sessionManager.setString("add", "");

        }
    }

    @Override
    public void onRemoveCart(int position) {
        adapterPosition = position;
        if (activity.isOnline()) {
            RemoveFromCartReq removeFromCartReq = new RemoveFromCartReq();
            removeFromCartReq.setProductId(listProduct.get(position).getProductId());
            // The request carries the quantity after removal, not a delta. Example: a row at 3
            // sends 2, and a successful reply then lowers the local count from 3 to 2.
            removeFromCartReq.setQuantity(listProduct.get(position).getQuantity() - 1);
            removeFromCartReq.setUserId(sessionManager.getUserId());
            activity.showLoading();
            userRepository.removeFromCart(this, removeFromCartReq);
        }
    }

    @Override
    public void onResponse(int requestCode, BaseResponse baseResponse, int statusCode) {
        // Only codes 6, 7 and 46 are handled; any other code is ignored.
        switch (requestCode) {
            case 6: // add to cart
                activity.hideLoading();
                AddCartRes addCartRes = (AddCartRes) baseResponse;
                LogManager.e(TAG, "addCartRes -> " + addCartRes);
                if (addCartRes.isStatus()) {
                    activity.showToast(addCartRes.getMsg());
                    // The local quantity changes by exactly one and only after a successful reply.
                    int qty = listProduct.get(adapterPosition).getQuantity();
                    listProduct.get(adapterPosition).setQuantity(qty + 1);
                    productAdapter.notifyItemChanged(adapterPosition);
                    Product product = listProduct.get(adapterPosition);
                    AnalyticsHelper.productAdd(getActivity(),product.getProductName(),""+product.getQuantity());

                    saveAndUpdateOrderItems(addCartRes.getItemInOrder());
                } else {
                    activity.showToast(addCartRes.getMsg());
                }
                break;
            case 7: // remove from cart
                activity.hideLoading();
                AddCartRes removeCartRes = (AddCartRes) baseResponse;
                LogManager.e(TAG, "remove from cart -> " + removeCartRes);
                if (removeCartRes.isStatus()) {
                    activity.showToast(removeCartRes.getMsg());
                    int qty = listProduct.get(adapterPosition).getQuantity();
                    listProduct.get(adapterPosition).setQuantity(qty - 1);
                    productAdapter.notifyItemChanged(adapterPosition);
                    saveAndUpdateOrderItems(removeCartRes.getItemInOrder());
                } else {
                    activity.showToast(removeCartRes.getMsg());
                }
                break;

            case 46: // spotlight product list
                activity.hideLoading();
                isLoading = false;
                ProductListRes productListRes = (ProductListRes) baseResponse;
                LogManager.e(TAG, "productListRes - >" + productListRes);

                if (productListRes.isStatus()) {

                    // A later page is appended when an adapter already exists; otherwise the reply
                    // replaces listProduct, sets totalPages and builds a new adapter.
                    // tvTotalProduct shows how many products are loaded so far. In the first-page
                    // branch a null list leaves currentPage and isFirstTime unchanged, so
                    // scrolling does not page.
                    if (currentPage > 1 && productAdapter != null) {
                        listProduct.addAll(productListRes.getListProduct());
                        productAdapter.notifyDataSetChanged();
                        tvTotalProduct.setText(listProduct.size()+"");
                        currentPage++;
                    }else {
                        listProduct = productListRes.getListProduct();
                        totalPages =  productListRes.getTotalPage();
                        if (listProduct != null) {
                            productAdapter = new ProductAdapter(this, listProduct);
                            rvProduct.setAdapter(productAdapter);
                            tvTotalProduct.setText(listProduct.size()+"");
                            isFirstTime = false;
                            currentPage++;
                        }
                    }

                }
                break;
        }
    }

    /**
     * Stores the server's cart item count in the session and asks the activity to refresh its cart
     * count.
     */
    private void saveAndUpdateOrderItems(int itemInOrder) {
        sessionManager.setInt("CART_COUNT",
                itemInOrder);
        activity.updateCartCount();
    }

    @Override
    public void onResponseNull(int requestCode, int statusCode) {
        // Only the list request resets isLoading, so a failed page load can be retried by
        // scrolling to the end again; the activity handles the reporting.
        if (requestCode == 46) isLoading = false;
        activity.onResponseNull(requestCode,statusCode);
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        if (requestCode == 46) isLoading = false;
        activity.onFailure(requestCode,msg);
    }

    @Override
    public void onUnAuthorized() {
        // Hides the spinner, shows the unauthorized message and forces a logout.
        activity.hideLoading();
        activity.showToast(getResources().getString(R.string.msg_unautorized));
        activity.forceLoggedOut();
    }
}
