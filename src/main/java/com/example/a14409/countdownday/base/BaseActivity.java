/*
 * Base screen that installs a skin-aware inflater, sets the layout a subclass names, binds
 * ButterKnife views, then drives the subclass through four setup hooks in a fixed order. It also
 * gives subclasses helpers for finding views, starting another activity, showing a long toast and
 * showing a single reused loading dialog.
 */
package com.example.a14409.countdownday.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.a14409.countdownday.utils.LoadingDialog;
import com.wind.me.xskinloader.SkinInflaterFactory;

public abstract class BaseActivity extends AppCompatActivity {
    protected static Activity mContext;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The skin factory has to be set before super.onCreate, which installs AppCompat's own
        // inflater factory, and a LayoutInflater accepts only one factory.
        SkinInflaterFactory.setFactory(this);
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mContext.setContentView(getContentId());
        // Binding comes after setContentView so that the annotated views already exist when
        // ButterKnife looks them up.
        ButterKnife.bind(mContext);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void initView(Bundle bundle) {
        // The hooks run as load layout, bind views, process logic, set listeners. An exception in
        // one is printed and the later hooks are skipped.
        try {
            loadViewLayout();
            bindViews();
            processLogic(bundle);
            setListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected <E extends View> E get(int id) {
        return findViewById(id);
    }

    protected void intent2Activity(Class<? extends Activity> target) {
        Intent intent = new Intent(mContext, target);
        startActivity(intent);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void showLoadingDialog(String msg) {
        // The dialog is created on first use and kept, so repeated calls reuse one instance.
        // dismissLoadingDialog does nothing if this was never called.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(msg, true, false);
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    protected abstract Activity getContext();

    protected abstract int getContentId();

    protected abstract void loadViewLayout();

    protected abstract void bindViews();


    protected abstract void processLogic(Bundle savedInstanceState);

    protected abstract void setListener();

}
