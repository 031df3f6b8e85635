/*
 * Shows an evaluation report card page in a WebView and lets the user save the PDF that the page
 * produces. setUpIds builds the report URL from the stored school base URL, the term, evaluation
 * and academic-year extras and the stored enrollment id, then loads it. When the page starts a
 * download, the DownloadListener injects JavaScript that reads the blob URL and passes its data
 * URL to the bridge registered as "app". The bridge strips the PDF data-URL prefix into the static
 * base64String. Tapping the download icon decodes that string into a date-named file in the app's
 * external Downloads folder and opens it through a FileProvider URI.
 */
package com.dalbenia.kkel.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kkel.R;
import com.dalbenia.kkel.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;

public class EvaluationReportCardActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = EvaluationReportCardActivity.class.getName();
    /**
     * Set in onCreate. The info dialogs in this class are shown on it.
     */
    public static AppCompatActivity myActivity;
    WebView mreportCardView;
    Context context;
    /**
     * Written by the JavaScript bridge, which WebView calls on its own background thread, and read
     * on the main thread in onClick. volatile makes the write visible across those threads.
     * setUpIds resets it so a PDF from an earlier visit is not reused.
     */
    static volatile String base64String = "";
    ImageView mDownload, mEmail;
    private ProgressDialog mProgress;
    private String reportCardUrl = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card_pdf_viewer);
        context = getApplicationContext();
        myActivity = this;
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setUpIds();
    }

    private void setUpIds() {
        SharedPreferences mPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Base URL plus the report path and a trailing "?", to which the query parameters are
        // appended before loading.
        reportCardUrl = mPref.getString("schoolNameURLkey", "") + "/CCE/CCEEvaluationReportCard_App" + "?";
        base64String = "";
        // This dialog stays up until the page finishes loading or a download starts, whichever
        // happens first.
        mProgress = ProgressDialog.show(this, "", "Please wait for a moment...");
        Intent mIntent = getIntent();
        // The launching intent must carry extras. getExtras returns null otherwise, and the reads
        // below would throw.
        Bundle mBundle = mIntent.getExtras();
        int aTermid = mBundle.getInt("TermId", 0);
        String aEvaluation = mBundle.getString("EvaluationId", "0");
        int aAcademicYearId = mBundle.getInt("AcademicYearId", 0);
        Objects.requireNonNull(getSupportActionBar()).setTitle(mBundle.getString("TermName", "Evaluation Report Card"));
        getSupportActionBar().setSubtitle(mBundle.getString("Evaluation", ""));
        // parseInt throws NumberFormatException if the stored value is not an integer. A missing
        // key falls back to "0".
        int mAcademicSectionId = Integer.parseInt(mPref.getString("BranchSectionIDKey", "0"));
        int mStudentEnrollId = Integer.parseInt(mPref.getString("studentEnrollmentIdKey", "0"));

        mEmail = findViewById(R.id.reportCard_email_img);
        mDownload = findViewById(R.id.reportCard_download_img);
        // Both icons start hidden. The download icon is revealed only once the page triggers a
        // download.
        mEmail.setVisibility(View.GONE);
        mDownload.setVisibility(View.GONE);
        mEmail.setOnClickListener(this);
        mDownload.setOnClickListener(this);

        mreportCardView = findViewById(R.id.reportCard_viewer_webview);
        WebSettings webSettings = mreportCardView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript is required because the download path runs injected script that calls back
        // into the "app" bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // The name "app" must match the object the injected script calls as
        // app.getBase64FromBlobData.
        mreportCardView.addJavascriptInterface(new JavaScriptInterface(), "app");
        mreportCardView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mreportCardView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        });

        // While the page has history, the back key navigates inside the WebView instead of leaving
        // the activity.
        mreportCardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && mreportCardView.canGoBack()) {
                    mreportCardView.goBack();
                    return true;
                }
                return false;
            }
        });
        mreportCardView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // Lets override DownloadListener
        mreportCardView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                mDownload.setVisibility(View.VISIBLE);
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                // For a blob URL the returned javascript: URL fetches the blob and hands its data
                // to the bridge. Any other URL only produces a console log.
                String mUrl = JavaScriptInterface.getBase64StringFromBlobUrl(url);
                mreportCardView.loadUrl(mUrl);
            }
        });

        mreportCardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && mreportCardView.canGoBack()) {
                    mreportCardView.goBack();
                    return true;
                }
                return false;
            }
        });
        mreportCardView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // For example, enrollment 12, year 3, term 2 and evaluation "5" give
        // "...?StudentEnrollmentID=12&AcademicYearID=3&TermID=2&EvaluationID=5&Head=1&WithScholastic=-1".
        reportCardUrl = reportCardUrl + "StudentEnrollmentID=" + mStudentEnrollId + "&" + "AcademicYearID=" +
                aAcademicYearId + "&" + "TermID=" + aTermid + "&" +
                "EvaluationID=" + aEvaluation + "&" + "Head=" + 1 + "&" + "WithScholastic=" + "-1";
        mreportCardView.loadUrl(reportCardUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Calls the superclass directly, so the up arrow leaves the screen even when the
            // WebView has history, unlike the overridden onBackPressed.
            super.onBackPressed();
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
        mFirebaseAnalytics.logEvent("PAGE_EVALUATION_REPORT_CARD", params);
    }

    @Override
    public void onClick(View aView) {
        // Only the download icon is handled here. A failed write shows the same message as having
        // no data.
        if (aView == mDownload) {
            try {
                convertBase64StringToPdfAndStoreIt();
            } catch (IOException e) {
                e.printStackTrace();
                Utility.showInfoDialog(myActivity, "Unable to download now!");
            }
        }
    }

    // Option for download report card
    public static class JavaScriptInterface {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void getBase64FromBlobData(String base64Data) throws IOException {
            // Turns "data:application/pdf;base64,AAAA" into "AAAA". A data URL with any other
            // prefix is stored unchanged.
            base64String = base64Data.replaceFirst("^data:application/pdf;base64,", "");
        }

        public static String getBase64StringFromBlobUrl(String blobUrl) {
            if (blobUrl.startsWith("blob")) {
                // The script requests the blob as binary, reads it as a data URL with FileReader,
                // and passes the result to the bridge. This happens only when the request returns
                // status 200, so nothing is stored on other statuses.
                return "javascript: var xhr = new XMLHttpRequest();" +
                        "xhr.open('GET', '" + blobUrl + "', true);" +
                        "xhr.setRequestHeader('Access-Control-Allow-Origin','*');" +
                        "xhr.setRequestHeader('Content-type','application/pdf');" +
                        "xhr.responseType = 'blob';" +
                        "xhr.onload = function(e) {" +
                        "    if (this.status == 200) {" +
                        "        var blobPdf = this.response;" +
                        "        var reader = new FileReader();" +
                        "        reader.readAsDataURL(blobPdf);" +
                        "        reader.onloadend = function() {" +
                        "            base64data = reader.result;" +
                        "            app.getBase64FromBlobData(base64data);" +
                        "        }" +
                        "    }" +
                        "};" +
                        "xhr.send();";
            }
            return "javascript: console.log('It is not a Blob URL');";
        }
    }

    private void convertBase64StringToPdfAndStoreIt() throws IOException {
        // An empty string means no PDF has arrived through the bridge yet, for example when the
        // icon is tapped before the script's callback finishes.
        if (base64String.length() != 0) {
            // The file is named after the current date and time in the device locale's default
            // format.
            final String dateTime = DateFormat.getDateTimeInstance().format(new Date());
            final File dwldsPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) +
                    "/" + dateTime + ".pdf");
            byte[] pdfAsBytes = Base64.decode(base64String, Base64.DEFAULT);
            // false truncates any existing file with the same name. try-with-resources closes the
            // stream even if the write throws.
            try (FileOutputStream os = new FileOutputStream(dwldsPath, false)) {
                os.write(pdfAsBytes);
                os.flush();
            }
            if (dwldsPath.exists()) {
                showPdf(dwldsPath.getAbsolutePath());
            }
        } else {
            Utility.showInfoDialog(myActivity, "Unable to download now!");
        }
    }

    private void showPdf(String downloadedPdfFilePath) {
        try {
            // The text after the last dot, for example "pdf", is looked up in MimeTypeMap to get
            // the MIME type for the viewer intent.
            String extension = downloadedPdfFilePath.substring(downloadedPdfFilePath.lastIndexOf(".") + 1).toLowerCase();
            File file = new File(downloadedPdfFilePath);
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            String mimeType = myMime.getMimeTypeFromExtension(extension);
            // FileProvider throws IllegalArgumentException unless a provider with this authority
            // is declared and covers the file's directory. The outer catch shows a dialog in that
            // case.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            context.grantUriPermission(context.getPackageName()
                    + ".fileprovider", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // NEW_TASK is required because the activity is started from the application context,
            // not from this activity.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newIntent.setDataAndType(uri, mimeType);
            try {
                // When no installed app can view the file, the resulting exception is caught and a
                // dialog is shown instead.
                context.startActivity(newIntent);
            } catch (Exception e) {
                Utility.showInfoDialog(myActivity, "No handler for this type of file./ No file has found. Please download the docs supported App from Play store to view the file.");
            }
        } catch (Exception e) {
            Utility.showInfoDialog(myActivity, "Please download the Docs supported App from Play store to view the file./ No file has found");
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through WebView history first and leaves the activity only when there is
        // none.
        if (mreportCardView.canGoBack()) {
            mreportCardView.goBack(); // goBack in WebView
        } else {
            super.onBackPressed();
        }
    }
}
