/*
 * Gson target for an enquiry registration response: OTP, Facebook link, mobile validation flag and
 * contact details. Only otp, isMobileValidated and facebookURL have getters.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnquiryRegistrationModel {



    @Expose
    @SerializedName("OTP")
    private String otp;

    @Expose
    @SerializedName("FacebookURL")
    private String facebookURL;

    /**
     * An int flag that is 0 when the key is missing; this class does not check its value.
     */
    @Expose
    @SerializedName("IsMobileValidated")
    private int isMobileValidated;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("MobileNo")
    private String mobileNo;

    @Expose
    @SerializedName("EmailID")
    private String emailID;


    /**
     * A boxed Integer, so it stays null rather than 0 when the id is absent.
     */
    @Expose
    @SerializedName("EnquiryRegistrationID")
    private Integer enquiryRegistrationID;


    public String getOtp() {
        return otp;
    }

    public int getIsMobileValidated() {
        return isMobileValidated;
    }

    public String getFacebookURL() {
        return facebookURL;
    }
}
