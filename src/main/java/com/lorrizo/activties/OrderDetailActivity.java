/*
 * Shows one past order, found by the order_id extra, and lets the user copy all its products into
 * the cart. onCreate reads the id, binds the views and, for an id above 0, requests the details.
 * The reply under request code 34 is kept in orderDetailRes and drawn by bindData. Price views are
 * shown or hidden by the SHOW_PRICE session value, read again on every resume. The copy button
 * asks for confirmation and sends a copy request. A successful reply under code 45 opens
 * CartActivity with a From_order_history extra.
 */
package com.lorrizo.activties;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.adapters.DetailProductAdapter;
import com.lorrizo.models.request.CopyOrderReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.OrderDetailRes;
import com.lorrizo.models.response.order.Order;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.DialogManager;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseActivity implements UserRepository.OnAPIListener {

  private static final String TAG = "OrderDetail";
  TextView tvToolbar;
  Toolbar toolbar;
  RecyclerView rvProducts;
  TextView tvOrderStatus, tvSpecialReq, tvPayableAmt, tvTotalPrice, tvTotalSavings, tvItemInOrder, tvBoxInOrder;
  DetailProductAdapter detailProductAdapter;
  LinearLayout layoutRequest, llTop, llBottom, layout_TotalPrice;
  AppCompatTextView tvCopyOrdder;

  private OrderDetailRes orderDetailRes;

  /**
   * Stays 0 when no extra is passed, and 0 means no detail request is made, so the screen shows no
   * order data.
   */
  private int orderId = 0;
  private ArrayList<Order> listOrders;
  /**
   * SHOW_PRICE value from the session; only 1 turns the price label and total row on.
   */
  int show;
  TextView lbl_price, lbl_payAmount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_detail);
    getOrderId();
    bindViews();
    // Here show is still 0, so price views start hidden until onResume loads the stored value and
    // calls chkVisibility again.
    chkVisibility();
    if (orderId > 0) {
      showLoading();
      userRepository.orderDetail(this, sessionManager.getUserId(), orderId);
    }
    AnalyticsHelper.setCurrentScreen(this,"Order Detail");
  }

  private void chkVisibility() {

    // In both branches the payable amount and its label stay hidden; the flag only switches the
    // price label and the total price row.
    if (show != 1) {
      lbl_price.setVisibility(View.GONE);
      lbl_payAmount.setVisibility(View.GONE);
      tvPayableAmt.setVisibility(View.GONE);
      layout_TotalPrice.setVisibility(View.GONE);
    } else {
      lbl_price.setVisibility(View.VISIBLE);
      lbl_payAmount.setVisibility(View.GONE);
      tvPayableAmt.setVisibility(View.GONE);
      layout_TotalPrice.setVisibility(View.VISIBLE);
    }
  }

  private void getOrderId() {
    Bundle bundle = this.getIntent().getExtras();
    if (bundle != null) {
      // A missing key gives the default 0, and a missing extras bundle leaves orderId at its
      // initial 0.
      orderId = bundle.getInt("order_id", 0);
      Log.e(TAG, "order_id->" + orderId);
    }
  }

  private void bindViews() {
    llTop = findViewById(R.id.llTop);
    llBottom = findViewById(R.id.llBottom);
    tvToolbar = findViewById(R.id.tvToolbar);
    rvProducts = findViewById(R.id.rvProducts);
    rvProducts.setLayoutManager(new LinearLayoutManager(this));
    tvPayableAmt = findViewById(R.id.tvPayableAmt);
    tvTotalPrice = findViewById(R.id.tvTotalPrice);
    tvTotalSavings = findViewById(R.id.tvTotalSavings);
    tvItemInOrder = findViewById(R.id.tvItemInOrder);
    tvBoxInOrder = findViewById(R.id.tvBoxInOrder);

    tvOrderStatus = findViewById(R.id.tvOrderStatus);
    lbl_price = findViewById(R.id.lbl_price);
    lbl_payAmount = findViewById(R.id.lbl_payAmount);
    layout_TotalPrice = findViewById(R.id.layout_TotalPrice);
    layoutRequest = findViewById(R.id.layoutRequest);
    tvSpecialReq = findViewById(R.id.tvSpecialReq);
    tvCopyOrdder = findViewById(R.id.tvCopyOrdder);
    toolbar = findViewById(R.id.toolbar);

    tvToolbar.setText(getResources().getString(R.string.text_order_details));
    toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    tvCopyOrdder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openCopyAllProductDialog();
      }
    });

  }

  private void openCopyAllProductDialog() {
    // Only a Yes answer sends the copy request; No closes the dialog without a call.
    DialogManager.showYesNoDialog(this,
        getString(R.string.add_all_product_to_your_shopping_cart),
        new DialogManager.MyClickListener() {
          @Override
          public void onYesClick() {
            copyOrderApi();
          }
          @Override
          public void onNoClick() {
          }
        });
  }

  protected void onResume() {
    super.onResume();
    show = sessionManager.getInt("SHOW_PRICE");
    chkVisibility();
  }

  @Override
  public void onResponse(int requestCode, BaseResponse response, int statusCode) {
    hideLoading();
    switch (requestCode) {
      // order detail
      case 34:
        // The reply is stored in the field before the status check because bindData reads it from
        // there rather than from a parameter.
        orderDetailRes = (OrderDetailRes) response;
        Log.e(TAG, "orderDetailRes->" + orderDetailRes);
        if (orderDetailRes.isStatus()) {
          bindData();
        } else {
          showToast(orderDetailRes.getMsg());
        }
        break;
      // copy order
      case 45:
        hideLoading();
        if (response.isStatus()) {
          showToast(response.getMsg());
          Bundle bundle = new Bundle();
          bundle.putString("From_order_history", "Copy_order");
          gotoActivity(CartActivity.class, bundle, false);
        } else {
          showToast(response.getMsg());
        }
        break;
    }
  }

  private void copyOrderApi() {
    // When offline the confirmed copy sends nothing and shows no message.
    if (isOnline()){
      showLoading();
      CopyOrderReq req = new CopyOrderReq();
      req.setUser_id(sessionManager.getUserId());
      req.setOrder_id(orderId);

      userRepository.copyOrder(this, req);
    }
  }

  private void bindData() {

    if (orderDetailRes != null) {
      // The top and bottom sections become visible only once a successful detail reply is bound.
      llTop.setVisibility(View.VISIBLE);
      llBottom.setVisibility(View.VISIBLE);

      if (orderDetailRes.getListItems() != null) {
        detailProductAdapter = new DetailProductAdapter(orderDetailRes.getListItems());
        rvProducts.setAdapter(detailProductAdapter);
        // Shows the number of entries in the item list; with a null list the adapter and count are
        // left as they were.
        tvItemInOrder.setText("" + orderDetailRes.getListItems().size());

      }
      if (orderDetailRes.getBoxes_in_order() != null) {
        tvBoxInOrder.setText(orderDetailRes.getBoxes_in_order().toString());
      }

      // An empty special request hides its section; any other text shows it with that text.
      if ((orderDetailRes.getSpecial_req().equalsIgnoreCase(""))) {
        layoutRequest.setVisibility(View.GONE);
      } else {
        layoutRequest.setVisibility(View.VISIBLE);
        tvSpecialReq.setText(orderDetailRes.getSpecial_req());
      }
      tvSpecialReq.setText(orderDetailRes.getSpecial_req());
      tvPayableAmt.setText(getString(R.string.currency) + " " + orderDetailRes.getTotalPrice());
      tvTotalPrice.setText(getString(R.string.currency) + " " + orderDetailRes.getTotalPrice());

      tvPayableAmt.setText(orderDetailRes.getTotalPrice() + getString(R.string.currency));
      tvTotalPrice.setText(orderDetailRes.getTotalPrice() + getString(R.string.currency));

      // Each pair of setText calls replaces the text set by the pair before, so this last pair
      // decides what is shown: the currency string directly followed by the price, e.g. currency
      // "X" and price "120" display as "X120".
      tvPayableAmt.setText(getResources().getString(R.string.currency) + orderDetailRes.getTotalPrice());
      tvTotalPrice.setText(getResources().getString(R.string.currency) + orderDetailRes.getTotalPrice());
      tvOrderStatus.setText("Order Status : " + orderDetailRes.getOrderStatusText());
    }
  }

  @Override
  public void onUnAuthorized() {
    hideLoading();
    forceLoggedOut();
  }
}
