/*
 * Shows the spotlight list in a RecyclerView inside a DashBoardActivity and lets the user open an
 * item or change its cart quantity. onStart asks UserRepository for the list, and every request
 * reports back through onResponse, which branches on the request code. That branch either rebuilds
 * the adapter or adjusts one item's quantity and the stored cart count. Cart taps record the
 * tapped row in adapterPosition before the request, so the response knows which row to update. The
 * host activity, captured in onAttach, supplies loading, toasts, connectivity checks, navigation
 * and error handling.
 */
package com.lorrizo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.SpotLightDetailActivity;
import com.lorrizo.adapters.SpotLightAdapter;
import com.lorrizo.models.request.product.AddCartReq;
import com.lorrizo.models.request.product.RemoveFromCartReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.product.AddCartRes;
import com.lorrizo.models.response.spotlight.SpotLight;
import com.lorrizo.models.response.spotlight.SpotLightListRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;
import com.lorrizo.utils.SessionManager;

import java.util.ArrayList;

public class FragmentSpotLightList extends Fragment implements SpotLightAdapter.SpotLightListener, UserRepository.OnAPIListener {
    private static final String TAG = "FragmentSpotLightList";
    private View view;
    UserRepository userRepository;
    SessionManager sessionManager;
    TextView tvToolbar;
    Toolbar toolbar;
    RecyclerView rvSpotLight;
    DashBoardActivity activity;
    SpotLightAdapter spotLightAdapter;
    /**
     * Row whose cart request is in flight. Each cart tap writes it and the response reads it, so a
     * second tap before the first reply changes which row the first reply updates.
     */
    private int adapterPosition = 0;
    /**
     * Replaced as a whole on each successful list response and null until the first one.
     */
    private ArrayList<SpotLight> listSpotLight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_spotlight_list, container, false);
        // initObjects needs activity, which onAttach has already set when onCreateView runs.
        // bindViews needs the view inflated just above.
        initObjects();
        bindViews();

        AnalyticsHelper.setCurrentScreen(getActivity(), "SpotLight List");

        return view;
    }

    private void initObjects() {
        sessionManager = SessionManager.getInstance(activity);
        userRepository = new UserRepository(activity);
    }

    private void bindViews() {
        rvSpotLight = view.findViewById(R.id.rvSpotLight);
        rvSpotLight.setLayoutManager(new LinearLayoutManager(activity));
        tvToolbar = view.findViewById(R.id.tvToolbar);
        toolbar = view.findViewById(R.id.toolbar);
        tvToolbar.setText(getResources().getString(R.string.text_spotlights));
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow defers to the activity's own back handling.
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host, so this fragment can only be
        // attached to a DashBoardActivity.
        activity = (DashBoardActivity) context;
    }

    @Override
    public void onSpotItemClick(int position) {
        // position indexes listSpotLight directly, which works because the adapter is built on
        // this same list.
        final SpotLight spotLight = listSpotLight.get(position);
        Bundle bundle = new Bundle();
        // The detail screen receives only the spotlight id and a source label, not the item
        // itself.
        bundle.putInt("spotlight_id", spotLight.getSpotlightId());
        bundle.putString("from", "in the spotlight");
        AnalyticsHelper.spotlightView(getActivity(), spotLight.getProductName(), "In the spotLights");

        activity.gotoActivity(SpotLightDetailActivity.class, bundle, false);
    }

    @Override
    public void onAddToCartSpotLight(int adapterPosition) {
        this.adapterPosition = adapterPosition;
        // An offline tap sends no request and shows no loader, but adapterPosition has still been
        // overwritten.
        if (activity.isOnline()) {
            AddCartReq addCartReq = new AddCartReq();
            addCartReq.setProductId(listSpotLight.get(adapterPosition).getProductId());
            addCartReq.setUserId(sessionManager.getUserId());
            activity.showLoading();
            userRepository.addToCart(this, addCartReq);
        }
    }

    @Override
    public void onRemoveCartSpotLight(int adapterPosition) {
        this.adapterPosition = adapterPosition;
        if (activity.isOnline()) {
            RemoveFromCartReq removeFromCartReq = new RemoveFromCartReq();
            removeFromCartReq.setProductId(listSpotLight.get(adapterPosition).getProductId());
            // The request carries the quantity the item should drop to, so a current quantity of 3
            // sends 2. The local list is decremented only once the server confirms.
            removeFromCartReq.setQuantity(listSpotLight.get(adapterPosition).getQuantity() - 1);
            removeFromCartReq.setUserId(sessionManager.getUserId());
            activity.showLoading();
            userRepository.removeFromCart(this, removeFromCartReq);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so coming back from the detail screen refetches the list and
        // rebuilds the adapter.
        if (activity.isOnline()) {
            activity.showLoading();
            userRepository.spotLightList(this, sessionManager.getUserId());
        }
    }

    @Override
    public void onResponse(int requestCode, BaseResponse response, int statusCode) {
        // The request code picks the branch. Any other code matches no case and does nothing, not
        // even hideLoading.
        switch (requestCode) {
            // add to cart
            case 6:
                activity.hideLoading();
                AddCartRes addCartRes = (AddCartRes) response;
                LogManager.e(TAG, "addCartRes -> " + addCartRes);
                if (addCartRes.isStatus()) {
                    activity.showToast(addCartRes.getMsg());
                    // The local quantity is bumped by one rather than read back from the server,
                    // so 2 becomes 3. The analytics call below reports that new value as a string.
                    int quantity = listSpotLight.get(adapterPosition).getQuantity();
                    listSpotLight.get(adapterPosition).setQuantity(quantity + 1);
                    spotLightAdapter.notifyItemChanged(adapterPosition);

                    final SpotLight spotLight = listSpotLight.get(adapterPosition);
                    AnalyticsHelper.spotlightAdd(getActivity(),spotLight.getProductName(),spotLight.getQuantity()+"");
                    // The server's item count, not a local sum, becomes the stored cart count.
                    saveAndUpdateOrderItems(addCartRes.getItemInOrder());
                } else {
                    activity.showToast(addCartRes.getMsg());
                }
                break;

            // remove from cart
            case 7:
                activity.hideLoading();
                AddCartRes removeCartRes = (AddCartRes) response;
                LogManager.e(TAG, "remove from cart -> " + removeCartRes);
                if (removeCartRes.isStatus()) {
                    activity.showToast(removeCartRes.getMsg());
                    int currentQuantity = listSpotLight.get(adapterPosition).getQuantity();
                    listSpotLight.get(adapterPosition).setQuantity(currentQuantity - 1);
                    spotLightAdapter.notifyItemChanged(adapterPosition);
                    saveAndUpdateOrderItems(removeCartRes.getItemInOrder());
                } else {
                    activity.showToast(removeCartRes.getMsg());
                }
                break;

            // spotlight list
            case 12:
                activity.hideLoading();
                SpotLightListRes spotLightListRes = (SpotLightListRes) response;
                LogManager.e(TAG, "spotLightListRes->" + spotLightListRes);
                if (spotLightListRes.isStatus()) {
                    // The response's own list becomes the backing list, and bindData builds a new
                    // adapter around it.
                    listSpotLight = spotLightListRes.getListSpotLights();
                    bindData();
                } else {
                    activity.showToast(spotLightListRes.getMsg());
                }
                break;

        }
    }

    private void saveAndUpdateOrderItems(int itemInOrder) {
        // Stores the count under the CART_COUNT key, then asks the activity to refresh its cart
        // count.
        sessionManager.setInt("CART_COUNT", itemInOrder);
        activity.updateCartCount();
    }

    private void bindData() {
        // A null list leaves the previously set adapter in place.
        if (listSpotLight != null) {
            spotLightAdapter = new SpotLightAdapter(this, listSpotLight);
            rvSpotLight.setAdapter(spotLightAdapter);
        }
    }

    @Override
    public void onResponseNull(int requestCode, int statusCode) {
        // Null-body handling is left entirely to the activity.
        activity.onResponseNull(requestCode, statusCode);
    }


    @Override
    public void onFailure(int requestCode, String message) {
        // Failure handling is left entirely to the activity.
        activity.onFailure(requestCode, message);
    }

    @Override
    public void onUnAuthorized() {
        // Hides the loader and shows the unauthorized message before forcing logout.
        activity.hideLoading();
        activity.showToast(getResources().getString(R.string.msg_unautorized));
        activity.forceLoggedOut();
    }
}
