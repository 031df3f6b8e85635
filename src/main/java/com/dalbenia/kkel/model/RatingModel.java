/*
 * Holds one feedback scale option from JSON, with an ID, remarks, a rating number and an image
 * URL, plus a local selected flag.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingModel {

    @Expose
    @SerializedName("UserFeedBackScaleID")
    private int feedbackScaleId;

    @Expose
    @SerializedName("Remarks")
    private String remarks;

    @Expose
    @SerializedName("RatingNo")
    private int ratingNo;

    @Expose
    @SerializedName("RatingImageUrl")
    private String ratingImageUrl;

    /**
     * Not mapped from JSON by any annotation; it starts false and changes only through
     * setSelected.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRatingImageUrl() {
        return ratingImageUrl;
    }

    /**
     * Returns the UserFeedBackScaleID value, or 0 when that key was missing.
     */
    public int getFeedbackScaleId() {
        return feedbackScaleId;
    }
}
