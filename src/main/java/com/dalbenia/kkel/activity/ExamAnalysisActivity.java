/*
 * Hosts a two-tab pager for exam analysis, with Over All and Subject Wise pages supplied by
 * ExamAnalysisPagerAdapter and tabs drawn by SlidingTabLayout. onCreate reads month, year, exam
 * type, month name and type id from the launching intent and shows the month name as the subtitle
 * before setUpIds wires the pager to the tabs. The activity and its preferences are exposed
 * through static fields.
 */
package com.dalbenia.kkel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kkel.R;
import com.dalbenia.kkel.adapter.ExamAnalysisPagerAdapter;
import com.dalbenia.kkel.utils.SlidingTabLayout;

public class ExamAnalysisActivity extends AppCompatActivity {

    private static final String TAG = ExamAnalysisActivity.class.getName();
    /**
     * Both static fields are assigned in onCreate, so they are valid only after this screen has
     * been created.
     */
    public static AppCompatActivity myActivity;
    public static SharedPreferences mSharedPref;
    SlidingTabLayout tabs;
    ViewPager pager;
    /**
     * The order of these titles is the tab order handed to the pager adapter.
     */
    CharSequence titles[] = {"Over All", "Subject Wise"};
    Typeface fontRoboto;
    SharedPreferences.Editor mEditor;
    String monthName = "";
    int month;
    int year;
    int typeId = 0;
    int examType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_analysis);
        if (Build.VERSION.SDK_INT >= 16) {
            fontRoboto = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        } else {
            fontRoboto = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        }
        myActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Exam Analysis");
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        Intent mIntent = getIntent();
        // The intent must carry extras, because a null bundle would make the reads below throw.
        Bundle mBundle = mIntent.getExtras();
        // Each read falls back to the field's current value, which is 0 for the ints before this
        // point.
        month = mBundle.getInt("Month", month);
        year = mBundle.getInt("Year", year);
        examType = mBundle.getInt("ExamType", examType);
        monthName = mBundle.getString("MonthName", "");
        typeId = mBundle.getInt("TypeId", typeId);
        getSupportActionBar().setSubtitle(monthName);
        setUpIds();
    }

    private void setUpIds() {

        tabs = findViewById(R.id.examAnalysis_tabs);
        tabs.setDistributeEvenly(true);
        pager = findViewById(R.id.examAnalysis_pager);
        // The adapter must be set before setViewPager, since the tabs are built from the pager's
        // adapter.
        pager.setAdapter(new ExamAnalysisPagerAdapter(getSupportFragmentManager(), titles));
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int aPosition) {
                // Every tab position uses the same white indicator color.
                return getResources().getColor(R.color.white);
            }
        });
        tabs.setViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is routed to the default back handling, which closes this screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences mPref = getSharedPreferences("", Context.MODE_PRIVATE);
        String strName = mPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", strName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_EXAM_ANALYSIS", params);
    }
}
