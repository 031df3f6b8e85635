/*
 * Gson target for the lookup lists an enquiry form needs: branches, academic years, countries,
 * states, cities, mother tongues, religions, nationalities and query contact sources. Each list is
 * filled only from its JSON key. The getters return the deserialized list itself, not a copy.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnquiryFormDetails {

    /**
     * Every list starts as null and stays null when its key is missing from the response. Every
     * getter can therefore return null, and callers must check for it before binding the list to a
     * spinner or adapter.
     */
    @Expose
    @SerializedName("Branches")
    private List<BranchesModelClass> branches = null;

    @Expose
    @SerializedName("AcademicYears")
    private List<AcademicYearModelClass> academicYears = null;

    @Expose
    @SerializedName("Countries")
    private List<Country> countries = null;

    @Expose
    @SerializedName("States")
    private List<State> states = null;

    @Expose
    @SerializedName("Cities")
    private List<City> cities = null;

    @Expose
    @SerializedName("MotherTongues")
    private List<MotherTongue> motherTongues = null;

    @Expose
    @SerializedName("Religions")
    private List<Religion> religions = null;

    @Expose
    @SerializedName("Nationalities")
    private List<Nationality> nationalities = null;

    @Expose
    @SerializedName("QueryContactSources")
    private List<QueryContactSource> queryContactSources = null;

    public List<BranchesModelClass> getBranches() {
        return branches;
    }

    public List<AcademicYearModelClass> getAcademicYears() {
        return academicYears;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public List<State> getStates() {
        return states;
    }

    public List<MotherTongue> getMotherTongues() {
        return motherTongues;
    }

    public List<Religion> getReligions() {
        return religions;
    }

    public List<Nationality> getNationalities() {
        return nationalities;
    }

    public List<QueryContactSource> getQueryContactSources() {
        return queryContactSources;
    }

    /**
     * Cities are returned as one flat list; this class does not group them by state.
     */
    public List<City>getCities() {
        return cities;
    }
}
