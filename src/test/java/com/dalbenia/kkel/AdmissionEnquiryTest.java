/*
 * Drives the admissions enquiry form through its four pages against the test server. Each test
 * first commits a stored enquirer name and mobile, then fills spinners, text boxes and dates and
 * reads the toast that each arrow or submit click raises. The helpers select a spinner item by
 * setting the position and calling the activity's onItemSelected directly, then idle the main
 * looper so posted work runs before the next step. The tests cover a full submission followed by
 * the details list, the order of the page checks including the server's duplicate refusal, the
 * narrowing of the country, state, city and branch lists, and the details screen for two mobiles
 * and a stopped server.
 */
package com.dalbenia.kkel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kkel.activity.AdmissionsEnquiryActivity;
import com.dalbenia.kkel.activity.EnquiryDetailsActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AdmissionEnquiryTest extends ServerTestBase {

    /**
     * Default enquirer, for tests that don't depend on which father is stored.
     */
    private AdmissionsEnquiryActivity form() throws Exception {
        return form("Kiran Das", "9812345670");
    }

    private AdmissionsEnquiryActivity form(String father, String mobile) throws Exception {
        // The preferences are committed before the activity starts, because the form shows the
        // stored father's name as soon as it opens.
        prefs().edit().putString("EnquiryName", father).putString("EnquiryMobileNo", mobile).putInt("parent_enquiry", 1).commit();
        AdmissionsEnquiryActivity activity = start(AdmissionsEnquiryActivity.class, null);
        Spinner states = activity.findViewById(R.id.state_sp);
        // States fill in after the start, so the form is returned only once the state spinner
        // holds more than its prompt row.
        waitFor(() -> states.getCount() > 1);
        return activity;
    }

    /**
     * The position is looked up among the spinner's shown rows. When the item is missing, the test
     * fails and the message lists the whole list.
     */
    private static void select(AdmissionsEnquiryActivity activity, int spinnerId, String item) throws Exception {
        Spinner spinner = activity.findViewById(spinnerId);
        int position = items(activity, spinnerId).indexOf(item);
        assertTrue(item + " in " + items(activity, spinnerId), position >= 0);
        spinner.setSelection(position);
        // The listener method is called by hand instead of waiting on the spinner. Idling the main
        // looper afterwards lets any work it posts finish.
        activity.onItemSelected(spinner, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads every row's string, prompt row included, so a list compares as for example "[- Select
     * State -, Karnataka, Telangana]".
     */
    private static List<String> items(AdmissionsEnquiryActivity activity, int spinnerId) {
        Spinner spinner = activity.findViewById(spinnerId);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return items;
    }

    private static void type(AdmissionsEnquiryActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the date picker from the box, as a tap does, and picks the date. */
    private static void pickDate(AdmissionsEnquiryActivity activity, int boxId, int year, int month, int day) {
        // The click shows the picker as a fragment tagged "Datepickerdialog", and the test then
        // answers for it. The month is zero-based, so (2022, 0, 15) shows as "15 Jan 2022".
        click(activity, boxId);
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        activity.onDateSet(picker, year, month, day);
    }

    private static String next(AdmissionsEnquiryActivity activity, int id) {
        // The record is reset first, so a click that raises no toast returns null and not an older
        // message.
        ShadowToast.reset();
        click(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }

    private void branchAndClass(AdmissionsEnquiryActivity activity, String branch, String className) throws Exception {
        select(activity, R.id.state_sp, "Karnataka");
        select(activity, R.id.city_sp, "Bengaluru");
        // Picking a branch loads its class list, so the wait for the class name has to come before
        // that class is selected.
        select(activity, R.id.branch_sp, branch);
        waitFor(() -> items(activity, R.id.class_grade_sp).contains(className));
        select(activity, R.id.admission_for_academic_sp, "2027-2028");
        select(activity, R.id.class_grade_sp, className);
    }

    @Test
    public void submittedEnquiryShowsInTheEnquiryDetails() throws Exception {
        AdmissionsEnquiryActivity activity = form();
        assertEquals("Kiran Das", ((EditText) activity.findViewById(R.id.fathers_name_et)).getText().toString());
        branchAndClass(activity, "Whitefield", "Nursery");
        type(activity, R.id.student_name_et, "Riya Das");
        pickDate(activity, R.id.date_of_birth_et, 2022, 0, 15);
        assertEquals("15 Jan 2022", ((EditText) activity.findViewById(R.id.date_of_birth_et)).getText().toString());
        // With the sibling answer set to yes, the next arrow leads to the sibling page, which is
        // page 2 of 4.
        click(activity, R.id.sibling_yes_rbtn);
        assertEquals("1/4", text(activity, R.id.total_pages_txv_or_submit));

        click(activity, R.id.right_arrow_img);
        // Leaving the student page is not immediate; the server's duplicate check, seen in
        // pageChecksComeInOrder, runs here. So the test waits for the sibling layout.
        waitFor(() -> activity.findViewById(R.id.sibling_details_layout).getVisibility() == View.VISIBLE);
        assertEquals("2/4", text(activity, R.id.total_pages_txv_or_submit));
        select(activity, R.id.sibling_class_grade_sp, "Grade 1");
        type(activity, R.id.sibling_name_et, "Arjun Das");
        pickDate(activity, R.id.sibling_dob_et, 2019, 6, 1);
        click(activity, R.id.right_arrow_img);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parent_details_layout).getVisibility());

        type(activity, R.id.fathers_email_id_et, "kiran.das@example.com");
        click(activity, R.id.right_arrow_img);
        // On the last page the page counter becomes the submit button.
        assertEquals("Submit Enquiry", text(activity, R.id.total_pages_txv_or_submit));
        type(activity, R.id.residential_address_et, "4 Lake View");
        type(activity, R.id.area_location_et, "Whitefield");
        type(activity, R.id.pin_code_et, "560066");
        select(activity, R.id.about_us_sp, "Website");
        click(activity, R.id.total_pages_txv_or_submit);
        // The submission is acknowledged in a dialog that carries the new enquiry number. Its
        // positive button leads to the EnquiryDetailsActivity start checked next.
        String acknowledgement = answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(acknowledgement, acknowledgement.contains("ENQ0002"));
        assertEquals(EnquiryDetailsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // The details screen is started anew. It is measured and laid out by hand at 480 by 1600
        // so that the RecyclerView creates its first row to read.
        EnquiryDetailsActivity details = start(EnquiryDetailsActivity.class, null);
        RecyclerView list = details.findViewById(R.id.enquiryDetails_rv);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(1, list.getAdapter().getItemCount());
        String row = texts(list.getChildAt(0));
        for (String value : new String[]{"ENQ0002", "Riya Das", "Nursery", "Whitefield", "2027-2028", "Enquiry Received"}) {
            assertTrue(row, row.contains(value));
        }
    }

    /**
     * Joins the text of every TextView under the view, depth first, one per line. Other leaf views
     * add nothing.
     */
    private static String texts(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void pageChecksComeInOrder() throws Exception {
        AdmissionsEnquiryActivity activity = form("Asha Rao", "9000000001");
        // With the page incomplete, each arrow click names the first missing field. The test then
        // fills exactly that field, so the messages come in field order.
        assertEquals("Select State", next(activity, R.id.right_arrow_img));
        select(activity, R.id.state_sp, "Karnataka");
        assertEquals("Select City", next(activity, R.id.right_arrow_img));
        select(activity, R.id.city_sp, "Bengaluru");
        assertEquals("Select Branch", next(activity, R.id.right_arrow_img));
        select(activity, R.id.branch_sp, "Whitefield");
        waitFor(() -> items(activity, R.id.class_grade_sp).contains("Grade 1"));
        assertEquals("Select Academic Year", next(activity, R.id.right_arrow_img));
        select(activity, R.id.admission_for_academic_sp, "2027-2028");
        assertEquals("Select Class/Grade", next(activity, R.id.right_arrow_img));
        select(activity, R.id.class_grade_sp, "Grade 1");
        assertEquals("Enter Student Name", next(activity, R.id.right_arrow_img));
        type(activity, R.id.student_name_et, "Meera Rao");
        assertEquals("Enter DOB", next(activity, R.id.right_arrow_img));
        pickDate(activity, R.id.date_of_birth_et, 2020, 5, 5);

        // The server refuses a second enquiry of the same father for the same student and says so.
        ShadowToast.reset();
        // This refusal comes from the server's reply, so the test waits for the toast instead of
        // reading it at once. The student page stays visible.
        click(activity, R.id.right_arrow_img);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("An enquiry has already been made for this student (ENQ0001)", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.student_details_layout).getVisibility());

        // A different student name gets past the duplicate check, and the form moves on to the
        // parent page.
        type(activity, R.id.student_name_et, "Meera R Rao");
        click(activity, R.id.right_arrow_img);
        waitFor(() -> activity.findViewById(R.id.parent_details_layout).getVisibility() == View.VISIBLE);
        // Pasted numbers keep all their digits, spaces dropped.
        type(activity, R.id.fathers_mobile_num_et, "98220 54321");
        assertEquals("9822054321", ((EditText) activity.findViewById(R.id.fathers_mobile_num_et)).getText().toString());
        // The stored mobile passes, so the email is checked next. A value not shaped like an
        // address is refused with the same message.
        assertEquals("Enter Father EmailId", next(activity, R.id.right_arrow_img));
        type(activity, R.id.fathers_email_id_et, "not-an-email");
        assertEquals("Enter Father EmailId", next(activity, R.id.right_arrow_img));
        type(activity, R.id.fathers_email_id_et, "kiran@example.com");
        click(activity, R.id.right_arrow_img);

        // On the last page the checks run from the submit button instead of the arrow.
        assertEquals("Enter House No. / Building Name", next(activity, R.id.total_pages_txv_or_submit));
        type(activity, R.id.residential_address_et, "4 Lake View");
        assertEquals("Enter Area / Location", next(activity, R.id.total_pages_txv_or_submit));
        type(activity, R.id.area_location_et, "Whitefield");
        assertEquals("Enter Pin Code", next(activity, R.id.total_pages_txv_or_submit));
        type(activity, R.id.pin_code_et, "560066");
        // A number typed with spaces is kept as digits only, just as the mobile number is.
        type(activity, R.id.adhaar_card_num_et, "4321 8765 2109");
        assertEquals("432187652109", ((EditText) activity.findViewById(R.id.adhaar_card_num_et)).getText().toString());
        assertEquals("Select how did you hear about us", next(activity, R.id.total_pages_txv_or_submit));
    }

    @Test
    public void countryStateCityAndBranchNarrowTheLists() throws Exception {
        AdmissionsEnquiryActivity activity = form();
        assertEquals("[- Select State -, Karnataka, Telangana]", items(activity, R.id.state_sp).toString());
        // Changing the country replaces the state list, here with the single Dubai row.
        select(activity, R.id.country_sp, "United Arab Emirates");
        assertEquals("[- Select State -, Dubai]", items(activity, R.id.state_sp).toString());
        select(activity, R.id.country_sp, "India");
        select(activity, R.id.state_sp, "Karnataka");
        assertEquals("[- Select City -, Bengaluru, Mysuru]", items(activity, R.id.city_sp).toString());

        select(activity, R.id.city_sp, "Bengaluru");
        // Moving from Bengaluru to Mysuru, a city with no branches, raises a toast and hides the
        // student page and the bottom bar. Only the branch prompt row is left, while the country,
        // state and city pickers stay shown.
        select(activity, R.id.city_sp, "Mysuru");
        assertEquals("No Branches Found,Selected City!", ShadowToast.getTextOfLatestToast());
        for (int picker : new int[]{R.id.country_sp, R.id.state_sp, R.id.city_sp}) {
            assertTrue(activity.findViewById(picker).isShown());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.student_details_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_ll).getVisibility());
        assertEquals("[- Select Branch -]", items(activity, R.id.branch_sp).toString());

        // Going back to a city that has branches brings the student page back with its branch
        // list.
        select(activity, R.id.city_sp, "Bengaluru");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.student_details_layout).getVisibility());
        assertEquals("[- Select Branch -, Jayanagar, Whitefield]", items(activity, R.id.branch_sp).toString());
        select(activity, R.id.branch_sp, "Jayanagar");
        waitFor(() -> items(activity, R.id.class_grade_sp).contains("Grade 3"));
        assertEquals("[- Select Class -, Grade 2, Grade 3]", items(activity, R.id.class_grade_sp).toString());
        assertEquals("[- Select Counsellor -, Rahul M, Sana K]", items(activity, R.id.consultant_sp).toString());
        // At Jayanagar the counsellor stays on the prompt row. After the switch to Whitefield,
        // position 1 is selected.
        assertEquals(0, ((Spinner) activity.findViewById(R.id.consultant_sp)).getSelectedItemPosition());

        select(activity, R.id.branch_sp, "Whitefield");
        waitFor(() -> items(activity, R.id.class_grade_sp).contains("Nursery"));
        assertEquals(1, ((Spinner) activity.findViewById(R.id.consultant_sp)).getSelectedItemPosition());
    }

    /**
     * The details list follows the stored EnquiryMobileNo. The first number shows one enquiry and
     * the second shows the no-data view. With the server stopped, the network error alert appears,
     * and its text comes back from the dialog answer.
     */
    @Test
    public void enquiryDetailsListsTheStoredMobilesEnquiries() throws Exception {
        prefs().edit().putString("EnquiryMobileNo", "9000000001").commit();
        EnquiryDetailsActivity mine = start(EnquiryDetailsActivity.class, null);
        RecyclerView list = mine.findViewById(R.id.enquiryDetails_rv);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());

        prefs().edit().putString("EnquiryMobileNo", "9812345670").commit();
        EnquiryDetailsActivity none = start(EnquiryDetailsActivity.class, null);
        waitFor(() -> none.findViewById(R.id.enquiryDetails_nodata).getVisibility() == View.VISIBLE);

        server.stop();
        start(EnquiryDetailsActivity.class, null);
        assertEquals("A network error occurred while communicating with the server. Please try again!",
                answerDialog(DialogInterface.BUTTON_POSITIVE));
    }
}
