/*
 * Runs a registration form with a plain country spinner and no city field. The country reply
 * (request code 16) fills the spinner with a "Country Code" placeholder at position 0, followed by
 * "(code) name" entries, so spinner position p stands for listCountry index p - 1. Submit
 * validates every field, including restaurant name and VAT number, builds a RegisterReq with the
 * chosen country's code, and sends it. The register reply (code 2) stores the session and
 * continues to AddAddressActivity, and an OTP request checks only the email.
 */
package com.lorrizo.activties;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrizo.R;
import com.lorrizo.models.request.register.RegisterReq;
import com.lorrizo.models.request.register.SendOtpReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.address.CountryData;
import com.lorrizo.models.response.address.CountryListRes;
import com.lorrizo.models.response.register.RegisterRes;
import com.lorrizo.models.response.register.SendOTPRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;

import java.util.ArrayList;

/**
 * This activity provides registration functionality
 */
public class RegisterActivity2 extends BaseActivity implements View.OnClickListener, UserRepository.OnAPIListener {
    private static final String TAG = "RegisterActivity";
    /**
     * Position 0 holds the placeholder, and each real country sits one place after its listCountry
     * index.
     */
    Spinner spCountry;
    EditText etCompanyName, etVatNumber, etMobile, etOTP,  etRestaurantName, etContactPerson, etPass, etEmail;
    TextView tvSendOTP;
    Button btnSubmit;

    /**
     * Null until the country reply arrives; submit indexes it with the spinner position minus one.
     */
    private ArrayList<CountryData> listCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        bindViews();
        getCountryList();
    }

    private void getCountryList() {
        // When offline, nothing is requested and the spinner stays empty, so isValid cannot pass.
        if (isOnline()) {
            showLoading();
            userRepository.listCountry(this);
        }
    }


    /**
     * Initializes all views
     */
    private void bindViews() {
        spCountry = (Spinner) findViewById(R.id.spCountry);
        etCompanyName = (EditText) findViewById(R.id.etCompanyName);
        etVatNumber = (EditText) findViewById(R.id.etVatNumber);
        etMobile = (EditText) findViewById(R.id.etMobile);
        tvSendOTP = (TextView) findViewById(R.id.tvSendOTP);
        etOTP = (EditText) findViewById(R.id.etOTP);
        etRestaurantName = (EditText) findViewById(R.id.etRestaurantName);
        etContactPerson = (EditText) findViewById(R.id.etContactPerson);
        etPass = (EditText) findViewById(R.id.etPass);
        etEmail = (EditText) findViewById(R.id.etEmail);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(this);
        tvSendOTP.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (isOnline()) {
                    if (isValid()) {
                        RegisterReq registerReq = new RegisterReq();
                        registerReq.setEmail(etEmail.getText().toString());
                        registerReq.setDeviceType("android");
                        registerReq.setContact_person(etContactPerson.getText().toString());
                        registerReq.setRestaurant_name(etRestaurantName.getText().toString());
                        registerReq.setPassword(etPass.getText().toString());
                        registerReq.setToken(sessionManager.getString("FCM_TOKEN"));
                        // The number is sent as typed with no dial-code prefix; the country's code
                        // goes separately in setCountryCode.
                        registerReq.setPhone(etMobile.getText().toString());
                        registerReq.setCompany(etCompanyName.getText().toString());
                        registerReq.setVatNumber(etVatNumber.getText().toString());
                        registerReq.setOtp(etOTP.getText().toString());
                        // isValid guarantees a position of at least 1 here, so position 3, for
                        // example, reads listCountry.get(2).
                        registerReq.setCountryCode(listCountry.get(spCountry.getSelectedItemPosition() - 1).getCountry_code());
                        showLoading();
                        userRepository.register(RegisterActivity2.this, registerReq);

                    }

                }
                break;
            case R.id.tvSendOTP:
                if (isOnline()) {
                    if (isValueValid(etEmail)) {
                        SendOtpReq sendOtpReq = new SendOtpReq();
                        sendOtpReq.setEmail(etEmail.getText().toString());
                        showLoading();
                        userRepository.sendOTP(RegisterActivity2.this, sendOtpReq);
                    }
                }
                break;

        }
    }

    /**
     * Returns false at the first failing field, so the user sees one problem at a time. Position
     * -1 (nothing selected) and position 0 (the placeholder) both count as no country. Unlike the
     * form above, restaurant name and VAT number are required here.
     */
    private boolean isValid() {

        if (!isValueValid(etEmail)) {
            return false;
        }

        if (!isEmailValid(etEmail)) {
            return false;
        }

        if (spCountry.getSelectedItemPosition() == -1 || spCountry.getSelectedItemPosition() == 0) {
            showToast("Select Country Code");
            return false;
        }
        if (!isValueValid(etMobile)) {
            return false;
        }
        if (!isValueValid(etCompanyName)) {
            return false;
        }
        if (!isValueValid(etVatNumber)) {
            return false;
        }
        if (!isValueValid(etPass)) {
            return false;
        }
        if (!isValueValid(etContactPerson)) {
            return false;
        }
        if (!isValueValid(etRestaurantName)) {
            return false;
        }

        if (!isValueValid(etOTP)) {
            return false;
        }

        return true;
    }


    @Override
    public void onResponse(int requestCode, BaseResponse response, int statusCode) {
        switch (requestCode) {
            case 16:
                // Hides the loader from getCountryList; bindCountryData then adds the placeholder
                // and the entries.
                hideLoading();
                CountryListRes countryListRes = (CountryListRes) response;
                LogManager.e(TAG, "countryListRes->" + countryListRes);
                if (countryListRes.isStatus()) {
                    listCountry = countryListRes.getListCountry();
                    bindCountryData();
                } else {
                    showToast(countryListRes.getMsg());
                }
                break;
            case 1:
                hideLoading();
                SendOTPRes sendOTPRes = (SendOTPRes) response;
                LogManager.e(TAG, "sendOTPRes -> " + sendOTPRes);
                // The server's message is shown on success and failure alike.
                if (sendOTPRes.isStatus()) {
                    showToast(sendOTPRes.getMsg());
                } else {
                    showToast(sendOTPRes.getMsg());
                }
                break;

            case 2:
                hideLoading();
                RegisterRes registerRes = (RegisterRes) response;
                LogManager.e(TAG, "registerRes -> " + registerRes);
                // Stores the identifiers from the reply, including the restaurant name, and marks
                // the address as not yet added. It then opens AddAddressActivity and closes this
                // screen.
                if (registerRes.isStatus()) {
                    sessionManager.setInt("USER_ID", registerRes.getUserId());
                    sessionManager.setString("API_KEY", registerRes.getApikey());
                    sessionManager.setString("EMAIL", registerRes.getEmail());
                    sessionManager.setString("CONTACT_NAME", registerRes.getContact_person());
                    sessionManager.setString("RESTAURANT_NAME", registerRes.getRestaurant_name());
                    sessionManager.setString("PHONE", registerRes.getPhone());

                    sessionManager.setBoolean("IS_REGISTER", true);
                    sessionManager.setBoolean("IS_ADDRESS_ADDED", false);
                    sessionManager.setBoolean("IS_APPROVED", registerRes.isApproved());
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isEditAddress", false);
                    bundle.putBoolean("IS_REGISTER_FLOW", true);
                    gotoActivity(AddAddressActivity.class, bundle, true);
                    finish();

                } else {
                    showToast(registerRes.getMsg());
                }
                break;
        }
    }

    /**
     * Displays list of countries
     */
    private void bindCountryData() {
        if (listCountry != null) {
            // The array is one longer than the list; entry i lands at i + 1, so three countries
            // give four items with the placeholder at 0.
            String items[] = new String[listCountry.size() + 1];
            items[0] = "Country Code";

            for (int i = 0; i < listCountry.size(); i++) {
                items[i + 1] = "(" + listCountry.get(i).getCountry_code() + ") " + listCountry.get(i).getCountryName();
            }

            // Uses the app's spinner_item layout and writes each string into its tvItemName text
            // view.
            ArrayAdapter adapter = new ArrayAdapter(RegisterActivity2.this, R.layout.spinner_item, R.id.tvItemName, items);
            spCountry.setAdapter(adapter);

        }
    }

    @Override
    public void onResponseNull(int requestCode, int statusCode) {
        // Lets BaseActivity handle the empty reply first, then logs the status code.
        super.onResponseNull(requestCode, statusCode);
        Log.e(TAG, statusCode + " " + getResources().getString(R.string.nullResponse));
    }

    @Override
    public void onFailure(int requestCode, String errorMessage) {
        // BaseActivity handles the failure first, then the message is logged.
        super.onFailure(requestCode, errorMessage);
        Log.e(TAG, errorMessage);
    }

    @Override
    public void onUnAuthorized() {
        // Only the loader is cleared here.
        hideLoading();
    }
}
