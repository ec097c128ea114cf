/*
 * Lists the current user's employees in a RecyclerView and opens AddEmployeeActivity either to add
 * one, from the floating button, or to edit a tapped row. The list is requested in onStart and
 * comes back to onResponse under key 29. A successful reply stores the employees and rebuilds the
 * adapter. A failed one clears the list and shows the server message.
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
import com.lorrizo.adapters.EmployeeAdapter;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.EmployeeListRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class EmployeeListActivity extends BaseActivity implements View.OnClickListener, EmployeeAdapter.EmployeeClickListener, UserRepository.OnAPIListener {

    private static final String TAG = "EmployeeListActivity";

    // Header Toolbar
    Toolbar toolbar;
    TextView tvToolbar;

    // Add employee button
    FloatingActionButton fabAddNewAdd;
    //employee recyclerviewAdapter
    RecyclerView rvEmployee;
    EmployeeAdapter employeeAdapter;
    /**
     * Filled from the last successful list reply; onEditClick indexes it by the row position the
     * adapter reports.
     */
    private ArrayList<EmployeeListRes.Employee> listEmployee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.setCurrentScreen(this, "Employee List");
    }

    //Bind all the views here.
    private void bindViews() {
        fabAddNewAdd = findViewById(R.id.fabAddNewAdd);
        rvEmployee = findViewById(R.id.rvEmployee);
        rvEmployee.setLayoutManager(new LinearLayoutManager(this));

        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        tvToolbar.setText(getResources().getString(R.string.text_employees));

        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        fabAddNewAdd.setOnClickListener(this);
        recyclerDecoration(rvEmployee);
    }


    @Override
    protected void onStart() {
        super.onStart();
        getEmployeeList();
    }

    /**
     * When offline, nothing is requested, no spinner is shown and the list keeps what it last
     * displayed.
     */
    private void getEmployeeList() {
        if (isOnline()) {
            showLoading();
            userRepository.empList(this, sessionManager.getUserId());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabAddNewAdd:
                Bundle bundle = new Bundle();
                // Opens AddEmployeeActivity with isEditEmployee false and no employee attached.
                bundle.putBoolean("isEditEmployee", false);
                gotoActivity(AddEmployeeActivity.class, bundle, false);
                break;
        }
    }

    @Override
    public void onEditClick(int pos) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditEmployee", true);
        bundle.putParcelable("employee", listEmployee.get(pos));
        gotoActivity(AddEmployeeActivity.class, bundle, false);
    }

    @Override
    public void onResponse(int apiKey, BaseResponse response, int statusCode) {
        hideLoading();
        switch (apiKey) {

            // A failed status removes the adapter before the toast, so stale rows are not left on
            // screen.
            case 29:
                EmployeeListRes employeeListRes = (EmployeeListRes) response;
                LogManager.e(TAG, "employeeListRes->" + employeeListRes);
                if (employeeListRes.isStatus()) {
                    listEmployee = employeeListRes.getListEmp();
                    bindData();
                } else {
                    rvEmployee.setAdapter(null);
                    showToast(employeeListRes.getMsg());
                }
                break;
        }
    }

    private void bindData() {
        // A null list removes the adapter, so no row is left pointing into it.
        if (listEmployee != null) {
            employeeAdapter = new EmployeeAdapter(this, listEmployee);
            rvEmployee.setAdapter(employeeAdapter);
        } else {
            rvEmployee.setAdapter(null);
        }
    }

    /**
     * A rejected session hides the spinner started by getEmployeeList and calls forceLoggedOut.
     */
    @Override
    public void onUnAuthorized() {
        hideLoading();
        forceLoggedOut();
    }

}
