/*
 * Read-only Gson target for one exam in a month: its name, date string and id.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamMonthModelClass {

    @Expose
    @SerializedName("ExamName")
    private String examName;


    /**
     * The exam date is kept as the raw "Date" string.
     */
    @Expose
    @SerializedName("Date")
    private String dateOfExam;


    @Expose
    @SerializedName("ExaminationID")
    private int examId;


    public String getDateOfExam() {
        return dateOfExam;
    }

    public String getExamName() {
        return examName;
    }


    public int getExamId() {
        return examId;
    }


}
