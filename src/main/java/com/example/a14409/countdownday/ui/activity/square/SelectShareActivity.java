/*
 * Lists the user's saved countdowns from the database so that exactly one can be chosen and shared
 * to the square. Tapping a row checks it alone and records its index in selectPos. The share
 * button then asks for confirmation, stamps the chosen item with the current time, inserts it as a
 * share, posts an "updateSquare" event and closes. Cancel clears all checks and hides the bottom
 * bar. The selection callback and click handlers read the shareInfos field when they run, so they
 * see the list that processLogic loads.
 */
package com.example.a14409.countdownday.ui.activity.square;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.base.BaseActivity;
import com.example.a14409.countdownday.db.DBUtils;
import com.example.a14409.countdownday.entity.square.ShareInfo;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.ui.adapter.SelectShareApdater;
import com.example.a14409.countdownday.ui.view.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectShareActivity extends BaseActivity {
    ImageView finish_head;
    TextView head_title;
    TextView head_save;
    LinearLayout ll_share_empty;
    RecyclerView rv_share_list;
    LinearLayout ll_share;
    LinearLayout ll_cancle;
    LinearLayout ll_bottom;
    /**
     * Replaced by the database list in processLogic; the adapter is handed the new list through
     * setData.
     */
    private List<ShareInfo> shareInfos = new ArrayList<>();
    private SelectShareApdater selectShareApdater;
    /**
     * Index into shareInfos of the checked row, or -1 when none is checked; openDialog only shares
     * when it is 0 or more.
     */
    int selectPos = -1;
    @Override
    protected Activity getContext() {
        return this;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_select_share;
    }

    @Override
    protected void loadViewLayout() {
        head_save.setVisibility(View.GONE);
        head_title.setText("我的倒计时");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_share_list.setLayoutManager(linearLayoutManager);
        rv_share_list.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        selectShareApdater = new SelectShareApdater(this, shareInfos, new SelectShareApdater.OnClick() {
            @Override
            public void OnChecked(boolean isCheck, int select) {
                // Only an unchecked row changes the selection; tapping the row that is already
                // checked leaves it checked and just refreshes.
                if(!isCheck){
                    for (int i = 0; i < shareInfos.size(); i++) {
                        // Example: with rows 0 to 2 and row 1 tapped, rows 0 and 2 are unchecked,
                        // row 1 is checked and selectPos becomes 1.
                        if(i == select){
                            shareInfos.get(i).setChecked(true);
                            selectPos = select;
                            ll_bottom.setVisibility(View.VISIBLE);
                        }else{
                            shareInfos.get(i).setChecked(false);
                        }
                    }
                }
                // Runs on every tap, even when nothing changed, so the check marks always match
                // the flags.
                selectShareApdater.notifyDataSetChanged();
                MobclickAgent.onEvent(MyApplication.getAppContext(), Constents.report_square_check_share);
            }
        });
        rv_share_list.setAdapter(selectShareApdater);
    }

    @Override
    protected void setListener() {
        finish_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyApplication.getAppContext(), Constents.report_square_btn_share);
                openDialog(getContext());
            }
        });
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyApplication.getAppContext(), Constents.report_square_share_btn_cancle);
                // Every flag is cleared before the refresh, so no row stays checked once selectPos
                // is reset to -1.
                for (int i = 0; i < shareInfos.size(); i++) {
                     shareInfos.get(i).setChecked(false);
                }
                selectShareApdater.notifyDataSetChanged();
                selectPos = -1;
                ll_bottom.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The field now points at the database list, which the adapter callback and the share
        // dialog use from here on.
        shareInfos = DBUtils.getAllCountDownData();
        selectShareApdater.setData(shareInfos);
        if(shareInfos.size()>0){
            rv_share_list.setVisibility(View.VISIBLE);
            ll_share_empty.setVisibility(View.GONE);
            // The bottom bar appears as soon as the list is non-empty; pressing share before a row
            // is checked only shows the toast, because selectPos is still -1.
            ll_bottom.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(MyApplication.getAppContext(), Constents.report_square_share_no_empty);
        }else{
            rv_share_list.setVisibility(View.GONE);
            ll_share_empty.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            MobclickAgent.onEvent(MyApplication.getAppContext(), Constents.report_square_share_empty);
        }
    }

    @Override
    protected void bindViews() {

    }
    private void openDialog(Context context) {
        // Guards the list lookup below; with -1 there is no row to share.
        if(selectPos>=0){
            CommonDialog commonDialog = new CommonDialog(context, "", "确定分享倒计时到广场", "", "");
            commonDialog.setOnClickListener(new CommonDialog.onClickListener() {
                @Override
                public void onClick() {
                    MobclickAgent.onEvent(MyApplication.getAppContext(), Constents.report_square_share_sucess);
                    // The creation time is set to the moment of confirming, so that is the date
                    // the square shows for this share.
                    shareInfos.get(selectPos).setCreatTime(System.currentTimeMillis());
                    DBUtils.insertShareInfo(shareInfos.get(selectPos));
                    // A plain string event that tells any EventBus subscriber to reload the
                    // square.
                    EventBus.getDefault().post("updateSquare");
                    finish();
                }
            });
            commonDialog.show();
        }else {
            ToastUtils.showShort( "至少选择一项");
        }



    }
}
