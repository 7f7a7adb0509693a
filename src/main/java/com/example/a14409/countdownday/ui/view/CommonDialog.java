/*
 * Builds a two-button confirmation dialog from the given texts. The left button only closes the
 * dialog. The right button runs the optional listener and then closes the dialog.
 */
package com.example.a14409.countdownday.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.a14409.countdownday.R;

/**
 * Title, message, a cancel (left) and a confirm (right) button; empty texts get defaults.
 */
public class CommonDialog extends Dialog {
    private onClickListener listener;

    public interface onClickListener {
        void onClick();
    }

    public CommonDialog(Context context, String title, String msg, String left, String right) {
        // The dialog takes its look from the R.style.SmDialog theme.
        super(context, R.style.SmDialog);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.common_title)).setText(TextUtils.isEmpty(title) ? "提示" : title);
        ((TextView) findViewById(R.id.common_msg)).setText(msg);
        TextView leftView = findViewById(R.id.common_left);
        // TextUtils.isEmpty treats null the same as "", so both get the default text.
        leftView.setText(TextUtils.isEmpty(left) ? "取消" : left);
        leftView.setOnClickListener(v -> dismiss());
        TextView rightView = findViewById(R.id.common_right);
        rightView.setText(TextUtils.isEmpty(right) ? "确定" : right);
        rightView.setOnClickListener(v -> {
            // Without a listener the right button behaves like the left one and only dismisses.
            if (listener != null) {
                listener.onClick();
            }
            dismiss();
        });
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }
}
