/*
 * First onboarding step: shows the shared start layout with its second state hidden, and its next
 * control moves the navigation graph on to the second step. Analytics events record each display
 * and each tap on next.
 */
package com.example.a14409.countdownday.ui.activity.start;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.ui.MyApplication;
import com.umeng.analytics.MobclickAgent;

public class Start1Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start1,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // P1_finish is sent after navigate returns, so it only counts taps that reached the
        // navigation call.
        view.findViewById(R.id.start_next).setOnClickListener(v -> {
            NavController navController = Navigation.findNavController(v);
            navController.navigate(R.id.action_start1Fragment_to_start2Fragment);
            MobclickAgent.onEvent(MyApplication.getAppContext(),"P1_finish");
        });
        // Start2Fragment inflates this same layout and hides start_state_1 instead, so each step
        // shows only its own section.
        view.findViewById(R.id.start_state_2).setVisibility(View.GONE);
        MobclickAgent.onEvent(MyApplication.getAppContext(),"P1_num");
    }
}
