/*
 * Gson target for an evaluation with its name and id. The id is kept as a String.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EvaluationsModelClass {

    @Expose
    @SerializedName("CCEvaluationName")
    String evaluationName;

    @Expose
    @SerializedName("CCEvaluationID")
    String evaluationId;



    /**
     * Returns the name so that adapters such as ArrayAdapter, which call toString, show it. It
     * returns null if the name was missing.
     */
    @Override
    public String toString() {
        return  evaluationName;
    }

    public String getEvaluationId() {
        return evaluationId;
    }

    public String getEvaluationName() {
        return evaluationName;
    }
}
