/*
 * Holds one pre-admission announcement as read from JSON. It ties a title, description, uploader
 * and file status to a student query, along with the father's name, class, branch and academic
 * year. Fields are package-private strings except the numeric announcement ID, and each field has
 * a read-only getter.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreAdmissionAnnouncementsModelClass {
    @Expose
    @SerializedName("FatherName")
    String fatherName;

    @Expose
    @SerializedName("StudentName")
    String studentName;

    /**
     * A string code, kept apart from the numeric announcement ID at the end of the class.
     */
    @Expose
    @SerializedName("StudentQueryCode")
    String studentQueryCode;

    @Expose
    @SerializedName("ClassName")
    String className;

    @Expose
    @SerializedName("BranchName")
    String branchName;

    @Expose
    @SerializedName("AcademicYear")
    String academicYear;

    /**
     * Mapped from the CreatedDate key, returned by getDate, and kept as the raw server string.
     */
    @Expose
    @SerializedName("CreatedDate")
    String date;

    @Expose
    @SerializedName("Title")
    String title;

    @Expose
    @SerializedName("Description")
    String description;

    @Expose
    @SerializedName("UploadedBy")
    String uploadedBy;

    /**
     * Holds the server's text unchanged; no status values are checked here.
     */
    @Expose
    @SerializedName("FileStatus")
    String fileStatus;

    /**
     * An int, so it is 0 when the key is missing, and callers cannot tell that apart from a real 0
     * ID.
     */
    @Expose
    @SerializedName("PreAdmissionAnnouncementID")
    int preAdmissionAnnouncementId;

    public String getStudentName() {
        return studentName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getStudentQueryCode() {
        return studentQueryCode;
    }

    public String getClassName() {
        return className;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFileStatus() {
        return fileStatus;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public int getPreAdmissionAnnouncementId() {
        return preAdmissionAnnouncementId;
    }
}
