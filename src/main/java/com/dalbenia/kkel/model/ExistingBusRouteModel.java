/*
 * Gson target for a student record, with personal details, parent and guardian contacts,
 * enrollment, and bus route and timing fields. Only the route name, pickup place and drop place
 * have getters.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExistingBusRouteModel {

    @Expose
    @SerializedName("GurdianEmailID")
    private String gurdianEmailID;

    @Expose
    @SerializedName("FatherOccupation")
    private String fatherOccupation;

    @Expose
    @SerializedName("MotherEmailID")
    private String motherEmailID;

    @Expose
    @SerializedName("NearestLandmark")
    private String nearestLandmark;

    @Expose
    @SerializedName("MotherOccupation")
    private String motherOccupation;

    /**
     * Declared as Object, so Gson stores whatever JSON type arrives. A string becomes a String, a
     * number a Double, an object a map, and null stays null. Callers must check the type before
     * casting.
     */
    @Expose
    @SerializedName("BloodGroup")
    private Object bloodGroup;

    /**
     * Pickup and drop times stay as raw strings with no time parsing.
     */
    @Expose
    @SerializedName("BusDropTime")
    private String busDropTime;

    @Expose
    @SerializedName("GurdianOccupation")
    private String gurdianOccupation;

    /**
     * A boxed Boolean, so it is null rather than false when "Status1" is absent.
     */
    @Expose
    @SerializedName("Status1")
    private Boolean status1;

    @Expose
    @SerializedName("PhotoUpload")
    private String photoUpload;

    @Expose
    @SerializedName("GurdianName")
    private String gurdianName;

    @Expose
    @SerializedName("BusPickupTime")
    private String busPickupTime;

    @Expose
    @SerializedName("MobileNumber")
    private String mobileNumber;

    @Expose
    @SerializedName("BusNumber")
    private String busNumber;

    @Expose
    @SerializedName("DateOfBirth")
    private String dateOfBirth;

    /**
     * Like bloodGroup, the tracking links are typed Object, and their runtime type depends on the
     * JSON that arrives.
     */
    @Expose
    @SerializedName("DropTrackURL")
    private Object dropTrackURL;

    /**
     * The transport flag is a String, not a boolean, and is kept as sent.
     */
    @Expose
    @SerializedName("IsTransport")
    private String isTransport;

    @Expose
    @SerializedName("BusPickupPlace")
    private String busPickupPlace;

    @Expose
    @SerializedName("FullAddress")
    private String fullAddress;

    @Expose
    @SerializedName("BusDropPlace")
    private String busDropPlace;

    @Expose
    @SerializedName("PointOfContactName")
    private String pointOfContactName;

    @Expose
    @SerializedName("FatherEmailID")
    private String fatherEmailID;

    @Expose
    @SerializedName("StudentType")
    private String studentType;

    @Expose
    @SerializedName("MotherName")
    private String motherName;

    @Expose
    @SerializedName("StudentReferencesCode")
    private String studentReferencesCode;

    @Expose
    @SerializedName("BusRouteName")
    private String busRouteName;

    @Expose
    @SerializedName("UniqueID")
    private String uniqueID;

    @Expose
    @SerializedName("Gender")
    private String gender;

    @Expose
    @SerializedName("PointOfContactNum")
    private String pointOfContactNum;

    @Expose
    @SerializedName("FatherPhone")
    private String fatherPhone;

    @Expose
    @SerializedName("MotherPhone")
    private String motherPhone;

    @Expose
    @SerializedName("FatherName")
    private String fatherName;

    @Expose
    @SerializedName("GurdianPhone")
    private String gurdianPhone;

    /**
     * A boxed Integer, so it is null when the key is absent.
     */
    @Expose
    @SerializedName("StudentEnrollmentID")
    private Integer studentEnrollmentID;

    @Expose
    @SerializedName("Section")
    private String section;

    @Expose
    @SerializedName("BranchName")
    private String branchName;

    @Expose
    @SerializedName("PointOfContact")
    private String pointOfContact;

    @Expose
    @SerializedName("StudentName")
    private String studentName;

    @Expose
    @SerializedName("StudentEnrollmentCode")
    private String studentEnrollmentCode;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("TrackURL")
    private Object trackURL;

    public String getBusRouteName() {
        return busRouteName;
    }

    public String getBusPickupPlace() {
        return busPickupPlace;
    }

    public String getBusDropPlace() {
        return busDropPlace;
    }
}
