/*
 * Shows the home screen: a spotlight banner, a header text and logo, an optional category banner
 * and a two-column grid of categories. onCreateView builds the objects and views, then, while the
 * host reports being online, sends a home screen request and a category list request. Both replies
 * come back through onResponse and are told apart by request type: 11 fills the spotlight through
 * bindData, and 4 fills the header, the banner fields and the grid. Values from the category reply
 * are cached in SessionManager and in fields that the click handlers later pack into Bundles for
 * the host's changeFragment.
 */
package com.lorrizo.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.lorrizo.AnalyticsHelper;
import com.lorrizo.BuildConfig;
import com.lorrizo.R;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.NotificationActivity;
import com.lorrizo.adapters.CategoryAdapter;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.category.CategoryData;
import com.lorrizo.models.response.category.CategoryListRes;
import com.lorrizo.models.response.spotlight.HomeScreenRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;
import com.lorrizo.utils.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Serves as the click listener for the spotlight and the category banner, as the repository
 * callback for both requests, and as the adapter's item click target.
 */
public class FragmentDashBoard extends Fragment
        implements View.OnClickListener, UserRepository.OnAPIListener, CategoryAdapter.CategoryItemClickListener {
    private static final String TAG = "FragmentDashBoard";

    private View view;
    TextView lbl_spotlight_header;
    ImageView imgSpotLight, imgHeader, imgLogo, ivCategoryImage;
    RecyclerView rvCategory;
    /**
     * Set in onAttach, and onCreateView and every callback use it, so they assume the fragment is
     * attached to a DashBoardActivity.
     */
    DashBoardActivity activity;
    CategoryAdapter categoryAdapter;
    TextView tvHeaderText;

    private int currentPage = 1;

    UserRepository userRepository;
    SessionManager sessionManager;
    /**
     * Replaced by each successful category reply. onCategoryClick indexes into it by adapter
     * position, and those positions line up because this same list is handed to the adapter.
     */
    private ArrayList<CategoryData> listCategory;
    /**
     * Banner details taken from the last category reply; until one arrives, a banner tap sends
     * empty strings and id 0.
     */
    private String category_header_name = "", category_banner_image = "", banner_text = "", category_header_font = "";
    private int category_header_id = 0;
    LinearLayout spotLight;
    LinearLayout llCategoryimg;
    /**
     * Null until a home screen reply arrives, which is why the spotlight click checks it before
     * reading it.
     */
    private HomeScreenRes homeScreenRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // initObjects must come first because bindViews reads the cached header from
        // sessionManager.
        initObjects();
        bindViews();
        // Both requests can be outstanding at once: showLoading is called for each, and each reply
        // calls hideLoading on its own.
        if (activity.isOnline()) {
            activity.showLoading();
            userRepository.homeScreenData(this, sessionManager.getUserId());
        }
        callCategoryList();
        AnalyticsHelper.setCurrentScreen(getActivity(), "DashBoard");

        return view;
    }

    private void callCategoryList() {
        if (activity.isOnline()) {
            activity.showLoading();
            userRepository.categoryList(this, sessionManager.getUserId(), BuildConfig.VERSION_CODE);
        }
    }

    /**
     * Must run after onAttach, since both objects are built from the cached host activity.
     */
    private void initObjects() {
        sessionManager = SessionManager.getInstance(activity);
        userRepository = new UserRepository(activity);
    }

    private void bindViews() {
        tvHeaderText = view.findViewById(R.id.lbl_dashboard_header);
        lbl_spotlight_header = view.findViewById(R.id.lbl_spotlight_header);
        llCategoryimg = view.findViewById(R.id.llCategoryimg);
        ivCategoryImage = view.findViewById(R.id.ivCategoryImage);

        // Shows the header cached by an earlier category reply straight away; onResponse
        // overwrites it when a fresh one arrives.
        tvHeaderText.setText(sessionManager.getString("HEADER"));

        imgHeader = view.findViewById(R.id.imgHeader);
        imgLogo = view.findViewById(R.id.imgLogo);
        rvCategory = view.findViewById(R.id.productRecycle);
        GridLayoutManager categoryLayoutManager = new GridLayoutManager(activity, 2);
        rvCategory.setLayoutManager(categoryLayoutManager);
        // With nested scrolling off, scroll gestures go to an enclosing scrolling parent instead
        // of being handled by this list.
        rvCategory.setNestedScrollingEnabled(false);
        recyclerDecoration();
        spotLight = view.findViewById(R.id.spotLight);
        spotLight.setOnClickListener(this);
        ivCategoryImage.setOnClickListener(this);
        imgSpotLight = view.findViewById(R.id.imgSpotLight);
        // The notification icon starts its own activity instead of swapping fragments through the
        // host.
        View imgNoti = view.findViewById(R.id.imgNoti);
        imgNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, NotificationActivity.class));
            }
        });
    }

    /**
     * Draws light gray lines on all four sides of each grid cell, so the categories look like a
     * bordered table.
     */
    private void recyclerDecoration() {
        RecyclerViewItemDecoration recyclerViewItemDecoration = new RecyclerViewItemDecoration.Builder(activity)
                .color("#DDD")
                .gridBottomVisible(true)
                .gridTopVisible(true)
                .gridLeftVisible(true)
                .gridRightVisible(true)
                .create();
        rvCategory.addItemDecoration(recyclerViewItemDecoration);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type fails here with a ClassCastException.
        activity = (DashBoardActivity) context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spotLight:
                // Ignored until a home screen reply carrying a spotlight has arrived; after that,
                // the spotlight id and a source tag go to changeFragment with 6.
                if (homeScreenRes != null && homeScreenRes.getSpotlight() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("spotlight_id", homeScreenRes.getSpotlight().getSpotlightId());
                    bundle.putString("from", "Dashboard");
                    activity.changeFragment(6, bundle, true, false);
                }
                break;
            case R.id.ivCategoryImage:
                // Forwards the banner fields captured from the last category reply, together with
                // the user id, to changeFragment with 7.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("category_header_id", category_header_id);
                bundle1.putInt("userId", sessionManager.getUserId());
                bundle1.putString("category_header_name", category_header_name);
                bundle1.putString("category_banner_image", category_banner_image);
                bundle1.putString("banner_text", banner_text);
                bundle1.putString("category_header_font", category_header_font);
                activity.changeFragment(7, bundle1, true, false);
                break;
        }
    }

    @Override
    public void onResponse(int requestType, BaseResponse response, int statusCode) {
        switch (requestType) {
            // Replies tagged 11 are cast to HomeScreenRes; when the status is false, the server
            // message is shown instead of binding.
            case 11:
                activity.hideLoading();
                homeScreenRes = (HomeScreenRes) response;
                LogManager.e(TAG, "homeScreenRes - > " + homeScreenRes);
                if (homeScreenRes.isStatus()) {
                    bindData();
                } else {
                    activity.showToast(homeScreenRes.getMsg());
                }
                break;
            case 4:
                activity.hideLoading();
                CategoryListRes categoryListRes = (CategoryListRes) response;
                LogManager.e(TAG, "categoryListRes - >" + categoryListRes);
                // On success, the header image, header text, order permission and price flag are
                // written to SessionManager first, so the next onCreateView can show them before
                // any reply. The header text view is then refreshed from that store.
                if (categoryListRes.isStatus()) {
                    sessionManager.setString("HEADER_IMAGE", categoryListRes.getHeader_image());
                    sessionManager.setString("HEADER", categoryListRes.getHeader_text());
                    sessionManager.setInt("EMP_CAN_PLACE_ORDER", categoryListRes.getEmp_Can_Place_Order());
                    tvHeaderText.setText(sessionManager.getString("HEADER"));
                    sessionManager.setInt("SHOW_PRICE", categoryListRes.getShow_price());
                    // An exception thrown while starting a Picasso load is logged, so a bad image
                    // value cannot stop the rest of the reply from binding.
                    try {
                        Picasso.with(getContext()).load(sessionManager.getString("HEADER_IMAGE")).into(imgHeader);
                    } catch (Exception e) {
                        Log.e("Fail to Load", "Header " + e.getMessage());
                    }
                    try {
                        Picasso.with(getContext()).load(categoryListRes.getLogo()).into(imgLogo);
                        Log.e("Fail to Load", "HeaderLogo " + categoryListRes.getLogo());
                    } catch (Exception e) {
                        Log.e("Fail to Load", "HeaderLogo " + e.getMessage());
                    }
                    Log.e(TAG, "SHOW_PRICE: " + sessionManager.getInt("SHOW_PRICE"));
                    listCategory = categoryListRes.getListCategory();
                    String catimg = categoryListRes.getCategory_header_img();
                    category_header_id = categoryListRes.getCategory_header_id();
                    category_header_name = categoryListRes.getCategory_header_name();
                    category_banner_image = categoryListRes.getCategory_header_image();
                    banner_text = categoryListRes.getBanner_text();
                    category_header_font = categoryListRes.getCategory_header_font();

                    // The banner row is shown only for a non-empty image URL; a null or "" value
                    // sets it to GONE.
                    if(catimg!=null && !catimg.isEmpty()) {
                        llCategoryimg.setVisibility(View.VISIBLE);
                        Picasso.with(getContext()).load(catimg).into(ivCategoryImage);
                        Log.e(TAG, "category_header_img: "+catimg );
                    }
                    else {
                        llCategoryimg.setVisibility(View.GONE);
                    }

                    // A null list leaves any earlier adapter in place; otherwise a new adapter
                    // replaces the grid's contents.
                    if (listCategory != null) {
                        categoryAdapter = new CategoryAdapter(this, listCategory);
                        rvCategory.setAdapter(categoryAdapter);
                    }
                    // getActivity is checked because the reply can arrive after the fragment has
                    // detached. The contact name is stored before setName is called on the host.
                    if (getActivity() != null && getActivity() instanceof DashBoardActivity) {
                        sessionManager.setString("CONTACT_NAME", categoryListRes.getContact_person());
                        ((DashBoardActivity) getActivity()).setName();
                    }
                } else {
                    activity.showToast(categoryListRes.getMsg());
                }
                break;
        }
    }

    private void bindData() {
        // A reply without a spotlight leaves the section as it is.
        if (homeScreenRes.getSpotlight() == null) {
            return;
        }
        Log.e(TAG, "Spotlight_text: "+homeScreenRes.getSpotlight().getSpotlight_text());
        // API 24 and above use the flags overload of Html.fromHtml; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lbl_spotlight_header.setText(Html.fromHtml(homeScreenRes.getSpotlight().getSpotlight_text(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            lbl_spotlight_header.setText(Html.fromHtml(homeScreenRes.getSpotlight().getSpotlight_text()));
        }
        String spotImage = homeScreenRes.getSpotlight().getSpotLightImage();
        // matches("") is true only for an empty string, so an empty URL keeps the current image; a
        // failed load shows the placeholder drawable.
        if (!spotImage.matches("")) {
            Picasso.with(activity).load(spotImage).error(R.drawable.placeholder).into(imgSpotLight);
        }
    }

    /**
     * Null replies and failures are handed to the host activity, so their handling lives there.
     */
    @Override
    public void onResponseNull(int requestType, int statusCode) {
        activity.onResponseNull(requestType, statusCode);
    }

    @Override
    public void onFailure(int requestType, String errorMsg) {
        activity.onFailure(requestType, errorMsg);
    }

    /**
     * A rejected session hides the indicator, shows the unauthorized message and has the host
     * force a logout.
     */
    @Override
    public void onUnAuthorized() {
        activity.hideLoading();
        activity.showToast(getResources().getString(R.string.msg_unautorized));
        activity.forceLoggedOut();
    }

    @Override
    public void onCategoryClick(int position) {
        Bundle bundle = new Bundle();
        CategoryData categoryData = listCategory.get(position);
        bundle.putParcelable("category", categoryData);
        AnalyticsHelper.categoryView(getActivity(), categoryData.getCategoryName(), "Dashboard");
        activity.changeFragment(3, bundle, true, false);
    }
}
