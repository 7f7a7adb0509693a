/*
 * Lists stored "Compile" records in a RecyclerView so the user can pick one for the widget whose
 * id came with the launching intent. onCreate reads the intent before building views and data, so
 * the adapter receives the widget id, or 0 when the intent carries no extras, because both the
 * field default and INVALID_APPWIDGET_ID are 0.
 */
package com.example.a14409.countdownday.widght;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.ui.adapter.MyWidghtApdater;
import com.example.a14409.countdownday.utils.SQLCreate;
import com.example.a14409.countdownday.utils.SqlGain;
import com.example.a14409.countdownday.utils.ViewUtils;

import java.util.List;

/**
 * 编辑界面
 */

public class WidgetActivity extends Activity {

    private ImageView iv_back;
    private RecyclerView rcWidght;

    /**
     * Passed to MyWidghtApdater when the adapter is built, which is how a picked record gets tied
     * to this widget.
     */
    private int mAppWidgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAppWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            Log.d("AppWidgetId", mAppWidgetId + "");
        }
    }

    private void initView() {
        rcWidght = findViewById(R.id.rc_widght);
        iv_back = findViewById(R.id.iv_back);
        // Back only closes the screen; no result is set for the launcher here.
        iv_back.setOnClickListener(v -> {
            finish();
        });
        ViewUtils.setBg(rcWidght);
    }

    private void initData() {
        SQLCreate sqlCreate = new SQLCreate(this, "Compile");
        // The list is raw and passed to the adapter unchanged, so its element type is decided by
        // SqlGain and the adapter.
        List compileDataList = SqlGain.getSqlGain().OvertimeSqlGain(sqlCreate, "", "");
        Log.d("compileDataList", "compileDataList" + compileDataList.toString());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        MyWidghtApdater widgetAdapter = new MyWidghtApdater(this, compileDataList, mAppWidgetId);
        rcWidght.setLayoutManager(layoutManager);
        rcWidght.setAdapter(widgetAdapter);
    }


}
