/*
 * Gson target for one fee account: its name, id, due date, several balances and a list of fee
 * types under the key "data". toString returns the account name so a spinner shows the name rather
 * than the object.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeAccountsModelClass {

    /**
     * Read from the generic key "data" and null when absent.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<FeeTypeModelClass> feeTypes;

    /**
     * The three balances are separate doubles from different keys. This class computes none of
     * them from the others, and each is 0.0 when missing.
     */
    @Expose
    @SerializedName("ImmediateBalance")
    private double immediateBalance;

    @Expose
    @SerializedName("FeeAccountName")
    private String feeAccount;

    @Expose
    @SerializedName("FeeAccountID")
    private int feeAccountId;

    @Expose
    @SerializedName("DueDate")
    private String dueDate;

    /**
     * The key "overallbalance" is lowercase, unlike the other PascalCase keys, so it must match
     * the server exactly.
     */
    @Expose
    @SerializedName("overallbalance")

    private double overAllBalance;



    @Expose
    @SerializedName("FeeAccountBalance")
    private double feeAccountBalance;

    public String getDueDate() {
        return dueDate;
    }

    /**
     * Returns null if "FeeAccountName" was missing.
     */
    @Override
    public String toString() {
        return feeAccount;
    }

    public double getImmediateBalance() {
        return immediateBalance;
    }

    public double getFeeAccountBalance() {
        return feeAccountBalance;
    }

    public double getOverAllBalance() {
        return overAllBalance;
    }

    public ArrayList<FeeTypeModelClass> getFeeTypes() {
        return feeTypes;
    }


    public int getFeeAccountId() {
        return feeAccountId;
    }

    public String getFeeAccount() {
        return feeAccount;
    }
}
