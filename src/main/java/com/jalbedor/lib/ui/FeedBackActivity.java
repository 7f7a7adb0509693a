/*
 * Shows a feedback form with a content field and a contact field and sends both through
 * ApiUtils.feedBack when the submit button is pressed. BaseActivity.onCreate sets the layout and
 * then calls loadViewLayout, bindViews, processLogic and setListener in that order, so the view
 * fields found in loadViewLayout are ready before any listener is attached. The submit button is
 * blue while the content field holds text and gray while it is empty. A successful send shows a
 * thank-you toast and closes the screen; a failed one only shows a toast.
 */
package com.jalbedor.lib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.R;
import com.jalbedor.lib.ui.base.BaseActivity;

public class FeedBackActivity extends BaseActivity {

    /**
     * These fields stay null until loadViewLayout runs, and bindViews and setListener both rely on
     * them being set by then.
     */
    RelativeLayout rl_header;
    TextView headTitle;
    EditText et_feedback_content, et_feedback_contact;
    Button bt_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the layout and every listener are already set up when the
        // action bar is hidden.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.sm_lib_activity_feed_back;
    }

    @Override
    protected void loadViewLayout() {
        rl_header = findViewById(R.id.rl_header);
        headTitle = findViewById(R.id.head_title);
        et_feedback_content = findViewById(R.id.et_feedback_content);
        et_feedback_contact = findViewById(R.id.et_feedback_contact);
        bt_submit = findViewById(R.id.bt_submit);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void bindViews() {
        headTitle.setText("意见反馈");
        rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only changes the button color; the empty check in the submit handler is what
                // keeps an empty content field from being sent.
                if (s.toString() != null && s.length() > 0) {
                    bt_submit.setBackgroundResource(R.drawable.sm_lib_rect_bg_feedback_blue);
                } else {
                    bt_submit.setBackgroundResource(R.drawable.sm_lib_rect_bg_feedback_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length content string is rejected, so text of spaces alone is still
                // sent.
                if (TextUtils.isEmpty(et_feedback_content.getText().toString())) {
                    Toast.makeText(getContext(), "反馈内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The contact text is sent as it is, even when empty; only the content is
                    // required.
                    ApiUtils.feedBack(FeedBackActivity.this, et_feedback_content.getText().toString(), et_feedback_contact.getText().toString(), new ApiUtils.OnApiResult() {
                        @Override
                        public void onSuccess(Object result) {
                            Toast.makeText(getContext(), "谢谢您的反馈！", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onResponse(boolean result) {

                        }

                        @Override
                        public void onFailure(String message) {
                            // The screen stays open with the typed text, so the user can press
                            // submit again.
                            Toast.makeText(getContext(), "发送失败，请稍候再试!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Sets the same back action as bindViews; because setListener runs last, this listener
        // replaces the earlier one.
        rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected Activity getContext() {
        // BaseActivity.onCreate stores this in the static mContext and calls setContentView on it,
        // so it must not be null.
        return FeedBackActivity.this;
    }
}
