/*
 * Runs the settings screen. The BaseActivity hooks set it up: loadViewLayout caches the value
 * label of three rows, processLogic fills those labels from stored preferences, and setListener
 * wires the reminder switch. click sends each row tap by view id to an analytics event, a new
 * screen or a picker, and each picker saves its choice and rewrites its label. The background
 * change runs from the permission check to ImageDialog, then to one of the three dialog callbacks,
 * and onActivityResult saves the chosen path and posts "change" on LocalEvent.theme, which this
 * screen's onEvent receives to redraw. The file field carries the camera photo path from useCamera
 * to the result and survives recreation through the saved-state hooks.
 */
package com.example.a14409.countdownday.ui.activity.more;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.Utils;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.base.BaseActivity;
import com.example.a14409.countdownday.base.LocalEvent;
import com.example.a14409.countdownday.entity.original.RemindTimeE;
import com.example.a14409.countdownday.entity.original.SearchOrderE;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.ui.activity.DesktopConfigActivity;
import com.example.a14409.countdownday.ui.activity.ImageSelectActivity;
import com.example.a14409.countdownday.ui.activity.IntroductionActivity;
import com.example.a14409.countdownday.ui.activity.SelectedActivity;
import com.example.a14409.countdownday.ui.view.ImageDialog;
import com.example.a14409.countdownday.utils.ConstantCode;
import com.example.a14409.countdownday.utils.SPUtil;
import com.example.a14409.countdownday.utils.SaveShare;
import com.example.a14409.countdownday.utils.SmToast;
import com.example.a14409.countdownday.utils.ViewUtils;
import com.google.common.base.Converter;
import com.google.common.collect.Lists;
import com.google.common.eventbus.Subscribe;
import com.jalbedor.baselibrary.utils.CommonUtils;
import com.jalbedor.lib.ui.FeedBackActivity;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity implements ImageDialog.ImageInterface {
    /**
     * Value labels of three setting rows, taken from the row layouts in loadViewLayout; the picker
     * callbacks rewrite them when a choice is made.
     */
    TextView more_remind_time, more_order, more_fontsize;

    @Override
    protected void bindViews() {

    }

    @Override
    protected void loadViewLayout() {
        // Each row is a ViewGroup whose child at index 1 must be a TextView. Another view type
        // there makes the cast throw ClassCastException.
        ViewGroup more_remind_time_vg = findViewById(R.id.more_remind_time);
        more_remind_time = (TextView) more_remind_time_vg.getChildAt(1);

        ViewGroup more_order_vg = findViewById(R.id.more_order);
        more_order = (TextView) more_order_vg.getChildAt(1);

        ViewGroup more_fontsize_vg = findViewById(R.id.more_fontsize);
        more_fontsize = (TextView) more_fontsize_vg.getChildAt(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the explicit onEvent call means the background is drawn once at
        // creation and again on every later post to LocalEvent.theme.
        LocalEvent.theme.register(this);
        // The message argument is ignored, so passing null just applies the current background
        // once.
        onEvent(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate, so the bus keeps no reference to a
        // destroyed activity.
        LocalEvent.theme.unregister(this);
    }

    @Subscribe
    public void onEvent(String message) {
        ViewUtils.setBg(findViewById(R.id.more_space));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // processLogic reads the label fields that loadViewLayout sets. The font label falls back
        // to "中" when nothing is stored, which matches index 1 of the font picker, the default
        // skin.
        more_order.setText(SearchOrderE.instanceSp().getShow());
        more_remind_time.setText(RemindTimeE.instanceSp().getShow());
        more_fontsize.setText((String) SPUtil.get(this, "LocalEvent.font", "中"));
    }

    @Override
    protected void setListener() {
        // The switch is child 1 of the more_remind_state row. Its stored state is applied before
        // the listener is attached, so the initial setChecked neither saves again nor sends an
        // analytics event.
        SwitchCompat aSwitch = (SwitchCompat) ((ViewGroup) findViewById(R.id.more_remind_state)).getChildAt(1);
        aSwitch.setChecked((Boolean) SPUtil.get(this, "remind_state", false));
        // Each toggle stores the boolean under "remind_state" and logs it as the string "true" or
        // "false".
        aSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            SPUtil.put(this, "remind_state", isChecked);
            MobclickAgent.onEvent(MyApplication.getAppContext(), "days_remind", MapUtils.newHashMap(Pair.create("remind_state", String.valueOf(isChecked))));
        });

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_more;
    }

    @Override
    protected Activity getContext() {
        return MoreActivity.this;
    }

    /**
     * Every view registered in MoreActivity_ViewBinding is dispatched here by id. Ids not listed
     * fall through and do nothing.
     */
    public void click(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.more_desktop) {
            MobclickAgent.onEvent(MyApplication.getAppContext(), "widget_add_assist");
            startActivity(new Intent(this, IntroductionActivity.class));
        } else if (view.getId() == R.id.more_remind_state) {
            // handled by the switch's checked listener
        } else if (view.getId() == R.id.more_remind_time) {
            showRemindTimeSelect();
        } else if (view.getId() == R.id.more_order) {
            MobclickAgent.onEvent(MyApplication.getAppContext(), "data_rank");
            showOrderTypeSelect();
        } else if (view.getId() == R.id.more_theme) {
            initPermission();
        } else if (view.getId() == R.id.more_fontsize) {
            showFontSizeSelect();
        } else if (view.getId() == R.id.more_agreement_user) {
            // A URL stored under "user_agreement" takes precedence over the string resource; the
            // privacy branch below uses "privacy_agreement" the same way.
            CommonUtils.startPrivacyActivity(this, "用户协议", (String) SPUtil.get(this, "user_agreement", getString(R.string.user_agreement_url)));
        } else if (view.getId() == R.id.more_agreement_server) {
            CommonUtils.startPrivacyActivity(this, "隐私协议", (String) SPUtil.get(this, "privacy_agreement", getString(R.string.privacy_agreement_url)));
        } else if (view.getId() == R.id.more_server) {
            // The chat intent is built only when the QQ package is installed. isValidIntent and
            // the ActivityNotFoundException catch both keep a missing handler from crashing the
            // screen; otherwise a toast asks the user to install QQ.
            if (CommonUtils.isQQClientAvailable(this, "com.tencent.mobileqq")) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000001";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (CommonUtils.isValidIntent(this, intent))
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
            } else {
                Toast.makeText(this, "检查到您手机没有安装QQ客户端，请安装后使用该功能", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.more_check_update) {
            Beta.checkAppUpgrade(true, false);
        } else if (view.getId() == R.id.more_desktop_config) {
            startActivity(new Intent(this, DesktopConfigActivity.class));
            MobclickAgent.onEvent(Utils.getApp(), "widget_setting");
        } else if (view.getId() == R.id.more_feedback) {
            startActivity(new Intent(this, FeedBackActivity.class));
        }
    }


    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to this screen's
     * permission prompt.
     */
    private final int mRequestCode = 100;
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    /**
     * Holds only the permissions not yet granted. Only its size decides whether to prompt; the
     * request itself passes the whole permissions array.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Example: camera granted but storage not gives one entry, so the system prompt appears and
     * the dialog waits for onRequestPermissionsResult; with both granted the list stays empty and
     * the image dialog opens at once.
     */
    private void initPermission() {
        mPermissionList.clear();
        Log.i("erictest", "mPermissionList  start");
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
                Log.i("erictest", "mPermissionList" + mPermissionList.toString());
            }
        }
        if (mPermissionList.size() > 0) {
            Log.i("erictest", "mPermissionList + fial" + mPermissionList.toString());
            //requestPermissions  public,call 系统调用弹窗的方法
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            Log.i("erictest", "mPermissionList + success" + mPermissionList.toString());
            //说明权限已经都通过，可以做你想做的事情去
            applyWritePermission();
        }
    }

    /**
     * Creates the ImageDialog with this activity as its callback. The imageDialog field must be
     * set here because onImage, onCamera and onSelected dismiss it.
     */
    public void applyWritePermission() {
        imageDialog = new ImageDialog(this, R.style.image_dialog);
        imageDialog.setImageInterface(this);
        imageDialog.show();
    }


    //提前通知时间-------------------------------------------------
    //提前通知时间-------------------------------------------------
    //提前通知时间-------------------------------------------------
    //提前通知时间-------------------------------------------------
    //提前通知时间-------------------------------------------------
    //提前通知时间-------------------------------------------------
    //提前通知时间-------------------------------------------------
    private void showRemindTimeSelect() {
        // The list keeps the enum declaration order, so the picker's options1 index maps straight
        // back to the same constant.
        List<RemindTimeE> remindTimeEs = Lists.newArrayList(RemindTimeE.values());
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            RemindTimeE remindTimeE = remindTimeEs.get(options1);
            RemindTimeE.saveSp(remindTimeE);
            more_remind_time.setText(remindTimeE.getShow());
        })
                .setTitleText("选择提醒时间")
                .build();
        pickerView.setPicker(remindTimeEs);
        // Preselects the row of the stored value by identity. If nothing matches, the picker keeps
        // its own default selection.
        RemindTimeE remindTimeE = RemindTimeE.instanceSp();
        for (int i = 0; i < remindTimeEs.size(); i++) {
            RemindTimeE remindTimeE1 = remindTimeEs.get(i);
            if (remindTimeE1 == remindTimeE) {
                pickerView.setSelectOptions(i);
                break;
            }
        }
        pickerView.show();
    }
    //提前通知时间-------------------------------------------------
    //提前通知时间-------------------------------------------------
    //提前通知时间-------------------------------------------------
    //提前通知时间-------------------------------------------------
    //提前通知时间-------------------------------------------------
    //提前通知时间-------------------------------------------------
    //提前通知时间-------------------------------------------------


    //时间排序方式-------------------------------------------------
    //时间排序方式-------------------------------------------------
    //时间排序方式-------------------------------------------------
    //时间排序方式-------------------------------------------------
    //时间排序方式-------------------------------------------------
    //时间排序方式-------------------------------------------------
    //时间排序方式-------------------------------------------------
    private void showOrderTypeSelect() {
        List<SearchOrderE> orderEs = Lists.newArrayList(SearchOrderE.values());
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            SearchOrderE searchOrderE = orderEs.get(options1);
            SearchOrderE.saveSp(searchOrderE);
            more_order.setText(searchOrderE.getShow());

            // Sets the static flag Constents.ISRESU on every order choice; this class never clears
            // it.
            Constents.ISRESU = true;
        })
                .setTitleText("选择时间排序方式")
                .build();
        pickerView.setPicker(orderEs);
        SearchOrderE orderE = SearchOrderE.instanceSp();
        for (int i = 0; i < orderEs.size(); i++) {
            SearchOrderE orderE1 = orderEs.get(i);
            if (orderE1 == orderE) {
                pickerView.setSelectOptions(i);
                break;
            }
        }
        pickerView.show();
    }
    //时间排序方式-------------------------------------------------
    //时间排序方式-------------------------------------------------
    //时间排序方式-------------------------------------------------
    //时间排序方式-------------------------------------------------
    //时间排序方式-------------------------------------------------
    //时间排序方式-------------------------------------------------
    //时间排序方式-------------------------------------------------


    //字体大小-----------------------------------------------------
    //字体大小-----------------------------------------------------
    //字体大小-----------------------------------------------------
    //字体大小-----------------------------------------------------
    //字体大小-----------------------------------------------------
    //字体大小-----------------------------------------------------
    //字体大小-----------------------------------------------------
    private void showFontSizeSelect() {
        // The theme folder in the internal cache is brought up to date before the picker opens, so
        // the skin apk files exist when a choice loads them.
        final File file = new File(PathUtils.getInternalAppCachePath(), "theme");
        copyThemeToCache(file);
        List<String> list = new ArrayList<>();
        list.add("大");
        list.add("中");
        list.add("小");
        // Index 0 loads big.apk, 1 restores the default skin and 2 loads small.apk, so the list
        // order must match these branches. The chosen label is saved under "LocalEvent.font" and
        // shown in the row.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            SPUtil.put(this, "LocalEvent.font", list.get(options1));
            more_fontsize.setText(list.get(options1));
            if (options1 == 0) {
                SkinManager.get().loadSkin(new File(file, "big.apk").getAbsolutePath());
            } else if (options1 == 1) {
                SkinManager.get().restoreToDefaultSkin();
            } else if (options1 == 2) {
                SkinManager.get().loadSkin(new File(file, "small.apk").getAbsolutePath());
            }
        })
                .build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * Keeps the cached theme folder in step with the "theme" assets. Example: assets hold big.apk
     * and small.apk but the cache has only big.apk; small.apk is missing, so isClear becomes true,
     * the folder is deleted, and the final check copies both files again. Extra cached files alone
     * never trigger a recopy.
     */
    private void copyThemeToCache(File file) {
        if (file.exists()) {
            // Lists.transform returns a lazy view, so each contains call maps the cached files to
            // their names. doBackward only completes the Converter and is not used by contains.
            List<String> urlSave = Lists.transform(FileUtils.listFilesInDir(file), new Converter<File, String>() {
                @Override
                protected String doForward(File file) {
                    return file.getName();
                }

                @Override
                protected File doBackward(String name) {
                    return new File(name);
                }
            });
            try {
                String[] urlNew = Utils.getApp().getAssets().list("theme");
                // Set by the first asset name that has no cached file with the same name.
                boolean isClear = false;
                for (String u : urlNew) {
                    if (!urlSave.contains(u)) {
                        isClear = true;
                        break;
                    }
                }
                if (isClear) {
                    FileUtils.delete(file);
                }
            } catch (Exception e) {

            }
        }
        // Also runs after the delete above, so a stale folder is refilled in the same call.
        if (!file.exists()) {
            ResourceUtils.copyFileFromAssets("theme", file.getAbsolutePath());
        }
    }
    //字体大小-----------------------------------------------------
    //字体大小-----------------------------------------------------
    //字体大小-----------------------------------------------------
    //字体大小-----------------------------------------------------
    //字体大小-----------------------------------------------------
    //字体大小-----------------------------------------------------
    //字体大小-----------------------------------------------------


    //修改图片逻辑-------------------------------------------------
    //修改图片逻辑-------------------------------------------------
    //修改图片逻辑-------------------------------------------------
    //修改图片逻辑-------------------------------------------------
    //修改图片逻辑-------------------------------------------------
    //修改图片逻辑-------------------------------------------------
    //修改图片逻辑-------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two result paths. The image screens (code START_IMG_REQUESTCODE with IMAGE_RESULE_CODE)
        // return the path in an extra; the camera (code 1, RESULT_OK) reuses the file field set in
        // useCamera. Both store the path under "image" and post "change", which this screen's
        // onEvent also receives.
        if (requestCode == START_IMG_REQUESTCODE && resultCode == ConstantCode.IMAGE_RESULE_CODE) {
            SaveShare.saveValue(this, "image", data.getStringExtra(ConstantCode.IMAGE_RESULE_STRING));
            SmToast.toast("背景更换成功");
            LocalEvent.theme.post("change");
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            Log.d("TAG", "---------" + FileProvider.getUriForFile(this, "com.example.a14409.countdownday.provider", file));
            SaveShare.saveValue(this, "image", file.getAbsolutePath());
            SmToast.toast("背景更换成功");
            LocalEvent.theme.post("change");
        }
        // Runs for every result, including cancelled ones.
        ViewUtils.upBg();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog opens only if no entry is PERMISSION_DENIED. An empty grantResults array
        // leaves denied false and also opens it.
        if (mRequestCode == requestCode) {
            boolean denied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                    denied = true;
            }
            if (!denied) {
                applyWritePermission();
            }
        }
    }

    /**
     * Set in applyWritePermission before any of the three dialog callbacks can run.
     */
    private ImageDialog imageDialog;
    /**
     * Shared by the ImageSelectActivity and SelectedActivity launches, so onActivityResult handles
     * both results the same way.
     */
    private int START_IMG_REQUESTCODE = 10;

    @Override
    public void onImage() {
        imageDialog.dismiss();
        startActivityForResult(new Intent(this, ImageSelectActivity.class), START_IMG_REQUESTCODE);
    }

    @Override
    public void onCamera() {
        imageDialog.dismiss();
        useCamera();
    }

    @Override
    public void onSelected() {
        imageDialog.dismiss();
        startActivityForResult(new Intent(this, SelectedActivity.class), START_IMG_REQUESTCODE);
    }

    /**
     * Path of the most recent camera capture, read when a request-code-1 result arrives.
     */
    private File file;

    private void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives each capture a new file under /test/ in external
        // storage. mkdirs creates that folder when it is absent.
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/test/" + System.currentTimeMillis() + ".jpg");
        File fileParent = file.getParentFile();
        fileParent.mkdirs();

        // getUriForFile needs a FileProvider registered under this exact authority and throws
        // IllegalArgumentException if the file lies outside its configured paths.
        Uri fileProvider = FileProvider.getUriForFile(MoreActivity.this, "com.example.a14409.countdownday.provider", file);
        // The grant flags let the camera app write the photo to the content URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this process; its result then reaches a new instance.
        outState.putSerializable("file", file);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the capture path, so a camera result delivered to a recreated activity still
        // finds its file.
        file = (File) savedInstanceState.getSerializable("file");
    }
    //修改图片逻辑-------------------------------------------------
    //修改图片逻辑-------------------------------------------------
    //修改图片逻辑-------------------------------------------------
    //修改图片逻辑-------------------------------------------------
    //修改图片逻辑-------------------------------------------------
    //修改图片逻辑-------------------------------------------------
    //修改图片逻辑-------------------------------------------------
}
