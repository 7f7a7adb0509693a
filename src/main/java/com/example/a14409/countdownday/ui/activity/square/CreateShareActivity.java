/*
 * Shows a screen whose header hides the save button and shows a title, and whose create-share
 * button opens SelectShareActivity, logs an analytics event and then closes this screen.
 */
package com.example.a14409.countdownday.ui.activity.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.base.BaseActivity;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.MyApplication;
import com.umeng.analytics.MobclickAgent;

public class CreateShareActivity extends BaseActivity {
    ImageView finish_head;
    TextView head_title;
    TextView head_save;
    TextView tv_create_share;
    @Override
    protected Activity getContext() {
        return this;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_create_share;
    }

    @Override
    protected void loadViewLayout() {
        // The header is shared with other screens, and this one has nothing to save, so its save
        // button is removed from the layout.
        head_save.setVisibility(View.GONE);
        head_title.setText("创建分享");
    }

    @Override
    protected void setListener() {
        finish_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_create_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateShareActivity.this,SelectShareActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(MyApplication.getAppContext(), Constents.report_square_btn_select_share);
                // Finishing after the start takes this screen off the back stack, so going back
                // from the selection list skips it.
                finish();

            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void bindViews() {

    }
}
