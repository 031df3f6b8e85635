/*
 * Gson target for one admission enquiry record. It holds the branch, class and academic year ids
 * and names, the applicant's details, and application and registration fee data with receipt
 * numbers and payment modes. There are no setters, so all values come from deserialization. Dates
 * and codes stay as raw strings and are never parsed here.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnquiryModelClass {

    /**
     * Primitive int ids become 0 when their key is missing. A 0 can mean either an absent id or a
     * real id of 0.
     */
    @Expose
    @SerializedName("BranchID")
    int branchId;


    @Expose
    @SerializedName("QueryID")
    int queryId;


    @Expose
    @SerializedName("ClassID")
    int classId;



    /**
     * applicationAmount ("ApplicationAmount") and applicationFee ("ApplicationFee") are separate
     * doubles read from different keys. They can differ, and each is 0.0 when absent.
     */
    @Expose
    @SerializedName("ApplicationAmount")
    double applicationAmount;


    @Expose
    @SerializedName("ApplicationFormID")
    int applicationFormId;


    /**
     * Kept as a String, so any letters or leading zeros in the number are preserved.
     */
    @Expose
    @SerializedName("ApplicationNO")
    String applicationNo;


    @Expose
    @SerializedName("AcademicYearID")
    int academicYearId;

    /**
     * registrationAmount and registrationFee ("RegistrationFee") are likewise separate values from
     * different keys.
     */
    @Expose
    @SerializedName("RegistrationAmount")
    double registrationAmount;


    @Expose
    @SerializedName("RegistrationFeeID")
    int registrationFeeId;


    /**
     * Read from "StudentQueryCode" although the field is named enquiryCode.
     */
    @Expose
    @SerializedName("StudentQueryCode")
    String enquiryCode;


    /**
     * Kept as the server's string, with no date parsing or format check.
     */
    @Expose
    @SerializedName("EnquiryDate")
    String enquiryDate;


    @Expose
    @SerializedName("AcademicYear")
    String academicYear;


    @Expose
    @SerializedName("BranchName")
    String branchName;


    /**
     * Read from "OptingClass", so getClassName returns the class the student is applying for.
     */
    @Expose
    @SerializedName("OptingClass")
    String className;


    @Expose
    @SerializedName("StudentFullName")
    String studentFullName;


    /**
     * The date of birth stays in whatever string format the server uses.
     */
    @Expose
    @SerializedName("DOB")
    String dob;


    @Expose
    @SerializedName("AdmStatus")
    String admStatus;

    /**
     * The receipt number and payment mode may be null when no payment has been recorded for that
     * fee.
     */
    @Expose
    @SerializedName("ApplnReceiptNo")
    String applicationReceiptNo;

    @Expose
    @SerializedName("ApplnPaymentMode")
    String applicationPaymentMode;

    @Expose
    @SerializedName("RegnReceiptNo")
    String registrationReceiptNo;

    @Expose
    @SerializedName("RegnPaymentMode")
    String registrationPaymentMode;

    @Expose
    @SerializedName("ApplicationFee")
    double applicationFee;

    @Expose
    @SerializedName("RegistrationFee")
    double registrationFee;

    /**
     * Only the JSON key "Address1" is mapped into the residential address.
     */
    @Expose
    @SerializedName("Address1")
    String residentialAddress;


    public String getResidentialAddress() {
        return residentialAddress;
    }

    public double getApplicationFee() {
        return applicationFee;
    }

    public double getRegistrationFee() {
        return registrationFee;
    }

    public String getApplicationReceiptNo() {
        return applicationReceiptNo;
    }

    public String getApplicationPaymentMode() {
        return applicationPaymentMode;
    }

    public String getRegistrationReceiptNo() {
        return registrationReceiptNo;
    }

    public String getRegistrationPaymentMode() {
        return registrationPaymentMode;
    }

    public int getAcademicYearId() {
        return academicYearId;
    }

    public int getQueryId() {
        return queryId;
    }

    public int getBranchId() {
        return branchId;
    }

    public int getClassId() {
        return classId;
    }

    public double getApplicationAmount() {
        return applicationAmount;
    }

    public int getApplicationFormId() {
        return applicationFormId;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public double getRegistrationAmount() {
        return registrationAmount;
    }

    public int getRegistrationFeeId() {
        return registrationFeeId;
    }

    public String getEnquiryCode() {
        return enquiryCode;
    }

    public String getEnquiryDate() {
        return enquiryDate;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getClassName() {
        return className;
    }

    public String getStudentFullName() {
        return studentFullName;
    }

    public String getDob() {
        return dob;
    }

    public String getAdmStatus() {
        return admStatus;
    }
}
