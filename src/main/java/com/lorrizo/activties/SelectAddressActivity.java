/*
 * Shows the user's saved addresses as a bordered list and hands the tapped one back to the screen
 * that opened it. Each onStart, when online, shows a loader and asks UserRepository for the
 * address list; the reply comes back through onResponse as call type 14. A successful reply
 * replaces listAddress and installs a new SelectAddressAdapter over it. Taps arrive in
 * onAddressClick as positions that index into that same listAddress, so the list and the adapter
 * must stay in step.
 */
package com.lorrizo.activties;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.adapters.SelectAddressAdapter;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.address.AddressData;
import com.lorrizo.models.response.address.AddressListRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;

import java.util.ArrayList;

public class SelectAddressActivity extends BaseActivity implements UserRepository.OnAPIListener, SelectAddressAdapter.SelectAddressClickListener {

    private static final String TAG = "SelectAddressActivity";
    Toolbar toolbar;
    TextView tvToolbar;
    RecyclerView rvAddress;
    SelectAddressAdapter selectAddressAdapter;
    /**
     * Null until the first successful address-list reply; onAddressClick reads it by adapter
     * position.
     */
    private ArrayList<AddressData> listAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        bindViews();
        AnalyticsHelper.setCurrentScreen(SelectAddressActivity.this, "Select Address");
    }

    private void bindViews() {
        rvAddress = findViewById(R.id.rvAddress);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        tvToolbar.setText(getResources().getString(R.string.text_address));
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
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration.Builder(this)
                .color("#DDD")
                .gridBottomVisible(true)
                .gridTopVisible(true)
                .gridLeftVisible(true)
                .gridRightVisible(true)
                .create();

        rvAddress.addItemDecoration(decoration);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fetch sits in onStart rather than onCreate, so the list reloads each time the screen
        // comes back to the foreground. When isOnline() is false, no request is made and no loader
        // is shown.
        if (isOnline()) {
            showLoading();
            // Passing this as the listener routes the reply to onResponse, onFailure,
            // onResponseNull or onUnAuthorized below.
            userRepository.addressList(this, sessionManager.getUserId());
        }
    }

    @Override
    public void onResponse(int callType, BaseResponse baseResponse, int responseCode) {
        // 14: address list call
        if (callType == 14) {
            // The loader is hidden before the status check, so it clears for both the list and the
            // error toast.
            hideLoading();
            // The cast relies on call type 14 always carrying an AddressListRes.
            AddressListRes addressListRes = (AddressListRes) baseResponse;
            LogManager.e(TAG, "addressListRes->" + addressListRes);
            if (addressListRes.isStatus()) {
                listAddress = addressListRes.getListAddress();
                bindData();
            } else {
                showToast(addressListRes.getMsg());
            }
        }
    }

    private void bindData() {
        // A null list in a successful reply leaves the RecyclerView without an adapter, so the
        // screen stays empty.
        if (listAddress != null) {
            selectAddressAdapter = new SelectAddressAdapter(this, listAddress);
            rvAddress.setAdapter(selectAddressAdapter);
        }
    }

    @Override
    public void onResponseNull(int callType, int responseCode) {
        // Handling of empty replies and failures is left entirely to BaseActivity.
        super.onResponseNull(callType, responseCode);
    }

    @Override
    public void onFailure(int callType, String errorMessage) {
        super.onFailure(callType, errorMessage);
    }

    @Override
    public void onUnAuthorized() {
        // Order matters: clear the loader and tell the user before the forced logout leaves this
        // screen.
        hideLoading();
        showToast(getResources().getString(R.string.msg_unautorized));
        forceLoggedOut();
    }

    @Override
    public void onAddressClick(int pos) {
        LogManager.e(TAG, "address->" + listAddress.get(pos));
        Intent nxtScreen = new Intent();
        Bundle data = new Bundle();
        // The caller reads the chosen address from the result extras under the key "address".
        data.putParcelable("address", listAddress.get(pos));
        nxtScreen.putExtras(data);
        setResult(RESULT_OK, nxtScreen);
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
