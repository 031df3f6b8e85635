/*
 * Holds one radio button option from JSON with an int value, a label and a default flag.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadioButtonModelClass {

    @Expose
    @SerializedName("RadioButtonValue")
    private int radioButtonValue;

    @Expose
    @SerializedName("RadioButtonName")
    private String radioButtonName;

    @Expose
    @SerializedName("IsDefaultValue")
    private boolean isDefaultValue;

    /**
     * Returns false both for an explicit false and for a missing IsDefaultValue key.
     */
    public boolean isDefaultValue() {
        return isDefaultValue;
    }

    public String getRadioButtonName() {
        return radioButtonName;
    }
}
