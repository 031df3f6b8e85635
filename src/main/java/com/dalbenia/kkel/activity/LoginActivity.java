/*
 * Sign-in of existing parents. The server checks the user name and password and answers the
 * student session, which is stored under the keys that the student screens read; then the
 * personal details screen opens.
 */
package com.dalbenia.kkel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kkel.R;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.TransparentProgressDialog;
import com.dalbenia.kkel.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the entered user name and password against the server; on success it stores the answered
 * session fields in the app's preferences and opens the personal details screen.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Preference key, then the sign-in answer's key it is taken from.
     */
    private static final String[][] SESSION_KEYS = {
            {"usernamekey", "UserName"}, {"UseridKey", "UserID"}, {"orgnizationIdKey", "OrganisationID"},
            {"studentEnrollmentIdKey", "StudentEnrollmentID"}, {"academicyearIdKey", "AcademicYearID"},
            {"BranchSectionIDKey", "BranchSectionID"}, {"schoolNameURLkey", "SchoolURL"},
            {"Admission_number", "AdmissionNumber"}, {"Aadhar_Number", "AadharNumber"},
            {"EnrollmentCode", "EnrollmentCode"}, {"Date_of_birth", "DateOfBirth"}, {"Blood_Group", "BloodGroup"},
            {"Class_group", "ClassGroup"}, {"POCEmailIdKey", "POCEmailID"}, {"POCMobileKey", "POCMobile"}};

    /**
     * Read only in the click handler set in onCreate.
     */
    EditText mUserName, mPassword;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Login");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.ic_loading_progress);
        mUserName = findViewById(R.id.login_username_et);
        mPassword = findViewById(R.id.login_password_et);
        findViewById(R.id.login_submit_txt).setOnClickListener(view -> {
            String userName = mUserName.getText().toString().trim();
            // Unlike the user name, the password is not trimmed, so leading or trailing spaces
            // stay part of it.
            String password = mPassword.getText().toString();
            // The checks run in order: user name, then password, then network; only the first
            // failing one shows its toast.
            if (userName.length() == 0) {
                Toast.makeText(getApplicationContext(), "Please enter user name", Toast.LENGTH_SHORT).show();
            } else if (password.length() == 0) {
                Toast.makeText(getApplicationContext(), "Please enter password", Toast.LENGTH_SHORT).show();
            } else {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
                    login(userName, password);
                } else {
                    Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void login(String userName, String password) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("UserName", userName);
        param.put("Password", password);
        // Besides the credentials, the request carries this device's id and the school API key
        // from Utility.
        param.put("device_id", Utility.getDeviceId(this));
        param.put("apikey", Utility.getSchoolApiKey(this));
        ApiClient.getClientWithStaticHeader(this).create(ApiInterface.class).parentLogin(param)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        try {
                            // A null body or text that isn't a JSON object lands in the catch
                            // below and shows the general alert.
                            JSONObject answer = new JSONObject(response.body());
                            // Any status other than "Success", case ignored, shows the server's
                            // Message and stores nothing.
                            if (!answer.optString("Status").equalsIgnoreCase("Success")) {
                                Utility.showInfoDialog(LoginActivity.this, answer.optString("Message"));
                                return;
                            }
                            // Each SESSION_KEYS pair stores the answer's value under the
                            // preference key, so the answer's "UserID" lands under "UseridKey";
                            // optString stores an empty string for a key the answer lacks.
                            SharedPreferences.Editor editor = getSharedPreferences("", MODE_PRIVATE).edit();
                            for (String[] key : SESSION_KEYS) {
                                editor.putString(key[0], answer.optString(key[1]));
                            }
                            // optBoolean gives false for a missing key, so a mask flag is only on
                            // when the answer says true.
                            editor.putBoolean("MaskEmail", answer.optBoolean("MaskEmail"));
                            editor.putBoolean("MaskMobile", answer.optBoolean("MaskMobile"));
                            // commit writes synchronously, so the keys are stored before the next
                            // screen starts and reads them.
                            editor.commit();
                            // finish removes the login screen, so Back from personal details does
                            // not return to it.
                            startActivity(new Intent(LoginActivity.this, PersonalDetailsActivity.class));
                            finish();
                        } catch (JSONException | NullPointerException e) {
                            Utility.showAlertDialog(LoginActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Utility.showAlertDialog(LoginActivity.this);
                    }
                });
    }
}
