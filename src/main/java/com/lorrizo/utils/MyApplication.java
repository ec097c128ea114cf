package com.lorrizo.utils;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The application class named in the manifest.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Made here so that getInstance(null) from the adapters always finds it.
        SessionManager.getInstance(this);
    }

    /**
     * Sets the font family the server names for this text, one of the system's families such as
     * "serif" or "monospace". "" or a family the system doesn't know leaves the view's font as it
     * is.
     */
    public static void setFontToTextView(String fontFamily, TextView textView) {
        if (fontFamily == null || fontFamily.isEmpty()) {
            return;
        }
        Typeface typeface = Typeface.create(fontFamily, Typeface.NORMAL);
        // An unknown family comes back as the default typeface.
        if (typeface != Typeface.DEFAULT) {
            textView.setTypeface(typeface);
        }
    }
}
