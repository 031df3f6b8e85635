/*
 * Holds one subject row of period-wise attendance as read from JSON: the subject name, the periods
 * text and an attended flag.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeriodWiseAttendanceModel {

    @Expose
    @SerializedName("SubjectName")
    private String subjectName;

    @Expose
    @SerializedName("Periods")
    private String periods;

    /**
     * A boxed Boolean, so it is null rather than false when the key is absent.
     */
    @Expose
    @SerializedName("Attended")
    private Boolean attended;

    public String getSubjectName() {
        return subjectName;
    }

    public String getPeriods() {
        return periods;
    }
}
