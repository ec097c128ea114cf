/*
 * Collects a new address for the signed-in user or shows an existing one read-only, with the mode
 * chosen by the intent extras that init reads. onCreate runs init, bindViews, the country request
 * and setupViewData in that order, so the mode flags exist before any view is set up. Country and
 * city lists arrive asynchronously through onResponse, and each fills its spinner with a prompt at
 * position 0, so spinner position p maps to list index p-1 throughout. Choosing a country requests
 * its cities. Submitting validates the form before userRepository sends the request, and
 * onResponse turns the reply into a toast and, on success, into finish or navigation.
 */
package com.lorrizo.activties;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.models.request.address.AddAddressReq;
import com.lorrizo.models.request.address.UpdateAddressReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.address.AddressData;
import com.lorrizo.models.response.address.CityData;
import com.lorrizo.models.response.address.CityListRes;
import com.lorrizo.models.response.address.CountryData;
import com.lorrizo.models.response.address.CountryListRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.DialogManager;
import com.lorrizo.utils.LogManager;
import com.lorrizo.utils.TextUtils;

import java.util.ArrayList;

/**
 * Acts as its own listener for API replies, spinner selection, button clicks and checkbox changes,
 * so each callback dispatches on the view id or on apiType.
 */
public class AddAddressActivity extends BaseActivity implements UserRepository.OnAPIListener, AdapterView.OnItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "AddAddressActivity";
    Button btnUpdate;
    Spinner spCountry;
    Spinner spCity;
    EditText etCompanyName;
    EditText etStreetName;
    EditText etRestaurant;
    EditText edtAdditional;
    EditText etPincode;
    Button btnSubmit;
    Toolbar toolbar;
    TextView tvHeader;
    TextView tvHeader2;
    TextView tvToolbar;
    LinearLayout llView;
    ScrollView scrollView;
    TextView tvAddressLbl;
    TextView tvCompanyName;
    TextView tvRestaurantName;
    TextView tvAddress;
    TextView tvAddition;
    TextView tvPostal;
    TextView tvCountry;
    TextView tvCity;
    CheckBox chkBilling;
    CheckBox chkShipping;
    CheckBox chkBilling2;
    CheckBox chkShipping2;
    /**
     * Set only from the extras. When true, address is read from the extras as well, and the
     * edit-mode branches dereference it.
     */
    private boolean isEditAddress = false;

    /**
     * Read only when isEditAddress is false, so the two modes are never both true.
     */
    private boolean IS_REGISTER_FLOW = false;
    /**
     * Filled from the country reply. Spinner position p corresponds to index p-1 because position
     * 0 holds the prompt.
     */
    private ArrayList<CountryData> listCountry;
    private ArrayList<CityData> listCity;
    private AddressData address;

    /**
     * -1 means no match. Adding 1 turns it into spinner position 0, the prompt row.
     */
    int cityIndex = -1;
    int countryIndex = -1;
    boolean selection = false;

    /**
     * Both flags come from the extras. They pick the label text in bindViews, and when set they
     * make onCheckedChanged and isValid refuse a checked matching box.
     */
    boolean defaultShippping =  false;
    boolean defaultBilling =  false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address2);
        // init must run before bindViews and setupViewData, because both branch on the flags and
        // on the address it loads.
        init();
        bindViews();
        // The request is asynchronous, so the spinners fill later in onResponse while
        // setupViewData runs without waiting.
        getCountryList();
        setupViewData();
        AnalyticsHelper.setCurrentScreen(this,"Add Address");
    }

    /**
     * In edit mode, shows the read-only panel with the address fields and hides the form and both
     * buttons. In register flow, shows the form prefilled with the company and restaurant names
     * kept in the session. In neither mode, visibility stays as the layout sets it.
     */
    private void setupViewData() {
        if (isEditAddress) {
            tvToolbar.setText(getResources().getString(R.string.text_view_address));
            tvHeader.setText(getResources().getString(R.string.text_view_address));
            tvHeader2.setVisibility(View.VISIBLE);
            tvCompanyName.setText(address.getCompany_name());
            tvRestaurantName.setText(address.getRestaurant_name());
            tvAddress.setText(address.getStreet());
            tvAddition.setText(address.getAdditional_info());
            tvPostal.setText(address.getPincode());
            btnUpdate.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);

            tvCountry.setText(address.getCountryName());
            tvCity.setText("," + address.getCityName());

            llView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);

        } else if (IS_REGISTER_FLOW) {
            llView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            etCompanyName.setText(sessionManager.getString("COMPANY_NAME"));
            etRestaurant.setText(sessionManager.getString("RESTAURANT_NAME"));
        }
    }

    /**
     * Selects the city whose id equals the session's CITYID, and setting i to the list size ends
     * the loop at the first match. Example: a match at index 2 selects position 3, while no match
     * leaves cityIndex at -1 and selects position 0, the prompt.
     */
    private void setCity() {
        Log.e(TAG, "city ID " + (sessionManager.getInt("CITYID") + 1));
        cityIndex = -1;
        for (int i = 0; i < listCity.size(); i++) {
            if (listCity.get(i).getCityId() == sessionManager.getInt("CITYID")) {
                cityIndex = i;
                i = listCity.size();
            }
        }
        if (listCity.size() == 1) {
            spCity.setSelection(cityIndex + 1);
        } else {
            spCity.setSelection(cityIndex + 1);
        }
    }

    /**
     * Matches by parsing each country's code as an integer and comparing it with the session's
     * COUNTRYID, so a non-numeric code makes Integer.parseInt throw NumberFormatException. With no
     * match, countryIndex keeps its prior value, which is -1 on first use and gives the prompt
     * position 0.
     */
    private void setCountry() {
        Log.e(TAG, "City ID " + (sessionManager.getInt("COUNTRYID")));
        for (int i = 0; i < listCountry.size(); i++) {
            if (Integer.parseInt(listCountry.get(i).getCountry_code()) == sessionManager.getInt("COUNTRYID")) {
                countryIndex = i;
                i = listCountry.size();
            }
        }
        spCountry.setSelection(countryIndex + 1);
    }

    /**
     * Offline, nothing is requested and the country spinner stays empty. Its selected position is
     * then not above 0, so isValid rejects the form.
     */
    private void getCountryList() {
        if (isOnline()) {
            showLoading();
            userRepository.listCountry(this);
        }

    }

    /**
     * Without extras every flag stays false and the screen acts as a plain new-address form. In
     * edit mode the address must be present, since its toString is logged at once. The two default
     * flags are read in both modes.
     */
    public void init() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            isEditAddress = b.getBoolean("isEditAddress", false);
            if (isEditAddress) {
                address = b.getParcelable("address");
                LogManager.e("Address: ", address.toString());

            } else {
                IS_REGISTER_FLOW = b.getBoolean("IS_REGISTER_FLOW");
            }
            defaultBilling = b.getBoolean("defaultBilling",false);
            defaultShippping = b.getBoolean("defaultShipping",false);
        }
    }

    /**
     * Binds the views and wires the listeners. In edit mode it then copies the stored flags into
     * the checkboxes, and it sets the label from the two default flags.
     */
    private void bindViews() {
        btnUpdate = findViewById(R.id.btnUpdate);
        spCountry = findViewById(R.id.spCountry);
        spCity = findViewById(R.id.spCity);
        etCompanyName = findViewById(R.id.etCompanyName);
        etStreetName = findViewById(R.id.etStreetName);
        etRestaurant = findViewById(R.id.etRestaurant);
        edtAdditional = findViewById(R.id.edtAdditional);
        etPincode = findViewById(R.id.etPinCode);
        btnSubmit = findViewById(R.id.btnSubmit);
        tvHeader = findViewById(R.id.tvHeader);
        tvHeader2 = findViewById(R.id.tvHeader2);
        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        llView = findViewById(R.id.llView);
        scrollView = findViewById(R.id.scrollView);
        tvAddressLbl = findViewById(R.id.tvAddressLbl);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        tvRestaurantName = findViewById(R.id.tvRestaurantName);
        tvAddress = findViewById(R.id.tvAddress);
        tvAddition = findViewById(R.id.tvAddition);
        tvPostal = findViewById(R.id.tvPostal);
        tvCountry = findViewById(R.id.tvCountry);
        tvCity = findViewById(R.id.tvCity);
        // Starts with the new-address title. setupViewData runs later and replaces it in edit
        // mode.
        tvToolbar.setText(getResources().getString(R.string.text_new_address));
        chkBilling = findViewById(R.id.chkBilling);
        chkShipping = findViewById(R.id.chkShipping);
        chkBilling2 = findViewById(R.id.chkBilling2);
        chkShipping2 = findViewById(R.id.chkShipping2);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        spCountry.setOnItemSelectedListener(this);
        spCity.setOnItemSelectedListener(this);
        btnSubmit.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        // The read-only panel shows the address's flags; set before the listener below, which
        // would refuse a checked default.
        if (isEditAddress) {
            setChkresult(chkBilling2);
            setChkresult(chkShipping2);
        }
        chkShipping.setOnCheckedChangeListener(this);
        chkBilling.setOnCheckedChangeListener(this);
        LogManager.e("Default: ","Billing: "+defaultBilling+" Shipping: "+defaultShippping);

        // Example: both flags true gives the combined label, and neither flag gives the plain
        // Address label.
        if(defaultBilling && defaultShippping){
            tvAddressLbl.setText("Default Billing & Shipping address");
        } else if(defaultBilling){
            tvAddressLbl.setText("Default Billing address");
        } else if(defaultShippping){
            tvAddressLbl.setText("Default Shipping address");
        } else{
            tvAddressLbl.setText("Address");
        }
    }

    @Override
    public void onResponse(int apiType, BaseResponse response, int statusCode) {
        switch (apiType) {
            // add address
            case 15:
                Log.e(TAG, "Add ADDRESS:" + response.getMsg());
                hideLoading();
                if (response.isStatus()) {
                    showToast(response.getMsg());
                    // In register flow, marks the address step done in the session and picks the
                    // next screen by the IS_APPROVED flag. Outside register flow the screen just
                    // closes.
                    if (IS_REGISTER_FLOW) {
                        sessionManager.setBoolean("IS_ADDRESS_ADDED", true);
                        if (sessionManager.getBoolean("IS_APPROVED")) {
                            gotoActivity(DashBoardActivity.class, null, true);
                            finish();
                        } else {
                            gotoActivity(PendingApprovalActivity.class, null, false);
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else {
                    showToast(response.getMsg());
                }

                break;

            // country list
            case 16:
                hideLoading();
                // The cast relies on apiType 16 always carrying a CountryListRes.
                CountryListRes countryListRes = (CountryListRes) response;
                LogManager.e(TAG, "countryListRes->" + countryListRes);
                if (countryListRes.isStatus()) {
                    listCountry = countryListRes.getListCountry();
                    bindCountryData();
                } else {
                    showToast(countryListRes.getMsg());
                }

                break;

            // city list
            case 17:
                hideLoading();
                CityListRes cityListRes = (CityListRes) response;
                LogManager.e(TAG, "cityListRes->" + cityListRes);
                if (cityListRes.isStatus()) {
                    listCity = cityListRes.getListCities();
                    bindCityData();

                } else {
                    // Clearing the adapter on failure leaves spCity without a selection, so
                    // isValid rejects the form until a city list loads.
                    spCity.setAdapter(null);
                    showToast(cityListRes.getMsg());
                }
                break;
            // Replies 18 and 19 are handled alike: toast the message, and close the screen only on
            // success.
            case 18:
                hideLoading();
                if (response.isStatus()) {
                    showToast(response.getMsg());
                    finish();

                } else {
                    showToast(response.getMsg());
                }
                break;
            case 19:
                hideLoading();
                if (response.isStatus()) {
                    showToast(response.getMsg());
                    finish();

                } else {
                    showToast(response.getMsg());
                }
                break;
        }
    }

    /**
     * Builds the spinner labels with the prompt at index 0 and each city at its index plus 1. In
     * edit mode the loop does not stop at a match, so the last city with the address's id wins. In
     * register flow, setCity chooses from the session instead.
     */
    private void bindCityData() {
        if (listCity != null) {
            String[] data = new String[listCity.size() + 1];
            data[0] = getResources().getString(R.string.text_Select_city);
            for (int i = 0; i < listCity.size(); i++) {
                data[i + 1] = listCity.get(i).getCity_name();
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, R.id.tvItemName, data);
            spCity.setAdapter(arrayAdapter);
            if (isEditAddress) {
                for (int i = 0; i < listCity.size(); i++) {
                    if (address.getCityId() == listCity.get(i).getCityId()) {
                        spCity.setSelection(i + 1);

                    }
                }
            }
            if (IS_REGISTER_FLOW) {
                setCity();
            }
        }
    }

    /**
     * Mirrors bindCityData for countries. A selection set here reaches onItemSelected, which
     * requests that country's cities, so the city spinner fills only after this step.
     */
    private void bindCountryData() {
        if (listCountry != null) {
            String[] data = new String[listCountry.size() + 1];
            data[0] = getResources().getString(R.string.text_select_your_country);
            for (int i = 0; i < listCountry.size(); i++) {
                data[i + 1] = listCountry.get(i).getCountryName();
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, R.id.tvItemName, data);
            spCountry.setAdapter(arrayAdapter);
            if (isEditAddress) {
                for (int i = 0; i < listCountry.size(); i++) {
                    if (address.getCountryId() == listCountry.get(i).getCountryId()) {
                        spCountry.setSelection(i + 1);
                    }
                }
            }
            if (IS_REGISTER_FLOW) {
                setCountry();
            }
        }
    }

    /**
     * Leaves the handling to the base class and only adds a log line.
     */
    @Override
    public void onFailure(int apiType, String errorMsg) {
        super.onFailure(apiType, errorMsg);
        Log.e(TAG, errorMsg);
    }

    @Override
    public void onResponseNull(int apiType, int responseCode) {
        super.onResponseNull(apiType, responseCode);
        Log.e(TAG, "RES NULL " + responseCode);
    }

    /**
     * Clears the loader and shows the message before forceLoggedOut runs.
     */
    @Override
    public void onUnAuthorized() {
        hideLoading();
        showToast(getResources().getString(R.string.msg_unautorized));
        forceLoggedOut();
    }

    /**
     * Only the country spinner is handled here; the city choice is read later from the spinner
     * position. Position i above 0 maps to listCountry index i-1, so position 1 requests cities
     * for the first country. The prompt at position 0 clears the city spinner instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spCountry:
                selection = true;
                if (i > 0) {
                    LogManager.e(TAG, "selected country -> " + listCountry.get(i - 1));
                    showLoading();
                    userRepository.cityList(this, listCountry.get(i - 1).getCountryId());
                } else {
                    spCity.setAdapter(null);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Both buttons build a request only when online and when isValid passes. isValid guarantees
     * both spinner positions are at least 1, so position minus 1 is a valid list index.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (isOnline()) {
                    if (isValid()) {
                        AddAddressReq req = new AddAddressReq();
                        req.setCityId(listCity.get(spCity.getSelectedItemPosition() - 1).getCityId());
                        req.setCountryId(listCountry.get(spCountry.getSelectedItemPosition() - 1).getCountryId());
                        Log.e(TAG, "PINCOde: " + etPincode.getText().toString());
                        req.setPincode(etPincode.getText().toString());
                        // Street and additional info go through TextUtils.encodeString, while the
                        // other text fields are sent as typed.
                        req.setStreet(TextUtils.encodeString(etStreetName.getText().toString()));
                        req.setUserId(sessionManager.getUserId());
                        req.setRestaurant_name(etRestaurant.getText().toString());
                        req.setAdditional_info(TextUtils.encodeString(edtAdditional.getText().toString()));
                        req.setCompany_name(etCompanyName.getText().toString());
                        req.setShipping_address(getChkresult(chkShipping));
                        req.setBilling_address(getChkresult(chkBilling));
                        showLoading();
                        userRepository.addAddress(this, req);
                    }
                }


                break;

            case R.id.btnUpdate:
                if (isOnline()) {
                    if (isValid()) {
                        // Unlike the add request, this one carries the address's id. It therefore
                        // needs address, which init sets only in edit mode.
                        UpdateAddressReq req = new UpdateAddressReq();
                        req.setCityId(listCity.get(spCity.getSelectedItemPosition() - 1).getCityId());
                        req.setCountryId(listCountry.get(spCountry.getSelectedItemPosition() - 1).getCountryId());
                        req.setPincode(etPincode.getText().toString());
                        req.setStreet(TextUtils.encodeString(etStreetName.getText().toString()));
                        req.setUserId(sessionManager.getUserId());
                        req.setAddress_id(address.getAddress_id());
                        req.setRestaurant_name(etRestaurant.getText().toString());
                        req.setAdditional_info(TextUtils.encodeString(edtAdditional.getText().toString()));
                        req.setCompany_name(etCompanyName.getText().toString());
                        req.setShipping_address(getChkresult(chkShipping));
                        req.setBilling_address(getChkresult(chkBilling));
                        showLoading();
                        userRepository.updateAddress(this, req);
                    }
                }
                break;
        }
    }

    /**
     * Copies a stored flag from address into a checkbox pair: the value 1 checks the boxes and any
     * other value unchecks them. The billing cases always update chkBilling and chkBilling2, while
     * the shipping cases update the passed box and chkShipping2.
     */
    private void setChkresult(CheckBox checkBox) {
        switch (checkBox.getId()) {
            case R.id.chkBilling:
                int chkBillingint = address.getBilling_address();
                Log.e(TAG, "Billing Add: " + chkBillingint);
                if (chkBillingint == 1) {
                    chkBilling.setChecked(true);
                    chkBilling2.setChecked(true);
                } else {
                    chkBilling.setChecked(false);
                    chkBilling2.setChecked(false);
                }
                break;

            case R.id.chkBilling2:
                int chkBill2int = address.getBilling_address();
                Log.e(TAG, "Billing Add: " + chkBill2int);
                if (chkBill2int == 1) {
                    chkBilling.setChecked(true);
                    chkBilling2.setChecked(true);
                } else {
                    chkBilling.setChecked(false);
                    chkBilling2.setChecked(false);
                }
                break;

            case R.id.chkShipping:
                int chkShippingint = address.getShipping_address();
                Log.e(TAG, "Shipping Add: " + chkShippingint);
                if (chkShippingint == 1) {
                    checkBox.setChecked(true);
                    chkShipping2.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                    chkShipping2.setChecked(false);
                }
                break;

            case R.id.chkShipping2:
                int chkShip2int = address.getShipping_address();
                Log.e(TAG, "Shipping Add: " + chkShip2int);
                if (chkShip2int == 1) {
                    checkBox.setChecked(true);
                    chkShipping2.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                    chkShipping2.setChecked(false);
                }
                break;

        }

    }

    /**
     * Turns a box into the 1 or 0 flag the requests send. Any box other than chkBilling or
     * chkShipping yields 0.
     */
    private int getChkresult(CheckBox checkBox) {
        switch (checkBox.getId()) {
            case R.id.chkBilling:

                if (chkBilling.isChecked()) {
                    return 1;
                } else {
                    return 0;
                }

            case R.id.chkShipping:

                if (checkBox.isChecked()) {
                    return 1;
                } else {
                    return 0;
                }
        }
        return 0;
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing only that failure's message.
     * The pincode only has to be non-blank after trim, so a value of spaces fails. Restaurant and
     * additional info are not checked. A checked billing or shipping box while the matching
     * default flag is set shows the popup instead of a toast.
     */
    private boolean isValid() {
        if (spCountry.getSelectedItemPosition() <= 0) {
            showToast(getResources().getString(R.string.text_select_your_country));
            return false;
        } else if (!isValueValid(etCompanyName)) {
            showToast(getResources().getString(R.string.text_enter_company_name));
            return false;
        } else if (!isValueValid(etStreetName)) {
            showToast(getResources().getString(R.string.text_enter_street_address));
            return false;
        } else if (etPincode.getText().toString().trim().length() < 1) {

            showToast(getResources().getString(R.string.text_enter_pincode));
            return false;
        } else if (spCity.getSelectedItemPosition() <= 0) {
            showToast(getResources().getString(R.string.text_Select_city));
            return false;
        }else if(chkBilling.isChecked() && defaultBilling){
            showPopup();
            return false;
        }else if(chkShipping.isChecked() && defaultShippping){
            showPopup();
            return false;
        }

        return true;
    }

    /**
     * Shows an untitled dialog with the address_default_msg text, and its OK button only dismisses
     * it.
     */
    private void showPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ok);
        TextView msgTxt = dialog.findViewById(R.id.tvMsg);
        msgTxt.setText(getString(R.string.address_default_msg));
        dialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Hides menu_delete whichever mode is active.
     */
    public void showDeleteMenu(Menu menu) {
        if (isEditAddress) {
            menu.findItem(R.id.menu_delete).setVisible(false);
        } else {
            menu.findItem(R.id.menu_delete).setVisible(false);
        }
    }

    /**
     * Asks for confirmation. On yes, the delete is sent only when address is set, and its reply
     * returns through onResponse. On no, nothing happens.
     */
    public void deleteAddress() {
        DialogManager.showYesNoDialog(this, "Are you sure you want to delete?", new DialogManager.MyClickListener() {
            @Override
            public void onYesClick() {
                if (address != null) {
                    showLoading();
                    userRepository.deleteAddress(AddAddressActivity.this, sessionManager.getUserId(), address.getAddress_id());
                }
            }

            @Override
            public void onNoClick() {

            }
        });
    }

    /**
     * Refuses checking a box whose default flag is set: it shows the popup and unchecks the box.
     * Unchecking fires this listener again with b false, which does nothing, so there is no loop.
     * The & operator evaluates both booleans but gives the same result as &&.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.chkBilling:
                if(defaultBilling & b){
                    showPopup();
                    chkBilling.setChecked(false);
                }

                break;
            case R.id.chkShipping:
                if(defaultShippping & b){
                    showPopup();
                    chkShipping.setChecked(false);
                }
                break;
        }
    }
}
