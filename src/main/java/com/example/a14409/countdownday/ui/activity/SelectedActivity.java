/*
 * Shows 42 bundled asset images and returns the path of the tapped one to the caller. setListener
 * sets up the header and the list. It builds the asset URIs on a worker thread and hands them to
 * the adapter on the UI thread. Tapping an item stores the path under IMAGE_RESULE_CODE and
 * leaves. The back arrow leaves with the cancel result that onCreate set.
 */
package com.example.a14409.countdownday.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.base.BaseActivity;
import com.example.a14409.countdownday.ui.adapter.SelectedImageAdapter;
import com.example.a14409.countdownday.utils.ConstantCode;

import java.util.ArrayList;
import java.util.List;

public class SelectedActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.finish_head)
    View headBack;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_save)
    TextView headSave;

    @BindView(R.id.select_list)
    RecyclerView selectList;

    /**
     * Created empty with the activity and filled once the URI list is ready.
     */
    SelectedImageAdapter mSelectAdapter = new SelectedImageAdapter();

    @Override
    protected void bindViews() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_selected_image;
    }

    @Override
    protected Activity getContext() {
        return this;
    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts as RESULT_CANCELED, so leaving without a pick reports cancel.
        setResult(RESULT_CANCELED);
    }

    /**
     * A null or empty path keeps the result set earlier, so the caller sees a cancel. Either way
     * the activity leaves through onBackPressed.
     */
    private void back(String path) {
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent();
            intent.putExtra(ConstantCode.IMAGE_RESULE_STRING, path);
            setResult(ConstantCode.IMAGE_RESULE_CODE, intent);
        }

        onBackPressed();
    }

    @Override
    protected void setListener() {
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(null);
            }
        });
        headTitle.setText("精选图片");
        headSave.setVisibility(View.GONE);

        selectList.setAdapter(mSelectAdapter);
        mSelectAdapter.setOnItemClickListener(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String format = "file:///android_asset/select/%d.png";
                final List<String> datas = new ArrayList<>();
                for (int i = 1; i <= 42; i++) {
                    datas.add(String.format(format, i));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSelectAdapter.setNewData(datas);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each item is one of the URI strings from the list above, so the cast holds.
        back((String) adapter.getItem(position));
    }
}
