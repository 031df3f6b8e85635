/*
 * The screen that shows PersonalFragment, the student's personal details.
 */
package com.dalbenia.kkel.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kkel.R;
import com.dalbenia.kkel.fragment.PersonalFragment;

/**
 * Hosts PersonalFragment in the personalDetails_container view.
 */
public class PersonalDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        getSupportActionBar().setTitle("Personal Details");
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.personalDetails_container, new PersonalFragment()).commit();
        }
    }
}
