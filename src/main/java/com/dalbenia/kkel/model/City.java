/*
 * Holds one city from the enquiry masters: its id, its name, which the spinner shows, and its state.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {
    @Expose
    @SerializedName("CityID")
    private Integer cityID;

    @Expose
    @SerializedName("CityName")
    private String cityName;

    @Expose
    @SerializedName("StateID")
    private Integer stateID;

    public Integer getCityID() {
        return cityID;
    }

    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getStateID() {
        return stateID;
    }

    public String toString() {
        return cityName;
    }
}
