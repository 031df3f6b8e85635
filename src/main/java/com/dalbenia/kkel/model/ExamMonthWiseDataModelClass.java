/*
 * Gson target grouping exams by month. It holds the month name, the month and year numbers, and
 * the list of that month's exams.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamMonthWiseDataModelClass {

@Expose
    @SerializedName("MonthName")
    String monthName;

/**
 * The month number is taken as sent; this class does not check its range. It is 0 when the key is
 * absent.
 */
@Expose
    @SerializedName("Month")
    int month;

@Expose
    @SerializedName("Year")
    int year;

/**
 * Stays null when "Exams" is missing, so callers must check before iterating.
 */
@Expose
    @SerializedName("Exams")
    ArrayList<MonthObjectiveExamsModelClass> examList;

    public String getMonthName() {
        return monthName;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public ArrayList<MonthObjectiveExamsModelClass> getExamList() {
        return examList;
    }
}
