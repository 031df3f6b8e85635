/*
 * Holds one state from the enquiry masters: its id, its name, which the spinner shows, and its
 * country.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class State {
    @Expose
    @SerializedName("StateID")
    private Integer stateID;

    @Expose
    @SerializedName("StateName")
    private String stateName;

    @Expose
    @SerializedName("CountryID")
    private Integer countryID;

    public Integer getStateID() {
        return stateID;
    }

    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public String toString() {
        return stateName;
    }
}
