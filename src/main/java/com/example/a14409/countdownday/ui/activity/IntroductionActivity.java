/*
 * Static help screen whose only behavior is the back control closing it.
 */
package com.example.a14409.countdownday.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.a14409.countdownday.R;

/**
 * Explains how to add the desktop widget.
 */
public class IntroductionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        // finish() returns to the screen that opened this one.
        findViewById(R.id.intro_back).setOnClickListener(v -> finish());
    }
}
