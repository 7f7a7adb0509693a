/*
 * A stopwatch screen: a CircleTimeListener drives the time text, and lap strings taken from it are
 * shown in a RecyclerView. Button visibility encodes the state: only start is visible when stopped
 * or paused, while pause and cup are visible while running. Reset stops the watch and clears the
 * laps, and cup records a lap only while running. The background follows theme events on
 * LocalEvent.theme, registered per view and applied once right away. onPause recycles the watch
 * and onResume starts it again if it still reports running.
 */
package com.example.a14409.countdownday.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.example.a14409.countdownday.base.LocalEvent;
import com.example.a14409.countdownday.ui.adapter.MyTimeApdater;
import com.example.a14409.countdownday.ui.view.CircleTimeListener;
import com.example.a14409.countdownday.utils.ViewUtils;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TimingFragment extends Fragment implements View.OnClickListener {

    private MyTimeApdater myTimeAdapter;
    private View mRootView;
    @BindView(R.id.btn_init)
    ImageView btnInit;
    @BindView(R.id.btn_start)
    ImageView btnStart;
    @BindView(R.id.btn_pause)
    ImageView btnPause;
    @BindView(R.id.btn_cup)
    ImageView btnCup;
    @BindView(R.id.timing_text)
    TextView timeText;
    @BindView(R.id.rc_time)
    RecyclerView rcTime;
    /**
     * Built only after binding because it needs the bound time text; it stays null until the first
     * onCreateView, hence the null checks in onResume and onPause.
     */
    CircleTimeListener circleTimeView;

    /**
     * Handed to the adapter when it is constructed in initView.
     */
    private List<String> mTimeList = new ArrayList<String>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragmet_timing, container, false);
            ButterKnife.bind(this, mRootView);

            initView(mRootView);


            circleTimeView = new CircleTimeListener(timeText);
            setListener();

            // Initial stopped state: only the start button is visible.
            btnStart.setVisibility(View.VISIBLE);
            btnPause.setVisibility(View.GONE);
            btnCup.setVisibility(View.GONE);


        }


        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is matched by the unregister in onDestroyView, so it happens once for
        // each created view.
        LocalEvent.theme.register(this);
        // Applies the current background at once instead of waiting for the first theme event;
        // onEvent ignores its argument.
        onEvent(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalEvent.theme.unregister(this);
    }

    @Subscribe
    public void onEvent(String s) {
        // Skipped if the view has not been created yet.
        if (mRootView != null) {
            ViewUtils.setBg(mRootView.findViewById(R.id.ll_main_time));
        }
    }

    protected void initView(View view) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rcTime.setLayoutManager(linearLayoutManager);
        myTimeAdapter = new MyTimeApdater(getActivity(), mTimeList);
        rcTime.setAdapter(myTimeAdapter);
    }

    protected void setListener() {

        btnInit.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnCup.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_init:
                circleTimeView.Stop();
                // Passes null to the adapter in place of the lap list, then returns to the
                // start-only button state.
                myTimeAdapter.setStringList(null);
                btnStart.setVisibility(View.VISIBLE);
                btnPause.setVisibility(View.GONE);
                btnCup.setVisibility(View.GONE);
                break;
            case R.id.btn_pause:
                // Pause is called only on a running watch; on a stopped one this tap only resets
                // the buttons.
                if (circleTimeView.isRun()) {
                    circleTimeView.Pause();
                }
                btnStart.setVisibility(View.VISIBLE);
                btnPause.setVisibility(View.GONE);
                btnCup.setVisibility(View.GONE);
                break;

            case R.id.btn_start:

                btnStart.setVisibility(View.GONE);
                btnPause.setVisibility(View.VISIBLE);
                btnCup.setVisibility(View.VISIBLE);
                // Guards against calling Start on a watch that is already running.
                if (!circleTimeView.isRun()) {
                    circleTimeView.Start();
                }

                break;

            case R.id.btn_cup:

                // The lap string returned by Cup is appended to the list only while the watch
                // runs; otherwise the tap does nothing.
                if (circleTimeView.isRun()) {
                    myTimeAdapter.addUpdate(circleTimeView.Cup());

                }

                break;


        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // A watch that ran through the pause is shown again.
        if (circleTimeView != null && circleTimeView.isRun())
            circleTimeView.Start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause; onResume then uses isRun to decide whether to call Start again.
        if (circleTimeView != null)
            circleTimeView.recycle();

    }
}
