/*
 * Collects a name and a ten-digit mobile number, sends them with device details to the
 * enquiry-registration service through Retrofit, and routes the user based on the reply. onCreate
 * gathers the device id, the stored registration token and a device-type string before
 * initializations wires the views. A Proceed click validates the input, saveEnquiryRegistrations
 * checks connectivity, and SaveEnquiryRegistrations posts the request asynchronously. The
 * parent/other radio choice is kept as parent_enquiry in shared preferences. A successful reply
 * stores EnquiryName and EnquiryMobileNo there, and goBack clears both before returning to
 * LoginActivity on a fresh task.
 */
package com.dalbenia.kkel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kkel.R;
import com.dalbenia.kkel.model.RegistrationModel;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.Constants;
import com.dalbenia.kkel.utils.TransparentProgressDialog;
import com.dalbenia.kkel.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquiryRegistrationActivity extends AppCompatActivity {

    TextInputEditText mName;
    TextInputEditText mMobileNumber;
    TextView mProceed;
    RadioGroup mParentRg;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Typeface typeface;
    /**
     * regId, deviceId and deviceType are filled in onCreate and sent with every registration
     * request as device_token, device_id and device_type.
     */
    String regId = "";
    String deviceId = "";
    String deviceType = "";
    /**
     * Created in onCreate, which the activity lifecycle runs before onResume, so onResume can use
     * it without a null check.
     */
    FirebaseAnalytics mFirebaseAnalytics;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(this, "Enquiry Registration Screen", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_registration);
        // requireNonNull throws if the activity's theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle("Registration");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // Getting Device ID
        deviceId = Utility.getDeviceId(this);
        // getting Reg ID preferences from shared preferences
        SharedPreferences GCMSH = getSharedPreferences("", Context.MODE_PRIVATE);
        regId = GCMSH.getString("regId", "");
        // For manufacturer M and model X this yields "Android,M,X", the value sent as device_type.
        deviceType = "Android," + Build.MANUFACTURER + "," + Build.MODEL;
        // The typeface must be loaded before initializations runs, because initializations applies
        // it to the Proceed button.
        typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.ic_loading_progress);
        initializations();
    }

    /**
     * Binds the form views, installs the Proceed validation and records the parent/other radio
     * choice in the editor shared by this activity.
     */
    private void initializations() {
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mName = findViewById(R.id.enquiryRegistration_name_etxtInputLyt);
        mMobileNumber = findViewById(R.id.enquiryRegistration_mobileNumber_etxtInputLyt);
        mProceed = findViewById(R.id.enquiryRegistration_proceed_txt_view);
        mProceed.setTypeface(typeface);

        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = mName.getText().toString().trim();
                String mobile = mMobileNumber.getText().toString().trim();
                // A request is sent only when the trimmed name is non-empty and the trimmed mobile
                // is exactly 10 characters. Otherwise the first failing check picks the toast. For
                // example, name "Ann" with mobile "98765" passes the first two else checks and
                // shows the valid-number message.
                if (name.length() > 0 && mobile.length() == 10) {
                    saveEnquiryRegistrations(name, mobile);
                } else if (name.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_SHORT).show();
                } else if (mobile.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter mobile number", Toast.LENGTH_SHORT).show();
                } else if (mobile.length() != 10) {
                    Toast.makeText(getApplicationContext(), "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mParentRg = findViewById(R.id.enquiryRegistration_parentRg);
        // check() runs before the change listener is attached, so it does not fire the listener.
        // The default value 1 is therefore written explicitly right after it.
        mParentRg.check(R.id.enquiryRegistration_parent_rbt);
        mEditor.putInt("parent_enquiry", 1);
        // commit writes synchronously, so parent_enquiry is stored before the user can interact
        // with the form.
        mEditor.commit();
        mParentRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The parent button stores 1, and any other checked button stores 2.
                if (i == R.id.enquiryRegistration_parent_rbt) {
                    mEditor.putInt("parent_enquiry", 1);
                } else {
                    mEditor.putInt("parent_enquiry", 2);
                }
                mEditor.commit();
            }
        });
    }

    /**
     * Sends the registration only when the active network is present, available and connected. A
     * null active network takes the toast branch.
     */
    private void saveEnquiryRegistrations(String name, String mobile) {
        // Only send the registration when a network connection is available
        ConnectivityManager connMag = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Objects.requireNonNull(connMag).getActiveNetworkInfo() != null
                && connMag.getActiveNetworkInfo().isAvailable()
                && connMag.getActiveNetworkInfo().isConnected()) {
            SaveEnquiryRegistrations(name, mobile);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the form map and enqueues the call. Either callback dismisses the progress dialog
     * before doing anything else.
     */
    private void SaveEnquiryRegistrations(String name, String mobile) {
        // Shows the dialog only if it is not already visible, so a repeated tap does not stack
        // dialogs.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("Name", name);
        param.put("MobileNo", mobile);
        param.put("EmailID", "");
        // The organisation id is sent as the fixed string "1".
        param.put("OrganisationID", String.valueOf(1));

        param.put("device_type", deviceType);
        param.put("device_token", regId);
        param.put("device_id", deviceId);
        param.put("apikey", "YOUR_API_KEY");

        // A Retrofit client is built on each request, not cached.
        ApiInterface apiInterface = ApiClient.getClientWithStaticHeader(EnquiryRegistrationActivity.this).create(ApiInterface.class);
        Call<ArrayList<RegistrationModel>> call = apiInterface.saveEnquiryRegistrations(param);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views and start activities.
        call.enqueue(new Callback<ArrayList<RegistrationModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<RegistrationModel>> call, @NonNull Response<ArrayList<RegistrationModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // A null body and an empty list both end in the generic alert dialog.
                if (response != null && response.body() != null) {
                    ArrayList<RegistrationModel> mRegistrations = response.body();
                    if ((mRegistrations != null) && (!mRegistrations.isEmpty())) {
                        // Only the first element of the returned list is used.
                        RegistrationModel mRegistration = mRegistrations.get(0);
                        // Save details in preferences
                        mEditor.putString("EnquiryName", mRegistration.getName());
                        // The stored mobile is the number the user typed, while the analytics
                        // event below uses the number from the reply.
                        mEditor.putString("EnquiryMobileNo", mobile);
                        mEditor.commit();
                        Bundle params = new Bundle();
                        params.putString("enquiry_name", mRegistration.getName());
                        params.putString("enquiry_mobile_no", mRegistration.getMobileNo());
                        mFirebaseAnalytics.logEvent("Enquiry_Registration", params);
                        // An IsMobileValidated value of 1 goes straight to pre-admission. Any
                        // other value goes to PromoCodeActivity with the OTP and mobile from the
                        // reply. Both branches finish this screen so back does not return to the
                        // form.
                        if (mRegistration.getIsMobileValidated() == 1) {
                            // go to Pre-Admission Page
                            Intent mPreAdmission = new Intent(EnquiryRegistrationActivity.this, PreAdmissionActivity.class);
                            mPreAdmission.putExtra("FacebookURL", "");
                            startActivity(mPreAdmission);
                            finish();
                        } else {
                            Intent mPromo = new Intent(EnquiryRegistrationActivity.this, PromoCodeActivity.class);
                            mPromo.putExtra("OTP", mRegistration.getOtp());
                            mPromo.putExtra("MobileNumber", mRegistration.getMobileNo());
                            startActivity(mPromo);
                            finish();
                        }
                    } else {
                        Constants.showAlertDialog(EnquiryRegistrationActivity.this);
                    }
                } else {
                    Constants.showAlertDialog(EnquiryRegistrationActivity.this);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<RegistrationModel>> call, @NonNull Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Constants.showAlertDialog(EnquiryRegistrationActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow follows the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Blanks EnquiryName and EnquiryMobileNo, then opens LoginActivity with From=FromSplash.
     * NEW_TASK together with CLEAR_TASK removes every activity in the current task, so back cannot
     * return here.
     */
    private void goBack() {
        SharedPreferences mPref = getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEdit = mPref.edit();
        mEdit.putString("EnquiryName", "");
        mEdit.putString("EnquiryMobileNo", "");
        mEdit.commit();
        Intent mSplash = new Intent(EnquiryRegistrationActivity.this, LoginActivity.class);
        mSplash.putExtra("From", "FromSplash");
        mSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mSplash);
        finish();
    }
}
