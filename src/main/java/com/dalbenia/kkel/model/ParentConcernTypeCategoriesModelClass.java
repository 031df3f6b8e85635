/*
 * Holds one concern type category as read from JSON, pairing a numeric ID with its label.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentConcernTypeCategoriesModelClass {
    /**
     * Fields are package-private, and the label comes from the ConcernTypeCategory1 key.
     */
    @Expose
    @SerializedName("ConcernTypeCategory1")
    String concernTypeCategory;

    @Expose
    @SerializedName("ConcernTypeCategoriesID")
    int concernTypeCategoryId;

    public int getConcernTypeCategoryId() {
        return concernTypeCategoryId;
    }

    public String getConcernTypeCategory() {
        return concernTypeCategory;
    }
}
