/*
 * Holds one editable profile field plus the input widget that displays it. It has no Gson
 * annotations and is filled entirely through setters. Its column name, display text, max length,
 * data type, entry group type, actual data and table name mirror the fields of
 * EditableProfileSettingsModel. Each instance holds at most one of each widget kind, so the form
 * code can find a field's current input through the field object.
 */
package com.dalbenia.kkel.model;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

public class EditableProfileFieldsModelClass {





    private String columnName;
    private String columnDisplayText;
    /**
     * Stored as a String, like the JSON it mirrors, so callers must parse it before using it as a
     * number and handle null or non-numeric text.
     */
    private String maxLength;
    private String dataType;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    private String tableName;
    /**
     * The field's current value as a string; it is null until setActualData is called.
     */
    private String actualData;


    public RadioGroup getRgp() {
        return rgp;
    }

    public void setRgp(RadioGroup rgp) {
        this.rgp = rgp;
    }

    public EditText getEdt() {
        return edt;
    }

    public void setEdt(EditText edt) {
        this.edt = edt;
    }

    public Spinner getSpn() {
        return spn;
    }

    public void setSpn(Spinner spn) {
        this.spn = spn;
    }

    public void setProfilePicImageView(ImageView profilePicImageView) {
        this.profilePicImageView = profilePicImageView;
    }

    /**
     * Each widget reference is null until its setter runs. Code that reads input should check
     * which one was set for the field's data type.
     */
    private RadioGroup rgp;
    private EditText edt;
    private Spinner spn;
    private String entryGroupType;



    public String getActualData() {
        return actualData;
    }

    public void setActualData(String actualData) {
        this.actualData = actualData;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public String getColumnDisplayText() {
        return columnDisplayText;
    }

    public void setColumnDisplayText(String columnDisplayText) {
        this.columnDisplayText = columnDisplayText;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setEntryGroupType(String entryGroupType) {
        this.entryGroupType = entryGroupType;
    }
    private ImageView profilePicImageView;
}
