/*
 * Exercises the pre-admission side of the app against SchoolServer. It covers the home screen
 * built from the stored enquiry and the screens its cards open, logout, the announcements list and
 * its detail screen with attachments, and how screens behave when the server fails, goes silent or
 * is left mid-load. Each screen reads the enquiry mobile (and, for home, the name) from
 * preferences, so the helpers write those before starting it. Server-driven results are checked
 * only after waitFor or answerDialog has let the answers reach the main looper.
 */
package com.dalbenia.kkel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.kkel.activity.AdmissionsEnquiryActivity;
import com.dalbenia.kkel.activity.DetailPreAdmissionGalleryActivity;
import com.dalbenia.kkel.activity.EnquiryDetailsActivity;
import com.dalbenia.kkel.activity.LoginActivity;
import com.dalbenia.kkel.activity.PreAdmissionActivity;
import com.dalbenia.kkel.activity.PreAdmissionAnnouncementsActivity;
import com.dalbenia.kkel.activity.UserTypeSelectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class PreAdmissionTest extends ServerTestBase {

    /**
     * Stores an enquiry under a fixed name and the given mobile, then opens the home screen, which
     * reads both from preferences.
     */
    private PreAdmissionActivity home(String mobile) {
        prefs().edit().putString("EnquiryName", "Asha Rao").putString("EnquiryMobileNo", mobile).commit();
        return start(PreAdmissionActivity.class, null);
    }

    @Test
    public void homeShowsTheEnquirerAndOpensItsScreens() throws Exception {
        PreAdmissionActivity home = home("9000000001");
        // The expected greeting follows the hour of day: before 12 is morning, before 16
        // afternoon, before 21 evening, and anything later night. At 15:30 the hour is 15, giving
        // Good Afternoon; at 21:00 it gives Good Night.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertEquals(hour < 12 ? "Good Morning" : hour < 16 ? "Good Afternoon" : hour < 21 ? "Good Evening" : "Good Night",
                text(home, R.id.welcome));
        assertEquals("Asha Rao", text(home, R.id.name));
        assertEquals("Mobile No: 9000000001", text(home, R.id.mobile));
        // The image pager is expected to hold three pages, and cardView5 to be hidden.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.cardView5).getVisibility());

        // Each row pairs a card's view id with the announcement type it should pass, kept as the
        // char's code in an int array; the (char) cast turns 65 back into A.
        int[][] cards = {{R.id.cardView3, 'A'}, {R.id.cardView1, 'N'}, {R.id.cardView2, 'P'}};
        for (int[] card : cards) {
            click(home, card[0]);
            // nextStarted removes the intent it returns, so each round sees only the screen its
            // own card opened.
            Intent list = nextStarted(home);
            assertEquals(PreAdmissionAnnouncementsActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(String.valueOf((char) card[1]), list.getStringExtra("Type"));
        }

        click(home, R.id.cardView4);
        // This card opens its screen only after a server answer. peekNextStartedActivity leaves
        // the intent in place for nextStarted to read.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(EnquiryDetailsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // A mobile with enquiries on the server goes to their details, and the server matches the
        // mobile against both the father's and the mother's numbers. A number with no enquiries
        // goes to the new enquiry form instead.
        PreAdmissionActivity newcomer = home("9812345670");
        click(newcomer, R.id.cardView4);
        waitFor(() -> shadowOf(newcomer).peekNextStartedActivity() != null);
        assertEquals(AdmissionsEnquiryActivity.class.getName(), nextStarted(newcomer).getComponent().getClassName());
    }

    @Test
    public void logoutIconAndMenu() throws Exception {
        PreAdmissionActivity home = home("9000000001");
        click(home, R.id.logout);
        // The logout icon asks for confirmation. Accepting opens Login and removes both enquiry
        // keys, whereas going back from registration leaves them set to empty.
        assertEquals("Are you sure you want logout?", answerDialog(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertFalse(prefs().contains("EnquiryName"));
        assertFalse(prefs().contains("EnquiryMobileNo"));

        PreAdmissionActivity again = home("9000000001");
        // The menu's logout goes to user type selection and, as the next assertion shows, keeps
        // the stored enquiry.
        again.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        assertEquals(UserTypeSelectionActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(prefs().contains("EnquiryName"));
    }

    @Test
    public void leavingTheHomeEndsItsSliderTimer() throws Exception {
        // Threads alive before the screen exists are excluded, so only timers this activity starts
        // are counted; java.util.Timer names its threads Timer- followed by a number.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<PreAdmissionActivity> home = Robolectric.buildActivity(PreAdmissionActivity.class).setup();
        List<Thread> slider = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-") && !before.contains(thread)).collect(Collectors.toList());
        assertEquals(1, slider.size());
        home.pause().stop().destroy();
        // join waits at most 2 s and returns even if the thread is still running, so the isAlive
        // check is what fails when the thread outlives the screen.
        slider.get(0).join(2000);
        assertFalse(slider.get(0).isAlive());
    }

    /**
     * Only the mobile is stored; the type letter arrives as the Type extra.
     */
    private PreAdmissionAnnouncementsActivity list(String type) {
        prefs().edit().putString("EnquiryMobileNo", "9000000001").commit();
        return start(PreAdmissionAnnouncementsActivity.class,
                new Intent(context(), PreAdmissionAnnouncementsActivity.class).putExtra("Type", type));
    }

    @Test
    public void announcementsListOpensTheDetail() throws Exception {
        PreAdmissionAnnouncementsActivity activity = list("A");
        RecyclerView recycler = activity.findViewById(R.id.recycler_announcements);
        waitFor(() -> recycler.getVisibility() == View.VISIBLE);
        // The title is expected to start with two spaces.
        assertEquals("  ANNOUNCEMENTS", activity.getSupportActionBar().getTitle().toString());
        assertEquals(2, recycler.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would give null. measure(0, 0) passes unspecified sizes,
        // and the 480 by 1600 layout leaves room for the rows.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 1600);
        recycler.getChildAt(0).performClick();
        // Clicking the first row opens the detail screen, with that announcement's id, heading,
        // date and HTML description as extras.
        Intent detail = nextStarted(activity);
        assertEquals(DetailPreAdmissionGalleryActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));
        assertEquals("Admissions open for 2027-2028", detail.getStringExtra("heading"));
        assertEquals("01 Nov 2026", detail.getStringExtra("date"));
        assertTrue(detail.getStringExtra("description").contains("<b>Nursery to Grade 9</b>"));
    }

    @Test
    public void announcementsEmptyAndFailedAnswers() throws Exception {
        // The server answers type X with an empty array, so the no-data view shows and the list
        // stays hidden.
        PreAdmissionAnnouncementsActivity empty = list("X");
        waitFor(() -> empty.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.recycler_announcements).getVisibility());

        // With the server stopped the request fails, and the OK button of the network error dialog
        // closes the screen.
        server.stop();
        PreAdmissionAnnouncementsActivity failed = list("N");
        assertEquals("A network error occurred while communicating with the server. Please try again!",
                answerDialog(DialogInterface.BUTTON_POSITIVE));
        assertTrue(failed.isFinishing());
    }

    @Test
    public void leavingAScreenWhileItLoadsShowsNoDialog() throws Exception {
        // Both screens load from the server as soon as they start, so each is left before any
        // answer can come.
        leaveWhileLoading(PreAdmissionAnnouncementsActivity.class,
                new Intent(context(), PreAdmissionAnnouncementsActivity.class).putExtra("Type", "A"));
        leaveWhileLoading(DetailPreAdmissionGalleryActivity.class, new Intent(context(), DetailPreAdmissionGalleryActivity.class)
                .putExtra("id", 1).putExtra("heading", "Annual day photos").putExtra("date", "05 Dec 2026").putExtra("description", ""));
    }

    private void leaveWhileLoading(Class<? extends Activity> type, Intent intent) throws Exception {
        // A server that takes the request, never answers and goes away after the screen.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Replaces the BaseURL that startServer wrote, so the screen started next talks to the
            // silent socket.
            prefs().edit().putString("BaseURL", "http://127.0.0.1:" + silent.getLocalPort() + "/").commit();
            // The whole lifecycle, down to destroy, runs while the request is still pending.
            Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
        }
        // About half a second of idling gives the failed request time to report back on the main
        // looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A failure reported after destroy must not show the error dialog. instanceof is false for
        // null, so the check also passes when no dialog was shown at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /**
     * Opens the detail screen for an announcement id, with fixed heading, date and description
     * extras.
     */
    private DetailPreAdmissionGalleryActivity detail(int id) {
        return start(DetailPreAdmissionGalleryActivity.class, new Intent(context(), DetailPreAdmissionGalleryActivity.class)
                .putExtra("id", id).putExtra("heading", "Annual day photos").putExtra("date", "05 Dec 2026")
                .putExtra("description", "<p>Moments</p>"));
    }

    @Test
    public void detailSplitsMediaAndFilesAndOpensThem() throws Exception {
        DetailPreAdmissionGalleryActivity both = detail(1);
        ListView media = both.findViewById(R.id.AttachedImagesVideos);
        ListView files = both.findViewById(R.id.FilePathListView);
        // The test waits for the file list's adapter and then expects both lists to be filled.
        waitFor(() -> files.getAdapter() != null);
        assertEquals("Annual day photos", text(both, R.id.event_heading));
        // The WebView's last loaded data is Base64 text; decoding it with flag 0, Base64.DEFAULT,
        // must give back the description extra unchanged.
        assertEquals("<p>Moments</p>", new String(android.util.Base64.decode(
                shadowOf((WebView) both.findViewById(R.id.event_details)).getLastLoadData().data, 0)));
        // Announcement 1 is expected to have one image or video and one other file, each in its
        // own list.
        assertEquals(1, media.getAdapter().getCount());
        assertEquals(1, files.getAdapter().getCount());
        // getView builds the row as the list would. Clicking it opens the attachment with
        // ACTION_VIEW, at the server address plus the attachment's stored path.
        files.getAdapter().getView(0, null, files).performClick();
        Intent open = nextStarted(both);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.url() + "Uploads/PreAdmission/prospectus.pdf", open.getDataString());
        media.getAdapter().getView(0, null, media).performClick();
        // A space in a file name arrives percent-encoded, as campus%20day.png.
        assertEquals(server.url() + "Uploads/PreAdmission/campus%20day.png", nextStarted(both).getDataString());

        // share is called directly with a null view. The started intent is a chooser that carries
        // the share intent in EXTRA_INTENT, whose text joins heading, date and description with
        // newlines.
        both.share(null);
        Intent share = nextStarted(both).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Annual day photos\n05 Dec 2026\n<p>Moments</p>"));

        // Announcement 4 has only images or videos, so the file list never gets an adapter.
        DetailPreAdmissionGalleryActivity photosOnly = detail(4);
        ListView photos = photosOnly.findViewById(R.id.AttachedImagesVideos);
        waitFor(() -> photos.getAdapter() != null);
        assertEquals(1, photos.getAdapter().getCount());
        assertNull(((ListView) photosOnly.findViewById(R.id.FilePathListView)).getAdapter());
    }
}
