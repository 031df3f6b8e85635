/*
 * Gson target for an event type with its name, id and academic flag.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventTypesModelClass {


    @Expose
    @SerializedName("EventTypeName")
    private String eventName;


    @Expose
    @SerializedName("EventTypeID")
    private int eventTypeId;

    /**
     * An int flag that is 0 when absent; this class does not interpret other values.
     */
    @Expose
    @SerializedName("IsAcademicRelated")
    private int isAcademicRelated;



    public int getEventTypeId() {
        return eventTypeId;
    }

    public String getEventName() {
        return eventName;
    }

    public int getIsAcademicRelated() {
        return isAcademicRelated;
    }

    /**
     * Returns the type name so that adapters using toString, such as spinners, display it.
     */
    @Override
    public String toString() {
        return eventName;
    }
}
