/*
 * Shows one category's products in a paged list inside a dashboard screen, with add and remove
 * cart actions on each row. The category arrives as a parcelable argument, and onStart asks
 * UserRepository for the current page. onResponse, keyed by request code, either builds the
 * adapter from the first page or appends later pages, and it advances currentPage each time. A
 * scroll listener on the nested scroll view asks for the next page when the bottom is reached,
 * guarded by isFirstTime, isLoading and totalPages. Cart taps record the row in adapterPosition,
 * and the matching response updates that row's quantity and the stored cart count.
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
import com.lorrizo.utils.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FragmentListProduct extends Fragment implements ProductAdapter.ProductClickListener, UserRepository.OnAPIListener {
    private static final String TAG = "FragmentListProduct";
    private View view;
    DashBoardActivity activity;
    RecyclerView rvProduct;
    ProductAdapter productAdapter;
    TextView tvTotalProduct, tvToolbar;
    ImageView imgToolbar;
    AppCompatTextView tvBannerText;
    Toolbar toolbar;
    private CategoryData category;
    SessionManager sessionManager;
    private ArrayList<Product> listProduct;
    /**
     * Row of the most recent add or remove tap; the cart responses read it to know which product's
     * quantity to change.
     */
    private int adapterPosition = 0;
    UserRepository userRepository;
    NestedScrollView nestedScroll;
    HorizontalScrollView hsv;
    /**
     * currentPage is the next page to request, not the last one shown. It goes up by one after
     * each successful list reply, and totalPages is set only from the first page's reply.
     */
    private int totalPages = 1, currentPage = 1;
    /**
     * Stays true until the first page has been shown, which keeps the scroll listener from asking
     * for more pages before an adapter exists.
     */
    boolean isFirstTime = true;
    /**
     * True while a page request is on its way, so that more scroll events don't ask for it again.
     */
    boolean isLoading = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Objects are set up before views so that bindViews can read the category for the toolbar
        // title.
        view = inflater.inflate(R.layout.fragment_list_product, container, false);
        initObjects();
        bindViews();

        if (category != null) {
            // The category image is loaded first; when a banner image exists it is then loaded
            // into the same view and takes its place.
            Picasso.with(activity).load(category.getCategoryImage()).error(R.drawable.placeholder).into(imgToolbar);
        }

        AnalyticsHelper.setCurrentScreen(getActivity(), "Product List");
        if (category.getBanner_Image() != null && !category.getBanner_Image().isEmpty()) {
            imgToolbar.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(category.getBanner_Image()).into(imgToolbar);
        } else {
            imgToolbar.setVisibility(View.GONE);
        }

        if (category.getBanner_Text() != null && !category.getBanner_Text().isEmpty()) {
            tvBannerText.setVisibility(View.VISIBLE);
            // API 24 and later take a mode flag for fromHtml; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvBannerText.setText(Html.fromHtml(category.getBanner_Text(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvBannerText.setText(Html.fromHtml(category.getBanner_Text()));
            }
        } else {
            tvBannerText.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Relies on activity from onAttach, which the lifecycle runs before onCreateView; category
     * stays null when the arguments lack it.
     */
    private void initObjects() {
        sessionManager = SessionManager.getInstance(activity);
        userRepository = new UserRepository(activity);
        Bundle args = getArguments();
        if (args != null && args.containsKey("category")) {
            category = args.getParcelable("category");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        // When the arguments carry a page position the list restarts at page 1, so the reply
        // replaces the list rather than adding to it.
        if (args != null && args.containsKey("pagePosition")) {
            args.getInt("pagePosition");
            currentPage = 1;
        }
        getProductList();
    }

    /**
     * Does nothing when offline; otherwise it shows the loader and sets isLoading before the
     * request, and onResponse, onResponseNull or onFailure clear the flag for request code 5.
     */
    public void getProductList() {
        if (activity.isOnline()) {
            activity.showLoading();
            isLoading = true;
            userRepository.productList(this, category.getCategoryId(), sessionManager.getUserId(), currentPage);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a DashBoardActivity; the cast throws ClassCastException otherwise.
        activity = (DashBoardActivity) context;
    }

    private void bindViews() {
        hsv = view.findViewById(R.id.hsv);
        nestedScroll = view.findViewById(R.id.nestedScroll);
        imgToolbar = view.findViewById(R.id.imgToolbar);
        tvBannerText = view.findViewById(R.id.tvBannerText);
        tvTotalProduct = view.findViewById(R.id.tvTotalProduct);
        rvProduct = view.findViewById(R.id.rvProduct);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rvProduct.setLayoutManager(manager);
        tvToolbar = view.findViewById(R.id.tvToolbar);
        toolbar = view.findViewById(R.id.toolbar);

        tvToolbar.setText(category != null ? category.getCategoryName() : "");
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        recyclerDecoration();

        rvProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Loads the next page once the scroll view reaches its bottom
        nestedScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Compares the bottom of the last child with the bottom of the visible area; for
                // example, child bottom 2000, height 800 and scrollY 1200 give diff 0, meaning the
                // end is reached.
                View view = nestedScroll.getChildAt(nestedScroll.getChildCount() - 1);
                int diff = (view.getBottom() - (nestedScroll.getHeight() + nestedScroll.getScrollY()));

                // With totalPages 3, scrolling loads pages 2 and 3; after page 3 currentPage
                // becomes 4 and loading stops.
                if (diff == 0 && !isFirstTime && !isLoading && totalPages >= currentPage) {
                    Log.e("GeneralPostScroll", "onScrollCalled " + currentPage);
                    getProductList();
                }
            }
        });

        hsv.setVisibility(View.GONE);
    }

    /**
     * Draws light gray grid lines on all four sides of each product row.
     */
    private void recyclerDecoration() {
        rvProduct.addItemDecoration(new RecyclerViewItemDecoration
                .Builder(activity)
                .color("#DDD")
                .gridBottomVisible(true)
                .gridTopVisible(true)
                .gridLeftVisible(true)
                .gridRightVisible(true)
                .create());
    }

    @Override
    public void onItemClick(int position) {
        // Opens the detail screen with just the product id of the tapped row.
        Bundle args = new Bundle();
        args.putInt("product_id", listProduct.get(position).getProductId());
        activity.gotoActivity(ProductDetailActivity.class, args, false);
    }

    @Override
    public void onAddToCart(int adapterPosition) {
        // Saves the tapped row first, since the reply handled in onResponse reads adapterPosition
        // rather than getting the row back.
        this.adapterPosition = adapterPosition;
        if (activity.isOnline()) {
            AddCartReq req = new AddCartReq();
            req.setProductId(listProduct.get(adapterPosition).getProductId());
            req.setUserId(sessionManager.getUserId());
            activity.showLoading();
            userRepository.addToCart(this, req);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncs a quantity left in the session under productId and add: the matching row takes the
        // parsed add value, then both keys are cleared so the update runs once.
        if (sessionManager.getInt("productId") != 0 && (listProduct != null)) {
            int index = -1;
            for (int i = 0; i < listProduct.size(); i++) {
                if (listProduct.get(i).getProductId() == sessionManager.getInt("productId")) {
                    index = i;
                    break;
                }
            }
            int add = Integer.parseInt(sessionManager.getString("add"));
            if (index >= 0) {
                listProduct.get(index).setQuantity(add);
            }
            productAdapter.notifyDataSetChanged();
            sessionManager.setInt("productId", 0);
            sessionManager.setString("add", "");
        }
    }

    @Override
    public void onRemoveCart(int adapterPosition) {
        this.adapterPosition = adapterPosition;
        if (activity.isOnline()) {
            RemoveFromCartReq req = new RemoveFromCartReq();
            req.setProductId(listProduct.get(adapterPosition).getProductId());
            // The request carries the quantity after removal; for example, a row at 3 sends 2.
            req.setQuantity(listProduct.get(adapterPosition).getQuantity() - 1);
            req.setUserId(sessionManager.getUserId());
            activity.showLoading();
            userRepository.removeFromCart(this, req);
        }
    }

    @Override
    public void onResponse(int requestCode, BaseResponse response, int statusCode) {
        switch (requestCode) {
            // Code 5 is the product list reply, as the cast shows. A later page appends to the
            // existing list and keeps the adapter, while the first page replaces the list, sets
            // totalPages and creates a new adapter.
            case 5:
                activity.hideLoading();
                isLoading = false;
                ProductListRes productListRes = (ProductListRes) response;
                LogManager.e(TAG, "productListRes - >" + productListRes);
                if (productListRes.isStatus()) {
                    if (currentPage > 1 && productAdapter != null) {
                        listProduct.addAll(productListRes.getListProduct());
                        productAdapter.notifyDataSetChanged();
                        tvTotalProduct.setText(String.valueOf(listProduct.size()));
                        currentPage++;
                    } else {
                        listProduct = productListRes.getListProduct();
                        totalPages = productListRes.getTotalPage();
                        // A null list leaves currentPage and isFirstTime unchanged, so the scroll
                        // listener stays off.
                        if (listProduct != null) {
                            productAdapter = new ProductAdapter(this, listProduct);
                            rvProduct.setAdapter(productAdapter);
                            tvTotalProduct.setText(String.valueOf(listProduct.size()));
                            isFirstTime = false;
                            currentPage++;
                        }
                    }
                }
                break;

            // On a successful add, the stored row gains one unit and only that item is redrawn,
            // before the server's item count is saved.
            case 6:
                activity.hideLoading();
                AddCartRes addCartRes = (AddCartRes) response;
                LogManager.e(TAG, "addCartRes -> " + addCartRes);
                if (addCartRes.isStatus()) {
                    activity.showToast(addCartRes.getMsg());
                    int qty = listProduct.get(adapterPosition).getQuantity();
                    listProduct.get(adapterPosition).setQuantity(qty + 1);
                    productAdapter.notifyItemChanged(adapterPosition);
                    Product product = listProduct.get(adapterPosition);
                    AnalyticsHelper.productAdd(getActivity(), product.getProductName(), "" + product.getQuantity());
                    saveAndUpdateOrderItems(addCartRes.getItemInOrder());
                } else {
                    activity.showToast(addCartRes.getMsg());
                }
                break;

            // The remove reply is also parsed as AddCartRes; success lowers the stored row by one
            // and saves the new item count.
            case 7:
                activity.hideLoading();
                AddCartRes removeCart = (AddCartRes) response;
                LogManager.e(TAG, "remove from cart -> " + removeCart);
                if (removeCart.isStatus()) {
                    activity.showToast(removeCart.getMsg());
                    int qty = listProduct.get(adapterPosition).getQuantity();
                    listProduct.get(adapterPosition).setQuantity(qty - 1);
                    productAdapter.notifyItemChanged(adapterPosition);
                    saveAndUpdateOrderItems(removeCart.getItemInOrder());
                } else {
                    activity.showToast(removeCart.getMsg());
                }
                break;
        }


    }

    private void saveAndUpdateOrderItems(int orderItem) {
        // Stores the server's cart item count under CART_COUNT, then asks the activity to update
        // its cart count.
        sessionManager.setInt("CART_COUNT", orderItem);
        activity.updateCartCount();
    }

    @Override
    public void onResponseNull(int requestCode, int statusCode) {
        // Only the list request clears isLoading here, so scrolling can ask again; every code is
        // then passed on to the activity.
        if (requestCode == 5) isLoading = false;
        activity.onResponseNull(requestCode, statusCode);
    }

    @Override
    public void onFailure(int requestCode, String message) {
        if (requestCode == 5) isLoading = false;
        activity.onFailure(requestCode, message);
    }

    @Override
    public void onUnAuthorized() {
        // Hides the loader first, shows the unauthorized message, then has the activity log the
        // user out.
        activity.hideLoading();
        activity.showToast(getResources().getString(R.string.msg_unautorized));
        activity.forceLoggedOut();
    }
}
