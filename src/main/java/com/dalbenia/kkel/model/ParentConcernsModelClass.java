/*
 * Holds one service request ticket for a parent concern as Gson reads it from JSON: IDs, category,
 * dates, message, status, satisfaction data and an attachment name. The same type is nested as
 * ServiceRequestDetails in ParentConcernsDetailsModelClass. Some fields, such as the service
 * request ID and the approved status, have no getters.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentConcernsModelClass {
    @Expose
    @SerializedName("ServiceRequestID")
    private int serviceRequestId;

    @Expose
    @SerializedName("ServiceRequestTicketID")
    private int serviceRequestTicketId;

    @Expose
    @SerializedName("ConcernTypeCategory")
    private String concernTypeCategory;

    @Expose
    @SerializedName("ConcernTypeCategoryID")
    private int concernTypeCategoryId;

    /**
     * Dates stay as the server's strings, and any formatting for display is left to callers.
     */
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;

    @Expose
    @SerializedName("FileName")
    private String fileName;

    /**
     * Booleans read false when their keys are absent, so a missing IsSatisfied looks the same as
     * an explicit false.
     */
    @Expose
    @SerializedName("IsSatisfied")
    private boolean isSatisfied;

    @Expose
    @SerializedName("IsZonal")
    private boolean isZonal;

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("NotSatisfiedReason")
    private String notSatisfiedReason;

    @Expose
    @SerializedName("Remarks")
    private String remarks;

    @Expose
    @SerializedName("ServiceName")
    private String serviceName;

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("TicketNumber")
    private String ticketNumber;

    @Expose
    @SerializedName("ApprovedStatusID")
    private int approvedStatusId;

    /**
     * Filled from the IsMonthlyFeePlan key as an int; getType returns that number unchanged, and 0
     * covers both a zero value and a missing key.
     */
    @Expose
    @SerializedName("IsMonthlyFeePlan")
    private int type;

    public String getConcernTypeCategory() {
        return concernTypeCategory;
    }

    public int getType() {
        return type;
    }

    public int getServiceRequestTicketId() {
        return serviceRequestTicketId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getMessage() {
        return message;
    }

    public boolean isZonal() {
        return isZonal;
    }

    public boolean isSatisfied() {
        return isSatisfied;
    }

    /**
     * Null when the JSON for this ticket had no FileName key.
     */
    public String getFileName() {
        return fileName;
    }
}
