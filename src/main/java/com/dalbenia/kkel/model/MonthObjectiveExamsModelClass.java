/*
 * Gson target for one exam of the month and the student's marks in it: the exam name, the marks
 * obtained and the maximum marks.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthObjectiveExamsModelClass {
    @Expose
    @SerializedName("ExamName")
    private String examName;

    @Expose
    @SerializedName("MarksObtained")
    private String marksObtained;

    @Expose
    @SerializedName("MaxMarks")
    private String maxMarks;

    public String getExamName() {
        return examName;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public String getMaxMarks() {
        return maxMarks;
    }
}
