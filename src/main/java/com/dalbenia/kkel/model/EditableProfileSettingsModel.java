/*
 * Read-only Gson target for one editable profile column: its name, display label, length limit,
 * data type, entry group, table and current value. It has no setters, so instances come only from
 * deserialization.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditableProfileSettingsModel {


    @Expose
    @SerializedName("ColumnName")
    private String columnName;


    @Expose
    @SerializedName("ColumnDisplayText")
    private String columnDisplayText;





    /**
     * Unlike the PascalCase keys, "character_maximum_length" and "data_type" use snake_case. The
     * length is kept as a String, so it can be null or non-numeric.
     */
    @Expose
    @SerializedName("character_maximum_length")
    private String maxLength;





    @Expose
    @SerializedName("data_type")
    private String dataType;


    @Expose
    @SerializedName("EntryGroupType")
    private String entryGroupType;

    /**
     * The field's current stored value, kept as a String whatever its data type.
     */
    @Expose
    @SerializedName("ActualData")
    private String actualData;

    @Expose
    @SerializedName("TableName")
    private String tableName;

    public String getActualData() {
        return actualData;
    }

    public String getMaxLength() {
        return maxLength;
    }


    public String getColumnDisplayText() {
        return columnDisplayText;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public String getEntryGroupType() {
        return entryGroupType;
    }

    public String getTableName() {
        return tableName;
    }
}
