/*
 * Searches products or spotlights on the server and lists the results in one of two panels, chosen
 * by tabs or by the "isSearchSpotlite" extra. Typing more than two characters reloads a dropdown
 * from a JSON list of past queries kept in the session under "SERACH", and pressing search both
 * queries the repository and stores the term there. Answers arrive in onResponse keyed by request
 * code: result lists rebuild the list adapters, and cart answers adjust the quantity of the
 * product at the position recorded by the last cart click. Both search fields share one
 * ArrayAdapter.
 */
package com.lorrizo.activties;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.adapters.ProductAdapter;
import com.lorrizo.adapters.SpotLightAdapter;
import com.lorrizo.models.request.product.AddCartReq;
import com.lorrizo.models.request.product.RemoveFromCartReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.product.AddCartRes;
import com.lorrizo.models.response.product.Product;
import com.lorrizo.models.response.product.ProductListRes;
import com.lorrizo.models.response.spotlight.SpotLight;
import com.lorrizo.models.response.spotlight.SpotLightListRes;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.LogManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, UserRepository.OnAPIListener, ProductAdapter.ProductClickListener, SpotLightAdapter.SpotLightListener {
    private static final String TAG = "SearchActivity";
    AutoCompleteTextView etSearchProduct, etSearchSpotlight;
    TabLayout tabLayout;
    LinearLayout llSpotlight, llProduct;
    RecyclerView rvProduct, rvSpotLight;
    /**
     * Both result lists are replaced wholesale by each successful search response and stay null
     * until the first one; click handlers and cart callbacks index into them.
     */
    private ArrayList<SpotLight> listSpotLight;
    private ArrayList<Product> listProduct;
    private SpotLightAdapter spotLightAdapter;
    private ProductAdapter productAdapter;
    Toolbar toolbar;
    TextView tvToolbar;
    /**
     * Position of the product whose cart change is pending; the add and remove handlers set it and
     * onResponse reads it, so a second click before the first answer arrives moves the update to
     * the newer row.
     */
    private int adapterPosition = 0;
    private ArrayAdapter<String> autocompleteAdapter;
    /**
     * The adapter starts with this list as its backing list. Once it is reassigned from the
     * session JSON, the field and the adapter's contents are separate lists: the adapter is
     * refilled by copying, and additions to this field reach the dropdown only on the next reload.
     */
    private ArrayList<String> autocompleteSearchList = new ArrayList<>();
    /**
     * Decides which field gets the shared adapter at setup; false unless the extra sets it.
     */
    private boolean isSearchSpotlite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        bindViews();
        AnalyticsHelper.setCurrentScreen(this, "Search");
    }

    private void bindViews() {
        etSearchSpotlight = findViewById(R.id.etSearchSpotlight);
        etSearchProduct = findViewById(R.id.etSearchProduct);
        llSpotlight = findViewById(R.id.llSpotlight);
        llProduct = findViewById(R.id.llProduct);
        tabLayout = findViewById(R.id.tabLayout);
        rvProduct = findViewById(R.id.rvProduct);
        rvSpotLight = findViewById(R.id.rvSpotLight);
        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        rvSpotLight.setLayoutManager(new LinearLayoutManager(this));

        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        tvToolbar.setText(getResources().getString(R.string.text_search_here));
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tabLayout.addOnTabSelectedListener(this);

        // Only when the extra is present is a panel chosen here; without it the layout's own
        // visibility holds.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isSearchSpotlite")) {
            isSearchSpotlite = getIntent().getExtras().getBoolean("isSearchSpotlite");
            if (isSearchSpotlite) {
                llSpotlight.setVisibility(View.VISIBLE);
                llProduct.setVisibility(View.GONE);
            } else {
                llProduct.setVisibility(View.VISIBLE);
                llSpotlight.setVisibility(View.GONE);
            }
        }

        // Reads the picked word from the shared adapter; the count check covers an adapter cleared
        // after the dropdown opened. A dropdown pick searches but does not add the term to the
        // history.
        etSearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (autocompleteAdapter.getCount() > i) {
                    String value = autocompleteAdapter.getItem(i);
                    if (!value.isEmpty()) {
                        searchProduct(value);
                        hideKeyboard();
                    }
                }
            }
        });
        // Any search action returns true, whether or not the value passes isValueValid; other
        // actions return false.
        etSearchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (isValueValid(etSearchProduct)) {
                        searchProduct(etSearchProduct.getText().toString());
                        hideKeyboard();
                        searchProductLocalySave(etSearchProduct.getText().toString());
                        // Clears the old results; a new adapter is set only when the search
                        // response comes back.
                        rvProduct.setAdapter(null);
                        autocompleteAdapter.clear();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        etSearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Emptying the field clears the results. From three characters on (length 3 > 2)
                // each keystroke reloads the whole history into the dropdown, and the
                // AutoCompleteTextView filters it against the typed text.
                if (charSequence.length() == 0) {
                    rvProduct.setAdapter(null);
                }
                if (charSequence.length() > 2) {
                    updateAutocomplete();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same flow as the product field, but searchSpotLight also closes the dropdown itself.
        etSearchSpotlight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (autocompleteAdapter.getCount() > i) {
                    String value = autocompleteAdapter.getItem(i);
                    if (!value.isEmpty()) {
                        searchSpotLight(value);
                        hideKeyboard();
                    }
                }
            }
        });
        etSearchSpotlight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (isValueValid(etSearchSpotlight)) {
                        searchSpotLight(etSearchSpotlight.getText().toString());
                        hideKeyboard();
                        // Spotlight terms go into the same "SERACH" history as product terms.
                        searchProductLocalySave(etSearchSpotlight.getText().toString());
                        rvSpotLight.setAdapter(null);
                        autocompleteAdapter.clear();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        etSearchSpotlight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() == 0) {
                    rvSpotLight.setAdapter(null);
                }
                if (charSequence.length() > 2) {
                    updateAutocomplete();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Runs after isSearchSpotlite has been read from the extras above, so the adapter goes to
        // the field of the panel shown first.
        setupAutocompleteAdapter();

    }

    /**
     * Sends the query and logs an analytics search event only when online; the dropdown is closed
     * either way. No loading indicator is shown here, although onResponse hides one.
     */
    private void searchSpotLight(String query) {
        LogManager.e(TAG, "query -> " + query);
        if (isOnline()) {
            userRepository.searchSpotlight(this, sessionManager.getUserId(), query);
            Bundle bundle = new Bundle();
            bundle.putString("search_query", query);
            bundle.putString("type", "SpotLight");
            AnalyticsHelper.searchEvent(this, bundle);
        }
        etSearchSpotlight.dismissDropDown();
    }

    /**
     * Unlike searchSpotLight, this leaves the dropdown as it is.
     */
    private void searchProduct(String query) {
        if (isOnline()) {
            userRepository.searchProduct(this, sessionManager.getUserId(), query);
            Bundle bundle = new Bundle();
            bundle.putString("search_query", query);
            bundle.putString("type", "Product");
            AnalyticsHelper.searchEvent(this, bundle);
        }
    }

    /**
     * Moves the shared adapter to the field of the newly shown tab: position 0 is products, 1 is
     * spotlights, any other position changes nothing.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int selectedTAB = tab.getPosition();
        switch (selectedTAB) {
            case 0:
                llProduct.setVisibility(View.VISIBLE);
                llSpotlight.setVisibility(View.GONE);
                etSearchProduct.setAdapter(autocompleteAdapter);
                break;
            case 1:
                llSpotlight.setVisibility(View.VISIBLE);
                llProduct.setVisibility(View.GONE);
                etSearchSpotlight.setAdapter(autocompleteAdapter);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onResponse(int reqCode, BaseResponse response, int errorCode) {
        // Codes 20 and 24 carry product and spotlight results, while 6 and 7 answer add-to-cart
        // and remove-from-cart; each response is cast to the type for its code, and other codes
        // are ignored.
        switch (reqCode) {
            case 20:
                hideLoading();
                ProductListRes productListRes = (ProductListRes) response;
                LogManager.e(TAG, "productListRes - >" + productListRes);
                if (productListRes.isStatus()) {
                    listProduct = productListRes.getListProduct();
                    bindData();
                } else {
                    rvProduct.setAdapter(null);
                    showToast(productListRes.getMsg());
                }
                break;
            case 24:
                hideLoading();
                SpotLightListRes spotLightListRes = (SpotLightListRes) response;
                LogManager.e(TAG, "spotLightListRes->" + spotLightListRes);
                if (spotLightListRes.isStatus()) {
                    listSpotLight = spotLightListRes.getListSpotLights();
                    bindSpotlightData();
                } else {
                    rvSpotLight.setAdapter(null);
                    showToast(spotLightListRes.getMsg());
                }
                break;
            case 6:
                hideLoading();
                AddCartRes addCartRes = (AddCartRes) response;
                LogManager.e(TAG, "addCartRes -> " + addCartRes);
                if (addCartRes.isStatus()) {
                    showToast(addCartRes.getMsg());
                    // Example: the product at position 2 with quantity 1 becomes 2 after a
                    // successful add, only that row is redrawn, and the session cart count takes
                    // the server's item count rather than a local sum.
                    final int quantity = listProduct.get(adapterPosition).getQuantity();
                    listProduct.get(adapterPosition).setQuantity(quantity + 1);
                    productAdapter.notifyItemChanged(adapterPosition);
                    sessionManager.setInt("CART_COUNT", addCartRes.getItemInOrder());
                } else {
                    showToast(addCartRes.getMsg());
                }
                break;
            case 7:
                hideLoading();
                AddCartRes removeCartRes = (AddCartRes) response;
                LogManager.e(TAG, "remove from cart -> " + removeCartRes);
                if (removeCartRes.isStatus()) {
                    showToast(removeCartRes.getMsg());
                    // Mirrors the add branch with minus one, so a quantity of 2 becomes 1 once the
                    // server confirms.
                    final int currentQuantity = listProduct.get(adapterPosition).getQuantity();
                    listProduct.get(adapterPosition).setQuantity(currentQuantity - 1);
                    productAdapter.notifyItemChanged(adapterPosition);
                    sessionManager.setInt("CART_COUNT", removeCartRes.getItemInOrder());
                } else {
                    showToast(removeCartRes.getMsg());
                }
                break;
        }
    }

    /**
     * Builds a new adapter for each result set; a null list leaves the previous adapter in place.
     */
    private void bindSpotlightData() {
        if (listSpotLight != null) {
            spotLightAdapter = new SpotLightAdapter(this, listSpotLight);
            rvSpotLight.setAdapter(spotLightAdapter);
        }
    }

    /**
     * Same as bindSpotlightData for products; this adapter is the one the cart branches notify.
     */
    private void bindData() {
        if (listProduct != null) {
            productAdapter = new ProductAdapter(this, listProduct);
            rvProduct.setAdapter(productAdapter);
        }
    }

    @Override
    public void onResponseNull(int reqCode, int errorCode) {
        super.onResponseNull(reqCode, errorCode);
    }

    @Override
    public void onFailure(int reqCode, String msg) {
        super.onFailure(reqCode, msg);
    }

    /**
     * Hides the loading indicator and shows the unauthorized message before forceLoggedOut.
     */
    @Override
    public void onUnAuthorized() {
        hideLoading();
        showToast(getResources().getString(R.string.msg_unautorized));
        forceLoggedOut();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen leaves the foreground.
        hideKeyboard();
    }

    /**
     * The position comes from the product adapter and indexes the current listProduct; the product
     * id goes to the detail screen under "product_id".
     */
    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", listProduct.get(position).getProductId());
        gotoActivity(ProductDetailActivity.class, bundle, false);
    }

    @Override
    public void onAddToCart(int adapterPosition) {
        // Recorded before the online check, so offline the position changes but no request is
        // sent.
        this.adapterPosition = adapterPosition;
        if (isOnline()) {
            AddCartReq addCartReq = new AddCartReq();
            addCartReq.setProductId(listProduct.get(adapterPosition).getProductId());
            addCartReq.setUserId(sessionManager.getUserId());
            showLoading();
            userRepository.addToCart(this, addCartReq);
        }
    }

    @Override
    public void onRemoveCart(int adapterPosition) {
        this.adapterPosition = adapterPosition;
        if (isOnline()) {
            RemoveFromCartReq removeFromCartReq = new RemoveFromCartReq();
            removeFromCartReq.setProductId(listProduct.get(adapterPosition).getProductId());
            // Sends the quantity the product should have after removal, so 3 in the cart sends 2;
            // the local count drops only when the server confirms.
            removeFromCartReq.setQuantity(listProduct.get(adapterPosition).getQuantity() - 1);
            removeFromCartReq.setUserId(sessionManager.getUserId());
            showLoading();
            userRepository.removeFromCart(this, removeFromCartReq);
        }
    }

    /**
     * Opens the spotlight detail screen with the id under "spotlight_id", indexing the current
     * listSpotLight.
     */
    @Override
    public void onSpotItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("spotlight_id", listSpotLight.get(position).getSpotlightId());
        gotoActivity(SpotLightDetailActivity.class, bundle, false);
    }

    @Override
    public void onAddToCartSpotLight(int position) {

    }

    @Override
    public void onRemoveCartSpotLight(int position) {

    }

    /**
     * Whichever field is not chosen here gets the adapter only when its tab is selected.
     */
    private void setupAutocompleteAdapter() {
        autocompleteAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, autocompleteSearchList);
        if (isSearchSpotlite) {
            etSearchSpotlight.setAdapter(autocompleteAdapter);
        } else {
            etSearchProduct.setAdapter(autocompleteAdapter);
        }
    }

    /**
     * Reloads the history from the session into the field and adapter, then appends the keyword if
     * it is new and writes the list back as JSON. Example: stored ["shoes"] with keyword "bag"
     * saves ["shoes","bag"], while "shoes" again saves nothing. When nothing is stored yet, the
     * in-memory list is the starting point.
     */
    private void searchProductLocalySave(String keyword) {
        String localList = sessionManager.getString("SERACH");
        if (!localList.isEmpty()) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            autocompleteSearchList = new Gson().fromJson(localList, type);
            autocompleteAdapter.clear();
            autocompleteAdapter.addAll(autocompleteSearchList);
            autocompleteAdapter.notifyDataSetChanged();
        }

        if (!autocompleteSearchList.contains(keyword)) {
            autocompleteSearchList.add(keyword);
            sessionManager.setString("SERACH", new Gson().toJson(autocompleteSearchList));
        }
    }

    /**
     * Same reload as the first half of searchProductLocalySave, without saving; an empty stored
     * string leaves the dropdown unchanged.
     */
    private void updateAutocomplete() {
        String localList = sessionManager.getString("SERACH");
        if (!localList.isEmpty()) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            autocompleteSearchList = new Gson().fromJson(localList, type);
            autocompleteAdapter.clear();
            autocompleteAdapter.addAll(autocompleteSearchList);
            autocompleteAdapter.notifyDataSetChanged();
        }
    }
}
