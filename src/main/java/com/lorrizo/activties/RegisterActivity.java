/*
 * Collects a business registration form, fills its country and city pickers from the server, and
 * submits the form through userRepository. At start-up the activity requests the country list, and
 * that reply (request code 16) builds two parallel lists in the same order as listCountry: country
 * names for the auto-complete field and "+"-prefixed dial codes for the spinner. When the user
 * picks a country, its text is matched back to listCountry, the dial code is stored in
 * countryCode, and that country's cities are requested (code 17). On submit, a country or city
 * that matches no list entry is sent as free text with a "0" code, and the register reply (code 2)
 * fills the session and chooses the next screen.
 */
package com.lorrizo.activties;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.models.request.register.RegisterReq;
import com.lorrizo.models.request.register.SendOtpReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.address.CityData;
import com.lorrizo.models.response.address.CityListRes;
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
public class RegisterActivity extends BaseActivity implements View.OnClickListener, UserRepository.OnAPIListener, AdapterView.OnItemClickListener , AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {
    private static final String TAG = "RegisterActivity";
    /**
     * Both fields accept free text, so their contents need not match any list entry; the code
     * resolves them by exact name comparison.
     */
    AutoCompleteTextView spCountry, spCity;
    Spinner spnrCountryCode;
    EditText etCompanyName, etVatNumber, etMobile, etOTP, etRestaurantName, etContactPerson, etPass, etEmail;
    TextView tvSendOTP;
    CheckBox chkTerms, chkPolicy;
    Button btnSubmit;
    TextView tvPolicy, tvTerms;

    /**
     * Server country list; index i lines up with Country and listCode, which is how onItemClick
     * turns a matched name into its entry.
     */
    private ArrayList<CountryData> listCountry;
    /**
     * Cities of the last requested country; while it is null, getCityId returns 0 and the city
     * goes out as free text.
     */
    private ArrayList<CityData> listCity;
    private ArrayList<String> listCode = new ArrayList<>();
    /**
     * Country names only, in listCountry order; null until the country reply arrives.
     */
    ArrayList Country;
    /**
     * countryCode holds the dial code parsed from the picked country, with 0 meaning no list pick;
     * cityid holds the result of the last getCityId call.
     */
    int countryCode = 0, cityid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Views are bound before the country request because its reply fills spCountry and
        // spnrCountryCode.
        bindViews();
        getCountryList();

        AnalyticsHelper.setCurrentScreen(this, "Register");

    }

    private void getCountryList() {
        // When offline, nothing is requested and both pickers stay empty.
        if (isOnline()) {
            showLoading();
            userRepository.listCountry(this);
        }
    }


    /**
     * Initializes all views
     */
    private void bindViews() {
        spCountry = (AutoCompleteTextView)findViewById(R.id.spCountry);
        spCity = (AutoCompleteTextView)findViewById(R.id.spCity);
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
        spnrCountryCode = (Spinner) findViewById(R.id.etCountryCode);
        chkTerms = (CheckBox) findViewById(R.id.chkTerms);
        chkPolicy = (CheckBox) findViewById(R.id.chkPolicy);
        tvPolicy = (TextView) findViewById(R.id.tvAcceptPolicy);
        tvTerms = (TextView) findViewById(R.id.tvAcceptTerms);


        btnSubmit.setOnClickListener(this);
        tvSendOTP.setOnClickListener(this);
        // Both pickers deliver clicks to the same onItemClick, which reads only the country
        // field's text.
        spCountry.setOnItemClickListener(this);
        spCity.setOnItemClickListener(this);
        spCountry.setOnFocusChangeListener(this);
        tvPolicy.setOnClickListener(this);
        tvTerms.setOnClickListener(this);

        // Any edit to the country text clears countryCode, so the submit path treats the text as
        // another country unless a later onItemClick sets the code again.
        spCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // A typed country is another country until one is picked from the list.
                countryCode = 0;

            }
        });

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
                        // Restaurant name and VAT number go out as empty strings, whatever those
                        // fields hold.
                        registerReq.setRestaurant_name("");
                        registerReq.setPassword(etPass.getText().toString());
                        registerReq.setToken(sessionManager.getString("FCM_TOKEN"));
                        // The selected dial code is joined to the typed number with no separator;
                        // for example, "+91" and "98765" become "+9198765".
                        registerReq.setPhone(spnrCountryCode.getSelectedItem().toString() + etMobile.getText().toString());
                        registerReq.setCompany(etCompanyName.getText().toString());
                        registerReq.setVatNumber("");
                        registerReq.setOtp(etOTP.getText().toString());

                        // "0" marks the unused side of each country pair. Typing "Atlantis"
                        // without picking sends Other_Country "Atlantis" and CountryCode "0";
                        // picking a country whose code parses to 44 sends CountryCode "44" and
                        // Other_Country "0".
                        if (countryCode == 0)
                        {
                            registerReq.setOther_Country(spCountry.getText().toString());
                            registerReq.setCountryCode("0");
                        }
                        else
                        {
                            registerReq.setCountryCode(String.valueOf(countryCode));
                            registerReq.setOther_Country("0");
                        }

                        // The city is resolved only at submit time, by exact name match against
                        // listCity; unmatched text goes out as other_city with city code "0".
                        cityid = getCityId();
                        if (cityid == 0)
                        {
                            registerReq.setCityCode("0");
                            registerReq.setOther_city(spCity.getText().toString());
                        }
                        else
                        {
                            registerReq.setCityCode(String.valueOf(cityid));
                            registerReq.setOther_city("0");
                        }
                        // The loader is hidden again in onResponse case 2.
                        showLoading();
                        userRepository.register(RegisterActivity.this, registerReq);

                    }

                }
                break;

            case R.id.tvAcceptPolicy:
                // Both links open AboutActivity; the boolean extra selects which page it shows.
                startActivity(new Intent(RegisterActivity.this, AboutActivity.class).putExtra("policy", true));
                AnalyticsHelper.click(this, "Policy");
                break;

            case R.id.tvAcceptTerms:
                startActivity(new Intent(RegisterActivity.this, AboutActivity.class).putExtra("terms", true));
                AnalyticsHelper.click(this, "terms");
                break;

            case R.id.tvSendOTP:
                if (isOnline()) {
                    // Only the email field is checked before an OTP is requested; the reply comes
                    // back with request code 1.
                    if (isValueValid(etEmail)) {
                        SendOtpReq sendOtpReq = new SendOtpReq();
                        sendOtpReq.setEmail(etEmail.getText().toString());
                        showLoading();
                        userRepository.sendOTP(RegisterActivity.this, sendOtpReq);
                    }
                }
                break;

        }
    }

    /**
     * Compares the city field's text with each listCity name by case-sensitive equality and
     * returns the first match's id, or 0 when listCity is null or nothing matches; setting i to
     * the list size ends the loop at that first match. The result is also written into cityid.
     */
    private int getCityId()
    {
        cityid = 0;
        if (listCity != null) {

            for (int i = 0; i < listCity.size(); i++) {
                spCity.getText().toString();
                listCity.get(i).toString();

                if (spCity.getText().toString().equals(listCity.get(i).getCity_name().toString())) {
                    listCity.get(i).getCityId();
                    listCity.get(i).getCityId();
                     cityid = listCity.get(i).getCityId();

                    i = listCity.size();
                }

            }
        } else {
            cityid = 0;
        }
        return cityid;
    }

    /**
     * Checks fields in a fixed order and returns false at the first failure, so email format is
     * tested only once the email passes isValueValid. The dial-code spinner is null-checked
     * because it stays empty until the country reply fills it. The terms and policy boxes report
     * through setError, and the OTP is checked last.
     */
    private boolean isValid() {

        if (!isValueValid(etEmail)) {
            return false;
        }

        if (!isEmailValid(etEmail)) {
            return false;
        }

        if (spnrCountryCode.getSelectedItem() == null) {
            showToast("Select Country Code");
            return false;
        }
        if (!isValueValid(etMobile)) {
            return false;
        }
        if (!isValueValid(etCompanyName)) {
            return false;
        }
        if (!isValueValid(etPass)) {
            return false;
        }
        if (!isValueValid(etContactPerson)) {
            return false;
        }

        if (!chkTerms.isChecked()) {
            chkTerms.setError(getString(R.string.lbl_accept_terms_condition));
            return false;
        }
        if (!chkPolicy.isChecked()) {
            chkPolicy.setError(getString(R.string.lbl_accept_policy));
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
            // Country reply: hides the loader from getCountryList and rebuilds both adapters.
            // listCode is cleared first so a repeated reply does not append to it, while Country
            // is replaced with a new list.
            case 16:

                hideLoading();
                CountryListRes countryListRes = (CountryListRes) response;
                LogManager.e(TAG, "countryListRes->" + countryListRes);
                if (countryListRes.isStatus()) {
                    listCountry = countryListRes.getListCountry();
                    listCode.clear();
                    Country = new ArrayList();
                    for (int i = 0; i < listCountry.size(); i++) {
                        Country.add(listCountry.get(i).getCountryName());
                        listCode.add("+" + listCountry.get(i).getCountry_code());
                    }
                    ArrayAdapter countryAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1, Country);
                    spCountry.setAdapter(countryAdapter);


                    ArrayAdapter codeAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1, listCode);
                    spnrCountryCode.setAdapter(codeAdapter);

                } else {
                    showToast(countryListRes.getMsg());
                }
                break;
            // City reply: there is no hideLoading here because callCity shows no loader. The new
            // adapter replaces the previous country's cities.
            case 17:

                CityListRes cityListRes = (CityListRes) response;
                LogManager.e(TAG, "countryListRes->" + cityListRes);
                if (cityListRes.isStatus()) {
                    listCity = cityListRes.getListCities();
                    ArrayList cityname = new ArrayList();
                    for (int i = 0; i < listCity.size(); i++) {
                        cityname.add(listCity.get(i).getCity_name());
                    }
                    ArrayAdapter cityAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1, cityname);
                    spCity.setAdapter(cityAdapter);

                } else {
                    showToast(cityListRes.getMsg());
                }
                break;

            // The server's message is shown on success and failure alike.
            case 1:
                hideLoading();
                SendOTPRes sendOTPRes = (SendOTPRes) response;
                LogManager.e(TAG, "sendOTPRes -> " + sendOTPRes);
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
                if (registerRes.isStatus()) {
                    sessionManager.setInt("USER_ID", registerRes.getUserId());
                    sessionManager.setString("API_KEY", registerRes.getApikey());
                    sessionManager.setString("EMAIL", registerRes.getEmail());
                    sessionManager.setString("CONTACT_NAME", registerRes.getContact_person());
                    // Company and restaurant names come from the form fields, not from the reply.
                    sessionManager.setString("COMPANY_NAME", etCompanyName.getText().toString());
                    sessionManager.setString("RESTAURANT_NAME", etRestaurantName.getText().toString());
                    sessionManager.setString("PHONE", registerRes.getPhone());
                    AnalyticsHelper.setUserProperty(this, registerRes.getEmail(), "android");

                    // Non-zero country and city codes in the reply lead to AddAddressActivity with
                    // the address marked as not yet added. If either code is "0" (free-text
                    // country or city), the address is marked as added and the user goes to
                    // NewRequestActivity instead. The country code must be a decimal integer
                    // string for parseInt.
                    if (!registerRes.getCountryCode().equals("0")  && !registerRes.getCityCode().equals("0"))
                    {
                        sessionManager.setInt("COUNTRYID", Integer.parseInt(registerRes.getCountryCode()));
                        // CITYID is recomputed from the current city text rather than read from
                        // the reply.
                        sessionManager.setInt("CITYID", getCityId());
                        sessionManager.setBoolean("IS_REGISTER", true);
                        sessionManager.setBoolean("IS_ADDRESS_ADDED", false);
                        sessionManager.setBoolean("IS_APPROVED", registerRes.isApproved());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isEditAddress", false);
                        bundle.putBoolean("IS_REGISTER_FLOW", true);
                        gotoActivity(AddAddressActivity.class, bundle, true);
                        finish();

                    }
                    else
                    {
                        sessionManager.setBoolean("IS_REGISTER", true);
                        sessionManager.setBoolean("IS_ADDRESS_ADDED", true);
                        sessionManager.setBoolean("IS_APPROVED", registerRes.isApproved());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isEditAddress", true);
                        bundle.putBoolean("IS_REGISTER_FLOW", true);
                        gotoActivity(NewRequestActivity.class, bundle, true);
                        finish();
                    }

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
        // Does nothing until the country list has arrived.
        if (listCountry != null) {
            String items[] = new String[listCountry.size() + 1];
            items[0] = "Country Code";


            for (int i = 0; i < listCountry.size(); i++) {
                items[i ] = listCountry.get(i).getCountryName();
            }
            ArrayAdapter adapter = new ArrayAdapter(RegisterActivity.this,android.R.layout.simple_list_item_1, items);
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
        super.onFailure(requestCode, errorMessage);
        Log.e(TAG, errorMessage);
    }

    @Override
    public void onUnAuthorized() {
        // Only the loader is cleared here.
        hideLoading();
    }

    /**
     * Matches the country field's text against Country, then reads the entry at the same index of
     * listCountry for its id and dial code, and requests that country's cities. For example, text
     * equal to Country[3] uses listCountry.get(3). With no match, countryid stays 0 and cities are
     * requested for id 0. A click in the city field also runs this and requests the cities again.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

        Log.e(TAG,"COunty ID: "+spCountry.getText().toString());
        int countryid = 0;
        for (int i = 0; i < Country.size(); i++) {
            spCountry.getText().toString();
            Country.get(i).toString();

            if (spCountry.getText().toString().equals(Country.get(i).toString())) {
                listCountry.get(i).getCountryId();

              countryid = listCountry.get(i).getCountryId();
              // The country code string must parse as an int, or parseInt throws
              // NumberFormatException.
              countryCode = Integer.parseInt(listCountry.get(i).getCountry_code());
                i = Country.size();
            }

        }
        Log.e("County Data:","ID: "+countryid+ " Code: "+ countryCode);
        callCity(countryid);

    }

    /**
     * Shows no loader; offline does nothing, and the reply arrives as request code 17.
     */
    private void callCity(int countryid) {
        Log.e(TAG,"COunty ID2: "+countryid);
        if (isOnline()) {
            Log.e(TAG,"COunty ID3: "+countryid);
            userRepository.cityList(this, countryid);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {

        Log.e(TAG,"COunty ID: "+Country.indexOf(spCountry.getText().toString())+" "+i);
        Log.e(TAG,"COunty ID: "+i+" "+i);
        // Country.indexOf returns the name's position in the list, or -1 when it is absent, and
        // that value is passed on as the country id.
        callCity(Country.indexOf(spCountry.getText().toString()));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        Log.e(TAG,"COunty NOthing ID: ");
    }

    @Override
    public void onFocusChange(View view, boolean b) {
    }
}
