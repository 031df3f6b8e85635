/*
 * Holds one school branch from the enquiry masters: its id, its name, which the spinner shows, and
 * the city it stands in.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BranchesModelClass {
    @Expose
    @SerializedName("BranchId")
    private Integer branchId;

    @Expose
    @SerializedName("BranchName")
    private String branchName;

    @Expose
    @SerializedName("CityID")
    private Integer cityID;

    public Integer getBranchId() {
        return branchId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public Integer getCityID() {
        return cityID;
    }

    public String toString() {
        return branchName;
    }
}
