/*
 * Lets a student attach answer files for one summative exam and submit them. Tapping the attach
 * text opens a file picker dialog, and a chosen file comes back through onFileCaptured or
 * onActivityResult. The file is checked for size and connectivity, then posted as multipart data
 * to an upload endpoint whose comma-separated reply becomes one or more entries in pathList. The
 * attached list is redrawn from pathList after every add or remove. The save menu item sends all
 * entries as one joined string with the exam, academic year and enrollment ids, and closes the
 * screen when the server returns a body.
 */
package com.dalbenia.kkel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kkel.R;
import com.dalbenia.kkel.fragment.FileUploadFragmentDialog;
import com.dalbenia.kkel.interfaces.OnImageCapturedInterface;
import com.dalbenia.kkel.model.AssignmentAttachmentModel;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.FileUtils;
import com.dalbenia.kkel.utils.TransparentProgressDialog;
import com.dalbenia.kkel.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadSummativeExamAnswersActivity extends AppCompatActivity implements OnImageCapturedInterface {
    /**
     * These ids are read from shared preferences in onCreate, each defaulting to "0" when missing.
     * orgId goes with each upload, while the enrollment and academic year ids go with the final
     * save.
     */
    private String mStudentEnrollmentID;
    private String orgId;
    private String academicYearId;

    private LinearLayout mAttachmentsLL;
    private ScrollView mScroll;
    private TextView mAttachFile;
    /**
     * Holds the uploaded attachments in display order, each with the local file name and the
     * server path. Its size gates the attach button at 20, and a non-empty list is required to
     * save.
     */
    private ArrayList<AssignmentAttachmentModel> pathList = new ArrayList<>();
    private OnImageCapturedInterface onImageCaptured;
    /**
     * When true, the local copy of the file is deleted after it is either rejected for size or
     * uploaded successfully. The attach click resets it to false and onActivityResult may set it
     * from the returned intent; onFileCaptured leaves it unchanged.
     */
    private boolean isFromBrowse = false;

    private Context context;
    private TransparentProgressDialog mProgressbar;
    private Activity activity;
    private TextView mExamName, mExamDate, mTime, mDuration, mMaxMarks;
    private int examId;
    
    String mUserId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_summative_exam_answers);
        // Kept in a field so the attach click listener, an anonymous class where this would mean
        // the listener, can hand this activity to the dialog as the capture callback.
        onImageCaptured=this;

        context=getApplicationContext();
        activity=this;
        // Keeps the display awake while this screen is shown.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setTitle("Submit Answer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        SharedPreferences mSharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPreferences.getString("studentEnrollmentIdKey","0");
        orgId = mSharedPreferences.getString("orgnizationIdKey","0");
        academicYearId = mSharedPreferences.getString("academicyearIdKey","0");
        mUserId = mSharedPreferences.getString("UseridKey","0");
        setUpIds();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(this, R.drawable.dialog_progress_anim);

        mAttachFile = findViewById(R.id.attachfile);
        mAttachmentsLL = findViewById(R.id.attachmentsLL);
        mScroll = findViewById(R.id.scroll);

        mExamName = findViewById(R.id.name);
        mExamDate = findViewById(R.id.date);
        mTime = findViewById(R.id.time);
        mDuration = findViewById(R.id.duration);
        mMaxMarks = findViewById(R.id.max_marks);

        // The list starts hidden and is shown by showAttachedFiles once pathList has entries.
        mAttachmentsLL.setVisibility(View.GONE);
        mAttachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker only while fewer than 20 entries are attached; at 20 or more,
                // an info dialog is shown instead.
                if(pathList.size()<20) {
                    ArrayList<String> mPathList = new ArrayList<>();

                        isFromBrowse = false;
                        FileUploadFragmentDialog alert = new FileUploadFragmentDialog(
                                mPathList, false, onImageCaptured);

                    alert.show(getSupportFragmentManager(), alert.getTag());
                }
                else{
                    Utility.showInfoDialog(activity,"You can't upload more than 20 files");
                }
            }
        });

        // Exam details come from the launching intent. examId defaults to 0 and is sent as the
        // exam id on save, while the text values are only displayed with their labels.
        Bundle extras = getIntent().getExtras();
        examId = extras.getInt("ExamId", 0);
        String summaryName = extras.getString("ExamName","");
        String summaryDate = extras.getString("ExamDate", "");
        String summaryTime = extras.getString("ExamTime", "");
        String summaryDuration = extras.getString("ExamDuration", "");
        String summaryMaxMarks = extras.getString("MaxMarks", "");
        mExamName.setText(summaryName);
        mExamDate.setText(summaryDate);
        mTime.setText("Time: " + summaryTime);
        mDuration.setText("Duration: " + summaryDuration);
        mMaxMarks.setText("Max Marks : "+ summaryMaxMarks);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with non-null data is handled, and of the returned paths just the
        // first is uploaded. IsFromBrowse is read only when present, so otherwise the earlier
        // value stands.
        if (resultCode==100&&data!=null){
            ArrayList<String> mPathList = data.getStringArrayListExtra("FilePaths");
            if(data.hasExtra("IsFromBrowse")){
                isFromBrowse=data.getBooleanExtra("IsFromBrowse",false);
            }
            if(mPathList!=null&&mPathList.size()>0){
                uploadFileToCDN(mPathList.get(0));
            }
        }
    }

    @Override
    public void onFileCaptured(ArrayList<String> FilePaths) {
        // Like onActivityResult, this uploads only the first captured path.
        if(FilePaths!=null&&FilePaths.size()>0){
            uploadFileToCDN(FilePaths.get(0));
        }
    }

    private void uploadFileToCDN(String filePath) {
        // Size is in whole kilobytes by integer division, and the limit is 10 × 1024 = 10240 KB. A
        // 10,486,783-byte file gives 10240 and passes, while a 10,486,784-byte file gives 10241
        // and is rejected.
        long fileSize = new File(filePath).length() / 1024;
        if (fileSize > 10 * 1024) {
            if(isFromBrowse&&filePath!=null&&filePath.length()>0) {
                FileUtils.deleteFile(getApplicationContext(), filePath);
            }
            Utility.showInfoDialog(activity, "File size should not exceed 10 MB");
        } else {
            // An active network that is available and connected is required before the upload
            // starts. Otherwise only a toast is shown and nothing is attached.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
                uploadFilesToCDNAndGetPath(filePath);
            } else {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void uploadFilesToCDNAndGetPath(String filePath) {
        // The progress dialog is shown only if not already visible. It is dismissed in onResponse,
        // in onFailure or in the outer catch.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        String description = "Summative";

        try {
            if (filePath != null && filePath.length() > 0) {
                // Builds the plain-text parts: the "Summative" description, the organization id,
                // the school API key and the user id, all sent beside the file part.
                RequestBody descriptionRequest = RequestBody.create(
                        MediaType.parse("text/plain"), description);
                RequestBody ogranizationID = RequestBody.create(
                        MediaType.parse("text/plain"), orgId);

                RequestBody apiKey = RequestBody.create(
                        MediaType.parse("text/plain"),
                        Utility.getSchoolApiKey(context));
                RequestBody userId = RequestBody.create(
                        MediaType.parse("text/plain"),
                        mUserId);

                ArrayList<MultipartBody.Part> partList1 = new ArrayList<>();

                // The display name is the text after the last "/", so "/storage/docs/answer.pdf"
                // gives "answer.pdf". It is final so the callback below can use it.
                int index = filePath.lastIndexOf("/");
                final String fileName = filePath.substring(index + 1, filePath.length());


                File file = new File(filePath);

                RequestBody fileRequestBody = RequestBody.create(
                        MediaType.parse("*/*"), file);
                // The file goes in a single part named "file1" with a wildcard media type.
                MultipartBody.Part part1 = MultipartBody.Part.createFormData(
                        "file1", file.getName(), fileRequestBody);
                partList1.add(part1);

                ApiInterface mApiInterface = ApiClient.getClient(context).create(ApiInterface.class);

                Call<String> cdnpath = mApiInterface.SaveFilesToCDNNew(partList1,
                        descriptionRequest, ogranizationID, userId, apiKey);
                // The request runs asynchronously, so pathList and the view change only when a
                // callback arrives. Until then the progress dialog stays up.
                cdnpath.enqueue(new Callback<String>() {

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        try {
                            // Only an HTTP 200 reply with a non-null body adds entries; any other
                            // code shows the response message.
                            if(response != null && response.code() == 200) {
                                String resultPath = response.body();
                                if(resultPath != null) {
                                    if(isFromBrowse&&filePath!=null&&filePath.length()>0) {
                                        FileUtils.deleteFile(getApplicationContext(), filePath);
                                    }
                                    // The body is split on commas, and each piece becomes its own
                                    // entry sharing one display name. For example, "p1,p2" for
                                    // answer.pdf adds two entries, both labelled answer.pdf.
                                    String[] result = resultPath.split(",");
                                    if (result != null) {
                                        for(String s : result) {
                                            AssignmentAttachmentModel mAttachModel = new AssignmentAttachmentModel();
                                            mAttachModel.setFileName(fileName);
                                            mAttachModel.setFilePath(s);
                                            pathList.add(mAttachModel);
                                        }
                                    }
                                    showAttachedFiles();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch(Exception e) {
                            // Any exception while handling the reply is shown as a retry toast.
                            Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                    }

                });
            }
        } catch (Exception e) {
            // Exceptions while building the request end here: the dialog is dismissed and nothing
            // is added to pathList.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to get Server Response", Toast.LENGTH_SHORT).show();
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }

    private void showAttachedFiles() {
        // Rebuilds every row from pathList, so row numbers and remove tags always match the
        // current list positions.
        mAttachmentsLL.removeAllViews();
        if(pathList.size()>0){
            mAttachmentsLL.setVisibility(View.VISIBLE);
            for(int i=0;i<pathList.size();i++) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_attached_file, null);
                TextView docName = view.findViewById(R.id.file_name);
                ImageView remove = view.findViewById(R.id.remove);
                // The tag stores the row's index. Removing an entry and rebuilding renumbers the
                // rows after it, so removing index 1 of three makes the old index 2 the new index
                // 1.
                remove.setTag(i);
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i = Integer.parseInt(view.getTag().toString());
                        pathList.remove(i);
                        showAttachedFiles();
                    }
                });
                // Rows are numbered from 1 in their labels.
                int j = i + 1;
                String fileName = pathList.get(i).getFileName();
                docName.setText(j + ". " + fileName);
                mAttachmentsLL.addView(view);
            }
        }
        else {
            mAttachmentsLL.setVisibility(View.GONE);
        }
        // The scroll is posted with a 100 ms delay so it runs on a later pass of the message
        // queue, after the new rows have been added.
        mScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100L);
    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_save:
                // Saving needs at least one uploaded entry; otherwise the server is not contacted.
                if(pathList!=null&&pathList.size()>0){
                    saveUploadedAnsers();
                }
                else{
                    Utility.showInfoDialog(activity,"Please upload answer files");
                }
                return true;
            // The up button closes the screen without sending the uploaded entries.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveUploadedAnsers() {
        // Uses the same connectivity check as uploads, through the application context.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            saveStudentOnlineSummativeExamAnswerFiles();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveStudentOnlineSummativeExamAnswerFiles() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // Entries are joined as "fileName~filePath", separated by commas
        String resultstr="";
        if(pathList!=null&&pathList.size()>0){
            for(AssignmentAttachmentModel mAttachmentModel:pathList){
                resultstr+=","+mAttachmentModel.getFileName()+"~"+mAttachmentModel.getFilePath();
            }
            // Each entry is prefixed with a comma, so the first comma is removed. Entries
            // answer.pdf at p1 and page2.jpg at p2 build ",answer.pdf~p1,page2.jpg~p2", which is
            // stored as "answer.pdf~p1,page2.jpg~p2".
            if(resultstr.startsWith(",")){
                resultstr=resultstr.substring(1);
            }
        }

        // examId is sent as a string ("0" if the intent had none), beside the preference ids and
        // the joined entries.
        HashMap<String, String> myMap = new HashMap<String, String>();
        myMap.put("OnlineSummativeExaminationID", String.valueOf(examId));
        myMap.put("AcademicYearID", academicYearId);
        myMap.put("StudentEnrollmentID", mStudentEnrollmentID);
        myMap.put("resultstr", resultstr);
        myMap.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiService = ApiClient.getClient(context).create(ApiInterface.class);
        Call<String> call = apiService.SaveStudentOnlineSummativeExamAnswerFiles(myMap);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Any non-null body counts as success: it is shown as a long toast and the screen
                // finishes. A null body or a failure shows the generic alert and keeps pathList,
                // so the user can save again.
                if (response != null && response.body() != null) {
                    String result = response.body();
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page event with the stored user name each time the screen resumes, not only when
        // it is created.
        SharedPreferences sharedPreferences = getSharedPreferences("",Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("usernamekey","");
        Bundle params = new Bundle();
        params.putString("user_name",userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SUMMATIVE_EXAM_UPLOAD_ANSWERS",params);
    }
}
