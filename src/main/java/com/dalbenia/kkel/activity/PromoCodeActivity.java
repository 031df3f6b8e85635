/*
 * The OTP check of a new enquiry registration. It is started with the OTP that the server sent
 * and the mobile number; the right code tells the server that the mobile is validated and opens
 * the pre-admission home, so the next "New user" lookup goes straight there.
 */
package com.dalbenia.kkel.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kkel.R;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.Constants;
import com.dalbenia.kkel.utils.TransparentProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the typed OTP against the one passed in the "OTP" extra, and only on a match asks the
 * server to mark the mobile number as validated.
 */
public class PromoCodeActivity extends AppCompatActivity {

    /**
     * Both are set from the extras in onCreate; otp is what the typed code must equal.
     */
    String otp = "";
    String mobileNumber = "";
    EditText mOtpEt;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_code);
        getSupportActionBar().setTitle("Verify Mobile Number");
        otp = getIntent().getStringExtra("OTP");
        mobileNumber = getIntent().getStringExtra("MobileNumber");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.ic_loading_progress);

        mOtpEt = findViewById(R.id.promoCode_otp_et);
        ((TextView) findViewById(R.id.promoCode_info_txt)).setText("Enter the OTP sent to " + mobileNumber);
        findViewById(R.id.promoCode_verify_txt).setOnClickListener(view -> {
            // The typed code is trimmed, then handled in order: empty shows a toast, a mismatch
            // shows "Invalid OTP" without any request, and a match with a network calls
            // validateMobile.
            String typed = mOtpEt.getText().toString().trim();
            if (typed.length() == 0) {
                Toast.makeText(getApplicationContext(), "Please enter OTP", Toast.LENGTH_SHORT).show();
            } else if (!typed.equals(otp)) {
                Toast.makeText(getApplicationContext(), "Invalid OTP", Toast.LENGTH_SHORT).show();
            } else {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
                    validateMobile(typed);
                } else {
                    Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void validateMobile(String typed) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // Sends the mobile number from the extra, the typed code and organisation id "1".
        HashMap<String, String> param = new HashMap<>();
        param.put("MobileNo", mobileNumber);
        param.put("OTP", typed);
        param.put("OrganisationID", "1");
        param.put("apikey", "YOUR_API_KEY");
        ApiClient.getClientWithStaticHeader(this).create(ApiInterface.class).validateEnquiryMobile(param)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // "Success", case ignored, opens the pre-admission home with a FacebookURL
                        // extra and finishes this screen, so Back does not return to the OTP
                        // entry.
                        if (response.body() != null && response.body().equalsIgnoreCase("Success")) {
                            Intent mPreAdmission = new Intent(PromoCodeActivity.this, PreAdmissionActivity.class);
                            mPreAdmission.putExtra("FacebookURL", "");
                            startActivity(mPreAdmission);
                            finish();
                        } else if (response.body() != null) {
                            Toast.makeText(getApplicationContext(), response.body(), Toast.LENGTH_SHORT).show();
                        } else {
                            Constants.showAlertDialog(PromoCodeActivity.this);
                        }
                    }

                    // A network failure also keeps the screen open after the alert.
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Constants.showAlertDialog(PromoCodeActivity.this);
                    }
                });
    }
}
