/*
 * Holds one mother tongue from the enquiry masters: its id and its name, which the spinner shows.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MotherTongue {
    @Expose
    @SerializedName("MotherTongueID")
    private Integer motherTongueID;

    @Expose
    @SerializedName("MotherTongueName")
    private String motherTongueName;

    public Integer getMotherTongueID() {
        return motherTongueID;
    }

    public void setMotherTongueID(Integer motherTongueID) {
        this.motherTongueID = motherTongueID;
    }

    public String getMotherTongueName() {
        return motherTongueName;
    }

    public void setMotherTongueName(String motherTongueName) {
        this.motherTongueName = motherTongueName;
    }

    public String toString() {
        return motherTongueName;
    }
}
