/*
 * Builds a navigation controller for the guide container, registers the two forward actions,
 * attaches the controller to the container view and shows the first page.
 */
package com.example.a14409.countdownday.ui.activity.start;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.example.a14409.countdownday.R;

/**
 * First-run guide: Start1 → Start2 → Start3Fragment in one container, which carries their
 * NavController.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        NavController controller = new NavController(getSupportFragmentManager(), R.id.start_container);
        // Each action id is tied to the fragment class it opens in start_container.
        controller.addAction(R.id.action_start1Fragment_to_start2Fragment, Start2Fragment.class);
        controller.addAction(R.id.action_start2Fragment_to_start3Fragment, Start3Fragment.class);
        // Attaching the controller to the container view is what lets the fragments inside look it
        // up.
        Navigation.setViewNavController(findViewById(R.id.start_container), controller);
        // On recreation the fragment manager restores the current page; adding Start1 again would
        // send the guide back to its first page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.start_container, new Start1Fragment()).commit();
        }
    }
}
