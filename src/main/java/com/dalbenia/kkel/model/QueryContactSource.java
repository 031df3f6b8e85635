/*
 * Holds one query contact source entry from JSON: a source-of-information text with its ID, colour
 * code, creation date and organisation. Callers can also set the ID and the text.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryContactSource {

    @Expose
    @SerializedName("QueryContactSourceID")
    private Integer queryContactSourceID;

    /**
     * Declared Object, so Gson keeps whatever JSON type it finds: a string, a number, a map or
     * null.
     */
    @Expose
    @SerializedName("ColorCode")
    private Object colorCode;

    @Expose
    @SerializedName("CreateDate")
    private String createDate;

    @Expose
    @SerializedName("SourceOfInformation")
    private String sourceOfInformation;

    @Expose
    @SerializedName("OrganisationID")
    private Integer organisationID;

    public Integer getQueryContactSourceID() {
        return queryContactSourceID;
    }

    public void setQueryContactSourceID(Integer queryContactSourceID) {
        this.queryContactSourceID = queryContactSourceID;
    }

    public String getSourceOfInformation() {
        return sourceOfInformation;
    }

    public void setSourceOfInformation(String sourceOfInformation) {
        this.sourceOfInformation = sourceOfInformation;
    }

    /**
     * Returns the source text for toString-based labels; null if that key was absent or
     * setSourceOfInformation was given null.
     */
    public String toString() {
        return sourceOfInformation;
    }
}
