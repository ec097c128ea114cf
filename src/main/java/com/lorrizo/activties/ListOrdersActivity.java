/*
 * Shows the signed-in user's past orders in a vertical list, where each row can open its details
 * or be copied back into the cart. Both network calls pass this activity as the listener, and
 * onResponse sorts the replies by request code. Code 10 replaces listOrders and binds a new
 * OrderAdapter, and a successful code 45 opens CartActivity. When the screen is launched with the
 * isFromNotification extra, back navigation goes to DashBoardActivity instead of the previous
 * screen.
 */
package com.lorrizo.activties;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.adapters.OrderAdapter;
import com.lorrizo.models.request.CopyOrderReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.order.Order;
import com.lorrizo.models.response.order.OrderListRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;

import java.util.ArrayList;

public class ListOrdersActivity extends BaseActivity implements UserRepository.OnAPIListener, OrderAdapter.OrderItemClickListener, OrderAdapter.CopyOrderClickListener {

    private static final String TAG = "ListOrdersActivity";
    Toolbar toolbar;
    TextView tvToolbar;
    RecyclerView rvOrders;
    private ArrayList<Order> listOrders;
    OrderAdapter orderAdapter;
    /**
     * Set once from the launch extras in init, and it stays false when the extras or the key are
     * absent.
     */
    private boolean isFromNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_orders);
        init();
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.setCurrentScreen(this,"Order List");
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            isFromNotification = extras.getBoolean("isFromNotification", false);
        }
    }

    /**
     * The fetch is in onStart rather than onCreate, so every return to this screen reloads the
     * orders and rebuilds the adapter.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getOrderList();
    }

    public void getOrderList(){
        if(isOnline()){
            showLoading();
            userRepository.orderList(this, sessionManager.getUserId());
        }
    }


    private void bindViews() {
        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        rvOrders = findViewById(R.id.rvOrders);
        rvOrders.setLayoutManager(new LinearLayoutManager(this));
        tvToolbar.setText(getResources().getString(R.string.text_order_history));
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onResponse(int reqCode, BaseResponse baseResponse, int errorCode) {
        switch (reqCode){
            // order list request
            case 10:
                hideLoading();
                OrderListRes orderListRes = (OrderListRes)baseResponse;
                LogManager.e(TAG, "orderListRes -> "+orderListRes);
                if(orderListRes.isStatus()){
                    // Row positions from onItemClick and onCopyOrderClick index into this list, so
                    // it must be the same list the adapter was built from in bindData.
                    listOrders = orderListRes.getListOrders();
                    bindData();
                }else{
                    showToast(orderListRes.getMsg());
                }
                break;

            // copy order request
            case 45:
                hideLoading();
                // On success the cart screen is opened with the From_order_history extra. On
                // failure only the server message is shown and the list is left as it is.
                if (baseResponse.isStatus()) {
                    showToast(baseResponse.getMsg());
                    Bundle bundle=new Bundle();
                    bundle.putString("From_order_history","Copy_order");
                    gotoActivity(CartActivity.class, bundle, false);
                }else{
                    showToast(baseResponse.getMsg());
                }
                break;
        }
    }

    private void bindData() {
        // A null list from the server leaves any adapter bound earlier in place.
        if(listOrders!=null){
            orderAdapter = new OrderAdapter(this,listOrders,this);
            rvOrders.setAdapter(orderAdapter);
        }
    }


    @Override
    public void onResponseNull(int requestCode, int errorCode) {
        super.onResponseNull(requestCode, errorCode);
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
    }

    @Override
    public void onUnAuthorized() {
        hideLoading();
        showToast(getResources().getString(R.string.msg_unautorized));
        forceLoggedOut();
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Position indexes listOrders directly, so it relies on the adapter holding the same list.
        bundle.putInt("order_id", listOrders.get(position).getOrderId());
        gotoActivity(OrderDetailActivity.class, bundle, false);
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a notification, back opens DashBoardActivity and
        // finishes this screen rather than using the default back behaviour.
        if(isFromNotification){
            gotoActivity(DashBoardActivity.class,null,true);
            finish();
        }else{
            super.onBackPressed();

        }
    }

    @Override
    public void onCopyOrderClick(int position) {
        // Nothing is sent while offline. The loading indicator shown here is cleared in the code
        // 45 branch of onResponse.
        if (isOnline()) {
            showLoading();
            CopyOrderReq copyOrderReq = new CopyOrderReq();
            copyOrderReq.setUser_id(sessionManager.getUserId());
            copyOrderReq.setOrder_id(listOrders.get(position).getOrderId());
            userRepository.copyOrder(this, copyOrderReq);
        }
    }
}
