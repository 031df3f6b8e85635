/*
 * Holds one history step of a parent concern ticket as read from JSON, with remarks, creator,
 * level, forwarding and status data. Only the remarks and the created date have getters.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentConcernHistoryModelClass {
    @Expose
    @SerializedName("Remarks")
    private String remarks;

    @Expose
    @SerializedName("CreatedUserName")
    private String createdUserName;

    /**
     * Mapped from the CreatedDate1 key, not CreatedDate, and kept as an unparsed string.
     */
    @Expose
    @SerializedName("CreatedDate1")
    private String createdDate;

    @Expose
    @SerializedName("CreatedBy")
    private int createdBy;

    @Expose
    @SerializedName("Level")
    private int Level;

    @Expose
    @SerializedName("LevelUserName")
    private String levelUserName;

    @Expose
    @SerializedName("LevelUserID")
    private int levelUserId;

    @Expose
    @SerializedName("ServiceRequestTicketID")
    private int serviceRequestTicketId;

    @Expose
    @SerializedName("ServiceTicketHistoryID")
    private int serviceTicketHistoryId;

    @Expose
    @SerializedName("Status")
    private String status;

    /**
     * Declared int, so Gson expects a JSON number here; a JSON boolean under IsForward would fail
     * to parse.
     */
    @Expose
    @SerializedName("IsForward")
    private int isForward;

    public String getRemarks() {
        return remarks;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
