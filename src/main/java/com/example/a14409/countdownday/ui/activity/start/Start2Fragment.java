/*
 * Second onboarding step, where the user picks an identity by cycling through the names of the
 * Identity enum. The chosen name is written to shared preferences under "identity" on first
 * display and on every change. Start3Fragment reads that key to choose which suggested countdowns
 * to offer, using the four titles and dates each constant carries.
 */
package com.example.a14409.countdownday.ui.activity.start;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.blankj.utilcode.util.MapUtils;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Start2Fragment extends Fragment implements View.OnClickListener {

    /**
     * Its text is the only record of the current choice; onClick derives the position from it.
     */
    TextView stateSelect;

    /**
     * Identity names in declaration order, so indexes match Identity.values().
     */
    ArrayList<String > identitys=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the first step's layout; this step hides start_state_1 and relabels the next
        // control instead.
        return inflater.inflate(R.layout.fragment_start1,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup nextStart =view.findViewById(R.id.start_next);
        ((TextView)(nextStart.getChildAt(0))).setText("下一步");
        view.findViewById(R.id.start_state_1).setVisibility(View.GONE);
        view.findViewById(R.id.start_next).setOnClickListener(v -> {
            NavController navController = Navigation.findNavController(view);
            navController.navigate(R.id.action_start2Fragment_to_start3Fragment);
            MobclickAgent.onEvent(MyApplication.getAppContext(),"P2_finish");
        });

        view.findViewById(R.id.state_2_select_top).setOnClickListener(this);
        view.findViewById(R.id.state_2_select_next).setOnClickListener(this);

        stateSelect=view.findViewById(R.id.state_2_select);
        for (Identity value : Identity.values()) {
            identitys.add(value.mName);
        }
        // Stores the first identity before any click, so the next step always finds a value.
        SPUtil.put(MyApplication.getAppContext(),"identity",identitys.get(0));
        stateSelect.setText(identitys.get(0));
        MobclickAgent.onEvent(MyApplication.getAppContext(),"P2_num");
    }


    @Override
    public void onClick(View v) {
        // Top steps back and next steps forward, each wrapping around. With two names, top from 0
        // gives -1, which wraps to 1; next from 1 gives 2, which wraps to 0.
        int  currentPosition =identitys.indexOf(stateSelect.getText().toString());
        if (v.getId() == R.id.state_2_select_top) {


            currentPosition--;
            if (currentPosition<0) {
                currentPosition = identitys.size() - 1;
            }

        } else if (v.getId() == R.id.state_2_select_next) {
            currentPosition++;
            if (currentPosition >= identitys.size()) {
                currentPosition=0;
            }
        }
            String identity = identitys.get(currentPosition);
            stateSelect.setText(identity);
        SPUtil.put(MyApplication.getAppContext(),"identity",identity);
        // Sends the selected name as the "select" attribute of the num_user_type event.
        MobclickAgent.onEvent(MyApplication.getAppContext(),"num_user_type", MapUtils.newHashMap(new Pair<>("select",identity)));

    }

    protected enum Identity{
        /**
         * Each constant holds a display name, then four titles and four dates paired by position
         * (mTitle1 with mTime1, and so on). Start3Fragment turns the dates' year, month and day
         * characters into dashes.
         */
        STUDENT("学生","2021年高考","2021年中考","2021年寒假","2021年暑假",
                "2021年06月07日","2021年06月15日","2021年02月01日","2021年06月25日"),
        WOTK("上班族", "2020年七夕","2020年国庆节","2020年圣诞节","2021年春节",
                "2020年08月25日","2020年10月01日","2020年12月25日","2021年02月12日");
        public String mName;
        public String mTitle1;
        public String mTitle2;
        public String mTitle3;
        public String mTitle4;
        public String mTime1;
        public String mTime2;
        public String mTime3;
        public String mTime4;

        Identity(String name, String title1, String title2, String title3, String title4, String time1, String time2, String time3, String time4) {
            mName=name;
            mTitle1 = title1;
            mTitle2=title2;
            mTitle3=title3;
            mTitle4=title4;
            mTime1=time1;
            mTime2=time2;
            mTime3=time3;
            mTime4=time4;
        }
    }


    }
