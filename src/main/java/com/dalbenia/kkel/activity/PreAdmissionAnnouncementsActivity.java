/*
 * Lists pre-admission announcements, news letters or photo gallery items, chosen by the Type extra
 * the caller passes. onCreate reads the type, sets the title and progress dialog, and
 * initializations hides the list and the empty message before requesting data. getAnnouncements
 * checks connectivity, then getAnnouncementsDetails sends the stored mobile number and type to the
 * server. The callback shows either the list through PreAdmissionAnnouncementsAdapter or the empty
 * message, and errors show a dialog that closes the screen.
 */
package com.dalbenia.kkel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kkel.R;
import com.dalbenia.kkel.adapter.PreAdmissionAnnouncementsAdapter;
import com.dalbenia.kkel.model.PreAdmissionAnnouncementsModelClass;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.TransparentProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreAdmissionAnnouncementsActivity extends AppCompatActivity {

    TextView mNoData;
    RecyclerView mAnnouncements;
    Typeface typeface;
    /**
     * Type code "A", "N" or "P"; set in onCreate and reused for the title, the request and the
     * adapter.
     */
    String type = "";
    /**
     * Kept so the adapter receives this activity as well as the application context.
     */
    Activity activity;
    private TransparentProgressDialog mProgressbar;
    /**
     * The pending list request, cancelled when the screen is destroyed.
     */
    private Call<ArrayList<PreAdmissionAnnouncementsModelClass>> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_admission_announcements);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A default title that the checks below replace when the type is one of the three known
        // codes; any other code keeps it.
        getSupportActionBar().setTitle("  EXAMPLE SCHOOL");
        activity = this;

        Bundle bundle = getIntent().getExtras();
        // Defaults to "A" when the extra is missing, so the screen lists announcements.
        type = bundle.getString("Type", "A");

        if (type.equalsIgnoreCase("A")) {
            getSupportActionBar().setTitle("  ANNOUNCEMENTS");
        } else if (type.equalsIgnoreCase("P")) {
            getSupportActionBar().setTitle("  PHOTO GALLERY");
        } else if (type.equalsIgnoreCase("N")) {
            getSupportActionBar().setTitle("  NEWS LETTERS");
        }

        typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");

        mProgressbar = new TransparentProgressDialog(this, R.drawable.paw);

        initializations();
    }

    private void initializations() {

        mAnnouncements = findViewById(R.id.recycler_announcements);
        mNoData = findViewById(R.id.nodata);

        mNoData.setTypeface(typeface);

        // Both stay hidden until the reply arrives, so neither the list nor the no-data text shows
        // while loading. With no network both remain hidden and only the toast appears.
        mAnnouncements.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAnnouncements.setLayoutManager(linearLayoutManager);

        // Called after the layout manager is set, so the list can be laid out as soon as the
        // callback attaches an adapter.
        getAnnouncements();
    }

    private void getAnnouncements() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable() && info.isConnected()) {
            getAnnouncementsDetails();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog unless it is already visible, then requests items of the current
     * type for the stored mobile number asynchronously.
     */
    private void getAnnouncementsDetails() {
        if (mProgressbar != null&&!mProgressbar.isShowing()) {
            mProgressbar.show();
        }


        SharedPreferences sp = getSharedPreferences("", MODE_PRIVATE);
        String mobileNo = sp.getString("EnquiryMobileNo", "");

        ApiInterface apiService = ApiClient.getClientWithStaticHeader(this).create(ApiInterface.class);
        mCall = apiService.getPreAdmissionAnnouncements(mobileNo, type, 1,
                "YOUR_API_KEY");
        mCall.enqueue(new Callback<ArrayList<PreAdmissionAnnouncementsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<PreAdmissionAnnouncementsModelClass>> call, Response<ArrayList<PreAdmissionAnnouncementsModelClass>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }


                if (response != null && response.body() != null) {

                    ArrayList<PreAdmissionAnnouncementsModelClass> mArryLst = response.body();


                    // A non-empty list gets a new adapter and is shown; an empty list shows only
                    // the no-data message.
                    if (mArryLst != null && mArryLst.size() > 0) {
                        PreAdmissionAnnouncementsAdapter adapter = new PreAdmissionAnnouncementsAdapter(getApplicationContext(),
                                mArryLst, type,activity);
                        mAnnouncements.setAdapter(adapter);
                        mAnnouncements.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mAnnouncements.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A reply without a body is reported the same way as a transport failure
                    // below.
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");

                }
            }

            @Override
            public void onFailure(Call<ArrayList<PreAdmissionAnnouncementsModelClass>> call, Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A request cancelled with the screen has no screen left to report to.
                if (!call.isCanceled()) {
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Pre Admission Announcements Screen", null /* class override */);
    }

    @Override
    protected void onDestroy() {
        if (mCall != null) {
            mCall.cancel();
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The dialog cannot be cancelled, and its only button also finishes the activity, so after any
     * error the user goes back to the previous screen.
     */
    private void showAlertDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this,R.style.mydialog))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                })
                .show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mybabiesschool, menu);
        return true;
    }


    /**
     * Home behaves like Back. The logout item here only finishes this screen, returning to
     * whichever screen started it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_logout:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
