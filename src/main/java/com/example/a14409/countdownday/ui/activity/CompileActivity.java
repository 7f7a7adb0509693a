/*
 * Lets the user create or edit one countdown entry (CompileData) and stores it through SQLCreate.
 * The "type" intent extra selects the mode: "0" builds a new entry with defaults, and any other
 * value reads a serialized entry from the intent. getContext sets type and compileData, which
 * loadViewLayout and every handler read, so it has to run before them. Listeners copy user input
 * straight into compileData, and an MD5 of its toString() taken after loading is used later to
 * detect unsaved edits. Saving inserts or updates the row, refreshes a home-screen widget linked
 * to the entry, and records whether the entry drives the lock screen.
 */
package com.example.a14409.countdownday.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.base.BaseActivity;
import com.example.a14409.countdownday.base.LocalEvent;
import com.example.a14409.countdownday.db.DBOperateDao;
import com.example.a14409.countdownday.entity.original.CompileType;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.ui.activity.screen.SetScreenActivity;
import com.example.a14409.countdownday.ui.view.ViewDialogFragment;
import com.example.a14409.countdownday.utils.CompileDialog;
import com.example.a14409.countdownday.utils.DateUtil;
import com.example.a14409.countdownday.utils.SPUtil;
import com.example.a14409.countdownday.utils.SQLCreate;
import com.example.a14409.countdownday.utils.SmToast;
import com.example.a14409.countdownday.utils.ViewUtils;
import com.example.a14409.countdownday.widght.MyDayWidget;
import com.example.a14409.countdownday.widght.WidgetBean;
import com.example.a14409.countdownday.widght.YNDialog;
import com.google.common.eventbus.Subscribe;
import com.kyle.calendarprovider.calendar.CalendarProviderManager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import time.DataFormatUtils;

public class CompileActivity extends BaseActivity implements View.OnClickListener, ViewDialogFragment.Callback {
    @BindView(R.id.finish_head)
    ImageView finishHead;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_save)
    TextView headSave;
    @BindView(R.id.arrows)
    TextView arrows;
    @BindView(R.id.bgcolor)
    RelativeLayout bgcolor;
    @BindView(R.id.date)
    RelativeLayout date;
    @BindView(R.id.stick)
    RelativeLayout stick;
    @BindView(R.id.remind)
    RelativeLayout remind;
    @BindView(R.id.class_type)
    View classType;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.edit_import)
    EditText editImport;
    @BindView(R.id.deleted_data)
    View deletedData;
    @BindView(R.id.switch_compile)
    SwitchCompat switchCompile;
    @BindView(R.id.screen_open_state)
    SwitchCompat screen_open_state;
    @BindView(R.id.compile_headline)
    EditText compileHeadline;
    @BindView(R.id.class_type_value)
    TextView classTypeValue;
    @BindView(R.id.compile_bg)
    View compileBg;
    @BindView(R.id.compile_date)
    TextView compileDate;
    @BindView(R.id.compile_remind)
    TextView compileRemind;
    private String TAG = "CompileActivity";


    private String type;
    private CompileData compileData;

    private SQLCreate sqlCreate;
    String historyTitle;
    String historyRemark;
    /**
     * Hash of compileData.toString() taken in loadViewLayout. onBackPressed compares it with a
     * fresh hash, so only fields that appear in toString() count as edits.
     */
    private String historyBeanHash="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to theme events. The direct onEvent(null) call applies the current background
        // right away instead of waiting for the first event.
        LocalEvent.theme.register(this);
        onEvent(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalEvent.theme.unregister(this);
    }

    @Subscribe
    public void onEvent(String item) {
        View view = findViewById(R.id.ll_compile_main);
        ViewUtils.setBg(view);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_compile;
    }

    @Override
    protected Activity getContext() {
        Constents.ISRESU=true;
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        sqlCreate = new SQLCreate(this, "Compile");
        // The caller must supply the "type" extra: if it is missing, type is null and equals
        // throws.
        if (type.equals("0")) {
            compileData = new CompileData();
            compileData.bgcolor = Constents.BgColor[0];
            compileData.stick = "0";
            compileData.remark = "";
            compileData.date = DateUtil.getDay();
            compileData.headline = "倒计时";
            compileData.bgcolor = "#FFFFFFFF";
            compileData.type = CompileType.ANNIVERSARY.getName();
            // An optional "defType" extra replaces the default category with one chosen by the
            // caller.
            if (intent.hasExtra("defType")) {
                compileData.type = intent.getStringExtra("defType");
            }
        } else {
            // In edit mode the whole entry arrives as a Serializable extra under "CompileData".
            compileData = (CompileData) intent.getSerializableExtra("CompileData");

        }
        return this;
    }

    @Override
    protected void loadViewLayout() {
        // "0" is a new entry and "1" an existing one; both fill the form the same way and differ
        // only in the delete button and title. Any other value just hides delete and leaves the
        // fields unfilled.
        if (type.equals("0")) {
            deletedData.setVisibility(View.GONE);
            if (compileData.stick.equals("1")) {
                switchCompile.setChecked(true);
            }
            editImport.setText(compileData.remark);
            compileRemind.setText(compileData.remind);
            compileDate.setText(compileData.date);
            classTypeValue.setText(compileData.type);
            // bgcolor must be a string Color.parseColor can read, otherwise it throws
            // IllegalArgumentException.
            compileBg.setBackgroundColor(Color.parseColor(compileData.bgcolor));
            compileHeadline.setText(compileData.headline);
            headTitle.setText("新建内容");
        } else if (type.equals("1")) {
            deletedData.setVisibility(View.VISIBLE);
            if (compileData.stick.equals("1")) {
                switchCompile.setChecked(true);
            }
            editImport.setText(compileData.remark);
            compileRemind.setText(compileData.remind);
            compileDate.setText(compileData.date);
            classTypeValue.setText(compileData.type);
            compileBg.setBackgroundColor(Color.parseColor(compileData.bgcolor));
            compileHeadline.setText(compileData.headline);
            headTitle.setText("编辑内容");
        } else {
            deletedData.setVisibility(View.GONE);
        }
        // The baselines are taken after the fields are filled, so saveData compares the user's
        // edits against the loaded values.
        historyTitle = compileHeadline.getText().toString();
        historyRemark = editImport.getText().toString();
        // The switch is on only when the stored screen_id equals this entry's compileid; the
        // default of -1 stands for no stored id.
        screen_open_state.setChecked(SPStaticUtils.getLong("screen_id", -1)==compileData.compileid);
        historyBeanHash = EncryptUtils.encryptMD5ToString(compileData.toString());
    }

    @Override
    protected void bindViews() {
        headSave.setOnClickListener(this);
        deletedData.setOnClickListener(this);
        bgcolor.setOnClickListener(this);
        date.setOnClickListener(this);
        stick.setOnClickListener(this);
        remind.setOnClickListener(this);
        classType.setOnClickListener(this);
        finishHead.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedData) {

    }

    @Override
    protected void setListener() {
        // Replaces the click listener set in bindViews, so the delete case never reaches onClick.
        // The row is removed by its compileid and the screen then goes back.
        deletedData.setOnClickListener(view -> {
            sqlCreate.delete("compileid", compileData);
            Constents.ISRESU = true;
            SmToast.toast("删除成功");
            onBackPressed();
        });
        // Pinning is stored as the string "1" or "0", matching the check in loadViewLayout.
        switchCompile.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                compileData.stick = "1";
            } else {
                compileData.stick = "0";
            }
        });
        // Only switching on starts SetScreenActivity, with request code 102. The date "2024-05-01"
        // in yyyy-MM-dd form is sent as epoch milliseconds. Switching off has no effect until
        // saveScreen runs.
        screen_open_state.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                Intent intent = new Intent(CompileActivity.this, SetScreenActivity.class);
                intent.putExtra("date",DataFormatUtils.parseToDate(compileData.date,"yyyy-MM-dd").getTime());
                intent.putExtra("name",compileData.headline);
                intent.putExtra("bg_image",compileData.bg_path);
                startActivityForResult(intent,102);
                MobclickAgent.onEvent(MyApplication.getAppContext(), "days_lock_apply");
            }
        });
        compileHeadline.setOnFocusChangeListener((v, hasFocus)->{
            if (hasFocus){
                // 获得焦点后把光标移到标题末尾
                AndroidSchedulers.mainThread().scheduleDirect(()->{
                    if (compileHeadline.getSelectionStart()==0){
                        compileHeadline.setSelection(compileHeadline.getText().length());
                    }
                }, 60L, TimeUnit.MILLISECONDS);
            }
        });
        compileHeadline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps compileData.headline in step with every edit, which the hash check in
                // onBackPressed relies on.
                compileData.headline = s.toString();
            }
        });
        editImport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the remark into compileData as the user types. saveData copies it again
                // from the field before storing.
                compileData.remark = s.toString();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for request 102 turns the switch back off. The listener
        // acts only on isChecked, so this does not start the screen again.
        if (requestCode==102&&resultCode!=RESULT_OK)
            screen_open_state.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_head:
                MobclickAgent.onEvent(getBaseContext(), "data_back_A");
                onBackPressed();
                break;
            case R.id.date:
                CompileDialog.getCompileDialog().getDatePickerDialog(this, compileData, compileDate);
                break;
            case R.id.head_save:
                // The activity finishes only when saveData passes validation. Otherwise the toast
                // has already been shown and the form stays open.
                if (saveData()) finish();
                break;
            case R.id.bgcolor:
                MobclickAgent.onEvent(getBaseContext(), "color_click");
                // The ints 2 and 3 are passed with the dialog layout; the user's choice comes back
                // through onInterface.
                CompileDialog.getCompileDialog().getViewDialogFragment(R.layout.bgcolor_dialog, 2, getFragmentManager());
                break;
            case R.id.remind:
                CompileDialog.getCompileDialog().getViewDialogFragment(R.layout.classify_dialog, 3, getFragmentManager());
                break;
            case R.id.class_type:
                CompileDialog.getCompileDialog().getSingleChoiceDialog(compileData,classTypeValue, getFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public void onInterface(Dialog dialog, View view, int id) {
        // All dialog results are passed to CompileDialog together with the views and compileData
        // it may update.
        CompileDialog.getCompileDialog().getDialog(this, compileBg, compileData, compileRemind, compileHeadline, dialog, view, id);

    }

    @Override
    public void onBackPressed() {
        // If the hash is unchanged, back works as usual. Otherwise YNDialog asks: yes saves and
        // finishes only if validation passes, no discards the edits and finishes.
        if (EncryptUtils.encryptMD5ToString(compileData.toString()).equals(historyBeanHash)) {
            super.onBackPressed();
        } else {
            new YNDialog(this, "是否要保存此次编辑？", new YNDialog.OnClick() {
                @Override
                public void onY() {
                    if (saveData()) CompileActivity.this.finish();
                }

                @Override
                public void onN() {
                    CompileActivity.this.finish();
                }
            }).setTitle(compileData.headline +"未保存").show();
        }
    }

    /**
     * Returns false, with a toast, when the headline or the shown date is empty; otherwise it
     * inserts or updates the entry, bumps the addSize counter, stores the lock-screen choice and
     * returns true.
     */
    private boolean saveData() {
        String remark = editImport.getText().toString();

        // The remark is reported to analytics only when it differs from the loaded one and is not
        // empty.
        if (!remark.equals(historyRemark)&&!TextUtils.isEmpty(remark)) {
            MobclickAgent.onEvent(getBaseContext(), "remark_add", remark);
        }
        // When the title changed from a non-empty original, the calendar event stored under the
        // old title is deleted.
        if (!compileData.headline.equals(historyTitle) && !TextUtils.isEmpty(historyTitle)) {
            CalendarProviderManager.deleteCalendar(MyApplication.getAppContext(), historyTitle);
        }

        // A new entry gets the current remark, an empty bg_path and a creation timestamp before it
        // is inserted.
        if (type.equals("0")) {
            Constents.ISRESU = true;
            String date = compileDate.getText().toString();
            if (TextUtils.isEmpty(compileData.headline) || TextUtils.isEmpty(date)) {
                Log.d("TAGV", "-----AAA----");
                showToast("请确保数据都填写了哦");
                return false;
            }
            compileData.remark = remark;
            compileData.bg_path = "";
            compileData.createDate = new Date();
            sqlCreate.Insert(compileData);
            upDateWidget(compileData);
        } else {
            String date = compileDate.getText().toString();
            if (TextUtils.isEmpty(compileData.headline) || TextUtils.isEmpty(date)) {
                showToast("请确保数据都填写了哦");
                return false;
            }
            compileData.remark = remark;
            sqlCreate.updateCompileData(compileData);
            Constents.ISRESU = true;
            upDateWidget(compileData);
        }
        // addSize counts saves up to a limit and then sticks. Stored 0 becomes 1, 1 becomes 2, 2
        // becomes -1, and -1 is never changed again.
        int addsize = (int) SPUtil.get(this, "addSize", 0);
        if (addsize != -1) {
            if (addsize <= 1) {
                addsize++;
                SPUtil.put(this, "addSize", addsize);
            } else {
                SPUtil.put(this, "addSize", -1);
            }
        }
        saveScreen();
        return true;
    }

    private void saveScreen() {
        // When the switch is on, this entry's id is stored as a long. When it is off, the key is
        // removed only if it points at this entry, so another entry's setting is kept.
        if (screen_open_state.isChecked()){
            SPStaticUtils.put("screen_id", (long) compileData.compileid);
        } else if (SPStaticUtils.getLong("screen_id", -1)==compileData.compileid){
            SPStaticUtils.remove("screen_id");
        }
    }

    /**
     * Finds the first stored widget whose compileId matches, copies the color, date and title into
     * it, saves it and redraws that widget. The widget id goes into the activity result. A toast
     * chosen by type confirms the save before the activity finishes.
     */
    public void upDateWidget(CompileData compileData) {
        Log.d("MyDayWidget", "更新" + compileData.compileid);
        List<WidgetBean> widgetDataList = DBOperateDao.getInstance(this).queryAllWidgetData();
        Log.d("MyDayWidget", widgetDataList.toString());
        for (WidgetBean widgetBean : widgetDataList) {
            if (widgetBean.getCompileId() == compileData.compileid) {
                widgetBean.setBgColor(compileData.bgcolor);
                widgetBean.setDate(compileData.date);
                widgetBean.setTitle(compileData.headline);
                DBOperateDao.getInstance(this).updateWidgetData(widgetBean);
                Log.d("MyDayWidget", "更新==" + widgetBean.getWidgetId());
                MyDayWidget.updateAppWidget(this, AppWidgetManager.getInstance(this), widgetBean.getWidgetId());
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetBean.getWidgetId());
                setResult(RESULT_OK, resultValue);
                // Only the first matching widget is updated and reported in the result.
                break;
            }
        }
        if ("0".equals(type)) {
            SmToast.toast("保存成功");
        } else {
            SmToast.toast("更新成功");
        }
        MobclickAgent.onEvent(getBaseContext(), "data_save");
        finish();
    }

    /**
     * The second ViewDialogFragment.Callback method, left empty because this screen uses only
     * onInterface.
     */
    @Override
    public void onClick(String key, String value) {

    }
}
