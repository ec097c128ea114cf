/*
 * Common base for the app's screens. onCreate creates the session and repository objects, and the
 * class offers helpers for toasts, the loading dialog, connectivity checks, field validation,
 * navigation and forced logout. It also drives the shared options menu: main_menu is inflated for
 * every subclass, and the delete item's visibility and action are delegated to AddAddressActivity
 * or AddEmployeeActivity when the running screen is one of those. Between onStart and onStop it
 * listens for an in-app notification broadcast and, for order notifications, refreshes or opens
 * the order list. Subclasses must call super.onCreate before using userRepository or
 * sessionManager, which are null until then.
 */
package com.lorrizo.activties;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.lorrizo.R;
import com.lorrizo.network.UserRepository;
import com.lorrizo.utils.DialogManager;
import com.lorrizo.utils.SessionManager;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Package-private so subclasses in this package use it directly; each activity gets its own
     * instance from initObjects.
     */
    UserRepository userRepository;
    SessionManager sessionManager;
    private Dialog dialog;
    private SearchView searchView;
    /**
     * Static, so one toast slot is shared by every screen: showing a toast from any activity
     * cancels the one currently shown.
     */
    static Toast toast=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObjects();
    }

    private void initObjects() {
        sessionManager = SessionManager.getInstance(this);
        userRepository = new UserRepository(this);
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void recyclerDecoration(RecyclerView rvAssignedGallery) {
        rvAssignedGallery.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color("#DDD")
                .gridBottomVisible(true)
                .gridTopVisible(true)
                .gridLeftVisible(true)
                .gridRightVisible(true)
                .create());
    }

    /**
     * Acts only when some view has focus, whose window token identifies the window to hide the
     * keyboard from; any exception is printed and ignored.
     */
    public void hideKeyboard(){
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The clear-task and new-task flags replace the whole back stack with the login screen, so
     * back cannot return to signed-in screens.
     */
    public void forceLoggedOut() {
        SessionManager.getInstance(this).clearData();
        gotoActivity(LoginActivity.class, new Bundle(), true);
        finish();
    }

    /**
     * Below API 23, or with a null context or array, this returns true without checking. Otherwise
     * it returns false at the first permission not granted; an empty array gives true.
     */
    public boolean hasPermission(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * This CharSequence overload replaces any current toast but, unlike the String overload, does
     * not cancel it early.
     */
    public void showToast(CharSequence msg) {
        if(toast!=null){
            toast.cancel();
            Log.e("Toast Clear","Toast.Cancel()");
            toast=null;
        }
        toast=Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
         }



    /**
     * Has a side effect: when no network is connected or connecting, it shows the no-network alert
     * before returning false, so callers need not show anything else.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            DialogManager.showAlertDialog(this, getResources().getString(R.string.text_no_network));
            return false;
        }
    }

    /**
     * A null bundle starts the screen without extras; with cleartask true the new screen becomes
     * the only one in its task.
     */
    public void gotoActivity(Class c, Bundle bundle, boolean cleartask) {
        Intent in = new Intent(this, c);
        if (bundle != null) {
            in.putExtras(bundle);
        }
        if (cleartask) {
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(in);
    }

    /**
     * Reuses a dialog that is already open, so repeated calls do not stack dialogs; hideLoading
     * nulls the field, so the next call builds a fresh one.
     */
    public void showLoading() {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.loading_layout);
            dialog.show();
        } else {
            dialog.show();
        }
    }

    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showToast(String msg) {
        if(toast!=null){
            toast.cancel();
            Log.e("Toast Clear","Toast.Cancel()");
            toast=null;
        }
        toast=Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
        // Cancels the toast after 1500 ms, before LENGTH_SHORT would end it; the runnable reads
        // the shared static field when it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1500);
    }

    /**
     * Whitespace-only input counts as empty because the text is trimmed first; on failure the
     * field gets the required error and focus.
     */
    public boolean isValueValid(EditText editText) {
        if (editText.getEditableText().toString().trim().matches("")) {
            editText.setError(getString(R.string.msg_required));
            editText.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both checks always run. For blank input, such as "  ", which trims to "", the second check
     * also fails and its invalid-email error replaces the required error, so that is the message
     * shown.
     */
    public boolean isEmailValid(EditText editText) {
        String emailId = editText.getEditableText().toString().trim();
        boolean flag = true;
        if (emailId.matches("")) {
            editText.setError(getString(R.string.msg_required));
            editText.requestFocus();
            flag = false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            editText.setError(getString(R.string.msg_invalid_email));
            editText.requestFocus();
            flag = false;
        }
        return flag;
    }


    /**
     * Default handlers that subclasses inherit or call through super: each shows the generic
     * server error and closes the loading dialog.
     */
    public void onResponseNull(int apiRequestCode, int code) {
        showToast(getResources().getString(R.string.server_error));
        hideLoading();
    }

    public void onFailure(int apiRequestCode, String error) {
        Log.e(TAG,"onFaulure->"+error);
        showToast(getResources().getString(R.string.server_error));
        hideLoading();
    }


    /**
     * Every subclass gets main_menu; only the two edit screens set the delete item's visibility,
     * so other screens keep its state from the menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        if (BaseActivity.this instanceof AddAddressActivity) {
            ((AddAddressActivity) BaseActivity.this).showDeleteMenu(menu);
        }
        if (BaseActivity.this instanceof AddEmployeeActivity) {
            ((AddEmployeeActivity) BaseActivity.this).showDeleteMenu(menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Delete goes to whichever edit screen is running; search is consumed without any action;
     * other items, such as the toolbar's home button, fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete: {
                if (BaseActivity.this instanceof AddAddressActivity) {
                    ((AddAddressActivity) BaseActivity.this).deleteAddress();
                }
                if (BaseActivity.this instanceof AddEmployeeActivity) {
                    ((AddEmployeeActivity) BaseActivity.this).deleteEmployee();
                }
                return true;
            }
            case R.id.menu_search: {
                return true;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads a JSON string from the "notification_data" extra; a missing or malformed payload
     * throws and is swallowed by the catch. An order notification refreshes the list in place if
     * ListOrdersActivity is showing, otherwise opens it, and then toasts its "msg". Other
     * notification types are ignored.
     */
    BroadcastReceiver notificationReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("notification_data"));
                if (jsonObject.optString("notification_type").equalsIgnoreCase("order")) {
                    if (BaseActivity.this instanceof ListOrdersActivity) {
                        ((ListOrdersActivity) BaseActivity.this).getOrderList();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromNotification", false);
                        gotoActivity(ListOrdersActivity.class, bundle, false);
                    }
                    showToast(jsonObject.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Registered as not exported, so only broadcasts from inside the app arrive. Pairing this
        // with onStop means only the visible screen reacts.
        ContextCompat.registerReceiver(this, notificationReciever, new IntentFilter("com.lorrizo.notification"), ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // The try absorbs the exception thrown when the receiver is not registered.
            unregisterReceiver(notificationReciever);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs tvContact and tvEmail in the current layout, while tvWhatsapp is optional. The contact
     * link only opens the dialer with the number filled in, and the email link opens a mail app
     * addressed to the shown address.
     */
    public void hyperlink() {
        TextView tvContact = findViewById(R.id.tvContact);
        TextView tvEmail = findViewById(R.id.tvEmail);
        TextView tvWhatsapp = findViewById(R.id.tvWhatsapp);
        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + tvContact.getText().toString()));
                Log.e("Call Activity: ", "tel:" + tvContact.getText().toString());
                startActivity(callIntent);
            }
        });

        //Email
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = tvEmail.getText().toString();
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:" + email));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                startActivity(emailIntent);
            }
        });

        //whatsapp
        if (tvWhatsapp != null) {
            tvWhatsapp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // If WhatsApp is installed, opens its send URL with the shown number and a
                    // preset message; otherwise shows a toast and opens the app's store listing.
                    if (whatsappInstalledOrNot("com.whatsapp")) {
                        Intent whatsAppIntent = new Intent(Intent.ACTION_MAIN);
                        whatsAppIntent.setAction(Intent.ACTION_VIEW);
                        whatsAppIntent.setPackage("com.whatsapp");

                        String url = "https://api.whatsapp.com/send?phone=" + tvWhatsapp.getText().toString() + "&text=" + getResources().getString(R.string.whatsapp_msg);
                        Log.e("Whats App URL: ", url);

                        whatsAppIntent.setData(Uri.parse(url));

                        startActivity(whatsAppIntent);
                    } else {
                        Uri uri = Uri.parse("market://details?id=com.whatsapp");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        startActivity(goToMarket);
                    }
                }
            });
        }


    }

    /**
     * Counts the app as installed exactly when getPackageInfo succeeds; a NameNotFoundException
     * means it is absent.
     */
    private boolean whatsappInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
