/*
 * Gson target for one subject's per-exam analysis list, with the subject's name.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamSubjectModelClass {

    @Expose
    @SerializedName("SubjectName")
    String subjectName;

    /**
     * Read from "Exams" and null when absent. The getter returns this same list.
     */
    @Expose
    @SerializedName("Exams")
    ArrayList<MonthSubjectWiseExamAnalysisModelClass> subMarksList;

    @Expose
    @SerializedName("SubjectID")
    int subjectId;

    public String getSubjectName() {
        return subjectName;
    }

    public ArrayList<MonthSubjectWiseExamAnalysisModelClass> getSubMarksList() {
        return subMarksList;
    }
}
