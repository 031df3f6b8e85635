/*
 * Holds one nationality from the enquiry masters: its id and its name, which the spinner shows.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Nationality {
    @Expose
    @SerializedName("NationalityID")
    private Integer nationalityID;

    @Expose
    @SerializedName("Nationality1")
    private String nationality1;

    public Integer getNationalityID() {
        return nationalityID;
    }

    public void setNationalityID(Integer nationalityID) {
        this.nationalityID = nationalityID;
    }

    public void setNationality1(String nationality1) {
        this.nationality1 = nationality1;
    }

    public String toString() {
        return nationality1;
    }
}
