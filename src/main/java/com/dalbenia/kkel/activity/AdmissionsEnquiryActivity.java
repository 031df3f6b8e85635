/*
 * Runs a paged admission enquiry form that collects branch and student details, optional sibling
 * details, parent details and address details, then sends them in one request. At start it loads
 * all master lists in one request and keeps them in fields; states, cities and branches are then
 * filtered on the device as country, state and city are chosen. Picking a branch makes a second
 * request for that branch's classes and counsellors. Spinner choices are stored straight into int
 * id fields, while each page's validator copies its text boxes into string fields just before the
 * page is left. Which layout is visible is the real page state; pageNo and noOfPages only drive
 * the "n/m" label.
 */
package com.dalbenia.kkel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kkel.R;
import com.dalbenia.kkel.model.AcademicYearModelClass;
import com.dalbenia.kkel.model.BranchesModelClass;
import com.dalbenia.kkel.model.City;
import com.dalbenia.kkel.model.ClassesModelClass;
import com.dalbenia.kkel.model.ConsultantModelClass;
import com.dalbenia.kkel.model.Country;
import com.dalbenia.kkel.model.EnquiryBranchWiseDetails;
import com.dalbenia.kkel.model.EnquiryFormDetails;
import com.dalbenia.kkel.model.MotherTongue;
import com.dalbenia.kkel.model.Nationality;
import com.dalbenia.kkel.model.QueryContactSource;
import com.dalbenia.kkel.model.Religion;
import com.dalbenia.kkel.model.State;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.Constants;
import com.dalbenia.kkel.utils.TransparentProgressDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the single listener for arrow and submit clicks, for every spinner and for both date
 * pickers, so each handler branches on the view id or on which dialog instance called back.
 */
public class AdmissionsEnquiryActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener {

    /**
     * Log tag; only the page-number traces in onClick use it.
     */
    private static final String TAG = AdmissionsEnquiryActivity.class.getCanonicalName();
    /**
     * Master lists start empty so spinner callbacks that fire before the load finishes index an
     * empty list, not null; getEnquiryMasterDetails then replaces each reference with the list
     * from the response.
     */
    List<AcademicYearModelClass> academicYearList = null;
    List<BranchesModelClass> branchList = null;
    List<Country> countryList = null;
    List<MotherTongue> motherTongueList = null;
    List<Nationality> nationalityList = null;
    List<QueryContactSource> queryContactSourceList = null;
    List<Religion> religionList = null;
    /**
     * Holds every state and every city from the master load; stateList and citiesList below are
     * the filtered views that actually back the state and city spinners.
     */
    List<State> stateMasterList = null;
    List<City> citiesMasterList = null;
    List<State> stateList = null;
    List<City> citiesList = null;
    /**
     * Filled per branch by getEnquiryBranchwiseMaster; both the class spinner and the sibling
     * class spinner are built on this same list, so index positions from either spinner map into
     * it.
     */
    List<ClassesModelClass> classList = null;
    /**
     * Counsellors of the chosen branch, with a "- Select Counsellor -" entry at index 0 once
     * loaded; consultantId is read from it by position.
     */
    List<ConsultantModelClass> frontOfficeUsers = null;
    /**
     * Branches of the chosen city with a placeholder at index 0; it is the list behind branchSp,
     * which is why the branch case of onItemSelected indexes it by spinner position rather than
     * branchList.
     */
    ArrayList<BranchesModelClass> branchFilterList;
    LinearLayout mBottomLl;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    private Context mContext;
    /**
     * Text values sent on submit; they are filled only by the page validators, the date pickers
     * and onItemSelected, never by watching the text boxes, so a page must be validated before its
     * values count.
     */
    private String studentName = "", dob = "", fatherName = "", fatherMobileNum = "", fatherEmail = "",
            motherEmail = "", motherName = "", motherMobileNum = "", city = "", queryContactSource = "", motherTongue = "",
            className = "", aadharCardNum = "", placeOfBirth = "", siblingName = "", siblingDOB = "", siblingClassName = "",
            residentialAddress = "", areaStr = "", pinCodeStr = "", previousSchool = "";
    private Spinner branchSp, admissionForAcademicSp, classGradeSp, countrySp, stateSp, citySp,
            motherTongueSp, religionSp, nationalitySp, aboutUsSp, consultantSp, siblingClassGradeSp;
    private EditText studentNameEt, dateOfBirthEt, fathersNameEt, fathersMobileNumEt, fathersEmailIdEt, mothersNameEt,
            mothersMobileNumEt, mothersEmailIdEt, placeOfBirthEt, aadharCardNumEt, siblingNameEt, siblingDateOfBirthEt,
            residentialAddressEt, areaLocationEt, pinCodeEt, previousSchoolEt;
    private DatePickerDialog dateOfBirthDialog;
    private DatePickerDialog siblingDateOfBirthDialog;
    private LinearLayout studentDetailsLayout, siblingDetailsLayout,
            parentDetailsLayout, otherDetailsLayout, branchLocationLayout;
    private ScrollView scrollView;
    private TextView totalPagesTxvOrSubmit;
    private ImageView leftArrowImg, rightArrowImg;
    /**
     * Selected ids; 0 always means the placeholder or nothing is chosen, which the validators test
     * with "<= 0". countryId starts at 1 so the first state filtering after the master load has a
     * country to match; gender, siblingGender and haveSiblings use 1 and 0 as yes/no.
     */
    private int stateId = 0, cityId = 0, countryId = 1, motherTongueId, religionId, nationalityId, classId,
            siblingClassId, branchId, academicyearId, queryContactSourceID, gender, haveSiblings, siblingGender, consultantId;
    private ConnectivityManager conMgr;
    /**
     * Remember the last picked dates so that reopening a picker starts on the earlier choice; on
     * first open they hold the current date.
     */
    Calendar myCalendar = Calendar.getInstance();
    Calendar siblingCalendar = Calendar.getInstance();
    /**
     * pageNo feeds the "n/m" label and is moved up and down by the arrows; noOfPages is 3, or 4
     * when the sibling page is included, and is recomputed at the start of every click.
     */
    int pageNo = 1;
    int noOfPages = 3;
    /**
     * Read from shared preferences in initializations; 1 makes the father's name and mobile the
     * pre-filled, locked fields, any other value makes the mother's.
     */
    int parentType;
    private RadioGroup genderRadioGroup;
    private RadioButton maleRb, femaleRb;
    private RadioGroup siblingsRGP, siblingGenderRGP;
    private RadioButton siblingYesRbtn, siblingMaleRbtn;
    String messageStr = "";


    /**
     * Reports this screen's name to Firebase Analytics every time the activity returns to the
     * foreground, not only on first creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Admissions Enquiry Screen", null /* class override */);

    }

    /**
     * The soft keyboard is asked to stay hidden on entry so the first page opens with its spinners
     * in view; all wiring and the master load happen in initializations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission_enquiry);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSupportActionBar().setTitle("New Admission Enquiry Form");
        mContext = getApplicationContext();
        mSharedPref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        initializations();
    }

    /**
     * Binds every view, pre-fills the enquirer's details, registers listeners, shows page one and
     * finally starts the master request. The lists are created before the listeners are attached
     * because setting an adapter makes a spinner report a selection, and the handler indexes these
     * lists.
     */
    private void initializations() {
        branchSp = findViewById(R.id.branch_sp);
        admissionForAcademicSp = findViewById(R.id.admission_for_academic_sp);
        classGradeSp = findViewById(R.id.class_grade_sp);
        countrySp = findViewById(R.id.country_sp);
        stateSp = findViewById(R.id.state_sp);
        citySp = findViewById(R.id.city_sp);
        motherTongueSp = findViewById(R.id.mother_tongue_sp);
        religionSp = findViewById(R.id.religion_sp);
        nationalitySp = findViewById(R.id.nationality_sp);
        aboutUsSp = findViewById(R.id.about_us_sp);
        consultantSp = findViewById(R.id.consultant_sp);
        siblingClassGradeSp = findViewById(R.id.sibling_class_grade_sp);
        mBottomLl = findViewById(R.id.bottom_ll);

        studentNameEt = findViewById(R.id.student_name_et);
        dateOfBirthEt = findViewById(R.id.date_of_birth_et);
        fathersNameEt = findViewById(R.id.fathers_name_et);
        fathersMobileNumEt = findViewById(R.id.fathers_mobile_num_et);
        fathersEmailIdEt = findViewById(R.id.fathers_email_id_et);
        mothersNameEt = findViewById(R.id.mothers_name_et);
        mothersMobileNumEt = findViewById(R.id.mothers_mobile_num_et);
        mothersEmailIdEt = findViewById(R.id.mothers_email_id_et);
        placeOfBirthEt = findViewById(R.id.place_of_birth_et);
        aadharCardNumEt = findViewById(R.id.adhaar_card_num_et);
        siblingNameEt = findViewById(R.id.sibling_name_et);
        siblingDateOfBirthEt = findViewById(R.id.sibling_dob_et);
        residentialAddressEt = findViewById(R.id.residential_address_et);
        areaLocationEt = findViewById(R.id.area_location_et);
        pinCodeEt = findViewById(R.id.pin_code_et);
        previousSchoolEt = findViewById(R.id.previous_school_et);
        totalPagesTxvOrSubmit = findViewById(R.id.total_pages_txv_or_submit);
        leftArrowImg = findViewById(R.id.left_arrow_img);
        rightArrowImg = findViewById(R.id.right_arrow_img);
        branchLocationLayout = findViewById(R.id.branch_location_layout);
        studentDetailsLayout = findViewById(R.id.student_details_layout);
        siblingDetailsLayout = findViewById(R.id.sibling_details_layout);
        parentDetailsLayout = findViewById(R.id.parent_details_layout);
        otherDetailsLayout = findViewById(R.id.other_details_layout);
        scrollView = findViewById(R.id.scrollView);
        // With focus taken by the scroll view before its children, no text box grabs focus on
        // layout, so the page neither scrolls to a field nor raises the keyboard by itself.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        // A tap on a date box then goes to its click listener, which opens the date picker,
        // instead of focusing the box for typing.
        dateOfBirthEt.setFocusableInTouchMode(false);
        siblingDateOfBirthEt.setFocusableInTouchMode(false);
        // Constants.setDigitsFilter is called with a length of 10 for both mobile numbers and 12
        // for the Aadhaar number.
        Constants.setDigitsFilter(fathersMobileNumEt, 10);
        Constants.setDigitsFilter(mothersMobileNumEt, 10);
        Constants.setDigitsFilter(aadharCardNumEt, 12);
        // Email input types make the keyboard offer email-oriented keys for both email boxes.
        fathersEmailIdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mothersEmailIdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        maleRb = findViewById(R.id.male_rb);
        femaleRb = findViewById(R.id.female_rb);
        genderRadioGroup = findViewById(R.id.gender_radio_group);

        siblingYesRbtn = findViewById(R.id.sibling_yes_rbtn);
        siblingMaleRbtn = findViewById(R.id.sibling_male_rbtn);
        siblingsRGP = findViewById(R.id.siblings_radio_group);
        siblingGenderRGP = findViewById(R.id.sibling_gender_radio_group);

        // One progress dialog is shared by all requests; every caller shows it only when not
        // already showing and both callbacks dismiss it, so overlapping requests never stack
        // dialogs.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.progress_spinner);
        academicYearList = new ArrayList<>();
        branchList = new ArrayList<>();
        classList = new ArrayList<>();
        countryList = new ArrayList<>();
        motherTongueList = new ArrayList<>();
        nationalityList = new ArrayList<>();
        queryContactSourceList = new ArrayList<>();
        religionList = new ArrayList<>();
        stateMasterList = new ArrayList<>();
        citiesMasterList = new ArrayList<>();
        stateList = new ArrayList<>();
        citiesList = new ArrayList<>();
        frontOfficeUsers = new ArrayList<>();

        // The enquirer's name and mobile number saved in preferences are placed in either the
        // father's or the mother's boxes and those boxes are disabled, so that parent's contact
        // cannot be edited here; the default of 1 picks the father.
        parentType = mSharedPref.getInt("parent_enquiry",1);
        if (parentType == 1) {
            fathersNameEt.setText(mSharedPref.getString("EnquiryName", ""));
            fathersMobileNumEt.setText(mSharedPref.getString("EnquiryMobileNo", ""));
            fathersNameEt.setEnabled(false);
            fathersMobileNumEt.setEnabled(false);
        }else{
            mothersNameEt.setText(mSharedPref.getString("EnquiryName",""));
            mothersMobileNumEt.setText(mSharedPref.getString("EnquiryMobileNo",""));
            mothersNameEt.setEnabled(false);
            mothersMobileNumEt.setEnabled(false);
        }

        // Every spinner shares onItemSelected, which switches on the spinner's id to decide which
        // id field to update.
        admissionForAcademicSp.setOnItemSelectedListener(this);
        branchSp.setOnItemSelectedListener(this);
        classGradeSp.setOnItemSelectedListener(this);
        countrySp.setOnItemSelectedListener(this);
        stateSp.setOnItemSelectedListener(this);
        citySp.setOnItemSelectedListener(this);
        motherTongueSp.setOnItemSelectedListener(this);
        religionSp.setOnItemSelectedListener(this);
        nationalitySp.setOnItemSelectedListener(this);
        aboutUsSp.setOnItemSelectedListener(this);
        consultantSp.setOnItemSelectedListener(this);
        siblingClassGradeSp.setOnItemSelectedListener(this);

        // Page one starts out of three because haveSiblings is 0 until the sibling radio says
        // otherwise.
        totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/" + 3);

        leftArrowImg.setOnClickListener(this);
        rightArrowImg.setOnClickListener(this);
        totalPagesTxvOrSubmit.setOnClickListener(this);

        // Page one is the branch location and student details layouts together; there is no
        // earlier page, so the left arrow is made invisible rather than gone to keep the bottom
        // bar's spacing.
        studentDetailsLayout.setVisibility(View.VISIBLE);
        branchLocationLayout.setVisibility(View.VISIBLE);
        siblingDetailsLayout.setVisibility(View.GONE);
        parentDetailsLayout.setVisibility(View.GONE);
        otherDetailsLayout.setVisibility(View.GONE);
        leftArrowImg.setVisibility(View.INVISIBLE);
        rightArrowImg.setVisibility(View.VISIBLE);

        // Field defaults are set to match the checked radio buttons, so submitting without
        // touching them sends male, no siblings and a male sibling gender.
        maleRb.setChecked(true);
        gender = 1;
        haveSiblings = 0;
        siblingGender = 1;

        // Any checked id other than the male button counts as female, so gender is 1 for male and
        // 0 otherwise.
        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == maleRb.getId()) {
                    gender = 1;
                } else {
                    gender = 0;
                }
            }
        });

        // Answering yes switches the page total to 4 and no switches it back to 3, in both cases
        // showing page 1. Answering no also calls resetSiblingDetails, so sibling data typed
        // earlier is not sent.
        siblingsRGP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == siblingYesRbtn.getId()) {
                    haveSiblings = 1;
                    totalPagesTxvOrSubmit.setText(String.valueOf(1) + "/" + 4);
                } else {
                    totalPagesTxvOrSubmit.setText(String.valueOf(1) + "/" + 3);
                    haveSiblings = 0;
                    resetSiblingDetails();
                }
            }
        });

        // Same 1/0 mapping as the student's gender, for the sibling.
        siblingGenderRGP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == siblingMaleRbtn.getId()) {
                    siblingGender = 1;
                } else {
                    siblingGender = 0;
                }
            }
        });

        // Both date boxes open a picker on click; the picked date comes back through onDateSet.
        dateOfBirthEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDOBDialog();
            }
        });

        siblingDateOfBirthEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSiblingDOBDialog();
            }
        });

        // Started last so the spinners already have listeners and the lists exist when the
        // response fills them.
        getEnquiryMasters();
    }

    /**
     * Creates a new picker each time, opened on myCalendar's date. The latest pickable date is
     * today minus one year, so a birth date within the last twelve months cannot be chosen. The
     * dialog is stored in dateOfBirthDialog because onDateSet tells the two pickers apart by
     * instance.
     */
    private void showDOBDialog() {
        dateOfBirthDialog = DatePickerDialog.newInstance(this, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // Maximum date range set.
        Calendar max = Calendar.getInstance();
        // Only the year is moved back, so day and month stay today's; the limit is exactly one
        // year before the current date.
        max.set(Calendar.YEAR, max.get(Calendar.YEAR) - 1);
        dateOfBirthDialog.setMaxDate(max);
        dateOfBirthDialog.setThemeDark(false);
        dateOfBirthDialog.setAccentColor(Color.parseColor("#009688"));
        dateOfBirthDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Shared callback for both pickers; comparing the dialog against the stored fields decides
     * whether the student's or the sibling's calendar and label are updated. A callback from any
     * other instance is ignored.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        if (view == dateOfBirthDialog) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDOBLabel();
        } else if (view == siblingDateOfBirthDialog) {
            siblingCalendar.set(Calendar.YEAR, year);
            siblingCalendar.set(Calendar.MONTH, monthOfYear);
            siblingCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateSiblingDOBLabel();
        }
    }

    /**
     * Formats the picked date as two-digit day, English three-letter month and four-digit year;
     * Locale.US keeps the month name in English whatever the device language. dob is taken back
     * from the box so the stored value is exactly the text shown.
     */
    private void updateDOBLabel() {
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateOfBirthEt.setText(sdf.format(myCalendar.getTime()));
        dob = dateOfBirthEt.getText().toString().trim();
    }

    /**
     * show  sibling DOBDialog
     */
    private void showSiblingDOBDialog() {
        // Mirrors showDOBDialog for the sibling, with the same one-year limit, and stores the
        // instance so onDateSet routes the result to siblingCalendar.
        siblingDateOfBirthDialog = DatePickerDialog.newInstance(this, siblingCalendar.get(Calendar.YEAR),
                siblingCalendar.get(Calendar.MONTH),
                siblingCalendar.get(Calendar.DAY_OF_MONTH));
        // Maximum date range set.
        Calendar max = Calendar.getInstance();
        max.set(Calendar.YEAR, max.get(Calendar.YEAR) - 1);
        siblingDateOfBirthDialog.setMaxDate(max);
        siblingDateOfBirthDialog.setThemeDark(false);
        siblingDateOfBirthDialog.setAccentColor(Color.parseColor("#009688"));
        siblingDateOfBirthDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Same format as the student's date of birth, written to the sibling box and copied into
     * siblingDOB.
     */
    private void updateSiblingDOBLabel() {
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        siblingDateOfBirthEt.setText(sdf.format(siblingCalendar.getTime()));
        siblingDOB = siblingDateOfBirthEt.getText().toString().trim();
    }

    /**
     * Each spinner's position indexes the list its adapter was built from, whose index 0 is a
     * placeholder with id 0 in every list except the countries, so choosing the placeholder writes
     * 0 into the id. Spinners also report position 0 whenever a new adapter is set, which is how
     * the dependent ids are reset.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.admission_for_academic_sp:
                // Position 0 is the "- Select Academic Year -" entry, giving id 0, which the
                // student validator rejects.
                academicyearId = academicYearList.get(position).getAcademicYearId();
                break;

            case R.id.branch_sp:
                // A real branch is read from branchFilterList, the list behind branchSp, and
                // triggers the request for that branch's classes and counsellors. The placeholder
                // instead empties the class, sibling class and counsellor spinners and zeroes
                // their ids, so nothing from a previously chosen branch survives.
                if (position > 0) {
                    if (branchFilterList != null && branchFilterList.size() > 0) {
                        branchId = branchFilterList.get(position).getBranchId();
                        getEnquiryBranchWiseMasters();
                    }
                } else {
                    branchId = 0;
                    // Adapters on the emptied lists leave the spinners with no items at all, not
                    // even a placeholder, until a branch is chosen again.
                    classList.clear();
                    ArrayAdapter<ClassesModelClass> classSpinnerAdapter = new ArrayAdapter<>(mContext,
                            R.layout.spinner_text, classList);
                    classGradeSp.setAdapter(classSpinnerAdapter);
                    classId = 0;
                    className = "";

                    siblingClassId = 0;
                    siblingClassName = "";
                    ArrayAdapter<ClassesModelClass> siblingClassSpinnerAdapter = new ArrayAdapter<>(mContext,
                            R.layout.spinner_text, classList);
                    siblingClassGradeSp.setAdapter(siblingClassSpinnerAdapter);

                    frontOfficeUsers.clear();
                    ArrayAdapter<ConsultantModelClass> consultantAdapter = new ArrayAdapter<>(mContext,
                            R.layout.spinner_text, frontOfficeUsers);
                    consultantSp.setAdapter(consultantAdapter);
                    consultantId = 0;
                }
                break;

            case R.id.class_grade_sp:
                // classList gains its placeholder only after a branch loads; its 0 id then makes
                // the student validator ask for a class.
                classId = classList.get(position).getClassId();
                className = classList.get(position).getClassName();
                break;

            case R.id.country_sp:
                // The country list has no placeholder, so the first country is selected as soon as
                // the list loads. Any country with an id above 0 filters the states; an id of 0
                // clears both the state and the city spinners and their ids.
                countryId = countryList.get(position).getCountryID();
                if (countryId > 0) {
                    populateStatesSpinner(countryId);
                } else {
                    countryId = 0;
                    stateList.clear();
                    ArrayAdapter<State> stateSpinnerAdapter = new ArrayAdapter<>(mContext,
                            R.layout.spinner_text, stateList);
                    stateSp.setAdapter(stateSpinnerAdapter);
                    stateId = 0;
                    citiesList.clear();
                    ArrayAdapter<City> cityArrayAdapter = new ArrayAdapter<>(mContext,
                            R.layout.spinner_text, citiesList);
                    citySp.setAdapter(cityArrayAdapter);
                    cityId = 0;
                }
                break;

            case R.id.state_sp:
                // A real state refilters the cities; the placeholder clears the city spinner and
                // cityId so a city of another state cannot stay selected.
                if (position > 0) {
                    stateId = stateList.get(position).getStateID();
                    populateCitiesSpinner(stateId);
                } else {
                    stateId = 0;
                    citiesList.clear();
                    ArrayAdapter<City> cityArrayAdapter = new ArrayAdapter<>(mContext,
                            R.layout.spinner_text, citiesList);
                    citySp.setAdapter(cityArrayAdapter);
                    cityId = 0;
                }
                break;

            case R.id.city_sp:
                // A real city rebuilds the branch list and picker for that city. A result larger
                // than one means at least one branch besides the placeholder: for example two
                // branches give three entries and the form is shown. No branches give a size of
                // one, which leaves only the placeholder in the branch picker, hides the student
                // and bottom navigation areas and shows a toast; the country, state and city
                // pickers stay so that another city can be chosen. The placeholder city changes
                // nothing here.
                cityId = citiesList.get(position).getCityID();
                city = citiesList.get(position).getCityName();
                if (cityId > 0) {
                    // populateBranchesSpinner also stores the same list in the branchFilterList
                    // field, so this local name and the field refer to one list.
                    ArrayList<BranchesModelClass> branchFilterList = populateBranchesSpinner(cityId);
                    ArrayAdapter<BranchesModelClass> branchSpinnerAdapter = new ArrayAdapter<>(getApplicationContext(),
                            R.layout.spinner_text, branchFilterList);
                    branchSp.setAdapter(branchSpinnerAdapter);
                    if (branchFilterList.size() > 1) {
                        branchLocationLayout.setVisibility(View.VISIBLE);
                        studentDetailsLayout.setVisibility(View.VISIBLE);
                        mBottomLl.setVisibility(View.VISIBLE);
                    } else {
                        studentDetailsLayout.setVisibility(View.GONE);
                        mBottomLl.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "No Branches Found,Selected City!", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.mother_tongue_sp:
                // Stores the name too, because the submit sends the mother tongue as text;
                // saveEnquiryFields blanks it when the id is 0.
                motherTongueId = motherTongueList.get(position).getMotherTongueID();
                motherTongue = motherTongueList.get(position).getMotherTongueName();
                break;

            case R.id.religion_sp:
                religionId = religionList.get(position).getReligionID();
                break;

            case R.id.nationality_sp:
                nationalityId = nationalityList.get(position).getNationalityID();
                break;

            case R.id.about_us_sp:
                queryContactSourceID = queryContactSourceList.get(position).getQueryContactSourceID();
                // Both the id and the display text are kept; the id is what
                // isOtherDetailsValidated checks, the text is sent with the enquiry.
                queryContactSource = queryContactSourceList.get(position).getSourceOfInformation();
                break;

            case R.id.consultant_sp:
                // No validator checks consultantId, so the placeholder's 0 can be sent as
                // CreatedBy.
                consultantId = frontOfficeUsers.get(position).getId();
                break;

            case R.id.sibling_class_grade_sp:
                // Indexes classList, the same list as the student's class spinner, because both
                // adapters are built on it.
                siblingClassId = classList.get(position).getClassId();
                siblingClassName = classList.get(position).getClassName();
                break;
        }

    }


    /**
     * Nothing to do: every id keeps its last value until a new selection is made.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Rebuilds stateList in place, placeholder first and then every master state whose country id
     * matches, keeping master order. The new adapter makes the spinner report position 0, which in
     * turn clears the city spinner through onItemSelected.
     */
    private void populateStatesSpinner(int countryId) {
        stateList.clear();
        State state = new State();
        state.setStateID(0);
        state.setStateName("- Select State -");
        stateList.add(0, state);

        for (int i = 0; i < stateMasterList.size(); i++) {
            State stateModelObj = stateMasterList.get(i);
            if (countryId == stateModelObj.getCountryID()) {
                stateList.add(stateModelObj);
            }
        }
        ArrayAdapter<State> stateSpinnerAdapter = new ArrayAdapter<>(mContext,
                R.layout.spinner_text, stateList);
        stateSp.setAdapter(stateSpinnerAdapter);
    }

    //Get Branches Spinner List based on City
    private ArrayList<BranchesModelClass> populateBranchesSpinner(int cityId) {
        // Scans all master branches for the city id and then inserts the placeholder at index 0,
        // so the branches keep the alphabetical order given to branchList at load time. The result
        // always has at least one entry, the placeholder.
        branchFilterList = new ArrayList<>();
        branchFilterList.clear();
        for (BranchesModelClass branchesModelObj : branchList) {
            if (cityId == branchesModelObj.getCityID()) {
                branchFilterList.add(branchesModelObj);
            }
        }

        BranchesModelClass branchesModelNewObj = new BranchesModelClass();
        branchesModelNewObj.setBranchId(0);
        branchesModelNewObj.setBranchName("- Select Branch -");
        branchFilterList.add(0, branchesModelNewObj);
        return branchFilterList;
    }

    /**
     * Same pattern as the states: placeholder, then every master city of the given state, then a
     * fresh adapter that selects the placeholder.
     */
    private void populateCitiesSpinner(int stateId) {
        citiesList.clear();
        City city = new City();
        city.setCityID(0);
        city.setCityName("- Select City -");
        citiesList.add(0, city);

        for (int i = 0; i < citiesMasterList.size(); i++) {
            City cityModelObj = citiesMasterList.get(i);
            if (stateId == cityModelObj.getStateID()) {
                citiesList.add(cityModelObj);
            }
        }
        ArrayAdapter<City> cityArrayAdapter = new ArrayAdapter<>(mContext,
                R.layout.spinner_text, citiesList);
        citySp.setAdapter(cityArrayAdapter);
    }

    /**
     * noOfPages is recomputed from haveSiblings on each click so the label total always matches
     * the current sibling answer.
     */
    @Override
    public void onClick(View view) {
        noOfPages = 3;
        if (haveSiblings == 1) {
            noOfPages = 4;
        }
        switch (view.getId()) {
            case R.id.right_arrow_img:
                // The keyboard is hidden and the view scrolled back to the top before the page
                // changes, so the next page opens at its first field.
                hideKeyBoard();
                scrollView.pageScroll(ScrollView.FOCUS_UP);
                // The visible layout decides which page is being left: page one, then the sibling
                // page when present, then the parent page.
                if (studentDetailsLayout.getVisibility() == View.VISIBLE) {
                    if (isStudentDetailsValidated()) {
                        Log.e(TAG, "right_arrow_img pageNo=====" + pageNo);
                        if (pageNo == 1 || studentDetailsLayout.getVisibility() == View.VISIBLE) {
                            // Leaving page one waits for the server check in
                            // validateAdmissionEnquiry, which switches to the sibling or parent
                            // page only when the response is "Success".
                            validateAdmissionEnquiry();
                        } else {
                            pageNo++;
                            totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/" + noOfPages);
                            if (haveSiblings == 1) {
                                parentDetailsLayout.setVisibility(View.GONE);
                                siblingDetailsLayout.setVisibility(View.VISIBLE);
                            } else {
                                parentDetailsLayout.setVisibility(View.VISIBLE);
                                siblingDetailsLayout.setVisibility(View.GONE);
                            }

                            branchLocationLayout.setVisibility(View.GONE);
                            studentDetailsLayout.setVisibility(View.GONE);
                            otherDetailsLayout.setVisibility(View.GONE);
                            rightArrowImg.setVisibility(View.VISIBLE);
                            leftArrowImg.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (siblingDetailsLayout.getVisibility() == View.VISIBLE) {
                    if (isSiblingDetailsValidated()) {

                        pageNo++;
                        totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/" + noOfPages);

                        branchLocationLayout.setVisibility(View.GONE);
                        studentDetailsLayout.setVisibility(View.GONE);
                        siblingDetailsLayout.setVisibility(View.GONE);
                        parentDetailsLayout.setVisibility(View.VISIBLE);
                        otherDetailsLayout.setVisibility(View.GONE);
                        rightArrowImg.setVisibility(View.VISIBLE);
                        leftArrowImg.setVisibility(View.VISIBLE);
                    }
                } else if (parentDetailsLayout.getVisibility() == View.VISIBLE) {
                    // The last step hides the right arrow and turns the page label into the submit
                    // control; pageNo still increments so the left arrow can count back from it.
                    if (isParentDetailsValidated()) {
                        pageNo++;
                        branchLocationLayout.setVisibility(View.GONE);
                        studentDetailsLayout.setVisibility(View.GONE);
                        siblingDetailsLayout.setVisibility(View.GONE);
                        parentDetailsLayout.setVisibility(View.GONE);
                        otherDetailsLayout.setVisibility(View.VISIBLE);
                        rightArrowImg.setVisibility(View.INVISIBLE);
                        leftArrowImg.setVisibility(View.VISIBLE);
                        totalPagesTxvOrSubmit.setText("Submit Enquiry");
                    }
                }
                break;

            case R.id.left_arrow_img:
                hideKeyBoard();
                // pageNo is decremented before the visible layout is checked. For example, on the
                // address page with siblings pageNo goes from 4 to 3 and the parent page is shown
                // as "3/4".
                pageNo--;
                Log.e(TAG, "left_arrow_img pageNo=====" + pageNo);
                scrollView.pageScroll(ScrollView.FOCUS_UP);
                // Back from the sibling page always lands on page one, where the left arrow is
                // hidden again.
                if (siblingDetailsLayout.getVisibility() == View.VISIBLE) {

                    totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/" + noOfPages);
                    branchLocationLayout.setVisibility(View.VISIBLE);
                    studentDetailsLayout.setVisibility(View.VISIBLE);
                    siblingDetailsLayout.setVisibility(View.GONE);
                    parentDetailsLayout.setVisibility(View.GONE);
                    otherDetailsLayout.setVisibility(View.GONE);
                    leftArrowImg.setVisibility(View.INVISIBLE);
                    rightArrowImg.setVisibility(View.VISIBLE);
                } else if (parentDetailsLayout.getVisibility() == View.VISIBLE) {

                    totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/" + noOfPages);

                    // Back from the parent page goes to the sibling page only when siblings were
                    // declared; otherwise it goes straight to page one.
                    if (haveSiblings == 1) {
                        branchLocationLayout.setVisibility(View.GONE);
                        studentDetailsLayout.setVisibility(View.GONE);
                        siblingDetailsLayout.setVisibility(View.VISIBLE);
                        leftArrowImg.setVisibility(View.VISIBLE);
                    } else {
                        branchLocationLayout.setVisibility(View.VISIBLE);
                        studentDetailsLayout.setVisibility(View.VISIBLE);
                        siblingDetailsLayout.setVisibility(View.GONE);
                        leftArrowImg.setVisibility(View.INVISIBLE);
                    }

                    parentDetailsLayout.setVisibility(View.GONE);
                    otherDetailsLayout.setVisibility(View.GONE);
                    rightArrowImg.setVisibility(View.VISIBLE);
                } else if (otherDetailsLayout.getVisibility() == View.VISIBLE) {

                    // Back from the address page restores a numeric label in place of "Submit
                    // Enquiry" and re-shows the right arrow hidden on the way forward.
                    totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/" + noOfPages);

                    studentDetailsLayout.setVisibility(View.GONE);
                    branchLocationLayout.setVisibility(View.GONE);
                    siblingDetailsLayout.setVisibility(View.GONE);
                    parentDetailsLayout.setVisibility(View.VISIBLE);
                    otherDetailsLayout.setVisibility(View.GONE);
                    leftArrowImg.setVisibility(View.VISIBLE);
                    rightArrowImg.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.total_pages_txv_or_submit:
                // The label is clickable on every page, but it only submits while the address page
                // is visible and its checks pass.
                if (otherDetailsLayout.getVisibility() == View.VISIBLE) {
                    if (isOtherDetailsValidated()) {
                        saveEnquiryFormDetails();
                    }
                }
                break;

        }
    }

    /**
     * Needs a focused view to get a window token from; when nothing has focus there is no keyboard
     * to hide and the call is skipped.
     */
    private void hideKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Copies the address page into the string fields, then requires house or building, area and
     * pin code in that order, and finally a chosen contact source. The first failure shows a toast
     * and, for the text boxes, moves focus there. The Aadhaar number and previous school are read
     * but never required.
     */
    private boolean isOtherDetailsValidated() {

        aadharCardNum = aadharCardNumEt.getText().toString();
        residentialAddress = residentialAddressEt.getText().toString();
        areaStr = areaLocationEt.getText().toString().trim();
        pinCodeStr = pinCodeEt.getText().toString().trim();
        previousSchool = previousSchoolEt.getText().toString();

        if (residentialAddress == null || residentialAddress.length() <= 0) {
            Toast.makeText(mContext, "Enter House No. / Building Name", Toast.LENGTH_SHORT).show();
            residentialAddressEt.requestFocus();
            return false;
        } else if (areaStr == null || areaStr.length() <= 0) {
            Toast.makeText(mContext, "Enter Area / Location", Toast.LENGTH_SHORT).show();
            areaLocationEt.requestFocus();
            return false;
        } else if (pinCodeStr == null || pinCodeStr.length() <= 0) {
            Toast.makeText(mContext, "Enter Pin Code", Toast.LENGTH_SHORT).show();
            pinCodeEt.requestFocus();
            return false;
        } else if (queryContactSourceID <= 0) {
            Toast.makeText(mContext, "Select how did you hear about us", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies every parent field, and the place of birth, into the string fields. Only the father's
     * email is required, and it must pass Constants.isValidEmail; the mother's details and the
     * place of birth may stay empty.
     */
    private boolean isParentDetailsValidated() {

        fatherName = fathersNameEt.getText().toString();
        fatherMobileNum = fathersMobileNumEt.getText().toString();
        fatherEmail = fathersEmailIdEt.getText().toString();
        motherEmail = mothersEmailIdEt.getText().toString();
        motherName = mothersNameEt.getText().toString();
        motherMobileNum = mothersMobileNumEt.getText().toString();
        placeOfBirth = placeOfBirthEt.getText().toString();

        if (fatherEmail != null && fatherEmail.length() > 0
                && Constants.isValidEmail(fatherEmail)) {
            return true;
        } else {
            Toast.makeText(mContext, "Enter Father EmailId", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Checks in a fixed order, state, city, branch, academic year, class, then student name and
     * date of birth, so the toast always names the first missing item. dob is reread from the box,
     * which only the date picker fills.
     */
    private boolean isStudentDetailsValidated() {

        studentName = studentNameEt.getText().toString();
        dob = dateOfBirthEt.getText().toString();

        if (stateId <= 0) {
            Toast.makeText(mContext, "Select State", Toast.LENGTH_SHORT).show();
            return false;
        } else if (cityId <= 0) {
            Toast.makeText(mContext, "Select City", Toast.LENGTH_SHORT).show();
            return false;
        } else if (branchId <= 0) {
            Toast.makeText(mContext, "Select Branch", Toast.LENGTH_SHORT).show();
            return false;
        } else if (academicyearId <= 0) {
            Toast.makeText(mContext, "Select Academic Year", Toast.LENGTH_SHORT).show();
            return false;
        } else if (classId <= 0) {
            Toast.makeText(mContext, "Select Class/Grade", Toast.LENGTH_SHORT).show();
            return false;
        } else if (studentName != null && studentName.length() > 0) {
            if (dob != null && dob.length() > 0) {
                return true;
            } else {
                Toast.makeText(mContext, "Enter DOB", Toast.LENGTH_SHORT).show();
                studentNameEt.requestFocus();
                return false;
            }
        } else {
            Toast.makeText(mContext, "Enter Student Name", Toast.LENGTH_SHORT).show();
            studentNameEt.requestFocus();
            return false;
        }


    }

    /**
     * Requires a sibling class, then a name, then a date of birth, reporting the first one
     * missing.
     */
    private boolean isSiblingDetailsValidated() {

        siblingName = siblingNameEt.getText().toString();
        siblingDOB = siblingDateOfBirthEt.getText().toString();

        if (siblingClassId <= 0) {
            Toast.makeText(mContext, "Select Sibling Class/Grade", Toast.LENGTH_SHORT).show();
            return false;
        } else if (siblingName != null && siblingName.length() > 0) {
            if (siblingDOB != null && siblingDOB.length() > 0) {
                return true;
            } else {
                Toast.makeText(mContext, "Enter Sibling DOB", Toast.LENGTH_SHORT).show();
                siblingNameEt.requestFocus();
                return false;
            }
        } else {
            Toast.makeText(mContext, "Enter Sibling Name", Toast.LENGTH_SHORT).show();
            siblingNameEt.requestFocus();
            return false;
        }


    }


    /**
     * Clears every sibling value and control. Rebuilding the sibling class adapter on classList
     * makes the spinner fall back to its first entry, the placeholder when classes are loaded.
     */
    private void resetSiblingDetails() {
        siblingName = "";
        siblingDOB = "";
        haveSiblings = 0;
        siblingGender = 1;

        siblingMaleRbtn.setChecked(true);
        siblingNameEt.setText("");
        siblingDateOfBirthEt.setText("");
        siblingClassId = 0;
        siblingClassName = "";
        ArrayAdapter<ClassesModelClass> classSpinnerAdapter = new ArrayAdapter<>(mContext,
                R.layout.spinner_text, classList);
        siblingClassGradeSp.setAdapter(classSpinnerAdapter);
    }

    /**
     * Checks for an active, available and connected network before loading the masters; without
     * one only a toast is shown and the lists stay empty, with no retry from this screen.
     */
    private void getEnquiryMasters() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getEnquiryMasterDetails();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests all master lists for organisation 1. A response with no body, or a failed call,
     * ends with Constants.showAlertDialog and leaves the spinners without entries.
     */
    private void getEnquiryMasterDetails() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiClient.getClientWithStaticHeader(mContext).create(ApiInterface.class)
                .getEnquiryMaster(1, "YOUR_API_KEY")
                .enqueue(new Callback<EnquiryFormDetails>() {
                    @Override
                    public void onResponse(Call<EnquiryFormDetails> call,
                                           Response<EnquiryFormDetails> response) {

                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }

                        if (response != null && response.body() != null) {
                            EnquiryFormDetails enquiryFormDetailsObj = response.body();
                            // The old lists are emptied and then replaced by the response's own
                            // lists, so the fields afterwards refer to the lists held by
                            // enquiryFormDetailsObj.
                            academicYearList.clear();
                            branchList.clear();
                            countryList.clear();
                            motherTongueList.clear();
                            nationalityList.clear();
                            queryContactSourceList.clear();
                            religionList.clear();
                            stateMasterList.clear();
                            citiesMasterList.clear();

                            academicYearList = enquiryFormDetailsObj.getAcademicYears();
                            branchList = enquiryFormDetailsObj.getBranches();
                            countryList = enquiryFormDetailsObj.getCountries();
                            motherTongueList = enquiryFormDetailsObj.getMotherTongues();
                            nationalityList = enquiryFormDetailsObj.getNationalities();
                            queryContactSourceList = enquiryFormDetailsObj.getQueryContactSources();
                            religionList = enquiryFormDetailsObj.getReligions();
                            stateMasterList = enquiryFormDetailsObj.getStates();
                            citiesMasterList = enquiryFormDetailsObj.getCities();

                            // Branches are sorted by their toString text, which is also what
                            // ArrayAdapter shows, so branchSp lists them alphabetically by display
                            // text once filtered by city.
                            Collections.sort(branchList, new Comparator<BranchesModelClass>() {
                                @Override
                                public int compare(BranchesModelClass branchesModelObj, BranchesModelClass t1) {
                                    return branchesModelObj.toString().compareTo(t1.toString());
                                }
                            });

                            // Placeholder entry at the top of each spinner list
                            AcademicYearModelClass academicYearModelObj = new AcademicYearModelClass();
                            academicYearModelObj.setAcademicYearId(0);
                            academicYearModelObj.setAcademicYear("- Select Academic Year -");
                            academicYearList.add(0, academicYearModelObj);
                            ArrayAdapter<AcademicYearModelClass> academicYearsAdapter = new ArrayAdapter<AcademicYearModelClass>(getApplicationContext(),
                                    R.layout.spinner_text, academicYearList);
                            admissionForAcademicSp.setAdapter(academicYearsAdapter);

                            // Countries get no placeholder, so the first country in the response
                            // is selected as soon as this adapter is set.
                            ArrayAdapter<Country> countriesAdapter = new ArrayAdapter<Country>(mContext,
                                    R.layout.spinner_text, countryList);
                            countrySp.setAdapter(countriesAdapter);

                            MotherTongue motherTongueModelObj = new MotherTongue();
                            motherTongueModelObj.setMotherTongueID(0);
                            motherTongueModelObj.setMotherTongueName("- Select Mother Tongue -");
                            motherTongueList.add(0, motherTongueModelObj);
                            ArrayAdapter<MotherTongue> tounguesAdapter = new ArrayAdapter<MotherTongue>(mContext,
                                    R.layout.spinner_text, motherTongueList);
                            motherTongueSp.setAdapter(tounguesAdapter);

                            Religion religionModelObj = new Religion();
                            religionModelObj.setReligionID(0);
                            religionModelObj.setReligion1("- Select Religion -");
                            religionList.add(0, religionModelObj);
                            ArrayAdapter<Religion> religionAdapter = new ArrayAdapter<Religion>(mContext,
                                    R.layout.spinner_text, religionList);
                            religionSp.setAdapter(religionAdapter);

                            Nationality nationalityModelObj = new Nationality();
                            nationalityModelObj.setNationalityID(0);
                            nationalityModelObj.setNationality1("- Select Nationality -");
                            nationalityList.add(0, nationalityModelObj);
                            ArrayAdapter<Nationality> nationatlityAdapter = new ArrayAdapter<Nationality>(mContext,
                                    R.layout.spinner_text, nationalityList);
                            nationalitySp.setAdapter(nationatlityAdapter);

                            QueryContactSource aboutUsModelObj = new QueryContactSource();
                            aboutUsModelObj.setQueryContactSourceID(0);
                            aboutUsModelObj.setSourceOfInformation("- Select how did you hear about us? -");
                            queryContactSourceList.add(0, aboutUsModelObj);
                            ArrayAdapter<QueryContactSource> aboutUsAdapter = new ArrayAdapter<QueryContactSource>(mContext,
                                    R.layout.spinner_text, queryContactSourceList);
                            aboutUsSp.setAdapter(aboutUsAdapter);

                            // States are filtered at once for the current countryId, 1 on first
                            // load; the country spinner's own selection callback then refilters
                            // them for whichever country sits at position 0.
                            populateStatesSpinner(countryId);

                        } else {
                            Constants.showAlertDialog(AdmissionsEnquiryActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<EnquiryFormDetails> call, Throwable t) {

                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Constants.showAlertDialog(AdmissionsEnquiryActivity.this);
                    }
                });
    }

    /**
     * Same connectivity check as getEnquiryMasters, used after each real branch choice; without a
     * network the class and counsellor spinners keep their old contents.
     */
    private void getEnquiryBranchWiseMasters() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getEnquiryBranchwiseMaster();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /* Loads the classes and the front office counsellors of the selected branch */
    private void getEnquiryBranchwiseMaster() {
        // Sends organisation 1 and the chosen branchId; on success both the class and sibling
        // class spinners are rebuilt on the new classList and the sibling class choice is cleared.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiClient.getClientWithStaticHeader(mContext).create(ApiInterface.class)
                .getBranchClassForEnquiry(1, branchId, "YOUR_API_KEY")
                .enqueue(new Callback<EnquiryBranchWiseDetails>() {
                    @Override
                    public void onResponse(Call<EnquiryBranchWiseDetails> call, Response<EnquiryBranchWiseDetails> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }

                        if (response != null && response.body() != null) {
                            EnquiryBranchWiseDetails enquiryBranchWiseDetailsObj = response.body();
                            // The old lists are emptied and then replaced by the response's lists,
                            // which receive the placeholders below.
                            classList.clear();
                            frontOfficeUsers.clear();

                            classList = enquiryBranchWiseDetailsObj.getClasses();
                            frontOfficeUsers = enquiryBranchWiseDetailsObj.getFrontOfficeUsers();

                            ClassesModelClass newClassesModelObj = new ClassesModelClass();
                            newClassesModelObj.setClassId(0);
                            newClassesModelObj.setClassName("- Select Class -");
                            classList.add(0, newClassesModelObj);
                            ArrayAdapter<ClassesModelClass> classSpinnerAdapter = new ArrayAdapter<>(getApplicationContext(),
                                    R.layout.spinner_text, classList);
                            classGradeSp.setAdapter(classSpinnerAdapter);

                            siblingClassId = 0;
                            siblingClassName = "";
                            ArrayAdapter<ClassesModelClass> siblingClassSpinnerAdapter = new ArrayAdapter<>(mContext,
                                    R.layout.spinner_text, classList);
                            siblingClassGradeSp.setAdapter(siblingClassSpinnerAdapter);

                            ConsultantModelClass frontOfficeUserObj = new ConsultantModelClass();
                            frontOfficeUserObj.setId(0);
                            frontOfficeUserObj.setName("- Select Counsellor -");
                            frontOfficeUsers.add(0, frontOfficeUserObj);
                            ArrayAdapter<ConsultantModelClass> consultantAdapter = new ArrayAdapter<>(getApplicationContext(),
                                    R.layout.spinner_text, frontOfficeUsers);
                            consultantSp.setAdapter(consultantAdapter);
                            // A size of two means exactly one counsellor besides the placeholder,
                            // and that counsellor is chosen automatically so consultantId is set
                            // without user action.
                            if (frontOfficeUsers.size() == 2) {
                                consultantSp.setSelection(1);
                            }
                        } else {
                            Constants.showAlertDialog(AdmissionsEnquiryActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<EnquiryBranchWiseDetails> call, Throwable t) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Constants.showAlertDialog(AdmissionsEnquiryActivity.this);
                    }
                });
    }

    /**
     * Submits only when a network is available; otherwise a toast is shown and every entered value
     * stays in place for another try.
     */
    private void saveEnquiryFormDetails() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            saveEnquiryFields();

        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Save Enquiry fields and show the acknowledgement
     */
    private void saveEnquiryFields() {

        // Sends every collected field as a string map through saveEnquiryParentDetails and shows
        // the response text in an acknowledgement dialog. A response without a body only closes
        // the progress dialog, leaving the user on the address page.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // Genders are sent as the text "true" for 1 and "false" for 0.
        String genderStr = "false";
        String siblingGenderStr = "false";
        if (gender == 0) {
            genderStr = "false";
        } else {
            genderStr = "true";
        }
        if (siblingGender == 0) {
            siblingGenderStr = "false";
        } else {
            siblingGenderStr = "true";
        }

        // An id of 0 means the placeholder is selected, whose display text would otherwise be
        // sent; the matching name is blanked so only real choices are sent as text.
        if (cityId == 0) {
            city = "";
        }
        if (queryContactSourceID == 0) {
            queryContactSource = "";
        }

        if (motherTongueId == 0) {
            motherTongue = "";
        }

        JSONObject enquiryFieldsJsonObj = new JSONObject();
        try {
            enquiryFieldsJsonObj.put("OrganisationID", 1);
            enquiryFieldsJsonObj.put("BranchID", branchId);
            enquiryFieldsJsonObj.put("AcademicYearID", academicyearId);
            enquiryFieldsJsonObj.put("StateID",stateId);
            enquiryFieldsJsonObj.put("CityID", cityId);
            enquiryFieldsJsonObj.put("QueryContactSourceID", queryContactSourceID);
            enquiryFieldsJsonObj.put("City", city);
            enquiryFieldsJsonObj.put("QueryContactSource", queryContactSource);
            enquiryFieldsJsonObj.put("StudentName", studentName);
            enquiryFieldsJsonObj.put("PlaceOfBirth", placeOfBirth);
            enquiryFieldsJsonObj.put("MotherTounge", motherTongue);
            enquiryFieldsJsonObj.put("FatherName", fatherName);
            enquiryFieldsJsonObj.put("FatherEmailID", fatherEmail);
            enquiryFieldsJsonObj.put("MotherName", motherName);
            enquiryFieldsJsonObj.put("MotherMobile", motherMobileNum);
            enquiryFieldsJsonObj.put("MotherEmailID", motherEmail);
            enquiryFieldsJsonObj.put("ClassID", classId);
            enquiryFieldsJsonObj.put("CreatedBy", consultantId);
            enquiryFieldsJsonObj.put("Class", className);
            enquiryFieldsJsonObj.put("Gender", genderStr);
            enquiryFieldsJsonObj.put("DOB", dob);
            enquiryFieldsJsonObj.put("NationalityID", nationalityId);
            enquiryFieldsJsonObj.put("CountryID", countryId);
            enquiryFieldsJsonObj.put("FatherMobile", fatherMobileNum);
            enquiryFieldsJsonObj.put("ReligionID", religionId);
            enquiryFieldsJsonObj.put("AdharNo", aadharCardNum);
            enquiryFieldsJsonObj.put("IsSibling", haveSiblings);
            enquiryFieldsJsonObj.put("SiblingName", siblingName);
            enquiryFieldsJsonObj.put("SiblingClassID", siblingClassId);
            enquiryFieldsJsonObj.put("SiblingClassName", siblingClassName);
            enquiryFieldsJsonObj.put("SiblingDOB", siblingDOB);
            enquiryFieldsJsonObj.put("SiblingGender", siblingGenderStr);
            // The three address boxes are joined with single spaces into one Address1 value, so
            // empty optional parts are never dropped, only separated.
            enquiryFieldsJsonObj.put("Address1", residentialAddress + " " + areaStr + " " + pinCodeStr);
            enquiryFieldsJsonObj.put("School", previousSchool);
            enquiryFieldsJsonObj.put("apikey", "YOUR_API_KEY");

            // Every value is sent as text: numeric ids through String.valueOf, the sibling flag as
            // "1" or "0".
            Map<String, String> enquiryParentDetailsMap = new HashMap<>();
            enquiryParentDetailsMap.put("OrganisationID", String.valueOf(1));
            enquiryParentDetailsMap.put("BranchID", String.valueOf(branchId));
            enquiryParentDetailsMap.put("AcademicYearID", String.valueOf(academicyearId));
            enquiryParentDetailsMap.put("StateID",String.valueOf(stateId));
            enquiryParentDetailsMap.put("CityID", String.valueOf(cityId));
            enquiryParentDetailsMap.put("QueryContactSourceID", String.valueOf(queryContactSourceID));
            enquiryParentDetailsMap.put("City", city);
            enquiryParentDetailsMap.put("QueryContactSource", queryContactSource);
            enquiryParentDetailsMap.put("StudentName", studentName);
            enquiryParentDetailsMap.put("PlaceOfBirth", placeOfBirth);
            enquiryParentDetailsMap.put("MotherTounge", motherTongue);
            enquiryParentDetailsMap.put("FatherName", fatherName);
            enquiryParentDetailsMap.put("FatherEmailID", fatherEmail);
            enquiryParentDetailsMap.put("MotherName", motherName);
            enquiryParentDetailsMap.put("MotherMobile", motherMobileNum);
            enquiryParentDetailsMap.put("MotherEmailID", motherEmail);
            enquiryParentDetailsMap.put("ClassID", String.valueOf(classId));
            enquiryParentDetailsMap.put("CreatedBy", String.valueOf(consultantId));
            enquiryParentDetailsMap.put("Class", className);
            enquiryParentDetailsMap.put("Gender", genderStr);
            enquiryParentDetailsMap.put("DOB", dob);
            enquiryParentDetailsMap.put("NationalityID", String.valueOf(nationalityId));
            enquiryParentDetailsMap.put("CountryID", String.valueOf(countryId));
            enquiryParentDetailsMap.put("FatherMobile", fatherMobileNum);
            enquiryParentDetailsMap.put("ReligionID", String.valueOf(religionId));
            enquiryParentDetailsMap.put("AdharNo", aadharCardNum);
            enquiryParentDetailsMap.put("IsSibling", String.valueOf(haveSiblings));
            enquiryParentDetailsMap.put("SiblingName", siblingName);
            enquiryParentDetailsMap.put("SiblingClassID", String.valueOf(siblingClassId));
            enquiryParentDetailsMap.put("SiblingClassName", siblingClassName);
            enquiryParentDetailsMap.put("SiblingDOB", siblingDOB);
            enquiryParentDetailsMap.put("SiblingGender", siblingGenderStr);
            enquiryParentDetailsMap.put("Address1", residentialAddress + " " + areaStr + " " + pinCodeStr);
            enquiryParentDetailsMap.put("School", previousSchool);
            enquiryParentDetailsMap.put("apikey", "YOUR_API_KEY");

            ApiClient.getClientWithStaticHeader(mContext).create(ApiInterface.class).
                    saveEnquiryParentDetails(enquiryParentDetailsMap).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }

                    if (response != null && response.body() != null) {
                        String messageStr = response.body();

                        // The body text is shown as is; a sibling-free enquiry still sends the
                        // empty sibling fields and the sibling gender.
                        showAlertDialog(mContext, "Acknowledgement", messageStr);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    Constants.showAlertDialog(AdmissionsEnquiryActivity.this);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * The dialog is built on the activity itself, not on the passed context. It cannot be
     * cancelled, so the only way out is OK, which opens EnquiryDetailsActivity and finishes this
     * screen.
     */
    public void showAlertDialog(Context context, String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent i = new Intent(AdmissionsEnquiryActivity.this,
                        EnquiryDetailsActivity.class);
                startActivity(i);
                finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * go back to Enquiry Details Page
     */
    @Override
    public void onBackPressed() {
        // Back always leaves the form for EnquiryDetailsActivity and finishes this activity,
        // discarding entered data; moving between pages is done only with the arrows.
        Intent i = new Intent(this,
                EnquiryDetailsActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Next button click verifying the necessary fields like
     * branch,Academic year,Class,Father Name, Father Mobile Number
     * if yes the move to next page
     */
    public void validateAdmissionEnquiry() {
        // Posts the page-one fields to validateEnquiry before the user may leave page one. Only an
        // HTTP 200 whose body equals "Success", ignoring case, advances; any other body is shown
        // as a toast. A failed call only closes the progress dialog, so the user stays on page one
        // with no message.
        String genderStr = "false";
        if (gender == 0) {
            genderStr = "false";
        } else {
            genderStr = "true";
        }

        HashMap<String, String> enquiryMap = new HashMap<>();
        // Numeric ids are turned into strings by appending an empty string, matching the string
        // values the map requires.
        enquiryMap.put("OrganisationID", "1");
        enquiryMap.put("BranchID", branchId + "");
        enquiryMap.put("AcademicYearID", academicyearId + "");
        enquiryMap.put("QueryContactSourceID", queryContactSourceID + "");
        enquiryMap.put("StudentName", studentName);
        enquiryMap.put("FatherName", fathersNameEt.getText().toString());
        enquiryMap.put("ClassID", classId + "");
        enquiryMap.put("CreatedBy", consultantId + "");
        enquiryMap.put("Class", className);
        enquiryMap.put("Gender", genderStr);
        enquiryMap.put("DOB", dob);
        enquiryMap.put("FatherMobile", fathersMobileNumEt.getText().toString());
        enquiryMap.put("apikey", "YOUR_API_KEY");

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiClient.getClientWithStaticHeader(mContext).create(ApiInterface.class)
                .validateEnquiry(enquiryMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null) {
                    if (response.code() == 200) {

                        if (response.body().equalsIgnoreCase("Success")) {
                            // Advancing repeats the forward step of onClick: the sibling page when
                            // siblings were declared, otherwise the parent page, with both arrows
                            // visible.
                            pageNo++;
                            totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/" + noOfPages);

                            if (haveSiblings == 1) {
                                parentDetailsLayout.setVisibility(View.GONE);
                                siblingDetailsLayout.setVisibility(View.VISIBLE);
                            } else {
                                parentDetailsLayout.setVisibility(View.VISIBLE);
                                siblingDetailsLayout.setVisibility(View.GONE);
                            }

                            branchLocationLayout.setVisibility(View.GONE);
                            studentDetailsLayout.setVisibility(View.GONE);
                            otherDetailsLayout.setVisibility(View.GONE);
                            rightArrowImg.setVisibility(View.VISIBLE);
                            leftArrowImg.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getApplicationContext(), "" + response.body(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            Toast.makeText(getApplicationContext(), response.errorBody().string(), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "check your data connection!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
        });
    }

}
