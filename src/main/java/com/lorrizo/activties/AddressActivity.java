/*
 * Lists the user's saved addresses and opens the add/edit address screen. Each time the activity
 * starts it requests the list for the session user, if online. onResponse stores the list, builds
 * a new adapter and recomputes whether any address is already the default billing or shipping one.
 * The floating button passes those two flags to the add screen, while editing an item passes that
 * address's own flags plus the address itself. Because loading happens in onStart, the list
 * refreshes after returning from the add/edit screen.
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
import com.lorrizo.adapters.SaveAddressAdapter;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.address.AddressData;
import com.lorrizo.models.response.address.AddressListRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class AddressActivity extends BaseActivity implements UserRepository.OnAPIListener, View.OnClickListener, SaveAddressAdapter.AddressItemClickListener {
    private static final String TAG = "AddressActivity";
    RecyclerView rvAddress;
    Toolbar toolbar;
    TextView tvToolbar;
    SaveAddressAdapter saveAddressAdapter;
    FloatingActionButton fabAddNewAdd;
    /**
     * Last list received; null until the first successful response, and indexed by adapter
     * position in onEditClick.
     */
    private ArrayList<AddressData> listAddress;
    /**
     * True once any listed address has its default flag equal to 1; both flags are reset on every
     * list response.
     */
    boolean defaultShippping = false;
    boolean defaultBilling = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.setCurrentScreen(this, "Address List");

    }

    private void bindViews() {
        fabAddNewAdd = findViewById(R.id.fabAddNewAdd);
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
        fabAddNewAdd.setOnClickListener(this);
        // Calls this class's no-argument overload, which draws the same grey grid borders on
        // rvAddress as BaseActivity's version.
        recyclerDecoration();
    }

    private void recyclerDecoration() {
        rvAddress.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color("#DDD")
                .gridBottomVisible(true)
                .gridTopVisible(true)
                .gridLeftVisible(true)
                .gridRightVisible(true)
                .create());
    }

    /**
     * Fetching here rather than in onCreate reloads the list whenever the screen becomes visible
     * again. When offline, isOnline shows its alert and no request is made.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isOnline()) {
            showLoading();
            userRepository.addressList(this, sessionManager.getUserId());
        }
    }

    @Override
    public void onResponse(int apiRequestCode, BaseResponse response, int code) {
        // Only this request code is handled; any other response is ignored, and the loading dialog
        // is left as it is.
        if (apiRequestCode == 14) {
            hideLoading();
            // Cleared before bindData so a shorter list or a failed response cannot leave flags
            // from an earlier list.
            defaultBilling = false;
            defaultShippping = false;
            // The cast relies on this request code always producing an AddressListRes.
            AddressListRes addressListRes = (AddressListRes) response;
            LogManager.e(TAG, "addressListRes->" + addressListRes);
            if (addressListRes.isStatus()) {
                listAddress = addressListRes.getListAddress();
                bindData();
            } else {
                // On a false status the list view is emptied and the server message is shown.
                rvAddress.setAdapter(null);
                showToast(addressListRes.getMsg());
            }
        }
    }


    /**
     * A fresh adapter is built for every response. The loop only ever sets the flags to true, so
     * billing values 0, 1, 0 leave defaultBilling true from the second address on.
     */
    private void bindData() {
        if (listAddress != null) {
            saveAddressAdapter = new SaveAddressAdapter(this, listAddress);
            rvAddress.setAdapter(saveAddressAdapter);
            for (int i = 0; i < listAddress.size(); i++) {
                if (listAddress.get(i).getBilling_address() == 1) {
                    defaultBilling = true;
                }
                if (listAddress.get(i).getShipping_address() == 1) {
                    defaultShippping = true;
                }
            }
        } else {
            rvAddress.setAdapter(null);
        }

    }

    /**
     * Kept only to delegate; BaseActivity toasts the server error and hides the loading dialog.
     */
    @Override
    public void onResponseNull(int requestCode, int code) {
        super.onResponseNull(requestCode, code);
    }

    /**
     * Delegates in the same way; the base logs the error before toasting.
     */
    @Override
    public void onFailure(int apiRequestCode, String error) {
        super.onFailure(apiRequestCode, error);
    }

    /**
     * Unlike AddEmployeeActivity, this also toasts the unauthorized message before logging out.
     */
    @Override
    public void onUnAuthorized() {
        hideLoading();
        showToast(getResources().getString(R.string.msg_unautorized));
        forceLoggedOut();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A new address gets the screen-wide flags, so the next screen knows whether a default
            // billing or shipping address already exists.
            case R.id.fabAddNewAdd: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEditAddress", false);
                bundle.putBoolean("IS_REGISTER_FLOW", false);
                bundle.putBoolean("defaultShipping", defaultShippping);
                bundle.putBoolean("defaultBilling", defaultBilling);
                gotoActivity(AddAddressActivity.class, bundle, false);
            }
            break;
            default:
                break;
        }
    }

    /**
     * position comes from the adapter and indexes listAddress directly. A flag is put only when
     * the address holds it; otherwise the key is absent and the receiving screen falls back to its
     * own default.
     */
    @Override
    public void onEditClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditAddress", true);
        bundle.putBoolean("IS_REGISTER_FLOW", false);
        if (listAddress.get(position).getBilling_address() == 1) {
            bundle.putBoolean("defaultBilling", true);
        }
        if (listAddress.get(position).getShipping_address() == 1) {
            bundle.putBoolean("defaultShipping", true);
        }
        bundle.putParcelable("address", listAddress.get(position));
        gotoActivity(AddAddressActivity.class, bundle, false);
    }

}
