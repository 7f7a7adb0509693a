/*
 * Shows one countdown entry from the "Compile" table and lets the user replace its background,
 * open the editor, or save the screen as an image. The entry arrives as a serialized CompileData
 * extra, but getContext reloads it from the database by compileid, and loadViewLayout fills the
 * views from that copy. A background change goes from the camera, album or selected-image screen
 * to onActivityResult, which shows the new image, writes bg_path back into compileData and
 * persists it. Saving renders showSpace plus a QR image on a background thread and dismisses the
 * loading dialog on the UI thread.
 */
package com.example.a14409.countdownday.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.base.BaseActivity;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.ui.view.ImageDialog;
import com.example.a14409.countdownday.utils.ConstantCode;
import com.example.a14409.countdownday.utils.DPUtil;
import com.example.a14409.countdownday.utils.ImageUtils;
import com.example.a14409.countdownday.utils.SQLCreate;
import com.example.a14409.countdownday.utils.SmToast;
import com.example.a14409.countdownday.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述：显示详情
 */
public class ShowActivity extends BaseActivity implements ImageDialog.ImageInterface {

    private final int mRequestCode = 100;//权限请求码
    /**
     * These view fields are package-private so ShowActivity_ViewBinding can assign them; they stay
     * null until that binding runs.
     */
    ImageView showBack;
    ImageView modification;
    ImageView bgModification;
    TextView showName;
    TextView showDay;
    TextView showTime;
    TextView showDayState;
    View showSpace;
    ImageView showBg;
    View showSave;
    /**
     * Current entry: replaced by the stored row in getContext, changed and persisted when the
     * background changes, and handed to CompileActivity for editing.
     */
    private CompileData compileData;
    private ImageDialog imageDialog;
    /**
     * Target of the camera capture; kept as a field, and in saved state, because the result
     * callback must load the same path the camera wrote to.
     */
    private File file;
    /**
     * Shared request code for the album and selected-image screens; the camera uses 1 instead,
     * which lets onActivityResult tell the sources apart.
     */
    private int START_IMG_REQUESTCODE = 10;
    /**
     * Both are asked for together when either one is missing, and the background dialog opens only
     * once both are granted.
     */
    String permissions[] = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Collected only to test whether anything is missing; the request itself passes the whole
     * permissions array.
     */
    List<String> mPermissionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //初始化权限
    private void initPermission() {

        mPermissionList.clear();//清空已经允许的没有通过的权限

        //逐个判断是否还有未通过的权限
        for (int i =0;i<permissions.length;i++){
            if (ContextCompat.checkSelfPermission(this,permissions[i])!= PackageManager.PERMISSION_GRANTED){
                mPermissionList.add(permissions[i]);//添加还未通过的权限
            }
        }
        //申请权限
        if (mPermissionList.size()>0){//有权限没有通过，需要申请
            // The answer arrives in onRequestPermissionsResult under mRequestCode (100).
            ActivityCompat.requestPermissions(this,permissions,mRequestCode);
        }else {
            //说明权限都已经通过，可以做你想做的事情去
            applyWritePermission();
        }
    }

    @Override
    protected Activity getContext() {
        // The extra is used only for its compileid, and the next query replaces it with the stored
        // row; a missing extra leaves compileData null and the query line throws.
        compileData = (CompileData) getIntent().getSerializableExtra("CompileData");
        SQLCreate sqlCreate = new SQLCreate(this, "Compile");
        compileData = sqlCreate.queryData(compileData.compileid);
        return this;
    }

    @Override
    protected void loadViewLayout() {
        // Reads compileData, so getContext must already have run. An empty or null bg_path keeps
        // whatever background the layout defines.
        if (!TextUtils.isEmpty(compileData.bg_path)) {
            Glide.with(this).load(compileData.bg_path).into(showBg);
        }
        showName.setText(compileData.headline);
        // The stored date string is shown as is, followed by four spaces and its weekday.
        showTime.setText(compileData.date + "    " + Utils.getDayOfWeek(compileData.date));

        // A "0" from dateDiff is read as the date no longer lying ahead, so the label switches to
        // elapsed and the count comes from dateDiffOut; any other result is shown as days
        // remaining.
        if (Utils.dateDiff(compileData.date).equals("0")) {
            showDayState.setText("已过去");
            showDay.setText(Utils.dateDiffOut(compileData.date));
        } else {
            showDayState.setText("还有");
            showDay.setText(Utils.dateDiff(compileData.date));
        }

        // bgcolor must be a string Color.parseColor accepts, such as "#FF5722"; anything else
        // throws IllegalArgumentException.
        showDay.setTextColor(Color.parseColor(compileData.bgcolor));
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void setListener() {

        // Permissions are checked first: the background dialog opens at once if both are already
        // granted, otherwise only after the system prompt grants them.
        bgModification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //针对6.0以上系统动态设置权限-->为了替换背景---上--储存权限
                initPermission();
                MobclickAgent.onEvent(MyApplication.getAppContext(),"background_edit");
            }
        });

        showBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                MobclickAgent.onEvent(MyApplication.getAppContext(),"data_back_B");
            }
        });

        modification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShowActivity.this, CompileActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("CompileData", compileData);
                startActivity(intent);
                MobclickAgent.onEvent(MyApplication.getAppContext(),"data_edit");
            }
        });

        showSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog("保存中");
                // Rendering and writing the file run off the UI thread; only the dialog dismissal
                // is posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An exception while rendering or saving ends in the same failure
                            // toast as a false return.
                            SmToast.toast(saveShowData() ? "已保存到相册" : "保存失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                            SmToast.toast("保存失败");
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        });
                    }
                }).start();
                MobclickAgent.onEvent(MyApplication.getAppContext(),"btn_save_click");
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_show;
    }

    /**
     * 保存背景和页面信息
     */
    private boolean saveShowData() {
        // Output layout is padding left and right, 2×padding above the content, padding between
        // content and QR image, and padding below it. Example: if dip2px gives 40 px, showSpace is
        // 1000×800 and the QR image is 300 px tall, the bitmap is 1080 × (800+300+160) = 1260.
        int padding = DPUtil.dip2px(this, 20);//为图片添加边框
        Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.qrcode_download);

        int width = showSpace.getWidth();
        int height = showSpace.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width + 2 * padding, height + srcBitmap.getHeight() + 4 * padding, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // 画布移动
        canvas.translate(padding, 2 * padding);
        // showSpace is drawn at its current size; before layout that size is 0×0, leaving only the
        // white margins and the QR image.
        showSpace.draw(canvas);
        // Moves below the content plus one padding gap, so the QR image starts at the same left
        // margin as the content.
        canvas.translate(0, height + padding);
        //盖图
        canvas.drawBitmap(srcBitmap, 0, 0, new Paint());
        canvas.save();

        //实例化要保存的文件
        File outFile = new File(new File(Environment.getExternalStorageDirectory(), "DCIM"), System.currentTimeMillis() + ".png");

        //把图片保存到相册
        return ImageUtils.saveImageToGallery(this, bitmap, outFile);

    }

    private void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to the EXTRA_OUTPUT uri made from this file,
        // so the field must keep pointing at it until the result comes back.
        file = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/test/"
                        + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        // The authority must match the FileProvider declared for this app; the same string is used
        // again for logging in onActivityResult.
        Uri uri = FileProvider.getUriForFile(this,
                "com.example.a14409.countdownday.provider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//临时赋予URI系统操作权限
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 routes the result to the camera branch of onActivityResult.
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
        // Restores the pending capture path after recreation, so the camera branch does not read a
        // null file.
        file = (File) savedInstanceState.getSerializable("file");
    }

    //显示选择背景的对话框
    public void applyWritePermission() {
        // A new dialog is built on each call; the choice comes back through onImage, onCamera or
        // onSelected, each of which dismisses it.
        imageDialog = new ImageDialog(this, R.style.image_dialog);
        //实现
        imageDialog.setImageInterface(this);
        //显示出来
        imageDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // One target serves both branches and puts the loaded drawable straight into showBg.
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                showBg.setImageDrawable(resource);
            }
        };

        // The album and selected-image screens both return here with code 10 and a path extra; the
        // path is shown, stored in bg_path and written to the "Compile" table.
        if (requestCode == START_IMG_REQUESTCODE && resultCode == ConstantCode.IMAGE_RESULE_CODE) {
            String path = data.getStringExtra(ConstantCode.IMAGE_RESULE_STRING);
            Glide.with(this).load(path).into(simpleTarget);
            compileData.bg_path = path;
            SQLCreate sqlCreate = new SQLCreate(this, "Compile");
            sqlCreate.updateCompileData(compileData);
            SmToast.toast("背景更换成功");
        }

        // The photo already sits at file, so its absolute path becomes bg_path. A cancelled
        // capture returns another result code and leaves the background unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.d("TAG", "---------" + FileProvider.getUriForFile(ShowActivity.this,
                    "com.example.a14409.countdownday.provider", file));
            Glide.with(this).load(file.getAbsolutePath()).into(simpleTarget);
            SmToast.toast("背景更换成功");
            compileData.bg_path = file.getAbsolutePath();
            SQLCreate sqlCreate = new SQLCreate(this, "Compile");
            sqlCreate.updateCompileData(compileData);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the shared flag Constents.ISRESU is true, this screen closes itself each time it
        // resumes.
        if (Constents.ISRESU) {
            finish();
        }
    }

    @Override
    public void onImage() {
        //相册
        imageDialog.dismiss();
        Intent intent = new Intent(this, ImageSelectActivity.class);
        startActivityForResult(intent, START_IMG_REQUESTCODE);
        MobclickAgent.onEvent(MyApplication.getAppContext(),"bg_album");
    }

    @Override
    public void onCamera() {
        //相机
        imageDialog.dismiss();
        useCamera();
        MobclickAgent.onEvent(MyApplication.getAppContext(),"bg_camera");

    }

    @Override
    public void onSelected() {
        //可选 Selected
        imageDialog.dismiss();
        Intent intent = new Intent(this, SelectedActivity.class);
        startActivityForResult(intent, START_IMG_REQUESTCODE);
        MobclickAgent.onEvent(MyApplication.getAppContext(),"bg_optional");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to this screen's request code are handled; an empty grantResults counts as
        // nothing denied, so initPermission runs again.
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;
            for (int i = 0; i < grantResults.length; i++) {
                // One denial of either camera or storage keeps the dialog closed, even for the
                // album.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            //如果有没有被允许的权限
            if (hasPermissionDismiss) {
                Toast.makeText(ShowActivity.this, "拒绝权限会时部分功能无法使用哦~",
                        Toast.LENGTH_SHORT).show();
            } else {
                initPermission();//权限都已通过，重新检查后显示对话框
            }
        }
    }
}
