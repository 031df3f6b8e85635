/*
 * Covers two screens for a signed-in student against the test server. The report card screen loads
 * a server page into its WebView, with the term, evaluation and year in the query, and keeps a
 * progress dialog up until the page finishes. It saves the PDF that the page's script passes back
 * as base64 into the app's Downloads folder, then opens it through the app's file provider. The
 * answer upload screen takes picked files one at a time, uploads and lists each one, and holds a
 * 10 MB size limit and a 20 file limit. A listed file can be removed, and save submits the listed
 * files.
 */
package com.dalbenia.kkel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.kkel.activity.EvaluationReportCardActivity;
import com.dalbenia.kkel.activity.UploadSummativeExamAnswersActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExamAnswersAndReportCardTest extends ServerTestBase {

    @Test
    public void reportCardLoadsThePageAndDownloadsItsPdf() throws Exception {
        signIn();
        // The stored school URL drops the trailing slash of server.url(). The expected page URL is
        // server.url() followed by the path, so the screen puts a single slash back between them.
        prefs().edit().putString("schoolNameURLkey", server.url().replaceAll("/$", "")).putString("BranchSectionIDKey", "11").commit();
        EvaluationReportCardActivity activity = start(EvaluationReportCardActivity.class,
                new Intent(context(), EvaluationReportCardActivity.class).putExtra("TermId", 1).putExtra("EvaluationId", "1")
                        .putExtra("AcademicYearId", 1).putExtra("TermName", "Term 1").putExtra("Evaluation", "Final"));
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.reportCard_viewer_webview));
        String url = server.url() + "CCE/CCEEvaluationReportCard_App?StudentEnrollmentID=1001&AcademicYearID=1&TermID=1"
                + "&EvaluationID=1&Head=1&WithScholastic=-1";
        assertEquals(url, web.getLastLoadedUrl());
        // The wait ends with the page, whether or not it starts a download.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Finishing the page is enough to close the progress dialog.
        web.getWebViewClient().onPageFinished(activity.findViewById(R.id.reportCard_viewer_webview), url);
        assertFalse(progress.isShowing());

        // Before any PDF has arrived, the download icon only reports that it can't download yet.
        click(activity, R.id.reportCard_download_img);
        assertEquals("Unable to download now!", answerDialog(DialogInterface.BUTTON_POSITIVE));

        // What the WebView does with the page: its script hands the PDF blob to the download
        // listener, whose script reads it back and passes it to the interface as base64.
        String page;
        // The shadow WebView runs no script, so the page is fetched directly. The base64 inside
        // its atob call is the PDF that the page's script would pass on.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page.contains("English</td><td>A1"));
        Matcher pdf = Pattern.compile("atob\\('([^']+)'\\)").matcher(page);
        assertTrue(pdf.find());
        // Starting a blob download keeps the icon visible and loads a script that reads the blob
        // back and calls app.getBase64FromBlobData. The test then makes that call itself with a
        // data URL.
        web.getDownloadListener().onDownloadStart("blob:" + server.url() + "1", "", "", "application/pdf", 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reportCard_download_img).getVisibility());
        assertTrue(web.getLastLoadedUrl().contains("app.getBase64FromBlobData(base64data)"));
        ((EvaluationReportCardActivity.JavaScriptInterface) web.getJavascriptInterface("app"))
                .getBase64FromBlobData("data:application/pdf;base64," + pdf.group(1));

        // With the PDF saved, the icon opens it: a VIEW intent on a content URI under the
        // package's fileprovider authority. Exactly one file sits in the external Downloads
        // folder, and it begins with the PDF header.
        click(activity, R.id.reportCard_download_img);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals(context().getPackageName() + ".fileprovider", view.getData().getAuthority());
        File[] saved = context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        // ISO-8859-1 maps each byte to one character, so the header compares byte for byte.
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-1.4"));
    }

    private UploadSummativeExamAnswersActivity answers() {
        signIn();
        return start(UploadSummativeExamAnswersActivity.class, new Intent(context(), UploadSummativeExamAnswersActivity.class)
                .putExtra("ExamId", 7).putExtra("ExamName", "Summative 1 - Science").putExtra("ExamDate", "10 Dec 2026")
                .putExtra("ExamTime", "10:00 AM").putExtra("ExamDuration", "90 min").putExtra("MaxMarks", "80"));
    }

    private static File file(String name, long size) throws Exception {
        File file = new File(context().getCacheDir(), name);
        // Writes a short text, then sets the length, so the file has exactly the requested size
        // without each byte being written.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write("answer sheet".getBytes(StandardCharsets.UTF_8));
            out.setLength(size);
        }
        return file;
    }

    private static LinearLayout listed(Activity activity) {
        return activity.findViewById(R.id.attachmentsLL);
    }

    @Test
    public void pickedAnswerFileIsUploadedListedAndSaved() throws Exception {
        UploadSummativeExamAnswersActivity activity = answers();
        assertEquals("Summative 1 - Science", text(activity, R.id.name));
        assertEquals("Max Marks : 80", text(activity, R.id.max_marks));
        // Saving with nothing attached is refused with a dialog.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals("Please upload answer files", answerDialog(DialogInterface.BUTTON_POSITIVE));

        // Attach file, then "Choose File" in the dialog, and the file picker answers.
        click(activity, R.id.attachfile);
        // The attach dialog is the only fragment, so index 0 is it. Its Choose File starts a
        // picker for a result, which is answered with a file URI.
        View dialog = activity.getSupportFragmentManager().getFragments().get(0).getView();
        dialog.findViewById(R.id.fileUpload_browse_txt).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("answers.pdf", 2048))));
        waitFor(() -> listed(activity).getChildCount() == 1);
        assertEquals("1. answers.pdf", ((TextView) listed(activity).getChildAt(0).findViewById(R.id.file_name)).getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        waitFor(activity::isFinishing);
        assertEquals("1 answer file(s) submitted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadLimitsAndRemovingAListedFile() throws Exception {
        UploadSummativeExamAnswersActivity activity = answers();
        // 10 MB plus 1 KB is over the limit, so the file is refused and the list stays hidden.
        // page1, at exactly 10 MB, is accepted below.
        activity.onFileCaptured(new ArrayList<>(Collections.singletonList(file("big.pdf", 10 * 1024 * 1024 + 1024).getPath())));
        assertEquals("File size should not exceed 10 MB", answerDialog(DialogInterface.BUTTON_POSITIVE));
        assertEquals(View.GONE, listed(activity).getVisibility());

        // Each file is uploaded and listed before the next one, so waiting for the row count after
        // every file keeps the count in step.
        for (int i = 1; i <= 20; i++) {
            final int count = i;
            activity.onFileCaptured(new ArrayList<>(Collections.singletonList(file("page" + i + ".jpg", i == 1 ? 10 * 1024 * 1024 : 1024).getPath())));
            waitFor(() -> listed(activity).getChildCount() == count);
        }
        // With 20 files listed, attach shows the limit alert instead of opening its dialog.
        click(activity, R.id.attachfile);
        assertEquals("You can't upload more than 20 files", answerDialog(DialogInterface.BUTTON_POSITIVE));

        // Removing the first row renumbers the rest from 1. At 19 files, attach opens its dialog
        // again.
        listed(activity).getChildAt(0).findViewById(R.id.remove).performClick();
        assertEquals(19, listed(activity).getChildCount());
        assertEquals("1. page2.jpg", ((TextView) listed(activity).getChildAt(0).findViewById(R.id.file_name)).getText().toString());
        click(activity, R.id.attachfile);
        assertTrue(activity.getSupportFragmentManager().getFragments().size() > 0);

        // A failed upload is reported and keeps the screen with the files already attached.
        server.stop();
        ShadowToast.reset();
        activity.onFileCaptured(new ArrayList<>(Collections.singletonList(file("page21.jpg", 1024).getPath())));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertEquals(19, listed(activity).getChildCount());
    }
}
