/*
 * Builds the app's two kinds of modal dialog and reports the user's answer through the listener
 * interfaces declared here. Neither dialog can be dismissed with back or an outside tap, so a
 * button is the only way out. As with any Android dialog, both methods need a context that can
 * show a window and must run on the UI thread.
 */
package com.lorrizo.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorrizo.R;

/**
 * The app's message dialogs: a message with OK (layout dialog_ok), and a question with yes and no.
 */
public class DialogManager {

    public interface OkClickListener {
        void onOkClick();
    }

    public interface MyClickListener {
        void onYesClick();

        void onNoClick();
    }

    public static void showAlertDialog(Context context, String msg) {
        showAlertDialog(context, msg, null);
    }

    /**
     * The dialog closes only through OK, which then calls listener when there is one.
     */
    public static void showAlertDialog(Context context, String msg, final OkClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ok);
        dialog.setCancelable(false);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);
        dialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog or finishes the screen never leaves this one showing.
                dialog.dismiss();
                if (listener != null) {
                    listener.onOkClick();
                }
            }
        });
        dialog.show();
    }

    /**
     * The listener must not be null, because both buttons call it without a check. AlertDialog
     * dismisses itself after either button.
     */
    public static void showYesNoDialog(Context context, String msg, final MyClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onYesClick();
                    }
                })
                .setNegativeButton(R.string.text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNoClick();
                    }
                })
                .show();
    }
}
