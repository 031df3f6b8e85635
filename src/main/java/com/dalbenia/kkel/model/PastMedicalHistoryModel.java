/*
 * Holds one student's past medical history record from JSON: the master ID, the student record ID,
 * the name, an availability flag, the observed date and comments.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PastMedicalHistoryModel {

    @SerializedName("PastMedicalHistoryID")
    @Expose
    private int pastMedicalHistoryId;

    @SerializedName("StudentPastMedicalHistoryID")
    @Expose
    private int studentPastMedicalHistoryId;

    @SerializedName("PastMedicalHistoryName")
    @Expose
    private String pastMedicalHistoryName;

    /**
     * Reads false when the HistoryAvailable key is absent, the same as an explicit false.
     */
    @SerializedName("HistoryAvailable")
    @Expose
    private boolean historyAvailable;

    /**
     * Mapped from the ObservedDate key and kept as the raw server string.
     */
    @SerializedName("ObservedDate")
    @Expose
    private String date;

    @SerializedName("Comments")
    @Expose
    private String comments;

    public int getPastMedicalHistoryId() {
        return pastMedicalHistoryId;
    }

    /**
     * Returns 0 when the key is missing, since Gson leaves absent int fields at their default.
     */
    public int getStudentPastMedicalHistoryId() {
        return studentPastMedicalHistoryId;
    }

    public String getPastMedicalHistoryName() {
        return pastMedicalHistoryName;
    }

    public String getDate() {
        return date;
    }

    public String getComments() {
        return comments;
    }

    public boolean isHistoryAvailable() {
        return historyAvailable;
    }
}
