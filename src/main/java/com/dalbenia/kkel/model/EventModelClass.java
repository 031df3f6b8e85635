/*
 * Read-only Gson target for a monthly event: name, file name, file path, class names and created
 * date. All values are strings and have no setters.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventModelClass {


    @Expose
    @SerializedName("EventName")
    private String eventName;


    /**
     * Read from "FileName" and meant for display; the location of the file is held separately in
     * mFilePath.
     */
    @Expose
    @SerializedName("FileName")
    private String displayFileName;


    /**
     * The event id from "MonthlyEventID" is kept as a String, not an int.
     */
    @Expose
    @SerializedName("MonthlyEventID")
    private String eventID;


    @Expose
    @SerializedName("FilePath")
    private String mFilePath;


    /**
     * The class names arrive as a single string; they are not split here.
     */
    @Expose
    @SerializedName("ClassNames")
    private String classNames;


    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;


    public String getDisplayFileName() {
        return displayFileName;
    }

    public String getEventID() {
        return eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public String getClassNames() {
        return classNames;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFilePath() {
        return mFilePath;
    }
}
