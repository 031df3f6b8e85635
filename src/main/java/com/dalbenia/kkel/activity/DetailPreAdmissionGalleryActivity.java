/*
 * Shows one pre-admission gallery entry. Its heading, date and HTML description come from the
 * launching Intent's extras. It then fetches the entry's attachments from the server by id and
 * splits them into media files and other files, each shown in its own list view. onCreate binds
 * the views through setUpIds before it reads the extras, then checks connectivity and starts the
 * asynchronous request. The request callback dismisses the progress dialog and attaches the
 * adapters. The back key, the up arrow and the share action all work from the same extras and
 * fields.
 */
package com.dalbenia.kkel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kkel.R;
import com.dalbenia.kkel.adapter.DetailAdapter;
import com.dalbenia.kkel.model.FilePathModelClass;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.ExpandedListViewCustom;
import com.dalbenia.kkel.utils.Filename;
import com.dalbenia.kkel.utils.TransparentProgressDialog;
import com.dalbenia.kkel.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailPreAdmissionGalleryActivity extends BaseActivity {
    public static final String TAG = DetailPreAdmissionGalleryActivity.class.getName();

    private ConnectivityManager conMgr;
    private Context mContext;
    private TransparentProgressDialog mProgressbar;
    /**
     * The pending attachments request, cancelled when the screen is destroyed.
     */
    private Call<String> mCall;
    int mAssinId;
    /**
     * Static, so every instance shares it. Each successful response replaces it with a new list
     * rather than clearing it, so any code that kept the old reference still sees the previous
     * entry's files.
     */
    public static ArrayList<FilePathModelClass> mFilepthList = new ArrayList<FilePathModelClass>();
    TextView mEventDateText, mHeadingText;
    WebView mDescriptionText;
    ExpandedListViewCustom mListViewFilePath, mAttachedImagesVideos;
    private String heading;
    /**
     * onCreate overwrites these from the extras, so the empty-string defaults only hold before
     * onCreate runs.
     */
    String description = "";
    String extension = "";
    String date = "";
    private Typeface fontRoboto;
    private String headingStr;
    TableLayout mGallery;
    RecyclerView galImgsRv;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screen view is reported again each time the activity
        // returns to the foreground.
        FirebaseAnalytics mfirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mfirebaseAnalytics.setCurrentScreen(this, "PreAdmission Gallery Screen", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pre_admission_gallery);
        // Loaded before setUpIds because setUpIds applies this typeface to the date and heading
        // views, and it would still be null if the order were swapped.
        fontRoboto = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        setUpIds();
        mContext = getApplicationContext();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //get value from Intent
        mAssinId = getIntent().getExtras().getInt("id");
        heading = getIntent().getExtras().getString("heading");
        headingStr = getIntent().getExtras().getString("heading");
        date = getIntent().getExtras().getString("date");
        description = getIntent().getExtras().getString("description");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("    " + headingStr);

        // Runtime permissions are only requested from API 23 onward, since earlier versions grant
        // them at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }
        // Only starts the request; the attachment lists fill in later, when the callback runs on
        // the main thread.
        loadDetailAssignmentData();
        mHeadingText.setText(Utility.fromHtml(heading));
        mEventDateText.setText(Utility.fromHtml(date));

        mDescriptionText.getSettings().setJavaScriptEnabled(true);
        mDescriptionText.getSettings().setDefaultFontSize(16);
        mDescriptionText.setHorizontalScrollBarEnabled(false);
        mDescriptionText.setVerticalScrollBarEnabled(false);
        // Links whose URL contains "android_asset" keep loading inside the WebView. Any other link
        // is handed to an external ACTION_VIEW handler, and returning true stops the WebView from
        // loading it itself.
        mDescriptionText.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("android_asset")) {
                    return false;
                }
                Intent cIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                cIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(cIntent);
                return true;
            }
        });
        try {
            // The HTML is passed as base64 so that characters such as '#' or '%' in the
            // description are not read as URL syntax by loadData.
            String base64 = Base64.encodeToString(description.getBytes("UTF-8"), Base64.DEFAULT);
            mDescriptionText.loadData(base64, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity by default, so this finish call is a
        // second request on the same activity.
        System.gc();
        finish();
    }

    private void setUpIds() {
        galImgsRv = findViewById(R.id.gal_imgs_rv);
        galImgsRv.setLayoutManager(new LinearLayoutManager(this));
        galImgsRv.setNestedScrollingEnabled(false);
        mEventDateText = findViewById(R.id.event_date);
        mHeadingText = findViewById(R.id.event_heading);
        mDescriptionText = findViewById(R.id.event_details);
        mEventDateText.setTypeface(fontRoboto);
        mHeadingText.setTypeface(fontRoboto);
        mListViewFilePath = findViewById(R.id.FilePathListView);
        mAttachedImagesVideos = findViewById(R.id.AttachedImagesVideos);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.loader);
        mGallery = findViewById(R.id.gallery);
    }

    private void loadDetailAssignmentData() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request is only made when an active network exists and reports itself both available
        // and connected. Otherwise a toast appears and the attachment lists stay empty.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getDetailAssignments();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getDetailAssignments() {
        // The isShowing check keeps the dialog from being shown twice if a request starts while
        // one is still pending.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiInterface = ApiClient.getClientWithStaticHeader(DetailPreAdmissionGalleryActivity.this).create(ApiInterface.class);
        mCall = apiInterface.getPreAdmissionAnnouncementsById(mAssinId, "YOUR_API_TOKEN");
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Retrofit gives a null body for non-2xx responses, so an error status only
                // dismisses the dialog and shows nothing.
                if (response != null) {
                    if (response.body() != null) {
                        String result = response.body();
                        mFilepthList = null;
                        mFilepthList = new ArrayList<FilePathModelClass>();
                        try {
                            // The body must be a JSON array of objects that each have "FilePath"
                            // and "FileName". A missing key throws JSONException, which abandons
                            // the whole loop, so no adapter is set.
                            JSONArray filePathArray = new JSONArray(result);
                            if (filePathArray.length() > 0) {
                                ArrayList<FilePathModelClass> mAttachedImagesVideosArrayList = new ArrayList<FilePathModelClass>();
                                mAttachedImagesVideosArrayList.clear();
                                for (int i = 0; i < filePathArray.length(); i++) {
                                    JSONObject obj = filePathArray.getJSONObject(i);
                                    FilePathModelClass fpmc = new FilePathModelClass();
                                    String filefullPath = obj.getString("FilePath");
                                    String fileName = obj.getString("FileName");
                                    // Backslashes become slashes and spaces become %20. For
                                    // example, "uploads\a b.jpg" becomes "uploads/a%20b.jpg".
                                    filefullPath = filefullPath.replace("\\", "/");
                                    filefullPath = filefullPath.replace(" ", "%20");
                                    // The server's FileName is replaced by the last path segment.
                                    // In the example above, "uploads/a%20b.jpg" gives "a%20b.jpg".
                                    fileName = filefullPath.substring(filefullPath.lastIndexOf("/") + 1);
                                    fpmc.setFileName(fileName);
                                    fpmc.setFilePath(filefullPath);
                                    Filename objectFileName = new Filename(filefullPath, '/', '.');
                                    String extension = objectFileName.extension();
                                    // The extension is compared case-insensitively against common
                                    // video and image types. A match such as "JPG" puts the entry
                                    // in the media list, and anything else, such as "pdf", goes to
                                    // the file list.
                                    if (extension.equalsIgnoreCase("AVI") || (extension.equalsIgnoreCase("MP4")) || (extension.equalsIgnoreCase("M4P")) || (extension.equalsIgnoreCase("M4V")) || (extension.equalsIgnoreCase("WMV")) || (extension.equalsIgnoreCase("MOV")) || (extension.equalsIgnoreCase("WEBM")) || (extension.equalsIgnoreCase("MPG")) || (extension.equalsIgnoreCase("MP2")) || (extension.equalsIgnoreCase("MPEG")) || (extension.equalsIgnoreCase("MPE")) || (extension.equalsIgnoreCase("MPV")) || (extension.equalsIgnoreCase("OGG")) || (extension.equalsIgnoreCase("FLV")) || (extension.equalsIgnoreCase("MKV")) || (extension.equalsIgnoreCase("png")) || (extension.equalsIgnoreCase("jpg")) || (extension.equalsIgnoreCase("jpeg")) || (extension.equalsIgnoreCase("heic")) || (extension.equalsIgnoreCase("heif"))) {
                                        mAttachedImagesVideosArrayList.add(fpmc);
                                    } else {
                                        mFilepthList.add(fpmc);
                                    }
                                }
                                // Each list view gets its adapter when its list holds a file, so
                                // a response holding only images or videos still shows them.
                                if (mFilepthList.size() > 0) {
                                    DetailAdapter objDetailAdapter = new DetailAdapter(DetailPreAdmissionGalleryActivity.this, DetailPreAdmissionGalleryActivity.this, mFilepthList, "Announcements");
                                    mListViewFilePath.setAdapter(objDetailAdapter);
                                }
                                if (mAttachedImagesVideosArrayList.size() > 0) {
                                    DetailAdapter objDetailAdapterForImagesVideosListView = new DetailAdapter(DetailPreAdmissionGalleryActivity.this, DetailPreAdmissionGalleryActivity.this, mAttachedImagesVideosArrayList, "Announcements");
                                    mAttachedImagesVideos.setAdapter(objDetailAdapterForImagesVideosListView);
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Covers transport errors and body conversion failures. The dialog's button closes
                // the activity; a request cancelled with the screen has no screen left to report to.
                if (!call.isCanceled()) {
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                }
            }
        });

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

    private void showAlertDialog(String message) {
        // The dialog is not cancelable, so the back key cannot dismiss it; only the positive
        // button closes it, which also finishes the activity.
        AlertDialog.Builder builder =  new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.ALoginTheme_Dark_Dialog));
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();

                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back key down, an empty result Intent with code 565 is set, the activity finishes,
        // and the slide-out animation plays. Other keys return false without calling super, so
        // this override passes none of them to the default key handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent returnIntent = new Intent();
            setResult(565, returnIntent);
            finish();
            overridePendingTransition(R.anim.slide_in_parent_bottom,R.anim.slide_out_parent_bottom);

            return true;
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail_no_date, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the superclass implementation directly, so this class's own onBackPressed
                // override, with its System.gc and finish calls, does not run for the up arrow.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Takes a MenuItem so it can act as a menu click handler; the item itself is not used. The
     * shared text combines the heading, the date and the raw description (HTML tags included) with
     * a store link built from a string resource plus the package name. Any exception is only
     * printed, and the method always returns true.
     */
    public boolean share(MenuItem item) {
        try {
            String strDomain = getResources().getString(R.string.playstoreAppURL);
            String apppackagevalue = getApplicationContext().getPackageName();
            String finalURLWithAppPackageValue = strDomain + apppackagevalue;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nUsing SchoolBoard :Example School Parent Portal Mobile App\n"
                    + headingStr + "\n" + date + "\n" + description + "\napp available at\n"+finalURLWithAppPackageValue);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Using SchoolBoard : Example School Parent Portal Mobile App ");
            startActivity(Intent.createChooser(sendIntent, "Share via..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


}
