/*
 * Holds a registration record from JSON: a name, a mobile number, an OTP and a mobile validation
 * flag.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationModel {

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;

    /**
     * A string, so any leading zeros in the OTP survive.
     */
    @SerializedName("OTP")
    @Expose
    private String otp;

    /**
     * Kept as the int the server sends; getIsMobileValidated returns it unchanged, or 0 if the key
     * is absent.
     */
    @SerializedName("IsMobileValidated")
    @Expose
    private int isMobileValidated;

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOtp() {
        return otp;
    }

    public int getIsMobileValidated() {
        return isMobileValidated;
    }
}
