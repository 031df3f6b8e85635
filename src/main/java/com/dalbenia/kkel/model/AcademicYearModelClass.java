/*
 * Holds one academic year from the enquiry masters: its id and its name, which the spinner shows.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcademicYearModelClass {
    @Expose
    @SerializedName("AcademicYearId")
    private Integer academicYearId;

    @Expose
    @SerializedName("AcademicYear")
    private String academicYear;

    public Integer getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(Integer academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public String toString() {
        return academicYear;
    }
}
