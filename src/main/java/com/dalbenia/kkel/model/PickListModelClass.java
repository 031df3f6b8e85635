/*
 * Holds one pick-list option from JSON, with its value, name and default flag, plus a local
 * checked flag for selection state.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickListModelClass {

    @Expose
    @SerializedName("PickListValue")
    private int pickListValue;

    @Expose
    @SerializedName("PickListName")
    private String pickListName;

    @Expose
    @SerializedName("IsDefaultValue")
    private boolean isDefaultValue;

    /**
     * Has no SerializedName or Expose; it starts false and changes only through setIschecked.
     */
    private boolean ischecked;

    @Override
    public String toString() {
        // Returns the name so toString-based list labels show it.
        return this.pickListName;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public String getPickListName() {
        return pickListName;
    }
}
