/*
 * Shows every category in a two-column grid under a toolbar with a back arrow. The host
 * DashBoardActivity is cached in onAttach, and onCreateView then builds the repository and the
 * views. onStart requests the category list, so the list is fetched again each time the fragment
 * starts. The reply arrives in onResponse, which fills listCategory and binds a new
 * CategoryAdapter; tapping an item passes that category to the host through changeFragment.
 */
package com.lorrizo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.lorrizo.AnalyticsHelper;
import com.lorrizo.BuildConfig;
import com.lorrizo.R;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.adapters.CategoryAdapter;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.category.CategoryData;
import com.lorrizo.models.response.category.CategoryListRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;
import com.lorrizo.utils.SessionManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

public class FragmentListCategory extends Fragment implements CategoryAdapter.CategoryItemClickListener, UserRepository.OnAPIListener {
    private static final String TAG = "FragmentListCategory";
    private View view;
    RecyclerView rvCategory;
    Toolbar toolbar;
    DashBoardActivity activity;
    CategoryAdapter categoryAdapter;
    UserRepository userRepository;
    SessionManager sessionManager;
    /**
     * Holds the list from the last successful reply. onCategoryClick reads it by adapter position,
     * so it must be the same list given to the adapter.
     */
    private ArrayList<CategoryData> listCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_list_category, container, false);
        initObjects();
        bindViews();
        AnalyticsHelper.setCurrentScreen(getActivity(), "Category List");
        return view;
    }

    /**
     * Depends on activity, so it can only run after onAttach.
     */
    private void initObjects() {
        sessionManager = SessionManager.getInstance(activity);
        userRepository = new UserRepository(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // While offline nothing is requested, and the grid keeps whatever adapter it already has.
        if (activity.isOnline()) {
            activity.showLoading();
            userRepository.categoryList(this, sessionManager.getUserId(), BuildConfig.VERSION_CODE);
        }
    }

    private void bindViews() {
        toolbar = view.findViewById(R.id.toolbar);
        rvCategory = view.findViewById(R.id.rvCategory);
        GridLayoutManager categoryLayoutManager = new GridLayoutManager(activity, 2);
        rvCategory.setLayoutManager(categoryLayoutManager);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        // The back arrow defers to the host's back handling instead of popping the fragment
        // itself.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        toolbar.setTitle(getResources().getString(R.string.text_all_category));
        recyclerDecoration();
    }

    /**
     * Uses the same light gray borders on all four sides of each cell as the dashboard's category
     * grid.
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

    /**
     * Moves the title between the collapsing layout and the toolbar as the app bar scrolls.
     * verticalOffset is 0 when the bar is fully expanded and reaches minus the total scroll range
     * when it is collapsed, so with a range of 300, an offset of -300 sums to 0 and puts the title
     * on the toolbar. isShow records that the toolbar holds the title, so the reverse swap runs
     * once on expanding, not on every offset.
     */
    private void handleTitle() {
        CollapsingToolbarLayout collapsingToolbar = view.findViewById(R.id.collapsingToolbarLayout);
        AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        collapsingToolbar.setTitle(getResources().getString(R.string.text_all_products));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first offset event and then reused.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    toolbar.setTitle(getResources().getString(R.string.text_all_products));
                    collapsingToolbar.setTitleEnabled(false);
                    isShow = true;
                } else if (isShow) {
                    toolbar.setTitle("");
                    collapsingToolbar.setTitleEnabled(true);
                    collapsingToolbar.setTitle(getResources().getString(R.string.text_all_products));
                    isShow = false;
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type fails here with a ClassCastException.
        activity = (DashBoardActivity) context;
    }

    @Override
    public void onCategoryClick(int position) {
        // The tapped item is logged to analytics with the source "All Products" before it is
        // passed on as a Parcelable.
        CategoryData categoryData = listCategory.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("category", categoryData);
        AnalyticsHelper.categoryView(getActivity(), categoryData.getCategoryName(), "All Products");
        activity.changeFragment(3, bundle, true, false);
    }

    @Override
    public void onResponse(int requestType, BaseResponse response, int statusCode) {
        switch (requestType) {
            case 4:
                activity.hideLoading();
                CategoryListRes categoryListRes = (CategoryListRes) response;
                LogManager.e(TAG, "categoryListRes - >" + categoryListRes);
                // The price flag is saved before the status check, so even a failed reply
                // overwrites it.
                sessionManager.setInt("SHOW_PRICE",categoryListRes.getShow_price());
                if (categoryListRes.isStatus()) {
                    listCategory = categoryListRes.getListCategory();
                    bindData();
                } else {
                    activity.showToast(categoryListRes.getMsg());
                }
                break;
        }
    }

    private void bindData() {
        // A null list skips binding and leaves any earlier adapter in place.
        if (listCategory != null) {
            categoryAdapter = new CategoryAdapter(this, listCategory);
            rvCategory.setAdapter(categoryAdapter);
        }
    }

    /**
     * Null replies and failures are handed to the host activity.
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
     * Hides the indicator, shows the unauthorized message and has the host force a logout.
     */
    @Override
    public void onUnAuthorized() {
        activity.hideLoading();
        activity.showToast(getResources().getString(R.string.msg_unautorized));
        activity.forceLoggedOut();
    }
}
