/*
 * Holds one question of a dynamic form together with the Android widget that shows it. Gson fills
 * the @Expose and @SerializedName fields from the server's JSON. The unannotated fields are
 * written only through their setters: fileName, imageBase64Str and the ImageView, EditText,
 * Spinner and RadioGroup references. @Expose only filters fields when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. Keeping the widget in the same object lets form-building
 * code later read the answer back from the question it belongs to.
 */
package com.dalbenia.kkel.model;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DynamicFormQuestionsModelClass {




    /**
     * dataType is read from the JSON key "ColumnDisplayText", so getDataType returns whatever the
     * server sends under that key.
     */
    @Expose
    @SerializedName("ColumnDisplayText")
    private String dataType;


    /**
     * A primitive boolean, so it stays false when "IsMandatory" is missing or null in the JSON.
     */
    @Expose
    @SerializedName("IsMandatory")
    private boolean isMandatory;


    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Has no JSON mapping; it keeps whatever string was last passed to setFileName and starts as
     * null.
     */
    String fileName;

    public String getImageBase64Str() {
        return imageBase64Str;
    }

    public void setImageBase64Str(String imageBase64Str) {
        this.imageBase64Str = imageBase64Str;
    }

    /**
     * Has no JSON mapping; it holds the string passed to setImageBase64Str and is null until that
     * setter runs.
     */
    String imageBase64Str;

    @Expose
    @SerializedName("DefaultValue")
    private String defaultValue;

    /**
     * Kept as a raw string; nothing in this class parses it.
     */
    @Expose
    @SerializedName("ColumnDetails")
    private String columnDetails;

    public String getColumnDetails() {
        return columnDetails;
    }

    public void setColumnDetails(String columnDetails) {
        this.columnDetails = columnDetails;
    }

    /**
     * Primitive int ids default to 0 when their key is absent, so 0 cannot be told apart from a
     * missing id.
     */
    @Expose
    @SerializedName("DynamicFormColumnID")
    private int dynamicFormColumnId;


    @Expose
    @SerializedName("DynamicFormID")
    private int dynamicFormId;



    /**
     * Stays null when "PickListData" is absent, so callers must null-check before iterating. The
     * getter returns this same list reference, so changes made through it show up here.
     */
    @Expose
    @SerializedName("PickListData")
    private ArrayList<PickListModelClass> pickList;


    /**
     * The same null and shared-reference rules as pickList apply to the radio button options.
     */
    @Expose
    @SerializedName("RadioButtonListData")
    private ArrayList<RadioButtonModelClass> radioButtonList;

    @Expose
    @SerializedName("ColumnName")
    private String columnName;

    public int getDynamicFormColumnId() {
        return dynamicFormColumnId;
    }

    public void setDynamicFormColumnId(int dynamicFormColumnId) {
        this.dynamicFormColumnId = dynamicFormColumnId;
    }


    public int getDynamicFormId() {
        return dynamicFormId;
    }

    public void setDynamicFormId(int dynamicFormId) {
        this.dynamicFormId = dynamicFormId;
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


    public boolean isMandatory() {
        return isMandatory;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public ArrayList<PickListModelClass> getPickList() {
        return pickList;
    }

    public void setPickList(ArrayList<PickListModelClass> pickList) {
        this.pickList = pickList;
    }

    public ArrayList<RadioButtonModelClass> getRadioButtonList() {
        return radioButtonList;
    }

    public void setRadioButtonList(ArrayList<RadioButtonModelClass> radioButtonList) {
        this.radioButtonList = radioButtonList;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * The widget references start null and are set only by the form-building code. Through each
     * View they keep a reference to its Context, so this object should not be held longer than the
     * screen that owns the widgets.
     */
    ImageView imageView;

    EditText edt;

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

    public RadioGroup getRgp() {
        return rgp;
    }

    public void setRgp(RadioGroup rgp) {
        this.rgp = rgp;
    }

    Spinner spn;

    RadioGroup rgp;

}
