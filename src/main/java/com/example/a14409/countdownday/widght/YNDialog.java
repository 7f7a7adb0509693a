/*
 * Two-button confirmation dialog that reports the user's choice through an OnClick callback given
 * at construction. The title and message are stored and applied only in onCreate, so setTitle and
 * setMsg must be called before the dialog is first shown. The dialog cannot be cancelled by Back
 * or an outside touch, so one of the two buttons is the only way to close it. OnDefClick supplies
 * empty handlers so callers can override just the button they care about.
 */
package com.example.a14409.countdownday.widght;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.a14409.countdownday.R;

/**
 * 自定义对话框样式
 */

public class YNDialog extends AppCompatDialog {
    private Context mContext;
    private String mTitle;
    private String mMsg;
    /**
     * Both buttons call this unconditionally, so it must not be null.
     */
    OnClick onClick;

    public abstract static class OnDefClick implements OnClick {
        @Override
        public void onY() {
        }

        @Override
        public void onN() {
        }
    }

    public interface OnClick {
        void onY();

        void onN();
    }

    public YNDialog(Context context, OnClick onClick) {
        this(context, null, onClick);
    }

    public YNDialog(Context context, String msg, OnClick onClick) {
        super(context, R.style.SmDialog);
        mContext = context;
        this.onClick = onClick;
        mMsg = msg;
    }

    public YNDialog setMsg(String msg) {
        mMsg = msg;
        return this;
    }

    public YNDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_delete, null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Button bt_left = view.findViewById(R.id.bt_left);
        Button bt_right = view.findViewById(R.id.bt_right);
        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mMsg)) {
            ((TextView) view.findViewById(R.id.dialog_msg)).setText(mMsg);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            ((TextView) view.findViewById(R.id.dialog_title)).setText(mTitle);
            // The title view is made visible only when a title has been set.
            view.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
        }
        bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left button means no and the right button means yes; the callback runs
                // before dismiss, so it sees the dialog still showing.
                onClick.onN();
                dismiss();
            }
        });
        bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.onY();
                dismiss();
            }
        });
    }

}
