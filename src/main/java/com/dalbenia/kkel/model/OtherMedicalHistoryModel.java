/*
 * Holds one student's other medical history record as Gson reads it from JSON: the master ID, the
 * student-specific record ID, the name, a date and comments. All values are read-only through
 * getters.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherMedicalHistoryModel {
    @SerializedName("OtherMedicalHistoryID")
    @Expose
    private int otherMedicalHistoryId;

    @SerializedName("StudentOtherMedicalHistoryID")
    @Expose
    private int studentOtherMedicalHistoryId;

    @SerializedName("OtherMedicalHistoryName")
    @Expose
    private String otherMedicalHistoryName;

    /**
     * Filled from the VaccinationDate key and kept as the raw string; no date parsing happens
     * here.
     */
    @SerializedName("VaccinationDate")
    @Expose
    private String date;

    @SerializedName("Comments")
    @Expose
    private String comments;

    /**
     * Returns 0 when the key is missing, since Gson leaves absent primitive fields at their
     * defaults.
     */
    public int getOtherMedicalHistoryId() {
        return otherMedicalHistoryId;
    }

    public int getStudentOtherMedicalHistoryId() {
        return studentOtherMedicalHistoryId;
    }

    public String getOtherMedicalHistoryName() {
        return otherMedicalHistoryName;
    }

    public String getDate() {
        return date;
    }

    public String getComments() {
        return comments;
    }
}
