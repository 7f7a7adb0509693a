/*
 * A fragment that only inflates the calendar layout; it keeps no state and takes no arguments.
 */
package com.haibin.calendarview.calendar.calendar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.a14409.countdownday.R;

/**
 * Calendar tab: the month view.
 */
public class CalendarFragment extends Fragment {

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }
}
