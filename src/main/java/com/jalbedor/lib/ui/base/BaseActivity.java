/*
 * Base for screens that split their setup into template steps. onCreate stores the subclass's
 * getContext result in a static field, sets the layout from getContentId on it, and initView then
 * calls loadViewLayout, bindViews, processLogic and setListener in that order. Because mContext is
 * static, it is shared by all subclasses and holds whichever one ran onCreate last;
 * intent2Activity builds its Intent from it.
 */
package com.jalbedor.lib.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Each onCreate of any subclass overwrites this with that screen's activity.
     */
    protected static Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mContext.setContentView(getContentId());
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Views are looked up first because bindViews and setListener use them.
     */
    protected void initView(Bundle savedInstanceState) {
        loadViewLayout();
        bindViews();
        processLogic(savedInstanceState);
        setListener();
    }

    /**
     * 获取要布局Id
     */
    protected abstract int getContentId();

    /**
     * 获取控件实例
     */
    protected abstract void loadViewLayout();

    /**
     * 生成数据对象
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * 绑定控件数据
     */
    protected abstract void bindViews();

    /**
     * 设置控件监听
     */
    protected abstract void setListener();

    /**
     * 与ui交互的控件层保持持有一个Activity引用,便于跳转等操作
     */
    protected abstract Activity getContext();

    /**
     * A wrong target type fails with ClassCastException where the result is assigned.
     */
    protected <E extends View> E get(int id) {
        return findViewById(id);
    }

    protected void intent2Activity(Class<? extends Activity> activityClass) {
        // The Intent's context is mContext, the most recently created subclass, while
        // startActivity is called on this activity.
        Intent intent = new Intent(mContext, activityClass);
        startActivity(intent);
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
