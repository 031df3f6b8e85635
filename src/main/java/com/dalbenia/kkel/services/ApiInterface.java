/*
 * The school's web API as the screens call it.
 */
package com.dalbenia.kkel.services;

import com.dalbenia.kkel.model.EditableProfileSettingsModel;
import com.dalbenia.kkel.model.EnquiryBranchWiseDetails;
import com.dalbenia.kkel.model.EnquiryFormDetails;
import com.dalbenia.kkel.model.EnquiryModelClass;
import com.dalbenia.kkel.model.EnquiryRegistrationModel;
import com.dalbenia.kkel.model.ExamMonthWiseDataModelClass;
import com.dalbenia.kkel.model.ExamSubjectModelClass;
import com.dalbenia.kkel.model.PreAdmissionAnnouncementsModelClass;
import com.dalbenia.kkel.model.RegistrationModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Each method maps one endpoint relative to the base URL that ApiClient sets; a method returns a
 * Call that sends nothing until it is enqueued or executed.
 */
public interface ApiInterface {

    @GET("Enquiry/GetEnquiryRegistrationByMobile")
    Call<ArrayList<EnquiryRegistrationModel>> getEnquiryRegistrationByMobile(@Query("MobileNo") String mobileNo,
            @Query("OrganisationID") int organisationId, @Query("apikey") String apiKey);

    @FormUrlEncoded
    @POST("Enquiry/SaveEnquiryRegistrations")
    Call<ArrayList<RegistrationModel>> saveEnquiryRegistrations(@FieldMap Map<String, String> params);

    /**
     * A Call<String> answer is handed over as the raw body text, through the scalars converter
     * that ApiClient registers ahead of Gson.
     */
    @FormUrlEncoded
    @POST("Enquiry/ValidateEnquiryMobile")
    Call<String> validateEnquiryMobile(@FieldMap Map<String, String> params);

    @GET("Enquiry/GetEnquiryDetails")
    Call<ArrayList<EnquiryModelClass>> getEnquiryDetails(@Query("MobileNo") String mobileNo,
            @Query("OrganisationID") int organisationId, @Query("apikey") String apiKey);

    /**
     * The Type filter is passed as a string, unlike the numeric ids.
     */
    @GET("PreAdmission/GetPreAdmissionAnnouncements")
    Call<ArrayList<PreAdmissionAnnouncementsModelClass>> getPreAdmissionAnnouncements(@Query("MobileNo") String mobileNo,
            @Query("Type") String type, @Query("OrganisationID") int organisationId, @Query("apikey") String apiKey);

    /**
     * The answer is a plain string rather than a parsed model, so the caller parses it.
     */
    @GET("PreAdmission/GetPreAdmissionAnnouncementsById")
    Call<String> getPreAdmissionAnnouncementsById(@Query("PreAdmissionAnnouncementID") int id,
            @Query("apikey") String apiKey);

    /**
     * Gson maps the answer to one EnquiryFormDetails object, not to a list.
     */
    @GET("Enquiry/GetEnquiryMaster")
    Call<EnquiryFormDetails> getEnquiryMaster(@Query("OrganisationID") int organisationId, @Query("apikey") String apiKey);

    /**
     * BranchID narrows the classes to one branch.
     */
    @GET("Enquiry/GetBranchClassForEnquiry")
    Call<EnquiryBranchWiseDetails> getBranchClassForEnquiry(@Query("OrganisationID") int organisationId,
            @Query("BranchID") int branchId, @Query("apikey") String apiKey);

    @FormUrlEncoded
    @POST("Enquiry/ValidateEnquiry")
    Call<String> validateEnquiry(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Enquiry/SaveEnquiryParentDetails")
    Call<String> saveEnquiryParentDetails(@FieldMap Map<String, String> params);

    /**
     * The login result is returned as raw text for the caller to read.
     */
    @FormUrlEncoded
    @POST("Login/ParentLogin")
    Call<String> parentLogin(@FieldMap Map<String, String> params);

    /**
     * The method names starting with a capital letter are used as they are by their callers.
     */
    @GET("Student/GetStudentEditSettings")
    Call<ArrayList<EditableProfileSettingsModel>> GetStudentEditSettings(@Query("StudentEnrollmentID") int studentEnrollmentId,
            @Query("OrganisationID") int organisationId, @Query("apikey") String apiKey);

    @FormUrlEncoded
    @POST("Student/SaveStudentEditedFields")
    Call<String> SaveStudentEditedFields(@FieldMap Map<String, String> params);

    @Multipart
    @POST("Files/SaveFilesToCDNNew")
    Call<String> SaveFilesToCDNNew(@Part List<MultipartBody.Part> files, @Part("Description") RequestBody description,
            @Part("OrganisationID") RequestBody organisationId, @Part("UserID") RequestBody userId,
            @Part("apikey") RequestBody apiKey);

    /**
     * Form fields, not files, go to this endpoint, so uploaded files are referred to here by
     * values the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("Exam/SaveStudentOnlineSummativeExamAnswerFiles")
    Call<String> SaveStudentOnlineSummativeExamAnswerFiles(@FieldMap Map<String, String> params);

    /**
     * ExamAnalysisFragment calls this for the overall page; the answer is one object holding the
     * month's exam list.
     */
    @GET("Exam/GetMonthWiseExamAnalysis")
    Call<ExamMonthWiseDataModelClass> getMonthWiseExamAnalysis(@Query("StudentEnrollmentID") int studentEnrollmentId,
            @Query("AcademicYearID") int academicYearId, @Query("Month") int month, @Query("Year") int year,
            @Query("ExamType") int examType, @Query("TypeId") int typeId, @Query("apikey") String apiKey);

    /**
     * The query is the same as the month wise call, but the answer is a list of subjects, each
     * with its own exams.
     */
    @GET("Exam/GetSubjectWiseExamAnalysis")
    Call<ArrayList<ExamSubjectModelClass>> getSubjectWiseExamAnalysis(@Query("StudentEnrollmentID") int studentEnrollmentId,
            @Query("AcademicYearID") int academicYearId, @Query("Month") int month, @Query("Year") int year,
            @Query("ExamType") int examType, @Query("TypeId") int typeId, @Query("apikey") String apiKey);
}
