/*
 * Gathers the full detail response for one parent concern: category and type labels, a residential
 * phone, the ticket summary, its history steps, student details, transport requests, fee plan
 * details and attachments. Gson builds the nested objects and lists from the matching JSON keys,
 * and the getters hand them out as they are. Any section missing from the JSON stays null, so
 * callers need null checks before reading or iterating.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParentConcernsDetailsModelClass {
    @Expose
    @SerializedName("ConcernCategory")
    private String concernCategory;

    @Expose
    @SerializedName("ConcernType")
    private String concernType;

    @Expose
    @SerializedName("History")
    private ArrayList<ParentConcernHistoryModelClass> history;

    @Expose
    @SerializedName("ResidentialPhone")
    private String residentialPhone;

    /**
     * Parsed into ParentConcernsModelClass, so that type's getters supply the ticket number,
     * status, remarks and dates for this concern.
     */
    @Expose
    @SerializedName("ServiceRequestDetails")
    private ParentConcernsModelClass serviceRequestDetails;

    @Expose
    @SerializedName("StudentDetails")
    private ArrayList<ConcernStudentExistingDetailsModel> existingDetails;

    @Expose
    @SerializedName("TransportRequestDetails")
    private ArrayList<TransportConcernModel> transportRequestDetails;

    /**
     * Mapped from the MonthlyFeePlanDetails key, even though the field and its getter are named
     * for salary details.
     */
    @Expose
    @SerializedName("MonthlyFeePlanDetails")
    private MonthlyFeePlanConcernModel fatherMotherSalaryDetails;

    @Expose
    @SerializedName("Attachments")
    private ArrayList<MonthlyFeePlanConcernDocumentModel> feeAttachments;

    public String getConcernCategory() {
        return concernCategory;
    }

    public String getConcernType() {
        return concernType;
    }

    public String getResidentialPhone() {
        return residentialPhone;
    }

    public ParentConcernsModelClass getServiceRequestDetails() {
        return serviceRequestDetails;
    }

    /**
     * Returns the parsed list itself, so changes a caller makes to it show in this object.
     */
    public ArrayList<ParentConcernHistoryModelClass> getHistory() {
        return history;
    }

    public ArrayList<ConcernStudentExistingDetailsModel> getExistingDetails() {
        return existingDetails;
    }

    public ArrayList<TransportConcernModel> getTransportRequestDetails() {
        return transportRequestDetails;
    }

    public MonthlyFeePlanConcernModel getFatherMotherSalaryDetails() {
        return fatherMotherSalaryDetails;
    }

    public ArrayList<MonthlyFeePlanConcernDocumentModel> getFeeAttachments() {
        return feeAttachments;
    }
}
