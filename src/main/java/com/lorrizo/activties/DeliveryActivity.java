/*
 * Shows a web page in a WebView: by default the server's delivery terms page, or, when the
 * launching intent carries a "pdf" extra, that document through an online viewer under an Invoice
 * title. JavaScript and built-in zoom are enabled for both. MyWebView shows the loading indicator
 * when a page starts and hides it when it finishes.
 */
package com.lorrizo.activties;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.network.RetroClient;

public class DeliveryActivity extends BaseActivity  {
    TextView tvInstruction, tvTimeTable, tvToolbar, tvTerms;
    Toolbar toolbar;
    WebView webview;
    ProgressBar pb;
    /**
     * Default target; init replaces it before loading when a pdf extra is present.
     */
    String URL = RetroClient.SERVER + "/LorriZoNew/admin/deliveryTerms";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        init();

        AnalyticsHelper.setCurrentScreen(this, "Delivery");
    }

    private void init() {
        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);
        tvToolbar.setText(getResources().getString(R.string.text_delivery));

        pb = findViewById(R.id.pb);

        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        webview = findViewById(R.id.webview_delivery);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setWebViewClient(new MyWebView());

        // An invoice PDF is shown through the Google Docs viewer
        String pdf = getIntent().getStringExtra("pdf");
        if (pdf != null) {
            // Uri.encode percent-escapes the document URL so its own ?, & and / characters stay
            // inside the viewer's url parameter.
            URL = "https://docs.google.com/viewerng/viewer?url=" + Uri.encode(pdf);
            tvToolbar.setText(getResources().getString(R.string.text_invoice));
            webview.setWebChromeClient(new WebChromeClient());
        }
        webview.loadUrl(URL);


    }

    /**
     * Brackets each page load with showLoading in onPageStarted and hideLoading in onPageFinished.
     */
    private class MyWebView extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("OnStart", url.toString());
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }


    }

}
