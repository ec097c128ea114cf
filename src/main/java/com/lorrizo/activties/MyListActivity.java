/*
 * Shows the user's favourite products, where each row can add one unit to the cart or take one
 * away. The list is fetched in every onStart, and each reply replaces listProduct and binds a new
 * ProductAdapter. Add and remove taps record the tapped row in adapterPosition before sending. The
 * code 6 and 7 replies use that row to change its quantity by one and redraw it, then save the
 * server's cart item count under CART_COUNT.
 */
package com.lorrizo.activties;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.adapters.ProductAdapter;
import com.lorrizo.models.request.product.AddCartReq;
import com.lorrizo.models.request.product.RemoveFromCartReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.product.AddCartRes;
import com.lorrizo.models.response.product.Product;
import com.lorrizo.models.response.product.ProductListRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;

import java.util.ArrayList;

public class MyListActivity extends BaseActivity implements UserRepository.OnAPIListener, ProductAdapter.ProductClickListener {

    private static final String TAG = "MyListActivity";
    Toolbar toolbar;
    TextView tvToolbar;
    RecyclerView rvProduct;
    /**
     * Holds the row of the most recent add or remove tap. A code 6 or 7 reply updates whichever
     * row this field holds when the reply arrives.
     */
    private int adapterPosition = 0;
    private ArrayList<Product> listProduct;
    ProductAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.setCurrentScreen(this,"Favourite List");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fetch is in onStart, so coming back to this screen reloads the favourites and
        // replaces the adapter.
        if(isOnline()){
            showLoading();
            userRepository.favList(this, sessionManager.getUserId());
        }
    }

    private void bindViews() {
        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        rvProduct = findViewById(R.id.rvProduct);
        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        tvToolbar.setText(getResources().getString(R.string.text_my_list));
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerDecoration();
    }

    private void recyclerDecoration() {
        // Draws #DDD lines on all four sides of every row, giving each product a full border.
        rvProduct.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color("#DDD")
                .gridBottomVisible(true)
                .gridTopVisible(true)
                .gridLeftVisible(true)
                .gridRightVisible(true)
                .create()
        );
    }

    @Override
    public void onResponse(int reqCode, BaseResponse baseResponse, int errorCode) {
        // The loading indicator is cleared for every reply before the request code is examined.
        hideLoading();
        switch (reqCode){
            // favourite list request
            case 27:
                ProductListRes productListRes = (ProductListRes)baseResponse;
                LogManager.e(TAG, "productListRes->"+productListRes);
                if(productListRes.isStatus()){
                    listProduct = productListRes.getListProduct();
                    bindData();
                }else{
                    showToast(productListRes.getMsg());
                }
                break;

            // add to cart request
            case 6:
                hideLoading();
                AddCartRes addCartRes = (AddCartRes)baseResponse;
                LogManager.e(TAG, "addCartRes -> "+addCartRes);
                if (addCartRes.isStatus()) {
                    showToast(addCartRes.getMsg());
                    // The local quantity is stepped by one rather than read from the reply. For
                    // example, a row showing 2 shows 3 after a successful add.
                    int quantity = listProduct.get(adapterPosition).getQuantity();
                    listProduct.get(adapterPosition).setQuantity(quantity + 1);
                    productAdapter.notifyItemChanged(adapterPosition);
                    // The stored cart count comes from getItemInOrder on the reply, so it follows
                    // the server's total rather than the local row quantities.
                    saveAndUpdateOrderItems(addCartRes.getItemInOrder());
                }else{
                    showToast(addCartRes.getMsg());
                }
                break;

            // remove from cart request
            case 7:
                hideLoading();
                AddCartRes removeCartRes = (AddCartRes)baseResponse;
                LogManager.e(TAG, "remove from cart -> "+removeCartRes);
                if (removeCartRes.isStatus()) {
                    showToast(removeCartRes.getMsg());
                    // Mirrors the add branch. A row showing 3 shows 2 after a successful removal,
                    // and the count from the reply is saved.
                    int quantity = listProduct.get(adapterPosition).getQuantity();
                    listProduct.get(adapterPosition).setQuantity(quantity - 1);
                    productAdapter.notifyItemChanged(adapterPosition);
                    saveAndUpdateOrderItems(removeCartRes.getItemInOrder());
                }else{
                    showToast(removeCartRes.getMsg());
                }
                break;
        }
    }

    /**
     * Writes the server's item count under CART_COUNT, the same key LoginActivity fills at
     * sign-in.
     */
    private void saveAndUpdateOrderItems(int itemsInOrder) {
        sessionManager.setInt("CART_COUNT", itemsInOrder);
    }

    private void bindData() {
        if(listProduct!=null){
            productAdapter = new ProductAdapter(this, listProduct);
            rvProduct.setAdapter(productAdapter);
            // The list size is sent to analytics as a string, so five products are reported as
            // "5".
            AnalyticsHelper.myList(this,""+listProduct.size());
        }
    }

    @Override
    public void onUnAuthorized() {
        hideLoading();
        forceLoggedOut();
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", listProduct.get(position).getProductId());
        gotoActivity(ProductDetailActivity.class, bundle, false);
    }

    @Override
    public void onAddToCart(int position) {
        // The position is recorded before isOnline() is checked, so an offline tap still changes
        // adapterPosition.
        adapterPosition = position;
        if(isOnline()){

            AddCartReq addCartReq = new AddCartReq();
            addCartReq.setProductId(listProduct.get(position).getProductId());
            addCartReq.setUserId(sessionManager.getUserId());
            showLoading();
            userRepository.addToCart(this, addCartReq);
        }
    }

    @Override
    public void onRemoveCart(int position) {
        adapterPosition = position;
        if (isOnline()) {
            RemoveFromCartReq removeFromCartReq = new RemoveFromCartReq();
            removeFromCartReq.setProductId(listProduct.get(position).getProductId());
            // The request carries the quantity after removal. A row holding 3 sends 2, and the row
            // drops to 2 locally once the code 7 reply succeeds.
            removeFromCartReq.setQuantity(listProduct.get(position).getQuantity() - 1);
            removeFromCartReq.setUserId(sessionManager.getUserId());
            showLoading();
            userRepository.removeFromCart(this, removeFromCartReq);
        }
    }
}
