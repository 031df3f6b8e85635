/*
 * Gson target for the lists that depend on a chosen branch: its classes and its front office
 * users.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnquiryBranchWiseDetails {


    /**
     * The explicit null matches the default, and the value stays null if the key is absent.
     * Callers must check before iterating.
     */
    @Expose
    @SerializedName("Classes")
    private List<ClassesModelClass> classes = null;

    @Expose
    @SerializedName("FrontOfficeUsers")
    private List<ConsultantModelClass> frontOfficeUsers = null;


    public List<ClassesModelClass> getClasses() {
        return classes;
    }

    public List<ConsultantModelClass> getFrontOfficeUsers() {
        return frontOfficeUsers;
    }


}
