/*
 * Holds one country from the enquiry masters: its id and its name, which the spinner shows.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {
    @Expose
    @SerializedName("CountryID")
    private Integer countryID;

    @Expose
    @SerializedName("CountryName")
    private String countryName;

    public Integer getCountryID() {
        return countryID;
    }

    public String toString() {
        return countryName;
    }
}
