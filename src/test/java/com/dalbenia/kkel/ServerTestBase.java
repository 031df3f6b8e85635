/*
 * Gives every test class a running SchoolServer and the Robolectric helpers they share.
 * startServer runs before each test and points the BaseURL preference at the server's port, and
 * stopServer shuts the server down afterwards. Between them, the helpers start activities, click
 * views and idle the main looper, which is what lets callbacks posted there run under Robolectric.
 * Assertions on server-driven screens mostly go through waitFor, since the answers arrive
 * asynchronously.
 */
package com.dalbenia.kkel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/** Runs each test against a fresh school server stand-in that the app's BaseURL setting points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so url() reads the real one afterwards. Each
        // test gets a new server whose in-memory data is reloaded from the seed file, so changes
        // made in one test don't reach another.
        server = new SchoolServer(0).start();
        // This is written before any activity is started, so every screen the test opens talks to
        // this server.
        prefs().edit().putString("BaseURL", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        // Every helper and test reads and writes this one preference file, opened by the same name
        // on each call.
        return context().getSharedPreferences("", Context.MODE_PRIVATE);
    }

    /** Stores the session that the sign-in of parent1 gives. */
    protected static void signIn() {
        prefs().edit().putString("studentEnrollmentIdKey", "1001").putString("orgnizationIdKey", "1")
                .putString("academicyearIdKey", "1").putString("UseridKey", "501").putString("usernamekey", "Ravi Kumar").commit();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent is replaced by a plain explicit intent for the class. setup() takes the
        // activity through create, start and resume, so its views exist when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent == null ? new Intent(context(), type) : intent);
        return controller.setup().get();
    }

    /** Lets the main looper run the server's answers until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1000 rounds with a 10 ms sleep each, about 10 s in all. Each round runs
        // whatever is queued on the main looper and rechecks the condition.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and check after the loop lets the assertion see work queued during the
        // final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Waits for an alert dialog, clicks its button and answers the dialog's message. */
    protected static String answerDialog(int which) throws InterruptedException {
        // Both checks matter, since the latest dialog may be another kind of dialog or one that
        // has already been dismissed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(which).performClick();
        // Idling after the click runs what the button's listener queued, such as finishing or
        // starting a screen, before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    protected static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns. Successive calls therefore walk
        // through the started screens in order and give null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs the main-looper work the click posted; work that waits on a server answer still
        // needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
