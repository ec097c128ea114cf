/*
 * Adds an employee or, when launched with an edit flag and a parceled employee, updates or deletes
 * one. onCreate reads the extras first, then binds views, then fills the form, because
 * setupViewData needs both the flag and the bound fields. The submit and update clicks validate
 * the form, build a request carrying the session user id, show the loading dialog and hand the
 * call to the repository with this activity as listener. onResponse hides the dialog, toasts the
 * server message and closes the screen on success. The delete menu item's visibility and action
 * are routed here from BaseActivity's shared menu code.
 */
package com.lorrizo.activties;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.models.request.AddEmployeeReq;
import com.lorrizo.models.request.UpdateEmpReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.EmployeeListRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.DialogManager;

public class AddEmployeeActivity extends BaseActivity implements View.OnClickListener, UserRepository.OnAPIListener {
    /**
     * Starts in add mode; only init can switch it on, from the "isEditEmployee" extra.
     */
    private boolean isEditEmployee = false;
    EditText etName, etEmail, etPass;
    Button btnSubmit, btnUpdate;
    Toolbar toolbar;
    TextView tvToolbar, tvHeader;
    /**
     * Set only in edit mode and may still be null if that extra is absent, which is why update and
     * delete check it.
     */
    EmployeeListRes.Employee employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employee);
        // Must run before setupViewData, which reads isEditEmployee and employee.
        init();
        bindViews();
        setupViewData();

        AnalyticsHelper.setCurrentScreen(this, "Add Employee");

    }

    /**
     * In edit mode this swaps both titles, shows the update button instead of submit and prefills
     * email and name; the password field stays empty. In add mode nothing changes here, so the add
     * title set in bindViews stays.
     */
    private void setupViewData() {
        if (isEditEmployee) {
            tvToolbar.setText(getResources().getString(R.string.text_update_employee));
            tvHeader.setText(getResources().getString(R.string.text_update_employee));
            btnUpdate.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            etEmail.setText(employee.getEmail());
            etName.setText(employee.getFirstname());
        }
    }

    private void bindViews() {
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etPass = findViewById(R.id.etPass);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnUpdate = findViewById(R.id.btnUpdate);
        btnUpdate = findViewById(R.id.btnUpdate);
        tvHeader = findViewById(R.id.tvHeader);
        tvHeader = findViewById(R.id.tvHeader);
        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        // In edit mode setupViewData overwrites this title afterwards.
        tvToolbar.setText(getResources().getString(R.string.text_add_employee));
        // Making the toolbar the action bar lets the menu built in
        // BaseActivity.onCreateOptionsMenu appear on it.
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnSubmit.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
    }

    /**
     * With no extras the screen simply stays in add mode.
     */
    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEditEmployee = bundle.getBoolean("isEditEmployee", false);
            if (isEditEmployee) {
                employee = bundle.getParcelable("employee");
            }
        }
    }


    /**
     * Called from BaseActivity.onCreateOptionsMenu; the delete item shows only while an existing
     * employee is being edited.
     */
    public void showDeleteMenu(Menu menu) {
        if (isEditEmployee) {
            menu.findItem(R.id.menu_delete).setVisible(true);
        } else {
            menu.findItem(R.id.menu_delete).setVisible(false);
        }
    }

    /**
     * Called from BaseActivity.onOptionsItemSelected. The request goes out only after the user
     * confirms and only if an employee was passed in; choosing no does nothing.
     */
    public void deleteEmployee() {
        DialogManager.showYesNoDialog(this, "Are you sure you want to delete?", new DialogManager.MyClickListener() {
            @Override
            public void onYesClick() {
                if (employee != null) {
                    showLoading();
                    userRepository.deleteEmployee(AddEmployeeActivity.this, sessionManager.getUserId(), employee.getId());
                }
            }

            @Override
            public void onNoClick() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit: {
                // Short-circuit order matters: when offline, isOnline already shows its alert and
                // validation is not run; when a field is invalid, isValid has already set its
                // error, so nothing else is shown here.
                if (isOnline() && isValid()) {
                    AddEmployeeReq addEmployeeReq = new AddEmployeeReq();
                    addEmployeeReq.setUserId(sessionManager.getUserId());
                    addEmployeeReq.setEmail(etEmail.getText().toString());
                    addEmployeeReq.setPassword(etPass.getText().toString());
                    addEmployeeReq.setFirstname(etName.getText().toString());
                    showLoading();
                    userRepository.addEmployee(this, addEmployeeReq);
                }
            }
            break;
            case R.id.btnUpdate: {
                // Same flow as submit, plus the edited employee's id; the password may be empty
                // here because isValid skips it in edit mode.
                if (isOnline() && isValid() && employee != null) {
                    UpdateEmpReq updateEmpReq = new UpdateEmpReq();
                    updateEmpReq.setUserId(sessionManager.getUserId());
                    updateEmpReq.setEmail(etEmail.getText().toString());
                    updateEmpReq.setPassword(etPass.getText().toString());
                    updateEmpReq.setEmp_id(employee.getId());
                    updateEmpReq.setFirstname(etName.getText().toString());
                    showLoading();
                    userRepository.updateEmployee(this, updateEmpReq);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Checks stop at the first failure, so only one field gets an error and focus. Name and email
     * must be non-blank after trimming, and the email must also match the address pattern.
     */
    private boolean isValid() {
        if (!isValueValid(etName)) return false;
        if (!isValueValid(etEmail)) return false;
        if (!isEmailValid(etEmail)) return false;

        // An update may leave the password empty to keep the current one.
        if (!isEditEmployee && !isValueValid(etPass)) return false;
        return true;
    }


    /**
     * Every listed request code is handled the same way: hide the dialog, toast the server
     * message, and finish only when the status is true, so on failure the user stays on the form
     * to correct it. Codes not listed only hide the dialog.
     */
    @Override
    public void onResponse(int apiRequestCode, BaseResponse response, int code) {
        hideLoading();
        switch (apiRequestCode) {
            case 28: {
                if (response.isStatus()) {
                    showToast(response.getMsg());
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }
            break;
            case 30: {
                if (response.isStatus()) {
                    showToast(response.getMsg());
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }
            break;
            case 31: {
                if (response.isStatus()) {
                    showToast(response.getMsg());
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }
            break;
        }
    }


    /**
     * Hides the dialog before clearing the session and jumping to the login screen.
     */
    @Override
    public void onUnAuthorized() {
        hideLoading();
        forceLoggedOut();
    }
}
