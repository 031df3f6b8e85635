/*
 * Gson target for one fee type of a fee account (FeeAccountsModelClass.FeeTypes). No screen of this
 * program reads its values yet, so it declares none.
 */
package com.dalbenia.kkel.model;

public class FeeTypeModelClass {
}
