/*
 * Shows a list of share entries read from DBUtils and lets the user open one, like or unlike it,
 * or start creating a new one. onCreateView inflates and binds the layout once, registers on the
 * global EventBus and builds the list through initView before initData fills it. Row callbacks and
 * the like toggle index into the shareInfos field, which initData replaces and hands to the
 * adapter, so the two stay in step. Posting the String "updateSquare" on EventBus reloads the
 * list, and each user action also sends an analytics event through MobclickAgent.
 */
package com.example.a14409.countdownday.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.db.DBUtils;
import com.example.a14409.countdownday.entity.square.ShareInfo;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.ui.activity.square.CreateShareActivity;
import com.example.a14409.countdownday.ui.activity.square.SquareDetailActivity;
import com.example.a14409.countdownday.ui.adapter.SquareApdater;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareFragment extends Fragment {


    @BindView(R.id.finish_head)
    ImageView finish_head;


    @BindView(R.id.head_title)
    TextView head_title;


    @BindView(R.id.head_save)
    TextView head_save;

    @BindView(R.id.rv_square)
    RecyclerView rv_square;

    @BindView(R.id.iv_add)
    ImageView iv_add;
    /**
     * Backing list for the adapter; initData swaps in a fresh list from DBUtils, so row positions
     * always refer to this field's current contents.
     */
    private List<ShareInfo> shareInfos = new ArrayList<>();
    /**
     * Created in initView, which must run before initData because initData calls setData on it.
     */
    private SquareApdater squareApdater;
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflation, binding, EventBus registration and setup happen only on the first call. Later
        // calls return the same view, so each runs once per fragment instance; onDestroy
        // unregisters.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragmet_square, container, false);
            ButterKnife.bind(this, mRootView);
            EventBus.getDefault().register(this);
            initView();
            initData();
        }


        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the adapter and its views are updated on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(String s) {
        // Any other String posted on the default bus is ignored here.
        if (s.equals("updateSquare")) {
            initData();
        }

    }

    protected void initView() {

        // Back and save controls in the shared header are hidden, so only the title is visible.
        finish_head.setVisibility(View.GONE);
        head_save.setVisibility(View.GONE);
        head_title.setText("广场(beta版)");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_square.setLayoutManager(linearLayoutManager);
        // Rows are separated by a vertical-list divider drawn with the app's divider drawable, not
        // the default one.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.drawable_divider);
        dividerItemDecoration.setDrawable(drawable);
        rv_square.addItemDecoration(dividerItemDecoration);
        squareApdater = new SquareApdater(getActivity(), shareInfos, new SquareApdater.OnClick() {
            @Override
            public void OnClick(int position) {
                Intent intent = new Intent(getActivity(), SquareDetailActivity.class);
                // The clicked position indexes shareInfos, and the entry's id is passed to the
                // detail screen under the "squareId" key.
                intent.putExtra("squareId", shareInfos.get(position).getId());
                startActivity(intent);
                MobclickAgent.onEvent(MyApplication.getAppContext(), Constents.report_square_click_square_list);
            }

            @Override
            public void OnLike(int position) {
                // Toggles the like and moves the count to match: an unliked entry with 3 likes
                // becomes liked with 4, and tapping again returns it to unliked with 3.
                if (!shareInfos.get(position).getIsLike()) {
                    shareInfos.get(position).setLike(true);
                    shareInfos.get(position).setLikeCount(shareInfos.get(position).getLikeCount() + 1);
                } else {
                    shareInfos.get(position).setLike(false);
                    shareInfos.get(position).setLikeCount(shareInfos.get(position).getLikeCount() - 1);
                }
                // The changed entry is written back through DBUtils before only that row is
                // redrawn.
                DBUtils.updateShareInfo(shareInfos.get(position));
                squareApdater.notifyItemChanged(position);
                MobclickAgent.onEvent(MyApplication.getAppContext(), Constents.report_square_btn_like_in_list);
            }
        });

        rv_square.setAdapter(squareApdater);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the create screen; the list itself is reloaded when an "updateSquare"
                // event arrives.
                startActivity(new Intent(getActivity(), CreateShareActivity.class));
                MobclickAgent.onEvent(MyApplication.getAppContext(), Constents.report_square_btn_create_share);
            }
        });


    }

    private void initData() {
        // The field itself is reassigned, not just the adapter's data, because the click and like
        // callbacks read shareInfos by position.
        shareInfos = DBUtils.getAllShareInfos();
        squareApdater.setData(shareInfos);
    }
}
