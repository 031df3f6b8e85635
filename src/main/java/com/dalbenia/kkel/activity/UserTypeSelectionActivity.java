/*
 * Chooses between the new-user enquiry flow and login. The login link opens LoginActivity. The
 * new-user link opens enquiry registration unless a name and mobile number were saved earlier; in
 * that case it asks the server for registrations under that number and routes by the first record.
 * A validated mobile goes to pre-admission, an unvalidated one goes to the promo code screen with
 * the OTP, and an empty list goes back to enquiry registration. Each navigation also finishes this
 * activity.
 */
package com.dalbenia.kkel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kkel.R;
import com.dalbenia.kkel.model.EnquiryRegistrationModel;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.Constants;
import com.dalbenia.kkel.utils.TransparentProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserTypeSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    TextView mNewUserText, mLoginText, mOrText, mNewUser, mLogin;
    Typeface typeface;
    /**
     * This static reference is set in onCreate, so it holds the most recently created instance.
     */
    public static Activity activity;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this,"User Type Selection Screen",null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type_selection);
        setTitle("User Type Selection");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;

        // Loaded from assets on each creation and applied to all five text views, with bold on the
        // "or" text and the two links.
        typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");

        mProgressbar = new TransparentProgressDialog(this, R.drawable.dialog_progress_anim);

        mNewUserText = findViewById(R.id.newuser_text);
        mLoginText = findViewById(R.id.login_text);
        mOrText = findViewById(R.id.or_textview);
        mNewUser = findViewById(R.id.newuser);
        mLogin = findViewById(R.id.login);

        mNewUserText.setTypeface(typeface);
        mLoginText.setTypeface(typeface);
        mOrText.setTypeface(typeface, Typeface.BOLD);
        mNewUser.setTypeface(typeface, Typeface.BOLD);
        mLogin.setTypeface(typeface, Typeface.BOLD);

        // OR-ing adds the underline while keeping the paint flags already set on each link.
        mNewUser.setPaintFlags(mNewUser.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mLogin.setPaintFlags(mLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mNewUser.setOnClickListener(this);
        mLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only mNewUser and mLogin have this listener, so a view reaching the else branch is the
        // login link.
        if (v == mNewUser) {
            SharedPreferences mSharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
            String enquiryName = mSharedPreferences.getString("EnquiryName", "");
            String enquiryMobileNo = mSharedPreferences.getString("EnquiryMobileNo", "");

            // Both saved values must be non-empty to query the server; otherwise the user starts a
            // fresh enquiry registration.
            if(enquiryName.length() > 0 && enquiryMobileNo.length() > 0) {
                getEnquiryRegistrations(enquiryName, enquiryMobileNo);
            } else {
                startActivity(new Intent(UserTypeSelectionActivity.this, EnquiryRegistrationActivity.class));
                finish();
            }
        } else {
            Intent mIntent = new Intent(this, LoginActivity.class);
            mIntent.putExtra("From", "FromSplash");
            startActivity(mIntent);
            finish();
        }
    }


    private void getEnquiryRegistrations(String enquiryName, String enquiryMobileNo) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            getEnquiryRegistrationDetails(enquiryName, enquiryMobileNo);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getEnquiryRegistrationDetails(String enquiryName, String enquiryMobileNo) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // The call is asynchronous, and the progress dialog stays up until one of the callbacks
        // dismisses it.
        ApiInterface apiInterface = ApiClient.getClientWithStaticHeader(this).create(ApiInterface.class);
        Call<ArrayList<EnquiryRegistrationModel>> call = apiInterface.getEnquiryRegistrationByMobile(
                enquiryMobileNo,
                1,
                "YOUR_STATIC_API_KEY");
        call.enqueue(new Callback<ArrayList<EnquiryRegistrationModel>>() {
            @Override
            public void onResponse(Call<ArrayList<EnquiryRegistrationModel>> call, Response<ArrayList<EnquiryRegistrationModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A null body only dismisses the dialog and leaves the user on this screen.
                if (response != null && response.body() != null) {
                    ArrayList<EnquiryRegistrationModel> mEnquiryRegistrationModel = response.body();
                    // The name and number written back are the ones read from preferences in
                    // onClick. commit writes them synchronously, before navigation starts.
                    SharedPreferences mSharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
                    SharedPreferences.Editor e = mSharedPreferences.edit();
                    e.putString("EnquiryName", enquiryName);
                    e.putString("EnquiryMobileNo", enquiryMobileNo);
                    e.commit();
                    if (mEnquiryRegistrationModel != null && mEnquiryRegistrationModel.size() > 0) {
                        // Only the first returned record is checked. A validated flag of 1 leads
                        // to pre-admission with the record's Facebook URL; any other value leads
                        // to the promo code screen with the record's OTP and the mobile number.
                        EnquiryRegistrationModel mModel = mEnquiryRegistrationModel.get(0);
                        int isValidated = mModel.getIsMobileValidated();
                        if(isValidated == 1) {
                            Intent preAdmission = new Intent(UserTypeSelectionActivity.this, PreAdmissionActivity.class);
                            preAdmission.putExtra("FacebookURL", mModel.getFacebookURL());
                            startActivity(preAdmission);
                            finish();
                        } else {
                            String OTP = mModel.getOtp();
                            Intent promoCode = new Intent(UserTypeSelectionActivity.this, PromoCodeActivity.class);
                            promoCode.putExtra("OTP", OTP);
                            promoCode.putExtra("MobileNumber", enquiryMobileNo);
                            startActivity(promoCode);
                            finish();
                        }
                    } else {
                        // When the server returns no registrations for the number, the user is
                        // sent to register again.
                        Intent enquiryRegistration = new Intent(UserTypeSelectionActivity.this, EnquiryRegistrationActivity.class);
                        startActivity(enquiryRegistration);
                        finish();
                    }
                }
            }
            @Override
            public void onFailure(Call<ArrayList<EnquiryRegistrationModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A request failure keeps this screen open behind the alert, so the user can tap
                // again.
                Constants.showAlertDialog(UserTypeSelectionActivity.this);
            }
        });
    }
}
