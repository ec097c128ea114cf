/*
 * Loads the company's phone, email and WhatsApp number from the server when the screen opens and
 * shows them in three text views. Tapping the WhatsApp, call or mail row starts the matching app,
 * using whatever text those views hold at that moment. Before the reply arrives, or if it fails,
 * that text is what the layout provided. Network replies arrive in onResponse, and failures show a
 * toast. An unauthorized reply returns the user to login.
 */
package com.lorrizo.activties;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.ContactUsResponse;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.URLSpanNoUnderline;

public class ContactUsActivity extends BaseActivity implements UserRepository.OnAPIListener, View.OnClickListener {

    Toolbar toolbar;
    TextView tvToolbar;
    LinearLayout mailLayout, whatsappLayout, callLayout;
    TextView tvContact, tvEmail, tvWhatsapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        init();
        // The request is sent only after init has bound the views, because the reply writes into
        // them.
        contactUs();

        AnalyticsHelper.setCurrentScreen(this,"ContactUs");
    }

    private void contactUs() {
        showLoading();
        userRepository.contactUs(this);
    }

    private void init() {
        tvToolbar = findViewById(R.id.tvToolbar);
        toolbar = findViewById(R.id.toolbar);

        tvToolbar.setText(getResources().getString(R.string.text_contact_us));
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvContact = findViewById(R.id.tvContact);
        tvEmail = findViewById(R.id.tvEmail);
        tvWhatsapp = findViewById(R.id.tvWhatsapp);

        whatsappLayout = findViewById(R.id.whatsappLayout);
        callLayout = findViewById(R.id.callLayout);
        mailLayout = findViewById(R.id.mailLayout);

        whatsappLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        mailLayout.setOnClickListener(this);
    }

    private void openWhatsApp() {
        boolean installed;
        // Detection works by asking the package manager for the app's package info.
        installed = whatsappInstalledOrNot("com.whatsapp");

        if (installed) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // setAction replaces the ACTION_MAIN given to the constructor. The result is a VIEW of
            // the send URL limited to the WhatsApp package.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage("com.whatsapp");
            // The number comes from the displayed text and is not encoded. The prefilled message
            // is taken from resources.
            String url = "https://api.whatsapp.com/send?phone=" + tvWhatsapp.getText().toString() + "&text=" +
                    getResources().getString(R.string.whatsapp_msg);
            Log.e("Whats App URL: ", url);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            // When WhatsApp is missing, the store page for it is opened after the toast.
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(this, "WhatsApp not Installed",
                    Toast.LENGTH_SHORT).show();
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // No app store either: the toast above is all there is to tell.
            }
        }
    }

    private void mail() {
        String strTo = tvEmail.getText().toString();
        String strCc = tvWhatsapp.getText().toString();
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The recipient
        // goes in EXTRA_EMAIL as a one-item array.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{tvEmail.getText().toString()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            showToast("No email app installed");
        }

    }

    /**
     * Returns true if the named package is installed and false when the lookup throws
     * NameNotFoundException.
     */
    private boolean whatsappInstalledOrNot(String uri) {
        boolean Installed;
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            Installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            Installed = false;
        }
        return Installed;
    }

    public void call(){
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still presses
        // call themselves.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + tvContact.getText().toString()));
        Log.e("Call Activity: ", "tel:" + tvContact.getText().toString());
        startActivity(callIntent);
    }

    @Override
    public void onResponse(int requestCode, BaseResponse baseResponse, int statusCode) {
        // contact us
        if (requestCode == 38) {
            Log.e("ContactUs", baseResponse.toString());
            hideLoading();
            ContactUsResponse contactUsResponse = (ContactUsResponse) baseResponse;
            if (contactUsResponse.isStatus()) {
                tvContact.setText(contactUsResponse.getPhone());
                tvEmail.setText(contactUsResponse.getEmail());
                tvWhatsapp.setText(contactUsResponse.getWhatsapp());
            }

        }
    }

    /**
     * Changes the given Spannable in place: each URLSpan is swapped for a URLSpanNoUnderline over
     * the same range with the same URL. It returns the same object.
     */
    public static Spannable removeUnderlines(Spannable p_Text) {
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        for(URLSpan span:spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            p_Text.setSpan(span, start, end, 0);
        }
        return p_Text;
    }


    private void stripUnderlines(TextView textView) {
        // Works on a copy of the view's text as a new SpannableString, swaps the spans as
        // removeUnderlines does, and then sets the copy back on the view.
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span: spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }
    @Override
    public void onResponseNull(int requestCode, int statusCode) {
        super.onResponseNull(requestCode, statusCode);
        hideLoading();
        Toast.makeText(this,"Response Null: " + statusCode, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailure(int requestCode, String error) {
        super.onFailure(requestCode, error);
        hideLoading();
        Toast.makeText(this,error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnAuthorized() {
        hideLoading();
        Toast.makeText(this, getResources().getString(R.string.msg_unautorized), Toast.LENGTH_SHORT).show();
        gotoActivity(LoginActivity.class, null, false);
        // finishAffinity closes this screen and the ones below it in the task, so back from login
        // cannot return here.
        finishAffinity();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.whatsappLayout:
                openWhatsApp();
                break;

            case R.id.callLayout:
                // Any exception from starting the dialer is swallowed, so the tap simply does
                // nothing.
                try {
                    call();
                } catch (Exception ex) {
                }

                break;

            case R.id.mailLayout:
                mail();
                break;
        }
    }
}
