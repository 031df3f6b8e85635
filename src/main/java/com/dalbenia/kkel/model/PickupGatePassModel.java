/*
 * Holds one pickup gate pass or visit record as read from JSON: visitor and student identities,
 * organisation, branch, class, times, OTP, photo and token data. Most values are boxed types, so a
 * key absent from the JSON leaves them null rather than 0 or false. Only the entry token, full
 * name, mobile number, remarks and visitor photo have getters; the other fields are simply held.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickupGatePassModel {

    @Expose
    @SerializedName("VisitDate")
    private String visitDate;

    @Expose
    @SerializedName("CreatedByUser")
    private String createdByUser;

    @Expose
    @SerializedName("OrganisationName")
    private String organisationName;

    /**
     * Declared Object, so Gson stores whatever JSON type arrives: a String, a Double, a Boolean, a
     * list, a map or null.
     */
    @Expose
    @SerializedName("ExitTime")
    private Object exitTime;

    @Expose
    @SerializedName("IsValid")
    private Boolean isValid;

    @Expose
    @SerializedName("Relationship")
    private String relationship;

    @Expose
    @SerializedName("CreatedBy")
    private Integer createdBy;

    @Expose
    @SerializedName("Remarks")
    private String remarks;

    @Expose
    @SerializedName("StudentParentVisitID")
    private Integer studentParentVisitID;

    @Expose
    @SerializedName("StudentEnrollmentCode")
    private String studentEnrollmentCode;

    @Expose
    @SerializedName("StudentEnrollmentID")
    private Integer studentEnrollmentID;
    @Expose
    @SerializedName("VisitorName")
    private String visitorName;

    @Expose
    @SerializedName("OrganisationID")
    private Integer organisationID;

    @Expose
    @SerializedName("EntryTime")
    private String entryTime;

    /**
     * A boxed Integer, so a missing key gives null; a JSON string here must hold only digits for
     * Gson to parse the record.
     */
    @Expose
    @SerializedName("OTP")
    private Integer oTP;

    @Expose
    @SerializedName("FullName")
    private String fullName;

    @Expose
    @SerializedName("MobileNo")
    private String mobileNo;

    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;

    /**
     * Kept as the string the server sends; nothing here decodes or loads it.
     */
    @Expose
    @SerializedName("VisitorPhoto")
    private String visitorPhoto;

    @Expose
    @SerializedName("Section")
    private String section;

    @Expose
    @SerializedName("BranchID")
    private Integer branchID;

    /**
     * A string, unlike the numeric IDs around it, so the token is passed on exactly as the server
     * wrote it.
     */
    @Expose
    @SerializedName("EntryTokenID")
    private String entryTokenID;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("AcademicYearID")
    private Integer academicYearID;


    public String getEntryTokenID() {
        return entryTokenID;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getVisitorPhoto() {
        return visitorPhoto;
    }
}
