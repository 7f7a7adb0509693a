/*
 * Shows a dialog with a spinner and a message text. show(String, boolean, boolean) updates the
 * text and both cancel settings every time, so a reused instance never keeps the settings of an
 * earlier call.
 */
package com.example.a14409.countdownday.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.a14409.countdownday.R;

/**
 * A small dialog with a spinner and a message.
 */
public class LoadingDialog extends Dialog {
    private final TextView msgView;

    public LoadingDialog(Context context) {
        super(context, R.style.SmDialog);
        setContentView(R.layout.dialog_loading);
        // The layout must contain loading_msg, because the show method writes to it.
        msgView = findViewById(R.id.loading_msg);
    }

    public void show(String msg, boolean cancelable, boolean cancelOnTouchOutside) {
        msgView.setText(msg);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        show();
    }
}
