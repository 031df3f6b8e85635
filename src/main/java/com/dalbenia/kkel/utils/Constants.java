/*
 * Shared helpers of the enquiry screens.
 */
package com.dalbenia.kkel.utils;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Patterns;
import android.widget.EditText;

public class Constants {

    /**
     * The network error alert; the same one as Utility.showAlertDialog.
     */
    public static void showAlertDialog(Activity activity) {
        Utility.showAlertDialog(activity);
    }

    /**
     * Lets the box take digits only, at most maxLength of them.
     */
    public static void setDigitsFilter(EditText editText, int maxLength) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> source.subSequence(start, end).toString().replaceAll("[^0-9]", ""),
                new InputFilter.LengthFilter(maxLength)});
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
