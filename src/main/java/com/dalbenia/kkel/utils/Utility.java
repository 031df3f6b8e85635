/*
 * Shared helpers of the student screens: dialogs, the school API key, masking and HTML text.
 */
package com.dalbenia.kkel.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.kkel.R;

public class Utility {

    /**
     * The device's Android id, or "" on a device that has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSchoolApiKey(Context context) {
        return context.getString(R.string.school_api_key);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Keeps the first two characters of the name and the whole domain: "john.doe@mail.com" gives
     * "jo******@mail.com".
     */
    public static String maskEmail(String email) {
        int at = email.indexOf('@');
        if (at < 0) {
            return maskPhoneNo(email);
        }
        int keep = Math.min(2, at);
        return email.substring(0, keep) + stars(at - keep) + email.substring(at);
    }

    /**
     * Keeps the last four digits: "9876543210" gives "******3210".
     */
    public static String maskPhoneNo(String phone) {
        int keep = Math.min(4, phone.length());
        return stars(phone.length() - keep) + phone.substring(phone.length() - keep);
    }

    private static String stars(int count) {
        return new String(new char[count]).replace('\0', '*');
    }

    /**
     * The network error alert.
     */
    public static void showAlertDialog(Activity activity) {
        showInfoDialog(activity, "A network error occurred while communicating with the server. Please try again!");
    }

    public static void showInfoDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
