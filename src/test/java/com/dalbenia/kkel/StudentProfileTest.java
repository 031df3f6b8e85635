/*
 * Covers parent sign-in, the personal details screen it leads to, and editing the profile, all
 * against SchoolServer. Login stores the session in preferences and opens personal details. The
 * tests start that screen themselves from the intent Login started, wait for its data, and open
 * the edit screen from it; saved values stay in the server's memory and are read back on the next
 * visit. Two parents are used: parent1, whose details are masked and editable, and parent2, whose
 * details show plainly with no edit button.
 */
package com.dalbenia.kkel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalbenia.kkel.activity.EditProfileDetailsActivity;
import com.dalbenia.kkel.activity.LoginActivity;
import com.dalbenia.kkel.activity.PersonalDetailsActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StudentProfileTest extends ServerTestBase {

    /**
     * Opens Login with From set to FromSplash, fills both fields and taps submit without waiting,
     * so callers can check a toast or wait for the result.
     */
    private LoginActivity login(String userName, String password) {
        LoginActivity activity = start(LoginActivity.class, new Intent(context(), LoginActivity.class).putExtra("From", "FromSplash"));
        ((EditText) activity.findViewById(R.id.login_username_et)).setText(userName);
        ((EditText) activity.findViewById(R.id.login_password_et)).setText(password);
        click(activity, R.id.login_submit_txt);
        return activity;
    }

    /** Signs in and opens the personal details screen that the sign-in opens. */
    private PersonalDetailsActivity personalDetails(String userName, String password) throws Exception {
        LoginActivity activity = login(userName, password);
        waitFor(activity::isFinishing);
        // Robolectric doesn't launch the next screen by itself, so the intent Login started is
        // used here to start personal details.
        PersonalDetailsActivity details = start(PersonalDetailsActivity.class, nextStarted(activity));
        // A non-empty email field shows that the profile answer has been displayed.
        waitFor(() -> !ServerTestBase.text(details, R.id.poc_email).isEmpty());
        return details;
    }

    @Test
    public void loginStoresTheSessionAndOpensPersonalDetails() throws Exception {
        LoginActivity activity = login("parent1", "school123");
        waitFor(activity::isFinishing);
        assertEquals(PersonalDetailsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("Ravi Kumar", prefs().getString("usernamekey", ""));
        assertEquals("1001", prefs().getString("studentEnrollmentIdKey", ""));
        assertEquals("11", prefs().getString("BranchSectionIDKey", ""));
        // The server's login answer drops the last character of its URL, so the stored school URL
        // lacks the trailing slash, and adding one must give back the server's address.
        assertEquals(server.url(), prefs().getString("schoolNameURLkey", "") + "/");
        assertTrue(prefs().getBoolean("MaskEmail", false));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongCredentials() throws Exception {
        // Empty fields are refused with a toast. Wrong credentials get the server's failure
        // message in a dialog, and no screen is started.
        login("", "school123");
        assertEquals("Please enter user name", ShadowToast.getTextOfLatestToast());
        login("parent1", "");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        LoginActivity wrong = login("parent1", "wrong");
        assertEquals("Invalid user name or password", answerDialog(DialogInterface.BUTTON_POSITIVE));
        assertEquals(null, nextStarted(wrong));
    }

    @Test
    public void personalDetailsMaskAndFillMissingValues() throws Exception {
        PersonalDetailsActivity masked = personalDetails("parent1", "school123");
        // Each value appears after a colon and two spaces, and values the student lacks show as
        // -NA-. The checks go by view id, whatever label that view sits beside.
        assertEquals(":  ADM1001", text(masked, R.id.textViewNationalityText));
        assertEquals(":  -NA-", text(masked, R.id.textViewIdentificationCardText));
        assertEquals(":  ENR1001", text(masked, R.id.textViewReligionText));
        assertEquals(":  12 Mar 2015", text(masked, R.id.textViewPlaceOfBirthText));
        // parent1's details are masked: the email keeps only its first two characters before the
        // asterisks and the domain, and the mobile keeps only its last four digits.
        assertEquals(":  ra********@example.com", text(masked, R.id.poc_email));
        assertEquals(":  ******3210", text(masked, R.id.poc_mobile));
        // The edit button becomes visible only after a later answer, so the test waits for it.
        waitFor(() -> masked.findViewById(R.id.edit).getVisibility() == View.VISIBLE);

        PersonalDetailsActivity plain = personalDetails("parent2", "school456");
        assertEquals(":  -NA-", text(plain, R.id.textViewPlaceOfBirthText));
        assertEquals(":  -NA-", text(plain, R.id.textViewLanguagesKnowText));
        assertEquals(":  Grade 3 - B", text(plain, R.id.textViewPassportText));
        assertEquals(":  nisha.iyer@example.com", text(plain, R.id.poc_email));
        assertEquals(":  9123456780", text(plain, R.id.poc_mobile));
        // Waiting until the latest dialog has closed lets the pending call finish, so the GONE
        // check sees the state after the answer rather than before it.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, plain.findViewById(R.id.edit).getVisibility());
    }

    /**
     * Starts the edit screen and waits until its fields layout holds four views. The tests read
     * these as two label and text-field pairs: child 1 is the first name, and child 3 is the
     * second field's value.
     */
    private EditProfileDetailsActivity editScreen(Intent intent) throws Exception {
        EditProfileDetailsActivity edit = start(EditProfileDetailsActivity.class, intent);
        LinearLayout fields = edit.findViewById(R.id.editProfile_fields_ll);
        waitFor(() -> fields.getChildCount() == 4);
        return edit;
    }

    @Test
    public void editProfileSavesTheChangedFields() throws Exception {
        PersonalDetailsActivity details = personalDetails("parent1", "school123");
        waitFor(() -> details.findViewById(R.id.edit).getVisibility() == View.VISIBLE);
        click(details, R.id.edit);
        Intent intent = nextStarted(details);
        // The edit button passes Student as the EntryGroupType.
        assertEquals("Student", intent.getStringExtra("EntryGroupType"));

        EditProfileDetailsActivity edit = editScreen(intent);
        LinearLayout fields = edit.findViewById(R.id.editProfile_fields_ll);
        assertEquals("First Name", ((android.widget.TextView) fields.getChildAt(0)).getText().toString());
        EditText firstName = (EditText) fields.getChildAt(1);
        assertEquals("Aarav", firstName.getText().toString());
        // The name is 54 characters long and is cut to 50, so the field accepts at most 50
        // characters.
        firstName.setText("Aarav Kumar Venkataraman Subramanian Ramaswamy Iyer Jr");
        assertEquals(50, firstName.getText().length());
        firstName.setText("Aarav K");
        // Saving through the menu item sends the changed fields. The server checks each against
        // its maximum length, stores it in the profile and answers with the success message, which
        // is shown as a toast.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        waitFor(edit::isFinishing);
        assertEquals("Profile details updated successfully", ShadowToast.getTextOfLatestToast());

        // Reopening with the same intent loads the saved first name from the server's memory,
        // while the untouched field keeps its seeded value.
        EditProfileDetailsActivity again = editScreen(intent);
        assertEquals("Aarav K", ((EditText) ((LinearLayout) again.findViewById(R.id.editProfile_fields_ll)).getChildAt(1)).getText().toString());
        assertEquals("Bengaluru", ((EditText) ((LinearLayout) again.findViewById(R.id.editProfile_fields_ll)).getChildAt(3)).getText().toString());

        // With the server gone, loading the editable fields fails and the network error dialog is
        // shown.
        server.stop();
        start(EditProfileDetailsActivity.class, intent);
        assertEquals("A network error occurred while communicating with the server. Please try again!",
                answerDialog(DialogInterface.BUTTON_POSITIVE));
    }
}
