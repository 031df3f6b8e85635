/*
 * Holds one class of a branch: its id and its name, which the spinner shows.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassesModelClass {
    @Expose
    @SerializedName("ClassId")
    private Integer classId;

    @Expose
    @SerializedName("ClassName")
    private String className;

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String toString() {
        return className;
    }
}
