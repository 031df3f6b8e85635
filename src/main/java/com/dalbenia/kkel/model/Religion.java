/*
 * Holds one religion entry from JSON with its ID, creation date and name, and lets callers set the
 * ID and the name.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Religion {
    @Expose
    @SerializedName("ReligionID")
    private Integer religionID;

    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;

    /**
     * Mapped from the Religion1 key and returned by toString, so toString-based labels show this
     * name, or null if it was never set.
     */
    @Expose
    @SerializedName("Religion1")
    private String religion1;

    public Integer getReligionID() {
        return religionID;
    }

    public void setReligionID(Integer religionID) {
        this.religionID = religionID;
    }

    public String getReligion1() {
        return religion1;
    }

    public void setReligion1(String religion1) {
        this.religion1 = religion1;
    }

    public String toString() {
        return this.religion1;
    }
}
