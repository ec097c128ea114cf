/*
 * Shows an about page, a privacy policy or terms and conditions in a WebView, chosen by the
 * boolean "policy" and "terms" intent extras read in init. The about page loads straight from a
 * server URL. Policy and terms are requested through the user repository, and onResponse puts the
 * returned HTML into the WebView and stores a marker string in currentUrl. The inner WebViewClient
 * shows the progress bar during each page load and sets the toolbar title when a URL matches the
 * terms or policy address. Back navigation steps through WebView history before closing the
 * screen.
 */
package com.lorrizo.activties;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.network.RetroClient;
import com.lorrizo.network.UserRepository;

public class AboutActivity extends BaseActivity implements UserRepository.OnAPIListener {
    WebView webview;
    Toolbar toolbar;
    TextView tvToolbar, tvInstruction, tvTimeTable, tvTerms;
    String URL = "http://www.shop.example/index.php/about-shop";
    /**
     * termsPage and policyPage are never loaded here; they serve as marker values in currentUrl,
     * which setPage checks with contains to decide which request to repeat.
     */
    String termsPage = "http://terms";
    String policyPage = "http://policy";
    String currentUrl = "";
    String aboutText = "";
    /**
     * Only finish starts true; terms and policy default to false until init reads the extras.
     */
    boolean terms, policy, finish = true;
    /**
     * These two addresses are compared case-insensitively against each starting page URL in
     * onPageStarted to pick the toolbar title.
     */
    String urlTerms = RetroClient.SERVER + "/StoreNew/admin/viewTermsAndConditions.php";
    String urlPolicy = RetroClient.SERVER + "/StoreNew/admin/viewPrivacyPolicy.php";

    ProgressBar pb;
    String baseURl = RetroClient.SERVER + "/StoreNew/admin/about_vic";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        init();
    }

    private void init() {
        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        // This about-us title is the default; the policy and terms branches below replace it.
        tvToolbar.setText(getResources().getString(R.string.text_about_us));
        pb = findViewById(R.id.pb);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webview = findViewById(R.id.webview_delivery);
        webview.setWebViewClient(new MyWebView());
        policy = getIntent().getBooleanExtra("policy", false);
        terms = getIntent().getBooleanExtra("terms", false);

        // Policy is checked first, so if both extras are true only the policy is requested.
        if (policy) {
            callPolicy();

            tvToolbar.setText(getResources().getString(R.string.policy));

        } else {
            if (terms) {
                callTerms();
                tvToolbar.setText(getResources().getString(R.string.text_term_condition));

            } else


                webview.loadUrl(baseURl);


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.setCurrentScreen(this, "About");
    }

    @Override
    public void onResponse(int requestCode, BaseResponse response, int responseCode) {

        // The two cases are told apart by request code; any other code is ignored.
        switch (requestCode) {
            // sales conditions
            case 36:
                Log.e("Sales", response.toString());
                hideLoading();
                if (response.isStatus()) {
                    // The response message is rendered as an HTML document with no base URL, so
                    // the WebView does not fetch it from the network.
                    webview.loadDataWithBaseURL(null, response.getMsg(), "text/html", "UTF-8", null);

                    // Recording the terms marker lets setPage re-request this same content later.
                    currentUrl = termsPage;

                    tvToolbar.setText(getString(R.string.text_sales_condition));
                    Log.e("CurrentUrlCallled", currentUrl);
                } else {
                    showToast("Fail Loading Data");
                }

                break;
            // privacy policy
            case 40:
                hideLoading();
                Log.e("POLICY", response.toString());
                hideLoading();
                if (response.isStatus()) {
                    webview.loadDataWithBaseURL(null, response.getMsg(), "text/html", "UTF-8", null);

                    tvToolbar.setText(getString(R.string.policy));
                    currentUrl = policyPage;
                    Log.e("CurrentUrlCallled", currentUrl);
                } else {
                    showToast("Fail Loading Data");
                }

                break;
        }

    }

    @Override
    public void onUnAuthorized() {

    }

    @Override
    public void onBackPressed() {
        Log.e("onBCk Url: ", currentUrl);
        // Each back press steps one entry back in WebView history; the activity finishes only when
        // no earlier entry exists.
        if (webview.canGoBack()) {

            webview.goBack();
        } else
            finish();
    }

    /**
     * Clears the WebView to a blank page, then re-requests terms or policy according to the marker
     * in currentUrl; for any other value it only sets the about title.
     */
    private void setPage(WebView view) {
        Log.e("OnError", currentUrl);

        view.loadUrl("about:blank");


        if (currentUrl.contains(termsPage)) {
            Log.e("Called ", "Terms");
            Log.e("CurrentUrl", currentUrl);

            showLoading();
            callTerms();
        } else if (currentUrl.contains(policyPage)) {
            Log.e("Called ", "policy");
            Log.e("CurrentUrl", currentUrl);

            showLoading();
            tvToolbar.setText(getString(R.string.policy));

            callPolicy();
        } else {
            Log.e("Called ", "Else");
            Log.e("CurrentUrl", currentUrl);
            tvToolbar.setText(getResources().getString(R.string.text_about_lorrizo));
        }


    }

    /**
     * The request is made only when isOnline is true and otherwise nothing happens; because this
     * activity is passed as the listener, the result comes back through onResponse.
     */
    private void callPolicy() {
        if (isOnline()) {
            finish = false;
            userRepository.getPolicy(this);

        }

    }


    private void callTerms() {
        if (isOnline()) {
            finish = false;
            userRepository.getCondition(this);

        }
    }

    /**
     * Keeps the progress bar and toolbar title in step with page loads in the WebView.
     */
    private class MyWebView extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            pb.setVisibility(View.VISIBLE);
            if (url.equalsIgnoreCase(urlTerms)) {
                tvToolbar.setText(getResources().getString(R.string.text_term_condition));
            } else if (url.equalsIgnoreCase(urlPolicy)) {
                tvToolbar.setText(getResources().getString(R.string.policy));
            } else {
                // On a policy or terms screen, a URL matching neither address leaves the current
                // title unchanged.
                if (!(policy || terms)) {
                    tvToolbar.setText(getResources().getString(R.string.text_about_us));

                }
            }


        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("Load finish", url);
            Log.e("Finished CurrentUrl", currentUrl);
            // Hides the progress bar that onPageStarted made visible, whatever page finished.
            pb.setVisibility(View.GONE);


        }


        /**
         * This older error callback has an empty body, so errors reported through it are dropped,
         * while the request-based overload below passes errors on to the default handling.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            super.onReceivedError(view, req, rerr);
        }


    }
}
