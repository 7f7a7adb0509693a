/*
 * Last onboarding step: lists four suggested countdowns for the identity chosen in the previous
 * step, lets the user mark rows, and on finish saves each marked row as a CompileData record.
 * loadData resolves the identity from shared preferences and fills the adapter, and onItemClick
 * marks rows. onClick on the next control runs saveData, which reads the marks back from the
 * adapter and then closes the activity. If nothing is marked, the user is asked whether to enter
 * without a countdown.
 */
package com.example.a14409.countdownday.ui.activity.start;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.ui.adapter.StartAdapter;
import com.example.a14409.countdownday.utils.SPUtil;
import com.example.a14409.countdownday.utils.SQLCreate;
import com.example.a14409.countdownday.widght.YNDialog;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public class Start3Fragment extends Fragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Holds the rows and their marked state; saveData reads selections straight from its data,
     * with no separate selection list.
     */
    StartAdapter mAdapter=new StartAdapter();
    /**
     * Stays STUDENT when the stored name matches no constant.
     */
    Start2Fragment.Identity mSelectIdentity = Start2Fragment.Identity.STUDENT;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back returns to the identity step without saving anything.
        view.findViewById(R.id.start3_back).setOnClickListener(v -> {
            NavController navController = Navigation.findNavController(v);
            navController.popBackStack();
            MobclickAgent.onEvent(MyApplication.getAppContext(),"P3_back");
        });
        RecyclerView mRecycler = view.findViewById(R.id.start3_list);
        mRecycler.setAdapter(mAdapter);
        view.findViewById(R.id.start_next).setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        loadData();
        MobclickAgent.onEvent(MyApplication.getAppContext(),"P3_num");
    }

    private void loadData() {
        // Reads the key written by Start2Fragment, defaulting to the STUDENT name when nothing is
        // stored.
        String identity = (String) SPUtil.get(MyApplication.getAppContext(), "identity", Start2Fragment.Identity.STUDENT.mName);
        for (Start2Fragment.Identity value : Start2Fragment.Identity.values()) {

            if (value.mName.equals(identity)) {
                mSelectIdentity = value;
            }
        }

        ArrayList<StartAdapter.StartBean> beans = new ArrayList<>();
        // The percentage texts are fixed strings; only the titles and dates come from the
        // identity.
        beans.add(new StartAdapter.StartBean(mSelectIdentity.mTitle1,"79%的用户已添加",mSelectIdentity.mTime1));
        beans.add(new StartAdapter.StartBean(mSelectIdentity.mTitle2,"92%的用户已添加",mSelectIdentity.mTime2));
        beans.add(new StartAdapter.StartBean(mSelectIdentity.mTitle3,"78%的用户已添加",mSelectIdentity.mTime3));
        beans.add(new StartAdapter.StartBean(mSelectIdentity.mTitle4,"95%的用户已添加",mSelectIdentity.mTime4));
        mAdapter.setNewData(beans);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_next) {
            saveData();
            MobclickAgent.onEvent(MyApplication.getAppContext(),"P3_finish");
        }
    }

    private void saveData() {
        // Returns early when detached, since the dialog, the database helper and finish all need
        // the activity.
        if (getActivity() == null) {
            return;
        }
        // Guava's filter gives a live view of the adapter data that holds only beans whose
        // isSelect is true.
        Collection<StartAdapter.StartBean> beans = Collections2.filter(mAdapter.getData(), new Predicate<StartAdapter.StartBean>() {
            @Override
            public boolean apply(@NullableDecl StartAdapter.StartBean input) {
                return input.isSelect();
            }
        });
        // With no marked row, a dialog asks first: onY finishes the activity with nothing saved,
        // and onN keeps the user on this step.
        if (beans.isEmpty()) {
            new YNDialog(getActivity(), new YNDialog.OnClick() {
                @Override
                public void onY() {
                    getActivity().finish();
                }

                @Override
                public void onN() {

                }
            })
                    .setMsg("确定要直接进入吗?")
                    .setTitle("您还没有添加倒计时")
                    .show();
            return;
        }
        // One record is inserted per marked bean through the helper opened for "Compile".
        SQLCreate mCreate = new SQLCreate(getActivity(), "Compile");
        for (StartAdapter.StartBean bean : beans) {
            if(!bean.isSelect()){
                continue;
            }
            CompileData mCompileData = new CompileData();
            // New records get the first background colour, stick "0", and an empty remark and
            // background path.
            mCompileData.bgcolor = Constents.BgColor[0];
            mCompileData.stick = "0";
            mCompileData.remark = "";
            // Replaces the first year, month and day characters, so "2021年06月07日" becomes
            // "2021-06-07".
            mCompileData.date=bean.getTime().replaceFirst("年","-").replaceFirst("月","-")
                    .replaceFirst("日","");
            mCompileData.headline= bean.getName();
            mCompileData.bg_path = "";
            mCompileData.createDate=new Date();
            mCreate.Insert(mCompileData);
        }
        // Closing the activity after the inserts ends onboarding.
        getActivity().finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Calls select on the tapped bean, then redraws only that row so its state shows; the
        // bean's toString is sent as the event label.
        StartAdapter.StartBean item = mAdapter.getItem(position);
        item.select();
        mAdapter.notifyItemChanged(position);
        MobclickAgent.onEvent(MyApplication.getAppContext(),"num_user_qkadd_type",item.toString());
    }
}
