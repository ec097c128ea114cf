/*
 * Shows one spotlight product, fetched by the id in the arguments, with its image, HTML
 * description, optional recipe and a cart quantity control. onCreateView sends the detail request,
 * and the reply (code 13) is kept in spotLightDetailRes and bound to the views. The add and remove
 * buttons then read and update that same object. Cart replies change the stored quantity by one,
 * refresh the count and remove button, and save the server's cart item count in the session.
 */
package com.lorrizo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.activties.BaseActivity;
import com.lorrizo.models.request.product.AddCartReq;
import com.lorrizo.models.request.product.RemoveFromCartReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.product.AddCartRes;
import com.lorrizo.models.response.spotlight.SpotLightDetailRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;
import com.lorrizo.utils.SessionManager;
import com.lorrizo.utils.TextUtils;
import com.squareup.picasso.Picasso;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Acts as the repository listener and as the click listener for the add and remove buttons.
 */
public class FragmentSpotLightDetail extends Fragment implements UserRepository.OnAPIListener, View.OnClickListener {
    private static final String TAG = "FragmentSpotLightDetail";
    private View view;

    BaseActivity activity;
    TextView tvProductName, tvDesc, tvRecipeDesc, tvTitle, tvCount;
    ImageView imgBack, imgProduct, imgRecipe, imgAdd, imgRemove;
    LinearLayout llData;
    /**
     * Set only by the detail reply and shared by bindData, the click handler and the cart reply
     * handlers; it stays null until that reply arrives.
     */
    private SpotLightDetailRes spotLightDetailRes;
    private int spotLightId = 0;
    SessionManager sessionManager;
    UserRepository userRepository;

    /**
     * Source label read from the arguments and passed to the spotlight view analytics event; it
     * defaults to an empty string.
     */
    String from = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_spotlight_detail, container, false);

        initObjects();
        bindViews();
        // Order matters: initObjects creates the session and repository, bindViews finds the
        // views, and only then is the detail request sent.
        getSpotLightId();

        // The screen name is reported to analytics on each view creation, before the detail reply
        // arrives.
        AnalyticsHelper.setCurrentScreen(getActivity(),"SpotLight Detail");

        return view;
    }

    private void bindViews() {
        imgAdd = view.findViewById(R.id.imgAdd);
        tvCount = view.findViewById(R.id.tvCount);
        imgRemove = view.findViewById(R.id.imgRemove);
        llData = view.findViewById(R.id.llData);
        tvRecipeDesc = view.findViewById(R.id.tvRecipeDesc);
        imgRecipe = (ImageView) view.findViewById(R.id.imgRecipe);
        imgBack = (ImageView) view.findViewById(R.id.imgBack);
        imgProduct = view.findViewById(R.id.imgProduct);
        tvProductName = (TextView) view.findViewById(R.id.tvProductName);
        tvDesc = view.findViewById(R.id.tvDesc);
        tvTitle = view.findViewById(R.id.tvTitle);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        imgAdd.setOnClickListener(this);
        imgRemove.setOnClickListener(this);
    }

    private void initObjects() {
        sessionManager = SessionManager.getInstance(activity);
        userRepository = new UserRepository(activity);
    }

    /**
     * Sends the detail request only when the arguments carry spotlight_id and the device is
     * online; otherwise nothing is loaded and the views stay unbound.
     */
    private void getSpotLightId() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("spotlight_id")) {
                spotLightId = bundle.getInt("spotlight_id", 0);
                from = bundle.getString("from","");
                if (activity.isOnline()) {
                    activity.showLoading();
                    userRepository.spotLightDetail(this, sessionManager.getUserId(), spotLightId);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        activity = (BaseActivity) context;
    }

    @Override
    public void onResponse(int requestCode, BaseResponse baseResponse, int statusCode) {
        // Only codes 13, 6 and 7 are handled; other codes are ignored.
        switch (requestCode) {
            case 13: // spotlight detail
                activity.hideLoading();
                // The reply is stored before its status is checked, so even a failed reply
                // replaces the object used by later clicks.
                spotLightDetailRes = (SpotLightDetailRes) baseResponse;
                LogManager.e(TAG, "spotLightDetailRes->" + spotLightDetailRes);
                if (spotLightDetailRes.isStatus()) {
                    bindData();
                } else {
                    activity.showToast(spotLightDetailRes.getMsg());
                }
                break;
            case 6: // add to cart
                activity.hideLoading();
                AddCartRes addCartRes = (AddCartRes) baseResponse;
                LogManager.e(TAG, "addCartRes -> " + addCartRes);
                if (addCartRes.isStatus()) {
                    activity.showToast(addCartRes.getMsg());
                    int qty = spotLightDetailRes.getQuantity();
                    spotLightDetailRes.setQuantity(qty + 1);
                    // The count and remove button show only for a positive quantity. Example: from
                    // 0, a successful add makes it 1 and both appear; a successful remove from 1
                    // makes it 0 and both hide.
                    if(spotLightDetailRes.getQuantity() > 0){
                        tvCount.setText(spotLightDetailRes.getQuantity() + "");
                        tvCount.setVisibility(View.VISIBLE);
                        imgRemove.setVisibility(View.VISIBLE);
                    }else{
                        tvCount.setVisibility(View.GONE);
                        imgRemove.setVisibility(View.GONE);
                    }
                    // Only the session value is updated here, and it takes the item count from the
                    // server reply.
                    sessionManager.setInt("CART_COUNT",
                            addCartRes.getItemInOrder());

                    // The analytics event uses the displayed name and count text.
                    AnalyticsHelper.spotlightAdd(getActivity(),tvProductName.getText().toString(),tvCount.getText().toString());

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
                    int qty = spotLightDetailRes.getQuantity();
                    spotLightDetailRes.setQuantity(qty - 1);
                    if(spotLightDetailRes.getQuantity() > 0){
                        tvCount.setText(spotLightDetailRes.getQuantity() + "");
                        tvCount.setVisibility(View.VISIBLE);
                        imgRemove.setVisibility(View.VISIBLE);
                    }else{
                        tvCount.setVisibility(View.GONE);
                        imgRemove.setVisibility(View.GONE);
                    }

                    sessionManager.setInt("CART_COUNT",
                            removeCartRes.getItemInOrder());

                } else {
                    activity.showToast(removeCartRes.getMsg());
                }
                break;
        }
    }

    private void bindData() {
        if (spotLightDetailRes.getProductImage() != null)
            Picasso.with(activity).load(spotLightDetailRes.getProductImage()).error(R.drawable.placeholder).into(imgProduct);

        tvProductName.setText(spotLightDetailRes.getProductName());
        // The description is looked up again as an HtmlTextView, whose image getter loads images
        // referenced in the HTML over HTTP.
        HtmlTextView tvDesc = (HtmlTextView) view.findViewById(R.id.tvDesc);
        tvDesc.setHtml(spotLightDetailRes.getProductDescription(), new HtmlHttpImageGetter(tvDesc));

        if (spotLightDetailRes.getQuantity() > 0) {
            tvCount.setText(spotLightDetailRes.getQuantity() + "");
            tvCount.setVisibility(View.VISIBLE);
            imgRemove.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
            imgRemove.setVisibility(View.GONE);
        }

        // The recipe block is optional; with no recipe, the recipe views keep their layout
        // contents.
        if (spotLightDetailRes.getReceipe() != null) {
            if (spotLightDetailRes.getReceipe().getReceipe_image() != null)
                Picasso.with(activity).load(spotLightDetailRes.getReceipe().getReceipe_image()).error(R.drawable.placeholder).into(imgRecipe);
            tvRecipeDesc.setText(TextUtils.fromHtml(spotLightDetailRes.getReceipe().getReceipe_desc()));
        }

        // The data container is shown and the view analytics event sent only after every field is
        // set.
        llData.setVisibility(View.VISIBLE);
        AnalyticsHelper.spotlightView(getActivity(),tvProductName.getText().toString(),from);

    }

    @Override
    public void onResponseNull(int requestCode, int statusCode) {
        // Null replies and failures are passed straight to the activity for reporting.
        activity.onResponseNull(requestCode,statusCode);
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        activity.onFailure(requestCode,msg);
    }

    @Override
    public void onUnAuthorized() {
        // Hides the spinner, shows the unauthorized message and forces a logout.
        activity.hideLoading();
        activity.showToast(getResources().getString(R.string.msg_unautorized));
        activity.forceLoggedOut();
    }

    @Override
    public void onClick(View view) {
        // Both actions read spotLightDetailRes, so they depend on the detail reply having arrived.
        switch (view.getId()) {
            case R.id.imgAdd:
                if (activity.isOnline()) {
                    AddCartReq addCartReq = new AddCartReq();
                    addCartReq.setProductId(spotLightDetailRes.getProductId());
                    addCartReq.setUserId(sessionManager.getUserId());
                    activity.showLoading();
                    userRepository.addToCart(this, addCartReq);
                }
                break;
            case R.id.imgRemove:
                if (activity.isOnline()) {
                    RemoveFromCartReq removeFromCartReq = new RemoveFromCartReq();
                    removeFromCartReq.setProductId(spotLightDetailRes.getProductId());
                    // The request carries the quantity after removal: a quantity of 2 sends 1, and
                    // a successful reply lowers the local count to 1.
                    removeFromCartReq.setQuantity(spotLightDetailRes.getQuantity() - 1);
                    removeFromCartReq.setUserId(sessionManager.getUserId());
                    activity.showLoading();
                    userRepository.removeFromCart(this, removeFromCartReq);
                }
                break;
        }
    }
}
