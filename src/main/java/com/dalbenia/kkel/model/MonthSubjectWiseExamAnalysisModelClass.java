/*
 * Gson target for one exam of a subject in the month and the student's marks in it: the same
 * values as a month's exam over all.
 */
package com.dalbenia.kkel.model;

public class MonthSubjectWiseExamAnalysisModelClass extends MonthObjectiveExamsModelClass {
}
