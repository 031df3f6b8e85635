/*
 * Drives the new-user path against SchoolServer. The launcher's New User button routes by the
 * enquiry stored in preferences. The registration form saves a mobile and hands out an OTP, and
 * the OTP screen validates it so that later visits go straight to the pre-admission home.
 * Preference values written in one step are read by the next screen, and registrations and
 * validations stay in the server's memory for the rest of the test, so the order of steps inside
 * each test matters.
 */
package com.dalbenia.kkel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dalbenia.kkel.activity.EnquiryRegistrationActivity;
import com.dalbenia.kkel.activity.LoginActivity;
import com.dalbenia.kkel.activity.PreAdmissionActivity;
import com.dalbenia.kkel.activity.PromoCodeActivity;
import com.dalbenia.kkel.activity.UserTypeSelectionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewUserTest extends ServerTestBase {

    /** "New user" on the launcher, with the enquiry name and mobile stored as given. */
    private Intent newUser(String name, String mobile) throws Exception {
        // A null name skips the write and leaves whatever the preferences already hold; the test
        // makes that call first, before anything has been stored.
        if (name != null) {
            prefs().edit().putString("EnquiryName", name).putString("EnquiryMobileNo", mobile).commit();
        }
        UserTypeSelectionActivity activity = start(UserTypeSelectionActivity.class, null);
        click(activity, R.id.newuser);
        // The screen finishes once it has chosen where to go, which may need a server answer, so
        // the started intent is read only after that.
        waitFor(activity::isFinishing);
        return nextStarted(activity);
    }

    @Test
    public void userTypeSelectionFollowsTheStoredRegistration() throws Exception {
        // With no stored enquiry, the launcher sends a new user to the registration form.
        assertEquals(EnquiryRegistrationActivity.class.getName(), newUser(null, null).getComponent().getClassName());

        // The seed data is expected to hold this mobile as registered and validated. The user
        // therefore goes to the home screen, which receives the Facebook address as an extra.
        Intent validated = newUser("Asha Rao", "9000000001");
        assertEquals(PreAdmissionActivity.class.getName(), validated.getComponent().getClassName());
        assertEquals("https://www.facebook.com/exampleschool/", validated.getStringExtra("FacebookURL"));

        // This mobile is registered but not validated, so the OTP screen opens with the stored OTP
        // and the mobile number as extras.
        Intent notValidated = newUser("Vikram Shah", "9000000002");
        assertEquals(PromoCodeActivity.class.getName(), notValidated.getComponent().getClassName());
        assertEquals("1234", notValidated.getStringExtra("OTP"));
        assertEquals("9000000002", notValidated.getStringExtra("MobileNumber"));

        // For a stored enquiry whose mobile the server doesn't know, the server's lookup gives an
        // empty array, and the user is sent back to registration.
        assertEquals(EnquiryRegistrationActivity.class.getName(), newUser("Nobody", "9000000099").getComponent().getClassName());

        UserTypeSelectionActivity activity = start(UserTypeSelectionActivity.class, null);
        click(activity, R.id.login);
        // There is no waitFor before reading the intent, because Login is expected to be started
        // by the time the click's queued work has run, without a server round trip.
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /**
     * Fills name and mobile and taps proceed, then returns at once so the caller can either check
     * a validation toast or wait for the screen to move on.
     */
    private EnquiryRegistrationActivity register(String name, String mobile) {
        EnquiryRegistrationActivity activity = start(EnquiryRegistrationActivity.class, null);
        ((EditText) activity.findViewById(R.id.enquiryRegistration_name_etxtInputLyt)).setText(name);
        ((EditText) activity.findViewById(R.id.enquiryRegistration_mobileNumber_etxtInputLyt)).setText(mobile);
        click(activity, R.id.enquiryRegistration_proceed_txt_view);
        return activity;
    }

    @Test
    public void registrationThenOtpReachesTheHome() throws Exception {
        EnquiryRegistrationActivity registration = register("Kiran Das", "9812345670");
        waitFor(registration::isFinishing);
        Intent promo = nextStarted(registration);
        assertEquals(PromoCodeActivity.class.getName(), promo.getComponent().getClassName());
        // Registration stores the entered name and mobile in preferences as the new enquiry.
        assertEquals("Kiran Das", prefs().getString("EnquiryName", ""));
        assertEquals("9812345670", prefs().getString("EnquiryMobileNo", ""));
        String otp = promo.getStringExtra("OTP");
        // The server formats a random number below 10000 with %04d, so the OTP always has four
        // digits; for example, 42 gives 0042.
        assertEquals(4, otp.length());

        PromoCodeActivity check = start(PromoCodeActivity.class, promo);
        EditText code = check.findViewById(R.id.promoCode_otp_et);
        // With the code field still empty, the screen refuses to verify and shows a toast.
        click(check, R.id.promoCode_verify_txt);
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());
        // Picks a code that is sure to differ from the real one: 1111 when the OTP happens to be
        // 0000, otherwise 0000.
        code.setText(otp.equals("0000") ? "1111" : "0000");
        click(check, R.id.promoCode_verify_txt);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        code.setText(otp);
        click(check, R.id.promoCode_verify_txt);
        waitFor(check::isFinishing);
        // The correct code marks the mobile as validated on the server and opens the home screen.
        assertEquals(PreAdmissionActivity.class.getName(), nextStarted(check).getComponent().getClassName());

        // The server now knows the mobile is validated: the next "New user" goes straight home.
        assertEquals(PreAdmissionActivity.class.getName(), newUser("Kiran Das", "9812345670").getComponent().getClassName());
        // Registering the same mobile again finds that registration.
        EnquiryRegistrationActivity again = register("Kiran Das", "9812345670");
        waitFor(again::isFinishing);
        assertEquals(PreAdmissionActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void registrationFormChecksNameAndMobile() {
        // Each row holds a name, a mobile and the expected toast. A five-digit mobile such as
        // 98123 counts as invalid, and no row may start another screen.
        String[][] cases = {{"", "9812345670", "Please enter name"}, {"Kiran", "", "Please enter mobile number"},
                {"Kiran", "98123", "Please enter valid mobile number"}};
        for (String[] c : cases) {
            EnquiryRegistrationActivity activity = register(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(activity));
        }
    }

    @Test
    public void registrationBackClearsTheEnquiryAndOpensLogin() {
        prefs().edit().putString("EnquiryName", "Kiran").putString("EnquiryMobileNo", "9812345670").commit();
        EnquiryRegistrationActivity activity = start(EnquiryRegistrationActivity.class, null);
        activity.onBackPressed();
        Intent login = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("FromSplash", login.getStringExtra("From"));
        // Reading with the default x tells a key set to empty (which gives an empty string) apart
        // from a removed key (which gives x); the test expects the former.
        assertTrue(prefs().getString("EnquiryName", "x").isEmpty());
        assertTrue(prefs().getString("EnquiryMobileNo", "x").isEmpty());
    }
}
