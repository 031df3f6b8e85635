/*
 * Wraps one boolean Visibility flag from a JSON settings response; it reads false when the key is
 * absent.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentAppSettingsModel {

    @Expose
    @SerializedName("Visibility")
    private boolean visibility;

    public boolean isVisibility() {
        return visibility;
    }
}
