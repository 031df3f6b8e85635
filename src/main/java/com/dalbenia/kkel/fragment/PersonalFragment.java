/*
 * Shows a student's stored profile details and contact details, and decides whether an edit link
 * appears. When the host activity is created, onActivityCreated reads the organisation, user and
 * enrolment ids from shared preferences and then calls three methods in order. setUpIds binds and
 * styles the views, getProfileData fills them from shared preferences, and getEditableFields asks
 * the server, when a network is connected, which fields may be edited. The edit link is shown only
 * if that reply holds at least one Student entry, and it opens EditProfileDetailsActivity.
 * onResume logs a page-view analytics event that carries the stored user name.
 */
package com.dalbenia.kkel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kkel.DB.MyClassBoardDB;
import com.dalbenia.kkel.R;
import com.dalbenia.kkel.activity.EditProfileDetailsActivity;
import com.dalbenia.kkel.model.EditableProfileFieldsModelClass;
import com.dalbenia.kkel.model.EditableProfileSettingsModel;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.TransparentProgressDialog;
import com.dalbenia.kkel.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalFragment extends Fragment  {

    public PersonalFragment() {
        // Required empty public constructor
    }

    /* Shared Preference Variables */
    private SharedPreferences mSharedPref;
    /**
     * Editor taken from mSharedPref in onActivityCreated; no value is written through it in this
     * class.
     */
    SharedPreferences.Editor mEditor;

    /**
     * The "0" defaults are kept when a preference key is absent; orgId and studentEnrolmentId are
     * later passed to Integer.parseInt in getStudentEditSettings, so they must hold decimal
     * integers.
     */
    String userId = "0", orgId = "0", studentEnrolmentId = "0";

    private TransparentProgressDialog mProgressbar;

    /**
     * Value views that receive ":  " followed by the value, or ":  -NA-" when the value is
     * missing; mPocEmail and mPocMobile show the contact email and mobile, masked when the
     * matching preference flag is set.
     */
    TextView txtEnrolmentId, txtEnrolmentIdText, txtAdmissionText, txtAadharText, txtBloodText, txtDOBText, txtClassGroupText, mPocEmail, mPocMobile;

    /**
     * Label views paired with the value views above, plus mEdit, the underlined edit link whose
     * visibility follows the server's editable-field reply.
     */
    TextView txtAdmission, mEdit, txtAadhar, txtBlood, txtDOB, txtClassGroup;

    Activity activity;

    // Font used for all text views
    Typeface fontRoboto;
    /**
     * Application context taken from the activity; used for preferences, assets, the database, the
     * network check and the API client.
     */
    Context context;

    /**
     * Created in onActivityCreated but not read anywhere else in this class.
     */
    MyClassBoardDB db;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; the views are looked up later in setUpIds through getView(),
        // once the view exists.
        return inflater.inflate(R.layout.personal_frag, container, false);

    }

    @Override
    public void onStart() {
        super.onStart();



    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        // Order matters here: context and fontRoboto must be set before setUpIds applies the
        // typeface, and mSharedPref must be set before getProfileData reads from it.
        context = activity.getApplicationContext();

        setHasOptionsMenu(true);

        fontRoboto = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        /* Shared preferences object */
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        mEditor = mSharedPref.edit();

        db = new MyClassBoardDB(context);
        // Get Organization Id
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);

        // Get User Id
        userId = mSharedPref.getString("UseridKey", userId);

        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);

        // setUpIds must run before the two calls below, because they write into its views and use
        // the mProgressbar it creates.
        setUpIds();

        getProfileData();

        getEditableFields();

    }

    private void setUpIds()
    {
        // Created here so that getStudentEditSettings can show it; both the response callback and
        // the failure callback dismiss it.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.costom_progress);

        // Field names and layout ids differ: the admission number goes into the
        // textViewNationality pair, the enrolment code into textViewReligion, the class group into
        // textViewPassport, the date of birth into textViewPlaceOfBirth and the blood group into
        // textViewLanguagesKnow.
        txtAdmission = getView().findViewById(R.id.textViewNationality);

        txtAdmissionText = getView().findViewById(R.id.textViewNationalityText);

        txtAadhar = getView().findViewById(R.id.textViewIdentificationCard);

        txtAadharText = getView().findViewById(R.id.textViewIdentificationCardText);

        txtEnrolmentId = getView().findViewById(R.id.textViewReligion);

        txtEnrolmentIdText = getView().findViewById(R.id.textViewReligionText);

        txtClassGroup = getView().findViewById(R.id.textViewPassport);

        txtClassGroupText = getView().findViewById(R.id.textViewPassportText);

        txtDOB = getView().findViewById(R.id.textViewPlaceOfBirth);

        txtDOBText = getView().findViewById(R.id.textViewPlaceOfBirthText);

        txtBlood = getView().findViewById(R.id.textViewLanguagesKnow);

        txtBloodText = getView().findViewById(R.id.textViewLanguagesKnowText);

        mPocEmail = getView().findViewById(R.id.poc_email);


        mPocMobile = getView().findViewById(R.id.poc_mobile);
        mEdit = getView().findViewById(R.id.edit);

        mPocEmail.setTypeface(fontRoboto);

        mPocMobile.setTypeface(fontRoboto);

        txtAdmission.setTypeface(fontRoboto);

        txtAdmissionText.setTypeface(fontRoboto);

        txtAadhar.setTypeface(fontRoboto);

        txtAadharText.setTypeface(fontRoboto);

        txtEnrolmentId.setTypeface(fontRoboto);

        txtEnrolmentIdText.setTypeface(fontRoboto);

        txtClassGroup.setTypeface(fontRoboto);

        txtClassGroupText.setTypeface(fontRoboto);

        txtDOB.setTypeface(fontRoboto);

        txtDOBText.setTypeface(fontRoboto);

        txtBlood.setTypeface(fontRoboto);

        txtBloodText.setTypeface(fontRoboto);

        mEdit.setTypeface(fontRoboto, Typeface.BOLD);

        // The underline is added to the view's own paint flags, anti-aliasing among them.
        mEdit.setPaintFlags(mEdit.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EditProfileDetailsActivity.class);

                // Tells the edit screen which entry group to edit; this is the same "Student"
                // value that getStudentEditSettings filters on.
                intent.putExtra("EntryGroupType", "Student");

                startActivity(intent);
            }
        });

    }

    /**
     * Fills the value views only from shared preferences, with no network call. Each value shows
     * as ":  " plus the value, or as ":  -NA-" when the stored text is empty or is the word null
     * in any case. For example, a stored Blood_Group of "NULL" shows ":  -NA-".
     */
    private void getProfileData()
    {
        boolean maskMobile, maskEmail;
        String pocEmail, pocMobile;

        // Both masking flags default to false, so the contact details show unmasked unless a
        // preference turns masking on.
        maskMobile = mSharedPref.getBoolean("MaskMobile", false);

        maskEmail = mSharedPref.getBoolean("MaskEmail", false);

        pocEmail = mSharedPref.getString("POCEmailIdKey", "");

        pocMobile = mSharedPref.getString("POCMobileKey", "");

        // Admission Number
        String admissionNumber = mSharedPref.getString("Admission_number", "");

        // Aadhar Number
        String aadharNumber = mSharedPref.getString("Aadhar_Number", "");

        // Enrolment Code
        String enrolmentCode = mSharedPref.getString("EnrollmentCode", "");

        // Date Of Birth
        String dob = mSharedPref.getString("Date_of_birth", "");

        String blood = mSharedPref.getString("Blood_Group", "");

        // Class Group
        String classGroup = mSharedPref.getString("Class_group", "");

        if(admissionNumber.length() > 0 && !admissionNumber.equalsIgnoreCase("") && !admissionNumber.equalsIgnoreCase("null") && admissionNumber != null)
        {
            txtAdmissionText.setText(":  " + admissionNumber);

        }

        else
        {
            txtAdmissionText.setText(":  -NA-");
        }


        if(aadharNumber.length() > 0 && !aadharNumber.equalsIgnoreCase("") && !aadharNumber.equalsIgnoreCase("null") && aadharNumber != null)
        {
            txtAadharText.setText(":  " + aadharNumber);

        }

        else
        {
            txtAadharText.setText(":  -NA-");
        }

        if(enrolmentCode.length() > 0 && !enrolmentCode.equalsIgnoreCase("") && !enrolmentCode.equalsIgnoreCase("null") && enrolmentCode != null)
        {
            txtEnrolmentIdText.setText(":  " + enrolmentCode);

        }

        else
        {
            txtEnrolmentIdText.setText(":  -NA-");
        }

        if(dob.length() > 0 && !dob.equalsIgnoreCase("") && !dob.equalsIgnoreCase("null") && dob != null)
        {
            txtDOBText.setText(":  " + dob);

        }

        else
        {
            txtDOBText.setText(":  -NA-");
        }

        if(blood.length() > 0 && !blood.equalsIgnoreCase("") && !blood.equalsIgnoreCase("null") && blood != null)
        {
            txtBloodText.setText(":  " + blood);

        }

        else
        {
            txtBloodText.setText(":  -NA-");
        }

        if(classGroup.length() > 0 && !classGroup.equalsIgnoreCase("") && !classGroup.equalsIgnoreCase("null") && classGroup != null)
        {
            txtClassGroupText.setText(":  " + classGroup);

        }

        else
        {
            txtClassGroupText.setText(":  -NA-");
        }

        // The contact email goes through Utility.maskEmail when MaskEmail is true; the same
        // missing-value rule as above applies.
        if(pocEmail != null && pocEmail.length() > 0 && !pocEmail.equalsIgnoreCase("null"))
        {
            if(maskEmail)
            {
                String maskedEmail = Utility.maskEmail(pocEmail);

                mPocEmail.setText(":  " + maskedEmail);
            }

            else
            {
                mPocEmail.setText(":  " + pocEmail);
            }
        }

        else
        {
            mPocEmail.setText(":  -NA-");
        }

        // The mobile number follows the same pattern: Utility.maskPhoneNo is used when MaskMobile
        // is true, and ":  -NA-" is shown for an empty or null value.
        if(pocMobile != null && pocMobile.length() > 0 && !pocMobile.equalsIgnoreCase("null"))
        {
            if(maskMobile)
            {
                String maskedMobile = Utility.maskPhoneNo(pocMobile);

                mPocMobile.setText(":  " + maskedMobile);
            }

            else
            {
                mPocMobile.setText(":  " + pocMobile);
            }
        }

        else
        {
            mPocMobile.setText(":  -NA-");
        }



    }

    private void getEditableFields()
    {

        // Connectivity is checked before any request is made. With no active, available and
        // connected network, only a toast is shown and mEdit keeps its layout-defined visibility.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check Network is connected or not
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {

            getStudentEditSettings();

        }

        // Internet is not connected
        else
        {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void getStudentEditSettings()
    {

        // The isShowing check keeps an already visible dialog from being shown again before the
        // request starts.
        if (mProgressbar != null && !mProgressbar.isShowing()) {

            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);

        // The request uses the enrolment and organisation ids read in onActivityCreated plus the
        // school API key from Utility.
        String apiKey = Utility.getSchoolApiKey(context);

        Call<ArrayList<EditableProfileSettingsModel>> call = apiInterface.GetStudentEditSettings(Integer.parseInt(studentEnrolmentId), Integer.parseInt(orgId), apiKey);

        // enqueue runs the call asynchronously; the callbacks below run later and are the only
        // place where mEdit's visibility is set.
        call.enqueue(new Callback<ArrayList<EditableProfileSettingsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<EditableProfileSettingsModel>> call, Response<ArrayList<EditableProfileSettingsModel>> response) {

                // The dialog is dismissed first on every reply, so it never stays up after the
                // server answers.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {

                    ArrayList<EditableProfileSettingsModel> settingsList = response.body();

                    ArrayList<EditableProfileFieldsModelClass> studentModelList = new ArrayList<>();

                    // Settings Model List is not null
                    if (settingsList != null && settingsList.size() > 0) {
                        // Keeps only entries whose entry group type equals Student, ignoring case,
                        // and copies their fields into new model objects. For example, a reply of
                        // three entries with two Student ones gives a list of size two. Because
                        // equalsIgnoreCase is called on it, each entry's entry group type must be
                        // non-null.
                        for (EditableProfileSettingsModel profileSettingsModel : settingsList) {

                            EditableProfileFieldsModelClass studentModel;

                            String entryGroupType = profileSettingsModel.getEntryGroupType();
                            String columnDisplayText = profileSettingsModel.getColumnDisplayText();

                            if(entryGroupType.equalsIgnoreCase("Student"))
                            {
                                studentModel = new EditableProfileFieldsModelClass();

                                studentModel.setActualData(profileSettingsModel.getActualData());
                                studentModel.setColumnName(profileSettingsModel.getColumnName());
                                studentModel.setDataType(profileSettingsModel.getDataType());
                                studentModel.setMaxLength(profileSettingsModel.getMaxLength());
                                studentModel.setTableName(profileSettingsModel.getTableName());
                                studentModel.setColumnDisplayText(columnDisplayText);
                                studentModel.setEntryGroupType(entryGroupType);

                                studentModelList.add(studentModel);
                            }

                        }

                    }

                    // Show edit option only if student fields are editable
                    if(studentModelList.size() > 0)
                    {
                        mEdit.setVisibility(View.VISIBLE);
                    }

                    else
                    {
                        // An empty list hides the link; this covers both an empty reply array and
                        // a reply with no Student entries.
                        mEdit.setVisibility(View.GONE);
                    }

                }

                // Empty response
                else {


                    // A null response body reaches this branch and shows the shared alert dialog;
                    // mEdit's visibility is left unchanged.
                    Utility.showAlertDialog(activity);


                }


            }

            @Override
            public void onFailure(Call<ArrayList<EditableProfileSettingsModel>> call, Throwable t) {

                // Failures such as network errors also dismiss the dialog and then show the same
                // alert, again leaving mEdit unchanged.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // Show alert dialog
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the analytics event is logged each time the page becomes
        // visible again, not only once.
        super.onResume();

        // Get User Name
        String userName = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");

        // Firebase analytics
        Bundle bundle = new Bundle();

        bundle.putString("user_name", userName);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // The event carries the user name read above, which is empty when usernamekey is not
        // stored.
        mFirebaseAnalytics.logEvent("PAGE_PERSONAL_DETAILS", bundle);
    }
}
