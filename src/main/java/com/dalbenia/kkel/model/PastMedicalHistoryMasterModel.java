/*
 * Holds one master-list entry for a past medical history kind: an ID and a name read from JSON by
 * Gson.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PastMedicalHistoryMasterModel {
    @Expose
    @SerializedName("PastMedicalHistoryID")

    private int pastMedicalHistoryId;

    @Expose
    @SerializedName("PastMedicalHistoryName")

    private String pastMedicalHistoryName;

    /**
     * Returns only the name for toString-based labels; null if that key was missing.
     */
    public String toString() {
        return this.pastMedicalHistoryName;
    }

    public int getPastMedicalHistoryId() {
        return pastMedicalHistoryId;
    }
}
