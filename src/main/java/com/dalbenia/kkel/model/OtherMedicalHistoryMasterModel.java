/*
 * Holds one master-list entry for an other medical history kind, read from JSON by Gson, with a
 * numeric ID and a display name.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherMedicalHistoryMasterModel
{
    @Expose
    @SerializedName("OtherMedicalHistoryID")
    private int otherMedicalHistoryId;

    @Expose
    @SerializedName("OtherMedicalHistoryName")
    private String otherMedicalHistoryName;

    /**
     * Returns only the name, so anything that labels items through toString shows it; null if the
     * JSON had no name key.
     */
    public String toString() {
        return this.otherMedicalHistoryName;
    }

    public int getOtherMedicalHistoryId() {
        return otherMedicalHistoryId;
    }
}
