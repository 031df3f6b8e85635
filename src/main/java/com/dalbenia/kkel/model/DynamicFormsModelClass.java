/*
 * Read-only summary of one dynamic form as sent by the server. There are no setters, so every
 * value comes only from Gson deserialization of the annotated keys.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicFormsModelClass {




    @Expose
    @SerializedName("Disclaimer")
    String disclaimer;

    @Expose
    @SerializedName("DynamicFormID")
    int formId;

    @Expose
    @SerializedName("CreatedDate")
    String createdDate;


    /**
     * An int read from "IsFilled"; it is 0 when the key is missing, and this class does not
     * interpret the value.
     */
    @Expose
    @SerializedName("IsFilled")
    int isFilled;


    @Expose
    @SerializedName("FormName")
    String formName;




    @Expose
    @SerializedName("EntryDate")
    String entryDate;

    public String getEntryDate() {
        return entryDate;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public int getFormId() {
        return formId;
    }

    public String getFormName() {
        return formName;
    }


    public String getCreatedDate() {
        return createdDate;
    }

    public int getIsFilled() {
        return isFilled;
    }
}
